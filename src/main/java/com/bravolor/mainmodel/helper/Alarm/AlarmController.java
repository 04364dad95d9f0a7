package com.bravolor.mainmodel.helper.Alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.AlarmManagerCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Keeps the reminders (as JSON in their own preferences) and keeps one AlarmManager alarm per
 * enabled reminder, set to its next hour:minute on one of its weekdays. AlarmReceiver shows the
 * reminder when the alarm goes off and sets the next one.
 */
public class AlarmController {
    static final String ACTION_REMINDER = "com.bravolor.mainmodel.helper.Alarm.action.REMINDER";
    static final String EXTRA_ID = "alarm_id";
    static final String EXTRA_TIME = "alarm_time";
    private static final String PREFERENCES = "alarm_preferences";
    private static final String KEY_ITEMS = "alarm_items";
    private static final String KEY_NEXT_ID = "alarm_next_id";

    private final Context context;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public AlarmController(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public List<AlarmItem> getAlarmItems() {
        List<AlarmItem> items = gson.fromJson(preferences.getString(KEY_ITEMS, "[]"),
                new TypeToken<List<AlarmItem>>() {}.getType());
        return items != null ? items : new ArrayList<>();
    }

    public AlarmItem getAlarmItem(int id) {
        for (AlarmItem item : getAlarmItems())
            if (item.id == id)
                return item;
        return null;
    }

    /**
     * Ids are never given twice, so a removed reminder's alarm can't be taken for a new one.
     */
    public int getNextId() {
        return preferences.getInt(KEY_NEXT_ID, 1);
    }

    public void addAlarmItem(AlarmItem item) {
        List<AlarmItem> items = getAlarmItems();
        items.add(item);
        preferences.edit().putInt(KEY_NEXT_ID, Math.max(getNextId(), item.id + 1)).apply();
        save(items);
        schedule(item, System.currentTimeMillis());
    }

    public void updateAlarmItem(AlarmItem item) {
        List<AlarmItem> items = getAlarmItems();
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).id == item.id)
                items.set(i, item);
        save(items);
        schedule(item, System.currentTimeMillis());
    }

    public void removeAlarmItem(int id) {
        List<AlarmItem> items = getAlarmItems();
        for (int i = items.size() - 1; i >= 0; i--)
            if (items.get(i).id == id)
                items.remove(i);
        save(items);
        cancel(id);
    }

    public void enableAlarmItem(AlarmItem item, boolean enabled) {
        item.enabled = enabled;
        updateAlarmItem(item);
    }

    public void enableAll() {
        setAllEnabled(true);
    }

    public void disableAll() {
        setAllEnabled(false);
    }

    public void clearAll() {
        for (AlarmItem item : getAlarmItems())
            cancel(item.id);
        save(new ArrayList<>());
    }

    /**
     * True while the reminder's alarm is set.
     */
    public static boolean hasAlarm(Context context, int id) {
        return PendingIntent.getBroadcast(context, id, new Intent(context, AlarmReceiver.class).setAction(ACTION_REMINDER),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
    }

    /**
     * Sets the alarms again, e.g. after a reboot cleared them.
     */
    void scheduleAll() {
        for (AlarmItem item : getAlarmItems())
            schedule(item, System.currentTimeMillis());
    }

    /**
     * Sets the item's alarm to its first time after the given one; a disabled item or one without
     * weekdays gets none. Exact when the app may set exact alarms, otherwise as close as allowed.
     */
    void schedule(AlarmItem item, long after) {
        cancel(item.id);
        long time = getNextTime(item, after);
        if (!item.enabled || time < 0)
            return;
        Intent intent = new Intent(context, AlarmReceiver.class).setAction(ACTION_REMINDER)
                .putExtra(EXTRA_ID, item.id).putExtra(EXTRA_TIME, time);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, item.id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms())
            AlarmManagerCompat.setAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, time, pendingIntent);
        else
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }

    /**
     * The first hour:minute after the given time that falls on a selected weekday, or -1 if no
     * weekday is selected. E.g. at 10:00 on a Monday, 09:30 on Mondays only gives next Monday.
     */
    static long getNextTime(AlarmItem item, long after) {
        if (item.selectedDays == null)
            return -1;
        Calendar calendar = Calendar.getInstance();
        for (int day = 0; day <= 7; day++) {
            calendar.setTimeInMillis(after);
            calendar.add(Calendar.DAY_OF_YEAR, day);
            calendar.set(Calendar.HOUR_OF_DAY, item.hour);
            calendar.set(Calendar.MINUTE, item.minute);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (calendar.getTimeInMillis() > after && item.selectedDays.contains(calendar.get(Calendar.DAY_OF_WEEK)))
                return calendar.getTimeInMillis();
        }
        return -1;
    }

    private void cancel(int id) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id,
                new Intent(context, AlarmReceiver.class).setAction(ACTION_REMINDER),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent == null)
            return;
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        pendingIntent.cancel();
    }

    private void setAllEnabled(boolean enabled) {
        List<AlarmItem> items = getAlarmItems();
        for (AlarmItem item : items)
            item.enabled = enabled;
        save(items);
        for (AlarmItem item : items)
            schedule(item, System.currentTimeMillis());
    }

    private void save(List<AlarmItem> items) {
        preferences.edit().putString(KEY_ITEMS, gson.toJson(items)).apply();
    }
}
