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

	public int getKey20001() {
		return getValue(20001);
	}

	public int getKey20002() {
		return getValue(20002);
	}

	public int getKey20007() {
		return getValue(20007);
	}

	public int getKey20008() {
		return getValue(20008);
	}

	public int getKey20009() {
		return getValue(20009);
	}

	public int getKey20003() {
		return getValue(20003);
	}

	public int getOther() {
		return getValue(KEY_OTHER);
	}

	public int getKey20014() {
		return getValue(20014);
	}

	public int getKey20013() {
		return getValue(20013);
	}

	public int getKey20011() {
		return getValue(20011);
	}

	public int getKey20012() {
		return getValue(20012);
	}

	public int getKey20010() {
		return getValue(20010);
	}

	public int getKey20004() {
		return getValue(20004);
	}

	public int getKey20005() {
		return getValue(20005);
	}

	public int getKey20006() {
		return getValue(20006);
	}
}
