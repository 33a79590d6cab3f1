package com.garbenia.moon.ui;

import com.garbenia.moon.widget.ObservableScrollView;
import com.garbenia.moon.widget.OnScrollChangedListener;

class ScrollStateListener implements OnScrollChangedListener {
	final TodayFragment fragment;
	ScrollStateListener(TodayFragment frag) {
		this.fragment = frag;
	}
	
	@Override
	public void onScrolled(ObservableScrollView view, int left, int top, int oldLeft, int oldTop) {
		// Any scroll sets scrolled. scrolledToEnd is set only once top reaches a positive
		// threshold, and it is never cleared here.
		fragment.scrolled = true;
		int threshold = fragment.scrollView.getScrollThreshold();
		if(threshold <= 0)
			return;
		
		if(top >= threshold) {
			fragment.scrolledToEnd = true;
		}
	}
}
