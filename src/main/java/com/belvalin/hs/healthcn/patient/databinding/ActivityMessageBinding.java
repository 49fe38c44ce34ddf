/*
 * Binds a layout whose root is a LinearLayout and exposes its pull-to-refresh view and recycler
 * view as final fields. The constructor walks the view tree once through mapBindings, casts each
 * slot of the returned array to its field, attaches this binding to the root and marks it dirty.
 * The dirtyFlags word is guarded by synchronized(this): hasPendingBindings reports it and
 * executeBindings clears it. There are no layout variables, so setVariable and onFieldChange
 * decline every request.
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

public class ActivityMessageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array. Slot 0 is kept for the root, so the two
     * ids take slots 1 and 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final PullToRefreshView pullView;
    public final BaseRecyclerView recyclerView;
    private final LinearLayout rootLayout;
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll replaces it with
     * 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.pull_view, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public ActivityMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots are the root plus the two id-mapped children. The count must be larger than
        // the highest slot number in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the marker tag that bind checks, so a second bind on this same root fails the tag
        // check.
        this.rootLayout.setTag(null);
        this.pullView = (PullToRefreshView) bindings[1];
        this.recyclerView = (BaseRecyclerView) bindings[2];
        setRootTag(root);
        this.invalidateAll();
    }

    public static ActivityMessageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view whose tag is not exactly this marker is rejected, and that includes a null tag,
        // which the message prints as "null".
        if (!"layout/activity_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMessageBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under one lock means a concurrent invalidateAll is either
        // consumed here or left pending. This binding holds no values, so no view is written.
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

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that no variable id belongs to this binding.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
