/*
 * Robolectric tests that start MainActivity through the MainScreen helpers over a dictionary
 * copied from the asset before each test, and check the dialogs it shows. The word of the day
 * dialog appears on the first start of a day with the same entry the database gives for today's
 * daily id, and does not appear again on the next start. A leaving test first waits until the apps
 * list has come from the local server. It then checks that a back press opens the app promote
 * dialog, and that its exit button finishes the activity.
 */
package com.bravolor.mainmodel.dialogs

import android.view.View
import android.widget.TextView
import com.bravolor.mainmodel.DictionaryAsset
import com.bravolor.mainmodel.MainActivity
import com.bravolor.mainmodel.MainScreen
import com.bravolor.mainmodel.MainScreen.rows
import com.bravolor.mainmodel.MainScreen.waitUntil
import com.bravolor.mainmodel.appads.AdController
import com.bravolor.mainmodel.helper.DatabaseHelper
import com.bravolor.mainmodel.helper.wordle.TimeManager
import com.bravolor.model.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.LocalServer

/** The dialogs MainActivity shows as the user comes in and as the user leaves. */
@RunWith(RobolectricTestRunner::class)
class StartupDialogsTest {
    /**
     * The application context shared by the database copy, the daily id lookup and the
     * AdController instance.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var db: DatabaseHelper

    @Before
    fun copyDictionary() {
        // Copied before any activity starts, so the activity and the test read the same database.
        db = DictionaryAsset.copy(app)
    }

    /**
     * The nullable cast turns a missing fragment into null rather than an exception, which the
     * second start in the first test relies on.
     */
    private fun wordOfTheDay(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("word_of_the_day") as WordOfTheDayDialogKt?

    @Test
    fun wordOfTheDayShowsTodaysEntryOnTheFirstStartOfTheDay() {
        val dialog = wordOfTheDay(MainScreen.start())!!
        // The dialog fills its fields after loading, so its progress bar going away marks the
        // point where the texts can be read.
        waitUntil { dialog.binding.progressBar.visibility == View.GONE }

        // The expected entry is looked up here from the daily id, apart from the dialog, so the
        // check compares two separate reads of the same day.
        val today = db.getWordOfDay(TimeManager().getUniqueDailyId(), app)
        assertEquals(today.title, dialog.binding.title.text.toString())
        assertTrue(dialog.binding.description.text.isNotBlank())
        val category = db.getItem(today.id, false, true).categoryItem.title
        assertTrue(dialog.binding.category.isShown)
        assertEquals(category, dialog.binding.category.text.toString())

        // shown once a day unless the user chooses otherwise
        assertNull(wordOfTheDay(MainScreen.start()))
    }

    @Test
    fun theJavaWordOfTheDayDialogShowsTodaysEntry() {
        val main = MainScreen.start()
        val dialog = WordOfTheDayDialog.newInstance()
        dialog.show(main.supportFragmentManager, "word_of_the_day_java")
        // Runs pending main-thread work so the dialog is created and its views exist before they
        // are looked up.
        MainScreen.idle()

        val today = db.getWordOfDay(TimeManager().getUniqueDailyId(), app)
        val title = dialog.requireDialog().findViewById<TextView>(R.id.title)
        // Polls rather than asserting once, since the title may be set after idle returns.
        waitUntil { title.text.toString() == today.title }
    }

    @Test
    fun leavingOffersThePromotedAppsAndExitFinishes() {
        // MainActivity fetches the apps list it keeps from the (local) apps server as it starts
        MainScreen.startServer()
        val main = try {
            // Waits until AdController holds the fetched apps, so the server may be stopped
            // without losing the list.
            MainScreen.launch().also { waitUntil { AdController.getInstance(app).appObjects.isNotEmpty() } }
        } finally {
            // Stopped in finally so the server does not stay up when the launch or the wait fails.
            LocalServer.stop()
        }
        // The first start of the day opens the word of the day dialog, as the first test shows,
        // and it is closed here so that the promote dialog is the one left to check.
        wordOfTheDay(main)!!.dismiss()

        main.onBackPressedDispatcher.onBackPressed()
        MainScreen.idle()

        val promote = main.supportFragmentManager.findFragmentByTag("app_promote") as AppPromoteDialog
        val apps = promote.binding.recyclerView
        // The recycler binds its rows after layout, so the titles are waited for before being
        // compared.
        waitUntil { rows(apps, R.id.app_title).isNotEmpty() }
        assertEquals(listOf("French Quiz"), rows(apps, R.id.app_title))
        assertTrue(!main.isFinishing)
        promote.binding.exitButton.performClick()
        assertTrue(main.isFinishing)
    }
}
