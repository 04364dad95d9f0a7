/*
 * A listening quiz card for one dictionary item. `onCreate` loads the item, takes the titles of
 * similar items as wrong choices, and inserts the correct title at a random position;
 * `onCreateView` reads that list, so it must run after `onCreate`. Up to five buttons show the
 * choices, and the parent `ListeningPlayer` speaks the word. The parent's speech callbacks start
 * and stop the wave animation only while the card is unanswered. A tap colours the answers,
 * disables every button and reports the result to the parent.
 */
package com.bravolor.mainmodel.helper.training.listening

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.bravolor.mainmodel.helper.Configuration
import com.bravolor.mainmodel.helper.DatabaseHelper
import com.bravolor.mainmodel.helper.DictItem
import com.bravolor.mainmodel.helper.training.Questioncard
import com.bravolor.mainmodel.screen.training.listening.ListeningPlayer
import com.bravolor.model.databinding.ListeningCard1LayoutBinding
import java.util.Random
import kotlin.math.min
import timber.log.Timber

class ListeningCard1 : Fragment(), ListeningCard {
    private var variants: MutableList<String?>? = null
    private var questionVariants: List<Questioncard.QuestionVariant?>? = null

    /**
     * Position of the correct title in `variants`, which is also the index of the button that gets
     * highlighted green.
     */
    private var correctAnswerIndex = 0
    var binding: ListeningCard1LayoutBinding? = null
    var db: DatabaseHelper? = null
    var dictItem: DictItem? = null
    var listeningItem: ListeningItem? = null
    private fun enabledAllVariant(enabled: Boolean) {
        for (i in 0..4) {
            val variantView = getVariantView(i)
            variantView?.isEnabled = enabled
        }
    }

    /**
     * Maps indexes 0..4 to the five buttons; any other index gives null, so callers do nothing for
     * it.
     */
    private fun getVariantView(index: Int): View? {
        return when (index) {
            0 -> binding?.variant1
            1 -> binding?.variant2
            2 -> binding?.variant3
            3 -> binding?.variant4
            4 -> binding?.variant5
            else -> null
        }
    }

