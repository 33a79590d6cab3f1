/*
 * InfocClient implements it, appending each batch to its cache file.
 */
package com.cm.kinfoc.report;

import java.util.List;

/**
 * Takes the rows a SenderThread has drained from its ReportQueue, in queue order.
 */
public interface ReportSender {
	void send(List batch);
}
