/*
 * Runs a daily word-guessing game page: keyboard callbacks forward keys, submits and deletions to
 * a WordleViewModel, and observers draw the results through componentBuilder (the letter grid) and
 * keyboardBuilder (key colours). The view model talks back in two ways: GameEffect values for
 * single events such as a shake, a toast or an end dialog, and GameState values plus LiveData of
 * entered characters, entered words and keyboard statuses for what the screen should show. A
 * CountDownViewModel shows the time left on the current game and restarts the game when it
 * finishes. Every dialog is a FlexibleAlertDialog placed in wordleFrameLayout through
 * childFragmentManager and removed on pause and state save.
 */
package com.bravolor.mainmodel.pages

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.bravolor.mainmodel.ad.AdProvider
import com.bravolor.mainmodel.ad.AdProviderBuilder
import com.bravolor.mainmodel.components.CountDownViewModel
import com.bravolor.mainmodel.custom.FlexibleAlertDialog
import com.bravolor.mainmodel.extension.toTextNumber
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.mainmodel.helper.DatabaseHelper
import com.bravolor.mainmodel.helper.FragmentConnection
import com.bravolor.mainmodel.helper.Helper
import com.bravolor.mainmodel.helper.wordle.ComponentBuilder
import com.bravolor.mainmodel.helper.wordle.GameEffect
import com.bravolor.mainmodel.helper.wordle.GameState
import com.bravolor.mainmodel.helper.wordle.KeyboardBuilder
import com.bravolor.mainmodel.helper.wordle.TimeManager
import com.bravolor.mainmodel.helper.wordle.WordleDataSource
import com.bravolor.mainmodel.helper.wordle.WordleViewModel
import com.bravolor.mainmodel.mapper.fromLetterStatus
import com.bravolor.mainmodel.utilities.FirebaseRemoteConfigHelper
import com.bravolor.model.R
import com.bravolor.model.databinding.PageWordle2Binding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Also acts as the keyboard listener, so each key press, submit or delete goes straight to the
 * view model.
 */
class PageWordle : FragmentConnection(), KeyboardBuilder.OnKeyboardClickListener {

    //region --- Fields --------------------------------------------

    var fragment: Fragment? = null
    /**
     * Assigned in initViewModels, which runs from onCreateView, so timer and lifecycle code must
     * not run before the first view is created.
     */
    internal lateinit var countDownViewModel: CountDownViewModel
    /**
     * Created through a factory in initViewModels and scoped to this fragment, so it outlives view
     * recreation while the observers are registered again each time.
     */
    internal lateinit var viewModel: WordleViewModel

    /**
     * Null until a game scene is built, so every use is a safe call.
     */
    internal var componentBuilder: ComponentBuilder? = null
    /**
     * Set on each onCreateView; all access goes through safe calls.
     */
    var binding: PageWordle2Binding? = null
    internal var keyboardBuilder: KeyboardBuilder? = null
    /**
     * Either shared from componentBox or built here; only playAgain uses it.
     */
    private var adProvider: AdProvider? = null

    //endregion

    //region --- init and override functions --------------------------------------------

    override fun getTitle(): String {
        return getString(R.string.nav_wordle_title)
    }

