package com.bravolor.mainmodel.helper;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.bravolor.mainmodel.helper.db.Enums;
import com.bravolor.mainmodel.screen.bookmark.Bookmark;
import com.bravolor.mainmodel.screen.note.NoteItem;
import com.bravolor.mainmodel.testing.EspressoConnection;
import com.bravolor.model.R;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppressing this check lets getColumnIndex results go straight into getInt without a test for
 * -1.
 */
@SuppressLint("Range")
public class DatabaseHelper extends SQLiteOpenHelper {

    private Context context;
    private boolean runningUpgrade;
    private int oldVersion, newVersion;

    @Override
    public void onCreate(SQLiteDatabase db) {

        log("on Create");
        EspressoConnection.runSql(db, this, context);

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // This runs after the base onOpen on every open, so each connection uses the rollback
        // journal instead of write-ahead logging.
        db.disableWriteAheadLogging();
    }

    /**
     * The version pair is recorded and runningUpgrade is set, and both are never reset here.
     * Without a context nothing else happens.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;

        runningUpgrade = true;

        if (context != null) {

            boolean foundPatch = false;

            String[] upgradeList = context.getResources().getStringArray(R.array.upgrade_list);
            String appPackageName = context.getPackageName();

            for (int i = 0; i < upgradeList.length; i++) {

                // entries have the form "oldVersion-newVersion"
                String[] upgradePart = upgradeList[i].split("-");

                if (upgradePart.length == 2) {

                    if (isParsable(upgradePart[0]) && isParsable(upgradePart[1])) {

                        int oldVer = Integer.parseInt(upgradePart[0]);
                        int newVer = Integer.parseInt(upgradePart[1]);

                        if (oldVersion == oldVer && newVersion == newVer) {
                            // found patcher

                            if (appPackageName.equals("info.example.azerus")) {
                                foundPatch = true;
                                patcherVersionAzRu();
                            }

                        }

                    }

                }

            }

            // The database file is copied whenever no patch ran. This includes the case where an
            // entry matched but the package name differed.
            if (!foundPatch)
                copyDatabaseFile(true);

        }

    }

    public void printItemInfo() {

        SQLiteDatabase db;

        db = this.getReadableDatabase();
        Cursor dictType = null;
        String query;
        try {

            query = "SELECT docid," +
                    "*" +
                    " FROM search_items";

            dictType = db.rawQuery(query, null);

            if (dictType.moveToFirst()) {

                // rows are only stepped through, nothing is read from them
                while (dictType.moveToNext()) {
                }

            }

        } catch (RuntimeException ignored) {

        } finally {
            if (dictType != null && !dictType.isClosed()) {
                dictType.close();
            }
        }
    }

    /**
     * Returns true when at least one items_info row for the id was deleted.
     */
    public boolean removeAddedItem(int item_id) {

        SQLiteDatabase db = this.getWritableDatabase();

        int insert = db.delete("items_info", "ii_i_id = ?", new String[]{item_id + ""});

        return insert >= 1;
    }

    /**
     * Returns true when the query finds any row for the id. A runtime failure gives false.
     */
    public boolean isItemEdited(int item_id) {
        boolean result = false;
        Cursor dictType = null;
        boolean exists = false;

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String query = Enums.b34;

            dictType = db.rawQuery(query, new String[]{item_id + ""});
            if (dictType.getCount() > 0) {
                exists = true;
            } else {
                exists = false;
            }

            result = exists;

        } catch (RuntimeException ignored) {

        } finally {
            if (dictType != null) {
                dictType.close();
            }
        }

