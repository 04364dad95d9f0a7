/*
 * Gathers the app's settings behind static helpers that return a fixed default when the Context is
 * null. User choices and runtime flags are read and written in several SharedPreferences stores:
 * the private files named by SHARED_PREFERENCES, SHARED_PREFERENCES_DATABASE and "shared_date",
 * plus the stores handed out by BravolorReferenceManager, so each key must be read through the
 * same store it was written to. Build-time options come from DictionaryConfiguration.getResource()
 * through the private get overloads, which run a ContextValueLoader once per key and keep the
 * answer in the static configurationMap until reset() clears it. Language codes, theme colors,
 * page visibility and ad pacing counters are derived from these two layers, and some keep their
 * own static caches (replacerMaps, showRecentSearches, is24HourFormat).
 */
package com.bravolor.mainmodel.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import androidx.preference.PreferenceManager;

import com.bravolor.mainmodel.helper.dictionarymanager.DictionaryConfiguration;
import com.bravolor.mainmodel.pages.DialogTextToSpeech;
import com.bravolor.mainmodel.utilities.RemoteConfigs;
import com.bravolor.model.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Only the four array helpers at the end are instance methods, and they touch no fields, so any
 * instance is enough to call them; everything else is static and lives as long as the class is
 * loaded.
 */
public class Configuration {

    /**
     * Direction codes are strings rather than ints, so comparisons against them must use equals,
     * not ==.
     */
    public static final String LEFT_TO_RIGHT = "1";
    public static final String RIGHT_TO_LEFT = "2";
    /**
     * Mode 0 means no filter: isFilterModeEnabled reports true for any stored mode other than this
     * value, and resetSearchFilter writes 0 back.
     */
    private static final int DEFAULT_ENABLED_FILTER_FLAG = 0;
    /**
     * Relative path "bravolor/backup", built with the platform's file separator.
     */
    public static final String BACKUP_FILE = "bravolor" + File.separator + "backup";
    public static final String BACKUP_FILE_EXT = ".backup";

    /**
     * Key in the SHARED_PREFERENCES file for the filter mode currently chosen; LAST_FLAG holds the
     * mode last acknowledged by isFilterModeChanged.
     */
    public static final String CURRENT_FLAG = "current_flag";

    public static final int FILTER_MATCH_CRITERIA_STARTWITH_FLAG = 0;
    public static final int FILTER_MATCH_CRITERIA_ENDSWITH_FLAG = 1;

    /**
     * Selector used by getCharacters and getKeyboardCharacters, where only PRIMARY_LANGUAGE_SECOND
     * picks the second language, so FIRST and BOTH both resolve to the first language there;
     * getPrimaryLanguageType falls back to BOTH.
     */
    public static final int PRIMARY_LANGUAGE_FIRST = 0;
    public static final int PRIMARY_LANGUAGE_SECOND = 1;
    public static final int PRIMARY_LANGUAGE_BOTH = 2;
    public static final int PREVIOUS_COLOR = 1;
    public static final int NEXT_COLOR = 2;

    /**
     * Sort codes come in pairs: each descending code is even and its ascending partner is the next
     * odd number, e.g. SORT_BY_NAME_DESC 2 and SORT_BY_NAME_ASC 3; getBookmarkOrderType falls back
     * to SORT_BY_DATE_DESC.
     */
    public static final int SORT_BY_DATE_DESC = 0;
    public static final int SORT_BY_DATE_ASC = 1;
    public static final int SORT_BY_NAME_DESC = 2;
    public static final int SORT_BY_NAME_ASC = 3;
    public static final int SORT_BY_COUNT_DESC = 4;
    public static final int SORT_BY_COUNT_ASC = 5;

    /**
     * Mutable static rather than a constant: any code may reassign it and the new value is seen
     * process-wide.
     */
    public static int PAGE_SEARCH_INDEX = 0;

    /**
     * Snapshots of the primary and dark colors taken by setPrimaryColor just before a new color is
     * saved, read back through getLastPrimaryColor and getLastPrimaryDarkColor; both stay 0 until
     * setPrimaryColor has run once.
     */
    public static int lastPrimaryColor, lastPrimaryDarkColor;
    /**
     * Not final, so a value assigned at runtime replaces the 3 for every later reader.
     */
    public static int SMART_SEARCH_MIN_SEARCH_WORD_LENGHT = 3;

    //IDs
    public static final int SEARCH_PAGE_ID = 1;
    /**
     * Page ids double as preference key suffixes ("page_visibility_" + id, "page_order_id_" + id)
     * and as cases in isPageLocked and getPageAvailability, so renumbering one makes it pick up
     * different stored settings.
     */
    public static final int HISTORY_PAGE_ID = 2;
    public static final int FAVORITE_PAGE_ID = 3;
    public static final int DESCRIPTION_PAGE_ID = 4;
    public static final int BOOKMARK_PAGE_ID = 5;
    public static final int BOOKMARK_DIALOG_ID = 6;
    public static final int APPS_PAGE_ID = 7;
    public static final int NOTE_PAGE_ID = 8;
    public static final int ID_HOME_PAGE_ID = 9;
    public static final int TRAINING_PAGE_ID = 10;
    public static final int REMINDER_PAGE_ID = 11;
    public static final int QUIZ_PAGE_ID = 12;
    public static final int DICT_LIST_PAGE_ID = 13;
    public static final int WORDLE_PAGE_ID = 14;
    public static final int APP_WIDGET_PAGE_ID = 15;
    public static final int TRAINING_HOME_PAGE_ID = 16;
    /**
     * Has the same value, 16, as TRAINING_HOME_PAGE_ID, so code comparing ids treats the two as
     * the same page and they share every id-keyed preference.
     */
    public static final int TRAINING_V2_PAGE_ID = 16;
    public static final int LISTENING_PAGE_ID = 17;
    /**
     * Marks no page; getLastBookmarkSource and getLastCategorySource return it when nothing was
     * stored or the Context is null.
     */
    public static final int UNDEFINED = -1;

    public static final int ASYSN_SEARCH_ITEMS_LIMIT = 100;
    public static final int ASYSN_SEARCH_ITEMS_PER_QUERY = 100;
    public static final int ASYSN_HISTORY_ITEMS_LIMIT = 100;
    public static final int ASYSN_HISTORY_ITEMS_PER_QUERY = 100;
    public static final int ASYSN_FAVORITE_ITEMS_LIMIT = 100;
    public static final int ASYSN_FAVORITE_ITEMS_PER_QUERY = 100;
    public static final int ASYSN_NOTE_ITEMS_LIMIT = 100;
    public static final int ASYSN_NOTE_ITEMS_PER_QUERY = 100;


    public static final String KEY_HISTORY_SORT_TYPE_STATE = "last_history_sort_type";
    public static final String KEY_HISTORY_SORT_COLUMN_STATE = "last_history_sort_column";
    public static final String KEY_BOOKMARK_SORT_COLUMN_STATE = "last_bookmark_sort_column";
    public static final String KEY_BOOKMARK_SORT_TYPE_STATE = "last_bookmark_sort_type";
    public static final String KEY_FAVORITE_SORT_TYPE_STATE = "last_favorite_sort_type";
    public static final String KEY_FAVORITE_SORT_COLUMN_STATE = "last_favorite_sort_column";
    public static final String KEY_NOTE_SORT_TYPE_STATE = "last_note_sort_type";
    public static final String KEY_NOTE_SORT_COLUMN_STATE = "last_note_sort_column";
    /**
     * Keys consumed by isNeedContentUpdate, which returns the stored flag and clears it in the
     * same call, so a raised flag is seen only by the first check after it was set.
     */
    public static final String KEY_UPDATE_BOOKMARK_CONTENT = "key_up_book";
    public static final String KEY_UPDATE_BOOKMARK_ITEM_CONTENT = "key_up_book_itm";
    public static final String KEY_UPDATE_HISTORY_CONTENT = "key_up_his";
    public static final String KEY_UPDATE_FAVORITE_CONTENT = "key_up_fav";
    public static final String KEY_UPDATE_NOTE_CONTENT = "key_up_note";

    /**
     * A prefix, not a full key: saveLanguageState and getLanguageState append a caller-supplied
     * suffix, e.g. "search" gives "key_language_state_search".
     */
    public static final String KEY_LANGUAGE_STATE = "key_language_state_";
    public static final String KEY_TRAINING_TTS_STATE = "key_training_tts_state";
    public static final String KEY_RECOGNIZE_STATE = "key_recognize_state_";
    public static final String KEY_QUIZ_AUTO_NEXT_QUESTION_STATE = "key_quiz_auto_next_question_state";
    public static final String KEY_FLASHCARD_ORDER_RANDOM = "last_flashcard_order_random";
    public static final String KEY_FLASHCARD_ORDER_ALPHABETICALLY = "last_flashcard_order_alphabetically";
    public static final String KEY_FLASHCARD_ORDER_TOP_DOWN = "last_flashcard_order_top_down";
    public static final String KEY_FLASHCARD_SHOW_FIRST_TITLE = "last_flashcard_show_first_title_value";
    public static final String KEY_FLASHCARD_SHOW_FIRST_DESCRIPTION = "last_flashcard_show_first_description_value";
    public static final String KEY_FLASHCARD_HISTORY_TYPE = "last_flashcard_history_type";
    public static final String KEY_FLASHCARD_COUNT = "last_flashcard_count";
    public static final String KEY_FLASHCARD_LANGUAGE = "last_flashcard_language";

    public static final String LAST_FLAG = "last_flag";

    public static final String LAST_BACKUP_FILE_PATH = "last_backup_file_path";
    /**
     * Created lazily inside isRunningTest under the class lock; null means detection has not run
     * yet.
     */
    private static AtomicBoolean isRunningTest;

    public static final String KEY_PRIMARY_COLOR_INDEX = "key_primary_color_index";
    public static final String KEY_PRIMARY_COLOR = "key_primary_color";
    /**
     * 5 * 60 * 1000L = 300000 milliseconds, five minutes; the L suffix makes the product a long.
     */
    private static final long showTimeInterval = 5 * 60 * 1000L;
    /**
     * Returned unchanged by getInterstitialShowCountInterval, which ignores its Context argument.
     */
    private static final int showCountInterval = 10;
    /**
     * Names passed to Context.getSharedPreferences in MODE_PRIVATE; the filter-mode file also
     * holds the TTS speed, language states, start page, history and keyboard status and the
     * generic last values, so its name does not bound its contents.
     */
    private static final String SHARED_PREFERENCES = "filter_mode_preferences";
    private static final String SHARED_PREFERENCES_DATABASE = "database_config_preferences";
    /**
     * Character substitution table built once by getReplacerMaps; null until first built and again
     * after reset().
     */
    private static Map<Character, Character> replacerMaps = null;
    /**
     * Memo of build-time values keyed by the string passed to get; entries stay until reset()
     * clears the map or resetRecentSearchesStatus removes the "sd" entry.
     */
    private static final Map<String, Object> configurationMap = new HashMap<>();

    /**
     * 2147483648 is 2^31, one more than Integer.MAX_VALUE, so it has to be a long; RANDOM_A and
     * RANDOM_C fit in an int.
     */
    public final static long RANDOM_M = 2147483648L;
    public final static int RANDOM_A = 1103515245;
    public final static int RANDOM_C = 12345;

    /**
     * Tri-state cache: null means not computed yet, otherwise the last result of
     * showRecentSearches; cleared by resetRecentSearchesStatus and reset().
     */
    private static Boolean showRecentSearches = null;
    /**
     * Set once by is24HourFormat and never cleared, not even by reset(), so a later change of the
     * system clock format is not seen by this process.
     */
    private static Boolean is24HourFormat = null;

