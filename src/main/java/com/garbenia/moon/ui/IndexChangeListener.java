/*
 * Callback for selection and deselection events, each carrying an int code.
 */
package com.garbenia.moon.ui;

public interface IndexChangeListener {

    void onSelected(int arg0);

    void onDeselected(int arg0);
}
