/*
 * Schedules and cancels a repeating update broadcast to WordOfDayWidget. Both paths build the same
 * PendingIntent, so a cancel matches the alarm set earlier.
 */
package com.bravolor.mainmodel.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import timber.log.Timber

class WidgetUtil {
    companion object {
        /**
         * Same component, action and request code 0 make every call produce a matching
         * PendingIntent, which is what cancel relies on.
         */
        private fun getAlarmIntent(context: Context): PendingIntent {
            val config = Intent(context, WordOfDayWidget::class.java).apply {
                action = "com.bravolor.mainmodel.widget.WordOfDayWidget.action.UPDATE"
            }
            return PendingIntent.getBroadcast(
                    context,
                    0,
                    config,
                    PendingIntent.FLAG_IMMUTABLE
            )
        }

        fun clearUpdate(context: Context) {
            val alarm: AlarmManager =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarm.cancel(getAlarmIntent(context))
        }

        fun scheduleUpdate(context: Context) {
            Timber.v("widgetlog: set alarm 1")
            val alarm: AlarmManager =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // On Android 12 and later, nothing is scheduled without exact-alarm permission, so the
            // widget gets no timed updates.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarm.canScheduleExactAlarms()))
                return

            Timber.v("widgetlog: set alarm 2")
            val alarmIntent = getAlarmIntent(context)
            // Cancelling first keeps repeated calls from stacking alarms.
            alarm.cancel(alarmIntent)

            val tenMinuteInMilliseconds: Long = 600000

            // First firing is immediate. The system may batch later repeats, so the ten-minute
            // spacing is approximate.
            alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), tenMinuteInMilliseconds, alarmIntent)
        }
    }
}
