/*
 * Maps integer letter-status codes onto the tile and keyboard-key state types, as extensions on
 * their KClass objects, so they are called like static factories.
 */
package com.bravolor.mainmodel.mapper

import com.bravolor.mainmodel.helper.wordle.ComponentBuilder
import com.bravolor.mainmodel.helper.wordle.KeyboardBuilder
import com.bravolor.mainmodel.helper.wordle.LetterStatus
import kotlin.reflect.KClass

@JvmName(name = "fromLetterStatus")
fun KClass<ComponentBuilder.LetterState>.fromLetterStatus(letterStatus: Int): ComponentBuilder.LetterState {
    // Any code other than the three status constants falls back to Default instead of throwing.
    return when (letterStatus) {
        LetterStatus.ABSENT -> ComponentBuilder.LetterState.Absent
        LetterStatus.PRESENT -> ComponentBuilder.LetterState.Present
        LetterStatus.CORRECT -> ComponentBuilder.LetterState.Correct
        else -> ComponentBuilder.LetterState.Default
    }
}

/**
 * Both extensions are named fromLetterStatus and erase to the same JVM parameter types, so
 * distinct JVM names keep them from clashing.
 */
@JvmName(name = "fromLetterStatus2")
fun KClass<KeyboardBuilder.KeyboardState>.fromLetterStatus(letterStatus: Int) =
    when (letterStatus) {
        LetterStatus.ABSENT -> KeyboardBuilder.KeyboardState.Absent
        LetterStatus.PRESENT -> KeyboardBuilder.KeyboardState.Present
        LetterStatus.CORRECT -> KeyboardBuilder.KeyboardState.Correct
        else -> KeyboardBuilder.KeyboardState.Default
    }
