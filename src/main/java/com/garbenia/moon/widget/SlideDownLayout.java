/*
 * Records where and when each touch goes down. It takes the gesture from its children once the
 * gesture becomes a mostly downward drag past the touch slop. On release it calls the listener if
 * the downward travel reached 48dp, or if its average speed reached the system minimum fling
 * velocity.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * FrameLayout that tells its listener when it is swiped downwards, far enough or fast enough.
 */
public class SlideDownLayout extends FrameLayout {

    private ViewClickCallback slideDownListener;
    private float downX;
    private float downY;
    private long downTime;
    private boolean dragging;
    private int touchSlop;
    /**
     * 48dp in pixels, for example 144 px on a screen with a density of 3.
     */
    private float slideDistance;
    private float flingVelocity;

    public SlideDownLayout(Context context) {
        super(context);
        init(context);
    }

    public SlideDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideDownLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        flingVelocity = config.getScaledMinimumFlingVelocity();
        slideDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
    }

    public void setOnSlideDownListener(ViewClickCallback listener) {
        slideDownListener = listener;
    }

    /**
     * Takes the gesture from the children once it is clearly a downward drag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Downward only: dy must pass the slop and also exceed the sideways travel, so
                // horizontal swipes stay with the children.
                if (dy > touchSlop && dy > Math.abs(ev.getX() - downX)) {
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
                // Returning true keeps the rest of the gesture coming here when no child took the
                // down event.
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                float dx = Math.abs(ev.getX() - downX);
                // At least 1 ms, so a gesture that takes no time cannot cause a division by zero.
                long time = Math.max(1, ev.getEventTime() - downTime);
                // Average speed in pixels per second since the down event; for example, 60 px in
                // 200 ms gives 300 px/s.
                float velocity = dy * 1000f / time;
                // Checked again from the down point, because the gesture can reach this method
                // without ever having been intercepted.
                boolean downwards = dy > touchSlop && dy > dx;
                dragging = false;
                // Once the direction holds, either condition is enough, so a short quick flick can
                // pass on speed alone.
                if (downwards && (dy >= slideDistance || velocity >= flingVelocity)
                        && slideDownListener != null) {
                    slideDownListener.onViewClick(this);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        downTime = ev.getEventTime();
        dragging = false;
    }
}
