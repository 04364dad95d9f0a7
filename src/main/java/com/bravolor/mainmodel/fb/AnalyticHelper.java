/*
 * Sends usage events and user properties to Firebase Analytics. CATEGORY becomes an event's
 * content type, any object such as an ACTION becomes its item id, and PROPERTY names a user
 * property. Every enum's toString yields lowercase text, and logEvent lowercases again, so the
 * strings sent to Firebase are lowercase.
 */
package com.bravolor.mainmodel.fb;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class AnalyticHelper {

    /**
     * Each constant carries an explicit key, so Firebase receives that string lowercased rather
     * than the constant's name.
     */
    public static enum PROPERTY {
        NIGHT_MODE("night_mode_enabled"),
        ADS_REMOVED("ads_removed"),
        APP_COLOR("app_color"),
        DEFAULT_START_PAGE("default_start_page"),
        BANNER_AD_CLICKED("banner_ad_clicked"),
        INTERSTITIAL_AD_CLICKED("insterstitial_ad_clicked"),
        RECENT_SEARCH_ENABLED("recent_search_enabled"),
        APP_LANGUAGE("app_language"),
        DONATED("donated");

        private String text = null;

        PROPERTY() {
            text = this.toString();
            text = text.toLowerCase(Locale.ENGLISH);
        }

        PROPERTY(String text) {
            this.text = text;
        }

        /**
         * Lowercases on every call, so even mixed-case text given to the constructor is reported
         * in lowercase.
         */
        @Override
        public String toString() {
            if (text == null) {
                return super.toString().toLowerCase(Locale.ENGLISH);
            } else {
                return text.toLowerCase(Locale.ENGLISH);
            }
        }
    }

    /**
     * Each name becomes an event item id by lowercasing, so renaming a constant changes the id
     * reported to analytics.
     */
    public static enum ACTION {
        U_S,
        OPEN_NOTIFICATION,
        OPEN_WIDGET,
        RESUME,
        RESET,
        SHARE_APP,
        TTS_PLAYER,
        TRAINING,
        QUIZ,
        TTS,
        TTS_FROM_TLBR,
        EXPORT_DLG,
        SPEECH_RECOGNIZE_DLG,
        FAVORITE,
        BOOKMARK_MANAGER,
        FAV_DELETE,
        FAV_ADD,
        SEARCH,
        ADD,
        TOOLBAR_MANAGER,
        NOTE_MANAGER,
        COPYING_MANAGER,
        COPY,
        SPEED,
        BACKUP,
        INSTALL,
        UNINSTALL,
        UPDATE,
        SKIP,
        PLAY,
        PAUSE,
        PREVIOUS,
        STOP,
        TEXT,
        FILE,
        OPEN,
        LIKE,
        NEXT,
        TRY_AGAIN,
        TRY_OTHERS,
        FINISH,
        BOOKMARK,
        RANDOM,
        BTN_RANDOM,
        BTN_NEXT,
        BTN_PREVIOUS,
        HISTORY,
        OPEN_WEB,
        RATE_LINK,
        CLOSE,
        CONSUME,
        RENAME,
        NEW,
        ADD_ITEMS,
        ADD_ITEM,
        CLICK,
        PURCHASE,
        SUCCESS,
        RESTORE,
        SHOWED,
        DELETED,
        RESTORED,
        ADDED,
        UPDATED,
        EDITED,
        OPEN_FB,
        OPEN_VK,
        RATE,
        OPEN_LINK,
        SHARE,
        SHARE_TEXT,
        BTN_SHARE_TEXT,
        SHARE_FILE,
        CONTACT,
        YES,
        NO,
        SHOW,
        OPENED,
        CANCEL,
        START,
        EXTERNAL_SEARCH,
        WATCH,
        INCOME,
        SUBMIT_IDEA,
        REFRESH,
        LAUNCH,
        REMOVE,
        CLEAR_ITEMS,
        REMOVED,
        DELETE,
        CHANGED, OPEN_DIALOG, SAVE, CLEAR_HISTORY, CLEAR_FAVORITE, CLEAR_NOTE, CLEAR_BOOKMARK, CLEAR_BOOKMARK_ITEM, CREDITS, ABOUT, BACKUP_DROPBOX, BACKUP_FILE, BACKUP_FAIL, BACKUP_SUCCESS, RESTORE_FILE, RESTORE_DROPBOX, RESTORE_SUCCESS, RESTORE_FAIL, RESTORE_ERROR, RESTORE_ERROR_1, RESTORE_ERROR_2, REVOKE, TAB_VISIBILITY, NIGHT_MODE_ENABLED, NIGHT_MODE_DISABLED, ADD_NEW_WORD, STRING_TWO;

        private String text = null;

        /**
         * Every constant here uses this constructor. toString runs while text is still null, so it
         * falls back to the lowercased name; for example, TTS_FROM_TLBR stores tts_from_tlbr.
         */
        ACTION() {
            text = this.toString();
            text = text.toLowerCase(Locale.ENGLISH);
        }

        ACTION(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            if (text == null) {
                return super.toString().toLowerCase(Locale.ENGLISH);
            } else {
                return text.toLowerCase(Locale.ENGLISH);
            }
        }
    }

    /**
     * Mixed-case constant names end up in the same form, so page_search and PAGE_DESCRIPTION both
     * report as lowercase text, the latter as page_description.
     */
    public static enum CATEGORY {
        page_search,
        page_favorite,
        PAGE_DESCRIPTION,
        PAGE_BOOKMARK,
        PAGE_NOTE,
        PAGE_HISTORY,
        PAGE_QUIZ,
        PAGE_TRAINING,
        PAGE_APPS,
        PAGE_WIDGET,
        PAGE_REMINDER,

        EXPORT_DIALOG, NATIVE_AD, EDIT_MANAGER, BOOKMARK, BOOKMARK_MANAGER, EXPORT, TTS_PLAYER, DONATE, DONATE_MANAGER, NOTE_MANAGER, EDIT, HOME, MAIN, DESCRIPTION, WHATS_NEW, HISTORY_MANAGER, RATE_THIS_APP, REWARD, NOTE, APPS, TTS, TOOLBAR_MANAGER, SHARING, FAVORITE, HISTORY,
        LIVE_CONTROLLER, QUIZ, SEARCH, SPEECH_RECOGNIZE, INTENT, TRAINING, SEARCH_SETTINGS, WORD_GENERATOR, SETTINGS, ERROR, TAB_VISIBILITY, STRING_TWO;

        private String text = null;

        CATEGORY() {
            text = this.toString();
            text = text.toLowerCase(Locale.ENGLISH);
        }

        CATEGORY(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            if (text == null) {
                return super.toString().toLowerCase(Locale.ENGLISH);
            } else {
                return text.toLowerCase(Locale.ENGLISH);
            }
        }
    }

    /**
     * Logs a SELECT_CONTENT event whose item id is name's lowercased text and whose content type
     * is the category's text. For example, (SEARCH, ACTION.FAV_ADD) sends item id fav_add with
     * content type search. name must not be null, since it is read before any check.
     */
    public static <T> void logEvent(CATEGORY category, T name, Context context) {
        String id = name.toString().toLowerCase(Locale.ENGLISH);
        String type = category.toString().toLowerCase(Locale.ENGLISH);
        // A null context drops the event silently instead of failing, because FirebaseAnalytics
        // needs a context for its instance.
        if (context == null) return;
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Sets a user property named by the property's lowercased key, so NIGHT_MODE is sent as
     * night_mode_enabled; a null context drops the call.
     */
    public static void setUserProperty(Context context, PROPERTY property, String value) {
        if (context == null) return;
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setUserProperty(property.toString(), value);
    }
}
