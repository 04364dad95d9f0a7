/*
 * Animates a speaker icon through a small state machine: startInit plays an intro and moves to
 * WAIT, startPlay moves from WAIT to PLAY, and completed or forceStop play a stop animation and
 * end in STOP. Each step swaps the ImageView's drawable and starts it, and delays are computed
 * from the frame counts of those animation drawables. The status field is static, so all buttons
 * share one state, and a call on one button is gated by what another did last.
 */
package com.bravolor.mainmodel.tts;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.bravolor.model.R;

public class SpeechHelperButton {

  private static final int DEFAULT = R.drawable.ic_volume_high_grey600_36dp;
  private static final int INIT = R.drawable.tts_init_start;
  private static final int INIT_STOP = R.drawable.tts_init_stop;
  private static final int PLAYING = R.drawable.tts_playing;
  private static final int STOP = R.drawable.tts_stop;
  private static final int WAIT = R.drawable.tts_init_wait_anim;
  /**
   * Null until the first startInit, so status(getStatus()) yields "none" before then.
   */
  public static STATUS status;

  public interface OnSpeechButtonListener{
    public void onActivityStopped();
    public void onCompleted();
    public void onForceStop();
    public void onInitAnimEnd();
    public void onPlay();
    public void onSpeechInit(int status);
  }

  public enum STATUS {INIT,WAIT,STOP,PLAY,PAUSE};

  private ImageView view;

  public SpeechHelperButton(ImageView view){
    this.view = view;
  }

  public static SpeechHelperButton add(ImageView imageView) {
    return new SpeechHelperButton(imageView);
  }

  public static STATUS getStatus() {
    return status;
  }

  public void completed(Activity activity) {
    // Ignored unless playing or still waiting, so a repeat call after STOP does nothing.
    if(status != STATUS.PLAY && status != STATUS.WAIT) return;
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        view.setImageResource(STOP);
        startAnimDrawable(view);
        AnimationDrawable anim = (AnimationDrawable)view.getDrawable();
        // The length is the first frame's duration times the frame count, which matches the real
        // length only when frames are equal; e.g. 8 frames of 60 ms give 480 ms before the idle
        // stop icon appears.
        final int anim_duration = anim.getDuration(0)*anim.getNumberOfFrames();
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            status = STATUS.STOP;
            view.setImageResource(INIT_STOP);
            startAnimDrawable(view);
          }
        },anim_duration);
      }
    });
  }

  public void forceStop(Activity activity) {
    // Same sequence as completed but without the status check, so it also runs from INIT or STOP.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        view.setImageResource(STOP);
        startAnimDrawable(view);
        AnimationDrawable anim = (AnimationDrawable)view.getDrawable();
        final int anim_duration = anim.getDuration(0)*anim.getNumberOfFrames();
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            status = STATUS.STOP;
            view.setImageResource(INIT_STOP);
            startAnimDrawable(view);
          }
        },anim_duration);
      }
    });
  }

  public void setDefault() {
    view.setImageResource(DEFAULT);
  }

  /**
   * Every resource shown here must inflate to an Animatable drawable, or this cast throws
   * ClassCastException.
   */
  public void startAnimDrawable(ImageView imageView){
    ((Animatable)imageView.getDrawable()).start();
  }

  /**
   * Changes the view directly without runOnUiThread, so it must be called on the UI thread.
   */
  public void startInit(final OnSpeechButtonListener listener) {
    status = STATUS.INIT;
    view.setImageResource(INIT);
    startAnimDrawable(view);
    view.setClickable(false);
    AnimationDrawable anim = (AnimationDrawable)view.getDrawable();
    if(anim!=null){
      final int interval = anim.getNumberOfFrames()*anim.getDuration(0);
      Handler handler = new Handler();
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          // Clicks stay blocked from the start of the intro until this loop begins, 10 ms after
          // the intro's computed length.
          listener.onInitAnimEnd();
          status = STATUS.WAIT;
          view.setImageResource(WAIT);
          startAnimDrawable(view);
          ((AnimationDrawable)view.getDrawable()).setOneShot(false);
          view.setClickable(true);
        }
      },interval+10);
    }
  }

  public void startPlay(final Activity activity) {
    if(status!=STATUS.WAIT) return;
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        final AnimationDrawable animDrawable = ((AnimationDrawable)view.getDrawable());
        // Making the looping wait animation one-shot lets its current cycle run out; 200 ms later
        // the playing animation replaces it.
        animDrawable.setOneShot(true);
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            status = STATUS.PLAY;
            view.setImageResource(PLAYING);
            startAnimDrawable(view);
            animDrawable.setOneShot(true);
          }
        },200);
      }
    });
  }

  public String status(STATUS status) {
    // Maps each state to its lowercase name, and null to "none".
    return (status==STATUS.INIT)?"init":(status==STATUS.PAUSE)?"pause":(status==STATUS.PLAY)?"play":(status == STATUS.STOP)?"stop": (status == STATUS.WAIT)?"wait":"none";
  }

  /*Getters*/
  static ImageView getView(SpeechHelperButton helper){
    // Gives other classes in this package the wrapped view; the static getters below do the same
    // for the drawable IDs.
    return helper.view;
  }

  static int getInitStopResId(){return INIT_STOP;}
  static int getPlayingResId(){return PLAYING;}
  static int getStopResId(){return STOP;}
  static int getWaitResId(){return WAIT;}
}
