/*
 * Supplies a date; TipManager reads it once to build its day record.
 */
package com.garbenia.moon.ui;

import java.util.Date;

public interface DateProvider {

    Date getDate();
}
