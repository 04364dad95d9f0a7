/*
 * Drives MainActivity through its tab organiser, drawer, toolbar menu and night-mode switch, then
 * checks what the next or recreated activity shows. The dictionary is copied before each test, so
 * MainScreen.start can build MainActivity directly without the splash. Changes that need a restart
 * are followed through restarted, which builds the activity MainActivity started while finishing.
 * The night-mode test instead reads the recreated instance from the same controller. Page ids come
 * from Configuration and tab positions from pageAdapter, where -1 means the page has no tab.
 */
package com.bravolor.mainmodel

import android.util.TypedValue
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.bravolor.mainmodel.MainScreen.idle
import com.bravolor.mainmodel.MainScreen.menu
import com.bravolor.mainmodel.MainScreen.selectTab
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.mainmodel.others.TabVisibilityRecyclerViewAdapter
import com.bravolor.model.R
import com.woxthebox.draglistview.DragListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Which tabs MainActivity shows and starts on, and its day / night theme. */
@RunWith(RobolectricTestRunner::class)
class TabsTest {

    @Before
    fun copyDictionary() {
        // The helper returned by the copy is not needed here; what matters is that the dictionary
        // is in place before any activity starts.
        DictionaryAsset.copy(RuntimeEnvironment.getApplication())
    }

    /** Follows the restart MainActivity asks for to the activity it starts in its place. */
    private fun restarted(main: MainActivity): MainActivity {
        assertTrue(main.isFinishing)
        // A restart shows up as the old activity finishing plus a started intent naming
        // MainActivity; the new instance is built from that intent.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get().also { idle() }
    }

    @Test
    fun hidingATabInTheOrganiserRestartsWithoutIt() {
        val main = MainScreen.start()
        // The tab count before hiding is kept to compare with the restarted activity.
        val tabCount = main.pageAdapter.itemCount
        menu(main, R.id.menu_organize_tabs)
        val organiser = main.supportFragmentManager.findFragmentByTag("tab_visibility_fragment_manager") as DialogFragment
        val list = organiser.requireDialog().findViewById<DragListView>(R.id.drag_list_view)
        // The row is found by page id in the adapter's items, not by tab order. It is scrolled to
        // because findViewHolderForAdapterPosition gives null for rows that are not laid out.
        val position = (list.adapter as TabVisibilityRecyclerViewAdapter).itemList.indexOfFirst { it.pageId == Configuration.TRAINING_HOME_PAGE_ID }
        list.recyclerView.scrollToPosition(position)
        idle()
        // Tapping the row's main layout toggles that page's visibility; button2 then applies the
        // change and triggers the restart.
        list.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.mainLayout).performClick()
        organiser.requireDialog().findViewById<View>(R.id.button2).performClick()
        idle()

        val next = restarted(main)
        // Exactly one tab fewer, and the hidden page has no position at all.
        assertEquals(tabCount - 1, next.pageAdapter.itemCount)
        assertEquals(-1, next.pageAdapter.getPosition(Configuration.TRAINING_HOME_PAGE_ID))
        assertFalse(Configuration.getPageVisibility(next, Configuration.TRAINING_HOME_PAGE_ID))
    }

    @Test
    fun withTabsOffTheDrawerListsThePagesAndOpensTheChosenOne() {
        // commit writes synchronously, so the tab-off setting is stored before MainActivity reads
        // it on start.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.key_show_tab), false).commit()
        val main = MainScreen.start()
        assertEquals(View.GONE, main.binding.tabLayout.visibility)

        // The drawer's menu item ids are the page ids themselves, so the favourites page id
        // selects its entry.
        main.binding.navView.menu.performIdentifierAction(Configuration.FAVORITE_PAGE_ID, 0)
        idle()
        assertEquals(Configuration.FAVORITE_PAGE_ID, main.currentPageId)
    }

    @Test
    fun startPageChosenFromTheMenuIsShownOnTheNextStart() {
        val main = MainScreen.start()
        // With no start page saved, MainActivity opens on the search page.
        assertEquals(Configuration.SEARCH_PAGE_ID, main.currentPageId)
        selectTab(main, Configuration.FAVORITE_PAGE_ID)
        // The menu item marks the page now shown as the start page, and its checked state reflects
        // that.
        menu(main, R.id.set_default_start_page)
        assertTrue(main.binding.toolbar.menu.findItem(R.id.set_default_start_page).isChecked)
        // Finishing this activity and starting a new one shows that the choice was stored, not
        // just kept in memory.
        main.finish()

        assertEquals(Configuration.FAVORITE_PAGE_ID, MainScreen.start().currentPageId)
    }

    @Test
    fun nightModeSwitchInTheDrawerRecreatesInTheDarkTheme() {
        // The controller is kept because switching modes recreates the activity; get afterwards
        // returns the new instance, which assertNotSame checks.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val day = controller.get()
        assertTrue(isLightTheme(day))

        day.binding.navView.getHeaderView(0).findViewById<View>(R.id.change_screen_mode).performClick()
        idle()

        val night = controller.get()
        assertNotSame(day, night)
        assertTrue(Configuration.isNightModeEnabled(night))
        assertFalse(isLightTheme(night))
    }

    private fun isLightTheme(activity: MainActivity): Boolean {
        val value = TypedValue()
        // The assertion fails if the theme does not define isLightTheme; a nonzero data value
        // means a light theme.
        assertTrue(activity.theme.resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true))
        return value.data != 0
    }
}
