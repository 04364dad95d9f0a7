/*
 * Wraps one Android TextToSpeech instance for a single locale tag, created lazily on the first
 * speak call. Initialisation is asynchronous: until the engine and its language check finish,
 * requests only replace lastText, and the newest one is spoken once the language proves available.
 * Status, availability and init flags are shared state read by later calls, and utterance progress
 * is forwarded to processListener. Equality and hashing use only the locale string.
 */
package com.bravolor.mainmodel.tts

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log

import java.util.Locale
import java.util.UUID

import timber.log.Timber

/**
 * status holds the init result and then the language result, -1 before either arrives; isAvailable
 * is null while unknown, true after LANG_AVAILABLE, false after an init failure or any other
 * unsupported result, and stays null on missing data.
 */
class SpeechEngine1(
    val locale: String,
    val title: String = "",
    var status: Int = -1,
    var isAvailable: Boolean? = null,
    val context: Context,
    val listener: InitListener? = null,
    var processListener: SpeechProcessListener? = null
) {
    var textToSpeech: TextToSpeech? = null
    var stopped = false
    /**
     * Set only after the language step, so a speak call made during init just stores its text.
     */
    private var initDone = false

    var lastText: String = ""

    @Suppress("EqualsOrHashCode")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SpeechEngine1

        if (locale != other.locale) return false

        return true
    }

    override fun hashCode(): Int {
        return locale.hashCode()
    }

    fun isSpeaking(): Boolean {
        return textToSpeech?.isSpeaking ?: false
    }

    fun shutdown(): Unit? {
        return textToSpeech?.shutdown()
    }

    private fun speak1(text: String) {
        Timber.v("hasanenginetts:: speak1: $text")
        processListener?.onStart("")
        val utteranceId = UUID.randomUUID().toString()
        // QUEUE_FLUSH drops anything still queued or playing, so each request replaces the
        // previous one; onStart is reported with an empty ID before the random utterance ID
        // exists.
        textToSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId)
    }


    fun speak(text: String, speechProcessListener: SpeechProcessListener?) {
        Timber.v("tts: speak.0")
        lastText = text
        // Once marked unavailable, the engine never retries; the caller-supplied listener, not
        // processListener, gets the report.
        if (isAvailable == false) {
            speechProcessListener?.onAvailable(false, locale)
            return
        }
        if (textToSpeech == null) {
            // Init runs asynchronously, and the latest text is spoken only after the
            // language check passes.
            textToSpeech = TextToSpeech(context) {
                status = it
                if (status == TextToSpeech.SUCCESS) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        // Only the language before the first hyphen is checked and set, e.g.
                        // "pt-BR" becomes Locale("pt"); setLanguage runs only when that check
                        // returns LANG_AVAILABLE, and its own result then replaces lang.
                        var lang = textToSpeech?.isLanguageAvailable(Locale(locale.substringBefore('-')))
                        if (lang == TextToSpeech.LANG_AVAILABLE)
                            lang = textToSpeech?.setLanguage(Locale(locale.substringBefore('-')))
                        // The progress listener is attached and initDone is set before the result
                        // is judged, so even with missing data, later calls go straight to speak1.
                        addUtteranceProgressListener()
                        initDone = true
                        lang?.let {
                            status = it
                            when (it) {
                                TextToSpeech.LANG_AVAILABLE -> {
                                    isAvailable = true
                                    Timber.v("tts: speak1: from LANG_AVAILABLE")
                                    // Speaks lastText rather than the first text, so requests made
                                    // during init collapse into the newest one.
                                    speak1(lastText)
                                }
                                TextToSpeech.LANG_MISSING_DATA -> {
                                }
                                else -> {
                                    isAvailable = false
                                }
                            }
                            // Reported for every language result, including success, so listeners
                            // receive LANG_AVAILABLE as status 0.
                            processListener?.onInit(it, locale)
                        }
                    },50)

                } else {
                    isAvailable = false
                    processListener?.onInit(it, locale)
                }
            }

        } else if (initDone) {
            Timber.v("tts: speak1: from Speak()")
            speak1(text)
        }
    }


    private fun addUtteranceProgressListener() {
        Timber.v("tts: addUtteranceProgressListener")
        // Callbacks read processListener when they fire, so a listener set later through the
        // module is used.
        textToSpeech?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                Log.v(
                    SpeechEngineModule.TAG, "${SpeechEngineModule.TAG}onStart: " +
                            "$utteranceId ${processListener == null} text:$lastText"
                )
                processListener?.onSpeakingStart(utteranceId)
            }

            override fun onDone(utteranceId: String?) {
                Log.v(
                    SpeechEngineModule.TAG, "${SpeechEngineModule.TAG}onDone: " +
                            "$utteranceId ${processListener == null} text:$lastText"
                )
                processListener?.onCompleted(utteranceId)

            }

            override fun onError(utteranceId: String?) {
                Log.v(
                    SpeechEngineModule.TAG, "${SpeechEngineModule.TAG}onError: " +
                            "$utteranceId ${processListener == null}. text:$lastText"
                )
                processListener?.onError(utteranceId)
            }

            override fun onError(utteranceId: String?, errorCode: Int) {
                Log.v(
                    SpeechEngineModule.TAG, "${SpeechEngineModule.TAG}onError: " +
                            "$utteranceId : $errorCode ${processListener == null}. text:$lastText"
                )
                processListener?.onError(utteranceId, errorCode)
            }
        })
    }

    fun stop(): Int? {
        return textToSpeech?.stop()
    }


    fun interface InitListener {
        fun onInitFinished(result: Int)
    }


}
