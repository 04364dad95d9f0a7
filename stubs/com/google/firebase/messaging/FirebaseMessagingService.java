// Stand-in for Firebase Cloud Messaging's service base: a plain Service. No server delivers
// messages here; a RemoteMessage handed to onMessageReceived is handled as a pushed one.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
