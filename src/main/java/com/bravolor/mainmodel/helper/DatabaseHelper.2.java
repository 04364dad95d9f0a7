package com.bravolor.mainmodel.helper;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;
import com.bravolor.mainmodel.helper.db.Enums;
import com.bravolor.mainmodel.screen.bookmark.Bookmark;
import com.bravolor.mainmodel.screen.bookmark.BookmarkItem;
import com.bravolor.mainmodel.screen.note.NoteItem;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Range lint is suppressed class-wide because every getColumnIndex result is passed straight to a
 * getter. A column missing from a query therefore surfaces as an exception inside that query's try
 * block, not as a lint warning.
 */
@SuppressLint("Range")
public class DatabaseHelper extends SQLiteOpenHelper {
    private Context context;

    /**
     * Equality and hashing use bookmarkId alone, so two instances with the same id but different
     * title, color or items count as the same bookmark in sets and maps.
     */
    static class BookmarkData{
        int bookmarkId;
        String title;
        int color;
        int createDate;
        List<Integer> itemIds;
        BookmarkData(){
            itemIds = new ArrayList<>();
        }
        /**
         * This constructor does not create itemIds. addItemId must only be called on instances
         * made by the no-argument constructor.
         */
        BookmarkData(int bookmarkId){
            this.bookmarkId = bookmarkId;
        }

        public void addItemId(int id){
            itemIds.add(id);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            BookmarkData bookm = (BookmarkData) obj;
            return bookmarkId == bookm.bookmarkId;
        }
        @Override
        public int hashCode() {
            return bookmarkId;
        }
    }

    public long addBookmark(Bookmark bookmark){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("b_title", bookmark.title);
        contentValues.put("b_color", bookmark.color);
        log("add bookmark: title:" + bookmark.title + "; color:" + bookmark.color);
        return database.insert("bookmarks", null, contentValues);
    }

    public boolean addBookmarkWithItem(BookmarkItem bookmarkItem){
        // Returns false without writing when the item is already in this bookmark. Each
        // item/bookmark pair is stored at most once through this path.
        if(isAddedItemToBookmark(bookmarkItem.item.id, bookmarkItem.bookmark.id)){
            return false;
        }
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("bi_b_id", bookmarkItem.bookmark.id);
        contentValues.put("bi_i_id", bookmarkItem.item.id);
        long inserId = database.insert("bookmark_items", null, contentValues);
        if(inserId < 0){
            return false;
        }else {
            bookmarkItem.id = (int)inserId;
            // Replaces the passed item and bookmark with fresh reads from the database.
            // bookmarkItemId is set afterwards, because the reloaded item is a new object that
            // would not keep an earlier assignment.
            bookmarkItem.item = getItem(bookmarkItem.item.id, false,false);
            bookmarkItem.bookmark = getBookmark(bookmarkItem.bookmark.id);
            bookmarkItem.item.bookmarkItemId = bookmarkItem.id;
            return  true;
        }
    }

    public int addCategory(CategoryItem categoryItem){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_p_id", 0);
        contentValues.put("c_title", categoryItem.title);
        // c_s_title holds the lower-cased title next to the original. toLowerCase here uses the
        // default locale.
        contentValues.put("c_s_title", categoryItem.title.toLowerCase());
        contentValues.put("c_i_count", 0);
        contentValues.put("c_f_count", 0);
        contentValues.put("c_col_3", 1);
        // Returns the new row id cast to int, or -1 when the insert fails.
        return (int)database.insert("category", null, contentValues);
    }

