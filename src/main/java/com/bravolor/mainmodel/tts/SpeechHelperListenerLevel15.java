/*
 * Installs an UtteranceProgressListener on a TextToSpeech engine and relays each of its callbacks
 * to a SpeechProcessListener. The engine's onStart goes to onSpeakingStart, not onStart; onDone
 * goes to onCompleted, and both onError forms go to the matching onError. A null engine installs
 * nothing, and a null listener turns every callback into a no-op.
 */
package com.bravolor.mainmodel.tts;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

/**
 * Forwards the engine's utterance progress (API 15 listener) to a SpeechProcessListener.
 */
public class SpeechHelperListenerLevel15 {

    public static void hook(TextToSpeech textToSpeech, final SpeechProcessListener processListener) {
        if (textToSpeech == null) return;
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                if (processListener != null) processListener.onSpeakingStart(utteranceId);
            }

            @Override
            public void onDone(String utteranceId) {
                if (processListener != null) processListener.onCompleted(utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                if (processListener != null) processListener.onError(utteranceId);
            }

            @Override
            public void onError(String utteranceId, int errorCode) {
                // The two-argument form passes the engine's error code through unchanged.
                if (processListener != null) processListener.onError(utteranceId, errorCode);
            }
        });
    }
}
