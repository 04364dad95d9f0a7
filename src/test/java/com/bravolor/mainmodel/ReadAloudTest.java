package com.bravolor.mainmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.model.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

/** Read-aloud of the favourites, as the favourites page opens it (DialogTextToSpeech). */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest {

    @Test
    public void readAloudSpeaksTheFirstFavoriteTitle() {
        MainActivity main = favouritesPage();
        // the device's speech engine: British English installed, ready when started
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        openAndPlay(main);
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        MainScreen.idle();

        // the first entry (favourites by title), then, as each utterance ends, the next
        assertEquals(List.of("Hello", "Thank you"), shadowOf(engine).getSpokenTextList());
        assertEquals(main.getString(R.string.messages_finished), ShadowToast.getTextOfLatestToast());
    }

    /** Two favourites, with the favourites page shown. */
    private static MainActivity favouritesPage() {
        MainActivity main = MainScreen.launch();
        DatabaseHelper db = DatabaseHelper.newInstance(main, null);
        DictionaryAsset.favourite(db, "Thank you");
        DictionaryAsset.favourite(db, "Hello");
        main.gotoTab(3);
        MainScreen.idle();
        return main;
    }

    /** Opens the favourites' player from its menu item, waits for the list and presses play. */
    private static DialogFragment openAndPlay(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.menu_favorite_tts);
        MainScreen.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("tts_dialog") != null);
        DialogFragment player = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("tts_dialog");
        TextView progress = player.getDialog().findViewById(R.id.loading_bar_text);
        MainScreen.waitUntil(() -> "0/2".contentEquals(progress.getText()));
        player.getDialog().findViewById(R.id.play_button).performClick();
        return player;
    }

    private static void close(MainActivity main, DialogFragment player) {
        player.getDialog().findViewById(R.id.close_btn).performClick();
        MainScreen.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("tts_dialog") == null);
    }

    @Test
    public void readAloudSpeaksAgainWhenOpenedAfterClosing() {
        MainActivity main = favouritesPage();
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        close(main, openAndPlay(main));

        DialogFragment player = openAndPlay(main);
        // it speaks through a running engine, not the one released with the closed player
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertFalse(shadowOf(engine).isShutdown());
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        MainScreen.idle();
        assertEquals(List.of("Hello", "Thank you"), shadowOf(engine).getSpokenTextList());
        close(main, player);
    }
}
