/*
 * One thread per queue waits on the queue's monitor, takes a batch, and calls the sender outside
 * the lock, so new rows can be queued while a batch is written.
 */
package com.cm.kinfoc.report;

import java.util.ArrayList;
import java.util.List;

/**
 * Drains its queue for the life of the process: waits for rows, takes up to batchSize of them and
 * hands them to the sender. ReportQueue starts it once and never again, so it must not end.
 */
class SenderThread extends Thread {

	final ReportQueue owner;

	SenderThread(ReportQueue owner) {
		super("kinfoc_sender");
		this.owner = owner;
		// A daemon thread, so this endless loop does not keep the process alive.
		setDaemon(true);
	}

	@Override
	public void run() {
		while (true) {
			List batch = new ArrayList();
			synchronized (owner.queue) {
				while (owner.queue.isEmpty()) {
					try {
						owner.queue.wait();
					} catch (InterruptedException e) {
						// keep waiting; the thread serves the queue for good
					}
				}
				// Takes at most batchSize items in queue order; any rest waits for the next pass,
				// which will not block because the queue is not empty.
				while (!owner.queue.isEmpty() && batch.size() < owner.batchSize) {
					batch.add(owner.queue.poll());
				}
			}
			try {
				owner.sender.send(batch);
			} catch (RuntimeException e) {
				// Only RuntimeException is caught: that batch is lost, but the thread keeps
				// serving the queue.
				FileLogger.getInstance().logError("send failed: " + e);
			}
		}
	}
}
