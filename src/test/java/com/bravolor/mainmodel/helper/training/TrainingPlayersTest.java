/*
 * Robolectric tests of the training players hosted by MainActivity over favourites chosen at
 * random from the copied dictionary. The start helper shows the set manager in preview mode for a
 * player type, over the favourite set, and presses its start button. It returns whatever fragment
 * the activity then holds under its dialog frame tag. Each player shows its current card in a
 * child fragment under a tag, and swaps it for the result when the set is done. That is why tests
 * read counts from the player's view after the last answer. The tests cover flashcards, quiz
 * answers and the repeat of wrong ones, an answer kept across recreation, and listening by tap and
 * by typed keys.
 */
package com.bravolor.mainmodel.helper.training;

import static com.bravolor.mainmodel.MainScreen.idle;
import static com.bravolor.mainmodel.MainScreen.rowAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.DictionaryAsset;
import com.bravolor.mainmodel.MainActivity;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.training.listening.ListeningCard1;
import com.bravolor.mainmodel.helper.training.listening.ListeningCard2;
import com.bravolor.mainmodel.helper.training.listening.ListeningItem;
import com.bravolor.mainmodel.screen.training.ManagerV2;
import com.bravolor.mainmodel.screen.training.Result;
import com.bravolor.mainmodel.screen.training.Set;
import com.bravolor.mainmodel.screen.training.flashcard.Flashcard;
import com.bravolor.mainmodel.screen.training.flashcard.FlashcardPlayer;
import com.bravolor.mainmodel.screen.training.listening.ListeningPlayer;
import com.bravolor.mainmodel.screen.training.quiz.QuizPlayer;
import com.bravolor.model.R;
import com.bravolor.model.databinding.ListeningCard1LayoutBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

