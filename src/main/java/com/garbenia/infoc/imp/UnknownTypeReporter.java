package com.garbenia.infoc.imp;

import com.cm.kinfoc.report.g;
import com.cm.kinfoc.report.h;
import com.cm.kinfoc.report.j;

/**
 * Always answers the callback with h.UNKNOWTYPE, true and null.
 */
final class UnknownTypeReporter extends g {

  @Override
  public void a(j cb) {
    cb.a(h.UNKNOWTYPE, true, null);
  }

}
