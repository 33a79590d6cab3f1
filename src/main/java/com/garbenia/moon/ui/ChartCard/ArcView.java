/*
 * Draws a full background ring in one colour with an arc in a second colour on top. setPercent
 * stores a clamped fraction and invalidates the view. onDraw resizes the ring to the padded view
 * bounds on every pass.
 */
package com.garbenia.moon.ui.ChartCard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garbenia.moon.R;

/**
 * A ring whose arc, drawn clockwise from the top, covers the given share of the cycle.
 */
public class ArcView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent = 0f;

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.chart_arc_width));
    }

    /**
     * percent runs from 0 to 1; values outside are clamped.
     */
    public void setPercent(float percent) {
        // For example, 1.3 is stored as 1 (a full ring) and -0.2 as 0 (no arc).
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by half the stroke width. The stroke is centred on the oval's edge, so this keeps
        // it inside the padding instead of being clipped.
        float inset = paint.getStrokeWidth() / 2f;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        paint.setColor(getResources().getColor(R.color.chart_minor_color));
        canvas.drawArc(oval, 0f, 360f, false, paint);
        paint.setColor(getResources().getColor(R.color.duration_bar_color));
        // -90 degrees is 12 o'clock. A percent of 0.25 sweeps 90 degrees, ending at 3 o'clock,
        // over the full background ring.
        canvas.drawArc(oval, -90f, 360f * percent, false, paint);
    }
}
