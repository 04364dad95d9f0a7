/*
 * Renders the word-of-day home-screen widget into RemoteViews and pushes them to AppWidgetManager.
 * updateAppWidgets finds each placed widget of the WordOfDayWidget provider and calls
 * updateAppWidget for it. That function reads the widget's saved settings, picks an item from
 * DatabaseHelper by widget type (or re-reads a given item after a favorite action), then fills
 * header, texts, icons and a service-backed list. buildIntent makes broadcast PendingIntents back
 * to the provider for the reload, speak and favorite buttons, with the configurer classes adding
 * extras. buildExternalIntent makes the PendingIntent that opens MainActivity.
 */
package com.bravolor.mainmodel.widget

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.util.Log
import android.util.TypedValue
import android.widget.RemoteViews

import com.bravolor.mainmodel.MainActivity
import com.bravolor.mainmodel.extension.ColorHorizontalScrollView.Response
import com.bravolor.mainmodel.extension.setViewVisibility
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.mainmodel.helper.DatabaseHelper
import com.bravolor.mainmodel.helper.wordle.TimeManager
import com.bravolor.model.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Only ids registered for the WordOfDayWidget class in this package are refreshed; with no placed
 * widgets the array is empty and only the log line runs.
 */
fun updateAppWidgets(context: Context, appWidgetManager: AppWidgetManager) {
    val appWidgetIds = appWidgetManager.getAppWidgetIds(
        ComponentName(context.packageName,
            WordOfDayWidget::class.java.name))
    printMessage(context, "updateAppWidgets: ${appWidgetIds.joinToString()}")
    for (appWidgetId in appWidgetIds){
        updateAppWidget(context, appWidgetManager, appWidgetId)
    }
}

/**
 * Returns at once, because the work runs in a new coroutine on the main dispatcher, so the widget
 * is not yet updated when this call returns. With the default Nothing action the item comes from
 * the widget type; a ChangeFavoriteAction works on that exact item instead.
 */
