package com.bravolor.mainmodel

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** MainActivity (once DictionaryAsset has copied the dictionary), and the moves a user makes on its tabs. */
object MainScreen {
    @JvmStatic
    fun start(): MainActivity {
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    @JvmStatic
    fun idle() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    /** Runs the main looper, letting the pages' worker threads finish, until the condition holds. */
    @JvmStatic
    fun waitUntil(condition: () -> Boolean) {
        for (i in 0 until 300) {
            if (condition()) return
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    /** Taps the page's tab and gives back the page it shows. */
    @JvmStatic
    fun selectTab(main: MainActivity, pageId: Int): Fragment {
        main.binding.tabLayout.getTabAt(main.pageAdapter.getPosition(pageId))!!.select()
        idle()
        assertEquals(pageId, main.currentPageId)
        return main.pageAdapter.getFragment(main.binding.viewPager.currentItem)!!
    }

    /** Chooses an item of the toolbar's options menu (or of one of its submenus). */
    @JvmStatic
    fun menu(main: MainActivity, itemId: Int) {
        idle()
        main.binding.toolbar.menu.performIdentifierAction(itemId, 0)
        idle()
    }

    /** Answers yes to the confirmation the app asks. */
    @JvmStatic
    fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @JvmStatic
    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /** The texts of the rows' views of that id, as shown. */
    @JvmStatic
    fun rows(list: RecyclerView, textId: Int): List<String> = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(textId) }
        .filter { it.visibility == View.VISIBLE }
        .map { it.text.toString() }

    @JvmStatic
    fun row(list: RecyclerView, textId: Int, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(textId)?.text?.toString() == text }
}
