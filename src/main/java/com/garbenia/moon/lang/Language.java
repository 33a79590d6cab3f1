/*
 * Models one selectable app language: a language code, an optional country code, a localized
 * display name and a selected flag. Both constructors store the codes and the context, then call
 * resolveDisplayName. That method looks up the name in string resources and may rewrite the codes:
 * he becomes iw, id becomes in, and any code it does not recognize collapses to en with an empty
 * country. getLocaleTag joins the final codes into a tag. The selected flag is only stored here,
 * for list code to set and read.
 */
package com.garbenia.moon.lang;

import android.content.Context;
import android.text.TextUtils;

import com.garbenia.moon.R;

/**
 * Instances are mutable. resolveDisplayName can change languageCode and countryCode after
 * construction, and setSelected flips the flag, so every holder of the same object sees these
 * changes.
 */
public class Language
{
  
  /**
   * Default own Language for app
   */
  public static String LANGUAGE_DEFAULT           = "language_default"; 
  
  /**
   * English
   */
  public static String ENGLISH            = "en"; 
 
  /**
   * DANISH,
   */
  public static String DANISH             = "da"; 

  /**
   * German
   */
  public static String GERMAN           = "de"; 
 
  /**
   * Spanish
   */
  public static String SPANISH          = "es"; 

  /**
   * French
   */
  public static String FRENCH           = "fr"; 
 
  /**
   * Hungarian
   */
  public static String HUNGARIAN        = "hu"; 
 
  /**
   * Italian
   */
  public static String ITALIAN          = "it"; 
 
  /**
   * Korean
   */
  public static String KOREAN           = "ko"; 
 
  /**
   * Portuguese
   */
  public static String PORTUGUESE       = "pt"; 
 
  /**
   * Romanian
   */
  public static String ROMANIAN         = "ro"; 
 
  /**
   * Russian
   */
  public static String RUSSIAN          = "ru"; 
 
  /**
   * Turkish
   */
  public static String TURKISH          = "tr"; 
 
  /**
   * Vietnamese
   */
  public static String VIETNAMESE       = "vi"; 
 
  /**
   * Chinese,simple,
   * Chinese,traditional,
   */
  public static String CHINESE          = "zh"; 

  /**
   * Greek
   */
  public static String GREEK            = "el"; 
  
  /**
   * Hebrew
   */
  public static String HEBREW_LEGACY    = "iw"; 

  
  /**
   * Hebrew
   */
  public static String HEBREW            = "he"; 
  
  /**
   * Indonesian
   */
  public static String INDONESIAN_LEGACY = "in"; 
  
  /**
   * Indonesian
   */
  public static String INDONESIAN        = "id"; 
  
  /**
   * Japanese
   */
  public static String JAPANESE          = "ja"; 
  
  /**
   * Thai
   */
  public static String THAI              = "th"; 
  
  /**
   * Ukrainian
   */
  public static String UKRAINIAN         = "uk"; 
  
  /**
   * Slovak
   */
  public static String SLOVAK            = "sk"; 
  
  /**
   * Arabic
   */
  public static String ARABIC            = "ar"; 
  
  /**
   * Dutch
   */
  public static String DUTCH             = "nl"; 
  
  /**
   * Norwegian Bokmål
   */
  public static String NORWEGIAN         = "nb"; 
  
  /**
   * Polish
   */
  public static String POLISH            = "pl"; 
  
  /**
   * Croatian
   */
  public static String CROATIAN          = "hr"; 
  
  /**
   * Czech
   */
  public static String CZECH             = "cs"; 
  
  /**
   * Hindi
   */
  public static String HINDI             = "hi"; 
  
  /**
   * Malay  
   */
  public static String MALAY             = "ms"; 
  
  /**
   * Serbian
   */
  public static String SERBIAN           = "sr"; 
  
  /**
   * Bulgarian
   */
  public static String BULGARIAN         = "bg"; 
  
  /**
   * Hebrew
   */
  public static String HEBREW_ALIAS      = "iw"; 
  
  /**
   * Swedish
   */
  public static String SWEDISH           = "sv"; 
  
  /**
   * Persian
   */
  public static String PERSIAN           = "fa"; 
  
  /**
   * Finnish
   */
  public static String FINNISH           = "fi"; 

  //// COUNTRY TAG
  /**
   * Default country field
   */
  public static String COUNTRY_DEFAULT   = "country_default"; 
  
  /**
   * China
   */
  public static String COUNTRY_CHINA     = "CN"; 
  
  /**
   * Taiwan
   */
  public static String COUNTRY_TAIWAN    = "TW"; 
  
  /**
   * US
   */
  public static String COUNTRY_US        = "US"; 

  /**
   * Brazil
   */
  public static String COUNTRY_BRAZIL    = "BR"; 
  
