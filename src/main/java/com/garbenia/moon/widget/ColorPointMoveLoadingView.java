/*
 * Draws three coloured dots that move sideways as a loading indicator. Each dot is a PointAnimator
 * with the same duration, distance, but they start a third of it apart. onDraw advances every dot
 * by speed and draws it at the offset it reports, shifted right by translateX. speedFactor becomes
 * an integer scale that multiplies the frame interval, step and speed, and translateX is derived
 * from radius, step and speed. Becoming VISIBLE starts a thread running LoadingAnimRunnable, while
 * any other visibility, or detaching from the window, clears the running flag.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.wellavio.daily.R;

/**
 * 三个彩色圆点移动的加载动画View
 */
public class ColorPointMoveLoadingView extends View {

    /**
     * Per-frame values before scaling by getScaleFactor; step and speed hold the scaled values.
     */
    private final float baseStep = 0.3f;
    private final int baseSpeed = 1;
    float step = 0.3f;
    private int speed = 1;

    /**
     * Set by start and cleared by stop; start launches a new thread only while it is false.
     */
    boolean running = false;

    /**
     * Frame interval, multiplied by the scale factor in applyAttributes; 20 with speedFactor 0.5
     * becomes 40.
     */
    int intervalTime = 20;

    private PointAnimator[] points;

    private float commonRadius;

    /**
     * Horizontal shift of the canvas before drawing, set by computeOffset; it also sets the
     * AT_MOST height and is added twice to the AT_MOST width.
     */
    private float translateX;

    /**
     * Shared duration of the three dots, in the same units as speed.
     */
    private int distance;

    private float speedFactor;

    SimpleCallback listener;