fun updateAppWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    intentAction: IntentAction = IntentAction.Nothing
) {
    CoroutineScope(Dispatchers.Main).launch {
        printMessage(context, "updateAppWidget: start: $appWidgetId")

        // Each setting is keyed by widget id, and the defaults apply when nothing was saved; an
        // undefined type gives no header and no item.
        val widgetType = loadPref(context, appWidgetId, "widget_type", WordOfDayWidgetConfigureActivity.WIDGET_TYPE_NOT_DEFINED)
        val colorValue = loadPref(context, appWidgetId, "widget_color",
            WordOfDayWidgetConfigureActivity.WIDGET_DEFAULT_COLOR)
        val textSize = loadPref(context, appWidgetId, "widget_text_size", WordOfDayWidgetConfigureActivity.NORMAL)
        val colorType = loadPref(context, appWidgetId, "widget_color_type", Response.TYPE_DRAWABLE)
        val isShowAppName = loadPref(context, appWidgetId, "widget_show_app_name", true)

        val views = RemoteViews(context.packageName, R.layout.word_of_day_widget)
        views.setViewVisibility(R.id.appwidget_loading, false)

        views.setViewVisibility(R.id.appwidget_app_name, isShowAppName)

        // colorValue is read as a color int or as a drawable resource id, depending on colorType;
        // any other type leaves the layout's background as it is.
        when(colorType) {
            Response.TYPE_COLOR -> views.setInt(R.id.main_layout, "setBackgroundColor", colorValue)
            Response.TYPE_DRAWABLE -> views.setInt(R.id.main_layout, "setBackgroundResource", colorValue)
        }

        // SMALL, NORMAL and LARGE map to 14, 18 and 22 sp for both title and category; an unknown
        // value keeps the layout's sizes.
        when(textSize){
            WordOfDayWidgetConfigureActivity.SMALL -> {
                views.setTextViewTextSize(R.id.appwidget_text, TypedValue.COMPLEX_UNIT_SP, 14f)
                views.setTextViewTextSize(R.id.appwidget_category, TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            WordOfDayWidgetConfigureActivity.NORMAL -> {
                views.setTextViewTextSize(R.id.appwidget_text, TypedValue.COMPLEX_UNIT_SP, 18f)
                views.setTextViewTextSize(R.id.appwidget_category, TypedValue.COMPLEX_UNIT_SP, 18f)
            }
            WordOfDayWidgetConfigureActivity.LARGE -> {
                views.setTextViewTextSize(R.id.appwidget_text, TypedValue.COMPLEX_UNIT_SP, 22f)
                views.setTextViewTextSize(R.id.appwidget_category, TypedValue.COMPLEX_UNIT_SP, 22f)
            }
        }

        printMessage(context, "widget type: $widgetType")

        val header = when(widgetType){
            WordOfDayWidgetConfigureActivity.WIDGET_TYPE_WORD_OF_DAY -> context.getString(R.string.word_of_the_day)
            WordOfDayWidgetConfigureActivity.WIDGET_TYPE_RANDOM -> context.getString(R.string.toolbar_random)
            WordOfDayWidgetConfigureActivity.WIDGET_TYPE_FAVORITE -> context.getString(R.string.nav_favorite_title)
            WordOfDayWidgetConfigureActivity.WIDGET_TYPE_BOOKMARK -> context.getString(R.string.nav_bookmark_title)
            else -> null
        }

        // With a null header the layout's existing name text stays.
        header?.let{
            views.setTextViewText(R.id.appwidget_name, it)
        }

        // The reload button is wired before the item lookup, so it works even when no item is
        // found.
        views.setOnClickPendingIntent(R.id.appwidget_renew, buildIntent(context, "com.bravolor.mainmodel.widget.WordOfDayWidget.action.RELOAD", appWidgetId))

        val helper: DatabaseHelper = DatabaseHelper.newInstance(context, null)

        // For a favorite action, updateFavorite runs on the given id and the item is then read
        // back, so the heart icon below is drawn from stored values. Otherwise the source follows
        // the widget type, with word of day keyed by TimeManager's daily id.
        val item = when (intentAction) {
            is IntentAction.ChangeFavoriteAction -> {
                helper.updateFavorite(intentAction.itemId, false)
                helper.getItem(intentAction.itemId, false, false)
            }
            else -> when (widgetType) {
                WordOfDayWidgetConfigureActivity.WIDGET_TYPE_WORD_OF_DAY ->
                    helper.getWordOfDay(TimeManager().getUniqueDailyId(), context)
                WordOfDayWidgetConfigureActivity.WIDGET_TYPE_RANDOM ->
                    helper.getRandomItem(context)
                WordOfDayWidgetConfigureActivity.WIDGET_TYPE_FAVORITE ->
                    helper.getRandomFavoriteItem(context)
                WordOfDayWidgetConfigureActivity.WIDGET_TYPE_BOOKMARK ->
                    helper.getRandomBookmarkItem(context)
                else -> null
            }
        }

        item?.let{
            printMessage(context, "item: ${it.id}")
            printMessage(context, "item: ${it.title}")
            printMessage(context, "item: ${it.lang}")

            // The list's service receives the item body, id, text size and widget id, so it can
            // render the rows for this widget.
            val serviceIntent = Intent(context, com.bravolor.mainmodel.widget.WidgetService::class.java)
            serviceIntent.putExtra("data", item.getBody(context))
            serviceIntent.putExtra("id", it.id)
            serviceIntent.putExtra("text_size", textSize)
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // distinct data so the intent is not treated as equal to another widget's
            serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))
            views.setRemoteAdapter(R.id.listViewWidget, serviceIntent)

            // Row clicks come back as LIST_VIEW_CLICK broadcasts. The template uses the widget id
            // as request code and must be mutable on Android 12 and later, so each row's fill-in
            // intent can add its extras.
            val toastIntent = Intent(context, WordOfDayWidget::class.java)
            toastIntent.action = "com.bravolor.mainmodel.widget.WordOfDayWidget.action.LIST_VIEW_CLICK"
            toastIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            val toastPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, toastIntent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT)
            views.setPendingIntentTemplate(R.id.listViewWidget, toastPendingIntent)

            // Makes the host reload the list through the service, so the new body replaces the
            // previous item's rows.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listViewWidget)

            views.setViewVisibility(R.id.appwidget_favorite, true)
            views.setViewVisibility(R.id.appwidget_renew, true)

            // The title may contain HTML markup, which is rendered instead of shown as raw tags.
            views.setTextViewText(R.id.appwidget_text, Html.fromHtml(item.title))
            // The category row shows only when category mode is on and the item has a category;
            // otherwise it is hidden.
            val category = if (Configuration.isCategoryModeEnabled(context)) item.categoryItem else null
            if (category != null) {
                views.setTextViewText(R.id.appwidget_category, category.title)
                views.setViewVisibility(R.id.appwidget_category, true)
            } else {
                views.setViewVisibility(R.id.appwidget_category, false)
            }

            // Favorite values other than 0 and 1 leave the icon as the layout defines it.
            when (item.favorite) {
                0 -> views.setImageViewResource(R.id.appwidget_favorite, R.drawable.ic_heart_outline_24dp)
                1 -> views.setImageViewResource(R.id.appwidget_favorite, R.drawable.ic_heart_24dp)
            }


            // The speaker shows only when the item's language has TTS support; lang values other
            // than 0 and 1 always hide it.
            if (item.lang == 0 && Configuration.isTtsSupportFirstLang(context)) {
                views.setViewVisibility(R.id.appwidget_speak, true)
            } else if (item.lang == 1 && Configuration.isTtsSupportSecondLang(context)) {
                views.setViewVisibility(R.id.appwidget_speak, true)
            } else {
                views.setViewVisibility(R.id.appwidget_speak, false)
            }

            // The speak broadcast carries the title and locale through ExtraTextLocaleConfigurer.
            views.setOnClickPendingIntent(
                R.id.appwidget_speak,
                buildIntent(context, "com.bravolor.mainmodel.widget.WordOfDayWidget.action.SPEAKER", appWidgetId, WordOfDayWidget::class.java, apply = ExtraTextLocaleConfigurer(item, context))
            )

            if(Configuration.isTwoLanguageSupport(context)){
                views.setViewVisibility(R.id.appwidget_flag, true)
                // The flag drawable is looked up by the country code's name, so a code with no
                // matching drawable yields resource id 0.
                val flag = if(item.lang == 1){
                    Configuration.getSecondLanguageCountryCode(context)
                } else {
                    Configuration.getFirstLanguageCountryCode(context)
                }

                views.setImageViewResource(R.id.appwidget_flag, drawableResIdWithFlag(context, flag))

            } else {
                views.setViewVisibility(R.id.appwidget_flag, false)
            }

            // The favorite broadcast carries the item id under "item_id" for the provider to act
            // on.
            views.setOnClickPendingIntent(
                R.id.appwidget_favorite,
                buildIntent(context, "com.bravolor.mainmodel.widget.WordOfDayWidget.action.CHANGE_FAVORITE", appWidgetId, apply = ItemIdConfigurer(item))
            )

            val openItemIntent = buildExternalIntent(context, item.id, apply = OpenItemConfigurer(item))
            views.setOnClickPendingIntent(R.id.main_layout, openItemIntent)

        } ?: run {
            // Without an item, the no-result text shows, the list binds to the service with no
            // item data and falls back to empty_view, and tapping the widget just opens
            // MainActivity.
            views.setTextViewText(R.id.appwidget_text, context.getString(R.string.no_result_for_search))

            val serviceIntent = Intent(context, WidgetService::class.java)
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))
            views.setRemoteAdapter(R.id.listViewWidget, serviceIntent)
            views.setEmptyView(R.id.listViewWidget, R.id.empty_view)

            views.setTextViewText(R.id.appwidget_category, "")
            views.setOnClickPendingIntent(R.id.main_layout, buildExternalIntent(context, 0))
        }

        // The complete views replace the widget's previous ones, once per call, after either
        // branch.
        appWidgetManager.updateAppWidget(appWidgetId, views)
        printMessage(context, "updateAppWidget: end: $appWidgetId")
    }
}

