/*
 * A LinearLayout subclass with no behaviour of its own: each of its three constructors hands its
 * arguments straight to the matching LinearLayout constructor, and reset has an empty body.
 */
package com.garbenia.moon.ui.calendar.ChartCard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyPeriodCard extends LinearLayout {

    public MyPeriodCard(Context context) {
        super(context);
    }

    public MyPeriodCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPeriodCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void reset() {
    }

}
