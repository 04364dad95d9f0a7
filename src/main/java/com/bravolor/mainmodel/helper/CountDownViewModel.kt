/*
 * Counts whole seconds since start() on a background Timer and posts them to elapsedTime. After 10
 * seconds it posts finished and the timer cancels itself. start and stop synchronize on the view
 * model, and start does nothing while a timer exists.
 */
package com.bravolor.mainmodel.helper

import android.os.SystemClock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import java.util.Timer
import java.util.TimerTask

class CountDownViewModel : ViewModel() {

    companion object {
        private const val ONE_SECOND = 1000L
    }

    private val mElapsedTime: MutableLiveData<Long> = MutableLiveData<Long>()
    val elapsedTime: LiveData<Long>
        get() = mElapsedTime

    val finished = MutableLiveData(false)

    private var timer: Timer? = null
    /**
     * Overwritten in start, so this initial value is never used for counting.
     */
    private var mInitialTime: Long = SystemClock.elapsedRealtime()

    override fun onCleared() {
        super.onCleared()
        timer?.cancel()
    }

    @Synchronized
    fun start() {
        if (timer != null) {
            return
        }

        mInitialTime = SystemClock.elapsedRealtime()
        val newTimer = Timer()
        timer = newTimer
        newTimer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // Integer division floors the time, so 10 500 ms becomes 10. postValue is used
                // because this runs on the Timer thread.
                val newValue = (SystemClock.elapsedRealtime() - mInitialTime) / 1000
                mElapsedTime.postValue(newValue)

                if (newValue >= 10L) {
                    finished.postValue(true)
                    newTimer.cancel()
                    synchronized(this@CountDownViewModel) {
                        // The identity check keeps a finished old task from clearing a timer
                        // created by a later start.
                        if (timer === newTimer) {
                            timer = null
                        }
                    }
                }
            }
        }, ONE_SECOND, ONE_SECOND)
    }

    @Synchronized
    fun stop() {
        timer?.cancel()
        timer = null
    }
}
