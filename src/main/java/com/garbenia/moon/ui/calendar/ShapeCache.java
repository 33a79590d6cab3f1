/*
 * Holds the rounded-rectangle shapes that CalendarAdapter fills behind each day cell.
 */
package com.garbenia.moon.ui.calendar;

import android.content.Context;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

class ShapeCache {
    final CalendarAdapter adapter;
    private Shape cornerShapes[];
    private Context context;

    public ShapeCache(CalendarAdapter adapter, Context context) {
    	this.adapter = adapter;
        
        cornerShapes = new Shape[4];
        this.context = context;
        buildShapes();
    }

    /**
     * Builds four RoundRectShapes with a 2-pixel radius on all eight corner values; each gets its
     * own clone of the array, so refilling it on the next pass leaves earlier shapes as they were.
     */
    private void buildShapes() {
        int cornerSize = 2;
        float cornerValues[] = new float[8];
        for(int i=0; i<4; i++) {
            for(int j=0; j<8; j++)
            	cornerValues[j] = (float)cornerSize;

           Shape cornerShape = new RoundRectShape(cornerValues.clone(), null, null);
           cornerShapes[i] = cornerShape ;
        }
    }

    /**
     * Returns the first shape for every pair of flags; all four are built alike, so every cell
     * gets the same rounded rectangle.
     */
    public Shape getShape(boolean roundLeft, boolean roundRight) {
    	return cornerShapes[0];
    }
}
