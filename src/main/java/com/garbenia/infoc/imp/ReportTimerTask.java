/*
 * TimerTask that calls the service's upload on the timer's background thread when due.
 */
package com.garbenia.infoc.imp;

import java.util.TimerTask;

class ReportTimerTask extends TimerTask {

	final InfocMainService service;

	ReportTimerTask(InfocMainService service) {
		super();

		this.service = service;
	}

	@Override
	public void run() {
		service.upload();
	}
}
