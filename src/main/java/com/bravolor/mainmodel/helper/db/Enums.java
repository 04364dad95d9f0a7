package com.bravolor.mainmodel.helper.db;

/**
 * Sort words and the SQL texts DatabaseHelper, PageBookmark and Extensions use. A text with %s
 * slots is filled by the caller with String.format, in the order given above it; a text with ?
 * takes the caller's bound arguments. The tables are those of assets/database.db
 * (build/database.sql).
 */
public class Enums {

    public static final String ASC = "ASC";
    public static final String DESC = "DESC";

    // items

    /** The next item id is this value plus one. */
    public static final String lastItemIdQuery = "SELECT MAX(ii_i_id) FROM items_info";

    /** ?: item id. */
    public static final String SELECT_RANDOM_ITEM_FROM_ID = "SELECT * FROM items_info INNER JOIN items ON i_id = ii_i_id WHERE ii_i_id = ?";

    /** %s: category join or a space. */
    public static final String SELECT_RANDOM_ITEM = "SELECT * FROM items_info INNER JOIN items ON i_id = ii_i_id LEFT JOIN edit ON e_i_id = ii_i_id %s ORDER BY RANDOM() LIMIT 1";

    public static final String SELECT_RANDOM_ITEM_BODY = "SELECT i_id, ii_i_title, i_body FROM items_info INNER JOIN items ON i_id = ii_i_id ORDER BY RANDOM() LIMIT 1";

    /** %s: WHERE clause or "", LIMIT clause or "". */
    public static final String RANDOM_ITEM_IDS_QUERY = "SELECT ii_i_id FROM items_info %s ORDER BY RANDOM() %s";

    /** %s: WHERE clause or "", LIMIT clause or "". */
    public static final String RANDOM_ITEMS_QUERY = "SELECT ii_i_id, ii_i_title FROM items_info %s ORDER BY RANDOM() %s";

    public static final String SELECT_ITEMS_COUNT = "SELECT COUNT(*) FROM items_info";

    /** ?: language; no argument (null) counts every language. */
    public static final String SELECT_ITEMS_COUNT_BY_LANGUAGE = "SELECT COUNT(*) FROM items_info WHERE ?1 IS NULL OR ii_lang = ?1";

    /** ?: title. */
    public static final String SELECT_ITEM_ID_BY_TITLE = "SELECT ii_i_id FROM items_info WHERE ii_i_title = ?";

    /** ?: title, category id. */
    public static final String SELECT_ITEM_ID_BY_TITLE_AND_CATEGORY = "SELECT ii_i_id FROM items_info WHERE ii_i_title = ? AND ii_col_int_2 = ?";

    /** ?: item id. */
    public static final String SELECT_EDITED_ITEM_ID = "SELECT e_i_id FROM edit WHERE e_i_id = ?";

    /**
     * %s: note columns ("n_i_id,n_note," or ""), category columns ("c_id, c_title," or ""),
     * category join, note join, item ids joined with commas.
     */
    public static final String SELECT_ITEMS_BY_IDS = "SELECT %s %s ii_i_id, ii_i_title, ii_lang, ii_note, ii_edited, ii_added, i_body, e_desc FROM items_info LEFT JOIN items ON i_id = ii_i_id LEFT JOIN edit ON e_i_id = ii_i_id %s %s WHERE ii_i_id IN (%s)";

    /**
     * Columns 0-8 are the item's, 9-12 the category columns (%s, ending with a comma), 13 is 0 for
     * an item row. The FROM part follows.
     */
    public static final String ITEMS_SELECT_QUERY = "SELECT ii_i_id, ii_i_title, ii_fav, ii_bm, ii_bm_color, ii_note, ii_edited, ii_added, ii_lang, %s0";
    public static final String ITEMS_FROM_QUERY = " FROM items_info";
    public static final String ITEMS_FROM_FTS_QUERY = " FROM search_items LEFT JOIN items_info ON search_i_id=ii_i_id";

