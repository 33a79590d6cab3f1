/*
 * Drives the two-draw pattern setup in ChangeLockActivity. The first valid drawing is encoded into
 * firstPattern and sets confirmed. The second drawing is compared with it: a match saves it
 * through SettingsHelper and finishes with RESULT_OK, and a mismatch shows an error. A drawing
 * that fails, or a first drawing that is accepted, posts message 256 to the activity's handler,
 * which clears the pattern and resets the title.
 */
package com.garbenia.moon.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.cm.kinfoc.InfocReporter;
import com.garbenia.moon.R;
import com.garbenia.moon.lock.DisplayMode;
import com.garbenia.moon.lock.LockPatternUtils;
import com.garbenia.moon.lock.LockPatternView;
import com.garbenia.moon.lock.PatternCallback;
import com.garbenia.moon.lock.SettingsHelper;

import java.util.List;

class ChangeLockPatternListener
  implements PatternCallback
{
  final ChangeLockActivity activity;

  ChangeLockPatternListener(ChangeLockActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onPatternBegin()
  {
    // A pending delayed reset is cancelled so it cannot wipe the pattern or title while a new
    // stroke is being drawn.
    this.activity.handler.removeMessages(256);
    this.activity.titleText.setTextColor(this.activity.getResources().getColor(R.color.lock_title_normal));
    this.activity.titleText.setText(R.string.lock_pattern_title_release);
  }
  
  @Override
  public void onPatternReset() {}
  
  @Override
  public void onPatternCellAdded(List pattern) {}
  
  @Override
  public void onPatternDetected(List pattern)
  {
    if (this.activity.confirmed)
    {
      String str = LockPatternUtils.patternToEncoded(pattern);
      // Patterns are compared in encoded form, the same form in which firstPattern was stored at
      // the first draw.
      if (!this.activity.firstPattern.equals(str))
      {
        this.activity.titleText.setTextColor(this.activity.getResources().getColor(R.color.lock_title_error));
        this.activity.titleText.setText(R.string.lock_pattern_mismatch);
        this.activity.patternView.setDisplayMode(DisplayMode.Wrong);
        // The one-second delay keeps the wrong pattern and error title visible before message 256
        // clears them; confirmed stays true, so the user retries the confirmation.
        this.activity.handler.sendEmptyMessageDelayed(256, 1000L);
        this.activity.handler.sendEmptyMessageDelayed(257, 1000L);
      }
      else
      {
        // Saves the lock mode and encoded pattern, reports setting=2, and closes with RESULT_OK.
        SettingsHelper.setLockMode(SettingsHelper.LOCK_PATTERN);
        SettingsHelper.setPassword(this.activity.firstPattern);
        Toast.makeText(this.activity, R.string.lock_pattern_saved, Toast.LENGTH_SHORT).show();
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
        new InfocReporter("bmagic_me_pas").put("setting", 2).put("source", this.activity.fromSource).report();
      }
    }
    else if (pattern.size() < LockPatternView.MIN_PATTERN_LENGTH)
    {
      this.activity.titleText.setTextColor(this.activity.getResources().getColor(R.color.lock_title_error));
      this.activity.titleText.setText(R.string.lock_pattern_too_short);
      this.activity.patternView.setDisplayMode(DisplayMode.Wrong);
      this.activity.handler.sendEmptyMessageDelayed(256, 1000L);
    }
    else
    {
      // confirmed must be set before message 256 runs so that the handler shows the confirm title;
      // the 1 ms delay clears the drawing almost at once.
      this.activity.confirmed = true;
      this.activity.firstPattern = LockPatternUtils.patternToEncoded(pattern);
      this.activity.patternView.setDisplayMode(DisplayMode.Correct);
      this.activity.handler.sendEmptyMessageDelayed(256, 1L);
      new InfocReporter("bmagic_me_pas").put("setting", 1).put("source", this.activity.fromSource).report();
      this.activity.errorText.setText(R.string.lock_pattern_confirm_hint);
      this.activity.tipText.setVisibility(View.VISIBLE);
      this.activity.confirmText.setVisibility(View.GONE);
    }
  }
}
