/*
 * Click handler that opens the fragment's tips for any clicked view, then sends a store-click
 * report.
 */
package com.garbenia.moon.ui;

import android.view.View;

import com.cm.kinfoc.InfocReporter;

class StoreClickListener implements View.OnClickListener {
	final TodayFragment fragment;
	StoreClickListener(TodayFragment frag) {
		this.fragment = frag;
	}
	
	@Override
	public void onClick(View arg0) {
		fragment.openTips();
		new InfocReporter("bmagic_tore_cl").report();
	}
}