    /**
     * Copying modes stored under "description_toolbar_copying_type";
     * getDescriptionToolbarCopyingType returns the BOTH value, 2, when the Context is null. These
     * are not final and can be reassigned.
     */
    public static int DESCRIPTION_TOOLBAR_COPYING_TYPE_TITLE = 0;
    public static int DESCRIPTION_TOOLBAR_COPYING_TYPE_DESCRIPTION = 1;
    public static int DESCRIPTION_TOOLBAR_COPYING_TYPE_BOTH = 2;

    private static AppType appType = null;

    /**
     * Detects an instrumented test run by checking whether the Espresso class can be loaded; the
     * answer is computed once and reused for the life of the process.
     */
    public static boolean isRunningTest() {
        // Holding the class lock makes the null check and the creation one step, so two threads
        // arriving first cannot both run the class lookup or replace each other's result.
        synchronized (Configuration.class) {
            if (isRunningTest == null) {
                boolean istest;
                try {
                    // Class.forName also initializes the class when found; only
                    // ClassNotFoundException is treated as a normal run, other errors propagate to
                    // the caller.
                    Class.forName("androidx.test.espresso.Espresso");
                    istest = true;
                } catch (ClassNotFoundException e) {
                    istest = false;
                }
                isRunningTest = new AtomicBoolean(istest);
            }
            return isRunningTest.get();
        }
    }

