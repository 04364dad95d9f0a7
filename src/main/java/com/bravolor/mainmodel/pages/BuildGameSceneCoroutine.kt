/*
 * Builds the game screen in two stages, the letter grid and then the on-screen keyboard, and
 * afterwards copies the view model's saved progress onto both. The grid must exist before the
 * pending characters and the finished rows are restored. The keyboard must exist before the key
 * states are applied. The keyboard stays hidden while it is being built.
 */
package com.bravolor.mainmodel.pages

import android.view.View
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.mainmodel.helper.TimerUtil
import com.bravolor.mainmodel.helper.wordle.ComponentBuilder
import com.bravolor.mainmodel.helper.wordle.KeyboardBuilder
import com.bravolor.mainmodel.mapper.fromLetterStatus
import com.bravolor.model.R

internal suspend fun PageWordle.buildGameSceneCoroutine(letterCount: Int, locale: Int) {
    // The same label is passed again at the end, so the two calls enclose the whole build.
    TimerUtil.invoke("buildGameScene")

    updateSettingsOption()

    // build words component
    componentBuilder = ComponentBuilder(requireContext()).apply {
        this.letterCount = letterCount
        // If the binding or layout_2 is null, mainView is not set before build() runs.
        binding?.lettersLayout?.layout_2?.let { mainView = it }
        layoutInflater = this@buildGameSceneCoroutine.layoutInflater
        onCellClicked = ::showItem
        build()
    }

    // Hidden here and made visible again only after the keyboard has been built.
    binding?.keyboardLayout?.visibility = View.GONE
    // build keyboard
    keyboardBuilder = KeyboardBuilder(requireContext()).apply {
        binding?.keyboardLayout?.let { view = it }
        layoutInflater = this@buildGameSceneCoroutine.layoutInflater
        val letters = Configuration.getKeyboardCharacters(requireActivity(), locale)
        this.letters = letters
        letterView = R.layout.keyboard_letter
        bind(this@buildGameSceneCoroutine)
        build()
    }
    binding?.keyboardLayout?.visibility = View.VISIBLE

    val enteredCharacters = viewModel.enteredCharacters.value
    enteredCharacters?.let {
        // The row index equals the number of words already entered. With two words entered, the
        // pending characters go into row 2, the third row.
        componentBuilder?.updateLetterState(
            it,
            viewModel.enteredWords.value?.size ?: 0,
            ComponentBuilder.LetterState.Pending
        )
    }

    // restore the states of the words already entered; stops at the first failure
    viewModel.enteredWords.value?.let { words ->
        try {
            // The index is the row, s.first holds that row's characters and s.second holds their
            // statuses, each mapped to a LetterState.
            words.forEachIndexed { index, s ->
                componentBuilder?.apply {
                    setCharactersState(s.first, index, s.second.map {
                        ComponentBuilder.LetterState::class.fromLetterStatus(it)
                    })
                }
            }
        } catch (_: Exception) {

        }
    }

    // In each pair the second value is the status and the first identifies the key it is applied
    // to.
    viewModel.getKeyboardStates().value?.forEach {
        keyboardBuilder?.apply {
            setKeyboardState(
                KeyboardBuilder.KeyboardState::class.fromLetterStatus(it.second),
                it.first
            )
        }
    }

    TimerUtil.invoke("buildGameScene")
}
