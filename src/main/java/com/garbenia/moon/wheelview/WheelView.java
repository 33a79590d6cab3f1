/*
 * Draws a vertical picker with the current item in the centre row and its neighbours above and
 * below. Touches go through a GestureDetector. Drags change scrollingOffset directly, while
 * flings, taps and snaps drive a Scroller, and computeScroll feeds its positions into scrollBy as
 * deltas. scrollBy turns each full row of offset into a change of currentItem, so the index plus
 * the leftover offset give the exact position. changeItem notifies the listeners, and when motion
 * stops, snapToItem animates the leftover offset to a row boundary.
 */
package com.garbenia.moon.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. The current item sits in the centre row; dragging or flinging moves the
 * items and the wheel snaps to the nearest one when it stops. Every change of the current item,
 * from code or from scrolling, is passed to the changing listeners.
 */
public class WheelView extends View {

    /**
     * Row count used when neither the adapter nor setVisibleItems gives one. The measured height
     * is this count times itemHeight.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Scroller duration in milliseconds for snaps and tap scrolls.
     */
    private static final int SNAP_DURATION = 250;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic = false;
    /**
     * changeItem copies this list before notifying, so a listener may add or remove listeners
     * while it is being called.
     */
    private final List<WheelChangeListener> changingListeners = new ArrayList<WheelChangeListener>();

    private int centerRectColor = 0xFFFF6F8F;
    private int valueTextColor = 0xFF333333;
    private int itemTextColor = 0xFF9E9E9E;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint();
    private int itemHeight;
    private int horizontalPadding;

