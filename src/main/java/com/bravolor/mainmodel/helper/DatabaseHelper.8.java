package com.bravolor.mainmodel.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.bravolor.mainmodel.helper.db.Enums;
import com.bravolor.mainmodel.screen.note.NoteItem;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Lint's Range check is suppressed because column indexes come from getColumnIndex, which gives -1
 * for a column the query did not return.
 */
@SuppressLint("Range")
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The five placeholders are filled in this order: optional join, sort column, sort direction,
     * row offset and row count. The WHERE clause drops notes that have no items_info row.
     */
    String noteSearchQuery = " SELECT * from note LEFT JOIN items_info ON n_i_id=ii_i_id %s  WHERE ii_i_id IS NOT NULL  ORDER BY %s %s  LIMIT %s, %s";


    private Context context;

    //note
    public List<NoteItem> getNotes(int position, int sortPosition, int count) {
        List<NoteItem> temp = new ArrayList<>();
        String sort = Enums.DESC;
        String sortBy = "n_updated_date";

        // The category join is added only in category mode. The c_ columns are read only under the
        // same check, since they are absent from the result otherwise.
        String leftJoin = (Configuration.isCategoryModeEnabled(context) ? " LEFT JOIN category ON ii_col_int_2 = c_id " : " ");


        // Any sortPosition outside 0 to 3 keeps the defaults set above, which order by update
        // date, newest first.
        if (sortPosition == 3) {
            // COLLATE NOCASE goes into the direction string so that it lands right after the
            // column, giving "ORDER BY ii_i_title COLLATE NOCASE ASC".
            sort = " COLLATE NOCASE " + Enums.ASC;
            sortBy = "ii_i_title";
        } else if (sortPosition == 2) {
            sort = " COLLATE NOCASE " + Enums.DESC;
            sortBy = "ii_i_title";
        } else if (sortPosition == 1) {
            sort = Enums.ASC;
            sortBy = "n_updated_date";
        } else if (sortPosition == 0) {
            sort = Enums.DESC;
            sortBy = "n_updated_date";
        }

        // The chosen sort is saved before the query runs, so it is kept even when the query fails.
        Configuration.setLastValue(context,"last_note_sort_column",sortBy);
        Configuration.setLastValue(context,"last_note_sort_type",sort);


        // A count of zero or less falls back to 100, so position 40 with count 0 gives "LIMIT 40,
        // 100".
        String selectQuery = String.format(noteSearchQuery, leftJoin, sortBy, sort, "" + position, count > 0 ? count : 100);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
            // Compares the first 14 characters of the message so that a missing table is reported
            // apart from other database errors.
            if (ex.getMessage().substring(0, 14).equals("no such table:")) {
                databaseErrorOccured(true);
            } else
                databaseErrorOccured(false);
            // On a query failure the caller gets an empty list, never null.
            return temp;
        }

        try {
            if (cursor.moveToFirst()) {
                do {
                    NoteItem item = new NoteItem();
                    item.dictItem = new DictItem();

                    item.setId(cursor.getInt(cursor.getColumnIndex("n_id")));
                    item.setItemId(cursor.getInt(cursor.getColumnIndex("n_i_id")));
                    item.setNote(cursor.getString(cursor.getColumnIndex("n_note")));
                    item.setPosition(cursor.getInt(cursor.getColumnIndex("n_position")));
                    item.setCreatedDate(cursor.getInt(cursor.getColumnIndex("n_created_date")));
                    item.setUpdateDate(cursor.getInt(cursor.getColumnIndex("n_updated_date")));
                    item.dictItem.id = cursor.getInt(cursor.getColumnIndex("ii_i_id"));
                    item.dictItem.title = cursor.getString(cursor.getColumnIndex("ii_i_title"));

                    item.dictItem.type = DictItem.TYPE_FROMDB;

                    // ii_lang is read only with two-language support. Otherwise every item gets
                    // language 0.
                    if (Configuration.isTwoLanguageSupport(context))
                        item.dictItem.lang = cursor.getInt(cursor.getColumnIndex("ii_lang"));
                    else item.dictItem.lang = 0;

                    // A NULL flag counts as false, and only the value 1 counts as true.
                    item.dictItem.isEdited = (!cursor.isNull(cursor.getColumnIndex("ii_edited")) && cursor.getInt(cursor.getColumnIndex("ii_edited")) == 1);
                    item.dictItem.isAdded = (!cursor.isNull(cursor.getColumnIndex("ii_added")) && cursor.getInt(cursor.getColumnIndex("ii_added")) == 1);

                    // Every row comes from the note table, so each item is known to have a note.
                    item.dictItem.hasNote = true;

                    if (Configuration.isCategoryModeEnabled(context)) {
                        // The category is set only when the join matched. A NULL c_id leaves
                        // categoryItem unset.
                        if (!cursor.isNull(cursor.getColumnIndex("c_id"))) {
                            item.dictItem.categoryItem = new CategoryItem();
                            item.dictItem.categoryItem.id = cursor.getInt(cursor.getColumnIndex("c_id"));
                            item.dictItem.categoryItem.title = cursor.getString(cursor.getColumnIndex("c_title"));
                            // A NULL c_icon counts as no icon.
                            item.dictItem.categoryItem.hasIcon = !cursor.isNull(cursor.getColumnIndex("c_icon")) && cursor.getInt(cursor.getColumnIndex("c_icon")) == 1;
                        }
                    }

                    // Adding note to list
                    temp.add(item);
                } while (cursor.moveToNext());
            }
        } catch (RuntimeException ex) {
            // return the notes read so far
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        // return note list
        return temp;
    }

    public int getNotesCount() {
        // Reads only the first column of the first row as the count. An empty result or a failure
        // gives 0.
        String countQuery = Enums.SELECT_NOTES_COUNT;

        int count = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(countQuery, null);
            // The row count is checked before moving, so an empty result leaves the value at its
            // default.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        } catch (RuntimeException ex) {
            // count stays 0
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return count;
    }
    
    //bookmark
    
    
    public DictItem getRandomBookmarkItem(Context context) {
        Cursor cursor = null;

        DictItem item = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The join text is put into the query template, a single space when category mode is
            // off.
            String selectQuery = String.format(Enums.SELECT_RANDOM_BOOKMARK, (Configuration.isCategoryModeEnabled(context) ? " LEFT JOIN category ON ii_col_int_2 = c_id " : " "));

            cursor = db.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                item = new DictItem();
                item.id = cursor.getInt(cursor.getColumnIndex("i_id"));
                item.title = (cursor.getString(cursor.getColumnIndex("ii_i_title")));

                item.isEdited = (!cursor.isNull(cursor.getColumnIndex("ii_edited")) && cursor.getInt(cursor.getColumnIndex("ii_edited")) == 1);
                item.isAdded = (!cursor.isNull(cursor.getColumnIndex("ii_added")) && cursor.getInt(cursor.getColumnIndex("ii_added")) == 1);

                // Edited items take their body from the edit table's e_desc. All others use
                // i_body.
                item.body = (cursor.getBlob(item.isEdited ? cursor.getColumnIndex("e_desc") : cursor.getColumnIndex("i_body")));
                // A NULL favorite or language value reads as 0.
                item.favorite = (cursor.isNull(cursor.getColumnIndex("ii_fav")) ? 0 : cursor.getInt(cursor.getColumnIndex("ii_fav")));
                item.lang = (cursor.isNull(cursor.getColumnIndex("ii_lang")) ? 0 : cursor.getInt(cursor.getColumnIndex("ii_lang")));

                if (Configuration.isCategoryModeEnabled(context)) {
                    if (!cursor.isNull(cursor.getColumnIndex("c_id"))) {
                        item.categoryItem = new CategoryItem();
                        item.categoryItem.id = cursor.getInt(cursor.getColumnIndex("c_id"));
                        item.categoryItem.title = cursor.getString(cursor.getColumnIndex("c_title"));
                    }
                }
            }
        } catch (RuntimeException ex) {
            // return whatever was read so far
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        // Returns null when no row matched or the query failed.
        return item;
    }
    
    //favorite

    public DictItem getRandomFavoriteItem(Context context) {
        Cursor cursor = null;

        DictItem item = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String selectQuery = String.format(Enums.SELECT_RANDOM_FAVORITE, (Configuration.isCategoryModeEnabled(context) ? " LEFT JOIN category ON ii_col_int_2 = c_id " : " "));

            cursor = db.rawQuery(selectQuery, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                item = new DictItem();
                item.id = cursor.getInt(cursor.getColumnIndex("i_id"));
                item.title = (cursor.getString(cursor.getColumnIndex("ii_i_title")));

                item.isEdited = (!cursor.isNull(cursor.getColumnIndex("ii_edited")) && cursor.getInt(cursor.getColumnIndex("ii_edited")) == 1);
                item.isAdded = (!cursor.isNull(cursor.getColumnIndex("ii_added")) && cursor.getInt(cursor.getColumnIndex("ii_added")) == 1);

                item.body = (cursor.getBlob(item.isEdited ? cursor.getColumnIndex("e_desc") : cursor.getColumnIndex("i_body")));
                item.favorite = (cursor.isNull(cursor.getColumnIndex("ii_fav")) ? 0 : cursor.getInt(cursor.getColumnIndex("ii_fav")));
                item.lang = (cursor.isNull(cursor.getColumnIndex("ii_lang")) ? 0 : cursor.getInt(cursor.getColumnIndex("ii_lang")));

                if (Configuration.isCategoryModeEnabled(context)) {
                    if (!cursor.isNull(cursor.getColumnIndex("c_id"))) {
                        item.categoryItem = new CategoryItem();
                        item.categoryItem.id = cursor.getInt(cursor.getColumnIndex("c_id"));
                        item.categoryItem.title = cursor.getString(cursor.getColumnIndex("c_title"));
                    }
                }
            }
        } catch (RuntimeException ex) {
            // return whatever was read so far
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return item;
    }

    //other

    public DictItem getRandomItem(int idstart) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        DictItem item = null;
        try {
            // idstart is passed as a bound argument, not put into the SQL text.
            cursor = db.rawQuery(Enums.SELECT_RANDOM_ITEM_FROM_ID, new String[]{"" + idstart});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                item = new DictItem();
                item.id = cursor.getInt(cursor.getColumnIndex("i_id"));
                item.title = (cursor.getString(cursor.getColumnIndex("ii_i_title")));
                item.body = (cursor.getBlob(cursor.getColumnIndex("i_body")));
                item.favorite = (cursor.isNull(cursor.getColumnIndex("ii_fav")) ? 0 : cursor.getInt(cursor.getColumnIndex("ii_fav")));
            }
        } catch (RuntimeException ex) {
            // return whatever was read so far
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        return item;
    }


    public DictItem getRandomItem(Context context) {

        Cursor cursor = null;

        DictItem item = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String query = String.format(Enums.SELECT_RANDOM_ITEM, (Configuration.isCategoryModeEnabled(context) ? " LEFT JOIN category ON ii_col_int_2 = c_id " : " "));

            cursor = db.rawQuery(query, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                item = new DictItem();
                item.id = cursor.getInt(cursor.getColumnIndex("i_id"));
                item.title = (cursor.getString(cursor.getColumnIndex("ii_i_title")));

                item.isEdited = (!cursor.isNull(cursor.getColumnIndex("ii_edited")) && cursor.getInt(cursor.getColumnIndex("ii_edited")) == 1);
                item.isAdded = (!cursor.isNull(cursor.getColumnIndex("ii_added")) && cursor.getInt(cursor.getColumnIndex("ii_added")) == 1);
                item.body = (cursor.getBlob(item.isEdited ? cursor.getColumnIndex("e_desc") : cursor.getColumnIndex("i_body")));

                item.favorite = (cursor.isNull(cursor.getColumnIndex("ii_fav")) ? 0 : cursor.getInt(cursor.getColumnIndex("ii_fav")));
                item.lang = (cursor.isNull(cursor.getColumnIndex("ii_lang")) ? 0 : cursor.getInt(cursor.getColumnIndex("ii_lang")));

                if (Configuration.isCategoryModeEnabled(context)) {
                    if (!cursor.isNull(cursor.getColumnIndex("c_id"))) {
                        item.categoryItem = new CategoryItem();
                        item.categoryItem.id = cursor.getInt(cursor.getColumnIndex("c_id"));
                        item.categoryItem.title = cursor.getString(cursor.getColumnIndex("c_title"));
                    }
                }
            }
        } catch (RuntimeException ex) {
            // return whatever was read so far
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return item;
    }


    public List<DictItem> getSmartSearchItems(String word) {
        List<DictItem> temp = new ArrayList<>();
        // Lowercased with the app's configured locale, not the device default, before the query is
        // built.
        word = word.toLowerCase(Configuration.getLocale(context));

        String table = Enums.TABLE_SEARCH;

        // Caps the smart search at 100 results.
        String selectQuery = (Helper.getQueryFts3(context, table, word)) + " LIMIT 0, 100";
        Timber.v("smart search: query: " + selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = null;


        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
            // A failed query gives an empty list.
            return temp;
        }

        // A null cursor gives null, so callers must handle both null and an empty list.
        if (cursor == null)
            return null;

        // looping through all rows and adding to list
        try {
            if (cursor.moveToFirst()) {
                do {
                    DictItem item = new DictItem();

                    // The id comes from the search table's search_i_id column, not from i_id.
                    item.id = cursor.getInt(cursor.getColumnIndex("search_i_id"));
                    item.title = (cursor.getString(cursor.getColumnIndex("ii_i_title")));

                    // Adding item to list
                    temp.add(item);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!cursor.isClosed())
                cursor.close();
        }

        // return item list
        return temp;
    }

    public DictItem getWordOfDay(int i, Context context) {
        // Each id is scrambled with ((1103515245*id+12345) % 2147483648), giving a fixed but
        // shuffled order: id 1 maps to 1103527590 and id 2 to 59559187, so id 2 sorts first. The
        // same day number and the same data always pick the same word.
        String selectQuery =
                "SELECT *, ((1103515245*ii_i_id+12345)%2147483648) order_column  FROM items_info LEFT JOIN edit ON ii_i_id=e_i_id" +
                        (!Configuration.isCategoryModeEnabled(context) ? "" : " LEFT JOIN category ON c_id = ii_col_int_2") +
                        " LEFT JOIN items ON ii_i_id=i_id" +
                        " ORDER BY order_column ";

        Log.v("appdb", "appdb: sql:" + selectQuery);
        Cursor cursor = null;
        DictItem item = null;

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, null);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            Log.v("appdb", "appdb: " + ex.getMessage());
            // Returns null without reporting to Crashlytics, unlike the note queries.
            return null;
        }

        try {
            // an empty table makes the modulo throw, which is handled below
            i = i % cursor.getCount();

            if (cursor.getCount() > 0) {
                cursor.moveToPosition(i);
                item = new DictItem();
                item.id = cursor.getInt(cursor.getColumnIndex("ii_i_id"));
                item.title = (cursor.getString(cursor.getColumnIndex("ii_i_title")));

                item.body = (cursor.getBlob(cursor.getColumnIndex("i_body")));
                item.isEdited = (!cursor.isNull(cursor.getColumnIndex("ii_edited")) && cursor.getInt(cursor.getColumnIndex("ii_edited")) == 1);
                item.isAdded = (!cursor.isNull(cursor.getColumnIndex("ii_added")) && cursor.getInt(cursor.getColumnIndex("ii_added")) == 1);

                item.favorite = (cursor.isNull(cursor.getColumnIndex("ii_fav")) ? 0 : cursor.getInt(cursor.getColumnIndex("ii_fav")));
                // Replaces the body read above with the edited text when the item is edited.
                item.body = (cursor.getBlob(item.isEdited ? cursor.getColumnIndex("e_desc") : cursor.getColumnIndex("i_body")));
                item.lang = (cursor.isNull(cursor.getColumnIndex("ii_lang")) ? 0 : cursor.getInt(cursor.getColumnIndex("ii_lang")));

                if (Configuration.isCategoryModeEnabled(context)) {
                    if (!cursor.isNull(cursor.getColumnIndex("c_id"))) {
                        item.categoryItem = new CategoryItem();
                        item.categoryItem.id = cursor.getInt(cursor.getColumnIndex("c_id"));
                        item.categoryItem.title = cursor.getString(cursor.getColumnIndex("c_title"));
                    }
                }
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            Log.v("appdb", "appdb: " + ex.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        // Returns null for an empty table, a failed query or an error while reading the row.
        return item;
    }
}
