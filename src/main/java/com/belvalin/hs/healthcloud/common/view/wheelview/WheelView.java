/*
 * Keeps a current item and a pixel offset, scrollingOffset, by which the rows are shifted from
 * where the current row is centred. Touches go to WheelScroller; doScroll turns each whole row of
 * offset into a new current item through setCurrentItem and keeps the rest as offset. Each onDraw
 * brings the items layout to the positions covering the view, trading rows with ViewRecycler, and
 * lays it out again when its rows changed. It then draws the layout translated so the current row
 * is centred, followed by the centre drawable and the shadows.
 */
package com.belvalin.hs.healthcloud.common.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical picker wheel. The rows come from a text adapter and sit in an items layout that is
 * drawn, not attached; the current item is the middle row. Dragging or flinging moves it, and the
 * wheel then settles on the nearest item. A disabled wheel ignores touches.
 */
public class WheelView extends View {

    /**
     * Top and bottom shadows fade from nearly opaque white at the edge to clear.
     */
    private static final int[] SHADOWS_COLORS = {0xEFFFFFFF, 0xCFFFFFFF, 0x3FFFFFFF};

    /**
     * Left and right padding of the rows, in px.
     */
    private static final int PADDING = 10;

    private int currentItem = 0;
    /**
     * Sets the desired height (row height times this), the fallback row height and how many rows
     * are built for measuring; setVisibleItems alone requests no new layout.
     */
    private int visibleItems = 5;
    /**
     * 0 means unknown; getItemHeight then reads it from the first row and getDesiredHeight sets it
     * while measuring. Once set it is kept, even when setViewAdapter swaps the adapter.
     */
    private int itemHeight = 0;

    private Drawable centerDrawable;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    private boolean drawShadows = true;

    // Shared with WheelScrollCallback
    WheelScroller scroller;
    boolean isScrollingPerformed;
    /**
     * Positive shifts the rows down, towards earlier items, since doScroll maps it to currentItem
     * minus the rows passed; invalidateWheel, and setCurrentItem when the item changes, set it to
     * 0.
     */
    int scrollingOffset;

    private boolean isCyclic = false;

    /**
     * Never attached to a window: this view measures, lays out and draws it by hand.
     */
    private LinearLayout itemsLayout;
    /**
     * Adapter position of the items layout's first child.
     */
    private int firstItem;
    private AbstractWheelTextAdapter viewAdapter;
    private ViewRecycler recycler = new ViewRecycler(this);

    private List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();

