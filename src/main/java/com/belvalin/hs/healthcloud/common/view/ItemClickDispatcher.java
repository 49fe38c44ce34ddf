package com.belvalin.hs.healthcloud.common.view;

import android.view.View;

/**
 * Reports a click on a wrapped item with its position in the wrapped adapter; clicks on the header
 * or footer are not items and are not reported.
 */
class ItemClickDispatcher implements View.OnClickListener {
    final BaseRecyclerView.HeaderFooterAdapter adapter;
    final int position;
    final int wrappedPosition;

    ItemClickDispatcher(BaseRecyclerView.HeaderFooterAdapter adapter, int position, int wrappedPosition) {
        this.adapter = adapter;
        this.position = position;
        this.wrappedPosition = wrappedPosition;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null && !adapter.isHeaderOrFooter(position)) {
            adapter.itemClickListener.onItemClick(adapter.recyclerView, v, wrappedPosition,
                    adapter.getItemId(position));
        }
    }
}
