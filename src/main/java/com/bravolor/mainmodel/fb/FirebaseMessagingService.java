/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that reopens the
 * splash screen. onMessageReceived copies the message's type, data, title and body into a Bundle.
 * sendNotification puts that Bundle into the launch Intent's extras and uses the title and body as
 * the notification text, so the splash screen can read the same keys.
 */
package com.bravolor.mainmodel.fb;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.bravolor.mainmodel.SplashScreenActivity;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.model.R;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String TAG = "fb_message";

    /**
     * These are the keys under which the payload is copied into the Intent extras; the KEY_TYPE_
     * constants are the string codes defined for that type entry.
     */
    public static final String KEY_TYPE = "type";

    public static final String KEY_DATA = "data";

    public static final String KEY_TYPE_OPEN_APP = "0";

    public static final String KEY_TYPE_OPEN_NEW_APP = "1";

    public static final String KEY_TYPE_NEW_UPDATE_AVAILABLE = "2";

    public static final String KEY_TYPE_SHARE_DATA = "3";

    public static final String KEY_TITLE = "title";

    public static final String KEY_BODY = "body";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Bundle bundle = new Bundle();
        if (remoteMessage.getData() != null) {
            // Type and data are copied only together and only when a type is present; data may
            // then be null if the message lacks it.
            if (remoteMessage.getData().containsKey(KEY_TYPE)) {
                bundle.putString(KEY_TYPE, remoteMessage.getData().get(KEY_TYPE));
                bundle.putString(KEY_DATA, remoteMessage.getData().get(KEY_DATA));
            }
        }
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Without a notification payload, title and body stay absent and the notification is built
        // with null text.
        if (notification != null) {
            bundle.putString(KEY_TITLE, notification.getTitle());
            bundle.putString(KEY_BODY, notification.getBody());
        }

        sendNotification(bundle);
    }

    private void sendNotification(Bundle bundle) {
        Intent i = new Intent(this, SplashScreenActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtras(bundle);

        // A fixed id of 0 means a newer message replaces any notification from this service still
        // on screen, and the same 0 serves as the PendingIntent request code.
        int notificationId = 0;
        PendingIntent pendingIntent;
        NotificationChannel notificationChannel;

        // FLAG_ONE_SHOT lets the tap fire once; FLAG_UPDATE_CURRENT carries the latest extras;
        // FLAG_IMMUTABLE is required when targeting Android 12 and later.
        pendingIntent = PendingIntent.getActivity(this, notificationId, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = "channel id";
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(bundle.getString(KEY_TITLE))
                        .setContentText(bundle.getString(KEY_BODY))
                        .setAutoCancel(true)
                        .setColor(Configuration.getPrimaryColor(this))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(bundle.getString(KEY_BODY))).setSound(uri)
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From Android O on, a notification is shown only if its channel exists, so the channel is
        // created before notify; creating it again with the same id on later messages does not add
        // a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "default channel id";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @Override
    public void onNewToken(String s) {

    }
}
