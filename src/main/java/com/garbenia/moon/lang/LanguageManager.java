/*
 * Lazily created singleton that owns the fixed list of supported Language entries and serves them
 * by index to the settings adapter, the activity and the click listener. The private constructor
 * builds the list once from the application context. The selected flags live on these shared
 * objects, so marking one entry is seen by every user of the list. applyLocale pushes a chosen
 * entry's codes into a context's resource configuration.
 */
package com.garbenia.moon.lang;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.garbenia.moon.BloodMagicApplication;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Language Manager, Configure the supported language
 */
public class LanguageManager {
    private static LanguageManager instance = null;

    private ArrayList languages = null;

    private LanguageManager() {
        loadLanguages();
    }

    public static LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }

        return instance;
    }

    /**
     * Returns null for an index outside 0 to size-1, such as -1 or 6 with the six entries loaded.
     */
    public Language getLanguage(int index) {
        Language language = null;
        if (index >= 0 && index < languages.size()) {
            language = (Language) languages.get(index);
        }

        return language;
    }

    public int getCount() {
        return languages.size();
    }

    public void clearSelection() {
        for (int i = 0, s = languages.size(); i < s; i++) {
            ((Language) languages.get(i)).setSelected(false);
        }
    }

    public boolean isSupported(String languageCode, String countryCode) {
        boolean isSupported = false;

        for (int i = 0; i < languages.size(); i++) {
            Language temp = (Language) languages.get(i);
            // A country matches if it is equal or if the entry has no country. So es-MX is
            // supported through plain es, while zh-HK is not, because both Chinese entries carry a
            // country.
            if (temp.getLanguageCode().equalsIgnoreCase(languageCode)) {
                if (temp.getCountryCode().equalsIgnoreCase(countryCode)
                        || "".equals(temp.getCountryCode())) {
                    isSupported = true;
                    break;
                }
            }
        }

        return isSupported;
    }

    /**
     * 载入语言
     */
    private void loadLanguages() {
        // Display names are resolved as each entry is built here, using the resources' locale at
        // that moment.
        BloodMagicApplication application = BloodMagicApplication.getInstance();
        languages = new ArrayList();
        languages.add(new Language(application, Language.ENGLISH));
        languages.add(new Language(application, Language.SPANISH));
        languages.add(new Language(application, Language.FRENCH));
        languages.add(new Language(application, Language.PORTUGUESE));
        languages.add(new Language(application, Language.CHINESE, Language.COUNTRY_CHINA));
        languages.add(new Language(application, Language.CHINESE, Language.COUNTRY_TAIWAN));

    }
    /**
     * Apply the language's locale to the context's resources
     */
    public static void applyLocale(Language language, Context context)
    {
      Locale locale = new Locale(language.getLanguageCode(), language.getCountryCode());
      
      Resources rs = context.getResources();
      
      Configuration config = rs.getConfiguration();
      config.locale = locale;
      rs.updateConfiguration(config, rs.getDisplayMetrics());
    }
}
