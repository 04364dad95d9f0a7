/*
 * Lets the user set up one widget instance: content type, text size, whether to show the app name,
 * and a background that is either a color or a drawable. onCreate reads the widget id from the
 * launching intent and closes at once if it is invalid. It then fills the controls from the
 * preferences stored under that id. The color picker's listener keeps the chosen background in
 * selectedColorType and selectedColor, and the add button's listener reads both fields. That
 * listener writes every choice through savePref under the widget id, requests a widget update and
 * returns the same id with RESULT_OK.
 */
package com.bravolor.mainmodel.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.bravolor.mainmodel.extension.ColorHorizontalScrollView.Response
import com.bravolor.model.R
import com.bravolor.model.databinding.WordOfDayWidgetConfigureBinding
import timber.log.Timber

/**
 * The configuration screen for the [WordOfDayWidget] AppWidget.
 */
class WordOfDayWidgetConfigureActivity : Activity() {

    /**
     * Stays INVALID_APPWIDGET_ID when the intent carries no id, and in that case onCreate finishes
     * the screen.
     */
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    /**
     * Any unrecognised selection falls back to a default. For example, when no chip is checked,
     * checkedChipId is View.NO_ID, so textSize becomes NORMAL.
     */
    private var onClickListener: View.OnClickListener = View.OnClickListener {
        // When clicked, store the selected settings locally
        val type = when (binding.radioTypeGroup.checkedRadioButtonId) {
            R.id.type_word_of_day -> WIDGET_TYPE_WORD_OF_DAY
            R.id.type_random -> WIDGET_TYPE_RANDOM
            R.id.type_favorite -> WIDGET_TYPE_FAVORITE
            R.id.type_bookmark -> WIDGET_TYPE_BOOKMARK
            else -> WIDGET_TYPE_RANDOM
        }

        val textSize = when (binding.textSizeChipGroup.checkedChipId) {
            R.id.small_text_size -> SMALL
            R.id.normal_text_size -> NORMAL
            R.id.large_text_size -> LARGE
            else -> NORMAL
        }

        // Every key is stored under this widget's id. Writing KEY_NEW_CREATED as false makes the
        // next visit show the Edit label and restore the saved color.
        savePref(this, appWidgetId, KEY_WIDGET_TYPE, type)
        savePref(this, appWidgetId, KEY_WIDGET_SHOW_APP_NAME, binding.checkboxAppName.isChecked)
        savePref(this, appWidgetId, KEY_WIDGET_COLOR_TYPE, selectedColorType)
        savePref(this, appWidgetId, KEY_WIDGET_COLOR, selectedColor)
        savePref(this, appWidgetId, KEY_NEW_CREATED, false)
        savePref(this, appWidgetId, KEY_TEXT_SIZE, textSize)

        // It is the responsibility of the configuration activity to update the app widget
        val appWidgetManager = AppWidgetManager.getInstance(this)
        // Runs only after all prefs are written, so the update sees the new settings.
        updateAppWidget(this, appWidgetManager, appWidgetId)

        // Make sure we pass back the original appWidgetId
        val resultValue = Intent()
        // The widget host matches the result to the widget by this id.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        setResult(RESULT_OK, resultValue)
        finish()
    }
    private lateinit var binding: WordOfDayWidgetConfigureBinding
    /**
     * Holds an ARGB color or a drawable resource id, depending on selectedColorType. Both defaults
     * are drawable-based, so the pair agrees before the user picks anything.
     */
    private var selectedColor: Int = WIDGET_DEFAULT_COLOR
    // 1: plain color value, 2: drawable resource id
    private var selectedColorType: Int = Response.TYPE_DRAWABLE
    private var selecteTextSize: Int = NORMAL

    public override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

        // Reporting cancellation first means the early finish below, or a back press, tells the
        // host the widget was not configured.
        setResult(RESULT_CANCELED)

        binding = WordOfDayWidgetConfigureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.addButton.setOnClickListener(onClickListener)

        // Maps each picker response to a (type, value) pair and stores it in the shared fields.
        // For example, a ColorResponse with color 0xFF000000 gives TYPE_COLOR and selectedColor
        // 0xFF000000. A DrawableResponse gives TYPE_DRAWABLE and its resId.
        binding.colorPickerScrollView.onChangeListener = { position, response ->
            Timber.v("onChangeListener $position : $response")

            val isColor = response is Response.ColorResponse

            if (isColor) {
                binding.colorPresenter.setBackgroundColor((response as Response.ColorResponse).color)
            } else if (response is Response.DrawableResponse) {
                binding.colorPresenter.background = AppCompatResources.getDrawable(
                    this@WordOfDayWidgetConfigureActivity,
                    response.resId
                )
            }

            val pair = when (response) {
                is Response.ColorResponse -> {
                    val color = response.color
                    Response.TYPE_COLOR to color
                }
                is Response.DrawableResponse -> {
                    val resId = response.resId
                    Response.TYPE_DRAWABLE to resId
                }
            }
            selectedColorType = pair.first
            selectedColor = pair.second

            when (selectedColorType) {
                Response.TYPE_COLOR -> binding.colorPresenter.setBackgroundColor(selectedColor)

                Response.TYPE_DRAWABLE -> binding.colorPresenter.background =
                    AppCompatResources.getDrawable(this@WordOfDayWidgetConfigureActivity, selectedColor)
            }
        }

