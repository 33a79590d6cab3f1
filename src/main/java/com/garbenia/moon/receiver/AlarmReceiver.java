/*
 * Forwards each alarm broadcast to MainService by copying the whole intent and retargeting the
 * copy at the service.
 */
package com.garbenia.moon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garbenia.moon.service.MainService;

/**
 * Receives the reminder alarms MainService schedules and hands them back to MainService. The
 * copy keeps the reminder action and the notify type extra, so onStartCommand shows that
 * reminder.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The copy keeps the action, data and extras; only the target component changes on the
        // next line.
        Intent service = new Intent(intent);
        service.setClass(context, MainService.class);
        context.startService(service);
    }
}
