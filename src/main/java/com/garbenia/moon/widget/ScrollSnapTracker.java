package com.garbenia.moon.widget;

import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * Records a horizontal gesture as a start X, a last X and an anchor at the latest direction
 * reversal. From these and the fling velocity it picks a snap target. Any negative value means
 * "unset".
 */
class ScrollSnapTracker {
    public static final int SNAP_CURRENT = 1;
    public static final int SNAP_PREVIOUS = 2;
    public static final int SNAP_NEXT = 3;
    /**
     * Returned when the fling is too slow; the scroll view snaps back.
     */
    public static final int SNAP_BACK = 4;
    private static final float MOVE_THRESHOLD = 3.0f;
    final ScreenScrolledView view;
    private int pointerId;
    private float firstX;
    private float anchorX;
    private float lastX;
    private VelocityTracker tracker;

    ScrollSnapTracker(ScreenScrolledView v) {
        view = v;
        pointerId = -1;
        firstX = -1f;
        anchorX = -1f;
        lastX = -1f;
    }

    /**
     * Recycles the VelocityTracker. A later track or startTracking call obtains a new one.
     */
    public void release() {
        if (tracker != null) {
            tracker.recycle();
            tracker = null;
        }
        resetState();
    }

    public void track(MotionEvent ev) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(ev);

        float x = ev.getX();
        // Uses the tracked pointer's X when possible. If that pointer is gone, it falls back to
        // the primary pointer and stops following the id.
        if (pointerId != -1) {
            int pointerIndex = ev.findPointerIndex(pointerId);
            // In case the pointer has been removed.
            if (pointerIndex != -1) {
                x = ev.getX(pointerIndex);
            } else {
                pointerId = -1;
            }
        }
        if (firstX < 0) { // First event records the starting X
            firstX = x;
        } else if (lastX < 0) { // Second event records the last X
            lastX = x;
        } else {
            if (anchorX < 0) { // No anchor set yet
                // Example: firstX 100, lastX 120, x 110 is a reversal 10 px from the start, which
                // is past the 3 px threshold, so anchorX becomes 120.
                if ((lastX > firstX && x < lastX)
                        || (lastX < firstX && x > lastX)) {
                    // Touch direction changed, set anchor X
                    // When the horizontal distance is greater than threshold
                    if (Math.abs(x - firstX) > MOVE_THRESHOLD) {
                        anchorX = lastX;
                    }
                }
            } else if (anchorX != lastX) { // Anchor already set
                // A reversal beyond the existing anchor shifts the window: the old anchor becomes
                // the start, and the turning point becomes the new anchor.
                if ((lastX > anchorX && x < lastX)
                        || (lastX < anchorX && x > lastX)) {
                    // Touch direction changed over the anchor,
                    // update anchor coordination
                    if (Math.abs(x - anchorX) > MOVE_THRESHOLD) {
                        firstX = anchorX;
                        anchorX = lastX;
                    }
                }
            }
            lastX = x;
        }
    }

    private void resetState() {
        pointerId = -1;
        firstX = anchorX = lastX = -1;
    }

    /**
     * The argument is stored as the pointer id that findPointerIndex later looks up. Earlier
     * movement is cleared so the velocity covers only this gesture.
     */
    public void startTracking(int pointerId) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        } else {
            tracker.clear();
        }
        resetState();
        this.pointerId = pointerId;
    }

    /**
     * Call only after track or startTracking, otherwise tracker is null. The units are those of
     * computeCurrentVelocity, where 1000 gives pixels per second.
     */
    public float getVelocity(int units, int maxVelocity, int id) {
        tracker.computeCurrentVelocity(units, maxVelocity);
        return tracker.getXVelocity();
    }

    /**
     * Only a velocity above 300 counts as a fling. Anything at or below it, including every
     * negative value, returns SNAP_BACK. If lastX ends right of the anchor and scrollX is not past
     * the current screen's left edge, the result stays SNAP_CURRENT.
     */
    public int getSnapTarget(float velocity) {
        int snapScreen = SNAP_CURRENT;
        float flingThreshold = 300;
        if (velocity > flingThreshold) {
            if (anchorX < 0) {
                // No move-over in the moving, the result is
                // determined by the direction by lastX and firstX
                if (lastX > firstX) {
                    snapScreen = SNAP_CURRENT;
                } else {
                    snapScreen = SNAP_PREVIOUS;
                }
            } else if (lastX < anchorX) {
                // After the move-over, it is at the third quadrant relative
                // to the anchor.
                // Fling back to previous unless current location is
                // to left of destination.
                if (view.getScrollX() < view
                        .getCurrentScreen().getLeft()) {
                    snapScreen = SNAP_NEXT;
                } else {
                    snapScreen = SNAP_PREVIOUS;
                }
            } else if (lastX > anchorX) {
                // Fling to next only if current location is
                // to right of destination.
                if (view.getScrollX() > view
                        .getCurrentScreen().getLeft()) {
                    snapScreen = SNAP_NEXT;
                }
            } else {
                // No move after move-over, go to next screen
                snapScreen = SNAP_NEXT;
            }
        } else {
            snapScreen = SNAP_BACK;
        }
        return snapScreen;
    }
}
