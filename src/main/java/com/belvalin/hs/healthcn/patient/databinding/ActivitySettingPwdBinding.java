/*
 * Binds a password-setting layout whose LinearLayout root holds an edit field, two check boxes, a
 * submit button, an agreement row and two text views, and exposes them as final fields. One
 * mapBindings pass fills eight slots. Each field is cast from the fixed slot its id was given in
 * sViewsWithIds, so the order of the assignments does not matter. invalidateAll sets bit 0x1 and
 * requests a rebind. executeBindings only clears that bit, because the binding carries no
 * variables and writes no view.
 */
package com.belvalin.hs.healthcn.patient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.view.ClearEditText;
import com.belvalin.hs.healthcn.patient.R;

public class ActivitySettingPwdBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven child ids take slots 1 through 7, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button btnSubmit;
    public final CheckBox cbPwdVisible;
    public final CheckBox cbUserPrivacy;
    public final ClearEditText editPwd;
    public final LinearLayout llAgreement;
    public final TextView tvSetPwd;
    public final TextView tvUserPrivacy;
    private final LinearLayout rootLayout;
    /**
     * All bits are set until the constructor's invalidateAll sets exactly 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tv_set_pwd, 1);
        sViewsWithIds.put(R.id.edit_pwd, 2);
        sViewsWithIds.put(R.id.cb_pwd_visiable, 3);
        sViewsWithIds.put(R.id.btn_submit, 4);
        sViewsWithIds.put(R.id.ll_agreement, 5);
        sViewsWithIds.put(R.id.cb_user_privacy, 6);
        sViewsWithIds.put(R.id.tv_user_privacy, 7);
    }

    public ActivitySettingPwdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 = the root plus seven id-mapped children. Adding an id means raising this count past
        // its slot number.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // The fields are assigned in name order, not slot order. Each one reads the explicit index
        // paired with its id above, for example btnSubmit from slot 4.
        this.btnSubmit = (Button) bindings[4];
        this.cbPwdVisible = (CheckBox) bindings[3];
        this.cbUserPrivacy = (CheckBox) bindings[6];
        this.editPwd = (ClearEditText) bindings[2];
        this.llAgreement = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the marker tag so the check in bind cannot pass a second time on this root.
        this.rootLayout.setTag(null);
        this.tvSetPwd = (TextView) bindings[1];
        this.tvUserPrivacy = (TextView) bindings[7];
        setRootTag(root);
        this.invalidateAll();
    }

    public static ActivitySettingPwdBinding bind(View view, DataBindingComponent bindingComponent) {
        // Refuses any view whose tag is not this layout's marker, including a view that has no
        // tag.
        if (!"layout/activity_setting_pwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingPwdBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The local copy and reset happen atomically, so a concurrent invalidateAll is never
            // lost between them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between an invalidateAll and the next executeBindings.
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier flag value with the one bit in use, then schedules a rebind
            // instead of binding immediately.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id belongs to this layout, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were declared to super, so every change report returns false.
        return false;
    }
}
