/*
 * Supplies rows to a widget collection view from one intent. At construction it reads the widget
 * id, a text size code, and an optional HTML string with an item id, keeping at most one ListItem.
 * getViewAt renders that item at a size chosen from the configure activity's constants and
 * attaches a fill-in intent carrying item_id.
 */
package com.bravolor.mainmodel.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.text.Html
import android.util.TypedValue
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.bravolor.model.R
import timber.log.Timber

/**
 * [android.widget.RemoteViewsService.RemoteViewsFactory] showing the item passed in the intent.
 */
class ListProvider(
    val context: Context,
    val intent: Intent?
) : RemoteViewsService.RemoteViewsFactory {
    private val listItemList: MutableList<ListItem> = mutableListOf()

    var appWidgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) ?: AppWidgetManager.INVALID_APPWIDGET_ID

    var textSize = intent?.getIntExtra("text_size", WordOfDayWidgetConfigureActivity.NORMAL) ?: WordOfDayWidgetConfigureActivity.NORMAL

    init {
        // Without a "data" extra the list stays empty and getCount returns 0; a missing "id"
        // becomes 0.
        intent?.getStringExtra("data")?.let {
            val id = intent.getIntExtra("id", 0)
            listItemList.add(ListItem(id, it))
        }
    }

    override fun onCreate() {
        Timber.v("onCreate")
    }

    override fun getCount(): Int = listItemList.size

    override fun getViewAt(position: Int): RemoteViews {
        val row = RemoteViews(context.packageName, R.layout.app_widget_list_row)
        val item = listItemList[position]
        row.setTextViewText(R.id.content, Html.fromHtml(item.content))

        // Any code other than SMALL, NORMAL or LARGE leaves the layout's own text size.
        when (textSize) {
            WordOfDayWidgetConfigureActivity.SMALL -> {
                row.setTextViewTextSize(R.id.content, TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            WordOfDayWidgetConfigureActivity.NORMAL -> {
                row.setTextViewTextSize(R.id.content, TypedValue.COMPLEX_UNIT_SP, 18f)
            }
            WordOfDayWidgetConfigureActivity.LARGE -> {
                row.setTextViewTextSize(R.id.content, TypedValue.COMPLEX_UNIT_SP, 22f)
            }
        }

        val intent = Intent().apply {
            putExtra("item_id", item.id)
        }
        // A fill-in intent is merged into the collection's pending intent template, so a click
        // delivers item_id only when such a template exists.
        row.setOnClickFillInIntent(R.id.row_layout, intent)
        return row
    }

    override fun getViewTypeCount(): Int = 1

    /**
     * Ids are positions, so with at most one item the id is always 0.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun hasStableIds() = true
    override fun onDataSetChanged() {
        Timber.v("onDataSetChanged")
    }

    override fun onDestroy() {}
    override fun getLoadingView(): RemoteViews? = null
}
