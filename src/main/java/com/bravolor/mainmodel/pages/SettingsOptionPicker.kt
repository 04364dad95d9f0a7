/*
 * Forwards the settings dialog's language and letter-count taps to PageWordle's handlers. The
 * Ref.ObjectRef boxes let a handler store the chosen value and its label view in the caller's
 * captured variables.
 */
package com.bravolor.mainmodel.pages

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Opens the word game's language and letter-count menus of the settings dialog.
 */
internal object SettingsOptionPicker {

	fun pickLanguage(wordle: PageWordle, selectedLocale: Ref.ObjectRef<Int?>, languageText: Ref.ObjectRef<TextView?>, view: View) {
		wordle.onLanguageClicked(selectedLocale, languageText, view)
	}

	fun pickDifficulty(wordle: PageWordle, selectedDifficultyLevel: Ref.ObjectRef<Int?>, difficultyLevelText: Ref.ObjectRef<TextView?>, view: View) {
		wordle.onDifficultyClicked(selectedDifficultyLevel, difficultyLevelText, view)
	}
}
