/*
 * Runs at most one countdown at a time, posting the remaining milliseconds to elapsedTime about
 * once a second and true to finished when it ends; clearing the ViewModel cancels it.
 */
package com.bravolor.mainmodel.components

import android.os.CountDownTimer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CountDownViewModel : ViewModel() {

    private var timer: CountDownTimer? = null

    val finished = MutableLiveData(false)
    private val mElapsedTime = MutableLiveData<Long>()

    val elapsedTime: LiveData<Long> get() = mElapsedTime

    override fun onCleared() {
        super.onCleared()
        timer?.cancel()
    }

    /**
     * Ignored while a timer is held, so calling it again cannot restart the countdown until stop
     * or finish clears it.
     */
    fun start(duration: Long) {
        if (timer != null)
            return

        timer = object : CountDownTimer(duration, ONE_SECOND) {

                override fun onFinish() {
                    stop()
                    finished.postValue(true)
                }

                override fun onTick(millisUntilFinished: Long) {
                    mElapsedTime.postValue(millisUntilFinished)
                }

            }
        timer!!.start()
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }

    companion object {
        private const val ONE_SECOND = 1000L
    }
}
