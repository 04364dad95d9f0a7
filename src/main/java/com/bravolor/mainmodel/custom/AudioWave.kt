/*
 * Shows a row of ten animated bars that imitate an audio level meter. The constructor inflates the
 * bar layout and collects the bars. play() gives each bar its own randomly timed, looping height
 * and alpha animation, stop() cancels those loops and eases each bar down, and forceStop() cancels
 * them where they stand. Each bar keeps its running AnimatorSet in its view tag, which is how
 * later calls find and cancel it.
 */
package com.bravolor.mainmodel.custom

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import com.bravolor.mainmodel.extension.nextFloat
import com.bravolor.model.R
import kotlin.random.Random

class AudioWave @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {


    private val waveList = mutableListOf<WaveView?>()

    private val waveAnimations = mutableListOf<AnimatorSet>()

    private val waveStopAnimations = mutableListOf<ObjectAnimator>()



    init {

        // variable for layout inflater
        val inflater = LayoutInflater.from(context)

        // inflate custom layout and attach it to current layout.
        val view: View = inflater.inflate(R.layout.audio_wave_layout, this, true)

        // initializing ui elements.
        waveList.add(view.findViewById<WaveView>(R.id.wave1))
        waveList.add(view.findViewById<WaveView>(R.id.wave2))
        waveList.add(view.findViewById<WaveView>(R.id.wave3))
        waveList.add(view.findViewById<WaveView>(R.id.wave4))
        waveList.add(view.findViewById<WaveView>(R.id.wave5))
        waveList.add(view.findViewById<WaveView>(R.id.wave6))
        waveList.add(view.findViewById<WaveView>(R.id.wave7))
        waveList.add(view.findViewById<WaveView>(R.id.wave8))
        waveList.add(view.findViewById<WaveView>(R.id.wave9))
        waveList.add(view.findViewById<WaveView>(R.id.wave10))
    }






    /**
     * Cancels each bar's set with no return animation, so bars freeze at their current height and
     * alpha.
     */
    fun forceStop() {
        waveList.forEach { waveView ->
            (waveView?.tag as? AnimatorSet)?.cancel()
        }
    }

    fun play() {
        waveList.forEach { waveView ->

            val nextYWeight1 = Random.nextFloat(0.2f, 0.4f)
            val nextYWeight2 = Random.nextFloat(0.8f, 1f)
            val prevYWeight = Random.nextFloat(0.2f, 0.4f)


            // Starts at 0.1, the weight stop() leaves a bar at, so playing again after stop() does
            // not jump.
            val yPrep = ObjectAnimator.ofFloat(waveView, "yWeight", 0.1f, nextYWeight1)
            yPrep.duration = 100

            val yAnimator = ObjectAnimator.ofFloat(waveView, "yWeight", nextYWeight1, nextYWeight2, prevYWeight)
            yAnimator.duration = (400L..1000L).random()
            yAnimator.repeatCount = ObjectAnimator.INFINITE
            yAnimator.interpolator = DecelerateInterpolator(0.5f)

            val alpha = ObjectAnimator.ofFloat(waveView, "alpha", 0.3f, 1f, 0.3f)
            alpha.duration = (500L..1500L).random()
            alpha.repeatCount = ObjectAnimator.INFINITE
            alpha.interpolator = DecelerateInterpolator(0.5f)

            (waveView?.tag as? AnimatorSet)?.cancel()
            val animatorSet = AnimatorSet()
            // The height and alpha loops start together once the 100 ms rise ends. Both repeat
            // infinitely, so the set ends only when cancelled.
            animatorSet.play(yAnimator).with(alpha).after(yPrep)
            waveView?.tag = animatorSet
            animatorSet.start()

        }
    }

    fun stop() {
        waveList.forEach { waveView ->

            (waveView?.tag as? AnimatorSet)?.cancel()
                // Eases from the bar's current weight, or 0.2 for a null bar, down to 0.1 over 300
                // ms. Alpha is left wherever the cancelled loop stopped.
                val yAnimator = ObjectAnimator.ofFloat(waveView, "yWeight", waveView?.yWeight ?: 0.2f, 0.1f)

                yAnimator.duration = 300
                yAnimator.interpolator = DecelerateInterpolator(0.5f)
                yAnimator.start()



        }
    }

}
