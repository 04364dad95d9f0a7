/*
 * Robolectric tests of reminders made through the reminder tab of MainActivity. A helper opens the
 * page's add dialog from the menu, fills in the title, 7:30, Wednesday and a source, and saves it.
 * The stored AlarmItem is then read back through AlarmController. The shadow AlarmManager records
 * the alarms the app sets and fires them on demand. Tests use it to check the time of the next
 * alarm, the notification and its open intent, the rescheduling a week later, switching a reminder
 * off, and a boot broadcast setting a lost alarm again.
 */
package com.bravolor.mainmodel.helper.Alarm;

import static com.bravolor.mainmodel.MainScreen.idle;
import static com.bravolor.mainmodel.MainScreen.rowAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bravolor.mainmodel.DictionaryAsset;
import com.bravolor.mainmodel.MainActivity;
import com.bravolor.mainmodel.MainScreen;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.pages.PageReminder;
import com.bravolor.model.R;
import com.dpro.widgets.WeekdaysPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.Collections;

/** Reminders as the reminder page makes them: saved in its dialog, listed, set with AlarmManager, shown when due. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private Context app;
    private DatabaseHelper db;
    private ShadowAlarmManager alarms;

    @Before
    public void openCopiedDatabase() {
        app = RuntimeEnvironment.getApplication();
        // The shadow records alarms instead of scheduling them, which lets tests list and fire
        // them by hand.
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The dictionary is copied before the activity starts, so the favourites set here are the
        // ones the reminder source reads.
        db = DictionaryAsset.copy(app);
    }

    /** MainActivity on its reminder tab. */
    private PageReminder openReminderPage() {
        MainActivity main = MainScreen.start();
        main.gotoTab(Configuration.REMINDER_PAGE_ID);
        idle();
        // The page is searched among the activity's top-level fragments; if it is not there the
        // AssertionError fails the test with a clear message.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof PageReminder)
                return (PageReminder) fragment;
        throw new AssertionError("no reminder page");
    }

    /** Adds a reminder from the page's menu: Wednesdays at 7:30, the given source. */
    private AlarmItem saveReminder(PageReminder page, String title, int sourceTitle) {
        // Selecting the menu item opens the reminder dialog as a child of the page, under the tag
        // alarm_dialog.
        shadowOf(page.requireActivity()).clickMenuItem(R.id.add_reminder);
        idle();
        Dialog dialog = ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("alarm_dialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.title)).setText(title);
        TimePicker timePicker = dialog.findViewById(R.id.timepicker);
        timePicker.setHour(7);
        timePicker.setMinute(30);
        ((WeekdaysPicker) dialog.findViewById(R.id.weekdays_picker)).setSelectedDays(Collections.singletonList(Calendar.WEDNESDAY));
        Spinner source = dialog.findViewById(R.id.source_compat_spinner);
        // Picks the spinner entry whose text equals the given string resource. The loop does not
        // stop at a match, so with several equal entries the last one wins, and with none the
        // spinner keeps its default.
        for (int i = 0; i < source.getCount(); i++)
            if (page.getString(sourceTitle).equals(source.getItemAtPosition(i)))
                source.setSelection(i);
        // button2 is the dialog's save button, as the assertion that follows shows.
        dialog.findViewById(R.id.button2).performClick();
        idle();
        // Exactly one stored reminder means index 0 is the one just saved; each new
        // AlarmController reads the stored state again.
        assertEquals(1, new AlarmController(app).getAlarmItems().size());
        return new AlarmController(app).getAlarmItems().get(0);
    }

    private static View row(PageReminder page) {
        // Row 0 of the page's list is the only reminder these tests save.
        return rowAt(page.requireView().findViewById(R.id.recycler_view), 0);
    }

    @Test
    public void savedReminderIsListedAndSetForItsNextDayAndTime() {
        // Taken before the page opens, so any alarm set afterwards must lie later than this.
        long before = System.currentTimeMillis();
        PageReminder page = openReminderPage();
        AlarmItem saved = saveReminder(page, "Morning words", R.string.flashcard_set_random);

        View row = row(page);
        assertEquals("Morning words", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // A reminder for Wednesday alone is listed as "Wed".
        assertEquals("Wed", ((TextView) row.findViewById(R.id.days_of_week)).getText().toString());
        assertTrue(((SwitchCompat) row.findViewById(R.id.SwitchCompat)).isChecked());

        assertEquals(1, alarms.getScheduledAlarms().size());
        long time = alarms.getScheduledAlarms().get(0).triggerAtTime;
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(time);
        assertEquals(Calendar.WEDNESDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(time > before);
        // The next Wednesday at 7:30 lies at most a week ahead, plus an hour of margin. For
        // example, a save on a Wednesday at 7:31 gives just under seven days.
        assertTrue(time - before <= 7 * AlarmManager.INTERVAL_DAY + AlarmManager.INTERVAL_HOUR);
        assertTrue(AlarmController.hasAlarm(app, saved.id));
    }

    @Test
    public void bookmarkSourceShowsItsBookmarkChoiceWhileFavouritesAreHidden() {
        // Hides the favourites page before the reminder page opens; the bookmark choice must show
        // anyway.
        Configuration.setPageVisibility(app, Configuration.FAVORITE_PAGE_ID, false);
        PageReminder page = openReminderPage();
        shadowOf(page.requireActivity()).clickMenuItem(R.id.add_reminder);
        idle();
        Dialog dialog = ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("alarm_dialog")).getDialog();
        Spinner source = dialog.findViewById(R.id.source_compat_spinner);
        for (int i = 0; i < source.getCount(); i++)
            if (page.getString(R.string.flashcard_set_bookmark).equals(source.getItemAtPosition(i)))
                source.setSelection(i);
        // Lets the spinner's selection listener run, and the bookmark layout change its
        // visibility, before it is read.
        idle();

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bookmark_source_layout).getVisibility());
    }

    @Test
    public void firedReminderNotifiesAnEntryOfItsSourceAndIsSetForNextWeek() {
        // The returned id is the entry the notification must name, so that entry is put in the
        // favourites source before the reminder is saved.
        int id = DictionaryAsset.favourite(db, "Thank you");
        AlarmItem saved = saveReminder(openReminderPage(), "Favourites", R.string.flashcard_set_favorite);
        ScheduledAlarm fired = alarms.getScheduledAlarms().get(0);

        // Firing sends the alarm's PendingIntent; idle lets the receiver post the notification and
        // set the next alarm.
        alarms.fireAlarm(fired);
        idle();

        // The notification is posted under the reminder's own id.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(saved.id);
        assertEquals("Thank you", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The action carries the item id, e.g. "OPEN_ITEM_42", and the same id also travels as the
        // ITEM_ID extra.
        assertEquals("OPEN_ITEM_" + id, open.getAction());
        assertEquals(id, open.getIntExtra(DictItem.ITEM_ID, 0));

        Calendar nextWeek = Calendar.getInstance();
        nextWeek.setTimeInMillis(fired.triggerAtTime);
        // Adding seven days through Calendar keeps the wall-clock time, so the next alarm is the
        // same Wednesday hour one week on.
        nextWeek.add(Calendar.DAY_OF_YEAR, 7);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(nextWeek.getTimeInMillis(), alarms.getScheduledAlarms().get(0).triggerAtTime);
    }

    @Test
    public void reminderWhoseSourceIsEmptyPostsNothingAndStaysSet() {
        int id = DictionaryAsset.favourite(db, "Thank you");
        saveReminder(openReminderPage(), "Favourites", R.string.flashcard_set_favorite);
        // The entry's favourite state is changed after saving, so the source the alarm reads is
        // expected to be empty when the alarm fires.
        db.updateFavorite(id, false);

        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        idle();

        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        // An empty source posts no notification, yet the reminder keeps its one scheduled alarm.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void switchingAReminderOffCancelsItsAlarm() {
        PageReminder page = openReminderPage();
        AlarmItem saved = saveReminder(page, "Morning words", R.string.flashcard_set_random);

        // A click on the row's switch turns the reminder off.
        row(page).findViewById(R.id.SwitchCompat).performClick();
        idle();

        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(AlarmController.hasAlarm(app, saved.id));
        // The stored reminder is marked disabled as well, not only its alarm removed.
        assertFalse(new AlarmController(app).getAlarmItem(saved.id).enabled);
        assertFalse(((SwitchCompat) row(page).findViewById(R.id.SwitchCompat)).isChecked());
    }

    @Test
    public void aLostAlarmShowsOffUntilBootSetsItAgain() {
        saveReminder(openReminderPage(), "Morning words", R.string.flashcard_set_random);
        ScheduledAlarm before = alarms.getScheduledAlarms().get(0);
        // Removes the alarm from AlarmManager and cancels its PendingIntent, while the stored
        // reminder stays enabled.
        app.getSystemService(AlarmManager.class).cancel(before.operation);
        before.operation.cancel();

        // A newly opened page shows the switch off once the alarm is gone, although the reminder
        // itself was not switched off.
        assertFalse(((SwitchCompat) row(openReminderPage()).findViewById(R.id.SwitchCompat)).isChecked());

        // The boot broadcast makes the app set the alarm again at the same trigger time it had
        // before.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();

        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(before.triggerAtTime, alarms.getScheduledAlarms().get(0).triggerAtTime);
    }
}
