/*
 * Handles app widget broadcasts and builds widget views. The TrainingWidget provider reacts to
 * framework callbacks and to the custom actions in its companion, mostly by calling
 * updateAppWidget or updateAppWidgets for one or all widget ids, while the speaker action starts
 * SpeechService. The top-level updateAppWidget1 reads per-widget preferences, picks an item from
 * DatabaseHelper by widget type, fills a RemoteViews, and wires each button to a PendingIntent
 * from buildIntent1 or buildExternalIntent1. Widget ids are always looked up under the
 * WordOfDayWidget component name.
 */
package com.bravolor.mainmodel.widget

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.bravolor.mainmodel.MainActivity
import com.bravolor.mainmodel.extension.setViewVisibility
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.mainmodel.helper.DatabaseHelper
import com.bravolor.mainmodel.helper.DictItem
import com.bravolor.mainmodel.helper.wordle.TimeManager
import com.bravolor.mainmodel.services.SpeechService
import com.bravolor.model.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("LogNotTimber")
class TrainingWidget : AppWidgetProvider() {

    /**
     * Logs the ids the framework passed next to all ids registered for WordOfDayWidget, then
     * refreshes only the passed ids, one updateAppWidget call each; an empty array does nothing.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val manager = AppWidgetManager.getInstance(context)
        val thisWidget = ComponentName(context.packageName, WordOfDayWidget::class.java.name)
        val wordOfDayWidgetIds = manager.getAppWidgetIds(thisWidget)
        printMessage(
            context,
            "onUpdate: ${appWidgetIds.joinToString()} -\n ${wordOfDayWidgetIds.joinToString()}"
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
        // super.onReceive must run first, because AppWidgetProvider dispatches the standard widget
        // broadcasts to onUpdate, onEnabled, onDeleted and the others. Custom actions then go
        // through the when below, and unknown actions are ignored.
        super.onReceive(context, intent)
        context?.printMessage("onReceive ${intent?.action}")

        context?.run {
            when (intent?.action) {
                ACTION_CHANGE_FAVORITE -> {
                    // Bundle.getInt returns 0 for a missing key, so both values are null only when
                    // the intent or its extras are null; a broadcast lacking either extra still
                    // proceeds with 0.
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
                    // Forwards the text and locale carried by the speaker button's pending intent;
                    // each is null when absent.
                    speakIntent.putExtra("EXTRA_TEXT", intent?.extras?.getString("EXTRA_TEXT"))
                    speakIntent.putExtra("EXTRA_LOCALE", intent?.extras?.getString("EXTRA_LOCALE"))
                    // From API 26 ContextCompat uses startForegroundService, which can throw
                    // IllegalStateException when background starts are disallowed. Both catches
                    // only print the trace, so the speech request is dropped and the broadcast
                    // completes.
                    try {
                        ContextCompat.startForegroundService(this, speakIntent)
                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                Intent.ACTION_BOOT_COMPLETED -> {
                    val manager = AppWidgetManager.getInstance(context)
                    updateAppWidgets(context, manager)
                }
                ACTION_UPDATE -> {
                    // This calls the private Context extension below, not the framework override;
                    // the extension then forwards all WordOfDayWidget ids to the override.
                    onUpdate()
                }
                ACTION_RELOAD -> {
                    // getInt yields 0 when the id extra is missing, so this reloads widget 0
                    // whenever extras exist; only null extras skip it.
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

    /**
     * Re-runs the override for every WordOfDayWidget instance, serving ACTION_UPDATE broadcasts
     * that carry no id list.
     */
    private fun Context.onUpdate() {
        val manager = AppWidgetManager.getInstance(this)
        val thisWidget = ComponentName(packageName, WordOfDayWidget::class.java.name)
        val allWidgetIds = manager.getAppWidgetIds(thisWidget)
        onUpdate(this, manager, allWidgetIds)
    }

    /**
     * Runs when the first instance of this provider is added. It schedules updates through
     * WidgetUtil, which onDisabled clears when the last instance is removed, then draws every
     * WordOfDayWidget instance.
     */
    override fun onEnabled(context: Context) {
        WidgetUtil.scheduleUpdate(context)
        context.printMessage("onEnabled")

        val manager = AppWidgetManager.getInstance(context)
        updateAppWidgets(context, manager)
    }

    override fun onDisabled(context: Context?) {
        context?.let { WidgetUtil.clearUpdate(context = it) }
    }

    /**
     * Removes the stored title preference of each deleted widget so its setting does not outlive
     * it.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            deleteTitlePref(context, appWidgetId)
        }
    }

    /**
     * Logs at verbose level under the devwidget tag; being a member extension, it is callable only
     * inside this provider.
     */
    @SuppressLint("LogNotTimber")
    fun Context.printMessage(message: String) {
        Log.v("devwidget", "devwidget: $message")
    }

