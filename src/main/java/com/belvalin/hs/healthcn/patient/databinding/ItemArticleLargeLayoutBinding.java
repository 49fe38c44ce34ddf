/*
 * Binds a list-item layout whose LinearLayout root holds a ratio-sized image and a description
 * text view, and exposes both as final fields. The constructor fills three slots in one
 * mapBindings pass, casts them, clears the root's marker tag, attaches the binding to the root and
 * calls invalidateAll. That call sets bit 0x1 and requests a rebind. executeBindings resets the
 * flags under synchronized(this) and writes no view.
 */
package com.belvalin.hs.healthcn.patient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.view.RatioImageView;
import com.belvalin.hs.healthcn.patient.R;

public class ItemArticleLargeLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The image takes slot 1 and the description slot 2, with slot 0 kept for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView itemDesc;
    public final RatioImageView itemIv;
    private final LinearLayout rootLayout;
    /**
     * -1 holds every bit until the constructor's invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.item_iv, 1);
        sViewsWithIds.put(R.id.item_desc, 2);
    }

    public ItemArticleLargeLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root, the image and the text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Reads slot 2 although it is assigned first. Each field uses the index its id was
        // registered with.
        this.itemDesc = (TextView) bindings[2];
        this.itemIv = (RatioImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The marker tag is gone after this, so a second bind on the same root fails the check.
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    public static ItemArticleLargeLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's marker is accepted. A null tag also throws.
        if (!"layout/item_article_large_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemArticleLargeLayoutBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock makes hasPendingBindings return false after this pass.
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
        // No variables are declared, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
