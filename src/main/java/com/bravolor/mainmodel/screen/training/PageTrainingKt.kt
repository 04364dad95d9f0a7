/*
 * Builds a page with three entry views (flashcard, listening and quiz), each shown or hidden from
 * Configuration when the view is created. Tapping an entry opens a bottom-sheet set chooser from
 * createModalBottomSheet. The listener attached to that sheet maps the chosen id to a Set and
 * opens a ManagerV2 dialog in preview mode with the matching training type. Any exception thrown
 * while opening that dialog is sent to Crashlytics rather than thrown.
 */
package com.bravolor.mainmodel.screen.training

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.bravolor.mainmodel.components.ModalBottomSheet
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.mainmodel.helper.FragmentConnection
import com.bravolor.mainmodel.helper.training.Manager
import com.bravolor.model.R
import com.bravolor.model.databinding.PageTrainingV2Binding
import com.google.firebase.crashlytics.FirebaseCrashlytics

class PageTrainingKt : FragmentConnection() {
    override fun getFragmentId(): Int {
        return Configuration.TRAINING_HOME_PAGE_ID
    }

    override fun getTitle(): String {
        return getString(R.string.nav_training_title)
    }

    /**
     * Assigned in onCreateView, and every use below goes through safe calls, so a null binding
     * turns those steps into no-ops instead of throwing.
     */
    var binding: PageTrainingV2Binding? = null


    /**
     * Returns a new fragment with no arguments and shares no state with the instance it is called
     * on.
     */
    fun newInstance(): PageTrainingKt {
        return PageTrainingKt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is checked before it is set, so only the first onCreate on an instance gets
        // past this point, and a repeat call returns right after super.
        if (isFragmentCreated) {
            return
        }
        setFragmentCreated(true)
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        // The training options are inflated into the menu before the base class's onCreateMenu
        // runs.
        inflater .inflate(R.menu.training_options_menu, menu)
        super.onCreateMenu(menu, inflater)
    }

    // Builds the set chooser: random is always offered, the others only when their page is visible
    private fun createModalBottomSheet(title: String): ModalBottomSheet {
        // Items are added in a fixed order with fixed ids, and these ids are the values the when
        // blocks in openListening, openQuiz and openFlashcard switch on. A hidden page leaves a
        // gap, so with only history visible the list holds ids 1 and 4.
        val items = ArrayList<ModalBottomSheet.Item>()
        run {
            val item = ModalBottomSheet.Item()
            item.id = 1
            item.titleResId = R.string.flashcard_set_random
            item.iconResId = R.drawable.ic_dice_24dp
            items.add(item)
        }
        // requireContext throws IllegalStateException if the fragment is not attached when the
        // sheet is built.
        if (Configuration.getPageVisibility(requireContext(), Configuration.FAVORITE_PAGE_ID)) {
            val item = ModalBottomSheet.Item()
            item.id = 2
            item.titleResId = R.string.flashcard_set_favorite
            item.iconResId = R.drawable.ic_heart_outline_24dp
            items.add(item)
        }
        if (Configuration.getPageVisibility(requireContext(), Configuration.BOOKMARK_PAGE_ID)) {
            val item = ModalBottomSheet.Item()
            item.id = 3
            item.titleResId = R.string.flashcard_set_bookmark
            item.iconResId = R.drawable.ic_bookmark_outline_24dp
            items.add(item)
        }
        if (Configuration.getPageVisibility(requireContext(), Configuration.HISTORY_PAGE_ID)) {
            val item = ModalBottomSheet.Item()
            item.id = 4
            item.titleResId = R.string.flashcard_set_history
            item.iconResId = R.drawable.ic_history_24dp
            items.add(item)
        }

        // No second argument is passed, and toList hands the sheet a read-only copy of the
        // collected items.
        return ModalBottomSheet(title, null, items.toList())
    }

    private fun openListening() {
        // Any value other than 1 to 4 falls into the empty else branch and opens nothing.
        val modalBottomSheet = createModalBottomSheet(getString(R.string.select_set))
        modalBottomSheet.listener = (object : ModalBottomSheet.OnClickListener {
            override fun onClick(index: Int) {
                when (index) {
                    1 -> openListeningPlayer(Set.RandomSet())
                    2 -> openListeningPlayer(Set.FavoriteSet())
                    3 -> openListeningPlayer(Set.BookmarkSet())
                    4 -> openListeningPlayer(Set.HistorySet())
                    else -> {}
                }
            }
        })
        // The sheet is shown through parentFragmentManager under this tag, the same tag the quiz
        // and flashcard choosers use.
        modalBottomSheet.show(parentFragmentManager, "ModalBottomSheet")
    }

