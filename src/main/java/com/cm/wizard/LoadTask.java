/*
 * Runnable that runs a synchronous config load on whatever thread executes it.
 */
package com.cm.wizard;

/**
 * 后台加载配置任务
 */
class LoadTask implements Runnable {
	final WizardDataManager manager;

	LoadTask(WizardDataManager m) {
		manager = m;
	}

	@Override
	public void run() {
		manager.loadFromFile();
	}
}
