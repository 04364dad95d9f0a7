/*
 * Runs one flashcard training session inside a fragment: it builds or restores a list of
 * FlashcardItem entries, shows each card as a child Flashcard fragment in frameLayout, and swaps
 * in a Result fragment once the index passes the end or the session is marked finished. The answer
 * handlers mark the current item, advance currentIndex, then call openCard, updateButtonPanel and
 * updateProgressBar in that order, so the panel and the progress read the state openCard has just
 * set. The shared state is currentIndex, finished, justFinished and the item list, and the index,
 * the finished flag and the list are saved across recreation. Restart and repeat replace this
 * fragment in the host's dialog frame with a new instance that carries reset items. Speech goes
 * through a SpeechEngine that is created only when text to speech is supported.
 */
package com.bravolor.mainmodel.screen.training.flashcard;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bravolor.mainmodel.fb.AnalyticHelper;
import com.bravolor.mainmodel.helper.ComponentBox;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.FragmentConnection;
import com.bravolor.mainmodel.screen.training.Result;
import com.bravolor.mainmodel.screen.training.Set;
import com.bravolor.mainmodel.tts.SpeechEngine;
import com.bravolor.mainmodel.tts.SpeechHelperButton;
import com.bravolor.mainmodel.tts.SpeechProcessListener;
import com.bravolor.model.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FlashcardPlayer extends FragmentConnection implements View.OnClickListener , SpeechProcessListener{
    /**
     * Selects which custom animations openCard sets on the child transaction; NO_ANIMATION matches
     * no branch there, so that replacement is committed without animation.
     */
    private static enum FlashcardTransition {
        FLIP_ANIMATION,
        SLIDE_ANIMATION_FROM_RIGHT_TO_LEFT,
        SLIDE_ANIMATION_FROM_RIGHT_TO_UP,
        SLIDE_ANIMATION_FROM_RIGHT_TO_DOWN,
        NO_ANIMATION
    }

    public static final String TAG = "flashcard_player";

    TextView setTitle;
    View buttonLayout1, buttonLayout2, buttonLayout3;

    View openButton;
    View nextButton;
    View positiveButton;
    View negativeButton;
    View tryAgainButton;
    View tryOthersButton;
    View repeatButton;
    ImageView showWordButton;

    FrameLayout frameLayout;

    TextView positiveCountTextView;
    TextView negativeCountTextView;
    TextView progressCount;
    View progressLoadingBar;

    ArrayList<FlashcardItem> flashcardItems;
    Set set;

    /**
     * Index into flashcardItems of the card on screen; after the last answer it equals size(),
     * which openCard treats as the end of the session.
     */
    private int currentIndex = 0;
    /**
     * Once true, openCard shows Result whatever the index, and updateButtonPanel shows only the
     * end panel.
     */
    private boolean finished = false;
    /**
     * Set by openCard when it shows Result and cleared by updateButtonPanel once it starts the
     * countdown, so the restart delay runs once per finish.
     */
    private boolean justFinished = false;

    SpeechEngine speechEngine;
    DatabaseHelper db;

    /**
     * Removes this fragment through the parent fragment manager; any exception, such as no manager
     * once detached, is swallowed so callers carry on.
     */
    private void dismiss() {
        try {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commit();
        } catch (Exception e) {

        }
    }

    /**
     * Under test configuration it closes at once; otherwise a finished session closes directly and
     * an unfinished one asks first, and its yes button ends the session and shows the result
     * instead of closing. It always returns false, which onBackPressed passes on.
     */
    private boolean dismissTraining(){
        if(Configuration.isRunningTest()) {
            dismiss();
            return false;
        }

        if(finished) dismiss();
        else {
            new MaterialAlertDialogBuilder(getContext())
                    .setMessage(R.string.flashcard_quit_message)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                        finishTraining();
                        dialog.dismiss();
                    })
                    .setNegativeButton(android.R.string.no, null)
                    .show();
        }
        return false;
    }

    private void finishTraining() {
        if(speechEngine != null && speechEngine.isSpeaking()) speechEngine.stop();
        finished = true;
        // With finished already set, openCard ignores the index and shows the Result screen, so
        // the flag must be set before this call.
        openCard(currentIndex, FlashcardTransition.SLIDE_ANIMATION_FROM_RIGHT_TO_LEFT, false);
        updateButtonPanel();

        if(flashcardItems != null) {
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TRAINING, AnalyticHelper.ACTION.FINISH, getContext());
        }
    }

    /**
     * Keeps a list that arrived through the arguments; otherwise it asks the database for ids only
     * when the set type is 1, choosing the query by source. For any other type, or a null query
     * result, flashcardItems stays null.
     */
    private void loadFlashcardItems() {
        if(flashcardItems != null) return;

        List<Integer> items = null;
        if(set.getType() == 1) {
            // source: -1 favorites, -3 history, -2 bookmarks, otherwise random
            if(set.getSource() == -1) {
                items = db.getFavoriteItemsId(set.count, set.order, set.language);
            } else if(set.getSource() == -3) {
                // The source value decides which Set subclass is assumed; a set whose source and
                // class disagree throws ClassCastException here.
                Set.HistorySet historySet = (Set.HistorySet) set;
                items = db.getHistoryItemsId(historySet.count, historySet.timeInterval, set.order, set.language);
            } else if(set.getSource() == -2) {
                Set.BookmarkSet bookmarkSet = (Set.BookmarkSet) set;
                items = db.getBookmarkItemsId(bookmarkSet.bookmarks, bookmarkSet.count, bookmarkSet.order, set.language);
            } else {
                Set.RandomSet randomSet = (Set.RandomSet) set;
                items = db.getItemsIdRandom(randomSet.count, set.language, randomSet.categories);
            }

        }

        if(items != null) {
            // Each id becomes a fresh FlashcardItem, in the order the query returned them.
            flashcardItems = new ArrayList<>();
            for(Integer id : items) {
                flashcardItems.add(new FlashcardItem(id));
            }
        }
    }

    /**
     * Used on recreation; replaces any list from the arguments with the saved one, which keeps the
     * answered and opened flags. A bundle without the key gives null.
     */
    private void loadFlashcardItemsFromBundle(Bundle bundle) {
        if(bundle == null) return;
        flashcardItems = bundle.getParcelableArrayList("flashcard_items");
    }

    /**
     * Builds a player with no item list in its arguments, so onCreate loads the items from the
     * database.
     */
    public static FlashcardPlayer newInstance(Set set) {
        FlashcardPlayer flashcardPlayer = new FlashcardPlayer();
        Bundle bundle = new Bundle();
        bundle.putParcelable("set", set);
        flashcardPlayer.setArguments(bundle);
        return flashcardPlayer;
    }

    /**
     * Builds a player with a given item list, which onCreate takes as it is, skipping the database
     * load; restart and repeat use this.
     */
    public static FlashcardPlayer newInstance(Set set, ArrayList<FlashcardItem> flashcardItemArrayList) {
        FlashcardPlayer flashcardPlayer = new FlashcardPlayer();
        Bundle bundle = new Bundle();
        bundle.putParcelable("set", set);
        bundle.putParcelableArrayList("flashcard_items", flashcardItemArrayList);
        flashcardPlayer.setArguments(bundle);
        return flashcardPlayer;
    }

    private void onFinished() {
        //show interstitial ad
        if(getActivity() != null && getActivity() instanceof ComponentBox) {
            ((ComponentBox) getActivity()).showInterstitialAdImmediately();
        }
    }

    /**
     * Removes this player, resets every item and puts a new player with the same set and the same
     * item objects into the activity's dialog frame. The activity is cast to ComponentBox without
     * a check, so it must implement that type.
     */
    private void onTryAgainButtonClicked() {
        //replaces itself with the new instance of FlashcardPlayer, after dismiss it self,
        dismiss();
        ComponentBox componentBox = (ComponentBox) getActivity();

        if(flashcardItems != null) {
            for (FlashcardItem item : flashcardItems) item.reset();
        }

        FlashcardPlayer flashcardPlayer = FlashcardPlayer.newInstance(set, flashcardItems);
        try {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

            fragmentTransaction.setCustomAnimations(R.anim.flashcard_fragment_enter_from_right, R.anim.flashcard_fragment_exit_to_left);
            fragmentTransaction.replace(componentBox.getDialogFrameLayout().getId(), flashcardPlayer, componentBox.getDialogFrameLayoutTag()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TRAINING, AnalyticHelper.ACTION.TRY_AGAIN, getContext());
    }

    private void onTryOthersButtonClicked() {
        //just dismiss flashcardPlayer
        dismiss();
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TRAINING, AnalyticHelper.ACTION.TRY_OTHERS, getContext());
    }

    /**
     * Shows Result when index is at or past the end or the session is finished, setting finished
     * and justFinished and returning false; otherwise shows the card at index and returns true. A
     * failed transaction also returns false. Example: with 10 items, answering the tenth makes
     * currentIndex 10, and 10 >= 10 leads to Result.
     */
    private boolean openCard(int index, FlashcardTransition flashcardTransition, boolean playAudio) {

        Fragment newFlashcard = null;
        boolean returnValue = true;

        if(index >= flashcardItems.size() || finished) {
            // Result gets currentIndex rather than the index argument; on every path here that
            // reaches this branch through finishTraining the two are the same.
            newFlashcard = Result.newInstance(flashcardItems, currentIndex);
            finished = true;
            justFinished = true;

            onFinished();

            returnValue = false;
        } else {
            boolean automaticallySpeak = set.isAutomaticallyTTSEnabled();
            // Audio is off when the caller passes false, as for flips, so automatic speech only
            // starts on a newly shown card and only when the set enables it.
            if(!playAudio) automaticallySpeak = false;

            FlashcardItem flashcardItem = flashcardItems.get(index);
            flashcardItem.setShowed(true);
            int id = flashcardItem.getId();

            // When showFirst is 1 the item's back flag is used unchanged; for any other value it
            // is inverted, so an item whose back flag is false starts with startWithTranslation
            // true, and flipping it gives false.
            int showFirst = set.showFirst;
            boolean startWithTranslation = flashcardItem.isShowBack();

            if(showFirst != 1) {
                if(!startWithTranslation) {
                    startWithTranslation = true;
                } else {
                    startWithTranslation = false;
                }
            }

            newFlashcard = Flashcard.newInstance(id, startWithTranslation, automaticallySpeak);
            justFinished = false;
        }

        try {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

            if(flashcardTransition == FlashcardTransition.FLIP_ANIMATION)
                fragmentTransaction.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out, R.animator.card_flip_left_in, R.animator.card_flip_left_out);
            else if(flashcardTransition == FlashcardTransition.SLIDE_ANIMATION_FROM_RIGHT_TO_LEFT)
                fragmentTransaction.setCustomAnimations(R.anim.flashcard_fragment_enter_from_right, R.anim.flashcard_fragment_exit_to_left);
            else if(flashcardTransition == FlashcardTransition.SLIDE_ANIMATION_FROM_RIGHT_TO_DOWN)
                fragmentTransaction.setCustomAnimations(R.anim.flashcard_fragment_enter_from_right, R.anim.flashcard_fragment_exit_to_down);
            else if(flashcardTransition == FlashcardTransition.SLIDE_ANIMATION_FROM_RIGHT_TO_UP)
                fragmentTransaction.setCustomAnimations(R.anim.flashcard_fragment_enter_from_right, R.anim.flashcard_fragment_exit_to_up);

            // Replacing under the fixed tag in the child manager removes the previous card or
            // result, so only one card is ever in frameLayout.
            fragmentTransaction.replace(frameLayout.getId(), newFlashcard, "flashcard_fragment").commit();
        } catch (Exception e) {
            e.printStackTrace();
            returnValue = false;
        }

        return returnValue;
    }

    /**
     * Like restart, but only items answered negatively are reset and carried over; items left
     * unanswered by finishing early are dropped. An empty list makes the new player's openCard
     * show Result at once, since 0 >= 0.
     */
    private void repeatUnfamiliarWords() {
        //replaces itself with the new instance of FlashcardPlayer, after dismiss it self,
        dismiss();
        ComponentBox componentBox = (ComponentBox) getActivity();

        ArrayList<FlashcardItem> flashcardItemsList = new ArrayList<>();

        if(flashcardItems != null) {
            for (FlashcardItem item : flashcardItems) {
                if(item.isAnswered() && !item.isPositive()) {
                    item.reset();
                    flashcardItemsList.add(item);
                }
            }
        }

        FlashcardPlayer flashcardPlayer = FlashcardPlayer.newInstance(set, flashcardItemsList);
        try {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.flashcard_fragment_enter_from_right, R.anim.flashcard_fragment_exit_to_left);
            fragmentTransaction.replace(componentBox.getDialogFrameLayout().getId(), flashcardPlayer, componentBox.getDialogFrameLayoutTag()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.TRAINING, AnalyticHelper.ACTION.TRY_AGAIN, getContext());
    }

    /**
     * Chooses one of three panels: the end panel when finished, otherwise the answer panel if the
     * current card has been opened and the open panel if it has not.
     */
    private void updateButtonPanel() {
        if(finished) {
            buttonLayout1.setVisibility(View.GONE);
            buttonLayout2.setVisibility(View.GONE);
            buttonLayout3.setVisibility(View.VISIBLE);

            // The repeat button appears only if at least one answered item was marked negative.
            boolean itemToRepeat = false;
            for(FlashcardItem item : flashcardItems) {
                if(item.isAnswered() && !item.isPositive()) {
                    itemToRepeat = true;
                    break;
                }
            }

            repeatButton.setVisibility(itemToRepeat ? View.VISIBLE : View.GONE);

            if(justFinished) {
                //disable try again, try others buttons
                tryAgainButton.setEnabled(false);
                tryOthersButton.setEnabled(false);

                // For two seconds after the result appears both end buttons stay disabled while
                // the restart label counts down; each tick shows millisUntilFinished / 1000 + 1,
                // so about 1999 ms reads 2 and about 999 ms reads 1. Exceptions are swallowed
                // because the timer may fire after the fragment is detached, where getString
                // throws.
                new CountDownTimer(2000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        try {
                            if(tryAgainButton != null) ((Button) tryAgainButton).setText(getString(R.string.restart) + " (" + (millisUntilFinished / 1000 + 1) + ")");
                        } catch (Exception e) {

                        }
                    }

                    public void onFinish() {
                        try {
                            if (tryAgainButton != null) ((Button) tryAgainButton).setText(R.string.restart);
                            if (tryAgainButton != null) tryAgainButton.setEnabled(true);
                            if (tryOthersButton != null) tryOthersButton.setEnabled(true);
                        } catch (Exception e) {

                        }
                    }
                }.start();

                // Cleared at once so a later panel update while finished does not start another
                // countdown.
                justFinished = false;
            }

        } else {
            FlashcardItem flashcardItem = getCurrentFlashcardItem();
            // With an empty list or an index past the end there is no current item, and the panels
            // are left as they are.
            if(flashcardItem == null) return;

            buttonLayout3.setVisibility(View.GONE);
            buttonLayout1.setVisibility(flashcardItem.isOpened() ? View.GONE : View.VISIBLE);
            buttonLayout2.setVisibility(flashcardItem.isOpened() ? View.VISIBLE : View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateProgressBar() {
        // The shown position is capped at the list size: with 10 items and currentIndex 10 it
        // reads 10/10, not 11/10.
        progressCount.setText(Math.min(currentIndex + 1, flashcardItems.size()) + "/" + flashcardItems.size());

        LinearLayout.LayoutParams progressLoadingBarParams = (LinearLayout.LayoutParams) progressLoadingBar.getLayoutParams();

        // The bar's layout weight holds the share of positive answers, and it is animated from its
        // present weight to the new one over 300 ms.
        float oldWeight = progressLoadingBarParams.weight;
        float newWeight = 1;

        int positiveCount = 0;
        int negativeCount = 0;

        int progressbarWidth = flashcardItems.size();

        for (int i = 0; i < flashcardItems.size(); i++) {
            FlashcardItem flashcardItem = flashcardItems.get(i);
            if(flashcardItem.isAnswered()) {
                if(flashcardItem.isPositive()) {
                    positiveCount++;
                } else {
                    negativeCount++;
                }
            }
        }

        positiveCountTextView.setText("" + positiveCount);
        negativeCountTextView.setText("" + negativeCount);

        int sum = positiveCount + negativeCount;

        // With no answers yet the bar sits at 0.5; with 3 positive and 1 negative it becomes 3 / 4
        // = 0.75.
        if(sum == 0) {
            newWeight = 0.5f;
        } else {
            newWeight = (float) positiveCount / sum;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(oldWeight, newWeight);
        animator.setDuration(300);
        // Each frame writes the weight into the live layout params and requests layout, since a
        // changed weight has no effect until the next layout pass.
        animator.addUpdateListener(animation -> {
            ((LinearLayout.LayoutParams) progressLoadingBar.getLayoutParams()).weight = (Float) animation.getAnimatedValue();
            progressLoadingBar.requestLayout();
        });
        animator.start();
    }

    /**
     * Returns null instead of throwing when the list is null or currentIndex is out of range, as
     * after the last answer; callers check for null.
     */
    public FlashcardItem getCurrentFlashcardItem() {
        FlashcardItem flashcardItem = null;
        try {
            flashcardItem = flashcardItems.get(currentIndex);
        } catch (Exception e) {

        }
        return flashcardItem;
    }

    @Override
    public int getFragmentId() {
        return 0;
    }

    /**
     * Flag 0 maps to the first language and any other value to the second; speech is skipped
     * silently when the configuration or the engine lacks that language. Any speech in progress is
     * stopped before the blank check, so blank text still silences the engine.
     */
    public void listen(String text, int languageFlag) {
        SpeechEngine.Lang lang = (languageFlag == 0) ? SpeechEngine.Lang.FIRST_LANG : SpeechEngine.Lang.SECOND_LANG;
        if(lang == SpeechEngine.Lang.FIRST_LANG && !Configuration.isTtsSupportFirstLang(getActivity())) return;
        if(lang == SpeechEngine.Lang.FIRST_LANG && !speechEngine.isFirstLangAvailable(getContext())) return;
        if(lang == SpeechEngine.Lang.SECOND_LANG && !Configuration.isTtsSupportSecondLang(getActivity())) return;
        if(lang == SpeechEngine.Lang.SECOND_LANG && !speechEngine.isSecondLangAvailable(getContext())) return;

        if(speechEngine == null) return;
        if(speechEngine.isSpeaking()) speechEngine.stop();
        if(text.trim().isEmpty()) return;
        speechEngine.speak(lang, text, getActivity());
    }

    @Override
    public void onAvailable(boolean isAvailable, String message) {
    }

    @Override
    public boolean onBackPressed() {
        return dismissTraining();
    }

    /**
     * Toggles the item's back state and shows the same index again with a flip; the item is marked
     * opened only when openCard returned true, meaning a card and not the result was shown, after
     * which the panel switches to the answer buttons.
     */
    public void onCardClicked() {
        FlashcardItem flashcardItem = getCurrentFlashcardItem();
        if(flashcardItem == null) return;
        flashcardItem.backStateChanged();

        if(openCard(currentIndex, FlashcardTransition.FLIP_ANIMATION, false)){
            flashcardItem.setOpened(true);
        }

        updateButtonPanel();
    }

    /**
     * Dispatches on view id; the close button is matched by its resource id because no field holds
     * it.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == openButton.getId()) {
            onOpenButtonClicked();
        } else if(view.getId() == nextButton.getId()) {
            onNextButtonClicked();
        } else if(view.getId() == positiveButton.getId()) {
            onPositiveButtonClicked();
        } else if(view.getId() == negativeButton.getId()) {
            onNegativeButtonClicked();
        } else if(view.getId() == showWordButton.getId()) {
            onShowWordButtonClicked();
        } else if(view.getId() == tryAgainButton.getId()) {
            onTryAgainButtonClicked();
        } else if(view.getId() == tryOthersButton.getId()) {
            onTryOthersButtonClicked();
        } else if(view.getId() == repeatButton.getId()) {
            repeatUnfamiliarWords();
        } else if(view.getId() == R.id.close_button) {
            dismissTraining();
        }
    }

    @Override
    public void onCompleted(String utteranceId) {

    }

    /**
     * Reads the set and any item list from the arguments and restores the index and finished flag,
     * then loads items from the database on a fresh start or from saved state on recreation. The
     * database helper is created first because loadFlashcardItems needs it. speechEngine stays
     * null when text to speech is not supported.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if(getArguments() != null) {
            set = getArguments().getParcelable("set");
            flashcardItems = getArguments().getParcelableArrayList("flashcard_items");
        }

        if(savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("current_index", 0);
            finished = savedInstanceState.getBoolean("finished", false);
        }

        db = DatabaseHelper.newInstance(getContext(), null);

        if(savedInstanceState == null) {
            loadFlashcardItems();
        } else {
            loadFlashcardItemsFromBundle(savedInstanceState);
        }

        super.onCreate(savedInstanceState);

        if(Configuration.isTtsSupport(getActivity())) {
            speechEngine = SpeechEngine.getInstance(Configuration.getFirstLanguageLocale(getActivity()) , Configuration.getSecondLanguageLocale(getActivity()), this);
            // Resets the static status shared by the speech helper buttons, so a new session
            // starts in the stopped state.
            SpeechHelperButton.status = SpeechHelperButton.STATUS.STOP;
        }
    }

    /**
     * Uses the landscape layout when getRotation returns 1 and wires every button to onClick. A
     * card is opened, with audio, only on first creation; after recreation the child fragment
     * restored with the saved state stays in place.
     */
    @SuppressLint("WrongViewCast")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view;

        if(Configuration.getRotation(getContext()) == 1)
            view = inflater.inflate(R.layout.flash_card_player_land, null);
        else
            view = inflater.inflate(R.layout.flash_card_player, null);

        setTitle = view.findViewById(R.id.set_title);
        buttonLayout1 = view.findViewById(R.id.buttons_panel_1);
        buttonLayout2 = view.findViewById(R.id.buttons_panel_2);
        buttonLayout3 = view.findViewById(R.id.buttons_panel_3);
        openButton = view.findViewById(R.id.open_button);
        nextButton = view.findViewById(R.id.next_button);
        positiveButton = view.findViewById(R.id.positive_button);
        negativeButton = view.findViewById(R.id.negative_button);
        repeatButton = view.findViewById(R.id.repeat_button);
        showWordButton = view.findViewById(R.id.show_word_button);
        tryAgainButton = view.findViewById(R.id.try_again_button);
        tryOthersButton = view.findViewById(R.id.try_others_button);
        positiveCountTextView = view.findViewById(R.id.positive_count);
        negativeCountTextView = view.findViewById(R.id.negative_count);
        progressCount = view.findViewById(R.id.progress_count);
        progressLoadingBar = view.findViewById(R.id.progress_loading_bar);

        openButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        showWordButton.setOnClickListener(this);
        tryAgainButton.setOnClickListener(this);
        tryOthersButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        view.findViewById(R.id.close_button).setOnClickListener(this);

        frameLayout = view.findViewById(R.id.frame_layout);

        setTitle.setText(set.getTitle());

        if(savedInstanceState == null) openCard(currentIndex, FlashcardTransition.NO_ANIMATION, true);
        // The panels and progress are refreshed on every creation so they match the restored index
        // and flags.
        updateButtonPanel();
        updateProgressBar();

        if(speechEngine != null) speechEngine.setProcessListener(this);

        return view;
    }


    @Override
    public void onDestroy() {
        // Stops speech so nothing keeps talking after the player is destroyed.
        if(speechEngine != null) speechEngine.stop();
        super.onDestroy();
    }


    @Override
    public void onError(String utteranceId, int errorCode) {
    }

    /**
     * The single-argument error callback forwards to onCompleted, which has an empty body.
     */
    @Override
    public void onError(String utteranceId) {
        onCompleted(utteranceId);
    }

    /**
     * Shows a toast only for an unsupported language; the reported language is compared with the
     * second locale up to its first hyphen, so "en-US" gives "en", and any other value is named as
     * the first language.
     */
    @Override
    public void onInit(int status, String lang) {
        if (status == TextToSpeech.LANG_NOT_SUPPORTED) {
            //Language data is missing or the language is not supported.
            String localeString = lang;
            String langTitle;
            if (localeString.equals(Configuration.getSecondLanguageLocale(getActivity()).split("-")[0])) {
                langTitle = Configuration.getSecondLanguageTitle(getActivity());
            } else {
                langTitle = Configuration.getFirstLanguageTitle(getActivity());
            }
            String message = getActivity().getResources().getString(R.string.activity_tts_not_supported_for_language, langTitle);
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks the current item negative and answered, advances and slides the card out downward;
     * past the last item openCard shows the result instead.
     */
    public void onNegativeButtonClicked() {
        FlashcardItem flashcardItem = getCurrentFlashcardItem();
        if(flashcardItem == null) return;

        flashcardItem.setNegative();
        flashcardItem.setAnswered(true);

        currentIndex++;
        openCard(currentIndex, FlashcardTransition.SLIDE_ANIMATION_FROM_RIGHT_TO_DOWN, true);
        updateButtonPanel();
        updateProgressBar();
    }

    /**
     * Unlike the positive and negative handlers, this one advances even without a current item,
     * recording a positive answer only when an item exists, and slides the card out to the left.
     */
    public void onNextButtonClicked() {

        FlashcardItem flashcardItem = getCurrentFlashcardItem();
        if(flashcardItem != null) {
            flashcardItem.setPositive();
            flashcardItem.setAnswered(true);
        }

        currentIndex++;
        openCard(currentIndex, FlashcardTransition.SLIDE_ANIMATION_FROM_RIGHT_TO_LEFT, true);
        updateButtonPanel();
        updateProgressBar();
    }

    public void onOpenButtonClicked() {
        onCardClicked();
    }

    /**
     * Marks the current item positive and answered, advances and slides the card out upward; past
     * the last item openCard shows the result.
     */
    public void onPositiveButtonClicked() {
        FlashcardItem flashcardItem = getCurrentFlashcardItem();
        if(flashcardItem == null) return;

        flashcardItem.setPositive();
        flashcardItem.setAnswered(true);

        currentIndex++;
        openCard(currentIndex, FlashcardTransition.SLIDE_ANIMATION_FROM_RIGHT_TO_UP, true);
        updateButtonPanel();
        updateProgressBar();
    }

    /**
     * justFinished is not saved, so a recreated player does not repeat the restart countdown.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_index", currentIndex);
        outState.putBoolean("finished", finished);
        if(flashcardItems != null) outState.putParcelableArrayList("flashcard_items", flashcardItems);
    }

    /**
     * Asks the host activity to show the description for the current item's id; nothing happens
     * without an activity or a current item.
     */
    public void onShowWordButtonClicked() {
        FlashcardItem flashcardItem = getCurrentFlashcardItem();
        if(flashcardItem == null) return;

        ComponentBox componentBox = (ComponentBox) getActivity();

        if(componentBox != null) {
            componentBox.showDescription(flashcardItem.getId());
        }
    }

    @Override
    public void onSpeakingStart(String utteranceId) {

    }

    @Override
    public void onStart(String utteranceId) {

    }

    /**
     * Stops any speech in progress; does nothing when no engine was created.
     */
    public void stopSpeakEngine() {
        if(speechEngine == null) return;
        if(speechEngine.isSpeaking()) speechEngine.stop();
    }
}
