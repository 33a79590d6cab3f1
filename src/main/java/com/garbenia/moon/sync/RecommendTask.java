/*
 * Worker that fetches the recommendation, keeps pos and num from the first entry, stamps it with
 * the current time and saves it to AppPrefs, which is what isSyncedToday reads.
 */
package com.garbenia.moon.sync;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import com.garbenia.moon.pref.AppPrefs;

class RecommendTask implements Runnable {
    final ApiClient api;
    final RecommendCallback callback;

    RecommendTask(ApiClient api, RecommendCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean success = false;
        SyncState state = new SyncState();
        String response = this.api.fetchRecommend();

        // On a null or empty reply, or a parse failure, nothing is saved and the callback gets
        // false with a state whose fields are still 0.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray array = new JSONArray(response);
                JSONObject item = array.getJSONObject(0);
                state.position = item.getInt("pos");
                state.count = item.getInt("num");
                success = true;
                state.timestamp = System.currentTimeMillis();
                AppPrefs.getInstance().setSexMapRecInfo(state.serialize());
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (this.callback != null) {
            this.callback.onRecommendResult(success, state);
        }
    }
}
