/*
 * Worker that runs ApiClient.queryRegion, turns the reply into Records and always calls the
 * callback exactly once.
 */
package com.garbenia.moon.sync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class RegionTask implements Runnable {
    final ApiClient api;
    final Region region;
    final QueryCallback callback;

    RegionTask(ApiClient api, Region region, QueryCallback callback) {
        this.api = api;
        this.region = region;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean success = false;
        List records = new ArrayList<>();
        String response = this.api.queryRegion(this.region);

        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray array = new JSONArray(response);
                success = true;
                int i = 0;

                // Each item needs id, lat, lng, pos and tick. A missing field or a non-object
                // element throws; the records parsed so far stay in the list and success becomes
                // false.
                while (i < array.length()) {
                    JSONObject item = (JSONObject) array.get(i);
                    Record record = new Record();
                    record.cid = item.getInt("id");
                    record.latitude = (float) item.getDouble("lat");
                    record.longitude = (float) item.getDouble("lng");
                    record.position = item.getInt("pos");
                    // tick is in seconds and the product is a long, so e.g. tick 90061 becomes
                    // 90061000 ms without int overflow.
                    record.timestamp = item.getInt("tick") * 1000L;
                    records.add(record);
                    i++;
                }

                success = true;
            }
            catch (Exception e) {
                e.printStackTrace();
                success = false;
            }

            // a reply that is a JSON object rather than an array still counts as answered
            if (!success) {
                try {
                    new JSONObject(response);
                    success = true;
                }
                catch (Exception exception) {
                }
            }
        }

        // The callback is called without a null check, so queryRegionAsync needs a non-null
        // callback.
        this.callback.onRegionResult(this.region, success, records);
    }
}
