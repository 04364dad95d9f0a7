/*
 * Robolectric test of the automatic online backup switch. With Firebase set up by the rule and a
 * local account signed in, the settings activity opens the backup page, and the switch is found in
 * the preference fragment held in that page's frame layout. The shadow AlarmManager shows that
 * turning the switch on sets one alarm repeating daily, and that turning it off removes it.
 */
package com.bravolor.mainmodel.helper.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;

import androidx.preference.TwoStatePreference;

import com.bravolor.mainmodel.FirebaseFolder;
import com.bravolor.mainmodel.MainScreen;
import com.bravolor.mainmodel.SettingActivity;
import com.bravolor.mainmodel.pages.PageBackup;
import com.bravolor.model.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The automatic online backup switch of the backup page that the settings open for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AutoBackupTest {
    @Rule
    public FirebaseFolder firebase = new FirebaseFolder();

    @Test
    public void autoBackupSwitchSetsAndClearsTheDailyBackup() throws Exception {
        // The backup page serves a signed-in user, so the account is signed in before the settings
        // open.
        FirebaseAuth.getInstance().signInLocalAccount();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.backup();
        MainScreen.idle();
        // The preference fragment is a child of the page, placed in backup_frame_layout.
        PageBackup page = (PageBackup) settings.getSupportFragmentManager().findFragmentByTag("page_backup");
        PageBackup.PageBackupPreference preferences = (PageBackup.PageBackupPreference)
                page.getChildFragmentManager().findFragmentById(R.id.backup_frame_layout);
        TwoStatePreference autoBackup = preferences.findPreference("online_auto_backup");
        ShadowAlarmManager alarms = shadowOf(settings.getSystemService(AlarmManager.class));

        autoBackup.performClick();
        MainScreen.idle();
        // The first click turns the switch on and sets a single repeating alarm with a one-day
        // interval.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.getScheduledAlarms().get(0).interval);

        autoBackup.performClick();
        MainScreen.idle();
        // The second click turns it off and leaves no alarm.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
