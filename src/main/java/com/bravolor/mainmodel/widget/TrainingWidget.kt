package com.bravolor.mainmodel.widget

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import com.bravolor.mainmodel.services.SpeechService

@SuppressLint("LogNotTimber")
class TrainingWidget : AppWidgetProvider() {

    /**
     * Refreshes each id it is given. The ids found for WordOfDayWidget are only logged.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val manager = AppWidgetManager.getInstance(context)
        val thisWidget = ComponentName(context.packageName, WordOfDayWidget::class.java.name)
        val appWidgetIds1 = manager.getAppWidgetIds(thisWidget)
        printMessage(
            context,
            "onUpdate: ${appWidgetIds.joinToString()} -\n ${appWidgetIds1.joinToString()}"
        )

        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        Log.v("devwidget", "devwidget: onAppWidgetOptionsChanged")
        context?.printMessage("onAppWidgetOptionsChanged")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super.onReceive runs first, so standard widget broadcasts reach onUpdate, onDeleted and
        // the other callbacks before the custom actions below.
        super.onReceive(context, intent)
        context?.printMessage("onReceive ${intent?.action}")

        context?.run {
            when (intent?.action) {
                ACTION_CHANGE_FAVORITE -> {
                    // getInt yields 0 for a missing key, so these are null only when there are no
                    // extras.
                    val widgetId: Int? = intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)
                    val itemId: Int? = intent?.extras?.getInt(EXTRA_ITEM_ID)
                    if (widgetId != null && itemId != null) {
                        val manager = AppWidgetManager.getInstance(context)
                        updateAppWidget(context, manager, widgetId, IntentAction.ChangeFavoriteAction(itemId))
                    }
                }
                ACTION_SPEAKER -> {
                    val speakIntent = Intent(context, SpeechService::class.java)

                    Log.v("dev", "devspeech: start service")
                    speakIntent.putExtra("EXTRA_TEXT", intent?.extras?.getString("EXTRA_TEXT"))
                    speakIntent.putExtra("EXTRA_LOCALE", intent?.extras?.getString("EXTRA_LOCALE"))
                    // Starting a foreground service can throw when the system refuses it. The
                    // error is printed and the broadcast finishes normally.
                    try {
                        ContextCompat.startForegroundService(this, speakIntent)
                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                Intent.ACTION_BOOT_COMPLETED -> {
                    // After boot, every widget is redrawn through updateAppWidgets.
                    val manager = AppWidgetManager.getInstance(context)
                    updateAppWidgets(context, manager)
                }
                ACTION_UPDATE -> {
                    // Calls the Context extension below, not the override, refreshing every id
                    // found for WordOfDayWidget.
                    onUpdate()
                }
                ACTION_RELOAD -> {
                    // Runs only when extras exist. A missing id becomes 0.
                    intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)?.let { widgetId ->
                        updateAppWidget(
                            context,
                            AppWidgetManager.getInstance(context),
                            widgetId
                        )
                    }
                }
            }
        }
    }

    private fun Context.onUpdate() {
        val manager = AppWidgetManager.getInstance(this)
        val thisWidget = ComponentName(packageName, WordOfDayWidget::class.java.name)
        val allWidgetIds = manager.getAppWidgetIds(thisWidget)
        onUpdate(this, manager, allWidgetIds)
    }

    override fun onEnabled(context: Context) {
        // onEnabled fires for the first instance only, so the periodic update is scheduled once.
        // onDisabled clears it after the last instance is removed.
        WidgetUtil.scheduleUpdate(context)
        context.printMessage("onEnabled")

        val manager = AppWidgetManager.getInstance(context)
        updateAppWidgets(context, manager)
    }

    override fun onDisabled(context: Context?) {
        context?.let { WidgetUtil.clearUpdate(context = it) }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Drops the stored preference for each removed instance.
        for (appWidgetId in appWidgetIds) {
            deleteTitlePref(context, appWidgetId)
        }
    }

    @SuppressLint("LogNotTimber")
    fun Context.printMessage(message: String) {
        Log.v("devwidget", "devwidget: $message")
    }

    companion object {
        const val ACTION_UPDATE = "com.bravolor.mainmodel.widget.WordOfDayWidget.action.UPDATE"
        const val ACTION_CHANGE_FAVORITE =
            "com.bravolor.mainmodel.widget.WordOfDayWidget.action.CHANGE_FAVORITE"
        const val ACTION_RELOAD = "com.bravolor.mainmodel.widget.WordOfDayWidget.action.RELOAD"
        const val ACTION_SPEAKER = "com.bravolor.mainmodel.widget.WordOfDayWidget.action.SPEAKER"

        const val EXTRA_ITEM_ID = ""
    }
}
