/*
 * Builds two lookup tables once, when the class loads: one from a root view's tag string to a
 * layout id, and one from that layout id to the bind method of its binding class. The row helper
 * fills both tables from each entry, so getLayoutId and the single-view getDataBinder answer from
 * the same rows, and a caller can go from tag to id to binding. An id or tag with no row gives
 * null or 0 instead of failing. convertBrIdToString maps BR ids to their names through a fixed
 * array.
 */
package android.databinding;

import android.util.SparseArray;
import android.view.View;

import com.belvalin.hs.healthcn.patient.R;
import com.belvalin.hs.healthcn.patient.databinding.ActivityAboutBinding;
import com.belvalin.hs.healthcn.patient.databinding.ActivityAuthBinding;
import com.belvalin.hs.healthcn.patient.databinding.ActivityAuthResultBinding;
import com.belvalin.hs.healthcn.patient.databinding.ActivityAuthenticationGuideBinding;
import com.belvalin.hs.healthcn.patient.databinding.ActivityFamilyDoctorBinding;
import com.belvalin.hs.healthcn.patient.databinding.ActivityFeedBackBinding;
import com.belvalin.hs.healthcn.patient.databinding.ActivityGetVerificationCodeBinding;
import com.belvalin.hs.healthcn.patient.databinding.ActivityHealthRecordBinding;
import com.belvalin.hs.healthcn.patient.databinding.ActivityLoginBinding;
import com.belvalin.hs.healthcn.patient.databinding.ActivityMessageBinding;
import com.belvalin.hs.healthcn.patient.databinding.ActivityMycollectBinding;
import com.belvalin.hs.healthcn.patient.databinding.ActivityMymessageBinding;
import com.belvalin.hs.healthcn.patient.databinding.ActivitySettingPwdBinding;
import com.belvalin.hs.healthcn.patient.databinding.ActivityUserInfoBinding;
import com.belvalin.hs.healthcn.patient.databinding.FragmentArticleBinding;
import com.belvalin.hs.healthcn.patient.databinding.HomeFragmentBinding;
import com.belvalin.hs.healthcn.patient.databinding.HomeFragmentHeadBinding;
import com.belvalin.hs.healthcn.patient.databinding.ItemArticleLargeLayoutBinding;
import com.belvalin.hs.healthcn.patient.databinding.ItemArticleSmallLayoutBinding;
import com.belvalin.hs.healthcn.patient.databinding.Risk2Fragment1Binding;
import com.belvalin.hs.healthcn.patient.databinding.Risk2Fragment2Binding;
import com.belvalin.hs.healthcn.patient.databinding.Risk2Fragment3Binding;
import com.belvalin.hs.healthcn.patient.databinding.Risk2Fragment4Binding;
import com.belvalin.hs.healthcn.patient.databinding.Risk2Fragment5Binding;

import java.util.HashMap;
import java.util.Map;

/**
 * What the data binding compiler generates for an app: DataBindingUtil asks it which binding class
 * a layout has and which layout a binding root's tag ("layout/&lt;name&gt;_0") names. Every binding
 * class of the app has one row in the table below.
 */
public class DataBinderMapper {

    /**
     * The app's minSdkVersion; ViewDataBinding reads it.
     */
    public static final int TARGET_MIN_SDK = 16;

    /**
     * Makes the binding of a layout's root view.
     */
    private interface Binder {
        /**
         * Each row passes a method reference whose parameters fit this signature, so one table can
         * hold every binding class.
         */
        ViewDataBinding bind(View root, DataBindingComponent component);
    }

    /**
     * Keyed by the full tag string, for example "layout/activity_login_0", not by the bare layout
     * name.
     */
    private static final Map<String, Integer> layoutIds = new HashMap<>();
    /**
     * Keyed by the R.layout int id; SparseArray keeps those ints unboxed.
     */
    private static final SparseArray<Binder> binders = new SparseArray<>();

