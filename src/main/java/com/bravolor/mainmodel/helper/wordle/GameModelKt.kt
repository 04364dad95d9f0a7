/*
 * Scores a guess against the target word in two passes, so a repeated letter is counted only as
 * often as it occurs.
 */
package com.bravolor.mainmodel.helper.wordle

// Letter statuses: 1 = not in the word, 2 = in the word at another position, 3 = exact position
fun GameModel.compare(enteredWord:String): List<Int>?{
    // A length mismatch returns null rather than a list, so callers can tell invalid input from a
    // score.
    if(enteredWord.length != text.length)
        return null

    val comparison = MutableList(enteredWord.length) {
        LetterStatus.ABSENT
    }

    val mine = text.toMutableList()
    val others = enteredWord.toMutableList()

    var i = 0
    // The first pass marks exact matches and blanks them with '-' in both copies, so the second
    // pass cannot reuse them. The comparison is case-sensitive.
    for(o in enteredWord){
        if(o == mine[i]){
            comparison[i] = LetterStatus.CORRECT
            mine[i] = '-'
            others[i] = '-'
        }
        i++
    }

    i = 0
    // Each remaining guess letter uses up the first free match in the target. For example, target
    // ABBEY against guess BBBBB gives absent, correct, correct, absent, absent.
    for(o in others){
        if(o == '-'){
            i++
            continue
        }

        if(mine.contains(o)){
            val index = mine.indexOf(o)
            comparison[i] = LetterStatus.PRESENT
            mine[index] = '-'
            i++
            continue
        }
        i++
    }

    return comparison
}
