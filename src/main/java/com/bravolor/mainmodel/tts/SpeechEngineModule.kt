/*
 * Keeps one SpeechEngine1 per locale string and stops all engines before each new request, so
 * speech in any locale is interrupted by the next. The listener set here is pushed to existing
 * engines and handed to new ones. The companion holds a lazily made shared instance, and its
 * static stop and shutdown reach only that instance.
 */
package com.bravolor.mainmodel.tts

import android.content.Context
import android.util.Log

class SpeechEngineModule {

    private val engineList: MutableList<SpeechEngine1> = ArrayList()

    var speechProcessListener: SpeechProcessListener? = null
        set(value) {
            engineList.forEach {
                it.processListener = value
            }
            field = value
        }

    val isSpeaking: Boolean get() {
        engineList.forEach {
            if (it.isSpeaking()) {
                return true
            }
        }
        return false
    }

    /**
     * if locale is not install in TTS key-value in LANG_AVAILABLE result value
     */
    fun isLocaleAvailable(locale: String): Boolean {
        // No engine yet, or an unknown status, counts as available; the result is false only after
        // the engine has been marked unavailable.
        return engineList.firstOrNull { it.locale == locale }?.let { it.isAvailable } ?: true
    }

    fun shutdown() {
        shutdownService()
    }

    fun shutdownService() {
        engineList.forEach {
            it.shutdown()
        }
        // Clearing the list makes the next speak create a fresh engine and TextToSpeech for the
        // locale.
        engineList.clear()
    }

    fun speak(context: Context, text: String, locale: String) {
        Log.v(TAG, "$TAG speak: locale: $locale. text: $text")
        stopService()
        var engine = engineList.firstOrNull { it.locale == locale }
        if (engine == null) {
            engine = SpeechEngine1(locale, context = context)
            engine.processListener = speechProcessListener
            engineList.add(engine)
        }
        engine.speak(text, this.speechProcessListener)
    }

    fun stop() {
        stopService()
    }

    fun stopService() {
        engineList.forEach {
            it.stop()
        }
    }



    companion object {
        const val TAG = "hasanenginetts:"

        private var instance: SpeechEngineModule? = null
        fun newInstance(): SpeechEngineModule {
            if (instance == null) {
                instance = SpeechEngineModule()
            }
            return instance!!
        }


        fun stopService() {
            instance?.stopService()
        }

        fun shutdownService() {
            instance?.shutdownService()
        }
    }
}
