/*
 * A dialog that reads a list of dictionary items aloud one after another through a shared
 * SpeechEngine, with play/pause, stop, previous/next and a three-step speed control. onCreate
 * loads the items by id from DatabaseHelper in the background, and onCreateDialog builds the
 * controls and a pulsing play-icon animator. Playback moves forward through playNext: each item's
 * lang picks the first or second engine language and its title is spoken. The engine's onCompleted
 * callback then calls playNext again after a pause that depends on the speed. currentIndex,
 * isPlaying and isPaused are shared by the button handlers, the engine callbacks and the
 * background skip path, and the progress bar's layout weight tracks (currentIndex + 1) / count.
 */
package com.bravolor.mainmodel.pages;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.ComponentBox;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DictItem;
import com.bravolor.mainmodel.others.GetItemsAsysn;
import com.bravolor.mainmodel.tts.SpeechEngine;
import com.bravolor.mainmodel.tts.SpeechProcessListener;
import com.bravolor.model.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Built through newInstance, which puts the requested ids in the arguments so a recreated fragment
 * can read them back in onCreate. It is its own click listener for every control and its own
 * speech listener on the static engine.
 */
public class DialogTextToSpeech extends DialogFragment implements View.OnClickListener, SpeechProcessListener {
    public static String KEY_ACTION_TYPE = "action_type";
    /**
     * Bundle key for the int array of item ids, in the order they should be spoken.
     */
    public static String KEY_ID = "item_key_id";
    static String TAG = "ttsdialog";
    public String text = "";
    ImageView closeBtn;
    /**
     * Number of loaded items and the denominator of the progress bar. It stays 0 until the
     * background load in onCreate finishes.
     */
    int count;
    /**
     * Index of the item most recently started. -1 means none, so the increment in playNext begins
     * at item 0.
     */
    int currentIndex;
    /**
     * Read from Configuration in onCreateDialog. It is consulted again at every pause, so a change
     * applies from the next item.
     */
    Speed currentSpeed;
    DatabaseHelper db;
    List<DictItem> dictItems;
    String firstLang;
    int[] items;
    LinearLayout loadingBar;
    TextView loadingBarText;
    TextView loadingBarTitle;
    View loadingBarPlayIcon;
    private ValueAnimator loadingBarPlayIconAnimator;
    View nextButton;
    View playButton;
    ImageView playButtonImage;
    View previousButton;
    String secondLang;
    View speedButton;
    TextView speedText;
    View stopButton;
    private TtsListener listener;
    /**
     * Static, so it outlives a single dialog. onCreate reuses any existing instance and onDestroy
     * clears it.
     */
    private static SpeechEngine speechEngine;
    private boolean isPlaying;
    private boolean isPaused;
    /**
     * These two flags limit the unsupported-language toast to once per language per run. Stop and
     * finish reset them.
     */
    private boolean isShowedErrorMessageFirstLang;
    private boolean isShowedErrorMessageSecondLang;
    private boolean isTwoLangSupport;

    public DialogTextToSpeech() {
    }

