package com.bravolor.mainmodel.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import com.bravolor.mainmodel.helper.db.Enums;
import com.bravolor.mainmodel.screen.bookmark.Bookmark;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Suppresses lint's warning that getColumnIndex may return -1. Every column read below relies on
 * the query returning a column with that name.
 */
@SuppressLint("Range")
public class DatabaseHelper extends SQLiteOpenHelper {
    private Context context;

    /**
     * Holds one bookmark and the ids of its items, as built by getBookmarks(boolean).
     */
    static class BookmarkData{
//        holds a bookmark's data together with the ids of its items
        int bookmarkId, color, createDate;
        String title;
        List itemIds;
        BookmarkData(){
            this.itemIds = new ArrayList<>();
        }
        /**
         * This constructor leaves itemIds null, so calling addItemId on such an instance throws a
         * NullPointerException. It only fills the fields that equals and hashCode read.
         */
        BookmarkData(int bookmarkId){
            this.bookmarkId = bookmarkId;
        }
        public void addItemId(int itemId){
            this.itemIds.add(itemId);
        }
        /**
         * Only bookmarkId takes part in equality, so two instances with different titles or items
         * are equal if they share an id.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BookmarkData that = (BookmarkData) o;
            return bookmarkId == that.bookmarkId;
        }

        @Override
        public int hashCode() {
            return bookmarkId;
        }
    }

    /**
     * Returns null when no row matches or when the query or a column read throws a
     * RuntimeException.
     */
    public Bookmark getBookmark(int id){
        Bookmark bookmark = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(Enums.b24, new String[]{id+""});
            // Only the first matching row is read.
            if (cursor.getCount()>0) {
                cursor.moveToFirst();
                bookmark = new Bookmark();
                bookmark.id = cursor.getInt(cursor.getColumnIndex("b_id"));
                bookmark.title = cursor.getString(cursor.getColumnIndex("b_title"));
                bookmark.color = cursor.getInt(cursor.getColumnIndex("b_color"));
                bookmark.createDate = cursor.getInt(cursor.getColumnIndex("b_created_date"));
            }
        } catch (RuntimeException e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return bookmark;
    }

