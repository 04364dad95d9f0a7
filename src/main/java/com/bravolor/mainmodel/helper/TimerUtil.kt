/*
 * Logs elapsed milliseconds for named spans, keeping start times in one process-wide map keyed by
 * name.
 */
package com.bravolor.mainmodel.helper

import android.util.Log

class TimerUtil {
    companion object {
        const val TAG = "appTimer"
        var map = mutableMapOf<String, Long>()
        /**
         * Toggles per name: the first call records the start, the next logs elapsed time and
         * removes the entry, so calls at 1000 and 1250 log 250.
         */
        operator fun invoke(name: String) {
            if(map.containsKey(name)) {
                end(name)
                map.remove(name)
            }else {
                map[name] = System.currentTimeMillis()
                Log.v(TAG, "$TAG: $name: started.")
            }
        }
        fun start(name: String) {
            map[name] = System.currentTimeMillis()
            Log.v(TAG, "$TAG: $name: stared...")
        }
        fun end(name: String) {
            val startTime = map[name]
            Log.v(TAG, "$TAG: $name: ended. ${System.currentTimeMillis() - (startTime ?: 0L)}")
        }
    }
}
