/*
 * Turns a language tag into a Locale and supplies an AccountStatus formatter.
 */
package app.locale;

import java.util.Locale;

public interface LocaleProvider {
    Locale toLocale(String tag);

    AccountStatus getFormatter();
}
