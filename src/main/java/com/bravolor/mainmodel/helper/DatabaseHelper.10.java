package com.bravolor.mainmodel.helper;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.bravolor.mainmodel.helper.db.Enums;
import com.bravolor.mainmodel.screen.note.NoteItem;
import java.util.ArrayList;
import java.util.List;

/**
 * Silences the lint warning that getColumnIndex may return -1 when passed to cursor getters.
 */
@SuppressLint("Range")
public class DatabaseHelper extends SQLiteOpenHelper {

    public static int FAV_UPDATE = 1;
    public static int FAV_DELETE = 2;
    public static int FAV_FAULT = 3;


    /**
     * Toggles the favorite row for itemId: removes it if present, adds it if absent. With
     * presentOnly, an existing row is kept and FAV_UPDATE is returned. Any failure yields
     * FAV_FAULT.
     */
    public int updateFavorite(int itemId, boolean presentOnly) {
        String[] selectionArgs = {itemId + ""};
        SQLiteDatabase db = getWritableDatabase();
        int result = FAV_FAULT;
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(Enums.QUERY_FAVORITE_BY_ITEM_ID, selectionArgs);
            count = cursor.getCount();

        } catch (Exception ex) {
            // A failed lookup returns before any write, so the table stays unchanged.
            return result;

        } finally {
            // The cursor is needed only for its count, so it is closed before the delete or insert
            // runs.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }

        if (count > 0 && presentOnly) {
            return FAV_UPDATE;

        } else if (count > 0) {
            long i = db.delete("favorite", "f_i_id=" + itemId, null);
            // Only exactly one removed row counts as a delete. Zero rows, or several when the item
            // id appears more than once, leave FAV_FAULT.
            if (i == 1) {
                result = FAV_DELETE;
            }

        } else {
            ContentValues values = new ContentValues();
            values.put("f_i_id", itemId);
            long id1 = db.insert("favorite", null, values);
            // insert returns -1 on failure, which leaves FAV_FAULT.
            if (id1 > 0) {
                result = FAV_UPDATE;
            }
            log("add favorite: id: " + itemId);
        }
        return result;
    }

    /**
     * Every call adds a new row. Returns its row id, or -1 on failure.
     */
    public long updateHistory(int itemId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("hi_i_id", itemId);
        return db.insert("history", null, values);
    }

    public boolean updateItemCategory(int itemId, int categoryId) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("ii_col_int_2", categoryId);

        int rows = db.update("items_info", values,
                "ii_i_id = ? ", new String[]{itemId + ""});
        // False when no row has this item id.
        return rows >= 1;
    }

    public boolean updateNote(NoteItem note) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("n_note", note.getNote());
        values.put("n_position", note.getPosition());
        values.put("n_updated_date", note.getUpdateDate());

        int rows = db.update("note", values,
                "n_id = ? ", new String[]{note.getId() + ""});
        return rows >= 1;
    }

    public interface OnDataBaseLoadListener {
        void onProgressUpdate(long currentItemProc, long currentProc);

        void onEnd();

        void onErrorOccurred(int step);

        void onCompleted();

        void onCanceled();

        void onStart(long totalSize, int itemCount);

        String getMessage();

        String getProgressValue_1();

        String getProgressValue_2();

        int getCurrentProgress();

        int getMaxSize();

        void setMessage(String msg);
    }

    public interface DataImportListener {
        boolean isProcessTerminated();

        void onImport(int counts, int totalCounts);
    }

    static class BookmarkData {
        int bookmarkId;
        String title;
        int color;
        int createDate;
        List itemIds;

        BookmarkData() {
            itemIds = new ArrayList<>();
        }

        // Key-only instance: the item list stays unset.
        BookmarkData(int id) {
            bookmarkId = id;
        }

        public void addItemId(int itemId) {
            itemIds.add((itemId));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BookmarkData that = (BookmarkData) o;
            // Identity is the bookmark id alone, so a key-only instance matches a full one in sets
            // and map keys.
            return bookmarkId == that.bookmarkId;
        }

        @Override
        public int hashCode() {
            return bookmarkId;
        }
    }

    public interface OnSelectItemListener {
        void onSelect(DictItem dictItem);
    }
}
