/*
 * Serves a fixed array to a wheel view: each item's text is its toString(), and the current index
 * is whatever was passed in, or DEFAULT_INDEX (-1) when none was given.
 */
package com.garbenia.moon.ui.calendar;

import com.garbenia.moon.wheelview.WheelAdapter;

public class ArrayWheelAdapter implements WheelAdapter {

	private Object[] items;
	private int currentIndex = DEFAULT_INDEX;
	public final static int DEFAULT_INDEX = -1;

	public ArrayWheelAdapter(Object[] items, int currentIndex) {
		this.items = items;
		this.currentIndex = currentIndex;
	}

	public ArrayWheelAdapter(Object[] items) {
		this(items, DEFAULT_INDEX);
	}

	/**
	 * Any index outside 0..length-1 gives null rather than an exception, so a wheel can ask for
	 * slots past either end of the array.
	 */
	@Override
	public String getItemText(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getItemCount() {
		return items.length;
	}

	@Override
	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * No item has a label; every position gives null.
	 */
	@Override
	public String getLabel(int position) {
		return null;
	}

}
