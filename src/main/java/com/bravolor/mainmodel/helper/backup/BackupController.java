package com.bravolor.mainmodel.helper.backup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Sets or clears the daily alarm that runs the online backup (BackupReceiver) while the
 * "online_auto_backup" setting is on.
 */
public class BackupController {
    static final String ACTION_ONLINE_BACKUP = "com.bravolor.mainmodel.helper.backup.action.ONLINE_BACKUP";

    private static PendingIntent getOnlineBackupIntent(Context context) {
        Intent intent = new Intent(context, BackupReceiver.class).setAction(ACTION_ONLINE_BACKUP);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The first run is a day from now; the system may shift or batch each run.
     */
    public static void setOnlineBackup(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, getOnlineBackupIntent(context));
    }

    public static void cancelOnlineBackup(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getOnlineBackupIntent(context));
    }
}
