package com.bravolor.mainmodel.helper.wordle

import android.app.Activity
import android.content.Context
import com.bravolor.mainmodel.extension.getParcelable
import com.bravolor.mainmodel.extension.putParcelable
import com.bravolor.mainmodel.helper.Constants
import com.bravolor.mainmodel.helper.DatabaseHelper
import java.util.Locale
import com.bravolor.mainmodel.helper.Configuration as AppConfiguration

const val WORDLE_CHAR_STATUS_WRONG = LetterStatus.ABSENT
const val WORDLE_CHAR_STATUS_PARTIAL = LetterStatus.PRESENT
const val WORDLE_CHAR_STATUS_CORRECT = LetterStatus.CORRECT

/**
 * The word game's data: the chosen language and letter count, today's game (its word picked from
 * the dictionary by the daily id), the running game of each setting and the played/won record.
 */
class WordleDataSource(
    private val context: Context,
    private val databaseHelper: DatabaseHelper,
    private val timeManager: TimeManager
) {
    private val preferences = context.getSharedPreferences("wordle_game_data", Context.MODE_PRIVATE)

    private var configuration = configurationOf(
        preferences.getInt("language", AppConfiguration.PRIMARY_LANGUAGE_FIRST),
        preferences.getInt("letter_count", Constants.WORDLE_DEFAULT_LETTER_COUNT)
    )

    // the letters of the language's keyboard, upper and lower case
    val characters: String
        get() = configuration.characters

    private fun configurationOf(locale: Int, letterCount: Int): Configuration {
        val languageCode = if (locale == AppConfiguration.PRIMARY_LANGUAGE_SECOND)
            AppConfiguration.getSecondLanguageCode(context)
        else
            AppConfiguration.getFirstLanguageCode(context)
        return Configuration(locale, letterCount, AppConfiguration.getCharacters(context as Activity, locale), languageCode)
    }

    private fun gameKey() = "game_${configuration.letterCount}_${configuration.locale}"

    private fun uniqueId() = "${timeManager.getUniqueDailyId()}_${configuration.letterCount}_${configuration.locale}"

    /**
     * The saved game of today for the current setting, else a new one; null when the dictionary has
     * no word for it.
     */
    fun getGameModel(): GameModel? {
        val uniqueId = uniqueId()
        val saved = preferences.getParcelable<GameModel>(gameKey(), null)
        if (saved != null && saved.uniqueId == uniqueId) return saved

        val item = databaseHelper.getItem(configuration.locale, configuration.letterCount,
            timeManager.getUniqueDailyId(), configuration.characters) ?: return null
        return GameModel(uniqueId, configuration.locale, item.id, configuration.letterCount,
            item.title.lowercase(Locale(configuration.languageCode)))
    }

    fun getItemByTitle(title: String): Int? = databaseHelper.getItemExactly(title, configuration.locale)

    // the number of words the game can pick from
    fun getItemsCount(): Int =
        databaseHelper.getItemsCount(configuration.locale, configuration.letterCount, configuration.characters)

    fun getLanguage(): Int = configuration.locale

    fun setLanguage(language: Int) {
        preferences.edit().putInt("language", language).apply()
        configuration = configurationOf(language, configuration.letterCount)
    }

    fun getLanguageCode(): String = configuration.languageCode

    fun getLetterCount(): Int = configuration.letterCount

    fun setLetterCount(count: Int) {
        preferences.edit().putInt("letter_count", count).apply()
        configuration = configuration.copy(letterCount = count)
    }

    // played and won games
    fun getStats(): Pair<Int, Int> = Pair(
        preferences.getStringSet("played", emptySet())!!.size,
        preferences.getStringSet("won", emptySet())!!.size
    )

    fun isWordExists(word: String): Boolean = databaseHelper.isItemExists(word, configuration.locale)

    // today's game of the current setting starts again; the record keeps it
    fun reset() {
        preferences.edit().remove(gameKey()).apply()
    }

    fun save(gameModel: GameModel) {
        val editor = preferences.edit()
        editor.putParcelable("game_${gameModel.letterCount}_${gameModel.locale}", gameModel)
        if (gameModel.finished) {
            editor.putStringSet("played", preferences.getStringSet("played", emptySet())!! + gameModel.uniqueId)
            if (gameModel.isWon)
                editor.putStringSet("won", preferences.getStringSet("won", emptySet())!! + gameModel.uniqueId)
        }
        editor.apply()
    }
}
