/*
 * Opens SettingActivity as a user does, through MainScreen.launch and the drawer's settings item,
 * then drives its preferences in code. The results are checked on a freshly built MainActivity, on
 * the favourites table and on an exported file. Every test calls openSettings first, which also
 * builds db on the settings activity. List choices go through callChangeListener and then
 * setValue, as the list dialog would, without showing the dialog.
 */
package com.bravolor.mainmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.widget.Button;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.screen.export.ExportDialog;
import com.bravolor.model.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The settings screen as the navigation menu of MainActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * JUnit makes a new folder for each test and deletes it afterwards; only the export test
     * writes into it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SettingActivity settings;
    private DatabaseHelper db;

    /**
     * Must run before preference or db are used, since both fields stay null until then.
     */
    private void openSettings() {
        settings = MainScreen.openSettings(MainScreen.launch());
        db = DatabaseHelper.newInstance(settings, null);
    }

    /**
     * Keys are string resources, so the id is resolved to its text first; an unknown key gives
     * null.
     */
    private Preference preference(int keyId) {
        return settings.settingFragment.findPreference(settings.getString(keyId));
    }

    @Test
    public void chosenStartPageIsSavedAndOpensTheAppNextTime() {
        openSettings();
        ListPreference startPage = (ListPreference) preference(R.string.key_startup_page);
        // "3" must be one of the list's entry values for the choice below to be one the dialog
        // could offer.
        assertTrue(Arrays.asList(startPage.getEntryValues()).contains("3"));
        // what the list dialog does with the user's choice
        if (startPage.callChangeListener("3")) {
            startPage.setValue("3");
        }
        // The summary shows the entry paired with value "3", which is expected to be the
        // favourites page's title.
        assertEquals(settings.getString(R.string.nav_favorite_title), startPage.getSummary().toString());

        // A new MainActivity built without an intent has only the saved start page to go by, so it
        // should open page 3.
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, reopened.getCurrentPageId());
    }

    @Test
    public void chosenScreenOrientationIsAppliedWhenTheAppStarts() {
        openSettings();
        ListPreference orientation = (ListPreference) preference(R.string.key_screen_orientation);
        // The orientation value "3" is expected to map to landscape when MainActivity next starts.
        if (orientation.callChangeListener("3")) {
            orientation.setValue("3");
        }

        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reopened.getRequestedOrientation());
    }

    @Test
    public void clearingFavoritesEmptiesThem() {
        openSettings();
        DictionaryAsset.favourite(db, "Thank you");
        DictionaryAsset.favourite(db, "Hello");
        // The click only asks for confirmation; nothing is cleared until MainScreen.confirm
        // presses the positive button.
        preference(R.string.key_favorite_list_clear).performClick();
        MainScreen.confirm();
        // The test polls the count rather than checking it once, so clearing that ends after the
        // click still passes.
        MainScreen.waitUntil(() -> db.getFavoritesCount() == 0);
    }

    @Test
    public void exportWritesTheFavoriteTitlesToTheChosenFile() throws Exception {
        openSettings();
        DictionaryAsset.favourite(db, "Thank you");
        DictionaryAsset.favourite(db, "Hello");
        // This key is a literal string, unlike the keys above, which are read from resources.
        settings.settingFragment.findPreference("key_export").performClick();
        // The dialog appears after the click has been handled, so it is waited for by its tag.
        MainScreen.waitUntil(() -> settings.getSupportFragmentManager().findFragmentByTag("export_dialog") != null);
        ExportDialog export = (ExportDialog) settings.getSupportFragmentManager().findFragmentByTag("export_dialog");
        Button exportButton = export.getDialog().findViewById(R.id.export_button);
        exportButton.performClick();

        // The file exists before the picker result comes back, so the Uri handed to the app points
        // at a real file.
        File file = folder.newFile("export.txt");
        // The export button starts a document picker for a result; receiveResult answers it with
        // the file's Uri, as if the user had chosen it.
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        String saved = settings.getString(R.string.messages_successfully_saved);
        // The test waits for the success toast before reading the file, since the write happens
        // after the result is received.
        MainScreen.waitUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        // newest favourite first, each with its category
        assertEquals(List.of("Hello - Greetings", "Thank you - Polite phrases"),
                Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
    }
}
