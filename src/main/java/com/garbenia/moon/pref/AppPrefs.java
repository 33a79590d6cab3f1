/*
 * Wraps one private SharedPreferences store named magic_data behind typed getters and setters for
 * app flags, timestamps, units, reminder switches, lock settings and the chosen locale. A shared
 * instance comes from getInstance, and the constructor needs BloodMagicApplication to have been
 * created first. Every setter goes through putString, putInt or putLong, and each of those commits
 * at once. Most booleans are stored as int 0 or 1 with a default chosen per key, so some flags
 * read true on a fresh install and others false. A few keys are a prefix plus a caller's text,
 * which gives one stored value per suffix.
 */
package com.garbenia.moon.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.lang.Language;

import java.util.Set;

public class AppPrefs {

    /**
     * These strings are the stored key names, so renaming one leaves values already saved on a
     * device under the old key, where this class no longer finds them.
     */
    public static final String SETUP_ACT_FIRST_RUN = "setup_act_first_run";
    public static final String PREF_CARTOON_TALK_STATE_TICK = "pref_cartoon_talk_state_tick";
    public static final String PREF_CARTOON_TALK_STATE_SECTION = "pref_cartoon_talk_state_section";
    public static final String PREF_CARTOON_TALK_FIRST_SHOW = "pref_cartoon_talk_first_show";
    public static final String PERIOD_REMINDER = "PERIOD_REMINDER";
    public static final String PERIOD_RECORD_REMINDER = "PERIOD_RECORD_REMINDER";
    public static final String FERTILITY_REMINDER = "FERTILITY_REMINDER";
    public static final String PILL_REMINDER = "PILL_REMINDER";
    /**
     * Only a prefix: the panel tips methods append "1" or "0" to build the real key.
     */
    public static final String PREF_PANEL_TIPS_SHOWED = "pref_panel_tips_showed_";
    public static final String PREF_PANEL_SLIDE_GUIDE_SHOWED = "pref_panel_slide_guide_showed";
    public static final String PREF_HOME_GUIDE_SHOWED = "pref_home_guide_showed";
    public static final String PREF_RECORD_FIRST_SHOW = "pref_record_first_show";
    /**
     * Only a prefix: the last-report methods append a caller's uuid, so each uuid keeps its own
     * timestamp.
     */
    public static final String PREF_LAST_REPORT = "pref_last_report_";
    public static final String PREF_SEX_MAP_DEL_GUIDE_SHOWED = "pref_sex_map_del_guide_showed";
    public static final String PREF_SEX_MAP_UUID = "pref_sex_map_uuid";
    public static final String PREF_SEX_MAP_REC_INFO = "pref_sex_map_rec_info";
    public static final String PREF_WIZARD_LAST_UPDATE_SUC_TIME = "pref_wizard_last_update_suc_time";
    public static final String PREF_WIZARD_LAST_UPDATE_TRY_TIME = "pref_wizard_last_update_try_time";
    public static final String PREF_RATEUS_GUIDE_SHOWED = "pref_rateus_guide_showed";
    public static final String PREF_RATEUS_GUIDE_CLICKED = "pref_rateus_guide_clicked";
    public static final String PREF_WEIGHT_UNIT = "pref_weight_unit";
    public static final String PREF_TEMP_UNIT = "pref_temp_unit";
    public static final String PREF_FIRST_INSTALL_TIME = "pref_first_install_time";
    public static final String PREF_LAST_NET_CONTROL_TIME = "pref_last_net_control_time";
    public static final String PREF_USER_BIRTHDAY = "pref_user_birthday";
    public static final String PREF_SEX_MAP_TIPS_CLICKED = "pref_sex_map_tips_Clicked";
    public static final String PREF_RECORD_GUIDE_TIPS_CLICKED = "pref_record_guide_tips_Clicked";
    public static final String PREF_APP_LOCK_TYPE = "pref_app_lock_type";
    public static final String PREF_APP_LOCK_PASS = "pref_app_lock_pass";
    public static final String PREF_APP_LOCK_GOOGLE_ACCOUNT = "pref_app_lock_google_account";
    public static final String PREF_APP_LOCK_ADVICE_CLICKED = "pref_app_lock_advice_clicked";
    public static final String PREF_APP_BACKUP_ADVICE_CLICKED = "pref_app_backup_advice_clicked";
    public static final String PREF_LIKE_FACEBOOK_CARD_CLICKED = "pref_like_facebook_card_clicked";
    private static final String LANGUAGE_SELECTED = "language_selected";
    private static final String COUNTRY_SELECTED = "country_selected";
    /**
     * isFirstShow and markFirstShow build their keys from the same text, written there as a
     * literal.
     */
    private static final String FIRST_SHOW_PREFIX = "first_show_";
    private static final String PREF_QUICK_SETTING_DONE = "pref_quick_setting_done";
    private static final String PREF_GOOD_HABIT_NOTIFY_NUM = "pref_good_habit_notify_num";
    private static final String PREF_GOOD_HABIT_NOTIFY_LAST_CLICK_TIME = "pref_good_habit_notify_last_click_time";
    private static final String FIRST_INPUT_PERIOD = "first_input_period";
    /**
     * Set on the first getInstance call and kept for the life of the process.
     */
    private static AppPrefs instance = null;
    private Context appContext = null;
    private SharedPreferences preferences;

