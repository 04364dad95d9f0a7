/*
 * Robolectric tests of the main screen. Launch lands on the default start page with only that
 * page's toolbar menu, a search result opens its entry in the description pane, and a viewed entry
 * appears in history once history is on. They also check that shared text is searched and that the
 * Kotlin activity shows its binding's root. The helpers chain: search selects the search tab,
 * types the text and waits for the wanted row, then openResult taps that row and returns the
 * PageDescription shown.
 */
package com.bravolor.mainmodel;

import static com.bravolor.mainmodel.MainScreen.rows;
import static com.bravolor.mainmodel.MainScreen.selectTab;
import static com.bravolor.mainmodel.MainScreen.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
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

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Finds a view in the fragment of the page the view pager currently shows, so the wanted tab
     * must be selected first.
     */
    private static RecyclerView list(MainActivity main, int listId) {
        Fragment page = main.pageAdapter.getFragment(main.binding.viewPager.getCurrentItem());
        return page.requireView().findViewById(listId);
    }

    /**
     * Exact match against the title texts of the list's rows, read from dict_item_title.
     */
    private static boolean showsRow(RecyclerView list, String title) {
        return rows(list, R.id.dict_item_title).contains(title);
    }

    /** Types the text into the search page and waits for the row with that title. */
    private static RecyclerView search(MainActivity main, String text, String title) {
        selectTab(main, Configuration.SEARCH_PAGE_ID);
        RecyclerView results = list(main, R.id.page_search_recycler_view);
        EditText box = main.findViewById(R.id.main_search_edit_text);
        box.setText(text);
        waitUntil(() -> showsRow(results, title));
        return results;
    }

    private static PageDescription openResult(MainActivity main, RecyclerView results, String title) {
        // The entry opens as a PageDescription in description_frame_layout; anything else shown
        // there fails the test.
        MainScreen.row(results, R.id.dict_item_title, title).performClick();
        MainScreen.idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.description_frame_layout);
        assertTrue(shown instanceof PageDescription);
        return (PageDescription) shown;
    }

    @Test
    public void splashOpensMainActivityOnTheDefaultStartPage() {
        MainActivity main = MainScreen.launch();
        assertEquals(Configuration.getDefaultStartPage(main), main.getCurrentPageId());
        // the toolbar holds the shown page's menu only
        Menu menu = main.binding.toolbar.getMenu();
        assertNotNull(menu.findItem(R.id.menu_add_new_word));
        assertNull(menu.findItem(R.id.menu_favorite_tts));
    }

    @Test
    public void tappingASearchResultOpensItsEntry() {
        MainActivity main = MainScreen.launch();
        RecyclerView results = search(main, "thank you", "Thank you");
        PageDescription entry = openResult(main, results, "Thank you");
        // The description pane becomes visible and shows the tapped entry's title.
        assertEquals(View.VISIBLE, main.binding.contentDescription.getRoot().getVisibility());
        assertEquals("Thank you", ((TextView) entry.requireView().findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void historyTabShowsTheEntryJustViewed() {
        MainActivity main = MainScreen.launch();
        // History is kept once the user turns it on, here on the history page's own switch.
        selectTab(main, Configuration.HISTORY_PAGE_ID);
        ((CompoundButton) main.findViewById(R.id.status_layout_switch)).setChecked(true);
        MainScreen.idle();
        assertTrue(Configuration.getHistoryStatus(main));

        openResult(main, search(main, "good evening", "Good evening"), "Good evening");
        // Back closes the entry, so the description pane is gone before switching to history.
        main.getOnBackPressedDispatcher().onBackPressed();
        MainScreen.idle();
        assertEquals(View.GONE, main.binding.contentDescription.getRoot().getVisibility());

        selectTab(main, Configuration.HISTORY_PAGE_ID);
        RecyclerView history = list(main, R.id.list_history_list);
        // The history list fills asynchronously; the entry viewed last is expected in its first
        // row.
        waitUntil(() -> history.getChildCount() > 0);
        assertEquals("Good evening", rows(history, R.id.dict_item_title).get(0));
    }

    @Test
    public void sharedTextIsSearched() {
        MainActivity main = MainScreen.launch(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "good morning"));
        // A plain-text ACTION_SEND intent switches to the search page and puts the shared text
        // into the search box.
        assertEquals(Configuration.SEARCH_PAGE_ID, main.getCurrentPageId());
        EditText box = main.findViewById(R.id.main_search_edit_text);
        assertEquals("good morning", box.getText().toString());
        RecyclerView results = list(main, R.id.page_search_recycler_view);
        waitUntil(() -> showsRow(results, "Good morning"));
    }

    @Test
    public void kotlinMainActivityShowsItsLayout() {
        MainActivityKt main = Robolectric.buildActivity(MainActivityKt.class).setup().get();
        // The binding's root is the view set as content, the first child of android.R.id.content.
        assertSame(main.binding.getRoot(), ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
    }
}
