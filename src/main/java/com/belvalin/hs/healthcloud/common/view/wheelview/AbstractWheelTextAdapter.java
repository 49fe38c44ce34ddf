package com.belvalin.hs.healthcloud.common.view.wheelview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Gives the wheel one TextView row per item, built from getItemText. Rows come out in the plain
 * style (18 sp, light grey); callers restyle the current row themselves.
 */
public abstract class AbstractWheelTextAdapter {

    private static final int TEXT_COLOR = 0xFFC1C1C1;

    protected Context context;
    /**
     * In sp.
     */
    private int textSize = 18;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * The row for index, refilling convertView when the wheel hands one back; null for an index
     * outside the items.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView textView = getTextView(convertView);
        textView.setText(getItemText(index));
        return textView;
    }

    /**
     * A blank row, for the places above the first and below the last item of a non-cyclic wheel.
     */
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = getTextView(convertView);
        textView.setText("");
        return textView;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    private TextView getTextView(View convertView) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // A reused row may still carry the style a caller gave the current row.
        textView.setTextColor(TEXT_COLOR);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setGravity(Gravity.CENTER);
        textView.setLines(1);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        return textView;
    }
}
