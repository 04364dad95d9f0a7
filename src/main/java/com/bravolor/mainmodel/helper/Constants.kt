/*
 * Holds a preference key and its default letter count.
 */
package com.bravolor.mainmodel.helper

class Constants {
    companion object {

        const val KEY_WORDLE_LETTER_COUNT = "wordle_letter_count"
        const val WORDLE_DEFAULT_LETTER_COUNT = 5

    }
}
