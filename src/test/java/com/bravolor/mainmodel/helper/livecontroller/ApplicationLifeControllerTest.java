package com.bravolor.mainmodel.helper.livecontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bravolor.mainmodel.LocalServerRule;
import com.bravolor.mainmodel.MainActivity;
import com.bravolor.mainmodel.MainScreen;
import com.bravolor.mainmodel.appads.AdController;
import com.bravolor.model.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The update notice: the apps list from the local server names a newer version of this app than the
 * one installed, so the next start offers the update with the release notes.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationLifeControllerTest {

    @Rule
    public LocalServerRule server = new LocalServerRule();

    @Test
    public void showsTheUpdateNoticeForAnOlderVersion() {
        Application app = RuntimeEnvironment.getApplication();
        // the list gives version 34 for this app
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(33);
        // the first start fetches the list, the next one reads it
        MainScreen.start();
        MainScreen.waitUntil(() -> AdController.getInstance(app).getCurrentAppObject() != null);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainScreen.idle();
        PageLiveController notice = (PageLiveController) activity.getSupportFragmentManager().findFragmentByTag(PageLiveController.TAG);
        assertNotNull(notice);
        Dialog dialog = notice.getDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.version_update_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.full_update_layout).getVisibility());
        assertTrue(((TextView) dialog.findViewById(R.id.description)).getText().toString().contains("Faster search"));
    }
}
