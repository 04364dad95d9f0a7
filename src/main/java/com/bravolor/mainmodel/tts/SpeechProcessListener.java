package com.bravolor.mainmodel.tts;

/**
 * Progress of the text-to-speech engines: initialisation, language availability and the life of
 * each utterance.
 */
public interface SpeechProcessListener {
    void onInit(int status, String lang);

    void onAvailable(boolean available, String lang);

    void onStart(String utteranceId);

    void onSpeakingStart(String utteranceId);

    void onCompleted(String utteranceId);

    void onError(String utteranceId);

    void onError(String utteranceId, int errorCode);
}
