/*
 * Lets a RecommendTypeProvider answer asynchronously rather than by return value.
 */
package com.cm.kinfoc.report;

/**
 * Receives the answer of a RecommendTypeProvider: the recommendation type, whether it was found,
 * and any extra data.
 */
public interface RecommendTypeCallback {
	void onResult(RecommendType type, boolean ok, Object extra);
}
