/*
 * Binds the settings dialog. It looks up the level and language labels, shows their current text,
 * and attaches click handlers for the two pickers and the OK button. The label and selection
 * holders are Ref.ObjectRef boxes handed to SettingsOptionPicker, and OK later reads the same
 * selection boxes to decide what to apply. bindSettings must run before any click, because it
 * fills the label boxes the pickers receive.
 */
package com.bravolor.mainmodel.pages

import android.view.View
import android.widget.TextView
import com.bravolor.mainmodel.custom.FlexibleAlertDialog
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.model.R
import kotlin.jvm.internal.Ref

internal class SettingsDialogBinder(
	private val difficultyLevelText: Ref.ObjectRef<TextView?>,
	private val languageText: Ref.ObjectRef<TextView?>,
	private val wordle: PageWordle,
	private val selectedLocale: Ref.ObjectRef<Int?>,
	private val selectedDifficultyLevel: Ref.ObjectRef<Int?>,
	private val dialog: FlexibleAlertDialog,
): (View) -> Unit {

	private fun onLanguageClicked(wordle: PageWordle, selectedLocale: Ref.ObjectRef<Int?>, languageText: Ref.ObjectRef<TextView?>, view: View) {
		SettingsOptionPicker.pickLanguage(wordle, selectedLocale, languageText, view)
	}

	private fun onDifficultyClicked(wordle: PageWordle, selectedDifficultyLevel: Ref.ObjectRef<Int?>, difficultyLevelText: Ref.ObjectRef<TextView?>, view: View) {
		SettingsOptionPicker.pickDifficulty(wordle, selectedDifficultyLevel, difficultyLevelText, view)
	}

	private fun onOkClicked(dialog: FlexibleAlertDialog, selectedLocale: Ref.ObjectRef<Int?>, wordle: PageWordle, selectedDifficultyLevel: Ref.ObjectRef<Int?>, view: View) {
		dialog.dismiss()

		// OK always closes the dialog first and then validates the chosen language. If the index
		// is 0 or 1 and its matching support flag is false, it shows an error and returns, which
		// leaves the level and language unchanged and skips the restart. A null locale skips both
		// checks.
		if (
			selectedLocale.element != null && selectedLocale.element == 0
			&& !Configuration.isSupportWordleForFirstLanguage(wordle.requireContext())
		) {
			wordle.showErrorDialog(wordle.getString(R.string.tts_language_is_not_supported))
			return
		}

		if (
			selectedLocale.element != null && selectedLocale.element == 1
			&& !Configuration.isSupportWordleForSecondLanguage(wordle.requireContext())
		) {
			wordle.showErrorDialog(wordle.getString(R.string.tts_language_is_not_supported))
			return
		}

		// Only non-null selections are applied. For example, picking a level but no language sets
		// just the letter count, and the restart still runs.
		selectedDifficultyLevel.element?.also {
			wordle.viewModel.setLetterCount(it)
		}
		selectedLocale.element?.also {
			wordle.viewModel.setLanguage(it)
		}
		wordle.viewModel.restart()
	}

	private fun bindSettings(view: View) {
		// Storing the views in the shared boxes lets the pickers reach the labels after binding.
		difficultyLevelText.element = view.findViewById<TextView>(R.id.difficulty_level_text)
		languageText.element = view.findViewById<TextView>(R.id.language_text)
		difficultyLevelText.element?.text = wordle.getLevelText()
		languageText.element?.text = wordle.getLocaleText()

		val languagePickerContainer = view.findViewById<View>(R.id.language_layout)
		// The language row is shown only when two languages are supported.
		languagePickerContainer.visibility = if (Configuration.isTwoLanguageSupport(wordle.requireContext()).not()) {
			View.GONE
		} else {
			View.VISIBLE
		}
		languagePickerContainer.setOnClickListener { onLanguageClicked(wordle, selectedLocale, languageText, it) }
		view.findViewById<View>(R.id.difficulty_layout).also {
			it.setOnClickListener { onDifficultyClicked(wordle, selectedDifficultyLevel, difficultyLevelText, it) }
		}

		// The row stays visible but is disabled if either language lacks support, so it can't be
		// clicked.
		if (
			!Configuration.isSupportWordleForFirstLanguage(wordle.requireContext()) ||
			!Configuration.isSupportWordleForSecondLanguage(wordle.requireContext())
		) {
			languagePickerContainer.isEnabled = false
		}

		view.findViewById<View>(R.id.ok_button).also {
			it.setOnClickListener { onOkClicked(dialog, selectedLocale, wordle, selectedDifficultyLevel, it) }
		}
	}

	override fun invoke(view: View) {
		bindSettings(view)
	}
}
