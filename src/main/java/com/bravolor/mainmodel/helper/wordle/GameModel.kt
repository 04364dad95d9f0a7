/*
 * Stores one game as a Parcelable record that Gson maps under snake_case keys. It holds the target
 * word, the guesses entered so far with their status lists, the typed characters and the finished
 * and won flags. Equality depends only on uniqueId.
 */
package com.bravolor.mainmodel.helper.wordle

import android.os.Parcelable
import com.bravolor.mainmodel.extension.Pair
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * enteredWords, enteredCharacters, finished and isWon are vars, so a game's progress changes in
 * place while its identity stays the same.
 */
@Parcelize
data class GameModel(
    @SerializedName("unique_id") val uniqueId:String,
    @SerializedName("locale") val locale:Int,
    @SerializedName("word_id") val id:Int,
    @SerializedName("letter_count") val letterCount:Int,
    @SerializedName("word_title") val text:String,
    @SerializedName("entered_words") var enteredWords:List<Pair<String,List<Int>>> = mutableListOf(),
    @SerializedName("entered_characters") var enteredCharacters:List<String> = mutableListOf(),
    @SerializedName("is_finished") var finished:Boolean = false,
    @SerializedName("is_won") var isWon:Boolean = false,
) : Parcelable
{
    // Fields other than uniqueId are ignored, so a copy with different progress still counts as
    // equal in sets and maps.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GameModel

        if (uniqueId != other.uniqueId) return false

        return true
    }

    // Hashes uniqueId alone, which keeps it consistent with equals.
    override fun hashCode(): Int {
        return uniqueId.hashCode()
    }
}
