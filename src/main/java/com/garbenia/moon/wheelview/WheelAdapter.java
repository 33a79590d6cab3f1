/*
 * Connects a WheelView to its data, indexed from 0 to getItemCount() minus 1. WheelView reads item
 * texts for measuring and drawing and getLabel for the centre item. It reads the two index hints
 * only in setAdapter.
 */
package com.garbenia.moon.wheelview;

/**
 * Supplies the items of a WheelView. Only the count and the text are required; the other members
 * have defaults for adapters that do not need them.
 */
public interface WheelAdapter {

    /**
     * Zero means an empty wheel: it ignores touches and draws only the centre band.
     */
    int getItemCount();

    /**
     * Text shown for the item, or null when the index is out of range.
     */
    String getItemText(int index);

    /**
     * Label of the item; by default the same as its text.
     */
    default String getItemLabel(int index) {
        return getItemText(index);
    }

    /**
     * Rows the adapter would like to show; 0 or less leaves the wheel's own setting.
     */
    default int getVisibleItemCount() {
        return -1;
    }

    /**
     * Item to select when the adapter is set; a negative value keeps the wheel's current item.
     */
    default int getCurrentIndex() {
        return -1;
    }

    /**
     * Extra label drawn beside the centre item, or null for none.
     */
    default String getLabel(int position) {
        return null;
    }
}
