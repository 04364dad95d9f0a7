package com.bravolor.mainmodel.helper.Alarm;

import java.util.List;

/**
 * The sources a reminder draws its entry from. Id lists leave out 0 ("All"), so an empty list
 * means every category or bookmark list.
 */
public class AlarmSource {

    public enum SourceType {Random, Favorite, History, Bookmark}

    /**
     * language: 0 = first language, 1 = second language, 2 = both.
     */
    public static class AlarmRandomSource {
        public int language;
        public List<Integer> categories;

        public AlarmRandomSource(int language, List<Integer> categories) {
            this.language = language;
            this.categories = categories;
        }
    }

    public static class AlarmFavoriteSet {
    }

    public static class AlarmHistorySet {
    }

    public static class AlarmBookmarkSource {
        public List<Integer> bookmarks;

        public AlarmBookmarkSource(List<Integer> bookmarks) {
            this.bookmarks = bookmarks;
        }
    }
}