    public WheelView(Context context) {
        super(context);
        scroller = new WheelScroller(context, new WheelScrollCallback(this));
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new WheelScroller(context, new WheelScrollCallback(this));
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateWheel();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /**
     * The drawable laid over the middle row.
     */
    public void setWheelForeground(int resource) {
        centerDrawable = getContext().getResources().getDrawable(resource);
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        invalidateWheel();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item and tells the changing listeners when it differs from the old
     * one. On a non-cyclic wheel an index outside the items is ignored; a cyclic wheel wraps it.
     */
    public void setCurrentItem(int index) {
        // With no adapter or no items the call is ignored and the current item keeps its value.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemCount = viewAdapter.getItemsCount();
        if (index < 0 || index >= itemCount) {
            if (!isCyclic) {
                return;
            }
            // Wraps a cyclic index: with 10 items, -3 becomes 7 and 23 becomes 3.
            while (index < 0) {
                index += itemCount;
            }
            index %= itemCount;
        }
        if (index != currentItem) {
            // The new current row is drawn centred; listeners get the old and new item before the
            // redraw is scheduled.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    void notifyScrollStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    void notifyScrollFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    /**
     * Moves the rows by delta px; each whole row passed makes the next item current. A non-cyclic
     * wheel stops at its first and last item.
     */
    void doScroll(int delta) {
        scrollingOffset += delta;

        int itemHeight = getItemHeight();
        // Example, non-cyclic, row height 40, current item 5 of 10, offset 0, delta 70: count is 1
        // and pos 4, fixPos 30 exceeds 20, so pos becomes 3 and count 2, leaving 70 - 80 = -10.
        // Delta 95 instead gives pos 3 with 15 left.
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemCount = viewAdapter.getItemsCount();

        // Past half a row the next item is already the nearest one.
        int fixPos = scrollingOffset % itemHeight;
        if (Math.abs(fixPos) <= itemHeight / 2) {
            fixPos = 0;
        }
        if (isCyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else {
            // At either end only the rows up to the first or last item are consumed and the rest
            // stays as offset, so the rows run past the end: current 1, row 40, offset 130 gives
            // pos 0, count 1 and 90 px left.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }

        // Saved because setCurrentItem sets scrollingOffset to 0 when the item changes.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
        // What is left over after the items passed stays as the rows' offset.
        scrollingOffset = offset - count * itemHeight;
        // Only a positive offset is bounded: height 200 and offset 450 give 450 mod 200 plus 200,
        // which is 250.
        if (scrollingOffset > getHeight()) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            // Returning true still consumes the event, so a disabled wheel or one with no adapter
            // swallows touches instead of passing them to views beneath.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // During a drag the parent, such as a scrolling container, is asked not to take over
            // the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.onTouchEvent(event);
    }

    /**
     * Drops the rows so that they are built again from the adapter.
     */
    private void invalidateWheel() {
        // Rows are rebuilt from scratch at the next draw, centred on the current item; a new
        // layout is requested because the measured size depends on the rows.
        recycler.clearCaches();
        if (itemsLayout != null) {
            itemsLayout.removeAllViews();
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    //------------ Rows ----------------

    private int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getHeight();
            return itemHeight;
        }
        // Fallback before any row exists, and not cached: height 250 with 5 visible items gives
        // 50.
        return getHeight() / visibleItems;
    }

    /**
     * The positions that cover the wheel's height around the current item, with one more on the
     * side the rows are moved towards.
     */
    private ItemsRange getItemsRange() {
        // Null while no row height is known, such as before the view has a height; rebuildItems
        // then returns false.
        if (getItemHeight() == 0) {
            return null;
        }
        int first = currentItem;
        int count = 1;
        // Adds a row on each side until the rows cover the height: height 200, row 40, current 10
        // gives 8 to 12. An offset of 50 then adds row 7 for the part shifted in and row 6 for the
        // whole row passed, giving 6 to 12.
        while (count * getItemHeight() < getHeight()) {
            first--;
            count += 2;
        }
        if (scrollingOffset != 0) {
            if (scrollingOffset > 0) {
                first--;
            }
            count++;
            int emptyItems = scrollingOffset / getItemHeight();
            first -= emptyItems;
            count += Math.abs(emptyItems);
        }
        return new ItemsRange(first, count);
    }

    /**
     * Brings the items layout to the visible range; true when its rows changed.
     */
    private boolean rebuildItems() {
        boolean updated;
        ItemsRange range = getItemsRange();
        if (range == null) {
            return false;
        }
        if (itemsLayout != null) {
            // Rows outside the range go back to the recycler, which returns the position of the
            // first row kept; a changed first position means the rows changed.
            int first = recycler.recycleInvisibleViews(itemsLayout, firstItem, range);
            updated = firstItem != first;
            firstItem = first;
        } else {
            createItemsLayout();
            updated = true;
        }
        if (!updated) {
            updated = firstItem != range.first || itemsLayout.getChildCount() != range.count;
        }

        // When the kept rows start inside the range but after its first position, earlier rows are
        // added on top one at a time; otherwise firstItem is set to the range start.
        if (firstItem > range.first && firstItem <= range.getLast()) {
            for (int i = firstItem - 1; i >= range.first; i--) {
                if (!addViewItem(i, true)) {
                    break;
                }
                firstItem = i;
            }
        } else {
            firstItem = range.first;
        }

        int first = firstItem;
        // Rows are then appended below until the layout holds range.count rows; while the layout
        // is still empty, each failed add moves the first position on by one.
        for (int i = itemsLayout.getChildCount(); i < range.count; i++) {
            if (!addViewItem(firstItem + i, false) && itemsLayout.getChildCount() == 0) {
                first++;
            }
        }
        firstItem = first;
        return updated;
    }

    /**
     * Fills the items layout with the rows around the current item, so that it can be measured.
     */
    private void buildViewForMeasuring() {
        if (itemsLayout != null) {
            // A range of 0 rows contains no position, so every row goes back to the recycler
            // before the rows for measuring are added.
            recycler.recycleInvisibleViews(itemsLayout, firstItem, new ItemsRange(0, 0));
        } else {
            createItemsLayout();
        }
        // Rows are inserted at the top from the last position down: 5 visible and current item 3
        // give positions 5 down to 1, ending in order 1 to 5 with firstItem 1. Out-of-range
        // positions on a non-cyclic wheel get blank rows, so firstItem can be negative.
        int addItems = visibleItems / 2;
        for (int i = currentItem + addItems; i >= currentItem - addItems; i--) {
            if (addViewItem(i, true)) {
                firstItem = i;
            }
        }
    }

    private void createItemsLayout() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }

    private boolean addViewItem(int index, boolean first) {
        View view = getItemView(index);
        if (view != null) {
            if (first) {
                itemsLayout.addView(view, 0);
            } else {
                itemsLayout.addView(view);
            }
            return true;
        }
        return false;
    }

    private boolean isValidItemIndex(int index) {
        return viewAdapter != null && viewAdapter.getItemsCount() > 0
                && (isCyclic || index >= 0 && index < viewAdapter.getItemsCount());
    }

    /**
     * The adapter's row for index, or a blank row where a non-cyclic wheel has no item.
     */
    private View getItemView(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return null;
        }
        int count = viewAdapter.getItemsCount();
        if (!isValidItemIndex(index)) {
            return viewAdapter.getEmptyItem(recycler.getCachedEmptyView(), itemsLayout);
        }
        // Folds a cyclic index into the items: with 10 items, -12 becomes -2 and then 8.
        while (index < 0) {
            index = count + index;
        }
        index %= count;
        return viewAdapter.getItem(index, recycler.getCachedItemView(), itemsLayout);
    }

    //------------ Measure, layout, draw ----------------

    private int calculateLayoutWidth(int widthSize, int mode) {
        itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The first pass measures the widest row with no width limit; the second pass fixes the
        // layout at the chosen width minus both paddings.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = itemsLayout.getMeasuredWidth();
        // An exact width wins; otherwise padding is added, the minimum width applied and an
        // AT_MOST limit kept: rows 100 px wide give 120, or 110 under AT_MOST 110.
        if (mode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width += 2 * PADDING;
            width = Math.max(width, getSuggestedMinimumWidth());
            if (mode == MeasureSpec.AT_MOST && widthSize < width) {
                width = widthSize;
            }
        }
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width - 2 * PADDING, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return width;
    }

    private int getDesiredHeight(LinearLayout layout) {
        if (layout != null && layout.getChildAt(0) != null) {
            itemHeight = layout.getChildAt(0).getMeasuredHeight();
        }
        return Math.max(itemHeight * visibleItems, getSuggestedMinimumHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Rows must exist before measuring, because both width and height come from them.
        buildViewForMeasuring();
        int width = calculateLayoutWidth(widthSize, widthMode);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = getDesiredHeight(itemsLayout);
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems(r - l, b - t);
    }

    private void layoutItems(int width, int height) {
        itemsLayout.layout(0, 0, width - 2 * PADDING, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            if (rebuildItems()) {
                // New rows have not been measured yet, so the layout is measured at the current
                // width and laid out again before drawing.
                calculateLayoutWidth(getWidth(), MeasureSpec.EXACTLY);
                layoutItems(getWidth(), getHeight());
            }
            drawItems(canvas);
            drawCenterRect(canvas);
        }
        if (drawShadows) {
            drawShadows(canvas);
        }
    }

    private void drawItems(Canvas canvas) {
        canvas.save();
        // Moves the current row to the vertical centre: current 10, firstItem 8, row 40 and height
        // 200 give top 80 - 80 = 0, so row 10 spans 80 to 120.
        int top = (currentItem - firstItem) * getItemHeight() + (getItemHeight() - getHeight()) / 2;
        canvas.translate(PADDING, -top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
    }

    private void drawCenterRect(Canvas canvas) {
        if (centerDrawable == null) {
            return;
        }
        int center = getHeight() / 2;
        // The highlight is 1.2 rows tall around the centre; because the halving is done on
        // integers first, a 41 px row gives 20 * 1.2, an offset of 24.
        int offset = (int) (getItemHeight() / 2 * 1.2);
        centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
        centerDrawable.draw(canvas);
    }

    private void drawShadows(Canvas canvas) {
        if (topShadow == null) {
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
        }
        // Each shadow covers one and a half rows at its edge: 60 px for 40 px rows.
        int height = (int) (1.5 * getItemHeight());
        topShadow.setBounds(0, 0, getWidth(), height);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    /**
     * The positions first to first + count - 1.
     */
    private static class ItemsRange implements ChildPredicate {
        final int first;
        final int count;

        ItemsRange(int first, int count) {
            this.first = first;
            this.count = count;
        }

        /**
         * With count 0 the last position is first - 1, so contains is false for every index.
         */
        int getLast() {
            return first + count - 1;
        }

        @Override
        public boolean contains(int index) {
            return index >= first && index <= getLast();
        }
    }
}
