/*
 * RelativeLayout that paints a translucent background over its whole area, leaving a circular hole
 * of 100 dp radius by default at its centre, moved by offsetX and offsetY. The hole comes from a
 * RoundRectShape with a square inner rectangle of side twice the radius and inner corner radii
 * equal to the radius.
 */
package com.garbenia.moon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.keniu.security.util.DimensionUtils;

/**
 * 最中心的挖空View
 * <p>
 * 圆 的 半 径 为100dp
 */
public class ClipCircleBgView extends RelativeLayout {
    private float circleRadius;
    private int bgColor;
    private float offsetY;
    private float offsetX;

    public ClipCircleBgView(Context context) {
        super(context);
        // Default hole radius of 100 dp on a translucent black background.
        circleRadius = DimensionUtils.dpToPx(100.0f);
        bgColor = Color.parseColor("#99000000");
        offsetY = 0;
        offsetX = 0;
        init();
    }

    public ClipCircleBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circleRadius = DimensionUtils.dpToPx(100.0f);
        bgColor = Color.parseColor("#99000000");
        offsetY = 0;
        offsetX = 0;
        init();
    }

    private void init() {
        // Layouts skip onDraw by default, and this turns it back on.
        setWillNotDraw(false);
    }

    /**
     * The radius is in pixels and is used from the next draw.
     */
    public void setCircleRadius(int radius) {
        circleRadius = radius;

    }

    public void setOffsetY(float offset_y) {
        offsetY = offset_y;
    }

    public void setOffsetX(float offset_x) {
        offsetX = offset_x;
    }


    /**
     * 用带圆角内边距的RoundRectShape绘制半透明背景，中间留出圆形空洞
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float leftXPoint, rightXPoint, topYPoint, bottomYPoint;
        float radius = circleRadius;


        float width = getWidth();
        float height = getHeight();

        // RoundRectShape reads this RectF as insets from each edge, not as coordinates. With width
        // 400, radius 100 and offsetX 20, the left inset is 80 and the right 120, so the hole
        // spans x 80 to 280 with its centre at 180, offsetX left of the middle. offsetY moves the
        // hole up in the same way.
        leftXPoint = width / 2 - radius - offsetX;
        rightXPoint = width / 2 - radius + offsetX;
        topYPoint = height / 2 - radius - offsetY;
        bottomYPoint = height / 2 - radius + offsetY;

        // There is no outer rounding, and inner corners of the full radius turn the square hole
        // into a circle.
        RoundRectShape shape = new RoundRectShape(new float[]{0, 0, 0, 0, 0,
                0, 0, 0},
                new RectF(leftXPoint, topYPoint, rightXPoint, bottomYPoint), new float[]{radius, radius, radius, radius, radius,
                radius, radius, radius});

        ShapeDrawable drawable = new ShapeDrawable(shape);

        Paint paint = drawable.getPaint();

        paint.setColor(bgColor);

        drawable.setBounds(0, 0, getWidth(), getHeight());

        drawable.draw(canvas);

    }
}
