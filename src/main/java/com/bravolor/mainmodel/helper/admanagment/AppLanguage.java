package com.bravolor.mainmodel.helper.admanagment;

/**
 * The language(s) of an app as locale codes such as "en-US" (locale2 only for two-language apps).
 */
public class AppLanguage {
    public String locale1;
    public String locale2;

    /**
     * "en-US" (or "en_US") gives "en"; null gives "".
     */
    public static String getLanguageCode(String locale) {
        return locale != null ? locale.split("[-_]")[0] : "";
    }

    /**
     * "en-US" (or "en_US") gives "US"; a code without a country gives "".
     */
    public static String getCountryCode(String locale) {
        String[] parts = locale != null ? locale.split("[-_]") : new String[0];
        return parts.length > 1 ? parts[1] : "";
    }
}