    /**
     * The table: layout name, layout id, binding class.
     */
    static {
        // The static fields layoutIds and binders are declared above this block, so Java has
        // already initialised them when row runs; declared below it, they would still be null
        // here.
        row("activity_about", R.layout.activity_about, ActivityAboutBinding::bind);
        row("activity_auth", R.layout.activity_auth, ActivityAuthBinding::bind);
        row("activity_auth_result", R.layout.activity_auth_result, ActivityAuthResultBinding::bind);
        row("activity_authentication_guide", R.layout.activity_authentication_guide, ActivityAuthenticationGuideBinding::bind);
        row("activity_familydoctor", R.layout.activity_familydoctor, ActivityFamilyDoctorBinding::bind);
        row("activity_feed_back", R.layout.activity_feed_back, ActivityFeedBackBinding::bind);
        row("activity_get_verification_code", R.layout.activity_get_verification_code, ActivityGetVerificationCodeBinding::bind);
        row("activity_health_record", R.layout.activity_health_record, ActivityHealthRecordBinding::bind);
        row("activity_login", R.layout.activity_login, ActivityLoginBinding::bind);
        row("activity_message", R.layout.activity_message, ActivityMessageBinding::bind);
        row("activity_mycollect", R.layout.activity_mycollect, ActivityMycollectBinding::bind);
        row("activity_mymessage", R.layout.activity_mymessage, ActivityMymessageBinding::bind);
        row("activity_setting_pwd", R.layout.activity_setting_pwd, ActivitySettingPwdBinding::bind);
        row("activity_user_info", R.layout.activity_user_info, ActivityUserInfoBinding::bind);
        row("fragment_article", R.layout.fragment_article, FragmentArticleBinding::bind);
        row("home_fragment", R.layout.home_fragment, HomeFragmentBinding::bind);
        row("home_fragment_head", R.layout.home_fragment_head, HomeFragmentHeadBinding::bind);
        row("item_article_large_layout", R.layout.item_article_large_layout, ItemArticleLargeLayoutBinding::bind);
        row("item_article_small_layout", R.layout.item_article_small_layout, ItemArticleSmallLayoutBinding::bind);
        row("risk2_fragment1", R.layout.risk2_fragment1, Risk2Fragment1Binding::bind);
        row("risk2_fragment2", R.layout.risk2_fragment2, Risk2Fragment2Binding::bind);
        row("risk2_fragment3", R.layout.risk2_fragment3, Risk2Fragment3Binding::bind);
        row("risk2_fragment4", R.layout.risk2_fragment4, Risk2Fragment4Binding::bind);
        row("risk2_fragment5", R.layout.risk2_fragment5, Risk2Fragment5Binding::bind);
    }

    /**
     * The names of the BR ids, in the order of com.belvalin.hs.healthcn.patient.BR.
     */
    private static final String[] BR_NAMES = {"_all", "doctor", "name", "user", "version"};

    private static void row(String layout, int layoutId, Binder binder) {
        // Wraps the name in the tag form getLayoutId looks up: "activity_about" becomes
        // "layout/activity_about_0".
        layoutIds.put("layout/" + layout + "_0", layoutId);
        // A repeated id or name would overwrite the earlier entry in that table.
        binders.put(layoutId, binder);
    }

    public DataBinderMapper() {
    }

    /**
     * The binding of the layout layoutId for its inflated root view; null for a layout without
     * one.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseArray.get gives null for an id that has no row.
        Binder binder = binders.get(layoutId);
        // Hands the inflated root view and the component straight to the binding class's bind
        // method.
        return binder == null ? null : binder.bind(view, bindingComponent);
    }

    /**
     * For a layout whose root is a merge tag; the app has none.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Answers null for every layout id, so the multi-view path never yields a binding.
        return null;
    }

    /**
     * The layout named by a binding root's tag, or 0.
     */
    public int getLayoutId(String tag) {
        // A null tag is answered before the map lookup, giving the same "no match" result as an
        // unknown tag.
        Integer layoutId = tag == null ? null : layoutIds.get(tag);
        // Unboxes the id that was found; 0 means no match, so getLayoutId("layout/unknown_0")
        // returns 0.
        return layoutId == null ? 0 : layoutId;
    }

    public String convertBrIdToString(int id) {
        // Checks both ends of the range. With five names, ids 0 to 4 map, so 4 gives "version",
        // while -1 or 5 give null instead of an ArrayIndexOutOfBoundsException.
        return id < 0 || id >= BR_NAMES.length ? null : BR_NAMES[id];
    }
}
