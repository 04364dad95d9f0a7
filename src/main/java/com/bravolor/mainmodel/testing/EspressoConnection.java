/*
 * Helpers for instrumented UI tests, most of them driven by a JSON object stored in the string
 * resource testing_data. Some read values from it (a search keyword, a list position, an item to
 * open), and runSql uses it to fill the favorite, bookmarks, bookmark_items, note and history
 * tables. runSql first checks isRunningTest, so seeding only happens when the Espresso library is
 * on the classpath. Each UI change is posted with runOnUiThread and only acts when the activity is
 * a ComponentBox.
 */
package com.bravolor.mainmodel.testing;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.bravolor.mainmodel.helper.ComponentBox;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.model.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EspressoConnection {
    /**
     * Cached answer of isRunningTest; it stays null until the first call, which fills it once for
     * the life of the process.
     */
    private static AtomicBoolean isRunningTest;

    /**
     * Marks the night mode as changed right away, then flips the theme on the UI thread.
     */
    public static void changeNightMode(final Activity activity) {

        Configuration.setNightModeChanged(true, activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The stored flag is always written as the opposite of the mode just applied: a
                // stored true applies MODE_NIGHT_YES and stores false, a stored false applies
                // MODE_NIGHT_NO and stores true.
                if (Configuration.isNightModeEnabled(activity)) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    Configuration.setNightModeEnabled(false, activity);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    Configuration.setNightModeEnabled(true, activity);
                }
            }
        });
    }

    public static void changeColor(int color, Activity activity) {

    }

    /**
     * Puts stored settings into a fixed state for tests: history on, confirmation dialogs off, and
     * false under the key "key_training_tts_state".
     */
    public static void configure(Activity activity) {
        Configuration.setHistoryStatus(activity, true);
        Configuration.setDisplayConfirmationDialogEnable(false, activity);
        Configuration.setLastValue(activity, "key_training_tts_state", Boolean.FALSE);
    }

    /**
     * Returns the "search_keyword" value from testing_data, or an empty string when the key is
     * absent or the resource is not valid JSON.
     */
    public static String getSearchKeyword(Activity activity) {
        String data = activity.getString(R.string.testing_data);
        Log.v("jordan", "jordan test data:" + data);
        JSONObject jsonObject = null;
        String keyword = "";
        try {
            jsonObject = new JSONObject(data);
            if (jsonObject.has("search_keyword")) {
                keyword = jsonObject.getString("search_keyword");
                Log.v("jordan", "jordan test data: keyword: " + keyword);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.v("jordan", "jordan test data: error");
        }
        return keyword;
    }

    /**
     * Returns the "search_list_position" value from testing_data, or 0 when the key is absent or
     * parsing fails.
     */
    public static int getSearchRecyclerViewPosition(Activity activity) {
        String data = activity.getString(R.string.testing_data);
        JSONObject jsonObject = null;
        int position = 0;
        try {
            jsonObject = new JSONObject(data);
            if (jsonObject.has("search_list_position")) {
                position = jsonObject.getInt("search_list_position");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * Opens an item's description from testing_data; "item_id" wins when both it and "item_title"
     * are present, and nothing happens when neither is.
     */
    public static void openTestItem(Activity activity) {
        String data = activity.getString(R.string.testing_data);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            if (jsonObject.has("item_id")) {
                final int id = jsonObject.getInt("item_id");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity instanceof ComponentBox) {
                            ((ComponentBox) activity).showDescription(id);
                        }
                    }
                });
            } else if (jsonObject.has("item_title")) {
                String title = jsonObject.getString("item_title");
                // The title lookup runs on the calling thread before anything is posted, so only
                // the resolved id is handed to the UI thread.
                final int id = DatabaseHelper.newInstance(activity, null).getItem(title, false, false).id;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity instanceof ComponentBox) {
                            ((ComponentBox) activity).showDescription(id);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that the first check and the caching happen once, even with concurrent
     * callers; later calls just read the cached value.
     */
    public static synchronized boolean isRunningTest() {
        if (isRunningTest == null) {
            boolean espressoPresent;
            try {
                Class.forName("androidx.test.espresso.Espresso");
                espressoPresent = true;
            } catch (ClassNotFoundException e) {
                espressoPresent = false;
            }

            isRunningTest = new AtomicBoolean(espressoPresent);
        }

        return isRunningTest.get();
    }

    /**
     * Seeds test data into the given database, one block per page that Configuration reports as
     * available. A JSONException raised while reading the JSON, such as a bookmark without "color"
     * or a history entry that is not a number, goes to the outer catch and ends the whole method,
     * so later blocks are skipped.
     */
    public static void runSql(SQLiteDatabase database, DatabaseHelper databaseHelper, Context context) {
        Log.v("database", "database: runSQL 1");
        if (!isRunningTest()) {
            return;
        }
        String data = context.getString(R.string.testing_data);

        Log.v("database", "database: runSQL 2. " + data);
        // A blank testing_data means there is nothing to seed, so the method returns before any
        // parsing.
        if (data.trim().isEmpty()) {
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            String title = null;
            if (jsonObject.has("item_title")) {
                title = jsonObject.getString("item_title");
            }
            // -1 means "no item_id given"; the favorite and note blocks check id > -1 before using
            // it.
            int id = -1;
            if (jsonObject.has("item_id")) {
                id = jsonObject.getInt("item_id");
            }

            if (Configuration.getPageAvailability(context, Configuration.FAVORITE_PAGE_ID)) {
                JSONArray favorites;

                if (jsonObject.has("favorite")) {
                    favorites = jsonObject.getJSONArray("favorite");
                } else {
                    favorites = new JSONArray();;
                }

                // The top-level item_id is added as one more favorite entry, after any listed in
                // "favorite".
                if (id > -1) {
                    favorites.put(id);
                }
                // Ids count down from length + 50, so the listed favorites get the highest f_id
                // values and the 50 random rows below take the values under them. For example, two
                // entries plus an item_id give length 3, so the listed rows get 53, 52, 51 and the
                // random rows get 50 down to 1.
                int index = favorites.length() + 50;
                // sub 1000 second
                long favoriteDate = System.currentTimeMillis() - 1000000;
                for (int i=0; i < favorites.length(); i++) {
                    Object f;
                    // An Integer entry is used as the item id; a String entry is resolved to an id
                    // by matching ii_i_title in items_info.
                    f = favorites.get(i);
                    try {
                        if (f instanceof Integer)
                            database.execSQL("INSERT INTO `favorite`(`f_id`,`f_i_id`,`f_created_date`) VALUES (" + index + "," + favorites.getInt(i) + "," + favoriteDate + ")");
                        else if (f instanceof String)
                            database.execSQL("INSERT INTO `favorite`(`f_id`,`f_i_id`,`f_created_date`) VALUES (" + index + ", (SELECT `ii_i_id` FROM `items_info` WHERE `ii_i_title` = ?)," + favoriteDate + ")", new Object[]{favorites.getString(i)});
                        // Each row that does not throw moves the date 10,000,000 ms earlier and
                        // frees the next lower id. A failed insert skips both steps, so the next
                        // entry reuses that id.
                        favoriteDate -= 10000000;
                        index--;
                    } catch (Exception e) { e.printStackTrace();}
                }
                for (int i=0; i < 50; i++) {
                    try {
                        // The random item id is ABS(RANDOM()) % (count - 1) + 1, which falls in 1
                        // to count - 1 of items_info. A failed insert decrements i, so this loop
                        // only ends after 50 rows succeed.
                        database.execSQL("INSERT INTO `favorite`(`f_id`,`f_i_id`,`f_created_date`) VALUES (" + index + ",(ABS(RANDOM()) % ((select count(*) from items_info) - 1) + 1)," + favoriteDate + ")");
                        favoriteDate -= 10000000;
                        index--;
                    } catch (Exception e) { e.printStackTrace(); i--;}
                }
                if (title != null && !title.isEmpty()) {
                    try {
                        // No f_id is given here, so the table assigns it. The row takes the date
                        // left after all earlier favorites, which makes it the oldest, and any
                        // failure is ignored.
                        database.execSQL("INSERT INTO `favorite`(`f_i_id`,`f_created_date`) VALUES ((SELECT `ii_i_id` FROM `items_info` WHERE `ii_i_title` = ?)," + favoriteDate + ")", new Object[]{title});
                    } catch (Exception ignored) {}
                }
            }

            if (Configuration.getPageAvailability(context, Configuration.BOOKMARK_PAGE_ID)) {
                JSONArray bookmarks;

                if (jsonObject.has("bookmark")) {
                    bookmarks = jsonObject.getJSONArray("bookmark");
                } else {
                    bookmarks = new JSONArray();
                }
                // Bookmark dates are Unix seconds; each inserted bookmark moves 1000 seconds
                // earlier.
                long bookmarkDate = (int) (System.currentTimeMillis() / 1000);
                for (int i=0; i < bookmarks.length(); i++) {
                    JSONObject bookmark = bookmarks.getJSONObject(i);
                    // Both "id" and "color" are required for each bookmark; the title defaults to
                    // the bookmark string plus the id.
                    int bookmarkId = bookmark.getInt("id");
                    String bookmarkTitle;
                    if (bookmark.has("title")) {
                        bookmarkTitle = bookmark.getString("title");
                    } else {
                        bookmarkTitle = context.getString(R.string.bookmark) + " " + bookmarkId;
                    }
                    int color = bookmark.getInt("color");

                    try {
                        database.execSQL("" +
                                "INSERT INTO `bookmarks`(`b_id`,`b_title`,`b_color`,`b_created_date`,`b_updated_date`) VALUES (" +
                                bookmarkId + ",?," + color + "," + bookmarkDate + "," + bookmarkDate + ")", new Object[]{bookmarkTitle});
                        bookmarkDate -= 1000;
                    } catch (Exception e) { e.printStackTrace();}
                }

                JSONArray bookmarkItems;

                if (jsonObject.has("bookmark_item")) {
                    bookmarkItems = jsonObject.getJSONArray("bookmark_item");
                } else {
                    bookmarkItems = new JSONArray();
                }
                // sub 1000 second
                bookmarkDate = (int) (System.currentTimeMillis() / 1000) - 1000;
                for (int i=0; i < bookmarkItems.length(); i++) {
                    JSONObject bookmarkItem = bookmarkItems.getJSONObject(i);
                    Object f;
                    // "id" may be a number, used as the item id directly, or a string, resolved
                    // through items_info by title; "bookmark" names the bookmark the item belongs
                    // to.
                    f = bookmarkItem.get("id");
                    int bookmarkId = bookmarkItem.getInt("bookmark");
                    try {
                        if (f instanceof Integer) {
                            int itemId = bookmarkItem.getInt("id");
                            // bi_id counts down from the array length, so the first listed item
                            // gets the highest id. For example, three items get 3, 2, 1.
                            database.execSQL("INSERT INTO `bookmark_items`(`bi_id`,`bi_b_id`,`bi_i_id`,`bi_created_date`) VALUES (" + (bookmarkItems.length() - i) + "," + bookmarkId + "," + itemId + "," + bookmarkDate + ")");
                        } else if (f instanceof String) {
                            String itemTitle = bookmarkItem.getString("id");
                            database.execSQL("INSERT INTO `bookmark_items`(`bi_id`,`bi_b_id`,`bi_i_id`,`bi_created_date`) VALUES (" + (bookmarkItems.length() - i) + "," + bookmarkId + ",(SELECT `ii_i_id` FROM `items_info` WHERE `ii_i_title` = ?)," + bookmarkDate + ")", new Object[]{itemTitle});
                        }
                        bookmarkDate -= 1000;
                    } catch (Exception e) { e.printStackTrace();}
                }
            }

            if (Configuration.getPageAvailability(context, Configuration.NOTE_PAGE_ID)) {
                JSONArray notes;

                if (jsonObject.has("note")) {
                    notes = jsonObject.getJSONArray("note");
                } else {
                    notes = new JSONArray();;
                }
                // sub 1100 second
                long noteDate = (int) (System.currentTimeMillis() / 1000) - 1100;
                for (int i=0; i < notes.length(); i++) {
                    JSONObject note = notes.getJSONObject(i);
                    String itemId;
                    if (note.has("id")) {
                        itemId = String.valueOf(note.getInt("id"));
                    } else {
                        // Without an "id", the random-item SQL expression is put into the
                        // statement as text in place of a number.
                        itemId = "(ABS(RANDOM()) % ((select count(*) from items_info) - 1) + 1)";
                    }
                    int position;
                    if (note.has("position"))
                        position = note.getInt("position");
                    else
                        position = 0;

                    String n;
                    if (note.has("note")) {
                        n = note.getString("note");
                    } else {
                        // Notes without text are numbered from 1 by their place in the array.
                        n = context.getString(R.string.testing_my_note) + " " + (i + 1);
                    }

                    try {
                        database.execSQL("" +
                                "INSERT INTO `note`(`n_i_id`,`n_note`,`n_position`,`n_created_date`,`n_updated_date`) VALUES (" +
                                itemId + ",?," + position + "," + noteDate + "," + noteDate + ")", new Object[]{n});
                        noteDate -= 1123;
                    } catch (Exception e) { e.printStackTrace();}
                }
                for (int i=0; i < 50; i++) {
                    // The 50 extra notes continue the numbering after the listed ones. For
                    // example, with 2 listed notes they are numbered 3 to 52.
                    String n = context.getString(R.string.testing_my_note) + " " + (notes.length() + i + 1);
                    try {
                        database.execSQL("" +
                                "INSERT INTO `note`(`n_i_id`,`n_note`,`n_position`,`n_created_date`,`n_updated_date`) VALUES (" +
                                "(ABS(RANDOM()) % ((select count(*) from items_info) - 1) + 1),\"" + n + "\",0," + noteDate + "," + noteDate + ")");
                        // As with the random favorites, a failed insert decrements i, so this loop
                        // repeats until 50 notes are stored.
                        noteDate -= 1123;
                    } catch (Exception e) { e.printStackTrace(); i--;}
                }
                // The notes for item_title and item_id both use the last noteDate without moving
                // it, so they share one timestamp.
                if (title != null && !title.isEmpty()) {
                    try {
                        database.execSQL("" +
                                "INSERT INTO `note`(`n_i_id`,`n_note`,`n_position`,`n_created_date`,`n_updated_date`) VALUES (" +
                                "(SELECT `ii_i_id` FROM `items_info` WHERE `ii_i_title` = ?)," +
                                "\"" + context.getString(R.string.testing_my_note) + "\",0," + noteDate + "," + noteDate + ")", new Object[]{title});
                    } catch (Exception e) { e.printStackTrace();}
                }
                if (id > -1) {
                    try {
                        database.execSQL("" +
                                "INSERT INTO `note`(`n_i_id`,`n_note`,`n_position`,`n_created_date`,`n_updated_date`) VALUES (" +
                                id + ",\"" + context.getString(R.string.testing_my_note) + "\",0," + noteDate + "," + noteDate + ")");
                    } catch (Exception e) { e.printStackTrace();}
                }
            }

            if (Configuration.getPageAvailability(context, Configuration.HISTORY_PAGE_ID)) {
                JSONArray history;

                if (jsonObject.has("history")) {
                    history = jsonObject.getJSONArray("history");
                } else {
                    history = new JSONArray();;
                }
                // sub 1029 second
                long historyDate = (int) (System.currentTimeMillis() / 1000) - 1029;
                for (int i=0; i < history.length(); i++) {
                    // History entries must be numeric item ids; titles are not resolved here.
                    int itemId = history.getInt(i);
                    try {
                        database.execSQL("" +
                                "INSERT INTO `history`(`hi_id`,`hi_i_id`,`hi_created_date`,`hi_updated_date`) VALUES (" +
                                (history.length() - i) + "," + itemId + "," + historyDate + "," + historyDate + ")");
                        historyDate -= 1029;
                    } catch (Exception e) { e.printStackTrace();}
                }
                for (int i=0; i < 50; i++) {
                    try {
                        database.execSQL("" +
                                "INSERT INTO `history`(`hi_id`,`hi_i_id`,`hi_created_date`,`hi_updated_date`) VALUES (" +
                                (history.length() + 50 - i) + ",(ABS(RANDOM()) % ((select count(*) from items_info) - 1) + 1)," + historyDate + "," + historyDate + ")");
                        historyDate -= 1029;
                    } catch (Exception e) { e.printStackTrace(); i--;}
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the tab switch to the UI thread, so callers on a test thread can use it;
     * non-ComponentBox activities ignore it.
     */
    public static void gotoTab(final int tabPosition, final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof ComponentBox) {
                    ((ComponentBox) activity).gotoTab(tabPosition);
                }
            }
        });
    }
}
