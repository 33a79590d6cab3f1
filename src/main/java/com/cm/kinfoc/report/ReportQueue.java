/*
 * Buffers report objects in a FIFO that is shared with a sender thread, created on the first
 * non-null enqueue. The queue object is both the lock and the signal: enqueue adds under it and
 * wakes one waiting thread.
 */
package com.cm.kinfoc.report;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 统计队列
 */
public class ReportQueue {

	final ReportSender sender;
	final int batchSize;

	Thread worker = null;

	ReportQueue(QueueConfig config) {
		batchSize = config.batchSize;
		sender = config.sender;
	}

	final Queue queue = new LinkedList();

	/**
	 * 加入队尾并通知发送线程
	 * 
	 * @param cr
	 *            为空忽略
	 */
	public void enqueue(Object cr) {
		if (null == cr) {
			return;
		}
		synchronized (queue) {
			queue.offer(cr);
			if (null == worker) {
				startWorker();
			}
			queue.notify();
		}
	}

	public int pendingCount() {
		synchronized (queue) {
			return queue.size();
		}
	}

	private void startWorker() {
		worker = new SenderThread(this);
		worker.start();
	}
}
