/*
 * Wraps one Android TextToSpeech engine and reports its start-up result, and then the result of
 * choosing a language, to an InitListener that decides when speech may begin. Each speak call
 * flushes anything queued and tags the utterance so that progress callbacks reach the process
 * listener.
 */
package com.bravolor.mainmodel.tts;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class SpeechHelper implements TextToSpeech.OnInitListener {

  public interface InitListener{
    public void onInitResult(int status);
    public void onSetLanguage(int status);
  }

  public boolean isStopped = false;
  private InitListener listener;
  private TextToSpeech textToSpeech;
  private SpeechProcessListener processListener;

  public SpeechHelper(Context context, InitListener listener, SpeechProcessListener processListener){
    this.listener = listener;
    this.processListener = processListener;
    this.textToSpeech = new TextToSpeech(context, this);
  }

  public void hook(TextToSpeech textToSpeech){
    SpeechHelperListenerLevel15.hook(textToSpeech,processListener);
  }

  public boolean isSeaking(){
    return (textToSpeech==null)?false:textToSpeech.isSpeaking();
  }

  @Override
  public void onInit(int i) {
    listener.onInitResult(i);
  }

  public void setLanguage(final String lang) {
    // Runs 50 ms later on a Handler bound to the calling thread, so that thread must have a
    // Looper.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        final int isAvailable = textToSpeech.isLanguageAvailable(new Locale(lang));
        int result = TextToSpeech.SUCCESS;
        // Only an exact LANG_AVAILABLE applies the locale; any other answer, such as missing data,
        // is passed on unchanged as the result.
        if (isAvailable == TextToSpeech.LANG_AVAILABLE)
          result = textToSpeech.setLanguage(new Locale(lang));
        else{
          result = isAvailable;
        }
        // Progress hooks are attached before the listener hears the result, so the first utterance
        // is already tracked.
        hook(textToSpeech);
        listener.onSetLanguage(result);
      }
    },50);
  }

  public void shutdown(){
    if(textToSpeech!=null) textToSpeech.shutdown();
  }

  /*Speaking Methods*/
  public void speak(String text) {
    if(textToSpeech!=null){
      // Reads the static engine listener rather than the one passed to the constructor, so it
      // follows whichever listener getInstance set last.
      SpeechProcessListener processListener = SpeechEngine.processListener;
      if(processListener!=null) processListener.onStart("");
      HashMap<String, String> map = new HashMap<>();
      map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, UUID.randomUUID().toString());
      // QUEUE_FLUSH drops any utterance still queued; the random utterance ID is what lets
      // progress callbacks fire for this call.
      textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, map);
    }
  }

  public void stop() {
    if (textToSpeech!=null) textToSpeech.stop();
  }
}
