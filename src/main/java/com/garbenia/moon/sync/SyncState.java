/*
 * Daily recommendation with its fetch time, stored in AppPrefs as text "timestamp|position|count",
 * e.g. "5|2|7".
 */
package com.garbenia.moon.sync;

import android.text.TextUtils;

public class SyncState {
    public long timestamp = 0;
    public int position = 0;
    public int count = 0;

    public String serialize() {
        return this.timestamp + "|" + this.position + "|" + this.count;
    }

    /**
     * Null for empty input. Text that does not split into exactly three parts gives a state of all
     * zeros, and a non-numeric part leaves that field and the ones after it at 0.
     */
    public static SyncState parse(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }

        String[] parts = raw.split("\\|");
        SyncState state = new SyncState();

        if (parts != null && parts.length == 3) {
            try {
                state.timestamp = Long.parseLong(parts[0]);
                state.position = Integer.parseInt(parts[1]);
                state.count = Integer.parseInt(parts[2]);
            }
            catch (Exception e) {
            }
        }

        return state;
    }
}
