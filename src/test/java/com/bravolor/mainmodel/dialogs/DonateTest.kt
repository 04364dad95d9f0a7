package com.bravolor.mainmodel.dialogs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bravolor.mainmodel.DictionaryAsset
import com.bravolor.mainmodel.MainActivity
import com.bravolor.mainmodel.MainScreen.settle
import com.bravolor.mainmodel.MyApplication
import com.bravolor.model.R
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Donations and purchases through the real Play Billing library, which finds no store here. */
@RunWith(RobolectricTestRunner::class)
class DonateTest {

    @Before
    fun copyDatabase() {
        DictionaryAsset.copy(RuntimeEnvironment.getApplication())
    }

    @Test
    fun startupQueryLeavesTheAppUnpaidWithAdsOn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the billing answers come on the library's own threads and the dialog's coroutines run on IO
        settle()

        assertFalse(activity.isAdsRemoved)
        assertFalse(MyApplication.getAdRemoved())
        // the banner is set up, as for any unpaid user
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.ad_container).childCount)
    }

    @Test
    fun donateOpensFromTheMenuAndShowsTheStoreUnavailable() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()

        activity.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_donate, 0)
        settle()

        val donate = activity.supportFragmentManager.findFragmentByTag("donate_manager") as DialogFragment
        val dialog = donate.requireDialog()
        assertTrue(dialog.isShowing)
        // the library's own word that no store answers
        assertEquals("Billing service unavailable on device.", ShadowToast.getTextOfLatestToast())
        // nothing priced, nothing bought, the app stays unpaid
        assertEquals("", dialog.findViewById<TextView>(R.id.remove_ads_price).text.toString())
        assertNotEquals(View.VISIBLE, dialog.findViewById<View>(R.id.remove_ads_checkbox).visibility)
        assertFalse(activity.isAdsRemoved)
        assertFalse(MyApplication.getAdRemoved())
    }
}