    /**
     * Synchronized so that concurrent first calls create only one shared instance.
     */
    public static synchronized AppPrefs getInstance() {
        AppPrefs prefs = instance;
        if (prefs == null) {
            prefs = instance = new AppPrefs();
        }
        return prefs;
    }

    /**
     * BloodMagicApplication.getInstance() must already return the application object here, or the
     * getApplicationContext call below throws a NullPointerException.
     */
    public AppPrefs() {
        this.appContext = BloodMagicApplication.getInstance();
        // MODE_PRIVATE keeps the file readable only by this app.
        this.preferences = this.appContext.getApplicationContext().getSharedPreferences("magic_data", Context.MODE_PRIVATE);
    }

    private String getString(String key, String def) {
        return this.preferences.getString(key, def);
    }

    private Set getStringSet(String key, Set def) {
        return this.preferences.getStringSet(key, def);
    }

    private int getInt(String key, int def) {
        return this.preferences.getInt(key, def);
    }

    private long getLong(String key, long def) {
        return this.preferences.getLong(key, def);
    }

    /**
     * commit writes the change to storage on the calling thread before it returns.
     */
    private void putString(String key, String value) {
        this.preferences.edit().putString(key, value).commit();
    }

    private void putInt(String key, int value) {
        this.preferences.edit().putInt(key, value).commit();
    }

    private void putLong(String key, long value) {
        this.preferences.edit().putLong(key, value).commit();
    }

    /**
     * A missing key reads as 0, so a fresh install counts as a first run until setFirstRun(false)
     * stores 1.
     */
    public boolean isFirstRun() {
        int type = this.getInt(SETUP_ACT_FIRST_RUN, 0);
        return type == 0;
    }

    public void setFirstRun(boolean bFirst) {
        int type = bFirst ? 0 : 1;
        this.putInt(SETUP_ACT_FIRST_RUN, type);
    }

    /**
     * The key is "first_show_" plus the caller's key. For example, "home" checks
     * "first_show_home", which stays true until markFirstShow("home") is called.
     */
    public boolean isFirstShow(String key) {
        int shown = this.getInt("first_show_" + key, 0);
        return shown == 0;
    }

    /**
     * Stores 1, after which isFirstShow returns false for that key; nothing in this class sets it
     * back.
     */
    public void markFirstShow(String key) {
        this.putInt("first_show_" + key, 1);
    }

    /**
     * Only the exact value 1 counts as done; a missing key gives 0 and so false.
     */
    public boolean isQuickSettingDone() {
        boolean bConfirm = this.getInt(PREF_QUICK_SETTING_DONE, 0) == 1;
        return bConfirm;
    }

    public void setQuickSettingDone() {
        this.putInt(PREF_QUICK_SETTING_DONE, 1);
    }

    public void setCartoonTalkStateTick(long tick) {
        this.putLong(PREF_CARTOON_TALK_STATE_TICK, tick);
    }

    public long getCartoonTalkStateTick() {
        long tick = this.getLong(PREF_CARTOON_TALK_STATE_TICK, 0L);
        return tick;
    }

    public void setLastNetControlTime(long time) {
        this.putLong(PREF_LAST_NET_CONTROL_TIME, time);
    }

    public long getLastNetControlTime() {
        long time = this.getLong(PREF_LAST_NET_CONTROL_TIME, 0L);
        return time;
    }

    public void setWizardLastUpdateTryTime(long time) {
        this.putLong(PREF_WIZARD_LAST_UPDATE_TRY_TIME, time);
    }

    public long getWizardLastUpdateTryTime() {
        long time = this.getLong(PREF_WIZARD_LAST_UPDATE_TRY_TIME, 0L);
        return time;
    }

