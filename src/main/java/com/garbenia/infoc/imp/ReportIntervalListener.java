package com.garbenia.infoc.imp;

import com.cm.kinfoc.j;

class ReportIntervalListener implements j {

	final InfocMainService service;

	ReportIntervalListener(InfocMainService service) {
		this.service = service;
	}

	@Override
	public void a(long timeout) {
		// A zero or negative delay schedules nothing new.
		if (timeout > 0) {
            service.scheduleReport(timeout);
		}
	}
}
