package com.belvalin.hs.healthcloud.common.view;

import android.view.View;

/**
 * Reports a long click on a wrapped item with its position in the wrapped adapter; the header and
 * footer are not items, and a long click on them is not consumed.
 */
class ItemLongClickDispatcher implements View.OnLongClickListener {
    final BaseRecyclerView.HeaderFooterAdapter adapter;
    final int position;
    final int wrappedPosition;

    ItemLongClickDispatcher(BaseRecyclerView.HeaderFooterAdapter adapter, int position, int wrappedPosition) {
        this.adapter = adapter;
        this.position = position;
        this.wrappedPosition = wrappedPosition;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemLongClickListener != null && !adapter.isHeaderOrFooter(position)) {
            return adapter.itemLongClickListener.onItemLongClick(adapter.recyclerView, v, wrappedPosition,
                    adapter.getItemId(position));
        }
        return false;
    }
}
