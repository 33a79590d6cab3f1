/*
 * Stacks a matrix-scaled ImageView under a ClipCircleBgView overlay and handles every touch
 * itself. One finger pans and two fingers pinch, and both edit one shared Matrix. fitImage
 * rebuilds that matrix whenever the bitmap or the view size changes. Each pan or zoom step ends in
 * keepHoleCovered, which pushes the picture back over the hole and hands the matrix to the image
 * view. clip draws the image view off screen and cuts out the square around the hole.
 */
package com.garbenia.moon.widget.zoomview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garbenia.moon.widget.ClipCircleBgView;

/**
 * Picture that can be moved and pinch-zoomed under a dark overlay with a round hole of radius
 * 100dp in the middle. The picture always covers the hole, and clip returns the square around it.
 */
public class ClipImageLayout extends RelativeLayout {

    private static final float MAX_SCALE = 4f;

    private final ImageView imageView;
    private final ClipCircleBgView overlay;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Hole radius in pixels: 100dp at the screen density. The overlay, fitImage, keepHoleCovered
     * and clip all use it.
     */
    private final int radius;
    private Bitmap bitmap;
    /**
     * Smallest allowed scale, at which the picture's shorter side just spans the hole's diameter;
     * pinching can go up to four times this.
     */
    private float minScale = 1f;
    private float lastX;
    private float lastY;
    /**
     * -1 while no finger is down.
     */
    private int activePointer = -1;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                getResources().getDisplayMetrics());
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        overlay = new ClipCircleBgView(context);
        overlay.setCircleRadius(radius);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(overlay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float factor = detector.getScaleFactor();
                // Example: at scale 2.5 with minScale 0.67 and a factor of 1.2, the target of 3.0
                // is capped at 2.68, so the factor actually applied becomes about 1.07.
                float target = Math.max(minScale, Math.min(current * factor, minScale * MAX_SCALE));
                factor = target / current;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepHoleCovered();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Scales the picture so its shorter side fills the hole, and centres it on the hole.
     */
    private void fitImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float side = 2f * radius;
        // Example: a 200 px radius and an 800 x 600 bitmap give max(0.5, 0.67) = 0.67, so the 600
        // px side scales to the 400 px hole.
        minScale = Math.max(side / bitmap.getWidth(), side / bitmap.getHeight());
        // Scale at which the whole picture fits in the view; the larger of this and minScale is
        // used.
        float fit = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float scale = Math.max(minScale, fit);
        matrix.reset();
        matrix.postScale(scale, scale);
        // Centres the scaled picture in the view, which is also where the hole is.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                (getHeight() - bitmap.getHeight() * scale) / 2f);
        imageView.setImageMatrix(matrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The matrix is only ever scaled equally on both axes, so the x scale stands for both.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the picture back so that no part of the hole is left uncovered.
     */
    private void keepHoleCovered() {
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        float left = getWidth() / 2f - radius;
        float top = getHeight() / 2f - radius;
        float right = left + 2 * radius;
        float bottom = top + 2 * radius;
        float dx = 0;
        float dy = 0;
        // Example: a hole left edge at 340 and a picture left edge at 360 give dx = -20. Because
        // the scale never drops below minScale, the picture is never narrower or shorter than the
        // hole, so at most one side per axis needs a shift.
        if (rect.left > left) {
            dx = left - rect.left;
        } else if (rect.right < right) {
            dx = right - rect.right;
        }
        if (rect.top > top) {
            dy = top - rect.top;
        } else if (rect.bottom < bottom) {
            dy = bottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every event means the image view and the overlay never receive touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return true;
        }
        // The detector sees each event first, so isInProgress below already reflects this event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointer = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger takes over the drag.
                int upIndex = event.getActionIndex();
                if (event.getPointerId(upIndex) == activePointer) {
                    // Picks the other of the first two pointers as the new drag pointer.
                    int newIndex = upIndex == 0 ? 1 : 0;
                    activePointer = event.getPointerId(newIndex);
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(activePointer);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                // Panning pauses during a pinch, but lastX and lastY still follow the finger, so
                // the pan resumes without a jump.
                if (!scaleDetector.isInProgress()) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepHoleCovered();
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointer = -1;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The part of the picture inside the square around the hole, as shown on screen.
     */
    public Bitmap clip() {
        // Draws only the image view, not the overlay, so the result carries no darkening.
        Bitmap screen = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(screen));
        // The side shrinks to the view's shorter edge when the hole's square does not fit; for
        // example, a 300 px tall view with a 400 px square gives 300.
        int side = Math.min(2 * radius, Math.min(getWidth(), getHeight()));
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        Bitmap clipped = Bitmap.createBitmap(screen, left, top, side, side);
        // The full-screen copy is recycled only when the crop is a separate bitmap.
        if (clipped != screen) {
            screen.recycle();
        }
        return clipped;
    }
}
