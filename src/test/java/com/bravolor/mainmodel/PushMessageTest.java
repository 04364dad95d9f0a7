/*
 * Drives the app's messaging service under Robolectric with a built RemoteMessage, then reads the
 * notification it posts from the shadow NotificationManager and the intent saved in that
 * notification's content PendingIntent. The first test follows that intent through
 * SplashScreenActivity to the activity it starts. The second checks that a message carrying only
 * data still puts its type into the tap intent. Both tests read the first posted notification, so
 * each expects the service to have posted one by then.
 */
package com.bravolor.mainmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.bravolor.mainmodel.fb.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Map;

/** A pushed message shows a notification; tapping it opens the splash, which acts on the message type. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void aLinkMessageOpensTheLinkFromTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        String link = "http://127.0.0.1:8080/news.html";
        // Building the service through Robolectric's controller runs its onCreate before
        // onMessageReceived is called directly. The data map holds the open-link type and the link
        // under KEY_DATA, and the notification part gives the title checked below.
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(
                Map.of(FirebaseMessagingService.KEY_TYPE, FirebaseMessagingService.KEY_TYPE_OPEN_NEW_APP, FirebaseMessagingService.KEY_DATA, link),
                new RemoteMessage.Notification("News", "Read the news")));

        Notification notification = Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("News", Shadows.shadowOf(notification).getContentTitle().toString());
        // getSavedIntent returns the intent the PendingIntent was made from, which is what a tap
        // would deliver, without sending it.
        Intent tap = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());

        // The splash is started with exactly the tap intent, so it sees the message's type and
        // data as extras.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, tap).setup().get();
        // Idling the main looper runs the work the splash posted, so the activity it opens is
        // recorded before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent opened = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void aMessageWithDataOnlyShowsANotification() {
        Application app = RuntimeEnvironment.getApplication();
        // The notification part is null, so only the data map with the update-available type
        // reaches the service.
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(
                Map.of(FirebaseMessagingService.KEY_TYPE, FirebaseMessagingService.KEY_TYPE_NEW_UPDATE_AVAILABLE), null));

        Notification notification = Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        Intent tap = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        // The type reaches the tap intent as an extra under the same key it had in the data map.
        assertEquals(FirebaseMessagingService.KEY_TYPE_NEW_UPDATE_AVAILABLE, tap.getStringExtra(FirebaseMessagingService.KEY_TYPE));
    }
}
