/*
 * Holds the four child views of the small article row, found once by mapBindings, for code that
 * fills them by hand. With no variables and no observed fields, the dirty flag only moves between
 * pending and clear, and executeBindings writes nothing to the views.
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
import com.belvalin.hs.healthcn.patient.module.main.risk.LineTextView;

/**
 * Small article row of item_article_small_layout: thumb, title, view count and summary. No
 * variables are bound.
 */
public class ItemArticleSmallLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView itemIv;
    public final TextView itemTitle;
    public final LineTextView itemDesc;
    public final TextView itemPv;
    private final LinearLayout rootLayout;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending from construction;
     * invalidateAll then narrows it to the single bit 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.item_iv, 1);
        sViewsWithIds.put(R.id.item_title, 2);
        sViewsWithIds.put(R.id.item_desc, 3);
        sViewsWithIds.put(R.id.item_pv, 4);
    }

    public ItemArticleSmallLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: slot 0 is the root, and slots 1 to 4 are the views whose ids sViewsWithIds
        // maps to those indexes, so each cast below reads its own view's index.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.itemIv = (ImageView) bindings[1];
        this.itemTitle = (TextView) bindings[2];
        this.itemDesc = (LineTextView) bindings[3];
        this.itemPv = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag left on the root; setRootTag then attaches this binding to the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    public static ItemArticleSmallLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from item_article_small_layout carries this exact tag. Any other
        // view, including one with no tag, throws.
        if (!"layout/item_article_small_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemArticleSmallLayoutBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
