/*
 * Holds typed references to the weight page's views, found once by mapBindings when the binding is
 * built from an inflated layout root. The static id table gives each view id a slot in the array
 * that mapBindings fills, and the constructor casts each slot to its field, with slot 0 being the
 * root layout. bind checks the root's layout tag before constructing. The dirty-flag methods share
 * one long guarded by the object lock, and executeBindings has nothing to apply, so it only resets
 * that long.
 */
package com.belvalin.hs.healthcn.patient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalin.hs.healthcn.patient.R;
import com.belvalin.hs.healthcn.patient.module.main.risk.UnitWheelView;

/**
 * Weight page: the integer and decimal wheels, the BMI row and the continue button. No variables
 * are bound.
 */
public class Risk2Fragment4Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot index, 1 to 5. Slot 0 is kept for the root, which has no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView btnContinue;
    public final LinearLayout llBmi;
    public final TextView txtBmiValue;
    public final UnitWheelView unitWheelViewWeight;
    public final UnitWheelView unitWheelViewWeightFloat;
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to one bit, and
     * executeBindings clears it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.unit_wheel_view_weight, 1);
        sViewsWithIds.put(R.id.unit_wheel_view_weight_float, 2);
        sViewsWithIds.put(R.id.ll_bmi, 3);
        sViewsWithIds.put(R.id.txt_bmi_value, 4);
        sViewsWithIds.put(R.id.btn_continue, 5);
    }

    public Risk2Fragment4Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five table ids at 1 to 5. The casts below assume the
        // layout's views have exactly these types.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.unitWheelViewWeight = (UnitWheelView) bindings[1];
        this.unitWheelViewWeightFloat = (UnitWheelView) bindings[2];
        this.llBmi = (LinearLayout) bindings[3];
        this.txtBmiValue = (TextView) bindings[4];
        this.btnContinue = (TextView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared once mapping has read it, and setRootTag then records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    public static Risk2Fragment4Binding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag. Any other view, including one
        // with a null tag, gets a RuntimeException instead of a binding.
        if (!"layout/risk2_fragment4_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Risk2Fragment4Binding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under the same lock that hasPendingBindings and invalidateAll
        // use, so a pending flag is never lost between the read and the reset.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable id, so every call reports it as unknown.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