    companion object {
        /**
         * updateAppWidget1 passes these same strings as literals to buildIntent, so changing a
         * value here means changing the matching literal there too.
         */
        const val ACTION_UPDATE = "com.bravolor.mainmodel.widget.WordOfDayWidget.action.UPDATE"
        const val ACTION_CHANGE_FAVORITE =
            "com.bravolor.mainmodel.widget.WordOfDayWidget.action.CHANGE_FAVORITE"
        const val ACTION_RELOAD = "com.bravolor.mainmodel.widget.WordOfDayWidget.action.RELOAD"
        const val ACTION_SPEAKER = "com.bravolor.mainmodel.widget.WordOfDayWidget.action.SPEAKER"

        const val EXTRA_ITEM_ID = ""
    }
}

/**
 * Rebuilds one widget's full RemoteViews and pushes it. The work runs in a new CoroutineScope on
 * Dispatchers.Main that is not tied to any lifecycle. The preference and database calls therefore
 * execute on the main thread unless they switch dispatchers themselves, and the caller returns
 * before the widget changes. Unset preferences default to type 0, colour type 2 and the app name
 * shown.
 */
fun updateAppWidget1(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, intentAction: IntentAction = IntentAction.Nothing) {
    CoroutineScope(Dispatchers.Main).launch {
        printMessage(context, "updateAppWidget: start: $appWidgetId")
        val widgetType = loadPref1(context, appWidgetId, "widget_type", 0)
        val widgetColor = loadPref1(context, appWidgetId, "widget_color", WordOfDayWidgetConfigureActivity.WIDGET_DEFAULT_COLOR)
        val widgetColorType = loadPref1(context, appWidgetId, "widget_color_type", 2)
        val widgetShowAppName = loadPref1(context, appWidgetId, "widget_show_app_name", true)
        val views = RemoteViews(context.packageName, R.layout.word_of_day_widget)
        views.setViewVisibility(R.id.appwidget_loading, false)
        views.setViewVisibility(R.id.appwidget_app_name, widgetShowAppName)
        // Colour type 1 treats widgetColor as an ARGB colour, and type 2, the default, treats it
        // as a drawable resource id. Any other value keeps the layout's background.
        when (widgetColorType) {
            1 -> views.setInt(R.id.main_layout, "setBackgroundColor", widgetColor)
            2 -> views.setInt(R.id.main_layout, "setBackgroundResource", widgetColor)
        }
        printMessage(context, "widget type: $widgetType")
        // Example: type 3 titles the widget with nav_favorite_title and below picks a random
        // favourite. Type 0, the default, sets no title and no item, so the no-result text shows.
        val widgetTitle = when (widgetType) {
            1 -> context.getString(R.string.word_of_the_day)
            2 -> context.getString(R.string.toolbar_random)
            3 -> context.getString(R.string.nav_favorite_title)
            4 -> context.getString(R.string.nav_bookmark_title)
            else -> null
        }
        if (widgetTitle != null)
            views.setTextViewText(R.id.appwidget_name, widgetTitle)

        views.setOnClickPendingIntent(R.id.appwidget_renew, buildIntent(context, "com.bravolor.mainmodel.widget.WordOfDayWidget.action.RELOAD", appWidgetId))

        val dbHelper = DatabaseHelper.newInstance(context, null)
        // A favourite change is applied first and the item is re-read, so the heart icon below
        // reflects the stored state instead of the widget type's usual pick.
        val item: DictItem? = when (intentAction) {
            is IntentAction.ChangeFavoriteAction -> {
                dbHelper.updateFavorite(intentAction.itemId, false)
                dbHelper.getItem(intentAction.itemId, false, false)
            }
            else -> {
                when (widgetType) {
                    1 -> dbHelper.getWordOfDay(TimeManager().getUniqueDailyId(), context)
                    2 -> dbHelper.getRandomItem(context)
                    3 -> dbHelper.getRandomFavoriteItem(context)
                    4 -> dbHelper.getRandomBookmarkItem(context)
                    else -> null
                }
            }
        }
        if (item != null) {
            printMessage(context, "item: ${item.id}")
            printMessage(context, "item: ${item.title}")
            printMessage(context, "item: ${item.lang}")
            views.setViewVisibility(R.id.appwidget_favorite, true)
            views.setViewVisibility(R.id.appwidget_renew, true)
            views.setTextViewText(R.id.appwidget_text, Html.fromHtml(item.title))
            // Only 0 and 1 are mapped; any other value leaves the layout's default icon.
            when (item.favorite) {
                0 -> views.setImageViewResource(R.id.appwidget_favorite, R.drawable.ic_heart_outline_24dp)
                1 -> views.setImageViewResource(R.id.appwidget_favorite, R.drawable.ic_heart_24dp)
            }
            // The speaker shows only when the item's language, 0 for first or 1 for second, has
            // TTS support; every other lang value hides it.
            if (item.lang == 0 && Configuration.isTtsSupportFirstLang(context)) {
                views.setViewVisibility(R.id.appwidget_speak, true)
            }
            else if (item.lang == 1 && Configuration.isTtsSupportSecondLang(context)) {
                views.setViewVisibility(R.id.appwidget_speak, true)
            }
            else
                views.setViewVisibility(R.id.appwidget_speak, false)

            // The locale follows a looser rule: lang 1 selects the second language and every other
            // value the first.
            views.setOnClickPendingIntent(
                R.id.appwidget_speak, buildIntent(context, "com.bravolor.mainmodel.widget.WordOfDayWidget.action.SPEAKER", appWidgetId, WordOfDayWidget::class.java) {
                    putExtra("EXTRA_TEXT", item.title)
                    putExtra(
                        "EXTRA_LOCALE",
                        if (item.lang == 1) Configuration.getSecondLanguageLocale(context) else Configuration.getFirstLanguageLocale(
                            context
                        )
                    )
                }
            )


            // The flag drawable is resolved by name from the country code of the item's language,
            // following the same lang 1 versus other split.
            if (Configuration.isTwoLanguageSupport(context)) {
                views.setViewVisibility(R.id.appwidget_flag, true)
                val countryCode = if (item.lang == 1) {
                    Configuration.getSecondLanguageCountryCode(context)
                } else {
                    Configuration.getFirstLanguageCountryCode(context)
                }
                val flagId = drawableResIdWithFlag(context, countryCode)
                views.setImageViewResource(R.id.appwidget_flag, flagId)
            }
            else {
                views.setViewVisibility(R.id.appwidget_flag, false)
            }
            views.setOnClickPendingIntent(R.id.appwidget_favorite, buildIntent(context, "com.bravolor.mainmodel.widget.WordOfDayWidget.action.CHANGE_FAVORITE", appWidgetId) {
                putExtra("item_id", item.id)
            })
            // PendingIntent matching ignores extras but compares actions, so the per-item action
            // keeps the pending intents for different items apart.
            views.setOnClickPendingIntent(R.id.main_layout, buildExternalIntent(context, item.id) {
                action = "OPEN_ITEM_" + item.id
                putExtra(DictItem.ITEM_ID, item.id)
                putExtra("FROM_WIDGET", true)
            })
        } else {
            // The RemoteViews is fresh, so with no item the favourite, renew and speaker views
            // keep the layout's default visibility, and only the reload click is wired.
            views.setTextViewText(R.id.appwidget_text, context.getString(R.string.no_result_for_search))
        }
        // This replaces the widget's whole layout, so every view state must be set on each pass;
        // nothing carries over from the previous update.
        appWidgetManager.updateAppWidget(appWidgetId, views)
        printMessage(context,"updateAppWidget: end: $appWidgetId")
    }
}

