/*
 * Runnable that starts one upload attempt on its service when run.
 */
package com.garbenia.infoc.imp;

class DelayedStartTask implements Runnable {

	final InfocMainService service;

	DelayedStartTask (InfocMainService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.upload();
	}
}
