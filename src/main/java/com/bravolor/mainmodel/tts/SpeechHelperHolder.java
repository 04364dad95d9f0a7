package com.bravolor.mainmodel.tts;

/**
 * One language of SpeechEngine: its code, availability, last language status and the
 * SpeechHelper created on first use.
 */
public class SpeechHelperHolder {

    public static boolean isSameLanguage = false;

    public String lang;
    public String name;
    public boolean isAvailable;
    public int langStatus;
    public SpeechHelper speechHelper;
    public String pendingText;

    public SpeechHelperHolder(String lang, String name) {
        this.lang = lang;
        this.name = name;
    }

    public boolean isSpeaking() {
        return speechHelper != null && speechHelper.isSeaking();
    }

    public void stop() {
        if (speechHelper != null) speechHelper.stop();
    }

    public void shutdown() {
        if (speechHelper != null) speechHelper.shutdown();
    }
}