    public void setWizardLastUpdateSucTime(long time) {
        this.putLong(PREF_WIZARD_LAST_UPDATE_SUC_TIME, time);
    }

    public long getWizardLastUpdateSucTime() {
        long time = this.getLong(PREF_WIZARD_LAST_UPDATE_SUC_TIME, 0L);
        return time;
    }

    public void setCartoonTalkStateSection(int section) {
        this.putInt(PREF_CARTOON_TALK_STATE_SECTION, section);
    }

    public int getCartoonTalkStateSection() {
        // Returns -1 when no section has been stored.
        int section = this.getInt(PREF_CARTOON_TALK_STATE_SECTION, -1);
        return section;
    }

    /**
     * A fresh store gives false; the result is true only after markCartoonTalkFirstShow has stored
     * 1.
     */
    public boolean isCartoonTalkFirstShow() {
        boolean bConfirm = this.getInt(PREF_CARTOON_TALK_FIRST_SHOW, 0) != 0;
        return bConfirm;
    }

    public void markCartoonTalkFirstShow() {
        this.putInt(PREF_CARTOON_TALK_FIRST_SHOW, 1);
    }

    /**
     * The default is 1, so the reminder counts as on until it is turned off; any stored value
     * other than 1 reads as off.
     */
    public boolean isPeriodReminder() {
        int bConfirm = this.getInt(PERIOD_REMINDER, 1);
        return bConfirm == 1;
    }

    public void setPeriodReminder(boolean bValue) {
        int type = bValue ? 1 : 0;
        this.putInt(PERIOD_REMINDER, type);
    }

    /**
     * Same default-on rule as isPeriodReminder, under its own key.
     */
    public boolean isPeriodRecordReminder() {
        int bConfirm = this.getInt(PERIOD_RECORD_REMINDER, 1);
        return bConfirm == 1;
    }

    public void setPeriodRecordReminder(boolean bValue) {
        int type = bValue ? 1 : 0;
        this.putInt(PERIOD_RECORD_REMINDER, type);
    }

    /**
     * Same default-on rule as isPeriodReminder: a missing key reads as enabled.
     */
    public boolean isFertilityReminder() {
        int bConfirm = this.getInt(FERTILITY_REMINDER, 1);
        return bConfirm == 1;
    }

    public void setFertilityReminder(boolean bValue) {
        int type = bValue ? 1 : 0;
        this.putInt(FERTILITY_REMINDER, type);
    }

    /**
     * primaryPanel selects one of two separate flags, with key suffix "1" or "0".
     */
    public boolean isPanelTipsShowed(boolean primaryPanel) {
        // A missing key gives 0 and so false. For example, primaryPanel true reads
        // "pref_panel_tips_showed_1".
        return this.getInt("pref_panel_tips_showed_" + (primaryPanel ? "1" : "0"), 0) != 0;
    }

    public void setPanelTipsShowed(boolean primaryPanel, boolean bTipsShowed) {
        this.putInt("pref_panel_tips_showed_" + (primaryPanel ? "1" : "0"), bTipsShowed ? 1 : 0);
    }

    public void setRecordFirstShow(boolean bConfirm) {
        int confirm = bConfirm ? 1 : 0;
        this.putInt(PREF_RECORD_FIRST_SHOW, confirm);
    }

    /**
     * True while the stored value is 0 or absent. setRecordFirstShow(true) stores 1, which makes
     * this return false, so the setter's argument is the opposite of this getter's result.
     */
    public boolean isRecordFirstShow() {
        int bConfirm = this.getInt(PREF_RECORD_FIRST_SHOW, 0);
        return bConfirm == 0;
    }

    public boolean isPanelSlideGuideShowed() {
        // This key literal is the same text as PREF_PANEL_SLIDE_GUIDE_SHOWED.
        return this.getInt("pref_panel_slide_guide_showed", 0) != 0;
    }

    public void setPanelSlideGuideShowed(boolean bShowed) {
        this.putInt("pref_panel_slide_guide_showed", bShowed ? 1 : 0);
    }

    public boolean isHomeGuideShown() {
        return this.getInt(PREF_HOME_GUIDE_SHOWED, 0) != 0;
    }

    public void setHomeGuideShown(boolean bShowed) {
        this.putInt(PREF_HOME_GUIDE_SHOWED, bShowed ? 1 : 0);
    }

    public boolean isSexMapDelGuideShowed() {
        return this.getInt(PREF_SEX_MAP_DEL_GUIDE_SHOWED, 0) != 0;
    }

