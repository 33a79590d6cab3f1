/*
 * Settings screen that shows and edits reminders, weight and temperature units, birthday,
 * language, app lock, avatar, backup and store links. onCreateView binds every row to this
 * fragment as its click listener, and onClick tells the rows apart by reference. refreshViews
 * fills every label from AppPrefs, CycleSettings, AgeVerifier and SettingsHelper; it runs on view
 * creation, resume, birthday confirm and lock change. The unit and pill dialogs are built here,
 * but their buttons are handled by separate listener classes that write into the package-visible
 * label and dialog fields. Avatar changes chain activity results: a gallery or camera result
 * starts a crop, and the crop result is shown.
 */
package com.garbenia.moon.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.keniu.security.util.AlertDialogBuilder;
import com.garbenia.moon.BloodMagicApplication;
import com.garbenia.moon.MainBaseFragment;
import com.garbenia.moon.R;
import com.garbenia.moon.activity.BackupRestoreActivity;
import com.garbenia.moon.activity.ChangeLockActivity;
import com.garbenia.moon.activity.ClipImageHead;
import com.garbenia.moon.activity.PeriodSettingActivity;
import com.garbenia.moon.cache.CycleSettings;
import com.garbenia.moon.cache.DataManager;
import com.garbenia.moon.cache.DayRecord;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.lang.Language;
import com.garbenia.moon.lang.SetLanguageActivity;
import com.garbenia.moon.lock.SettingsHelper;
import com.garbenia.moon.service.MainService;
import com.garbenia.moon.utils.AgeVerifier;
import com.garbenia.moon.utils.CarrierPreferenceChecker;
import com.garbenia.moon.utils.DeviceUtils;
import com.garbenia.moon.utils.FacebookLauncher;
import com.garbenia.moon.utils.HelpUtils;
import com.garbenia.moon.widget.BirthdaySelectorWheelView;
import com.garbenia.moon.widget.MagicCustomDialog;
import com.garbenia.moon.widget.PillTimeSelctorWheelView;
import com.garbenia.moon.widget.TempUnitSelctorWheelView;
import com.garbenia.moon.widget.WeightUnitSelctorWheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingsFragment extends MainBaseFragment implements View.OnClickListener {
    /**
     * Request codes that onActivityResult branches on. Gallery and camera results both lead on to
     * a REQUEST_CROP launch.
     */
    private static final int REQUEST_PICK_GALLERY = 0;
    private static final int REQUEST_CROP = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_CHANGE_LOCK = 3;
    /**
     * Bundle keys written by newInstance.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Package-visible so the pill time listeners can set this label and clear pillTimeDialog.
     */
    TextView pillTimeText;
    TextView versionText;
    AlertDialogBuilder pillTimeDialog;
    AlertDialogBuilder weightDialog;
    /**
     * True when an app-lock Google account is stored. refreshViews uses it to show or hide the
     * password row.
     */
    private boolean hasPassword = false;
    /**
     * Set once in onCreate. It decides whether refreshViews shows the backup row.
     */
    private boolean googlePlayAvailable = false;
    private View periodRow;
    /**
     * Reporters for click events on this screen and for the reminder switch mask sent from
     * onDestroyView.
     */
    private com.cm.kinfoc.InfocReporter statsMe = new com.cm.kinfoc.InfocReporter("bmagic_me");
    private com.cm.kinfoc.InfocReporter statsSwitch = new com.cm.kinfoc.InfocReporter("bmagic_me_sw");
    private View pillTimeRow;
    private CheckBox reminderCheck;
    private View weightRow;
    private CheckBox recordReminderCheck;
    private CheckBox fertilityReminderCheck;
    private View shareRow;
    private View dismissButton;
    private View rootView;
    private View avatarHint;
    private TextView birthdayText;
    private View languageRow;
    private TextView languageText;
    private View passwordRow;
    private View feedbackRow;
    private View backupRow;
    private TextView passwordStatusText;
    /**
     * Today's record, loaded each time the pill time dialog opens.
     */
    private DayRecord cycleInfo;
    private ImageView avatarView;
    AlertDialogBuilder tempDialog;
    TextView tempUnitText;
    private View tempUnitRow;
    TextView weightUnitText;
    private View storeRow;
    private View birthdayRow;
    private BirthdaySelectorWheelView birthdayPicker;
    private View birthdayConfirm;
    private View pickerCancel;
    private View pickerPanel;
    /**
     * Lets the listener classes reach this fragment's getActivity.
     */
    SettingsFragment selfFragment = this;
    /**
     * Copied from CycleSettings in refreshViews and shown as plain numbers.
     */
    private int cycleLength = 0;
    private int periodLength = 0;

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either value means no lock account
     * and clears the flag.
     */
    private void updateHasPassword() {
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getAppLockGoogleAccount())) {
            hasPassword = true;
        } else {
            hasPassword = false;
        }
    }

    public SettingsFragment() {
    }

    /**
     * Stores two string arguments in the fragment's Bundle. The empty public constructor above is
     * needed because the framework recreates fragments through it.
     */
    public static SettingsFragment newInstance(String param1, String param2) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked once per fragment creation, so a later change in Play services availability
        // shows only after the fragment is recreated.
        int code = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(BloodMagicApplication.getInstance());
        // 0 means Google Play services are available
        if (code == 0) {
            googlePlayAvailable = true;
        } else {
            googlePlayAvailable = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before refreshViews at the end of this method, which reads hasPassword to show
        // or hide the password row.
        updateHasPassword();
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        periodRow = rootView.findViewById(R.id.period_row);
        pillTimeRow = rootView.findViewById(R.id.pill_time_row);
        reminderCheck = (CheckBox) rootView.findViewById(R.id.reminder_check_button);
        recordReminderCheck = (CheckBox) rootView.findViewById(R.id.auto_sound_check_button);
        fertilityReminderCheck = (CheckBox) rootView.findViewById(R.id.vibrate_check_button);
        pillTimeText = (TextView) rootView.findViewById(R.id.reminder_time_text);
        shareRow = rootView.findViewById(R.id.share_row);
        backupRow = rootView.findViewById(R.id.backup_row);
        versionText = (TextView) rootView.findViewById(R.id.cache_text);
        weightRow = rootView.findViewById(R.id.weight_unit_row);
        weightUnitText = (TextView) rootView.findViewById(R.id.weight_unit_text);
        tempUnitRow = rootView.findViewById(R.id.temp_unit_row);
        tempUnitText = (TextView) rootView.findViewById(R.id.temp_unit_text);
        dismissButton = rootView.findViewById(R.id.settings_top);
        storeRow = rootView.findViewById(R.id.unit_pill);
        avatarView = (ImageView) rootView.findViewById(R.id.avatar_view);
        avatarHint = rootView.findViewById(R.id.avatar_hint);
        birthdayText = (TextView) rootView.findViewById(R.id.birthday_text);
        birthdayRow = rootView.findViewById(R.id.birthday_row);
        birthdayPicker = (BirthdaySelectorWheelView) rootView.findViewById(R.id.birthday_picker);
        birthdayConfirm = rootView.findViewById(R.id.birthday_confirm);
        pickerCancel = rootView.findViewById(R.id.birthday_back);
        pickerPanel = rootView.findViewById(R.id.picker_panel);
        languageRow = rootView.findViewById(R.id.language_row);
        languageText = (TextView) rootView.findViewById(R.id.language_text);
        passwordRow = rootView.findViewById(R.id.password_row);
        passwordStatusText = (TextView) rootView.findViewById(R.id.password_status);
        feedbackRow = rootView.findViewById(R.id.feedback_row);
        // Every row shares this fragment as its listener, so any view added here also needs a
        // branch in onClick.
        periodRow.setOnClickListener(this);
        pickerCancel.setOnClickListener(this);
        birthdayConfirm.setOnClickListener(this);
        reminderCheck.setOnClickListener(this);
        recordReminderCheck.setOnClickListener(this);
        fertilityReminderCheck.setOnClickListener(this);
        shareRow.setOnClickListener(this);
        pillTimeRow.setOnClickListener(this);
        weightRow.setOnClickListener(this);
        tempUnitRow.setOnClickListener(this);
        storeRow.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        birthdayRow.setOnClickListener(this);
        languageRow.setOnClickListener(this);
        passwordRow.setOnClickListener(this);
        backupRow.setOnClickListener(this);
        feedbackRow.setOnClickListener(this);
        birthdayPicker.adjustVisibleItems();
        // Fills the views once at creation; onResume fills them again.
        refreshViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads stored values so changes made in activities launched from this screen show when
        // the user returns.
        refreshViews();

        // A birth date of Long.MAX_VALUE milliseconds is treated as no birthday, and the row is
        // hidden.
        if (AgeVerifier.getBirthDate().getTime() == Long.MAX_VALUE) {
            birthdayRow.setVisibility(View.GONE);
        } else {
            birthdayRow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppPrefs pref = AppPrefs.getInstance();
        // Bit mask of enabled reminders: 4 is period, 2 is fertility and 1 is pill time. For
        // example, period plus pill gives 4|1 = 5. The record reminder is not part of the mask.
        short status = 0;
        if (reminderCheck.isChecked()) {
            status |= 4;
        }

        if (fertilityReminderCheck.isChecked()) {
            status |= 2;
        }

        // A non-empty stored pill time counts as on, matching the empty string that the pill
        // cancel listener writes.
        if (!pref.getPillReminder().equals("")) {
            status |= 1;
        }
        statsSwitch.put("status", status).report();
    }

    @Override
    public void onClick(View view) {
        // At most one branch runs per click, and a view matching none of them does nothing.
        AppPrefs pref = AppPrefs.getInstance();
        if (view == periodRow) {
            new com.cm.kinfoc.InfocReporter("bmagic_me").put("click", 1).report();
            PeriodSettingActivity.start(getActivity());
        } else if (view == pickerCancel) {
            statsMe.put("click", 2).report();
            pickerPanel.setVisibility(View.GONE);
        } else if (view == birthdayConfirm) {
            pickerPanel.setVisibility(View.GONE);
            // Order matters here: save the date, force a service update, redraw so the birthday
            // label changes, notify data observers, then report the age worked out from the new
            // date.
            AgeVerifier.setBirthDate(birthdayPicker.getSelectedDate());
            MainService.startForceUpdate(getActivity());
            refreshViews();
            DataManager.getInstance().postChange();
            new com.cm.kinfoc.InfocReporter("bmagic_chgage").put("age", AgeVerifier.getAgeYears()).report();
        } else if (view == recordReminderCheck) {
            // CompoundButton toggles before calling the click listener, so isChecked already holds
            // the new state here and in the branches below.
            pref.setPeriodRecordReminder(recordReminderCheck.isChecked());
        } else if (view == reminderCheck) {
            if (reminderCheck.isChecked()) {
                // Click code 5 means switched on and 4 means switched off. The fertility branch
                // uses 7 and 6 in the same way.
                statsMe.put("click", 5).report();
            } else {
                statsMe.put("click", 4).report();
            }
            pref.setPeriodReminder(reminderCheck.isChecked());
        } else if (view == fertilityReminderCheck) {
            if (fertilityReminderCheck.isChecked()) {
                statsMe.put("click", 7).report();
            } else {
                statsMe.put("click", 6).report();
            }
            pref.setFertilityReminder(fertilityReminderCheck.isChecked());
        } else if (view == shareRow) {
            statsMe.put("click", 10).report();
            HelpUtils.share(getActivity());
        } else if (view == pillTimeRow) {
            statsMe.put("click", 8).report();
            showPillTimeDialog(getActivity());
        } else if (view == storeRow) {
            statsMe.put("click", 9).report();
            openStoreListing(getActivity());
        } else if (view == dismissButton) {
            // Tapping the top area only closes an open picker panel; it does nothing else.
            if (pickerPanel.getVisibility() != View.GONE) {
                pickerPanel.setVisibility(View.GONE);
            }
        } else if (view == avatarView) {
            new com.cm.kinfoc.InfocReporter("bmagic_pic").report();
            showPhotoDialog();
        } else if (view == weightRow) {
            showWeightDialog(getActivity());
        } else if (view == tempUnitRow) {
            showTempDialog(getActivity());
        } else if (view == birthdayRow) {
            // Works as a toggle: it closes the panel if it is visible, otherwise it seeds the
            // picker with the stored birth date and shows it.
            if (pickerPanel.getVisibility() == View.VISIBLE) {
                pickerPanel.setVisibility(View.GONE);
            } else {
                birthdayPicker.setVisibility(View.VISIBLE);
                birthdayPicker.setInitDate(AgeVerifier.getBirthDate());
                pickerPanel.setVisibility(View.VISIBLE);
            }
        } else if (view == languageRow) {
            SetLanguageActivity.start(getActivity());
        } else if (view == passwordRow) {
            Intent intent = new Intent(getActivity(), ChangeLockActivity.class);
            // The result comes back to onActivityResult as REQUEST_CHANGE_LOCK, which refreshes
            // the lock status label.
            intent.putExtra("extra_from_source", ChangeLockActivity.MODE_PATTERN);
            startActivityForResult(intent, REQUEST_CHANGE_LOCK);
        } else if (view == backupRow) {
            BackupRestoreActivity.start(getActivity(), true);
        } else if (view == feedbackRow) {
            FacebookLauncher.openFacebookPage(getActivity());
            new com.cm.kinfoc.InfocReporter("bmagic_fb_cl").put("source", 1).report();
        }
    }

    /**
     * Shows a two-item chooser whose camera and gallery click listeners both get this fragment.
     */
    private void showPhotoDialog() {
        MagicCustomDialog dialog = new MagicCustomDialog(getActivity());
        dialog.showLayout(getActivity(), R.layout.settings_head_select_image_dialog);
        dialog.setItemClickListener(R.id.head_img_from_camera, new CameraClickListener(this));
        dialog.setItemClickListener(R.id.head_img_from_gallery, new GalleryClickListener(this));
    }

    /**
     * Lets the host close the picker panel on back instead of leaving the screen. It returns false
     * when the panel is already GONE or when the views are not yet bound and pickerPanel is null.
     */
    public boolean consumesBackPress() {
        if (pickerPanel != null && pickerPanel.getVisibility() != View.GONE) {
            pickerPanel.setVisibility(View.GONE);
            return true;
        }
        return false;
    }


    /**
     * Tries the Play Store app first with a market URI and falls back to the web listing URL. It
     * returns true only when the store app launch succeeds, and only then posts a guide runnable
     * 1500 ms later. A web fallback returns false whether or not it launched.
     */
    public static boolean openStoreListing(Activity context) {

        // With a null activity nothing is launched and no guide is posted.
        if (context == null) {
            return false;
        }

        boolean bOpened = true;

        String appName = context.getPackageName();
        String linkDomain = "https://play.google.com/store/apps/details?id=";
        String googlePlayLink = linkDomain + appName;


        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(googlePlayLink));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Names one Play Store activity. If that activity is absent, startActivity throws and the
        // catch block tries the web URL.
        intent.setClassName("com.android.vending",
                "com.google.android.finsky.activities.MainActivity");
        // setData replaces the https URI passed to the constructor, so the store app receives the
        // market URI.
        intent.setData(Uri.parse("market://details?id=" + appName));
        try {
            context.startActivity(intent);
        } catch (Exception isntGP) {
            try {
                //go using web
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(googlePlayLink));
                // Failures of the web launch are swallowed as well; bOpened becomes false in both
                // cases.
                context.startActivity(webIntent);
            } catch (Exception e) {
            }
            bOpened = false;
        }

        if (bOpened) {
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one, such as the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new ShowGuideRunnable(context), 1500);
        }
        return bOpened;
    }


    private void showPillTimeDialog(Context context) {
        // Kept in pillTimeDialog so the cancel listener can set it back to null.
        pillTimeDialog = new AlertDialogBuilder(context);
        cycleInfo = DayRecord.fromDate(new Date());
        RelativeLayout calendarDialog =
                (RelativeLayout) View.inflate(context, R.layout.reminder_time_dialog_layout, null);
        PillTimeSelctorWheelView pillTimeSelctorWheelView =
                (PillTimeSelctorWheelView) calendarDialog.findViewById(R.id.time_picker);
        pillTimeSelctorWheelView.setCurrentTemperature(cycleInfo.getTemperature(true));
        pillTimeDialog
                .setTitle(getString(R.string.date_choose));
        pillTimeDialog.setView(calendarDialog);
        pillTimeDialog
                .setPositiveButton(getString(R.string.rate_ok), new PillTimeConfirmListener(this, pillTimeSelctorWheelView));
        pillTimeDialog
                .setNegativeButton(getString(R.string.reminder_turn_off), new PillTimeCancelListener(this));
        pillTimeDialog.show(true);
    }

    private void showWeightDialog(Context context) {
        weightDialog = new AlertDialogBuilder(context);
        RelativeLayout weightLayout =
                (RelativeLayout) View.inflate(context, R.layout.weight_settings_dialog_layout, null);
        WeightUnitSelctorWheelView weightPicker = (WeightUnitSelctorWheelView) weightLayout.findViewById(R.id.weight_picker);
        // The picker starts on the unit given by CarrierPreferenceChecker.useKilograms(), not on
        // the stored weight unit code.
        weightPicker.setUnit(CarrierPreferenceChecker.useKilograms());
        weightDialog.setView(weightLayout);
        weightDialog.setPositiveButton(getString(R.string.rate_ok), new WeightConfirmListener(this, weightPicker));
        weightDialog.setNegativeButton(getString(R.string.guide_dialog_dismiss), new WeightCancelListener(this));
        weightDialog.show(true);
    }

    private void showTempDialog(Context context) {
        tempDialog = new AlertDialogBuilder(context);
        RelativeLayout tempLayout =
                (RelativeLayout) View.inflate(context, R.layout.temp_settings_dialog_layout, null);
        TempUnitSelctorWheelView tempPicker =
                (TempUnitSelctorWheelView) tempLayout.findViewById(R.id.temp_picker);
        tempPicker.setUnit(CarrierPreferenceChecker.useCelsius());
        tempDialog.setView(tempLayout);
        tempDialog.setPositiveButton(getString(R.string.rate_ok), new TempConfirmListener(this, tempPicker));
        tempDialog.setNegativeButton(getString(R.string.guide_dialog_dismiss), new TempCancelListener(this));
        tempDialog.show(true);
    }


    /**
     * Pads values below 10 with a leading zero: 7 gives "07" and 12 gives "12". A negative value
     * also gets the zero, so -3 gives "0-3".
     */
    String twoDigits(int num) {
        return num < 10 ? ("0" + num) : ("" + num);
    }

    /**
     * Needs the views bound by onCreateView and an attached fragment, because it calls getActivity
     * for the files dir, version name and locale.
     */
    private void refreshViews() {
        AppPrefs pref = AppPrefs.getInstance();
        String time = pref.getPillReminder();
        // An empty reminder leaves the label as it is; the pill cancel listener sets the "no" text
        // itself.
        if (!time.equals("")) {
            pillTimeText.setText(time);
        }
        recordReminderCheck.setChecked(pref.isPeriodRecordReminder());
        reminderCheck.setChecked(pref.isPeriodReminder());
        fertilityReminderCheck.setChecked(pref.isFertilityReminder());
        cycleLength = CycleSettings.getInstance().getCycleLength();
        periodLength = CycleSettings.getInstance().getPeriodLength();

        TextView cycleText = (TextView) rootView.findViewById(R.id.cycle_length_text);
        cycleText.setText("" + cycleLength);
        TextView peliodText = (TextView) rootView.findViewById(R.id.period_length_text);
        peliodText.setText("" + periodLength);

        // The avatar is read from head.jpg in the app's private files dir. If the file is missing
        // or does not decode, the hint stays visible.
        headFile = new File(getActivity().getFilesDir(), "head.jpg");
        if (headFile.exists()) {
            Bitmap bt2 = BitmapFactory.decodeFile(headFile.getAbsolutePath());
            if (bt2 != null) {
                avatarHint.setVisibility(View.GONE);
                avatarView.setImageBitmap(bt2);
            }
        }

        String string = DeviceUtils.getAppVersionName(getActivity());
        versionText.setText(String.valueOf(string));

        int weightUnit = pref.getWeightUnit();
        // Weight codes are 0 for kg and 1 for lb, and any other value leaves the label unchanged.
        // Temperature below follows the same pattern with 0 for Celsius and 1 for Fahrenheit, the
        // codes the confirm listeners write.
        if (weightUnit == 0) {
            weightUnitText.setText(R.string.kg_unit);
        } else if (weightUnit == 1) {
            weightUnitText.setText(R.string.lb_unit);
        }

        int tempUnitInt = pref.getTempUnit();
        if (tempUnitInt == 0) {
            tempUnitText.setText(R.string.celsius_unit);
        } else if (tempUnitInt == 1) {
            tempUnitText.setText(R.string.fahrenheit_unit);
        }
        // Month/day/year with two-digit month and day, formatted with the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        String birthdayString = formatter.format(AgeVerifier.getBirthDate()).toString().toUpperCase();
        birthdayText.setText(birthdayString);
        Language lang = AppPrefs.getInstance().getLocale(getActivity());
        languageText.setText(lang.getDisplayName());

        int mode = SettingsHelper.getLockMode();
        if (mode == SettingsHelper.LOCK_PATTERN) {
            passwordStatusText.setText(R.string.unlock_type_pattern);
        } else if (mode == SettingsHelper.LOCK_PASSCODE) {
            passwordStatusText.setText(R.string.unlock_type_passcode);
        } else {
            passwordStatusText.setText(null);
        }

        // hasPassword is only updated in onCreateView, so this reflects the lock account as it was
        // when the view was created.
        passwordRow.setVisibility(hasPassword ? View.VISIBLE : View.GONE);

        if (googlePlayAvailable) {
            backupRow.setVisibility(View.VISIBLE);
        } else {
            backupRow.setVisibility(View.GONE);
        }
    }

    /**
     * Cropped when the camera result comes back RESULT_OK with no data Intent.
     */
    Uri cameraImageUri;

    /**
     * A gallery pick or camera capture starts ClipImageHead with REQUEST_CROP, and the crop result
     * is decoded and shown. A successful lock change refreshes the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With result data present, this handles a crop result, a gallery pick, or a camera result
        // that carries its bitmap in the data extra.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CROP) {
                Uri uri = data.getData();
                // The crop URI's path is used as a file path. decodeFile returns null when it
                // cannot decode, and the image view is then cleared.
                Bitmap mBitmap = BitmapFactory.decodeFile(uri.getPath());
                avatarView.setImageBitmap(mBitmap);
                avatarHint.setVisibility(View.GONE);
                // The package-visible pickSource field is sent as the op value; it defaults to 0.
                new com.cm.kinfoc.InfocReporter("bmagic_pic_ok").put("op", pickSource).report();
            } else if (requestCode == REQUEST_PICK_GALLERY) {
                Uri mImageCaptureUri = data.getData();
                Intent intent = new Intent(getActivity(), ClipImageHead.class);
                intent.setData(mImageCaptureUri);
                startActivityForResult(intent, REQUEST_CROP);
            } else if (requestCode == REQUEST_CAMERA) {
                // A camera result with extras passes its data bitmap on to the crop activity;
                // without extras nothing happens.
                if (data.getExtras() != null) {
                    Bitmap photo = data.getParcelableExtra("data");
                    Intent intent = new Intent(getActivity(), ClipImageHead.class);
                    intent.putExtra("data", photo);
                    startActivityForResult(intent, REQUEST_CROP);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA) {
            Intent intent = new Intent(getActivity(), ClipImageHead.class);
            intent.setData(cameraImageUri);
            startActivityForResult(intent, REQUEST_CROP);
        }
        // Checked apart from the chain above because a lock result with data enters the first
        // branch but matches none of the request codes there.
        if (requestCode == REQUEST_CHANGE_LOCK && resultCode == Activity.RESULT_OK) {
            refreshViews();
        }
    }

    /**
     * Writes the bitmap as JPEG at the given quality, which Bitmap accepts from 0 to 100. It
     * returns true only if compression succeeds, and the stream is closed in finally either way.
     * Any exception, such as a null bitmap or a file that cannot be opened, is logged and gives
     * false.
     */
    public static boolean saveBitmap(Bitmap bitmap, int quality, File file) {
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)) {
                    fos.flush();
                    return true;
                }
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            android.util.Log.d("SET", "saveImage Exception: " + e);
        }
        return false;
    }


    /**
     * Reassigned by every refreshViews call to head.jpg in the app's files dir.
     */
    public File headFile = null;
    /**
     * Sent as the op value with a successful crop result; it is 0 by default.
     */
    int pickSource = 0;

}
