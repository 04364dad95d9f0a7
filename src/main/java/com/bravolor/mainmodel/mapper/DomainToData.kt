package com.bravolor.mainmodel.mapper

import com.bravolor.mainmodel.helper.wordle.ComponentBuilder
import com.bravolor.mainmodel.helper.wordle.KeyboardBuilder
import kotlin.reflect.KClass

@JvmName(name = "fromLetterStatus")
fun KClass<ComponentBuilder.LetterState>.fromLetterStatus(letterStatus: Int): ComponentBuilder.LetterState {
    // Codes other than 1 to 3, including 0 and negatives, map to Default instead of failing.
    return when (letterStatus) {
        1 -> ComponentBuilder.LetterState.Absent
        2 -> ComponentBuilder.LetterState.Present
        3 -> ComponentBuilder.LetterState.Correct
        else -> ComponentBuilder.LetterState.Default
    }
}

/**
 * Both extensions erase to the same JVM signature (KClass, int), so distinct JvmNames avoid a
 * clash.
 */
@JvmName(name = "fromLetterStatus2")
fun KClass<KeyboardBuilder.KeyboardState>.fromLetterStatus(letterStatus: Int) =
    when (letterStatus) {
        1 -> KeyboardBuilder.KeyboardState.Absent
        2 -> KeyboardBuilder.KeyboardState.Present
        3 -> KeyboardBuilder.KeyboardState.Correct
        else -> KeyboardBuilder.KeyboardState.Default
    }
