/*
 * Long-running started service that turns cycle state into reminder alarms, shows the fired
 * reminders as notifications, and periodically pulls remote configuration. onCreate uploads crash
 * reports, runs checkUpdate and starts a one-minute PeriodicCheckTask loop on the handler.
 * checkUpdate starts no second WizardPullTask while one is running, using pullLock and isPulling.
 * onStartCommand either refreshes remote config (update action), handles a fired reminder
 * (REMINDER action with a type from 1 to 9), or recomputes today's alarms from DayRecord and
 * AppPrefs. A fired reminder must pass shouldNotify, then goes to showNotification for types 1 to
 * 8 or to showDailyReminder for type 9.
 */
package com.garbenia.moon.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.moon.R;
import com.garbenia.moon.SetupActivity;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.cache.PeriodScheduler;
import com.garbenia.moon.crash.CrashReporter;
import com.garbenia.moon.netcontrol.NetControlConfig;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.receiver.AlarmReceiver;
import com.garbenia.moon.sync.ApiClient;
import com.garbenia.moon.ui.calendar.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class MainService extends Service {
    /**
     * Intent extra key carrying the reminder type from 1 to 9; scheduleAlarm sets it on alarm
     * intents, and the notification builders set it on the activity intents they open.
     */
    public static final String EXTRA_NOTIFY_TYPE = "extra_notify_type";
    /**
     * Title resources indexed 0 to 6; getNotifyTitle maps types 1 to 8 onto them, with types 1 and
     * 2 sharing index 0. getActionLabel and getNotifyType recover a title's index by comparing
     * resolved strings.
     */
    private static final int periodReminderTitle[] = {
            R.string.notify_title_period_coming, R.string.notify_title_period_day1,
            R.string.notify_title_period_day3, R.string.notify_title_period_end,
            R.string.notify_title_ovulation, R.string.notify_title_pill,
            R.string.notify_title_record_period
    };
    /**
     * Text resources indexed 0 to 7, one per type in order; getNotifyText reads index type minus
     * 1.
     */
    private static final int periodReminderText[] = {
            R.string.notify_text_period_5days, R.string.notify_text_period_1day,
            R.string.notify_text_period_care, R.string.notify_text_period_care,
            R.string.notify_text_period_care, R.string.notify_text_ovulation,
            R.string.notify_text_pill, R.string.notify_text_record_period
    };
    /**
     * Action of the reminder broadcasts armed by scheduleAlarm; onStartCommand sends intents with
     * this action to handleNotifyIntent.
     */
    private static String gReminderAction = "com.garbenia.moon.REMINDER";
    /**
     * Action of the service intent armed by scheduleWizard; onStartCommand answers it with
     * checkUpdate alone and sets no reminder alarms.
     */
    private static String gUpdateAction = "com.garbenia.moon.update.wizard";
    /**
     * Action sent by startForceUpdate; it starts ForceUpdateTask and then still reschedules
     * reminders.
     */
    private static String gForceUpdateAction = "com.garbenia.moon.update.wizard.force";
    /**
     * Fixed request code for the scheduleWizard PendingIntent, so cancel and FLAG_UPDATE_CURRENT
     * always target the same pending alarm.
     */
    public static int gUpdateRequestCode = 1179649;
    /**
     * Icons for the first three habit reminders, indexed by the shown count 0 to 2 in
     * showDailyReminder.
     */
    private static int[] goodHabitNotifyIconArray = {R.drawable.ic_habit_notify_1,
                                                     R.drawable.ic_habit_notify_2,
                                                     R.drawable.ic_habit_notify_3, };

    /**
     * The intent carries no action, so onStartCommand takes the path that reschedules reminder
     * alarms.
     */
    public static void startMainService(final Context context) {
        final Intent intent = new Intent();
        intent.setClass(context, MainService.class);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Returning null makes the service unbindable; it is driven only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        Log.e("onCreate", "MainService");
        super.onCreate();

        // Crash uploads happen once per service creation, before the first update check.
        CrashReporter.getInstance().uploadCrashes();

        checkUpdate();

        // Starts the one-minute loop. PeriodicCheckTask re-posts itself and calls checkUpdate on
        // every run.
        handler.postDelayed(checkRunnable, 60000);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        Log.e("onStartCommand", "MainService");
        // The wizard update alarm only refreshes remote config and leaves every reminder alarm as
        // it is.
        if ((null != intent) && gUpdateAction.equals(intent.getAction())) {
            checkUpdate();
        } else {
            if ((null != intent) && gForceUpdateAction.equals(intent.getAction())) {
                // The forced refresh runs off the main thread. Execution then falls through and
                // reschedules reminders as a plain start does.
                new Thread(new ForceUpdateTask(this)).start();
            }

            // Days from today to the predicted period start; picks between the 5-day and 1-day
            // advance alarms below.
            final long daysToPeriod = DayRecord.fromNow().getDaysToPredictedPeriod();
            final DayRecord today = DayRecord.fromNow();
            final AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            final AppPrefs prefs = AppPrefs.getInstance();
            // Set when a period-specific alarm is scheduled for today; while false, the generic
            // daily reminder (type 9) can be scheduled at the end.
            boolean alarmSet = false;

            if (intent != null) {
                final String action = intent.getAction();
                // A fired reminder only shows its notification. Returning here means handling it
                // does not also re-arm alarms.
                if (action != null && action.equals(gReminderAction)) {
                    handleNotifyIntent(intent);
                    return START_STICKY;
                }
            }

            // 吃药提醒（每天重复）
            String pillTime = prefs.getPillReminder();
            // The pill time is stored as integer hours and minutes joined by a colon, for example
            // "8:30". An empty value means the reminder is off, matching shouldNotify for type 7.
            if (!pillTime.equals("")) {
                String[] hm = pillTime.split(":");
                // Type 7 repeats daily from the next occurrence of that time: getTimeAt(0, ...)
                // moves a time already past today to tomorrow, so 8:30 requested at 10:00 starts
                // at 8:30 tomorrow.
                scheduleAlarm(am, 7,
                        getTimeAt(0, Integer.valueOf(hm[0]), Integer.valueOf(hm[1])), true);
            }

            // 经期临近提醒：提前5天或提前1天
            if (daysToPeriod >= 5) {
                // With 7 days left, the type 1 alarm lands at 20:00 two days from now, which is 5
                // days before the period. With exactly 5 days left, the offset is 0, and after
                // 20:00 scheduleAlarm drops the past time.
                scheduleAlarm(am, 1, getTimeAt20(daysToPeriod - 5), false);
            } else if (daysToPeriod < 5 && daysToPeriod >= 1) {
                // With 1 to 4 days left, type 2 fires at 20:00 the day before; for example, 3 days
                // left gives offset 2. At 0 or fewer days no advance alarm is set.
                scheduleAlarm(am, 2, getTimeAt20(daysToPeriod - 1), false);
            }

            // 特殊日提醒
            if (today.isPeriod()) {
                // Only days 1 and 3 of a recorded period get an alarm here (types 3 and 4), both
                // at 20:00 today; other period days leave alarmSet false.
                if (today.getDayInPeriod() == 1 || today.getDayInPeriod() == 3) {
                    long periodDay = today.getDayInPeriod();
                    long at = getTimeAt20(0);
                    if (periodDay == 1) {
                        scheduleAlarm(am, 3, at, false);
                    } else {
                        scheduleAlarm(am, 4, at, false);
                    }
                    alarmSet = true;
                }
            } else if (today.isPredicted() && today.getDayInPeriod() > 1) {
                long at = getTimeAt20(0);
                if (!today.isPeriodEnd()) {
                    // 记录经期提醒
                    scheduleAlarm(am, 8, at, false);
                }
                alarmSet = true;
            }

            // This check sits outside the chain above, so the recorded period day equal to
            // PeriodScheduler.periodLength() also gets the type 5 end alarm. If that length is 3,
            // day 3 schedules both type 4 and type 5.
            if (today.isPeriod() && today.getDayInPeriod() == PeriodScheduler.periodLength()) {
                long at = getTimeAt20(0);
                // 经期结束
                scheduleAlarm(am, 5, at, false);
                alarmSet = true;
            }
            // Fires only when getCycleNumber() returns 1. It does not set alarmSet, so the daily
            // reminder can also fire that day.
            if (today.isOvulationDay() && today.getCycleNumber() == 1) {
                long at = getTimeAt20(0);
                // 排卵日
                scheduleAlarm(am, 6, at, false);
            }
            // The habit reminder is considered only when nothing above set alarmSet, and only for
            // day types 2, 4 and 6 from DateUtils.getDayType.
            if (!alarmSet) {
                int dayType = DateUtils.getDayType(today.getDate());
                // It is fixed at 20:05, five minutes after the 20:00 reminders. Past that time
                // getTimeAt moves it to tomorrow, although today's day type chose it.
                if (dayType == 2
                        || dayType == 4
                        || dayType == 6) {
                    // 每日提醒
                    scheduleAlarm(am, 9, getTimeAt(0, 20, 5), false);
                }
            }
        }
        // START_STICKY makes the system recreate the service after it is killed. The restart may
        // deliver a null intent, which takes the rescheduling path.
        return START_STICKY;
    }

    /**
     * Arms a one-shot or daily RTC_WAKEUP broadcast to AlarmReceiver for one reminder type, but
     * only when at is still in the future; past times set nothing. The request code
     * AlarmRequestCode.base + seq gives each type its own PendingIntent.
     */
    private void scheduleAlarm(AlarmManager am, int seq, long at, boolean repeat) {
        if (at - new Date().getTime() > 0) {
            Intent i = new Intent(gReminderAction);
            i.setClass(this, AlarmReceiver.class);
            i.putExtra(EXTRA_NOTIFY_TYPE, seq);
            PendingIntent pending = PendingIntent.getBroadcast(
                    this, AlarmRequestCode.base + seq, i,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Cancelling the matching PendingIntent first removes the earlier alarm of this type,
            // so rescheduling replaces it instead of adding a second one.
            am.cancel(pending);
            if (repeat) {
                am.setRepeating(AlarmManager.RTC_WAKEUP, at, AlarmManager.INTERVAL_DAY, pending);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, at, pending);
            }
        }
    }

    /**
     * Runs from onCreate, the wizard update action and every PeriodicCheckTask run. The recommend
     * fetch needs the remote switch on, no sync yet today, and more than an hour since this
     * instance's last fetch. lastCheckTime starts at 0, so the first qualifying call fetches at
     * once.
     */
    final void checkUpdate() {
        ApiClient client = new ApiClient(getApplicationContext());
        if (NetControlConfig.getInstance().isSexMapEnabled() && !client.isSyncedToday()
                && (lastCheckTime + 60 * 60 * 1000) < System.currentTimeMillis()) {
            client.fetchRecommendAsync(null);
            lastCheckTime = System.currentTimeMillis();
        }

        // isPulling is read and set under pullLock, and WizardPullTask clears it under the same
        // lock. Calls that arrive during a pull start no new task.
        synchronized (pullLock) {
            if (!isPulling) {
                isPulling = true;
                new Thread(new WizardPullTask(this)).start();
            }
        }
    }

    /**
     * Starts the service so that it runs ForceUpdateTask on a new thread; the same start also
     * reschedules reminders.
     */
    public static void startForceUpdate(final Context context) {
        final Intent intent = new Intent(context, MainService.class);
        intent.setAction(gForceUpdateAction);
        context.startService(intent);
    }

    /**
     * Arms a one-shot alarm one hour from now that starts this service with the wizard update
     * action. Cancelling first leaves a single pending alarm for gUpdateRequestCode.
     */
    private void scheduleWizard() {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(gUpdateAction);
        PendingIntent pi = PendingIntent.getService(this, gUpdateRequestCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pi);
        int firstUpdateHour = 1;// 1小时之后更新
        long firstAlarmAt = SystemClock.elapsedRealtime()
                + 1000 * 60 * 60 * firstUpdateHour;
        // ELAPSED_REALTIME_WAKEUP counts time since boot, so wall-clock changes do not shift this
        // alarm.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstAlarmAt, pi);
    }

    /**
     * Builds the custom reminder for types 1 to 8 from three sources: title and text from the
     * resource tables, the icon from getNotifyIcon, and the button label and visibility from
     * getActionLabel. Tapping the body or the button opens SetupActivity with the same extras, and
     * the button intent also carries btn=1.
     */
    private void showNotification(int seq) {
        String title = getNotifyTitle(seq);
        String text = getNotifyText(seq);
        Notification notification = new Notification(R.mipmap.ic_launcher, title, System.currentTimeMillis());
        Intent intent = new Intent(this, SetupActivity.class);
        Intent intent2 = new Intent(this, SetupActivity.class);
        // sh comes from the title's index in periodReminderTitle: 1 for indexes 0 to 3, then 2, 3
        // and 4 for indexes 4, 5 and 6. It goes into both intents and the show report.
        int sh = getNotifyType(title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from", "popupNotify");
        intent2.putExtra("from", "popupNotify");
        intent.putExtra("sh", sh);
        intent2.putExtra("sh", sh);
        intent2.putExtra("btn", 1); // 右按钮
        intent.putExtra(EXTRA_NOTIFY_TYPE, seq);
        intent2.putExtra(EXTRA_NOTIFY_TYPE, seq);
        // The two activity PendingIntents need distinct request codes. Their intents differ only
        // in extras, so with one code FLAG_UPDATE_CURRENT would make the body and the button share
        // the button's extras.
        PendingIntent hintPendingIntent = PendingIntent.getActivity(this, 2131165218, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent actionPendingIntent = PendingIntent.getActivity(this, 2131165219, intent2,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        String actionTitle = getActionLabel(title);

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notify_reminder);

        contentView.setTextViewText(R.id.notify_title, title);
        contentView.setTextViewText(R.id.notify_text, text);
        contentView.setImageViewResource(R.id.notify_icon, getNotifyIcon(seq));
        // An empty label means no button, as for the pill reminder (index 5), so the action view
        // is hidden.
        if (!actionTitle.equals("")) {
            contentView.setTextViewText(R.id.notify_action, actionTitle);
            contentView.setOnClickPendingIntent(R.id.notify_action, actionPendingIntent);
        } else {
            contentView.setViewVisibility(R.id.notify_action, View.GONE);
        }
        notification.contentView = contentView;
        notification.contentIntent = hintPendingIntent;
        notification.defaults = Notification.DEFAULT_SOUND;
        // Every reminder uses the same notification id, so it replaces the one currently shown,
        // including a habit reminder.
        nm.notify(R.string.app_name, notification);
        showReporter.put("sh", sh).report();
    }

    /**
     * The type defaults to 0 when absent, and 0 is ignored. shouldNotify runs at fire time, so it
     * sees the preference and predicted state of that moment, not those at scheduling.
     */
    private void handleNotifyIntent(Intent intent) {
        int type = intent.getIntExtra(EXTRA_NOTIFY_TYPE, 0);
        if (type >= 1
                && type <= 9
                && shouldNotify(type)) {
            if (9 != type) {
                showNotification(type);
            } else {
                showDailyReminder();
            }
        }
    }

    /**
     * Types 1 and 2 return the same title. Type 9 and unknown types give null.
     */
    private String getNotifyTitle(int seq) {
        switch (seq) {
        case 1: // 提前5天
            return getString(periodReminderTitle[0]);
        case 2: // 提前1天
            return getString(periodReminderTitle[0]);
        case 3: // 经期第一天
            return getString(periodReminderTitle[1]);
        case 4: // 经期第三天
            return getString(periodReminderTitle[2]);
        case 5: // 经期结束
            return getString(periodReminderTitle[3]);
        case 6: // 排卵日
            return getString(periodReminderTitle[4]);
        case 7: // 吃药提醒
            return getString(periodReminderTitle[5]);
        case 8: // 记录经期提醒
            return getString(periodReminderTitle[6]);
        default:
            return null;
        }
    }

    /**
     * Type n reads periodReminderText[n - 1]; any type outside 1 to 8 gives null.
     */
    private String getNotifyText(int seq) {
        switch (seq) {
        case 1:
            return getString(periodReminderText[0]);
        case 2:
            return getString(periodReminderText[1]);
        case 3:
            return getString(periodReminderText[2]);
        case 4:
            return getString(periodReminderText[3]);
        case 5:
            return getString(periodReminderText[4]);
        case 6:
            return getString(periodReminderText[5]);
        case 7:
            return getString(periodReminderText[6]);
        case 8:
            return getString(periodReminderText[7]);
        default:
            return null;
        }
    }

    /**
     * Ovulation (6) and pill (7) have their own icons, the other period types share one, and
     * unknown types fall back to the launcher icon.
     */
    private int getNotifyIcon(int seq) {
        switch (seq) {
        case 1:
            return R.drawable.ic_notify_period;
        case 2:
            return R.drawable.ic_notify_period;
        case 3:
            return R.drawable.ic_notify_period;
        case 4:
            return R.drawable.ic_notify_period;
        case 5:
            return R.drawable.ic_notify_period;
        case 6:
            return R.drawable.ic_notify_ovulation;
        case 7:
            return R.drawable.ic_notify_pill;
        case 8:
            return R.drawable.ic_notify_period;
        default:
            return R.mipmap.ic_launcher;
        }
    }

    /**
     * Resolves each title resource and stops at the first string equal to title. That index maps
     * to a label: "view" for 0 and 4, "record" for 1 to 3 and 6, and empty for 5 or when nothing
     * matches.
     */
    private String getActionLabel(String title) {
        for (int i = 0; i != periodReminderTitle.length; ++i) {
            String t = getString(periodReminderTitle[i]);
            if (t.equals(title)) {
                String label = "";
                if (i == 0 || i == 4) {
                    label = getString(R.string.notify_action_view);
                } else if (i >= 1 && i <= 3) {
                    label = getString(R.string.notify_action_record);
                } else if (i == 6) {
                    label = getString(R.string.notify_action_record);
                }
                return label;
            }
        }
        return "";
    }

    /**
     * Uses the same string search as getActionLabel. When no title matches, as with a null title,
     * it returns 0.
     */
    private int getNotifyType(String title) {
        for (int i = 0; i != periodReminderTitle.length; ++i) {
            String t = getString(periodReminderTitle[i]);
            if (t.equals(title)) {
                if (i >= 0 && i <= 3) {
                    return 1;
                } else if (i == 4) {
                    return 2;
                } else if (i == 5) {
                    return 3;
                } else if (i == 6) {
                    return 4;
                }
            }
        }
        return 0;
    }

    /**
     * Type 7 needs a stored pill time. Type 6 needs the fertility switch and a non-predicted day,
     * and type 8 needs its switch and a predicted day. All other types, including 9, need the
     * period switch and a non-predicted day.
     */
    private boolean shouldNotify(int type) {
        AppPrefs prefs = AppPrefs.getInstance();
        if (type == 7) {
            if (prefs.getPillReminder().equals("")) {
                return false;
            }
        } else if (type == 6) {
            if (!prefs.isFertilityReminder() || DayRecord.fromNow().isPredicted()) {
                return false;
            }
        } else if (type == 8) {
            if (!prefs.isPeriodRecordReminder() || !DayRecord.fromNow().isPredicted()) {
                return false;
            }
        } else {
            if (!prefs.isPeriodReminder() || DayRecord.fromNow().isPredicted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shared by both notification builders; each shown notification is reported with its sh value.
     */
    private final InfocReporter showReporter = new InfocReporter("bmagic_nf_sh");
    private final InfocReporter clickReporter = new InfocReporter("bmagic_nf_ck");

    /**
     * Returns today's date plus dayOffset days at 20:00:00 local time; milliseconds keep their
     * current value. Unlike getTimeAt, a time already past stays past, and scheduleAlarm then
     * drops it. dayOffset is a long, so the day span is computed in long arithmetic.
     */
    private long getTimeAt20(long dayOffset) {
        long startTimeMillis = new Date().getTime();
        Date at = new Date(startTimeMillis + dayOffset * 24 * 60 * 60 * 1000);
        Calendar cal = Calendar.getInstance();
        cal.setTime(at);
        cal.set(Calendar.HOUR_OF_DAY, 20);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTimeInMillis();
    }

    private long getTimeAt(long dayOffset, int hour, int min) {
        long startTimeMillis = new Date().getTime();
        Date at = new Date(startTimeMillis + dayOffset * 24 * 60 * 60 * 1000);
        Calendar cal = Calendar.getInstance();
        cal.setTime(at);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, min);
        cal.set(Calendar.SECOND, 0);
        long calTimeMillis = cal.getTimeInMillis();
        // A time already past is moved one day ahead: 20:05 with offset 0 requested at 21:00 gives
        // 20:05 tomorrow.
        return calTimeMillis - startTimeMillis < 0 ? calTimeMillis + 24 * 60 * 60 * 1000 : calTimeMillis;
    }

    /**
     * Shows the habit reminder (type 9) when the remote switch allows it. The show count picks the
     * strings, layout and sh: counts 0 to 2 get numbered titles and icons, and 3 and above get the
     * "more" strings and a visible button.
     */
    private void showDailyReminder() {
        NetControlConfig conf = NetControlConfig.getInstance();
        if (!conf.isHabitNotifyEnabled()) {
            return;
        }

        long goodHabitNotifyLastClickTime = AppPrefs.getInstance().getGoodHabitNotifyLastClickTime();
        // A stored time of 0 means no habit reminder has been recorded yet, so the gap check is
        // skipped.
        if (goodHabitNotifyLastClickTime != 0) {
            Date currentDateTime = new Date();
            long currentTimeInMillis = currentDateTime.getTime();
            // More than 3 days (259,200,000 ms) since the last show skips this one; the time is
            // written first, so the next reminder shows again.
            if ((currentTimeInMillis - goodHabitNotifyLastClickTime) > 3 * 24 * 60 * 60 * 1000) {
                AppPrefs.getInstance().setGoodHabitNotifyLastClickTime(currentTimeInMillis);
                return;
            }
        }

        // Shows so far; it is incremented at the end of this method after each show.
        int goodHabitNotifyNum = AppPrefs.getInstance().getGoodHabitNotifyNum();
        String titleString = "";
        String textString = "";

        switch (goodHabitNotifyNum) {
        case 0:
            textString = getString(R.string.habit_notify_text);
            titleString = getString(R.string.habit_notify_title_1);
            break;
        case 1:
            textString = getString(R.string.habit_notify_text);
            titleString = getString(R.string.habit_notify_title_2);
            break;
        case 2:
            textString = getString(R.string.habit_notify_text);
            titleString = getString(R.string.habit_notify_title_3);
            break;
        default:
            textString = getString(R.string.habit_notify_text_more);
            titleString = getString(R.string.habit_notify_title_more);
            break;
        }
        Notification notification = new Notification(R.mipmap.ic_launcher, titleString,
                System.currentTimeMillis());
        Intent hintIntent = new Intent(this, SetupActivity.class);

        int sh = 0;
        // sh 上报值：前四次依次为5~8，之后固定为8
        if (goodHabitNotifyNum >= 4) {
            sh = 8;
        } else {
            sh = 5 + goodHabitNotifyNum;
        }
        hintIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        hintIntent.putExtra("from", "popupNotify");
        hintIntent.putExtra("sh", sh);
        hintIntent.putExtra(EXTRA_NOTIFY_TYPE, 9);
        // Same request code as showNotification's body intent. This FLAG_UPDATE_CURRENT call
        // therefore rewrites the extras of that shared PendingIntent.
        PendingIntent hintPendingIntent = PendingIntent.getActivity(
                this, 2131165218, hintIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notify_habit_reminder);

        contentView.setTextViewText(R.id.habit_notify_title, titleString);
        contentView.setTextViewText(R.id.habit_notify_text, textString);
        contentView.setTextViewText(R.id.habit_notify_button, getString(R.string.notify_action_record));
        contentView.setTextViewText(R.id.habit_notify_icon_label, getString(R.string.notify_action_record));

        // Below 3 the count indexes the three-entry icon array and the icon is the visible tap
        // target; from 3 on the button is shown and the icon container is hidden.
        if (goodHabitNotifyNum < 3) {
            contentView.setViewVisibility(R.id.habit_notify_button, View.INVISIBLE);
            contentView.setViewVisibility(R.id.habit_notify_icon_container, View.VISIBLE);
            contentView.setImageViewResource(R.id.habit_notify_icon, goodHabitNotifyIconArray[goodHabitNotifyNum]);
            contentView.setOnClickPendingIntent(R.id.habit_notify_icon, hintPendingIntent);
        } else {
            contentView.setViewVisibility(R.id.habit_notify_button, View.VISIBLE);
            contentView.setViewVisibility(R.id.habit_notify_icon_container, View.INVISIBLE);
            contentView.setOnClickPendingIntent(R.id.habit_notify_icon, hintPendingIntent);
        }

        notification.contentView = contentView;
        notification.contentIntent = hintPendingIntent;
        notification.defaults = Notification.DEFAULT_SOUND;
        nm.notify(R.string.app_name, notification);
        showReporter.put("sh", sh).report();// SH报点
        // The count and time are written only after a show; the early returns above leave the
        // count unchanged.
        AppPrefs.getInstance().setGoodHabitNotifyNum(goodHabitNotifyNum + 1);
        AppPrefs.getInstance().setGoodHabitNotifyLastClickTime(new Date().getTime());
    }

    /**
     * Per-instance throttle for the recommend fetch; it is back at 0 each time the service is
     * recreated.
     */
    private long lastCheckTime = 0;
    /**
     * The service is created on the main thread, so runnables posted here run there, including
     * every checkUpdate from the loop.
     */
    Handler handler = new Handler();
    /**
     * A single instance, removed and re-posted by reference in PeriodicCheckTask, so the loop
     * keeps no more than one pending check.
     */
    Runnable checkRunnable = new PeriodicCheckTask(this);
    /**
     * True from the start of a pull in checkUpdate until WizardPullTask finishes; read and written
     * under pullLock.
     */
    boolean isPulling = false;
    Object pullLock = new Object();
}
