package com.bravolor.mainmodel.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import com.bravolor.mainmodel.helper.db.Enums;
import com.bravolor.mainmodel.screen.note.NoteItem;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.ArrayList;
import java.util.List;

/**
 * The Range lint check is suppressed because getColumnIndex results are passed straight to the
 * getters. A column name that is absent gives -1.
 */
@SuppressLint("Range")
public class DatabaseHelper extends SQLiteOpenHelper {
    private Context context;

    /**
     * The method returns item ids, either in random order or in the order RANDOM_ITEM_IDS_QUERY
     * gives. A null or empty category list and a lang other than 0 or 1 each leave that filter
     * out.
     */
    public List<Integer> getItemsIdRandom(int limit, int lang, List<Integer> categoryIdList) {
        List<Integer> listItemIdId = new ArrayList<>();

        List<String> conditionList = new ArrayList<String>();
        if(categoryIdList != null && categoryIdList.size() > 0) {
            StringBuilder categoryIds = new StringBuilder();
            for (Integer categoryId : categoryIdList) {
                // The ids are joined with commas and no leading separator, so [3, 7] becomes
                // "3,7".
                categoryIds.append(categoryIds.length() == 0 ? "" : ",").append(categoryId);
            }
            conditionList.add("ii_col_int_2 IN (" + categoryIds.toString() + ")");
        }
        if(lang == 0){
            conditionList.add(" ii_lang = 0 ");
        }else if(lang == 1){
            conditionList.add("  ii_lang = 1 ");
        }

        // The conditions are joined with AND. An empty condition list adds no WHERE clause at all.
        String whereQuery = conditionList.size() > 0 ? " WHERE " + TextUtils.join(" AND ", conditionList) : "";
        // A limit of zero or less means no LIMIT clause.
        String limitQuery = (limit > 0) ? "LIMIT " + limit : "";
        // The format string takes the WHERE part first and the LIMIT part second.
        String selectQuery = String.format(Enums.RANDOM_ITEM_IDS_QUERY, whereQuery, limitQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        }catch (RuntimeException e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            if(e.getMessage().substring(0,14).equals("no such table:")){
                databaseErrorOccured(true);
            }else{
                databaseErrorOccured(false);
            }
            // A failed query yields an empty list instead of an exception.
            return listItemIdId;
        }

        // Errors while reading rows are swallowed, so the list may hold only the rows read before
        // the failure.
        try {
            if (cursor.moveToFirst()) {
                do {
                    listItemIdId.add(
                            cursor.getInt(cursor.getColumnIndex("ii_i_id"))
                    );
                } while (cursor.moveToNext());
            }
        }catch (RuntimeException e){
        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return listItemIdId;
    }
    
    /**
     * This uses the same filters as getItemsIdRandom, but keeps only titles that look like single
     * plain words.
     */
    public List<Integer> getItemsIdRandomForListening(int limit, int lang, List<Integer> categoryIdList) {
        List<Integer> listItemIdId = new ArrayList<>();

        List<String> conditionList = new ArrayList<String>();
        if(categoryIdList != null && categoryIdList.size() > 0) {
            StringBuilder categoryIds = new StringBuilder();
            for (Integer categoryId : categoryIdList) {
                categoryIds.append(categoryIds.length() == 0 ? "" : ",").append(categoryId);
            }
            conditionList.add("ii_col_int_2 IN (" + categoryIds + ")");
        }
        if(lang == 0){
            conditionList.add(" ii_lang = 0 ");
        }else if(lang == 1){
            conditionList.add("  ii_lang = 1 ");
        }

        //for listening;
        conditionList.add(" ii_i_title NOT LIKE '% %'");
        // Together with the space test above, these conditions also reject titles containing a
        // hyphen, comma, equals sign, period or parenthesis.
        conditionList.add(" ii_i_title NOT LIKE '%-%' ");
        conditionList.add(" ii_i_title NOT LIKE '%,%' ");
        conditionList.add(" ii_i_title NOT LIKE '%=%' ");
        conditionList.add(" ii_i_title NOT LIKE '%.%' ");
        conditionList.add(" ii_i_title NOT LIKE '%)%' ");
        conditionList.add(" ii_i_title NOT LIKE '%(%' ");
        // A title needs at least five characters: "house" passes and "tree" does not.
        conditionList.add(" LENGTH(ii_i_title) > 4");


        String whereQuery = conditionList.size() > 0 ? " WHERE " + TextUtils.join(" AND ", conditionList) : "";

        String limitQuery = (limit > 0) ? "LIMIT " + limit : "";
        String selectQuery = String.format(Enums.RANDOM_ITEM_IDS_QUERY, whereQuery, limitQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        }catch (RuntimeException e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            if(e.getMessage().substring(0,14).equals("no such table:")){
                databaseErrorOccured(true);
            }else{
                databaseErrorOccured(false);
            }
            return listItemIdId;
        }

        try {
            if (cursor.moveToFirst()) {
                do {
                    listItemIdId.add(
                            cursor.getInt(cursor.getColumnIndex("ii_i_id"))
                    );
                } while (cursor.moveToNext());
            }
        }catch (RuntimeException e){
        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return listItemIdId;
    }

    public List<DictItem> getItemsRandom(int limit, int lang, List<Integer> categoryIdList) {
        List<DictItem> listItem = new ArrayList<>();

        List<String> conditionList = new ArrayList<String>();
        if(categoryIdList != null && categoryIdList.size() > 0) {
            StringBuilder categoryIds = new StringBuilder();
            for (Integer categoryId : categoryIdList) {
                categoryIds.append(categoryIds.length() == 0 ? "" : ",").append(categoryId);
            }
            conditionList.add("ii_col_int_2 IN (" + categoryIds.toString() + ")");
        }
        if(lang == 0){
            conditionList.add(" ii_lang = 0 ");
        }else if(lang == 1){
            conditionList.add("  ii_lang =1 ");
        }

        String whereQuery = conditionList.size() > 0 ? " WHERE " + TextUtils.join(" AND ", conditionList) : "";
        String limitQuery = (limit > 0) ? "LIMIT " + limit : "";
        String selectQuery = String.format(Enums.RANDOM_ITEMS_QUERY, whereQuery, limitQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        }catch (RuntimeException e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            if(e.getMessage().substring(0,14).equals("no such table:")){
                databaseErrorOccured(true);
            }else{
                databaseErrorOccured(false);
            }
            return listItem;
        }

        try {
            if (cursor.moveToFirst()) {
                do {
                    int itemId = cursor.getInt(cursor.getColumnIndex("ii_i_id"));
                    String itemTitle = cursor.getString(cursor.getColumnIndex("ii_i_title"));
                    // Only the id and title are filled in, and both remaining constructor
                    // arguments are 0.
                    listItem.add(
                            new DictItem(itemId, itemTitle, 0, 0)
                    );
                } while (cursor.moveToNext());
            }
        }catch (RuntimeException e){
        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return listItem;
    }

    public List<DictItem> getItems_v2(String filter, int skip, CategoryItem categoryItem, boolean allSubWords) {
        String normalizeFilter = Helper.clearSearchText(filter, context);

        // A folder opened with an empty filter and without allSubWords lists its subcategories
        // instead of items. They come back in one page, so any skip past zero gets an empty list.
        if ((categoryItem != null && categoryItem.folderCount > 0) && !allSubWords && normalizeFilter.isEmpty()) {
            if(skip > 0){
                return new ArrayList<>();
            }
            return getCategories(categoryItem);
        }

        List<DictItem> listItem = new ArrayList<>();
        // The filter had text, but all of it was removed by normalisation. No category is selected
        // to list instead, so the result is empty.
        if (categoryItem == null && !filter.isEmpty() && normalizeFilter.isEmpty()) {
            return listItem;
        }

        List<String> conditionList = new ArrayList<String>();
        if (Configuration.isTwoLanguageSupport(context)) {
            int lang = Configuration.getPrimaryLanguageType(context);
            if (lang == 0 || lang == 1) {
                conditionList.add("ii_lang=" + lang + " ");
            }
        }

        // With category mode off, the literals 9, 10, 11 and 12 fill the same slots as the
        // category columns. The select list then keeps the same width and order either way.
        String categoryQueryColumns = Configuration.isCategoryModeEnabled(context) ? "c_id, c_title,c_icon,c_index_1, " : " 9, 10, 11, 12, ";
        String categoryQueryJoin = Configuration.isCategoryModeEnabled(context) ? " LEFT JOIN category ON ii_col_int_2 = c_id " : " ";

        String mainQuery = String.format(Enums.ITEMS_SELECT_QUERY, categoryQueryColumns);
        mainQuery += (Configuration.isFulltextSearchEnabled(context)) ?  Enums.ITEMS_FROM_FTS_QUERY : Enums.ITEMS_FROM_QUERY;
        mainQuery += categoryQueryJoin;
        // The root category is matched by reference, and it adds no category condition.
        if (categoryItem != null && categoryItem != CategoryItem.root()) {
            if (categoryItem.folderCount == 0) {
                conditionList.add("ii_col_int_2 = " + categoryItem.id);
            } else {
                // The bounds are exclusive, so only categories whose c_index_1 lies strictly
                // inside the folder's range match. With index_1 = 10 and index_2 = 20, values 11
                // to 19 match.
                conditionList.add("c_index_1 > " + categoryItem.index_1);
                conditionList.add("c_index_1 < " + categoryItem.index_2);
            }
        }

        if(!normalizeFilter.isEmpty()){
            // The %s is left unformatted here. It is only added when the filter is non-empty,
            // which is also the only case where mainQuery goes through a Helper query builder
            // together with the filter.
            conditionList.add( (Configuration.isFulltextSearchEnabled(context)) ? "i_title MATCH %s " : "ii_col_text_1 LIKE %s " );
        }

        mainQuery += (conditionList.size() > 0) ? " WHERE " + TextUtils.join(" AND ", conditionList) : " ";

        String selectQuery = "";
        if(!normalizeFilter.isEmpty()) {
            if(Configuration.isFulltextSearchEnabled(context)){
                selectQuery = Helper.getQueryFts3_v2(context, mainQuery, normalizeFilter);
            }else {
                selectQuery = Helper.getQuery_v2(context, mainQuery, normalizeFilter);
            }
        }else{
            selectQuery = mainQuery;
        }

        // When category mode is on and the category is the root or a folder, the item query is
        // nested inside ITEMS_WITH_CATEGORIES_QUERY, so category rows and item rows come back in
        // one cursor. Column 13 is what tells the two kinds apart below.
        if (Configuration.isCategoryModeEnabled(context) && categoryItem != null && (categoryItem == CategoryItem.root() || categoryItem.folderCount > 0)) {
            // The filter is placed straight into the SQL text here, so each single quote is
            // doubled to keep the string literal closed. For example, it's becomes it''s.
            String quotedFilter = normalizeFilter.replace("'", "''");
            selectQuery = String.format(Enums.ITEMS_WITH_CATEGORIES_QUERY, quotedFilter, quotedFilter, selectQuery);
        }

        // SQLite reads "LIMIT offset,count". With skip = 200 this returns at most rows 201 to 300.
        selectQuery += " LIMIT " + skip + ",100";

        Log.v("devuser", "devuser: selectQuery: "+selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        }catch (RuntimeException e){
            FirebaseCrashlytics.getInstance().recordException(e);
            // 14 is the length of "no such table:". A missing table is reported with true and any
            // other failure with false.
            if(e.getMessage().substring(0,14).equals("no such table:")){
                databaseErrorOccured(true);
            }else{
                databaseErrorOccured(false);
            }
            return listItem;
        }

        // Unlike the failure path above, this returns null rather than an empty list.
        if (cursor == null) {
            return null;
        }

        try {
            if (cursor.moveToFirst()) {
                do {

                    // column 13 marks rows that describe a category folder
                    if (cursor.getInt(13) == 1) {
                        CategoryItem categoryItem2 = new CategoryItem();
                        categoryItem2.id = cursor.getInt(0);
                        categoryItem2.parentId = cursor.getInt(1);
                        categoryItem2.title = cursor.getString(2);
                        categoryItem2.hasIcon = !cursor.isNull(4) && cursor.getInt(4) == 1;
                        categoryItem2.itemCount = cursor.getInt(5);
                        categoryItem2.folderCount = cursor.getInt(6);
                        categoryItem2.index_1 = cursor.getInt(7);
                        categoryItem2.index_2 = cursor.getInt(8);
                        categoryItem2.isNew = !cursor.isNull(9) && cursor.getInt(9) == 1;
                        categoryItem2.isUpdated = !cursor.isNull(10) && cursor.getInt(10) == 1;
                        categoryItem2.isAdded = !cursor.isNull(11) && cursor.getInt(11) == 1;
                        categoryItem2.type = DictItem.TYPE_CATEGORY;
                        listItem.add(categoryItem2);

                    } else {
                        DictItem item = new DictItem();
                        item.id = cursor.getInt(0);
                        item.title = cursor.getString(1);
                        item.type = DictItem.TYPE_FROMDB;
                        // Column 8 is read as the language only when two languages are supported.
                        // Otherwise every item gets language 0.
                        item.lang = Configuration.isTwoLanguageSupport(context) ? cursor.getInt(8) : 0 ;
                        item.isEdited = !cursor.isNull(6) && cursor.getInt(6) == 1;
                        item.isAdded = !cursor.isNull(7) && cursor.getInt(7) == 1;
                        item.favorite = cursor.isNull(2) ? 0 : cursor.getInt(2);
                        item.hasNote = !cursor.isNull(5) && cursor.getInt(5) == 1;
                        item.bookmarkCount = cursor.isNull(3) ? 0 : cursor.getInt(3);
                        item.bookmarkColor = cursor.isNull(4) ? 0 : cursor.getInt(4);
                        // This runs one extra query for each item that has bookmarks. Items
                        // without bookmarks keep a null list.
                        item.bookmarkList = (item.bookmarkCount > 0) ?  getBookmarks(item.id) : null;

                        if(item.title == null){
                            item.title = "";
                        }

                        // The c_id lookup only works when category mode supplied the real columns.
                        // Columns 9 to 11 then hold c_id, c_title and c_icon, in the order given
                        // in categoryQueryColumns.
                        if (Configuration.isCategoryModeEnabled(context) && !cursor.isNull(cursor.getColumnIndex("c_id"))) {
                            item.categoryItem = new CategoryItem();
                            item.categoryItem.id = cursor.getInt(9);
                            item.categoryItem.title = cursor.getString(10);
                            item.categoryItem.hasIcon = !cursor.isNull(11) &&  cursor.getInt(11) == 1;
                        }

                        listItem.add(item);
                    }

                } while (cursor.moveToNext());
            }
        }finally {
            // This method has no catch block, so an exception while reading rows still closes the
            // cursor and then propagates to the caller.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return listItem;
    }

    public NoteItem getNote(int noteId) {


        NoteItem item = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            // The id is passed as a bound argument rather than placed in the SQL text.
            cursor = db.rawQuery(Enums.NOTE_BY_ID_QUERY, new String[]{ noteId + "" } );

            // The method returns null when no row matches, and also when reading fails.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                item = new NoteItem();
                // The id is taken from the argument and not from the cursor.
                item.setId(noteId);
                item.setItemId(cursor.getInt(cursor.getColumnIndex("n_i_id")));
                item.setNote(cursor.getString(cursor.getColumnIndex("n_note")));
                item.setPosition(cursor.getInt(cursor.getColumnIndex("n_position")));
                item.setCreatedDate(cursor.getInt(cursor.getColumnIndex("n_created_date")));
                item.setUpdateDate(cursor.getInt(cursor.getColumnIndex("n_updated_date")));

            }
        }catch (RuntimeException e){

        }finally {

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return item;

    }

    public List<NoteItem> getNotes(int itemId) {
        List<NoteItem> listItem = new ArrayList<>();

        boolean isTwoLang = Configuration.isTwoLanguageSupport(context);
        String categoryQueryJoin = Configuration.isCategoryModeEnabled(context) ? " LEFT JOIN category ON ii_col_int_2 = c_id " : " ";

        // The item id and a fixed cap of 100 notes are placed into NOTES_QUERY.
        String selectQuery = String.format(Enums.NOTES_QUERY, categoryQueryJoin, itemId+"", "100");


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(selectQuery, null);
        }catch (RuntimeException e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            if(e.getMessage().substring(0,14).equals("no such table:")){
                databaseErrorOccured(true);
            }else{
                databaseErrorOccured(false);
            }
            return listItem;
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
                    // The language column is read only when two languages are supported, otherwise
                    // it stays 0.
                    item.dictItem.lang = isTwoLang ? cursor.getInt(cursor.getColumnIndex("ii_lang")) : 0 ;
                    item.dictItem.isEdited = !cursor.isNull(cursor.getColumnIndex("ii_edited")) && cursor.getInt(cursor.getColumnIndex("ii_edited")) == 1;
                    ((DictItem) item.dictItem).isAdded = !cursor.isNull(cursor.getColumnIndex("ii_added")) && cursor.getInt(cursor.getColumnIndex("ii_added")) == 1;
                    // Every row comes from a note, so the item is marked as having one.
                    item.dictItem.hasNote = true;
                    if (Configuration.isCategoryModeEnabled(context) && !cursor.isNull(cursor.getColumnIndex("c_id"))) {
                        item.dictItem.categoryItem = new CategoryItem();
                        item.dictItem.categoryItem.id = cursor.getInt(cursor.getColumnIndex("c_id"));
                        item.dictItem.categoryItem.title = cursor.getString(cursor.getColumnIndex("c_title"));
                        item.dictItem.categoryItem.hasIcon = !cursor.isNull(cursor.getColumnIndex("c_icon")) &&  cursor.getInt(cursor.getColumnIndex("c_icon")) == 1;
                    }

                    listItem.add(item);
                } while (cursor.moveToNext());
            }
        }catch (RuntimeException e){
        }finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return listItem;
    }

}
