package com.garbenia.infoc.imp;

import com.cm.kinfoc.report.RecommendType;
import com.cm.kinfoc.report.RecommendTypeCallback;
import com.cm.kinfoc.report.RecommendTypeProvider;

/**
 * Always answers the callback with RecommendType.UNKNOWTYPE, true and null.
 */
final class UnknownTypeReporter extends RecommendTypeProvider {

  @Override
  public void queryType(RecommendTypeCallback cb) {
    cb.onResult(RecommendType.UNKNOWTYPE, true, null);
  }

}
