/*
 * Binds a layout whose LinearLayout root holds a pull-to-refresh view and a recycler view, and
 * exposes both as final fields. One mapBindings pass fills three slots, which are cast into the
 * fields. The root's marker tag is cleared, the binding is attached to the root, and invalidateAll
 * sets bit 0x1 and requests a rebind. The flag word is read by hasPendingBindings and cleared by
 * executeBindings, both under synchronized(this), and no view is written.
 */
package com.belvalin.hs.healthcn.patient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;
import com.belvalin.hs.healthcn.patient.R;

public class HomeFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table. Slot 0 always holds the root, so the children start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final PullToRefreshView pullView;
    public final BaseRecyclerView recyclerView;
    private final LinearLayout rootLayout;
    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.pull_view, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public HomeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 covers the root plus the two ids listed in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Dropping the marker tag means bind rejects this root if it is called again.
        this.rootLayout.setTag(null);
        this.pullView = (PullToRefreshView) bindings[1];
        this.recyclerView = (BaseRecyclerView) bindings[2];
        setRootTag(root);
        this.invalidateAll();
    }

    public static HomeFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the exact marker for this layout passes. Any other tag, including null, throws.
        if (!"layout/home_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeFragmentBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // A request that arrives after this reset sets the flags again and triggers another
            // pass.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from invalidateAll until the next executeBindings.
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The binding declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
