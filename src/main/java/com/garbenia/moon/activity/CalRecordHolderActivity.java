/*
 * Hosts a CalendarRecordHolder, without a title bar, for today's date, and closes when its
 * SlideDownLayout reports a slide down. The holder is built in onCreate and then used by onResume,
 * onActivityResult and onDestroy, so it must exist before any of them run. An intent made by
 * createIntent can ask the holder to scroll to its tab at start.
 */
package com.garbenia.moon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.moon.BaseLockFragmentActivity;
import com.garbenia.moon.R;
import com.garbenia.moon.ui.calendar.DateUtils;
import com.garbenia.moon.ui.calendar.cards.CalendarRecordHolder;
import com.garbenia.moon.ui.calendar.cards.CalendarSelectionListener;
import com.garbenia.moon.widget.SlideDownLayout;

public class CalRecordHolderActivity extends BaseLockFragmentActivity {
  /**
   * Public, static and not final; createIntent writes it as the key and setupRecordHolder reads it
   * back.
   */
  public static String EXTRA_TO_SEX = "extra_to_sex";
  CalendarRecordHolder recordHolder;
  private CalendarSelectionListener selectionListener = new CalRecordCalendarListener(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // It must be requested before setContentView or the call throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_cal_record_holder);
    setupRecordHolder();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, including the first one right after onCreate.
    this.recordHolder.onDayChanged();
  }

  public static Intent createIntent(Activity activity, boolean fromSexTip) {
    Intent intent = new Intent(activity, CalRecordHolderActivity.class);
    intent.putExtra(EXTRA_TO_SEX, fromSexTip);
    return intent;
  }

  private void setupRecordHolder() {
    View recordView = findViewById(R.id.layout_content);
    this.recordHolder = new CalendarRecordHolder(recordView, this);
    this.recordHolder.setup(true, 1);
    this.recordHolder.setDate(DateUtils.today());
    this.recordHolder.setSelectionListener(this.selectionListener);
    this.recordHolder.getPagerListener().setProgress(1.0f);
    this.recordHolder.getPagerListener().setCurrentDay(15);
    new InfocReporter("bmagic_ed_sh").put("source", 1).report();
    // Only a true extra scrolls; a missing extra counts as false.
    if (getIntent().getBooleanExtra(EXTRA_TO_SEX, false)) {
      this.recordHolder.scrollToTab();
    }
    ((SlideDownLayout) findViewById(R.id.close_tip_area)).setOnSlideDownListener(new CalRecordCloseListener(this));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request codes 3, 4 and SetAgeActivity.REQUEST_CODE each trigger a different holder update; the
    // result code is not checked.
    if (requestCode == 3) {
      this.recordHolder.refreshRecords();
    } else if (requestCode == 4) {
      this.recordHolder.onDestroyView();
    } else if (requestCode == SetAgeActivity.REQUEST_CODE) {
      this.recordHolder.onDayChanged();
    }
  }

  @Override
  protected void onDestroy() {
    // The holder's listener is unregistered before the activity's own teardown runs.
    this.recordHolder.unregisterListener();
    super.onDestroy();
  }

  @Override
  public void finish() {
    super.finish();
    // Called after super.finish so the exit slides down while the next screen appears without an
    // animation; this covers every close path, including the slide-down one.
    overridePendingTransition(0, R.anim.slide_out_bottom);
  }
}
