package com.bravolor.mainmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.pages.PageDescription;
import com.bravolor.model.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Starts the app as the launcher does and follows the splash to the activity it opens; a given
     * intent is then delivered to that activity in its place.
     */
    private static MainActivity start(Intent intent) {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = Shadows.shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        if (intent != null) next = intent.setClassName(splash, MainActivity.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Runs the main looper (and lets the database threads work) until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void selectTab(MainActivity main, int pageId) {
        main.binding.tabLayout.getTabAt(main.pageAdapter.getPosition(pageId)).select();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(pageId, main.getCurrentPageId());
    }

    private static RecyclerView list(MainActivity main, int listId) {
        Fragment page = main.pageAdapter.getFragment(main.binding.viewPager.getCurrentItem());
        return page.requireView().findViewById(listId);
    }

    private static String rowTitle(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.dict_item_title)).getText().toString();
    }

    private static boolean showsRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.dict_item_title);
            if (t != null && title.equals(t.getText().toString())) return true;
        }
        return false;
    }

    /** Types the text into the search page and waits for the row with that title. */
    private static RecyclerView search(MainActivity main, String text, String title) throws InterruptedException {
        selectTab(main, Configuration.SEARCH_PAGE_ID);
        RecyclerView results = list(main, R.id.page_search_recycler_view);
        EditText box = main.findViewById(R.id.main_search_edit_text);
        box.setText(text);
        waitUntil(() -> showsRow(results, title));
        return results;
    }

    private static int position(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = row.findViewById(R.id.dict_item_title);
            if (t != null && title.equals(t.getText().toString())) return list.getChildAdapterPosition(row);
        }
        return -1;
    }

    private static PageDescription openResult(MainActivity main, RecyclerView results, String title) {
        results.findViewHolderForAdapterPosition(position(results, title)).itemView.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.description_frame_layout);
        assertTrue(shown instanceof PageDescription);
        return (PageDescription) shown;
    }

    @Test
    public void splashOpensMainActivityOnTheDefaultStartPage() {
        MainActivity main = start(null);
        assertEquals(Configuration.getDefaultStartPage(main), main.getCurrentPageId());
    }

    @Test
    public void tappingASearchResultOpensItsEntry() throws InterruptedException {
        MainActivity main = start(null);
        RecyclerView results = search(main, "thank you", "Thank you");
        PageDescription entry = openResult(main, results, "Thank you");
        assertEquals(View.VISIBLE, main.binding.contentDescription.getRoot().getVisibility());
        assertEquals("Thank you", ((TextView) entry.requireView().findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void historyTabShowsTheEntryJustViewed() throws InterruptedException {
        MainActivity main = start(null);
        // History is kept once the user turns it on, here on the history page's own switch.
        selectTab(main, Configuration.HISTORY_PAGE_ID);
        ((CompoundButton) main.findViewById(R.id.status_layout_switch)).setChecked(true);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(Configuration.getHistoryStatus(main));

        openResult(main, search(main, "good evening", "Good evening"), "Good evening");
        main.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, main.binding.contentDescription.getRoot().getVisibility());

        selectTab(main, Configuration.HISTORY_PAGE_ID);
        RecyclerView history = list(main, R.id.list_history_list);
        waitUntil(() -> history.getChildCount() > 0);
        assertEquals("Good evening", rowTitle(history, 0));
    }

    @Test
    public void sharedTextIsSearched() throws InterruptedException {
        MainActivity main = start(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "good morning"));
        assertEquals(Configuration.SEARCH_PAGE_ID, main.getCurrentPageId());
        EditText box = main.findViewById(R.id.main_search_edit_text);
        assertEquals("good morning", box.getText().toString());
        RecyclerView results = list(main, R.id.page_search_recycler_view);
        waitUntil(() -> showsRow(results, "Good morning"));
    }
}