    override fun getFragmentId(): Int {
        return Configuration.WORDLE_PAGE_ID
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stops the options menu and ad provider setup from running again once the created flag is
        // already set.
        if (isFragmentCreated())
            return

        setFragmentCreated(true)
        setHasOptionsMenu(true)

        // A provider shared through componentBox is reused as is; only one built here is
        // initialized by this page.
        if (componentBox.adProvider != null) {
            adProvider = componentBox.adProvider
        } else {
            val remoteConfig = FirebaseRemoteConfigHelper.get(requireContext())
            // The provider type comes from the remote config string "app_ad_provider";
            // AdProviderBuilder decides what that string selects.
            adProvider = AdProviderBuilder(remoteConfig.getString("app_ad_provider"),
                requireActivity()).build()
            adProvider?.initialize()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PageWordle2Binding.inflate(inflater, container, false)

        binding?.header?.information?.setOnClickListener {
            showInformationDialog()
        }

        binding?.header?.settings?.setOnClickListener {
            showSettingsDialog()
        }

        binding?.header?.statistics?.setOnClickListener {
            showStatisticsDialog(true)
        }

        Timber.v("BuildConfig.DEBUG1: false")

        // Observers below are bound to viewLifecycleOwner, so they are dropped with the view and
        // attached again on the next onCreateView.
        initViewModels()

        return binding?.root
    }

    private fun debugProcess() {
        Timber.v("debug process started...")
        lifecycleScope.launch {
            binding?.progressLayout?.getRoot()?.setVisibility(View.VISIBLE)

            withContext(Dispatchers.IO) {
                logLetterCounts()
            }

            binding?.progressLayout?.getRoot()?.setVisibility(View.GONE)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.quiz_options_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onResume() {
        super.onResume()
        // Restarts the countdown whenever the page returns to the foreground; onPause stops it.
        startTimer()
    }

    override fun onPause() {
        // The dialog is removed before super.onPause so it is not left attached to the child
        // fragment manager.
        fixFlexibleAlertDialog()
        super.onPause()
        stopTimer()
        // Game progress is saved each time the page is paused.
        viewModel.save()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Removes the dialog before the fragment manager records its state, so the dialog is not
        // kept in the saved state.
        fixFlexibleAlertDialog()
        super.onSaveInstanceState(outState)
    }

    override fun onKeyClick(key: String) {
        viewModel.sendKey(key)
    }

    override fun obSubmitClick() {
        viewModel.submit()
    }

    override fun onDeleteClick() {
        viewModel.removeLastKey()
    }

    //endregion

    //region --- Private functions --------------------------------------------

    private fun initViewModels() {
        countDownViewModel = ViewModelProvider(this)[CountDownViewModel::class.java]
        // Each tick rewrites the header text with the remaining milliseconds.
        countDownViewModel.elapsedTime.observe(viewLifecycleOwner) { time ->
            updateExpireText(time)
        }
        // When the countdown ends, a new game starts and the timer is started again from the new
        // expiry time.
        countDownViewModel.finished.observe(viewLifecycleOwner) { finished ->
            if(finished) {
                viewModel.restart()
                restartTimer()
            }
        }


        val timeManager = TimeManager()
        val databaseHelper = DatabaseHelper.newInstance(requireContext(), null)
        val dataSource = WordleDataSource(requireContext(), databaseHelper, timeManager)
        val factory = WordleViewModel.Factory(dataSource, timeManager)
        viewModel = ViewModelProvider(this, factory)[WordleViewModel::class.java]

        viewModel.isLoading().observe(viewLifecycleOwner) {
            binding?.progressLayout?.getRoot()?.visibility = if (it) View.VISIBLE else View.GONE
        }

        // The current row index is the number of words already entered, so a shake always targets
        // the row being typed.
        viewModel.getEffect().observe(viewLifecycleOwner, { effect ->
            when(effect) {
                is GameEffect.Restart -> {
                    Log.v("robin", "robin: buildGameScene - GameEffect.Restart")
                    buildGameScene(effect.letterCount, effect.locale)
                }
                is GameEffect.NotEnoughLetters -> {
                    showToast(R.string.not_enough_letters)
                    componentBuilder?.shake(viewModel.enteredWords.value?.size ?: 0)
                }
                is GameEffect.NotInWordList -> {
                    showToast(R.string.not_in_word_list)
                    componentBuilder?.shake(viewModel.enteredWords.value?.size ?: 0)
                }

                is GameEffect.CharacterEntered -> {
                    // Row is the count of entered words and column is the count of entered
                    // characters, so the new letter is drawn in the next free cell as Pending.
                    componentBuilder?.updateLetterState(effect.key, viewModel.enteredWords.value?.size ?: 0,
                        viewModel.enteredCharacters.value?.size ?: 0, ComponentBuilder.LetterState.Pending, true)
                }
                is GameEffect.WordEntered -> {
                    // Colours one submitted letter at the row and column given by the effect, with
                    // the status mapped to a LetterState.
                    componentBuilder?.setCharacterState(effect.key,
                        effect.row, effect.column,
                        ComponentBuilder.LetterState::class.fromLetterStatus(effect.letterStatus), true)
                }
                is GameEffect.Finished -> {
                    when(effect.won) {
                        true -> {
                            showWinningDialog()
                        }
                        false -> {
                            showLostDialog()
                        }
                    }
                }
                is GameEffect.KeyboardCharEntered -> {
                    keyboardBuilder?.setKeyboardState(
                        KeyboardBuilder.KeyboardState::class.fromLetterStatus(effect.status),
                        effect.key
                    )
                }
                is GameEffect.Error -> {} // GameState.Error shows it
            }
        })

        // States decide keyboard locking and which scene or dialog to show; both Running and
        // Finished rebuild the scene for the given letter count and locale.
        viewModel.getState().observe(viewLifecycleOwner) { state ->
            when(state) {
                is GameState.Running -> {

                    // The information dialog opens on the first Running state only; the stored
                    // flag keeps it from opening again.
                    if (!Configuration.getLastValue(requireContext(), "is_showed_information_message_first_time", false)) {
                        showInformationDialog()
                        Configuration.setLastValue(requireContext(), "is_showed_information_message_first_time", true)
                    }

                    Timber.v("buildGameScene 1")
                    buildGameScene(state.letterCount, state.locale)
                }
                is GameState.Finished -> {
                    // A finished game shows statistics and locks input, yet the board is still
                    // rebuilt so the final grid stays visible.
                    showStatisticsDialog(state.isWon)
                    lockKeyboard()
                    buildGameScene(state.letterCount, state.locale)
                }
                is GameState.Locked -> {
                    lockKeyboard()
                }
                is GameState.Unlocked -> {
                    unlockKeyboard()
                }
                is GameState.Error -> {
                    showErrorDialog()
                    lockKeyboard()
                }
            }
        }

        // Redraws the pending letters of the current row whenever the list of typed characters
        // changes.
        viewModel.enteredCharacters.observe(viewLifecycleOwner) { characters->
            componentBuilder?.updateLetterState(characters, viewModel.enteredWords.value?.size ?: 0,
                ComponentBuilder.LetterState.Pending)
        }

        // Each pair holds a word and its per-letter statuses; the list index is the row it is
        // drawn on.
        viewModel.enteredWords.observe(viewLifecycleOwner) { words ->
            words.forEachIndexed { index, data ->
                componentBuilder?.setCharactersState(data.first, index,
                    data.second.map { ComponentBuilder.LetterState::class.fromLetterStatus(it.toInt()) })
            }
        }

        // Applies every stored key status, for example after a restore, so the keyboard colours
        // match the words already played.
        viewModel.getKeyboardStates().observe(viewLifecycleOwner) { states->
            states.forEach { (key, value) ->
                keyboardBuilder?.setKeyboardState(
                    KeyboardBuilder.KeyboardState::class.fromLetterStatus(value.toInt()),
                    key
                )
            }
        }


        // Called only after every observer is attached, so the first values the view model emits
        // are drawn.
        viewModel.init()
    }

    private fun lockKeyboard() {
        // The keyboard ignores input while unlock is false.
        keyboardBuilder?.unlock = false
    }

    private fun unlockKeyboard() {
        keyboardBuilder?.unlock = true
    }

    private fun restartTimer() {
        stopTimer()
        startTimer()
    }

    private fun startTimer() {
        // A value of zero or less means there is no expiry to count down, so the header shows
        // 00:00:00 style zero time and no timer starts.
        val time = viewModel.currentGameExpiresTimeMillis
        if (time <= 0) {
            updateExpireText(0)
        } else {
            countDownViewModel.start(time)
        }
    }

    private fun stopTimer() {
        countDownViewModel.stop()
    }



    /**
     * With no message it falls back to the "no words for this configuration" text; the positive
     * button closes the dialog and opens settings so the player can pick another setup.
     */
    fun showErrorDialog(message: String? = null) {
        FlexibleAlertDialog.Builder(requireContext())
            .setCancelable(true)
            .setTitle(R.string.messages_an_error_occurs)
            .setMessage(message ?: getString(R.string.not_found_any_words_for_this_configuration))
            .setParent(binding?.wordleFrameLayout?.id ?: -1)
            .setFragmentManager(childFragmentManager)
            .setPositiveButton { dialog ->
                dialog.dismiss()
                showSettingsDialog()
            }
            .show(binding?.wordleFrameLayout?.id ?: -1)
    }

    private fun showStatisticsDialog(isWon: Boolean) {
        // The -1 fallback is passed to setParent and show when the binding is gone.
        FlexibleAlertDialog.Builder(requireContext())
            .setCancelable(true)
            .setTitle(R.string.statistics)
            .setParent(binding?.wordleFrameLayout?.id ?: -1)
            .setView(R.layout.wordle_layout_statistics)
            .setFragmentManager(childFragmentManager)
            .setPositiveButton { }
            .setEvent { dialog ->
                onCreateView = StatsDialogBinder(this@PageWordle, dialog, isWon)
            }
            .show(binding?.wordleFrameLayout?.id ?: -1)
    }

    private fun showSettingsDialog() {
        FlexibleAlertDialog.Builder(requireContext())
            .setCancelable(true)
            .setTitle(R.string.action_setting)
            .setParent(binding?.wordleFrameLayout?.id ?: -1)
            .setView(R.layout.wordle_layout_settings)
            .setFragmentManager(childFragmentManager)
            .setPositiveButton(getString(R.string.save)) { }
            .setEvent { fd ->
                // Shared holders, filled in by the popup menus of the settings view
                val selectedDifficultyLevel = Ref.ObjectRef<Int?>()
                val difficultyLevelTextview = Ref.ObjectRef<TextView?>()
                val languageTextview = Ref.ObjectRef<TextView?>()
                val selectedLanguage = Ref.ObjectRef<Int?>()
                // The same four holders go to the binder and from there to onDifficultyClicked and
                // onLanguageClicked, so the popup choices are visible to whatever handles the Save
                // button.
                onCreateView = SettingsDialogBinder(
                    difficultyLevelTextview, languageTextview, this@PageWordle,
                    selectedLanguage, selectedDifficultyLevel, fd)
            }
            .show(binding?.wordleFrameLayout?.id ?: -1)
    }

    private fun showInformationDialog() {
        Timber.v("alex: showInformationDialog")

        FlexibleAlertDialog.Builder(requireContext())
            .setCancelable(true)
            .setTitle(R.string.wordle_information_title)
            .setParent(binding?.wordleFrameLayout?.id ?: -1)
            .setView(R.layout.wordle_layout_information)
            .setFragmentManager(childFragmentManager)
            .setPositiveButton { }
            .setEvent {
                // The dialog body is filled by InformationLinesBinder when its view is created.
                onCreateView = InformationLinesBinder(this@PageWordle)
            }
            .show(binding?.wordleFrameLayout?.id ?: -1)
    }

    /**
     * No title is set; the layout wordle_layout_finish supplies the content and ShareResultBinder
     * wires it.
     */
    private fun showWinningDialog() {
        FlexibleAlertDialog.Builder(requireContext())
            .setCancelable(true)
            .setParent(binding?.wordleFrameLayout?.id ?: -1)
            .setView(R.layout.wordle_layout_finish)
            .setFragmentManager(childFragmentManager)
            .setPositiveButton { }
            .setEvent { fd ->
                onCreateView = ShareResultBinder(this@PageWordle, fd)
            }
            .show(binding?.wordleFrameLayout?.id ?: -1)
    }

    /**
     * Mirrors showWinningDialog, with the lost layout and ResultDialogBinder.
     */
    private fun showLostDialog() {
        FlexibleAlertDialog.Builder(requireContext())
            .setCancelable(true)
            .setParent(binding?.wordleFrameLayout?.id ?: -1)
            .setView(R.layout.wordle_layout_lost)
            .setFragmentManager(childFragmentManager)
            .setPositiveButton { }
            .setEvent { fd ->
                onCreateView = ResultDialogBinder(this@PageWordle, fd)
            }
            .show(binding?.wordleFrameLayout?.id ?: -1)
    }


    // Drops a flexible dialog still attached to the child fragment manager
    private fun fixFlexibleAlertDialog() {
        // Every exception from looking up or removing the dialog is swallowed, so this never stops
        // onPause or onSaveInstanceState.
        try {
            // Finds the dialog by the tag "flexible_alert_dialog"; if none is attached, nothing
            // happens.
            val oldFragment =
                childFragmentManager.findFragmentByTag("flexible_alert_dialog")
            if (oldFragment != null) {
                val trans = childFragmentManager.beginTransaction()
                trans.remove(oldFragment)
                trans.commit()
            }
        }  catch (e: Exception) { /*ignored*/ }
    }


    fun showItem(row: Int, column: Int, word: String) {
        // Only the row is used to look up an item; when the view model returns null, no
        // description is shown.
        val itemId = viewModel.getItemByRow(row)
        itemId?.let { componentBox?.showDescription(itemId) }
    }


    private fun buildGameScene(letterCount: Int, locale: Int) {
        // Runs on lifecycleScope, so the build is cancelled when the fragment's lifecycle is
        // destroyed; withContext(Dispatchers.Main) keeps buildGameSceneCoroutine on the UI thread.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                buildGameSceneCoroutine(letterCount, locale)
            }
        }
    }

    private fun updateExpireText(millisUntilFinished: Long) {
        binding?.header?.expireTime?.text = getFriendlyTime(millisUntilFinished)
    }

    //endregion

    //region --- Public functions --------------------------------------------

    val sharedPreferences: SharedPreferences by lazy { requireContext().                  getSharedPreferences(
        "wordle_game_data", Context.MODE_PRIVATE) }

    /**
     * Caches the created page in this instance's fragment field, so repeated calls on the same
     * object return the same page.
     */
    fun newInstance(): Fragment {
        if (fragment == null) {
            fragment = PageWordle()
        }
        return fragment!!
    }

    fun showToast(resId: Int) {
        // Short toasts are centred on screen rather than shown at the default bottom position.
        val toast = Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    fun showToast(text: String) {
        val toast = Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    fun playAgain(callBack: (Boolean) -> Unit = {}) {
        // The explanation dialog appears only once: the flag is stored before the dialog opens, so
        // later calls go straight to the rewarded ad even if the first dialog was dismissed.
        if(!Configuration.getLastValue(requireContext(), "wordle_rewarded_ad_hint_showed", false)) {
            Configuration.setLastValue(requireContext(), "wordle_rewarded_ad_hint_showed", true)

            AlertDialog.Builder(requireContext())
                .setMessage(R.string.wordle_replay_game_by_watchin_the_ad)
                .setPositiveButton(R.string.watch) { _, _ ->
                    adProvider?.showRewardedAd(PageWordlePlayAgainRewardedAdEvent(callBack, this))
                }
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    callBack(false)
                }.create().show()
        } else {
            adProvider?.showRewardedAd(PageWordlePlayAgainRewardedAdEvent(callBack, this))
        }
    }

    fun shareResult() {
        // Nothing is shared when the view model has no result.
        viewModel.getResult()?.let {
            Helper.share(it, requireActivity())
        }
    }

    fun updateSettingsOption() {
        // The header shows "level / language" when two languages are supported, otherwise only the
        // level text.
        binding?.header?.difficultyLevelTextview?.text = if (getLocaleText().isNotEmpty())
            "${getLevelText()} / ${getLocaleText()}"
        else
            getLevelText()
    }

    fun getLevelText() : String {
        // Letter counts 4 to 7 map to their difficulty labels; any other count gives an empty
        // string.
        return when(viewModel.getLetterCount()) {
            4 -> {
                getString(R.string.difficulty_level_4_text)
            }
            5 -> {
                getString(R.string.difficulty_level_5_text)
            }
            6 -> {
                getString(R.string.difficulty_level_6_text)
            }
            7 -> {
                getString(R.string.difficulty_level_7_text)
            }
            else -> {
                ""
            }
        }
    }

    fun getLocaleText() : String {
        // Language 1 means the second language; any other value, including 0, shows the first
        // language title.
        return if (Configuration.isTwoLanguageSupport(requireContext())) {
            if (viewModel.getLanguage() == 1)
                Configuration.getSecondLanguageTitle(requireContext())
            else
                Configuration.getFirstLanguageTitle(requireContext())
        } else {
            ""
        }
    }

    fun getFriendlyTime(timeInMilis: Long): String {
        // Integer division throughout; for example 3,725,000 ms gives 3725 seconds, which splits
        // into 1 hour, 2 minutes and 5 seconds before each part goes to toTextNumber with width 2
        // and filler "0".
        val seconds = timeInMilis / 1000
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = (seconds % 3600) % 60

        return getString(R.string.wordle_expire_time,
            hours.toString().toTextNumber(2, "0"),
            minutes.toString().toTextNumber(2, "0"),
            secs.toString().toTextNumber(2, "0"))
    }

    /**
     * Called from the settings dialog with the holders created in showSettingsDialog.
     */
    fun onDifficultyClicked(selectedDifficultyLevel: Ref.ObjectRef<Int?>, difficultyLevelTextview: Ref.ObjectRef<TextView?>, view: View) {
        showDifficultyMenu(selectedDifficultyLevel, difficultyLevelTextview, view)
    }

    fun onLanguageClicked(selectedLanguage: Ref.ObjectRef<Int?>, languageTextview: Ref.ObjectRef<TextView?>, view: View) {
        showLanguageMenu(selectedLanguage, languageTextview, view)
    }

    private fun showDifficultyMenu(
        selectedDifficultyLevel: Ref.ObjectRef<Int?>,
        difficultyLevelText: Ref.ObjectRef<TextView?>,
        view: View
    ) {
        val popup = PopupMenu(requireContext(), view, Gravity.BOTTOM)
        popup.inflate(R.menu.wordle_difficulty_menu)
        // The chosen letter count is written into the shared holder and nothing is applied here;
        // an unknown menu item falls back to 5 letters.
        popup.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.difficulty_level_4 -> {
                    selectedDifficultyLevel.element = 4
                }
                R.id.difficulty_level_5 -> {
                    selectedDifficultyLevel.element = 5
                }
                R.id.difficulty_level_6 -> {
                    selectedDifficultyLevel.element = 6
                }
                R.id.difficulty_level_7 -> {
                    selectedDifficultyLevel.element = 7
                }
                else -> {
                    // Select default
                    selectedDifficultyLevel.element = 5
                }
            }

            // Update
            difficultyLevelText.element?.text = item.title
            // Returning true marks the click as handled.
            true
        }
        popup.show()
    }

    private fun showLanguageMenu(
        selectedLocale: Ref.ObjectRef<Int?>,
        languageText: Ref.ObjectRef<TextView?>,
        view: View
    ) {
        val popup = PopupMenu(requireContext(), view, Gravity.BOTTOM)
        popup.inflate(R.menu.speech_recognize_menu)
        // The menu must have at least two items; their titles are replaced with the configured
        // language names, so menu resources never decide what the player reads.
        popup.menu.getItem(0)?.title = Configuration.getFirstLanguageTitle(requireContext())
        popup.menu.getItem(1)?.title = Configuration.getSecondLanguageTitle(requireContext())
        popup.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                // First item stores 0 and second stores 1, the same values getLocaleText reads
                // back from getLanguage; anything else falls back to 0.
                R.id.sr_lang_1 -> selectedLocale.element = 0
                R.id.sr_lang_2 -> selectedLocale.element = 1
                else -> selectedLocale.element = 0
            }

            // The language text view may not be set yet, so the label is updated only when the
            // holder has one.
            val text = languageText.element
            text?.let {
                it.text = item.title
            }
            true
        }
        popup.show()
    }
    //endregion

}
