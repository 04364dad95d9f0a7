/*
 * Widget provider that redraws word-of-the-day widget instances and routes the widget's own
 * broadcast actions. onReceive lets the base class handle the standard widget broadcasts first,
 * then matches the action against the companion constants. List clicks open MainActivity, favorite
 * toggles and reloads redraw one widget, speaker taps start SpeechService, and update or boot
 * broadcasts redraw instances. onEnabled schedules periodic refreshes through WidgetUtil and
 * onDisabled cancels them, while drawing is handed to updateAppWidget and updateAppWidgets.
 */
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

import com.bravolor.mainmodel.MainActivity
import com.bravolor.mainmodel.helper.DictItem
import com.bravolor.mainmodel.services.SpeechService

/**
 * Implementation of App Widget functionality.
 */

@SuppressLint("LogNotTimber")
class WordOfDayWidget : AppWidgetProvider() {

    /**
     * Used by ACTION_UPDATE, which carries no widget ids: it finds every placed instance of this
     * provider by component name and passes them to the public onUpdate.
     */
    private fun onUpdate(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(
                        context.packageName,
                        WordOfDayWidget::class.java.name
                )
        )
        onUpdate(context, appWidgetManager, appWidgetIds)
    }

    override fun onAppWidgetOptionsChanged(
            context: Context?,
            appWidgetManager: AppWidgetManager?,
            appWidgetId: Int,
            newOptions: Bundle?,
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        Log.v("hasanwidget", "hasanwidget: onAppWidgetOptionsChanged")
        context?.printMessage("onAppWidgetOptionsChanged")
    }

    /**
     * Each removed widget id has its stored title preference deleted.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach {
            deleteTitlePref(context, it)
        }
    }

    /**
     * Called after the last instance is removed; it cancels the refresh scheduled in onEnabled and
     * does nothing when the context is null.
     */
    override fun onDisabled(context: Context?) {
        context?.let { WidgetUtil.clearUpdate(it) }
    }

    /**
     * Called when the first instance is placed: the refresh is scheduled first, then every
     * instance is drawn at once.
     */
    override fun onEnabled(context: Context) {
        WidgetUtil.scheduleUpdate(context)
        context.printMessage("onEnabled")
        val appWidgetManager = AppWidgetManager.getInstance(context)
        updateAppWidgets(context, appWidgetManager)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The base class runs first so standard widget broadcasts reach onUpdate, onDeleted,
        // onEnabled and the other callbacks; none of those actions matches a branch below.
        super.onReceive(context, intent)
        context?.printMessage("onReceive ${intent?.action}")
        context?.run {
            // An intent without an action ends handling here.
            val action = intent?.action ?: return@run
            if (intent == null) return@run
            when (action) {
                ACTION_LIST_VIEW_CLICK -> {
                    // A missing item id falls back to 0.
                    val itemId = intent.getIntExtra(EXTRA_ITEM_ID, 0)
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                    // receiver context, not from an activity.
                    val detailIntent = Intent(context, MainActivity::class.java)
                            .apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                // The item id is folded into the action, so item 42 gives
                                // "OPEN_ITEM_42".
                                this.action = "OPEN_ITEM_$itemId"
                                putExtra(DictItem.ITEM_ID, itemId)
                                putExtra("FROM_WIDGET", true)

                            }
                    startActivity(detailIntent)
                }
                ACTION_CHANGE_FAVORITE -> {
                    // Bundle.getInt returns 0 for a missing key, so these values are null only
                    // when the intent has no extras at all; a missing id is read as 0 and the
                    // update still runs.
                    val mAppWidgetId: Int? = intent.extras?.getInt(
                            AppWidgetManager.EXTRA_APPWIDGET_ID
                    )
                    val itemId = intent.extras?.getInt(
                            EXTRA_ITEM_ID
                    )
                    if (mAppWidgetId != null && itemId != null) {
                        val appWidgetManager = AppWidgetManager.getInstance(context)
                        updateAppWidget(
                                context,
                                appWidgetManager,
                                mAppWidgetId,
                                IntentAction.ChangeFavoriteAction(itemId)
                        )
                    }
                }
                ACTION_SPEAKER -> {
                    val speechService = Intent(context, SpeechService::class.java)
                    Log.v("hasan", "hasanspeech: start service")
                    // Text and locale are copied from the broadcast into the service intent, and a
                    // missing string is passed on as a null extra.
                    speechService.putExtra(
                            "EXTRA_TEXT",
                            intent.extras?.getString("EXTRA_TEXT")
                    )
                    speechService.putExtra(
                            "EXTRA_LOCALE",
                            intent.extras?.getString("EXTRA_LOCALE")
                    )
                    // Starting a service from the background can throw, so errors are printed and
                    // swallowed to keep the receiver from crashing.
                    try {
                        ContextCompat.startForegroundService(context, speechService)
                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                ACTION_UPDATE -> {
                    onUpdate(context)
                }
                // After a reboot every placed instance is drawn again.
                Intent.ACTION_BOOT_COMPLETED -> {
                    val appWidgetManager = AppWidgetManager.getInstance(context)
                    updateAppWidgets(context, appWidgetManager)
                }
                ACTION_RELOAD -> {
                    // As with favorites, a missing widget id reads as 0 unless the intent has no
                    // extras.
                    intent.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID)?.let { appWidgetId ->
                        val appWidgetManager = AppWidgetManager.getInstance(context)
                        updateAppWidget(context, appWidgetManager, appWidgetId)
                    }
                }
            }
        }
    }

    @SuppressLint("LogNotTimber")
    override fun onUpdate(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetIds: IntArray,
    ) {
        // allIds is only logged; the loop redraws just the ids passed in.
        val allIds = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(ComponentName(context.packageName, WordOfDayWidget::class.java.name))
        context.printMessage("onUpdate: ${appWidgetIds.joinToString()} -\n ${allIds.joinToString()}")
        appWidgetIds.forEach { appWidgetId ->
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * Forwards to the two-argument printMessage with this context.
     */
    private fun Context.printMessage(message: String) = printMessage(this, message)

    /**
     * Action strings are namespaced by the provider's class path; EXTRA_ITEM_ID carries the item
     * id in both click and favorite intents.
     */
    companion object {
        const val ACTION_SPEAKER =
                "com.bravolor.mainmodel.widget.WordOfDayWidget.action.SPEAKER"
        const val ACTION_CHANGE_FAVORITE =
                "com.bravolor.mainmodel.widget.WordOfDayWidget.action.CHANGE_FAVORITE"
        const val ACTION_LIST_VIEW_CLICK =
                "com.bravolor.mainmodel.widget.WordOfDayWidget.action.LIST_VIEW_CLICK"
        const val ACTION_UPDATE =
                "com.bravolor.mainmodel.widget.WordOfDayWidget.action.UPDATE"
        const val ACTION_RELOAD =
                "com.bravolor.mainmodel.widget.WordOfDayWidget.action.RELOAD"
        const val EXTRA_ITEM_ID = "item_id"
    }
}
