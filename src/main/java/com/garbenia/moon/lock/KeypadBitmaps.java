/*
 * getBitmap picks the bitmap for a state, and recycle frees every bitmap after running the
 * onRecycle hook. The colour and flag fields are plain public settings: this class only returns
 * pathColor and errorColor through their getters and never reads the flags or pivots itself.
 */
package com.garbenia.moon.lock;

import android.graphics.Bitmap;
import android.graphics.PorterDuffColorFilter;

/**
 * Bitmaps for each CellState plus the colours of the pattern path and of a wrong path.
 * getColorFilter and isFramed return defaults that subclasses may override.
 */
public class KeypadBitmaps {
	/**
	 * These fields are public and can be reassigned. recycle nulls each bitmap it frees, so
	 * callers must check for null after recycling.
	 */
	public Bitmap circleDefault;
	public Bitmap circlePressed;
	public Bitmap circleIncorrect;
	public Bitmap btnDefault;
	public Bitmap btnPressed;
	public Bitmap btnIncorrect;
	public Bitmap btnPressedRight;
	public Bitmap btnPressedLeft;
	public Bitmap btnPressedFrame2;
	public Bitmap btnPressedRightFrame2;
	public Bitmap btnPressedLeftFrame2;
	public int pathColor;
	public int errorColor;
	public boolean pressedInverted = false;
	public boolean incorrectInverted = false;
	public float pivotX = 0.5f;
	public float pivotY = 0.5f;

	/**
	 * Each listed state returns its own field, so an unset field yields null. Any state without a
	 * case falls back to circleDefault.
	 */
	public Bitmap getBitmap(CellState cellState) {
		Bitmap bitmap;

		switch (cellState) {
			case CircleDefault:
				bitmap = this.circleDefault;
				break;
			case CircleIncorrect:
				bitmap = this.circleIncorrect;
				break;
			case CirclePressed:
				bitmap = this.circlePressed;
				break;
			case BtnDefault:
				bitmap = this.btnDefault;
				break;
			case BtnIncorrect:
				bitmap = this.btnIncorrect;
				break;
			case BtnPressed:
				bitmap = this.btnPressed;
				break;
			case BtnPressedFrame2:
				bitmap = this.btnPressedFrame2;
				break;
			case BtnPressedLeft:
				bitmap = this.btnPressedLeft;
				break;
			case BtnPressedLeftFrame2:
				bitmap = this.btnPressedLeftFrame2;
				break;
			case BtnPressedRight:
				bitmap = this.btnPressedRight;
				break;
			case BtnPressedRightFrame2:
				bitmap = this.btnPressedRightFrame2;
				break;
			default:
				bitmap = this.circleDefault;
				break;
		}

		return bitmap;
	}

	public PorterDuffColorFilter getColorFilter(CellState cellState) {
		return null;
	}

	public boolean isFramed(CellState cellState) {
		return false;
	}

	public int getPathColor() {
		return this.pathColor;
	}

	public int getErrorColor() {
		return this.errorColor;
	}

	/**
	 * Runs first in recycle, while the bitmaps are still valid.
	 */
	public void onRecycle() {}

	/**
	 * A bitmap is recycled only if it is present and not yet recycled, and its field is then set
	 * to null, so a second call leaves those fields alone. A bitmap that was already recycled
	 * elsewhere keeps its field. Example: if btnPressed was recycled earlier, this call skips it
	 * and leaves the reference in place.
	 */
	public void recycle() {
		this.onRecycle();

		if (this.circleDefault != null && !this.circleDefault.isRecycled()) {
			this.circleDefault.recycle();
			this.circleDefault = null;
		}

		if (this.circlePressed != null && !this.circlePressed.isRecycled()) {
			this.circlePressed.recycle();
			this.circlePressed = null;
		}

		if (this.circleIncorrect != null && !this.circleIncorrect.isRecycled()) {
			this.circleIncorrect.recycle();
			this.circleIncorrect = null;
		}

		if (this.btnDefault != null && !this.btnDefault.isRecycled()) {
			this.btnDefault.recycle();
			this.btnDefault = null;
		}

		if (this.btnPressed != null && !this.btnPressed.isRecycled()) {
			this.btnPressed.recycle();
			this.btnPressed = null;
		}

		if (this.btnIncorrect != null && !this.btnIncorrect.isRecycled()) {
			this.btnIncorrect.recycle();
			this.btnIncorrect = null;
		}

		if (this.btnPressedFrame2 != null && !this.btnPressedFrame2.isRecycled()) {
			this.btnPressedFrame2.recycle();
			this.btnPressedFrame2 = null;
		}

		if (this.btnPressedLeft != null && !this.btnPressedLeft.isRecycled()) {
			this.btnPressedLeft.recycle();
			this.btnPressedLeft = null;
		}

		if (this.btnPressedLeftFrame2 != null && !this.btnPressedLeftFrame2.isRecycled()) {
			this.btnPressedLeftFrame2.recycle();
			this.btnPressedLeftFrame2 = null;
		}

		if (this.btnPressedRight != null && !this.btnPressedRight.isRecycled()) {
			this.btnPressedRight.recycle();
			this.btnPressedRight = null;
		}

		if (this.btnPressedRightFrame2 != null && !this.btnPressedRightFrame2.isRecycled()) {
			this.btnPressedRightFrame2.recycle();
			this.btnPressedRightFrame2 = null;
		}
	}
}
