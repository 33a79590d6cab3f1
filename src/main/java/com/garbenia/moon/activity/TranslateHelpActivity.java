/*
 * Screen offering three choices: opening TranslateGiveActivity to enter translations, sending a
 * fixed email built from string resources, or going back. Each choice finishes this screen.
 */
package com.garbenia.moon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garbenia.moon.BaseLockFragmentActivity;
import com.garbenia.moon.R;
import com.garbenia.moon.utils.HelpUtils;

public class TranslateHelpActivity extends BaseLockFragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Setup view layout
		setContentView(R.layout.activity_translate_help);

		// Set title text
		final TextView titleView = (TextView) this.findViewById(R.id.text_title);
		titleView.setText(R.string.title_translate_help_activity);

		// Setup buttons click listener
		this.findViewById(R.id.button_back).setOnClickListener(this);
		this.findViewById(R.id.button_give).setOnClickListener(this);
		this.findViewById(R.id.button_ready).setOnClickListener(this);
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, TranslateHelpActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.button_give) {
			// Finishes after starting the next screen, so going back from TranslateGiveActivity
			// does not return here.
			TranslateGiveActivity.start(TranslateHelpActivity.this);
			finish();
		} else if (view.getId() == R.id.button_ready) {
			// Subject and body come only from resources; nothing the user typed is included.
			final String emailSubject = this.getResources().getString(R.string.translation_proposal_email_subject);
			final String emailBody = this.getResources().getString(R.string.translation_proposal_email_body);
			HelpUtils.sendEmail(TranslateHelpActivity.this, emailSubject, emailBody);
			finish();
		} else if (view.getId() == R.id.button_back) {
			finish();
		}
	}

}
