package com.garbenia.infoc.imp;

import com.cm.kinfoc.report.g;
import com.cm.kinfoc.report.RecommendType;
import com.cm.kinfoc.report.j;

/**
 * Always answers the callback with RecommendType.UNKNOWTYPE, true and null.
 */
final class UnknownTypeReporter extends g {

  @Override
  public void a(j cb) {
    cb.a(RecommendType.UNKNOWTYPE, true, null);
  }

}
