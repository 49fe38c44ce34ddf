package com.belvalin.hs.healthcloud.common.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 按首个子项的高度乘以行数来测量高度的 GridLayoutManager
 */
public class WrapContentGridLayoutManager  extends GridLayoutManager {
    /**
     * @param context The current context, will be used to access resources.
     * @param spanCount The number of columns in the grid
     */
    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * @param context       Current context, will be used to access resources.
     * @param spanCount     The number of columns or rows in the grid
     * @param orientation   Layout orientation. Should be {@link #HORIZONTAL} or {@link #VERTICAL}.
     * @param reverseLayout When set to true, layouts from end to start.
     */
    public WrapContentGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public WrapContentGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The height is the number of rows times the height of the first child. The width is the size
     * from widthSpec.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int count = state.getItemCount();

        if (count > 0) {


            View view = recycler.getViewForPosition(0);

            int measuredHeight = 0;

            int spanCount = getSpanCount();

            // The row count rounds up: 7 items in 3 spans give 3 rows.
            int rowCount = count%spanCount == 0 ?count/spanCount:(count/spanCount+1);
            if (count > 0) {
                View v = recycler.getViewForPosition(0);
                if (v != null) {
                    measureChild(view, widthSpec, heightSpec);
                    measuredHeight = view.getMeasuredHeight();
                    setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), rowCount * measuredHeight);
                    // Returning here skips the normal measurement entirely.
                    return;
                }
            }
        }
        // Reached when count is 0 or no first view is available.
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }
}