    /**
     * Cached under "wordle_support_first_language": the first call with a Context reads
     * R.bool.wordle_support_first_language via DictionaryConfiguration, later calls return the
     * memo, and a null Context before any load yields false.
     */
    public static boolean isSupportWordleForFirstLanguage(Context context) {
        return Configuration.getBoolean(context, "wordle_support_first_language", Boolean.FALSE,
                loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.wordle_support_first_language)
        );
    }

    /**
     * Same pattern with its own cache key, so the first and second language flags are loaded and
     * cached independently.
     */
    public static boolean isSupportWordleForSecondLanguage(Context context) {
        return Configuration.getBoolean(context, "wordle_support_second_language", Boolean.FALSE,
                loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.wordle_support_second_language)
        );
    }

    /**
     * The Context is not used; the interval is always the fixed value in showTimeInterval.
     */
    public static long getInterstitialShowTimeInterval(Context context) {
        return showTimeInterval;
    }

    public static int getInterstitialShowCountInterval(Context context) {
        return showCountInterval;
    }

    /**
     * Returns the time stored under "i_t"; a null Context returns the current time instead of
     * reading anything.
     */
    public static long getInterstitialLastShowedTime(Context context) {
        if (context == null) return System.currentTimeMillis();
        SharedPreferences prefs = BravolorReferenceManager.getSystemDefaultSharedPreferences(context);
        long last = prefs.getLong("i_t", 0);
        // A stored 0 means no stamp yet, so the current time is written first and the interval
        // counts from this first call rather than from the epoch.
        if (last == 0)
            updateInterstitialRequestLastTime(context);

        // SharedPreferences.apply updates the in-memory copy at once, so this re-read already sees
        // the stamp just written even though the disk write is asynchronous.
        return prefs.getLong("i_t", System.currentTimeMillis());
    }

    /**
     * Counter under "i_c" in the same store as "i_t"; 0 when unset or when the Context is null.
     */
    public static int getInterstitialRequestCount(Context context) {
        if (context == null) return 0;
        SharedPreferences prefs = BravolorReferenceManager.getSystemDefaultSharedPreferences(context);
        return prefs.getInt("i_c", 0);
    }

    public static void updateInterstitialRequestLastTime(Context context) {
        if (context == null) return;
        SharedPreferences prefs = BravolorReferenceManager.getSystemDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("i_t", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Read, increment and write of "i_c": a stored 3 becomes 4, and a missing key becomes 1.
     */
    public static void updateInterstitialRequestCount(Context context) {
        if (context == null) return;
        SharedPreferences prefs = BravolorReferenceManager.getSystemDefaultSharedPreferences(context);
        int last = prefs.getInt("i_c", 0);
        last++;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("i_c", last);
        editor.apply();
    }

    /**
     * Writes 0 rather than removing the key, which reads the same because
     * getInterstitialRequestCount also defaults to 0.
     */
    public static void resetInterstitialRequestCount(Context context) {
        if (context == null) return;
        SharedPreferences prefs = BravolorReferenceManager.getSystemDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("i_c", 0);
        editor.apply();
    }

    /**
     * Stores the mode under CURRENT_FLAG only; LAST_FLAG is left alone so the next
     * isFilterModeChanged call can notice the difference.
     */
    public static void saveFilterModes(Activity activity, int type) {
        if (activity == null) return;
        SharedPreferences.Editor editor = activity.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putInt(CURRENT_FLAG, type);
        editor.apply();
    }

    /**
     * True for any stored mode except DEFAULT_ENABLED_FILTER_FLAG, e.g. a stored 2 counts as
     * enabled, a stored or missing 0 does not.
     */
    public static boolean isFilterModeEnabled(Activity activity) {
        if (activity == null) return false;
        int type = Configuration.getFilterMode(activity);
        return type != DEFAULT_ENABLED_FILTER_FLAG;
    }

    /**
     * Accepts any Context, unlike the Activity-only filter helpers; a null one gives mode 0, the
     * no-filter value.
     */
    public static int getFilterMode(Context context) {
        if (context == null) return 0;
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        return prefs.getInt(CURRENT_FLAG, 0);
    }

    /**
     * putString, putInt, getString, getInt and removeString go through
     * getSystemDefaultSharedPreferences, while putBoolean and getBoolean go through
     * getDefaultSharedPreferences, so a key must be read with the getter of the same type family
     * that wrote it.
     */
    public static void putString(Context context, String key, String value) {
        if (context == null) return;
        SharedPreferences prefs = BravolorReferenceManager.getSystemDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Removes the key only from the store used by putString; a boolean written by putBoolean goes
     * through getDefaultSharedPreferences instead.
     */
    public static void removeString(Context context, String key) {
        if (context == null) return;
        SharedPreferences prefs = BravolorReferenceManager.getSystemDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null) return;
        SharedPreferences prefs = BravolorReferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null) return;
        SharedPreferences prefs = BravolorReferenceManager.getSystemDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static String getString(Context context, String key, String defValue) {
        if (context == null) return defValue;
        return BravolorReferenceManager.getSystemDefaultSharedPreferences(context).getString(key, defValue);
    }

    /**
     * This three-argument form reads the user store; calls that pass a lambda resolve to the
     * private four-argument overload, which is the cached build-time lookup.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (context == null) return defValue;
        return BravolorReferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        if (context == null) return defValue;
        return BravolorReferenceManager.getSystemDefaultSharedPreferences(context).getInt(key, defValue);
    }

    /**
     * Clears CURRENT_FLAG and LAST_FLAG in one edit, so a following isFilterModeChanged finds them
     * equal and returns false.
     */
    public static void resetSearchFilter(Activity activity) {
        if (activity == null) return;
        SharedPreferences.Editor editor = activity.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putInt(CURRENT_FLAG, 0);
        editor.putInt(LAST_FLAG, 0);
        editor.apply();
    }

    /**
     * Reports a change of filter mode since the previous call and records the new mode as seen, so
     * it returns true at most once per change. Example: LAST_FLAG 0 and CURRENT_FLAG 2 return true
     * and store 2; the next call compares 2 with 2 and returns false.
     */
    public static boolean isFilterModeChanged(Activity activity) {
        if (activity == null) return false;
        SharedPreferences last_prefs = activity.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = activity.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
        int current_flag = Configuration.getFilterMode(activity);
        int last_flag = last_prefs.getInt(Configuration.LAST_FLAG, 0);

        if (last_flag != current_flag) {
            editor.putInt(Configuration.LAST_FLAG, current_flag);
            editor.apply();
            return true;
        }
        return false;

    }

    /**
     * Builds the characters for one language: the keyboard string in its original case followed by
     * its lowercase form, with every '|', '+' and '-' removed. Example: "AB|C" becomes "AB|Cab|c"
     * and then "ABCabc".
     */
    public static String getCharacters(Activity activity, int mode) {
        Log.v("salam", "salam: getCharacters: 1");
        // Only PRIMARY_LANGUAGE_SECOND selects the second language code; every other mode uses the
        // first.
        String lang = (mode == PRIMARY_LANGUAGE_SECOND) ? getSecondLanguageCode(activity) : getFirstLanguageCode(activity);
        String characters = getKeyboardCharacters(activity, mode);
        // Lowercasing with the language's own Locale matters for locale-sensitive letters such as
        // the Turkish dotted and dotless I, which the default locale would map differently.
        return (characters + characters.toLowerCase(new Locale(lang))).replace("|", "").replace("+", "").replace("-", "");
    }

    /**
     * Looks up the string resource named "keyboard_" plus the language code, e.g. "keyboard_de"
     * for "de"; an empty result falls back to R.string.keyboard_en. This differs from the
     * one-argument getKeyboardCharacters(Context), which returns a cached String array.
     */
    public static String getKeyboardCharacters(Activity activity, int mode) {
        String lang = (mode == PRIMARY_LANGUAGE_SECOND) ? getSecondLanguageCode(activity) : getFirstLanguageCode(activity);
        String characters = Helper.getStringResourceByName(activity, "keyboard_" + lang);
        if (characters.isEmpty())
            return activity.getString(R.string.keyboard_en);
        return characters;
    }

    /**
     * Persists the speed by its enum name; getTtsSpeed turns it back with valueOf, so renaming a
     * Speed constant makes previously saved values unreadable.
     */
    public static void saveTtsSpeed(Activity activity, DialogTextToSpeech.Speed speed) {
        if (activity == null) return;
        SharedPreferences prefs = activity.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("tts_dialog_speed", speed.toString());
        editor.apply();
    }

    public static DialogTextToSpeech.Speed getTtsSpeed(Context context) {
        if (context == null) return DialogTextToSpeech.Speed.NORMAL;
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        // A missing key yields NORMAL, but a stored name that matches no Speed constant makes
        // valueOf throw IllegalArgumentException.
        return DialogTextToSpeech.Speed.valueOf(prefs.getString("tts_dialog_speed", DialogTextToSpeech.Speed.NORMAL.toString()));
    }

    /**
     * Saves a list position as exactly two ints, the first visible position and then the start
     * offset; an array of any other length is ignored without error.
     */
    public static void saveFavoriteListPosition(Context context, int[] val) {
        if (context == null || val.length != 2) return;
        SharedPreferences prefs = BravolorReferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("favorite_list_first_visible_position", val[0]);
        editor.putInt("favorite_list_startoffset", val[1]);
        editor.apply();
    }

    /**
     * Returns the saved pair or null when none is usable: a null Context, a missing key (read as
     * -1) or any negative value all give null. Example: stored 12 and 0 return {12, 0}; stored 12
     * and -5 return null.
     */
    public static int[] getFavoriteListPosition(Context context) {
        int[] result = new int[]{-1, -1};
        if (context == null) return null;
        SharedPreferences prefs = BravolorReferenceManager.getDefaultSharedPreferences(context);
        result[0] = prefs.getInt("favorite_list_first_visible_position", -1);
        result[1] = prefs.getInt("favorite_list_startoffset", -1);
        if (result[0] < 0 || result[1] < 0)
            return null;
        return result;
    }

    /**
     * Removes both halves together, after which getFavoriteListPosition returns null.
     */
    public static void clearFavoriteListPosition(Context context) {
        if (context == null) return;
        SharedPreferences prefs = BravolorReferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("favorite_list_first_visible_position");
        editor.remove("favorite_list_startoffset");
        editor.apply();
    }

    /**
     * One-time hint flag in the filter file: false until setShowedQuizNextQuestionHint stores
     * true.
     */
    public static boolean isShowedQuizNextQuestionHint(Context context) {
        if (context == null) return false;
        return context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).getBoolean("is_showed_quiz_next_question_hint", false);
    }

    public static void setShowedQuizNextQuestionHint(Context context) {
        if (context == null) return;
        context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean("is_showed_quiz_next_question_hint", true).apply();
    }

    /**
     * Finds the position of the saved color in R.array.primarycolors by parsing each entry and
     * comparing ints, because the store holds a color value, not an index. Example: a saved color
     * equal to the third entry returns 2; a color matching no entry, or a null Context, returns 0.
     */
    public static int getPrimaryColorIndex(Context context) {
        if (context == null) return 0;
        SharedPreferences prefs = BravolorReferenceManager.getSystemDefaultSharedPreferences(context);
        String[] primaryColors = DictionaryConfiguration.getResource().getStringArray(context, R.array.primarycolors);
        // The default, the color at R.string.defaultcolorindex, is parsed on every call even when
        // a color is stored, so a non-numeric index or an unparsable color string throws here.
        int currentColor = prefs.getInt(KEY_PRIMARY_COLOR, Color.parseColor(primaryColors[Integer.parseInt(DictionaryConfiguration.getResource().getString(context, R.string.defaultcolorindex))]));
        for (int index = 0; index < primaryColors.length; index++)
            if (Color.parseColor(primaryColors[index]) == currentColor)
                return index;
        return 0;
    }

    public static int getLastPrimaryColor() {
        return lastPrimaryColor;
    }

    /**
     * Parses the entry at getPrimaryColorIndex; an index outside the array gives DKGRAY and a null
     * Context gives WHITE.
     */
    public static int getPrimaryColor(Context context) {
        if (context == null) return Color.WHITE;
        String[] primaryColors = DictionaryConfiguration.getResource().getStringArray(context, R.array.primarycolors);
        try {
            return Color.parseColor(primaryColors[getPrimaryColorIndex(context)]);
        } catch (ArrayIndexOutOfBoundsException e) {
            return Color.DKGRAY;
        }
    }

    public static int getLastPrimaryDarkColor() {
        return lastPrimaryDarkColor;
    }

    /**
     * Reuses the index from the primary color array, so both arrays must list their colors in the
     * same order; if the dark array is shorter the index overflows and GREEN is returned.
     */
    public static int getPrimaryDarkColor(Activity activity) {
        if (activity == null) return Color.GREEN;
        String[] primarydarkcolors = DictionaryConfiguration.getResource().getStringArray(activity, R.array.primarydarkcolors);
        try {
            return Color.parseColor(primarydarkcolors[getPrimaryColorIndex(activity)]);
        } catch (ArrayIndexOutOfBoundsException e) {
            return Color.GREEN;
        }
    }

    /**
     * Saves the color at position value of R.array.primarycolors as a color int, after copying the
     * currently selected colors into lastPrimaryColor and lastPrimaryDarkColor; a value outside
     * the array throws ArrayIndexOutOfBoundsException.
     */
    public static void setPrimaryColor(Activity activity, int value) {
        if (activity == null) return;
        String[] primarycolors = DictionaryConfiguration.getResource().getStringArray(activity, R.array.primarycolors);
        String[] primarydarkcolors = DictionaryConfiguration.getResource().getStringArray(activity, R.array.primarydarkcolors);
        int l = primarycolors.length;
        int i = getPrimaryColorIndex(activity);
        // The snapshot is taken before the write so it records the colors that were active before
        // this change.
        lastPrimaryColor = Color.parseColor(primarycolors[i]);
        lastPrimaryDarkColor = Color.parseColor(primarydarkcolors[i]);
        int index = ((i - 1) < 0) ? l - 1 : i - 1;
        index = index % l;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_PRIMARY_COLOR, Color.parseColor(primarycolors[value]));
        editor.apply();
    }

    /**
     * Applies one of fifteen numbered styles per mode, chosen by the primary color index; an index
     * above 14 uses the unnumbered AppTheme or AppThemeDark. Activity.setTheme affects only views
     * created afterwards, so it has to run before the content view is inflated.
     */
    public static void setTheme(boolean isNightModeEnabled, Activity activity) {
        int theme_index = getPrimaryColorIndex(activity);
        if (isNightModeEnabled) {
            switch (theme_index) {
                case 0:
                    activity.setTheme(R.style.AppThemeDark_0);
                    break;
                case 1:
                    activity.setTheme(R.style.AppThemeDark_1);
                    break;
                case 2:
                    activity.setTheme(R.style.AppThemeDark_2);
                    break;
                case 3:
                    activity.setTheme(R.style.AppThemeDark_3);
                    break;
                case 4:
                    activity.setTheme(R.style.AppThemeDark_4);
                    break;
                case 5:
                    activity.setTheme(R.style.AppThemeDark_5);
                    break;
                case 6:
                    activity.setTheme(R.style.AppThemeDark_6);
                    break;
                case 7:
                    activity.setTheme(R.style.AppThemeDark_7);
                    break;
                case 8:
                    activity.setTheme(R.style.AppThemeDark_8);
                    break;
                case 9:
                    activity.setTheme(R.style.AppThemeDark_9);
                    break;
                case 10:
                    activity.setTheme(R.style.AppThemeDark_10);
                    break;
                case 11:
                    activity.setTheme(R.style.AppThemeDark_11);
                    break;
                case 12:
                    activity.setTheme(R.style.AppThemeDark_12);
                    break;
                case 13:
                    activity.setTheme(R.style.AppThemeDark_13);
                    break;
                case 14:
                    activity.setTheme(R.style.AppThemeDark_14);
                    break;
                default:
                    activity.setTheme(R.style.AppThemeDark);
                    break;
            }
        } else {
            switch (theme_index) {
                case 0:
                    activity.setTheme(R.style.AppTheme_0);
                    break;
                case 1:
                    activity.setTheme(R.style.AppTheme_1);
                    break;
                case 2:
                    activity.setTheme(R.style.AppTheme_2);
                    break;
                case 3:
                    activity.setTheme(R.style.AppTheme_3);
                    break;
                case 4:
                    activity.setTheme(R.style.AppTheme_4);
                    break;
                case 5:
                    activity.setTheme(R.style.AppTheme_5);
                    break;
                case 6:
                    activity.setTheme(R.style.AppTheme_6);
                    break;
                case 7:
                    activity.setTheme(R.style.AppTheme_7);
                    break;
                case 8:
                    activity.setTheme(R.style.AppTheme_8);
                    break;
                case 9:
                    activity.setTheme(R.style.AppTheme_9);
                    break;
                case 10:
                    activity.setTheme(R.style.AppTheme_10);
                    break;
                case 11:
                    activity.setTheme(R.style.AppTheme_11);
                    break;
                case 12:
                    activity.setTheme(R.style.AppTheme_12);
                    break;
                case 13:
                    activity.setTheme(R.style.AppTheme_13);
                    break;
                case 14:
                    activity.setTheme(R.style.AppTheme_14);
                    break;
                default:
                    activity.setTheme(R.style.AppTheme);
                    break;
            }
        }
        BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
        // Built after setTheme so that colorPrimary resolves from the theme just applied; no icon
        // bitmap is passed.
        ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(activity.getString(R.string.app_name), null, Helper.getColorFromAttr(activity, R.attr.colorPrimary));
        activity.setTaskDescription(taskDescription);
    }


    /**
     * Defaults to PRIMARY_LANGUAGE_BOTH for a null Context and for a missing key;
     * setPrimaryLanguageType writes the same key through the same accessor.
     */
    public static int getPrimaryLanguageType(Context context) {
        if (context == null) return PRIMARY_LANGUAGE_BOTH;
        return BravolorReferenceManager.getDefaultSharedPreferences(context).getInt("primary_language", PRIMARY_LANGUAGE_BOTH);
    }

    /**
     * Wraps the cached code from R.string.local_lang in a Locale; with a null Context before any
     * load the code is "en".
     */
    public static Locale getLocale(Context context) {
        return new Locale(Configuration.getString(context, "locale", "en", loadContext -> DictionaryConfiguration.getResource().getString(context, R.string.local_lang)));
    }

    /**
     * String getters of this kind share one pattern: the first call with a Context reads the
     * resource and caches it under the given key for the rest of the process, and a null Context
     * before that returns the literal default, here the empty string.
     */
    public static String getAppUnitsFileUrl(Context context) {
        return Configuration.getString(context, "app_units_file_url", "", loadContext -> DictionaryConfiguration.getResource().getString(loadContext, R.string.app_units_file_url));
    }

    public static String getAdAppId(Context context) {
        return Configuration.getString(context, "ad_app_id", "", loadContext -> DictionaryConfiguration.getResource().getString(loadContext, R.string.ad_app_id));
    }

    public static String getAppodealApiKey(Context context) {
        return Configuration.getString(context, "appodeal_api_key", "", loadContext -> DictionaryConfiguration.getResource().getString(loadContext, R.string.appodeal_api_key));
    }

    public static String getAdUnitId(Context context) {
        return Configuration.getString(context, "ad_unit_id", "", loadContext -> DictionaryConfiguration.getResource().getString(loadContext, R.string.ad_unit_id));
    }

    /**
     * "admob" is returned only while nothing is cached and no Context is given; once loaded, the
     * resource value is served even if it is empty.
     */
    public static String getAdProvider(Context context) {
        return Configuration.getString(context, "app_ad_provider", "admob", loadContext -> DictionaryConfiguration.getResource().getString(loadContext, R.string.app_ad_provider));
    }

    /**
     * The title is derived from the first language locale rather than read from a resource, then
     * cached; with the default "en-GB" and an English UI it becomes "English".
     */
    public static String getFirstLanguageTitle(Context context) {
        return Configuration.getString(context, "first_language_title", "", loadContext -> Configuration.getLanguageTitle(context, Configuration.getFirstLanguageLocale(context)));
    }

    public static String getSecondLanguageTitle(Context context) {
        return Configuration.getString(context, "second_language_title", "", loadContext -> Configuration.getLanguageTitle(context, Configuration.getSecondLanguageLocale(context)));
    }

    /**
     * Keeps the part before the first '_' or '-' and upper-cases it: "en-GB" gives "EN", "pt_BR"
     * gives "PT". A locale with neither separator, such as "en", yields an empty title.
     */
    public static String getFirstLanguageShortTitle(Context context) {
        return Configuration.getString(context, "first_language_short_title", "", loadContext -> {
            String locale = getFirstLanguageLocale(context);
            String code = locale.contains("_") ? locale.split("_")[0] : locale.contains("-") ? locale.split("-")[0] : "";
            return code.toUpperCase();
        });
    }

    public static String getSecondLanguageShortTitle(Context context) {
        return Configuration.getString(context, "second_language_short_title", "", loadContext -> {
            String locale = getSecondLanguageLocale(context);
            String code = locale.contains("_") ? locale.split("_")[0] : locale.contains("-") ? locale.split("-")[0] : "";
            return code.toUpperCase();
        });
    }

    /**
     * Returns the same cached value as getFirstLanguageShortTitle.
     */
    public static String getToolbarLangTypeShortName1(Context context) {
        return getFirstLanguageShortTitle(context);
    }

    public static String getToolbarLangTypeShortName2(Context context) {
        return getSecondLanguageShortTitle(context);
    }

    /**
     * Same split as the short title without upper-casing: "en-GB" gives "en", while "en" alone
     * gives "". This code feeds getCharacters and getKeyboardCharacters, so a locale without a
     * separator makes them look up "keyboard_".
     */
    public static String getFirstLanguageCode(Context context) {
        return Configuration.getString(context, "first_language_code", "", loadContext -> {
            String locale = getFirstLanguageLocale(context);
            return locale.contains("_") ? locale.split("_")[0] : locale.contains("-") ? locale.split("-")[0] : "";
        });
    }

    public static String getSecondLanguageCode(Context context) {
        return Configuration.getString(context, "second_language_code", "", loadContext -> {
            String locale = getSecondLanguageLocale(context);
            return locale.contains("_") ? locale.split("_")[0] : locale.contains("-") ? locale.split("-")[0] : "";
        });
    }

    /**
     * Keeps the part after the first separator, lower-cased with Locale.ENGLISH: "en-GB" gives
     * "gb", and only the second segment survives, so "zh-Hant-TW" gives "hant". A trailing
     * separator as in "en-" leaves split with one element, index 1 throws, and the typed get
     * returns "" without caching it.
     */
    public static String getFirstLanguageCountryCode(Context context) {
        return Configuration.getString(context, "first_language_country_code", "", loadContext -> {
            String locale = getFirstLanguageLocale(context);
            return (locale.contains("_") ? locale.split("_")[1] : locale.contains("-") ? locale.split("-")[1] : "").toLowerCase(Locale.ENGLISH);
        });
    }

    public static String getSecondLanguageCountryCode(Context context) {
        return Configuration.getString(context, "second_language_country_code", "", loadContext -> {
            String locale = getSecondLanguageLocale(context);
            return (locale.contains("_") ? locale.split("_")[1] : locale.contains("-") ? locale.split("-")[1] : "").toLowerCase(Locale.ENGLISH);
        });
    }

    /**
     * False in category mode: the loader checks isCategoryModeEnabled before R.bool.show_alphabet.
     * The combined result is cached, so a later change in either input is not seen until reset().
     */
    public static boolean showAlphabet(Context context) {
        return Configuration.getBoolean(context, "show_alphabet", Boolean.FALSE, loadContext -> !isCategoryModeEnabled(context) && DictionaryConfiguration.getResource().getBoolean(context, R.bool.show_alphabet));
    }

    /**
     * Flag in the database preference file, false until setDatabaseConfigured stores true.
     */
    public static boolean isDatabaseCopied(Context context) {
        if (context == null) return false;
        return context.getSharedPreferences(SHARED_PREFERENCES_DATABASE, Context.MODE_PRIVATE).getBoolean("is_configured", false);
    }

    public static Boolean isShowAdditionalTitle(Context context) {
        return Configuration.getBoolean(context, "settings_show_additional_title", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(context, R.bool.settings_show_additional_title));
    }

    public static void setDatabaseConfigured(Context context, boolean value) {
        if (context == null) return;
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES_DATABASE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_configured", value);
        editor.apply();
    }

    /**
     * True when either the search keyboard or the search filter is supported; the OR is cached
     * under its own key, apart from the two input flags.
     */
    public static boolean isSupportSearchSettings(Context context) {
        return Configuration.getBoolean(context, "is_support_search_settings", Boolean.FALSE, loadContext -> Configuration.isSupportKeyboardForSearch(context) || Configuration.isSupportSearchFilter(context));
    }

    public static Boolean isSearchListExpandable(Context context) {
        return Configuration.getBoolean(context, "is_search_list_expandable", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(context, R.bool.is_search_list_expandable));
    }

    public static Boolean isCategoryModeEnabled(Context context) {
        return Configuration.getBoolean(context, "is_category_mode_enabled", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(context, R.bool.is_category_mode_enabled));
    }

    public static boolean isNormalizeText(Context context) {
        return Configuration.getBoolean(context, "normalize_text", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.normalize_text));
    }

    public static boolean isExportSupport(Context context) {
        return Configuration.getBoolean(context, "export_support", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(context, R.bool.export_support));
    }

    /**
     * The cached build flag is only the default handed to RemoteConfigs.getBoolean under the same
     * name, so the remote value decides when present; a null Context returns false without asking
     * RemoteConfigs.
     */
    public static boolean isIAPPermanentlyDisabled(Context context) {
        boolean isPermanentlyDisable = Configuration.getBoolean(context, "iap_support_permanently_disabled", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(context, R.bool.iap_support_permanently_disabled));
        if (context == null) return false;
        return RemoteConfigs.getBoolean("iap_support_permanently_disabled", isPermanentlyDisable, context);
    }

    public static boolean isSupportIAP(Context context) {
        return Configuration.getBoolean(context, "iap_support", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(context, R.bool.iap_support));
    }

    public static boolean isSupportAds(Context context) {
        return Configuration.getBoolean(context, "ads_support", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(context, R.bool.ads_support));
    }

    public static boolean isSupportKeyboardForSearch(Context context) {
        return Configuration.getBoolean(context, "search_keyboard_support", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(context, R.bool.search_keyboard_support));
    }

    public static boolean isSupportSearchFilter(Context context) {
        return Configuration.getBoolean(context, "search_filter_support", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(context, R.bool.search_filter_support));
    }

    public static boolean isSpeechRecognizeSupport(Context context) {
        return Configuration.getBoolean(context, "sr_support", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(context, R.bool.sr_support));
    }

    public static boolean isSpeechRecognizeSupportFirstLang(Activity activity) {
        return Configuration.getBoolean(activity, "sr_support_lang_1", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.sr_support_lang_1));
    }

    public static boolean isSpeechRecognizeSupportSecondLang(Activity activity) {
        return Configuration.getBoolean(activity, "sr_support_lang_2", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.sr_support_lang_2));
    }

    public static String getSpeechRecognizeLanguageFirst(Activity activity) {
        return Configuration.getString(activity, "sr_lang_1", "en_US", loadContext -> DictionaryConfiguration.getResource().getString(loadContext, R.string.sr_lang_1));
    }

    public static String getSpeechRecognizeLanguageSecond(Activity activity) {
        return Configuration.getString(activity, "sr_lang_2", "en_US", loadContext -> DictionaryConfiguration.getResource().getString(loadContext, R.string.sr_lang_2));
    }

    public static String getSpeechRecognizeLanguage(Activity activity) {
        return Configuration.getString(activity, "sr_language", "en_US", loadContext -> DictionaryConfiguration.getResource().getString(loadContext, R.string.sr_language));
    }

    public static boolean isTwoLanguageSupport(Context context) {
        return Configuration.getBoolean(context, "support_two_language", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.support_two_language));
    }

    public static boolean isTtsSupport(Context context) {
        return Configuration.getBoolean(context, "tts_support", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.tts_support));
    }

    public static boolean isTtsSupportFirstLang(Context context) {
        return Configuration.getBoolean(context, "tts_support_first_lang", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.tts_support_first_lang));
    }

    public static boolean isTtsSupportSecondLang(Context context) {
        return Configuration.getBoolean(context, "tts_support_second_lang", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.tts_support_second_lang));
    }

    /**
     * Locale strings default to "en-GB" without a Context and feed the code, country code and
     * title helpers, which split them on '_' or '-'.
     */
    public static String getFirstLanguageLocale(Context context) {
        return Configuration.getString(context, "tts_first_lang", "en-GB", loadContext -> DictionaryConfiguration.getResource().getString(loadContext, R.string.tts_first_lang));
    }

    public static String getSecondLanguageLocale(Context context) {
        return Configuration.getString(context, "tts_second_lang", "en-GB", loadContext -> DictionaryConfiguration.getResource().getString(loadContext, R.string.tts_second_lang));
    }

    /**
     * One of three flags here whose no-Context default is true, together with
     * includeAppLinkOnShareData and includeTitleOnShareData; the other flags default to false.
     */
    public static boolean isUsingCompressing(Context context) {
        return Configuration.getBoolean(context, "compressor_support", Boolean.TRUE, loadContext -> DictionaryConfiguration.getResource().getBoolean(context, R.bool.compressor_support));
    }

    public static boolean isSupportAddWord(Context context) {
        return Configuration.getBoolean(context, "support_add_new_word", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.support_add_new_word));
    }

    public static boolean isSupportEditWord(Context context) {
        return Configuration.getBoolean(context, "support_edit_word", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.support_edit_word));
    }

    /**
     * Monolingual means both locale strings are equal ignoring case, e.g. "en-GB" and "EN-gb";
     * "en-GB" and "en-US" count as two languages.
     */
    public static boolean isMonolingual(Activity activity) {
        return Configuration.getBoolean(activity, "is_monolingual", Boolean.FALSE, loadContext -> {
            String firstLang = getFirstLanguageLocale(activity);
            String secondLang = getSecondLanguageLocale(activity);
            return firstLang.equalsIgnoreCase(secondLang);
        });
    }

    public static boolean isDonateSupport(Activity activity) {
        return Configuration.getBoolean(activity, "donate_support", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.donate_support));
    }

    public static boolean isDonateSupportWithAds(Activity activity) {
        return Configuration.getBoolean(activity, "donate_support_with_ads", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.donate_support_with_ads));
    }

    public static boolean isRandomSupport(Activity activity) {
        return Configuration.getBoolean(activity, "random_support", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.random_support));
    }

    public static boolean isSupportDropboxBackup(Context context) {
        return Configuration.getBoolean(context, "support_dropbox_backup", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.support_dropbox_backup));
    }

    public static Boolean showInterstitialAdOnDescriptionClose(Context context) {
        return Configuration.getBoolean(context, "show_interstitial_ad_on_description_close", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.show_interstitial_ad_on_description_close));
    }

    public static boolean isSupportInterstitialAds(Context context) {
        return Configuration.getBoolean(context, "interstitial_ads_support", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.interstitial_ads_support));
    }

    public static String getInterstitialAdUnitId(Context context) {
        return Configuration.getString(context, "interstitial_ad_unit_id", "", loadContext -> DictionaryConfiguration.getResource().getString(loadContext, R.string.interstitial_ad_unit_id));
    }

    public static boolean isSupportAppOpenAds(Context context) {
        return Configuration.getBoolean(context, "app_open_ad_support", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.app_open_ad_support));
    }

    public static String getSpecialCharacter(Context context) {
        return Configuration.getString(context, "special_character", "", loadContext -> DictionaryConfiguration.getResource().getString(context, R.string.special_character));
    }

    public static String getSpecialCharacterBeginning(Context context) {
        return Configuration.getString(context, "special_character_begining", "", loadContext -> DictionaryConfiguration.getResource().getString(context, R.string.special_character_begining));
    }

    public static String getAppStoreUrl(Context context) {
        return Configuration.getString(context, "app_store_app_url", "", loadContext -> DictionaryConfiguration.getResource().getString(loadContext, R.string.app_store_app_url));
    }

    public static String getAppUnitsListVersionUrl(Context context) {
        return Configuration.getString(context, "app_units_list_version_url", "", loadContext -> DictionaryConfiguration.getResource().getString(loadContext, R.string.app_units_list_version_url));
    }

    public static String getAppUnitsListDataUrl(Context context) {
        return Configuration.getString(context, "app_units_list_data_url", "", loadContext -> DictionaryConfiguration.getResource().getString(loadContext, R.string.app_units_list_data_url));
    }

    public static String getAppsListVersionUrl(Context context) {
        return Configuration.getString(context, "apps_list_version_url", "", loadContext -> DictionaryConfiguration.getResource().getString(loadContext, R.string.apps_list_version_url));
    }

    public static String getAppsListDataUrl(Context context) {
        return Configuration.getString(context, "apps_list_data_url", "", loadContext -> DictionaryConfiguration.getResource().getString(loadContext, R.string.apps_list_data_url));
    }

    public static String getDeveloperContactEmail(Context context) {
        return Configuration.getString(context, "contact_developer_email", "", loadContext -> DictionaryConfiguration.getResource().getString(context, R.string.contact_developer_email));
    }

    public static String getVKSupportPageId(Context context) {
        return Configuration.getString(context, "vk_page_id", "", loadContext -> DictionaryConfiguration.getResource().getString(context, R.string.vk_page_id));
    }

    public static String getFacebookSupportPageId(Context context) {
        return Configuration.getString(context, "facebook_page_id", "", loadContext -> DictionaryConfiguration.getResource().getString(context, R.string.facebook_page_id));
    }

    /**
     * Array getters cache the array object itself, so every caller receives the same instance and
     * a change made by one caller is seen by all later ones.
     */
    public static String[] getAlphaList(Context context) {
        return Configuration.getStringArray(context, "alpha_list", new String[]{}, loadContext -> DictionaryConfiguration.getResource().getStringArray(context, R.array.alpha_list));
    }

    public static String[] getAlphaListBothLang(Context context) {
        return Configuration.getStringArray(context, "alpha_list_both_lang", new String[]{}, loadContext -> DictionaryConfiguration.getResource().getStringArray(context, R.array.alpha_list_both_lang));
    }

    public static String[] getAlphaListSecondLang(Context context) {
        return Configuration.getStringArray(context, "alpha_list_second_lang", new String[]{}, loadContext -> DictionaryConfiguration.getResource().getStringArray(context, R.array.alpha_list_second_lang));
    }

    /**
     * Returns the cached search keyboard array, unlike the Activity overload above, which builds a
     * string for one language.
     */
    public static String[] getKeyboardCharacters(Context context) {
        return Configuration.getStringArray(context, "search_keyboard_characters", new String[]{}, loadContext -> DictionaryConfiguration.getResource().getStringArray(context, R.array.search_keyboard_characters));
    }

    /**
     * Reads a one-shot flag and clears it in the same call: after true is stored under key, the
     * first check returns true and later checks false until it is set again. A null Activity
     * returns false and clears nothing.
     */
    public static boolean isNeedContentUpdate(Activity activity, String key) {
        if (activity == null) return false;
        SharedPreferences prefs = BravolorReferenceManager.getSystemDefaultSharedPreferences(activity);
        boolean result = prefs.getBoolean(key, false);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, false);
        editor.apply();
        return result;
    }

    /**
     * Arguments come as state, key, then Activity; the value is stored under KEY_LANGUAGE_STATE
     * plus key, and getLanguageState returns 0 when that key is missing.
     */
    public static void saveLanguageState(int currentState, String key, Activity context) {
        if (context == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_LANGUAGE_STATE + key, currentState);
        editor.apply();
    }

    public static int getLanguageState(String key, Context context) {
        if (context == null) return 0;
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        return pref.getInt(KEY_LANGUAGE_STATE + key, 0);
    }

    /**
     * Both the preference key and its default come from resources, so the key name and the default
     * can differ per build; a null Context means pages are shown.
     */
    public static boolean showPagesInNavigationMenu(Context context) {
        if (context == null) return true;
        return BravolorReferenceManager.getSystemDefaultSharedPreferences(context).getBoolean(context.getString(R.string.key_show_pages_on_navbar), DictionaryConfiguration.getResource().getBoolean(context, R.bool.preference_show_page_in_navigation_menu_default_value));
    }

    public static boolean showTab(Context context) {
        if (context == null) return true;
        return BravolorReferenceManager.getSystemDefaultSharedPreferences(context).getBoolean(context.getString(R.string.key_show_tab), DictionaryConfiguration.getResource().getBoolean(context, R.bool.preference_show_tab_default_value));
    }

    /**
     * Returns the static memo when present, even with a null Context. Otherwise it combines build
     * support, category mode being off and the user's preference, and caches that result; a null
     * Context without a memo returns false and caches nothing.
     */
    public static boolean showRecentSearches(Context context) {
        if (showRecentSearches != null) return showRecentSearches;
        if (context == null) return false;
        boolean showRecentSearches = BravolorReferenceManager.getSystemDefaultSharedPreferences(context).getBoolean(context.getString(R.string.key_recent_searches), DictionaryConfiguration.getResource().getBoolean(context, R.bool.preference_recent_searches_default_value));
        // The local variable shadows the static field of the same name, so the field is written
        // only through the qualified Configuration.showRecentSearches on this line.
        return Configuration.showRecentSearches = isSupportRecentSearches(context) && !isCategoryModeEnabled(context) && showRecentSearches;
    }

    /**
     * Makes the next showRecentSearches call recompute, and also drops the cached "sd" entry.
     */
    public static void resetRecentSearchesStatus() {
        showRecentSearches = null;
        configurationMap.remove("sd");
    }

    public static boolean isSearchInClipboardEnabled(Context context) {
        if (context == null) return true;
        return BravolorReferenceManager.getSystemDefaultSharedPreferences(context).getBoolean(context.getString(R.string.key_search_in_clipboard), DictionaryConfiguration.getResource().getBoolean(context, R.bool.preference_search_in_clipboard_default_value));
    }

    public static void setDisplayConfirmationDialogEnable(boolean value, Context context) {
        if (context == null) return;
        SharedPreferences.Editor editor = BravolorReferenceManager.getSystemDefaultSharedPreferences(context).edit();
        editor.putBoolean(context.getString(R.string.key_confirmation_dialog), value);
        editor.apply();
    }

    /**
     * Defaults to true both when unset and when the Context is null.
     */
    public static boolean isWordOfTheDayEnabled(Context context) {
        if (context == null) return true;
        return BravolorReferenceManager.getSystemDefaultSharedPreferences(context).getBoolean(context.getString(R.string.key_word_of_the_day), true);
    }

    /**
     * A null Context reports night mode as on, while a missing key reports it as off.
     */
    public static boolean isNightModeEnabled(Context context) {
        if (context == null) return true;
        return BravolorReferenceManager.getSystemDefaultSharedPreferences(context).getBoolean(context.getString(R.string.key_night_mode), false);
    }

    public static void setNightModeEnabled(Boolean value, Context context) {
        if (context == null) return;
        SharedPreferences.Editor editor = BravolorReferenceManager.getSystemDefaultSharedPreferences(context).edit();
        editor.putBoolean(context.getString(R.string.key_night_mode), value);
        editor.apply();
    }

    /**
     * Change marker kept under its own key "key_night_mode_changed"; it stays true until
     * setNightModeChanged(false, ...) is called.
     */
    public static boolean isNightModeChanged(Context context) {
        if (context == null) return false;
        return BravolorReferenceManager.getSystemDefaultSharedPreferences(context).getBoolean("key_night_mode_changed", false);
    }

    public static void setNightModeChanged(boolean value, Context context) {
        if (context == null) return;
        SharedPreferences.Editor editor = BravolorReferenceManager.getSystemDefaultSharedPreferences(context).edit();
        editor.putBoolean("key_night_mode_changed", value);
        editor.apply();
    }


    public static Boolean isFulltextSearchEnabled(Context context) {
        return Configuration.getBoolean(context, "is_fulltext_search_enabled", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(context, R.bool.is_fulltext_search_enabled));
    }

    public static boolean showWhatsNewDialogOnInstallStartup(Context context) {
        return Configuration.getBoolean(context, "show_whatsnew_dialog_on_startup", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(context, R.bool.show_whatsnew_dialog_on_startup));
    }

    public static boolean showWhatsNewDialogOnUpdateStartup(Context context) {
        return Configuration.getBoolean(context, "show_whatsnew_dialog_on_startup_update", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(context, R.bool.show_whatsnew_dialog_on_startup_update));
    }


    public static Boolean includeAppLinkOnShareData(Context context) {
        return Configuration.getBoolean(context, "include_app_name_on_share", Boolean.TRUE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.include_app_name_on_share));
    }

    public static Boolean includeTitleOnShareData(Context context) {
        return Configuration.getBoolean(context, "include_title_on_share", Boolean.TRUE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.include_title_on_share));
    }

    /**
     * Reads the copying type from the filter file, defaulting to
     * R.integer.description_toolbar_clipboard_types_default_value; a null Context gives
     * DESCRIPTION_TOOLBAR_COPYING_TYPE_BOTH.
     */
    public static int getDescriptionToolbarCopyingType(Context context) {
        if (context == null)
            return DESCRIPTION_TOOLBAR_COPYING_TYPE_BOTH;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("description_toolbar_copying_type", DictionaryConfiguration.getResource().getInteger(context, R.integer.description_toolbar_clipboard_types_default_value));
    }

    public static void setDescriptionToolbarCopyingType(int value, Activity activity) {
        if (activity == null) return;
        SharedPreferences.Editor editor = activity.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putInt("description_toolbar_copying_type", value);
        editor.apply();
    }

    /**
     * -1 signals that no size has been saved; the null-Activity path returns -1L, which widens to
     * -1.0f.
     */
    public static float getDescriptionTextSize(Activity activity) {
        if (activity == null) return -1L;
        SharedPreferences preferences = BravolorReferenceManager.getSystemDefaultSharedPreferences(activity);
        return preferences.getFloat("description_text_size", -1);
    }

    public static void updateDescriptionTextSize(Activity activity, float value) {
        if (activity == null) return;
        // Any exception while saving is swallowed, so a failed write leaves the previous size in
        // place and reports nothing.
        try {
            SharedPreferences preferences = BravolorReferenceManager.getSystemDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putFloat("description_text_size", value);
            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * The font size is stored as a string: "1" maps to Small, "3" to Large, and "2", a missing
     * value or any other number to Medium. A value that is not a number makes Integer.parseInt
     * throw NumberFormatException.
     */
    public static int getTextAppearance(Context context) {
        if (context == null) return android.R.style.TextAppearance_Medium;
        int size = Integer.parseInt(BravolorReferenceManager.getSystemDefaultSharedPreferences(context).getString(DictionaryConfiguration.getResource().getString(context, R.string.key_font_size), "2"));
        switch (size) {
            case 1:
                return android.R.style.TextAppearance_Small;
            case 3:
                return android.R.style.TextAppearance_Large;
            default:
                return android.R.style.TextAppearance_Medium;
        }
    }

    /**
     * Shares the key R.string.key_confirmation_dialog and the system default store with
     * setDisplayConfirmationDialogEnable; the default comes from a bool resource, and a null
     * Context means enabled.
     */
    public static boolean isDisplayConfirmationDialogEnabled(Context context) {
        if (context == null) return true;
        return BravolorReferenceManager.getSystemDefaultSharedPreferences(context).getBoolean(context.getString(R.string.key_confirmation_dialog), DictionaryConfiguration.getResource().getBoolean(context, R.bool.preference_confirmation_dialog_default_value));
    }

    /**
     * Remembers which page opened the description; reads default to SEARCH_PAGE_ID when unset or
     * without a Context.
     */
    public static void setLastDescriptionSource(Context context, int value) {
        if (context == null) return;
        SharedPreferences.Editor editor = BravolorReferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("last_description_source", value);
        editor.apply();
    }

    public static int getLastDescriptionSource(Context context) {
        if (context == null) return Configuration.SEARCH_PAGE_ID;
        return BravolorReferenceManager.getDefaultSharedPreferences(context).getInt("last_description_source", Configuration.SEARCH_PAGE_ID);
    }

    /**
     * Reads of this key and of "last_category_source" default to UNDEFINED (-1) when unset or
     * without a Context.
     */
    public static void setLastBookmarkSource(Context context, int value) {
        if (context == null) return;
        SharedPreferences.Editor editor = BravolorReferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("last_bookmark_source", value);
        editor.apply();
    }

    public static int getLastBookmarkSource(Context context) {
        if (context == null) return Configuration.UNDEFINED;
        return BravolorReferenceManager.getDefaultSharedPreferences(context).getInt("last_bookmark_source", Configuration.UNDEFINED);
    }

    public static void setLastCategorySource(Context context, int value) {
        if (context == null) return;
        SharedPreferences.Editor editor = BravolorReferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("last_category_source", value);
        editor.apply();
    }

    public static int getLastCategorySource(Context context) {
        if (context == null) return Configuration.UNDEFINED;
        return BravolorReferenceManager.getDefaultSharedPreferences(context).getInt("last_category_source", Configuration.UNDEFINED);
    }

    /**
     * Stored through getDefaultSharedPreferences; the getter returns the empty string when unset
     * or without a Context.
     */
    public static void setLastSearchKeyword(Context context, String value) {
        if (context == null) return;
        SharedPreferences.Editor editor = BravolorReferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("last_search_keyword", value);
        editor.apply();
    }

    public static String getLastSearchKeyword(Context context) {
        if (context == null) return "";
        return BravolorReferenceManager.getDefaultSharedPreferences(context).getString("last_search_keyword", "");
    }

    public static boolean isAppRestored(Activity activity) {
        if (activity == null) return false;
        SharedPreferences preferences = BravolorReferenceManager.getSystemDefaultSharedPreferences(activity);
        return preferences.getBoolean("app_restored", false);
    }

    public static void setAppRestored(Activity activity, boolean value) {
        if (activity == null) return;
        SharedPreferences.Editor editor = BravolorReferenceManager.getSystemDefaultSharedPreferences(activity).edit();
        editor.putBoolean("app_restored", value);
        editor.apply();
    }

    /**
     * Kept in its own "shared_date" file; both a null Activity and a missing key report true, so
     * data counts as changed until setSharedDataChanged(false) is called.
     */
    public static boolean isSharedDataChanged(Activity activity) {
        if (activity == null) return true;
        SharedPreferences preferences = activity.getSharedPreferences("shared_date", Context.MODE_PRIVATE);
        return preferences.getBoolean("is_changed", true);
    }

    public static void setSharedDataChanged(Activity activity, boolean value) {
        if (activity == null) return;
        SharedPreferences.Editor editor = activity.getSharedPreferences("shared_date", Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_changed", value);
        editor.apply();
    }

    /**
     * Returns the stored flag without clearing it, unlike isNeedContentUpdate; setActivityRecreate
     * has to reset it.
     */
    public static boolean recreateActivity(Activity activity) {
        if (activity == null) return false;
        SharedPreferences preferences = BravolorReferenceManager.getSystemDefaultSharedPreferences(activity);
        return preferences.getBoolean("recreate_activity", false);
    }

    public static void setActivityRecreate(Activity activity, boolean value) {
        if (activity == null) return;
        SharedPreferences.Editor editor = BravolorReferenceManager.getSystemDefaultSharedPreferences(activity).edit();
        editor.putBoolean("recreate_activity", value);
        editor.apply();
    }

    public static void setPrimaryLanguageType(Context context, int value) {
        if (context == null) return;
        SharedPreferences.Editor editor = BravolorReferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("primary_language", value);
        editor.apply();
    }

    /**
     * The default order comes from an integer resource found by name,
     * "description_toolbar_item_order_id_" plus the item id, e.g. id 3 gives
     * "description_toolbar_item_order_id_3"; getIdentifier returns 0 when no such resource exists.
     * A value saved by setOrderId under the same string overrides the default.
     */
    public static int getOrderId(Activity activity, int toolbarItemId) {
        if (activity == null) return 0;
        int defaultOrderId = activity.getResources().getIdentifier("description_toolbar_item_order_id_" + toolbarItemId, "integer", activity.getPackageName());
        int itemDefalultOrderId = DictionaryConfiguration.getResource().getInteger(activity, defaultOrderId);
        SharedPreferences settings = BravolorReferenceManager.getSystemDefaultSharedPreferences(activity);
        return settings.getInt("description_toolbar_item_order_id_" + toolbarItemId, itemDefalultOrderId);
    }

    /**
     * Removing the override makes getOrderId fall back to the resource default again.
     */
    public static void restoreOrderId(Activity activity, int toolbarItemId) {
        if (activity == null) return;
        SharedPreferences.Editor editor = BravolorReferenceManager.getSystemDefaultSharedPreferences(activity).edit();
        editor.remove("description_toolbar_item_order_id_" + toolbarItemId);
        editor.apply();
    }

    /**
     * Same name-based default with a bool resource, but the override lives in the store from
     * getDefaultSharedPreferences, which setToolbarItemState and restoreToolbarItemState also use,
     * not the system default store that holds order ids.
     */
    public static boolean getToolbarItemState(Activity activity, int toolbarItemId) {
        if (activity == null) return false;
        int defaultState = activity.getResources().getIdentifier("description_toolbar_item_state_" + toolbarItemId, "bool", activity.getPackageName());
        boolean itemDefaultState = DictionaryConfiguration.getResource().getBoolean(activity, defaultState);
        SharedPreferences settings = BravolorReferenceManager.getDefaultSharedPreferences(activity);
        return settings.getBoolean("description_toolbar_item_state_" + toolbarItemId, itemDefaultState);
    }

    public static void restoreToolbarItemState(Activity activity, int toolbarItemId) {
        if (activity == null) return;
        SharedPreferences.Editor editor = BravolorReferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.remove("description_toolbar_item_state_" + toolbarItemId);
        editor.apply();
    }

    /**
     * Per-item tooltip flag in the system default store, false until
     * setToolbarItemTooltipShowedState stores otherwise.
     */
    public static boolean getToolbarItemTooltipShowedState(Activity activity, int toolbarItemId) {
        if (activity == null) return false;
        SharedPreferences settings = BravolorReferenceManager.getSystemDefaultSharedPreferences(activity);
        return settings.getBoolean("description_toolbar_item_tooltip_showed_status_" + toolbarItemId, false);
    }

    public static void setToolbarItemTooltipShowedState(Activity activity, int toolbarItemId, boolean toolbarState) {
        if (activity == null) return;
        SharedPreferences.Editor editor = BravolorReferenceManager.getSystemDefaultSharedPreferences(activity).edit();
        editor.putBoolean("description_toolbar_item_tooltip_showed_status_" + toolbarItemId, toolbarState);
        editor.apply();
    }

    /**
     * Reads only the bool resource "description_toolbar_item_status_" plus the id; no stored
     * preference can change the result.
     */
    public static boolean getToolbarItemStatus(Activity activity, int toolbarItemId) {
        if (activity == null) return false;
        int defaultState = activity.getResources().getIdentifier("description_toolbar_item_status_" + toolbarItemId, "bool", activity.getPackageName());
        return DictionaryConfiguration.getResource().getBoolean(activity, defaultState);
    }

    public static void setOrderId(Activity activity, int toolbarItemId, int orderId) {
        if (activity == null) return;
        SharedPreferences.Editor editor = BravolorReferenceManager.getSystemDefaultSharedPreferences(activity).edit();
        editor.putInt("description_toolbar_item_order_id_" + toolbarItemId, orderId);
        editor.apply();
    }

    /**
     * Override read back by getPageOrderId under "page_order_id_" plus the page id.
     */
    public static void setPageOrderId(Context context, int id, int orderId) {
        if (context == null) return;
        SharedPreferences.Editor editor = BravolorReferenceManager.getSystemDefaultSharedPreferences(context).edit();
        editor.putInt("page_order_id_" + id, orderId);
        editor.apply();
    }

    public static void setToolbarItemState(Activity activity, int toolbarItemId, boolean state) {
        if (activity == null) return;
        SharedPreferences.Editor editor = BravolorReferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putBoolean("description_toolbar_item_state_" + toolbarItemId, state);
        editor.apply();
    }

    /**
     * Stores the set of tab page entries in the database preference file; SharedPreferences
     * requires that a set passed to putStringSet is not modified afterwards.
     */
    public static void setTabPagesVisibility(Context context, Set<String> set) {
        if (context == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCES_DATABASE, Context.MODE_PRIVATE).edit();
        editor.putStringSet("tab_pages_visibility", set);
        editor.apply();
        resetTabMenusConfiguration();
    }

    /**
     * History and keyboard status flags both live in the filter file and default to false.
     */
    public static boolean getHistoryStatus(Context context) {
        if (context == null) return false;
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getBoolean("history_status", false);
    }

    public static boolean getKeyboardStatus(Context context) {
        if (context == null) return false;
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        return preferences.getBoolean("keyboard_status", false);
    }

    public static void setHistoryStatus(Context context, boolean status) {
        if (context == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putBoolean("history_status", status);
        editor.apply();
    }

    public static void setKeyboardStatus(Context context, boolean status) {
        if (context == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putBoolean("keyboard_status", status);
        editor.apply();
    }

    /**
     * Picks the lock flag's bool resource by page id. DESCRIPTION_PAGE_ID and ids without a case,
     * such as LISTENING_PAGE_ID or DICT_LIST_PAGE_ID, keep -1 and report locked, and so does every
     * id when the Context is null.
     */
    public static boolean isPageLocked(Context context, int id) {
        int defaultId = -1;
        switch (id) {
            case Configuration.DESCRIPTION_PAGE_ID:
                break;
            case Configuration.HISTORY_PAGE_ID:
                defaultId = R.bool.history_page_locked;
                break;
            case Configuration.FAVORITE_PAGE_ID:
                defaultId = R.bool.favorite_page_locked;
                break;
            case Configuration.BOOKMARK_PAGE_ID:
                defaultId = R.bool.bookmark_page_locked;
                break;
            case Configuration.QUIZ_PAGE_ID:
                defaultId = R.bool.quiz_page_locked;
                break;
            case Configuration.ID_HOME_PAGE_ID:
                defaultId = R.bool.home_page_locked;
                break;
            case Configuration.WORDLE_PAGE_ID:
                defaultId = R.bool.wordle_page_locked;
                break;
            case Configuration.NOTE_PAGE_ID:
                defaultId = R.bool.note_page_locked;
                break;
            case Configuration.TRAINING_PAGE_ID:
                defaultId = R.bool.training_page_locked;
                break;
            case Configuration.REMINDER_PAGE_ID:
                defaultId = R.bool.reminder_page_locked;
                break;
            case Configuration.SEARCH_PAGE_ID:
                defaultId = R.bool.search_page_locked;
                break;
            case Configuration.APPS_PAGE_ID:
                defaultId = R.bool.apps_page_locked;
                break;
            case Configuration.APP_WIDGET_PAGE_ID:
                defaultId = R.bool.widget_page_locked;
                break;
        }

        if (defaultId != -1 && context != null) {
            return DictionaryConfiguration.getResource().getBoolean(context, defaultId);
        }

        return true;
    }

    /**
     * Mirrors isPageLocked over the availability resources, with one more case, LISTENING_PAGE_ID;
     * ids without a case and a null Context report available.
     */
    public static boolean getPageAvailability(Context context, int id) {
        int defaultId = -1;
        switch (id) {
            case Configuration.DESCRIPTION_PAGE_ID:
                break;
            case Configuration.HISTORY_PAGE_ID:
                defaultId = R.bool.history_page_availability;
                break;
            case Configuration.FAVORITE_PAGE_ID:
                defaultId = R.bool.favorite_page_availability;
                break;
            case Configuration.BOOKMARK_PAGE_ID:
                defaultId = R.bool.bookmark_page_availability;
                break;
            case Configuration.QUIZ_PAGE_ID:
                defaultId = R.bool.quiz_page_availability;
                break;
            case Configuration.ID_HOME_PAGE_ID:
                defaultId = R.bool.home_page_availability;
                break;
            case Configuration.WORDLE_PAGE_ID:
                defaultId = R.bool.wordle_page_availability;
                break;
            case Configuration.NOTE_PAGE_ID:
                defaultId = R.bool.note_page_availability;
                break;
            case Configuration.TRAINING_PAGE_ID:
                defaultId = R.bool.training_page_availability;
                break;
            case Configuration.REMINDER_PAGE_ID:
                defaultId = R.bool.reminder_page_availability;
                break;
            case Configuration.SEARCH_PAGE_ID:
                defaultId = R.bool.search_page_availability;
                break;
            case Configuration.APPS_PAGE_ID:
                defaultId = R.bool.apps_page_availability;
                break;
            case Configuration.APP_WIDGET_PAGE_ID:
                defaultId = R.bool.widget_page_availability;
                break;
            case Configuration.LISTENING_PAGE_ID:
                defaultId = R.bool.listening_page_availability;
                break;
        }

        if (defaultId != -1 && context != null) {
            return DictionaryConfiguration.getResource().getBoolean(context, defaultId);
        }

        return true;
    }

    /**
     * Stored as "page_visibility_" plus the id through
     * BravolorReferenceManager.getSharedPreferences with the filter file name, the same accessor
     * getPageVisibility reads.
     */
    public static void setPageVisibility(Context context, int id, boolean value) {
        if (context == null) return;
        SharedPreferences.Editor editor = BravolorReferenceManager.getSharedPreferences(SHARED_PREFERENCES, context).edit();
        editor.putBoolean("page_visibility_" + id, value);
        editor.apply();
    }

    /**
     * A page the build marks unavailable is hidden whatever the user saved; otherwise the saved
     * choice wins and the page is visible by default. Example: availability true with a stored
     * false gives false; availability false gives false even if true was stored. With a null
     * Context every id is available, so the result is true.
     */
    public static boolean getPageVisibility(Context context, int id) {
        boolean supportLock = getPageAvailability(context, id);
        if (!supportLock) return false;
        if (context == null) return true;
        // The repeated getPageAvailability call can only return true at this point, so the
        // effective default is visible.
        return BravolorReferenceManager.getSharedPreferences(SHARED_PREFERENCES, context).getBoolean("page_visibility_" + id, getPageAvailability(context, id));
    }

    /**
     * True when at least one of the bookmark, favorite, note and history pages is visible; all
     * four are queried even after one has returned true.
     */
    public static boolean isSupportHistoryCategoryV2(Context context) {
        boolean isSupportHistoryCategory = getPageVisibility(context, Configuration.BOOKMARK_PAGE_ID);
        isSupportHistoryCategory |= getPageVisibility(context, Configuration.FAVORITE_PAGE_ID);
        isSupportHistoryCategory |= getPageVisibility(context, Configuration.NOTE_PAGE_ID);
        isSupportHistoryCategory |= getPageVisibility(context, Configuration.HISTORY_PAGE_ID);
        return isSupportHistoryCategory;
    }


    public static boolean isSupportBackup(Context context) {
        return Configuration.getBoolean(context, "backup_support", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.backup_support));
    }

    public static boolean isSupportRecentSearches(Context context) {
        return Configuration.getBoolean(context, "show_recent_searches", Boolean.FALSE, loadContext -> !isCategoryModeEnabled(context) && DictionaryConfiguration.getResource().getBoolean(context, R.bool.show_recent_searches));
    }

    /**
     * Same pattern as isIAPPermanentlyDisabled, except that the remote name "rewarded_ad" differs
     * from the cache key "remove_ads_with_reward".
     */
    public static boolean isSupportRemoveAdsWithReward(Context context) {
        boolean isSupportRemoveAds = Configuration.getBoolean(context, "remove_ads_with_reward", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.remove_ads_with_reward));
        if (context == null) return false;
        return RemoteConfigs.getBoolean("rewarded_ad", isSupportRemoveAds, context);
    }

    public static boolean isSupportAuthentication(Context context) {
        return Configuration.getBoolean(context, "support_authentication", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.support_authentication));
    }

    /**
     * Free bytes available to apps on the data partition, measured fresh on each call.
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        return stat.getAvailableBytes();
    }

    public static String getReplacerJsonData(Context context) {
        return Configuration.getString(context, "replacer_json", "", loadContext -> DictionaryConfiguration.getResource().getString(loadContext, R.string.replacer_json));
    }

    /**
     * Builds a char-to-char map from R.array.replacer_maps once and reuses it until reset(). Each
     * entry contributes its first character as key and its third as value, with the second not
     * read: an entry "x y" maps 'x' to 'y'. An entry shorter than three characters makes charAt
     * throw, and a repeated key keeps its last value.
     */
    public static Map<Character, Character> getReplacerMaps(Context context) {
        // A null Context gets a new empty map that is not cached, so a later call with a Context
        // still builds the real table.
        if (context == null) return new HashMap<>();
        if (replacerMaps != null) return replacerMaps;
        // The field is assigned before the loop fills it, so if charAt throws partway, the partly
        // filled map stays cached and is returned by later calls.
        replacerMaps = new HashMap<>();
        String[] maps = DictionaryConfiguration.getResource().getStringArray(context, R.array.replacer_maps);
        for (String map : maps) {
            char key = map.charAt(0);
            char val = map.charAt(2);
            replacerMaps.put(key, val);
        }
        return replacerMaps;
    }

    public static Boolean isBecomeTesterEnabled(Context context) {
        return Configuration.getBoolean(context, "is_become_tester_enabled", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.is_become_tester_enabled));
    }

    public static Boolean isSupportVKPageLink(Context context) {
        return Configuration.getBoolean(context, "support_vk_link", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.support_vk_link));
    }

    public static Boolean isSupportFacebookPageLink(Context context) {
        return Configuration.getBoolean(context, "support_facebook_link", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.support_facebook_link));
    }

    public static String getRewardedAdUnitId(Context context) {
        return getString(context, "rewarded_ad_unit_id", "", loadContext -> DictionaryConfiguration.getResource().getString(loadContext, R.string.rewarded_ad_unit_id));
    }

    /**
     * The cached int is widened to long; without a Context the interval is 60.
     */
    public static long appOpenAddShowInterval(Context context) {
        return Configuration.getInteger(context, "app_open_ad_show_interval", 60, loadContext -> DictionaryConfiguration.getResource().getInteger(loadContext, R.integer.app_open_ad_show_interval));
    }

    public static String[] getUIAvailableLanguagesList(Context context) {
        return Configuration.getStringArray(context, "ui_available_languages_list", new String[]{}, loadContext -> DictionaryConfiguration.getResource().getStringArray(context, R.array.available_languages_list));
    }

    public static String[] getUILanguageCountry(Context context) {
        return Configuration.getStringArray(context, "ui_language_country", new String[]{}, loadContext -> DictionaryConfiguration.getResource().getStringArray(context, R.array.language_country));
    }

    public static String[] getUILanguageTitles(Context context) {
        return Configuration.getStringArray(context, "ui_language_titles", new String[]{}, loadContext -> DictionaryConfiguration.getResource().getStringArray(context, R.array.language_titles));
    }

    /**
     * Returns the smaller of the remote "rewarded_ad_time_interval" and the build value, so the
     * remote side can only shorten it. Example: build 43200 (3600 * 12) and remote 86400 give
     * 43200; remote 3600 gives 3600. A null Context returns 43200.
     */
    public static int getAdsDisabledIntervalWithReward(Context context) {
        int defaultIntervalValue = Configuration.getInteger(context, "ads_disable_interval", 3600 * 12, loadContext -> DictionaryConfiguration.getResource().getInteger(loadContext, R.integer.ads_disable_interval));
        if (context == null) return 3600 * 12;
        int intervalValue = RemoteConfigs.getInt("rewarded_ad_time_interval", defaultIntervalValue, context);
        defaultIntervalValue = Math.min(intervalValue, defaultIntervalValue);
        return defaultIntervalValue;
    }

    public static String getIapPublicKey(Context context) {
        return Configuration.getString(context, "iap_public_key", "", loadContext -> DictionaryConfiguration.getResource().getString(loadContext, R.string.iap_public_key));
    }

    /**
     * Returns the index as a string, "0" without a Context; getPrimaryColorIndex reads the same
     * resource directly instead of through this cache.
     */
    public static String getDefaultColorIndex(Context context) {
        return Configuration.getString(context, "defaultColorIndex", "0", loadContext -> DictionaryConfiguration.getResource().getString(loadContext, R.string.defaultcolorindex));
    }

    public static boolean isAppWidgetSupport(Activity activity) {
        return Configuration.getBoolean(activity, "widget_support", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(loadContext, R.bool.widget_support));
    }

    /**
     * Same scheme as getOrderId: an integer resource named "page_order_id_" plus pageId gives the
     * default, and a value saved by setPageOrderId overrides it.
     */
    public static int getPageOrderId(Context context, int pageId) {
        if (context == null) return 0;
        int defaultOrder = context.getResources().getIdentifier("page_order_id_" + pageId, "integer", context.getPackageName());
        int itemDefalultOrderId = DictionaryConfiguration.getResource().getInteger(context, defaultOrder);
        SharedPreferences settings = BravolorReferenceManager.getSystemDefaultSharedPreferences(context);
        return settings.getInt("page_order_id_" + pageId, itemDefalultOrderId);
    }

    /**
     * Counter kept in the temporary store from BravolorReferenceManager; 0 when unset or without a
     * Context.
     */
    public static int getExportVersion(Context context) {
        if (context == null) return 0;
        SharedPreferences preferences = BravolorReferenceManager.getSystemDefaultSharedPreferencesTemporary(context);
        return preferences.getInt("export_ver", 0);
    }

    public static void setExportVersion(Context context, int version) {
        if (context == null) return;
        SharedPreferences.Editor editor = BravolorReferenceManager.getSystemDefaultSharedPreferencesTemporary(context).edit();
        editor.putInt("export_ver", version);
        editor.apply();
    }

    /**
     * Increments and returns the new value, e.g. a stored 4 gives 5; apply updates the in-memory
     * copy at once, so an immediate getExportVersion already returns 5.
     */
    public static int increaseExportVersion(Context context) {
        if (context == null) return 0;
        SharedPreferences preferences = BravolorReferenceManager.getSystemDefaultSharedPreferencesTemporary(context);
        int version = preferences.getInt("export_ver", 0);
        version++;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("export_ver", version);
        editor.apply();
        return version;
    }

    /**
     * Asks DateFormat once and serves that answer for the rest of the process.
     */
    public static boolean is24HourFormat(Context context) {
        if (is24HourFormat == null) {
            is24HourFormat = DateFormat.is24HourFormat(context);
        }
        return is24HourFormat;
    }

    public static boolean isAddedWriteExternalStoragePermission(Context context) {
        return Configuration.getBoolean(context, "added_write_external_storage_permission", Boolean.FALSE, loadContext -> DictionaryConfiguration.getResource().getBoolean(context, R.bool.added_write_external_storage_permission));
    }


    /**
     * The orientation is stored as a numeric string under a key from
     * R.string.key_screen_orientation: "1" automatic, "2" portrait, "3" landscape; any other
     * number maps to automatic, and a non-number makes Integer.parseInt throw.
     */
    public static int getScreenOrientation(Context context) {
        if (context == null) return ORIENTATION_AUTOMATIC;
        String text = BravolorReferenceManager.getSystemDefaultSharedPreferences(context).getString(DictionaryConfiguration.getResource().getString(context, R.string.key_screen_orientation), "" + ORIENTATION_AUTOMATIC);

        int type = Integer.parseInt(text);

        switch (type) {
            case ORIENTATION_AUTOMATIC:
                return ORIENTATION_AUTOMATIC;
            case ORIENTATION_ALWAYS_PORTRAIT:
                return ORIENTATION_ALWAYS_PORTRAIT;
            case ORIENTATION_ALWAYS_LANDSCAPE:
                return ORIENTATION_ALWAYS_LANDSCAPE;
            default:
                return ORIENTATION_AUTOMATIC;
        }
    }

    /**
     * Preference codes for getScreenOrientation; they do not line up with the SCREEN_ORIENTATION_*
     * values below, where 1 means landscape, so the two sets must not be mixed.
     */
    public static final int ORIENTATION_AUTOMATIC = 1;
    public static final int ORIENTATION_ALWAYS_PORTRAIT = 2;
    public static final int ORIENTATION_ALWAYS_LANDSCAPE = 3;

    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    public static final int SCREEN_ORIENTATION_PORTRAIT = 2;


    /**
     * Classifies the display rotation: 0 and 180 degrees report portrait, 90 and 270 landscape.
     * Any exception, such as a missing window service, is recorded with Crashlytics and portrait
     * is returned.
     */
    public static int getRotation(Context context) {
        if (context == null) return Configuration.SCREEN_ORIENTATION_PORTRAIT;
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int orientation = windowManager.getDefaultDisplay().getRotation();
            switch (orientation) {
                case Surface.ROTATION_0:
                    return Configuration.SCREEN_ORIENTATION_PORTRAIT;
                case Surface.ROTATION_90:
                    return Configuration.SCREEN_ORIENTATION_LANDSCAPE;
                case Surface.ROTATION_180:
                    return Configuration.SCREEN_ORIENTATION_PORTRAIT;
                case Surface.ROTATION_270:
                    return Configuration.SCREEN_ORIENTATION_LANDSCAPE;
                default:
                    return Configuration.SCREEN_ORIENTATION_PORTRAIT;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return Configuration.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    /**
     * Reads R.integer.app_type from the Context's resources, not through DictionaryConfiguration:
     * 1 is Single, 2 is Compact and any other value Separated. The enum is cached under
     * "app_type"; without a Context the result is Separated.
     */
    public static AppType getAppType(Context context) {
        return get(context, "app_type", AppType.Separated, AppType.class, loadContext -> {
            int typeValue = loadContext.getResources().getInteger(R.integer.app_type);
            switch (typeValue) {
                case 1:
                    return AppType.Single;
                case 2:
                    return AppType.Compact;
                default:
                    return AppType.Separated;
            }
        });
    }

    /**
     * Sort choice per group under "ORDER_TYPE_" plus the number; setBookmarkOrderType writes the
     * same key with its groupId, so position and groupId must refer to the same number.
     */
    public static int getBookmarkOrderType(int position, Context context) {
        if (context == null) return SORT_BY_DATE_DESC;
        return BravolorReferenceManager.getDefaultSharedPreferences(context).getInt("ORDER_TYPE_" + position, SORT_BY_DATE_DESC);
    }

    /**
     * null means no language chosen, both when unset and when the Context is null.
     */
    public static String getApplicationLanguage(Context context) {
        if (context == null) return null;
        return context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).getString("application_language", null);
    }

    public static void setApplicationLanguage(Context context, String val) {
        if (context == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putString("application_language", val);
        editor.apply();
    }

    public static void setBookmarkOrderType(int groupId, int orderType, Context context) {
        if (context == null) return;
        SharedPreferences.Editor editor = BravolorReferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("ORDER_TYPE_" + groupId, orderType);
        editor.apply();
    }

    /**
     * Returns the saved start page only while getPageVisibility reports it visible; otherwise it
     * returns the build default from R.integer.default_start_page_id, which is not checked itself.
     * Example: a saved HISTORY_PAGE_ID (2) with history hidden gives the build default.
     */
    public static int getDefaultStartPage(Context context) {
        if (context == null) return SEARCH_PAGE_ID;
        int defaultValue = DictionaryConfiguration.getResource().getInteger(context, R.integer.default_start_page_id);
        int page = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).getInt("default_start_page", defaultValue);
        return getPageVisibility(context, page) ? page : defaultValue;
    }

    public static void setDefaultStartPage(Context context, int pageId) {
        if (context == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.putInt("default_start_page", pageId);
        editor.apply();
    }

    /**
     * Turns a locale string into a language name in the current UI locale with its first letter
     * upper-cased: "de_DE" shown to an English UI gives "German". Names of one character or less
     * are returned as they are.
     */
    public static String getLanguageTitle(Context context, String locale) {
        String code = locale.contains("_") ? locale.split("_")[0] : locale.contains("-") ? locale.split("-")[0] : "";
        String language = new Locale(code).getDisplayLanguage(LanguageManager.getCurrentLocale(context));
        if (language.length() > 1) {
            language = language.substring(0, 1)
                    .toUpperCase() + language.substring(1);
        }
        return language;
    }

    private static void resetTabMenusConfiguration() {
    }

    /**
     * Removes a key from the filter file only, unlike removeString, which acts on the system
     * default store.
     */
    public static void remove(Context context, String key) {
        if (context == null) return;
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.apply();
    }

    // Returns the cached value for the key, loading and caching it on first access.
    @SuppressWarnings("unchecked")
    private static <T> T get(Context context, String key, T defaultValue, ContextValueLoader contextValueLoader) {
        // containsKey rather than a null check, so a loader result of null is cached and returned
        // as null on later calls.
        if (configurationMap.containsKey(key))
            return (T) configurationMap.get(key);

        // Without a Context and without a cache entry the default is returned and not stored, so
        // the next call with a Context still loads the real value.
        if (context == null) return defaultValue;

        // An exception from the loader propagates before the put, leaving the key uncached; the
        // typed overload catches it and returns the default.
        T value = (T) contextValueLoader.load(context);

        configurationMap.put(key, value);

        return value;
    }

    /**
     * Dispatches on the requested type, but every branch ends in the same cached lookup. The int
     * branch unboxes and reboxes inside the try, so a cached null or non-Integer there yields the
     * default; for other types the cast happens in the caller, outside this try. Any exception
     * caught here is printed and replaced by defaultValue.
     */
    @SuppressWarnings("unchecked")
    private static <T> T get(Context context, String key, T defaultValue, Class<?> clazz, ContextValueLoader contextValueLoader) {
        try {
            if (clazz == String.class)
                return get(context, key, defaultValue, contextValueLoader);
            else if (clazz == int.class) {
                int value = get(context, key, (Integer) defaultValue, contextValueLoader);
                return (T) Integer.valueOf(value);
            } else if (clazz == Boolean.class)
                return get(context, key, defaultValue, contextValueLoader);
            else {
                return get(context, key, defaultValue, contextValueLoader);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    private static String getString(Context context, String key, String defaultValue, ContextValueLoader contextValueLoader) {
        return get(context, key, defaultValue, String.class, contextValueLoader);
    }

    private static Boolean getBoolean(Context context, String key, Boolean defaultValue, ContextValueLoader contextValueLoader) {
        return get(context, key, defaultValue, Boolean.class, contextValueLoader);
    }

    /**
     * Goes through the int branch, so a wrongly typed cached value is caught inside the typed get
     * instead of failing in the caller.
     */
    private static int getInteger(Context context, String key, int defaultValue, ContextValueLoader contextValuesLoader) {
        return get(context, key, defaultValue, int.class, contextValuesLoader);
    }

    private static String[] getStringArray(Context context, String key, String[] defaultValue, ContextValueLoader contextValueLoader) {
        return get(context, key, defaultValue, String[].class, contextValueLoader);
    }

    /**
     * Reads from the filter file with the getter chosen by the runtime type of defaultValue, so
     * pass 5L, not 5, for a long. Any other type, such as Float or a Set, and a null default
     * return the default unread. Reading a key saved as a different type makes SharedPreferences
     * throw ClassCastException.
     */
    public static <T> T  getLastValue(Context context, String key, T defaultValue){
        if (context == null)
            return defaultValue;
        if(defaultValue instanceof Boolean){
            return (T) ((Boolean)context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).getBoolean(key, (Boolean) defaultValue));
        }else if(defaultValue instanceof Integer){
            return (T) ((Integer)context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).getInt(key, (Integer) defaultValue));
        }else if(defaultValue instanceof String){
            return (T) context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).getString(key, (String) defaultValue);
        }else if(defaultValue instanceof Long){
            return (T) ((Long)context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).getLong(key, (Long) defaultValue));
        }
        return defaultValue;
    }

    /**
     * Same dispatch, but the file is opened through BravolorReferenceManager.getSharedPreferences
     * instead of Context.getSharedPreferences.
     */
    public static <T> T  getLastValueV2(Context context, String key, T defaultValue){
        if (context == null)
            return defaultValue;
        if(defaultValue instanceof Boolean){
            return (T) ((Boolean) BravolorReferenceManager.getSharedPreferences(SHARED_PREFERENCES, context).getBoolean(key, (Boolean) defaultValue));
        }else if(defaultValue instanceof Integer){
            return (T) ((Integer)BravolorReferenceManager.getSharedPreferences(SHARED_PREFERENCES, context).getInt(key, (Integer) defaultValue));
        }else if(defaultValue instanceof String){
            return (T) BravolorReferenceManager.getSharedPreferences(SHARED_PREFERENCES, context).getString(key, (String) defaultValue);
        }else if(defaultValue instanceof Long){
            return (T) ((Long)BravolorReferenceManager.getSharedPreferences(SHARED_PREFERENCES, context).getLong(key, (Long) defaultValue));
        }
        return defaultValue;
    }

    /**
     * Writes by the runtime type of value: Boolean, Integer, String or Long. Any other type, and
     * null, writes nothing, yet apply still runs on an empty edit.
     */
    public static <T> void setLastValue(Context context, String key, T value){
        if (context == null)
            return;

        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE).edit();
        if(value instanceof Boolean){
            editor.putBoolean(key, (Boolean) value);
        }else if(value instanceof Integer){
            editor.putInt(key, (Integer) value);
        }else if(value instanceof String){
            editor.putString(key, (String) value);
        }else if(value instanceof Long){
            editor.putLong(key, (Long) value);
        }
        editor.apply();
    }
    /**
     * Same contract as setLastValue, but the file is opened through BravolorReferenceManager.
     * Values written here must be read back with getLastValueV2.
     */
    public static <T> void setLastValueV2(Context context, String key, T value){
        if (context == null)
            return;
        SharedPreferences.Editor editor = BravolorReferenceManager.getSharedPreferences(SHARED_PREFERENCES, context).edit();
        if(value instanceof Boolean){
            editor.putBoolean(key, (Boolean) value);
        }else if(value instanceof Integer){
            editor.putInt(key, (Integer) value);
        }else if(value instanceof String){
            editor.putString(key, (String) value);
        }else if(value instanceof Long){
            editor.putLong(key, (Long) value);
        }
        editor.apply();
    }


    /**
     * Drops the memoized build values, the replacer table and the recent searches result so they
     * are recomputed on next use; is24HourFormat, isRunningTest and the last primary colors are
     * left as they are.
     */
    public static void reset() {
        configurationMap.clear();
        replacerMaps = null;
        showRecentSearches = null;
    }

    /**
     * Reads an array saved by saveArray(int[], ...): the length from key + "_size", then each
     * element from key + "_" + index, with -1 for a missing element. A missing size gives an empty
     * array. Example: key "ids" reads "ids_size" = 2, then "ids_0" and "ids_1".
     */
    public int[] loadIntegerArray(String key, Context context) {

        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);

        int size = prefs.getInt(key + "_size", 0);

        int array[] = new int[size];
        for (int i = 0; i < size; i++)
            array[i] = prefs.getInt(key + "_" + i, -1);
        return array;
    }

    /**
     * String counterpart of loadIntegerArray; missing elements come back as null.
     */
    public String[] loadStringArray(String key, Context context) {

        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);

        int size = prefs.getInt(key + "_size", 0);

        String array[] = new String[size];
        for (int i = 0; i < size; i++)
            array[i] = prefs.getString(key + "_" + i, null);
        return array;
    }

    /**
     * Writes the length and every element in one edit. Saving a shorter array later leaves the old
     * higher-indexed entries in the file, but they are not read back because loading stops at the
     * new size.
     */
    public void saveArray(int array[], String key, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key + "_size", array.length);
        for (int i = 0; i < array.length; i++)
            editor.putInt(key + "_" + i, array[i]);
        editor.apply();
    }

    /**
     * Uses the same key layout as the int version, so an int array and a string array saved under
     * one key overwrite each other's entries, and loading with the other type throws
     * ClassCastException.
     */
    public void saveArray(String array[], String key, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key + "_size", array.length);
        for (int i = 0; i < array.length; i++)
            editor.putString(key + "_" + i, array[i]);
        editor.apply();
    }

    /**
     * Variants chosen by R.integer.app_type in getAppType; Separated is also the fallback for
     * unknown values and for a missing Context.
     */
    public enum AppType {Separated, Single, Compact}

    /**
     * Supplies a value from a Context for the cache in get; it returns Object, and get casts the
     * result to the requested type unchecked, so a loader must return exactly that type.
     */
    interface ContextValueLoader {
        Object load(Context context);
    }
}
