/*
 * An ImageView that switches between two colour filters as its pressed state changes.
 * setCustomColorFilter stores a pressed and a normal filter and applies the one that matches the
 * current state at once. After that, setPressed swaps them on every state change. resetColorFilter
 * forgets both filters and clears the view's filter, which turns the swapping off again.
 */
package com.garbenia.moon.lock;

import android.content.Context;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AppLockColorFilterImageView extends ImageView {
    private PorterDuffColorFilter pressedFilter = null;
    private PorterDuffColorFilter normalFilter = null;


    public AppLockColorFilterImageView(Context context) {
        super(context);
    }

    public AppLockColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppLockColorFilterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCustomColorFilter(PorterDuffColorFilter pressedFilter, PorterDuffColorFilter normalFilter) {
        this.pressedFilter = pressedFilter;
        this.normalFilter = normalFilter;
        // The filter is applied here as well, because setPressed only reacts to the next state
        // change; without this, a new pair would not show until the key was touched.
        if ( isPressed() ) {
            setColorFilter(pressedFilter);
        }
        else {
            setColorFilter(normalFilter);
        }
    }

    public void resetColorFilter() {
        this.pressedFilter = null;
        this.normalFilter = null;
        this.clearColorFilter();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // With neither filter stored, the view keeps whatever filter it already has instead of
        // setting a null one.
        if ( this.normalFilter == null && this.pressedFilter == null ) {
            return;
        }
        if ( pressed ) {
            this.setColorFilter(this.pressedFilter);
        }
        else {
            this.setColorFilter(this.normalFilter);
        }
    }
}
