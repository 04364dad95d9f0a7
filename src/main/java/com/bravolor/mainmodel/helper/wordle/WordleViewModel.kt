/*
 * Holds one word-guessing game for an Android screen and moves its data between a WordleDataSource
 * and the UI through LiveData. init loads a game model from the data source and publishes its
 * submitted words, its pending characters and a Running, Finished or Error state. sendKey,
 * removeLastKey and submit then edit the pending characters. submit scores a full row, replays it
 * letter by letter as effects and decides whether the game has ended. The game model is the shared
 * record: save copies the live lists into it and passes it to the data source, and restart saves
 * before init reloads.
 */
package com.bravolor.mainmodel.helper.wordle

import android.annotation.SuppressLint
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.bravolor.mainmodel.extension.Pair
import com.bravolor.mainmodel.extension.SingleLiveEvent
import com.bravolor.mainmodel.extension.removeLastItem
import com.bravolor.mainmodel.helper.TimerUtil

import java.util.Locale

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("LogNotTimber")
class WordleViewModel (
    private val dataSource: WordleDataSource,
    private val timeManager: TimeManager
): ViewModel() {

    /**
     * Each entry pairs a submitted word with one status per letter, in the same order. The add and
     * clear calls below change this list in place without setting a new value, so those edits
     * alone do not notify observers.
     */
    private val _enteredWords = MutableLiveData<MutableList<Pair<String, List<Int>>>>(mutableListOf())
    val enteredWords: LiveData<MutableList<Pair<String, List<Int>>>> = _enteredWords

    /**
     * Holds the letters typed for the row in progress; sendKey keeps its size at or below the
     * letter count.
     */
    private val _enteredCharacters = MutableLiveData<MutableList<String>>(mutableListOf())
    val enteredCharacters: LiveData<MutableList<String>> = _enteredCharacters

    /**
     * Carries events such as typed keys, revealed letters and errors, while _state holds the
     * screen's current mode.
     */
    private val _effect = SingleLiveEvent<GameEffect>()
    private val _state = MutableLiveData<GameState>()
    private val _isLoading = MutableLiveData<Boolean>(false)

    /**
     * Uses postValue, so it can be called from any thread.
     */
    private fun handleLoading(state: Boolean) {
        _isLoading.postValue(state)
    }

    val currentGameExpiresTimeMillis: Long
        get() = timeManager.getExpiresTimeMillis()

    fun getEffect(): SingleLiveEvent<GameEffect> {
        return _effect
    }

    /**
     * Returns null when the list is missing or row is out of range; otherwise it looks up the item
     * for that row's word.
     */
    fun getItemByRow(row: Int): Int? {
        return enteredWords.value?.getOrNull(row)?.let {
            dataSource.getItemByTitle(it.first)
        }
    }

    /**
     * Recomputed whenever _enteredWords gets a new value. A letter can appear twice, for example
     * as (a, partial) from one guess and then (a, correct) from a later guess.
     */
    fun getKeyboardStates(): LiveData<List<Pair<Char, Int>>> {
        return _enteredWords.switchMap {
            val map = mutableListOf<Pair<Char, Int>>()
            it.forEach {
                // Correct letters are always recorded; other states only for a character seen for the first time
                it.first.toList().forEachIndexed { index, char ->
                    val status = it.second[index]
                    if (status == WORDLE_CHAR_STATUS_CORRECT) {
                        map.add(Pair(char, status))
                    } else if (map.none { it.first == char }) {
                        map.add(Pair(char, status))
                    }
                }
            }
            MutableLiveData(map)
        }
    }

    private val gameModel = MutableLiveData<GameModel>()

    fun getLanguage() = dataSource.getLanguage()

    fun getLetterCount() = dataSource.getLetterCount()

    fun setLanguage(language: Int) {
        dataSource.setLanguage(language)
    }

    fun setLetterCount(count: Int) {
        dataSource.setLetterCount(count)
    }

    /**
     * Returns null before init has loaded a model.
     */
    fun getResult(): String? {
        val model = gameModel.value ?: return null

        fun getEmoji(color: Int): String {
            return when(color) {
                WORDLE_CHAR_STATUS_CORRECT -> "🟩"
                WORDLE_CHAR_STATUS_PARTIAL -> "🟨"
                WORDLE_CHAR_STATUS_WRONG -> "⬜"
                else -> "⬜"
            }
        }
        // Builds one line of squares per submitted row.
        val wordsEmojis = "${model.enteredWords.joinToString("\n") { it.second.joinToString("") { getEmoji(it) } }}"
        val trialCount = model.enteredWords.size
        val charCount = model.letterCount
        // For example, uniqueId "12_en" won in 3 rows with 5 letters gives " 12 3/6" followed by
        // the rows. The limit letterCount + 1 matches the rule submit uses to end the game.
        return " ${model.uniqueId.split("_")[0]} ${if (model.isWon) trialCount else "X"}/${charCount + 1} \n${wordsEmojis}"
    }

    fun getState(): LiveData<GameState> {
        return _state
    }

    fun getStats() = dataSource.getStats()

    /**
     * Saves any current model before loading, so the previous game's progress is stored first.
     * Every early return also clears the loading flag.
     */
    fun init() {
        viewModelScope.launch {
            TimerUtil.start("viewModelInit")
            handleLoading(true)
            if (gameModel.value != null) {
                save()
            }
            // Fewer than two items, or an empty character set, emits an Error effect as well as
            // the Error state.
            if (dataSource.getItemsCount() < 2) {
                _effect.value = GameEffect.Error
                _state.value = GameState.Error
                handleLoading(false)
                return@launch
            }
            if (dataSource.characters.isEmpty()) {
                _effect.value = GameEffect.Error
                _state.value = GameState.Error
                handleLoading(false)
                return@launch
            }
            gameModel.value = dataSource.getGameModel()
            // A missing model sets only the Error state, with no effect.
            if (gameModel.value == null) {
                _state.value = GameState.Error
                handleLoading(false)
                return@launch
            }
            if (gameModel.value?.finished == true) {
                _state.value = GameState.Finished(
                    gameModel.value?.isWon == true,
                    dataSource.getLetterCount(),
                    dataSource.getLanguage()
                )
            } else {
                _state.value = GameState.Running(
                    dataSource.getLetterCount(),
                    dataSource.getLanguage()
                )
            }
            // Works on copies, which save later assigns back into the model.
            _enteredWords.value = gameModel.value?.enteredWords?.toMutableList() ?: mutableListOf()
            _enteredCharacters.value = gameModel.value
                ?.enteredCharacters
                ?.toMutableList() ?: mutableListOf()
            handleLoading(false)
            TimerUtil.end("viewModelInit")
        }
    }

    fun isFinished(): Boolean {
        return gameModel.value?.finished == true
    }

    fun isLoading(): LiveData<Boolean> {
        return _isLoading
    }

    fun removeLastKey() {
        if (gameModel.value?.finished == true) return
        _enteredCharacters.removeLastItem()
    }

    /**
     * Because the live lists are cleared first, restart's save finds no words and skips the data
     * source.
     */
    fun reset() {
        dataSource.reset()
        _enteredCharacters.value?.clear()
        _enteredWords.value?.clear()
        restart()
    }

    /**
     * init launches its own coroutine, so its loading starts only after this save has run.
     */
    fun restart() {
        viewModelScope.launch {
            save()
            init()
        }
    }

    /**
     * Assigns the live list objects themselves to the model, so later in-place edits reach the
     * model as well. The data source is called only when at least one word has been submitted.
     */
    fun save() {
        TimerUtil.invoke("viewmodel save")
        gameModel.value?.let {
            _enteredCharacters.value?.let { chars ->
                it.enteredCharacters = chars
            }
            _enteredWords.value?.let { words ->
                it.enteredWords = words
            }
            if (it.enteredWords.isNotEmpty()) {
                dataSource.save(it)
            }
        }
        TimerUtil.invoke("viewmodel save")
    }

    fun sendKey(key: String) {
        if (gameModel.value?.finished == true) return
        // The effect is emitted before the key is added; keys beyond the letter count are dropped
        // silently.
        if ((_enteredCharacters.value?.size ?: 0) < dataSource.getLetterCount()) {
            _effect.value = GameEffect.CharacterEntered(key = key)
            _enteredCharacters.value?.add(key)
        }
    }
    fun submit() {
        if (gameModel.value?.finished == true) return

        Log.v("kelvo", "kelvo: submit: 1: ${_enteredCharacters.value?.size} - ${dataSource.getLetterCount()}")
        if ((_enteredCharacters.value?.size ?: 0) < dataSource.getLetterCount()) {
            _effect.value = GameEffect.NotEnoughLetters
            return
        }

        // Read before the coroutine starts, so the word is fixed even if keys change during the
        // lookup.
        val word = _enteredCharacters.value?.joinToString("") ?: ""

        viewModelScope.launch {
            Log.v("kelvo", "kelvo: submit: ${word} - ${gameModel.value?.text}")
            if (!dataSource.isWordExists(word)) {
                _effect.value = GameEffect.NotInWordList
                return@launch
            }
            // Set only after the word-list check passes. It returns to Unlocked on a null
            // comparison or a non-final guess; a finished game stays Locked.
            _state.value = GameState.Locked
            // Both comparisons lowercase with the data source's language locale, so letter case
            // follows that language's rules.
            val compareWord = gameModel.value?.compare(word.lowercase(Locale(dataSource.getLanguageCode())))
            val isCorrect = gameModel.value?.text.equals(word.lowercase(Locale(dataSource.getLanguageCode())))

            if (compareWord == null) {
                _effect.value = GameEffect.NotInWordList
                _state.value = GameState.Unlocked
                return@launch
            }

            _enteredWords.value?.add(Pair(word, compareWord))
            // The game ends when rows exceed the letter count. For example, with 5 letters the
            // sixth row ends the game.
            val isFinished = (enteredWords.value?.size ?: 0) > dataSource.getLetterCount()
            _enteredCharacters.value?.clear()

            // Reveals one letter every 500 ms. Each reveal targets the row just added and the
            // letter's column.
            var counter = 0
            word.forEach {
                _effect.value = GameEffect.WordEntered(
                    key = it.toString(),
                    letterStatus = compareWord[counter],
                    column = counter,
                    row = (enteredWords.value?.size ?: 1) - 1
                )
                delay(500)
                counter++
            }

            // Applies the same rule as getKeyboardStates, but in a set, so exact duplicate pairs
            // collapse. The keyboard updates only after the reveal finishes.
            val map = mutableSetOf<Pair<Char, Int>>()
            enteredWords.value?.forEach {
                it.first.toList().forEachIndexed { index, char ->
                    val status = it.second[index]
                    if (status == WORDLE_CHAR_STATUS_CORRECT) {
                        map.add(Pair(char, status))
                    } else if (map.none { it.first == char }) {
                        map.add(Pair(char, status))
                    }
                }
            }

            map.forEach {
                _effect.value = GameEffect.KeyboardCharEntered(
                    key = it.first,
                    status = it.second
                )
            }

            // A correct guess wins even on the last row; a wrong guess on that row loses.
            if (isFinished || isCorrect) {
                _effect.value = GameEffect.Finished(won = isCorrect)
                gameModel.value?.finished = true
                gameModel.value?.isWon = isCorrect
            } else {
                _state.value = GameState.Unlocked
            }

            // Persists after every accepted guess, including the final one.
            save()
        }
    }

    class Factory(
        private val dataSource: WordleDataSource,
        private val timeManager: TimeManager
    ) : ViewModelProvider.Factory {
        /**
         * Builds a WordleViewModel from the factory's two dependencies, whatever modelClass is
         * requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return WordleViewModel(
                dataSource = dataSource,
                timeManager = timeManager
            ) as T
        }
    }
}