        return result;
    }

    public boolean isItemExists(String item_id, int lang) {
        boolean result = false;
        String selectQuery;

        String fixedLang;


        // Language 1 selects the second language for cleaning the text. Every other value selects
        // the first language.
        if (lang == 1)
            fixedLang = Configuration.getSecondLanguageCode(context);
        else
            fixedLang = Configuration.getFirstLanguageCode(context);

        String newSearchText = Helper.clearSearchText(item_id, context, new Locale(fixedLang));

        String langQuery = "";

        // The language filter is added only with two-language support. Otherwise items in any
        // language match.
        if (Configuration.isTwoLanguageSupport(context)) {
            langQuery = " AND ii_lang = " + lang;
        } else {
            langQuery = " ";
        }

        String specialCharacterBeginning = Configuration.getSpecialCharacterBeginning(context);
        String specialCharacter = Configuration.getSpecialCharacter(context);

        // In full-text mode every character of the cleaned text is followed by a space, framed by
        // the two configured markers. With beginning marker P, text "ab" and end marker S, the
        // value is "Pa b S", matched exactly against i_title. Otherwise the value is P followed by
        // the text, compared with ii_col_text_1.
        if (Configuration.isFulltextSearchEnabled(context)) {

            for (int i = 0; i < newSearchText.length(); i++) {
                specialCharacterBeginning += newSearchText.charAt(i) + " ";
            }

            specialCharacterBeginning += specialCharacter;

            selectQuery = "SELECT search_i_id FROM search_items" +
                    " LEFT JOIN" +
                    " items_info ON search_i_id=ii_i_id" +
                    " WHERE i_title=? " + langQuery;

        } else {

            specialCharacterBeginning += newSearchText;

            selectQuery = "SELECT ii_i_id" +
                    " FROM items_info" +
                    " WHERE ii_col_text_1=?" +
                    langQuery;

        }

        Log.v("jdoe", "jdoe: selectQuery: " + selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor dictType = null;
        int itemCount = 0;

        try {

            dictType = db.rawQuery(selectQuery, new String[]{specialCharacterBeginning});
            itemCount = dictType.getCount();

        } catch (RuntimeException ignored) {

        } finally {
            if (dictType != null && !dictType.isClosed()) {
                dictType.close();
            }
        }

        if (itemCount > 0) {
            result = true;
        }

        return result;

    }

    /**
     * Returns ii_i_id of the first row found for the title. Returns -1 when nothing matches or the
     * query fails.
     */
    public int itemExists(DictItem item) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor dictType = null;
        int id = -1;

        try {
            dictType = db.rawQuery(Enums.b33,
                    new String[]{item.title});

            if (dictType.getCount() > 0) {

                dictType.moveToFirst();

                id = dictType.getInt(dictType.getColumnIndex("ii_i_id"));

            }

        } catch (RuntimeException ignored) {

        } finally {
            if (dictType != null && !dictType.isClosed()) {
                dictType.close();
            }
        }

        return id;

    }

    /**
     * Sections run in a fixed order: favority, note, edit, history, bookmark, items. Each is
     * optional. Bookmark must come before items, because items find their bookmarks through the id
     * map built there. There is no transaction, so rows written before a JSONException or
     * SQLException stay and the result is false. The database is closed at the end, whichever way
     * the import went.
     */
    public boolean importData(JSONObject jsonObject, DataImportListener importListener) {

        SQLiteDatabase db = this.getWritableDatabase();

        boolean result = true;

        try {

            if (jsonObject.has("favority")) {

                JSONArray json = jsonObject.getJSONArray("favority");

                int totalSize = json.length();

                for (int i = 0; i < json.length(); i++) {

                    if (importListener != null) {
                        // Termination only ends the current section's loop. Each later section
                        // checks again and stops at its first entry while the listener still
                        // reports termination.
                        if (importListener.isProcessTerminated())
                            break;
                    }

                    int item_id = ((JSONObject) json.get(i)).getInt("id");

                    // The NOT EXISTS guard skips items already in favorite, so importing the same
                    // data twice adds no duplicates.
                    String query = "INSERT INTO favorite" +
                            " (f_i_id)" +
                            " SELECT " + item_id +
                            " WHERE NOT EXISTS(SELECT 1 FROM favorite WHERE f_i_id" +
                            " = " + item_id +
                            ");";

                    db.execSQL(query);

                    if (importListener != null)
                        importListener.onImport(i, totalSize);

                }

            }

            if (jsonObject.has("note")) {

                JSONArray json = jsonObject.getJSONArray("note");

                int totalSize = json.length();

                for (int i = 0; i < json.length(); i++) {

                    if (importListener != null) {
                        if (importListener.isProcessTerminated())
                            break;
                    }

                    int item_id = ((JSONObject) json.get(i)).getInt("id");
                    String note = ((JSONObject) json.get(i)).getString("note");
                    int pos = ((JSONObject) json.get(i)).getInt("pos");

                    NoteItem nItem = new NoteItem();
                    nItem.setItemId(item_id);
                    nItem.setNote(note);
                    nItem.setPosition(pos);

                    addNote(nItem);

                    if (importListener != null)
                        importListener.onImport(i, totalSize);

                }
            }

            if (jsonObject.has("edit")) {

                JSONArray json = jsonObject.getJSONArray("edit");

                int totalSize = json.length();

                for (int i = 0; i < json.length(); i++) {

                    if (importListener != null) {
                        if (importListener.isProcessTerminated())
                            break;
                    }

                    int item_id = ((JSONObject) json.get(i)).getInt("id");
                    String desc = ((JSONObject) json.get(i)).getString("desc");
                    int createDate = ((JSONObject) json.get(i)).getInt("ts");

                    DictItem dictItem = new DictItem();
                    dictItem.id = item_id;

                    addEditedItem(dictItem, desc, createDate);

                    if (importListener != null)
                        importListener.onImport(i, totalSize);

                }
            }

            if (jsonObject.has("history")) {

                JSONArray json = jsonObject.getJSONArray("history");

                int totalSize = json.length();

                for (int i = 0; i < json.length(); i++) {

                    if (importListener != null) {
                        if (importListener.isProcessTerminated())
                            break;
                    }

                    int item_id = ((JSONObject) json.get(i)).getInt("id");
                    int ts = ((JSONObject) json.get(i)).getInt("ts");

                    // A timestamp below 1 is replaced with the current time in seconds. Duplicates
                    // are judged by item and timestamp together, so one item may keep several
                    // history rows.
                    if (ts < 1)
                        ts = (int) (System.currentTimeMillis() / 1000L);

                    String query = "INSERT INTO history" +
                            " (hi_i_id,hi_created_date)" +
                            " SELECT " + item_id + "," + ts +
                            " WHERE NOT EXISTS(SELECT 1 FROM history WHERE hi_i_id" +
                            "=" + item_id +
                            " AND hi_created_date=" + ts +
                            ");";

                    db.execSQL(query);

                    if (importListener != null)
                        importListener.onImport(i, totalSize);

                }
            }

            // maps the bookmark ids of the import to the ids in this database
            HashMap<Integer, Integer> bookmarkIdList = new HashMap<>();

            if (jsonObject.has("bookmark")) {

                JSONArray json = jsonObject.getJSONArray("bookmark");

                // For bookmarks, progress counts item entries across all bookmarks, not bookmarks.
                // With two bookmarks holding 3 and 2 items, totalSize is 5 and onImport gets 0 to
                // 4 from loopCounter.
                int totalSize = 0;

                for (int i = 0; i < json.length(); i++) {

                    if (((JSONObject) json.get(i)).has("items"))
                        totalSize += ((JSONObject) json.get(i)).getJSONArray("items").length();

                }

                int loopCounter = 0;

                for (int i = 0; i < json.length(); i++) {

                    if (importListener != null) {
                        if (importListener.isProcessTerminated())
                            break;
                    }

                    Log.v("jdoe", "jdoe: bookmark 2. #" + i);

                    int id = -1;

                    if (((JSONObject) json.get(i)).has("id"))
                        id = ((JSONObject) json.get(i)).getInt("id");

                    int ts = ((JSONObject) json.get(i)).getInt("ts");
                    int color = ((JSONObject) json.get(i)).getInt("c");
                    String title = ((JSONObject) json.get(i)).getString("t");

                    // A bookmark counts as already present only when title, color and creation
                    // date all match. The id is then read back with the same three values, so an
                    // existing match is reused rather than duplicated.
                    String query = "INSERT INTO bookmarks" +
                            "(b_title,b_color,b_created_date)" +
                            " SELECT ?,?,? WHERE NOT EXISTS" +
                            "(SELECT 1 FROM bookmarks WHERE b_title = ? and b_color = ? and b_created_date=?);";


                    db.execSQL(query, new String[]{title, color + "", ts + "", title, color + "", ts + ""});

                    Cursor getCursor = null;

                    int b_id = -1;

                    try {

                        String queryNew = "SELECT * FROM bookmarks WHERE b_title=? AND b_color=? AND b_created_date=?";

                        getCursor = db.rawQuery(queryNew, new String[]{title, color + "", ts + ""});

                        if (getCursor.getCount() > 0) {
                            getCursor.moveToFirst();
                            b_id = getCursor.getInt(getCursor.getColumnIndex("b_id"));
                        }

                    } catch (RuntimeException ignored) {

                    } finally {
                        if (getCursor != null && !getCursor.isClosed()) {
                            getCursor.close();
                        }
                    }

                    bookmarkIdList.put(id, b_id);

                    // When the id could not be read back, b_id stays -1 and this bookmark's items
                    // are skipped.
                    if (b_id > -1) {

                        if (((JSONObject) json.get(i)).has("items")) {

                            JSONArray items = ((JSONObject) json.get(i)).getJSONArray("items");

                            for (int j = 0; j < items.length(); j++) {

                                // This break leaves only the current bookmark's items. The outer
                                // loop checks again before the next bookmark.
                                if (importListener != null) {
                                    if (importListener.isProcessTerminated())
                                        break;
                                }

                                int item_id = ((JSONObject) items.get(j)).getInt("id");

                                String query2 = "INSERT INTO bookmark_items" +
                                        "(bi_b_id,bi_i_id)" +
                                        " SELECT ?,? WHERE NOT EXISTS" +
                                        "(SELECT 1 FROM bookmark_items WHERE bi_b_id=? and bi_i_id=?);";


                                db.execSQL(query2, new String[]{b_id + "", item_id + "", b_id + "", item_id + ""});


                                if (importListener != null)
                                    importListener.onImport(loopCounter, totalSize);

                                loopCounter++;

                            }

                        }

                    }

                }

            }

            if (jsonObject.has("items")) {

                JSONArray json = jsonObject.getJSONArray("items");

                int totalSize = json.length();

                for (int i = 0; i < json.length(); i++) {

                    if (importListener != null) {
                        if (importListener.isProcessTerminated())
                            break;
                    }


                    // "id" and "searchTitle" are required but not used
                    ((JSONObject) json.get(i)).getInt("id");
                    String title = ((JSONObject) json.get(i)).getString("title");
                    ((JSONObject) json.get(i)).getString("searchTitle");
                    int lang = ((JSONObject) json.get(i)).getInt("lang");
                    String desc = ((JSONObject) json.get(i)).getString("description");

                    boolean isFavorite = ((JSONObject) json.get(i)).getBoolean("favorite");

                    boolean isNote = ((JSONObject) json.get(i)).getBoolean("note");
                    String noteText = ((JSONObject) json.get(i)).getString("noteText");
                    int notePosition = ((JSONObject) json.get(i)).getInt("notePosition");

                    boolean isEdit = ((JSONObject) json.get(i)).getBoolean("edit");
                    String editText = ((JSONObject) json.get(i)).getString("editText");

                    JSONArray dbHistory = ((JSONObject) json.get(i)).getJSONArray("history");
                    JSONArray dbBookmark = ((JSONObject) json.get(i)).getJSONArray("bookmark");

                    DictItem dbItem = new DictItem();
                    dbItem.title = title;

                    // Imported items are matched to existing ones by title alone. A new item is
                    // added only when no title matches.
                    int dictItemId = itemExists(dbItem);

                    dbItem.id = dictItemId;

                    if (dictItemId == -1) {

                        dbItem.title = title;
                        dbItem.lang = lang;
                        dbItem.description = desc;

                        // insert
                        addItem(dbItem);

                    }

                    // favorite
                    if (isFavorite)
                        updateFavorite(dbItem.id, false);

                    // note
                    if (isNote) {
                        NoteItem nItem = new NoteItem();
                        nItem.setItemId(dbItem.id);
                        nItem.setNote(noteText);
                        nItem.setPosition(notePosition);

                        addNote(nItem);
                    }

                    // edit
                    if (isEdit)
                        addEditedItem(dbItem, editText, -1);

                    // history
                    for (int j = 0; j < dbHistory.length(); j++) {
                        int createdDate = dbHistory.getInt(j);
                        addHistory(dbItem.id, createdDate);
                    }

                    // bookmark
                    for (int j = 0; j < dbBookmark.length(); j++) {
                        int b_id = dbBookmark.getInt(j);

                        // Bookmark ids here are the import's own ids. They are translated through
                        // bookmarkIdList, and ids absent from it are ignored.
                        if (bookmarkIdList.containsKey(b_id)) {


                            int realB_id = bookmarkIdList.get(b_id);
                            addItemToBookmark(dbItem.id, realB_id);

                        }

                    }

                    if (importListener != null)
                        importListener.onImport(i, totalSize);

                }

            }


        } catch (JSONException | SQLException throwable) {
            throwable.printStackTrace();
            result = false;
        }

        db.close();

        return result;

    }

    /**
     * The description is stored as UTF-8 bytes, and the update time is in whole seconds. Returns
     * true only when a row for the item id changed.
     */
    public boolean updateEditedItem(DictItem item, String desc) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("e_desc", desc.getBytes(Charset.forName("UTF-8")));
        values.put("e_updated_date", (int) (System.currentTimeMillis() / 1000L));

        int insert = db.update("edit", values, "e_i_id = ? ", new String[]{item.id + ""});

        return insert >= 1;

    }

    public boolean removeEditedItem(int item_id) {

        SQLiteDatabase db = this.getWritableDatabase();

        int insert = db.delete("edit", "e_i_id = ?", new String[]{item_id + ""});

        return insert >= 1;
    }

    public boolean removeNote(int noteId) {

        SQLiteDatabase db = this.getWritableDatabase();

        int insert = db.delete("note", "n_id = ?", new String[]{noteId + ""});

        return insert >= 1;
    }


    public void test1() {
    }

    public void test2() {
    }


    /**
     * onImport receives the zero-based index within the current section and that section's size.
     * isProcessTerminated is polled before each entry.
     */
    public interface DataImportListener {
        void onImport(int importCount, int maxCount);

        boolean isProcessTerminated();
    }


    /**
     * Overwrites title, color and both dates. Returns the number of rows changed, 0 when no
     * bookmark has that id.
     */
    public int updateBookmark(Bookmark bookmark) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("b_title", bookmark.title);
        values.put("b_color", bookmark.color);
        values.put("b_created_date", bookmark.createDate);
        values.put("b_updated_date", bookmark.updateDate);

        int insert = db.update("bookmarks", values, "b_id = ? ", new String[]{bookmark.id + ""});

        return insert;

    }

    /**
     * Only the title changes. The dates keep their stored values.
     */
    public int renameBookmark(Bookmark bookmark) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("b_title", bookmark.title);

        int insert = db.update("bookmarks", values, "b_id = ? ", new String[]{bookmark.id + ""});

        return insert;

    }

    /**
     * Sets the stored count to the number of items_info rows whose ii_col_int_2 equals the
     * category id, or 0 when there are none. Nothing changes if the category row does not exist.
     */
    public void updateCategoryItemCount(int categoryId) {
        String query = "UPDATE category SET c_i_count = (SELECT COUNT(*) " +
                " FROM items_info WHERE " + " ii_col_int_2 = c_id) WHERE c_id=" + categoryId;

        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL(query);
    }
}
