/*
 * Lays out every adapter row side by side at its own measured width, scrolls the strip with a
 * GestureDetector and turns a tap into an item click. The adapter's observer rebuilds all rows on
 * any data change, measure and layout place them left to right, and every scrollTo, including the
 * ones from layout and setAdapter, is clamped to the content width. The strip takes all touches
 * from its rows, so taps and drags only reach the gesture listener.
 */
package com.elredex.zaez.zk.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A small horizontal list: every row of the adapter is laid out left to right, the strip scrolls
 * sideways with the finger and a tap on a row calls the OnItemClickListener with its position.
 * Rows are not recycled, so it suits short lists.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    /**
     * Null until setAdapter is called; rows exist only while it is set, so the tap handler, which
     * loops over rows, never reads it while null.
     */
    private ListAdapter adapter;
    private final GestureDetector gestureDetector;

    /**
     * Both callbacks rebuild every row, so any change to the adapter's data replaces all child
     * views while the scroll offset stays and is re-clamped at the next layout.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRows();
        }

        @Override
        public void onInvalidated() {
            fillRows();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming to this view;
                // returning false would lose the moves and the tap that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A sideways drag belongs to the strip, not to the list or refresh layout around it.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is the previous x minus the new one, so a drag to the left is positive
                // and raises the offset to show later rows; y is always kept at 0.
                scrollTo(getScrollX() + (int) distanceX, 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Converts the tap into content coordinates: at a scroll offset of 200, a tap at
                // 50 px tests x = 250 against the rows' bounds.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // Child index equals adapter position because fillRows adds exactly one
                        // child per adapter row, in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                // A tap past the last row, or on an empty strip, is not consumed.
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaches from the previous adapter so its later changes no longer rebuild this strip.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // New data starts at the first row; the clamp still gives 0 whatever width the old rows
        // had.
        scrollTo(0, 0);
        fillRows();
    }

    private void fillRows() {
        // Rows are never reused: each rebuild asks the adapter for fresh views with a null
        // convertView.
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                // The InLayout variant skips the per-child layout request, so a single request
                // follows once all rows are in.
                addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // Rows are measured with no width limit so each takes its preferred width however many
        // there are; height is limited by this view's height spec minus padding.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            child.measure(getChildMeasureSpec(unspecified, 0, params.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Width follows the parent's spec alone; height is the tallest row plus padding, so rows
        // of 80 and 96 px with 8 px top and bottom padding ask for 112.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Rows start at the left padding and sit edge to edge, so the content runs past the
            // right edge when they are wider together than the view.
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Re-clamps the current offset now that row widths may have changed.
        scrollTo(getScrollX(), 0);
    }

    /**
     * Keeps the strip between its first and last row.
     */
    @Override
    public void scrollTo(int x, int y) {
        // The largest offset is content width minus view width: three 120 px rows, no padding and
        // a 300 px view allow 0 to 60; content narrower than the view gives a negative bound,
        // which max(0, ...) turns into 0.
        int contentWidth = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        super.scrollTo(Math.max(0, Math.min(x, contentWidth - getWidth())), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Rows get no touches of their own: the strip handles taps and drags.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public View getSelectedView() {
        // No selection is kept, so there is no selected view and setSelection below does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
