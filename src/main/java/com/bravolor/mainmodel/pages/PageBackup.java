/*
 * Shows a dialog whose preference screen saves the app's database as gzip-compressed JSON and
 * restores such files. A backup goes either to a document the user picks or to Firebase Storage
 * under uid/apps/<package>/data.backup. Backups go through DatabaseHelper.exportData, and online
 * uploads also attach item counts as custom metadata, which the screen reads back as a summary.
 * Restores open or download a file, gunzip its single JSON line, pass it to
 * DatabaseHelper.importData and then offer a restart. Work on several items runs through recursive
 * helpers that start each step only from the previous step's callback. The static helpers read the
 * context that the outer fragment's onCreate stores.
 */
package com.bravolor.mainmodel.pages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.bravolor.mainmodel.MainActivity;
import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.BravolorReferenceManager;
import com.bravolor.mainmodel.helper.Helper;
import com.bravolor.mainmodel.helper.LanguageManager;
import com.bravolor.mainmodel.helper.backup.BackupController;
import com.bravolor.mainmodel.helper.backup.BackupRestoreProcessListener;
import com.bravolor.mainmodel.helper.dictionarymanager.AppUnitUtils;
import com.bravolor.mainmodel.helper.dictionarymanager.DictionaryConfiguration;
import com.bravolor.mainmodel.helper.dictionarymanager.Manager;
import com.bravolor.mainmodel.helper.dictionarymanager.shareable.AppUnit;
import com.bravolor.mainmodel.others.ProgressDialogFragment;
import com.bravolor.model.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Outer dialog fragment. It supplies only the full-screen window and the close button, and embeds
 * PageBackupPreference, which does all of the backup and restore work.
 */
public class PageBackup extends DialogFragment implements View.OnClickListener {

    public  static  String             KEY_ACTION_TYPE="action_type";
    public  static  String             KEY_ID="item_key_id";
    /**
     * Set in onCreate and read through getAppContext by the static backup, restore and validation
     * helpers, which have no fragment of their own. It holds the context of the most recently
     * created instance.
     */
    private static Context context;
    private FirebaseAuth               mAuth;
    private DatabaseHelper             db;
    private FirebaseStorage storage;
    private StorageReference           storageRef;
    public  String                     text="";
    /**
     * Static activity reference that the preference fragment uses for network checks, alert
     * dialogs, runOnUiThread and string lookups. Several restore callbacks stop early when it is
     * null.
     */
    public static AppCompatActivity activity;

    /**
     * Returns whatever context the latest onCreate stored, or null before any instance was
     * created. The background helpers depend on it being set before they run.
     */
    static Context getAppContext() {
        return context;
    }

    /**
     * Called from onClick when the close button is tapped, and closes the whole dialog, including
     * the embedded preference screen.
     */
    private void closeDialog() {
        getDialog().dismiss();
    }

