/*
 * Forwards upload delays from the reporting library to the service; only positive delays schedule
 * the next upload.
 */
package com.garbenia.infoc.imp;

import com.cm.kinfoc.UploadDelayListener;

class ReportIntervalListener implements UploadDelayListener {

	final InfocMainService service;

	ReportIntervalListener(InfocMainService service) {
		this.service = service;
	}

	@Override
	public void onDelay(long timeout) {
		if (timeout > 0) {
            service.scheduleReport(timeout);
		}
	}
}
