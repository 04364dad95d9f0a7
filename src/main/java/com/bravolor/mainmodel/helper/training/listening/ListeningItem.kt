/*
 * Holds one listening question as a Parcelable so it can travel in fragment arguments. It carries
 * its dictionary id, answered and correct flags, and a difficulty, and reset clears both flags so
 * the item can be asked again.
 */
package com.bravolor.mainmodel.helper.training.listening

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class ListeningItem(
    val id: Int,
    var isAnswered: Boolean = false,
    var isCorrectAnswered: Boolean = false,
    var difficultyLevel: Int = 0,
    var variants: List<String> = arrayListOf(),
) : Parcelable {

    // Variants always start empty, whatever was passed in.
    init {
        variants = arrayListOf()
    }

    fun reset() {
        isCorrectAnswered = false
        isAnswered = false
    }


    companion object {
        val EASY = 1
        val NORMAL = 2
        val HARD = 3
    }
}
