/*
 * Draws a progress ring over an ImageView's content: an arc that starts at the top and sweeps
 * clockwise by a percentage, in a stroke width and color read from XML attributes. setProgress
 * stores the value and requests a redraw, and onDraw rebuilds the paint settings and the bounds on
 * every pass.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.wellavio.daily.R;
import com.wellavio.daily.StyleableAttrs;

public class RingProgressBar extends ImageView {
    /**
     * Percentage out of 100; the default of 50 shows a half ring until setProgress is called.
     */
    private int progress = 50;
    private Paint paint = new Paint();
    private int strokeWidth;
    private int color;

    /**
     * Both constructors require an AttributeSet; there is no constructor that takes only a
     * Context.
     */
    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.RingProgressBar);
        // The stroke width and the color both default to 0 when unset.
        strokeWidth = (int) a.getDimension(R.styleable.RingProgressBar_ringStrokeWidth, 0);
        color = a.getColor(R.styleable.RingProgressBar_ringColor, 0);
        a.recycle();
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.RingProgressBar);
        strokeWidth = (int) a.getDimension(R.styleable.RingProgressBar_ringStrokeWidth, 0);
        color = a.getColor(R.styleable.RingProgressBar_ringColor, 0);
        a.recycle();
    }

    /**
     * The value is not clamped: 150 gives a 540° sweep, which drawArc draws as a full circle, and
     * a negative value sweeps counterclockwise.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The center and the radius both come from the width alone, so the whole ring is visible
        // only when the view is at least as tall as it is wide.
        float centre = getWidth() / 2.0F;
        // Half the stroke is subtracted so the stroke stays inside the bounds; integer division
        // drops the fraction, so a stroke of 5 gives an inset of 2.
        float radius = centre - strokeWidth / 2; // 半径
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true); // 消除锯齿
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限
        // The sweep uses integer math, so progress 33 gives 33 * 360 / 100 = 118 degrees, and a
        // start of -90 places the beginning at twelve o'clock.
        canvas.drawArc(oval, -90, progress * 360 / 100, false, paint); // 根据进度画圆弧
    }
}
