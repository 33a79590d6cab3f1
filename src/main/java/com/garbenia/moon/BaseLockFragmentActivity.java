package com.garbenia.moon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garbenia.moon.activity.VerifyLockActivity;
import com.garbenia.moon.lock.SettingsHelper;

/**
 * 带锁屏验证的FragmentActivity基类.
 */
public class BaseLockFragmentActivity extends FragmentActivity {

	/**
	 * 锁屏请求码
	 */
	public static final int LOCK_REQUEST_CODE = 43777;
	/**
	 * Static, so every activity extending this class shares one pause time. It starts at 0, so the
	 * first resume in a process is always past the timeout.
	 */
	private static long pausedAtMillis = 0;

	/**
	 * 离开APP后多长时间弹出验证界面.
	 */
	private static final long LOCK_TIMEOUT_MS = 10*1000;
	private static long lastUnlockMillis = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		pausedAtMillis = System.currentTimeMillis();
	}

	@Override
	protected void onResume() {
		long now = System.currentTimeMillis();
		// The verify screen opens only when both the last pause and the last unlock are over 10 s
		// old and a lock mode is set. Otherwise onUnlocked runs at once. A screen that a cancelled
		// verification has finished does neither.
		if (!isFinishing() && (now - pausedAtMillis > LOCK_TIMEOUT_MS)
				&& (now - lastUnlockMillis > LOCK_TIMEOUT_MS)
				&& (SettingsHelper.getLockMode() != SettingsHelper.LOCK_NONE)) {
			Intent i = new Intent(this, VerifyLockActivity.class);
			startActivityForResult(i, LOCK_REQUEST_CODE);
		} else if (!isFinishing()) {
			onUnlocked();
		}
		super.onResume();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		// A non-OK result finishes this screen. OK stamps the unlock time, so resumes within 10 s
		// skip verification; the onResume that follows calls onUnlocked.
		if (LOCK_REQUEST_CODE == requestCode) {
            if (resultCode != RESULT_OK) {
                exitLockedScreen();
            } else {
				lastUnlockMillis = System.currentTimeMillis();
            }
        }
    }

	public void exitLockedScreen() {
		finish();
	}

	public void onUnlocked() {

	}
}
