/*
 * Classifies the device's screen size bucket and stores, for each bucket, the fractions of the
 * display that a floating window takes in each orientation; WindowUtils reads these fractions.
 */
package com.garbenia.moon.lock;

import android.content.Context;
import android.content.res.Configuration;

public enum ScreenSize {
	SMALL(1F, 1F, 1F, 1F),
	NORMAL(1F, 1F, 1F, 1F),
	LARGE(0.6F, 0.9F, 0.6F, 0.9F),
	XLARGE(0.6F, 0.9F, 0.5F, 0.7F),
	UNDEFINED(1F, 1F, 1F, 1F);

	public final float portraitHeight;
	public final float landscapeHeight;
	public final float landscapeWidth;
	public final float portraitWidth;

	public static ScreenSize fromName(String str) {
		// Throws IllegalArgumentException for an unknown name.
		return Enum.valueOf(ScreenSize.class, str);
	}

	public static ScreenSize[] copyValues() {
		// Each caller gets its own array and can change it without affecting others.
		return values().clone();
	}

	/**
	 * The arguments come in the order portrait height, landscape height, landscape width, portrait
	 * width, which is not the field order. So LARGE means 0.9 of the width and 0.6 of the height
	 * in portrait.
	 */
	ScreenSize(float portraitHeight, float landscapeHeight, float landscapeWidth, float portraitWidth) {
		this.portraitHeight = portraitHeight;
        this.landscapeHeight = landscapeHeight;
        this.landscapeWidth = landscapeWidth;
        this.portraitWidth = portraitWidth;
	}

	public static ScreenSize fromScreenLayout(Context context) {
		ScreenSize screenSize;

		// Anything else maps to UNDEFINED.
		switch ( context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK ) {
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				screenSize = SMALL;
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				screenSize = NORMAL;
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				screenSize = LARGE;
				break;
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
				screenSize = XLARGE;
				break;
			default:
				screenSize = UNDEFINED;
		}

		return screenSize;
	}
}
