/*
 * These tests play the word game page through its on-screen keyboard over the copied dictionary.
 * Each test creates a new MainActivity; openPage brings it to visible and switches to the game
 * tab. Tests that need the day's word or the letter count read them through a separate
 * WordleDataSource on a new DatabaseHelper, so they can compare against the same stored game.
 * press finds the key whose text matches and clicks its enclosing keyboard_cardview. type spells
 * the word in capitals and presses ⏎. Cells are read from layout_2, first by row and then by
 * column.
 */
package com.bravolor.mainmodel.pages

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.bravolor.mainmodel.DictionaryAsset
import com.bravolor.mainmodel.MainActivity
import com.bravolor.mainmodel.MainScreen
import com.bravolor.mainmodel.MainScreen.descendants
import com.bravolor.mainmodel.MainScreen.idle
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.mainmodel.helper.DatabaseHelper
import com.bravolor.mainmodel.helper.wordle.TimeManager
import com.bravolor.mainmodel.helper.wordle.WordleDataSource
import com.bravolor.mainmodel.helper.wordle.compare
import com.bravolor.model.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The word game page as MainActivity shows it, over the dictionary asset. */
@RunWith(RobolectricTestRunner::class)
class PageWordleTest {

    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Reads the controller's activity on every access.
     */
    private val activity get() = controller.get()

    @Before
    fun copyDatabase() {
        DictionaryAsset.copy(RuntimeEnvironment.getApplication())
        // Only create() runs here; openPage brings the activity to visible later, so a test can
        // change settings, such as the letter count, before the page is shown.
        controller = Robolectric.buildActivity(MainActivity::class.java).create()
    }

    /**
     * Builds a new helper with null passed as it stands, and a new TimeManager.
     */
    private fun dataSource() = WordleDataSource(activity, DatabaseHelper.newInstance(activity, null), TimeManager())

    private fun openPage(): PageWordle {
        controller.start().resume().visible()
        idle(1)
        activity.gotoTab(Configuration.WORDLE_PAGE_ID)
        idle(1)
        // firstOrNull gives null when no game page is attached, and the assertion below then
        // reports it.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<PageWordle>().firstOrNull()
        assertNotNull("word game page", page)
        return page!!
    }

    private fun press(page: PageWordle, key: String) {
        // first throws NoSuchElementException if no key shows that text.
        val text = descendants(page.binding!!.keyboardLayout).first { it is TextView && it.text.toString() == key }
        var view: View = text
        // The matching TextView is not the clickable view, so the loop climbs to the card; if no
        // ancestor has that id, casting a parent that is not a View fails.
        while (view.id != R.id.keyboard_cardview) view = view.parent as View
        view.performClick()
        idle(1)
    }

    private fun type(page: PageWordle, word: String) {
        // Keys show capital letters, so the word is upper-cased to match them.
        word.uppercase().forEach { press(page, it.toString()) }
        press(page, "⏎")
        // After enter, the test idles longer than after a letter, since the guess is checked and
        // its row coloured.
        idle(10)
    }

    private fun cell(page: PageWordle, row: Int, column: Int) =
        (page.binding!!.lettersLayout.layout_2.getChildAt(row) as ViewGroup).getChildAt(column) as ViewGroup

    private fun letterOf(cell: ViewGroup) = descendants(cell).filterIsInstance<TextView>().first()

    private fun colourOf(cell: ViewGroup): Int {
        val letter = letterOf(cell)
        // Uses the tint list's default colour when one is set; otherwise the background must be a
        // ColorDrawable, or the cast fails.
        return letter.backgroundTintList?.defaultColor ?: (letter.background as ColorDrawable).color
    }

    /**
     * The page's dialogs are inflated inside wordleFrameLayout, so their views are looked up
     * there.
     */
    private fun inDialog(page: PageWordle, id: Int): View = page.binding!!.wordleFrameLayout.findViewById(id)

