/*
 * These tests cover the apps page, whose list MainActivity loads from LocalServerRule as it
 * starts. The first two tests build the activity, switch to the apps tab and wait until the
 * adapter holds three apps. One then narrows the list through the language dialog; the other
 * removes the network and asks for a refresh. The third test bypasses the UI: it writes a list
 * into shared preferences and checks the order that AdController.getAppObjects returns for it.
 */
package com.bravolor.mainmodel.pages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.LocalServerRule;
import com.bravolor.mainmodel.MainActivity;
import com.bravolor.mainmodel.MainScreen;
import com.bravolor.mainmodel.appads.AdController;
import com.bravolor.mainmodel.helper.AppObjectsAdapter;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.admanagment.AppObject;
import com.bravolor.model.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The apps page: the list comes from the local server as the app starts and is filtered by language.
 */
@RunWith(RobolectricTestRunner.class)
public class PageAppsTest {

    /**
     * JUnit applies the rule around each test method, so the server is up while the activity loads
     * its list.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void loadsTheListAndFiltersByLanguage() {
        // setup() takes the activity through create, start, resume and visible, so the start-up
        // load begins here.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.gotoTab(Configuration.APPS_PAGE_ID);
        MainScreen.idle();
        // The page is found by scanning the attached fragments; if no PageApps is attached, page
        // stays null and requireView below throws NullPointerException.
        PageApps page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof PageApps) page = (PageApps) fragment;
        RecyclerView list = page.requireView().findViewById(R.id.list_app);
        AppObjectsAdapter adapter = (AppObjectsAdapter) list.getAdapter();
        // this app and the hidden one are left out; the app an ad features comes first
        MainScreen.waitUntil(() -> adapter.getItemCount() == 3);
        // Index 0 is where the app featured by an ad must be.
        assertEquals("com.example.frenchquiz", adapter.appObjects.get(0).packageId);

        // The selector opens an AlertDialog of languages; the German row is found by its label, so
        // the test does not depend on the order of the rows, and german stays -1 if no label
        // matches.
        page.requireView().findViewById(R.id.language_selector_view).performClick();
        MainScreen.idle();
        ListView languages = ((AlertDialog) MainScreen.latestDialog()).getListView();
        int german = -1;
        for (int i = 0; i < languages.getAdapter().getCount(); i++)
            if (languages.getAdapter().getItem(i).toString().contains("German")) german = i;
        languages.performItemClick(null, german, german);
        // There is no wait before this check, so the filter must apply as soon as the row is
        // clicked; only one of the three apps is left.
        assertEquals(1, adapter.getItemCount());
        assertEquals("com.example.germanphrasebook", adapter.appObjects.get(0).packageId);
    }

    @Test
    public void refreshWithoutNetworkReportsOnlyThat() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.gotoTab(Configuration.APPS_PAGE_ID);
        MainScreen.idle();
        // This wait reads the list straight from the activity; settle then runs outstanding work
        // so the toast checked below comes from the refresh.
        MainScreen.waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.list_app)).getAdapter().getItemCount() == 3);
        MainScreen.settle();

        // With no active network in the shadow ConnectivityManager, the page's connection check
        // sees none.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainScreen.menu(activity, R.id.menu_apps_renew);
        String noInternet = activity.getString(R.string.no_internet_connection);
        String error = activity.getString(R.string.error_occurs);
        // Either message ends the wait, but the assertion after settle accepts only the
        // no-connection text.
        MainScreen.waitUntil(() -> noInternet.equals(ShadowToast.getTextOfLatestToast()) || error.equals(ShadowToast.getTextOfLatestToast()));
        MainScreen.settle();
        assertEquals(noInternet, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAdForThisAppByPackageIsFeaturedAfterOneFeaturedByCategory() {
        Context app = RuntimeEnvironment.getApplication();
        // The app objects are this app and a phrasebook app, both in category phrasebook, plus two
        // apps with no category. One ad features the frenchquiz app for the phrasebook category,
        // and the other features spanishwords for this app's package.
        String list = "{\"appObjects\": ["
                + "{\"packageId\": \"" + app.getPackageName() + "\", \"category\": {\"list\": [{\"category\": \"phrasebook\", \"index\": 0}]}},"
                + "{\"packageId\": \"com.example.germanphrasebook\", \"category\": {\"list\": [{\"category\": \"phrasebook\", \"index\": 0}]}},"
                + "{\"packageId\": \"com.example.spanishwords\"}, {\"packageId\": \"com.example.frenchquiz\"}],"
                + "\"adObjects\": [{\"packageId\": \"com.example.frenchquiz\", \"includeCategories\": [\"phrasebook\"]},"
                + "{\"packageId\": \"com.example.spanishwords\", \"includePackageIds\": [\"" + app.getPackageName() + "\"]}]}";
        // commit() writes synchronously, so the list is stored before AdController is asked for
        // the apps.
        app.getSharedPreferences("app_ads_preferences_v2", Context.MODE_PRIVATE).edit().putString("key_app_date_v2", list).commit();

        List<String> order = new ArrayList<>();
        for (AppObject appObject : AdController.getInstance(app).getAppObjects())
            order.add(appObject.packageId);
        // Worked through: this app is left out, so three of the four remain. frenchquiz, whose ad
        // matches the phrasebook category this app is in, comes first. spanishwords, whose ad
        // names this app's package, comes second. germanphrasebook, featured by no ad, comes last.
        assertEquals(Arrays.asList("com.example.frenchquiz", "com.example.spanishwords", "com.example.germanphrasebook"), order);
    }
}
