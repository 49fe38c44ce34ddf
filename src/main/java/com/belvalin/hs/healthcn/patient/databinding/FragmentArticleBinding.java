/*
 * Binds a layout whose RelativeLayout root holds a tab strip and a ViewPager, and exposes both as
 * final fields. The constructor fills three slots in one mapBindings pass, casts them, attaches
 * the binding to the root and marks it dirty with bit 0x1. executeBindings clears that bit under
 * synchronized(this) and touches no view, because there are no variables or observed fields.
 */
package com.belvalin.hs.healthcn.patient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvalin.hs.healthcn.patient.R;
import com.astuetz.PagerSlidingTabStrip;

public class FragmentArticleBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The tab strip takes slot 1 and the pager slot 2, with slot 0 left for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ViewPager pager;
    public final PagerSlidingTabStrip tabs;
    private final RelativeLayout rootLayout;
    /**
     * Fully set until the constructor's invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tabs, 1);
        sViewsWithIds.put(R.id.pager, 2);
    }

    public FragmentArticleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root, the tabs and the pager.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The marker tag is removed, so bind on this root would now throw.
        this.rootLayout.setTag(null);
        // Reads slot 2 even though it is assigned before tabs. Each field uses the slot its id was
        // given above.
        this.pager = (ViewPager) bindings[2];
        this.tabs = (PagerSlidingTabStrip) bindings[1];
        setRootTag(root);
        this.invalidateAll();
    }

    public static FragmentArticleBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag means the view was not inflated from this layout, and the call
        // throws.
        if (!"layout/fragment_article_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentArticleBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock lets hasPendingBindings turn false once a pass has run.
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
        // No variable ids exist here, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
