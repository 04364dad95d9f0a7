/*
 * Sealed set of game events that a when-expression can match exhaustively: scored cells with their
 * position, keyboard key statuses, typed characters, restarts, finish outcome and three
 * signal-only cases.
 */
package com.bravolor.mainmodel.helper.wordle

sealed class GameEffect{
    /**
     * letterStatus is the single status for the cell at this column and row.
     */
    class WordEntered(val key:String,val letterStatus:Int,val column:Int,val row:Int): GameEffect()

    class KeyboardCharEntered(val key: Char,val status:Int):GameEffect()

    class CharacterEntered(val key: String):GameEffect()

    class Restart(val letterCount: Int,val locale: Int):GameEffect()

    object NotInWordList: GameEffect()

    class Finished(val won:Boolean):GameEffect()

    object Error: GameEffect()

    object NotEnoughLetters: GameEffect()
}