    /**
     * Returns true only when the engine reports the language available and Configuration marks TTS
     * support for it. Otherwise it returns false. For example, two unsupported second-language
     * items in one run give one toast, because the first call sets the flag and the second finds
     * showMessageToUser false. With no engine it returns false without a toast.
     */
    private boolean checkLanguageAvailable(SpeechEngine.Lang lang) {
        String message = getString(R.string.tts_language_is_not_supported);
        boolean showMessageToUser = false;
        if (lang == SpeechEngine.Lang.FIRST_LANG && speechEngine != null) {
            if (!speechEngine.isFirstLangAvailable(getContext()) || !Configuration.isTtsSupportFirstLang(getActivity())) {
                message = getString(R.string.activity_tts_not_supported_for_language, Configuration.getFirstLanguageTitle(getContext()));
                showMessageToUser = !isShowedErrorMessageFirstLang;
                isShowedErrorMessageFirstLang = true;
            } else {
                return true;
            }
        } else if (lang == SpeechEngine.Lang.SECOND_LANG && speechEngine != null) {
            if (!speechEngine.isSecondLangAvailable(getContext()) || !Configuration.isTtsSupportSecondLang(getActivity())) {
                message = getString(R.string.activity_tts_not_supported_for_language, Configuration.getSecondLanguageTitle(getContext()));
                showMessageToUser = !isShowedErrorMessageSecondLang;
                isShowedErrorMessageSecondLang = true;
            } else {
                return true;
            }
        }
        if (showMessageToUser) {
            final String errorMessage = message;
            // The toast is posted to the UI thread because playNext, which calls this, can also
            // run inside the background skip task.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }
        return false;
    }

    /**
     * A lang of 0 selects the first language, and every other value selects the second.
     */
    private SpeechEngine.Lang getLang(int index) {
        return index == 0 ? SpeechEngine.Lang.FIRST_LANG : SpeechEngine.Lang.SECOND_LANG;
    }

    /**
     * Pause in milliseconds before the next item. LOW gives 1200 and HIGH gives 50. NORMAL, or a
     * null speed before onCreateDialog sets one, gives 600.
     */
    private long getSleepTime() {
        if (currentSpeed == Speed.LOW) {
            return 1200;
        }
        if (currentSpeed == Speed.HIGH) {
            return 50;
        }
        return 600;
    }

    public static DialogTextToSpeech newInstance(int[] items) {
        DialogTextToSpeech textToSpeechDialog = new DialogTextToSpeech();
        Bundle args = new Bundle();
        args.putIntArray(KEY_ID, items);
        textToSpeechDialog.setArguments(args);
        return textToSpeechDialog;
    }

    /**
     * Cycles LOW to NORMAL to HIGH and back to LOW, saves the choice so later dialogs start with
     * it, and refreshes the label.
     */
    private void onChangeSpeedButtonPressed() {
        ((ComponentBox) getActivity()).hideDescriptionView(null, false);
        if (currentSpeed == Speed.LOW) {
            currentSpeed = Speed.NORMAL;
        } else if (currentSpeed == Speed.NORMAL) {
            currentSpeed = Speed.HIGH;
        } else {
            currentSpeed = Speed.LOW;
        }
        Configuration.saveTtsSpeed(getActivity(), currentSpeed);
        updateSpeed();
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TTS_PLAYER, AnalyticHelper.ACTION.SPEED, getContext());
    }

    private void onCloseButtonPressed() {
        getDialog().dismiss();
    }

    /**
     * The index stops at the last item. When idle or paused, both the bar and the title move to
     * the new index. During playback only the bar moves, the current utterance keeps going, and
     * the next playNext starts the item after the new index.
     */
    private void onNextButtonPressed() {
        if (currentIndex < dictItems.size() - 1) {
            currentIndex++;
        }
        if (!isPlaying || isPaused) {
            updateLoadingBar(false);
            updateLoadingBarTitle();
        } else {
            updateLoadingBar(true);
        }
    }

