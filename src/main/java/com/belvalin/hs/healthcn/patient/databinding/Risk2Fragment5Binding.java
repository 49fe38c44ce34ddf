/*
 * Holds typed references to the waist page's views: the wheel, the tag text, the check box and the
 * continue button. Each view is found once by mapBindings from the inflated root. The id table
 * puts each view id in a slot, the constructor casts each slot to its field, and slot 0 is the
 * root layout. bind refuses a root without this layout's tag. The dirty flags are read, set and
 * cleared only under the object lock, and executeBindings just resets them.
 */
package com.belvalin.hs.healthcn.patient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalin.hs.healthcn.patient.R;
import com.belvalin.hs.healthcn.patient.module.main.risk.UnitWheelView;

/**
 * Waist page: one unit wheel, the value tag, the "don't know" box and the continue button. No
 * variables are bound.
 */
public class Risk2Fragment5Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView btnContinue;
    public final TextView tvTag;
    public final CheckBox txtNotKnow;
    public final UnitWheelView unitWheelView;
    private final LinearLayout rootLayout;
    /**
     * All bits are set until the constructor's invalidateAll sets exactly one. executeBindings
     * sets it back to 0.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.unit_wheel_view, 1);
        sViewsWithIds.put(R.id.tv_tag, 2);
        sViewsWithIds.put(R.id.txt_not_know, 3);
        sViewsWithIds.put(R.id.btn_continue, 4);
    }

    public Risk2Fragment5Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 and the four table ids at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.unitWheelView = (UnitWheelView) bindings[1];
        this.tvTag = (TextView) bindings[2];
        this.txtNotKnow = (CheckBox) bindings[3];
        this.btnContinue = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // The mapped root's tag is cleared, and setRootTag then attaches this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    public static Risk2Fragment5Binding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or one with no tag, fails here with a
        // RuntimeException.
        if (!"layout/risk2_fragment5_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Risk2Fragment5Binding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The local copy is never used. Taking it and zeroing the field under the lock is all
            // this page's binding does.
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
            // Marks the binding dirty before requesting a rebind, so hasPendingBindings is true
            // until executeBindings runs.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is known to this binding, so the caller is told it was not set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
