package com.bravolor.mainmodel.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.Html;
import android.util.Log;
import com.bravolor.mainmodel.extension.ListUtils;
import com.bravolor.mainmodel.helper.db.Enums;
import com.bravolor.mainmodel.others.MyTagHandler;
import com.bravolor.mainmodel.screen.bookmark.Bookmark;
import com.bravolor.mainmodel.screen.note.NoteItem;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ja.lingo.readers.dsl.DslConverter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("Range")
public class DatabaseHelper extends SQLiteOpenHelper {

    private Context context;

    public List<Bookmark> getItemBookmarks(int itemId) {
        List<Bookmark> itemBookmarks = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(Enums.b27, new String[]{itemId + ""});
            if (cursor.moveToFirst()) {
                do {
                    Bookmark bookmark = new Bookmark();
                    bookmark.id = cursor.getInt(cursor.getColumnIndex("b_id"));
                    bookmark.title = cursor.getString(cursor.getColumnIndex("b_title"));
                    bookmark.color = cursor.getInt(cursor.getColumnIndex("b_color"));
                    itemBookmarks.add(bookmark);
                } while (cursor.moveToNext());
            }

        } catch (RuntimeException e) {
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return itemBookmarks;
    }


    public Integer getItemExactly(String text, int lang) {

        String mLangCode = lang == 1 ? Configuration.getSecondLanguageCode(context) : Configuration.getFirstLanguageCode(context);
        text = Helper.clearSearchText(text, context, new Locale(mLangCode));

        String langQuery = Configuration.isTwoLanguageSupport(context) ? " AND " + "ii_lang" + " = " + lang : " ";

        String mWildcard = Configuration.getSpecialCharacterBeginning(context);
        String mSpecialCharacter = Configuration.getSpecialCharacter(context);

        String selectQuery;
        if (Configuration.isFulltextSearchEnabled(context)) {

            for (int i = 0; i < text.length(); i++) {
                mWildcard += text.charAt(i) + " ";
            }

            mWildcard += mSpecialCharacter;

            // quotes are doubled so the text stays inside the SQL string literal
            selectQuery = "SELECT ii_i_id FROM search_items LEFT JOIN items_info ON search_i_id=ii_i_id " + "WHERE i_title='" + mWildcard.replace("'", "''") + "' " + langQuery;
        } else {
            mWildcard += text;
            selectQuery = "SELECT ii_i_id FROM items_info " + "WHERE ii_col_text_1='" + mWildcard.replace("'", "''") + "'" + langQuery;

        }

        Log.v("dictdebug", "dictdebug: selectQuery: " + selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c;
        try {
            c = db.rawQuery(selectQuery, null);
        } catch (RuntimeException e) {
            return null;
        }

        if (c == null) {
            return null;
        }


        Integer result = null;

        try {
            if (c.moveToFirst()) {
                result = c.getInt(c.getColumnIndex("ii_i_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return result;
    }

    public List<HistoryItem> getItemHistoryV2(int itemId) {
        List<HistoryItem> itemHistories = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(Enums.b28, new String[]{itemId + ""});
            if (cursor.moveToFirst()) {
                do {
                    HistoryItem historyItem = new HistoryItem();
                    historyItem.historyId = cursor.getInt(cursor.getColumnIndex("hi_id"));
                    historyItem.createdDate = cursor.getLong(cursor.getColumnIndex("hi_created_date")) > Integer.MAX_VALUE ?
                            (int) (cursor.getLong(cursor.getColumnIndex("hi_created_date")) / 1000) :
                            cursor.getInt(cursor.getColumnIndex("hi_created_date"));
                    itemHistories.add(historyItem);
                } while (cursor.moveToNext());
            }
        } catch (RuntimeException e) {
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return itemHistories;
    }

    public NoteItem getItemNote(int itemId) {
        NoteItem itemNote = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(Enums.b29, new String[]{itemId + ""});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                itemNote = new NoteItem();
                itemNote.setItemId(itemId);
                itemNote.setId(cursor.getInt(cursor.getColumnIndex("n_id")));
                itemNote.setNote(cursor.getString(cursor.getColumnIndex("n_note")));
                itemNote.setPosition(cursor.getInt(cursor.getColumnIndex("n_position")));
                itemNote.setCreatedDate(cursor.getInt(cursor.getColumnIndex("n_created_date")));
                itemNote.setUpdateDate(cursor.getInt(cursor.getColumnIndex("n_updated_date")));
            }
        } catch (RuntimeException e) {
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return itemNote;
    }

    public List<DictItem> getItems(String searchTerm, int offset, CategoryItem categoryFolder, boolean skipCategoryLoading) {

        String rawSearchTerm = searchTerm;
        searchTerm = Helper.clearSearchText(searchTerm, context);

        if (categoryFolder == null || categoryFolder.folderCount <= 0 || skipCategoryLoading || !searchTerm.isEmpty()) {

            List<DictItem> items = new ArrayList<>();

            if (categoryFolder == null && !rawSearchTerm.isEmpty() && searchTerm.isEmpty())
                return items;

            List<String> where = new ArrayList<String>();
            List<String> whereArguments = new ArrayList<String>();
            String dbQuery = "";

            if (Configuration.isTwoLanguageSupport(context)) {//if it is two lang dict
                int language = Configuration.getPrimaryLanguageType(context);
                if (language == 0 || language == 1)
                    where.add("ii_lang" + "=" + language + " ");
            }

            String categoryQuery = Configuration.isCategoryModeEnabled(context) ? "c_id, c_title,c_icon,c_index_1, " : " 9, 10, 11, 12, ";

            String joinString = Configuration.isCategoryModeEnabled(context) ? " LEFT JOIN category ON ii_col_int_2 = c_id " : " ";

            dbQuery = "SELECT ii_i_id, ii_i_title, ii_fav, ii_bm, ii_bm_color, ii_note, ii_edited, ii_added, ii_lang, " + categoryQuery + "0";
            dbQuery += Configuration.isFulltextSearchEnabled(context) ? " FROM search_items LEFT JOIN items_info ON search_i_id=ii_i_id" : " FROM items_info";
            dbQuery += joinString;

            if (categoryFolder != null && categoryFolder != CategoryItem.root()) {
                if (categoryFolder.folderCount == 0) {
                    where.add("ii_col_int_2 = " + categoryFolder.id);
                } else {
                    where.add("c_index_1 > " + categoryFolder.index_1);
                    where.add("c_index_1 < " + categoryFolder.index_2);
                }
            }

            if (!searchTerm.isEmpty()) {
                if (Configuration.isFulltextSearchEnabled(context))
                    where.add("i_title MATCH %s ");
                else
                    where.add("ii_col_text_1 LIKE %s ");
            }

            if (where.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (String s : where) {
                    if (sb.length() != 0)
                        s = " AND " + s;
                    sb.append(s);
                }

                dbQuery += " WHERE " + sb.toString();
            }

            if (!searchTerm.isEmpty()) {
                if (Configuration.isFulltextSearchEnabled(context))
                    dbQuery = Helper.getQueryFts3(context, dbQuery, searchTerm);
                else
                    dbQuery = Helper.getQuery(context, dbQuery, searchTerm);
            }


            //get categories list and append it with new items query
            if (Configuration.isCategoryModeEnabled(context) && categoryFolder != null && (categoryFolder == CategoryItem.root() || categoryFolder.folderCount > 0)) {
                // quotes are doubled so the term stays inside the SQL string literal
                String escapedTerm = searchTerm.replace("'", "''");
                String categoryQueryFolder = "SELECT c_id, c_p_id, c_title, c_s_title, c_icon, c_i_count, c_f_count, c_index_1, c_index_2, c_is_new, c_is_updated, c_col_3, 12, 1 FROM category WHERE c_s_title LIKE '" + escapedTerm + "%' OR c_s_title LIKE '% " + escapedTerm + "%' UNION ALL " + dbQuery;
                dbQuery = categoryQueryFolder;
            }

            dbQuery += " LIMIT " + offset + ",100";


            SQLiteDatabase db = this.getReadableDatabase();

            Cursor c = null;
            try {
                c = db.rawQuery(dbQuery, null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);

                if (e.getMessage().substring(0, 14).equals("no such table:")) {
                    databaseErrorOccured(true);
                } else {
                    databaseErrorOccured(false);
                }

                return items;
            }

            if (c == null)
                return null;

            try {
                if (c.moveToFirst()) {
                    do {

                        boolean showCategory = c.getInt(13) == 1;

                        if (showCategory) {
                            CategoryItem categoryItem = new CategoryItem();
                            categoryItem.id = c.getInt(0);
                            categoryItem.parentId = c.getInt(1);
                            categoryItem.title = c.getString(2);
                            categoryItem.hasIcon = !c.isNull(4) && c.getInt(4) == 1;
                            categoryItem.itemCount = c.getInt(5);
                            categoryItem.folderCount = c.getInt(6);
                            categoryItem.index_1 = c.getInt(7);
                            categoryItem.index_2 = c.getInt(8);
                            categoryItem.isNew = !c.isNull(9) && c.getInt(9) == 1;
                            categoryItem.isUpdated = !c.isNull(10) && c.getInt(10) == 1;
                            categoryItem.type = DictItem.TYPE_CATEGORY;
                            items.add(categoryItem);
                        } else {
                            DictItem item = new DictItem();
                            item.id = c.getInt(0);
                            item.title = c.getString(1);
                            item.type = DictItem.TYPE_FROMDB;
                            item.lang = Configuration.isTwoLanguageSupport(context) ? c.getInt(8) : 0;
                            item.isEdited = !c.isNull(6) && c.getInt(6) == 1;
                            item.isAdded = !c.isNull(7) && c.getInt(7) == 1;
                            item.favorite = c.isNull(2) ? 0 : c.getInt(2);
                            item.hasNote = !c.isNull(5) && c.getInt(5) == 1;
                            item.bookmarkCount = c.isNull(3) ? 0 : c.getInt(3);
                            item.bookmarkColor = c.isNull(4) ? 0 : c.getInt(4);
                            item.bookmarkList = item.bookmarkCount > 0 ? getBookmarks(item.id) : null;


                            if (item.title == null)
                                item.title = "";

                            if (Configuration.isCategoryModeEnabled(context) && !c.isNull(c.getColumnIndex("c_id"))) {
                                item.categoryItem = new CategoryItem();
                                item.categoryItem.id = c.getInt(9);
                                item.categoryItem.title = c.getString(10);
                                item.categoryItem.hasIcon = !c.isNull(11) && c.getInt(11) == 1;
                            }

                            items.add(item);
                        }
                    } while (c.moveToNext());
                }
            } finally {
                if (c != null && !c.isClosed())
                    c.close();
            }

            return items;

        } else {
            if (offset > 0)
                return new ArrayList<DictItem>();
            else
                return getCategories(categoryFolder);
        }

    }

    public List<String> getItems(String termSearch, Integer lang) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c;
        try {
            String dbQuery = "SELECT ii_i_title FROM items_info WHERE (ii_i_title LIKE ? OR ii_i_title LIKE ? OR ii_i_title LIKE ?)";
            if (lang != null) {
                dbQuery += " AND ii_lang=?";
            }
            if (lang != null) {
                c = db.rawQuery(dbQuery, new String[]{"%" + termSearch + "%", "%" + termSearch.toLowerCase() + "%", "%" + termSearch.toUpperCase() + "%", lang + ""});
            } else {
                c = db.rawQuery(dbQuery, new String[]{"%" + termSearch + "%", "%" + termSearch.toLowerCase() + "%", "%" + termSearch.toUpperCase() + "%"});
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }

        if (c == null)
            return new ArrayList<>();


        List<String> items = new ArrayList<>();
        try {
            if (c.moveToFirst()) {
                do {
                    String item = c.getString(0);
                    items.add(item);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }

        return items;
    }

    public List<DictItem> getItems(int[] itemsList, boolean getDescription, boolean joinNote) {

        List<DictItem> items = new ArrayList<DictItem>();

        boolean mIsCompressingON = Configuration.isUsingCompressing(context);
        boolean mShowLang = Configuration.isTwoLanguageSupport(context);

        String categoryQuery = Configuration.isCategoryModeEnabled(context) ? "c_id, c_title," : "";
        String joinString = Configuration.isCategoryModeEnabled(context) ? " LEFT JOIN category ON ii_col_int_2 = c_id " : "";

        String itemsListStr = "";
        for (int item_id : itemsList) {
            if (itemsListStr.isEmpty())
                itemsListStr = item_id + "";
            else
                itemsListStr += "," + item_id;
        }

        String noteQuery = (joinNote) ? "n_i_id,n_note," : "";
        String noteJoin = (joinNote) ? " LEFT JOIN note ON n_i_id = ii_i_id" : "";

        String dbQuery = String.format(Enums.b6, noteQuery, categoryQuery, joinString, noteJoin, itemsListStr);

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c;
        try {
            c = db.rawQuery(dbQuery, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return items;
        }

        if (c == null)
            return null;


        try {
            if (c.moveToFirst()) {
                do {
                    DictItem item = new DictItem();
                    item.id = c.getInt(c.getColumnIndex("ii_i_id"));
                    item.title = c.getString(c.getColumnIndex("ii_i_title"));
                    item.isEdited = c.getInt(c.getColumnIndex("ii_edited")) == 1;
                    item.isAdded = c.getInt(c.getColumnIndex("ii_added")) == 1;
                    item.lang = mShowLang ? c.getInt(c.getColumnIndex("ii_lang")) : 0;
                    item.hasNote = !c.isNull(c.getColumnIndex("ii_note")) && c.getInt(c.getColumnIndex("ii_note")) == 1;

                    if (item.title == null)
                        item.title = "";


                    if (getDescription) {
                        String body;
                        int col = item.isEdited ? c.getColumnIndex("e_desc") : c.getColumnIndex("i_body");

                        byte[] blob = c.getBlob(col);

                        if (mIsCompressingON && !item.isEdited && !item.isAdded)
                            body = Helper.decompress(blob);
                        else
                            body = new String(blob);


                        DslConverter dASlConverter = new DslConverter(context);
                        body = dASlConverter.convertBody("", body);

                        body = Html.fromHtml(body, null, new MyTagHandler()).toString();


                        if (joinNote && !c.isNull(c.getColumnIndex("n_i_id"))) {
                            String note = c.getString(c.getColumnIndex("n_note"));
                            body = note + "\n---\n" + body;
                        }

                        if (Configuration.isCategoryModeEnabled(context) && !c.isNull(c.getColumnIndex("c_id"))) {
                            String title = c.getString(c.getColumnIndex("c_title"));
                            body = title + "\n\n" + body;
                        }

                        item.rawDescription = body;
                    }

                    items.add(item);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }

        return items;
    }


    public int getItemsCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        int result = 1;

        try {
            c = db.rawQuery(Enums.b31, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                result = c.getInt(0);
            }
        } catch (RuntimeException e) {
        } finally {
            if (null != c && !c.isClosed()) {
                c.close();
            }
        }
        return result;
    }

    public int getItemsCount(int lang) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        int result = 1;

        try {
            String[] whereArguments = null;
            if (lang != 2) {
                whereArguments = new String[]{lang + ""};
            }
            c = db.rawQuery(Enums.b31_1, whereArguments);
            if (c.getCount() > 0) {
                c.moveToFirst();
                result = c.getInt(0);
            }
        } catch (RuntimeException e) {
        } finally {
            if (null != c && !c.isClosed()) {
                c.close();
            }
        }
        return result;
    }

    public int getItemsCount(int language, int length, String wordLengthLetters) {
        List<String> where = new ArrayList<String>();
        List<String> selectList = new ArrayList<String>();

        List<String> letters = new ArrayList<String>();
        StringBuilder charsIn = new StringBuilder("(");
        for (int i = 0; i < wordLengthLetters.length(); i++) {
            if (i > 0)
                charsIn.append(',');
            charsIn.append('?').append(i + 1);
            letters.add(String.valueOf(wordLengthLetters.charAt(i)));
        }
        charsIn.append(')');

        for (int i = 1; i <= length; i++) {
            selectList.add("substr(ii_i_title," + i + ",1) a" + i);
            where.add("a" + i + " in " + charsIn);
        }

        selectList.add("ii_i_id");
        selectList.add("ii_i_title");

        if (Configuration.isTwoLanguageSupport(context)) {
            where.add("ii_lang" + " = " + language);
        }

        where.add("LENGTH(ii_i_title) = " + length);

        String select = ListUtils.Companion.joinTo(",", "", "", selectList);
        String query = "SELECT " + select + " FROM items_info WHERE " + ListUtils.Companion.joinTo(" AND ", "", "", where);

        Log.v("dictdebugdb", "dictdebugdb: sql:" + query);

        int result = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery(query, letters.toArray(new String[0]));
            result = c.getCount();
        } catch (RuntimeException e) {
        } finally {
            if (null != c && !c.isClosed()) {
                c.close();
            }
        }
        return result;
    }

    public int getItemsFromDbCount(String word) {

        word = word.toLowerCase(Configuration.getLocale(context));
        String query = Helper.getQueryFts3(context, "SELECT search_i_id FROM search_items WHERE i_title MATCH %s ", word);

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery(query, null);
        if (c == null)
            return 0;

        int result = c.getCount();

        if (c != null && !c.isClosed())
            c.close();

        return result;
    }


}