    public void setSexMapDelGuideShowed(boolean bShowed) {
        this.putInt(PREF_SEX_MAP_DEL_GUIDE_SHOWED, bShowed ? 1 : 0);
    }

    public boolean isRateusGuideClicked() {
        return this.getInt(PREF_RATEUS_GUIDE_CLICKED, 0) != 0;
    }

    public void setRateusGuideClicked(boolean bConfirm) {
        this.putInt(PREF_RATEUS_GUIDE_CLICKED, bConfirm ? 1 : 0);
    }

    public boolean isRateusGuideShowed() {
        return this.getInt(PREF_RATEUS_GUIDE_SHOWED, 0) != 0;
    }

    public void setRateusGuideShowed(boolean bShowed) {
        this.putInt(PREF_RATEUS_GUIDE_SHOWED, bShowed ? 1 : 0);
    }

    public boolean isSexMapTipsClicked() {
        return this.getInt(PREF_SEX_MAP_TIPS_CLICKED, 0) != 0;
    }

    public void setSexMapTipsClicked(boolean bState) {
        int state = bState ? 1 : 0;
        this.putInt(PREF_SEX_MAP_TIPS_CLICKED, state);
    }

    public boolean isRecordGuideTipsClicked() {
        return this.getInt(PREF_RECORD_GUIDE_TIPS_CLICKED, 0) != 0;
    }

    public void setRecordGuideTipsClicked(boolean bState) {
        this.putInt(PREF_RECORD_GUIDE_TIPS_CLICKED, bState ? 1 : 0);
    }

    public String getSexMapUuid() {
        // Returns null until a uuid has been saved.
        return this.getString(PREF_SEX_MAP_UUID, null);
    }

    public void setSexMapUuid(String uuid) {
        this.putString(PREF_SEX_MAP_UUID, uuid);
    }

    public String getSexMapRecInfo() {
        return this.getString(PREF_SEX_MAP_REC_INFO, null);
    }

    public void setSexMapRecInfo(String info) {
        this.putString(PREF_SEX_MAP_REC_INFO, info);
    }

    public void setPillReminder(String info) {
        this.putString(PILL_REMINDER, info);
    }

    public String getPillReminder() {
        // Returns an empty string when unset, where the other string getters here return null.
        return this.getString(PILL_REMINDER, "");
    }

    public long getLastReport(String uuid) {
        // Returns 0 when this uuid has no stored time. A null uuid is joined by string
        // concatenation into the key "pref_last_report_null".
        long time = this.getLong("pref_last_report_" + uuid, 0L);
        return time;
    }

    public void setLastReport(String uuid, long time) {
        this.putLong("pref_last_report_" + uuid, time);
    }

    public void updateLastReportTime(String uuid) {
        // Stores the wall-clock time in milliseconds since the epoch, so the value shifts if the
        // device clock is changed.
        this.putLong("pref_last_report_" + uuid, System.currentTimeMillis());
    }

    public void setFirstInstallTime(long time) {
        this.putLong(PREF_FIRST_INSTALL_TIME, time);
    }

    public long getFirstInstallTime() {
        long time = this.getLong(PREF_FIRST_INSTALL_TIME, 0L);
        return time;
    }

    public int getWeightUnit() {
        // Returns 2 when no unit has been saved; any int passed to setWeightUnit is stored
        // unchecked.
        int type = this.getInt(PREF_WEIGHT_UNIT, 2);
        return type;
    }

    public void setWeightUnit(int type) {
        this.putInt(PREF_WEIGHT_UNIT, type);
    }

    public int getTempUnit() {
        // Returns 2 when no unit has been saved, the same default as the weight unit.
        int type = this.getInt(PREF_TEMP_UNIT, 2);
        return type;
    }

    public void setTempUnit(int type) {
        this.putInt(PREF_TEMP_UNIT, type);
    }

    public int getAppLockType() {
        // Returns 0 when no lock type has been saved.
        return this.getInt(PREF_APP_LOCK_TYPE, 0);
    }

    public void setAppLockType(int type) {
        this.putInt(PREF_APP_LOCK_TYPE, type);
    }

    public boolean isAppLockAdviceClicked() {
        // Only the exact value 1 reads as clicked; a missing key gives 0.
        int bConfirm = this.getInt(PREF_APP_LOCK_ADVICE_CLICKED, 0);
        return bConfirm == 1;
    }

