package com.bravolor.mainmodel.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class AnimationUtils {
    companion object {
        /**
         * Makes a view bouncy.
         * @param view the view to animate.
         * @param onFirstFlipEnd function called when finish to animate X value.
         * @param onSecondFlipEnd not used.
         * @param duration duration of each scale animation.
         * @param startDelay delay of animation start.
         */
        fun bounce(
            view: View,
            onFirstFlipEnd: () -> Unit = {},
            onSecondFlipEnd: () -> Unit = {},
            duration: Long = 200,
            startDelay: Long = 0,
        ) {
            // Keyframes dip to 0.9, overshoot to 1.1, then settle at 1. X and Y use the same
            // values, so the view keeps its aspect ratio.
            val scaleDownX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f, 1.1f, 1f)
            val scaleDownY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f, 1.1f, 1f)

            // DecelerateInterpolator computes 1-(1-t)^(2*factor). With a factor of 0.5 that
            // becomes t, so the keyframes play at constant speed.
            scaleDownX.interpolator = DecelerateInterpolator(0.5f)
            scaleDownY.interpolator = DecelerateInterpolator(0.5f)

            scaleDownX.duration = duration
            scaleDownY.duration = duration

            // Only X carries the callback. Both animators share the duration and start together,
            // so it fires as the whole bounce ends.
            scaleDownX.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onFirstFlipEnd.invoke()
                }
            })

            val scaleDown = AnimatorSet()
            scaleDown.playTogether(scaleDownX, scaleDownY)
            scaleDown.startDelay = startDelay
            scaleDown.start()
        }

        /**
         * Flips a view around its X axis in two parts.
         * @param view the view to animate.
         * @param onFirstFlipEnd function called when the first part ends.
         * @param onSecondFlipEnd function called when the second part ends.
         * @param duration not used; the parts take 200 ms and 700 ms.
         * @param startDelay delay of animation start.
         */
        fun cardFlip(
            view: View,
            onFirstFlipEnd: () -> Unit = {},
            onSecondFlipEnd: () -> Unit = {},
            duration: Long = 150,
            startDelay: Long = 0,
        ) {
            // At 90 degrees the view is edge-on and unseen, so onFirstFlipEnd is the point to swap
            // its content.
            val section1Animation = ObjectAnimator.ofFloat(
                view,
                "rotationX",
                0f,
                90f
            )
            section1Animation.duration = 200
            section1Animation.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onFirstFlipEnd.invoke()
                }
            })
            // Starts from -90 so the view turns in from the opposite side. It overshoots to 40 and
            // -10, then rests flat.
            val section2Animation = ObjectAnimator.ofFloat(
                view,
                "rotationX",
                -90f, 0f, 40f, -10f, 0f
            )
            section2Animation.duration = 700
            section2Animation.interpolator = DecelerateInterpolator(0.5f)
            section2Animation.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onSecondFlipEnd.invoke()
                }
            })
            val flipDown = AnimatorSet()
            flipDown.startDelay = startDelay
            // Runs the two parts in sequence, about 900 ms in all after startDelay.
            flipDown.play(section1Animation).before(section2Animation)
            flipDown.start()
        }

        /**
         * Rotates a view 90 degrees around its X axis.
         * @param view the view to animate.
         * @param duration not used; the rotation takes 1000 ms.
         * @param startDelay delay of animation start.
         */
        fun rotate(
            view: View,
            duration: Long = 200,
            startDelay: Long = 0,
        ) {
            // Ends at 90 degrees and is not reset, so the view is left edge-on.
            val rotator1 = ObjectAnimator.ofFloat(view, "rotationX", 0f, 90f)
            rotator1.interpolator = DecelerateInterpolator(0.5f)
            rotator1.duration = 1000
            rotator1.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {

                }
            })
            val flipDown = AnimatorSet()
            flipDown.play(rotator1)
            flipDown.startDelay = startDelay
            flipDown.start()
        }

        /**
         * Makes a view shake X axis
         * @param view the view to animate.
         * @param duration not used; the shake takes 300 ms.
         * @param startDelay delay of animation start.
         */
        fun shake(
            view: View,
            duration: Long = 200,
            startDelay: Long = 0,
        ) {
            // Pixel offsets alternate sign and shrink, ending at 0 so the view returns to place.
            // There are six steps of about 50 ms each.
            val shake = ObjectAnimator.ofFloat(
                view, "translationX", 0f, 10f, -8f, 6f, -4f, 2f, 0f
            )
            shake.interpolator = DecelerateInterpolator(0.5f)
            shake.duration = 300
            val shakeWrong = AnimatorSet()
            shakeWrong.play(shake)
            shakeWrong.startDelay = startDelay
            shakeWrong.start()
        }
    }
}
