/*
 * Handles a tap on a language row: it saves that Language through AppPrefs, applies its locale,
 * moves the check mark to it and restarts the main screen.
 */
package com.garbenia.moon.lang;

import android.view.View;
import android.widget.AdapterView;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    final SetLanguageActivity activity;

    LanguageItemClickListener(SetLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        LanguageManager manager = LanguageManager.getInstance();
        Language language = manager.getLanguage(position);

        activity.languageStore.saveLocale(language);
        LanguageManager.applyLocale(language, activity);

        // Clearing first leaves exactly the tapped entry selected.
        manager.clearSelection();
        language.setSelected(true);
        activity.adapter.notifyDataSetChanged();

        activity.returnToMain();
    }
}