    /**
     * Handles three states: idle starts from currentIndex + 1, paused resumes, and playing pauses.
     * Pausing does not stop the engine. It only sets isPaused, so onCompleted does not continue
     * after the current utterance ends.
     */
    private void onPlayButtonPressed() {
        if (!isPlaying) {
            startLoadingBarPlayIconAnimation();
            playButtonImage.setImageResource(R.drawable.play_to_pause_animation);
            ((Animatable) playButtonImage.getDrawable()).start();
            startProcess();
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TTS_PLAYER, AnalyticHelper.ACTION.PLAY, getContext());
        } else if (isPaused) {
            startLoadingBarPlayIconAnimation();
            playButtonImage.setImageResource(R.drawable.play_to_pause_animation);
            ((Animatable) playButtonImage.getDrawable()).start();
            isPaused = false;
            // fromDelayed is false, so playNext does not sleep and ignores this delay.
            playNext(false, getSleepTime());
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TTS_PLAYER, AnalyticHelper.ACTION.RESUME, getContext());
        } else {
            stopLoadingBarPlayIconAnimation();
            playButtonImage.setImageResource(R.drawable.pause_to_play_animation);
            ((Animatable) playButtonImage.getDrawable()).start();
            isPaused = true;
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TTS_PLAYER, AnalyticHelper.ACTION.PAUSE, getContext());
        }
    }

    /**
     * The index can fall to -1, where the next start begins at item 0. For example, pressing
     * previous at index 0 gives -1: the bar shows 0/count and the title is left unchanged, because
     * updateLoadingBarTitle needs an index above -1.
     */
    private void onPreviousButtonPressed() {
        if (currentIndex > -1) {
            currentIndex--;
        }
        if (!isPlaying || isPaused) {
            updateLoadingBar(false);
            updateLoadingBarTitle();
        } else {
            updateLoadingBar(true);
        }
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TTS_PLAYER, AnalyticHelper.ACTION.PREVIOUS, getContext());
    }

    /**
     * Finishing runs on the UI thread, and only while the fragment still has an activity, since
     * the last item can end after it is detached.
     */
    private void onProcessFinished() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopLoadingBarPlayIconAnimation();
                    // The pause-to-play animation runs only when the button was showing pause,
                    // that is, playing and not paused.
                    if (isPlaying && !isPaused && playButtonImage != null) {
                        playButtonImage.setImageResource(R.drawable.pause_to_play_animation);
                        ((Animatable) playButtonImage.getDrawable()).start();
                    }
                    // The index and bar are rewound only if playback was still active. A stop has
                    // already done both itself.
                    if (isPlaying) {
                        currentIndex = -1;
                        resetLoadingBar();
                    }
                    isPaused = false;
                    isPlaying = false;
                    isShowedErrorMessageFirstLang = false;
                    isShowedErrorMessageSecondLang = false;
                    if (getContext() != null) {
                        Toast.makeText(getContext(), R.string.messages_finished, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * After this, isPlaying is false, so a late onCompleted for the utterance being stopped does
     * not advance.
     */
    private void onStopButtonPressed() {
        stopLoadingBarPlayIconAnimation();
        if (isPlaying && !isPaused && playButtonImage != null) {
            playButtonImage.setImageResource(R.drawable.pause_to_play_animation);
            ((Animatable) playButtonImage.getDrawable()).start();
        }
        isPaused = false;
        isPlaying = false;
        isShowedErrorMessageFirstLang = false;
        isShowedErrorMessageSecondLang = false;
        if (speechEngine != null && speechEngine.isSpeaking()) {
            speechEngine.stop();
        }
        currentIndex = -1;
        resetLoadingBar();
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TTS_PLAYER, AnalyticHelper.ACTION.STOP, getContext());
    }

    /**
     * fromDelayed is true only from onCompleted. It sleeps on the calling thread, then checks the
     * flags again, because a pause or stop may have come during the sleep. The index is
     * incremented before the bounds check. For example, with 3 items and currentIndex 2 it becomes
     * 3, which is not below 3, so playback finishes.
     */
    private void playNext(boolean fromDelayed, long delay) {
        if (!isPaused && isPlaying) {
            if (fromDelayed) {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isPaused || !isPlaying) {
                    return;
                }
            }
            currentIndex++;
            if (currentIndex >= dictItems.size()) {
                onProcessFinished();
                return;
            }
            DictItem item = dictItems.get(currentIndex);
            SpeechEngine.Lang lang = getLang(item.lang);
            final String title = item.title;
            // The view changes are posted to the UI thread because this method can run on other
            // threads.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingBarTitle.setText(title);
                    updateLoadingBar(true);
                }
            });
            // An unsupported item still moves the bar forward. The item is then passed over by
            // calling playNext again without a sleep.
            if (!checkLanguageAvailable(lang)) {
                // Skip the unsupported item off the UI thread
                new GetItemsAsysn() {

                    protected String doInBackground(String... params) {
                        playNext(false, 100);
                        return null;
                    }

                }.execute(new String[]{""});
            } else if (speechEngine != null) {
                // Continuation comes from the engine's onCompleted, not from this call.
                speechEngine.speak(lang, title, this.getContext());
            }
        }
    }

    /**
     * Animates the bar weight back to 0 over 300 ms. It returns early when the weight is already
     * 0, after clearing the text and the title.
     */
    private void resetLoadingBar() {
        loadingBarText.setText("0/" + String.valueOf(count));
        loadingBarTitle.setText("");
        float oldPercent = ((LinearLayout.LayoutParams) loadingBar.getLayoutParams()).weight;
        float newPercent = 0;
        if (oldPercent == 0) {
            return;
        }
        final ValueAnimator animation = ValueAnimator.ofFloat(oldPercent, newPercent);
        animation.setDuration(300);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                ((LinearLayout.LayoutParams) loadingBar.getLayoutParams()).weight = (Float) updatedAnimation.getAnimatedValue();
                // The weight is read by the parent LinearLayout, so the parent is asked for a new
                // layout pass.
                loadingBar.getParent().requestLayout();
            }
        });
        animation.start();
    }

    private void startLoadingBarPlayIconAnimation() {
        if (loadingBarPlayIconAnimator != null) {
            loadingBarPlayIconAnimator.start();
        }
    }

    /**
     * If the index is at the last item or beyond, it moves back to size - 2, so the increment in
     * playNext lands on the last item. For example, with 5 items and index 4 it becomes 3, and
     * item 4 plays. With an empty list it becomes -2, is clamped to -1, and playNext finishes at
     * once.
     */
    private void startProcess() {
        isPlaying = true;
        if (currentIndex >= dictItems.size() - 1) {
            currentIndex = dictItems.size() - 2;
        }
        if (currentIndex < -1) {
            currentIndex = -1;
        }
        playNext(false, getSleepTime());
    }

    private void stopLoadingBarPlayIconAnimation() {
        if (loadingBarPlayIconAnimator != null) {
            loadingBarPlayIconAnimator.end();
        }
    }

    /**
     * Sets the counter to currentIndex + 1 of count and animates the weight to that fraction. For
     * example, index 1 of 4 shows "2/4" with a weight of 0.5. Equal old and new weights skip the
     * animation.
     */
    private void updateLoadingBar(final boolean duringPlaying) {
        loadingBarText.setText(String.valueOf(currentIndex + 1) + "/" + String.valueOf(count));
        float oldPercent = ((LinearLayout.LayoutParams) loadingBar.getLayoutParams()).weight;
        float newPercent = ((float) (currentIndex + 1)) / ((float) count);
        if (oldPercent == newPercent) {
            return;
        }
        final ValueAnimator animation = ValueAnimator.ofFloat(oldPercent, newPercent);
        animation.setDuration(300);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                // Animations started during playback stop writing once playback has ended, so they
                // cannot undo the reset to 0.
                if (duringPlaying && !isPlaying) {
                    return;
                }
                ((LinearLayout.LayoutParams) loadingBar.getLayoutParams()).weight = (Float) updatedAnimation.getAnimatedValue();
                loadingBar.requestLayout();
            }
        });
        animation.start();
    }

    /**
     * Sets the title only when the views and the list exist and the index points at a real item.
     */
    private void updateLoadingBarTitle() {
        if (loadingBarTitle != null && dictItems != null && currentIndex > -1 && currentIndex < dictItems.size()) {
            DictItem item = dictItems.get(currentIndex);
            loadingBarTitle.setText(item.title);
        }
    }

    /**
     * The label mirrors the pauses in getSleepTime: LOW shows 0.5x, HIGH 2x and anything else 1x.
     */
    private void updateSpeed() {
        if (currentSpeed == Speed.LOW) {
            speedText.setText("0.5x");
        } else if (currentSpeed == Speed.HIGH) {
            speedText.setText("2x");
        } else {
            speedText.setText("1x");
        }
    }

    public void onAvailable(boolean available, String lang) {
    }

    /**
     * Compares view ids, so it needs the views assigned in onCreateDialog.
     */
    public void onClick(View v) {
        if (v.getId() == closeBtn.getId()) {
            onCloseButtonPressed();
        } else if (v.getId() == playButton.getId()) {
            onPlayButtonPressed();
        } else if (v.getId() == speedButton.getId()) {
            onChangeSpeedButtonPressed();
        } else if (v.getId() == stopButton.getId()) {
            onStopButtonPressed();
        } else if (v.getId() == previousButton.getId()) {
            onPreviousButtonPressed();
        } else if (v.getId() == nextButton.getId()) {
            onNextButtonPressed();
        }
    }

    /**
     * Engine callback when an utterance ends. It continues to the next item, with the pause set by
     * the speed, only while playing and not paused.
     */
    public void onCompleted(String utteranceId) {
        if (isPlaying && !isPaused) {
            playNext(true, getSleepTime());
        }
    }

    /**
     * The speech engine is static and shared across dialog instances. It is built when absent with
     * the locales seen at that creation, and every new dialog points its listener back at
     * itself.
     */
    public void onCreate(Bundle savedInstanceState) {
        // Each new instance starts idle, with no item started and no toasts shown yet.
        currentIndex = -1;
        isPlaying = false;
        isPaused = false;
        isShowedErrorMessageFirstLang = false;
        isShowedErrorMessageSecondLang = false;
        db = DatabaseHelper.newInstance(getActivity(), null);
        isTwoLangSupport = Configuration.isTwoLanguageSupport(getContext());
        firstLang = Configuration.getFirstLanguageLocale(getActivity());
        secondLang = Configuration.getSecondLanguageLocale(getActivity());
        if (speechEngine == null) {
            speechEngine = new SpeechEngine(firstLang, secondLang);
        }
        speechEngine.setProcessListener(this);
        if (getArguments() != null) {
            this.items = getArguments().getIntArray(KEY_ID);
        }
        new GetItemsAsysn() {

            protected String doInBackground(String... params) {
                // Keep the loaded items in the order of the requested ids
                HashMap<Integer, Integer> idPositions = new HashMap<>();
                for (int i = 0; i < items.length; i++) {
                    idPositions.put(items[i], i);
                }
                dictItems = db.getItems(items, false, false);
                // Sorts by each id's position in the request. For example, ids {42, 7} give 42
                // position 0 and 7 position 1, so item 7 sorts after item 42. For a duplicate id,
                // the map keeps its later position.
                Collections.sort(dictItems, new Comparator<DictItem>() {
                    public int compare(DictItem o1, DictItem o2) {
                        if (idPositions.get(o1.id) > idPositions.get(o2.id)) {
                            return 1;
                        }
                        if (idPositions.get(o1.id) < idPositions.get(o2.id)) {
                            return -1;
                        }
                        return 0;
                    }
                });
                // count becomes nonzero only here. Until then the bar math and updateLoadingBar
                // run with a count of 0.
                count = dictItems.size();
                return null;
            }

            // Either this or onCreateDialog sets the initial counter, whichever runs after the
            // other has its part ready, so the order of the two does not matter.
            protected void onPostExecute(String result) {
                if (loadingBarText != null) {
                    loadingBarText.setText("0/" + dictItems.size());
                }
            }
        }.execute(new String[]{""});
        if (getActivity() != null) {
            ((ComponentBox) getActivity()).hideDescriptionView(null, false);
        }
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TTS_PLAYER, AnalyticHelper.ACTION.LAUNCH, getContext());
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public Dialog onCreateDialog(Bundle savedInstance) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_texttospeech, null);
        playButton = view.findViewById(R.id.play_button);
        playButtonImage = view.findViewById(R.id.play_button_image);
        stopButton = view.findViewById(R.id.stop_button);
        nextButton = view.findViewById(R.id.next_button);
        previousButton = view.findViewById(R.id.previous_button);
        speedButton = view.findViewById(R.id.speed_button);
        speedText = view.findViewById(R.id.speed_button_text);
        loadingBarTitle = view.findViewById(R.id.item_title);
        loadingBar = view.findViewById(R.id.loading_bar);
        loadingBarText = view.findViewById(R.id.loading_bar_text);
        loadingBarPlayIcon = view.findViewById(R.id.loading_bar_play_icon);
        closeBtn = view.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);
        playButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        speedButton.setOnClickListener(this);
        // The saved speed is loaded before updateSpeed so that the label matches it.
        currentSpeed = Configuration.getTtsSpeed(getContext());
        if (dictItems != null) {
            loadingBarText.setText("0/" + dictItems.size());
        }
        updateSpeed();
        // Pulses the play icon's alpha 0.4, 0.8, 0.4 every second until end() is called. The end
        // listener then restores full opacity.
        loadingBarPlayIconAnimator = ValueAnimator.ofFloat(0.4f, 0.8f, 0.4f);
        loadingBarPlayIconAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingBarPlayIconAnimator.setDuration(1000);
        loadingBarPlayIconAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(final ValueAnimator animator) {
                if (loadingBarPlayIcon != null) {
                    float value = (Float) animator.getAnimatedValue();
                    loadingBarPlayIcon.setAlpha(value);
                }
            }
        });
        loadingBarPlayIconAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(final Animator animator) {
                super.onAnimationEnd(animator);
                if (loadingBarPlayIcon != null) {
                    loadingBarPlayIcon.setAlpha(1f);
                }
            }
        });
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Touches outside the dialog do not dismiss it. Only the close button calls dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * This ends playback, shuts down the shared static engine and clears the static reference.
     */
    public void onDestroy() {
        // Clearing isPlaying makes any playNext still sleeping or pending return without speaking.
        // The next dialog then builds a fresh engine in onCreate, because the static reference is
        // set to null.
        isPlaying = false;
        if (speechEngine != null) {
            speechEngine.shutdown();
            speechEngine.stop();
            speechEngine = null;
        }
        super.onDestroy();
    }

    public void onError(String utteranceId) {
    }

    public void onError(String utteranceId, int errorCode) {
    }

    /**
     * Only status -2 is handled. The language is compared with the part of the second locale
     * before the first "-" (for example "en" from "en-US"). If that language is unavailable,
     * playback skips ahead to the next item.
     */
    public void onInit(int status, String lang) {
        if (status == -2) {
            boolean available = true;
            String firstLangCode = firstLang.split("-")[0];
            // Only the second locale is split and compared. Any other lang value, including the
            // first language, is checked as FIRST_LANG.
            boolean isSecondLang = lang.equals(secondLang.split("-")[0]);
            if (checkLanguageAvailable(isSecondLang ? SpeechEngine.Lang.SECOND_LANG : SpeechEngine.Lang.FIRST_LANG)) {
                available = true;
            } else {
                available = false;
            }
            if (!available) {
                // The skip calls playNext directly with fromDelayed false, so the 100 is not used
                // as a sleep.
                playNext(false, 100);
            }
        }
    }

    public void onResume() {
        super.onResume();
        // The close button grows from its center from 0 to full size over 200 ms, with an
        // overshoot, after a 400 ms offset.
        Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setStartOffset(400);
        scaleAnimation.setInterpolator(getActivity(), android.R.anim.overshoot_interpolator);
        if (closeBtn != null) {
            closeBtn.startAnimation(scaleAnimation);
        }
    }

    public void onSpeakingStart(String utteranceId) {
    }

    public void onStart(String utteranceId) {
    }

    public void setListener(TtsListener listener) {
    }

    /**
     * The order of the constants matches the LOW, NORMAL, HIGH cycle in
     * onChangeSpeedButtonPressed.
     */
    public enum Speed {
        LOW,
        NORMAL,
        HIGH;

        Speed() {
        }
    }

    interface TtsListener {
    }
}
