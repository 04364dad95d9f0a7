package com.bravolor.mainmodel.helper;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.bravolor.mainmodel.MainActivity;
import com.bravolor.mainmodel.helper.db.Enums;
import com.bravolor.mainmodel.helper.dictionarymanager.DictionaryConfiguration;
import com.bravolor.mainmodel.helper.dictionarymanager.shareable.AppUnit;
import com.bravolor.model.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Random;
import java.util.zip.GZIPInputStream;

// SQLite open helper that creates, copies, upgrades and reads the dictionary database.
@SuppressLint("Range")
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared by all instances. It is set only when a copy starts with a listener attached, and
     * cleared when the copy ends or fails.
     */
    public static boolean isTaskIsRunning = false;
    public MainActivity.DatabaseErrorListener databaseErrorListener;
    public static final int DATABASE_FILE_COPYING_RESULT_ERROR = -1;
    public static final int DATABASE_FILE_COPYING_RESULT_OK = 0;
    public static final int DATABASE_FILE_COPYING_RESULT_NO_SPACE = 1;
    public static final int DATABASE_FILE_COPYING_RESULT_CORRUPED = 2;
    public static int DATABASE_STATUS_OK = 0;
    public static int DATABASE_STATUS_DISK_IS_FULL = 1;
    public static int DATABASE_STATUS_MISSING = 2;
    private static String SOURCE_FILENAME = "database.db";
    public static int FAV_UPDATE = 1;
    public static int FAV_DELETE = 2;
    public static int FAV_FAULT = 3;
    /**
     * SQLiteOpenHelper rejects a version below 1, so the static factories must load this from
     * resources before any constructor runs.
     */
    private static int VERSION = -1;
    public static String TAG="sql";
    public static DatabaseHelper mDatabaseHelper;
    static String DB_PATH;
    public static String DB_NAME_ = "dictionary66";
    public static String DEFAULT_DB_NAME = "dictionary66";
    private static AsyncTask<Boolean, Long, Integer> task;
    public OnDataBaseLoadListener listener;
    private SQLiteDatabase DB;
    private Context context;
    /**
     * Five format slots, in order: a clause after the join, the sort column, the sort direction,
     * the row offset and the row count. For example, "LIMIT 20, 10" skips 20 rows and returns the
     * next 10.
     */
    String noteSearchQuery = " SELECT * from note LEFT JOIN items_info ON n_i_id=ii_i_id %s  WHERE ii_i_id IS NOT NULL  ORDER BY %s %s  LIMIT %s, %s";
    private int oldVersion;
    private boolean runningUpgrade;
    private int newVersion;


    public interface OnDataBaseLoadListener {
        void onStart(long totalSize, int max);

        void onEnd();

        void onErrorOccurred(int code);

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

    public DatabaseHelper(Context context, OnDataBaseLoadListener callback) {
        // DB_NAME_ and VERSION are static, so whatever the last init or factory call left behind
        // decides which file this helper opens.
        super(context, DB_NAME_, null, VERSION);

        this.context = context;
        this.listener=callback;
        this.runningUpgrade=false;

        // Static, so it is rewritten by every construction.
        DB_PATH = context.getApplicationInfo().dataDir+"/databases/";
        log("init database file");
        initializeDatabase();
    }


    private void configureDatabase() {

    }

    public static void init(Context context) {
        // Dropping the singleton makes the next newInstance build a helper for the name chosen
        // here.
        mDatabaseHelper = null;
        Configuration.AppType appType = Configuration.getAppType(context);
        if (appType == Configuration.AppType.Single) {
            AppUnit activeAppUnit = DictionaryConfiguration.getActiveAppUnit(context);
            // Set to an empty name when no active unit exists.
            DB_NAME_ = activeAppUnit != null ? activeAppUnit.getUid() + ".db" : "";
        } else if (appType == Configuration.AppType.Separated) {
            DB_NAME_ = DEFAULT_DB_NAME;
        } else {
            DB_NAME_ = DEFAULT_DB_NAME;
        }
    }

    public static synchronized DatabaseHelper newInstance(Context context, OnDataBaseLoadListener callback) {
        if (VERSION < 0) {
            if (context != null && context.getResources() != null) {
                VERSION = context.getResources().getInteger(R.integer.database_version);
            }
        }
        // A non-null callback always replaces the singleton. Without one, the existing helper is
        // reused and keeps its old listener; only its context is swapped.
        if (mDatabaseHelper == null) {
            mDatabaseHelper = new DatabaseHelper(context, callback);
        }else {
            if (callback!=null) {
                mDatabaseHelper = new DatabaseHelper(context, callback);
            }else {
                mDatabaseHelper.context=context;
            }
        }

        return mDatabaseHelper;
    }

    public static synchronized DatabaseHelper newInstance(Context context, OnDataBaseLoadListener callback, String dbName) {
        DB_NAME_=dbName;
        return newInstance(context, callback);
    }


    /**
     * Always returns a fresh helper that is not stored as the singleton. It still changes the
     * global DB_NAME_ used by later calls.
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

    @SuppressLint("StaticFieldLeak")
    private void copyDatabaseFile(boolean isUpgrade) {
        task = new AsyncTask<Boolean, Long, Integer>() {
            boolean isUpgrade;
            long lastPrecentage;
            long totalSize;
            String targetPath;

            @SuppressLint("WrongThread")
            @Override
            protected Integer doInBackground(Boolean... aVoid) {
                isUpgrade = aVoid[0];
                // An upgrade writes to a ".new" side file, so the current database and its user
                // data stay untouched until the merge.
                targetPath = isUpgrade ? DB_PATH + getDatabaseFileName() + ".new" : DB_PATH + getDatabaseFileName();

                if (isUpgrade) {
                    listener.setMessage(context.getResources().getString(R.string.datafile_upgrading_database_file));
                    try {
                        // Clears any ".new" file left by an earlier run before copying again.
                        File old = getDatabasePath(targetPath);
                        old.delete();
                        if (getDatabasePath(targetPath + "-journal").exists()) {
                            File oldjournal = getDatabasePath(DB_PATH + getDatabaseFileName() + "-journal");
                            oldjournal.delete();
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                }

                try {
                    InputStream myInput = context.getAssets().open(SOURCE_FILENAME);
                    FileOutputStream myOutput = new FileOutputStream(targetPath);
                    byte[] buffer = new byte[1024];
                    long total = 0;
                    int length;
                    // The asset is copied in 1 KB chunks, and progress is published after each
                    // chunk.
                    while ((length = myInput.read(buffer)) > 0) {
                        myOutput.write(buffer, 0, length);
                        total += length;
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


            @Override
            protected void onProgressUpdate(Long... values) {
                super.onProgressUpdate(values);

                if (listener != null) {

                    // Bytes become a percentage of the expected size. For example, 12,500,000 of
                    // 50,000,000 bytes gives 25. Only rises are forwarded, so the listener sees at
                    // most about 100 updates even though every chunk publishes.
                    long percentage = (values[0] * 100) / totalSize;
                    if (percentage > lastPrecentage) {
                        listener.onProgressUpdate(percentage, values[0]);
                        lastPrecentage = percentage;
                    }
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (listener != null) {
                    // The expected size of the copied file comes from a string resource, not from
                    // the asset itself.
                    totalSize = Long.parseLong(context.getResources().getString(R.string.datafile_decompressed_size));
                    listener.onStart(totalSize, 100);
                    listener.setMessage(context.getResources().getString(R.string.datafile_decompressed_message));
                    lastPrecentage = 0;
                    isTaskIsRunning = true;
                }
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);

                if (result == DATABASE_FILE_COPYING_RESULT_OK) {
                    // an upgrade copies into a ".new" file, whose user data is merged from the current database
                    if (getDatabasePath(DB_PATH + getDatabaseFileName() + ".new").exists()) {
                        SQLiteDatabase db = null;
                        try {
                            db = getWritableDatabase();
                            // The ".new" file is attached as AttachedDB so that INSERT ... SELECT
                            // can copy rows from the current (main) database into it.
                            db.execSQL("ATTACH DATABASE ? as AttachedDB",
                                    new String[]{getDatabasePath(DB_PATH + getDatabaseFileName() + ".new").getPath()});
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        if (db != null) {
                            try {
                                // Item ids in user tables are remapped through ids_convettor
                                // before anything is copied. Ids with no mapping become null, and
                                // the deletes below remove those rows, so they must run after
                                // these updates.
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
                        }

                        try {
                            // Each table is copied in its own try block, so one failing table does
                            // not stop the rest. SELECT * relies on both files having the same
                            // columns in the same order.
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


                        // The attachment is released and the database closed before the files are
                        // renamed.
                        db.execSQL("DETACH AttachedDB");
                        db.close();

                        // The current file is moved to ".old" only when no ".old" exists yet.
                        File current = getDatabasePath(DB_PATH + getDatabaseFileName());
                        File old = new File(DB_PATH + getDatabaseFileName() + ".old");
                        if (current.exists() && !old.exists()) {
                            current.renameTo(old);
                        }

                        File nnew = new File(DB_PATH + getDatabaseFileName() + ".new");
                        // ".old" is deleted only after ".new" has taken the main name, so a failed
                        // rename leaves the previous file in place.
                        if (nnew.exists() && nnew.renameTo(getDatabasePath(DB_PATH + getDatabaseFileName()))) {
                            old.delete();
                        }


                        // Opens the swapped-in file once; any failure is recorded here rather than
                        // surfacing at a later caller.
                        try {
                            SQLiteDatabase dd = getWritableDatabase();
                            dd.close();
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                } else {
                    //for error

                    try {
                        // Removes the partly written target: the ".new" file for an upgrade, or
                        // the main file for a fresh copy.
                        getDatabasePath(targetPath).delete();
                        if (getDatabasePath(targetPath + "-journal").exists()) {
                            getDatabasePath(targetPath + "-journal").delete();
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                    if (isUpgrade)
                        try {
                            // Writing back the old version keeps the stored version below VERSION,
                            // so the helper runs the upgrade again on the next open.
                            getReadableDatabase();
                            SQLiteDatabase dd = getWritableDatabase();
                            dd.setVersion(oldVersion);
                            dd.close();
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            e.printStackTrace();
                        }
                    // Without a listener, the only sign of failure is a toast.
                    if (listener != null) {
                        isTaskIsRunning = false;
                        listener.onErrorOccurred(result);
                    } else {
                        Toast.makeText(context, R.string.error_occurs, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }

                if (listener != null) {
                    listener.onEnd();
                }
                isTaskIsRunning = false;
                configureDatabase();
            }
        };

        task.execute(isUpgrade);
    }

    /**
     * Lines are joined without their terminators, so "a\nb" comes back as "ab". Input that is not
     * gzip data throws.
     */
    public static String decompress(byte[] compressed) throws Exception {
        GZIPInputStream gzis = new GZIPInputStream(new ByteArrayInputStream(compressed));
        BufferedReader reader = new BufferedReader(new InputStreamReader(gzis, Charset.forName("UTF-8")));
        String line;
        String outStr = "";
        while ((line = reader.readLine()) != null) {
            outStr += line;
        }
        return outStr;
    }

    private void databaseErrorOccured(boolean delete) {
        if (delete) {
            // The file is deleted only when asked; the listener is notified either way.
            context.deleteDatabase(DB_PATH + getDatabaseFileName());
        }
        if (databaseErrorListener != null) {
            databaseErrorListener.onErrorOccurred();

        }
    }

    /**
     * A read-only open serves as an existence probe, and any failure counts as missing.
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


    private long clearItemsFromUserTable() {
        // Returns the number of rows deleted.
        return getWritableDatabase().delete("items_from_user", null, null);
    }


    private File getDatabasePath(String path) {
        return context.getDatabasePath(path);
    }

    private String getDatabaseFileName() {
        return DB_NAME_;
    }

    /**
     * Returns the last item id plus one, or -1 when the query returns no row or fails.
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

    private void initializeDatabase() {
        boolean dbExist = checkDbExists();
        if (dbExist) {
            if (isDatabaseCorrupted()) {
                context.deleteDatabase(DB_PATH + getDatabaseFileName());
                // After deleting the damaged file, an empty one is created, and the asset is then
                // copied over it.
                DB = context.openOrCreateDatabase(getDatabaseFileName(), SQLiteDatabase.OPEN_READWRITE, null);
                DB.close();
                copyDatabaseFile(false);
            } else {
                DB = this.getWritableDatabase();
                DB.close();
                // onCompleted fires only when no copy or upgrade is in progress; otherwise the
                // copy task reports the outcome.
                if (!runningUpgrade && !isTaskIsRunning) {
                    if (listener != null)
                        listener.onCompleted();
                }
            }
        } else {
            SQLiteDatabase checkDB = null;

            try {
                // The empty handler replaces the platform default, which would delete the file on
                // corruption.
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

            if (checkDB != null)
                checkDB.close();

            copyDatabaseFile(false);
        }
    }

    private boolean isAddedItemToBookmark(int itemId, int bookmarkId) {
        Cursor c = null;
        boolean result = false;
        try {
            SQLiteDatabase readableDatabase = this.getReadableDatabase();
            // The query takes the bookmark id first, then the item id. Errors are reported as "not
            // added".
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
     * Returns true only when opening throws, and false when the file opens.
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
     * Null, empty and out-of-range input such as "3000000000" all give false.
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
        return Double.compare(Helper.findSimilarity(item2.title, items.title), Helper.findSimilarity(item1.title, items.title));
    }

    public void addBatchFavorite() {
        SQLiteDatabase database = getWritableDatabase();
        for (int i = 1; i < 1000; i++) {
            // create new map of values, where column names are the keys
            ContentValues values = new ContentValues();
// random number between 10 and 6000
            int wordid = (new Random()).nextInt(5991) + 10;
            System.out.println("id:" + wordid);
            values.put("f_i_id", wordid);
            // Dates start about 11.6 days (1,000,000,000 ms) before now and step one day per row,
            // so later rows fall in the future.
            values.put("f_created_date", System.currentTimeMillis() - 1000000000L + (i * 24L * 3600L * 1000L));

            database.insert("favorite", null, values);
        }

    }

    public void addBatchHistory() {
        SQLiteDatabase database = getWritableDatabase();
        for (int i = 1; i < 1000; i++) {
            // create new map of values, where column names are the keys
            ContentValues values = new ContentValues();
// random number between 10 and 6000
            int wordid = (new Random()).nextInt(5991) + 10;
            System.out.println("id:" + wordid);
            values.put("hi_i_id", wordid);
            // Same date spread as addBatchFavorite.
            values.put("hi_created_date", System.currentTimeMillis() - 1000000000L + (i * 24L * 3600L * 1000L));

            database.insert("history", null, values);
        }

    }

    private void log(String info) {
        Log.v("database", "database: " + info);
    }

    /**
     * Only marks loading as finished; no schema change is made here.
     */
    private void patcherForNewFeatures(SQLiteDatabase database) {
        if (listener != null)
            listener.onEnd();
        isTaskIsRunning = false;
    }

    private void patcherVersionEng() {
        // The asset is recopied only for this one package name; every other package keeps its
        // file.
        if (context.getPackageName().equals("com.bravolor.english")) {
            copyDatabaseFile(true);
        }
    }


    private void patcherVersionAzRu() {
        // Always recopies the asset as an upgrade.
        copyDatabaseFile(true);
    }

}