/**
 * The set manager and the flashcard, quiz and listening players as MainActivity hosts them, over
 * favourites taken from the dictionary asset.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingPlayersTest {

    /**
     * Kept so that a test can recreate the activity; activity then has to be read again from it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private DatabaseHelper db;

    @Before
    public void setUp() {
        // The asset is copied before the activity is built, so the activity opens the copied
        // dictionary.
        DictionaryAsset.copy(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(1);
        // A helper on the same database, used to make favourites and to read item titles.
        db = DatabaseHelper.newInstance(activity, null);
    }

    private void favourites(int count) {
        // Each of count random ids goes through updateFavorite, making the favourite set the
        // players read.
        for (int id : db.getItemsIdRandom(count, 0, null)) db.updateFavorite(id, false);
    }

    /** Opens the set manager over the favourites as the pages do and presses its start button. */
    private Fragment start(int type) {
        ManagerV2.Companion.newInstance(Manager.MODE_PREVIEW, type, new Set.FavoriteSet())
                .show(activity.getSupportFragmentManager(), Manager.TAG);
        idle(1);
        Manager manager = (Manager) activity.getSupportFragmentManager().findFragmentByTag(Manager.TAG);
        // button1 starts the session from the manager dialog.
        manager.getDialog().findViewById(R.id.button1).performClick();
        idle(1);
        // Null when no player was started, as in the test with no favourites.
        return activity.getSupportFragmentManager().findFragmentByTag(activity.getDialogFrameLayoutTag());
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(1);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void flashcardSessionOverFavouritesEndsOnTheResultWithItsCounts() {
        favourites(2);
        FlashcardPlayer player = (FlashcardPlayer) start(Manager.TYPE_TRAINING);
        View view = player.requireView();
        assertTrue(player.getChildFragmentManager().findFragmentByTag(Flashcard.TAG) instanceof Flashcard);

        click(view, R.id.open_button);
        // Each card is opened and then marked; two favourites give two cards, one marked right and
        // one wrong.
        click(view, R.id.positive_button);
        click(view, R.id.open_button);
        click(view, R.id.negative_button);

        // The result takes the card's place under the same tag once both cards are marked.
        assertTrue(player.getChildFragmentManager().findFragmentByTag(Flashcard.TAG) instanceof Result);
        assertEquals("1", text(view, R.id.positive_count));
        assertEquals("1", text(view, R.id.negative_count));
        assertEquals(View.VISIBLE, view.findViewById(R.id.repeat_button).getVisibility());
    }

    /** Taps the card's right or a wrong variant; the quiz goes on by itself a second later. */
    private void answer(QuizPlayer player, boolean right) {
        Fragment card = player.getChildFragmentManager().findFragmentByTag(Questioncard.TAG);
        RecyclerView variants = card.requireView().findViewById(R.id.variants_recycler_view);
        List<?> items = ((Questioncard.VariantsAdapter) variants.getAdapter()).items;
        for (int i = 0; i < items.size(); i++) {
            // Clicks the first variant whose correctness equals right, then waits for the quiz to
            // move on; fails if no such variant exists.
            if (((Questioncard.QuestionVariant) items.get(i)).isCorrectAnswer == right) {
                rowAt(variants, i).performClick();
                idle(2);
                return;
            }
        }
        fail("no " + (right ? "right" : "wrong") + " variant");
    }

    @Test
    public void quizMarksARightAndAWrongAnswerAndOffersTheWrongOneAgain() {
        favourites(2);
        QuizPlayer player = (QuizPlayer) start(Manager.TYPE_QUIZ);
        View view = player.requireView();

        answer(player, true);
        // After the first answer the current question is the second one, the one about to be
        // answered wrong.
        int wrongId = player.getCurrentQuestionItem().getId();
        answer(player, false);

        assertTrue(player.getChildFragmentManager().findFragmentByTag(Questioncard.TAG) instanceof QuizResult);
        assertEquals("1", text(view, R.id.positive_count));
        assertEquals("1", text(view, R.id.negative_count));

        click(view, R.id.repeat_button);
        QuizPlayer again = (QuizPlayer) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getDialogFrameLayoutTag());
        assertNotSame(player, again);
        // The repeat builds a new player holding only the wrongly answered item, unanswered, so
        // the progress reads "1/1".
        assertEquals(wrongId, again.getCurrentQuestionItem().getId());
        assertFalse(again.getCurrentQuestionItem().isAnswered());
        assertEquals("1/1", text(again.requireView(), R.id.progress_count));
    }

    @Test
    public void quizAnswerGivenBeforeTheScreenIsRecreatedIsNotTakenAgain() {
        favourites(1);
        // Moving on by itself is turned off, so the answered card is still shown when the activity
        // is recreated.
        Configuration.setLastValue(activity, "key_quiz_auto_next_question_state", false);
        start(Manager.TYPE_QUIZ);
        answer((QuizPlayer) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getDialogFrameLayoutTag()), false);

        // Recreation rebuilds the activity and its fragments, so the player is found again under
        // the frame tag.
        controller.recreate();
        activity = controller.get();
        idle(1);
        QuizPlayer player = (QuizPlayer) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getDialogFrameLayoutTag());
        // a tap on the answered card goes on, it does not answer again
        answer(player, true);

        assertTrue(player.getChildFragmentManager().findFragmentByTag(Questioncard.TAG) instanceof QuizResult);
        assertEquals("0", text(player.requireView(), R.id.positive_count));
        // The counts stay 0 right and 1 wrong: the tap after recreation only moves on.
        assertEquals("1", text(player.requireView(), R.id.negative_count));
    }

    @Test
    public void questionCardForAnItemNotInTheDictionaryShowsNoDescription() {
        // The id -1 names no entry, so the card has no description to show.
        Questioncard card = Questioncard.newInstance(-1);
        activity.getSupportFragmentManager().beginTransaction().add(card, Questioncard.TAG).commitNow();

        assertEquals(View.GONE, card.requireView().findViewById(R.id.description_text_view).getVisibility());
    }

    @Test
    public void listeningSessionTakesTheSpokenWordTapped() {
        favourites(1);
        ListeningPlayer player = (ListeningPlayer) start(Manager.TYPE_LISTENING);
        // The spoken word is the current item's title, read from the database, and the variant
        // with that text is the right tap.
        String title = db.getItem(player.getCurrentQuestionItem().getId(), false, false).title;
        ListeningCard1LayoutBinding card = ((ListeningCard1) player.getChildFragmentManager()
                .findFragmentByTag(player.getTAG())).getBinding();

        for (TextView variant : new TextView[]{card.variant1, card.variant2, card.variant3, card.variant4, card.variant5}) {
            if (title.equals(variant.getText().toString())) variant.performClick();
        }
        // Waits for the player to move on to the result after the tap.
        idle(2);

        assertTrue(player.getChildFragmentManager().findFragmentByTag(player.getTAG()) instanceof QuizResult);
        assertEquals("1", player.getBinding().positiveCount.getText().toString());
        assertEquals("0", player.getBinding().negativeCount.getText().toString());
    }

    private void key(ViewGroup keyboard, String label) {
        // The keyboard holds rows of keys; each key's label sits in keyboard_text, and its parent
        // view takes the click.
        for (int row = 0; row < keyboard.getChildCount(); row++) {
            ViewGroup keys = (ViewGroup) keyboard.getChildAt(row);
            for (int k = 0; k < keys.getChildCount(); k++) {
                TextView key = keys.getChildAt(k).findViewById(R.id.keyboard_text);
                if (label.equals(key.getText().toString())) {
                    ((View) key.getParent()).performClick();
                    idle(1);
                    return;
                }
            }
        }
        fail("no key " + label);
    }

    @Test
    public void listeningCardTakesATypedAnswer() {
        favourites(1);
        ListeningPlayer player = (ListeningPlayer) start(Manager.TYPE_LISTENING);
        ListeningItem item = player.getCurrentQuestionItem();
        // The card shown is replaced with the typing card for the same item, under the same tag,
        // so the keyboard can be used.
        player.getChildFragmentManager().beginTransaction().replace(player.getBinding().frameLayout.getId(),
                ListeningCard2.Companion.newInstance(item), player.getTAG()).commitNow();
        idle(1);
        ViewGroup keyboard = ((ListeningCard2) player.getChildFragmentManager()
                .findFragmentByTag(player.getTAG())).getBinding().keyboardLayout;

        key(keyboard, "A");
        key(keyboard, "B");
        // After typing "AB" the answer is sent with the key labelled with flashcard_next in upper
        // case.
        key(keyboard, activity.getString(R.string.flashcard_next).toUpperCase(Locale.ROOT));
        idle(2);

        assertTrue(item.isAnswered());
        // The typed answer may be right or wrong, so only the sum of the two counts is checked to
        // be one.
        assertEquals(1, Integer.parseInt(player.getBinding().positiveCount.getText().toString())
                + Integer.parseInt(player.getBinding().negativeCount.getText().toString()));
        assertTrue(player.getChildFragmentManager().findFragmentByTag(player.getTAG()) instanceof QuizResult);
    }

    @Test
    public void setManagerWithNoFavouritesStaysOpenAndStartsNoPlayer() {
        // With no favourites no player starts, the manager shows no_items_found, and it stays
        // open.
        assertNull(start(Manager.TYPE_TRAINING));
        assertEquals(activity.getString(R.string.no_items_found), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(Manager.TAG).isAdded());
    }
}
