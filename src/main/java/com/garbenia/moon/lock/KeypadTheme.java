/*
 * Holds the drawables, colours and flags that AppLockKeypadController reads when styling keys. The
 * hook methods return neutral defaults, such as null or 0, for subclasses to replace.
 * releaseDrawables runs onRelease first, then detaches each drawable from its callback.
 */
package com.garbenia.moon.lock;

import android.content.res.ColorStateList;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public class KeypadTheme {
	public Drawable actionDrawable;
	/**
	 * Either one entry shared by all keys, or one entry per digit, indexed by the digit value.
	 */
	public Drawable[] digitDrawables;
	public Drawable[] digitBackgrounds;
	public Drawable pressedDrawable;
	public Drawable errorDrawable;
	public Drawable frameDrawable;
	public int textColor;
	public boolean digitVisible = true;
	public boolean blankDigits = false;
	public boolean animated;

	public PorterDuffColorFilter createColorFilter(int color) {
		return null;
	}
	public void onRelease() {}

	public int getTextColor() {
		return this.textColor;
	}

	public ColorStateList getTextColorStates() {
		return null;
	}

	public int getBackgroundColor() {
		return 0;
	}

	public int getFrameColor() {
		return 0;
	}

	public void releaseDrawables() {
		this.onRelease();
		
		this.clearCallbacks(this.actionDrawable);
		this.clearCallbacks(this.pressedDrawable);
		this.clearCallbacks(this.errorDrawable);
		this.clearCallbacks(this.frameDrawable);
		this.clearCallbacks(this.digitDrawables);
		this.clearCallbacks(this.digitBackgrounds);
	}
	
	/**
	 * A null array skips the loop. A single null drawable arrives as a one-element array, and the
	 * inner check skips it.
	 */
	private void clearCallbacks(Drawable ...drawables) {
		if ( drawables != null) {
			for ( Drawable d : drawables ) {
				if ( d != null ) {
					d.setCallback(null);
				}
			}
		}
	}
}
