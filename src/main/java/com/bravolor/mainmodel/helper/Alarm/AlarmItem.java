/*
 * A reminder's fields, which AlarmController writes and reads as JSON through Gson, so the field
 * names are the stored keys. The schedule comes from hour, minute, selectedDays and enabled.
 * AlarmReceiver uses sourceSet and appUnitUid to pick the entry it shows.
 */
package com.bravolor.mainmodel.helper.Alarm;

import java.util.ArrayList;
import java.util.List;

/**
 * One reminder as AlarmController stores it. selectedDays holds Calendar.SUNDAY..SATURDAY values.
 */
public class AlarmItem {
    public int id;
    public String title;
    /**
     * When false, schedule sets no alarm and AlarmReceiver ignores a delivery for this id.
     */
    public boolean enabled;
    public int hour;
    public int minute;
    public boolean is24hours;
    /**
     * An empty list matches no weekday, so getNextTime returns -1 and the reminder gets no alarm.
     */
    public List<Integer> selectedDays = new ArrayList<>();
    public SourceSet sourceSet;
    /**
     * When set, AlarmReceiver reads the database "<uid>.db". When null, it uses the default
     * database.
     */
    public String appUnitUid;

    public AlarmItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    /**
     * Holds exactly one of the four sources; the others stay null.
     */
    public static class SourceSet {
        private AlarmSource.AlarmRandomSource randomSet;
        private AlarmSource.AlarmFavoriteSet favoriteSet;
        private AlarmSource.AlarmHistorySet historySet;
        private AlarmSource.AlarmBookmarkSource bookmarkSet;

        public SourceSet(AlarmSource.AlarmRandomSource source) {
            this.randomSet = source;
        }

        public SourceSet(AlarmSource.AlarmFavoriteSet source) {
            this.favoriteSet = source;
        }

        public SourceSet(AlarmSource.AlarmHistorySet source) {
            this.historySet = source;
        }

        public SourceSet(AlarmSource.AlarmBookmarkSource source) {
            this.bookmarkSet = source;
        }

        /**
         * Favourite, history and bookmark are checked in that order. Random is the result whenever
         * those three are null.
         */
        public AlarmSource.SourceType source() {
            if (favoriteSet != null)
                return AlarmSource.SourceType.Favorite;
            if (historySet != null)
                return AlarmSource.SourceType.History;
            if (bookmarkSet != null)
                return AlarmSource.SourceType.Bookmark;
            return AlarmSource.SourceType.Random;
        }

        public AlarmSource.AlarmRandomSource getRandomSet() {
            return randomSet;
        }

        public AlarmSource.AlarmFavoriteSet getFavoriteSet() {
            return favoriteSet;
        }

        public AlarmSource.AlarmHistorySet getHistorySet() {
            return historySet;
        }

        public AlarmSource.AlarmBookmarkSource getBookmarkSet() {
            return bookmarkSet;
        }
    }
}
