package com.belvalin.hs.healthcloud.common.view.wheelview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The text adapter for subclasses that name its parts getItemCount and getItemView; the wheel
 * reaches them through getItemsCount and getItem.
 */
public abstract class WheelTextAdapter extends AbstractWheelTextAdapter {

    protected WheelTextAdapter(Context context) {
        super(context);
    }

    public abstract int getItemCount();

    public View getItemView(int index, View convertView, ViewGroup parent) {
        return super.getItem(index, convertView, parent);
    }

    @Override
    public final int getItemsCount() {
        return getItemCount();
    }

    @Override
    public final View getItem(int index, View convertView, ViewGroup parent) {
        return getItemView(index, convertView, parent);
    }
}