    /**
     * Category rows (column 13 is 1) whose title starts with, or has a word starting with, the
     * filter, then the item query. %s: filter, filter, item query.
     */
    public static final String ITEMS_WITH_CATEGORIES_QUERY = "SELECT c_id, c_p_id, c_title, c_s_title, c_icon, c_i_count, c_f_count, c_index_1, c_index_2, c_is_new, c_is_updated, c_col_3, 12, 1 FROM category WHERE c_s_title LIKE '%s%%' OR c_s_title LIKE '%% %s%%' UNION ALL %s";

    /** Full-text search; Helper fills the MATCH %s. */
    public static final String TABLE_SEARCH = "SELECT search_i_id, ii_i_title FROM search_items LEFT JOIN items_info ON search_i_id=ii_i_id WHERE i_title MATCH %s ";

    // categories

    /** %s: parent category id. */
    public static final String SELECT_CATEGORIES_BY_PARENT = "SELECT * FROM category WHERE c_p_id = %s ORDER BY c_index_1, c_id";

    /** %s: category ids joined with commas. */
    public static final String SELECT_CATEGORIES_BY_IDS = "SELECT * FROM category WHERE c_id IN (%s) ORDER BY c_index_1, c_id";

    // favorites

    /** ?: item id. */
    public static final String QUERY_FAVORITE_BY_ITEM_ID = "SELECT f_id FROM favorite WHERE f_i_id = ?";

    /** %s: " WHERE ii_lang=..." or " ". */
    public static final String SELECT_FAVORITES_COUNT = "SELECT COUNT(*) FROM favorite INNER JOIN items_info ON ii_i_id = f_i_id %s";

    /** %s: category join or "", sort column, sort direction, offset, count. */
    public static final String SELECT_FAVORITES = "SELECT * FROM favorite INNER JOIN items_info ON ii_i_id = f_i_id %s ORDER BY %s %s LIMIT %s, %s";

    /** %s: language condition ("AND ..." or " "), ORDER BY clause, LIMIT clause or "". */
    public static final String SELECT_FAVORITE_ITEM_IDS = "SELECT ii_i_id FROM favorite INNER JOIN items_info ON ii_i_id = f_i_id WHERE ii_i_id IS NOT NULL %s %s %s";

    /** %s: category join or a space. */
    public static final String SELECT_RANDOM_FAVORITE = "SELECT * FROM favorite INNER JOIN items_info ON ii_i_id = f_i_id INNER JOIN items ON i_id = ii_i_id LEFT JOIN edit ON e_i_id = ii_i_id %s ORDER BY RANDOM() LIMIT 1";

    // history: one row per item, with its latest view and the number of views

    /**
     * %s: category join or a space, sort column, sort direction, the direction again for the
     * latest view, offset, count.
     */
    public static final String SELECT_HISTORY = "SELECT * FROM (SELECT MAX(hi_id) hi_id, hi_i_id, MAX(hi_created_date) hi_created_date, COUNT(*) viewcount FROM history GROUP BY hi_i_id) INNER JOIN items_info ON ii_i_id = hi_i_id %s ORDER BY %s %s, hi_id %s LIMIT %s, %s";

    /** %s: language condition ("AND ..." or " "), date condition ("AND ..." or ""). */
    public static final String SELECT_HISTORY_BY_DATE = "SELECT hi_i_id FROM history INNER JOIN items_info ON ii_i_id = hi_i_id WHERE ii_i_id IS NOT NULL %s %s GROUP BY hi_i_id";

    /** %s: language and date conditions ("AND ..."), ORDER BY clause, LIMIT clause or "". */
    public static final String SELECT_HISTORY_ITEM_IDS = "SELECT ii_i_id, MAX(hi_id) hi_id FROM history INNER JOIN items_info ON ii_i_id = hi_i_id WHERE ii_i_id IS NOT NULL %s GROUP BY ii_i_id %s %s";

