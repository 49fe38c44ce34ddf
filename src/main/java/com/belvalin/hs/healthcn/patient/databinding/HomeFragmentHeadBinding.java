/*
 * Binds a header layout whose LinearLayout root holds a view pager with an indicator, several
 * clickable rows, two images, a Space, a plain View and a title text view, and exposes all twelve
 * as final fields. One mapBindings pass fills thirteen slots. Each field is cast from the fixed
 * slot its id was given in sViewsWithIds, so the order of the assignments does not matter.
 * invalidateAll sets bit 0x1 and requests a rebind. executeBindings only clears the bit, because
 * no variables or observed fields exist.
 */
package com.belvalin.hs.healthcn.patient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.view.ViewPagerWithIndicator;
import com.belvalin.hs.healthcn.patient.R;

public class HomeFragmentHeadBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Twelve child ids take slots 1 through 12. Slot 0 is reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout checkLl;
    public final TextView homeArticleTitle;
    public final LinearLayout homeFxpg;
    public final LinearLayout homeJkda;
    public final LinearLayout homeJtys;
    public final ViewPagerWithIndicator homeVp;
    public final LinearLayout homeYygh;
    public final LinearLayout homeYzbb;
    public final ImageView ivYuyueguahao;
    public final ImageView ivYuyueguahaoClosed;
    public final Space viewFlag1;
    public final View viewFlag2;
    private final LinearLayout rootLayout;
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.home_vp, 1);
        sViewsWithIds.put(R.id.check_ll, 2);
        sViewsWithIds.put(R.id.home_jkda, 3);
        sViewsWithIds.put(R.id.home_yygh, 4);
        sViewsWithIds.put(R.id.iv_yuyueguahao, 5);
        sViewsWithIds.put(R.id.iv_yuyueguahao_closed, 6);
        sViewsWithIds.put(R.id.home_jtys, 7);
        sViewsWithIds.put(R.id.home_fxpg, 8);
        sViewsWithIds.put(R.id.home_yzbb, 9);
        sViewsWithIds.put(R.id.view_flag_1, 10);
        sViewsWithIds.put(R.id.view_flag_2, 11);
        sViewsWithIds.put(R.id.home_article_title, 12);
    }

    public HomeFragmentHeadBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 = the root plus twelve id-mapped children. A new id needs a new slot number and a
        // larger count.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // The assignments run in name order. Each reads the index paired with its id, for example
        // homeVp from slot 1 and homeArticleTitle from slot 12.
        this.checkLl = (LinearLayout) bindings[2];
        this.homeArticleTitle = (TextView) bindings[12];
        this.homeFxpg = (LinearLayout) bindings[8];
        this.homeJkda = (LinearLayout) bindings[3];
        this.homeJtys = (LinearLayout) bindings[7];
        this.homeVp = (ViewPagerWithIndicator) bindings[1];
        this.homeYygh = (LinearLayout) bindings[4];
        this.homeYzbb = (LinearLayout) bindings[9];
        this.ivYuyueguahao = (ImageView) bindings[5];
        this.ivYuyueguahaoClosed = (ImageView) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag that bind checks, so binding this root a second time throws.
        this.rootLayout.setTag(null);
        // Slot 10 must be a Space while slot 11 may be any View. A widget type that does not match
        // the cast throws ClassCastException here.
        this.viewFlag1 = (Space) bindings[10];
        this.viewFlag2 = (View) bindings[11];
        setRootTag(root);
        // Leaves the binding dirty, so hasPendingBindings is true until the first executeBindings.
        this.invalidateAll();
    }

    public static HomeFragmentHeadBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must match this layout's marker exactly, and a missing tag throws too.
        if (!"layout/home_fragment_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeFragmentHeadBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and reset are atomic with respect to invalidateAll, so no request is lost
            // between them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports whether invalidateAll has run since the last executeBindings.
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with the only bit this binding uses, then schedules a rebind
            // instead of running it now.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id belongs to this binding, so the result is always false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields passed to super, no change report applies.
        return false;
    }
}
