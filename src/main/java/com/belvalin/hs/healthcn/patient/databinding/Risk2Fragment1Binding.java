/*
 * Exposes the gender page's five views as fields for the fragment to wire up by hand; the binding
 * sets nothing on them. Construction maps the views, tags the root and requests a rebind, and that
 * rebind's executeBindings only clears the pending flag.
 */
package com.belvalin.hs.healthcn.patient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalin.hs.healthcn.patient.R;

/**
 * Gender page: the two gender options with their check marks and the continue button. No variables are bound.
 */
public class Risk2Fragment1Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView btnContinue;
    public final ImageView ivManCheck;
    public final ImageView ivWomanCheck;
    public final TextView tvMan;
    public final TextView tvWoman;
    private final LinearLayout rootLayout;
    /**
     * Every bit stays set until the first invalidateAll, so hasPendingBindings reports true from
     * the start.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tv_man, 1);
        sViewsWithIds.put(R.id.tv_woman, 2);
        sViewsWithIds.put(R.id.iv_man_check, 3);
        sViewsWithIds.put(R.id.iv_woman_check, 4);
        sViewsWithIds.put(R.id.btn_continue, 5);
    }

    public Risk2Fragment1Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: index 0 is the root LinearLayout, and indexes 1 to 5 follow the order put
        // into sViewsWithIds, which the casts below rely on. A view of another type at an index
        // would fail its cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.tvMan = (TextView) bindings[1];
        this.tvWoman = (TextView) bindings[2];
        this.ivManCheck = (ImageView) bindings[3];
        this.ivWomanCheck = (ImageView) bindings[4];
        this.btnContinue = (TextView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    public static Risk2Fragment1Binding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views not inflated from risk2_fragment1, so a mismatched layout fails here
        // rather than in a cast.
        if (!"layout/risk2_fragment1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new Risk2Fragment1Binding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags under the lock. An invalidateAll that runs concurrently
        // either lands before and is cleared, or lands after and stays pending.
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
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist here, so every id, BR's included, is declined with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
