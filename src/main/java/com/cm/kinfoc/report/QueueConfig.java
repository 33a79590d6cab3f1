/*
 * Carries the batch size and the sender that a new ReportQueue is built from.
 */
package com.cm.kinfoc.report;

/**
 * What a ReportQueue is built from: at most batchSize rows go to the sender at a time.
 */
public class QueueConfig {
	final int batchSize;
	final ReportSender sender;

	public QueueConfig(int batchSize, ReportSender sender) {
		this.batchSize = batchSize;
		this.sender = sender;
	}

	public ReportQueue createQueue() {
		return new ReportQueue(this);
	}
}
