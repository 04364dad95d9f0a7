/*
 * Keeps the app's SQLite dictionary database in place and serves every read and write against it.
 * The constructor probes the file named by the static DB_NAME_. If the file is missing or will not
 * open, it copies the bundled asset over it on a background task. A version change reaches
 * onUpgrade, which copies the asset into a ".new" side file, moves user tables into it through an
 * id mapping and swaps it in. Static fields (DB_NAME_, VERSION, DB_PATH, mDatabaseHelper,
 * isTaskIsRunning) are shared by every instance, so the name and version must be set before a
 * helper is built. The remaining methods build SQL from Configuration flags and map cursor rows to
 * DictItem, Bookmark and NoteItem objects. Favorites, history, bookmarks, notes, edits and
 * user-added items move to and from JSON through exportData and importData.
 */
package com.bravolor.mainmodel.helper;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bravolor.mainmodel.MainActivity;
import com.bravolor.mainmodel.dialogs.WordGeneratorManager;
import com.bravolor.mainmodel.extension.ListUtils;
import com.bravolor.mainmodel.helper.db.Enums;
import com.bravolor.mainmodel.helper.dictionarymanager.DictionaryConfiguration;
import com.bravolor.mainmodel.helper.dictionarymanager.shareable.AppUnit;
import com.bravolor.mainmodel.others.MyTagHandler;
import com.bravolor.mainmodel.screen.bookmark.Bookmark;
import com.bravolor.mainmodel.screen.bookmark.BookmarkItem;
import com.bravolor.mainmodel.screen.note.NoteItem;
import com.bravolor.mainmodel.testing.EspressoConnection;
import com.bravolor.mainmodel.thirdparty.CustomSoundex;
import com.bravolor.model.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import ja.lingo.readers.dsl.DslConverter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

