/*
 * Runs one listening-training session as a fragment. It builds a list of ListeningItem from the
 * database according to the set, or takes it from the arguments or the saved state. It shows one
 * card per item in a child container, advances when an answer is reported, and ends with a
 * QuizResult summary and buttons to restart, repeat or close. listeningItems, currentIndex,
 * finished and justFinished are shared by every step and survive recreation through the bundle.
 * onCreate reads the arguments and saved state first; then onCreateView inflates the view and
 * calls loadContent, which loads the items, opens a card and refreshes the panels. Text-to-speech
 * callbacks are passed to the current card on the main thread.
 */
package com.bravolor.mainmodel.screen.training.listening

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.bravolor.mainmodel.helper.ComponentBox
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.mainmodel.helper.DatabaseHelper
import com.bravolor.mainmodel.helper.FragmentConnection
import com.bravolor.mainmodel.helper.Helper
import com.bravolor.mainmodel.helper.training.QuestionItem
import com.bravolor.mainmodel.helper.training.QuizResult
import com.bravolor.mainmodel.helper.training.listening.ListeningCard
import com.bravolor.mainmodel.helper.training.listening.ListeningCard1
import com.bravolor.mainmodel.helper.training.listening.ListeningItem
import com.bravolor.mainmodel.screen.training.Set
import com.bravolor.mainmodel.tts.SpeechEngine
import com.bravolor.mainmodel.tts.SpeechEngineModule
import com.bravolor.mainmodel.tts.SpeechHelperButton
import com.bravolor.mainmodel.tts.SpeechProcessListener
import com.bravolor.model.R
import com.bravolor.model.databinding.ListeningPlayerLayoutBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Acts as its own click listener and speech listener, so every button and every speech event is
 * routed through methods of this class.
 */
class ListeningPlayer : FragmentConnection(), View.OnClickListener, SpeechProcessListener {
    /**
     * Chooses the transaction animations in openCard. NO_ANIMATION has no branch of its own and
     * falls into the else branch, so it still gets the right-to-left slide.
     */
    enum class AnimationType {
        FLIP_ANIMATION,

        SLIDE_ANIMATION_FROM_RIGHT_TO_LEFT,
        SLIDE_ANIMATION_FROM_RIGHT_TO_UP,
        SLIDE_ANIMATION_FROM_RIGHT_TO_DOWN,

        NO_ANIMATION
    }

    var db: DatabaseHelper? = null
    var binding: ListeningPlayerLayoutBinding? = null
    /**
     * Stays null until it is filled from the arguments, the database or the bundle. Because
     * loadListeningItems returns early when this is non-null, items passed in the arguments skip
     * the database query.
     */
    private var listeningItems: MutableList<ListeningItem>? = null
    var set: Set? = null
    /**
     * Once true, openCard shows the result screen whatever the index is. It is saved and restored
     * with the instance state.
     */
    private var finished: Boolean = false
    /**
     * Set only when openCard switches to the results. updateButtonPanel reads it once to run the
     * restart lockout, then clears it.
     */
    private var justFinished: Boolean = false
    private var speechEngine: SpeechEngineModule? = null
    /**
     * Points at the card on screen and grows by one per answer. After the last answer it equals
     * the list size, which openCard treats as the end.
     */
    internal var currentIndex: Int = 0
    /**
     * The same tag is used when a child fragment is replaced and when currentCard looks it up, so
     * the two must stay equal.
     */
    var TAG = "listening_card"

    /**
     * getOrNull means an index past the end, such as 5 with 5 items, gives null instead of
     * throwing.
     */
    val currentQuestionItem: ListeningItem?
        get() = listeningItems?.getOrNull(currentIndex)

    /**
     * Returns null when the tagged child is the QuizResult or is missing, so speech callbacks
     * after the session ends reach no card.
     */
    private fun currentCard(): ListeningCard? {
        return childFragmentManager.findFragmentByTag(TAG) as? ListeningCard
    }

    /**
     * Any exception from starting or committing the removal is swallowed, so a call made when the
     * fragment can no longer be removed does nothing.
     */
    private fun dismiss() {
        try {
            val transaction = parentFragmentManager.beginTransaction()
            transaction.remove(this)
            transaction.commit()
        } catch (_: Exception) {
        }
    }