/**
 * Returns 0 when no drawable in this package has that name.
 */
fun drawableResIdWithFlag(context: Context, flagName: String?): Int{
    return context.resources.getIdentifier(flagName, "drawable", context.packageName)
}

@SuppressLint("LogNotTimber")
fun printMessage(context: Context, message: String){
    Log.v("hasanwidget", "hasanwidget: $message")
}

/**
 * apply runs after the action and widget id are set, so it can add or overwrite extras. The widget
 * id serves as request code, and since each button has its own action, every button keeps a
 * separate PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras, such as the item id, when a
 * button is rewired on later updates.
 */
fun buildIntent(
    context: Context,
    action: String,
    appWidgetId: Int,
    className: Class<*> = WordOfDayWidget::class.java,
    apply: Intent.() -> Unit = {},
): PendingIntent {
    val intent = Intent(context, className).apply {
        this.action = action
        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        apply()
    }
    val pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT
    return PendingIntent.getBroadcast(context, appWidgetId, intent, pendingIntentFlags or PendingIntent.FLAG_IMMUTABLE)
}

fun buildExternalIntent(
    context: Context,
    itemId: Int,
    apply: Intent.() -> Unit = {},
): PendingIntent {
    // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the top and hands it the new
    // intent rather than stacking another copy.
    val launchFlags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

    val intent = Intent(context, MainActivity::class.java).apply {
        flags = launchFlags
        apply()
    }

    // Every call uses request code 0 without FLAG_UPDATE_CURRENT, so an equal intent gets back the
    // earlier PendingIntent with its old extras. Only a distinct action, such as
    // OpenItemConfigurer's per-item one, keeps items apart.
    return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
}