        if (loadPref(this, appWidgetId, KEY_NEW_CREATED, true)) {
            binding.colorPickerScrollView.select(-1)
        }

        val extras = intent.extras
        if (extras != null) {
            // getInt returns the default when the extra is absent, so a missing id ends up
            // INVALID.
            appWidgetId = extras.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
        }

        // Find the widget id from the intent.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        // Load the saved prefs if they exist

        when (loadPref(this, appWidgetId, KEY_WIDGET_TYPE, WIDGET_TYPE_RANDOM)) {
            // A missing pref checks the random button. A stored value outside 1..4 leaves no
            // button checked.
            WIDGET_TYPE_WORD_OF_DAY -> binding.typeWordOfDay.isChecked = true
            WIDGET_TYPE_RANDOM -> binding.typeRandom.isChecked = true
            WIDGET_TYPE_FAVORITE -> binding.typeFavorite.isChecked = true
            WIDGET_TYPE_BOOKMARK -> binding.typeBookmark.isChecked = true
        }
        val showAppName = loadPref(this, appWidgetId, KEY_WIDGET_SHOW_APP_NAME, true)
        binding.checkboxAppName.isChecked = showAppName
        val textSize = loadPref(this, appWidgetId, KEY_TEXT_SIZE, NORMAL)
        // Any stored size other than 0, 1 or 2 shows the normal chip.
        when (textSize) {
            SMALL -> binding.textSizeChipGroup.check(R.id.small_text_size)
            NORMAL -> binding.textSizeChipGroup.check(R.id.normal_text_size)
            LARGE -> binding.textSizeChipGroup.check(R.id.large_text_size)
            else -> binding.textSizeChipGroup.check(R.id.normal_text_size)
        }

        // A widget with no saved settings shows Add; one saved through the button shows Edit.
        binding.addButton.text =
            if (loadPref(this, appWidgetId, KEY_NEW_CREATED, true)) getString(R.string.add)
            else getString(R.string.edit)

        Timber.v("selectedColor: $selectedColor")
        // Only widgets that were already saved restore their color. New ones keep the field
        // defaults, which are TYPE_DRAWABLE with widget_background_0.
        if (!loadPref(this, appWidgetId, KEY_NEW_CREATED, true)) {
            selectedColorType = loadPref(this, appWidgetId, KEY_WIDGET_COLOR_TYPE, Response.TYPE_DRAWABLE)
            selectedColor = loadPref(this, appWidgetId, KEY_WIDGET_COLOR, WIDGET_DEFAULT_COLOR)
        }
        Timber.v("selectedColor: $selectedColor")
        // TYPE_COLOR paints the value directly, while TYPE_DRAWABLE loads it as a drawable
        // resource id.
        when (selectedColorType) {
            Response.TYPE_COLOR -> binding.colorPresenter.setBackgroundColor(selectedColor)

            Response.TYPE_DRAWABLE ->
                binding.colorPresenter.background =
                    AppCompatResources.getDrawable(this, selectedColor)
        }
    }

    /**
     * The key names are suffixes: the pref helpers prefix each one with the widget id before
     * storing it.
     */
    companion object {

        /**
         * Widget types are stored as ints under KEY_WIDGET_TYPE. Random (2) is the default both
         * when loading and when nothing is checked.
         */
        const val WIDGET_TYPE_RANDOM = 2

        const val KEY_WIDGET_SHOW_APP_NAME = "widget_show_app_name"
        const val KEY_WIDGET_TYPE = "widget_type"
        const val KEY_WIDGET_COLOR_ID = "widget_color_id"
        const val KEY_WIDGET_COLOR = "widget_color"
        const val KEY_NEW_CREATED = "widget_new_created"
        const val KEY_WIDGET_COLOR_TYPE = "widget_color_type"
        const val KEY_APP_UNIT_ID = "widget_app_unit_id"
        const val KEY_TEXT_SIZE = "widget_text_size"

        /**
         * This is a drawable id, which is why it is paired with TYPE_DRAWABLE.
         */
        @DrawableRes
        val WIDGET_DEFAULT_COLOR = R.drawable.widget_background_0

        const val WIDGET_TYPE_NOT_DEFINED = 0

        const val WIDGET_TYPE_WORD_OF_DAY = 1
        const val WIDGET_TYPE_FAVORITE = 3
        const val WIDGET_TYPE_BOOKMARK = 4

        /**
         * These are stored under KEY_TEXT_SIZE, with NORMAL as the default.
         */
        const val SMALL = 0
        const val NORMAL = 1
        const val LARGE = 2
    }
}
