/*
 * Mutable title and content pair for one entry, held in public fields.
 */
package com.garbenia.moon.activity;

class RecordItem {
    /**
     * Field for holding the title of the entry.
     */
    public String title;

    /**
     * Field for holding the content of the entry.
     */
    public String content;
}
