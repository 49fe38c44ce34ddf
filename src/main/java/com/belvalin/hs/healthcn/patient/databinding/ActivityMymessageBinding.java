/*
 * Binds a layout whose LinearLayout root holds a pull-to-refresh view and a recycler view, and
 * offers both as final fields. The constructor collects the views in one mapBindings pass, stores
 * the casts, attaches itself to the root and calls invalidateAll. That call sets bit 0x1 and
 * requests a rebind. executeBindings swaps the flags to zero under the same lock, and
 * hasPendingBindings reads them, without touching any view.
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

public class ActivityMymessageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The root always takes slot 0, so these ids fill slots 1 and 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final PullToRefreshView pullView;
    public final BaseRecyclerView recyclerView;
    private final LinearLayout rootLayout;
    /**
     * -1 exists only until the constructor's invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.pull_view, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public ActivityMymessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slot count of 3 matches the root plus the two registered ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the marker tag makes a second bind on the same view throw instead of building a
        // duplicate binding.
        this.rootLayout.setTag(null);
        this.pullView = (PullToRefreshView) bindings[1];
        this.recyclerView = (BaseRecyclerView) bindings[2];
        setRootTag(root);
        this.invalidateAll();
    }

    public static ActivityMymessageBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from a different layout carries a different marker and is refused here.
        if (!"layout/activity_mymessage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMymessageBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // A request arriving after this swap sets the flags again and is picked up by the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Becomes true again whenever invalidateAll runs and stays true until executeBindings
            // runs.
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
        // No variable id is accepted, so any id passed here returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
