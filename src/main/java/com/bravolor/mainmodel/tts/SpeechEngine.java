/*
 * Speaks text in one of two languages through two holders, each wrapping a SpeechHelper that is
 * created on first use. getInstance keeps one shared instance, and the static stop and shutdown
 * calls act on it. The listener it stores is static, and SpeechHelper also reads it when speech
 * starts. On first use, speaking runs in steps: the text is parked, the engine starts up, the
 * language is set, and only then is the parked text spoken. A holder becomes unavailable when its
 * language is empty, fails setup or gets a -1 or -2 state from Configuration, and stop, shutdown
 * and isSpeaking skip unavailable holders.
 */
package com.bravolor.mainmodel.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.bravolor.mainmodel.helper.Configuration;

/*
* Single object used for speaking both the first and the second language.
* An empty language makes its holder unavailable, so no text will be spoken for it.
* */
public class SpeechEngine {

  public interface SpeakListener{
    public void onFinish(int langStatus);
  }

  public enum Lang {
    FIRST_LANG,
    SECOND_LANG,
  }

  private static SpeechEngine instance = null;
  /**
   * Static so that SpeechHelper.speak can read the current listener; each getInstance call
   * replaces it.
   */
  public static SpeechProcessListener processListener;
  private SpeechHelperHolder firstLangHolder, secondLangHolder;

  public SpeechEngine(String firstLang,String secondLang){
    // Only the part before the first hyphen is kept, so "en-US" becomes "en"; a tag with no hyphen
    // stays as it is.
    int index=firstLang.indexOf("-");
    if(index>-1) firstLang=firstLang.substring(0,index);
    index=secondLang.indexOf("-");
    if(index>-1) secondLang=secondLang.substring(0,index);
    firstLangHolder = new SpeechHelperHolder(firstLang, "First language");
    secondLangHolder = new SpeechHelperHolder(secondLang, "Second language");

    firstLangHolder.isAvailable = !firstLang.isEmpty();
    secondLangHolder.isAvailable = !secondLang.isEmpty();
    // True only when both languages are non-empty and equal after the region is cut off, e.g.
    // "en-GB" and "en-US" both become "en"; the field is static, so all holders share it.
    SpeechHelperHolder.isSameLanguage = firstLangHolder.isAvailable && secondLangHolder.isAvailable && firstLang.equals(secondLang);

    Log.v("jordan","jordan: speak engine 2: "+firstLang+" : "+secondLang);
  }

  public static SpeechEngine getInstance(String firstLang, String secondLang,SpeechProcessListener listener){
    // The languages count only on the first call; later calls keep the existing holders and just
    // swap the listener.
    if(instance == null) instance = new SpeechEngine(firstLang,secondLang);
    instance.setProcessListener(listener);
    return instance;
  }

  public static boolean isInitialized(){
    return (instance!=null);
  }

  public static void shutdownService(){
    if(instance!=null) {
      if (instance.firstLangHolder.isAvailable) instance.firstLangHolder.shutdown();
      if (instance.secondLangHolder.isAvailable) instance.secondLangHolder.shutdown();
    }
  }

  public static void stopService(){
    if(instance!=null) {
      if (instance.firstLangHolder.isAvailable) instance.firstLangHolder.stop();
      if (instance.secondLangHolder.isAvailable) instance.secondLangHolder.stop();
    }
  }

  public boolean isFirstLangAvailable(Context context) {
    int status = Configuration.getLanguageState(firstLangHolder.lang,context);
    // A state of -1 or -2 turns the holder off; other values leave the flag as it was, so a holder
    // turned off earlier stays off.
    if(status==-1||status==-2){
      firstLangHolder.isAvailable = false;
    }
    return firstLangHolder.isAvailable;
  }

  public boolean isSecondLangAvailable(Context context) {
    int status = Configuration.getLanguageState(secondLangHolder.lang,context);
    if(status==-1||status==-2){
      secondLangHolder.isAvailable = false;
    }
    return secondLangHolder.isAvailable;
  }

  public boolean isSpeaking() {
    if(firstLangHolder.isAvailable && firstLangHolder.isSpeaking()) return true;
    if(secondLangHolder.isAvailable && secondLangHolder.isSpeaking()) return true;

    return false;
  }

  public void setProcessListener(SpeechProcessListener listener){
    processListener = listener;
  }

  public void shutdown() {
    if(firstLangHolder.isAvailable) firstLangHolder.shutdown();
    if(secondLangHolder.isAvailable) secondLangHolder.shutdown();
  }

  public void speak(SpeechEngine.Lang lang, String text,Context context) {
    if(lang == SpeechEngine.Lang.FIRST_LANG) speakSpeechHolder(firstLangHolder,text,context);
    else speakSpeechHolder(secondLangHolder,text,context);
  }

  public void speakSpeechHolder(final SpeechHelperHolder speechHolder,final String text,Context context) {
    // An unavailable holder reports onAvailable(false) with its language and speaks nothing.
    if (!speechHolder.isAvailable) {
      if (processListener != null) processListener.onAvailable(false,speechHolder.lang);
      return;
    }

    if (speechHolder.speechHelper == null) {
      // A non-null pendingText also signals that setup is still running, so later calls only
      // replace it.
      speechHolder.pendingText = text;
      // First use: create the helper, set its language once initialised, then speak
      speechHolder.speechHelper = new SpeechHelper(context, new SpeechHelper.InitListener() {
        @Override
        public void onInitResult(int status) {
          if (status == TextToSpeech.SUCCESS)
            speechHolder.speechHelper.setLanguage(speechHolder.lang);
          else {
            speechHolder.isAvailable = false;
            if (processListener != null) processListener.onInit(status,speechHolder.lang);
          }
          speechHolder.langStatus = status;
        }

        @Override
        public void onSetLanguage(int status) {
          speechHolder.langStatus = status;
          // Only LANG_AVAILABLE speaks the parked text; missing data keeps the holder available,
          // so later calls speak directly, while any other result turns the holder off.
          if (status == TextToSpeech.LANG_AVAILABLE) {
            speechHolder.speechHelper.speak(speechHolder.pendingText);
          } else if (status != TextToSpeech.LANG_MISSING_DATA) {
            speechHolder.isAvailable = false;
          }
          speechHolder.pendingText = null;

          if (processListener != null)
            processListener.onInit(status,speechHolder.lang);
        }
      },processListener);
    } else if (speechHolder.pendingText != null) {
      // Language setup is still running; it speaks the latest text once done.
      speechHolder.pendingText = text;
    } else {
      // The helper is set up and idle, so the text goes straight to the engine.
      speechHolder.speechHelper.speak(text);
    }
  }

  public void stop() {
    if(firstLangHolder.isAvailable) firstLangHolder.stop();
    if(secondLangHolder.isAvailable) secondLangHolder.stop();
  }
}
