package com.bravolor.mainmodel.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.bravolor.mainmodel.extension.ListUtils;
import com.bravolor.mainmodel.helper.db.Enums;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Column indexes are used without a check for -1, so every column name read here must exist in the
 * query that produced the cursor.
 */
@SuppressLint("Range")
public class DatabaseHelper extends SQLiteOpenHelper {
    private Context context;

    public List<Integer> getFavoriteItemsId(int limit, int sortType, int languageType) {
        List<Integer> list = new ArrayList<Integer>();
        String order = " ORDER BY RANDOM() ";
        // Unknown sort types keep the RANDOM() default. Type 1 states that default explicitly.
        switch (sortType) {
            case 0:
                order = " ORDER BY f_id DESC ";
                break;
            case 1:
                order = " ORDER BY RANDOM() ";
                break;
            case 2:
                order = " ORDER BY ii_i_title COLLATE NOCASE ASC ";
                break;
        }
        String langStatement = " ";
        if (languageType != 2) {
            langStatement=" AND ii_lang = " + languageType + " ";
        }

        // When limit is 0 or negative, no LIMIT clause is added, so every matching id is returned.
        String selectQuery = String.format(Enums.SELECT_FAVORITE_ITEM_IDS
                , langStatement, order, limit > 0 ? " LIMIT " + limit : "");

        Timber.v("select query: " + selectQuery);

        // Language type 2 means every language, so no language filter is added; any other value is
        // matched against ii_lang as is.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
            // The prefix check picks which error flag is passed to databaseErrorOccured: true for
            // a missing table, false for any other query failure. In both cases an empty list is
            // returned.
            if (ex.getMessage().substring(0, 14).equals("no such table:")) {
                databaseErrorOccured(true);
            } else {
                databaseErrorOccured(false);
            }
            return list;
        }

