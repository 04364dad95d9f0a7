/*
 * Sealed set of game screen states. Only Finished and Running carry data, each as its own
 * letterCount and locale properties.
 */
package com.bravolor.mainmodel.helper.wordle

/**
 * These constructor parameters have no val, so they are not properties, and the data must be read
 * from the subclasses.
 */
sealed class GameState(letterCount: Int = 0, locale: Int = 0){
    object Locked: GameState()

    object Unlocked: GameState()

    object Error: GameState()

    class Finished(val isWon: Boolean, val letterCount: Int, val locale: Int): GameState()

    class Running(val letterCount: Int, val locale: Int): GameState(letterCount, locale)
}
