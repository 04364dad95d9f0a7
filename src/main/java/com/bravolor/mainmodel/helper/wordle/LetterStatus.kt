/*
 * Integer codes for a guessed letter's status, rising from absent to correct.
 */
package com.bravolor.mainmodel.helper.wordle

class LetterStatus {

    companion object {
        const val ABSENT = 1
        const val PRESENT = 2
        const val CORRECT = 3
    }

}
