/*
 * Background body of one config update: it downloads, then clears owner.updating under owner.lock
 * so requestUpdate can start another.
 */
package com.garbenia.moon.netcontrol;

class UpdateRunnable implements Runnable {

	final NetControlConfig owner;
	
	UpdateRunnable(NetControlConfig owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.downloadConfig();
		
		synchronized (owner.lock) {
			owner.updating = false;
		}
	}
}
