package com.cm.kinfoc.report;

/**
 * Receives the answer of a g: the recommendation type, whether it was found, and any extra data.
 */
public interface j {
	void a(RecommendType type, boolean ok, Object extra);
}
