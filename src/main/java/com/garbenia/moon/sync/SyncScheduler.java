/*
 * Runs syncs one at a time on a HandlerThread that starts on first use. Each schedule() call drops
 * any queued run and posts a new one, so a burst of changes becomes a single pass. runSync first
 * uploads records that have no server id and stores the ids returned. It then asks the server to
 * delete each soft-deleted record and removes the row once the server agrees.
 */
package com.garbenia.moon.sync;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncScheduler {
    private HandlerThread syncThread = null;
    private Handler handler = null;
    private Runnable syncRunnable = new SyncRunnable(this);
    private RecordRepository repository;

    public SyncScheduler(RecordRepository repository) {
        this.repository = repository;
    }

    /**
     * Synchronized, so concurrent first calls start only one thread; the thread is never quit.
     */
    private synchronized void ensureThread() {
        if (this.syncThread == null) {
            this.syncThread = new HandlerThread("sex_sync");
            this.syncThread.start();
            this.handler = new Handler(this.syncThread.getLooper());
        }
    }

    public void schedule() {
        this.ensureThread();
        // Removes only a run that is still waiting; a run already executing finishes, and the new
        // one follows it.
        this.handler.removeCallbacks(this.syncRunnable);
        this.handler.post(this.syncRunnable);
    }

    final void runSync() {
        List unsynced = this.repository.listUnsynced();
        ApiClient api = new ApiClient(this.repository.getContext());
        JSONArray ids = null;

        if (unsynced != null && unsynced.size() > 0) {
            String response = api.uploadRecords(unsynced);

            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject obj = new JSONObject(response);
                    ids = (JSONArray) obj.get("id");

                    // Ids are matched to records by position, so a count mismatch, e.g. 3 records
                    // but 2 ids, drops the whole batch. Those records keep cid 0 and are sent
                    // again on the next sync.
                    if (ids != null && ids.length() != unsynced.size()) {
                        unsynced.clear();
                    }

                    for (int i = 0; i < unsynced.size(); ++i) {
                        Record record = (Record) unsynced.get(i);
                        record.cid = ids.getInt(i);
                        this.repository.updateCid(record);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        List deleted = this.repository.listDeleted();

        if (deleted != null) {
            for (Record record : (List<Record>) deleted) {
                if (api.deleteRecord(record)) {
                    this.repository.removeRecord(record);
                }
            }
        }
    }
}