    /** ?: item id. Every view of the item, latest first. */
    public static final String SELECT_ITEM_HISTORY = "SELECT hi_id, hi_created_date FROM history WHERE hi_i_id = ? ORDER BY hi_created_date DESC, hi_id DESC";

    // notes

    /** ?: note id. */
    public static final String NOTE_BY_ID_QUERY = "SELECT * FROM note WHERE n_id = ?";

    /** ?: item id. */
    public static final String SELECT_ITEM_NOTES = "SELECT * FROM note WHERE n_i_id = ? ORDER BY n_id DESC";

    /** %s: category join or a space, item id, count. */
    public static final String NOTES_QUERY = "SELECT * FROM note INNER JOIN items_info ON ii_i_id = n_i_id %s WHERE n_i_id = %s ORDER BY n_updated_date DESC LIMIT %s";

    public static final String SELECT_NOTES_COUNT = "SELECT COUNT(*) FROM note INNER JOIN items_info ON ii_i_id = n_i_id";

    // bookmarks

    /** Every bookmark with its item count and the date its last item was added, latest first. */
    public static final String SELECT_BOOKMARKS = "SELECT b_id, b_title, b_color, b_created_date, COUNT(ii_i_id) itemsCount, IFNULL(MAX(bi_created_date), b_created_date) bi_created_date FROM bookmarks LEFT JOIN bookmark_items ON bi_b_id = b_id LEFT JOIN items_info ON ii_i_id = bi_i_id GROUP BY b_id ORDER BY bi_created_date DESC, b_id DESC";

    /** ?: bookmark id. */
    public static final String SELECT_BOOKMARK_BY_ID = "SELECT * FROM bookmarks WHERE b_id = ?";

    /** %s: item id. The bookmarks holding the item. */
    public static final String SELECT_ITEM_BOOKMARK_COLORS = "SELECT DISTINCT b_id, b_color FROM bookmark_items INNER JOIN bookmarks ON b_id = bi_b_id WHERE bi_i_id = %s";

    /** ?: item id. The bookmarks holding the item. */
    public static final String SELECT_ITEM_BOOKMARKS = "SELECT DISTINCT b_id, b_title, b_color FROM bookmark_items INNER JOIN bookmarks ON b_id = bi_b_id WHERE bi_i_id = ?";

    /** %s: bookmark ids joined with commas. */
    public static final String SELECT_BOOKMARKS_BY_IDS = "SELECT b_id, b_color, b_title FROM bookmarks WHERE b_id IN (%s)";

    /** ?: bookmark id, item id. */
    public static final String bookmarkItemQuery = "SELECT bi_id FROM bookmark_items WHERE bi_b_id = ? AND bi_i_id = ?";

    /** %s: category join or a space, bookmark id. Latest added first. */
    public static final String SELECT_BOOKMARK_ITEMS = "SELECT * FROM bookmark_items INNER JOIN items_info ON ii_i_id = bi_i_id %s WHERE bi_b_id = %s ORDER BY bi_id DESC";

    /** %s: language condition ("AND ..." or " "), bookmark condition ("AND ..." or ""), ORDER BY clause, LIMIT clause or "". */
    public static final String SELECT_BOOKMARK_ITEM_IDS = "SELECT ii_i_id FROM bookmark_items INNER JOIN items_info ON ii_i_id = bi_i_id WHERE ii_i_id IS NOT NULL %s %s %s %s";

    /** %s: category join or a space. */
    public static final String SELECT_RANDOM_BOOKMARK = "SELECT * FROM bookmark_items INNER JOIN items_info ON ii_i_id = bi_i_id INNER JOIN items ON i_id = ii_i_id LEFT JOIN edit ON e_i_id = ii_i_id %s ORDER BY RANDOM() LIMIT 1";
}
