package com.garbenia.moon.cache;

import android.util.SparseArray;

/**
 * Integer counters looked up by key. A key that was never stored reads as 0, so every getter
 * returns 0 until a value is set.
 */
public class CounterSet {
	/**
	 * Negative keys keep the total and "other" slots apart from the positive numbered keys.
	 */
	protected static final int KEY_TOTAL = -1;
	protected static final int KEY_OTHER = -2;

	final DataManager source;
	protected SparseArray<Integer> values;

	public CounterSet(DataManager source) {
		this.source = source;
		this.values = new SparseArray<Integer>();
	}
	
	private int getValue(int key) {
		return values.get(key, 0);
	}
	
	public int getTotal() {
		return getValue(KEY_TOTAL);
	}

	public int getPeriodStartCount() {
		return getValue(20001);
	}

	public int getPeriodEndCount() {
		return getValue(20002);
	}

	public int getMoodCount() {
		return getValue(20007);
	}

	public int getSleepCount() {
		return getValue(20008);
	}

	public int getEnergyCount() {
		return getValue(20009);
	}

	public int getFlowLevelCount() {
		return getValue(20003);
	}

	public int getOther() {
		return getValue(KEY_OTHER);
	}

	public int getCondomCount() {
		return getValue(20014);
	}

	public int getIntercourseCount() {
		return getValue(20013);
	}

	public int getSpottingCount() {
		return getValue(20011);
	}

	public int getPainCount() {
		return getValue(20012);
	}

	public int getAppetiteCount() {
		return getValue(20010);
	}

	public int getWeightCount() {
		return getValue(20004);
	}

	public int getTemperatureCount() {
		return getValue(20005);
	}

	public int getNoteCount() {
		return getValue(20006);
	}
}
