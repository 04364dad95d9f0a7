package com.bravolor.mainmodel.helper.training.listening

/**
 * A card the ListeningPlayer shows; the player passes its speech callbacks on so the card can
 * follow the spoken word.
 */
interface ListeningCard {
    fun onSpeakingStart()
    fun onSpeakingCompleted()
}
