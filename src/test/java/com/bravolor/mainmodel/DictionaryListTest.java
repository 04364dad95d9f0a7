/*
 * Robolectric tests of the dictionary list screen against the local server from LocalServerRule.
 * They check that the unit list loads, a database unit installs after download and unzip, and an
 * app entry opens only its store page. They also check that a refresh reports either nothing new
 * or an error, and that the language filter narrows the list. setUp makes the file downloader work
 * inside the test process and gives it storage permission and space, and tearDown calls
 * DictionaryListFragment.finish. Most tests wait for three rows and a Manager that is no longer
 * running before they act.
 */
package com.bravolor.mainmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.helper.dictionarymanager.AppUnitUtils;
import com.bravolor.mainmodel.helper.dictionarymanager.Manager;
import com.bravolor.model.R;
import com.google.android.material.navigation.NavigationView;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.LocalServer;

/**
 * The dictionary catalogue: the unit list comes from the local server, a dictionary is downloaded,
 * unzipped into the database folder and marked installed.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryListTest {
    /**
     * Starts the local server the list is fetched from; refreshWithoutTheServerReportsAnError
     * stops it partway through.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the downloader service runs in this process: its binding is handed the service's own binder
        FileDownloadService.SeparateProcessService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent(app, FileDownloadService.SeparateProcessService.class)));
        // the downloader checks the storage permission through its service's context
        shadowOf(service).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // room for the archive and the database
        ShadowStatFs.registerStats(FileDownloadUtils.getDefaultSaveRootPath(), 1000, 1000, 1000);
    }

    @After
    public void tearDown() {
        DictionaryListFragment.finish();
    }

    /**
     * Casts the latest dialog so its ListView can be read; a dialog of another type throws
     * ClassCastException.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) MainScreen.latestDialog();
    }

    @Test
    public void listsUnitsAndInstallsOne() {
        ActivityController<DictionaryListActivity> controller = Robolectric.buildActivity(DictionaryListActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.list_app);
        // three shown: the hidden unit of the list stays out
        MainScreen.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && !Manager.getInstance(app).isRunning());
        // Before the tap, the ru_en_basic unit does not count as installed.
        assertFalse(AppUnitUtils.isInstalledAndAvailable("ru_en_basic", app));

        // the database unit is listed first; tapping it shows the import policy once, then its menu
        MainScreen.rowAt(list, 0).performClick();
        // Once the click settles, the first dialog (the import policy) is confirmed, which leaves
        // the unit's menu as the latest dialog.
        MainScreen.idle();
        MainScreen.confirm();
        ListView menu = latestDialog().getListView();
        assertEquals(app.getString(R.string.import_database), menu.getAdapter().getItem(1));
        // Choosing the second menu item, import database, starts the download and install.
        menu.performItemClick(menu.getChildAt(1), 1, 1);

        MainScreen.waitUntil(() -> AppUnitUtils.isInstalledAndAvailable("ru_en_basic", app));
        File database = app.getDatabasePath("ru_en_basic.db");
        // The exact length checks the unzipped database file itself, not just that it exists.
        assertEquals(94208, database.length());
        // The install ends with a dialog whose message is app_installed; the message view can be
        // absent while another dialog is still latest.
        MainScreen.waitUntil(() -> {
            TextView message = latestDialog().findViewById(android.R.id.message);
            return message != null && app.getString(R.string.app_installed).contentEquals(message.getText());
        });
    }

    /**
     * Opens the list screen and waits for the same three-row, idle state as the first test.
     */
    private DictionaryListActivity openWithList() {
        DictionaryListActivity activity = Robolectric.buildActivity(DictionaryListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_app);
        MainScreen.waitUntil(() -> list.getAdapter().getItemCount() == 3 && !Manager.getInstance(app).isRunning());
        return activity;
    }

    @Test
    public void anAppEntryOpensOnlyItsStorePage() {
        DictionaryListActivity activity = openWithList();
        // the second row is the German phrasebook app, not installed here
        MainScreen.rowAt(activity.findViewById(R.id.list_app), 1).performClick();
        MainScreen.idle();

        // Exactly one activity is started, the store page of the package; any second start, such
        // as launching the app, makes the assertNull fail.
        assertEquals("market://details?id=com.example.germanphrasebook", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refreshWithTheSameVersionFindsNothingNew() {
        DictionaryListActivity activity = openWithList();
        // Refreshing against unchanged server data shows no_new_apps in a toast and keeps the
        // three rows.
        shadowOf(activity).clickMenuItem(R.id.menu_apps_renew);
        MainScreen.waitUntil(() -> app.getString(R.string.no_new_apps).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.list_app)).getAdapter().getItemCount());
    }

    @Test
    public void refreshWithoutTheServerReportsAnError() {
        DictionaryListActivity activity = openWithList();
        // With the server stopped, the refresh fails, shows error_occurs and keeps the rows
        // already loaded.
        LocalServer.stop();
        shadowOf(activity).clickMenuItem(R.id.menu_apps_renew);
        MainScreen.waitUntil(() -> app.getString(R.string.error_occurs).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.list_app)).getAdapter().getItemCount());
    }

    @Test
    public void languageFilterListsOnlyThatLanguagesUnits() {
        MainActivity main = MainScreen.launch();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_dictionaries, 0);
        DictionaryListActivity activity = Robolectric.buildActivity(DictionaryListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_app);
        MainScreen.waitUntil(() -> list.getAdapter().getItemCount() == 3 && !Manager.getInstance(app).isRunning());

        activity.findViewById(R.id.language_selector_view).performClick();
        MainScreen.idle();
        ListView languages = latestDialog().getListView();
        // "All", then the units' languages by name: English, German, Russian, Spanish
        assertEquals(5, languages.getCount());
        // Index 3 is Russian, and its label ends with its unit count in parentheses, one here.
        assertTrue(languages.getAdapter().getItem(3).toString().endsWith("Russian (1)"));
        languages.performItemClick(languages.getChildAt(3), 3, 3);
        MainScreen.idle();

        // After Russian is chosen, only its single unit remains, titled with its position number.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1. Russian greetings", ((TextView) MainScreen.rowAt(list, 0).findViewById(R.id.app_title)).getText().toString());
    }
}
