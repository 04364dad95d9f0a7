package com.bravolor.mainmodel.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravolor.mainmodel.dialogs.WordGeneratorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the next, previous or a random entry for the description page. MANUAL uses the sources
 * chosen in WordGeneratorManager (sourceItems); AUTO follows the page the entry was opened from
 * (Configuration.getLastDescriptionSource). SearchSourceGenerator holds the search page's settings.
 */
public class WordGenerator {

    public enum GENERATOR_TYPE {AUTO, MANUAL}

    public enum SOURCE_TYPE {ALL, FAVORITE, BOOKMARK, HISTORY, NOTE, CATEGORY, FILTER, KEYBOARD}

    public enum HISTORY_SELECT_TYPE {HOUR, DAY, WEEK, MONTH, ALL}

    public static List<SourceItem> sourceItems = new ArrayList<>();
    public static GENERATOR_TYPE generatorType = GENERATOR_TYPE.AUTO;

    public static void reset() {
        sourceItems.clear();
    }

    public static void setGeneratorType(GENERATOR_TYPE type) {
        generatorType = type;
    }

    public static void addSourceItem(SourceItem item) {
        sourceItems.add(item);
    }

    /**
     * Id of the entry to show after itemId, or a value below 1 when there is none.
     */
    public static int get(Context context, int itemId, WordGeneratorManager.ACTION_TYPE type) {
        List<SourceItem> items = generatorType == GENERATOR_TYPE.MANUAL ? sourceItems : getAutoSourceItems(context);
        return DatabaseHelper.newInstance(context, null).generateId(items, type, itemId);
    }

    private static List<SourceItem> getAutoSourceItems(Context context) {
        List<SourceItem> items = new ArrayList<>();
        int source = Configuration.getLastDescriptionSource(context);
        if (source == Configuration.FAVORITE_PAGE_ID) {
            items.add(new SourceItem(SOURCE_TYPE.FAVORITE));
        } else if (source == Configuration.HISTORY_PAGE_ID) {
            items.add(new HistorySourceItem());
        } else if (source == Configuration.BOOKMARK_PAGE_ID) {
            CustomSourceItem bookmarkItem = new CustomSourceItem(SOURCE_TYPE.BOOKMARK);
            bookmarkItem.set = new ArrayList<>();
            bookmarkItem.set.add(Math.max(Configuration.getLastBookmarkSource(context), -1));
            items.add(bookmarkItem);
        } else if (source == Configuration.NOTE_PAGE_ID) {
            items.add(new SourceItem(SOURCE_TYPE.NOTE));
        } else if (source == Configuration.SEARCH_PAGE_ID && Configuration.isCategoryModeEnabled(context)
                && Configuration.getLastCategorySource(context) > -1) {
            CustomSourceItem categoryItem = new CustomSourceItem(SOURCE_TYPE.CATEGORY);
            categoryItem.set = new ArrayList<>();
            categoryItem.set.add(Configuration.getLastCategorySource(context));
            items.add(categoryItem);
        } else {
            SourceItem allItem = new SourceItem(SOURCE_TYPE.ALL);
            allItem.language = Configuration.getPrimaryLanguageType(context);
            items.add(allItem);
        }
        return items;
    }

    /**
     * Items are equal when their types are, so a fresh item of a type finds the stored one.
     */
    public static class SourceItem {
        public SOURCE_TYPE type;
        /** 0 first language, 1 second, 2 both (no language filter). */
        public int language = Configuration.PRIMARY_LANGUAGE_BOTH;

        public SourceItem(SOURCE_TYPE type) {
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof SourceItem && ((SourceItem) o).type == type;
        }

        @Override
        public int hashCode() {
            return type.hashCode();
        }
    }

    /** A source limited to a set of ids (bookmark groups, categories); -1 in the set means all. */
    public static class CustomSourceItem extends SourceItem {
        public List<Integer> set;

        public CustomSourceItem(SOURCE_TYPE type) {
            super(type);
        }
    }

    public static class HistorySourceItem extends SourceItem {
        public HISTORY_SELECT_TYPE historySelectType = HISTORY_SELECT_TYPE.ALL;

        public HistorySourceItem() {
            super(SOURCE_TYPE.HISTORY);
        }
    }

    /** Match criteria of the search filter. */
    public static class FilterSourceItem extends SourceItem {
        public SearchSourceGenerator.MATCH_CRITERIA_TYPE defaultMatchCriteriaType = SearchSourceGenerator.MATCH_CRITERIA_TYPE.START_WITH;
        public SearchSourceGenerator.MATCH_CRITERIA_TYPE matchCriteriaType = defaultMatchCriteriaType;

        public FilterSourceItem() {
            super(SOURCE_TYPE.FILTER);
        }

        public FilterSourceItem(SearchSourceGenerator.MATCH_CRITERIA_TYPE matchCriteriaType) {
            this();
            this.matchCriteriaType = matchCriteriaType;
        }
    }

    /** Whether the search page shows its letter keyboard; kept across launches by save. */
    public static class KeyboardSourceItem extends SourceItem {
        static final String KEY_SHOWN = "search_source_keyboard_shown";

        public boolean isShown;

        public KeyboardSourceItem() {
            super(SOURCE_TYPE.KEYBOARD);
        }

        public KeyboardSourceItem(boolean isShown) {
            this();
            this.isShown = isShown;
        }

        public void save(Context context) {
            if (context == null) return;
            BravolorReferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_SHOWN, isShown).apply();
        }
    }

    public static class SearchSourceGenerator {

        public enum MATCH_CRITERIA_TYPE {START_WITH, END_WITH}

        public static List<SourceItem> sourceItems = new ArrayList<>();

        public static void addSourceItem(SourceItem item) {
            sourceItems.add(item);
        }

        public static void reset() {
            sourceItems.clear();
        }

        /**
         * With nothing set in this run, the saved keyboard choice is loaded back.
         */
        public static List<SourceItem> getSourceItems(Context context) {
            if (sourceItems.isEmpty() && context != null) {
                SharedPreferences preferences = BravolorReferenceManager.getDefaultSharedPreferences(context);
                if (preferences.contains(KeyboardSourceItem.KEY_SHOWN)) {
                    sourceItems.add(new KeyboardSourceItem(preferences.getBoolean(KeyboardSourceItem.KEY_SHOWN, false)));
                }
            }
            return sourceItems;
        }
    }
}