    @Test
    fun guessColoursItsLettersCorrectPresentAbsent() {
        // six letters: the asset's words of that length share some letters in place and some not
        dataSource().setLetterCount(6)
        // setLetterCount(6) is called before the page opens, so the game starts with six letters.
        val page = openPage()
        val word = dataSource().getGameModel()!!.text
        // Takes the first of three six-letter words that is not the answer, so the guess can never
        // win.
        val guess = listOf("coffee", "please", "closed").first { it != word }

        type(page, guess)

        val statuses = dataSource().getGameModel()!!.compare(guess)!!
        // The guess must produce all three statuses, so each of the three colours is checked at
        // least once.
        assertEquals(setOf(1, 2, 3), statuses.toSet())
        // Following the test name, status 3 means correct, 2 means present and 1 means absent,
        // each with its own colour.
        val colours = mapOf(3 to Color.parseColor("#6aaa64"), 2 to Color.parseColor("#c9b458"), 1 to Color.parseColor("#787c7e"))
        statuses.forEachIndexed { column, status ->
            assertEquals("letter ${column + 1}", colours[status], colourOf(cell(page, 0, column)))
        }
    }

    @Test
    fun winCountsPlayedAndWon() {
        val page = openPage()
        val word = dataSource().getGameModel()!!.text

        // Typing the answer wins the first game.
        type(page, word)
        page.binding!!.header.statistics.performClick()
        idle(1)

        assertEquals("1", (inDialog(page, R.id.played_game_count) as TextView).text.toString())
        // With one game played and won, the field shows 100 rather than 1.
        assertEquals("100", (inDialog(page, R.id.won_game_count) as TextView).text.toString())
    }

    @Test
    fun wordNotInDictionaryIsRefused() {
        val page = openPage()

        // Five letters is the default length assumed here; ZZZZZ is refused with a toast.
        type(page, "ZZZZZ")

        assertEquals(activity.getString(R.string.not_in_word_list), ShadowToast.getTextOfLatestToast())
        // the letters stay in the row and can still be changed
        press(page, "⌫")
        // Backspace clears only the last cell, column 4, and leaves column 3 as it was.
        assertEquals("", letterOf(cell(page, 0, 4)).text.toString())
        assertEquals("Z", letterOf(cell(page, 0, 3)).text.toString())
    }

    @Test
    fun settingsDialogChangesLetterCount() {
        val page = openPage()
        page.binding!!.header.settings.performClick()
        idle(1)

        inDialog(page, R.id.difficulty_layout).performClick()
        idle(1)
        // The difficulty control opens a popup window whose ListView rows are menu items.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val list = descendants(popup.contentView).filterIsInstance<ListView>().first()
        // The position is found by the menu item id, so the test does not rely on the order of the
        // rows.
        val position = (0 until list.adapter.count).first {
            (list.adapter.getItem(it) as android.view.MenuItem).itemId == R.id.difficulty_level_6
        }
        list.performItemClick(null, position, 0)
        idle(1)
        inDialog(page, R.id.ok_button).performClick()
        idle(1)

        val rows = page.binding!!.lettersLayout.layout_2
        // Worked number: six letters give seven rows of six cells each.
        assertEquals(7, rows.childCount)
        assertEquals(6, (rows.getChildAt(0) as ViewGroup).childCount)
        // A new data source reads 6, so the choice was stored and not only drawn.
        assertEquals(6, dataSource().getLetterCount())
    }

    @Test
    fun playAgainWithoutAnAdSaysSoAndKeepsTheDialog() {
        // This test starts through MainScreen.launch rather than through the controller.
        val main = MainScreen.launch()
        val page = MainScreen.selectTab(main, Configuration.WORDLE_PAGE_ID) as PageWordle
        // lose today's game: every row a wrong word
        val wrong = listOf("hello", "water").first { it != dataSource().getGameModel()!!.text }
        // Six wrong guesses use up every row, so the game is lost and the result dialog with
        // play_again is shown.
        repeat(6) { type(page, wrong) }
        val playAgain = inDialog(page, R.id.play_again)
        playAgain.performClick()
        idle()
        // the first time the app asks whether to watch an ad; the stand-in never fills one
        MainScreen.confirm()

        assertEquals(main.getString(R.string.wordle_rewarded_ad_want_ready_yet), ShadowToast.getTextOfLatestToast())
        // The dialog must still be attached after the toast.
        assertTrue(playAgain.isAttachedToWindow)
    }
}
