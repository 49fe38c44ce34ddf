/*
 * Gives the birth year and month page direct fields for its two UnitWheelViews and its continue
 * button. The binding sets none of their values, because it has no variables and executeBindings
 * touches no view.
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
 * Birth year and month page: two unit wheels and the continue button. No variables are bound.
 */
public class Risk2Fragment2Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView btnContinue;
    public final UnitWheelView unitWheelViewMonth;
    public final UnitWheelView unitWheelViewYear;
    private final LinearLayout rootLayout;
    /**
     * -1 marks everything dirty until the constructor's invalidateAll resets it to 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.unit_wheel_view_year, 1);
        sViewsWithIds.put(R.id.unit_wheel_view_month, 2);
        sViewsWithIds.put(R.id.btn_continue, 3);
    }

    public Risk2Fragment2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, then year at 1, month at 2 and the button at 3, matching the
        // ids put into sViewsWithIds. Year precedes month in both places.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.unitWheelViewYear = (UnitWheelView) bindings[1];
        this.unitWheelViewMonth = (UnitWheelView) bindings[2];
        this.btnContinue = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    public static Risk2Fragment2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not the one on the root of risk2_fragment2.
        if (!"layout/risk2_fragment2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Risk2Fragment2Binding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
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
            // Sets exactly one bit before requestRebind, so hasPendingBindings stays true until
            // the rebind runs executeBindings.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returns false because the constructor registers no observable fields (it passes 0), so
     * nothing here marks the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
