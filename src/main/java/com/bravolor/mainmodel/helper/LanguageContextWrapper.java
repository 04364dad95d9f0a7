/*
 * Wraps a context so its resources use a chosen language, using the locale-list calls on API 24
 * and up and the single locale field below that. An empty language leaves the context as it was.
 * Otherwise the process default locale and the configuration are changed, and a new context is
 * built from that configuration.
 */
package com.bravolor.mainmodel.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import java.util.Locale;

public class LanguageContextWrapper extends ContextWrapper {

    public LanguageContextWrapper(Context base) {
        super(base);
    }

    @SuppressWarnings("deprecation")
    public static ContextWrapper wrap(Context context, String language) {
        android.content.res.Configuration config = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getSystemLocale(config);
        } else {
            getSystemLocaleLegacy(config);
        }

        // language must not be null. The country comes from LanguageManager.userInputCountry,
        // which must also be non-null, because the Locale constructor throws on null;
        // LanguageManager.getLanguage sets it.
        if (!language.equals("")) {
            Locale locale = new Locale(language, LanguageManager.userInputCountry);
            // Also changes the process-wide default locale, so formatting that relies on the
            // default, such as SimpleDateFormat, follows the chosen language.
            Locale.setDefault(locale);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setSystemLocale(config, locale);
            } else {
                setSystemLocaleLegacy(config, locale);
            }
            context = context.createConfigurationContext(config);
        }

        return new LanguageContextWrapper(context);
    }

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(android.content.res.Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(android.content.res.Configuration config) {
        // Takes the first, highest-priority locale from the list.
        return config.getLocales().get(0);
    }

    @SuppressWarnings("deprecation")
    public static void setSystemLocaleLegacy(android.content.res.Configuration config, Locale locale) {
        config.locale = locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static void setSystemLocale(android.content.res.Configuration config, Locale locale) {
        config.setLocale(locale);
    }
}
