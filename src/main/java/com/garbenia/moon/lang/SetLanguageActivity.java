/*
 * Screen that lists the supported languages and lets the user pick one. onCreate sets the layout,
 * wires BackButtonListener to the back button and the translate row, builds the adapter, then
 * marks the rows that match the locale stored in AppPrefs. A row tap goes to
 * LanguageItemClickListener, which uses the package-visible languageStore and adapter fields and
 * finally calls returnToMain. The screen is opened for a result with REQUEST_CODE and reports
 * RESULT_OK once a language is chosen.
 */
package com.garbenia.moon.lang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.garbenia.moon.BaseLockFragmentActivity;
import com.garbenia.moon.BloodMagic;
import com.garbenia.moon.R;
import com.garbenia.moon.pref.AppPrefs;

public class SetLanguageActivity extends BaseLockFragmentActivity {

    public static final int REQUEST_CODE = 10086;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SetLanguageActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    private BackButtonListener backListener = null;

    AppPrefs languageStore = null;

    private ListView listView = null;

    LanguageSettingAdapter adapter = null;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_language_setting);
        getWindow().setBackgroundDrawable(null);

        // Must be set before initList, which reads the stored locale from it.
        languageStore = AppPrefs.getInstance();
        initViews();
        initList();
    }

    private void initViews() {
        backListener = new BackButtonListener(this);
        findViewById(R.id.ui_back_button).setOnClickListener(backListener);
        findViewById(R.id.translate_help).setOnClickListener(backListener);
        ((TextView) findViewById(R.id.action_bar_title)).setText(R.string.language_setting_title);
    }

    private void initList() {
        adapter = new LanguageSettingAdapter(this);
        adapter.notifyDataSetChanged();
        listView = (ListView) findViewById(R.id.language_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LanguageItemClickListener(this));

        // The stored locale must be non-null because markSelected reads its codes.
        Language language = languageStore.getLocale(this);
        markSelected(language);
    }

    final void returnToMain() {
        Intent intent = new Intent(this, BloodMagic.class);
        // Clearing the task starts a fresh main screen instead of returning to the existing one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("extra_to_page", 3);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Marks the entries matching the given language and country; if none
     * matches exactly, marks the first entry with the same language code.
     */
    private void markSelected(Language language) {
        boolean selected = false;
        Language firstLanguage = null;
        for (int i = 0; i < LanguageManager.getInstance().getCount(); i++) {
            Language tempLanguage = LanguageManager.getInstance().getLanguage(i);

            if (tempLanguage.getLanguageCode().equalsIgnoreCase(
                language.getLanguageCode())) {
                if (tempLanguage.getCountryCode().equalsIgnoreCase(
                    language.getCountryCode())) {
                    tempLanguage.setSelected(true);
                    selected = true;
                } else {
                    // Remembers only the first entry with the same language. For example, a stored
                    // zh-HK has no exact match, so zh-CN, which is listed before zh-TW, gets
                    // marked.
                    if (firstLanguage == null) {
                        firstLanguage = tempLanguage;
                    }
                }
            }
        }

        // The fallback applies only when no exact match was found, and nothing here clears earlier
        // selections first.
        if (!selected && firstLanguage != null) {
            firstLanguage.setSelected(true);
        }

        adapter.notifyDataSetChanged();
    }
}
