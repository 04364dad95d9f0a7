/*
 * Keeps the app's UI language choice in static state. init builds the list of supported languages
 * and a language-to-country map from configuration arrays, and getLanguage resolves and caches the
 * language to use. init must run before getLanguage, which reads the list without a null check.
 * setLanguage stores a preference and clears the cache so the next getLanguage recomputes it.
 */
package com.bravolor.mainmodel.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.bravolor.model.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LanguageManager {
    private static List<Language> languages;
    public static String currentLanguage;
    private static String defaultLanguage;
    private static String EN = "en";
    private static final String TAG = "LanguageManager";
    private static HashMap<String, String> languageCountry;

    /**
     * Falls back to US when init has not run, the map is empty or the code is unknown.
     */
    public static String getCountry(String code){
        if (languageCountry == null || languageCountry.size() == 0 || !languageCountry.containsKey(code))
            return "US";
        return languageCountry.get(code);
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getCurrentLocale(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return context.getResources().getConfiguration().getLocales().get(0);
        else
            return context.getResources().getConfiguration().locale;
    }

    /**
     * Country taken from the device locale on the first getLanguage call and kept after that;
     * LanguageContextWrapper uses it to build the locale.
     */
    public static String userInputCountry = null;

    public static String getLanguage(Context context){
        if (userInputCountry == null)
            userInputCountry = getCurrentLocale(context).getCountry();

        // Returns the cached value, which only setLanguage clears.
        if (currentLanguage != null)
            return currentLanguage;

        String preferenceLanguage = Configuration.getApplicationLanguage(context);
        // A stored preference wins only if it names a supported language. Otherwise the device
        // language is used if supported, else the resource default. These lookups work because
        // Language equality compares ids only, so a Language with no title matches the listed one.
        if (preferenceLanguage != null && !preferenceLanguage.isEmpty() && languages.contains(new Language(preferenceLanguage))) {
            if (languages.contains(new Language(preferenceLanguage)))
                currentLanguage = preferenceLanguage;
            else
                currentLanguage = EN;
        } else {
            String languageCode = getCurrentLocale(context).getLanguage();
            if (languages.contains(new Language(languageCode)))
                currentLanguage = languageCode;
            else
                currentLanguage = defaultLanguage;
        }

        return currentLanguage;
    }

    public static void setLanguage(Context context, String language){
        Configuration.setApplicationLanguage(context, language);
        // Clearing the cache makes the next getLanguage pick up the new preference.
        currentLanguage = null;
    }

    public static List<Language> getLanguages(){
        return languages;
    }

    public static void init(Context context){
        // Runs once per process; later calls return at once, even with a different context.
        if (languages == null) {
            // init values
            String[] languageCodes = Configuration.getUIAvailableLanguagesList(context);
            String[] languageTitles = Configuration.getUILanguageTitles(context);
            String[] languageCountries = Configuration.getUILanguageCountry(context);
            defaultLanguage = context.getResources().getString(R.string.default_language);
            languageCountry = new HashMap<>();
            // Entries have the form code-country, such as en-US. Each is split on every dash, only
            // the first two parts are used, and entries without a dash are skipped.
            for (String s : languageCountries){
                String[] ss = s.split("-");
                if (ss.length > 1)
                    languageCountry.put(ss[0], ss[1]);
            }

            HashMap<String, String> hashMap = new HashMap<>();
            String[] tm;
            for (String s : languageTitles) {
                tm = s.split("-");
                if (tm.length > 1)
                    hashMap.put(tm[0], tm[1]);
            }

            // Keeps the order of the available-codes array but drops any code that has no title
            // entry.
            languages = new ArrayList<>();
            for (String l : languageCodes) {
                if (hashMap.containsKey(l))
                    languages.add(new Language(l, hashMap.get(l)));
            }
        }
    }

    public static class Language {
        public String id;
        public String title;

        public Language(String id, String title) {
            this.id = id;
            this.title = title;
        }

        public Language(String id) {
            this.id = id;
        }

        public Language() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Language)) return false;

            Language language = (Language) o;

            // Compares ids only and ignores the title, with two null ids counting as equal;
            // hashCode follows the same rule.
            return id != null ? id.equals(language.id) : language.id == null;
        }

        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "key: " + id + "; \t title: " + title;
        }
    }
}