  /**
   * Portugal
   */
  public static String COUNTRY_PORTUGAL  = "PT"; 
  
  
  /**
   * Language code
   */
  private String languageCode = "";
  /**
   * Country code
   */
  private String countryCode = "";

  /**
   * Display name
   */
  private String displayName = "";

  /**
   * is selected?
   */
  private boolean selected = false;

  /**
   * Needed by resolveDisplayName for every string lookup. Both constructors set it before calling
   * that method, so keep that order.
   */
  private Context context = null;

  /**
   * 构造一部分
   */
  public Language(Context context, String languageCode)
  {
    // This form leaves countryCode as the empty string, so getLocaleTag returns just the language
    // code; for example, es gives es.
    this.languageCode = languageCode;
    this.context = context;

    resolveDisplayName();
  }

  /**
   * 构造一部分
   */
  public Language(Context context, String languageCode, String countryCode)
  {
    this.languageCode = languageCode;
    // A null country becomes empty so that the equalsIgnoreCase calls on countryCode do not throw.
    // These calls are here, in LanguageManager.isSupported and in
    // SetLanguageActivity.markSelected.
    if (countryCode == null) {
      countryCode = "";
    }
    this.countryCode = countryCode;
    this.context     = context;

    // Runs after all fields are set because it reads languageCode, countryCode and context, and it
    // may overwrite the codes.
    resolveDisplayName();
  }

