/*
 * Builds a language_COUNTRY tag from a Locale. The context field is only stored here.
 */
package playcore;

import android.content.Context;

import java.util.Locale;

public final class LocaleUtils {
  public final Context context;
  
  public static String toLocaleTag(Locale locale) {
    String language = String.valueOf(locale.getLanguage());
    String suffix = "";
    // The country is appended only when it is non-empty: English with US gives en_US, while plain
    // English gives en.
    if (!locale.getCountry().isEmpty()) {
      String country = String.valueOf(locale.getCountry());
      suffix = (country.length() != 0) ? "_".concat(country) : new String("_");
    } 
    String suffixText = String.valueOf(suffix);
    return (suffixText.length() != 0) ? language.concat(suffixText) : new String(language);
  }
  
  public LocaleUtils(Context context) {
    this.context = context;
  }
}