// SQLite open helper that creates, copies, upgrades and reads the dictionary database.
@SuppressLint("Range")
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Set true in the copy task's onPreExecute only when a listener is attached, and cleared when
     * the copy ends or fails. initializeDatabase reads it so that onCompleted is not sent while a
     * copy is still writing the file.
     */
    public static boolean isTaskIsRunning = false;
    /**
     * Notified by databaseErrorOccured after a query fails. It is called whether or not the
     * database file was deleted first.
     */
    public MainActivity.DatabaseErrorListener databaseErrorListener;
    /**
     * Result codes passed to OnDataBaseLoadListener.onErrorOccurred. The copy task returns only
     * ERROR or OK. initializeDatabase reports CORRUPED when the empty database cannot be created.
     */
    public static final int DATABASE_FILE_COPYING_RESULT_ERROR = -1;
    public static final int DATABASE_FILE_COPYING_RESULT_OK = 0;
    public static final int DATABASE_FILE_COPYING_RESULT_NO_SPACE = 1;
    public static final int DATABASE_FILE_COPYING_RESULT_CORRUPED = 2;
    public static int DATABASE_STATUS_OK = 0;
    public static int DATABASE_STATUS_DISK_IS_FULL = 1;
    public static int DATABASE_STATUS_MISSING = 2;
    /**
     * Asset name that copyDatabaseFile streams byte for byte into the database directory.
     */
    private static String SOURCE_FILENAME = "database.db";
    /**
     * Return values of updateFavorite. UPDATE means the item is a favorite afterwards, DELETE
     * means its row was removed, and FAULT means the query, insert or delete did not succeed.
     */
    public static int FAV_UPDATE = 1;
    public static int FAV_DELETE = 2;
    public static int FAV_FAULT = 3;
    /**
     * Stays -1 until a factory method reads R.integer.database_version. It is handed to the
     * SQLiteOpenHelper constructor, which rejects versions below 1, so newInstance and instance
     * load it before building a helper.
     */
    private static int VERSION = -1;
    public static String TAG="sql";
    /**
     * Singleton that newInstance returns. init sets it to null so that the next newInstance builds
     * a helper for the newly chosen file name.
     */
    public static DatabaseHelper mDatabaseHelper;
    /**
     * Absolute directory of the app's databases, ending in a slash. Each constructor sets it, and
     * copy, rename and delete paths are built by appending the file name to it.
     */
    static String DB_PATH;
    /**
     * File name of the active database. SQLiteOpenHelper receives it at construction, and
     * getDatabaseFileName reads it at call time for every file operation. init,
     * newInstance(context, callback, dbName) and instance change it.
     */
    public static String DB_NAME_ = "dictionary66";
    public static String DEFAULT_DB_NAME = "dictionary66";
    /**
     * Last copy task started. It is kept statically, so a newer copy replaces the reference
     * without stopping the older task.
     */
    private static AsyncTask<Boolean, Long, Integer> task;
    public OnDataBaseLoadListener listener;
    /**
     * Scratch handle used only by initializeDatabase and isDatabaseCorrupted to test-open the
     * file. Each use closes it again; queries use getReadableDatabase or getWritableDatabase
     * instead.
     */
    private SQLiteDatabase DB;
    private Context context;
    /**
     * Format template for getNotes(position, sort, count). Its placeholders are, in order: the
     * optional category join, the sort column, the direction, the row offset and the page size.
     * Rows with no matching items_info entry are filtered out by the IS NOT NULL check.
     */
    String noteSearchQuery = " SELECT * from note LEFT JOIN items_info ON n_i_id=ii_i_id %s  WHERE ii_i_id IS NOT NULL  ORDER BY %s %s  LIMIT %s, %s";
    /**
     * oldVersion and newVersion are recorded in onUpgrade. If the upgrade copy fails, oldVersion
     * is written back so the next open runs the upgrade again.
     */
    private int oldVersion;
    /**
     * Set in onUpgrade so that initializeDatabase does not report onCompleted while the upgrade
     * copy is still running.
     */
    private boolean runningUpgrade;
    private int newVersion;


    /**
     * Progress callbacks for the database copy. The copy task calls onStart with the expected size
     * and a maximum of 100, then onProgressUpdate with a percentage and a byte count. It finishes
     * with onEnd or onErrorOccurred. onCompleted comes from initializeDatabase when no copy is
     * needed. setMessage receives the status text.
     */
    public interface OnDataBaseLoadListener {
        void onStart(long totalSize, int max);

        void onEnd();

        void onErrorOccurred(int code);

        /**
         * main is the integer percentage and detail is the cumulative number of bytes written so
         * far.
         */
        void onProgressUpdate(long main, long detail);

        void onCompleted();

        int getMaxSize();

        int getCurrentProgress();

        String getProgressValue_1();

        String getProgressValue_2();

        void onCanceled();

        void setMessage(String message);

        String getMessage();
    }

    /**
     * Construction has side effects. It sets DB_PATH and then runs initializeDatabase, which may
     * open the database (running onCreate or onUpgrade) or start an asynchronous copy. DB_NAME_
     * and VERSION must already hold the intended values.
     */
    public DatabaseHelper(Context context, OnDataBaseLoadListener callback) {
        super(context, DB_NAME_, null, VERSION);

        // context and listener are assigned before initializeDatabase because onUpgrade and the
        // copy task, both of which may start from it, read these fields.
        this.context = context;
        this.listener=callback;
        this.runningUpgrade=false;

        // Example: a data dir of "/data/user/0/app" gives "/data/user/0/app/databases/", to which
        // file names are appended directly.
        DB_PATH = context.getApplicationInfo().dataDir+"/databases/";
        log("init database file");
        initializeDatabase();
    }


    private void configureDatabase() {

    }

    /**
     * Chooses the file name for the next helper from the app type and drops the singleton so the
     * name takes effect. In Single mode the name is the active unit's uid plus ".db", or empty
     * when no unit is active. Every other type uses DEFAULT_DB_NAME. Call it before newInstance.
     */
    public static void init(Context context) {
        mDatabaseHelper = null;
        Configuration.AppType appType = Configuration.getAppType(context);
        if (appType == Configuration.AppType.Single) {
            AppUnit activeAppUnit = DictionaryConfiguration.getActiveAppUnit(context);
            DB_NAME_ = activeAppUnit != null ? activeAppUnit.getUid() + ".db" : "";
        } else if (appType == Configuration.AppType.Separated) {
            DB_NAME_ = DEFAULT_DB_NAME;
        } else {
            DB_NAME_ = DEFAULT_DB_NAME;
        }
    }

    /**
     * Returns the shared helper, creating it when absent. Passing a non-null callback always
     * builds a fresh helper, so the new listener sees the progress of a fresh initializeDatabase
     * run. A null callback only swaps the stored context and runs no initialization.
     */
    public static synchronized DatabaseHelper newInstance(Context context, OnDataBaseLoadListener callback) {
        // VERSION is loaded once per process. With a null context it stays -1 and the helper
        // construction that follows fails.
        if (VERSION < 0) {
            if (context != null && context.getResources() != null) {
                VERSION = context.getResources().getInteger(R.integer.database_version);
            }
        }
        if (mDatabaseHelper == null) {
            mDatabaseHelper = new DatabaseHelper(context, callback);
        }else {
            // The old helper is simply dropped. Any copy task it started keeps running and reports
            // to its own listener.
            if (callback!=null) {
                mDatabaseHelper = new DatabaseHelper(context, callback);
            }else {
                mDatabaseHelper.context=context;
            }
        }

        return mDatabaseHelper;
    }

    /**
     * DB_NAME_ keeps the given name after this call, so later helpers built without a name also
     * use it.
     */
    public static synchronized DatabaseHelper newInstance(Context context, OnDataBaseLoadListener callback, String dbName) {
        DB_NAME_=dbName;
        return newInstance(context, callback);
    }


    /**
     * Always builds a new helper that is not stored in mDatabaseHelper and has no listener. A null
     * or empty name falls back to DEFAULT_DB_NAME. Because DB_NAME_ is static, this also changes
     * the name that later singleton calls use.
     */
    public static synchronized DatabaseHelper instance(Context context, String dbName) {
        if (dbName == null || dbName.isEmpty()) {
            DB_NAME_ = DEFAULT_DB_NAME;
        } else {
            DB_NAME_ = dbName;
        }
        if (VERSION < 0) {
            if (context != null && context.getResources() != null) {
                VERSION = context.getResources().getInteger(R.integer.database_version);
            }
        }
        return new DatabaseHelper(context, null);
    }

    /**
     * Copies the bundled asset on an AsyncTask. With isUpgrade false the asset overwrites the
     * active file directly. With true it is written to the name plus ".new", and onPostExecute
     * moves user data into that file and renames it over the active one. The result is handled on
     * the main thread in onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    private void copyDatabaseFile(boolean isUpgrade) {
        task = new AsyncTask<Boolean, Long, Integer>() {
            // Per-run state: the mode taken from the execute argument, the last percentage sent to
            // the listener, the expected byte count and the file being written.
            boolean isUpgrade;
            long lastPrecentage;
            long totalSize;
            String targetPath;

            // Runs off the main thread and returns OK or ERROR. The output is never validated as
            // SQLite here; a file that is short or broken is only detected later, when it is
            // opened.
            @SuppressLint("WrongThread")
            @Override
            protected Integer doInBackground(Boolean... params) {
                isUpgrade = params[0];
                // Example: with DB_PATH "/d/databases/" and name "dictionary66", an upgrade writes
                // "/d/databases/dictionary66.new" and a first install writes
                // "/d/databases/dictionary66".
                targetPath = isUpgrade ? DB_PATH + getDatabaseFileName() + ".new" : DB_PATH + getDatabaseFileName();

                // Before an upgrade copy, any ".new" file and its journal left by an interrupted
                // earlier run are removed so that no stale journal sits beside the fresh file.
                // Failures are only recorded.
                if (isUpgrade) {
                    if (listener != null)
                        listener.setMessage(context.getResources().getString(R.string.datafile_upgrading_database_file));
                    try {
                        File old = getDatabasePath(targetPath);
                        old.delete();
                        if (getDatabasePath(targetPath + "-journal").exists()) {
                            File oldjournal = getDatabasePath(targetPath + "-journal");
                            oldjournal.delete();
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                }

                // Both streams are closed by try-with-resources even when a read or write throws.
                // Any exception turns the whole copy into ERROR, and onPostExecute deletes the
                // partial file.
                try (InputStream myInput = context.getAssets().open(SOURCE_FILENAME);
                     FileOutputStream myOutput = new FileOutputStream(targetPath)) {
                    byte[] buffer = new byte[1024];
                    long total = 0;
                    int length;
                    while ((length = myInput.read(buffer)) > 0) {
                        myOutput.write(buffer, 0, length);
                        total += length;
                        // Progress is published after every 1 KB chunk with the running total.
                        // onProgressUpdate reduces this to at most one listener call per new
                        // percentage point.
                        publishProgress(total);
                    }
                    myOutput.flush();
                    myOutput.close();
                    myInput.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return DATABASE_FILE_COPYING_RESULT_ERROR;
                }

                return DATABASE_FILE_COPYING_RESULT_OK;
            }


            // Runs on the main thread for every published total. It converts the byte count to a
            // percentage of totalSize and forwards it only when the percentage has risen.
            @Override
            protected void onProgressUpdate(Long... values) {
                super.onProgressUpdate(values);

                if (listener != null) {

                    // Integer division. Example: totalSize 10,000,000 and 204,800 bytes written
                    // gives 20,480,000 / 10,000,000 = 2. Calls at 2 percent are forwarded once,
                    // and the next one goes out at 3.
                    long percentage = (values[0] * 100) / totalSize;
                    if (percentage > lastPrecentage) {
                        listener.onProgressUpdate(percentage, values[0]);
                        lastPrecentage = percentage;
                    }
                }
            }

            // Runs on the main thread before the copy starts. With no listener, totalSize stays 0,
            // but onProgressUpdate then skips the division because it checks the listener first.
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (listener != null) {
                    // The expected size is read from a string resource, not from the asset, and
                    // parsed as a long. It only scales progress and does not limit the copy.
                    totalSize = Long.parseLong(context.getResources().getString(R.string.datafile_decompressed_size));
                    listener.onStart(totalSize, 100);
                    listener.setMessage(context.getResources().getString(R.string.datafile_decompressed_message));
                    lastPrecentage = 0;
                    isTaskIsRunning = true;
                }
            }

            // Runs on the main thread with the background result. On OK it completes an upgrade if
            // a ".new" file exists. On ERROR it removes the partial file, restores the old version
            // after a failed upgrade and reports the error. It returns early, so onEnd is not
            // called in that case.
            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);

                if (result == DATABASE_FILE_COPYING_RESULT_OK) {
                    // an upgrade copies into a ".new" file, whose user data is merged from the current database
                    if (getDatabasePath(DB_PATH + getDatabaseFileName() + ".new").exists()) {
                        // getWritableDatabase opens the current database, which still holds the
                        // user's data. The fresh copy is attached beside it as AttachedDB so rows
                        // can be moved in one connection.
                        SQLiteDatabase db = null;
                        try {
                            db = getWritableDatabase();
                            db.execSQL("ATTACH DATABASE ? as AttachedDB",
                                    new String[]{getDatabasePath(DB_PATH + getDatabaseFileName() + ".new").getPath()});
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        if (db != null) {
                            try {
                                // Each user table's item ids are rewritten through ids_convettor,
                                // which maps old ids to new ones, and rows whose id has no mapping
                                // become NULL and are deleted next. Example: favorite 120 with
                                // mapping 120 to 135 becomes 135, while 999 with no mapping
                                // becomes NULL and is removed. These changes touch the current
                                // file, which is discarded later.
                                db.execSQL("UPDATE favorite set f_i_id = (select newid from ids_convettor where oldid=f_i_id)");
                                db.execSQL("UPDATE history set hi_i_id = (select newid from ids_convettor where oldid=hi_i_id)");
                                db.execSQL("UPDATE bookmark_items set bi_i_id = (select newid from ids_convettor where oldid=bi_i_id)");
                                db.execSQL("UPDATE note set n_i_id = (select newid from ids_convettor where oldid=n_i_id)");
                                db.execSQL("DELETE FROM favorite where f_i_id is null");
                                db.execSQL("DELETE FROM history where hi_i_id is null");
                                db.execSQL("DELETE FROM bookmark_items where bi_i_id is null");
                                db.execSQL("DELETE FROM note where n_i_id is null");
                            } catch (SQLException e) {
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }

                        // Each table is copied in its own try, so one failure such as a column
                        // mismatch or a key clash skips only that table. INSERT ... SELECT * needs
                        // the same column count and order in the old and new table.
                        try {
                            db.execSQL("INSERT INTO AttachedDB.items_from_user SELECT * FROM items_from_user");
                        } catch (SQLException e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        try {
                            db.execSQL("INSERT INTO AttachedDB.favorite SELECT * FROM favorite");
                        } catch (SQLException e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        try {
                            db.execSQL("INSERT INTO AttachedDB.bookmark_items SELECT * FROM bookmark_items");
                        } catch (SQLException e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        try {
                            db.execSQL("INSERT INTO AttachedDB.bookmarks SELECT * FROM bookmarks");
                        } catch (SQLException e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        try {
                            db.execSQL("INSERT INTO AttachedDB.history SELECT * FROM history");
                        } catch (SQLException e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        try {
                            db.execSQL("INSERT INTO AttachedDB.note SELECT * FROM note");
                        } catch (SQLException e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }


                        try {
                            db.execSQL("INSERT INTO AttachedDB.edit SELECT * FROM edit");
                        } catch (SQLException e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }


                        // The attachment is dropped and the connection closed before the files are
                        // renamed, because the open handle still points at the current file.
                        db.execSQL("DETACH AttachedDB");
                        db.close();

                        // Swap in three steps. The current file is renamed to ".old" if no ".old"
                        // exists, ".new" is renamed to the active name, and ".old" is deleted only
                        // when that second rename succeeds. If the swap fails, the previous data
                        // can therefore still be recovered from ".old".
                        File current = getDatabasePath(DB_PATH + getDatabaseFileName());
                        File old = new File(DB_PATH + getDatabaseFileName() + ".old");
                        if (current.exists() && !old.exists()) {
                            current.renameTo(old);
                        }

                        File newFile = new File(DB_PATH + getDatabaseFileName() + ".new");
                        if (newFile.exists() && newFile.renameTo(getDatabasePath(DB_PATH + getDatabaseFileName()))) {
                            old.delete();
                        }


                        // Opens the swapped-in file through the helper once and closes it, so that
                        // it is opened and checked before anyone else uses it. Errors are only
                        // recorded.
                        try {
                            SQLiteDatabase database = getWritableDatabase();
                            database.close();
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                        }
                    }
                } else {
                    //for error

                    try {
                        // Removes the partially written target and any journal so that the next
                        // start does not find a half-copied file.
                        getDatabasePath(targetPath).delete();
                        if (getDatabasePath(targetPath + "-journal").exists()) {
                            getDatabasePath(targetPath + "-journal").delete();
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    // After a failed upgrade the stored schema version is set back to oldVersion.
                    // SQLiteOpenHelper had already written newVersion when onUpgrade returned, so
                    // without this reset the next open would skip the upgrade.
                    if (isUpgrade)
                        try {
                            getReadableDatabase();
                            SQLiteDatabase database = getWritableDatabase();
                            database.setVersion(oldVersion);
                            database.close();
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            e.printStackTrace();
                        }
                    // Only the listener branch clears isTaskIsRunning. Without a listener the flag
                    // was never set in onPreExecute, and a short toast is shown instead.
                    if (listener != null) {
                        isTaskIsRunning = false;
                        listener.onErrorOccurred(result);
                    } else {
                        Toast.makeText(context, R.string.error_occurs, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }

                // Reached after a plain first-install copy and after a completed upgrade swap.
                if (listener != null) {
                    listener.onEnd();
                }
                isTaskIsRunning = false;
                configureDatabase();
            }
        };

        // The mode travels as the execute argument and becomes params[0] in doInBackground.
        task.execute(isUpgrade);
    }

    /**
     * Inflates gzip bytes and decodes them as UTF-8. Lines are joined with no separator, so the
     * text "a\nb" comes back as "ab". Input that is not gzip throws from the GZIPInputStream
     * constructor before the try block.
     */
    public static String decompress(byte[] compressed) throws Exception {
        GZIPInputStream gzis = new GZIPInputStream(new ByteArrayInputStream(compressed));
        BufferedReader reader = new BufferedReader(new InputStreamReader(gzis, Charset.forName("UTF-8")));
        String line;
        String outStr = "";
        try {
            while ((line = reader.readLine()) != null) {
                outStr += line;
            }
        } finally {
            reader.close();
        }
        return outStr;
    }

    /**
     * delete true removes the active file through Context.deleteDatabase, which also removes its
     * side files. The listener is notified in both cases, so the caller can react to the missing
     * or faulty database.
     */
    private void databaseErrorOccured(boolean delete) {
        if (delete) {
            context.deleteDatabase(DB_PATH + getDatabaseFileName());
        }
        if (databaseErrorListener != null) {
            databaseErrorListener.onErrorOccurred();

        }
    }

    /**
     * Returns true only when the file opens read-only as SQLite. A missing file and an unreadable
     * file both throw inside openDatabase and give false, and the probe handle is closed before
     * returning.
     */
    private boolean checkDbExists() {
        SQLiteDatabase checkDB = null;

        try {
            String myPath = DB_PATH + getDatabaseFileName();
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
            //database does't exiat
        }

        if (checkDB != null) {
            checkDB.close();
            return true;
        } else {
            return false;
        }
    }


    /**
     * Removes every user-added item row. A null where clause makes delete remove all rows and
     * return how many it removed.
     */
    private long clearItemsFromUserTable() {
        return getWritableDatabase().delete("items_from_user", null, null);
    }


    private File getDatabasePath(String path) {
        return context.getDatabasePath(path);
    }

    /**
     * Reads the static name at call time, so file paths follow later changes to DB_NAME_. The name
     * given to SQLiteOpenHelper stays the one this instance was built with.
     */
    private String getDatabaseFileName() {
        return DB_NAME_;
    }

    /**
     * Returns one more than the first column of Enums.lastItemIdQuery, so a last id of 5400 yields
     * 5401. When the query returns no row or throws, the result is -1, and addItem would store
     * that id.
     */
    private int getNextItemId() {
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        Cursor c = null;
        int id = -1;
        try {
            c = readableDatabase.rawQuery(Enums.lastItemIdQuery, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                id = c.getInt(0) + 1;
            }
        } catch (RuntimeException e) {
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return id;
    }

    /**
     * Decides between using the file as it is and copying the asset. An existing file that opens
     * is opened writable, which may run onUpgrade. An existing file that fails to open is deleted,
     * recreated empty and overwritten by a copy. A missing file is created empty and then
     * overwritten by a copy. If even the empty file cannot be created, it is deleted and CORRUPED
     * is reported.
     */
    private void initializeDatabase() {
        boolean dbExist = checkDbExists();
        if (dbExist) {
            if (isDatabaseCorrupted()) {
                context.deleteDatabase(DB_PATH + getDatabaseFileName());
                // An empty database file is created and closed first, which also creates the
                // directory. copyDatabaseFile then overwrites it with the asset.
                DB = context.openOrCreateDatabase(getDatabaseFileName(), SQLiteDatabase.OPEN_READWRITE, null);
                DB.close();
                copyDatabaseFile(false);
            } else {
                // This is where SQLiteOpenHelper compares the stored version with VERSION and may
                // call onUpgrade. That is why the checks below run after it.
                DB = this.getWritableDatabase();
                DB.close();
                // After onUpgrade, runningUpgrade is true and the copy task sends onEnd later. A
                // copy still running from an earlier helper blocks onCompleted through
                // isTaskIsRunning.
                if (!runningUpgrade && !isTaskIsRunning) {
                    if (listener != null)
                        listener.onCompleted();
                }
            }
        } else {
            SQLiteDatabase checkDB = null;

            try {
                // The empty error handler takes the place of the platform's default, so a
                // corruption report while opening takes no action here.
                checkDB = context.openOrCreateDatabase(getDatabaseFileName(), SQLiteDatabase.OPEN_READWRITE, null, new DatabaseErrorHandler() {
                    @Override
                    public void onCorruption(SQLiteDatabase dbObj) {

                    }
                });

                DB = checkDB;
            } catch (SQLiteFullException iOException) {
                FirebaseCrashlytics.getInstance().recordException(iOException);
                context.deleteDatabase(DB_PATH + getDatabaseFileName());
                iOException.printStackTrace();

                if (listener != null) {
                    listener.onErrorOccurred(DATABASE_FILE_COPYING_RESULT_CORRUPED);
                }
                return;
            } catch (Exception iOException) {
                FirebaseCrashlytics.getInstance().recordException(iOException);
                context.deleteDatabase(DB_PATH + getDatabaseFileName());
                iOException.printStackTrace();

                if (listener != null) {
                    listener.onErrorOccurred(DATABASE_FILE_COPYING_RESULT_CORRUPED);
                }
                return;
            }

            // The handle is closed before copying so the copy task's output stream is the only
            // writer of the file.
            if (checkDB != null)
                checkDB.close();

            copyDatabaseFile(false);
        }
    }

    /**
     * Binds bookmarkId first and itemId second, an order Enums.bookmarkItemQuery must follow. Any
     * returned row means the pair exists, and a query failure counts as not present.
     */
    private boolean isAddedItemToBookmark(int itemId, int bookmarkId) {
        Cursor c = null;
        boolean result = false;
        try {
            SQLiteDatabase readableDatabase = this.getReadableDatabase();
            c = readableDatabase.rawQuery(Enums.bookmarkItemQuery, new String[]{bookmarkId + "", itemId + ""});
            if (c.getCount() > 0) {
                result = true;
            }
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Returns true only when opening or creating the file throws. A file that opens normally
     * returns false, and the handle it opened is closed. The method is called only after
     * checkDbExists has found the file.
     */
    private boolean isDatabaseCorrupted() {
        boolean ok = true;
        try {
            DB = context.openOrCreateDatabase(getDatabaseFileName(), SQLiteDatabase.OPEN_READWRITE, null, new DatabaseErrorHandler() {
                @Override
                public void onCorruption(SQLiteDatabase dbObj) {

                }
            });
            ok = false;
        } catch (Exception e) {
            ok = true;
        }
        if (DB != null && DB.isOpen()) {
            DB.close();
        }
        return ok;
    }

    /**
     * Used by onUpgrade to validate the two halves of an upgrade_list entry. "66" gives true,
     * while "6a", "" and null all throw NumberFormatException and give false.
     */
    private boolean isParsable(String number) {
        boolean result = false;
        try {
            Integer.parseInt(number);
            result = true;
        } catch (NumberFormatException e) {
            //do nothing
        }
        return result;
    }

    // orders items by descending similarity of their titles to the given item's title
    private static int compareBySimilarity(final DictItem items, final DictItem item1, final DictItem item2) {
        // Example: similarities 0.9 for item1 and 0.4 for item2 make this return a negative
        // number, so item1 sorts first.
        return Double.compare(Helper.findSimilarity(item2.title, items.title), Helper.findSimilarity(item1.title, items.title));
    }

    /**
     * Inserts 999 favorites with random item ids and creation times one day apart, stored in
     * milliseconds. The first row lies 1,000,000,000 ms minus one day before now, and later rows
     * move forward one day each, so the last ones lie in the future.
     */
    public void addBatchFavorite() {
        SQLiteDatabase database = getWritableDatabase();
        for (int i = 1; i < 1000; i++) {
            // create new map of values, where column names are the keys
            ContentValues values = new ContentValues();
// random number between 10 and 6000
            int wordid = (new Random()).nextInt(5991) + 10;
            System.out.println("id:" + wordid);
            values.put("f_i_id", wordid);
            // Example for i = 1: now − 1,000,000,000 + 86,400,000 = now − 913,600,000 ms. These
            // millisecond values exceed Integer.MAX_VALUE, so getFavorities divides them by 1000
            // when it reads them.
            values.put("f_created_date", System.currentTimeMillis() - 1000000000L + (i * 24L * 3600L * 1000L));

            database.insert("favorite", null, values);
        }

    }

    /**
     * Same as addBatchFavorite for the history table. The millisecond timestamps are normalized to
     * seconds by getHistoryV3 and getItemHistoryV2.
     */
    public void addBatchHistory() {
        SQLiteDatabase database = getWritableDatabase();
        for (int i = 1; i < 1000; i++) {
            // create new map of values, where column names are the keys
            ContentValues values = new ContentValues();
// random number between 10 and 6000
            int wordid = (new Random()).nextInt(5991) + 10;
            System.out.println("id:" + wordid);
            values.put("hi_i_id", wordid);
            values.put("hi_created_date", System.currentTimeMillis() - 1000000000L + (i * 24L * 3600L * 1000L));

            database.insert("history", null, values);
        }

    }

    private void log(String info) {
        Log.v("database", "database: " + info);
    }

    /**
     * Finishes an upgrade without copying: it sends onEnd and clears the running flag. The
     * database argument is not read.
     */
    private void patcherForNewFeatures(SQLiteDatabase database) {
        if (listener != null)
            listener.onEnd();
        isTaskIsRunning = false;
    }

    /**
     * Starts an upgrade copy only when the app runs under one fixed package name; under any other
     * package it does nothing.
     */
    private void patcherVersionEng() {
        if (context.getPackageName().equals("com.bravolor.english")) {
            copyDatabaseFile(true);
        }
    }


    /**
     * Starts an upgrade copy with no package check. onUpgrade calls it when a listed version pair
     * matches.
     */
    private void patcherVersionAzRu() {
        copyDatabaseFile(true);
    }

    /**
     * Collects one bookmark and the ids of its items while getBookmarks(boolean) walks rows that
     * each hold one bookmark-item pair. Equality and hashing use bookmarkId only, so a probe built
     * with the id alone can find an existing entry through list.indexOf.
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
         * Builds a lookup probe only. itemIds stays null, so addItemId must not be called on an
         * object built this way.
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

    /**
     * Inserts title and color only, so b_created_date gets whatever the table supplies. The result
     * is the new row id, or -1 when the insert fails.
     */
    public long addBookmark(Bookmark bookmark){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("b_title", bookmark.title);
        contentValues.put("b_color", bookmark.color);
        log("add bookmark: title:" + bookmark.title + "; color:" + bookmark.color);
        return database.insert("bookmarks", null, contentValues);
    }

    /**
     * Returns false when the item is already in the bookmark or the insert fails. On success the
     * caller's object receives the new row id, its item and bookmark are reloaded from the
     * database, and the reloaded item records the bookmark entry id.
     */
    public boolean addBookmarkWithItem(BookmarkItem bookmarkItem){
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
            // The reload replaces the caller's item and bookmark references with fresh objects, so
            // the caller sees database state such as flags and body rather than what it passed in.
            bookmarkItem.item = getItem(bookmarkItem.item.id, false,false);
            bookmarkItem.bookmark = getBookmark(bookmarkItem.bookmark.id);
            bookmarkItem.item.bookmarkItemId = bookmarkItem.id;
            return  true;
        }
    }

    /**
     * Creates a top-level category (parent 0) with zero counts. The search title is the title
     * lowercased with the default locale. c_col_3 = 1 is the marker that getCategories reads back
     * as isAdded. The row id is cast to int, and -1 means failure.
     */
    public int addCategory(CategoryItem categoryItem){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("c_p_id", 0);
        contentValues.put("c_title", categoryItem.title);
        contentValues.put("c_s_title", categoryItem.title.toLowerCase());
        contentValues.put("c_i_count", 0);
        contentValues.put("c_f_count", 0);
        contentValues.put("c_col_3", 1);
        return (int)database.insert("category", null, contentValues);
    }

    /**
     * Stores the edited text as UTF-8 bytes. The update date is written only when it is 0 or more;
     * importData passes -1 for items to leave the column to the table. Returns false when the
     * insert fails.
     */
    public boolean addEditedItem(DictItem item, String desc, int updateDate){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("e_i_id", item.id);
        contentValues.put("e_desc", desc.getBytes(Charset.forName("UTF-8")));
        if(updateDate > -1) {
            contentValues.put("e_updated_date", updateDate);
        }
        long rowId;
        try{
            rowId = database.insert("edit", null, contentValues);
        }catch (SQLiteConstraintException exception){
            rowId=-1;
            exception.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
        return rowId >= 0;
    }

    /**
     * Writes an explicit timestamp, unlike updateHistory, which leaves hi_created_date to the
     * table. exportData and importData carry these values in seconds.
     */
    public long addHistory(int itemId, int createdate){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("hi_i_id", itemId);
        contentValues.put("hi_created_date", createdate);
        return database.insert("history", null, contentValues);
    }

    /**
     * Adds a user item and mutates the argument: item.id receives the next id and item.body the
     * description bytes in the platform charset. The title is cleaned only to derive the search
     * title; iu_title keeps the raw title. Returns true when the insert yields a row id.
     */
    public boolean addItem(DictItem item){
        SQLiteDatabase database = this.getWritableDatabase();
        int itemId = getNextItemId();
        item.id = itemId;
        item.body = item.description.getBytes();
        String title = Helper.clearTextWithReplaceMap(item.title, context);
        String s_title = Helper.generateSearchTitle(context, title);
        ContentValues values = new ContentValues();
        values.put("iu_i_id", itemId);
        values.put("iu_lang", item.lang);
        values.put("iu_title", item.title);
        values.put("iu_s_title", s_title);
        values.put("iu_body", item.body);
        return database.insert("items_from_user", null, values) >= 0;
    }

    /**
     * Unlike addBookmarkWithItem, this does not check whether the pair already exists. importData
     * calls it while relinking user items to bookmarks.
     */
    public long addItemToBookmark(int itemId, int bookmarkId){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("bi_i_id", itemId);
        contentValues.put("bi_b_id", bookmarkId);
        log("add bookmark: itemId:" + itemId + "; bookmarkId:" + bookmarkId );
        return database.insert("bookmark_items", null, contentValues);
    }

    /**
     * Writes the item id, text and position. On success the new row id is copied into noteItem;
     * created and updated dates are left to the table.
     */
    public boolean addNote(NoteItem noteItem){
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("n_i_id", noteItem.getItemId());
        contentValues.put("n_note", noteItem.getNote());
        contentValues.put("n_position", noteItem.getPosition());
        long id = database.insert("note", null, contentValues);
        if(id < 0){
            return false;
        }else {
            noteItem.setId((int)id);
            return true;
        }
    }

    /**
     * Returns the id of the item with this title in the given category, or -1 when there is none
     * or the query fails.
     */
    public int categoryItemExists(String titleItem, int categoryId){
        SQLiteDatabase database = this.getReadableDatabase();
        int id = -1;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(Enums.SELECT_ITEM_ID_BY_TITLE_AND_CATEGORY, new String[]{titleItem, "" + categoryId});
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

    /**
     * Removes only the entries of one bookmark and returns how many were removed; the bookmarks
     * row itself stays.
     */
    public int clearBookmarkItems(int bookmarkId){
        return getWritableDatabase().delete("bookmark_items", "bi_b_id = ?", new String[]{bookmarkId + ""});
    }

    public long clearBookmarkItems(){
        return getWritableDatabase().delete("bookmark_items", null, null);
    }

    /**
     * Entries are deleted before bookmarks so that no bookmark_items row is left pointing at a
     * removed bookmark. The return value counts only deleted bookmarks.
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
     * Deletes entries strictly newer than date and keeps older ones. Example: date 1000 removes
     * rows stamped 1001 and later and keeps 1000 and earlier.
     */
    public long clearHistory(int date){
        SQLiteDatabase database = this.getWritableDatabase();
        return database.delete("history", "hi_created_date > ? ", new String[]{date + ""});
    }

    public long clearNotes(){
        return getWritableDatabase().delete("note", null, null);
    }

    /**
     * getReadableDatabase opens the connection if it was closed, so this method may open and then
     * immediately close it. It is synchronized on the instance.
     */
    public synchronized void closeDatabase(){
        SQLiteDatabase database = getReadableDatabase();
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    /**
     * Copies the active database file to "backup.db" at the root of external storage when that
     * location is writable. The source path is built under the system data directory from the
     * package name. Every failure is swallowed, so callers cannot tell whether a backup was
     * written.
     */
    public void copyFile(){

        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();
            if (sd.canWrite()) {
                String currentDBPath = "/data/" + context.getPackageName() + "/databases/" + getDatabaseFileName();
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, "backup.db");
                if (currentDB.exists()) {
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        // transferFrom copies src.size() bytes starting at position 0, and both
                        // channels are closed by try-with-resources.
                        dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes only the bookmarks row. Its entries stay in bookmark_items until
     * clearBookmarkItems(int) removes them.
     */
    public int deleteBookmark(int bookmarkId){
        return getWritableDatabase().delete("bookmarks", "b_id = ?", new String[]{bookmarkId + ""});
    }

    /**
     * Deletes one entry by its own row id. The two-argument overload deletes by bookmark and item
     * instead.
     */
    public int deleteBookmarkItem(int bookmarkItemId){
        return getWritableDatabase().delete("bookmark_items", "bi_id = ? ", new String[]{bookmarkItemId + ""});
    }

    public int deleteBookmarkItem(int bookmarkId, int itemId){
        return getWritableDatabase().delete("bookmark_items", "bi_b_id = ? AND bi_i_id = ?" , new String[]{bookmarkId + "", itemId + ""});
    }

    /**
     * Removes every history row of the item, whatever its date. The int is concatenated into the
     * clause, so it needs no quoting.
     */
    public long deleteHistoryItems(int itemId){
        SQLiteDatabase database = this.getWritableDatabase();
        return database.delete("history", "hi_i_id=" + itemId, null);
    }

    /**
     * Returns true when at least one note row with that id was removed.
     */
    public boolean deleteNote(int noteId){
        SQLiteDatabase database = this.getWritableDatabase();
        long rows = database.delete("note", "n_id=" + noteId, null);
        return rows > 0;
    }

    /**
     * Serializes user data to JSON. Favorites, history, edits and notes of dictionary items
     * (ii_added not 1) are exported as id references. User-added items (ii_added = 1) are exported
     * in full under "items", with their history times and bookmark ids, because their ids may
     * differ on another install. When asked, it stamps a timestamp and advances the stored export
     * version. A failure in one section is printed and leaves that array partly filled.
     */
    @SuppressLint("Range")
    public JSONObject exportData(boolean addnameTimestampAndVersion){
        JSONArray favoriteArray = new JSONArray();
        JSONArray noteArray = new JSONArray();
        JSONArray editArray = new JSONArray();
        JSONArray historyArray = new JSONArray();
        JSONArray bookmarkArray = new JSONArray();
        JSONArray itemArraay = new JSONArray();
        SQLiteDatabase database = this.getReadableDatabase();
        // The join with items_info drops favorites whose item no longer exists. The filter keeps
        // rows that are not user-added, including those whose flag is NULL.
        Cursor cursor = database.rawQuery("SELECT * FROM favorite INNER JOIN items_info ON ii_i_id=f_i_id WHERE ii_added!=1 OR ii_added IS NULL;", null);
        Log.v("tester", "tester: exportData: 1");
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
                    // Decodes with the platform default charset, which is UTF-8 on Android and
                    // matches how addEditedItem encodes the text.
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
        // One row per user-added item. The two subqueries turn its history times and bookmark ids
        // into comma-separated strings with GROUP_CONCAT. The LEFT JOINs keep items that have no
        // history, bookmark, note, edit or search row.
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
                    // A NULL n_position reads as 0 through getInt, so items without a note export
                    // position 0.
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
                        // Example: hs "1001,1005" becomes [1001, 1005]. A piece that does not
                        // parse is recorded and skipped instead of stopping the export.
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

        // getBookmarks(true) keeps only bookmarks that contain at least one dictionary (non-added)
        // item, so empty bookmarks are not exported.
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
                // Each entry is written as {"id": n}, the shape importData reads back with
                // getInt("id").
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
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("bookmark", bookmarkArray);
            mainObject.put("favority", favoriteArray);
            mainObject.put("note", noteArray);
            mainObject.put("edit", editArray);
            mainObject.put("history", historyArray);
            mainObject.put("items", itemArraay);
            // The package name marks which app produced the export.
            mainObject.put("name", context.getPackageName());
            if(addnameTimestampAndVersion) {
                mainObject.put("timestamp", System.currentTimeMillis());
                // increaseExportVersion changes stored state, so each stamped export gets a new
                // version number.
                int version = Configuration.increaseExportVersion(context);
                mainObject.put("version", version);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mainObject;
    }

    /**
     * Chooses the search by language code: an item with lang 0 uses the first language code, any
     * other value the second. For English, soundex matching runs first and the edit-distance
     * search takes over when it finds fewer than 2 items; other languages use only the
     * edit-distance search.
     */
    public List<DictItem> findSimilarItems(int item_id) {
        DictItem item = getItem(item_id, false, false);
        List<DictItem> listItems;
        String second_lang_code;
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
     * Returns single-word items in the same language (when two languages are supported) that start
     * with the same first character and whose soundex code equals the code of the given title. The
     * given item is excluded. Titles that are empty, blank or one character long return an empty
     * list.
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
        // The first character is bound as a LIKE prefix, for example "c%"; the item id and
        // language are concatenated as numbers.
        String strQuery = "SELECT * FROM items_info WHERE ii_i_id != " + item.id + "  AND ii_i_title NOT LIKE '% %' AND ii_i_title LIKE ? " + (Configuration.isTwoLanguageSupport(context) ? " AND ii_lang = " + item.lang : " ");
        Timber.v("sql: " + strQuery);
        Cursor c = null;

        SQLiteDatabase db = this.getReadableDatabase();
        try {
            c = db.rawQuery(strQuery, new String[]{firstChar + "%"});
        } catch (RuntimeException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            // A message beginning "no such table:" deletes the database file before notifying; any
            // other query error only notifies.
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
     * Returns up to four single-word items that share the first letter, in the same language when
     * two are supported, ordered by Levenshtein distance to the given title. At most 400
     * candidates are read, in the database's own row order.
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


        Collections.sort(listItems, (v1, v2) -> {
            // strKeyword is item.title, so the length difference is 0 and d1 is 0 for every
            // comparison.
            Integer d1 = Math.abs(strKeyword.length() - item.title.length()) / 2;
            if (Math.abs(strKeyword.length() - item.title.length()) == 1) {
                d1 = 1;
            }
            Integer a1 = Levenshtein.distance(item.title, v1.title, d1, 1, 0);
            Integer a2 = Levenshtein.distance(item.title, v2.title, d1, 1, 0);
            return a1.compareTo(a2);
        });

        // Returns a subList view of the sorted list, for example the first 4 of 10 candidates, or
        // a new empty list when nothing matched.
        return listItems.size() > 0 ? listItems.subList(0, Math.min(4, listItems.size())) : new ArrayList<DictItem>();
    }

    /**
     * Finds the id of the next, previous or random item among the selected sources. Each source is
     * found with indexOf and a probe built from its type. Source filters are OR-ed together.
     * Position conditions relative to the current item are AND-ed, and their order follows the
     * sort last saved by the list screen. Next and previous wrap around to the start, and -1 is
     * returned when nothing matches or the query fails.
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

        // Each source block below compares this value with its own number. Only the block whose
        // number matches reuses that screen's saved sort column and direction.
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
            if (all_item.language != Configuration.PRIMARY_LANGUAGE_BOTH)
                strConditions.add(" ii_lang = " + all_item.language + " ");

            // The ALL source moves by raw id. Example: current item 50 and PREVIOUS give ii_i_id <
            // 50, and the order is flipped to DESC further down, so 49 is chosen.
            strSubConditions.add("( ii_i_id" + (type == WordGeneratorManager.ACTION_TYPE.TYPE_PREVIOUS ? "<" : ">") + item_id + " )");
        } else {
            if (favorite_item != null) {
                strJoins.add(" LEFT JOIN favorite ON f_i_id = ii_i_id ");
                strConditions.add(" ii_fav = 1 ");
                if (last_source == 3) {
                    // getFavorities saves these values, so next and previous follow the order the
                    // user last saw in favorites.
                    orderbyField = Configuration.getLastValue(context, "last_favorite_sort_column", "f_id");
                    ordertype = Configuration.getLastValue(context, "last_favorite_sort_type", Enums.DESC);
                    // NEXT keeps the saved direction: ASC gives ">" and DESC gives "<". PREVIOUS
                    // inverts it. Example: f_id DESC and NEXT give f_id < the current item's f_id,
                    // and ORDER BY f_id DESC LIMIT 1 picks the next smaller one.
                    String operator = (type == WordGeneratorManager.ACTION_TYPE.TYPE_PREVIOUS ? (ordertype.equals(Enums.ASC) ? "<" : ">") : (ordertype.equals(Enums.ASC) ? ">" : "<"));

                    if (orderbyField.equals("f_id")) {
                        strSubConditions.add("( f_id" + operator + " (SELECT f_id FROM favorite WHERE f_i_id = " + item_id + ") )");
                    } else if (orderbyField.equals("ii_i_title")) {
                        strSubConditions.add("( ii_i_title" + operator + " (SELECT ii_i_title FROM items_info WHERE ii_i_id = " + item_id + ") )");
                    }

                } else {
                    // Without a matching saved sort, favorites are walked by item id.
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
                // A bookmark set that contains -1, or an empty or missing set, accepts any
                // bookmarked item. Otherwise each bookmark id adds its own equality condition,
                // which the final query ORs with the other sources.
                strJoins.add(" lEFT JOIN bookmark_items ON bi_i_id = ii_i_id ");
                if (bookmark_item.set != null && bookmark_item.set.size() > 0) {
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
                    // If the saved column is neither bi_id nor ii_i_title, such as the default
                    // bi_created_date, no position condition is added here and the id-based
                    // fallback below applies.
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
                    // Windows are measured back from now and then converted to seconds. A day is
                    // 86,400,000 ms and a week is 604,800,000 ms, both within int range. Thirty
                    // days is 2,592,000,000 ms, which exceeds it, so the month case uses a long
                    // literal.
                    condition = " hi_created_date >  " + ((int) ((System.currentTimeMillis() - (1000 * 60 * 60 * 24)) / 1000)) + " ";
                } else if (history_type == WordGenerator.HISTORY_SELECT_TYPE.WEEK) {
                    condition = " hi_created_date >  " + ((int) ((System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 7)) / 1000)) + " ";
                } else if (history_type == WordGenerator.HISTORY_SELECT_TYPE.MONTH) {
                    condition = " hi_created_date >  " + ((int) ((System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 30l)) / 1000)) + " ";
                }

                if (last_source == 2) {
                    orderbyField = Configuration.getLastValue(context, "last_history_sort_column", "hi_created_date");
                    ordertype = Configuration.getLastValue(context, "last_history_sort_type", Enums.DESC);
                    String operator = (type == WordGeneratorManager.ACTION_TYPE.TYPE_PREVIOUS ? (ordertype.equals(Enums.ASC) ? "<" : ">") : (ordertype.equals(Enums.ASC) ? ">" : "<"));

                    if (orderbyField.equals("viewcount")) {
                        // When sorting by view count, items with the same count as the current
                        // item are ordered by their latest view time. A secondary ORDER BY on
                        // hi_created_date is added so the tie order matches this condition.
                        strSubConditions.add(" (viewcount" + operator + " (SELECT count(*) FROM history hh  WHERE hh.hi_i_id = " + item_id + " ) OR ( viewcount = (SELECT count(*) FROM history hh  WHERE hh.hi_i_id = " + item_id + " )  AND hi_created_date" + operator + " (SELECT hi_created_date FROM history hh where hh.hi_i_id = " + item_id + " ORDER BY hh.hi_created_date DESC LIMIT 1)) ) ");
                        sqlWithExpression.add(" hi_created_date " + ((type == WordGeneratorManager.ACTION_TYPE.TYPE_PREVIOUS ? (ordertype.equals(Enums.ASC) ? Enums.DESC : Enums.ASC) : ordertype)) + " ");
                    } else if (orderbyField.equals("hi_created_date")) {
                        strSubConditions.add(" hi_created_date" + operator + " (SELECT hi_created_date FROM history hh WHERE hh.hi_i_id = " + item_id + " ORDER BY hh.hi_created_date DESC LIMIT 1 ) ");
                    }
                }

                strConditions.add(condition);
                // One aggregated history row per item, excluding the current item: viewcount is
                // the number of views and hi_created_date is a time taken from the group.
                strJoins.add(" LEFT JOIN (SELECT hi_id,hi_i_id, hi_created_date, count(*) viewcount FROM history WHERE hi_i_id != " + item_id + " GROUP BY hi_i_id ORDER BY hi_created_date) ON hi_i_id = ii_i_id ");
            }

            if (category_item != null) {
                if (category_item.set != null) {
                    // Each non-negative category id adds its own equality condition; negative
                    // entries are ignored.
                    for (int setIndex : category_item.set) {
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

        // If no source supplied a position condition, the walk falls back to item id, "<" for
        // previous and ">" otherwise.
        if (strSubConditions.size() == 0) {
            String operator = (type == WordGeneratorManager.ACTION_TYPE.TYPE_PREVIOUS ? "<" : ">");
            strSubConditions.add("( ii_i_id" + operator + item_id + " )");
        }

        // PREVIOUS reverses the direction so that LIMIT 1 returns the nearest item before the
        // current one instead of the first item overall.
        if (type == WordGeneratorManager.ACTION_TYPE.TYPE_PREVIOUS) {
            if (ordertype.equals(Enums.ASC)) {
                ordertype = Enums.DESC;
            } else {
                ordertype = Enums.ASC;
            }
        }

        // The primary sort goes first; any tie-breaker added earlier follows it.
        sqlWithExpression.add(0, " " + orderbyField + " " + ordertype + " ");

        String strQuery = "SELECT ii_i_id, ii_i_title" + (strSelectList.isEmpty() ? "" : ", " + TextUtils.join(",", strSelectList)) + " FROM items_info" + TextUtils.join(" ", strJoins);


        if (type == WordGeneratorManager.ACTION_TYPE.TYPE_RANDOM) {
            strQuery += (strConditions.isEmpty() ? "" : " WHERE (" + TextUtils.join(" OR ", strConditions) + ") AND ii_i_id != " + item_id + " ") + TextUtils.join(" ", havingConditions);
            strQuery += " ORDER BY random() LIMIT 1";
        } else if (type == WordGeneratorManager.ACTION_TYPE.TYPE_NEXT) {
            String strConditionsStr = "";
            if (!strConditions.isEmpty()) {
                strConditionsStr = "(" + TextUtils.join(" OR ", strConditions) + ") AND ";
            }

            // Query A finds the first item past the current one in sort order. Query B is the same
            // without the position condition, so it returns the first item of the whole ordering.
            // Example with ids 1–10, current 10, NEXT: A is empty and B returns 1, so the walk
            // wraps.
            String strQueryA = strQuery + " WHERE " + strConditionsStr + "ii_i_id != " + item_id + (strSubConditions.isEmpty() ? "" : " AND " + TextUtils.join(" AND ", strSubConditions) + " ") + TextUtils.join(" ", havingConditions) + " ORDER BY " + TextUtils.join(", ", sqlWithExpression) + " LIMIT 1";
            String strQueryB = strQuery + " WHERE " + strConditionsStr + "ii_i_id != " + item_id + TextUtils.join(" ", havingConditions) + " ORDER BY " + TextUtils.join(", ", sqlWithExpression) + " LIMIT 1";

            // Each part is wrapped in its own subselect because SQLite does not allow ORDER BY and
            // LIMIT on the members of a compound query directly. UNION ALL followed by LIMIT 1
            // returns A's row when A has one.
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

        // No cursor means the query failed. Together with the no-row case below, this gives -1.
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
     * Builds letter header rows instead of querying the database. The first language's letters are
     * used by default and for single-language dictionaries, the second language's when that is
     * primary, and a combined list when both are shown.
     */
    public List<DictItem> getAlphaItems() {
        this.getReadableDatabase();

        List<DictItem> listItems = new ArrayList<DictItem>();

        boolean show_1st = false, show_2nd = false, show_both = false;
        if (Configuration.isTwoLanguageSupport(context)) {
            int primaryLangType = Configuration.getPrimaryLanguageType(context);
            if (primaryLangType == Configuration.PRIMARY_LANGUAGE_FIRST) {
                show_1st = true;
            } else if (primaryLangType == Configuration.PRIMARY_LANGUAGE_SECOND) {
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
                // Header ids are 0, −1, −2, …, so index 3 gets −3 and no header ever takes a
                // positive item id.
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

    /**
     * Returns null when no bookmark has that id or the query fails.
     */
    public Bookmark getBookmark(int id){
        Bookmark bookmark = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(Enums.SELECT_BOOKMARK_BY_ID, new String[]{id+""});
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

    /**
     * Returns the items of one bookmark with their entry id and date. The category join is added
     * only in category mode, and the category columns are read only in that mode. Query failures
     * return an empty list after the error handling described above.
     */
    public List<DictItem> getBookmarkItems(int bookmarkId){
        List<DictItem> list = new ArrayList<>();

        String join_string = " ";
        if (Configuration.isCategoryModeEnabled(context)){
            join_string = " LEFT JOIN category ON ii_col_int_2 = c_id ";
        }
        String query = String.format(Enums.SELECT_BOOKMARK_ITEMS, join_string, "" + bookmarkId);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        }
        catch (RuntimeException e){
            e.printStackTrace();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.recordException(e);
            // The first 14 characters of the message are compared with the prefix SQLite uses for
            // a missing table, which marks the file as unusable.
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
                    DictItem item = new DictItem();
                    item.id = cursor.getInt(cursor.getColumnIndex("ii_i_id"));
                    item.title = cursor.getString(cursor.getColumnIndex("ii_i_title"));
                    item.type = DictItem.TYPE_FROMDB;
                    int lang = 0;
                    if (Configuration.isTwoLanguageSupport(context)){
                        lang = cursor.getInt(cursor.getColumnIndex("ii_lang"));
                    }
                    item.lang = lang;
                    item.bookmarkItemId = cursor.getInt(cursor.getColumnIndex("bi_id"));
                    item.bookmarkDate = cursor.getInt(cursor.getColumnIndex("bi_created_date"));

                    item.isEdited = !cursor.isNull(cursor.getColumnIndex("ii_edited")) &&
                            cursor.getInt(cursor.getColumnIndex("ii_edited")) == 1;
                    item.isAdded = !cursor.isNull(cursor.getColumnIndex("ii_added")) &&
                            cursor.getInt(cursor.getColumnIndex("ii_added")) == 1;

                    item.hasNote = !cursor.isNull(cursor.getColumnIndex("ii_note")) &&
                            cursor.getInt(cursor.getColumnIndex("ii_note")) == 1;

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
        return getBookmarkItemsId(bookmarkIds, limit, sort, Configuration.PRIMARY_LANGUAGE_BOTH);
    }
    /**
     * Collects item ids from the given bookmarks; an empty list means all bookmarks. Example: ids
     * [3, 7] add " AND bi_b_id IN (3,7)". Sort 0 gives newest bookmark then newest entry, 2 gives
     * title, any other value random. A limit of 0 or less means no LIMIT.
     */
    public List<Integer> getBookmarkItemsId(List<Integer> bookmarkIds, int limit, int sort, int lang){
        List<Integer> list = new ArrayList<>();
        String bookmarIds = "";
        if (bookmarkIds.size() > 0){
            StringBuilder stringBuilder = new StringBuilder();
            for (Integer id:bookmarkIds) {
                stringBuilder.append((stringBuilder.length() == 0) ? id+"" : "," + id);
            }
            bookmarIds = " AND bi_b_id IN (" + stringBuilder.toString() + ")";
        }
        String langString = " AND  ii_lang = "+ lang;
        if (lang == Configuration.PRIMARY_LANGUAGE_BOTH) langString = " ";
        String sort_query;
        if (sort == 0) {
            sort_query = " ORDER BY bi_b_id DESC, bi_id DESC ";
        } else if (sort == 2) {
            sort_query = " ORDER BY ii_i_title COLLATE NOCASE ASC ";
        } else {
            sort_query = " ORDER BY RANDOM() ";
        }
        String limit_query = "";
        if (limit > 0) limit_query = " LIMIT  " + limit;

        String query = String.format(Enums.SELECT_BOOKMARK_ITEM_IDS, langString, bookmarIds, sort_query, limit_query);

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
     * Lists bookmarks with item count and latest entry date from Enums.SELECT_BOOKMARKS. An
     * exception from rawQuery is not caught here and reaches the caller.
     */
    public List<Bookmark> getBookmarks(){
        List<Bookmark> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(Enums.SELECT_BOOKMARKS, null);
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
     * Returns id and color only, from a query formatted with the given id. Query exceptions reach
     * the caller.
     */
    public List<Bookmark> getBookmarks(int exceptBookmarkId){
        List<Bookmark> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = String.format(Enums.SELECT_ITEM_BOOKMARK_COLORS, exceptBookmarkId + "");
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

    /**
     * Formats the ids as a comma list into Enums.SELECT_BOOKMARKS_BY_IDS. Example: [2, 5] becomes
     * "2,5".
     */
    public List<Bookmark> getBookmarks(List<Integer> bookmarkIds){
        List<Bookmark> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = String.format(Enums.SELECT_BOOKMARKS_BY_IDS, TextUtils.join(",", bookmarkIds));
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
     * Groups bookmark-item rows into one BookmarkData per bookmark; the boolean argument is not
     * read. The inner joins and filter keep only existing, titled, non-added items, so a bookmark
     * without such items does not appear.
     */
    public List<BookmarkData> getBookmarks(boolean fetchItemsIds){
        List<BookmarkData> list = new ArrayList<>();
        Configuration.isTwoLanguageSupport(context);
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
                    // Example rows (1,10), (1,12), (2,5) give two entries: bookmark 1 with [10,
                    // 12] and bookmark 2 with [5]. Each row costs a linear indexOf over the list
                    // built so far.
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

    /**
     * The second argument is bound to bi_i_id, so it is an item id. The result lists bookmarks
     * that do not yet contain that item, including empty ones, with their entry count and newest
     * first. The boolean is not read.
     */
    public List<Bookmark> getBookmarksWithCountOut(boolean unused, int bookmarkId){
        List<Bookmark> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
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
     * Lists the child categories of a parent. Rows flagged new or updated are moved to the top in
     * their original order; the rest follow. Example: A (new), B, C (updated) give [A, C, B],
     * since C is inserted at index 1.
     */
    public List<DictItem> getCategories(CategoryItem parentCategory){
        List<DictItem> list = new ArrayList<>();

        String query = String.format(Enums.SELECT_CATEGORIES_BY_PARENT, parentCategory.id);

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
                    boolean isAddedByUser = !cursor.isNull(cursor.getColumnIndex("c_col_3"))
                            && cursor.getInt(cursor.getColumnIndex("c_col_3")) == 1;
                    item.isAdded = isAddedByUser;
                    item.type = DictItem.TYPE_CATEGORY;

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
     * Same mapping and new-first ordering as the parent overload but selected by id list. isAdded
     * is not filled here.
     */
    public List<CategoryItem> getCategories(List<Integer> categoryIds){
        List<CategoryItem> list = new ArrayList<>();

        String query = String.format(Enums.SELECT_CATEGORIES_BY_IDS, TextUtils.join(",", categoryIds));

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
            if (lang != null) {
                cursor = db.rawQuery("SELECT ii_i_title FROM items_info WHERE ii_lang = ?", new String[]{lang + ""});
            } else {
                cursor = db.rawQuery("SELECT ii_i_title FROM items_info", null);
            }
        } catch (RuntimeException e) {
            return new HashSet<>();
        }
        if (cursor == null) return new HashSet<>();
        Set<Character> set = new HashSet<>();
        try {
            if (cursor.moveToFirst()) {
                do {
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

    public List<Integer> getFavoriteItemsId(int limit, int sortType){
        return getFavoriteItemsId(limit, sortType, Configuration.PRIMARY_LANGUAGE_BOTH);
    }

    /**
     * sortType 0 gives newest favorite first, 2 gives title, and 1 or any other value gives
     * random. BOTH adds no language filter. A limit of 0 or less means no LIMIT.
     */
    public List<Integer> getFavoriteItemsId(int limit, int sortType, int languageType) {
        List<Integer> list = new ArrayList<Integer>();
        String order = " ORDER BY RANDOM() ";
        switch (sortType) {
            case 0:
                order = " ORDER BY f_id DESC ";
                break;
            case 1:
                order = " ORDER BY RANDOM() ";
                break;
            case 2:
                order = " ORDER BY ii_i_title COLLATE NOCASE ASC ";
                break;
        }
        String langStatement = " ";
        if (languageType != Configuration.PRIMARY_LANGUAGE_BOTH) {
            langStatement=" AND ii_lang = " + languageType + " ";
        }

        String selectQuery = String.format(Enums.SELECT_FAVORITE_ITEM_IDS
                , langStatement, order, limit > 0 ? " LIMIT " + limit : "");

        Timber.v("select query: " + selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
            if (ex.getMessage().substring(0, 14).equals("no such table:")) {
                databaseErrorOccured(true);
            } else {
                databaseErrorOccured(false);
            }
            return list;
        }

        try {
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursor.getInt(cursor.getColumnIndex("ii_i_id")));
                } while (cursor.moveToNext());
            }
        } catch (RuntimeException ex) {
            return list;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                // Close the cursor
                cursor.close();
            }
        }
        return list;
    }

    public int getFavoritesCount() {
        return getFavoritesCount(Configuration.PRIMARY_LANGUAGE_BOTH);
    }

    /**
     * Returns 0 on error or when no row comes back. The language filter is a full WHERE clause, so
     * Enums.SELECT_FAVORITES_COUNT must have its placeholder where a WHERE can stand.
     */
    public int getFavoritesCount(int languageType){
        SQLiteDatabase db = this.getReadableDatabase();

        String langStatement = " ";
        if (languageType != Configuration.PRIMARY_LANGUAGE_BOTH) {
            langStatement = " WHERE ii_lang=" + languageType;
        }


        Cursor cursor = null;
        int res=0;
        try {
            cursor = db.rawQuery(String.format(Enums.SELECT_FAVORITES_COUNT, langStatement), null);
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                res = cursor.getInt(0);
            }
        } catch (RuntimeException ex) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                // Close the cursor
                cursor.close();
            }
        }
        return res;
    }

    /**
     * Pages favorites in the chosen order. A limit of 0 or less becomes 100. Name sorts use
     * COLLATE NOCASE. An unknown sort value keeps newest first.
     */
    public List<DictItem> getFavorities(int offset, int limit, int sort) {
        List<DictItem> list = new ArrayList<DictItem>();
        boolean isTwoLanguageSupport = Configuration.isTwoLanguageSupport(context);

        String sortType = Enums.DESC;
        String sortColumn = "f_id";

        switch (sort) {
            case Configuration.SORT_BY_DATE_DESC:
                sortType = Enums.DESC;
                sortColumn = "f_id";
                break;
            case Configuration.SORT_BY_DATE_ASC:
                sortType = Enums.ASC;
                sortColumn = "f_id";
                break;
            case Configuration.SORT_BY_NAME_DESC:
                sortType = " COLLATE NOCASE "+Enums.DESC;
                sortColumn = "ii_i_title";
                break;
            case Configuration.SORT_BY_NAME_ASC:
                sortType = " COLLATE NOCASE "+Enums.ASC;
                sortColumn = "ii_i_title";
                break;
        }

        // Saved here and read back by generateId, so next and previous follow the order last
        // shown.
        Configuration.setLastValue(context, "last_favorite_sort_column", sortColumn);
        Configuration.setLastValue(context, "last_favorite_sort_type", sortType);

        String selectQuery = String.format(Enums.SELECT_FAVORITES, Configuration.isCategoryModeEnabled(context) ? " LEFT JOIN category ON ii_col_int_2 = c_id" : ""
                , sortColumn, sortType, ""+offset, limit > 0? limit:100);

        Timber.v("favorite: selectQuery: " + selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
            if (ex.getMessage().substring(0, 14).equals("no such table:")) {
                databaseErrorOccured(true);
            } else {
                databaseErrorOccured(false);
            }
            return list;
        }

        try {
            if (cursor.moveToFirst()) {
                do {
                    DictItem item = new DictItem();
                    item.id = cursor.getInt(cursor.getColumnIndex("ii_i_id"));
                    item.title = cursor.getString(cursor.getColumnIndex("ii_i_title"));
                    item.type = DictItem.TYPE_FROMDB;
                    item.lang = isTwoLanguageSupport ? cursor.getInt(cursor.getColumnIndex("ii_lang")) : 0;
                    item.favorite = 1;
                    // Dates above Integer.MAX_VALUE are taken as milliseconds and divided by 1000.
                    // Example: 5,000,000,000 becomes 5,000,000, while values in int range are used
                    // as stored.
                    item.favoriteDate = cursor.getLong(cursor.getColumnIndex("f_created_date")) > 2147483647L ? (int) (cursor.getLong(cursor.getColumnIndex("f_created_date")) / 1000L) : cursor.getInt(cursor.getColumnIndex("f_created_date"));
                    item.isEdited = cursor.isNull(cursor.getColumnIndex("ii_edited")) ? false : cursor.getInt(cursor.getColumnIndex("ii_edited")) == 1;
                    item.isAdded = cursor.isNull(cursor.getColumnIndex("ii_added")) ? false : cursor.getInt(cursor.getColumnIndex("ii_added")) == 1;
                    item.hasNote = cursor.isNull(cursor.getColumnIndex("ii_note")) ? false : cursor.getInt(cursor.getColumnIndex("ii_note")) == 1;
                    if (Configuration.isCategoryModeEnabled(context) && !cursor.isNull(cursor.getColumnIndex("ii_col_int_2"))) {
                        CategoryItem categoryItem = new CategoryItem();
                        item.categoryItem = categoryItem;
                        categoryItem.id = cursor.getInt(cursor.getColumnIndex("c_id"));
                        categoryItem.title = cursor.getString(cursor.getColumnIndex("c_title"));
                        categoryItem.hasIcon = cursor.isNull(cursor.getColumnIndex("c_icon")) ? false : cursor.getInt(cursor.getColumnIndex("c_icon")) == 1;
                    }

                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (RuntimeException ex) {
            return list;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                // Close the cursor
                cursor.close();
            }
        }

        return list;
    }

    public int getHistoryCountByDate(int date){
        return getHistoryCountByDate(date, Configuration.PRIMARY_LANGUAGE_BOTH);
    }

    /**
     * Counts returned rows with getCount, so the result depends on how many rows
     * Enums.SELECT_HISTORY_BY_DATE yields. A date above 0 keeps only entries strictly newer than
     * it. Returns 0 on error.
     */
    public int getHistoryCountByDate(int date, int langType) {

        SQLiteDatabase db = this.getReadableDatabase();
        String langStatement = " ";
        if(langType!=Configuration.PRIMARY_LANGUAGE_BOTH){
            langStatement = " AND ii_lang = "+langType;
        }

        Cursor cursor = null;
        int res=0;

        String dateStatement="";
        if(date > 0){
            dateStatement=" AND hi_created_date > "+date;
        }

        try {
            cursor = db.rawQuery(String.format(Enums.SELECT_HISTORY_BY_DATE, langStatement, dateStatement), null);
            res = cursor.getCount();
        } catch (RuntimeException ex) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return res;
    }

    /**
     * Language and date filters are joined into a single placeholder value. sortType 0 gives
     * newest entry first, 2 gives title, and others random.
     */
    public List<Integer> getHistoryItemsId(int limit, int date, int sortType, int languageType) {
        List<Integer> list = new ArrayList<Integer>();

        String langStatement = " ";
        if (languageType != Configuration.PRIMARY_LANGUAGE_BOTH) {
            langStatement=" AND ii_lang = " + languageType + " ";
        }

        String order = " ORDER BY RANDOM() ";

        switch (sortType) {
            case 0:
                order = " ORDER BY hi_id DESC ";
                break;
            case 1:
                order = " ORDER BY RANDOM() ";
                break;
            case 2:
                order = " ORDER BY ii_i_title COLLATE NOCASE ASC ";
                break;
        }

        String dateStatement="";
        if(date > 0){
            dateStatement=" AND hi_created_date > "+date;
        }

        String selectQuery = String.format(Enums.SELECT_HISTORY_ITEM_IDS, langStatement + dateStatement
                , order, limit > 0 ? " LIMIT " + limit : "");

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
            if (ex.getMessage().substring(0, 14).equals("no such table:")) {
                databaseErrorOccured(true);
            } else {
                databaseErrorOccured(false);
            }
            return list;
        }

        try {
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursor.getInt(cursor.getColumnIndex("ii_i_id")));
                } while (cursor.moveToNext());
            }
        } catch (RuntimeException ex) {
            return list;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                // Close the cursor
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Reorders the arguments for getHistoryV3 and fixes the page size at 100.
     */
    public List<DictItem> getHistoryV2(int sort, int offset) {
        return getHistoryV3(offset, 100, sort);
    }

    /**
     * Pages history rows with view counts. Besides date and name it can sort by viewcount. The
     * chosen direction fills two placeholders in Enums.SELECT_HISTORY, and the sort is saved for
     * generateId.
     */
    public List<DictItem> getHistoryV3(int offset, int limit, int sort) {
        List<DictItem> list = new ArrayList<DictItem>();

        String sortType = Enums.DESC;
        String sortColumn = "hi_id";

        switch (sort) {
            case Configuration.SORT_BY_DATE_DESC:
                sortType = Enums.DESC;
                sortColumn = "hi_id";
                break;
            case Configuration.SORT_BY_DATE_ASC:
                sortType = Enums.ASC;
                sortColumn = "hi_id";
                break;
            case Configuration.SORT_BY_NAME_DESC:
                sortType = " COLLATE NOCASE "+Enums.DESC;
                sortColumn = "ii_i_title";
                break;
            case Configuration.SORT_BY_NAME_ASC:
                sortType = " COLLATE NOCASE "+Enums.ASC;
                sortColumn = "ii_i_title";
                break;
            case Configuration.SORT_BY_COUNT_DESC:
                sortType = Enums.DESC;
                sortColumn = "viewcount";
                break;
            case Configuration.SORT_BY_COUNT_ASC:
                sortType = Enums.ASC;
                sortColumn = "viewcount";
                break;
        }

        Configuration.setLastValue(context, "last_history_sort_column", sortColumn);
        Configuration.setLastValue(context, "last_history_sort_type", sortType);

        String selectQuery = String.format(Enums.SELECT_HISTORY, Configuration.isCategoryModeEnabled(context) ? " LEFT JOIN category ON ii_col_int_2 = c_id " : " "
                , sortColumn, sortType, sortType, ""+offset, ""+limit);


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
            if (ex.getMessage().substring(0, 14).equals("no such table:")) {
                databaseErrorOccured(true);
            } else {
                databaseErrorOccured(false);
            }
            return list;
        }

        try {
            if (cursor.moveToFirst()) {
                do {
                    HistoryItem item = new HistoryItem();

                    // Same millisecond-to-second normalization as getFavorities, applied per row.
                    item.createdDate = cursor.getLong(cursor.getColumnIndex("hi_created_date")) > 2147483647L ? (int) (cursor.getLong(cursor.getColumnIndex("hi_created_date")) / 1000L) : cursor.getInt(cursor.getColumnIndex("hi_created_date"));
                    item.historyId = cursor.getInt(cursor.getColumnIndex("hi_id"));
                    item.viewCount = cursor.getInt(cursor.getColumnIndex("viewcount"));
                    item.id = cursor.getInt(cursor.getColumnIndex("ii_i_id"));
                    item.title = cursor.getString(cursor.getColumnIndex("ii_i_title"));
                    item.lang = Configuration.isTwoLanguageSupport(context) ? cursor.getInt(cursor.getColumnIndex("ii_lang")) : 0;
                    item.favorite = cursor.isNull(cursor.getColumnIndex("ii_fav")) ? 0 : cursor.getInt(cursor.getColumnIndex("ii_fav"));
                    item.isEdited = cursor.isNull(cursor.getColumnIndex("ii_edited")) ? false : cursor.getInt(cursor.getColumnIndex("ii_edited")) == 1;
                    item.isAdded = cursor.isNull(cursor.getColumnIndex("ii_added")) ? false : cursor.getInt(cursor.getColumnIndex("ii_added")) == 1;
                    item.hasNote = cursor.isNull(cursor.getColumnIndex("ii_note")) ? false : cursor.getInt(cursor.getColumnIndex("ii_note")) == 1;
                    if (Configuration.isCategoryModeEnabled(context) && !cursor.isNull(cursor.getColumnIndex("c_id"))) {
                        CategoryItem categoryItem = new CategoryItem();
                        item.categoryItem = categoryItem;
                        categoryItem.id = cursor.getInt(cursor.getColumnIndex("c_id"));
                        categoryItem.title = cursor.getString(cursor.getColumnIndex("c_title"));
                        categoryItem.hasIcon = cursor.isNull(cursor.getColumnIndex("c_icon")) ? false : cursor.getInt(cursor.getColumnIndex("c_icon")) == 1;
                    }
                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (RuntimeException ex) {
            return list;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                // Close the cursor
                cursor.close();
            }
        }

        return list;
    }

    // Picks a word of the given length whose letters all come from the given word,
    // in a fixed pseudo-random order chosen by challengeId
    public DictItem getItem(int langType, int charLength, int challengeId, String lastAnswerWord){
        boolean isTwoLanguageSupport = Configuration.isTwoLanguageSupport(context);
        List<String> selectedWhereList = new ArrayList<String>();
        List<String> selectedColumnList = new ArrayList<String>();
        StringBuilder joinedBuilder = new StringBuilder("(");
        // One numbered placeholder is bound per letter of lastAnswerWord. Each position
        // 1..charLength must hold one of those letters, with no limit on repeats. Example: "tea"
        // with length 3 accepts "eat" and also "tee".
        String[] selectionArgs = new String[lastAnswerWord.length()];
        for (int j = 0; j < lastAnswerWord.length(); j++) {
            if (j > 0) {
                joinedBuilder.append(",");
            }
            joinedBuilder.append("?").append(j + 1);
            selectionArgs[j] = String.valueOf(lastAnswerWord.charAt(j));
        }
        joinedBuilder.append(")");
        String joinedString = joinedBuilder.toString();
        for(int i = 1; i <= charLength; i++){
            // SQLite allows these result-column aliases (a1, a2, …) to appear in the WHERE clause.
            selectedColumnList.add("substr(ii_i_title,"+i+",1) a"+i);
            selectedWhereList.add("a"+i+" in "+joinedString);
        }
        selectedColumnList.add("ii_i_id");
        selectedColumnList.add("ii_i_title");
        // Scrambles ids into a fixed order. Example: id 1 gives 1,103,527,590 and id 2 gives
        // 2,207,042,835 − 2,147,483,648 = 59,559,187, so item 2 sorts before item 1.
        selectedColumnList.add("((1103515245*ii_i_id+12345)%2147483648) order_column");

        if(isTwoLanguageSupport){
            selectedWhereList.add("ii_lang = "+langType);
        }

        selectedWhereList.add("LENGTH(ii_i_title) = "+charLength);

        String selectQuery = "SELECT " + ListUtils.Companion.joinTo(",", "", "", selectedColumnList) + " FROM items_info"
                + " WHERE " + ListUtils.Companion.joinTo(" AND ", "", "", selectedWhereList)
                + " ORDER BY order_column ";
        Log.v("testerdb","testerdb: sql:"+selectQuery);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        DictItem item = null;
        try{
            cursor = db.rawQuery(selectQuery, selectionArgs);
            // Example: 7 matches and challengeId 20 give position 6. With no match the modulo
            // throws ArithmeticException, which is caught, and null is returned.
            int position = challengeId % cursor.getCount();
            if(cursor.getCount() > 0) {
                cursor.moveToPosition(position);
                item = new DictItem();
                item.id = cursor.getInt(cursor.getColumnIndex("ii_i_id"));
                item.title = cursor.getString(cursor.getColumnIndex("ii_i_title"));
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return item;
    }

    /**
     * Loads one item with flags, category and optionally its bookmarks. The body comes from the
     * edit blob when the item is edited, otherwise from the dictionary blob. Returns null when the
     * id is unknown or the query fails.
     */
    public DictItem getItem(int id, boolean getBookmarks, boolean getCategory) {
        boolean isTwoLanguageSupport = Configuration.isTwoLanguageSupport(context);
        SQLiteDatabase db = this.getReadableDatabase();
        DictItem item = null;

        String selectQuery = "SELECT * FROM items_info LEFT JOIN items ON ii_i_id=i_id LEFT JOIN edit ON ii_i_id=e_i_id"
                + (Configuration.isCategoryModeEnabled(context) ? " LEFT JOIN category ON ii_col_int_2 = c_id " : " ")
                + " WHERE " + "ii_i_id" + "=?";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{"" + id});
        } catch (RuntimeException ex) {
            return item;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                item = new DictItem();
                item.id = cursor.getInt(cursor.getColumnIndex("ii_i_id"));
                item.title = cursor.getString(cursor.getColumnIndex("ii_i_title"));
                item.lang = isTwoLanguageSupport ? cursor.getInt(cursor.getColumnIndex("ii_lang")) : 0;
                item.favorite = cursor.isNull(cursor.getColumnIndex("ii_fav")) ? 0 : cursor.getInt(cursor.getColumnIndex("ii_fav"));
                item.hasNote = cursor.isNull(cursor.getColumnIndex("ii_note")) ? false : cursor.getInt(cursor.getColumnIndex("ii_note")) == 1;
                item.isEdited = cursor.isNull(cursor.getColumnIndex("ii_edited")) ? false : cursor.getInt(cursor.getColumnIndex("ii_edited")) == 1;
                item.isAdded = cursor.isNull(cursor.getColumnIndex("ii_added")) ? false : cursor.getInt(cursor.getColumnIndex("ii_added")) == 1;
                if (item.isEdited) {
                    item.body = cursor.getBlob(cursor.getColumnIndex("e_desc"));
                } else {
                    item.body = cursor.getBlob(cursor.getColumnIndex("i_body"));
                }
                if (Configuration.isCategoryModeEnabled(context) && !cursor.isNull(cursor.getColumnIndex("c_id"))) {
                    CategoryItem categoryItem = new CategoryItem();
                    item.categoryItem = categoryItem;
                    categoryItem.id = cursor.getInt(cursor.getColumnIndex("c_id"));
                    categoryItem.title = cursor.getString(cursor.getColumnIndex("c_title"));
                    categoryItem.hasIcon = cursor.isNull(cursor.getColumnIndex("c_icon")) ? false : cursor.getInt(cursor.getColumnIndex("c_icon")) == 1;
                }

                if (getBookmarks) {
                    item.bookmarkList = getItemBookmarks(id);
                }
            }
        } catch (RuntimeException ex) {

            return item;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                // Close the cursor
                cursor.close();
            }
        }

        return item;
    }

    /**
     * Finds an item by exact title and fills only its id; both booleans are ignored. Returns null
     * when there is no match or the query fails.
     */
    public DictItem getItem(String title, boolean getBookmarks, boolean getCategory) {
        Log.v("tester", "tester: getItem1: "+title);
        Configuration.isTwoLanguageSupport(context);
        SQLiteDatabase db = this.getReadableDatabase();
        DictItem item = null;


        String selectQuery= "SELECT * FROM items_info WHERE ii_i_title = ? AND LENGTH(ii_i_title)=LENGTH(?)";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{title,title});
        } catch (RuntimeException ex) {
            return item;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                item = new DictItem();
                item.id = cursor.getInt(cursor.getColumnIndex("ii_i_id"));
                Log.v("tester", "tester: getItem2: "+item.id);
            }
        } catch (RuntimeException ex) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                // Close the cursor
                cursor.close();
            }
        }
        return item;
    }

    public List<Bookmark> getItemBookmarks(int itemId) {
        List<Bookmark> itemBookmarks = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(Enums.SELECT_ITEM_BOOKMARKS, new String[]{itemId + ""});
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


    /**
     * Looks up an item id by exact cleaned text. In full-text mode the key is the configured
     * prefix, each character followed by a space, then the configured suffix; "cat" becomes prefix
     * + "c a t " + suffix, compared with i_title. Otherwise prefix + text is compared with
     * ii_col_text_1. Returns null when there is no match or the query fails.
     */
    public Integer getItemExactly(String text, int lang) {

        String mLangCode = lang == Configuration.PRIMARY_LANGUAGE_SECOND ? Configuration.getSecondLanguageCode(context) : Configuration.getFirstLanguageCode(context);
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

    /**
     * Lists the view entries of one item, with millisecond dates scaled down to seconds. Query
     * errors leave the list with whatever was read.
     */
    public List<HistoryItem> getItemHistoryV2(int itemId) {
        List<HistoryItem> itemHistories = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(Enums.SELECT_ITEM_HISTORY, new String[]{itemId + ""});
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

    /**
     * Returns only the first note row of the item, or null when there is none or the query fails.
     */
    public NoteItem getItemNote(int itemId) {
        NoteItem itemNote = null;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(Enums.SELECT_ITEM_NOTES, new String[]{itemId + ""});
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

    /**
     * Lists one page of up to 100 entries for a search or folder. A folder with subfolders, no
     * term and no skip flag returns its subcategories instead. A raw term that cleans to nothing,
     * outside a folder, yields an empty list. When category mode browses the root or a parent
     * folder, matching categories are placed ahead of items in the same result.
     */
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
                if (language == Configuration.PRIMARY_LANGUAGE_FIRST || language == Configuration.PRIMARY_LANGUAGE_SECOND)
                    where.add("ii_lang" + "=" + language + " ");
            }

            // Outside category mode the literals 9–12 fill positions 9..12, so every variant keeps
            // the same column layout and the row reader can use fixed indexes.
            String categoryQuery = Configuration.isCategoryModeEnabled(context) ? "c_id, c_title,c_icon,c_index_1, " : " 9, 10, 11, 12, ";

            String joinString = Configuration.isCategoryModeEnabled(context) ? " LEFT JOIN category ON ii_col_int_2 = c_id " : " ";

            // Layout: 0 id, 1 title, 2 fav, 3 bookmark count, 4 bookmark color, 5 note, 6 edited,
            // 7 added, 8 lang, 9–12 category or literals, and 13 is the constant 0. The category
            // half of the union puts the constant 1 at position 13.
            dbQuery = "SELECT ii_i_id, ii_i_title, ii_fav, ii_bm, ii_bm_color, ii_note, ii_edited, ii_added, ii_lang, " + categoryQuery + "0";
            dbQuery += Configuration.isFulltextSearchEnabled(context) ? " FROM search_items LEFT JOIN items_info ON search_i_id=ii_i_id" : " FROM items_info";
            dbQuery += joinString;

            if (categoryFolder != null && categoryFolder != CategoryItem.root()) {
                // A leaf folder (folderCount 0) matches items directly. A parent matches
                // categories whose index_1 lies strictly between its index_1 and index_2, for
                // example 11–19 for bounds 10 and 20.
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
                // Categories match at the start of the search title or after a space, so "an"
                // finds "animals" and "wild animals". UNION ALL puts them ahead of items in one
                // result set.
                dbQuery = "SELECT c_id, c_p_id, c_title, c_s_title, c_icon, c_i_count, c_f_count, c_index_1, c_index_2, c_is_new, c_is_updated, c_col_3, 12, 1 FROM category WHERE c_s_title LIKE '" + escapedTerm + "%' OR c_s_title LIKE '% " + escapedTerm + "%' UNION ALL " + dbQuery;
            }

            // Example: offset 200 returns rows 201–300.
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

                        // Position 13 tells category rows (1) from item rows (0).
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
                            // Bookmarked rows cost one extra query each for bookmark id and color
                            // pairs, through getBookmarks(int) called with the item id.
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
            // Categories are not paged, so only the first page returns them and later pages are
            // empty.
            if (offset > 0)
                return new ArrayList<DictItem>();
            else
                return getCategories(categoryFolder);
        }

    }

    /**
     * Substring title search with three patterns: the term as given, lowercased and uppercased.
     * Example: "Ca" binds %Ca%, %ca% and %CA%. A language filter is added when lang is not null.
     * Returns an empty list when the query fails.
     */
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

    /**
     * Loads the given items and, when asked, builds a plain-text description. Compressed
     * dictionary bodies are inflated (edited and user-added ones are stored plain), converted from
     * DSL markup and stripped of HTML. The note, then the category title, are prepended. Example
     * result: "Animals\n\nmy note\n---\nbody".
     */
    public List<DictItem> getItems(int[] itemsList, boolean getDescription, boolean joinNote) {

        List<DictItem> items = new ArrayList<DictItem>();

        boolean mIsCompressingON = Configuration.isUsingCompressing(context);
        boolean mShowLang = Configuration.isTwoLanguageSupport(context);

        String categoryQuery = Configuration.isCategoryModeEnabled(context) ? "c_id, c_title," : "";
        String joinString = Configuration.isCategoryModeEnabled(context) ? " LEFT JOIN category ON ii_col_int_2 = c_id " : "";

        String itemsListStr = "";
        for (int item_id : itemsList) {
            // Example: [4, 9, 15] becomes "4,9,15" for the IN list of Enums.SELECT_ITEMS_BY_IDS.
            if (itemsListStr.isEmpty())
                itemsListStr = item_id + "";
            else
                itemsListStr += "," + item_id;
        }

        String noteQuery = (joinNote) ? "n_i_id,n_note," : "";
        String noteJoin = (joinNote) ? " LEFT JOIN note ON n_i_id = ii_i_id" : "";

        String dbQuery = String.format(Enums.SELECT_ITEMS_BY_IDS, noteQuery, categoryQuery, joinString, noteJoin, itemsListStr);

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
                    // getInt returns 0 for NULL, so a missing flag reads as false.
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


                        DslConverter dslConverter = new DslConverter(context);
                        body = dslConverter.convertBody("", body);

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


    /**
     * Returns the first column of Enums.SELECT_ITEMS_COUNT, or 1 (not 0) when the query fails or
     * returns no row.
     */
    public int getItemsCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        int result = 1;

        try {
            c = db.rawQuery(Enums.SELECT_ITEMS_COUNT, null);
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

    /**
     * Binds the language only when it is not BOTH, then reads the first column. Falls back to 1
     * like the overload without language.
     */
    public int getItemsCount(int lang) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        int result = 1;

        try {
            String[] whereArguments = null;
            if (lang != Configuration.PRIMARY_LANGUAGE_BOTH) {
                whereArguments = new String[]{lang + ""};
            }
            c = db.rawQuery(Enums.SELECT_ITEMS_COUNT_BY_LANGUAGE, whereArguments);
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

    /**
     * Counts items of the given length whose every letter comes from wordLengthLetters, using the
     * same per-position checks as the word-challenge getItem. Example: letters "tea" with length 3
     * counts "eat", "tee" and so on. Returns 0 on error.
     */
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

    /**
     * Counts full-text matches for a word lowercased with the configured locale. An exception from
     * rawQuery is not caught here.
     */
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

    /**
     * Returns random item ids, optionally limited to categories (ii_col_int_2 IN the given list)
     * and a language. A limit of 0 or less means no LIMIT. Query failures return an empty list
     * after the no-such-table handling.
     */
    public List<Integer> getItemsIdRandom(int limit, int lang, List<Integer> categoryIdList) {
        List<Integer> listItemIdId = new ArrayList<>();

        List<String> conditionList = new ArrayList<String>();
        if(categoryIdList != null && categoryIdList.size() > 0) {
            StringBuilder categoryIds = new StringBuilder();
            for (Integer categoryId : categoryIdList) {
                categoryIds.append(categoryIds.length() == 0 ? "" : ",").append(categoryId);
            }
            conditionList.add("ii_col_int_2 IN (" + categoryIds.toString() + ")");
        }
        // Maps the primary-language constants to stored ii_lang values 0 and 1; any other value,
        // such as BOTH, adds no language condition.
        if(lang == Configuration.PRIMARY_LANGUAGE_FIRST){
            conditionList.add(" ii_lang = 0 ");
        }else if(lang == Configuration.PRIMARY_LANGUAGE_SECOND){
            conditionList.add("  ii_lang = 1 ");
        }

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
    
    /**
     * Same as getItemsIdRandom but keeps only single plain words longer than 4 characters. Titles
     * with a space, hyphen, comma, equals sign, period or parenthesis are excluded, so "run-up" is
     * dropped and "house" (5 letters) is kept.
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
        if(lang == Configuration.PRIMARY_LANGUAGE_FIRST){
            conditionList.add(" ii_lang = 0 ");
        }else if(lang == Configuration.PRIMARY_LANGUAGE_SECOND){
            conditionList.add("  ii_lang = 1 ");
        }

        //for listening;
        conditionList.add(" ii_i_title NOT LIKE '% %'");
        conditionList.add(" ii_i_title NOT LIKE '%-%' ");
        conditionList.add(" ii_i_title NOT LIKE '%,%' ");
        conditionList.add(" ii_i_title NOT LIKE '%=%' ");
        conditionList.add(" ii_i_title NOT LIKE '%.%' ");
        conditionList.add(" ii_i_title NOT LIKE '%)%' ");
        conditionList.add(" ii_i_title NOT LIKE '%(%' ");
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

    /**
     * Same filters as getItemsIdRandom but built from Enums.RANDOM_ITEMS_QUERY, returning id and
     * title pairs as DictItems.
     */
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
        if(lang == Configuration.PRIMARY_LANGUAGE_FIRST){
            conditionList.add(" ii_lang = 0 ");
        }else if(lang == Configuration.PRIMARY_LANGUAGE_SECOND){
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

    /**
     * Newer form of the search list with query parts taken from Enums constants. A parent folder
     * with an empty filter lists its subcategories unless allSubWords is set. With allSubWords it
     * lists items across every nested category through the index range. Category rows also carry
     * isAdded from position 11.
     */
    public List<DictItem> getItems_v2(String filter, int skip, CategoryItem categoryItem, boolean allSubWords) {
        String normalizeFilter = Helper.clearSearchText(filter, context);

        // Example: a folder with 3 subfolders and an empty filter returns those subfolders on the
        // first page and nothing for skip > 0. With allSubWords true the item query runs instead.
        if ((categoryItem != null && categoryItem.folderCount > 0) && !allSubWords && normalizeFilter.isEmpty()) {
            if(skip > 0){
                return new ArrayList<>();
            }
            return getCategories(categoryItem);
        }

        List<DictItem> listItem = new ArrayList<>();
        if (categoryItem == null && !filter.isEmpty() && normalizeFilter.isEmpty()) {
            return listItem;
        }

        List<String> conditionList = new ArrayList<String>();
        if (Configuration.isTwoLanguageSupport(context)) {
            int lang = Configuration.getPrimaryLanguageType(context);
            if (lang == Configuration.PRIMARY_LANGUAGE_FIRST || lang == Configuration.PRIMARY_LANGUAGE_SECOND) {
                conditionList.add("ii_lang=" + lang + " ");
            }
        }

        String categoryQueryColumns = Configuration.isCategoryModeEnabled(context) ? "c_id, c_title,c_icon,c_index_1, " : " 9, 10, 11, 12, ";
        String categoryQueryJoin = Configuration.isCategoryModeEnabled(context) ? " LEFT JOIN category ON ii_col_int_2 = c_id " : " ";

        String mainQuery = String.format(Enums.ITEMS_SELECT_QUERY, categoryQueryColumns);
        mainQuery += (Configuration.isFulltextSearchEnabled(context)) ?  Enums.ITEMS_FROM_FTS_QUERY : Enums.ITEMS_FROM_QUERY;
        mainQuery += categoryQueryJoin;
        if (categoryItem != null && categoryItem != CategoryItem.root()) {
            if (categoryItem.folderCount == 0) {
                conditionList.add("ii_col_int_2 = " + categoryItem.id);
            } else {
                conditionList.add("c_index_1 > " + categoryItem.index_1);
                conditionList.add("c_index_1 < " + categoryItem.index_2);
            }
        }

        if(!normalizeFilter.isEmpty()){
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

        if (Configuration.isCategoryModeEnabled(context) && categoryItem != null && (categoryItem == CategoryItem.root() || categoryItem.folderCount > 0)) {
            // The filter is placed inside SQL string literals by String.format, so single quotes
            // are doubled first.
            String quotedFilter = normalizeFilter.replace("'", "''");
            selectQuery = String.format(Enums.ITEMS_WITH_CATEGORIES_QUERY, quotedFilter, quotedFilter, selectQuery);
        }

        selectQuery += " LIMIT " + skip + ",100";

        Log.v("devuser", "devuser: selectQuery: "+selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        }catch (RuntimeException e){
            FirebaseCrashlytics.getInstance().recordException(e);
            if(e.getMessage().substring(0,14).equals("no such table:")){
                databaseErrorOccured(true);
            }else{
                databaseErrorOccured(false);
            }
            return listItem;
        }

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
                        item.lang = Configuration.isTwoLanguageSupport(context) ? cursor.getInt(8) : 0 ;
                        item.isEdited = !cursor.isNull(6) && cursor.getInt(6) == 1;
                        item.isAdded = !cursor.isNull(7) && cursor.getInt(7) == 1;
                        item.favorite = cursor.isNull(2) ? 0 : cursor.getInt(2);
                        item.hasNote = !cursor.isNull(5) && cursor.getInt(5) == 1;
                        item.bookmarkCount = cursor.isNull(3) ? 0 : cursor.getInt(3);
                        item.bookmarkColor = cursor.isNull(4) ? 0 : cursor.getInt(4);
                        item.bookmarkList = (item.bookmarkCount > 0) ?  getBookmarks(item.id) : null;

                        if(item.title == null){
                            item.title = "";
                        }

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
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return listItem;
    }

    /**
     * Returns the note with this id, or null when there is none or the query fails.
     */
    public NoteItem getNote(int noteId) {


        NoteItem item = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(Enums.NOTE_BY_ID_QUERY, new String[]{ noteId + "" } );

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                item = new NoteItem();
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

    /**
     * Lists up to 100 notes with their items for the given id through Enums.NOTES_QUERY. hasNote
     * is set true because every row comes from the note table.
     */
    public List<NoteItem> getNotes(int itemId) {
        List<NoteItem> listItem = new ArrayList<>();

        boolean isTwoLang = Configuration.isTwoLanguageSupport(context);
        String categoryQueryJoin = Configuration.isCategoryModeEnabled(context) ? " LEFT JOIN category ON ii_col_int_2 = c_id " : " ";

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
                    item.dictItem.lang = isTwoLang ? cursor.getInt(cursor.getColumnIndex("ii_lang")) : 0 ;
                    item.dictItem.isEdited = !cursor.isNull(cursor.getColumnIndex("ii_edited")) && cursor.getInt(cursor.getColumnIndex("ii_edited")) == 1;
                    item.dictItem.isAdded = !cursor.isNull(cursor.getColumnIndex("ii_added")) && cursor.getInt(cursor.getColumnIndex("ii_added")) == 1;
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

    //note
    public List<NoteItem> getNotes(int position, int sortPosition, int count) {
        List<NoteItem> temp = new ArrayList<>();
        String sort = Enums.DESC;
        String sortBy = "n_updated_date";

        String leftJoin = (Configuration.isCategoryModeEnabled(context) ? " LEFT JOIN category ON ii_col_int_2 = c_id " : " ");


        if (sortPosition == Configuration.SORT_BY_NAME_ASC) {
            sort = " COLLATE NOCASE " + Enums.ASC;
            sortBy = "ii_i_title";
        } else if (sortPosition == Configuration.SORT_BY_NAME_DESC) {
            sort = " COLLATE NOCASE " + Enums.DESC;
            sortBy = "ii_i_title";
        } else if (sortPosition == Configuration.SORT_BY_DATE_ASC) {
            sort = Enums.ASC;
            sortBy = "n_updated_date";
        } else if (sortPosition == Configuration.SORT_BY_DATE_DESC) {
            sort = Enums.DESC;
            sortBy = "n_updated_date";
        }

        Configuration.setLastValue(context,"last_note_sort_column",sortBy);
        Configuration.setLastValue(context,"last_note_sort_type",sort);


        String selectQuery = String.format(noteSearchQuery, leftJoin, sortBy, sort, "" + position, count > 0 ? count : 100);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
            if (ex.getMessage().substring(0, 14).equals("no such table:")) {
                databaseErrorOccured(true);
            } else
                databaseErrorOccured(false);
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

                    if (Configuration.isTwoLanguageSupport(context))
                        item.dictItem.lang = cursor.getInt(cursor.getColumnIndex("ii_lang"));
                    else item.dictItem.lang = 0;

                    item.dictItem.isEdited = (!cursor.isNull(cursor.getColumnIndex("ii_edited")) && cursor.getInt(cursor.getColumnIndex("ii_edited")) == 1);
                    item.dictItem.isAdded = (!cursor.isNull(cursor.getColumnIndex("ii_added")) && cursor.getInt(cursor.getColumnIndex("ii_added")) == 1);

                    item.dictItem.hasNote = true;

                    if (Configuration.isCategoryModeEnabled(context)) {
                        if (!cursor.isNull(cursor.getColumnIndex("c_id"))) {
                            item.dictItem.categoryItem = new CategoryItem();
                            item.dictItem.categoryItem.id = cursor.getInt(cursor.getColumnIndex("c_id"));
                            item.dictItem.categoryItem.title = cursor.getString(cursor.getColumnIndex("c_title"));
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

    /**
     * Returns the first column of Enums.SELECT_NOTES_COUNT.
     */
    public int getNotesCount() {
        String countQuery = Enums.SELECT_NOTES_COUNT;

        int count = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(countQuery, null);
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
            String selectQuery = String.format(Enums.SELECT_RANDOM_BOOKMARK, (Configuration.isCategoryModeEnabled(context) ? " LEFT JOIN category ON ii_col_int_2 = c_id " : " "));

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


    /**
     * Picks one random item with edit-aware body, language and category. Returns null when the
     * table is empty or the query fails.
     */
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


    /**
     * Lowercases the word with the configured locale and passes Enums.TABLE_SEARCH as the base
     * query to Helper.getQueryFts3, capped at 100 rows. Only id and title are filled.
     */
    public List<DictItem> getSmartSearchItems(String word) {
        List<DictItem> temp = new ArrayList<>();
        word = word.toLowerCase(Configuration.getLocale(context));

        String table = Enums.TABLE_SEARCH;

        String selectQuery = (Helper.getQueryFts3(context, table, word)) + " LIMIT 0, 100";
        Timber.v("smart search: query: " + selectQuery);
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = null;


        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
            return temp;
        }

        if (cursor == null)
            return null;

        // looping through all rows and adding to list
        try {
            if (cursor.moveToFirst()) {
                do {
                    DictItem item = new DictItem();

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

    /**
     * Picks the item at index i in the scrambled id order used by the word challenge, so the same
     * i always gives the same word. Example: 5000 items and i 12345 give index 2345.
     */
    public DictItem getWordOfDay(int i, Context context) {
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
                // The body is read again here; edited items take the edit blob, so this second
                // assignment decides the final body.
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
        return item;
    }

    /**
     * SQLiteOpenHelper calls this when the file has no schema version yet. Table setup is
     * delegated to EspressoConnection.runSql with this helper and the context.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        log("on Create");
        EspressoConnection.runSql(db, this, context);

    }

    /**
     * Turns off write-ahead logging on every open, so the database keeps a rollback "-journal"
     * file, the file the copy code deletes alongside the database.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        db.disableWriteAheadLogging();
    }

    /**
     * Records both versions and marks an upgrade in progress, then looks up the pair in
     * R.array.upgrade_list. A matching entry under one fixed package name runs patcherVersionAzRu.
     * Every other case, including a match under a different package, runs the full upgrade copy,
     * so each branch ends in an asynchronous copy.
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

                // Entries that do not split into exactly two numbers are skipped; "65-66-1" splits
                // into three parts and is ignored.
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

            // The copy runs in the background, so SQLiteOpenHelper records newVersion as soon as
            // this method returns. The copy's error path resets the version if the copy fails.
            if (!foundPatch)
                copyDatabaseFile(true);

        }

    }

    /**
     * Runs a query over the search table and steps through its rows; nothing is read or returned,
     * and errors are ignored.
     */
    public void printItemInfo() {

        SQLiteDatabase db;

        db = this.getReadableDatabase();
        Cursor cursor = null;
        String query;
        try {

            query = "SELECT docid," +
                    "*" +
                    " FROM search_items";

            cursor = db.rawQuery(query, null);

            if (cursor.moveToFirst()) {

                // rows are only stepped through, nothing is read from them
                while (cursor.moveToNext()) {
                }

            }

        } catch (RuntimeException ignored) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes only the items_info row. Favorites, history, notes and bookmark entries that
     * reference the id are left in place. Returns true when a row was removed.
     */
    public boolean removeAddedItem(int item_id) {

        SQLiteDatabase db = this.getWritableDatabase();

        int rows = db.delete("items_info", "ii_i_id = ?", new String[]{item_id + ""});

        return rows >= 1;
    }

    /**
     * Returns true when Enums.SELECT_EDITED_ITEM_ID finds a row for the id, and false when it
     * finds none or the query fails.
     */
    public boolean isItemEdited(int item_id) {
        boolean result = false;
        Cursor cursor = null;
        boolean exists = false;

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String query = Enums.SELECT_EDITED_ITEM_ID;

            cursor = db.rawQuery(query, new String[]{item_id + ""});
            if (cursor.getCount() > 0) {
                exists = true;
            } else {
                exists = false;
            }

            result = exists;

        } catch (RuntimeException ignored) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * The first argument is title text despite its name. It is cleaned with the locale of the
     * given language and turned into the same key as in getItemExactly. Returns true when at least
     * one row matches.
     */
    public boolean isItemExists(String item_id, int lang) {
        boolean result = false;
        String selectQuery;

        String fixedLang;


        if (lang == Configuration.PRIMARY_LANGUAGE_SECOND)
            fixedLang = Configuration.getSecondLanguageCode(context);
        else
            fixedLang = Configuration.getFirstLanguageCode(context);

        String newSearchText = Helper.clearSearchText(item_id, context, new Locale(fixedLang));

        String langQuery = "";

        if (Configuration.isTwoLanguageSupport(context)) {
            langQuery = " AND ii_lang = " + lang;
        } else {
            langQuery = " ";
        }

        String specialCharacterBeginning = Configuration.getSpecialCharacterBeginning(context);
        String specialCharacter = Configuration.getSpecialCharacter(context);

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

        Cursor cursor = null;
        int itemCount = 0;

        try {

            // The key is bound as an argument here, so quotes need no escaping, unlike the
            // concatenated query in getItemExactly.
            cursor = db.rawQuery(selectQuery, new String[]{specialCharacterBeginning});
            itemCount = cursor.getCount();

        } catch (RuntimeException ignored) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        if (itemCount > 0) {
            result = true;
        }

        return result;

    }

    /**
     * Looks up an id by exact title with no language condition and returns -1 when none is found.
     */
    public int itemExists(DictItem item) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = null;
        int id = -1;

        try {
            cursor = db.rawQuery(Enums.SELECT_ITEM_ID_BY_TITLE,
                    new String[]{item.title});

            if (cursor.getCount() > 0) {

                cursor.moveToFirst();

                id = cursor.getInt(cursor.getColumnIndex("ii_i_id"));

            }

        } catch (RuntimeException ignored) {

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return id;

    }

    /**
     * Reads back data written by exportData. Sections run in order: favorites, notes, edits,
     * history, bookmarks, items. Most inserts skip rows already present, but notes and edits do
     * not. Bookmarks build a map from exported to local ids, and user items are created when their
     * title is missing and relinked through it. A JSON or SQL error stops the import and returns
     * false, keeping rows already written, since no transaction wraps them. The connection is
     * closed at the end.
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
                        if (importListener.isProcessTerminated())
                            break;
                    }

                    int item_id = ((JSONObject) json.get(i)).getInt("id");

                    // Example: id 42 gives INSERT INTO favorite (f_i_id) SELECT 42 WHERE NOT
                    // EXISTS(... f_i_id = 42), so importing the same file twice adds the favorite
                    // once.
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

                    // A timestamp below 1 is replaced with the current time in seconds.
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

                // Progress for this section counts bookmark entries, not bookmarks, so the total
                // is the sum of all "items" arrays.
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

                    // A bookmark without "id" is stored under key -1 in the id map.
                    if (((JSONObject) json.get(i)).has("id"))
                        id = ((JSONObject) json.get(i)).getInt("id");

                    int ts = ((JSONObject) json.get(i)).getInt("ts");
                    int color = ((JSONObject) json.get(i)).getInt("c");
                    String title = ((JSONObject) json.get(i)).getString("t");

                    // A bookmark with the same title, color and creation time is reused instead of
                    // duplicated; the SELECT below fetches its local id in either case.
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

                    // Maps the exported bookmark id to the local one. When the lookup failed, b_id
                    // is -1 and this bookmark's entries are skipped.
                    bookmarkIdList.put(id, b_id);

                    if (b_id > -1) {

                        if (((JSONObject) json.get(i)).has("items")) {

                            JSONArray items = ((JSONObject) json.get(i)).getJSONArray("items");

                            for (int j = 0; j < items.length(); j++) {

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

                    // A user item whose title already exists keeps its local id. Otherwise addItem
                    // creates it and writes the new id into dbItem.id, which the steps below use.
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
                        // Each value comes from the item's exported "history" array and is stored
                        // as given.
                        int createdDate = dbHistory.getInt(j);
                        addHistory(dbItem.id, createdDate);
                    }

                    // bookmark
                    for (int j = 0; j < dbBookmark.length(); j++) {
                        int b_id = dbBookmark.getInt(j);

                        // Only bookmark ids seen in the "bookmark" section can be relinked; others
                        // are skipped.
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

        // Closes the shared connection; the next getReadableDatabase or getWritableDatabase opens
        // it again.
        db.close();

        return result;

    }

    /**
     * Replaces the stored edit text with UTF-8 bytes and stamps the update time in seconds.
     * Returns false when the item has no edit row.
     */
    public boolean updateEditedItem(DictItem item, String desc) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("e_desc", desc.getBytes(Charset.forName("UTF-8")));
        values.put("e_updated_date", (int) (System.currentTimeMillis() / 1000L));

        int rows = db.update("edit", values, "e_i_id = ? ", new String[]{item.id + ""});

        return rows >= 1;

    }

    /**
     * Removes the edit row so the item falls back to its dictionary body. Returns true when a row
     * was removed.
     */
    public boolean removeEditedItem(int item_id) {

        SQLiteDatabase db = this.getWritableDatabase();

        int rows = db.delete("edit", "e_i_id = ?", new String[]{item_id + ""});

        return rows >= 1;
    }

    /**
     * Same effect as deleteNote but binds the id as an argument.
     */
    public boolean removeNote(int noteId) {

        SQLiteDatabase db = this.getWritableDatabase();

        int rows = db.delete("note", "n_id = ?", new String[]{noteId + ""});

        return rows >= 1;
    }


    public void test1() {
    }

    public void test2() {
    }


    /**
     * onImport receives a zero-based index and a total, so the last call of a section reports
     * total − 1. isProcessTerminated is polled before each entry.
     */
    public interface DataImportListener {
        void onImport(int importCount, int maxCount);

        boolean isProcessTerminated();
    }


    /**
     * Writes title, color and both dates from the object, so unset fields overwrite stored values.
     */
    public int updateBookmark(Bookmark bookmark) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("b_title", bookmark.title);
        values.put("b_color", bookmark.color);
        values.put("b_created_date", bookmark.createDate);
        values.put("b_updated_date", bookmark.updateDate);

        return db.update("bookmarks", values, "b_id = ? ", new String[]{bookmark.id + ""});

    }

    /**
     * Changes only the title and returns the number of updated rows.
     */
    public int renameBookmark(Bookmark bookmark) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("b_title", bookmark.title);

        return db.update("bookmarks", values, "b_id = ? ", new String[]{bookmark.id + ""});

    }

    /**
     * Recounts the category's items with a correlated subquery instead of adjusting the stored
     * count.
     */
    public void updateCategoryItemCount(int categoryId) {
        String query = "UPDATE category SET c_i_count = (SELECT COUNT(*) " +
                " FROM items_info WHERE " + " ii_col_int_2 = c_id) WHERE c_id=" + categoryId;

        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL(query);
    }


    /**
     * Checks whether the item is a favorite, then acts. With presentOnly true and an existing row
     * it returns UPDATE and changes nothing. An existing row without presentOnly is deleted,
     * giving DELETE only when exactly one row goes, so two duplicates give FAULT. An absent item
     * is inserted, giving UPDATE when the row id is positive, even with presentOnly. A failed
     * query returns FAULT.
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
            return result;

        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

        }

        if (count > 0 && presentOnly) {
            return FAV_UPDATE;

        } else if (count > 0) {
            long deletedRows = db.delete("favorite", "f_i_id=" + itemId, null);
            if (deletedRows == 1) {
                result = FAV_DELETE;
            }

        } else {
            ContentValues values = new ContentValues();
            values.put("f_i_id", itemId);
            long rowId = db.insert("favorite", null, values);
            if (rowId > 0) {
                result = FAV_UPDATE;
            }
            log("add favorite: id: " + itemId);
        }
        return result;
    }

    /**
     * Writes only the item id; hi_created_date is left to the table, unlike addHistory, which
     * takes an explicit time.
     */
    public long updateHistory(int itemId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("hi_i_id", itemId);
        return db.insert("history", null, values);
    }

    /**
     * Moves the item to another category but leaves c_i_count unchanged; updateCategoryItemCount
     * recounts it.
     */
    public boolean updateItemCategory(int itemId, int categoryId) {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("ii_col_int_2", categoryId);

        int rows = db.update("items_info", values,
                "ii_i_id = ? ", new String[]{itemId + ""});
        return rows >= 1;
    }

    /**
     * Updates text, position and update date from the object and leaves the creation date alone.
     * Returns false when no note has that id.
     */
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

    public interface OnSelectItemListener {
        void onSelect(DictItem dictItem);
    }

}