  /**
   * Translate languageCode & countryCode into the display name;
   * unknown codes fall back to English
   */
  public void resolveDisplayName()
  {
    // Starts from the English name so that any unmatched code keeps it. languageCode must be
    // non-null because each branch calls equalsIgnoreCase on it.
    String displayName = context.getString(R.string.language_english);
    // Matching ignores case, so DE or De also yield the German name, but the stored code keeps the
    // case it was given.
    if (languageCode.equalsIgnoreCase(Language.GERMAN)) {
      displayName = context.getString(R.string.language_german);
    } else if (languageCode.equalsIgnoreCase(Language.GREEK)) {
      displayName = context.getString(R.string.language_greek);
    } 
  
    else if (languageCode.equalsIgnoreCase(Language.SPANISH)) {
      displayName = context.getString(R.string.language_spanish);
    } else if (languageCode.equalsIgnoreCase(Language.FRENCH)) {
      displayName = context.getString(R.string.language_french);
    } else if (languageCode.equalsIgnoreCase(Language.HEBREW_LEGACY)) {
      displayName = context.getString(R.string.language_hebrew);
    } else if (languageCode.equalsIgnoreCase(Language.HEBREW)) {
      // The code he is stored as iw, so new Language(ctx, "he") reports getLanguageCode() as iw
      // and a tag of iw. Both spellings show the Hebrew name.
      this.languageCode = Language.HEBREW_LEGACY;
      displayName = context.getString(R.string.language_hebrew);
    } else if (languageCode.equalsIgnoreCase(Language.HUNGARIAN)) {
      displayName = context.getString(R.string.language_hungarian);
    } else if (languageCode.equalsIgnoreCase(Language.INDONESIAN_LEGACY)) {
      displayName = context.getString(R.string.language_indonesian);
    } else if (languageCode.equalsIgnoreCase(Language.INDONESIAN)) {
      // Indonesian gets the same treatment: id is stored as in, the code handled just above.
      this.languageCode = Language.INDONESIAN_LEGACY;
      displayName = context.getString(R.string.language_indonesian);
    } 
    
    else if (languageCode.equalsIgnoreCase(Language.ITALIAN)) {
      displayName = context.getString(R.string.language_italian);
    } else if (languageCode.equalsIgnoreCase(Language.JAPANESE)) {
      displayName = context.getString(R.string.language_japanese);
    } else if (languageCode.equalsIgnoreCase(Language.KOREAN)) {
      displayName = context.getString(R.string.language_korean);
    } 
    
    
    else if (languageCode.equalsIgnoreCase(Language.PORTUGUESE)) {
      // Only a BR country picks the Brazilian name. PT, an empty country or any other country gets
      // plain Portuguese, and the country code is kept as given.
      if (countryCode.equalsIgnoreCase(Language.COUNTRY_BRAZIL)) {
        displayName = context.getString(R.string.language_portuguese_brazil);
      } else {
        displayName = context.getString(R.string.language_portuguese);
      }
    } 
    
    else if (languageCode.equalsIgnoreCase(Language.ROMANIAN)) {
      displayName = context.getString(R.string.language_romanian);
    } else if (languageCode.equalsIgnoreCase(Language.RUSSIAN)) {
      displayName = context.getString(R.string.language_russian);
    } 
    
    
    
    else if (languageCode.equalsIgnoreCase(Language.SLOVAK)) {
      displayName = context.getString(R.string.language_slovak);
    } else if (languageCode.equalsIgnoreCase(Language.THAI)) {
      displayName = context.getString(R.string.language_thai);
    } else if (languageCode.equalsIgnoreCase(Language.TURKISH)) {
      displayName = context.getString(R.string.language_turkish);
    } else if (languageCode.equalsIgnoreCase(Language.UKRAINIAN)) {
      displayName = context.getString(R.string.language_ukrainian);
    } else if (languageCode.equalsIgnoreCase(Language.VIETNAMESE)) {
      displayName = context.getString(R.string.language_vietnamese);
    } 
    
    else if (languageCode.equalsIgnoreCase(Language.CHINESE)) {
      // Chinese needs a country: CN gives the simplified name and TW the traditional one. Any
      // other country, including empty, leaves the English default, so the check below turns zh-HK
      // or plain zh into en with no country.
      if (countryCode.equalsIgnoreCase(Language.COUNTRY_CHINA)) {
        displayName = context.getString(R.string.language_chinese_simplified);
      } else if (countryCode.equalsIgnoreCase(Language.COUNTRY_TAIWAN)) {
        displayName = context.getString(R.string.language_chinese_traditional);
      }
    } 
    
    else if (languageCode.equalsIgnoreCase(ARABIC)) {
      displayName = context.getString(R.string.language_arabic);
    } 
    
    else if (languageCode.equalsIgnoreCase(DUTCH)) {
      displayName = context.getString(R.string.language_dutch);
    } 
    
    else if (languageCode.equalsIgnoreCase(NORWEGIAN)) {
      displayName = context.getString(R.string.language_norwegian);
    } 
    
    else if (languageCode.equalsIgnoreCase(POLISH)) {
      displayName = context.getString(R.string.language_polish);
    } 
    
    else if (languageCode.equalsIgnoreCase(CROATIAN)) {
      displayName = context.getString(R.string.language_croatian);
    } 
    
    else if (languageCode.equalsIgnoreCase(CZECH)) {
      displayName = context.getString(R.string.language_czech);
    } 
    
    else if (languageCode.equalsIgnoreCase(HINDI)) {
      displayName = context.getString(R.string.language_hindi);
    } 
    
    else if (languageCode.equalsIgnoreCase(MALAY)) {
      displayName = context.getString(R.string.language_malay);
    } 
    
    else if (languageCode.equalsIgnoreCase(SERBIAN)) {
      displayName = context.getString(R.string.language_serbian);
    } 
    
    else if (languageCode.equalsIgnoreCase(BULGARIAN)) {
      displayName = context.getString(R.string.language_bulgarian);
    } 
    
    else if (languageCode.equalsIgnoreCase(DANISH)) {
      displayName = context.getString(R.string.language_danish);
    } 
    
    else if (languageCode.equalsIgnoreCase(SWEDISH)) {
      displayName = context.getString(R.string.language_swedish);
    } 
    
    else if (languageCode.equalsIgnoreCase(PERSIAN)) {
      displayName = context.getString(R.string.language_persian);
    } 
    
    else if (languageCode.equalsIgnoreCase(FINNISH)) {
      displayName = context.getString(R.string.language_finnish);
    } 
    
    // Resets the codes whenever the resolved name equals the English string. This covers real
    // English and every unrecognized code; for example, xx-YY ends as en with an empty country.
    // Because the test compares resolved text, any other name resource with the same text as
    // language_english would also be reset.
    if (displayName.equalsIgnoreCase(context.getString(R.string.language_english))) {
      languageCode = Language.ENGLISH;
      countryCode = "";
    }
    
    // The local name shadows the field, so the field changes only here, after all branches and the
    // English reset.
    this.displayName = displayName;
  }



  /**
   * Obtain language code
   */
  public String getLanguageCode() {
    // Returns the possibly normalized code: iw for Hebrew, in for Indonesian, en for anything
    // unrecognized.
    return languageCode;
  }

  /**
   * Joins language and country with a hyphen; for example, zh and CN give zh-CN. An empty country
   * gives just the language, such as en.
   */
  public String getLocaleTag() {
    if (TextUtils.isEmpty(countryCode)) {
      return languageCode;
    }
    return languageCode + "-" + countryCode;
  }

  /**
   * Obtain country code
   */
  public String getCountryCode() {
    // Empty rather than null after construction. The two-argument constructor starts from empty,
    // the three-argument one replaces null with empty, and the English reset sets it empty.
    return countryCode;
  }

  /**
   * Obtain display name
   */
  public String getDisplayName() {
    // Set by resolveDisplayName; the text is in whatever locale the context's resources had at
    // that moment.
    return displayName;
  }

  /**
   * Select
   */
  public void setSelected(boolean selected) {
    // Only stores the flag. LanguageSettingAdapter reads it to show or hide the row's check icon,
    // and callers clear other entries through LanguageManager.clearSelection.
    this.selected = selected;

  }

  /**
   * is selected?
   */
  public boolean isSelected() {
    return selected;
  }
}
