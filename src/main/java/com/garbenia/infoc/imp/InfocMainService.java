/*
 * Background service that keeps an upload cycle going. Thirty seconds after creation, a
 * DelayedStartTask calls upload, which asks InfocClient to upload if one is due. The library
 * answers through ReportIntervalListener, whose positive delays reach scheduleReport. The
 * ReportTimerTask that scheduleReport sets up then calls upload again.
 */
package com.garbenia.infoc.imp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.cm.kinfoc.InfocClient;

import java.util.Timer;
import java.util.TimerTask;

public class InfocMainService extends Service {

    private ReportIntervalListener listener = new ReportIntervalListener(this);
    private Timer timer = null;
    private TimerTask timerTask = null;
    private Handler handler = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        handler = new Handler();
        handler.postDelayed(new DelayedStartTask(this), 30 * 1000);
    }

    @Override
    public void onDestroy() {
        // Clearing pending handler work and the timer ends the cycle, so no task calls upload on
        // the destroyed service.
        handler.removeCallbacksAndMessages(null);
        stopTimer();
        super.onDestroy();
    }

    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    final void upload () {
        InfocClient.getInstance().uploadIfDue(this, listener);
    }

    void scheduleReport(long timeout) {
        // Cancelling the old timer first keeps at most one pending timer, so repeated delays do
        // not stack uploads.
        stopTimer();
        timer = new Timer();
        timerTask = new ReportTimerTask(this);
        try {
            timer.schedule(timerTask, timeout);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
    }

    public static void start(Context context) {
        context.startService(new Intent(context, InfocMainService.class));
    }
}
