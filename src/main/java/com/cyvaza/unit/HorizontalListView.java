/*
 * Lays the adapter's views out left to right in one row, each at its natural width and the full
 * height of this view. The row is rebuilt from scratch whenever the adapter is set or reports a
 * change through the observer. A tap is passed to the gesture detector, which finds the child
 * whose horizontal span holds the tap's x and reports it through performItemClick. Nothing here
 * tracks a selection.
 */
package com.cyvaza.unit;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows its adapter's views side by side in one row, rebuilds them when the data changes, and
 * reports a tapped item to its OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * A change and an invalidation both rebuild every child; there is no partial update.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };
    private final GestureDetector mGesture;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event keeps the detector receiving the rest of the
                // gesture. Without it onTouchEvent would return false, no later events would
                // arrive, and onSingleTapUp would never fire.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Child index equals adapter position, because fillRow adds children in adapter
                // order. Only x is compared: with widths 100 and 80, a tap at x=150 falls in
                // [100,180) and reports position 1.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        return performItemClick(child, i, mAdapter.getItemId(i));
                    }
                }
                // A tap right of the last child, or on an empty row, reports no item.
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first, so its changes stop rebuilding this row. A null
        // adapter is allowed and leaves the row empty.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillRow();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Every item view is made anew by getView with a null convertView, so no view is reused.
     * addViewInLayout avoids a layout pass per child, and one requestLayout follows at the end.
     */
    private void fillRow() {
        removeAllViewsInLayout();
        for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Views that come without params get wrap-content width and match-parent height.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are measured here at unspecified width and exactly this view's height. With a
        // height of 120 and children 100 and 80 wide, they land at [0,100] and [100,180].
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGesture.onTouchEvent(event);
    }
}
