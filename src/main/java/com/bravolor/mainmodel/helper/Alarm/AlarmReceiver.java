package com.bravolor.mainmodel.helper.Alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bravolor.mainmodel.MainActivity;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.model.R;

import java.util.List;

/**
 * Reached by a reminder's alarm: shows an entry from the reminder's source as a notification that
 * opens it, then sets the reminder's next alarm. After a reboot it sets all alarms again.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmController alarmController = new AlarmController(context);
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            alarmController.scheduleAll();
            return;
        }
        if (!AlarmController.ACTION_REMINDER.equals(intent.getAction()))
            return;

        AlarmItem alarmItem = alarmController.getAlarmItem(intent.getIntExtra(AlarmController.EXTRA_ID, -1));
        if (alarmItem == null || !alarmItem.enabled)
            return;

        DictItem item = pickItem(context, alarmItem);
        if (item != null)
            notify(context, alarmItem, item);

        // The next time is counted from the one that went off, so an early delivery doesn't repeat it.
        alarmController.schedule(alarmItem, Math.max(System.currentTimeMillis(),
                intent.getLongExtra(AlarmController.EXTRA_TIME, 0)));
    }

    /**
     * One random entry of the reminder's source, or null when the source is empty. A reminder made
     * for an app unit reads that unit's database.
     */
    private static DictItem pickItem(Context context, AlarmItem alarmItem) {
        DatabaseHelper db = alarmItem.appUnitUid != null
                ? DatabaseHelper.instance(context, alarmItem.appUnitUid + ".db")
                : DatabaseHelper.newInstance(context, null);
        AlarmItem.SourceSet sourceSet = alarmItem.sourceSet;
        List<Integer> ids;
        switch (sourceSet.source()) {
            case Favorite:
                ids = db.getFavoriteItemsId(1, 1);
                break;
            case History:
                ids = db.getHistoryItemsId(1, 0, 1, Configuration.PRIMARY_LANGUAGE_BOTH);
                break;
            case Bookmark:
                ids = db.getBookmarkItemsId(sourceSet.getBookmarkSet().bookmarks, 1, 1);
                break;
            default:
                ids = db.getItemsIdRandom(1, sourceSet.getRandomSet().language, sourceSet.getRandomSet().categories);
        }
        return ids.isEmpty() ? null : db.getItem(ids.get(0), false, false);
    }

    /**
     * The tap opens the entry in MainActivity the way the widgets do.
     */
    private static void notify(Context context, AlarmItem alarmItem, DictItem item) {
        Intent open = new Intent(context, MainActivity.class)
                .setAction("OPEN_ITEM_" + item.id)
                .putExtra(DictItem.ITEM_ID, item.id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, alarmItem.id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.nav_reminder_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationManager.notify(alarmItem.id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(item.title)
                .setContentText(alarmItem.title)
                .setColor(Configuration.getPrimaryColor(context))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