    private fun onVariantClicked(index: Int) {
        // This is set before speaking the chosen word, so `onSpeakingStart` no longer restarts the
        // wave animation for this card.
        listeningItem?.isAnswered = true
        variants?.getOrNull(index)?.let {
            textToSpeech(it, dictItem?.lang, false)
        }
        // Only a wrong pick turns red; the correct button turns green in every case, so a right
        // pick shows green alone.
        if (correctAnswerIndex != index) getVariantView(index)?.setBackgroundColor(
            ResourcesCompat.getColor(resources, android.R.color.holo_red_light, null)
        )

        getVariantView(correctAnswerIndex)?.setBackgroundColor(
            ResourcesCompat.getColor(resources, android.R.color.holo_green_light, null)
        )

        // Blinks the correct button: alpha goes from 0.5 to 1 in 50 ms after a 50 ms delay, then
        // reverses, for three passes in all.
        AlphaAnimation(0.5f, 1.0f).also {
            it.duration = 50
            it.startOffset = 50
            it.repeatMode = Animation.REVERSE
            it.repeatCount = 2
            getVariantView(correctAnswerIndex)?.startAnimation(it)
        }


        // With all buttons disabled, a second tap cannot report a second answer to the parent.
        enabledAllVariant(false)
        (parentFragment as ListeningPlayer?)?.onQuestionAnswered(index == correctAnswerIndex)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        db = DatabaseHelper.newInstance(context, null)
        arguments?.let { listeningItem = it.getParcelable("item") }

        Timber.v("onCreate")

        dictItem = db?.getItem(listeningItem?.id ?: -1, false, false)
        // The list must stay mutable because the correct title is inserted into it below.
        variants = db?.findSimilarItems(dictItem?.id ?: 0)?.map { it.title } as MutableList<String?>
        Timber.v("variant size: ${variants?.size}")

        // This caps the insert position at 4, so the correct title always lands on one of the five
        // buttons.
        val max = min(variants?.size ?: 0, 4)
        Timber.v("Max: ${max}")

        // `nextInt(max + 1)` gives 0..max inclusive. With 6 similar items the result is 0..4. With
        // 2 items it is 0..2, where 2 appends at the end. With none it is 0.
        correctAnswerIndex = Random().nextInt(max - 0 + 1) + 0
        // Under tests the correct answer is always at index 3.
        if (Configuration.isRunningTest()) {
            correctAnswerIndex = 3
        }

        Timber.v("Correct answer index: $correctAnswerIndex")


        // Insert the correct title at the randomly chosen answer position
        variants?.add(correctAnswerIndex, dictItem?.title ?: "")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Timber.v("onCreateView")
        binding = ListeningCard1LayoutBinding.inflate(inflater, container, false)

        // This text is replaced by `variants[0]` whenever that entry exists.
        binding!!.variant1.text = dictItem?.title
        binding!!.variant1.setOnClickListener { onVariantClicked(0) }
        binding!!.variant2.setOnClickListener { onVariantClicked(1) }
        binding!!.variant3.setOnClickListener { onVariantClicked(2) }
        binding!!.variant4.setOnClickListener { onVariantClicked(3) }
        binding!!.variant5.setOnClickListener { onVariantClicked(4) }

        // A button without a matching entry is hidden. For example, 2 similar items plus the
        // inserted title fill three buttons and hide `variant4` and `variant5`.
        variants?.let {
            it.getOrNull(0)?.let {
                binding!!.variant1.text = it
            } ?: kotlin.run {
                binding!!.variant1.visibility = View.GONE
            }
            it.getOrNull(1)?.let {
                binding!!.variant2.text = it
            } ?: kotlin.run {
                binding!!.variant2.visibility = View.GONE
            }
            it.getOrNull(2)?.let {
                binding!!.variant3.text = it
            } ?: kotlin.run {
                binding!!.variant3.visibility = View.GONE
            }
            it.getOrNull(3)?.let {
                binding!!.variant4.text = it
            } ?: kotlin.run {
                binding!!.variant4.visibility = View.GONE
            }
            it.getOrNull(4)?.let {
                binding!!.variant5.text = it
            } ?: kotlin.run {
                binding!!.variant5.visibility = View.GONE
            }
        }

        // Stopping the wave first lets `onSpeakingStart` restart it when the replay begins.
        binding!!.audioWave.setOnClickListener {
            binding?.audioWave?.stop()
            textToSpeech(
                dictItem?.title,
                dictItem?.lang,
                true
            )
        }
        binding!!.tapToPlayAgain.setOnClickListener {
            binding?.audioWave?.stop()
            textToSpeech(
                dictItem?.title,
                dictItem?.lang,
                true
            )
        }

        // Plays the word once as soon as the view is built.
        textToSpeech(
            dictItem?.title,
            dictItem?.lang,
            true
        )

        return binding?.root
    }

    override fun onDestroy() {
        binding?.audioWave?.forceStop()
        super.onDestroy()
        Timber.v("Listening Card: onDestroy")
    }

    /**
     * Speech is delegated to the parent player, with a null word sent as "" and a null language
     * sent as 0. Without that parent, nothing is spoken.
     */
    private fun textToSpeech(word: String?, lang: Int?, animate: Boolean) {
        (parentFragment as? ListeningPlayer)?.listen(word ?: "", lang ?: 0, animate)
    }

    override fun onSpeakingCompleted() {
        if (listeningItem?.isAnswered == false) binding?.audioWave?.stop()
        Timber.v("tts: onSpeakingCompleted: ${dictItem?.title}")
    }

    override fun onSpeakingStart() {
        if (listeningItem?.isAnswered == false) binding?.audioWave?.play()
        Timber.v("tts: onSpeakingStart: ListeningCard: ${dictItem?.title}")
    }

    companion object {
        /**
         * Stores the item under "item", the key that `onCreate` reads back.
         */
        fun newInstance(listeningItem: ListeningItem): ListeningCard1 {
            return ListeningCard1().also {
                val bundle = Bundle()
                bundle.putParcelable("item", listeningItem)
                it.arguments = bundle
            }
        }
    }
}
