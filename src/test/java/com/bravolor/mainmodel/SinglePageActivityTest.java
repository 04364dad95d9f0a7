package com.bravolor.mainmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.training.Card;
import com.bravolor.model.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The one-card screen of the compact app: next draws another entry, the favourites button walks the favourites. */
@RunWith(RobolectricTestRunner.class)
public class SinglePageActivityTest {
    private DatabaseHelper db;
    private SinglePageActivity activity;

    @Before
    public void open() {
        db = DictionaryAsset.copy(RuntimeEnvironment.getApplication());
    }

    private void start() {
        activity = Robolectric.buildActivity(SinglePageActivity.class).setup().get();
        MainScreen.idle();
    }

    private void press(int id) {
        activity.findViewById(id).performClick();
        MainScreen.idle();
    }

    /** The entry on the shown card, checked against its title on screen. */
    private int shownId() {
        Card card = (Card) activity.getSupportFragmentManager().findFragmentByTag("flashcard_fragment");
        TextView title = card.getView().findViewById(R.id.title_text_view);
        assertEquals(card.getItem().title, title.getText().toString());
        return card.getItem().id;
    }

    @Test
    public void nextShowsAnotherEntry() {
        start();
        int first = shownId();
        press(R.id.next);
        assertNotEquals(first, shownId());
        press(R.id.previous);
        assertEquals(first, shownId());
    }

    @Test
    public void favouritesModeWalksTheFavourites() {
        int[] favourites = {7, 3, 12};
        for (int id : favourites) db.updateFavorite(id, false);
        start();
        TextView count = activity.findViewById(R.id.favorite_count);
        assertEquals("3", count.getText().toString());

        press(R.id.favorites);
        List<Integer> shown = new ArrayList<>();
        shown.add(shownId());
        press(R.id.next);
        shown.add(shownId());
        press(R.id.next);
        shown.add(shownId());
        assertEquals(List.of(7, 3, 12), shown);
        int tint = count.getCurrentTextColor();

        // past the last favourite the screen goes back to random entries
        press(R.id.next);
        assertNotEquals(tint, count.getCurrentTextColor());
    }

    @Test
    public void leavingFavouritesOpensOneNewEntry() {
        db.updateFavorite(7, false);
        start();
        int first = shownId();
        press(R.id.favorites);
        assertEquals(7, shownId());

        // past the last favourite one random entry opens; back leads to the entry before the favourites
        press(R.id.next);
        press(R.id.previous);
        assertEquals(first, shownId());
    }
}
