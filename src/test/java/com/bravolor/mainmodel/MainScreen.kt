package com.bravolor.mainmodel

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bravolor.model.R
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import server.LocalServer
import java.net.BindException
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Starts the app (through the splash as the launcher does, or MainActivity once DictionaryAsset has
 * copied the dictionary), waits for its background work, and makes the moves a user makes on its screens.
 */
object MainScreen {
    /** Launches the splash screen as the launcher does and gives back the intent of the activity it opens. */
    @JvmStatic
    fun splash(): Intent {
        // what the screens started before is not the splash's doing
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        var next: Intent? = null
        waitUntil("the splash screen opens an activity") { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** The splash copies the dictionary and opens MainActivity; a given intent is then delivered to it in its place. */
    @JvmStatic
    @JvmOverloads
    fun launch(intent: Intent? = null): MainActivity {
        var next = splash()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        if (intent != null) next = intent.setClassName(RuntimeEnvironment.getApplication(), MainActivity::class.java.name)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get().also { idle() }
    }

    @JvmStatic
    fun start(): MainActivity {
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    @JvmStatic
    fun idle() = ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)

    /** Runs the main looper for that long, its delayed work included. */
    @JvmStatic
    fun idle(seconds: Long) = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Lets worker threads (the app's and libraries') answer while the main looper runs for 3 s of its time. */
    @JvmStatic
    fun settle() {
        for (i in 0 until 30) {
            idle()
            Thread.sleep(20)
        }
    }

    /** Runs the main looper, letting worker threads (the app's and libraries') finish, until the condition holds. */
    @JvmStatic
    @JvmOverloads
    fun waitUntil(what: String = "condition", condition: () -> Boolean) {
        // a count, not a deadline: the clock the app sees is the looper's
        var met = condition()
        for (i in 0 until 2000) {
            if (met) break
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
            met = condition()
        }
        assertTrue(what, met)
    }

    /** Starts the local server of the app lists; another run on this machine may hold the port a while: wait for it. */
    @JvmStatic
    fun startServer() {
        for (i in 0 until 120) {
            try {
                LocalServer.start(LocalServer.PORT)
                return
            } catch (e: BindException) {
                if (i == 119) throw e
                Thread.sleep(500)
            }
        }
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

    /** The settings entry of MainActivity's navigation menu. */
    @JvmStatic
    fun openSettings(main: MainActivity): SettingActivity {
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_settings, 0)
        val next = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(SettingActivity::class.java, next).setup().get()
    }

    /** Answers yes to the confirmation the app asks. */
    @JvmStatic
    fun confirm() {
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(alert.isShowing)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @JvmStatic
    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /** The text of the snackbar shown in the window of the given view, or null. */
    @JvmStatic
    fun snackbarText(anyView: View): String? =
        anyView.rootView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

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

    /** The view and all views inside it. */
    @JvmStatic
    fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { descendants(group.getChildAt(it)) } } ?: emptyList())

    /** The row at that position of a list, scrolled to and laid out on a fixed area whatever the window size. */
    @JvmStatic
    fun rowAt(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.left + 1080, list.top + 4000)
        val holder = list.findViewHolderForAdapterPosition(position)
        assertNotNull("row $position", holder)
        return holder!!.itemView
    }
}

/** The local server of the app lists, up for the test. */
class LocalServerRule : ExternalResource() {
    override fun before() = MainScreen.startServer()

    override fun after() = LocalServer.stop()
}

/** A folder for the Firebase stand-ins' state (sign-in, storage) for one test: set as firebase.local.dir, then forgotten. */
class FirebaseFolder : TemporaryFolder() {
    override fun before() {
        super.before()
        System.setProperty("firebase.local.dir", root.path)
    }

    override fun after() {
        System.clearProperty("firebase.local.dir")
        super.after()
    }
}