    public List<DictItem> getBookmarkItems(int bookmarkId){
        List<DictItem> list = new ArrayList<>();

        String join_string = " ";
        // The category columns exist only when this join is added. Reading c_id later must
        // therefore be guarded by the same setting, because otherwise getColumnIndex finds no such
        // column.
        if (Configuration.isCategoryModeEnabled(context)){
            join_string = " LEFT JOIN category ON ii_col_int_2 = c_id ";
        }
        String query = String.format(Enums.b12, join_string, "" + bookmarkId);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        }
        catch (RuntimeException e){
            e.printStackTrace();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.recordException(e);
            // The first 14 characters are the length of "no such table:". This separates a missing
            // table, reported with true, from any other query failure, reported with false. Either
            // way the caller gets an empty list.
            if(e.getMessage().substring(0, 14).equals("no such table:")) {
                // no table
                databaseErrorOccured(true);
            }
            else {
                // returned when the query is not normal
                databaseErrorOccured(false);
            }
            return list;
        }
        // A RuntimeException while reading rows is swallowed, so the items read before the failure
        // are still returned.
        try {
            if (cursor.moveToFirst()) {
                do {
                    DictItem item = new DictItem();
                    item.id = cursor.getInt(cursor.getColumnIndex("ii_i_id"));
                    item.title = cursor.getString(cursor.getColumnIndex("ii_i_title"));
                    item.type = DictItem.TYPE_FROMDB;
                    int lang = 0;
                    // ii_lang is read only with two-language support. Otherwise every item gets
                    // language 0.
                    if (Configuration.isTwoLanguageSupport(context)){
                        lang = cursor.getInt(cursor.getColumnIndex("ii_lang"));
                    }
                    item.lang = lang;
                    item.bookmarkItemId = cursor.getInt(cursor.getColumnIndex("bi_id"));
                    item.bookmarkDate = cursor.getInt(cursor.getColumnIndex("bi_created_date"));

                    // A NULL flag column counts as false, and only the exact value 1 counts as
                    // true. The same rule applies to the other flag columns below.
                    item.isEdited = !cursor.isNull(cursor.getColumnIndex("ii_edited")) &&
                            cursor.getInt(cursor.getColumnIndex("ii_edited")) == 1;
                    item.isAdded = !cursor.isNull(cursor.getColumnIndex("ii_added")) &&
                            cursor.getInt(cursor.getColumnIndex("ii_added")) == 1;

                    item.hasNote = !cursor.isNull(cursor.getColumnIndex("ii_note")) &&
                            cursor.getInt(cursor.getColumnIndex("ii_note")) == 1;

                    // Items without a category, where c_id is NULL from the LEFT JOIN, keep a null
                    // categoryItem.
                    if (Configuration.isCategoryModeEnabled(context) && !cursor.isNull(cursor.getColumnIndex("c_id"))){
                        CategoryItem categoryItem = new CategoryItem();
                        item.categoryItem = categoryItem;
                        categoryItem.id = cursor.getInt(cursor.getColumnIndex("c_id"));
                        categoryItem.title = cursor.getString(cursor.getColumnIndex("c_title"));

                        // use this value for determining having the Icon (easy way)
                        boolean hasIcon = !cursor.isNull(cursor.getColumnIndex("c_icon"))
                                && cursor.getInt(cursor.getColumnIndex("c_icon")) == 1;
                        categoryItem.hasIcon = hasIcon;
                    }
                    list.add(item);
                }
                while (cursor.moveToNext());
            }
        } catch (RuntimeException e) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    public List<Integer> getBookmarkItemsId(List<Integer> bookmarkIds, int limit, int sort){
        return getBookmarkItemsId(bookmarkIds, limit, sort, 2);
    }
    public List<Integer> getBookmarkItemsId(List<Integer> bookmarkIds, int limit, int sort, int lang){
        List<Integer> list = new ArrayList<>();
        String bookmarIds = "";
        // An empty id list adds no bookmark filter, so items from all bookmarks are returned. For
        // example, ids [3, 7] give " AND bi_b_id IN (3,7)".
        if (bookmarkIds.size() > 0){
            StringBuilder stringBuilder = new StringBuilder();
            for (Integer id:bookmarkIds) {
                stringBuilder.append((stringBuilder.length() == 0) ? id+"" : "," + id);
            }
            bookmarIds = " AND bi_b_id IN (" + stringBuilder.toString() + ")";
        }
        // A lang of 2 means no language filter. This is the value the three-argument overload
        // passes.
        String langString = " AND  ii_lang = "+ lang;
        if (lang == 2) langString = " ";
        String sort_query;
        // Sort 0 gives the newest bookmark first and then the newest item in it. Sort 2 gives
        // titles in case-insensitive ascending order. Any other value gives a random order on each
        // call.
        if (sort == 0) {
            sort_query = " ORDER BY bi_b_id DESC, bi_id DESC ";
        } else if (sort == 2) {
            sort_query = " ORDER BY ii_i_title COLLATE NOCASE ASC ";
        } else {
            sort_query = " ORDER BY RANDOM() ";
        }
        String limit_query = "";
        // A limit of zero or less means no LIMIT clause. For example, 20 gives " LIMIT  20".
        if (limit > 0) limit_query = " LIMIT  " + limit;

        String query = String.format(Enums.b13, langString, bookmarIds, sort_query, limit_query);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        }
        catch (RuntimeException e){
            e.printStackTrace();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.recordException(e);
            if(e.getMessage().substring(0, 14).equals("no such table:")) {
                // no table
                databaseErrorOccured(true);
            }
            else {
                // returned when the query is not normal
                databaseErrorOccured(false);
            }
            return list;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    int itemId = (cursor.getInt(cursor.getColumnIndex("ii_i_id")));
                    list.add(itemId);
                }
                while (cursor.moveToNext());
            }
        } catch (RuntimeException e) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * rawQuery runs outside the try, so a query failure reaches the caller. Failures while reading
     * rows are swallowed and return the rows read so far.
     */
    public List<Bookmark> getBookmarks(){
        List<Bookmark> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(Enums.b9, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Bookmark bookmark = new Bookmark();
                    bookmark.id = cursor.getInt(cursor.getColumnIndex("b_id"));
                    bookmark.title = cursor.getString(cursor.getColumnIndex("b_title"));
                    bookmark.color = cursor.getInt(cursor.getColumnIndex("b_color"));
                    bookmark.itemsCount = cursor.getInt(cursor.getColumnIndex("itemsCount"));
                    bookmark.createDate = cursor.getInt(cursor.getColumnIndex("b_created_date"));
                    bookmark.updateDate = cursor.getInt(cursor.getColumnIndex("bi_created_date"));
                    list.add(bookmark);
                }
                while (cursor.moveToNext());
            }
        } catch (RuntimeException e) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * No catch here: any exception reaches the caller after the cursor is closed.
     */
    public List<Bookmark> getBookmarks(int exceptBookmarkId){
        List<Bookmark> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = String.format(Enums.b8, exceptBookmarkId + "");
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Bookmark bookmark = new Bookmark();
                    bookmark.id = cursor.getInt(cursor.getColumnIndex("b_id"));
                    bookmark.color = cursor.getInt(cursor.getColumnIndex("b_color"));
                    list.add(bookmark);
                }
                while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    public List<Bookmark> getBookmarks(List<Integer> bookmarkIds){
        List<Bookmark> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The ids are joined with commas, so [1, 2] becomes "1,2".
        String query = String.format(Enums.b10, TextUtils.join(",", bookmarkIds));
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Bookmark bookmark = new Bookmark();
                    bookmark.id = cursor.getInt(cursor.getColumnIndex("b_id"));
                    bookmark.color = cursor.getInt(cursor.getColumnIndex("b_color"));
                    bookmark.title = cursor.getString(cursor.getColumnIndex("b_title"));
                    list.add(bookmark);
                }
                while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns one BookmarkData per bookmark, holding the ids of all its qualifying items.
     */
    public List<BookmarkData> getBookmarks(boolean fetchItemsIds){
        List<BookmarkData> list = new ArrayList<>();
        Configuration.isTwoLanguageSupport(context);
        // The WHERE clause drops rows with no joined item, so bookmarks without items never appear
        // even though the joins are LEFT. Items with ii_added = 1 or a null title are also left
        // out; NULL in ii_added counts as not added.
        String query = " SELECT b_id,ii_i_id,b_title,b_color,b_created_date FROM bookmarks " +
                "LEFT JOIN bookmark_items ON b_id=bi_b_id " +
                "LEFT JOIN items_info ON bi_i_id=ii_i_id " +
                "WHERE ii_i_id IS NOT NULL AND ii_i_title IS NOT NULL  AND (ii_added!=1 OR ii_added IS NULL)";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(query, null);
        }
        catch (RuntimeException e){
            e.printStackTrace();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.recordException(e);
            if(e.getMessage().substring(0, 14).equals("no such table:")) {
                // no table
                databaseErrorOccured(true);
            }
            else {
                // returned when the query is not normal
                databaseErrorOccured(false);
            }
            return list;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    int bookmarkId = cursor.getInt(cursor.getColumnIndex("b_id"));
                    int itemId = cursor.getInt(cursor.getColumnIndex("ii_i_id"));

                    BookmarkData bookmarkData;
                    // BookmarkData equality and hash use bookmarkId only, so this probe finds the
                    // entry already built for the same bookmark. The lookup scans the whole list
                    // for every row, and bookmarks keep the order in which they first appear in
                    // the cursor.
                    int indexOfBookmarkData = list.indexOf(new BookmarkData(bookmarkId));
                    if (indexOfBookmarkData > -1){
                        bookmarkData = list.get(indexOfBookmarkData);
                        bookmarkData.addItemId(itemId);
                    } else {
                        String bookmarkTitle = cursor.getString(cursor.getColumnIndex("b_title"));
                        int bookmarkColor = cursor.getInt(cursor.getColumnIndex("b_color"));
                        int bookmarkDate = cursor.getInt(cursor.getColumnIndex("b_created_date"));
                        bookmarkData = new BookmarkData();
                        bookmarkData.bookmarkId = bookmarkId;
                        bookmarkData.title = bookmarkTitle;
                        bookmarkData.color = bookmarkColor;
                        bookmarkData.createDate = bookmarkDate;
                        bookmarkData.addItemId(itemId);
                        list.add(bookmarkData);
                    }
                }
                while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        Log.v("morgan", "morgan: getbookmark count: "+ list.size());
        return list;
    }

    public List<Bookmark> getBookmarksWithCountOut(boolean unused, int bookmarkId){
        List<Bookmark> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The bound argument is compared with bi_i_id, so it acts as an item id whatever its name.
        // The query returns bookmarks that do not contain that item, including bookmarks with no
        // items at all, newest first. COUNT is 0 for an empty bookmark because count() skips the
        // NULL bi_id produced by the LEFT JOIN.
        String query = " SELECT *, count(bookmark_items.bi_id) as COUNT  FROM bookmarks LEFT JOIN bookmark_items ON bookmarks.b_id = bookmark_items.bi_b_id WHERE bookmark_items.bi_b_id is NULL  OR bookmark_items.bi_b_id not in (SELECT bookmark_items.bi_b_id FROM bookmark_items WHERE bookmark_items.bi_i_id =?)  GROUP BY b_id ORDER BY b_created_date DESC";
        Cursor cursor = db.rawQuery(query, new String[]{bookmarkId +""});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Bookmark bookmark = new Bookmark();
                    bookmark.id = cursor.getInt(cursor.getColumnIndex("b_id"));
                    bookmark.title = cursor.getString(cursor.getColumnIndex("b_title"));
                    bookmark.color = cursor.getInt(cursor.getColumnIndex("b_color"));
                    bookmark.createDate = cursor.getInt(cursor.getColumnIndex("b_created_date"));
                    bookmark.itemsCount = cursor.getInt(cursor.getColumnIndex("COUNT"));
                    list.add(bookmark);
                }
                while (cursor.moveToNext());
            }
        } catch (RuntimeException e) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * parentCategory must not be null, because its id is read before any query runs.
     */
    public List<DictItem> getCategories(CategoryItem parentCategory){
        List<DictItem> list = new ArrayList<>();

        String query = String.format(Enums.b0, parentCategory.id);

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = null;

        try {
            cursor = db.rawQuery(query, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.recordException(e);
            if (e.getMessage().substring(0, 14).equals("no such table:")) {
                // no table
                databaseErrorOccured(true);
            } else {
                // returned when the query is not normal
                databaseErrorOccured(false);
            }
            return list;
        }
        try {
            if (cursor.moveToFirst()) {
                int newAddIndex = 0;
                do {
                    CategoryItem item = new CategoryItem();
                    item.id = cursor.getInt(cursor.getColumnIndex("c_id"));
                    item.parentId = cursor.getInt(cursor.getColumnIndex("c_p_id"));
                    item.index_1 = cursor.getInt(cursor.getColumnIndex("c_index_1"));
                    item.index_2 = cursor.getInt(cursor.getColumnIndex("c_index_2"));
                    item.itemCount = cursor.getInt(cursor.getColumnIndex("c_i_count"));
                    item.folderCount = cursor.getInt(cursor.getColumnIndex("c_f_count"));
                    item.title = cursor.getString(cursor.getColumnIndex("c_title"));

                    // use this value for determining having the Icon (easy way)
                    boolean hasIcon = !cursor.isNull(cursor.getColumnIndex("c_icon"))
                            && cursor.getInt(cursor.getColumnIndex("c_icon")) == 1;
                    item.hasIcon = hasIcon;

                    boolean isNew = !cursor.isNull(cursor.getColumnIndex("c_is_new"))
                            && cursor.getInt(cursor.getColumnIndex("c_is_new")) == 1;
                    item.isNew = isNew;
                    boolean isUpdated = !cursor.isNull(cursor.getColumnIndex("c_is_updated"))
                            && cursor.getInt(cursor.getColumnIndex("c_is_updated")) == 1;
                    item.isUpdated = isUpdated;
                    // c_col_3 equal to 1 marks a category added by the user. Only this overload
                    // sets isAdded.
                    boolean isAddedByUser = !cursor.isNull(cursor.getColumnIndex("c_col_3"))
                            && cursor.getInt(cursor.getColumnIndex("c_col_3")) == 1;
                    item.isAdded = isAddedByUser;
                    item.type = DictItem.TYPE_CATEGORY;

                    // New or updated categories are inserted at a growing front index, so they
                    // keep their cursor order at the top. The rest follow in cursor order. For
                    // example, rows A(new), B, C(updated) give A, C, B.
                    if (isNew || isUpdated)
                        list.add(newAddIndex++, item); // add to top of list
                    else
                        list.add(item);
                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.recordException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Same as the parent-category overload but for explicit ids joined with commas, and isAdded is
     * not read.
     */
    public List<CategoryItem> getCategories(List<Integer> categoryIds){
        List<CategoryItem> list = new ArrayList<>();

        String query = String.format(Enums.b1, TextUtils.join(",", categoryIds));

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = null;

        try {
            cursor = db.rawQuery(query, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.recordException(e);
            if (e.getMessage().substring(0, 14).equals("no such table:")) {
                // no table
                databaseErrorOccured(true);
            } else {
                // returned when the query is not normal
                databaseErrorOccured(false);
            }
            return list;
        }
        try {
            if (cursor.moveToFirst()) {
                int newAddIndex = 0;
                do {
                    CategoryItem item = new CategoryItem();
                    item.id = cursor.getInt(cursor.getColumnIndex("c_id"));
                    item.parentId = cursor.getInt(cursor.getColumnIndex("c_p_id"));
                    item.index_1 = cursor.getInt(cursor.getColumnIndex("c_index_1"));
                    item.index_2 = cursor.getInt(cursor.getColumnIndex("c_index_2"));
                    item.itemCount = cursor.getInt(cursor.getColumnIndex("c_i_count"));
                    item.folderCount = cursor.getInt(cursor.getColumnIndex("c_f_count"));
                    item.title = cursor.getString(cursor.getColumnIndex("c_title"));

                    // use this value for determining having the Icon (easy way)
                    boolean hasIcon = !cursor.isNull(cursor.getColumnIndex("c_icon"))
                            && cursor.getInt(cursor.getColumnIndex("c_icon")) == 1;
                    item.hasIcon = hasIcon;
                    boolean isNew = !cursor.isNull(cursor.getColumnIndex("c_is_new"))
                            && cursor.getInt(cursor.getColumnIndex("c_is_new")) == 1;
                    item.isNew = isNew;
                    boolean isUpdated = !cursor.isNull(cursor.getColumnIndex("c_is_updated"))
                            && cursor.getInt(cursor.getColumnIndex("c_is_updated")) == 1;
                    item.isUpdated = isUpdated;
                    item.type = DictItem.TYPE_CATEGORY;

                    // Same ordering as the parent-category overload: new or updated categories
                    // come first, in cursor order, then the rest.
                    if (isNew || isUpdated)
                        list.add(newAddIndex++, item); // add to top of list
                    else
                        list.add(item);
                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.recordException(e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    // upper-case characters of all item titles, optionally for one language only
    public Set<Character> getCharacterSet(Integer lang){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor;
        try {
            // A null lang collects characters from titles in every language.
            if (lang != null) {
                cursor = db.rawQuery("SELECT ii_i_title FROM items_info WHERE ii_lang = ?", new String[]{lang + ""});
            } else {
                cursor = db.rawQuery("SELECT ii_i_title FROM items_info", null);
            }
        } catch (RuntimeException e) {
            // A query failure yields an empty set instead of an exception.
            return new HashSet<>();
        }
        if (cursor == null) return new HashSet<>();
        Set<Character> set = new HashSet<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Titles are upper-cased before splitting, so "a" and "A" add the same
                    // character. The set has no order.
                    char[] chars = cursor.getString(0).toUpperCase().toCharArray();
                    for (char c : chars) {
                        set.add(c);
                    }
                }
                while (cursor.moveToNext());
            }
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return set;
    }

    /**
     * Passes 2 for lang, the same value that getBookmarkItemsId treats as no language filter.
     */
    public List<Integer> getFavoriteItemsId(int limit, int sortType){
        return getFavoriteItemsId(limit, sortType, 2);
    }
}
