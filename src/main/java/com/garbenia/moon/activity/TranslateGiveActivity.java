/*
 * Collects word pairs from two text fields into a list shown at the top of a container, then
 * emails all pairs. The OK button validates and adds the current pair. Submit builds the email
 * text from the stored pairs plus any fully filled current pair, prefixes a header naming the app
 * locale's display name, sends it through HelpUtils and finishes.
 */
package com.garbenia.moon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garbenia.moon.BaseLockFragmentActivity;
import com.garbenia.moon.R;
import com.garbenia.moon.pref.AppPrefs;
import com.garbenia.moon.utils.HelpUtils;

import java.util.ArrayList;

public class TranslateGiveActivity extends BaseLockFragmentActivity implements View.OnClickListener {

	LinearLayout entryContainer;
	String sourceLabel;
	String targetLabel;

	EditText targetInput;
	EditText sourceInput;
	/**
	 * Holds RecordItem objects, newest at index 0, in the same order as the rows in
	 * entryContainer.
	 */
	ArrayList entries = new ArrayList();
	private View.OnClickListener removeListener = new ItemDeleteClickListener(this);
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Setup view layout
		setContentView(R.layout.activity_translate_give);
		
		sourceLabel = getResources().getString(R.string.your_translation_label);
		targetLabel = getResources().getString(R.string.translation_target_label);
		// Set title text
		final TextView titleView = (TextView) this.findViewById(R.id.text_title);
		titleView.setText(R.string.title_translate_give_activity);

		// Setup buttons click listener
		this.findViewById(R.id.button_back).setOnClickListener(this);
		this.findViewById(R.id.button_ok).setOnClickListener(this);
		this.findViewById(R.id.submit).setOnClickListener(this);
		
		targetInput = (EditText) findViewById(R.id.translate_input);
		sourceInput = (EditText) findViewById(R.id.translated_input);
		entryContainer = (LinearLayout)findViewById(R.id.entries_container);
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, TranslateGiveActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Inflates one row for a pair and puts it at the top of the container. The delete button is
	 * tagged with its row view, and the row is tagged with its RecordItem, so a remove handler can
	 * get both from the clicked button.
	 */
	private void addEntryView(RecordItem item){
		View v = View.inflate(this, R.layout.translate_item, null);
		TextView translate = (TextView)v.findViewById(R.id.translated_text);
		TextView source = (TextView)v.findViewById(R.id.term);
		ImageView delButton = (ImageView)v.findViewById(R.id.del_button);
		
		translate.setText(item.title+sourceLabel);
		source.setText(item.content+targetLabel);
		delButton.setOnClickListener(this.removeListener);
		delButton.setTag(v);
		
		v.setTag(item);
		entryContainer.addView(v, 0);
	}

	@Override
	public void onClick(View view) {
		// Checks the field read into s first, then t, showing one toast for the first empty one. A
		// pair is stored only when both are non-empty.
		if (view.getId() == R.id.button_ok) {
			String s = sourceInput.getText().toString();
			String t = targetInput.getText().toString();
			if (TextUtils.isEmpty(s)) {
				Toast.makeText(this, R.string.translated_empty, Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(t)) {
				Toast.makeText(this, R.string.term_empty, Toast.LENGTH_SHORT).show();
			} else if(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(t)){
				RecordItem item = new RecordItem();
				item.title = s;
				item.content = t;
				// The list and the container both insert at position 0, which keeps their order
				// aligned.
				entries.add(0, item);
				addEntryView(item);
				sourceInput.setText("");
				targetInput.setText("");
			}
		} else if (view.getId() == R.id.submit) {
			final String emailSubject = HelpUtils.getEmailSubject(this);
			final String emailBody = buildShareText();
			// buildShareText returns null after showing a toast when nothing usable exists, so in
			// that case no email is sent and the activity stays open.
			if(!TextUtils.isEmpty(emailBody)){
				final String body = getString(R.string.provide_translation_body, 
						AppPrefs.getInstance().getLocale(this).getDisplayName())+"\n\n"+emailBody;
				HelpUtils.sendEmail(this, emailSubject, body);
				finish();
			}
		} else if (view.getId() == R.id.button_back) {
			finish();
		}
	}
	//构建分享文本
			private String buildShareText() {
				//构建电子邮件发送内容
				StringBuilder emailContent = new StringBuilder();
				// Writes each stored pair as two lines, title with sourceLabel and content with
				// targetLabel, followed by a blank line.
				if(entries.size()>0){
					for(Object obj:entries){
						RecordItem item = (RecordItem)obj;
						emailContent.append(item.title).append(sourceLabel).append("\n");
						emailContent.append(item.content).append(targetLabel).append("\n\n");
					}
				}
				String s = sourceInput.getText().toString();
				String t = targetInput.getText().toString();
				// A current pair that was never added with OK is still included, but only when
				// both fields are filled.
				if(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(t)){
					emailContent.append(s).append(sourceLabel).append("\n");
					emailContent.append(t).append(targetLabel).append("\n\n");
				}
				// Input errors are reported only when no pair is stored. With at least one stored
				// pair, a half-filled current pair is left out without a message.
				if(entries.size() == 0){
					if(TextUtils.isEmpty(s)){
						Toast.makeText(this, R.string.translated_empty, Toast.LENGTH_SHORT).show();
						return null;
					}
					if (TextUtils.isEmpty(t)) {
						Toast.makeText(this, R.string.term_empty, Toast.LENGTH_SHORT).show();
						return null;
					}
				}
				
				return emailContent.toString();
			}
}