    /**
     * Stores 1 for true and 0 for false, matching the getter's test for 1.
     */
    public void setAppLockAdviceClicked(boolean bConfirm) {
        int value;
        if (bConfirm) {
            value = 1;
        } else {
            value = 0;
        }
        this.putInt(PREF_APP_LOCK_ADVICE_CLICKED, value);
    }

    public boolean isAppBackupAdviceClicked() {
        int bConfirm = this.getInt(PREF_APP_BACKUP_ADVICE_CLICKED, 0);
        return bConfirm == 1;
    }

    public void setAppBackupAdviceClicked(boolean bConfirm) {
        int value;
        if (bConfirm) {
            value = 1;
        } else {
            value = 0;
        }
        this.putInt(PREF_APP_BACKUP_ADVICE_CLICKED, value);
    }

    public boolean isLikeFacebookCardClicked() {
        int bConfirm = this.getInt(PREF_LIKE_FACEBOOK_CARD_CLICKED, 0);
        return bConfirm == 1;
    }

    public void setLikeFacebookCardClicked(boolean bConfirm) {
        int value;
        if (bConfirm) {
            value = 1;
        } else {
            value = 0;
        }
        this.putInt(PREF_LIKE_FACEBOOK_CARD_CLICKED, value);
    }

    public String getAppLockGoogleAccount() {
        return this.getString(PREF_APP_LOCK_GOOGLE_ACCOUNT, null);
    }

    public void setAppLockGoogleAccount(String email) {
        this.putString(PREF_APP_LOCK_GOOGLE_ACCOUNT, email);
    }

    public String getAppLockPass() {
        // Returns null when nothing has been saved, and otherwise the string exactly as it was
        // passed to setAppLockPass.
        return this.getString(PREF_APP_LOCK_PASS, null);
    }

    public void setAppLockPass(String pwd) {
        this.putString(PREF_APP_LOCK_PASS, pwd);
    }

    public long getUserBirthday() {
        // Returns Long.MAX_VALUE, not 0, when no birthday is stored.
        return this.getLong(PREF_USER_BIRTHDAY, Long.MAX_VALUE);
    }

    public void setUserBirthday(long time) {
        this.putLong(PREF_USER_BIRTHDAY, time);
    }

    /**
     * Writes language and country as two separate commits; locale must not be null, or
     * getLanguageCode throws.
     */
    public void saveLocale(Language locale) {
        this.putString(LANGUAGE_SELECTED, locale.getLanguageCode());
        this.putString(COUNTRY_SELECTED, locale.getCountryCode());
    }

    /**
     * Each stored part that equals its Language default marker (case ignored) is replaced by the
     * device's current configuration locale, one part at a time. Before any saveLocale both parts
     * are defaults, so the device locale is used as is. If only the language is still the default,
     * the device language is paired with the stored country.
     */
    public Language getLocale(Context context) {
        String language = this.getString(LANGUAGE_SELECTED, Language.LANGUAGE_DEFAULT);
        String country = this.getString(COUNTRY_SELECTED, Language.COUNTRY_DEFAULT);
        if (language.equalsIgnoreCase(Language.LANGUAGE_DEFAULT)) {
            language = context.getResources().getConfiguration().locale.getLanguage();
        }

        if (country.equalsIgnoreCase(Language.COUNTRY_DEFAULT)) {
            country = context.getResources().getConfiguration().locale.getCountry();
        }

        return new Language(context, language, country);
    }

    public int getGoodHabitNotifyNum() {
        // Returns 0 when no count has been saved.
        return this.getInt(PREF_GOOD_HABIT_NOTIFY_NUM, 0);
    }

    public void setGoodHabitNotifyNum(int num) {
        this.putInt(PREF_GOOD_HABIT_NOTIFY_NUM, num);
    }

    public long getGoodHabitNotifyLastClickTime() {
        // Returns 0 when no click time has been saved.
        return this.getLong(PREF_GOOD_HABIT_NOTIFY_LAST_CLICK_TIME, 0L);
    }

    public void setGoodHabitNotifyLastClickTime(long time) {
        this.putLong(PREF_GOOD_HABIT_NOTIFY_LAST_CLICK_TIME, time);
    }

    public boolean isFirstInputPeriod() {
        // The default is 1, so this is true on a fresh store; setFirstInputPeriod stores any int,
        // and only 1 reads back as true.
        return this.getInt(FIRST_INPUT_PERIOD, 1) == 1;
    }

    public void setFirstInputPeriod(int period) {
        this.putInt(FIRST_INPUT_PERIOD, period);
    }
}
