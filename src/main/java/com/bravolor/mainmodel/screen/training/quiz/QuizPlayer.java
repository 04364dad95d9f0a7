/*
 * Runs a quiz for one Set as a fragment. It gets its QuestionItem list from the arguments, from
 * saved state, or from a database query chosen by the set's source, and shows each item as a child
 * Questioncard fragment inside frameLayout. Answers come in through onQuestionAnswered and are
 * stored on the current item. The next card opens either after a one-second delay when auto-next
 * is on, or through goToNextQuestion. Past the last item, openCard swaps in a QuizResult fragment,
 * and currentIndex, finished and justFinished decide what the progress bar and button panel show.
 * Restart and "repeat" replace this fragment with a new QuizPlayer, and a shared SpeechEngine
 * reads text aloud on request.
 */
package com.bravolor.mainmodel.screen.training.quiz;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.bravolor.mainmodel.helper.training.QuestionItem;
import com.bravolor.mainmodel.helper.training.Questioncard;
import com.bravolor.mainmodel.helper.training.QuizResult;
import com.bravolor.mainmodel.screen.training.Set;
import com.bravolor.mainmodel.tts.SpeechEngine;
import com.bravolor.mainmodel.tts.SpeechHelperButton;
import com.bravolor.mainmodel.tts.SpeechProcessListener;
import com.bravolor.model.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class QuizPlayer
        extends FragmentConnection
        implements View.OnClickListener, SpeechProcessListener {
    public static final String TAG = "quiz_player";

    /**
     * Picks the custom transition openCard sets on the child fragment transaction. NO_ANIMATION
     * matches no branch there, so the card is replaced with no custom animation.
     */
    private static enum CardAnimation {
        FLIP_ANIMATION,
        SLIDE_ANIMATION_FROM_RIGHT_TO_LEFT,
        SLIDE_ANIMATION_FROM_RIGHT_TO_UP,
        SLIDE_ANIMATION_FROM_RIGHT_TO_DOWN,
        NO_ANIMATION
    }

    /**
     * Items for this run, in display order. The same objects are handed to QuizResult and to any
     * restarted QuizPlayer, so answer flags set here are what those screens see.
     */
    ArrayList<QuestionItem> questionItems;

    private boolean finished = false;
    /**
     * True only from the moment openCard shows the result screen until updateButtonPanel starts
     * its two-second lock. It is not saved across recreation, so a restored finished quiz never
     * replays the countdown.
     */
    private boolean justFinished = false;
    /**
     * Index of the item being shown. After the last answer it equals questionItems.size(), which
     * is what makes openCard choose the result screen.
     */
    private int currentIndex = 0;

    DatabaseHelper db;
    SpeechEngine speechEngine;

    Set set;
    FrameLayout frameLayout;
    TextView setTitle;
    View tryAgainButton;
    View tryOthersButton;
    View buttonPanel;
    TextView progressCount;
    View progressLoadingBar;
    TextView positiveCountTextView;
    TextView negativeCountTextView;
    /**
     * Read in onCreate from the set's variable bundle under "auto_next_question", defaulting to
     * false.
     */
    Boolean autoNextQuestionEnabled;

    public QuizPlayer() {
    }

    /**
     * Removes this fragment from its parent manager. Any exception from the transaction is
     * swallowed, so a call made while detached simply does nothing.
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
     * Every path returns false. In test runs the fragment closes at once with no dialog. A
     * finished quiz closes directly. An unfinished one asks for confirmation, and "yes" moves to
     * the result screen through finishTraining instead of closing.
     */
    private boolean dismissQuiz() {
        if (Configuration.isRunningTest()) {
            dismiss();
            return false;
        }

        if (this.finished) {
            this.dismiss();
        } else {
            final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.getContext());

            builder.setMessage(R.string.flashcard_quit_message)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finishTraining();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(android.R.string.no, null)
                    .show();
        }

        return false;
    }

    /**
     * Ends the quiz early. Because finished is set before openCard runs, openCard takes its result
     * branch even when currentIndex is still inside the list. That branch sets justFinished, so
     * the following updateButtonPanel call starts the two-second button lock.
     */
    private void finishTraining() {
        if (this.speechEngine != null &&
                this.speechEngine.isSpeaking()) {
            this.speechEngine.stop();
        }

        this.finished = true;
        this.openCard(this.currentIndex, CardAnimation.SLIDE_ANIMATION_FROM_RIGHT_TO_LEFT);
        this.updateButtonPanel();

        if (this.questionItems != null) {
            AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.QUIZ, AnalyticHelper.ACTION.FINISH, this.getContext());
        }
    }

    /**
     * Skips the query when items were already given through the arguments. For a matching set, the
     * source picks the query: -1 favorites, -3 history (using its time interval), -2 bookmarks,
     * and any other value a random pick over the set's categories. Each of those branches casts
     * the set to the matching subclass. In every other case ids stays null and questionItems is
     * left null.
     */
    private void loadQuestionItems() {
        if (this.questionItems != null) {
            return;
        }

        List<Integer> ids = null;
        // Only group sets (type 1) load their items from the database here
        if (this.set.getType() == 1) {
            if (this.set.getSource() == -1) {
                ids = this.db.getFavoriteItemsId(this.set.count, this.set.order, this.set.language);
            } else if (this.set.getSource() == -3) {
                final Set.HistorySet flashcardSet = (Set.HistorySet) this.set;
                ids = this.db.getHistoryItemsId(
                        flashcardSet.count, flashcardSet.timeInterval, flashcardSet.order, flashcardSet.language);
            } else if (this.set.getSource() == -2) {
                final Set.BookmarkSet flashcardSet = (Set.BookmarkSet) this.set;
                ids = this.db.getBookmarkItemsId(flashcardSet.bookmarks, flashcardSet.count, flashcardSet.order, flashcardSet.language);

            } else {
                final Set.RandomSet quizSet = (Set.RandomSet) this.set;
                ids = this.db.getItemsIdRandom(quizSet.count, quizSet.language, quizSet.categories);
            }
        }

        // Only ids are stored here. Each QuestionItem is built from its id alone, and Questioncard
        // is also created from the id.
        if (ids != null) {
            this.questionItems = new ArrayList<>();
            for (Integer id : ids) {
                QuestionItem questionItem = new QuestionItem(id);
                this.questionItems.add(questionItem);
            }
        }
    }

    /**
     * Reads the same "flashcard_items" key that onSaveInstanceState writes. If that key was never
     * saved, questionItems ends up null.
     */
    private void loadQuestionItemsFromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        this.questionItems = bundle.getParcelableArrayList("flashcard_items");
    }

    /**
     * With no item list, onCreate fills questionItems from the database through loadQuestionItems.
     */
    public static QuizPlayer newInstance(Set set) {
        final QuizPlayer dialog = new QuizPlayer();

        Bundle args = new Bundle();
        args.putParcelable("set", set);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Passing a list makes loadQuestionItems return early, so exactly these items are quizzed.
     * Try-again and repeat-unfamiliar use this to start a new run.
     */
    public static QuizPlayer newInstance(Set set, ArrayList<QuestionItem> questionItems) {
        final QuizPlayer dialog = new QuizPlayer();

        Bundle args = new Bundle();
        args.putParcelable("set", set);
        args.putParcelableArrayList("question_items", questionItems);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Runs each time openCard builds the result screen, and also when the result is reopened
     * later. It does nothing when the host activity is missing or is not a ComponentBox.
     */
    private void onFinished() {
        // Once the quiz is finished, we show an interstitial ad immediately
        if (this.getActivity() == null ||
                !(this.getActivity() instanceof ComponentBox)) {
            return;
        }
        ComponentBox container = (ComponentBox) this.getActivity();
        container.showInterstitialAdImmediately();
    }

    /**
     * Clears the answer state on the same item objects before passing them on, so the new player
     * starts every question unanswered. The new QuizPlayer takes this fragment's place in the
     * container's dialog frame with a slide-in animation.
     */
    private void onTryAgainButtonClicked() {
        this.dismiss();

        final ComponentBox container = (ComponentBox) this.getActivity();
        if (this.questionItems != null) {
            for (QuestionItem anItem : this.questionItems) {
                anItem.reset();
            }
        }
        final QuizPlayer quiz_player = QuizPlayer.newInstance(this.set, this.questionItems);

        try {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(
                    R.anim.flashcard_fragment_enter_from_right, R.anim.flashcard_fragment_exit_to_left
            );
            fragmentTransaction
                    .replace(container.getDialogFrameLayout().getId(), quiz_player, container.getDialogFrameLayoutTag())
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.QUIZ, AnalyticHelper.ACTION.TRY_AGAIN, this.getContext());
    }

    private void onTryOthersButtonClicked() {
        this.dismiss();

        AnalyticHelper.logEvent(AnalyticHelper.CATEGORY.QUIZ, AnalyticHelper.ACTION.TRY_OTHERS, this.getContext());
    }

    /**
     * Returns true only when a question card was opened and its transaction committed without an
     * exception. The result screen returns false even when it is shown. Example: with 5 items,
     * index 5 or any index after finishTraining builds QuizResult with the current index and sets
     * finished.
     */
    private boolean openCard(int index, CardAnimation animation) {
        boolean result = false;

        final Fragment fragment;
        if (index < this.questionItems.size() && !this.finished) {
            fragment = Questioncard.newInstance(this.questionItems.get(index).getId());
            result = true;
            this.justFinished = false;
        } else {
            fragment = QuizResult.newInstance(this.questionItems, this.currentIndex, false);
            this.finished = true;
            this.justFinished = true;
            this.onFinished();
        }

        try {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // Both FLIP resources and the two pop resources are given, so a back-stack pop would
            // run the reverse flip.
            if (animation == CardAnimation.FLIP_ANIMATION) {
                fragmentTransaction.setCustomAnimations(
                        R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                        R.animator.card_flip_left_in, R.animator.card_flip_left_out);
            } else if (animation == CardAnimation.SLIDE_ANIMATION_FROM_RIGHT_TO_LEFT) {
                fragmentTransaction.setCustomAnimations(
                        R.anim.flashcard_fragment_enter_from_right, R.anim.flashcard_fragment_exit_to_left);
            } else if (animation == CardAnimation.SLIDE_ANIMATION_FROM_RIGHT_TO_DOWN) {
                fragmentTransaction.setCustomAnimations(
                        R.anim.flashcard_fragment_enter_from_right, R.anim.flashcard_fragment_exit_to_down);
            } else if (animation == CardAnimation.SLIDE_ANIMATION_FROM_RIGHT_TO_UP) {
                fragmentTransaction.setCustomAnimations(
                        R.anim.flashcard_fragment_enter_from_right, R.anim.flashcard_fragment_exit_to_up);
            }

            // The fixed tag means each new card replaces the one before it, so only one card or
            // result sits in frameLayout at a time.
            fragmentTransaction
                    .replace(this.frameLayout.getId(), fragment, "questioncard_fragment")
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Keeps only items that were answered wrongly; unanswered ones are left out. Example: 5 items
     * with 2 wrong and 1 never answered give a new run of 2. If nothing was wrong the list is
     * empty, and the new player's first openCard call (index 0 is not below size 0) goes straight
     * to the result screen.
     */
    private void repeatUnfamiliarWords() {
        this.dismiss();

        final ComponentBox container = (ComponentBox) this.getActivity();
        final ArrayList<QuestionItem> repeatItems = new ArrayList<>();

        if (this.questionItems != null) {
            for (QuestionItem anItem : this.questionItems) {
                final boolean isUnfamilarWord = anItem.isAnswered() && !anItem.isCorrectAnswered();
                if (isUnfamilarWord) {
                    anItem.reset();
                    repeatItems.add(anItem);
                }
            }
        }

        final QuizPlayer quiz_player = QuizPlayer.newInstance(this.set, repeatItems);
        try {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(
                    R.anim.flashcard_fragment_enter_from_right, R.anim.flashcard_fragment_exit_to_left
            );
            fragmentTransaction
                    .replace(container.getDialogFrameLayout().getId(), quiz_player, container.getDialogFrameLayoutTag())
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When finished, the panel is shown. Right after finishing, both buttons stay disabled for two
     * seconds while the restart label counts down. While the quiz is running, the panel's
     * visibility is left alone.
     */
    private void updateButtonPanel() {
        if (this.finished) {
            this.buttonPanel.setVisibility(View.VISIBLE);
            if (this.justFinished) {
                this.tryAgainButton.setEnabled(false);
                this.tryOthersButton.setEnabled(false);

                // Wait 2 second until you can carry on the quiz.
                new CountDownTimer(2000, 1000) {

                    // Shows whole seconds left plus one. For example, 1999 ms left gives 1 + 1, so
                    // the label reads "(2)". Exceptions are caught, so a tick after the view is
                    // gone has no effect.
                    public void onTick(long millisUntilFinished) {
                        try {
                            if (tryAgainButton != null) {
                                ((Button) tryAgainButton).setText(getString(R.string.restart) + " ("
                                        + (((millisUntilFinished / 1000) + 1) + ")"));
                            }
                        } catch (Exception e) {
                        }
                    }

                    // Puts back the plain label and re-enables both buttons. Each view is
                    // null-checked because the timer can outlive the view.
                    public void onFinish() {
                        try {
                            if (tryAgainButton != null) {
                                ((Button) tryAgainButton).setText(R.string.restart);
                            }
                            if (tryAgainButton != null) {
                                tryAgainButton.setEnabled(true);
                            }
                            if (tryOthersButton != null) {
                                tryOthersButton.setEnabled(true);
                            }
                        } catch (Exception e) {
                        }
                    }

                }.start();
                // Cleared at once so a later call, for example after the next card opens, does not
                // start a second countdown.
                this.justFinished = false;
            }
        } else {
            this.getCurrentQuestionItem();
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateProgressBar() {
        final int count = questionItems.size();
        // Clamped so the finished state never shows more than the total. Example: 10 items with
        // currentIndex 10 shows "10/10", not "11/10".
        final int marker = Math.min(this.currentIndex + 1, count);

        this.progressCount.setText("" + marker + "/" + count);

        int passedCount = 0;
        int failedCount = 0;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.progressLoadingBar.getLayoutParams();
        final float oldWeight = layoutParams.weight;

        for (QuestionItem anItem : questionItems) {
            if (anItem.isAnswered()) {
                if (anItem.isCorrectAnswered()) {
                    passedCount = passedCount + 1;
                } else {
                    failedCount = failedCount + 1;
                }
            }
        }
        this.positiveCountTextView.setText("" + passedCount);
        this.negativeCountTextView.setText("" + failedCount);

        // The share of answered items that were correct, or 0.5 when nothing is answered yet.
        // Example: 3 correct and 1 wrong give 3/4 = 0.75.
        float weight = 0.5f;
        int answerCount = passedCount + failedCount;
        if (answerCount != 0) {
            weight = (float) passedCount / (float) answerCount;
        }

        // Animates from the weight currently set, over 300 ms. Each frame writes the new weight
        // into the layout params and asks for a layout pass, because changing the weight alone
        // does not redraw.
        ValueAnimator anim = ValueAnimator.ofFloat(oldWeight, weight);
        anim.setDuration(300);
        anim.addUpdateListener(valueAnimator -> {
            ((LinearLayout.LayoutParams) this.progressLoadingBar.getLayoutParams())
                    .weight = (Float) valueAnimator.getAnimatedValue();
            this.progressLoadingBar.requestLayout();
        });
        anim.start();
    }

    /**
     * Returns null instead of throwing when the index is out of range or the list is null. This is
     * what happens once currentIndex has moved past the last item.
     */
    public QuestionItem getCurrentQuestionItem() {
        QuestionItem item = null;
        try {
            item = this.questionItems.get(this.currentIndex);
        } catch (Exception e) {
        }

        return item;
    }

    @Override
    public int getFragmentId() {
        return 0;
    }


    /**
     * Manual move forward with no delay. It follows the same open, progress, panel order as the
     * auto-next timer, so on the last item it ends in the result screen.
     */
    public void goToNextQuestion() {
        this.currentIndex = this.currentIndex + 1;
        this.openCard(currentIndex, CardAnimation.SLIDE_ANIMATION_FROM_RIGHT_TO_LEFT);
        this.updateProgressBar();
        this.updateButtonPanel();
    }

    public boolean isAutoNextQuestionEnabled() {
        return this.autoNextQuestionEnabled;
    }

    /**
     * Language index 0 picks the first language and any other value picks the second. It quietly
     * returns when the configuration or engine does not support that language. Any current speech
     * is stopped before the blank-text check, so blank text still cuts off speech already playing.
     */
    public void listen(String text, int lang_index) {
        SpeechEngine.Lang speechProcessorLang;
        if (lang_index == 0) {
            speechProcessorLang = SpeechEngine.Lang.FIRST_LANG;
        } else {
            speechProcessorLang = SpeechEngine.Lang.SECOND_LANG;
        }

        // If the target language is not supported, just do nothing
        if (speechProcessorLang == SpeechEngine.Lang.FIRST_LANG &&
                !(Configuration.isTtsSupportFirstLang(getActivity()) &&
                        this.speechEngine.isFirstLangAvailable(getContext()))) {
            return;
        } else if (speechProcessorLang == SpeechEngine.Lang.SECOND_LANG &&
                !(Configuration.isTtsSupportSecondLang(getActivity()) &&
                        this.speechEngine.isSecondLangAvailable(getContext()))) {
            return;
        }

        if (this.speechEngine == null) {
            return;
        }

        if (this.speechEngine.isSpeaking()) {
            this.speechEngine.stop();
        }

        if (text.trim().isEmpty()) {
            return;
        }

        this.speechEngine.speak(
                speechProcessorLang,
                text,
                getActivity()
        );
    }

    /* START LISTEN TO TTS ENGINE CALLBACK */

    @Override
    public void onAvailable(boolean firstSupported, String languageCode) {
    }

    @Override
    public boolean onBackPressed() {
        // Back handling takes the same path as the close button.
        return dismissQuiz();
    }

    @Override
    public void onClick(View view) {
        // Try-again and try-others are matched against their view ids. Repeat and close are
        // matched against fixed resource ids.
        if (view.getId() == this.tryAgainButton.getId()) {
            this.onTryAgainButtonClicked();
        } else if (view.getId() == this.tryOthersButton.getId()) {
            this.onTryOthersButtonClicked();
        } else if (view.getId() == R.id.repeat_button) {
            this.repeatUnfamiliarWords();
        } else if (view.getId() == R.id.close_button) {
            this.dismissQuiz();
        }
    }

    @Override
    public void onCompleted(String utteranceId) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (this.getArguments() != null) {
            this.set = this.getArguments().getParcelable("set");
            this.questionItems = this.getArguments().getParcelableArrayList("question_items");
            this.autoNextQuestionEnabled = this.set
                    .getVariableBundle()
                    .getBoolean("auto_next_question", false);
        }

        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("current_index", 0);
            finished = savedInstanceState.getBoolean("finished", false);
        }
        this.db = DatabaseHelper.newInstance(this.getContext(), null);

        if (savedInstanceState == null) {
            this.loadQuestionItems();
        } else {
            this.loadQuestionItemsFromBundle(savedInstanceState);
        }

        super.onCreate(savedInstanceState);

        // The engine is fetched with both language locales and this fragment as its listener. The
        // helper button's shared status is reset to STOP for the new screen.
        if (Configuration.isTtsSupport(this.getActivity())) {
            this.speechEngine = SpeechEngine.getInstance(
                    Configuration.getFirstLanguageLocale(getActivity()),
                    Configuration.getSecondLanguageLocale(getActivity()),
                    this
            );
            SpeechHelperButton.status = SpeechHelperButton.STATUS.STOP;
        }
    }

    @SuppressLint("WrongViewCast")
    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        final View view;
        // Only ROTATION_90 gets the landscape layout; every other rotation uses the portrait one.
        if (Configuration.getRotation(this.getContext()) == Surface.ROTATION_90) {
            view = inflater.inflate(R.layout.quiz_card_player_land, null);
        } else {
            view = inflater.inflate(R.layout.quiz_card_player, null);
        }

        this.setTitle = view.findViewById(R.id.set_title);
        this.buttonPanel = view.findViewById(R.id.buttons_panel_3);
        this.tryAgainButton = view.findViewById(R.id.try_again_button);
        this.tryOthersButton = view.findViewById(R.id.try_others_button);
        this.progressCount = view.findViewById(R.id.progress_count);
        this.progressLoadingBar = view.findViewById(R.id.progress_loading_bar);
        this.positiveCountTextView = view.findViewById(R.id.positive_count);
        this.negativeCountTextView = view.findViewById(R.id.negative_count);
        this.tryAgainButton.setOnClickListener(this);
        this.tryOthersButton.setOnClickListener(this);
        view.findViewById(R.id.repeat_button).setOnClickListener(this);
        view.findViewById(R.id.close_button).setOnClickListener(this);

        this.frameLayout = view.findViewById(R.id.frame_layout);
        this.setTitle.setText(this.set.getTitle());

        // The first card is opened only on a fresh start. On recreation the child fragment manager
        // restores the card or result that was showing.
        if (savedInstanceState == null) {
            this.openCard(this.currentIndex, CardAnimation.NO_ANIMATION);
        }
        // Both run on every view creation, so a restored finished quiz shows its panel and counts
        // right away.
        this.updateButtonPanel();
        this.updateProgressBar();

        if (this.speechEngine != null) {
            this.speechEngine.setProcessListener(this);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // Stops any speech so it does not go on after the quiz screen is destroyed.
        if (this.speechEngine != null) {
            this.speechEngine.stop();
        }

        super.onDestroy();
    }

    @Override
    public void onError(String utteranceId) {
        // Treats a failed utterance as finished. onCompleted does nothing here.
        this.onCompleted(utteranceId);
    }

    @Override
    public void onError(String utteranceId, int errorCode) {
    }

    @Override
    public void onInit(int initStatus, String languageCode) {
        // Only the not-supported status shows a message. The code is compared with the second
        // locale's part before its first "-" (for example "en" from "en-US"), and any other code
        // is reported under the first language's title.
        if (initStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
            String language;
            if (languageCode.equals(
                    Configuration.getSecondLanguageLocale(getActivity()).split("-")[0])) {
                language = Configuration.getSecondLanguageTitle(getContext());
            } else {
                language = Configuration.getFirstLanguageTitle(getContext());
            }
            Resources resources = getActivity().getResources();
            String text =
                    resources.getString(R.string.activity_tts_not_supported_for_language, language);
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public void onQuestionAnswered(boolean answeredCorrect) {
        // The answer is written to the item at the current index. When that index is out of range
        // nothing is recorded and the quiz does not move on.
        QuestionItem item = this.getCurrentQuestionItem();
        if (item == null) {
            return;
        }
        item.setAnswered(true);
        item.setCorrectAnswered(answeredCorrect);

        // If the train set has auto go to next question, then go to next question
        if (this.isAutoNextQuestionEnabled()) {
            // The index moves on at once, before the delay, so getCurrentQuestionItem already
            // returns the next item while the one-second wait runs.
            this.currentIndex = this.currentIndex + 1;
            // Wait a second before showing the next question.
            new CountDownTimer(1000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                // Exceptions are swallowed so a timer that fires after the view is gone does
                // nothing.
                public void onFinish() {
                    try {
                        openCard(currentIndex, CardAnimation.SLIDE_ANIMATION_FROM_RIGHT_TO_LEFT);
                        updateProgressBar();
                        updateButtonPanel();
                    } catch (Exception e) {
                    }
                }

            }.start();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // justFinished is not stored, so a restored result screen never re-locks the buttons.
        outState.putInt("current_index", this.currentIndex);
        outState.putBoolean("finished", this.finished);

        if (this.questionItems != null) {
            outState.putParcelableArrayList("flashcard_items", this.questionItems);
        }
    }

    @Override
    public void onSpeakingStart(String utteranceId) {
    }

    @Override
    public void onStart(String utteranceId) {
    }

    /**
     * Public, null-safe stop. Unlike onDestroy, it only calls stop when the engine reports that it
     * is speaking.
     */
    public void stopSpeakEngine() {

        if (this.speechEngine == null) {
            return;
        }
        if (this.speechEngine.isSpeaking()) {
            this.speechEngine.stop();
        }
    }

}