/**
 * Refreshes every WordOfDayWidget instance one at a time; with none registered it only logs an
 * empty list.
 */
fun updateAppWidgets1(context: Context, appWidgetManager: AppWidgetManager) {
    val appWidgetIds: IntArray = appWidgetManager.getAppWidgetIds(ComponentName(context.packageName, WordOfDayWidget::class.java.name))
    printMessage(context,"updateAppWidgets: ${appWidgetIds.joinToString()}")
    for (id in appWidgetIds) {
        updateAppWidget(context, appWidgetManager, id)
    }
}

fun buildIntent1(
    context: Context,
    action: String,
    appWidgetId: Int,
    className: Class<*> = WordOfDayWidget::class.java,
    apply: Intent.() -> Unit = {},
): PendingIntent {
    // The parameter named apply shadows the scope function, so the inner apply() runs the caller's
    // block after the action and widget id are set, letting it add or override extras.
    val intent = Intent(context, className).apply {
        this.action = action
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        apply()
    }
    // The widget id is the request code, so different widgets get separate PendingIntents.
    // FLAG_UPDATE_CURRENT replaces the extras of a matching one, so a favourite button rebuilt for
    // a new item carries the new item_id. FLAG_IMMUTABLE meets the Android 12 rule that a
    // mutability flag be given.
    return PendingIntent.getBroadcast(
        context,
        appWidgetId,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

fun buildExternalIntent1(
    context: Context,
    itemId: Int,
    apply: Intent.() -> Unit = {},
): PendingIntent {
    // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task, clearing activities
    // above it and delivering the intent to onNewIntent instead of creating an instance.
    val intent = Intent(context, MainActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        apply()
    }
    // The request code is always 0 and FLAG_UPDATE_CURRENT is absent. An intent equal to an
    // earlier one, with the same action and component, therefore gets the existing PendingIntent
    // with its old extras; varying the action keeps them apart.
    return PendingIntent.getActivity(
        context,
        0,
        intent,
        PendingIntent.FLAG_IMMUTABLE
    )

}

fun drawableResIdWithFlag1(context: Context, flagName: String?): Int {
    // getIdentifier resolves a drawable by name at runtime and returns 0 when none matches, for
    // example for a country code with no flag resource.
    return context.resources.getIdentifier(flagName, "drawable", context.packageName)
}
