package com.bravolor.mainmodel.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import com.bravolor.mainmodel.dialogs.WordGeneratorManager;
import com.bravolor.mainmodel.helper.db.Enums;
import com.bravolor.mainmodel.thirdparty.CustomSoundex;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

@SuppressLint("Range")
public class DatabaseHelper extends SQLiteOpenHelper {


    private Context context;

    /**
     * Picks the word list most similar to the given item. For English it tries soundex first and
     * falls back to the second algorithm when soundex yields fewer than 2 matches. Every other
     * language goes straight to the second algorithm.
     */
    public List<DictItem> findSimilarItems(int item_id) {
        DictItem item = getItem(item_id, false, false);
        List<DictItem> listItems;
        String second_lang_code;
        // Items with lang 0 use the first language code, and all others use the second.
        if (item.lang == 0) {
            second_lang_code = Configuration.getFirstLanguageCode(context);
        } else {
            second_lang_code = Configuration.getSecondLanguageCode(context);
        }

        if (second_lang_code.equals("en")) {
            listItems = findSoundex(item);
            if (listItems.size() < 2)
                listItems = findSoundexAlgorithm2(item);
        } else {
            listItems = findSoundexAlgorithm2(item);
        }
        return listItems;
    }

    /**
     * Returns every single-word title, other than the item itself, that starts with the same
     * character and has the same soundex code. Titles that are empty, blank or one character long
     * give an empty list.
     */
    public List<DictItem> findSoundex(DictItem item) {
        String strKeyword = item.title;
        CustomSoundex soundex = new CustomSoundex();
        String soundexStr = soundex.encode(item.title);

        if (strKeyword == null || strKeyword.trim().equals("") || strKeyword.length() == 1) {
            return new ArrayList<DictItem>();
        }

        List<DictItem> listItems = new ArrayList<DictItem>();
        String firstChar = item.title.charAt(0) + "";
        // When two languages are supported, candidates are limited to the item's own language.
        String strQuery = "SELECT * FROM items_info WHERE ii_i_id != " + item.id + "  AND ii_i_title NOT LIKE '% %' AND ii_i_title LIKE ? " + (Configuration.isTwoLanguageSupport(context) ? " AND ii_lang = " + item.lang : " ");
        Timber.v("sql: " + strQuery);
        Cursor c = null;

        SQLiteDatabase db = this.getReadableDatabase();
        try {
            c = db.rawQuery(strQuery, new String[]{firstChar + "%"});
        } catch (RuntimeException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            // A failed query returns the empty list. The flag tells the handler whether the
            // message starts with "no such table:".
            databaseErrorOccured(e.getMessage().substring(0, 14).equals("no such table:"));
            return listItems;
        }

        try {
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndex("ii_i_id"));
                    String title = c.getString(c.getColumnIndex("ii_i_title"));
                    if (soundex.soundex(title).equals(soundexStr)) {
                        listItems.add(new DictItem(id, title, 0, 0));
                    }
                } while (c.moveToNext());
            }
        } catch (RuntimeException e) {
            // keep the items read so far
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return listItems;
    }

    /**
     * Loads up to 400 single-word titles that share the first character, sorts them by Levenshtein
     * distance to the item's title, and returns at most 4. The same empty, blank and one-character
     * titles give an empty list.
     */
    public List<DictItem> findSoundexAlgorithm2(DictItem item) {
        String strKeyword = item.title;
        if (strKeyword == null || strKeyword.trim().equals("") || strKeyword.length() == 1) {
            return new ArrayList<DictItem>();
        }
        String firstChar = strKeyword.substring(0, 1);
        StringBuilder strList = new StringBuilder();
        for (char c : strKeyword.toCharArray()) {
            strList.append((strList.length() > 0 ? "," : "")).append("'").append(c).append("'");
        }
        Timber.v("fist character: %s", firstChar);
        Timber.v("char list: %s", strList);
        int counter = 0;
        List<String> strCombo = new ArrayList<String>();
        List<String> strConditions = new ArrayList<String>();
        while (counter < strKeyword.length()) {
            counter++;
            strCombo.add("substr(ii_i_title, " + counter + ",1) a" + counter);
            strConditions.add("a" + counter + " IN (" + strList + ")");
        }
        String strQuery = "SELECT *  FROM items_info WHERE  ii_i_title LIKE ? AND ii_i_title NOT LIKE '% %' AND ii_i_id != " + item.id + " " + (Configuration.isTwoLanguageSupport(context) ? " AND ii_lang = " + item.lang : " ") + " LIMIT 0, 400";
        Timber.v("select query: " + strQuery);
        List<DictItem> listItems = new ArrayList<DictItem>();
        Cursor c = null;

        SQLiteDatabase db = this.getReadableDatabase();
        try {
            c = db.rawQuery(strQuery, new String[]{firstChar + "%"});
        } catch (RuntimeException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            databaseErrorOccured(e.getMessage().substring(0, 14).equals("no such table:"));
            return new ArrayList<DictItem>();
        }

        try {
            if (c.moveToFirst()) {
                do {
                    int id = c.getInt(c.getColumnIndex("ii_i_id"));
                    String title = c.getString(c.getColumnIndex("ii_i_title"));
                    listItems.add(new DictItem(id, title, 0, 0));
                } while (c.moveToNext());
            }
        } catch (RuntimeException e) {
            // keep the items read so far
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }


        // Ascending sort, so the closest titles come first, and subList keeps the first 4.
        Collections.sort(listItems, (v1, v2) -> {
            Integer d1 = (int) (Math.abs(strKeyword.length() - item.title.length()) / 2);
            if (Math.abs(strKeyword.length() - item.title.length()) == 1) {
                d1 = 1;
            }
            Integer a1 = Levenshtein.distance(item.title, v1.title, d1, 1, 0);
            Integer a2 = Levenshtein.distance(item.title, v2.title, d1, 1, 0);
            int r1 = a1.compareTo(a2);
            return r1;
        });

        return listItems.size() > 0 ? listItems.subList(0, Math.min(4, listItems.size())) : new ArrayList<DictItem>();
    }

    /**
     * Returns the id of the next, previous or a random item within the selected sources (ALL,
     * FAVORITE, BOOKMARK, HISTORY, NOTE, CATEGORY), following the sort last used for that source.
     */
    public int generateId(List<WordGenerator.SourceItem> sourceItems, WordGeneratorManager.ACTION_TYPE type, int item_id) {
        int index = -1;

        // ALL
        WordGenerator.SourceItem all_item = null;
        index = sourceItems.indexOf(new WordGenerator.SourceItem(WordGenerator.SOURCE_TYPE.ALL));
        if (index > -1) {
            all_item = sourceItems.get(index);
        }

        // FAVORITE
        WordGenerator.SourceItem favorite_item = null;
        index = sourceItems.indexOf(new WordGenerator.SourceItem(WordGenerator.SOURCE_TYPE.FAVORITE));
        if (index > -1) {
            favorite_item = sourceItems.get(index);
        }

        // BOOKMARK
        WordGenerator.CustomSourceItem bookmark_item = null;
        index = sourceItems.indexOf(new WordGenerator.SourceItem(WordGenerator.SOURCE_TYPE.BOOKMARK));
        if (index > -1) {
            bookmark_item = (WordGenerator.CustomSourceItem) sourceItems.get(index);
        }

        // HISTORY
        WordGenerator.HistorySourceItem history_item = null;
        index = sourceItems.indexOf(new WordGenerator.SourceItem(WordGenerator.SOURCE_TYPE.HISTORY));
        if (index > -1) {
            history_item = (WordGenerator.HistorySourceItem) sourceItems.get(index);
        }

        // NOTE
        WordGenerator.SourceItem note_item = null;
        index = sourceItems.indexOf(new WordGenerator.SourceItem(WordGenerator.SOURCE_TYPE.NOTE));
        if (index > -1) {
            note_item = sourceItems.get(index);
        }

        // CATEGORY
        WordGenerator.CustomSourceItem category_item = null;
        index = sourceItems.indexOf(new WordGenerator.SourceItem(WordGenerator.SOURCE_TYPE.CATEGORY));
        if (index > -1) {
            category_item = (WordGenerator.CustomSourceItem) sourceItems.get(index);
        }

        int last_source = Configuration.getLastDescriptionSource(context);
        String ordertype = Enums.ASC;
        String orderbyField = "ii_i_id";
        List<String> strJoins = new ArrayList<String>();
        List<String> strConditions = new ArrayList<String>();
        List<String> havingConditions = new ArrayList<String>();
        List<String> strSubConditions = new ArrayList<String>();
        List<String> sqlWithExpression = new ArrayList<String>();
        List<String> strSelectList = new ArrayList<String>();


        if (all_item != null) {
            // Language 2 applies no language filter.
            if (all_item.language != 2)
                strConditions.add(" ii_lang = " + all_item.language + " ");

            strSubConditions.add("( ii_i_id" + (type == WordGeneratorManager.ACTION_TYPE.TYPE_PREVIOUS ? "<" : ">") + item_id + " )");
        } else {
            if (favorite_item != null) {
                strJoins.add(" LEFT JOIN favorite ON f_i_id = ii_i_id ");
                strConditions.add(" ii_fav = 1 ");
                // Only the source that matches last_source sets the ordering and the position
                // filter. The other selected sources only add join and filter conditions.
                if (last_source == 3) {
                    orderbyField = Configuration.getLastValue(context, "last_favorite_sort_column", "f_id");
                    ordertype = Configuration.getLastValue(context, "last_favorite_sort_type", Enums.DESC);
                    // For NEXT the operator follows the sort direction: ASC gives ">" and DESC
                    // gives "<". PREVIOUS takes the opposite. The same rule is repeated for every
                    // source below.
                    String operator = (type == WordGeneratorManager.ACTION_TYPE.TYPE_PREVIOUS ? (ordertype.equals(Enums.ASC) ? "<" : ">") : (ordertype.equals(Enums.ASC) ? ">" : "<"));

                    if (orderbyField.equals("f_id")) {
                        strSubConditions.add("( f_id" + operator + " (SELECT f_id FROM favorite WHERE f_i_id = " + item_id + ") )");
                    } else if (orderbyField.equals("ii_i_title")) {
                        strSubConditions.add("( ii_i_title" + operator + " (SELECT ii_i_title FROM items_info WHERE ii_i_id = " + item_id + ") )");
                    }

                } else {
                    orderbyField = "ii_i_id";
                }
            }

            if (note_item != null) {
                strJoins.add(" LEFT JOIN note ON n_i_id = ii_i_id ");
                strConditions.add(" ii_note = 1 ");
                if (last_source == 8) {
                    orderbyField = Configuration.getLastValue(context, "last_note_sort_column", "n_updated_date");
                    ordertype = Configuration.getLastValue(context, "last_note_sort_type", Enums.DESC);
                    String operator = (type == WordGeneratorManager.ACTION_TYPE.TYPE_PREVIOUS ? (ordertype.equals(Enums.ASC) ? "<" : ">") : (ordertype.equals(Enums.ASC) ? ">" : "<"));

                    if (orderbyField.equals("n_updated_date")) {
                        strSubConditions.add("( n_updated_date" + operator + " (SELECT n_updated_date FROM note WHERE n_i_id = " + item_id + ") )");
                    } else if (orderbyField.equals("ii_i_title")) {
                        strSubConditions.add("( ii_i_title" + operator + " (SELECT ii_i_title FROM items_info WHERE ii_i_id = " + item_id + ") )");
                    }
                }
            }

            if (bookmark_item != null) {
                strJoins.add(" lEFT JOIN bookmark_items ON bi_i_id = ii_i_id ");
                if (bookmark_item.set != null && bookmark_item.set.size() > 0) {
                    // A -1 in the bookmark set means "any bookmark", just as an empty or null set
                    // does. Otherwise each listed bookmark id is its own OR condition.
                    if (bookmark_item.set.indexOf(-1) > -1) {
                        strConditions.add(" bi_b_id IS NOT NULL ");
                    } else {
                        for (int b_id : bookmark_item.set) {
                            strConditions.add(" bi_b_id = " + b_id + " ");
                        }
                    }
                } else {
                    strConditions.add(" bi_b_id IS NOT NULL ");
                }
                if (last_source == 5) {
                    orderbyField = Configuration.getLastValue(context, "last_bookmark_sort_column", "bi_created_date");
                    ordertype = Configuration.getLastValue(context, "last_bookmark_sort_type", Enums.DESC);
                    String operator = (type == WordGeneratorManager.ACTION_TYPE.TYPE_PREVIOUS ? (ordertype.equals(Enums.ASC) ? "<" : ">") : (ordertype.equals(Enums.ASC) ? ">" : "<"));

                    int bookmark_id = Configuration.getLastBookmarkSource(context);
                    if (orderbyField.equals("bi_id")) {
                        strSubConditions.add("( bi_id" + operator + " (SELECT bi_id FROM bookmark_items WHERE bi_i_id = " + item_id + " AND bi_b_id = " + bookmark_id + ") )");
                    } else if (orderbyField.equals("ii_i_title")) {
                        strSubConditions.add("( ii_i_title" + operator + " (SELECT ii_i_title FROM items_info WHERE ii_i_id = " + item_id + ") )");
                    }
                }
            }

            if (history_item != null) {
                String condition = " hi_id IS NOT NULL ";

                WordGenerator.HISTORY_SELECT_TYPE history_type = history_item.historySelectType;
                if (history_type == WordGenerator.HISTORY_SELECT_TYPE.DAY) {
                    // Cutoffs are Unix seconds, matching how hi_created_date is compared here.
                    condition = " hi_created_date >  " + ((int) ((System.currentTimeMillis() - (1000 * 60 * 60 * 24)) / 1000)) + " ";
                } else if (history_type == WordGenerator.HISTORY_SELECT_TYPE.WEEK) {
                    condition = " hi_created_date >  " + ((int) ((System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 7)) / 1000)) + " ";
                } else if (history_type == WordGenerator.HISTORY_SELECT_TYPE.MONTH) {
                    // The long literal keeps the product in 64 bits. Thirty days is 2,592,000,000
                    // ms, which is past the int maximum of 2,147,483,647. Day and week
                    // (604,800,000 ms) still fit in an int.
                    condition = " hi_created_date >  " + ((int) ((System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 30l)) / 1000)) + " ";
                }

                if (last_source == 2) {
                    orderbyField = Configuration.getLastValue(context, "last_history_sort_column", "hi_created_date");
                    ordertype = Configuration.getLastValue(context, "last_history_sort_type", Enums.DESC);
                    String operator = (type == WordGeneratorManager.ACTION_TYPE.TYPE_PREVIOUS ? (ordertype.equals(Enums.ASC) ? "<" : ">") : (ordertype.equals(Enums.ASC) ? ">" : "<"));

                    if (orderbyField.equals("viewcount")) {
                        // Items are ordered by view count, and ties are broken by the most recent
                        // view time of the current item. The extra hi_created_date term is added
                        // after the primary ORDER BY column (see the insert at index 0 below).
                        strSubConditions.add(" (viewcount" + operator + " (SELECT count(*) FROM history hh  WHERE hh.hi_i_id = " + item_id + " ) OR ( viewcount = (SELECT count(*) FROM history hh  WHERE hh.hi_i_id = " + item_id + " )  AND hi_created_date" + operator + " (SELECT hi_created_date FROM history hh where hh.hi_i_id = " + item_id + " ORDER BY hh.hi_created_date DESC LIMIT 1)) ) ");
                        sqlWithExpression.add(" hi_created_date " + ((type == WordGeneratorManager.ACTION_TYPE.TYPE_PREVIOUS ? (ordertype.equals(Enums.ASC) ? Enums.DESC : Enums.ASC) : ordertype)) + " ");
                    } else if (orderbyField.equals("hi_created_date")) {
                        strSubConditions.add(" hi_created_date" + operator + " (SELECT hi_created_date FROM history hh WHERE hh.hi_i_id = " + item_id + " ORDER BY hh.hi_created_date DESC LIMIT 1 ) ");
                    }
                }

                strConditions.add(condition);
                // The history subquery gives one row per item with its view count as viewcount,
                // and leaves out the current item.
                strJoins.add(" LEFT JOIN (SELECT hi_id,hi_i_id, hi_created_date, count(*) viewcount FROM history WHERE hi_i_id != " + item_id + " GROUP BY hi_i_id ORDER BY hi_created_date) ON hi_i_id = ii_i_id ");
            }

            if (category_item != null) {
                if (category_item.set != null) {
                    for (int setIndex : category_item.set) {
                        // Negative category indexes are ignored. If none remain, category adds no
                        // condition of its own.
                        if (setIndex > -1) {
                            strConditions.add(" ii_col_int_2 = " + setIndex + " ");
                        }
                    }
                }

                if (last_source == 1) {
                    orderbyField = "ii_i_id";
                    ordertype = Enums.ASC;
                    String operator = (type == WordGeneratorManager.ACTION_TYPE.TYPE_PREVIOUS ? "<" : ">");

                    strSubConditions.add("( ii_i_id" + operator + item_id + " )");
                }
            }
        }

        // Falls back to plain id order when no source set a position filter, e.g. ALL, or a source
        // that isn't the last one used.
        if (strSubConditions.size() == 0) {
            String operator = (type == WordGeneratorManager.ACTION_TYPE.TYPE_PREVIOUS ? "<" : ">");
            strSubConditions.add("( ii_i_id" + operator + item_id + " )");
        }

        // For PREVIOUS the sort direction is flipped after the operators above were chosen from
        // the unflipped direction. Query A then walks backwards, and query B wraps to the last
        // item instead of the first.
        if (type == WordGeneratorManager.ACTION_TYPE.TYPE_PREVIOUS) {
            if (ordertype.equals(Enums.ASC)) {
                ordertype = Enums.DESC;
            } else {
                ordertype = Enums.ASC;
            }
        }

        // The primary sort column must come first, because any tie-breaker added earlier has to
        // follow it.
        sqlWithExpression.add(0, " " + orderbyField + " " + ordertype + " ");

        String strQuery = "SELECT ii_i_id, ii_i_title" + (strSelectList.isEmpty() ? "" : ", " + TextUtils.join(",", strSelectList)) + " FROM items_info" + TextUtils.join(" ", strJoins);


        if (type == WordGeneratorManager.ACTION_TYPE.TYPE_RANDOM) {
            // Source conditions are joined with OR, so the selected sources form a union. Position
            // filters (strSubConditions) are joined with AND.
            strQuery += (strConditions.isEmpty() ? "" : " WHERE (" + TextUtils.join(" OR ", strConditions) + ") AND ii_i_id != " + item_id + " ") + TextUtils.join(" ", havingConditions);
            strQuery += " ORDER BY random() LIMIT 1";
        } else if (type == WordGeneratorManager.ACTION_TYPE.TYPE_NEXT) {
            String strConditionsStr = "";
            if (!strConditions.isEmpty()) {
                strConditionsStr = "(" + TextUtils.join(" OR ", strConditions) + ") AND ";
            }

            String strQueryA = strQuery + " WHERE " + strConditionsStr + "ii_i_id != " + item_id + (strSubConditions.isEmpty() ? "" : " AND " + TextUtils.join(" AND ", strSubConditions) + " ") + TextUtils.join(" ", havingConditions) + " ORDER BY " + TextUtils.join(", ", sqlWithExpression) + " LIMIT 1";
            String strQueryB = strQuery + " WHERE " + strConditionsStr + "ii_i_id != " + item_id + TextUtils.join(" ", havingConditions) + " ORDER BY " + TextUtils.join(", ", sqlWithExpression) + " LIMIT 1";

            // Query A finds the neighbour strictly after the current item in the sort order. Query
            // B drops the position filter, so it returns the first item of the whole ordering.
            // UNION ALL with LIMIT 1 takes A when it has a row and B otherwise, so navigation
            // wraps around at the end of the list.
            strQuery = "SELECT * FROM (" + strQueryA + ") UNION ALL SELECT * FROM (" + strQueryB + ") LIMIT 1";
        } else {
            String strConditionsStr = "";
            if (!strConditions.isEmpty()) {
                strConditionsStr = "(" + TextUtils.join(" OR ", strConditions) + ") AND ";
            }

            String strQueryA = strQuery + " WHERE " + strConditionsStr + "ii_i_id != " + item_id + (!strSubConditions.isEmpty() ? " AND " + TextUtils.join(" AND ", strSubConditions) + " " : "") + TextUtils.join(" ", havingConditions) + " ORDER BY " + TextUtils.join(", ", sqlWithExpression) + " LIMIT 1";
            String strQueryB = strQuery + " WHERE " + strConditionsStr + "ii_i_id != " + item_id + TextUtils.join(" ", havingConditions) + " ORDER BY " + TextUtils.join(", ", sqlWithExpression) + " LIMIT 1";

            strQuery = "SELECT * FROM (" + strQueryA + ") UNION ALL SELECT * FROM (" + strQueryB + ") LIMIT 1";

        }

        SQLiteDatabase db = this.getReadableDatabase();
        Log.v("kestrel", "kestrel: query: " + strQuery);
        Cursor c = null;
        try {
            c = db.rawQuery(strQuery, null);
        } catch (Exception e1) {
            FirebaseCrashlytics.getInstance().recordException(e1);
        }

        // -1 means either that the query failed or that no row came back.
        if (c == null) {
            return -1;
        }

        try {
            if (c.moveToFirst())
                return c.getInt(c.getColumnIndex("ii_i_id"));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            if (!c.isClosed())
                c.close();
        }

        return -1;
    }

    /**
     * Builds the alphabet header rows. Primary language type 0 shows the first language's
     * alphabet, 1 the second's, and any other value the combined list. Without two-language
     * support only the first is shown.
     */
    public List<DictItem> getAlphaItems() {
        this.getReadableDatabase();

        List<DictItem> listItems = new ArrayList<DictItem>();

        boolean show_1st = false, show_2nd = false, show_both = false;
        if (Configuration.isTwoLanguageSupport(context)) {
            int primaryLangType = Configuration.getPrimaryLanguageType(context);
            if (primaryLangType == 0) {
                show_1st = true;
            } else if (primaryLangType == 1) {
                show_2nd = true;
            } else {
                show_both = true;
            }
        } else {
            show_1st = true;
        }

        if (show_1st) {
            String alphas[] = Configuration.getAlphaList(context);
            for (int i = 0; i < alphas.length; i++) {
                DictItem item = new DictItem();
                item.title = alphas[i];
                // Header ids count down by position: 0, -1, -2, and so on.
                item.id = -1 * i;
                item.type = DictItem.TYPE_ALPHA;

                listItems.add(item);
            }
        }

        if (show_2nd) {
            String alphas[] = Configuration.getAlphaListSecondLang(context);
            for (int i = 0; i < alphas.length; i++) {
                DictItem item = new DictItem();
                item.title = alphas[i];
                item.id = -1 * i;
                item.type = DictItem.TYPE_ALPHA;

                listItems.add(item);
            }
        }

        if (show_both) {
            String alphas[] = Configuration.getAlphaListBothLang(context);
            for (int i = 0; i < alphas.length; i++) {
                DictItem item = new DictItem();
                item.title = alphas[i];
                item.id = -1 * i;
                item.type = DictItem.TYPE_ALPHA;

                listItems.add(item);
            }
        }

        return listItems;
    }

}