        // If reading fails partway, the ids collected so far are returned. The finally block still
        // closes the cursor.
        try {
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursor.getInt(cursor.getColumnIndex("ii_i_id")));
                } while (cursor.moveToNext());
            }
        } catch (RuntimeException ex) {
            return list;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                // Close the cursor
                cursor.close();
            }
        }
        return list;
    }

    public int getFavoritesCount() {
        return getFavoritesCount(2);
    }

    public int getFavoritesCount(int languageType){
        SQLiteDatabase db = this.getReadableDatabase();

        String langStatement = " ";
        if (languageType != 2) {
            // Unlike the other filters, this one brings its own WHERE keyword, so the count query
            // must not add a WHERE of its own. On failure or when no row comes back, the count
            // stays 0.
            langStatement = " WHERE ii_lang=" + languageType;
        }


        Cursor cursor = null;
        int res=0;
        try {
            cursor = db.rawQuery(String.format(Enums.SELECT_FAVORITES_COUNT, langStatement), null);
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                res = cursor.getInt(0);
            }
        } catch (RuntimeException ex) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                // Close the cursor
                cursor.close();
            }
        }
        return res;
    }

    public List<DictItem> getFavorities(int offset, int limit, int sort) {
        List<DictItem> list = new ArrayList<DictItem>();
        boolean isTwoLanguageSupport = Configuration.isTwoLanguageSupport(context);

        // Unknown sort values fall back to f_id DESC. Cases 2 and 3 put COLLATE NOCASE in front of
        // the direction so that title order ignores case.
        String sortType = Enums.DESC;
        String sortColumn = "f_id";

        switch (sort) {
            case 0:
                sortType = Enums.DESC;
                sortColumn = "f_id";
                break;
            case 1:
                sortType = Enums.ASC;
                sortColumn = "f_id";
                break;
            case 2:
                sortType = " COLLATE NOCASE "+Enums.DESC;
                sortColumn = "ii_i_title";
                break;
            case 3:
                sortType = " COLLATE NOCASE "+Enums.ASC;
                sortColumn = "ii_i_title";
                break;
        }

        // The chosen column and direction are stored before the query runs, so they are saved even
        // when the query fails.
        Configuration.setLastValue(context, "last_favorite_sort_column", sortColumn);
        Configuration.setLastValue(context, "last_favorite_sort_type", sortType);

        // The category join is added only in category mode. The c_* columns read further down
        // exist only in that case. When limit is 0 or negative, a page size of 100 is used.
        String selectQuery = String.format(Enums.SELECT_FAVORITES, Configuration.isCategoryModeEnabled(context) ? " LEFT JOIN category ON ii_col_int_2 = c_id" : ""
                , sortColumn, sortType, ""+offset, limit > 0? limit:100);

        Timber.v("favorite: selectQuery: " + selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
            if (ex.getMessage().substring(0, 14).equals("no such table:")) {
                databaseErrorOccured(true);
            } else {
                databaseErrorOccured(false);
            }
            return list;
        }

        try {
            if (cursor.moveToFirst()) {
                do {
                    DictItem item = new DictItem();
                    item.id = cursor.getInt(cursor.getColumnIndex("ii_i_id"));
                    item.title = cursor.getString(cursor.getColumnIndex("ii_i_title"));
                    item.type = DictItem.TYPE_FROMDB;
                    item.lang = isTwoLanguageSupport ? cursor.getInt(cursor.getColumnIndex("ii_lang")) : 0;
                    // Every row here comes from the favorites query, so the flag is set without
                    // reading ii_fav.
                    item.favorite = 1;
                    // Dates above Integer.MAX_VALUE are treated as milliseconds and turned into
                    // seconds, so 1700000000000 becomes 1700000000. Smaller values are read as
                    // seconds already.
                    item.favoriteDate = cursor.getLong(cursor.getColumnIndex("f_created_date")) > 2147483647L ? (int) (cursor.getLong(cursor.getColumnIndex("f_created_date")) / 1000L) : cursor.getInt(cursor.getColumnIndex("f_created_date"));
                    item.isEdited = cursor.isNull(cursor.getColumnIndex("ii_edited")) ? false : cursor.getInt(cursor.getColumnIndex("ii_edited")) == 1;
                    item.isAdded = cursor.isNull(cursor.getColumnIndex("ii_added")) ? false : cursor.getInt(cursor.getColumnIndex("ii_added")) == 1;
                    item.hasNote = cursor.isNull(cursor.getColumnIndex("ii_note")) ? false : cursor.getInt(cursor.getColumnIndex("ii_note")) == 1;
                    // Category fields are filled only in category mode and only when the item has
                    // a category id. Otherwise categoryItem stays unset.
                    if (Configuration.isCategoryModeEnabled(context) && !cursor.isNull(cursor.getColumnIndex("ii_col_int_2"))) {
                        CategoryItem categoryItem = new CategoryItem();
                        item.categoryItem = categoryItem;
                        categoryItem.id = cursor.getInt(cursor.getColumnIndex("c_id"));
                        categoryItem.title = cursor.getString(cursor.getColumnIndex("c_title"));
                        categoryItem.hasIcon = cursor.isNull(cursor.getColumnIndex("c_icon")) ? false : cursor.getInt(cursor.getColumnIndex("c_icon")) == 1;
                    }

                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (RuntimeException ex) {
            return list;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                // Close the cursor
                cursor.close();
            }
        }

        return list;
    }

    public int getHistoryCountByDate(int date){
        return getHistoryCountByDate(date, 2);
    }

    /**
     * Returns the number of rows the history query produces, not a stored COUNT. A date of 0 or
     * less removes the date filter. Dates are compared with a strict "greater than".
     */
    public int getHistoryCountByDate(int date, int langType) {

        SQLiteDatabase db = this.getReadableDatabase();
        String langStatement = " ";
        if(langType!=2){
            langStatement = " AND ii_lang = "+langType;
        }

        Cursor cursor = null;
        int res=0;

        String dateStatement="";
        if(date > 0){
            dateStatement=" AND hi_created_date > "+date;
        }

        try {
            cursor = db.rawQuery(String.format(Enums.SELECT_HISTORY_BY_DATE, langStatement, dateStatement), null);
            res = cursor.getCount();
        } catch (RuntimeException ex) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return res;
    }

    public List<Integer> getHistoryItemsId(int limit, int date, int sortType, int languageType) {
        List<Integer> list = new ArrayList<Integer>();

        String langStatement = " ";
        if (languageType != 2) {
            langStatement=" AND ii_lang = " + languageType + " ";
        }

        String order = " ORDER BY RANDOM() ";

        switch (sortType) {
            case 0:
                order = " ORDER BY hi_id DESC ";
                break;
            case 1:
                order = " ORDER BY RANDOM() ";
                break;
            case 2:
                order = " ORDER BY ii_i_title COLLATE NOCASE ASC ";
                break;
        }

        String dateStatement="";
        if(date > 0){
            dateStatement=" AND hi_created_date > "+date;
        }

        // The language and date filters share one format slot, so the template gets both
        // conditions joined in that order.
        String selectQuery = String.format(Enums.SELECT_HISTORY_ITEM_IDS, langStatement + dateStatement
                , order, limit > 0 ? " LIMIT " + limit : "");

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
            if (ex.getMessage().substring(0, 14).equals("no such table:")) {
                databaseErrorOccured(true);
            } else {
                databaseErrorOccured(false);
            }
            return list;
        }

        try {
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursor.getInt(cursor.getColumnIndex("ii_i_id")));
                } while (cursor.moveToNext());
            }
        } catch (RuntimeException ex) {
            return list;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                // Close the cursor
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Always reads a page of 100 rows. Note that the argument order here, (sort, offset), differs
     * from getHistoryV3.
     */
    public List<DictItem> getHistoryV2(int sort, int offset) {
        return getHistoryV3(offset, 100, sort);
    }

    public List<DictItem> getHistoryV3(int offset, int limit, int sort) {
        List<DictItem> list = new ArrayList<DictItem>();

        String sortType = Enums.DESC;
        String sortColumn = "hi_id";

        // Unknown sort values fall back to hi_id DESC. Cases 4 and 5 sort by the viewcount column
        // that the history query provides.
        switch (sort) {
            case 0:
                sortType = Enums.DESC;
                sortColumn = "hi_id";
                break;
            case 1:
                sortType = Enums.ASC;
                sortColumn = "hi_id";
                break;
            case 2:
                sortType = " COLLATE NOCASE "+Enums.DESC;
                sortColumn = "ii_i_title";
                break;
            case 3:
                sortType = " COLLATE NOCASE "+Enums.ASC;
                sortColumn = "ii_i_title";
                break;
            case 4:
                sortType = Enums.DESC;
                sortColumn = "viewcount";
                break;
            case 5:
                sortType = Enums.ASC;
                sortColumn = "viewcount";
                break;
        }

        Configuration.setLastValue(context, "last_history_sort_column", sortColumn);
        Configuration.setLastValue(context, "last_history_sort_type", sortType);

        // The sort direction is passed twice, because the template uses it in two places.
        String selectQuery = String.format(Enums.SELECT_HISTORY, Configuration.isCategoryModeEnabled(context) ? " LEFT JOIN category ON ii_col_int_2 = c_id " : " "
                , sortColumn, sortType, sortType, ""+offset, ""+limit);


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
            if (ex.getMessage().substring(0, 14).equals("no such table:")) {
                databaseErrorOccured(true);
            } else {
                databaseErrorOccured(false);
            }
            return list;
        }

        try {
            if (cursor.moveToFirst()) {
                do {
                    HistoryItem item = new HistoryItem();

                    // Same rule as for favorites: values above Integer.MAX_VALUE count as
                    // milliseconds and are divided by 1000.
                    item.createdDate = cursor.getLong(cursor.getColumnIndex("hi_created_date")) > 2147483647L ? (int) (cursor.getLong(cursor.getColumnIndex("hi_created_date")) / 1000L) : cursor.getInt(cursor.getColumnIndex("hi_created_date"));
                    item.historyId = cursor.getInt(cursor.getColumnIndex("hi_id"));
                    item.viewCount = cursor.getInt(cursor.getColumnIndex("viewcount"));
                    item.id = cursor.getInt(cursor.getColumnIndex("ii_i_id"));
                    item.title = cursor.getString(cursor.getColumnIndex("ii_i_title"));
                    item.lang = Configuration.isTwoLanguageSupport(context) ? cursor.getInt(cursor.getColumnIndex("ii_lang")) : 0;
                    item.favorite = cursor.isNull(cursor.getColumnIndex("ii_fav")) ? 0 : cursor.getInt(cursor.getColumnIndex("ii_fav"));
                    item.isEdited = cursor.isNull(cursor.getColumnIndex("ii_edited")) ? false : cursor.getInt(cursor.getColumnIndex("ii_edited")) == 1;
                    item.isAdded = cursor.isNull(cursor.getColumnIndex("ii_added")) ? false : cursor.getInt(cursor.getColumnIndex("ii_added")) == 1;
                    item.hasNote = cursor.isNull(cursor.getColumnIndex("ii_note")) ? false : cursor.getInt(cursor.getColumnIndex("ii_note")) == 1;
                    if (Configuration.isCategoryModeEnabled(context) && !cursor.isNull(cursor.getColumnIndex("c_id"))) {
                        CategoryItem categoryItem = new CategoryItem();
                        item.categoryItem = categoryItem;
                        categoryItem.id = cursor.getInt(cursor.getColumnIndex("c_id"));
                        categoryItem.title = cursor.getString(cursor.getColumnIndex("c_title"));
                        categoryItem.hasIcon = cursor.isNull(cursor.getColumnIndex("c_icon")) ? false : cursor.getInt(cursor.getColumnIndex("c_icon")) == 1;
                    }
                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (RuntimeException ex) {
            return list;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                // Close the cursor
                cursor.close();
            }
        }

        return list;
    }

    // Picks a word of the given length whose letters all come from the given word,
    // in a fixed pseudo-random order chosen by challengeId
    public DictItem getItem(int langType, int charLength, int challengeId, String lastAnswerWord){
        boolean isTwoLanguageSupport = Configuration.isTwoLanguageSupport(context);
        List<String> selectedWhereList = new ArrayList<String>();
        List<String> selectedColumnList = new ArrayList<String>();
        StringBuilder joinedBuilder = new StringBuilder("(");
        // Each letter of lastAnswerWord becomes one numbered parameter. For "abc" the list is
        // "(?1,?2,?3)", with args "a", "b", "c". An empty word gives an empty args array.
        String[] selectionArgs = new String[lastAnswerWord.length()];
        for (int j = 0; j < lastAnswerWord.length(); j++) {
            if (j > 0) {
                joinedBuilder.append(",");
            }
            joinedBuilder.append("?").append(j + 1);
            selectionArgs[j] = String.valueOf(lastAnswerWord.charAt(j));
        }
        joinedBuilder.append(")");
        String joinedString = joinedBuilder.toString();
        // Each position of the title is tested on its own, so a letter may appear more often than
        // it does in lastAnswerWord. With "abc", the title "aab" passes.
        for(int i = 1; i <= charLength; i++){
            selectedColumnList.add("substr(ii_i_title,"+i+",1) a"+i);
            selectedWhereList.add("a"+i+" in "+joinedString);
        }
        selectedColumnList.add("ii_i_id");
        selectedColumnList.add("ii_i_title");
        // This is a linear congruential step over the id. It gives a fixed order that is not
        // alphabetical and does not change between calls. For id 1: 1103515245 + 12345 =
        // 1103527590, which is below 2147483648 and so stays unchanged.
        selectedColumnList.add("((1103515245*ii_i_id+12345)%2147483648) order_column");

        // The language filter applies only when two languages are supported. Otherwise every
        // language can match.
        if(isTwoLanguageSupport){
            selectedWhereList.add("ii_lang = "+langType);
        }

        selectedWhereList.add("LENGTH(ii_i_title) = "+charLength);

        String selectQuery = "SELECT " + ListUtils.Companion.joinTo(",", "", "", selectedColumnList) + " FROM items_info"
                + " WHERE " + ListUtils.Companion.joinTo(" AND ", "", "", selectedWhereList)
                + " ORDER BY order_column ";
        Log.v("testerdb","testerdb: sql:"+selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        DictItem item = null;
        try{
            cursor = db.rawQuery(selectQuery, selectionArgs);
            // The same challengeId always lands on the same row, as long as the matching set of
            // words stays the same.
            int position = challengeId % cursor.getCount();
            if(cursor.getCount() > 0) {
                cursor.moveToPosition(position);
                item = new DictItem();
                item.id = cursor.getInt(cursor.getColumnIndex("ii_i_id"));
                item.title = cursor.getString(cursor.getColumnIndex("ii_i_title"));
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * Returns null when the query fails or no item has this id. The getCategory argument is not
     * read.
     */
    public DictItem getItem(int id, boolean getBookmarks, boolean getCategory) {
        boolean isTwoLanguageSupport = Configuration.isTwoLanguageSupport(context);
        SQLiteDatabase db = this.getReadableDatabase();
        DictItem item = null;

        // SELECT * spans items, edit and, in category mode, category. Each column is read by name,
        // so column names must stay unique across these tables.
        String selectQuery = "SELECT * FROM items_info LEFT JOIN items ON ii_i_id=i_id LEFT JOIN edit ON ii_i_id=e_i_id"
                + (Configuration.isCategoryModeEnabled(context) ? " LEFT JOIN category ON ii_col_int_2 = c_id " : " ")
                + " WHERE " + "ii_i_id" + "=?";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{"" + id});
        } catch (RuntimeException ex) {
            return item;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                item = new DictItem();
                item.id = cursor.getInt(cursor.getColumnIndex("ii_i_id"));
                item.title = cursor.getString(cursor.getColumnIndex("ii_i_title"));
                item.lang = isTwoLanguageSupport ? cursor.getInt(cursor.getColumnIndex("ii_lang")) : 0;
                item.favorite = cursor.isNull(cursor.getColumnIndex("ii_fav")) ? 0 : cursor.getInt(cursor.getColumnIndex("ii_fav"));
                item.hasNote = cursor.isNull(cursor.getColumnIndex("ii_note")) ? false : cursor.getInt(cursor.getColumnIndex("ii_note")) == 1;
                item.isEdited = cursor.isNull(cursor.getColumnIndex("ii_edited")) ? false : cursor.getInt(cursor.getColumnIndex("ii_edited")) == 1;
                item.isAdded = cursor.isNull(cursor.getColumnIndex("ii_added")) ? false : cursor.getInt(cursor.getColumnIndex("ii_added")) == 1;
                // An edited item takes its body from the edit table's e_desc. Otherwise the body
                // comes from i_body.
                if (item.isEdited) {
                    item.body = cursor.getBlob(cursor.getColumnIndex("e_desc"));
                } else {
                    item.body = cursor.getBlob(cursor.getColumnIndex("i_body"));
                }
                if (Configuration.isCategoryModeEnabled(context) && !cursor.isNull(cursor.getColumnIndex("c_id"))) {
                    CategoryItem categoryItem = new CategoryItem();
                    item.categoryItem = categoryItem;
                    categoryItem.id = cursor.getInt(cursor.getColumnIndex("c_id"));
                    categoryItem.title = cursor.getString(cursor.getColumnIndex("c_title"));
                    categoryItem.hasIcon = cursor.isNull(cursor.getColumnIndex("c_icon")) ? false : cursor.getInt(cursor.getColumnIndex("c_icon")) == 1;
                }

                // Bookmarks are loaded by a second query while this cursor is still open.
                if (getBookmarks) {
                    item.bookmarkList = getItemBookmarks(id);
                }
            }
        } catch (RuntimeException ex) {

            return item;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                // Close the cursor
                cursor.close();
            }
        }

        return item;
    }

    public DictItem getItem(String title, boolean getBookmarks, boolean getCategory) {
        Log.v("tester", "tester: getItem1: "+title);
        Configuration.isTwoLanguageSupport(context);
        SQLiteDatabase db = this.getReadableDatabase();
        DictItem item = null;


        // A row must match the title and also have the same length as it.
        String selectQuery= "SELECT * FROM items_info WHERE ii_i_title = ? AND LENGTH(ii_i_title)=LENGTH(?)";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{title,title});
        } catch (RuntimeException ex) {
            return item;
        }
        // Only the id of the first matching row is filled in. All other fields of the item keep
        // their defaults. Returns null when nothing matches or the query fails.
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                item = new DictItem();
                item.id = cursor.getInt(cursor.getColumnIndex("ii_i_id"));
                Log.v("tester", "tester: getItem2: "+item.id);
            }
        } catch (RuntimeException ex) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                // Close the cursor
                cursor.close();
            }
        }
        return item;
    }

}
