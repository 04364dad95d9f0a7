/*
 * These tests drive MainActivity's list tabs through the MainScreen helpers over a fresh copy of
 * the dictionary database. Each test seeds rows through DatabaseHelper before MainScreen.start, so
 * the tab finds them when it first loads. It then selects the tab, waits for the RecyclerView
 * rows, acts through the options menu or a dialog, and checks both the shown list and the
 * database. The db field is set in the @Before method, so every test seeds and checks through the
 * helper for its own copy.
 */
package com.bravolor.mainmodel.pages

import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bravolor.mainmodel.DictionaryAsset
import com.bravolor.mainmodel.MainScreen
import com.bravolor.mainmodel.MainScreen.confirm
import com.bravolor.mainmodel.MainScreen.menu
import com.bravolor.mainmodel.MainScreen.rows
import com.bravolor.mainmodel.MainScreen.selectTab
import com.bravolor.mainmodel.MainScreen.waitUntil
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.mainmodel.helper.DatabaseHelper
import com.bravolor.mainmodel.screen.bookmark.Bookmark
import com.bravolor.mainmodel.screen.bookmark.BookmarkItem
import com.bravolor.mainmodel.screen.note.NoteItem
import com.bravolor.model.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The history, favourites, bookmarks, notes, home and widget tabs of MainActivity over the dictionary. */
@RunWith(RobolectricTestRunner::class)
class ListPagesTest {
    /**
     * The Robolectric application context, passed to DictionaryAsset.copy and to Configuration.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned before each test in copyDictionary, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var db: DatabaseHelper

    @Before
    fun copyDictionary() {
        // The returned helper is the one every seed and database check in the test goes through.
        db = DictionaryAsset.copy(app)
    }

    /**
     * Looks an entry up by its exact title and returns its id, with both flags passed as false as
     * they stand.
     */
    private fun id(title: String) = db.getItem(title, false, false).id

    /**
     * requireView throws IllegalStateException if the page has no view yet, so this must only be
     * called after selectTab has shown the page.
     */
    private fun list(page: androidx.fragment.app.Fragment, id: Int): RecyclerView = page.requireView().findViewById(id)

