/*
 * Asks the user to confirm the app lock with either a passcode keypad or a pattern view, depending
 * on the mode stored by SettingsHelper. The result starts as RESULT_CANCELED, so finishing without
 * a success reports a cancel. When neither lock mode is set, it reports RESULT_OK at once. The
 * forgot dialog and onActivityResult chain a sign-in reset into ChangeLockActivity and return
 * RESULT_OK once that change succeeds.
 */
package com.garbenia.moon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.cm.kinfoc.InfocReporter;
import com.keniu.security.util.AlertDialogBuilder;
import com.garbenia.moon.R;
import com.garbenia.moon.lock.AppLockKeypadController;
import com.garbenia.moon.lock.KeypadListener;
import com.garbenia.moon.lock.LockPatternView;
import com.garbenia.moon.lock.PatternCallback;
import com.garbenia.moon.lock.SettingsHelper;

public class VerifyLockActivity extends Activity{

	LockPatternView patternView;
	private AppLockKeypadController keypad;
	private View patternContainer;
	private View keypadContainer;
	private View.OnClickListener buttonListener  = new VerifyLockClickListener(this);
	Handler uiHandler = new VerifyLockHandler(this);
	PatternCallback patternListener = new LockPatternCallback(this);
	private KeypadListener keypadListener = new LockPasswordCallback(this);
	
	private static final int DELAY_MILLIS = 1000;
	private static final int REQUEST_VERIFY_LOCK = 0x100;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Setup view layout
		setContentView(R.layout.activity_lock_verify);
		
		// Set title text
		((TextView) this.findViewById(R.id.text_title)).setText(R.string.title_verify_lock_activity);

		// Setup buttons click listener
		this.findViewById(R.id.button_back).setOnClickListener(this.buttonListener);
		this.findViewById(R.id.button_go).setOnClickListener(this.buttonListener);
		patternContainer = this.findViewById(R.id.pattern_panel);
		keypadContainer = this.findViewById(R.id.keypad_panel);
		patternView = (LockPatternView)this.findViewById(R.id.pattern_view);
		patternView.setOnPatternListener(patternListener);
		
		keypad = (AppLockKeypadController)this.findViewById(R.id.keypad_view);
		keypad.setOnNumberInputListener(keypadListener);
		// Set before choosing the mode, so every exit path that does not set RESULT_OK reports a
		// cancel.
		this.setResult(RESULT_CANCELED);
		
		//初始化密码类型
		if(SettingsHelper.getLockMode()==SettingsHelper.LOCK_PASSCODE){
			// Passcode mode shows only the keypad and hands it the stored password to check input
			// against.
			this.patternContainer.setVisibility(View.GONE);
			this.keypadContainer.setVisibility(View.VISIBLE);
			keypad.setPasscode(SettingsHelper.getPassword());
		}else if(SettingsHelper.getLockMode()==SettingsHelper.LOCK_PATTERN){
			this.patternContainer.setVisibility(View.VISIBLE);
			this.keypadContainer.setVisibility(View.GONE);
		}else{
			// With no recognised lock mode, the activity returns success immediately and the
			// report below is skipped.
			this.setResult(RESULT_OK);
			finish();
			return;
		}
		
		new InfocReporter("bmagic_pa").put("click", 1).report();
	}
	
	/**
	 * Asks whether the user forgot the lock. The positive button goes to OAuthLaunchListener and
	 * the negative one to VerifyLockCancelListener, both built with this activity.
	 */
	void showForgotDialog(){
		final AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle(R.string.forgot_title_label);
		builder.setMessage(R.string.forgot_msg_label);
		builder.setPositiveButton(R.string.promption_ok_label, new OAuthLaunchListener(this));
		builder.setNegativeButton(R.string.dialog_cancel, new VerifyLockCancelListener(this));
		builder.show(true);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The sign-in reset's result. On OK it opens ChangeLockActivity in password mode under
		// REQUEST_CHANGE_LOCK_CONFIRM, which the next branch handles.
		if (requestCode == REQUEST_RESET_LOCK) {
			if (resultCode == RESULT_OK) {
				final Intent changePassword = new Intent(this, ChangeLockActivity.class);
				changePassword.putExtra("extra_from_source", ChangeLockActivity.MODE_PASSWORD);
				startActivityForResult(changePassword, REQUEST_CHANGE_LOCK_CONFIRM);
			}
			return;
		}

		// Any other result of the lock change leaves this activity open with its result still
		// RESULT_CANCELED.
		if (requestCode == REQUEST_CHANGE_LOCK_CONFIRM && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
			return;
		}
		
	}
	private static final int REQUEST_CHANGE_LOCK_CONFIRM = 0x101;
	/**
	 * Has the same value, 0x100, as REQUEST_VERIFY_LOCK, so a result arriving under either code
	 * goes to the reset branch in onActivityResult.
	 */
	static final int REQUEST_RESET_LOCK = 0x100;
}