    /**
     * When a test is running, the player closes at once. After the session it also closes at once.
     * During the session a confirmation dialog opens, and "yes" shows the results through
     * finishTraining rather than closing. Both paths return false.
     */
    private fun dismissPlayer(): Boolean {
            if (Configuration.isRunningTest()) {
                dismiss()
                return false
            }

            if (finished) {
                dismiss()
            } else {
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.flashcard_quit_message)
                    .setCancelable(true)
                    .setPositiveButton(
                        android.R.string.yes, DialogInterface.OnClickListener { di, _ ->
                            finishTraining()
                            di.dismiss()
                        }
                    )
                    .setNegativeButton(android.R.string.no, null)
                    .show()
            }
            return false;
    }

    /**
     * Setting finished before openCard forces openCard into its result branch even when cards
     * remain.
     */
    private fun finishTraining() {
        if (speechEngine?.isSpeaking == true) {
            speechEngine?.stop()
        }

        finished = true

        openCard(currentIndex, AnimationType.SLIDE_ANIMATION_FROM_RIGHT_TO_LEFT)

        // updateButtonPanel is a suspend function, so it needs a coroutine.
        CoroutineScope(Dispatchers.Main).launch {
            updateButtonPanel()
        }
    }

    internal fun loadListeningItems() {
        if (listeningItems != null) {
            return
        }

        // type 1: random set; source -1 favorites, -2 bookmarks, -3 history, otherwise random
        val ids = if (set?.type == 2) {
            null
        } else if (set?.type == 1) {
            when (set?.source) {
                -1 ->
                    db?.getFavoriteItemsId(
                        set?.count ?: 10,
                        set?.order ?: 0,
                        set?.language ?: 2
                    )

                -2 -> {
                    // Source -2 assumes the set is a BookmarkSet. Any other subclass throws
                    // ClassCastException; the same holds for HistorySet at -3 and RandomSet
                    // otherwise.
                    val bookmarkSet = set as Set.BookmarkSet
                    db?.getBookmarkItemsId(
                        bookmarkSet.bookmarks,
                        bookmarkSet.count,
                        bookmarkSet.order,
                        bookmarkSet.language
                    )
                }

                -3 -> {
                    val historySet = set as Set.HistorySet
                    db?.getHistoryItemsId(
                        historySet.count,
                        historySet.timeInterval,
                        historySet.order,
                        historySet.language
                    )
                }

                else -> {
                    val randomSet = set as Set.RandomSet
                    db?.getItemsIdRandomForListening(
                        randomSet.count,
                        randomSet.language,
                        randomSet.categories
                    )
                }
            }
        } else {
            null
        }
        if (ids != null) {
            listeningItems = mutableListOf()
            for (id in ids) {
                Timber.v("item " + id)
                val item = ListeningItem(id)
                // A set level of 0 picks EASY, NORMAL or HARD at random for each item. Any other
                // level is copied as it stands, and a null set gives EASY.
                if (set?.difficultyLevel == 0) {
                    item.difficultyLevel = when ((1..3).random()) {
                        1 -> ListeningItem.EASY
                        2 -> ListeningItem.NORMAL
                        3 -> ListeningItem.HARD
                        else -> ListeningItem.EASY
                    }
                } else {
                    item.difficultyLevel = set?.difficultyLevel ?: ListeningItem.EASY
                }
                item.difficultyLevel = ListeningItem.EASY
                if (item.difficultyLevel == ListeningItem.EASY) {
                    // Stores on the item the titles of the items the database finds similar to
                    // this id.
                    val variants = db?.findSimilarItems(item.id)?.map { it.title }?.toMutableList()
                    Timber.v("variants: " + variants!!.size)
                    for (variant in variants) {
                        Timber.v("variant: " + variant)
                    }
                    item.variants = variants
                }
                listeningItems?.add(item)
                Timber.v("salam: 1.2")
            }
        }
    }

    /**
     * Restores the list saved under "items" by onSaveInstanceState. A null bundle leaves the list
     * unchanged.
     */
    internal fun loadListeningItemsFromBundle(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            listeningItems = savedInstanceState.getParcelableArrayList("items")
        }
    }

    /**
     * On a fresh start, items are loaded and the first card is opened without animation. After
     * recreation the list comes from the bundle and openCard is skipped, because the child
     * fragment manager restores the tagged card itself.
     */
    private fun loadContent(savedInstanceState: Bundle?) {
        Timber.v("salam: 1")
        // Dispatchers.Main posts this block rather than running it at once, so it runs after
        // onCreateView has set binding, which openCard needs for the container id.
        CoroutineScope(Dispatchers.Main).launch {
            Timber.v("salam: 1.1")
            if (savedInstanceState == null) {
                loadListeningItems()
            } else {
                loadListeningItemsFromBundle(savedInstanceState)
            }

            Timber.v("salam: 2")
            if (savedInstanceState == null) {
                openCard(currentIndex, AnimationType.NO_ANIMATION)
            }

            // Runs in both paths, so after recreation a finished session gets its result buttons
            // back.
            updateButtonPanel()
            updateProgressBar()

            Timber.v("salam: 3")
        }
    }

    override fun getFragmentId(): Int {
        return 1001
    }

    /**
     * langIndex 0 selects the first language and any other value the second. Nothing is spoken unless
     * TTS supports that language and the engine reports its locale available. With no engine the
     * check stays null and fails.
     */
    fun listen(data: String, langIndex: Int, animate: Boolean) {
        val lang: SpeechEngine.Lang?
        if (langIndex == 0) {
            lang = SpeechEngine.Lang.FIRST_LANG
        } else {
            lang = SpeechEngine.Lang.SECOND_LANG
        }

        var supported: Boolean
        if (lang == SpeechEngine.Lang.FIRST_LANG) {
            supported = Configuration.isTtsSupportFirstLang(getActivity())
        } else {
            supported = Configuration.isTtsSupportSecondLang(getActivity())
        }

        var isLocaleAvailable: Boolean? = null
        if (lang == SpeechEngine.Lang.FIRST_LANG) {
            speechEngine?.let {
                isLocaleAvailable =
                    it.isLocaleAvailable(Configuration.getFirstLanguageLocale(getActivity()))
            }
        } else {
            speechEngine?.let {
                isLocaleAvailable =
                    it.isLocaleAvailable(Configuration.getSecondLanguageLocale(getActivity()))
            }
        }

        // Both checks must pass. With no engine, isLocaleAvailable stays null and nothing happens.
        if (supported && isLocaleAvailable == true) {
            speechEngine?.let { speechEngine ->
                if (speechEngine.isSpeaking) {
                    speechEngine.stop()
                }
                if (data.trim().isEmpty()) {
                    return
                }
                val locale: String
                if (lang == SpeechEngine.Lang.FIRST_LANG) {
                    locale = Configuration.getFirstLanguageLocale(getActivity())
                } else {
                    locale = Configuration.getSecondLanguageLocale(getActivity())
                }

                speechEngine.speak(requireContext(), data, locale)
            }
        }
    }

    override fun onAvailable(isAvailable: Boolean, lang: String?) {
        Timber.v("tts: onAvailable: ${isAvailable}: ${lang}")
    }

    /**
     * dismissPlayer always returns false, so this passes false back to the caller.
     */
    override fun onBackPressed(): Boolean {
        return dismissPlayer()
    }

    /**
     * Matches the view id against each button in turn. The close button goes through
     * dismissPlayer, so a running session asks for confirmation first.
     */
    override fun onClick(view: View?) {
        val viewId = view?.id
        if (viewId == binding?.tryAgainButton?.id) {
            onTryAgainButtonClicked()
        } else if (viewId == binding?.repeatButton?.id) {
            repeatUnfamiliarWords()
        } else if (viewId == binding?.tryOthersButton?.id) {
            onTryOthersButtonClicked()
        } else if (viewId == binding?.closeButton?.id) {
            dismissPlayer()
        }
    }

    override fun onCompleted(utteranceId: String?) {
        Timber.v("tts: onCompleted: ${utteranceId}")
        // Moves to Main before touching child fragments. The card is looked up again at each
        // callback, so it follows card changes.
        CoroutineScope(Dispatchers.Main).launch {
            val flashcard = currentCard()
            flashcard?.onSpeakingCompleted()
        }
    }

    /**
     * Arguments are read before the saved state. Items from arguments can later be replaced by the
     * bundle copy in loadContent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (arguments != null) {
            set = requireArguments().getParcelable("set")
            listeningItems = requireArguments().getParcelableArrayList<ListeningItem>("items")
        }
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("current_index")
            finished = savedInstanceState.getBoolean("finished")
        }

        // The database helper is created before super.onCreate. speechEngine is created only when
        // TTS is supported; otherwise it stays null, and listen and onDestroy do nothing with it.
        db = DatabaseHelper.newInstance(getContext(), null)
        super.onCreate(savedInstanceState)
        if (Configuration.isTtsSupport(getActivity())) {
            Timber.v("tts: create instance: " + Configuration.getFirstLanguageLocale(getActivity()) + ". " + Configuration.getSecondLanguageLocale(getActivity()))

            speechEngine = SpeechEngineModule.newInstance()
            // Resets the shared button status to STOP for the new session.
            SpeechHelperButton.status = SpeechHelperButton.STATUS.STOP
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ListeningPlayerLayoutBinding.inflate(inflater, container, false)

        // All four buttons go to onClick, which tells them apart by id.
        binding?.tryAgainButton?.setOnClickListener(this)
        binding?.tryOthersButton?.setOnClickListener(this)
        binding?.repeatButton?.setOnClickListener(this)
        binding?.closeButton?.setOnClickListener(this)

        set?.title?.let { binding?.setTitle?.setText(it) }

        loadContent(savedInstanceState)

        // The listener is attached only after loadContent is scheduled; speech starts only through
        // listen, which cards call later.
        speechEngine?.speechProcessListener = this

        return binding?.root
    }

    override fun onDestroy() {
        // Stops and then shuts the engine down; nothing uses it after this point.
        speechEngine?.stop()
        speechEngine?.shutdown()
        super.onDestroy()
    }

    override fun onError(utteranceId: String?) {
        Timber.v("tts: onError: ${utteranceId}")
    }

    override fun onError(utteranceId: String?, errorCode: Int) {
        Timber.v("tts: onError. ${utteranceId}. ${errorCode}")
        // Shows the error dialog on Main, anchored to the root view when it exists.
        CoroutineScope(Dispatchers.Main).launch {
            Helper.showTextToSpeechErrorDialog(requireActivity(), this@ListeningPlayer.binding?.root)
        }
    }

    override fun onInit(status: Int, lang: String?) {
        Timber.v("tts: onInit: ${status}. ${lang}")
        // Takes the part of the second locale before the first "-", for example "en" from "en-US".
        // If the reported lang matches it, the second language title is shown; any other lang
        // shows the first language title.
        if (status == TextToSpeech.LANG_NOT_SUPPORTED) {
            val secondLocale = Configuration.getSecondLanguageLocale(getActivity())
            val secondLocaleLang =
                secondLocale.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()[0]
            var langTitle: String?
            if (lang == secondLocaleLang) {
                langTitle = Configuration.getSecondLanguageTitle(getContext())
            } else {
                langTitle = Configuration.getFirstLanguageTitle(getContext())
            }

            val message = getString(R.string.activity_tts_not_supported_for_language, langTitle)
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Records the answer on the current item, then opens the next card about a second later. With
     * 3 items, answering the third makes currentIndex 3, and openCard(3) shows the results.
     */
    fun onQuestionAnswered(isCorrectAnswered: Boolean) {
        if (listeningItems?.get(currentIndex) == null) {
            return
        }
        listeningItems?.get(currentIndex)?.isAnswered = true
        listeningItems?.get(currentIndex)?.isCorrectAnswered = isCorrectAnswered

        currentIndex++

        object : CountDownTimer(1000, 1500) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // Exceptions are swallowed here, so a timer that fires after the fragment has lost
                // its view or host does not crash.
                try {
                    openCard(currentIndex, AnimationType.SLIDE_ANIMATION_FROM_RIGHT_TO_LEFT)
                    CoroutineScope(Dispatchers.Main).launch {
                        updateProgressBar()
                        updateButtonPanel()
                    }
                } catch (_: Exception) {
                }
            }

        }.start()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt("current_index", currentIndex)
        outState.putBoolean("finished", finished)
        listeningItems?.let {
            // putParcelableArrayList takes an ArrayList, so the list is copied into one.
            outState.putParcelableArrayList("items", ArrayList<ListeningItem>(it))
        }
    }

    override fun onSpeakingStart(utteranceId: String?) {
        Timber.v("tts: onSpeakingStart: ${utteranceId}")
        CoroutineScope(Dispatchers.Main).launch {
            val flashcard = currentCard()
            flashcard?.onSpeakingStart()
        }
    }

    override fun onStart(utteranceId: String?) {
        Timber.v("tts: onStart: ${utteranceId}")
    }

    /**
     * Shows the interstitial only when the host activity is a ComponentBox; with any other host it
     * does nothing.
     */
    private fun onFinished() {
        ((activity as? ComponentBox))?.showInterstitialAdImmediately()
    }

    /**
     * Removes this player, resets every item and opens a new player with the same items in the
     * activity's dialog frame. If the list is null, the new player gets only the set, so it loads
     * from the database.
     */
    private fun onTryAgainButtonClicked() {
        dismiss()

        val activity = getActivity() as ComponentBox?
        listeningItems?.forEach {
            it.reset()
        }
        val listeningPlayer = listeningItems?.let { newInstance(set, ArrayList(it)) } ?: newInstance(set)
        try {
            val transaction = getParentFragmentManager().beginTransaction()
            transaction.setCustomAnimations(
                R.anim.flashcard_fragment_enter_from_right, R.anim.flashcard_fragment_exit_to_left
            )
            transaction.replace(
                (activity!!.getDialogFrameLayout().getId()), listeningPlayer,
                activity.getDialogFrameLayoutTag()
            ).commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onTryOthersButtonClicked() {
        dismiss()
    }

    /**
     * Shows a card while index is below the size (1 when the list is null) and the session is not
     * finished; otherwise it shows the summary and marks the session finished. It returns true
     * only when a card was committed, so a summary or a failed commit returns false. For example,
     * with 5 items, index 4 opens a card and index 5 shows the results.
     */
    internal fun openCard(index: Int, animationType: AnimationType): Boolean {
        Timber.v("openCard " + listeningItems?.size)
        val fragmentToReplace: Fragment?
        val result: Boolean
        if (index < (listeningItems?.size ?: 1) && !finished) {
            val listeningCard = listeningItems?.get(index)
            fragmentToReplace = listeningCard?.let { ListeningCard1.newInstance(it) }

            justFinished = false
            result = true
        } else {
            // Copies the answered and correct flags of each item into a QuestionItem for the
            // summary.
            val questions = listeningItems?.map {
                QuestionItem(it.id).apply {
                    setCorrectAnswered(it.isCorrectAnswered)
                    setAnswered(it.isAnswered)
                }
            }
            fragmentToReplace = QuizResult.newInstance(
                questions as ArrayList<QuestionItem>?,
                currentIndex, true
            )
            finished = true
            justFinished = true
            // Triggered on every switch to the summary, including one made through finishTraining.
            onFinished()
            result = false
        }

        val transaction = childFragmentManager.beginTransaction()
        when (animationType) {
            AnimationType.FLIP_ANIMATION ->
                transaction.setCustomAnimations(
                    R.animator.card_flip_right_in,
                    R.animator.card_flip_right_out,
                    R.animator.card_flip_left_in,
                    R.animator.card_flip_left_out
                )

            AnimationType.SLIDE_ANIMATION_FROM_RIGHT_TO_LEFT ->
                transaction.setCustomAnimations(
                    R.anim.flashcard_fragment_enter_from_right,
                    R.anim.flashcard_fragment_exit_to_left
                )

            AnimationType.SLIDE_ANIMATION_FROM_RIGHT_TO_DOWN ->
                transaction.setCustomAnimations(
                    R.anim.flashcard_fragment_enter_from_right,
                    R.anim.flashcard_fragment_exit_to_down
                )

            AnimationType.SLIDE_ANIMATION_FROM_RIGHT_TO_UP ->
                transaction.setCustomAnimations(
                    R.anim.flashcard_fragment_enter_from_right,
                    R.anim.flashcard_fragment_exit_to_up
                )

            else ->
                transaction.setCustomAnimations(
                    R.anim.flashcard_fragment_enter_from_right,
                    R.anim.flashcard_fragment_exit_to_left
                )
        }

        // opened stays false when the replace or commit throws, for example because of a null
        // container or a null fragment.
        var opened = false
        try {
            transaction.replace(
                (binding?.frameLayout?.id)!!,
                fragmentToReplace!!,
                TAG
            ).commit()
            opened = result
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return opened
    }

    /**
     * Restarts with only the items answered wrong; unanswered items are left out.
     * updateButtonPanel shows this button only when at least one such item exists.
     */
    private fun repeatUnfamiliarWords() {
        dismiss()

        val activity = getActivity() as ComponentBox?
        val unfamiliarListeningItems =
            listeningItems?.filter { it.isAnswered && !it.isCorrectAnswered }
        unfamiliarListeningItems?.forEach {
            it.reset()
        }
        ArrayList<ListeningItem>().apply {
            unfamiliarListeningItems?.let { addAll(it) }
        }
        val listeningPlayer = newInstance(set, unfamiliarListeningItems as ArrayList<ListeningItem>)
        try {
            val transaction = getParentFragmentManager().beginTransaction()
            transaction.setCustomAnimations(
                R.anim.flashcard_fragment_enter_from_right, R.anim.flashcard_fragment_exit_to_left
            )
            transaction.replace(
                (activity!!.getDialogFrameLayout().getId()), listeningPlayer,
                activity.getDialogFrameLayoutTag()
            ).commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopSpeakEngine() {
        if (speechEngine?.isSpeaking == true) {
            speechEngine?.stop()
        }
    }

    /**
     * Does nothing until the session is finished. The repeat button is shown only if some answer
     * was wrong, and the final button panel is made visible.
     */
    internal suspend fun updateButtonPanel() {
        withContext(Dispatchers.Main) {
            if (!finished) return@withContext

            var box = false
            listeningItems?.forEach {
                if (it.isAnswered && !it.isCorrectAnswered) {
                    box = true
                }
            }
            binding?.repeatButton?.visibility = if (box) View.VISIBLE else View.GONE


            binding?.buttonsPanel3?.visibility = View.VISIBLE

            // Right after the session ends, restart and try-others stay disabled for 2 seconds.
            // Each tick shows the seconds left, rounded up: 1999 ms gives 1 + 1 = 2, so the label
            // reads "(2)".
            if (justFinished) {
                binding?.tryAgainButton?.isEnabled = false
                binding?.tryOthersButton?.isEnabled = false

                val countDownTimer = object : CountDownTimer(2000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        binding?.tryAgainButton?.setText(
                            context?.getString(R.string.restart) + "  (" + (millisUntilFinished / 1000 + 1) + ")")
                    }

                    override fun onFinish() {
                        try {
                            binding?.tryAgainButton?.setText(getString(R.string.restart))
                        } catch (_: Exception) {
                        }
                        binding?.tryAgainButton?.isEnabled = true
                        binding?.tryOthersButton?.isEnabled = true
                    }
                }.start()

                // Cleared at once, so later calls, such as those after recreation, skip the
                // lockout.
                justFinished = false
            }
        }
    }

    /**
     * The label is min(currentIndex + 1, size) / size: 5 of 5 answered gives currentIndex 5, so it
     * shows "5 / 5". A null list shows "0 / 1".
     */
    internal suspend fun updateProgressBar() {
        withContext(Dispatchers.Main) {
            binding?.progressCount?.setText(
                listOf(
                    currentIndex + 1,
                    listeningItems?.size ?: 0
                ).min().toString() + " / " + (listeningItems?.size ?: 1)
            )

            val layoutParams = binding?.progressLoadingBar?.layoutParams
            var weight = (layoutParams as LinearLayout.LayoutParams).weight
            var positiveCount = 0
            var negativeCount = 0
            listeningItems?.forEach {
                if (it.isAnswered) {
                    if (it.isCorrectAnswered) {
                        positiveCount++
                    } else {
                        negativeCount++
                    }
                }
            }
            binding?.positiveCount?.setText(positiveCount.toString())
            binding?.negativeCount?.setText(negativeCount.toString())

            // The bar weight is the share of correct answers: 3 right and 1 wrong give 0.75. With
            // no answers, 0/0 gives NaN, which is replaced by 0.5.
            val endWeight = positiveCount.toFloat() / (negativeCount + positiveCount)
            val animator = ValueAnimator.ofFloat(
                weight,
                if ((negativeCount + positiveCount) == 0) 0.5f else endWeight
            )
            // Animates from the current weight over 300 ms and requests a layout on each frame so
            // the bar follows.
            animator.duration = 300
            animator.addUpdateListener { animation ->
                (binding?.progressLoadingBar?.layoutParams as LinearLayout.LayoutParams).weight =
                    animation.animatedValue as Float
                binding?.progressLoadingBar?.requestLayout()
            }
            animator.start()
        }
    }

    /**
     * With only a set, the player loads its items from the database. With an item list,
     * loadListeningItems finds the list already set and skips the query.
     */
    companion object {
        fun newInstance(set: Set?): ListeningPlayer {
            val fragment = ListeningPlayer()

            val args = Bundle()
            args.putParcelable("set", set)
            fragment.setArguments(args)

            return fragment
        }

        fun newInstance(set: Set?, items: ArrayList<ListeningItem>): ListeningPlayer {
            val fragment = ListeningPlayer()

            val args = Bundle()
            args.putParcelable("set", set)
            args.putParcelableArrayList("items", items)
            fragment.setArguments(args)

            return fragment
        }
    }
}
