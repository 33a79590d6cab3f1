/*
 * Offers backup and restore entries, each wired to its own listener class that receives this
 * activity, and reports whether the screen was opened from the main activity. When a setup request
 * comes back with RESULT_OK, it starts SetupActivity as the root of a fresh task and closes
 * itself.
 */
package com.garbenia.moon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.moon.BaseLockFragmentActivity;
import com.garbenia.moon.R;
import com.garbenia.moon.SetupActivity;

public class BackupRestoreActivity extends BaseLockFragmentActivity {

  /**
   * Evaluates to 257; onActivityResult acts only on this request code.
   */
  public static final int REQUEST_CODE_SETUP = 256 + 1;
  private static final String EXTRA_SOURCE = "extra_source";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_backup_restore);
    ((TextView) findViewById(R.id.pinkdaily_title_text)).setText(R.string.ll_backup_restore_title);
    findViewById(R.id.close_btn).setOnClickListener(new BackupCloseListener(this));
    findViewById(R.id.backup_text).setOnClickListener(new BackupClickListener(this));
    findViewById(R.id.restore_text).setOnClickListener(new RestoreClickListener(this));
    // Defaults to true when the extra is missing, so callers that skip start() are reported as
    // coming from the main activity.
    boolean source = getIntent().getBooleanExtra(EXTRA_SOURCE, true);
    new InfocReporter("bmagic_backup").put("source", source).report();
  }

  /**
   * The flag stored here is read back in onCreate and sent in the report.
   */
  public static void start(Activity activity, boolean fromMainActivity) {
    Intent intent = new Intent(activity, BackupRestoreActivity.class);
    intent.putExtra(EXTRA_SOURCE, fromMainActivity);
    activity.startActivity(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_SETUP && resultCode == Activity.RESULT_OK) {
      Intent it = new Intent(this, SetupActivity.class);
      // CLEAR_TASK needs NEW_TASK to take effect; together they drop the current back stack, so
      // back from setup cannot return here.
      it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(it);
      finish();
    }
  }
}