    @Test
    fun historyListsViewedEntriesAndClearingAllEmptiesIt() {
        // History is switched on before seeding and before the activity starts, so the page opens
        // with history enabled.
        Configuration.setHistoryStatus(app, true)
        // Both entries are recorded before start so the first load lists them; the assertion
        // compares sets, so the shown order does not matter.
        db.updateHistory(id("Good morning"))
        db.updateHistory(id("Thank you"))
        val main = MainScreen.start()
        val page = selectTab(main, Configuration.HISTORY_PAGE_ID)
        val history = list(page, R.id.list_history_list)
        // The wait is needed because the rows can arrive after the tab is shown.
        waitUntil { rows(history, R.id.dict_item_title).size == 2 }
        assertEquals(setOf("Good morning", "Thank you"), rows(history, R.id.dict_item_title).toSet())

        // The menu action opens a confirmation, and confirm accepts it.
        menu(main, R.id.menu_history_clear_items_all)
        confirm()

        // The wait reads the adapter count rather than the rows, since an empty list has no rows
        // to read.
        waitUntil { history.adapter!!.itemCount == 0 }
        // getHistoryV2 is called with both arguments zero; an empty result shows the clear reached
        // the database and not only the view.
        assertTrue(db.getHistoryV2(0, 0).isEmpty())
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.result_layout).visibility)
    }

    @Test
    fun favouritesListedAndClearEmptiesThem() {
        // Marks both titles as favourites in the copied database before the activity starts.
        DictionaryAsset.favourite(db, "Please")
        DictionaryAsset.favourite(db, "Goodbye")
        val main = MainScreen.start()
        val favourites = list(selectTab(main, Configuration.FAVORITE_PAGE_ID), R.id.recycler_view)
        waitUntil { rows(favourites, R.id.dict_item_title).size == 2 }
        assertEquals(setOf("Please", "Goodbye"), rows(favourites, R.id.dict_item_title).toSet())

        menu(main, R.id.menu_favorite_clear_items)
        confirm()

        // Unlike the history test, there is no wait here: the adapter must already be empty when
        // confirm returns.
        assertEquals(0, favourites.adapter!!.itemCount)
        assertEquals(0, db.favoritesCount)
    }

    @Test
    fun newBookmarkGroupIsListedAndOpensOnItsItems() {
        val main = MainScreen.start()
        val page = selectTab(main, Configuration.BOOKMARK_PAGE_ID)
        menu(main, R.id.menu_bookmark_add)
        val dialog = MainScreen.latestDialog() as AlertDialog
        // The name is typed with a trailing space and later expected as "Trip", both in the row
        // and in the stored title, so the name must be trimmed before it is saved.
        dialog.findViewById<EditText>(R.id.bookmark_name)!!.setText("Trip ")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        MainScreen.idle()

        // The positive button must also close the dialog.
        assertTrue(!dialog.isShowing)
        val groups = list(page, R.id.recycler_view)
        waitUntil { rows(groups, R.id.bookmark_group_title) == listOf("Trip") }
        // single() fails if the click stored no group or more than one.
        val bookmark = db.bookmarks.single()
        assertEquals("Trip", bookmark.title)

        // The entry is added straight to the database after the group list is already shown, so
        // the items list must read the group's items when the group is opened.
        db.addBookmarkWithItem(BookmarkItem().apply { this.bookmark = bookmark; item = db.getItem(id("Where is the station?"), false, false) })
        MainScreen.row(groups, R.id.bookmark_group_title, "Trip").performClick()
        // The items list is looked up in the same page fragment that holds the group list.
        val items = list(page, R.id.bookmark_items_recycler_view)
        waitUntil { rows(items, R.id.bookmark_child_title) == listOf("Where is the station?") }
    }

    @Test
    fun editingABookmarkKeepsItsCreationDate() {
        // Creates the group with a fixed colour value; the next line then overwrites the creation
        // date of every bookmark row with a fixed value, which differs from the one addBookmark
        // set.
        db.addBookmark(Bookmark().apply { title = "Trip"; color = -16776961 })
        db.writableDatabase.execSQL("UPDATE bookmarks SET b_created_date = ?", arrayOf(1600000000))
        val main = MainScreen.start()
        val page = selectTab(main, Configuration.BOOKMARK_PAGE_ID)
        val groups = list(page, R.id.recycler_view)
        waitUntil { rows(groups, R.id.bookmark_group_title) == listOf("Trip") }
        MainScreen.row(groups, R.id.bookmark_group_title, "Trip").performClick()
        MainScreen.idle()

        // The edit action works on the group that the click above opened.
        menu(main, R.id.menu_bookmark_edit)
        val dialog = MainScreen.latestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.bookmark_name)!!.setText("Journey")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        MainScreen.idle()

        val bookmark = db.bookmarks.single()
        assertEquals("Journey", bookmark.title)
        // The stored date must survive the rename; an edit that wrote a new date would fail here.
        assertEquals(1600000000, bookmark.createDate)
    }

    @Test
    fun notesPageListsTheEntriesWithNotes() {
        // The note is tied to an entry by that entry's id.
        db.addNote(NoteItem(id("Where is the station?"), "near the hotel"))
        val main = MainScreen.start()
        val notes = list(selectTab(main, Configuration.NOTE_PAGE_ID), R.id.recycler_view)
        waitUntil { rows(notes, R.id.dict_item_title).isNotEmpty() }
        assertEquals(listOf("Where is the station?"), rows(notes, R.id.dict_item_title))
        // The entry title and the note text must come from the same single row.
        assertEquals(listOf("near the hotel"), rows(notes, R.id.note_item_title))
    }

    @Test
    fun homeTabShowsItsPage() {
        val main = MainScreen.start()
        val page = selectTab(main, Configuration.ID_HOME_PAGE_ID)
        // selectTab returns the fragment that is now shown; the home tab must also set the
        // activity title to the home navigation string.
        assertTrue(page is PageHome)
        assertEquals(main.getString(R.string.nav_home_title), main.title.toString())
        assertTrue(page.requireView().isShown)
    }

    @Test
    fun widgetTabOpensTheWidgetPicker() {
        val main = MainScreen.start()
        val page = selectTab(main, Configuration.APP_WIDGET_PAGE_ID)
        page.requireView().findViewById<View>(R.id.add_widget).performClick()
        // nextStartedActivity reads the intent that Robolectric recorded instead of launching it,
        // so only its action is checked.
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, shadowOf(main).nextStartedActivity.action)
    }
}
