/*
 * Robolectric tests of backup and restore from the settings screen's backup page, both to the
 * cloud and to a file chosen through the document picker. Each round trip adds a favourite and a
 * note, backs them up, and deletes the database so the next start recreates it empty. It then
 * restores, confirms the restart dialog and checks that both came back. openBackupPage signs in
 * through the sign-in activity when no Firebase user exists. Picker results are delivered by
 * answering the settings activity's latest started-for-result intent.
 */
package com.bravolor.mainmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.pages.PageBackup;
import com.bravolor.mainmodel.screen.note.NoteItem;
import com.bravolor.model.R;
import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;

/** Backup and restore as the settings screen opens them (PageBackup), to the cloud and to a file. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    /**
     * Rule whose newFile supplies a fresh file that the file-backup tests write to and pick back.
     */
    @Rule
    public FirebaseFolder folder = new FirebaseFolder();

    private SettingActivity settings;
    private DatabaseHelper db;

    /**
     * Launches the main screen, opens settings from it and takes the database helper for that
     * activity; startAppWithFreshDatabase relies on settings and db being set by this first.
     */
    private void startApp() {
        settings = MainScreen.openSettings(MainScreen.launch());
        db = DatabaseHelper.newInstance(settings, null);
    }

    /** The dictionary as a new install has it: the copy of the asset. */
    private void startAppWithFreshDatabase() {
        // Closing and deleting the database and clearing DatabaseHelper.mDatabaseHelper forces the
        // next newInstance to build a new database instead of reusing the open helper.
        db.close();
        assertTrue(settings.deleteDatabase(DatabaseHelper.DB_NAME_));
        DatabaseHelper.mDatabaseHelper = null;
        startApp();
        // Zero favourites and notes here prove that the later restore, not leftover data, brings
        // them back.
        assertEquals(0, db.getFavoritesCount());
        assertEquals(0, db.getNotesCount());
    }

    private int id(String title) {
        return db.getItem(title, false, false).id;
    }

    private void addFavoriteAndNote() {
        DictionaryAsset.favourite(db, "Thank you");
        NoteItem note = new NoteItem();
        note.setItemId(id("Hello"));
        note.setNote("said at the door");
        db.addNote(note);
    }

    private void assertFavoriteAndNoteRestored() {
        assertEquals(1, db.getFavoritesCount());
        // The first favourite id must be the Thank you entry's, as it was marked before the
        // backup.
        assertEquals(id("Thank you"), (int) db.getFavoriteItemsId(-1, 0).get(0));
        assertEquals("said at the door", db.getItemNote(id("Hello")).getNote());
    }

    /** Settings' backup entry; without an account it signs in through the sign-in screen first. */
    private PageBackup.PageBackupPreference openBackupPage() {
        settings.settingFragment.findPreference(settings.getString(R.string.key_backup)).performClick();
        // Without a signed-in user, the backup entry first shows a dialog; confirming it and
        // tapping the Google button starts the sign-in activity for a result.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            MainScreen.confirm();
            MainScreen.latestDialog().findViewById(R.id.google_button).performClick();
            Intent signInIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
            // The sign-in activity is built from a copy of the started intent and its positive
            // button is pressed. Its result code and data are then fed back to settings as the
            // activity result, which completes the sign-in.
            SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, new Intent(signInIntent)).setup().get();
            signIn.findViewById(android.R.id.button1).performClick();
            shadowOf(settings).receiveResult(signInIntent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        }
        // The page is added asynchronously under the tag page_backup, and its preference fragment
        // is added as a child later, so both waits are needed before the cast.
        MainScreen.waitUntil(() -> settings.getSupportFragmentManager().findFragmentByTag("page_backup") != null);
        PageBackup page = (PageBackup) settings.getSupportFragmentManager().findFragmentByTag("page_backup");
        MainScreen.waitUntil(() -> !page.getChildFragmentManager().getFragments().isEmpty());
        return (PageBackup.PageBackupPreference) page.getChildFragmentManager().getFragments().get(0);
    }

    /** Waits for the restore to ask for the restart, confirms it and checks MainActivity is started. */
    private void confirmRestart() {
        String restart = settings.getString(R.string.the_application_should_be_restarted_after_the_restore);
        // Waits for an AlertDialog showing exactly the restart message, so an earlier dialog still
        // on screen is not the one confirmed.
        MainScreen.waitUntil(() -> MainScreen.latestDialog() instanceof AlertDialog && MainScreen.latestDialog().isShowing()
                && restart.contentEquals(((TextView) MainScreen.latestDialog().findViewById(android.R.id.message)).getText()));
        MainScreen.confirm();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private void answerPicker(String action, Uri uri) {
        // Takes the intent the page started for a result, checks its action, and answers with
        // RESULT_OK carrying the given uri as data.
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(action, picker.getAction());
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** A document provider as the picker hands it on: a document id in the path, the file's name in its display name. */
    public static class DocumentProvider extends ContentProvider {
        /**
         * Static, so the test can set it before registering the provider; query and openFile serve
         * this one file for whatever uri is asked.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The uri's path holds only a document id, so the file's name is available only
            // through this display-name column.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{file.getName()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opened read-only, since the provider is used only by the restore; the backup writes
            // straight to the file's own uri.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void cloudBackupRestoresFavoriteAndNoteIntoAFreshDatabase() {
        startApp();
        addFavoriteAndNote();
        PageBackup.PageBackupPreference backup = openBackupPage();
        backup.findPreference("backup_to_cloud").performClick();
        String done = settings.getString(R.string.preference_backup_successful);
        MainScreen.waitUntil(() -> done.equals(MainScreen.snackbarText(backup.getView())));

        startAppWithFreshDatabase();
        openBackupPage().findPreference("restore_from_cloud").performClick();
        confirmRestart();
        assertFavoriteAndNoteRestored();
    }

    /** Backs up to the file, starts with a fresh database and restores what the picker hands back for it. */
    private void restoreFromAFileBackup(File file, Uri picked) {
        startApp();
        addFavoriteAndNote();
        PageBackup.PageBackupPreference backup = openBackupPage();
        backup.findPreference("backup").performClick();
        answerPicker(Intent.ACTION_CREATE_DOCUMENT, Uri.fromFile(file));
        String done = settings.getString(R.string.preference_backup_successful);
        MainScreen.waitUntil(() -> done.equals(MainScreen.snackbarText(backup.getView())));

        startAppWithFreshDatabase();
        openBackupPage().findPreference("restore").performClick();
        answerPicker(Intent.ACTION_OPEN_DOCUMENT, picked);
        confirmRestart();
        assertFavoriteAndNoteRestored();
    }

    @Test
    public void fileBackupRestoresFavoriteAndNoteIntoAFreshDatabase() throws Exception {
        File file = folder.newFile("phrases.backup");
        restoreFromAFileBackup(file, Uri.fromFile(file));
    }

    @Test
    public void fileBackupPickedThroughADocumentProviderRestores() throws Exception {
        DocumentProvider.file = folder.newFile("phrases.backup");
        // Registers the provider under com.example.documents, so content uris with that authority
        // resolve to it.
        Robolectric.setupContentProvider(DocumentProvider.class, "com.example.documents");
        restoreFromAFileBackup(DocumentProvider.file, Uri.parse("content://com.example.documents/document/1234"));
    }

    @Test
    public void cloudRestoreWithoutABackupReportsNotFound() {
        startApp();
        PageBackup.PageBackupPreference backup = openBackupPage();
        backup.findPreference("restore_from_cloud").performClick();
        // With nothing backed up yet, the cloud restore reports the not-found message and leaves
        // favourites empty.
        String notFound = settings.getString(R.string.preference_backup_dropbox_404);
        MainScreen.waitUntil(() -> notFound.equals(MainScreen.snackbarText(backup.getView())));
        assertEquals(0, db.getFavoritesCount());
    }
}