    public boolean addEditedItem(DictItem item, String desc, int updateDate){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("e_i_id", item.id);
        contentValues.put("e_desc", desc.getBytes(Charset.forName("UTF-8")));
        // A negative updateDate leaves e_updated_date out of the insert, so the column takes
        // whatever the table supplies.
        if(updateDate > -1) {
            contentValues.put("e_updated_date", updateDate);
        }
        long l;
        // Both a constraint exception and a -1 from insert end up as false.
        try{
            l = database.insert("edit", null, contentValues);
        }catch (SQLiteConstraintException exception){
            l=-1;
            exception.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
        return l >= 0;
    }

    public long addHistory(int itemId, int createdate){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("hi_i_id", itemId);
        contentValues.put("hi_created_date", createdate);
        return database.insert("history", null, contentValues);
    }

    public boolean addItem(DictItem item){
        SQLiteDatabase database = this.getWritableDatabase();
        // The id is taken and written into the item before the insert. The item keeps that id and
        // body even when the insert fails and false is returned.
        int itemId = getNextItemId();
        item.id = itemId;
        item.body = item.description.getBytes();
        // The title is only cleaned and converted for the search column. iu_title stores the title
        // exactly as given.
        String title = Helper.clearTextWithReplaceMap(item.title, context);
        String s_title = Helper.generateSearchTitle(context, title);
        ContentValues values = new ContentValues();
        values.put("iu_i_id", itemId);
        values.put("iu_lang", item.lang);
        values.put("iu_title", item.title);
        values.put("iu_s_title", s_title);
        values.put("iu_body", item.body);
        long k = database.insert("items_from_user", null, values);
        return k >= 0;
    }

    public long addItemToBookmark(int itemId, int bookmarkId){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("bi_i_id", itemId);
        contentValues.put("bi_b_id", bookmarkId);
        log("add bookmark: itemId:" + itemId + "; bookmarkId:" + bookmarkId );
        return database.insert("bookmark_items", null, contentValues);
    }

    public boolean addNote(NoteItem noteItem){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("n_i_id", noteItem.getItemId());
        contentValues.put("n_note", noteItem.getNote());
        contentValues.put("n_position", noteItem.getPosition());
        long id = database.insert("note", null, contentValues);
        // A negative id means the insert failed. In that case the note keeps its previous id.
        if(id < 0){
            return false;
        }else {
            noteItem.setId((int)id);
            return true;
        }
    }

    /**
     * Returns the ii_i_id of the first row matched for this title and category. Returns -1 when
     * nothing matches or the query throws, so callers cannot tell those two cases apart.
     */
    public int categoryItemExists(String titleItem, int categoryId){
        SQLiteDatabase database = this.getReadableDatabase();
        int id = -1;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(Enums.b331, new String[]{titleItem, "" + categoryId});
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                id = cursor.getInt(cursor.getColumnIndex("ii_i_id"));
                return id;
            }
        }catch (RuntimeException runtimeException){

        }finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return id;
    }

    public int clearBookmarkItems(int bookmarkId){
        int i = getWritableDatabase().delete("bookmark_items", "bi_b_id = ?", new String[]{bookmarkId + ""});
        return i;
    }

    public long clearBookmarkItems(){
        return getWritableDatabase().delete("bookmark_items", null, null);
    }

    /**
     * Link rows are deleted before the bookmarks themselves, so no bookmark_items row is left
     * pointing at a removed bookmark.
     */
    public long clearBookmarks(){
        SQLiteDatabase database = getWritableDatabase();
        database.delete("bookmark_items", null, null);
        return database.delete("bookmarks", null, null);
    }

    public long clearFavorities(){
        SQLiteDatabase database = this.getWritableDatabase();
        return database.delete("favorite", null, null);
    }

    public long clearHistory(){
        SQLiteDatabase database = this.getWritableDatabase();
        return database.delete("history", null, null);
    }

    /**
     * Deletes only entries created strictly after the given date. Older history and entries equal
     * to the date are kept.
     */
    public long clearHistory(int date){
        SQLiteDatabase database = this.getWritableDatabase();
        return database.delete("history", "hi_created_date > ? ", new String[]{date + ""});
    }

    public long clearNotes(){
        return getWritableDatabase().delete("note", null, null);
    }

    /**
     * This may open the database only to close it, because getReadableDatabase opens it when it is
     * not already open.
     */
    public synchronized void closeDatabase(){
        SQLiteDatabase database = getReadableDatabase();
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    /**
     * Copies the database file to backup.db in the external storage root and overwrites any
     * earlier copy. Nothing happens when that storage is not writable or the database file does
     * not exist. Every exception is swallowed, so callers get no signal of success.
     */
    public void copyFile(){

        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();
            if (sd.canWrite()) {
                // The path is resolved under the data directory as
                // data/<package>/databases/<database file name>.
                String currentDBPath = "/data/" + context.getPackageName() + "/databases/" + getDatabaseFileName();
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, "backup.db");
                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes only the bookmark row. Its entries in bookmark_items stay until
     * clearBookmarkItems(bookmarkId) is called.
     */
    public int deleteBookmark(int bookmarkId){
        return getWritableDatabase().delete("bookmarks", "b_id = ?", new String[]{bookmarkId + ""});
    }

    public int deleteBookmarkItem(int bookmarkItemId){
        return getWritableDatabase().delete("bookmark_items", "bi_id = ? ", new String[]{bookmarkItemId + ""});
    }

    public int deleteBookmarkItem(int bookmarkId, int itemId){
        return getWritableDatabase().delete("bookmark_items", "bi_b_id = ? AND bi_i_id = ?" , new String[]{bookmarkId + "", itemId + ""});
    }

    public long deleteHistoryItems(int itemId){
        SQLiteDatabase database = this.getWritableDatabase();
        return database.delete("history", "hi_i_id=" + itemId, null);
    }

    public boolean deleteNote(int noteId){
        SQLiteDatabase database = this.getWritableDatabase();
        // Returns true only when at least one row with this note id was deleted.
        long id = database.delete("note", "n_id=" + noteId, null);
        return id > 0;
    }

    @SuppressLint("Range")
    public JSONObject exportData(boolean addnameTimestampAndVersion){
        JSONArray favoriteArray = new JSONArray();
        JSONArray noteArray = new JSONArray();
        JSONArray editArray = new JSONArray();
        JSONArray historyArray = new JSONArray();
        JSONArray bookmarkArray = new JSONArray();
        JSONArray itemArraay = new JSONArray();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM favorite INNER JOIN items_info ON ii_i_id=f_i_id WHERE ii_added!=1 OR ii_added IS NULL;", null);
        Log.v("tester", "tester: exportData: 1");
        // Every section has its own try/finally, so a failure stops only that section's array.
        // Rows read before the failure stay in the array, and later sections still run.
        try{
            int count = cursor.getCount();
            if(cursor.moveToFirst()){
                do {
                    JSONObject jsonObject = new JSONObject();
                    int itemid = cursor.getInt(cursor.getColumnIndex("f_i_id"));
                    int createdDate = cursor.getInt(cursor.getColumnIndex("f_created_date"));
                    jsonObject.put("id", itemid);
                    jsonObject.put("ts", createdDate);
                    favoriteArray.put(jsonObject);
                }while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        Cursor cursorHistory = database.rawQuery(" SELECT * FROM history INNER JOIN items_info ON ii_i_id=hi_i_id WHERE ii_added!=1 OR ii_added IS NULL;", null);
        try{
            int count = cursorHistory.getCount();
            if(cursorHistory.moveToFirst()){
                do {
                    JSONObject jsonObject = new JSONObject();
                    int itemid = cursorHistory.getInt(cursorHistory.getColumnIndex("hi_i_id"));
                    int createdDate = cursorHistory.getInt(cursorHistory.getColumnIndex("hi_created_date"));
                    jsonObject.put("id", itemid);
                    jsonObject.put("ts", createdDate);
                    historyArray.put(jsonObject);
                }while (cursorHistory.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursorHistory != null && !cursorHistory.isClosed()) {
                cursorHistory.close();
            }
        }

        Cursor cursorEdit = database.rawQuery("SELECT * FROM edit INNER JOIN items_info ON ii_i_id=e_i_id WHERE ii_added!=1 OR ii_added IS NULL;", null);
        try{
            int count = cursorEdit.getCount();
            if(cursorEdit.moveToFirst()){
                do {
                    JSONObject jsonObject = new JSONObject();
                    int itemid = cursorEdit.getInt(cursorEdit.getColumnIndex("e_i_id"));
                    String descriptoin = new String(cursorEdit.getBlob(cursorEdit.getColumnIndex("e_desc")));
                    int update_date = cursorEdit.getInt(cursorEdit.getColumnIndex("e_updated_date"));
                    jsonObject.put("id", itemid);
                    jsonObject.put("desc", descriptoin);
                    jsonObject.put("ts", update_date);
                    editArray.put(jsonObject);
                }while (cursorEdit.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursorEdit != null && !cursorEdit.isClosed()) {
                cursorEdit.close();
            }
        }

        Cursor cursorNote = database.rawQuery("SELECT * FROM note INNER JOIN items_info ON ii_i_id=n_i_id WHERE ii_added!=1 OR ii_added IS NULL;", null);
        try{
            int count = cursorNote.getCount();
            if(cursorNote.moveToFirst()){
                do {
                    JSONObject jsonObject = new JSONObject();
                    int itemid = cursorNote.getInt(cursorNote.getColumnIndex("n_i_id"));
                    String note = cursorNote.getString(cursorNote.getColumnIndex("n_note"));
                    int position = cursorNote.getInt(cursorNote.getColumnIndex("n_position"));
                    jsonObject.put("id", itemid);
                    jsonObject.put("note", note);
                    jsonObject.put("pos", position);
                    noteArray.put(jsonObject);
                }while (cursorNote.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursorNote != null && !cursorNote.isClosed()) {
                cursorNote.close();
            }
        }
        // User-added items (ii_added = 1) are exported whole from this single row per item. The
        // four queries above cover only items where ii_added is not 1 or is NULL, so no item
        // appears in both forms.
        Cursor cursorItem = database.rawQuery("SELECT * FROM items_info LEFT JOIN (SELECT h.hi_i_id, GROUP_CONCAT(h.hi_created_date) hs FROM history h GROUP BY h.hi_i_id) ON hi_i_id = ii_i_id"
                        + " LEFT JOIN (SELECT b.bi_i_id, GROUP_CONCAT(b.bi_b_id) bm FROM bookmark_items b GROUP BY b.bi_i_id) ON bi_i_id = ii_i_id"
                        + " LEFT JOIN items ON i_id = ii_i_id"
                        + " LEFT JOIN note ON  n_i_id = ii_i_id"
                        + " LEFT JOIN edit ON  e_i_id = ii_i_id"
                        + " LEFT JOIN search_items ON  search_i_id = ii_i_id"
                        + " WHERE ii_added = 1"
                , null);
        try{
            int count = cursorItem.getCount();
            if(cursorItem.moveToFirst()){
                do {
                    JSONObject jsonObject = new JSONObject();
                    int i_id = cursorItem.getInt(cursorItem.getColumnIndex("ii_i_id"));
                    // The display title comes from items_info. The value stored under
                    // "searchTitle" comes from the items table's i_title column.
                    String title = cursorItem.getString(cursorItem.getColumnIndex("ii_i_title"));
                    String search_title = cursorItem.getString(cursorItem.getColumnIndex("i_title"));
                    int lang = cursorItem.getInt(cursorItem.getColumnIndex("ii_lang"));
                    String description = new String(cursorItem.getBlob(cursorItem.getColumnIndex("i_body")));
                    boolean isFavorite = false;
                    if(!cursorItem.isNull(cursorItem.getColumnIndex("ii_fav"))) {
                        isFavorite = cursorItem.getInt(cursorItem.getColumnIndex("ii_fav")) == 1;
                    }
                    boolean isNote = false;
                    if(!cursorItem.isNull(cursorItem.getColumnIndex("ii_note"))) {
                        isNote = cursorItem.getInt(cursorItem.getColumnIndex("ii_note")) == 1;
                    }
                    String noteText = "";
                    if(!cursorItem.isNull(cursorItem.getColumnIndex("n_note"))) {
                        noteText = cursorItem.getString(cursorItem.getColumnIndex("n_note"));
                    }
                    int notePosition = cursorItem.getInt(cursorItem.getColumnIndex("n_position"));
                    boolean isEdit = false;
                    if(!cursorItem.isNull(cursorItem.getColumnIndex("ii_edited"))) {
                        isEdit = cursorItem.getInt(cursorItem.getColumnIndex("ii_edited")) == 1;
                    }
                    String editdesc = "";
                    if(!cursorItem.isNull(cursorItem.getColumnIndex("e_desc"))) {
                        editdesc = new String(cursorItem.getBlob(cursorItem.getColumnIndex("e_desc")));
                    }
                    String history = "";
                    if(!cursorItem.isNull(cursorItem.getColumnIndex("hs"))) {
                        history = cursorItem.getString(cursorItem.getColumnIndex("hs"));
                    }
                    String bookmark = "";
                    if(!cursorItem.isNull(cursorItem.getColumnIndex("bm"))) {
                        bookmark = cursorItem.getString(cursorItem.getColumnIndex("bm"));
                    }

                    jsonObject.put("id", i_id);
                    jsonObject.put("title", title);
                    jsonObject.put("searchTitle", search_title);
                    jsonObject.put("lang", lang);
                    jsonObject.put("description", description);
                    jsonObject.put("favorite", isFavorite);
                    jsonObject.put("note", isNote);
                    jsonObject.put("noteText", noteText);
                    jsonObject.put("notePosition", notePosition);
                    jsonObject.put("edit", isEdit);
                    jsonObject.put("editText", editdesc);
                    JSONArray historyArray2 = new JSONArray();
                    if(!history.isEmpty()) {
                        // Splits the GROUP_CONCAT string back into numbers. An entry that is not
                        // an integer is dropped and recorded, and the rest of the item is still
                        // exported.
                        String[] h = history.split(",");
                        for(String his : h) {
                            try{
                                historyArray2.put(Integer.parseInt(his));
                            }catch (NumberFormatException exception){
                                FirebaseCrashlytics.getInstance().recordException(exception);
                            }
                        }
                    }
                    JSONArray bookmarkArray2 = new JSONArray();
                    if(!bookmark.isEmpty()){
                        String[] bs = bookmark.split(",");
                        for(String book : bs) {
                            try{
                                bookmarkArray2.put(Integer.parseInt(book));
                            }catch (NumberFormatException exception){
                                FirebaseCrashlytics.getInstance().recordException(exception);
                            }
                        }
                    }
                    jsonObject.put("history", historyArray2);
                    jsonObject.put("bookmark", bookmarkArray2);
                    itemArraay.put(jsonObject);
                }while (cursorItem.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursorItem != null && !cursorItem.isClosed()) {
                cursorItem.close();
            }
        }

        // Passes true to getBookmarks, and the loop below reads each bookmark's itemIds. The
        // export relies on that list being filled for every bookmark returned.
        List<BookmarkData> bookmarks = getBookmarks(true);
        Log.v("tester", "tester: bookmarks size: " + bookmarks.size());
        try{
            for(BookmarkData d : bookmarks) {
                int count = d.itemIds.size();
            }
            for(BookmarkData bookmark : bookmarks){
                JSONObject o = new JSONObject();
                o.put("id", bookmark.bookmarkId);
                o.put("t", bookmark.title);
                o.put("c", bookmark.color);
                o.put("ts", bookmark.createDate);
                JSONArray items = new JSONArray();
                for(int id : bookmark.itemIds){
                    JSONObject i = new JSONObject();
                    i.put("id", id);
                    items.put(i);
                }
                o.put("items", items);
                bookmarkArray.put(o);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These key names, including "favority", form the export format that importing code reads.
        // Renaming one breaks compatibility with files already exported.
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("bookmark", bookmarkArray);
            mainObject.put("favority", favoriteArray);
            mainObject.put("note", noteArray);
            mainObject.put("edit", editArray);
            mainObject.put("history", historyArray);
            mainObject.put("items", itemArraay);
            mainObject.put("name", context.getPackageName());
            // The version counter is touched only when the flag is set. Exports without the flag
            // carry no timestamp or version.
            if(addnameTimestampAndVersion) {
                mainObject.put("timestamp", System.currentTimeMillis());
                int version = Configuration.increaseExportVersion(context);
                mainObject.put("version", version);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mainObject;
    }

}
