package com.cm.kinfoc.report;

/**
 * Recommendation categories. UNKNOWTYPE is the first constant, so its ordinal is zero.
 */
public enum RecommendType {
	UNKNOWTYPE, // 未知类型
	MAINRECOMMEND,// 主推荐
	FUNCRECOMMEND, // 功能推荐
	REP_PRIVATE_DATA,

	;
}