    /**
     * Pixels the items are moved from their rest position; positive moves them down, which brings
     * the earlier items towards the centre.
     */
    private int scrollingOffset;
    /**
     * Last Scroller y that computeScroll read. Scroller positions are absolute and every scroll
     * here starts at y 0, so this is reset to 0 before each new scroll, and the difference from it
     * is the step to apply.
     */
    private int lastScrollY;
    /**
     * True while a fling runs. When the fling ends, computeScroll snaps to a row instead of just
     * clearing the offset.
     */
    private boolean flinging;
    private Scroller scroller;
    private GestureDetector gestureDetector;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        itemHeight = dp(40);
        horizontalPadding = dp(12);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics()));
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, new WheelGestureListener());
        // With long press off, holding the finger still before dragging does not stop the scroll
        // events that follow.
        gestureDetector.setIsLongpressEnabled(false);
    }

    /**
     * Converts density-independent pixels to pixels, truncating to an int.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Keeps the current item when it still fits the new adapter, otherwise moves it to the last
     * item. An adapter with its own current index or visible row count applies it here.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A running scroll belongs to the old items, so it is stopped and the offset cleared
        // before indexes are checked.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        int count = getItemCount();
        if (adapter != null) {
            int index = adapter.getCurrentIndex();
            if (index >= 0 && index < count) {
                currentItem = index;
            }
            if (adapter.getVisibleItemCount() > 0) {
                visibleItems = adapter.getVisibleItemCount();
            }
        }
        // Example: current item 7 with a new 5-item adapter becomes 4; an empty adapter gives 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    private int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * An index outside the items is ignored, unless the wheel is cyclic, where it wraps round.
     */
    public void setCurrentItem(int index) {
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Java's % keeps the sign of the dividend, so count is added before taking % again.
            // With 5 items, -1 wraps to 4 and 7 to 2.
            index = ((index % count) + count) % count;
        }
        // Stops any running scroll; otherwise it would keep moving the items away from the newly
        // set item.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        changeItem(index);
        invalidate();
    }

    private void changeItem(int index) {
        // Setting the same index calls no listener, so listeners see only real changes.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (WheelChangeListener listener : new ArrayList<WheelChangeListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Text of the current item, or null when the wheel has no items.
     */
    public String getCurrentItemText() {
        if (getItemCount() == 0) {
            return null;
        }
        return adapter.getItemText(currentItem);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void addChangingListener(WheelChangeListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(WheelChangeListener listener) {
        changingListeners.remove(listener);
    }

    /**
     * Colour of the lines and the light band that mark the centre row.
     */
    public void setCenterRectColor(int color) {
        centerRectColor = color;
        invalidate();
    }

    /**
     * Colour of the centre item's text.
     */
    public void setValueTextColor(int color) {
        valueTextColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getItemCount();
        float widest = 0;
        for (int i = 0; i < count; i++) {
            String text = adapter.getItemText(i);
            if (text != null) {
                widest = Math.max(widest, textPaint.measureText(text));
            }
        }
        // The item text is centred and the label sits to its right. Counting the label's width
        // twice keeps equal room on both sides. Only the current item's label is measured.
        String label = count > 0 ? adapter.getLabel(currentItem) : null;
        if (label != null) {
            widest += labelPaint.measureText(label) * 2;
        }
        // At least 48 dp wide even for an empty or narrow wheel; the view's padding is added
        // outside that minimum.
        int width = Math.max(dp(48), (int) widest + 2 * horizontalPadding)
                + getPaddingLeft() + getPaddingRight();
        // Exactly visibleItems rows tall; resolveSize may still change this to fit the parent's
        // measure spec.
        int height = visibleItems * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Vertical centre of the content area between the paddings; the band and the current item
        // are drawn here.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;

        centerPaint.setColor(centerRectColor);
        // setColor also sets the colour's own alpha. So the faint band alpha is applied after it
        // and set back to full for the two lines.
        centerPaint.setAlpha(0x26);
        canvas.drawRect(0, top, width, bottom, centerPaint);
        centerPaint.setAlpha(0xFF);
        centerPaint.setStrokeWidth(Math.max(1, dp(1)));
        canvas.drawLine(0, top, width, top, centerPaint);
        canvas.drawLine(0, bottom, width, bottom, centerPaint);

        // The band and lines are drawn even with no items; only the text needs items.
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        // Half of descent plus ascent is the baseline shift that centres the glyphs on a given y.
        // Ascent is negative, so subtracting this value moves the baseline down.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2f;
        float centerX = width / 2f;
        // One extra row is drawn on each side so items sliding in during a scroll are already
        // visible at the edges. Example: 5 visible rows give half 3, so 7 rows from -3 to 3 are
        // drawn.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            // The row within half a row of the centre gets the value colour. Other rows fade with
            // distance but never go below alpha 0x40. With half 3, a row two rows away gets 255 ×
            // (1 − 2/4) = 127.
            if (distance < 0.5f) {
                textPaint.setColor(valueTextColor);
            } else {
                textPaint.setColor(itemTextColor);
                textPaint.setAlpha(Math.max(0x40, (int) (0xFF * (1f - distance / (half + 1)))));
            }
            canvas.drawText(text, centerX, y - textOffset, textPaint);
        }
        String label = adapter.getLabel(currentItem);
        if (label != null) {
            labelPaint.setColor(valueTextColor);
            // The label starts half the width of the current text plus a space to the right of
            // centre, just past the centred text.
            float x = centerX + textPaint.measureText(adapter.getItemText(currentItem) + " ") / 2f;
            canvas.drawText(label, x, centerY - textOffset, labelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel leaves the event to View's default handling.
        if (!isEnabled() || getItemCount() == 0) {
            return super.onTouchEvent(event);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A drag that ends without a fling leaves a partial row, which is snapped here. A fling is
        // snapped later by computeScroll, when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging
                && scroller.isFinished()) {
            snapToItem();
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    /**
     * Moves the items by delta pixels, stepping the current item each time a whole row passes the
     * centre. A wheel that is not cyclic stops at its first and last item.
     */
    private void scrollBy(int delta) {
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        // Example with itemHeight 100: currentItem 3, offset 30, delta 150 gives offset 180, steps
        // 1, position 2 and leftover 80. Division truncates toward zero, so offset -180 gives
        // steps -1, position 4 and leftover -80.
        scrollingOffset += delta;
        int steps = scrollingOffset / itemHeight;
        int position = currentItem - steps;
        boolean stopped = false;
        if (cyclic) {
            position = ((position % count) + count) % count;
        } else if (position < 0) {
            // Limits steps to what reaches item 0, so the leftover keeps the rest. Example:
            // currentItem 1 and offset 250 give steps 1 and leftover 150, which the next check
            // drops.
            steps = currentItem;
            position = 0;
        } else if (position >= count) {
            steps = currentItem - (count - 1);
            position = count - 1;
        }
        int remaining = scrollingOffset - steps * itemHeight;
        // At the first item, a positive leftover would show a row before it; at the last item, a
        // negative leftover would show a row after it. So the leftover is dropped and the wheel
        // stops there.
        if (!cyclic && ((position == 0 && remaining > 0) || (position == count - 1 && remaining < 0))) {
            remaining = 0;
            stopped = true;
        }
        scrollingOffset = remaining;
        changeItem(position);
        // A fling that hits an end stops at once; computeScroll then finds the scroller finished
        // and snaps.
        if (stopped && flinging) {
            scroller.forceFinished(true);
        }
        invalidate();
    }

    /**
     * Scrolls the rest of the way to the nearest row.
     */
    private void snapToItem() {
        // Cleared first so that when this snap's own scroll ends, computeScroll only clears the
        // offset.
        flinging = false;
        int offset = scrollingOffset;
        if (offset == 0) {
            return;
        }
        int delta;
        boolean atFirst = !cyclic && currentItem == 0;
        boolean atLast = !cyclic && currentItem == getItemCount() - 1;
        // More than half a row moves on to the neighbouring row, unless there is none at that end;
        // otherwise the wheel returns to the current row. With height 100, offset 70 gives delta
        // 30, which scrollBy turns into one item earlier at offset 0; offset 40 gives delta -40.
        if (offset > itemHeight / 2 && !atFirst) {
            delta = itemHeight - offset;
        } else if (offset < -itemHeight / 2 && !atLast) {
            delta = -itemHeight - offset;
        } else {
            delta = -offset;
        }
        lastScrollY = 0;
        // The Scroller runs from y 0 to delta, matching lastScrollY = 0.
        scroller.startScroll(0, 0, 0, delta, SNAP_DURATION);
        invalidate();
    }

    private void scrollRows(int rows) {
        scroller.forceFinished(true);
        flinging = false;
        lastScrollY = 0;
        // Moves whole rows, counting the offset already present. A tap two rows below centre with
        // height 100 gives delta -200: the items move up and the index rises by 2.
        scroller.startScroll(0, 0, 0, -rows * itemHeight - scrollingOffset, SNAP_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; the Scroller's absolute y is turned into a delta for scrollBy.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                scrollBy(delta);
            }
            // A finished fling still needs a snap. A finished snap or tap scroll should be at
            // offset 0, so any leftover from rounding is cleared.
            if (scroller.isFinished()) {
                if (flinging) {
                    snapToItem();
                } else {
                    scrollingOffset = 0;
                    invalidate();
                }
            } else {
                // Schedules another frame so computeScroll runs again.
                postInvalidate();
            }
        }
    }

    private class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // A touch freezes any running fling or snap where it is, and the finger continues from
            // that offset.
            scroller.forceFinished(true);
            flinging = false;
            if (getParent() != null) {
                // Keeps parent views, such as scroll containers, from taking over the vertical
                // drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the old y minus the new y, so it is negated: dragging down moves the
            // items down.
            scrollBy((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            flinging = true;
            lastScrollY = 0;
            // Limits fling travel to the full list height in either direction.
            int limit = getItemCount() * itemHeight;
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -limit, limit);
            invalidate();
            return true;
        }

        /**
         * A tap above or below the centre row brings the tapped item to the centre.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
            // Rounds the tap's distance from centre to whole rows, so a tap within half a row of
            // the centre does nothing.
            int rows = Math.round((e.getY() - centerY) / itemHeight);
            if (rows != 0) {
                scrollRows(rows);
            }
            return true;
        }
    }
}
