/*
 * Binds a layout whose root is a FrameLayout and exposes a pull-to-refresh view and a swipe-menu
 * list view as final fields. Construction maps three view slots in one tree walk, casts them,
 * attaches the binding to the root and sets a dirty bit. The bit lives in dirtyFlags under
 * synchronized(this) and is consumed by executeBindings. There are no variables or observed
 * fields, so a rebind only clears the flag.
 */
package com.belvalin.hs.healthcn.patient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;
import com.belvalin.hs.healthcloud.common.view.swipemenulistview.SwipeMenuListView;
import com.belvalin.hs.healthcn.patient.R;

public class ActivityMycollectBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for the two child ids. Slot 0 stays reserved for the root FrameLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final PullToRefreshView pullView;
    public final SwipeMenuListView swipeMenuListView;
    private final FrameLayout rootLayout;
    /**
     * Every bit starts set and is narrowed to 0x1 by invalidateAll at the end of the constructor.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.pull_view, 1);
        sViewsWithIds.put(R.id.swipeMenuListView, 2);
    }

    public ActivityMycollectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Must be 3: one slot for the root and one for each id registered in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Removing the marker tag means a repeated bind call on this root no longer passes the
        // check in bind.
        this.rootLayout.setTag(null);
        this.pullView = (PullToRefreshView) bindings[1];
        // The cast must match the widget at slot 2, or construction throws ClassCastException.
        this.swipeMenuListView = (SwipeMenuListView) bindings[2];
        setRootTag(root);
        this.invalidateAll();
    }

    public static ActivityMycollectBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal the marker string exactly, and a null or foreign tag throws.
        if (!"layout/activity_mycollect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMycollectBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Zeroing the flags inside the lock is what makes hasPendingBindings return false once
            // this pass has run.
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
            // Overwrites the flags with the single bit this binding uses, then asks for a rebind
            // rather than running one now.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed 0 observed fields to super, so there is nothing to react to.
        return false;
    }
}
