/*
 * Binds a layout whose root is a ScrollView, mapping 39 view slots into typed fields and filling
 * the nickname and phone text views from a single User variable. setUser, reached directly or
 * through setVariable with BR.user, stores the user, sets bit 0x1, notifies observers and requests
 * a rebind. invalidateAll sets bit 0x2 instead. executeBindings takes and clears the flags under
 * the lock. When either bit is set, it copies user.nickName and user.mobile into the two text
 * views, and writes null to both when no user is set.
 */
package com.belvalin.hs.healthcn.patient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.belvalin.hs.healthcn.patient.BR;
import com.belvalin.hs.healthcn.patient.R;
import com.belvalin.hs.healthcn.patient.entity.User;

public class ActivityUserInfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 and 2 are not registered here. The nickname and phone views reach those slots
     * through their own tags during mapBindings, and their tags are cleared in the constructor
     * like the root's.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView arrow0;
    public final ImageView arrow1;
    public final ImageView arrow13;
    public final ImageView arrow2;
    public final ImageView arrow22;
    public final ImageView arrow5;
    public final ImageView arrow6;
    public final CircleImageView ivPictureContent;
    public final View line0;
    public final View line00;
    public final View line1;
    public final View line13;
    public final View line2;
    public final View line3;
    public final View line4;
    public final View line5;
    public final View line6;
    public final View line8;
    public final RelativeLayout rlAge;
    public final RelativeLayout rlAuth;
    public final RelativeLayout rlGender;
    public final RelativeLayout rlMedicareCard;
    public final RelativeLayout rlNickname;
    public final RelativeLayout rlPhone;
    public final RelativeLayout rlPicture;
    public final TextView tvAgeContent;
    public final TextView tvAgeTitle;
    public final TextView tvAuthContent;
    public final TextView tvAuthTitle;
    public final TextView tvGenderContent;
    public final TextView tvGenderTitle;
    public final TextView tvMedicareCard;
    public final TextView tvMedicareCardContent;
    public final TextView tvNickname;
    public final TextView tvNicknameTitle;
    public final TextView tvPictureTitle;
    public final TextView tvPhone;
    public final TextView tvUidTitle;
    private final ScrollView rootScrollView;
    // variables
    private User user;
    /**
     * Bit 0x1 records a new user and bit 0x2 records invalidateAll. -1 holds only until the
     * constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.line1, 3);
        sViewsWithIds.put(R.id.rl_picture, 4);
        sViewsWithIds.put(R.id.tv_picture_title, 5);
        sViewsWithIds.put(R.id.arrow_1, 6);
        sViewsWithIds.put(R.id.iv_picture_content, 7);
        sViewsWithIds.put(R.id.line5, 8);
        sViewsWithIds.put(R.id.line2, 9);
        sViewsWithIds.put(R.id.rl_auth, 10);
        sViewsWithIds.put(R.id.tv_auth_title, 11);
        sViewsWithIds.put(R.id.arrow_0, 12);
        sViewsWithIds.put(R.id.tv_auth_content, 13);
        sViewsWithIds.put(R.id.line00, 14);
        sViewsWithIds.put(R.id.rl_medicare_card, 15);
        sViewsWithIds.put(R.id.tv_medicare_card, 16);
        sViewsWithIds.put(R.id.arrow_22, 17);
        sViewsWithIds.put(R.id.tv_medicare_card_content, 18);
        sViewsWithIds.put(R.id.line0, 19);
        sViewsWithIds.put(R.id.rl_nickname, 20);
        sViewsWithIds.put(R.id.tv_nickname_title, 21);
        sViewsWithIds.put(R.id.arrow_2, 22);
        sViewsWithIds.put(R.id.line3, 23);
        sViewsWithIds.put(R.id.rl_phone, 24);
        sViewsWithIds.put(R.id.tv_uid_title, 25);
        sViewsWithIds.put(R.id.arrow_6, 26);
        sViewsWithIds.put(R.id.line6, 27);
        sViewsWithIds.put(R.id.line8, 28);
        sViewsWithIds.put(R.id.rl_gender, 29);
        sViewsWithIds.put(R.id.tv_gender_title, 30);
        sViewsWithIds.put(R.id.arrow_5, 31);
        sViewsWithIds.put(R.id.tv_gender_content, 32);
        sViewsWithIds.put(R.id.line4, 33);
        sViewsWithIds.put(R.id.rl_age, 34);
        sViewsWithIds.put(R.id.tv_age_title, 35);
        sViewsWithIds.put(R.id.arrow_13, 36);
        sViewsWithIds.put(R.id.tv_age_content, 37);
        sViewsWithIds.put(R.id.line13, 38);
    }

    public ActivityUserInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 39 slots run from index 0 for the root through 38, which is the highest slot in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds);
        // Each cast must match the widget type at its slot. For example slot 7 must be a
        // CircleImageView, or construction throws ClassCastException.
        this.arrow0 = (ImageView) bindings[12];
        this.arrow1 = (ImageView) bindings[6];
        this.arrow13 = (ImageView) bindings[36];
        this.arrow2 = (ImageView) bindings[22];
        this.arrow22 = (ImageView) bindings[17];
        this.arrow5 = (ImageView) bindings[31];
        this.arrow6 = (ImageView) bindings[26];
        this.ivPictureContent = (CircleImageView) bindings[7];
        this.line0 = (View) bindings[19];
        this.line00 = (View) bindings[14];
        this.line1 = (View) bindings[3];
        this.line13 = (View) bindings[38];
        this.line2 = (View) bindings[9];
        this.line3 = (View) bindings[23];
        this.line4 = (View) bindings[33];
        this.line5 = (View) bindings[8];
        this.line6 = (View) bindings[27];
        this.line8 = (View) bindings[28];
        this.rootScrollView = (ScrollView) bindings[0];
        // Clearing the marker tag means a second bind on this root fails the check in bind.
        this.rootScrollView.setTag(null);
        this.rlAge = (RelativeLayout) bindings[34];
        this.rlAuth = (RelativeLayout) bindings[10];
        this.rlGender = (RelativeLayout) bindings[29];
        this.rlMedicareCard = (RelativeLayout) bindings[15];
        this.rlNickname = (RelativeLayout) bindings[20];
        this.rlPhone = (RelativeLayout) bindings[24];
        this.rlPicture = (RelativeLayout) bindings[4];
        this.tvAgeContent = (TextView) bindings[37];
        this.tvAgeTitle = (TextView) bindings[35];
        this.tvAuthContent = (TextView) bindings[13];
        this.tvAuthTitle = (TextView) bindings[11];
        this.tvGenderContent = (TextView) bindings[32];
        this.tvGenderTitle = (TextView) bindings[30];
        this.tvMedicareCard = (TextView) bindings[16];
        this.tvMedicareCardContent = (TextView) bindings[18];
        // The nickname and phone views come from slots 1 and 2, which have no id entry. Their tags
        // are cleared after mapping, as the root's is.
        this.tvNickname = (TextView) bindings[1];
        this.tvNickname.setTag(null);
        this.tvNicknameTitle = (TextView) bindings[21];
        this.tvPictureTitle = (TextView) bindings[5];
        this.tvPhone = (TextView) bindings[2];
        this.tvPhone.setTag(null);
        this.tvUidTitle = (TextView) bindings[25];
        setRootTag(root);
        // Sets 0x2, so the first executeBindings writes both text views even before a user is
        // supplied. They then receive null.
        this.invalidateAll();
    }

    public static ActivityUserInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's marker is accepted. A null tag also throws.
        if (!"layout/activity_user_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserInfoBinding(bindingComponent, view);
    }

    /**
     * Null is accepted and later blanks both text views. The field is written outside the lock,
     * and only the flag update is synchronized.
     */
    public void setUser(User user) {
        this.user = user;
        synchronized (this) {
            // ORs in the user bit, so a pending 0x2 is kept. For example 0x2 | 0x1 = 0x3.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the user property changed. The view update
        // itself waits for the rebind requested next.
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags in one locked step means a setUser arriving during
            // this pass leaves its bit set for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String userMobile = null;
        String userNickName = null;
        // The field is read once, so both text views come from the same user even if setUser runs
        // meanwhile.
        User user = this.user;

        // 0x3 matches either bit. After construction the flags are 0x2, and 0x2 & 0x3 = 0x2, which
        // is non-zero, so the user's fields are read.
        if ((dirtyFlags & 0x3L) != 0) {

            // When no user is set, both strings stay null and the text views are cleared.
            if (user != null) {
                // read user.mobile
                userMobile = user.mobile;
                // read user.nickName
                userNickName = user.nickName;
            }
        }
        // When the flags are 0, for example a second pass with no new user or invalidate, this is
        // skipped and the views keep their text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvNickname, userNickName);
            TextViewBindingAdapter.setText(this.tvPhone, userMobile);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs, so a pending 0x1 is dropped. The 0x3 mask still covers
            // 0x2, and the current user is re-read anyway.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.user is accepted. A non-User value throws ClassCastException at the cast, while
        // null passes to setUser.
        if (variableId == BR.user) {
            setUser((User) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // super was given 0 observed fields, so no field change is ever handled.
        return false;
    }
}