    private fun openListeningPlayer(openingSet: Set) {
        try {
            // The try covers creating the dialog, registering componentBox on its lifecycle and
            // showing it, so a failure in any of these is recorded and the page stays without an
            // open dialog.
            val setManager = ManagerV2.newInstance(Manager.MODE_PREVIEW, Manager.TYPE_LISTENING, openingSet)
            setManager.lifecycle.addObserver(componentBox)
            setManager.show(parentFragmentManager, "set_manager")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun openQuiz() {
        // Same chooser and id mapping as openListening, but each choice leads to openQuizPlayer.
        val modalBottomSheet = createModalBottomSheet(getString(R.string.select_set))
        modalBottomSheet.listener = (object : ModalBottomSheet.OnClickListener {
            override fun onClick(index: Int) {
                when (index) {
                    1 -> openQuizPlayer(Set.RandomSet())
                    2 -> openQuizPlayer(Set.FavoriteSet())
                    3 -> openQuizPlayer(Set.BookmarkSet())
                    4 -> openQuizPlayer(Set.HistorySet())
                    else -> {}
                }
            }
        })
        modalBottomSheet.show(parentFragmentManager, "ModalBottomSheet")
    }

    private fun openQuizPlayer(openingSet: Set) {
        try {
            // Only the TYPE_QUIZ argument differs from openListeningPlayer.
            val setManager = ManagerV2.newInstance(Manager.MODE_PREVIEW, Manager.TYPE_QUIZ, openingSet)
            setManager.lifecycle.addObserver(componentBox)
            setManager.show(parentFragmentManager, "set_manager")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun openFlashcard() {
        // Same chooser and id mapping as openListening, but each choice leads to
        // openFlashcardPlayer.
        val modalBottomSheet = createModalBottomSheet(getString(R.string.select_set))
        modalBottomSheet.listener = (object : ModalBottomSheet.OnClickListener {
            override fun onClick(index: Int) {
                when (index) {
                    1 -> openFlashcardPlayer(Set.RandomSet())
                    2 -> openFlashcardPlayer(Set.FavoriteSet())
                    3 -> openFlashcardPlayer(Set.BookmarkSet())
                    4 -> openFlashcardPlayer(Set.HistorySet())
                    else -> {}
                }
            }
        })
        modalBottomSheet.show(parentFragmentManager, "ModalBottomSheet")
    }

    private fun openFlashcardPlayer(openingSet: Set) {
        try {
            // Only the TYPE_TRAINING argument differs from the listening and quiz players.
            val setManager = ManagerV2.newInstance(Manager.MODE_PREVIEW, Manager.TYPE_TRAINING, openingSet)
            setManager.lifecycle.addObserver(componentBox)
            setManager.show(parentFragmentManager, "set_manager")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // The layout is not attached to the container here; the fragment framework attaches the
        // returned root.
        binding = PageTrainingV2Binding.inflate(inflater, container, false)
        binding?.flashcardView?.setOnClickListener { openFlashcard() }
        binding?.listeningView?.setOnClickListener { openListening() }
        binding?.quizView?.setOnClickListener { openQuiz() }

        // The flashcard entry is driven by TRAINING_PAGE_ID availability, not by a
        // flashcard-specific id.
        binding?.flashcardView?.visibility = if (Configuration.getPageAvailability(context, Configuration.TRAINING_PAGE_ID)) View.VISIBLE else View.GONE
        if (Configuration.getPageAvailability(context, Configuration.LISTENING_PAGE_ID)) {
            // This evaluates to first-language TTS support OR (two-language support AND
            // second-language TTS support). For example, with no first-language TTS, two-language
            // support on and second-language TTS present, the value is true. With two-language
            // support off, second-language TTS alone makes it false, and the entry is hidden.
            val firstLangListening = Configuration.isTtsSupportFirstLang(context) || (Configuration.isTwoLanguageSupport(context) && (Configuration.isTtsSupportFirstLang(context) || Configuration.isTtsSupportSecondLang(context)))
            if (!firstLangListening) {
                binding?.listeningView?.visibility = View.GONE
            }
        } else {
            // Listening is hidden either when its page is unavailable or when the TTS check above
            // fails. Otherwise it keeps the visibility set in the layout.
            binding?.listeningView?.visibility = View.GONE
        }
        // The quiz entry follows QUIZ_PAGE_ID availability alone, with no TTS condition.
        binding?.quizView?.visibility = if (Configuration.getPageAvailability(context, Configuration.QUIZ_PAGE_ID)) View.VISIBLE else View.GONE

        return binding?.root
    }
}
