/*
 * Grid view that, after drawing its children, lets its CalendarAdapter update the selected date.
 */
package com.garbenia.moon.ui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridView;

public class CalendarGridView extends GridView {
	public CalendarGridView(Context context) {
		super(context);
	}

	public CalendarGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CalendarGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The cast expects a CalendarAdapter; a null adapter is skipped.
		CalendarAdapter adapter = (CalendarAdapter) getAdapter();
		if (adapter != null)
			adapter.drawSelection(canvas);
	}
}
