/*
 * Runs a listening question card that shows letter tiles for a word, speaks the word and holds
 * answer choices. onCreate reads a ListeningItem from the arguments, loads its dictionary entry,
 * collects titles of similar entries and inserts the entry's own title at a random index.
 * onCreateView reads dictItem, so it depends on onCreate having run first. It asks the parent
 * ListeningPlayer to speak, builds the tiles with WordCell and builds the keyboard in a coroutine.
 * The parent is told the result on submit.
 */
package com.bravolor.mainmodel.helper.training.listening

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.mainmodel.helper.DatabaseHelper
import com.bravolor.mainmodel.helper.DictItem
import com.bravolor.mainmodel.helper.training.Questioncard
import com.bravolor.mainmodel.helper.wordle.KeyboardBuilder
import com.bravolor.mainmodel.screen.training.listening.ListeningPlayer
import com.bravolor.model.R
import com.bravolor.model.databinding.ListeningCard2LayoutBinding

import java.util.Random

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class ListeningCard2 : Fragment(), ListeningCard, KeyboardBuilder.OnKeyboardClickListener {

    private var variants: MutableList<String>? = null
    private var keyboardBuilder: KeyboardBuilder? = null
    private var wordCell: WordCell? = null
    var db: DatabaseHelper? = null
    private var questionVariants: List<Questioncard.QuestionVariant>? = null
    var binding: ListeningCard2LayoutBinding? = null
    var dictItem: DictItem? = null
    var listeningItem: ListeningItem? = null
    /**
     * The position of the true title in variants. obSubmitClick compares it with 1.
     */
    private var correctAnswerIndex = 0

    companion object {
        /**
         * Saves the item under "item", the key onCreate reads back. Creating the card without this
         * factory leaves listeningItem null.
         */
        fun newInstance(listeningItem: ListeningItem): ListeningCard2 {
            return ListeningCard2().apply {
                arguments = Bundle().apply {
                    putParcelable("item", listeningItem)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        Timber.v("onCreateView")
        binding = ListeningCard2LayoutBinding.inflate(inflater, container, false)
        var cell: LinearLayout? = null


        binding?.apply {
            audioWave.setOnClickListener {
                binding?.audioWave?.stop()
                textToSpeech(dictItem?.title, dictItem?.lang, true)
            }
            tapToPlayAgain.setOnClickListener {
                binding?.audioWave?.stop()
                textToSpeech(dictItem?.title, dictItem?.lang, true)
            }
            // Speaks once as soon as the view is built. Both click listeners above stop the wave
            // and then repeat this.
            textToSpeech(dictItem?.title, dictItem?.lang, true)

            lifecycleScope.launch {
                withContext(Dispatchers.Main) {
                }
            }

            WordCell(
                requireContext()
            ).apply {
                word = dictItem?.title ?: ""
                word = "Azərbaycan"
                mainView = binding?.cellLayout
                build()
            }.also {
                wordCell = it
            }


            // bind registers this fragment as the key listener, but onKeyClick and onDeleteClick
            // do nothing. build runs in lifecycleScope, so it is cancelled with the fragment.
            KeyboardBuilder(
                requireContext()
            ).apply {
                view = keyboardLayout
                layoutInflater = this@ListeningCard2.layoutInflater
                letters = "ABCGD-|>"
                letterView = R.layout.keyboard_letter
                bind(this@ListeningCard2)
                lifecycleScope.launch {
                    build()
                }
            }.also {
                keyboardBuilder = it
            }
            keyboardLayout.visibility = View.VISIBLE
        }

        // binding is assigned above, so its root is what gets returned.
        return binding?.root ?: cell
    }

    /**
     * This counts as correct only when correctAnswerIndex is 1. Any non-null parent is cast to
     * ListeningPlayer, so any other parent type throws.
     */
    override fun obSubmitClick() {
        if (parentFragment != null) {
            (parentFragment as ListeningPlayer).onQuestionAnswered(1 == correctAnswerIndex)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        db = DatabaseHelper.newInstance(context, null)
        arguments?.let {
            listeningItem = it.getParcelable("item")
        }
        Timber.v("onCreate")

        // With no listeningItem this looks up id -1.
        dictItem = db?.getItem(listeningItem?.id ?: -1, false, false)

        variants = db?.findSimilarItems(dictItem?.id ?: 0)?.map { it.title } as MutableList<String>
        Timber.v("variant size: " + variants?.size)

        val min = min(variants?.size ?: 0, 4)
        Timber.v("Max: $min")
        val max = 0 + min
        // The index is drawn from 0 to min(size, 4), so it never exceeds the list size and the add
        // below stays in range. For example, 6 similar titles give an index of 0–4, and an empty
        // list gives 0.
        correctAnswerIndex = (Random().nextInt(max - 0 + 1) + 0)
        // Tests pin the index to 3 so that runs repeat.
        if (Configuration.isRunningTest()) {
            correctAnswerIndex = 3
        }
        Timber.v("Correct answer index: $correctAnswerIndex")
        variants?.add(correctAnswerIndex, dictItem?.title ?: "")

    }

    override fun onDestroy() {
        // Stops the wave before super while binding is still held.
        binding?.audioWave?.forceStop()
        super.onDestroy()
        Timber.v("Listening Card: onDestroy")
    }

    override fun onDeleteClick() {
    }

    override fun onKeyClick(key: String) {
    }

    /**
     * The wave animates only while the item is unanswered. onSpeakingCompleted applies the same
     * rule to stopping.
     */
    override fun onSpeakingStart() {
        if (listeningItem?.isAnswered == false)
            binding?.audioWave?.play()
        Timber.v("tts: onSpeakingStart: ListeningCard: ${dictItem?.title}")
    }

    override fun onSpeakingCompleted() {
        if (listeningItem?.isAnswered == false)
            binding?.audioWave?.stop()
        Timber.v("tts: onSpeakingCompleted: ${dictItem?.title}")
    }

    /**
     * A null word becomes "" and a null lang becomes 0. Nothing happens unless the parent is a
     * ListeningPlayer.
     */
    private fun textToSpeech(word: String?, lang: Int?, animate: Boolean) {
        if (parentFragment is ListeningPlayer) {
            (parentFragment as ListeningPlayer).listen(data = word ?: "", langIndex = lang ?: 0, animate)
        }
    }

}
