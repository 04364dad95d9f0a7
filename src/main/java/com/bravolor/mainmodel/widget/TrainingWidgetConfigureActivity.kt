/*
 * Lets the user configure one home-screen widget instance. onCreate reports cancellation until the
 * user confirms, reads the widget id from the launching intent and fills the form from that
 * widget's saved settings. The add button saves the chosen type, app-name flag and color back
 * under the same id. It then redraws the widget and returns RESULT_OK.
 */
package com.bravolor.mainmodel.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bravolor.mainmodel.extension.ColorHorizontalScrollView.Response
import com.bravolor.model.R
import com.bravolor.model.databinding.TrainingWidgetConfigureBinding

/**
 * The configuration screen for the training AppWidget.
 */
class TrainingWidgetConfigureActivity : Activity() {

    /**
     * Stays INVALID_APPWIDGET_ID until read from the intent extras, and every saved setting is
     * keyed by this id.
     */
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    private lateinit var binding: TrainingWidgetConfigureBinding

    /**
     * Loaded in onCreate and written back on click, so a previously saved color type and color
     * carry over when the widget is reconfigured.
     */
    private var selectedColorType = Response.TYPE_DRAWABLE
    private var selectedColor = WIDGET_DEFAULT_COLOR

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

        // Set first so that leaving by any route other than the add button reports cancellation to
        // the widget host, which then drops a newly placed widget.
        setResult(RESULT_CANCELED)

        binding = TrainingWidgetConfigureBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        binding.addButton.setOnClickListener(onClickListener)

        intent.extras?.let {
            appWidgetId = it.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
        }
        // Without a valid id there is nothing to configure or key settings by, so the activity
        // closes with the cancelled result.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        val showAppName: Boolean = loadPref(
            context = this,
            appWidgetId = appWidgetId,
            key = KEY_WIDGET_SHOW_APP_NAME,
            def = true
        )
        binding.checkboxAppName.isChecked = showAppName

        // True for a widget never saved; the click handler stores false, so reopening this
        // widget's configuration labels the button edit instead of add.
        val isNewCreated = loadPref(
            context = this,
            appWidgetId = appWidgetId,
            key = KEY_NEW_CREATED,
            def = true
        )
        binding.addButton.text = if (isNewCreated) getString(R.string.add) else getString(R.string.edit)

        selectedColorType = loadPref(
            context = this,
            appWidgetId = appWidgetId,
            key = KEY_WIDGET_COLOR_TYPE,
            def = Response.TYPE_DRAWABLE
        )
        selectedColor = loadPref(
            context = this,
            appWidgetId = appWidgetId,
            key = KEY_WIDGET_COLOR,
            def = WIDGET_DEFAULT_COLOR
        )
    }

    /**
     * Initialized during construction, before onCreate runs, but it only touches binding when
     * clicked, by which time binding is set.
     */
    private val onClickListener = View.OnClickListener { _ ->
        val selectedType = when (binding.radioTypeGroup.checkedRadioButtonId) {
            // With no button checked the group reports -1, which matches no id and falls to
            // WIDGET_TYPE_RANDOM.
            R.id.type_word_of_day -> WIDGET_TYPE_WORD_OF_DAY
            R.id.type_random -> WIDGET_TYPE_RANDOM
            R.id.type_favorite -> WIDGET_TYPE_FAVORITE
            R.id.type_bookmark -> WIDGET_TYPE_BOOKMARK
            else -> WIDGET_TYPE_RANDOM
        }
        savePref(this, appWidgetId, KEY_WIDGET_TYPE, selectedType)
        savePref(this, appWidgetId, KEY_WIDGET_SHOW_APP_NAME, binding.checkboxAppName.isChecked)
        savePref(this, appWidgetId, KEY_WIDGET_COLOR_TYPE, selectedColorType)
        savePref(this, appWidgetId, KEY_WIDGET_COLOR, selectedColor)
        savePref(this, appWidgetId, KEY_NEW_CREATED, false)

        val appWidgetManager = AppWidgetManager.getInstance(this@TrainingWidgetConfigureActivity)
        updateAppWidget(this@TrainingWidgetConfigureActivity, appWidgetManager, appWidgetId)

        // The widget host expects the widget id echoed back in the OK result.
        val resultValue = Intent()
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        setResult(RESULT_OK, resultValue)
        finish()
    }

    companion object {

        const val KEY_WIDGET_TYPE = "widget_type"

        const val KEY_WIDGET_COLOR_ID = "widget_color_id"
        const val KEY_WIDGET_COLOR = "widget_color"
        const val KEY_NEW_CREATED = "widget_new_created"
        const val KEY_WIDGET_COLOR_TYPE = "widget_color_type"
        const val KEY_APP_UNIT_ID = "widget_app_unit_id"
        const val KEY_WIDGET_SHOW_APP_NAME = "widget_show_app_name"

        /**
         * Codes stored under KEY_WIDGET_TYPE; the click handler only ever saves 1 to 4.
         */
        const val WIDGET_TYPE_NOT_DEFINED = 0
        const val WIDGET_TYPE_WORD_OF_DAY = 1
        const val WIDGET_TYPE_RANDOM = 2
        const val WIDGET_TYPE_FAVORITE = 3
        const val WIDGET_TYPE_BOOKMARK = 4

        /**
         * A drawable resource id, used as the fallback value for KEY_WIDGET_COLOR.
         */
        val WIDGET_DEFAULT_COLOR = R.drawable.widget_background_0
    }
}
