package com.belvalin.hs.healthcloud.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

/**
 * A RecyclerView adapter over a list; the item count is the list's size. Subclasses create and bind
 * the holders.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public Context context;
    protected LayoutInflater inflater;
    protected List<T> list;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    /**
     * Shows data, which may be the list the adapter already holds after the caller changed it.
     */
    public void setData(List<T> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    public void updateData(List<T> data) {
        setData(data);
    }

    public void updateList(List<T> data) {
        setData(data);
    }

    /**
     * type is the load that produced data (0 first load, 1 refresh, 2 a further page appended); each
     * shows data whole.
     */
    public void updateList(List<T> data, int type) {
        setData(data);
    }

    /**
     * Shows data after a merge; added is the number of rows just appended at its end, and 0 or less
     * means the whole list changed.
     */
    public void update(List<T> data, int added) {
        this.list = data;
        if (added > 0) {
            notifyItemRangeInserted(getItemCount() - added, added);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * The caller has appended count rows starting at start to the list the adapter holds.
     */
    public void updateRange(int start, int count) {
        notifyItemRangeInserted(start, count);
    }
}
