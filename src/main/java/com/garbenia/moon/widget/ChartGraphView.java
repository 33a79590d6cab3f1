package com.garbenia.moon.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;

import com.jjoe64.graphview.GraphView;
import com.wellavio.daily.R;

public class ChartGraphView extends GraphView {

    Resources resources;

    private com.jjoe64.graphview.b.f series;

    public ChartGraphView(Context context) {
        super(context);
    }

    public ChartGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyAttributes(context, attrs);

    }

    /**
     * resources is assigned only here, and only when attrs is non-null. setData reads it, so it
     * needs this to have run first.
     */
    public void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        resources = context.getResources();

        c().d(0);
        c().c(Color.RED);
        c().e(false);
        c().a(40.0f);
        c().b(resources.getDimensionPixelOffset(R.dimen.chart_thickness));

        f().h(true);
        f().b(0.0);
        f().a(400.0);

        f().g(true);
        f().d(0.0);
        f().c(5.0);

        a(false, false);
        f().a(true);

        f().k();

        c().b();
    }

    public void setData() {

        // 随机生成正弦形状的示例数据
        final com.jjoe64.graphview.b.d[] numbers = new com.jjoe64.graphview.b.d[50];
        // There are 50 points at x = 0..49. Each y is sin(0.5x) * 20 times a random factor in [1,
        // 11), so |y| stays below 220.
        for (int i = 0; i < 50; i++) {
            numbers[i] = new com.jjoe64.graphview.b.d(i, Math.sin(i * 0.5) * 20.0 * (Math.random() * 10.0 + 1.0));
        }

        series = new com.jjoe64.graphview.b.f(numbers);
        series.c(resources.getColor(R.color.red));
        series.a(resources.getDimensionPixelOffset(R.dimen.stroke_width));
        series.c(true);
        series.b(resources.getDimension(R.dimen.point_size));
        series.f(true);
        series.d(Color.RED);
        series.c((float) resources.getDimensionPixelSize(R.dimen.circle_size));

        a(series);
    }


}