    /**
     * Creates the fragment with an empty argument bundle, so the framework can recreate it through
     * its no-argument constructor.
     */
    public static PageBackup newInstance() {
        Bundle args = new Bundle();
        PageBackup fragment = new PageBackup();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Only the close button is wired to this listener, in onCreateView; clicks from any other view
     * id are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_btn) {
            closeDialog();
        }
    }

    /**
     * Obtains the Firebase handles and the default database helper. It publishes the context to
     * the static field before any view or child fragment exists, so helpers that call
     * getAppContext can use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAuth = FirebaseAuth.getInstance();
        // Create a storage reference from our app
        storage = FirebaseStorage.getInstance();
        storageRef = storage.getReference();
        context=getContext();
        // A null name here is the same form the restore flows use when they target the app's
        // default database.
        db = DatabaseHelper.newInstance(context, null);
    }

    /**
     * Builds a bare Dialog rather than an AlertDialog; the visible content comes from
     * onCreateView. The animation style sets the enter and exit motion, and the window background
     * is cleared so that only the layout's own drawing shows.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.backup_dialog, null);

        Dialog dialog = new Dialog(getActivity());
        // Touching outside the window dismisses the dialog and, with it, the embedded preference
        // screen.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Alpha is zero, so no default window frame is drawn behind the layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        return dialog;
    }

    /**
     * Inflates the dialog layout, hooks up the close button and adds the preference fragment to
     * the frame as a child fragment, so its lifecycle follows this dialog.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.backup_dialog, container, false);
        view.findViewById(R.id.close_btn).setOnClickListener(this);
        // commit is asynchronous, so the preference rows appear after this method returns, not
        // during it.
        getChildFragmentManager().beginTransaction().add(R.id.backup_frame_layout, new PageBackupPreference()).commit();

        // When no auth instance is available, the user gets a dialog that cannot be cancelled and
        // whose only button finishes the host activity.
        if (null == mAuth) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.common_signin_button_text)
                    .setMessage(R.string.the_application_should_be_restarted_after_the_restore)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_signin_button_text, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        getActivity().finish();
                    })
                    .create().show();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is stretched to full width and height on every resume, overriding the size
        // the dialog theme would give it.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Animation anim = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        anim.setDuration(200);
        anim.setStartOffset(400);
        anim.setInterpolator(getActivity(), android.R.anim.overshoot_interpolator);

    }

    public static  void   startBackupProcess(){

    }

    /**
     * Preference screen that sends each clicked row to a backup or restore flow. Its flags record
     * cancellation coming from progress dialogs and are read by the callbacks of the flow that is
     * running.
     */
    public static class PageBackupPreference
            extends PreferenceFragmentCompat
            implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * When true, startOfflineBackupVersion30 reports the stopped message instead of mapping
         * the result code.
         */
        private boolean           backupProcessTerminated         = false;
        /**
         * Set to true by the cancel listener of any restore progress dialog, and reset at the
         * start of each online restore. Import listeners return it from isProcessTerminated so
         * importData can stop, and download callbacks check it before touching the database.
         */
        private boolean restoreProcessTerminated=false;

        /**
         * The fragment's own Firebase handles, filled in onCreatePreferences;
         * loadCloudBackupMetadata reads from storageRef.
         */
        private FirebaseAuth      mAuth;
        private FirebaseStorage   storage;
        private StorageReference storageRef;

        /**
         * The launchers are field initializers because registerForActivityResult must be called
         * before the fragment is created. This one receives the document created through
         * offlineBackup's picker and writes the backup into it.
         */
        ActivityResultLauncher<Intent> createBackupActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled picker or a result without data does nothing, so no progress
                    // dialog is opened.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            startOfflineBackupVersion30(data.getData());
                        }
                    }
                });

        /**
         * Receives the document chosen through offlineRestore's picker; the logging lines only
         * trace the forms the URI takes.
         */
        ActivityResultLauncher<Intent> uploadBackupActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    Log.v("devlog", "devlog: 1");
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            Uri uri = data.getData();
                            // Validation, the extension check and the choice of target database
                            // all happen inside startOfflineRestore.
                            startOfflineRestore(uri);
                            Log.v("devlog", "Devlog: URI: "+uri);
                            Timber.v("URI:0."+uri);
                            Timber.v("URI:1."+uri);
                            Timber.v("URI:2."+uri.getPath());
                            Timber.v("URI:3."+uri.getEncodedPath());

                        }
                    }
                });

        /**
         * Inflates the preference XML and sets the Firebase handles before loadCloudBackupMetadata
         * needs storageRef. It then relabels the cloud rows and shows the signed-in account.
         */
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.backup_preference);
            mAuth=FirebaseAuth.getInstance();
            // Create a storage reference from our app
            storage = FirebaseStorage.getInstance();
            storageRef = storage.getReference();

            // Must stay after storageRef is assigned, because the online branch of this call uses
            // storageRef.child.
            loadCloudBackupMetadata();
            Preference pref_backup_to_cloud    = findPreference("backup_to_cloud");
            Preference pref_restore_from_cloud = findPreference("restore_from_cloud");
            Preference pref_restore_from_cloud_for_old_apps = findPreference("restore_from_cloud_for_old_apps");

            if (pref_backup_to_cloud != null) {
                // Each title joins two string resources with a slash. The old-apps row also
                // appends a parenthesised suffix.
                pref_backup_to_cloud.setTitle(getString(R.string.save) + "/"
                        + getString(R.string.back_up));
            }
            if (pref_restore_from_cloud != null) {
                pref_restore_from_cloud.setTitle(getString(R.string.load) + "/"
                        + getString(R.string.preference_restore));
            }
            if (pref_restore_from_cloud_for_old_apps != null) {
                pref_restore_from_cloud_for_old_apps.setTitle(getString(R.string.load) + "/"
                        + getString(R.string.preference_restore) + " ("
                        + getString(R.string.for_old_apps) + ")");
            }

            // The old-apps restore row stays visible only for the Single app type; every other
            // type hides it.
            if (Configuration.getAppType(getContext()) != Configuration.AppType.Single) {
                if (null != pref_restore_from_cloud_for_old_apps) {
                    pref_restore_from_cloud_for_old_apps.setVisible(false);
                }
            }

            Preference accountInfo = findPreference("account_info");
            // getCurrentUser is null when nobody is signed in; in that case the row keeps the
            // title and summary from the XML.
            if (accountInfo != null && mAuth != null && mAuth.getCurrentUser() != null) {
                accountInfo.setTitle(mAuth.getCurrentUser().getDisplayName());
                accountInfo.setSummary(mAuth.getCurrentUser().getEmail());
            }
        }

        /**
         * Listens for preference changes only while the screen is resumed; onPause removes the
         * listener, so the registration never outlives the visible screen.
         */
        @Override
        public void onResume()
        {
            getPreferenceScreen().getSharedPreferences()
                    .registerOnSharedPreferenceChangeListener(this);
            super.onResume();
        }


        @Override
        public void onPause()
        {
            getPreferenceManager().getSharedPreferences()
                    .unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        /**
         * Only the online auto-backup switch has an effect here: each change schedules or cancels
         * online backup to match the new value.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
        {
            if (key.equals("online_auto_backup")){
                updateOnlineBackupStatus();
            }else if (key.equals("offline_auto_backup")){

            }
        }

        /**
         * Lists the package folders of the signed-in user's storage folder. onLoaded is called as soon as the
         * listing arrives, before any metadata. Each metadata result is stored in its entry
         * afterwards and signalled through onUpdated so a list already on screen can redraw.
         */
        private void getBackupFiles(BackupLoadCallback loadCallback)
        {
            // getCurrentUser must be non-null here or getUid throws. The only caller,
            // onlineRestoreForSuperApp, checks this first.
            FirebaseAuth mAuth = FirebaseAuth.getInstance();
            // Create a storage reference from our app
            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference storageRef = storage.getReference();

            // listAll on a folder returns its direct sub-folders as prefixes. Each prefix name is
            // a package id; for example, uid/apps/com.a.b/ yields com.a.b.
            StorageReference backupFolderRef = storageRef.child(mAuth.getCurrentUser().getUid() + "/apps/");

            backupFolderRef.listAll()
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.v("devlog", "devlog: listAll: error:" + e.getMessage());
                        }
                    })
                    .addOnCompleteListener(new OnCompleteListener<ListResult>() {
                        @Override
                        public void onComplete(@NonNull Task<ListResult> task) {
                            if (task.isSuccessful() && task.getResult() != null) {
                                ListResult res = task.getResult();
                                List<BackupEntry> backups = new ArrayList<>();
                                for (StorageReference prefix : res.getPrefixes()) {
                                    BackupEntry newEntry = new BackupEntry(prefix.getName(), null);
                                    backups.add(newEntry);
                                    Log.v("devlog", "devlog path: " + prefix.getName());
                                    // The listener captures the same entry object that onLoaded
                                    // receives, so metadata lands on the list already handed out.
                                    // A failed request leaves metadata null, and the row then
                                    // shows no size or age.
                                    prefix.child("data.backup").getMetadata().addOnSuccessListener(new OnSuccessListener<StorageMetadata>() {
                                        @Override
                                        public void onSuccess(StorageMetadata metadata) {
                                            newEntry.metadata = metadata;
                                            loadCallback.onUpdated();
                                            Log.v("devlog", "devlog: getMetadata: " + prefix.child("data.backup").getPath());
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            Log.v("devlog", "devlog: getMetadata: error:" + e.getMessage());
                                        }
                                    });
                                }
                                // Called once per listing, with an empty list when the folder has
                                // no sub-folders.
                                loadCallback.onLoaded(true, backups);
                            } else {
                                // A failed listing reports false with a null list; the failure
                                // listener above only logs.
                                loadCallback.onLoaded(false, null);
                            }
                        }
                    });
        }

        /**
         * Two-stage result for getBackupFiles: onLoaded is called once with the raw list, then
         * onUpdated once for each metadata reply that succeeds.
         */
        private interface BackupLoadCallback {
            void onUpdated();
            void onLoaded(boolean success, List items);
        }

        /**
         * Downloads one object into a new temp file. A null or empty url selects the app's default
         * bucket; otherwise the bucket named by url is used. On success the caller owns the file
         * and must delete it; after a failed download the file is deleted here before onFailure is
         * called.
         */
        private void getFileFromFirebaseStorage(String url, String path, FileDownloadListener listener)
        {
            Log.v("devlog", "devlog: getFileFromFirebaseStorage:" + url+": "+path);

            StorageReference storageRef = url == null || url.isEmpty() ? FirebaseStorage.getInstance().getReference() : FirebaseStorage.getInstance(url).getReference();
            // Create a reference to the file you want to download
            StorageReference fileRef = storageRef.child(path);

            // Create a temporary file on the device where you want to save the downloaded file
            File localFile;
            try {
                // createTempFile picks a unique name with prefix temp and suffix .backup in the
                // default temp directory, so each download gets its own file.
                localFile = File.createTempFile("temp", ".backup");
            } catch (IOException e) {
                // Failing to create the file is reported through the same onFailure path as a
                // download error, and no download starts.
                listener.onFailure(e);
                return;
            }

            // Start the download and save the file to the local file
            fileRef.getFile(localFile)
                    .addOnSuccessListener(taskSnapshot -> {
                        // File downloaded successfully, you can now work with the localFile
                        listener.onDownloaded(localFile);
                    })
                    .addOnFailureListener(e -> {
                        // Handle any errors that occurred during the download
                        localFile.delete();
                        listener.onFailure(e);
                    }).addOnProgressListener(new OnProgressListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(@NonNull FileDownloadTask.TaskSnapshot snapshot) {
                            listener.onProgress(snapshot.getBytesTransferred(), snapshot.getTotalByteCount());
                        }
                    });
        }

        /**
         * Each request ends with either onDownloaded or onFailure; onProgress may fire any number
         * of times before that.
         */
        interface FileDownloadListener{
            void onDownloaded(File file);
            void onProgress(long downloadedBytes, long totalBytes);
            void onFailure(Exception e);
        }

        /**
         * Lists the package folders of each account record in turn, starting at index, and appends
         * one entry per folder to entries. Each record supplies its own bucket, taken from its
         * project field, and its own folder, uid/apps. The next record is listed only after this
         * one's listing arrives, and callback.onComplete fires after the last record. userInfos
         * must hold at least index+1 records.
         */
        private void getFileListFromFirebaseStorageRecursive(List<UserInfo> userInfos, int index, List< BackupEntry> entries, ListingCallback callback){

            UserInfo userInfo = userInfos.get(index);

            // The bucket address wraps the record's project field in the gs scheme with the
            // appspot.com host suffix.
            FirebaseStorage firebaseStorage = FirebaseStorage.getInstance("gs://"+userInfo.project+".appspot.com");
            firebaseStorage.getReference(userInfo.uid+"/apps").listAll().addOnSuccessListener(new OnSuccessListener<ListResult>() {
                        @Override
                        public void onSuccess(ListResult listResult) {
                            for (StorageReference prefix : listResult.getPrefixes()) {
                                BackupEntry newEntry = new BackupEntry(prefix.getName(), userInfo);
                                entries.add(newEntry);
                                Log.v("devlog", "devlogfb: 1 prefix: " + prefix.getPath()+" : "+prefix.getName());
                                // Metadata is filled in later with no callback, so the picker
                                // built after onComplete may show entries without size or age.
                                prefix.child("data.backup").getMetadata().addOnSuccessListener(new OnSuccessListener<StorageMetadata>() {
                                    @Override
                                    public void onSuccess(StorageMetadata metadata) {
                                        newEntry.metadata = metadata;
                                        Log.v("devlog", "devlog fb: "+prefix.getName());
                                    }
                                });
                            }
                            // Recursion rather than a loop keeps the listings strictly sequential:
                            // listing k+1 starts inside listing k's success handler.
                            if (index + 1 < userInfos.size()) {
                                getFileListFromFirebaseStorageRecursive(userInfos, index + 1, entries, callback);
                            }else{
                                callback.onComplete();
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.v("devlog", "devlogfb: error: " + e.getMessage());
                            // A failed listing ends the whole walk. Later records are not listed,
                            // but entries already gathered are still offered.
                            callback.onComplete();
                        }
                    });

        }
        /**
         * Signals the end of the sequential listing, whether it reached the last record or stopped
         * at a failure.
         */
        interface ListingCallback{
            void onComplete();
        }

        /**
         * Prefers a long Snackbar on the given view. It falls back to a long Toast when only a
         * context is available, and shows nothing when both are null.
         */
        private static void showAlertMessage(View parentView, Context context, String msg) {
            if (parentView != null) {
                Snackbar.make(parentView, msg, Snackbar.LENGTH_LONG)
                        .setAction(R.string.snackbar_close_text, view -> dismissSnackbar(view))
                        .show();
            } else if (context != null) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        }

        private static void dismissSnackbar(View view) {
        }

        /**
         * Fills the online category's summary with facts about this package's cloud backup.
         * Without a network it reuses the last summary saved under online_backup_metadata_summary.
         * Online, it fetches the object's custom metadata, renders it as HTML and saves it for the
         * next offline visit. A signed-out user, a missing activity or a missing category leaves
         * the summary untouched.
         */
        private void loadCloudBackupMetadata(){
            if (getActivity() == null || null == mAuth || null == mAuth.getCurrentUser()) {
                return;
            }

            PreferenceCategory category = findPreference("online_backup_category");
            if (null == category) {
                return;
            }

            if (!Helper.isNetworkAvailable(getActivity())) {

                // The cached value is the HTML string built below, so Html.fromHtml renders it the
                // same way; the empty default leaves the summary blank.
                category.setSummary(Html.fromHtml(Configuration.getLastValue(getActivity(), "online_backup_metadata_summary", ""  )));

                return;
            }

            // Follows the same layout as the upload path in startOnlineBackupProcess:
            // uid/apps/<package>/data.backup.
            String path = mAuth.getCurrentUser().getUid() + "/apps/" + Helper.getPackageName(getAppContext()) + "/data.backup";

            storageRef.child(path).getMetadata().addOnSuccessListener(new OnSuccessListener<StorageMetadata>() {
                @Override
                public void onSuccess(StorageMetadata storageMetadata) {
                    Log.v("devlog", "devlog: loadCloudBackupMetadata: "+ storageMetadata.toString());

                    // The keys match the setCustomMetadata calls made after an upload. A key
                    // missing from the object reads as null, and its line is left out.
                    String backup_date = storageMetadata.getCustomMetadata("time");
                    String backup_device_name=storageMetadata.getCustomMetadata("device");

                    String backup_favorite_count=storageMetadata.getCustomMetadata("favorite");
                    String bookmark_count=storageMetadata.getCustomMetadata("bookmark");
                    String bookmark_item_count=storageMetadata.getCustomMetadata("bookmarkitem");
                    String history_count=storageMetadata.getCustomMetadata("history");
                    String note_count=storageMetadata.getCustomMetadata("note");
                    String add_count=storageMetadata.getCustomMetadata("added");
                    String edit_count=storageMetadata.getCustomMetadata("edited");
                    String summary="";
                    String errormessage;

                    if (getActivity() != null) {
                        // The last upload error is stored by the upload failure listener and
                        // cleared on a successful upload, so the red line appears only while the
                        // latest attempt failed.
                        errormessage = Configuration.getLastValue(getActivity(), "backup_online_last_exception", "");
                        summary = summary + (errormessage.isEmpty() ? "" : "<font color='red'>"+errormessage+"</font><br>");
                    }


                    // time holds epoch milliseconds as text. With device My Phone, this line
                    // becomes the last-backup label, a friendly age, then " / My Phone" and a line
                    // break.
                    summary = summary + ((backup_date!=null)? getString(R.string.preference_backup_last_backup)+" "+Helper.getFriendlyTimeDiffer(Long.parseLong(backup_date), getActivity())+(backup_device_name!=null?" / "+backup_device_name:"")+"<br>" : "");
                    // Each count line appears only when its page is enabled in Configuration and
                    // the value exists; both bookmark lines depend on the bookmark page.
                    if (Configuration.getPageAvailability(getActivity(), Configuration.FAVORITE_PAGE_ID)) {
                        summary = summary + ((backup_favorite_count != null) ? (getString(R.string.preference_backup_favorities) + ": " + backup_favorite_count) + "<br>" : "");
                    }
                    if (Configuration.getPageAvailability(getActivity(), Configuration.BOOKMARK_PAGE_ID)) {
                        summary = summary + ((bookmark_count != null) ? (getString(R.string.preference_backup_bookmarks) + ": " + bookmark_count) + "<br>" : "");
                    }
                    if (Configuration.getPageAvailability(getActivity(), Configuration.BOOKMARK_PAGE_ID)) {
                        summary = summary + ((bookmark_item_count != null) ? (getString(R.string.bookmark_item) + ": " + bookmark_item_count) + "<br>" : "");
                    }
                    if (Configuration.getPageAvailability(getActivity(), Configuration.HISTORY_PAGE_ID)) {
                        summary = summary + ((history_count != null) ? (getString(R.string.preference_backup_history_list) + ": " + history_count) + "<br>" : "");
                    }
                    if (Configuration.getPageAvailability(getActivity(), Configuration.NOTE_PAGE_ID)) {
                        summary = summary + ((note_count != null) ? (getString(R.string.preference_backup_notes) + ": " + note_count) + "<br>" : "");
                    }
                    if (Configuration.isSupportAddWord(getActivity())) {
                        summary = summary + ((add_count != null) ? (getString(R.string.added_words) + ": " + add_count) + "<br>" : "");
                    }
                    if (Configuration.isSupportEditWord(getActivity())) {
                        // The last line has no trailing break because nothing follows it.
                        summary = summary + ((edit_count != null) ? (getString(R.string.edited_words) + ": " + edit_count) : "");
                    }

                    // Saved before rendering so the offline branch can show the same text on a
                    // later visit.
                    Configuration.setLastValue(getActivity(), "online_backup_metadata_summary", summary);
                    category.setSummary(Html.fromHtml(summary));
                    Log.v("devlog", "devlog: loadCloudBackupMetadata 4 : "+summary);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.v("devlog", "devlog: "+e.getMessage());
                }
            });

        }

        /**
         * Backs up only this app's own database into the document at fileUri. It passes a single
         * AppUnit carrying the package name to the recursive helper with no directory, so the
         * write goes to the URI. The progress dialog is shown first and dismissed in onFinished,
         * which maps the result to a message.
         */
        private void startOfflineBackupVersion30(Uri fileUri){
            List<AppUnit> items = new ArrayList<>();
            AppUnit appUnitItem = new AppUnit();
            appUnitItem.package_id = getContext().getPackageName();
            items.add(appUnitItem);
            ProgressDialogFragment dialog = ProgressDialogFragment.newInstance(R.string.please_wait, R.string.preference_backup_creating_backup);
            dialog.show(getActivity().getSupportFragmentManager(), "progress_dialog_fragment");

            startOfflineBackupProcessRecursive(getContext(), null, fileUri, items, 0, new BackupRestoreProcessListener() {
                @Override
                public void onFinished(boolean success, int resultCode) {
                    Timber.v("finish code: "+resultCode);
                    ProgressDialogFragment.dismiss(dialog, getActivity());
                    int messageId = R.string.preference_backup_successful;
                    // The termination flag wins over any code; after it, the not-found and failed
                    // codes each get their own text.
                    if (backupProcessTerminated){
                        messageId = R.string.process_stopped;
                    }else if (resultCode != result_success) {
                        if (resultCode == result_file_not_found) {
                            messageId = R.string.backup_not_found;
                        } else if (resultCode == result_failed) {
                            messageId = R.string.preference_backup_fail;
                        }
                    }
                    showAlertMessage(getView(), getContext(), getString(messageId));
                }
            });
        }

        public void offlineRestore(){
            Intent intent;
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            uploadBackupActivityResultLauncher.launch(intent);
        }

        /**
         * Exports db to JSON on a background AsyncTask, gzips it and writes it to fileUri when one
         * is given, otherwise to output_file. The listener's onStarted runs on the main thread
         * before the work. onFinished runs after it with the result code, and success is true only
         * for result_success.
         */
        @SuppressLint("StaticFieldLeak")
        public static void  startOfflineBackupProcess(File output_file, Uri fileUri, AppUnit appUnit, DatabaseHelper dh, BackupRestoreProcessListener listener){
            new AsyncTask<String, Void, Integer>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (null != listener) {
                        listener.onStarted();
                    }
                }

                @Override
                protected void onPostExecute(Integer resultCode) {
                    super.onPostExecute(resultCode);

                    if (null != listener) {
                        listener.onFinished(resultCode.intValue() == BackupRestoreProcessListener.result_success, resultCode.intValue());
                    }
                }

                @Override
                protected Integer doInBackground(String... params) {
                    try {
                        // Half-second pause before exporting. An interrupt only prints the trace,
                        // and the export continues.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONObject jsonObject = dh.exportData(true);
                        // The name field is replaced with the unit's package id only when
                        // exportData wrote one. validateBackupFile later reads this field, and a
                        // file without it counts as invalid.
                        if (jsonObject.has("name")){
                            jsonObject.remove("name");
                            try {
                                jsonObject.put("name", appUnit.getPackageId());
                            }catch (JSONException ignored){

                            }
                        }
                        OutputStream outputFileOS = null;
                        GZIPOutputStream gzipOS;
                        try {
                            // A URI target is written through the content resolver; otherwise a
                            // plain file stream writes into output_file.
                            if (fileUri != null) {
                                outputFileOS = getAppContext().getContentResolver().openOutputStream(fileUri);
                                gzipOS = new GZIPOutputStream(outputFileOS);
                            }else {
                                outputFileOS = new FileOutputStream(output_file);
                                gzipOS = new GZIPOutputStream(outputFileOS);
                            }
                            // Writes the UTF-8 bytes of the JSON text. JSONObject.toString escapes
                            // newlines, so the restore side can read the whole document with one
                            // readLine.
                            gzipOS.write(jsonObject.toString().getBytes(Charset.forName("UTF-8")));
                            // Closing the gzip stream writes its trailer and also closes the
                            // wrapped stream. The finally block closes the underlying stream on
                            // every path, including an exception thrown before gzipOS exists.
                            gzipOS.close();
                        } finally {
                            if (outputFileOS != null) {
                                outputFileOS.close();
                            }
                        }
                        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.SETTINGS, AnalyticHelper.ACTION.BACKUP_SUCCESS, getAppContext());
                        return BackupRestoreProcessListener.result_success;
                    }catch (FileNotFoundException ex){
                        ex.printStackTrace();
                        return BackupRestoreProcessListener.result_file_not_found;
                    }catch (IOException ioex){
                        ioex.printStackTrace();
                        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.SETTINGS, AnalyticHelper.ACTION.BACKUP_FAIL, getAppContext());
                        return BackupRestoreProcessListener.result_failed;
                    }catch (Exception ex){
                        ex.printStackTrace();
                        return BackupRestoreProcessListener.result_failed;
                    }
                }

            }.execute("");
        }

        /**
         * Backs up appUnitList from index onward, one unit at a time, each started from the
         * previous unit's onFinished. Only the first call writes to file_uri; each later unit gets
         * a null URI and is written as a file inside dir_file. A null context or an empty list
         * fails at once, and only the last unit's result reaches the listener.
         */
        public static void  startOfflineBackupProcessRecursive(Context context, File dir_file, Uri file_uri , List<AppUnit> appUnitList, int index, BackupRestoreProcessListener listener){
            if (context == null) {
                if (listener != null) {
                    listener.onFinished(false, BackupRestoreProcessListener.result_failed);
                }
                return;
            }

            if (index > appUnitList.size() || appUnitList.size() == 0 ){
                if (null != listener){
                    listener.onFinished(false, BackupRestoreProcessListener.result_failed);
                }
                return;
            }

            AppUnit item = appUnitList.get(index);
            // An empty uid selects the default database; any other uid opens the database file
            // named <uid>.db.
            DatabaseHelper dh = item.getUid().isEmpty() ? DatabaseHelper.newInstance(context, null) : DatabaseHelper.instance(context, item.getUid()+".db" );
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            // This pattern gives the time part of the file name in 24-hour mode. The 12-hour
            // pattern adds the AM/PM marker, which toLowerCase then lowers.
            String pattern = "dd.MM.yyyy-HH.mm";
            if (!Configuration.is24HourFormat(context)) {
                pattern = "dd.MM.yyyy-hh.mm a";
            }
            DateFormat format = new SimpleDateFormat(pattern);
            String date = format.format(c.getTime());
            date = date.toLowerCase();

            // The name is the uid (or the package id when the uid is empty), then the date and the
            // device name; for uid u1 on device My Phone it reads u1_<date>_My Phone.backup. The
            // next line turns spaces into hyphens, giving My-Phone and joining the 12-hour marker
            // with a hyphen.
            String file_name = (item.getUid().isEmpty() ? item.getPackageId() : item.getUid()) + "_" + date + "_" + Helper.getDeviceName()+".backup";
            file_name = file_name.replace(" ","-");

            startOfflineBackupProcess(new File(dir_file, file_name), file_uri, item, dh, new BackupRestoreProcessListener() {
                @Override
                public void onFinished(boolean success, int resultCode) {
                    if (index + 1 < appUnitList.size()) {
                        // Passing null for the URI means later units are never written over the
                        // first unit's document.
                        startOfflineBackupProcessRecursive(context, dir_file, null, appUnitList, index + 1, listener);
                    } else {
                        if (listener != null) {
                            listener.onFinished(success, resultCode);
                        }
                    }
                }
            });
        }

        /**
         * Uploads appUnitList from index onward, one unit per call. The next upload starts only
         * from the previous unit's onFinished, whatever its outcome. An empty list fails at once,
         * and only the final unit's success flag and code reach the listener.
         */
        public static void startOnlineBackupProcessRecursive(Context context, List<AppUnit> appUnitList, int index, BackupRestoreProcessListener listener){
            if (index > appUnitList.size() || appUnitList.size() == 0 ){
                if (null != listener){
                    listener.onFinished(false, BackupRestoreProcessListener.result_failed);
                }
                return;
            }

            AppUnit item = appUnitList.get(index);
            // A null uid opens the helper with a null name; otherwise the database file <uid>.db
            // is opened.
            DatabaseHelper dh = DatabaseHelper.instance(context, item.uid != null ? item.uid+".db" : null);
            startOnlineBackupProcess(context, dh, item, new BackupRestoreProcessListener() {
                @Override
                public void onFinished(boolean success, int resultCode) {
                    if (index + 1 < appUnitList.size()) {
                        startOnlineBackupProcessRecursive(context, appUnitList, index + 1, listener);
                    } else {
                        if (listener != null) {
                            listener.onFinished(success, resultCode);
                        }
                    }
                }
            });

        }

        /**
         * Exports db, counts its items, gzips the JSON in memory and uploads it to
         * uid/apps/<package>/data.backup in the default bucket. Completion is reported from the
         * upload's listeners rather than from onPostExecute, so onFinished comes after the upload
         * ends. On success the counts are then written as custom metadata, and onMetadataUpdated
         * fires once that write succeeds.
         */
        @SuppressLint("StaticFieldLeak")
        public static void  startOnlineBackupProcess(Context context, DatabaseHelper db, AppUnit appUnit, BackupRestoreProcessListener listener){
            FirebaseAuth mAuth = FirebaseAuth.getInstance();
            final StorageReference storageRef = FirebaseStorage.getInstance().getReference();
            // With no signed-in user this reports result_failed to the listener and returns.
            if (null == mAuth || null == mAuth.getCurrentUser()) {
                if (null != listener) {
                    listener.onFinished(false, BackupRestoreProcessListener.result_failed);
                }
                return;
            }
            new AsyncTask<String, Void, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (null != listener) {
                        listener.onStarted();
                    }
                }

                @Override
                protected String doInBackground(String... params) {
                    // loadCloudBackupMetadata and getBackupFiles read this same layout; the upload
                    // replaces any object already stored at the path.
                    String backupFileName = mAuth.getCurrentUser().getUid() + "/apps/"+appUnit.getPackageId()+"/data.backup";
                    try {
                        JSONObject object = db.exportData(true);
                        // Each count needs its array in the export. A missing key throws
                        // JSONException, and the backup is reported as failed before anything is
                        // uploaded.
                        int cntFavorite = object.getJSONArray("favority").length();
                        int cntBookmark = object.getJSONArray("bookmark").length();
                        int cntNote = object.getJSONArray("note").length();
                        int cntHistory = object.getJSONArray("history").length();
                        int cntEdit = object.getJSONArray("edit").length();
                        int cntAdd = object.getJSONArray("items").length();
                        JSONArray bookmarkItems = object.getJSONArray("bookmark");
                        int cntBookmarkItems = 0;
                        // The bookmark item count sums the items array of every bookmark; for
                        // example, bookmarks holding 3 and 4 items give 7.
                        for (int i = 0; i < bookmarkItems.length(); i++) {
                            cntBookmarkItems += ((JSONObject)bookmarkItems.get(i)).getJSONArray("items").length();
                        }
                        // The whole compressed backup is held in memory and sent with putBytes in
                        // a single upload task.
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        GZIPOutputStream gzipOS = new GZIPOutputStream(outputStream);
                        gzipOS.write(object.toString().getBytes(Charset.forName("UTF-8")));
                        gzipOS.close();

                        final StorageReference backupFolderRef = storageRef.child(backupFileName);

                        UploadTask  uploadTask = backupFolderRef.putBytes(outputStream.toByteArray());

                        // Copied into an effectively final local so the anonymous success listener
                        // below can capture it.
                        int finalCntBookmarkItems = cntBookmarkItems;
                        uploadTask.addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception exception) {
                                        Log.v("devlog", "devlog: fail: 1");
                                        exception.printStackTrace();
                                        Log.v("devlog", "devlog: fail: 2");
                                        if (context != null){
                                            // Stores the error text that loadCloudBackupMetadata
                                            // shows in red until a later upload succeeds.
                                            Configuration.setLastValue(context, "backup_online_last_exception", exception.getMessage());
                                        }
                                        if (null != listener){
                                            listener.onFinished(false, BackupRestoreProcessListener.result_failed);
                                        }
                                        Log.v("devlog", "devlog: fail: 3 : "+(listener!=null));
                                    }
                                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                                    @Override
                                    public void onProgress(@NonNull UploadTask.TaskSnapshot snapshot) {
                                        // Percentage of bytes sent; for example, 512 of 2048 bytes
                                        // gives 25.0. The value is only logged.
                                        double progress = (100.0 * snapshot.getBytesTransferred() / snapshot.getTotalByteCount());
                                        Log.v("devlog", "devlog: upload: Upload is "+progress+"% done");
                                    }
                                }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                    @Override
                                    public void onSuccess(UploadTask.TaskSnapshot snapshot) {
                                        if (context != null){
                                            Configuration.setLastValue(context, "backup_online_last_exception", "");
                                        }
                                        if (listener != null){
                                            // onFinished is called before the metadata update
                                            // starts, so a caller may close its progress dialog
                                            // while the counts are still being written.
                                            listener.onFinished(true, BackupRestoreProcessListener.result_success);
                                        }
                                        // These keys are the ones loadCloudBackupMetadata and the
                                        // restore pickers read; time is the current epoch
                                        // milliseconds as text.
                                        backupFolderRef.updateMetadata(new StorageMetadata.Builder()
                                                .setCustomMetadata("device", Helper.getDeviceName())
                                                .setCustomMetadata("time",""+System.currentTimeMillis())
                                                .setCustomMetadata("favorite",""+cntFavorite)
                                                .setCustomMetadata("bookmark",""+cntBookmark)
                                                .setCustomMetadata("bookmarkitem",""+finalCntBookmarkItems)
                                                .setCustomMetadata("note",""+cntNote)
                                                .setCustomMetadata("history",""+cntHistory)
                                                .setCustomMetadata("edited",""+cntEdit)
                                                .setCustomMetadata("added",""+cntAdd)
                                                .build()).addOnSuccessListener(new OnSuccessListener<StorageMetadata>() {
                                            @Override
                                            public void onSuccess(StorageMetadata metadata) {
                                                if (null != listener){
                                                    listener.onMetadataUpdated();
                                                }
                                            }
                                        });
                                    }
                                });
                    }catch (IOException | JSONException ex){
                        ex.printStackTrace();
                        if (null != listener){
                            listener.onFinished(false, BackupRestoreProcessListener.result_failed);
                        }

                    }catch (Exception ex){
                        ex.printStackTrace();
                        if (null != listener){
                            listener.onFinished(false, BackupRestoreProcessListener.result_failed);
                        }
                    }
                    // The return value is unused; results travel only through the listener.
                    return null;
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }

        /**
         * Reads the auto-backup switch from the system default preferences, then schedules or
         * cancels online backup through BackupController to match it. Nothing happens when the
         * fragment is detached.
         */
        private void updateOnlineBackupStatus(){
            if (getActivity() == null){
                return;
            }
            if (BravolorReferenceManager.getSystemDefaultSharedPreferences(getActivity()).getBoolean("online_auto_backup", false)) {
                BackupController.setOnlineBackup(getActivity());
            }else{
                BackupController.cancelOnlineBackup(getActivity());
            }
        }

        /**
         * Maps the clicked preference key to an action code, then the code to a flow: 0 online
         * backup, 1 online restore, 2 restore for old apps, 4 backup to device, 5 restore from
         * device. An unknown key keeps -1 and starts nothing. In every case the click is then
         * passed to the superclass.
         */
        @Override
        public boolean onPreferenceTreeClick(Preference preference) {

            int LOAD_FROM_CLOUD = 1;
            int LOAD_FROM_CLOUD_FOR_OLD_APPS = 2;

            int SAVE_TO_CLOUD = 0;
            int ONLINE_BACKUP_MANAGER = 3;
            int COPY_TO_DEVICE = 4;
            int LOAD_FROM_DEVICE = 5;
            int SELECT_BACKUP_FOLDER = 6;
            int action = -1;
            switch (preference.getKey()) {
                case "backup_to_cloud":{
                    action = SAVE_TO_CLOUD;
                }break;
                case "restore_from_cloud":{
                    action = LOAD_FROM_CLOUD;
                }break;
                case "online_backup_manager":{
                    action=ONLINE_BACKUP_MANAGER;
                }break;
                case "restore_from_cloud_for_old_apps":{
                    action = LOAD_FROM_CLOUD_FOR_OLD_APPS;
                }break;
                case "backup":{
                    action = COPY_TO_DEVICE;
                }break;
                case "restore": {
                    action = LOAD_FROM_DEVICE;
                }break;
                case "backup_path": {
                    action = SELECT_BACKUP_FOLDER;
                }break;
            }

            switch (action) {
                case 0: {
                    onlineBackup();
                }break;
                case 1: {
                    onlineRestore();
                }break;
                case 2: {
                    onlineRestoreFromOldApps();
                }break;
                case 4:{
                    offlineBackup();
                } break;
                case 5: {
                    offlineRestore();
                } break;
            }
            return super.onPreferenceTreeClick(preference);
        }

        /**
         * Ascending by orderId. The only values used here are 0 and 1, so the subtraction cannot
         * overflow, and the active unit (0) sorts before the others (1).
         */
        private static int compareByOrder(AppUnit u1, AppUnit u2) {
            return u1.orderId.intValue() - u2.orderId.intValue();
        }

        /**
         * Requires a network. For Separated apps it uploads this package right away. Otherwise it
         * shows a checklist of installed units with the active one first and preselected, and
         * after confirmation uploads the checked units through the recursive helper.
         */
        private void onlineBackup() {
            if (getActivity() == null) {
                return;
            }

            // Checked before any dialog opens, so no progress dialog is left showing when offline.
            if (!Helper.isNetworkAvailable(activity)) {
                showAlertMessage(this.getView(), this.getContext(), getString(R.string.fui_no_internet));
                return;
            }

            if (Configuration.getAppType(getContext()) == Configuration.AppType.Separated) {
                AppUnit appUnitItem = new AppUnit();
                // The package name becomes the unit's package id, giving the upload path
                // uid/apps/<this package>/data.backup.
                appUnitItem.package_id = getContext().getPackageName();
                List<AppUnit> items = new ArrayList<>();
                items.add(appUnitItem);
                ProgressDialogFragment dialog = ProgressDialogFragment.newInstance(R.string.please_wait, R.string.preference_backup_creating_backup);
                dialog.show(getActivity().getSupportFragmentManager(), "progress_dialog_fragment");
                startOnlineBackupProcessRecursive(getContext(), items, 0, new BackupRestoreProcessListener() {
                    @Override
                    public void onFinished(boolean success, int resultCode) {
                        ProgressDialogFragment.dismiss(dialog, getActivity());
                        int messageId = R.string.preference_backup_successful;
                        // Each non-success code is matched to its own message resource; a
                        // successful run keeps the success text.
                        if (resultCode != result_success) {
                            if (resultCode == result_file_not_found) {
                                messageId = R.string.app_name;
                            } else if (resultCode == result_failed) {
                                messageId = R.string.preference_backup_fail;
                            } else if (resultCode == result_no_internet_connection) {
                                messageId = R.string.fui_no_internet;
                            }
                        }
                        showAlertMessage(getView(), getContext(), getString(messageId));
                    }

                    @Override
                    public void onMetadataUpdated() {
                        loadCloudBackupMetadata();
                    }
                });
                return;
            }

            AppUnit currAppUnit = DictionaryConfiguration.getActiveAppUnit(getContext());
            List<AppUnit> appUnitObjects = Manager.getInstance(getContext()).getAppUnitObjects();
            List<AppUnit> appUnits = new ArrayList<>();
            Set<Integer> selectedItems = new HashSet<>();
            // Position 0 is preselected. After sorting, it holds the active unit when that unit is
            // installed, otherwise the first installed unit.
            selectedItems.add(0);
            // Only installed and available units are listed. Every unit gets orderId 1 and the
            // active one gets 0, so the stable sort moves it to the top: [A, B(active), C] becomes
            // [B, A, C].
            for (AppUnit appUnit : appUnitObjects) {
                if (AppUnitUtils.isInstalledAndAvailable(appUnit.uid, getContext())) {
                    appUnit.orderId = 1;
                    appUnits.add(appUnit);
                    if (currAppUnit != null && appUnit.getUid().equals(currAppUnit.getUid())) {
                        appUnit.orderId = 0;
                    }
                }
            }
            Collections.sort(appUnits, (u1, u2) -> compareByOrder(u1, u2));

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.create_a_backup);
            builder.setNegativeButton(android.R.string.cancel, null);

            // Rows come from ArrayAdapter's view recycling. The checkbox state is taken from
            // selectedItems rather than from the recycled view, so marks stay on the right rows
            // while scrolling.
            ArrayAdapter adapter = new ArrayAdapter<AppUnit>(getContext(), R.layout.list_app_item_v5, R.id.app_title, appUnits.toArray(new AppUnit[0])) {

                final Locale locale = LanguageManager.getCurrentLocale(getAppContext());
                @Override
                public View getView(int position, View view, ViewGroup parent) {
                    View v = super.getView(position, view, parent);
                    AppUnit item = getItem(position);
                    TextView number = v.findViewById(R.id.number);
                    TextView title = v.findViewById(R.id.app_title);
                    TextView description = v.findViewById(R.id.app_description);
                    ImageView icon = v.findViewById(R.id.app_icon);
                    CheckBox checkBox = v.findViewById(R.id.app_checkbox);
                    TextView status = v.findViewById(R.id.app_install_status);
                    boolean isAvailable = AppUnitUtils.isInstalledAndAvailable(item.getUid(), getContext());
                    checkBox.setChecked(selectedItems.contains(position));
                    status.setVisibility(!isAvailable ? View.VISIBLE : View.GONE);
                    v.setEnabled(isAvailable);
                    title.setEnabled(isAvailable);
                    description.setEnabled(isAvailable);
                    icon.setEnabled(isAvailable);
                    number.setEnabled(isAvailable);
                    v.setClickable(isAvailable);
                    checkBox.setEnabled(isAvailable);
                    // The checkbox itself ignores taps; the row's click listener flips it, which
                    // keeps the box and selectedItems in step.
                    checkBox.setClickable(false);
                    number.setText(position+1+"");
                    title.setText(item.getTitle().getData(locale.getLanguage()));
                    description.setText("");
                    if (item.icon != null) {
                        String iconUrl = item.icon.getData(locale.getLanguage());
                        // An icon value without an http prefix is a short name, and is expanded
                        // into a full icon address built from the package id and that name.
                        if (iconUrl != null && !iconUrl.startsWith("http")) {
                            iconUrl = String.format("http://icons.example/apps/icons/%s_%s.png", item.getPackageId(), iconUrl);
                        }
                        // Picasso loads the icon asynchronously and shows the generic icon if the
                        // load fails.
                        Picasso.get().load(iconUrl).error(R.drawable.ic_android_grey600_36dp).into(icon);
                    } else {
                        icon.setImageResource(R.drawable.ic_android_grey600_36dp);
                    }
                    v.setOnClickListener(currView -> toggle(checkBox, selectedItems, position, currView));
                    return v;
                }

                // Flips the box, then mirrors its new state into selectedItems by row position.
                // Set has no remove(int), so the position is boxed and removed as a value.
                private void toggle(CheckBox checkBox, Set<Integer> selectedItems, int position, View view) {
                    checkBox.setChecked(!checkBox.isChecked());
                    if (checkBox.isChecked()) {
                        selectedItems.add(position);
                    } else {
                        selectedItems.remove(position);
                    }
                }
            };
            // With a null listener, tapping a row does not dismiss the dialog; rows handle taps
            // through their own listeners.
            builder.setAdapter(adapter, null);
            // Positions are checked against the list size before use; the HashSet's iteration
            // order decides the order in which units are uploaded.
            builder.setPositiveButton(R.string.create_a_backup, (dialogInterface, which) -> {
                List<AppUnit> selectedUnits = new ArrayList<>();
                for (Integer index : selectedItems) {
                    if (index >= 0 && index < appUnits.size()) {
                        selectedUnits.add(appUnits.get(index));
                    }
                }

                ProgressDialogFragment dialog = ProgressDialogFragment.newInstance(R.string.please_wait, R.string.preference_backup_creating_backup);
                dialog.show(getActivity().getSupportFragmentManager(), "progress_dialog_fragment");
                startOnlineBackupProcessRecursive(getContext(), selectedUnits, 0, new BackupRestoreProcessListener() {
                    @Override
                    public void onFinished(boolean success, int resultCode) {
                        Log.v("devlog", "devlog: finished 1 : " + success + " : " + resultCode);
                        ProgressDialogFragment.dismiss(dialog, getActivity());
                        int messageId = R.string.preference_backup_successful;
                        if (resultCode != result_success) {
                            if (resultCode == result_file_not_found) {
                                messageId = R.string.app_name;
                            } else if (resultCode == result_failed) {
                                messageId = R.string.preference_backup_fail;
                            } else if (resultCode == result_no_internet_connection) {
                                messageId = R.string.fui_no_internet;
                            }
                        }
                        showAlertMessage(getView(), getContext(), getString(messageId));
                    }
                });
            });
            builder.create().show();
        }

        /**
         * Ascending by status: 1 is the active unit, 2 installed, 3 not installed. Values from 1
         * to 3 keep the subtraction in range.
         */
        private static int compareByStatus(BackupEntry u1, BackupEntry u2) {
            return u1.status - u2.status;
        }

        /**
         * Finds every record under the users node whose email equals the signed-in email. It lists
         * the package backups stored under each record's uid in that record's bucket, then shows
         * them ranked active, installed, others. The checked entries are downloaded and restored
         * by startRestoringFromFs. Cancelling the progress dialog sets restoreProcessTerminated,
         * which is checked before listing and before the picker opens.
         */
        @SuppressLint("StaticFieldLeak")
        private void onlineRestoreFromOldApps() {
            restoreProcessTerminated=false;
            // An email is required because it is the key of the database query below.
            if (getActivity() == null || null == mAuth || null == mAuth.getCurrentUser() || mAuth.getCurrentUser().getEmail() == null) {
                return;
            }

            if (!Helper.isNetworkAvailable(activity)) {
                showAlertMessage(this.getView(), this.getContext(), getString(R.string.fui_no_internet));
                return;
            }

            ProgressDialogFragment dialog = ProgressDialogFragment.newInstance(R.string.please_wait, -1);
            dialog.show(getActivity().getSupportFragmentManager(), "restore_progress_dialog_fragment");

            dialog.setOnCancelListener((dialogInterface, which) -> {
                restoreProcessTerminated = true;
            });

            dialog.setMessage(getString(R.string.process_started));

            DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("users");
            // orderByChild with equalTo returns all children whose email field matches exactly,
            // and get fetches them once without a live listener.
            ref.orderByChild("email").equalTo(mAuth.getCurrentUser().getEmail()).get()
                    .addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
                        @Override
                        public void onComplete(@NonNull Task<DataSnapshot> task) {
                            if (!task.isSuccessful()) {
                                Log.e("devlog", "devlog: Error getting data" + task.getException().getMessage());
                                showAlertMessage(getView(),getContext(), activity.getString(R.string.error_occurs) + ": "+task.getException().getMessage());
                                ProgressDialogFragment.dismiss(dialog, activity);
                                return;
                            }
                            // No matching record means there is no backup to offer, so the flow
                            // ends with the not-found message.
                            if (task.getResult() == null || task.getResult().getChildrenCount() == 0) {
                                showAlertMessage(getView(), getAppContext(), activity.getString(R.string.backup_not_found));
                                ProgressDialogFragment.dismiss(dialog, activity);
                                return;
                            }

                            List<UserInfo> userInfos = new ArrayList<>();
                            List<BackupEntry> backupEntries = new ArrayList<>();
                            for (DataSnapshot snapshot : task.getResult().getChildren()) {
                                // Each record's key is used as the uid of its storage folder, and
                                // its project field selects the bucket.
                                userInfos.add(new UserInfo(snapshot.getKey(),
                                        snapshot.child("email").getValue(String.class),
                                        snapshot.child("project").getValue(String.class)));
                            }

                            dialog.setMessage(getString(R.string.process_started));
                            // If the dialog was cancelled while the query ran, the flow ends here
                            // with the stopped message.
                            if (restoreProcessTerminated) {
                                Snackbar.make(getView(), getString(R.string.process_stopped), Snackbar.LENGTH_LONG)
                                        .setAction(R.string.snackbar_close_text, null).show();
                                return;
                            }
                            getFileListFromFirebaseStorageRecursive(userInfos, 0, backupEntries, new ListingCallback() {
                                @Override
                                public void onComplete() {
                                    // Dismissed before the cancel check, so the dialog closes on
                                    // both paths.
                                    ProgressDialogFragment.dismiss(dialog, activity);
                                    if (restoreProcessTerminated) {
                                        return;
                                    }
                                    Set<Integer> selectedItems = new HashSet<>();
                                    List<BackupEntry> backupItems = new ArrayList<>();
                                    AppUnit currAppUnit = DictionaryConfiguration.getActiveAppUnit(getContext());
                                    for (BackupEntry backupEntry : backupEntries) {
                                        // Folder names that match no known AppUnit are dropped
                                        // from the picker.
                                        AppUnit appUnit = DictionaryConfiguration.findAppUnitByPackageId(backupEntry.packageId, getContext());
                                        if (appUnit == null) {
                                            continue;
                                        }
                                        backupEntry.appUnit = appUnit;
                                        backupItems.add(backupEntry);
                                        if (currAppUnit != null && backupEntry.appUnit.getUid().equals(currAppUnit.uid)) {
                                            // Position 0 is preselected only when the active unit
                                            // has a backup; after sorting, a status-1 entry sits
                                            // at position 0.
                                            backupEntry.status = 1;
                                            selectedItems.add(0);
                                        } else if (AppUnitUtils.isInstalledAndAvailable(backupEntry.appUnit.uid, getContext())) {
                                            backupEntry.status = 2;
                                        } else {
                                            backupEntry.status = 3;
                                        }
                                    }

                                    Collections.sort(backupItems, (u1, u2) -> compareByStatus(u1, u2));


                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setTitle(R.string.edit_dialog_restore);
                                    builder.setNegativeButton(android.R.string.cancel, null);

                                    ArrayAdapter adapter = new ArrayAdapter<BackupEntry>(getContext(), R.layout.list_app_item_v5, R.id.app_title, backupItems.toArray(new BackupEntry[0])) {

                                        final Locale locale = LanguageManager.getCurrentLocale(getAppContext());
                                        @Override
                                        public View getView(int position, View view, ViewGroup parent) {
                                            View v = super.getView(position, view, parent);
                                            BackupEntry item = getItem(position);
                                            TextView number = v.findViewById(R.id.number);
                                            TextView title = v.findViewById(R.id.app_title);
                                            TextView description = v.findViewById(R.id.app_description);
                                            ImageView icon = v.findViewById(R.id.app_icon);
                                            CheckBox checkBox = v.findViewById(R.id.app_checkbox);
                                            TextView status = v.findViewById(R.id.app_install_status);
                                            boolean isAvailable = AppUnitUtils.isInstalledAndAvailable(item.appUnit.uid, getContext());
                                            checkBox.setChecked(selectedItems.contains(position));
                                            status.setVisibility(!isAvailable ? View.VISIBLE : View.GONE);
                                            v.setEnabled(isAvailable);
                                            title.setEnabled(isAvailable);
                                            description.setEnabled(isAvailable);
                                            icon.setEnabled(isAvailable);
                                            number.setEnabled(isAvailable);
                                            v.setClickable(isAvailable);
                                            checkBox.setEnabled(isAvailable);
                                            checkBox.setClickable(false);
                                            number.setText(position+1+"");
                                            title.setText(item.appUnit.getTitle().getData(locale.getLanguage()));
                                            String txt = "";
                                            // Size and age appear only if the metadata request had
                                            // finished when the row was drawn.
                                            if (item.metadata != null) {
                                                txt = Helper.bytes2String(item.metadata.getSizeBytes());
                                                if (item.metadata.getCustomMetadata("time") != null) {
                                                    // time is epoch milliseconds as text; the
                                                    // description shows the size, a comma and then the
                                                    // friendly age.
                                                    txt += ",   " + Helper.getFriendlyTimeDiffer(Long.parseLong(item.metadata.getCustomMetadata("time")), getContext());
                                                }
                                            }

                                            description.setText(txt);
                                            if (item.appUnit.icon != null) {
                                                String iconUrl = item.appUnit.icon.getData(locale.getLanguage());
                                                if (iconUrl != null && !iconUrl.startsWith("http")) {
                                                    iconUrl = String.format("http://icons.example/apps/icons/%s_%s.png", item.appUnit.getPackageId(), iconUrl);
                                                }
                                                Picasso.get().load(iconUrl).error(R.drawable.ic_android_grey600_36dp).into(icon);
                                            } else {
                                                icon.setImageResource(R.drawable.ic_android_grey600_36dp);
                                            }
                                            v.setOnClickListener(currView -> toggle(checkBox, selectedItems, position, currView));
                                            return v;
                                        }

                                        private void toggle(CheckBox checkBox, Set<Integer> selectedItems, int position, View view) {
                                            checkBox.setChecked(!checkBox.isChecked());
                                            if (checkBox.isChecked()) {
                                                selectedItems.add(position);
                                            } else {
                                                selectedItems.remove(position);
                                            }
                                        }
                                    };
                                    builder.setAdapter(adapter, null);
                                    builder.setPositiveButton(R.string.preference_restore, (dialog, which) -> {
                                        List<BackupEntry> selectedPackages = new ArrayList<>();
                                        for (Integer index : selectedItems) {
                                            if (index >= 0 && index < backupItems.size()) {
                                                selectedPackages.add(backupItems.get(index));
                                            }
                                        }

                                        // Downloads and then restores the checked entries; an
                                        // empty selection makes startRestoringFromFs return at
                                        // once.
                                        startRestoringFromFs(selectedPackages);

                                    });
                                    builder.create().show();
                                }
                            });
                        }
                    });
        }

        /**
         * The Single app type chooses among all package backups of this account; every other type
         * restores only this package's own backup.
         */
        private void onlineRestore(){
            if (Configuration.getAppType(getContext()) == Configuration.AppType.Single) {
                onlineRestoreForSuperApp();
            }else{
                onlineRestoreForSeparatedApps();
            }
        }

        /**
         * Downloads this package's backup from the default bucket into a temp file, showing
         * download progress in the dialog. It then imports the file into the default database with
         * import progress, deletes the file and offers a restart. Cancelling the dialog sets
         * restoreProcessTerminated, which is checked after the download and polled during the
         * import.
         */
        @SuppressLint("StaticFieldLeak")
        private void onlineRestoreForSeparatedApps(){
            restoreProcessTerminated = false;
            if (getActivity() == null || null == mAuth || null == mAuth.getCurrentUser()) {
                return;
            }

            if (!Helper.isNetworkAvailable(activity)) {
                showAlertMessage(this.getView(), this.getContext(), getString(R.string.fui_no_internet));
                return;
            }

            ProgressDialogFragment dialog = ProgressDialogFragment.newInstance(R.string.please_wait, -1);
            dialog.show(getActivity().getSupportFragmentManager(), "restore_progress_dialog_fragment");

            dialog.setOnCancelListener((dialogInterface, which) -> {
                restoreProcessTerminated = true;
            });

            String persistenID = getContext().getPackageName();
            // An empty url selects the default bucket, and the path is the same one online backups
            // of this package upload to.
            getFileFromFirebaseStorage("", mAuth.getCurrentUser().getUid() + "/apps/" +persistenID + "/data.backup", new FileDownloadListener() {
                @Override
                public void onDownloaded(File file) {
                    if (restoreProcessTerminated){
                        // From here on the temp file belongs to this flow, so every exit path
                        // deletes it.
                        file.delete();
                        showAlertMessage(getView(), getContext(), getString(R.string.process_stopped));
                        return;
                    }
                    if (activity == null) {
                        file.delete();
                        return;
                    }
                    DatabaseHelper db = DatabaseHelper.newInstance(activity, null);
                    startOfflineRestoreProcess(file, null, db, new BackupRestoreProcessListener() {
                        @Override
                        public void onFinished(boolean success, int resultCode) {
                            // Deleted first, whatever the result, before any dialog work.
                            file.delete();
                            ProgressDialogFragment.dismiss(dialog, activity);
                            if (getView() != null) {
                                int messageId = R.string.preference_restore_successfull;
                                // Cancellation wins over the result code. On success the restart
                                // prompt appears and the snackbar shows the success text as well.
                                if (restoreProcessTerminated) {
                                    messageId = R.string.process_stopped;
                                } else if (resultCode == result_success) {
                                    new AlertDialog.Builder(activity)
                                            .setTitle(messageId)
                                            .setMessage(R.string.the_application_should_be_restarted_after_the_restore)
                                            .setCancelable(false)
                                            .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                                restartApp(dialog, which);
                                            })
                                            .create().show();
                                } else if (resultCode == result_failed) {
                                    messageId = R.string.preference_restore_error;
                                }
                                showAlertMessage(getView(), getContext(), getString(messageId));
                            }
                        }
                    }, new DatabaseHelper.DataImportListener() {
                        @Override
                        public void onImport(int read_count, int total_count) {
                            // importData runs on the AsyncTask's worker thread, so the dialog text
                            // is changed on the UI thread. For example, 250 of 1000 records read
                            // shows 250/1000 and 25%.
                            if (activity != null) {
                                activity.runOnUiThread(() -> {
                                    dialog.setMessage(getString(R.string.edit_dialog_restore) + "..." + "\n" +
                                            read_count + "/" + total_count + "\n" +
                                            ((int) (read_count * 100.0 / total_count)) + "%");
                                });
                            }
                        }

                        @Override
                        public boolean isProcessTerminated() {
                            return restoreProcessTerminated;
                        }
                    });
                }

                @Override
                public void onProgress(long downloadedBytes, long totalBytes) {
                    // Download progress goes through the same UI-thread hop. For example, 1536 of
                    // 3072 bytes shows both sizes through bytes2String and 50%.
                    if (activity != null) {
                        activity.runOnUiThread(() -> {
                            dialog.setMessage(getString(R.string.downloading) + "..." + "\n" +
                                    Helper.bytes2String(downloadedBytes) + "/" + Helper.bytes2String(totalBytes) + "\n"
                                    + ((int) (downloadedBytes * 100.00 / totalBytes)) + "%");
                        });
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    ProgressDialogFragment.dismiss(dialog, activity);
                    String message = "";
                    // This particular storage error code gets its own message from the
                    // preference_backup_dropbox_404 resource. Other errors show the generic error
                    // text followed by the exception's message.
                    if (e instanceof StorageException && ((StorageException) e).getErrorCode() == -13010) {
                        message = getString(R.string.preference_backup_dropbox_404);
                    } else {
                        message = activity.getString(R.string.error_occurs) + ": " + e.getLocalizedMessage();
                    }
                    if (getView() != null) {
                        Snackbar.make(getView(), message, Snackbar.LENGTH_LONG)
                                .setAction(R.string.snackbar_close_text, view -> dismissSnackbar(view))
                                .show();
                    }
                }
            });
        }
        /**
         * Lists the package backups under this account's folder, ranks them active, installed,
         * others, and shows a checklist; the checked entries are downloaded and restored. The
         * adapter and the picker dialog are kept as fields of the callback object, so metadata
         * that arrives after the list is shown redraws the rows.
         */
        private void onlineRestoreForSuperApp(){
            restoreProcessTerminated = false;
            if (getActivity() == null || null == mAuth || null == mAuth.getCurrentUser()) {
                return;
            }

            if (!Helper.isNetworkAvailable(activity)) {
                showAlertMessage(this.getView(), this.getContext(), getString(R.string.fui_no_internet));
                return;
            }

            ProgressDialogFragment dialog = ProgressDialogFragment.newInstance(R.string.please_wait, -1);
            dialog.show(getActivity().getSupportFragmentManager(), "restore_progress_dialog_fragment");

            dialog.setOnCancelListener((dialogInterface, which) -> {
                restoreProcessTerminated = true;
            });

            getBackupFiles(new BackupLoadCallback() {
                ArrayAdapter adapter;
                AlertDialog dialogDownload;
                @Override
                public void onUpdated() {
                    // Metadata replies can arrive before the picker exists or after it closes;
                    // both cases are skipped.
                    if (dialogDownload != null && dialogDownload.isShowing() && adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onLoaded(boolean success, List items) {
                    // The loading dialog closes whether or not the listing worked.
                    ProgressDialogFragment.dismiss(dialog, getActivity());
                    if (!success) {
                        showAlertMessage(PageBackupPreference.this.getView(), PageBackupPreference.this.getContext(), getString(R.string.error_occurs));
                        return;
                    }
                    // A successful listing with no items means the account has no package folders.
                    if (items.size() == 0) {
                        showAlertMessage(PageBackupPreference.this.getView(), PageBackupPreference.this.getContext(), getString(R.string.backup_not_found));
                        return;
                    }

                    Set<Integer> selectedItems = new HashSet<>();
                    List<BackupEntry> backupItems = new ArrayList<>();
                    AppUnit currAppUnit = DictionaryConfiguration.getActiveAppUnit(PageBackupPreference.this.getContext());
                    for (Object entry : items) {
                        BackupEntry backupItem = (BackupEntry) entry;
                        AppUnit appUnit = DictionaryConfiguration.findAppUnitByPackageId(backupItem.packageId, PageBackupPreference.this.getContext());
                        if (appUnit == null) {
                            continue;
                        }
                        backupItem.appUnit = appUnit;
                        // Rank 3 (not installed) is the default unless one of the checks below
                        // raises it.
                        backupItem.status = 3;
                        // The owner carries only the uid, so getFilesFromFirebaseStorageRecursive
                        // builds an empty url and downloads from the default bucket.
                        backupItem.owner = new UserInfo(mAuth.getCurrentUser().getUid(), null, null);
                        if (currAppUnit != null && appUnit.getUid().equals(currAppUnit.getUid())) {
                            backupItem.status = 1;
                            selectedItems.add(0);
                        } else if (AppUnitUtils.isInstalledAndAvailable(appUnit.getUid(), PageBackupPreference.this.getContext())) {
                            backupItem.status = 2;
                        }

                        backupItems.add(backupItem);
                    }
                    Collections.sort(backupItems, (u1, u2) -> compareByStatus(u1, u2));

                    AlertDialog.Builder builder = new AlertDialog.Builder(PageBackupPreference.this.getContext());
                    builder.setTitle(R.string.edit_dialog_restore);
                    builder.setNegativeButton(android.R.string.cancel, null);

                    adapter = new ArrayAdapter<BackupEntry>(PageBackupPreference.this.getContext(), R.layout.list_app_item_v5, R.id.app_title, backupItems.toArray(new BackupEntry[0])) {

                        final Locale locale = LanguageManager.getCurrentLocale(getAppContext());
                        @Override
                        public View getView(int position, View view, ViewGroup parent) {
                            View v = super.getView(position, view, parent);
                            BackupEntry item = getItem(position);
                            TextView number = v.findViewById(R.id.number);
                            TextView title = v.findViewById(R.id.app_title);
                            TextView description = v.findViewById(R.id.app_description);
                            ImageView icon = v.findViewById(R.id.app_icon);
                            CheckBox checkBox = v.findViewById(R.id.app_checkbox);
                            TextView status = v.findViewById(R.id.app_install_status);
                            boolean isAvailable = AppUnitUtils.isInstalledAndAvailable(item.appUnit.uid, getContext());
                            checkBox.setChecked(selectedItems.contains(position));
                            status.setVisibility(!isAvailable ? View.VISIBLE : View.GONE);
                            v.setEnabled(isAvailable);
                            title.setEnabled(isAvailable);
                            description.setEnabled(isAvailable);
                            icon.setEnabled(isAvailable);
                            number.setEnabled(isAvailable);
                            v.setClickable(isAvailable);
                            checkBox.setEnabled(isAvailable);
                            checkBox.setClickable(false);
                            number.setText(position+1+"");
                            title.setText(item.appUnit.getTitle().getData(locale.getLanguage()));
                            String txt = "";
                            if (item.metadata != null) {
                                txt = Helper.bytes2String(item.metadata.getSizeBytes());
                                if (item.metadata.getCustomMetadata("time") != null) {
                                    txt += ",   " + Helper.getFriendlyTimeDiffer(Long.parseLong(item.metadata.getCustomMetadata("time")), getContext());
                                }
                            }

                            description.setText(txt);
                            if (item.appUnit.icon != null) {
                                String iconUrl = item.appUnit.icon.getData(locale.getLanguage());
                                if (iconUrl != null && !iconUrl.startsWith("http")) {
                                    // Here the icon address format comes from a string resource,
                                    // filled with the package id and the icon name.
                                    iconUrl = String.format(getString(R.string.app_units_icon_format), item.appUnit.getPackageId(), iconUrl);
                                }
                                Picasso.get().load(iconUrl).error(R.drawable.ic_android_grey600_36dp).into(icon);
                            } else {
                                icon.setImageResource(R.drawable.ic_android_grey600_36dp);
                            }
                            v.setOnClickListener(currView -> toggle(checkBox, selectedItems, position, currView));
                            return v;
                        }


                        private void toggle(CheckBox checkBox, Set<Integer> selectedItems, int position, View view) {
                            checkBox.setChecked(!checkBox.isChecked());
                            if (checkBox.isChecked()) {
                                selectedItems.add(position);
                            } else {
                                selectedItems.remove(position);
                            }
                        }
                    };
                    builder.setAdapter(adapter, null);
                    builder.setPositiveButton(R.string.preference_restore, (dialog, which) -> {
                        List<BackupEntry> selectedPackages = new ArrayList<>();
                        for (Integer index : selectedItems) {
                            if (index >= 0 && index < backupItems.size()) {
                                selectedPackages.add(backupItems.get(index));
                            }
                        }

                        startRestoringFromFs(selectedPackages);

                    });
                    // Kept in the field so onUpdated can tell whether the picker is still showing.
                    dialogDownload = builder.create();
                    dialogDownload.show();
                }
            });
        }

        /**
         * Downloads each selected backup in order, then restores the downloaded ones in order, and
         * finally asks for a restart. Downloads that fail are skipped; if none succeed, an error
         * is shown. The restart starts MainActivity in a cleared task.
         */
        private void startRestoringFromFs(List<BackupEntry> selectedPackages){
            if (selectedPackages.isEmpty()) {
                return;
            }
            ProgressDialogFragment downloadProgress = ProgressDialogFragment.newInstance(R.string.please_wait, -1);
            downloadProgress.show(getActivity().getSupportFragmentManager(), "restore_progress_dialog_fragment");
            downloadProgress.setOnCancelListener((dia, which) -> {
                restoreProcessTerminated = true;
            });
            List<DownloadedBackup> downloadedBackups = new ArrayList<>();
            getFilesFromFirebaseStorageRecursive(selectedPackages, 0, downloadedBackups, new DownloadCallback() {
                @Override
                public void onComplete() {

                    if (downloadedBackups.size() == 0) {
                        ProgressDialogFragment.dismiss(downloadProgress, activity);
                        showAlertMessage(getView(), getContext(), activity.getString(R.string.error_occurs));
                        return;
                    }

                    // Restores start only after every download has ended, so all temp files exist
                    // at the same time until each is deleted after its import.
                    startRestoringFilesRecursive(downloadedBackups, 0, () -> {
                        ProgressDialogFragment.dismiss(downloadProgress, activity);
                        new AlertDialog.Builder(activity)
                                .setMessage(R.string.the_application_should_be_restarted_after_the_restore)
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                    Intent mStartActivity = new Intent(getContext(), MainActivity.class);
                                    // NEW_TASK together with CLEAR_TASK removes the task's
                                    // existing activities before MainActivity starts.
                                    mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(mStartActivity);
                                })
                                .create().show();
                    });
                }
            });
        }

        /**
         * Imports downloadedBackups[index] into the <uid>.db database of its AppUnit, deletes its
         * temp file and moves on to the next one; callback fires after the last. Results are not
         * checked, so a failed import does not stop the chain. The list must not be empty;
         * startRestoringFromFs checks that first.
         */
        private void startRestoringFilesRecursive(List<DownloadedBackup> downloadedBackups, int index, DownloadCallback callback){
            DownloadedBackup downloadedBackup = downloadedBackups.get(index);
            DatabaseHelper dh = DatabaseHelper.instance(getContext(), downloadedBackup.entry.appUnit.uid+".db");
            startOfflineRestoreProcess(downloadedBackup.file, null, dh, new BackupRestoreProcessListener() {
                @Override
                public void onFinished(boolean success, int resultCode) {
                    downloadedBackup.file.delete();
                    if (index + 1 < downloadedBackups.size()) {
                        startRestoringFilesRecursive(downloadedBackups, index + 1, callback);
                    } else {
                        callback.onComplete();
                    }
                }
            }, new DatabaseHelper.DataImportListener() {
                @Override
                public void onImport(int read_count, int total_count) {

                }

                // Returning false means importData is never asked to stop early in this chain.
                @Override
                public boolean isProcessTerminated() {
                    return false;
                }
            });
        }

        /**
         * Downloads the data.backup of list[index] from its owner's folder and bucket. On success
         * it appends the file and the entry to backupFiles, and either way it continues with the
         * next entry. callback fires once, after the last entry; list must hold at least index+1
         * entries.
         */
        private void getFilesFromFirebaseStorageRecursive(List<BackupEntry> list, int index, List<DownloadedBackup> backupFiles, DownloadCallback callback){
            BackupEntry entry = list.get(index);
            String path = entry.owner.uid + "/apps/" + entry.packageId + "/data.backup";
            // A non-empty project selects that project's bucket; otherwise the empty url means the
            // default bucket.
            String url = entry.owner.project != null && !entry.owner.project.isEmpty() ? "gs://"+entry.owner.project+".appspot.com" : "";
            Log.v("devlog","devlog: "+path+" :"+url+":");
            getFileFromFirebaseStorage(url, path, new FileDownloadListener() {
                @Override
                public void onDownloaded(File file) {
                    backupFiles.add(new DownloadedBackup(file, entry));
                    if (index + 1 < list.size()) {
                        getFilesFromFirebaseStorageRecursive(list, index + 1, backupFiles, callback);
                    } else {
                        callback.onComplete();
                    }
                }

                @Override
                public void onProgress(long downloadedBytes, long totalBytes) {

                }

                @Override
                public void onFailure(Exception e) {
                    if (index + 1 < list.size()) {
                        getFilesFromFirebaseStorageRecursive(list, index + 1, backupFiles, callback);
                    } else {
                        callback.onComplete();
                    }
                }
            });
        }

        interface DownloadCallback{
            void onComplete();
        }

        /**
         * Pairs a downloaded temp file with the entry that names the receiving database; the file
         * is deleted after its import.
         */
        static class DownloadedBackup{
            public File file;
            public BackupEntry entry;
            public DownloadedBackup(File file, BackupEntry entry) {
                this.file = file;
                this.entry = entry;
            }
        }

        /**
         * One account record. uid is the folder under which backups live; project names the
         * bucket, with null or empty meaning the default one; email is the matched address.
         */
        static class UserInfo{
            public String uid;
            public String email;
            public String project;

            public UserInfo(String uid, String email, String project) {
                this.uid = uid;
                this.email = email;
                this.project = project;
            }
        }

        /**
         * One package backup found in storage. packageId is the folder name. appUnit is resolved
         * later, and entries whose package is unknown are dropped. metadata is filled
         * asynchronously and may stay null. owner decides the bucket and the uid in the download
         * path. status ranks the picker order: 1 active, 2 installed, 3 other.
         */
        static class BackupEntry {
            public String packageId;
            public AppUnit appUnit;
            public StorageMetadata metadata;
            public UserInfo owner;
            public int status;

            public BackupEntry(String packageId, UserInfo owner) {
                this.packageId = packageId;
                this.owner = owner;
            }
        }

        /**
         * Restores from a picked document. It first filters by extension, then reads the package
         * id stored in the file and picks the target database from it before importing. The
         * progress dialog is shown only once the import task starts.
         */
        public void startOfflineRestore(Uri fileUri){
            ProgressDialogFragment dialog = ProgressDialogFragment.newInstance(R.string.please_wait, -1);
            dialog.setOnCancelListener((dialogInterface, which) -> {
                restoreProcessTerminated = true;
            });

            // A document picker's URI path holds a document id, so its provider's display name is
            // checked when it has one.
            String path = fileUri.getPath();
            DocumentFile document = DocumentFile.fromSingleUri(getAppContext(), fileUri);
            if (document != null && document.getName() != null)
                path = document.getName();
            // The extension must occur inside the word backup: x.backup passes and x.up passes as
            // well. x.json, names without a dot and names whose only dot is the first character
            // return without a message.
            if (path != null && path.lastIndexOf(".") > 0){
                if (!"backup".contains(path.subSequence(path.lastIndexOf(".")+1, path.length()))){
                    return;
                }
            }else{
                return;
            }

            validateBackupFile(null, fileUri, new ValidationCallback() {
                @Override
                public void onResult(boolean valid, String packageId) {
                    // Invalid means the file could not be read, decompressed or parsed, or has no
                    // name field.
                    if (!valid) {
                        showAlertMessage(null, getContext(), getString(R.string.preference_restore_error));
                        return;
                    }
                    DatabaseHelper db;
                    if (activity == null) {
                        return;
                    }
                    // Separated apps accept only a file whose name matches this package, and
                    // restore it into the default database.
                    if (Configuration.getAppType(getContext()) == Configuration.AppType.Separated) {
                        if (packageId != null && !packageId.equals(Helper.getPackageName(getContext()))) {
                            showAlertMessage(null, getContext(), getString(R.string.preference_restore_error));
                            return;
                        }
                        db = DatabaseHelper.newInstance(activity, null);
                    }else{
                        // Other app types restore into the unit named by the file, but only when
                        // that unit is installed and available.
                        AppUnit appUnit = DictionaryConfiguration.findAppUnitByPackageId(packageId, getContext());
                        if (appUnit != null && AppUnitUtils.isInstalledAndAvailable(appUnit.getUid(), getContext())) {
                            db = DatabaseHelper.instance(getContext(), appUnit.getUid() + ".db");
                        }else{
                            showAlertMessage(getView(), getContext(), getString(R.string.the_dictionary_is_not_installed));
                            return;
                        }
                    }

                    startOfflineRestoreProcess(null, fileUri, db, new BackupRestoreProcessListener() {
                        @Override
                        public void onStarted() {
                            // onStarted runs in onPreExecute on the main thread; posting defers
                            // the show until the current message has been handled.
                            new Handler().post(() -> {
                                dialog.show(getActivity().getSupportFragmentManager(), "restore_progress_dialog_fragment");
                            });
                        }
                        @Override
                        public void onFinished(boolean success, int resultCode) {
                            ProgressDialogFragment.dismiss(dialog, activity);
                            if (getView() != null) {
                                int messageId = R.string.preference_restore_successfull;
                                if (restoreProcessTerminated) {
                                    messageId = R.string.process_stopped;
                                } else if (resultCode == result_success) {
                                    new AlertDialog.Builder(activity)
                                            .setTitle(messageId)
                                            .setMessage(R.string.the_application_should_be_restarted_after_the_restore)
                                            .setCancelable(false)
                                            .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                                restartApp(dialog, which);
                                            })
                                            .create().show();
                                } else if (resultCode == result_failed) {
                                    messageId = R.string.preference_restore_error;
                                }
                                showAlertMessage(getView(), getContext(), getString(messageId));
                            }
                        }
                    }, new DatabaseHelper.DataImportListener() {
                        @Override
                        public void onImport(int read_count, int total_count) {
                            if (activity != null) {
                                activity.runOnUiThread(() -> {
                                    dialog.setMessage(getString(R.string.edit_dialog_restore) + "..." + "\n" +
                                            read_count + "/" + total_count + "\n" +
                                            ((int) (read_count * 100.0 / total_count)) + "%");
                                });
                            }
                        }

                        @Override
                        public boolean isProcessTerminated() {
                            return restoreProcessTerminated;
                        }
                    });
                }
            });
        }

        /**
         * Reads a backup from input_file when it is non-null, otherwise from uri, then gunzips it,
         * parses its single JSON line and imports it into db on a background AsyncTask. importData
         * receives importListener for progress and cancellation. A successful import marks the app
         * as restored through Configuration. IO and JSON errors, or an import that returns false,
         * give result_failed.
         */
        @SuppressLint("StaticFieldLeak")
        private void startOfflineRestoreProcess(File input_file, Uri uri, DatabaseHelper db, BackupRestoreProcessListener listener, DatabaseHelper.DataImportListener importListener){
            new AsyncTask<String, Void, Integer>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (null != listener){
                        listener.onStarted();
                    }
                }

                @Override
                protected void onPostExecute(Integer result) {
                    super.onPostExecute(result);
                    if (null != listener){
                        listener.onFinished(result.intValue() == BackupRestoreProcessListener.result_success, result.intValue());
                    }
                }

                @Override
                protected Integer doInBackground(String... params) {
                    try {
                        // Half-second pause; any exception during it is ignored.
                        Thread.sleep(500);
                    } catch (Exception e) {

                    }
                    int result = BackupRestoreProcessListener.result_success;
                    try{
                        InputStream is = null;

                        // A file takes priority; the URI is opened through the content resolver
                        // only when no file was given.
                        if (input_file != null) {
                            is = new FileInputStream(input_file);
                        }else {
                            is = getAppContext().getContentResolver().openInputStream(uri);
                        }

                        String line;
                        try {
                            InputStream inputStream = new GZIPInputStream(new BufferedInputStream(is));
                            BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
                            // The backup side writes JSONObject.toString, which escapes newlines,
                            // so the whole document is one line.
                            line = r.readLine();
                            // Closing the reader closes the gzip stream and the stream under it;
                            // the finally block also closes the source for the path where gzip
                            // header parsing fails.
                            r.close();
                        } finally {
                            if (is != null) {
                                is.close();
                            }
                        }

                        JSONObject obj = new JSONObject(line);

                        if (db.importData(obj, importListener)){
                            // The restored flag is set, through the static activity, only after
                            // importData reports success.
                            Configuration.setAppRestored(activity, true);
                        }else{
                            result = BackupRestoreProcessListener.result_failed;
                        }

                    }catch (IOException ioe){
                        result = BackupRestoreProcessListener.result_failed;
                    }catch (JSONException jse){
                        result = BackupRestoreProcessListener.result_failed;
                    }

                    return result;
                }
            }.execute("");
        }

        /**
         * Builds a suggested file name from the package name, the time and the device name, for
         * example <package>_<date>_My-Phone.backup. It opens the create-document picker with that
         * name, and the chosen URI reaches startOfflineBackupVersion30 through the launcher.
         */
        private void offlineBackup(){
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            String pattern = "dd.MM.yyyy-HH.mm";
            if (!Configuration.is24HourFormat(getAppContext())) {
                pattern = "dd.MM.yyyy-hh.mm a";
            }
            DateFormat format = new SimpleDateFormat(pattern);
            String date = format.format(c.getTime());
            date = date.toLowerCase();

            String file_name = getAppContext().getPackageName() + "_" + date + "_" + Helper.getDeviceName()+".backup";
            file_name = file_name.replace(" ","-");
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_TITLE, file_name);
            createBackupActivityResultLauncher.launch(intent);
        }

        private void offlineBackupOld(){
        }

        /**
         * valid is true exactly when packageId is non-null.
         */
        private interface ValidationCallback {
            void onResult(boolean valid, String packageId);
        }

        /**
         * Opens fileUri through the content resolver on a background task, gunzips it, parses the
         * single JSON line and returns its name field as the package id. Any IO or JSON error, or
         * a missing name, yields null, which onPostExecute reports as invalid on the main thread.
         */
        @SuppressLint("StaticFieldLeak")
        private static void validateBackupFile(File file, Uri fileUri, ValidationCallback callback) {
            new AsyncTask<String, Void, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected void onPostExecute(String packageId) {
                    super.onPostExecute(packageId);
                    if (callback != null) {
                        callback.onResult(packageId != null, packageId);
                    }
                }

                @Override
                protected String doInBackground(String... params) {
                    String packageId = null;
                    try {
                        InputStream is = getAppContext().getContentResolver().openInputStream(fileUri);
                        String line;
                        try {
                            InputStream inputStream = new GZIPInputStream(new BufferedInputStream(is));
                            BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
                            line = r.readLine();
                            r.close();
                        } finally {
                            if (is != null) {
                                is.close();
                            }
                        }

                        JSONObject obj = new JSONObject(line);
                        if (obj.has("name")) {
                            packageId = obj.getString("name");
                        }
                    }catch (IOException ioe) {
                        ioe.printStackTrace();
                    }catch (JSONException jse) {
                        jse.printStackTrace();
                    }

                    return packageId;
                }
            }.execute("");
        }

        /**
         * Starts MainActivity as the root of a new task and clears the current task's activities,
         * so the app comes back up after a restore.
         */
        private void restartApp(DialogInterface dialog, int which) {
            // restart app
            Intent mStartActivity = new Intent(getContext(), MainActivity.class);
            mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mStartActivity);
        }

    }
}
