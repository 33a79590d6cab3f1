/*
 * When the view's tag is a wizard item whose action type equals WizardConfig.configVersion, opens
 * its "url" action parameter in the web activity and reports the item's content id.
 */
package com.garbenia.moon.ui;

import android.view.View;

import com.cm.kinfoc.InfocReporter;
import com.cm.wizard.WizardConfig;
import com.cm.wizard.WizardItem;
import com.cm.wizard.WizardWebActivity;

class WizardClickListener implements View.OnClickListener {
	final TodayFragment fragment;
	WizardClickListener(TodayFragment frag) {
		this.fragment = frag;
	}
	@Override
	public void onClick(View v) { 
		// The tag is cast without a check, so every view wired to this listener needs a WizardItem
		// tag.
		WizardItem item = (WizardItem)v.getTag();
		if(item.getActionType() == WizardConfig.configVersion) {
			WizardWebActivity.start(fragment.getActivity(), (String)item.getActionParam().get("url"));
			new InfocReporter("bmagic_lb_cl").put("b_id", item.getContentId()).report();
		}
	}
}
