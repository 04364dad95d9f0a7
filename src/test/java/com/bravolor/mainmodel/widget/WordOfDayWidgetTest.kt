/*
 * Robolectric tests of the word-of-day widget. Before each test, a widget is created through the
 * shadow AppWidgetManager and set up through its configure activity, and a finishing activity is
 * taken as proof the widget was added. Tests then read the widget's rendered views and click its
 * buttons to deliver the broadcasts they hold. They check the effects in the dictionary or in the
 * service that was started. The speech tests build SpeechService from the started intent
 * themselves and drive its foreground state, its self-stop and its engine's init through
 * Robolectric shadows.
 */
package com.bravolor.mainmodel.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import com.bravolor.mainmodel.DictionaryAsset
import com.bravolor.mainmodel.MainScreen
import com.bravolor.mainmodel.helper.DatabaseHelper
import com.bravolor.mainmodel.services.SpeechService
import com.bravolor.model.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import java.time.Duration
import java.util.Locale

/** The word-of-day home-screen widget as the launcher places and configures it. */
@RunWith(RobolectricTestRunner::class)
class WordOfDayWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    /**
     * Set in placeAndConfigure, and used by every later view lookup.
     */
    private var widgetId = 0

    @Before
    fun placeAndConfigure() {
        DictionaryAsset.copy(app)
        widgetId = widgets.createWidget(WordOfDayWidget::class.java, R.layout.word_of_day_widget)
        val configure = Robolectric.buildActivity(WordOfDayWidgetConfigureActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get()
        // The chosen type decides what the widget shows. It must be picked before add is clicked.
        configure.findViewById<View>(R.id.type_word_of_day).performClick()
        configure.findViewById<View>(R.id.add_button).performClick()
        MainScreen.idle()
        // Fails setup for every test if the configure activity did not finish after add.
        assertTrue(configure.isFinishing)
    }

    private fun view(id: Int): View = widgets.getViewFor(widgetId).findViewById(id)

    /** Delivers the broadcast the widget's button holds, as the launcher does on a tap. */
    private fun tap(id: Int) {
        view(id).performClick()
        // Idling runs the broadcast's handling and anything it posts before the caller asserts.
        MainScreen.idle()
    }

    @Test
    fun showsAnEntryAndItsFavouriteActionTogglesIt() {
        val title = (view(R.id.appwidget_text) as TextView).text.toString()
        val db = DatabaseHelper.newInstance(app, null)
        // The title gives only the id. The lookup by id returns the entry with its favorite flag,
        // where 0 is off and 1 is on.
        val item = db.getItem(db.getItem(title, false, false).id, false, false)
        // The shown entry starts unfavoured, so the first tap must set the flag to 1.
        assertEquals(0, item.favorite)
        assertEquals(View.VISIBLE, view(R.id.appwidget_favorite).visibility)

        tap(R.id.appwidget_favorite)
        assertEquals(1, db.getItem(item.id, false, false).favorite)
        assertEquals(title, (view(R.id.appwidget_text) as TextView).text.toString())

        tap(R.id.appwidget_favorite)
        // A second tap clears the flag again, which proves the action toggles rather than only
        // sets.
        assertEquals(0, db.getItem(item.id, false, false).favorite)
    }

    @Test
    fun speakStartsTheSpeechServiceWithTheEntry() {
        val title = (view(R.id.appwidget_text) as TextView).text.toString()
        tap(R.id.appwidget_speak)
        // Takes the earliest started service intent not read yet, which here is the one the speak
        // broadcast started.
        val started = shadowOf(app).nextStartedService
        assertEquals(SpeechService::class.java.name, started.component!!.className)
        assertEquals(title, started.getStringExtra(SpeechService.EXTRA_TEXT))
        assertNotEquals("", started.getStringExtra(SpeechService.EXTRA_LOCALE))

        // the service speaks in the foreground and stops itself once no request came for its idle time
        val service = Robolectric.buildService(SpeechService::class.java, started).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // its check reads the wall clock, which the test's looper clock does not move: date the request back
        service.lastRequestTime -= SpeechService.DESTROY_SERVICE_DELAY + 1
        // Runs the looper 2000 ms past the delay so that the service's check comes due and stops
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SpeechService.DESTROY_SERVICE_DELAY + 2000))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun speakTappedAgainWhileTheEngineStartsSpeaksOnlyTheLaterEntry() {
        tap(R.id.appwidget_speak)
        val started = shadowOf(app).nextStartedService
        // Start id 1 delivers the first request before the engine has reported init.
        val service = Robolectric.buildService(SpeechService::class.java, started).create().startCommand(0, 1)
        // another entry's speak comes before the device's speech engine is ready
        service.withIntent(Intent(started).putExtra(SpeechService.EXTRA_TEXT, "Thank you")).startCommand(0, 2)
        // Makes the requested locale report as available, so the service can use it once init
        // succeeds.
        ShadowTextToSpeech.addLanguageAvailability(Locale.forLanguageTag(started.getStringExtra(SpeechService.EXTRA_LOCALE)!!))
        val engine = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shadowOf(engine).onInitListener.onInit(TextToSpeech.SUCCESS)
        MainScreen.idle()
        // Only the later text is spoken, so the earlier pending request was replaced, not queued.
        assertEquals(listOf("Thank you"), shadowOf(engine).spokenTextList)
    }
}