    public ColorPointMoveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonRadius = 10;
        translateX = 30;
        distance = 80;
        speedFactor = 1.0f;
        // Attribute values override the defaults set just above.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.circleIncorrectRes);
        applyAttributes(a);
        a.recycle();
    }

    public ColorPointMoveLoadingView(Context context) {
        super(context);
        commonRadius = 10;
        translateX = 30;
        distance = 80;
        speedFactor = 1.0f;
        applyAttributes(null);
    }

    public ColorPointMoveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonRadius = 10;
        translateX = 30;
        distance = 80;
        speedFactor = 1.0f;
        TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.circleIncorrectRes);
        applyAttributes(a);
        a.recycle();
    }

    private void applyAttributes(TypedArray attrs) {
        if (attrs != null) {
            commonRadius = attrs.getDimension(R.styleable.circleIncorrectRes_colorPointMoveLoadingViewRadius, commonRadius);
            intervalTime = attrs.getInteger(R.styleable.circleIncorrectRes_colorPointMoveLoadingViewIntervalTime, intervalTime);
            distance = attrs.getInteger(R.styleable.circleIncorrectRes_colorPointMoveLoadingViewDistance, distance);
            speedFactor = attrs.getFloat(R.styleable.circleIncorrectRes_colorPointMoveLoadingViewSpeed, speedFactor);
        }
        // getScaleFactor truncates 1 / speedFactor, so 1 gives 1, 0.5 gives 2 and 0.3 gives 3
        // (from 3.33); interval, step and speed all grow by that same factor.
        intervalTime *= getScaleFactor();
        step = baseStep * getScaleFactor();
        speed = baseSpeed * getScaleFactor();

        // Must come after the scaling above, since computeOffset uses the scaled step and speed.
        translateX = computeOffset(commonRadius);

        Paint paint1 = new Paint();
        paint1.setColor(getResources().getColor(R.color.win_loading_view_color1));
        paint1.setAntiAlias(true);
        Paint paint2 = new Paint();
        paint2.setColor(getResources().getColor(R.color.win_loading_view_color2));
        paint2.setAntiAlias(true);
        Paint paint3 = new Paint();
        paint3.setColor(getResources().getColor(R.color.win_loading_view_color3));
        paint3.setAntiAlias(true);
        points = new PointAnimator[3];
        // Phases of 0, a third and two thirds of distance; with distance 80 that is 0, 26 and 53
        // after integer division.
        points[0] = new PointAnimator(this, paint1, commonRadius, 255, distance, 0);
        points[1] = new PointAnimator(this, paint2, commonRadius, 255, distance, distance / 3);
        points[2] = new PointAnimator(this, paint3, commonRadius, 255, distance, distance * 2 / 3);
        // A view created visible starts animating at once.
        if (getVisibility() == VISIBLE) {
            start();
        }
    }

    private float computeOffset(float radius) {
        float offset = radius;
        int elapsed = 0;
        // Runs ceil(distance / speed) times. With radius 10, distance 80, speed 1 and step 0.3,
        // that is 80 steps and about 10 + 24 = 34. Factor 0.5 gives speed 2, step 0.6 and 40
        // steps, again about 34, so the scale factor cancels out.
        while (elapsed < distance) {
            elapsed += speed;
            offset += step;
        }
        return offset;
    }

    private int getScaleFactor() {
        return (int) (1 / speedFactor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(translateX, 0);

        // Each dot's elapsed becomes its nextFrame result plus speed, so every draw moves it on by
        // one scaled step.
        points[0].setElapsed(points[0].nextFrame() + speed);
        points[1].setElapsed(points[1].nextFrame() + speed);
        points[2].setElapsed(points[2].nextFrame() + speed);

        for (PointAnimator point : points) {
            // Dots are centred vertically on the measured height.
            canvas.drawCircle(point.computeOffset(), getMeasuredHeight() / 2, point.getRadius(), point.getPaint());
        }
    }

    public void setOnApplyTransformationListener(SimpleCallback listener) {
        this.listener = listener;
    }

    public void start() {
        if (!running) {
            running = true;
            new Thread(new LoadingAnimRunnable(this)).start();
        }
    }

    public void stop() {
        if (running) {
            // Clearing the flag is all stop does, and no thread is interrupted here.
            running = false;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public float getCommonRadius() {
        return commonRadius;
    }

    public void setCommonRadius(float commonRadius) {
        this.commonRadius = commonRadius;
        points[0].setRadius(commonRadius);
        points[1].setRadius(commonRadius);
        points[2].setRadius(commonRadius);
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
        // Restarts the three dots at the same third-apart phases as at construction.
        points[0].setDuration(distance);
        points[0].setElapsed(0);
        points[1].setDuration(distance);
        points[1].setElapsed(distance / 3);
        points[2].setDuration(distance);
        points[2].setElapsed(distance * 2 / 3);
    }

    /**
     * 0.0f - 1.0f
     */
    public void setSpeed(float speedFactor) {
        // Only the stored factor changes; step, speed and interval keep the values derived in
        // applyAttributes.
        if (speedFactor <= 1.0f && speedFactor > 0) {
            this.speedFactor = speedFactor;
        } else {
            throw new IllegalArgumentException("ColorPointMoveLoadingView speed must be (0.0f, 1.0f]");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size measured by super is replaced right after.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureHeight(int heightMeasureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int padding = 10;
        // AT_MOST ignores the offered size, so translateX 34 gives 44; UNSPECIFIED falls back to
        // 50.
        if (specMode == MeasureSpec.AT_MOST) {
            result = (int) translateX + padding;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = 50;
        }
        return result;
    }

    private int measureWidth(int widthMeasureSpec) {
        int result = 0;
        // 获取测量模式和 size
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        if (specMode == MeasureSpec.AT_MOST) {
            //需要计算；类型为int，如无法整除，直接舍去多余小数位
            int halfDistance = distance / 2;
            // With distance 80, half is 40 and sin(π/2) = 1, so the width is 40 + 2 × 34 = 108;
            // UNSPECIFIED falls back to 60.
            result = (int) (halfDistance * Math.sin(Math.PI * halfDistance / distance) + translateX * 2);
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = 60;
        }
        return result;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Going through the setVisibility override clears the running flag when the view leaves
        // the window.
        setVisibility(INVISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        // The start or stop happens before the visibility itself changes.
        if (visibility != VISIBLE) {
            stop();
        } else {
            start();
        }
        super.setVisibility(visibility);
    }
}
