/*
 * Robolectric tests of the search page. Each test starts the main screen and takes its results
 * list. It then types into the search box, taps a category row, sets the ends-with mode in the
 * settings dialog, or sends the activity an entry-deletion action. Before asserting, it waits
 * until the shown titles change. The dictionary copied before each test is read back through the
 * same DatabaseHelper to get entry ids and categories. After each test the search settings are
 * reset, because they outlive the activity and would otherwise carry into the next test.
 */
package com.bravolor.mainmodel.screen.search

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.bravolor.mainmodel.DictionaryAsset
import com.bravolor.mainmodel.MainActivity
import com.bravolor.mainmodel.MainScreen
import com.bravolor.mainmodel.MainScreen.rows
import com.bravolor.mainmodel.MainScreen.waitUntil
import com.bravolor.mainmodel.helper.Action
import com.bravolor.mainmodel.helper.DatabaseHelper
import com.bravolor.mainmodel.helper.WordGenerator
import com.bravolor.model.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The search tab (MainActivity's start page) browsing categories and searching under its settings. */
@RunWith(RobolectricTestRunner::class)
class PageSearchTest {
    /**
     * Each test assigns this once the activity is up, and titles() reads it, so it must be set
     * before titles() is first called.
     */
    private lateinit var results: RecyclerView
    /**
     * Used to look entries up by title and then by id to reach their category.
     */
    private lateinit var db: DatabaseHelper

    @Before
    fun copyDictionary() {
        db = DictionaryAsset.copy(RuntimeEnvironment.getApplication())
    }

    @After
    fun forgetSearchSettings() {
        // the settings live in a static list for the run of the app
        WordGenerator.SearchSourceGenerator.reset()
    }

    private fun titles() = rows(results, R.id.dict_item_title)

    /** Starts the app and types "thank you" into the search page, waiting for its three results. */
    private fun searchThankYou(): MainActivity {
        val main = MainScreen.start()
        results = main.findViewById(R.id.page_search_recycler_view)
        main.findViewById<EditText>(R.id.main_search_edit_text).setText("thank you")
        // Waits until all three titles are present, not just any row, so the later checks start
        // from the full result set.
        waitUntil { titles().containsAll(listOf("Thank you", "Thank you very much", "Fine, thank you")) }
        return main
    }

    @Test
    fun tappingACategoryListsItsEntries() {
        val main = MainScreen.start()
        results = main.findViewById(R.id.page_search_recycler_view)
        // the start list holds the categories, each with its entry count
        waitUntil { rows(results, R.id.cat_title).any { it.startsWith("Polite phrases") } }
        // Matched by prefix because the category's entry count follows its name in the same view.
        val category = rows(results, R.id.cat_title).first { it.startsWith("Polite phrases") }

        MainScreen.row(results, R.id.cat_title, category).performClick()

        waitUntil { titles().isNotEmpty() }
        // Once a category opens, the list holds only its entries and no category rows remain.
        assertTrue(rows(results, R.id.cat_title).isEmpty())
        // itemCount counts every adapter row, not only the rows laid out, so this checks the
        // category's full size in the copied dictionary.
        assertEquals(22, results.adapter!!.itemCount)
        // The lookup by title only yields an id. The lookup by id with true as its last flag is
        // the one whose result is read for categoryItem.
        for (title in titles()) assertEquals(title, "Polite phrases", db.getItem(db.getItem(title, false, false).id, false, true).categoryItem.title)
        assertEquals("Polite phrases", main.title.toString())
    }

    @Test
    fun endsWithFilterFindsOnlyTitlesEndingWithTheText() {
        val main = searchThankYou()

        main.findViewById<android.view.View>(R.id.main_search_setting_button).performClick()
        MainScreen.idle()
        val settings = MainScreen.latestDialog()
        settings.findViewById<android.view.View>(R.id.end_with_radio_button).performClick()
        settings.findViewById<android.view.View>(R.id.button2).performClick()

        // Waits on the entry the new mode drops, because the two titles it keeps were already
        // shown before the change.
        waitUntil { !titles().contains("Thank you very much") }
        assertEquals(setOf("Thank you", "Fine, thank you"), titles().toSet())
        assertFalse(settings.isShowing)
    }

    @Test
    fun entryDeletedOnItsPageLeavesTheResults() {
        val main = searchThankYou()

        // what the entry page tells the other pages when its entry is deleted
        main.sendProcess(Action.DeleteItem(4, db.getItem("Thank you", false, false).id))

        waitUntil { !titles().contains("Thank you") }
        assertEquals(setOf("Thank you very much", "Fine, thank you"), titles().toSet())
        // An itemCount of 2 shows the entry left the adapter itself, not just the visible rows.
        assertEquals(2, results.adapter!!.itemCount)
    }
}
