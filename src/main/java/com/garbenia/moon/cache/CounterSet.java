/*
 * Holds integer counts, each looked up by an int key: the DbConstants keys for each kind of entry,
 * plus two reserved keys for a total and an "other" count. Every getter reads through getValue, so
 * a key that was never set reads as 0. No method here writes to values; it is protected, so code
 * in this package or a subclass fills it.
 */
package com.garbenia.moon.cache;

import android.util.SparseArray;

public class CounterSet {
	/**
	 * These reserved keys must not equal any DbConstants key read here, or two getters would
	 * return the same count.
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
		// A missing key returns the default 0, so a fresh set reports zero for every count.
		return values.get(key, 0);
	}
	
	public int getTotal() {
		return getValue(KEY_TOTAL);
	}

	public int getPeriodStartCount() {
		return getValue(DbConstants.PERIOD_START_KEY);
	}

	public int getPeriodEndCount() {
		return getValue(DbConstants.PERIOD_END_KEY);
	}

	public int getMoodCount() {
		return getValue(DbConstants.MOOD_KEY);
	}

	public int getSleepCount() {
		return getValue(DbConstants.SLEEP_KEY);
	}

	public int getEnergyCount() {
		return getValue(DbConstants.ENERGY_KEY);
	}

	public int getFlowLevelCount() {
		return getValue(DbConstants.FLOW_LEVEL_KEY);
	}

	public int getOther() {
		return getValue(KEY_OTHER);
	}

	public int getCondomCount() {
		return getValue(DbConstants.CONDOM_KEY);
	}

	public int getIntercourseCount() {
		return getValue(DbConstants.INTERCOURSE_KEY);
	}

	public int getSpottingCount() {
		return getValue(DbConstants.SPOTTING_KEY);
	}

	public int getPainCount() {
		return getValue(DbConstants.PAIN_KEY);
	}

	public int getAppetiteCount() {
		return getValue(DbConstants.APPETITE_KEY);
	}

	public int getWeightCount() {
		return getValue(DbConstants.WEIGHT_KEY);
	}

	public int getTemperatureCount() {
		return getValue(DbConstants.TEMPERATURE_KEY);
	}

	public int getNoteCount() {
		return getValue(DbConstants.NOTE_KEY);
	}
}
