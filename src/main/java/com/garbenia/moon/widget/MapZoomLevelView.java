/*
 * Turns the map scale given to setLevel into metres per pixel. On each draw it picks the bar
 * length from the width left inside the padding, then draws the bar with a tick at each end and a
 * label above it.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

/**
 * The map's scale bar: the longest round length (1, 2 or 5 times a power of ten metres) that fits
 * the view's width, drawn as a bar with its label ("500 m", "2 km").
 */
public class MapZoomLevelView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 0 means no scale is known, and onDraw then draws nothing.
     */
    private float metresPerPixel = 0;

    public MapZoomLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The map's scale: widthPx pixels span the given metres. An empty span hides the bar.
     */
    public void setLevel(int widthPx, float metres) {
        // Example: 1000 m over 250 px gives 4 m per pixel.
        metresPerPixel = (widthPx > 0 && metres > 0) ? metres / widthPx : 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float room = getWidth() - getPaddingLeft() - getPaddingRight();
        if (metresPerPixel <= 0 || room <= 0) {
            return;
        }
        double maxMetres = room * metresPerPixel;
        // Example: 200 px of room at 3.7 m per pixel allows 740 m. power is 100 and 500 fits, so
        // the bar reads 500 m and is about 135 px long.
        double power = Math.pow(10, Math.floor(Math.log10(maxMetres)));
        double metres = power;
        if (5 * power <= maxMetres) {
            metres = 5 * power;
        } else if (2 * power <= maxMetres) {
            metres = 2 * power;
        }
        float length = (float) (metres / metresPerPixel);
        DecimalFormat format = new DecimalFormat("0.#");
        // From 1000 m up the length is always a whole number of kilometres, so only lengths under
        // a metre, such as 0.5 m, use the decimal place.
        String label = metres >= 1000 ? format.format(metres / 1000) + " km" : format.format(metres) + " m";
        float left = getPaddingLeft();
        float bottom = getHeight() - getPaddingBottom();
        float thickness = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, bottom - thickness, left + length, bottom, paint);
        // The end ticks are three bar thicknesses tall, and the label's baseline sits one
        // thickness above them.
        canvas.drawRect(left, bottom - 3 * thickness, left + thickness, bottom, paint);
        canvas.drawRect(left + length - thickness, bottom - 3 * thickness, left + length, bottom, paint);
        canvas.drawText(label, left, bottom - 4 * thickness, paint);
    }
}
