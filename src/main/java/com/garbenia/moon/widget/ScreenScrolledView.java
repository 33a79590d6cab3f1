/*
 * Lays each child out as one full-size screen, side by side, and scrolls between them. Touches are
 * intercepted once a horizontal drag passes the touch slop, and moves then scroll the content with
 * the finger. On release, ScrollSnapTracker gives a snap result that screenFor turns into a screen
 * index. snapTo clamps that index, tells ScrollInterpolator how many screens are crossed and
 * starts the Scroller, whose offsets computeScroll applies frame by frame. currentScreen is shared
 * by all of these steps and changes only in snapTo.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Row of full-size screens scrolled sideways. A drag moves the screens with the finger; on release
 * ScrollSnapTracker picks the screen to settle on, and the settle overshoots by overshootTension
 * spread over the screens crossed.
 */
public class ScreenScrolledView extends ViewGroup {

    private static final int SNAP_DURATION = 400;

    float overshootTension = 1.3f;

    /**
     * Index of the screen the view rests on or is settling towards; snapTo sets it as soon as the
     * settle starts.
     */
    private int currentScreen;
    private final Scroller scroller;
    private final ScrollInterpolator interpolator;
    private final ScrollSnapTracker tracker;
    private final int touchSlop;
    private final int maxVelocity;
    private float downX;
    private float lastX;
    private int activePointer = -1;
    /**
     * Once true, onInterceptTouchEvent keeps returning true and the children get no more of the
     * gesture.
     */
    private boolean dragging;

    public ScreenScrolledView(Context context) {
        this(context, null);
    }

    public ScreenScrolledView(Context context, AttributeSet attrs) {
        super(context, attrs);
        interpolator = new ScrollInterpolator(this);
        scroller = new Scroller(context, interpolator);
        tracker = new ScrollSnapTracker(this);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        maxVelocity = config.getScaledMaximumFlingVelocity();
    }

    /**
     * The screen the view rests on, or null when it has no screens.
     */
    public View getCurrentScreen() {
        return getChildAt(currentScreen);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Example: at 1080 px wide, child 2 spans 2160 to 3240 px of the scrolling content.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Re-aligns only when no settle is running, so a layout pass during the animation does not
        // cut the snap short.
        if (changed && scroller.isFinished()) {
            scrollTo(currentScreen * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                tracker.track(ev);
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                tracker.track(ev);
                int index = ev.findPointerIndex(activePointer);
                float x = index >= 0 ? ev.getX(index) : ev.getX();
                int max = Math.max(0, (getChildCount() - 1) * getWidth());
                // Clamped to 0 through (children - 1) * width, so with three 1080 px screens the
                // scroll stays within 0 to 2160.
                int target = Math.max(0, Math.min(max, getScrollX() + (int) (lastX - x)));
                scrollTo(target, 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                tracker.track(ev);
                // Units of 1000 give pixels per second, capped at maxVelocity. Only the speed goes
                // to the tracker, not the direction.
                float velocity = Math.abs(tracker.getVelocity(1000, maxVelocity, activePointer));
                snapTo(screenFor(tracker.getSnapTarget(velocity)));
                tracker.release();
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // Math.max(1, width) avoids dividing by zero before the first layout.
                snapTo(Math.round((float) getScrollX() / Math.max(1, getWidth())));
                tracker.release();
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void startGesture(MotionEvent ev) {
        // Stops any settle where it is, so the drag starts from the visible position.
        scroller.forceFinished(true);
        downX = lastX = ev.getX();
        activePointer = ev.getPointerId(0);
        tracker.startTracking(activePointer);
        tracker.track(ev);
    }

    /**
     * Screen for a snap result, seen from the screen the gesture began on: PREVIOUS settles one
     * screen further on, CURRENT one screen back, NEXT returns to the starting screen, and BACK
     * settles on the screen nearest the scroll position.
     */
    private int screenFor(int snap) {
        switch (snap) {
            case ScrollSnapTracker.SNAP_PREVIOUS:
                return currentScreen + 1;
            case ScrollSnapTracker.SNAP_CURRENT:
                return currentScreen - 1;
            case ScrollSnapTracker.SNAP_NEXT:
                return currentScreen;
            default:
                return Math.round((float) getScrollX() / Math.max(1, getWidth()));
        }
    }

    private void snapTo(int screen) {
        // Example: with four screens, -1 becomes 0 and 5 becomes 3.
        int target = Math.max(0, Math.min(screen, getChildCount() - 1));
        // Must come before currentScreen changes, because the number of screens crossed is counted
        // from the old screen.
        interpolator.setFactor(Math.abs(target - currentScreen), getChildCount());
        currentScreen = target;
        // Measured from the present scroll position, so the settle carries on from where the
        // finger left the content.
        int dx = target * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0, SNAP_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        } else {
            // This branch runs on every draw with no scroll in progress, including after a settle
            // has ended.
            interpolator.reset();
        }
    }
}
