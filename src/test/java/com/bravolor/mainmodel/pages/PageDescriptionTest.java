/*
 * These tests open entries in MainActivity's entry page and work the dialogs that the toolbar and
 * options menu open, over a copied dictionary. Setup copies the database, starts the activity and
 * refreshes DescriptionToolbarHelper; teardown puts WordGenerator back to AUTO so a changed source
 * does not carry into the next test. The page is found by its tag on every call. show opens an
 * entry by id and waits for its body. toolbarButton turns a toolbar item id into its adapter
 * position through the page's toolbarItems. dialog finds a DialogFragment by tag and requires its
 * dialog to be showing.
 */
package com.bravolor.mainmodel.pages;

import static com.bravolor.mainmodel.MainScreen.confirm;
import static com.bravolor.mainmodel.MainScreen.descendants;
import static com.bravolor.mainmodel.MainScreen.idle;
import static com.bravolor.mainmodel.MainScreen.rowAt;
import static com.bravolor.mainmodel.MainScreen.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolor.mainmodel.DictionaryAsset;
import com.bravolor.mainmodel.MainActivity;
import com.bravolor.mainmodel.MainScreen;
import com.bravolor.mainmodel.helper.Configuration;
import com.bravolor.mainmodel.helper.DatabaseHelper;
import com.bravolor.mainmodel.helper.DescriptionToolbarHelper;
import com.bravolor.mainmodel.helper.DescriptionToolbarItem;
import com.bravolor.mainmodel.helper.WordGenerator;
import com.bravolor.mainmodel.screen.bookmark.Bookmark;
import com.bravolor.mainmodel.screen.note.NoteItem;
import com.bravolor.mainmodel.tts.SpeechEngineModule;
import com.bravolor.model.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The entry page as MainActivity shows it, and the dialogs its toolbar opens. */
@RunWith(RobolectricTestRunner.class)
public class PageDescriptionTest {
    private DatabaseHelper db;
    private MainActivity activity;

    @Before
    public void open() {
        db = DictionaryAsset.copy(RuntimeEnvironment.getApplication());
        activity = MainScreen.start();
        // the toolbar list and the generator's sources live as long as the process: start as a new one does
        DescriptionToolbarHelper.update(activity);
    }

    @After
    public void resetGenerator() {
        // Clears what the generator holds, so the next test's generator starts empty.
        WordGenerator.reset();
        WordGenerator.setGeneratorType(WordGenerator.GENERATOR_TYPE.AUTO);
    }

    private PageDescription page() {
        // Returns null until an entry has been shown, which is why some waits check page() != null
        // first.
        return (PageDescription) activity.getSupportFragmentManager().findFragmentByTag("page_description");
    }

    private String title() {
        // getView can be null while the page changes, so waits that call this first check
        // getView() != null.
        return ((TextView) page().getView().findViewById(R.id.item_title)).getText().toString();
    }

    private String body() {
        return ((TextView) page().getView().findViewById(R.id.item_description)).getText().toString();
    }

    /** Opens the entry as a tap on a result row does and waits for its body. */
    private void show(int id) {
        activity.showDescription(id);
        idle();
        waitUntil("entry body shown", () -> body().length() > 0);
    }

    private List<Integer> toolbarIds() {
        List<Integer> ids = new ArrayList<>();
        // toolbarItems is kept in toolbar order, so the index of an id in this list is its adapter
        // position.
        for (DescriptionToolbarItem item : page().toolbarItems) ids.add(item.id);
        return ids;
    }

    /** The button of a toolbar item on the entry page. */
    private View toolbarButton(int itemId) {
        RecyclerView toolbar = page().getView().findViewById(R.id.toolbar_item_recycler_view);
        int position = toolbarIds().indexOf(itemId);
        // If the item is not on the toolbar, indexOf returns -1 and the assertion stops the test
        // before rowAt is called.
        assertTrue("toolbar holds item " + itemId, position >= 0);
        // Equal counts tie each list index to the same adapter position; without this, the test
        // could tap the wrong button.
        assertEquals(page().toolbarItems.size(), toolbar.getAdapter().getItemCount());
        return rowAt(toolbar, position).findViewById(R.id.image_view);
    }

    /** An entry of the window options menu (the items not on the toolbar). */
    private void chooseOption(int itemId) {
        // The options button is tapped first so that the page builds its popup menu.
        tap(page().getView().findViewById(R.id.item_description_options));
        // the menu's listener runs the action and answers false, as the page's listener does
        page().windowOptionsPopupMenu.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private Dialog dialog(String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        // The dialog must be showing, not only added to the fragment manager.
        assertTrue(tag + " showing", fragment.getDialog().isShowing());
        return fragment.getDialog();
    }

    private static void tap(View view) {
        // performClick returns true only when a click listener ran, so tapping a view with no
        // listener fails the test.
        assertTrue(view.performClick());
        idle();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (View inside : descendants(view)) {
            // Only visible TextViews count, so hidden labels in the row are ignored.
            if (inside instanceof TextView && inside.getVisibility() == View.VISIBLE) texts.add(((TextView) inside).getText().toString());
        }
        return texts;
    }

    @Test
    public void entryShowsTitleAndTranslationAndTogglesFavourite() {
        show(7);
        assertEquals("Cheers!", title());
        assertTrue(body(), body().contains("За здоровье!"));
        // The raw [trn] tag must not appear in the shown body.
        assertFalse(body(), body().contains("[trn]"));

        tap(toolbarButton(DescriptionToolbarHelper.ID_FAVORITE));
        // The first tap adds the entry to the favourites without any question.
        assertEquals(1, db.getItem(7, false, false).favorite);

        // taking it off asks first
        tap(toolbarButton(DescriptionToolbarHelper.ID_FAVORITE));
        confirm();
        assertEquals(0, db.getItem(7, false, false).favorite);
    }

    @Test
    public void hiddenToolbarItemLeavesTheToolbarAndResetBringsItBack() {
        show(7);
        assertTrue(toolbarIds().contains(DescriptionToolbarHelper.ID_SHARE));

        tap(toolbarButton(DescriptionToolbarHelper.ID_SETTING));
        // The toolbar manager holds its rows in a DragListView, and the test reads the
        // RecyclerView inside it.
        RecyclerView rows = ((com.woxthebox.draglistview.DragListView) dialog("description_toolbar_manager")
                .findViewById(R.id.drag_list_view)).getRecyclerView();
        int shareRow = -1;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Rows are matched by adapter item id, which equals the toolbar item id, rather than
            // by position.
            if (rows.getAdapter().getItemId(i) == DescriptionToolbarHelper.ID_SHARE) shareRow = i;
        }
        // Tapping the share row and then button2 hides share: it leaves the page's toolbar and its
        // stored state becomes false.
        tap(rowAt(rows, shareRow).findViewById(R.id.item_layout));
        tap(dialog("description_toolbar_manager").findViewById(R.id.button2));
        assertFalse(toolbarIds().contains(DescriptionToolbarHelper.ID_SHARE));
        assertFalse(Configuration.getToolbarItemState(activity, DescriptionToolbarHelper.ID_SHARE));

        tap(toolbarButton(DescriptionToolbarHelper.ID_SETTING));
        // button3, once its confirmation is accepted, restores the toolbar so that share is back.
        tap(dialog("description_toolbar_manager").findViewById(R.id.button3));
        confirm();
        assertTrue(toolbarIds().contains(DescriptionToolbarHelper.ID_SHARE));
    }

    @Test
    public void nextShowsAnotherEntryAndTheFavouritesSourceWalksTheFavourites() {
        // Makes entries 3, 12 and 20 the favourites, passing false as it stands.
        for (int id : new int[]{3, 12, 20}) db.updateFavorite(id, false);
        show(3);
        // the first tap on next only explains the button
        tap(toolbarButton(DescriptionToolbarHelper.ID_NEXT));
        // The second tap moves to another entry; with the default source that entry is "Call a
        // doctor!".
        tap(toolbarButton(DescriptionToolbarHelper.ID_NEXT));
        waitUntil("next entry", () -> page().getView() != null && title().equals("Call a doctor!"));

        // A long click on next opens the dialog that chooses the generator's source.
        assertTrue(toolbarButton(DescriptionToolbarHelper.ID_NEXT).performLongClick());
        idle();
        Dialog sources = dialog("word_generator_manager");
        CheckBox favourites = sources.findViewById(R.id.favorite_checkbox);
        // Ticks the favourites source; button2 then saves the choice.
        favourites.performClick();
        assertTrue(favourites.isChecked());
        tap(sources.findViewById(R.id.button2));

        List<Integer> walked = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            String before = title();
            tap(toolbarButton(DescriptionToolbarHelper.ID_NEXT));
            // The wait needs the title to change and the body to be filled, so each step reads a
            // fully loaded entry.
            waitUntil("next favourite", () -> page().getView() != null && !title().equals(before) && body().length() > 0);
            walked.add(db.getItem(title(), false, false).id);
        }
        // The three taps must visit each favourite once, in the order 12, 20 and then 3.
        assertEquals(List.of(12, 20, 3), walked);
    }

    @Test
    public void historyDialogListsTheViewsOfTheEntry() {
        // History is switched on before the views, so each show is recorded.
        Configuration.setHistoryStatus(activity, true);
        show(7);
        show(9);
        // Entry 7 is viewed twice with entry 9 between, and 7 stays on screen when the history
        // dialog opens.
        show(7);

        chooseOption(DescriptionToolbarHelper.ID_HISTORY);
        RecyclerView views = dialog("history_manager").findViewById(R.id.recycler_view);
        waitUntil("views listed", () -> views.getAdapter() != null);
        // The history of entry 7 holds its two views; the view of entry 9 is not listed.
        assertEquals(2, views.getAdapter().getItemCount());
        // With rows present, result_layout is gone, unlike the empty history list in the list tab
        // tests.
        assertEquals(View.GONE, dialog("history_manager").findViewById(R.id.result_layout).getVisibility());
    }

    @Test
    public void addedWordIsFoundBySearch() {
        activity.gotoTab(Configuration.SEARCH_PAGE_ID);
        idle();
        EditText search = activity.findViewById(R.id.main_search_edit_text);
        search.setText("Samovar");
        // The word is not in the dictionary, so the search page shows the add button; the test
        // waits until it is shown.
        waitUntil("nothing found", () -> activity.findViewById(R.id.search_result_add_new).isShown());

        tap(activity.findViewById(R.id.search_result_add_new));
        Dialog add = dialog("edit_dialog");
        // The add dialog is prefilled with the search text.
        assertEquals("Samovar", ((EditText) add.findViewById(R.id.edit_title)).getText().toString());
        ((EditText) add.findViewById(R.id.edit_description)).setText("самовар");
        tap(add.findViewById(R.id.category_layout));
        AlertDialog categories = (AlertDialog) MainScreen.latestDialog();
        // Chooses the first category row and confirms it; button2 on the add dialog then saves the
        // word.
        tap(rowAt(categories.findViewById(R.id.recycler_view), 0));
        tap(categories.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(add.findViewById(R.id.button2));

        // the new word opens on the entry page
        waitUntil("new entry shown", () -> page() != null && page().getView() != null && body().length() > 0);
        assertEquals("Samovar", title());
        assertTrue(body(), body().contains("самовар"));

        activity.hideDescriptionView(null);
        // After the entry page is closed, the lower-case prefix "samo" must find "Samovar" in the
        // first result row.
        search.setText("samo");
        RecyclerView results = activity.findViewById(R.id.page_search_recycler_view);
        waitUntil("found", () -> results.getAdapter().getItemCount() > 0 && texts(rowAt(results, 0)).contains("Samovar"));
    }

    @Test
    public void editChangesTheBody() {
        show(12);
        tap(toolbarButton(DescriptionToolbarHelper.ID_EDIT));
        Dialog edit = dialog("show_edit_manager");
        EditText text = edit.findViewById(R.id.edit_description);
        // Entry 12 starts with a body containing "Извините", which the edit replaces.
        assertTrue(text.getText().toString(), text.getText().toString().contains("Извините"));
        text.setText("Простите");
        tap(edit.findViewById(R.id.button2));

        waitUntil("edited body shown", () -> page() != null && page().getView() != null && body().contains("Простите"));
        assertFalse(body(), body().contains("Извините"));
        // The edit changes only the body; the title stays the same.
        assertEquals("Excuse me", title());
    }

    @Test
    public void savedNoteIsStoredAndShown() {
        show(7);
        tap(toolbarButton(DescriptionToolbarHelper.ID_NOTE));
        Dialog note = dialog("note_manager");
        ((EditText) note.findViewById(R.id.edit_text)).setText("said when drinking");
        tap(note.findViewById(R.id.button2));

        NoteItem stored = db.getItemNote(7);
        assertEquals("said when drinking", stored.getNote());
        // The stored note's position decides whether it appears in the top or the bottom text
        // view, and the test checks whichever the note chose.
        View shown = page().getView().findViewById(stored.getPosition() == NoteItem.POSITION_ON_TOP
                ? R.id.item_note_top_text : R.id.item_note_bottom_text);
        assertTrue(shown.isShown());
        assertEquals("said when drinking", ((TextView) shown).getText().toString());
    }

    @Test
    public void newBookmarkGroupHoldsTheEntry() {
        show(7);
        tap(toolbarButton(DescriptionToolbarHelper.ID_BOOKMARK));
        Dialog bookmarks = dialog("bookmark_dialog");
        // The wait is needed because the groups are loaded after the dialog is shown.
        waitUntil("groups loaded", () -> ((RecyclerView) bookmarks.findViewById(R.id.recycler_view)).getAdapter() != null);
        ((EditText) bookmarks.findViewById(R.id.bookmark_name)).setText("Toasts");
        tap(bookmarks.findViewById(R.id.button2));
        waitUntil("dialog closed", () -> !bookmarks.isShowing());

        List<String> groups = new ArrayList<>();
        for (Bookmark bookmark : db.getBookmarks()) groups.add(bookmark.title);
        assertTrue(groups.toString(), groups.contains("Toasts"));
        List<String> holding = new ArrayList<>();
        for (Bookmark bookmark : db.getItemBookmarks(7)) holding.add(bookmark.title);
        // Saving with a new name creates the group and files entry 7 in it, and in no other group.
        assertEquals(List.of("Toasts"), holding);
    }

    @Test
    public void speakButtonsSpeakAnInstalledLanguageAndReportAMissingOne() {
        // the device's speech engine has US English and no Russian; the module lives as long as the process
        SpeechEngineModule.Companion.shutdownService();
        // ShadowTextToSpeech reports as available only the languages added this way.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        show(7);
        tap(toolbarButton(DescriptionToolbarHelper.ID_TTS_TITLE));
        TextToSpeech english = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // onInit is called by hand with SUCCESS so the module goes on as it would after a real
        // engine start.
        shadowOf(english).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle();
        assertEquals(List.of("Cheers!"), shadowOf(english).getSpokenTextList());

        tap(toolbarButton(DescriptionToolbarHelper.ID_TTS_DESCRIPTION));
        TextToSpeech russian = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(russian).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle();
        // Russian was never added, so nothing is spoken and a snackbar names the second language
        // from Configuration instead.
        assertTrue(shadowOf(russian).getSpokenTextList().isEmpty());
        assertEquals(activity.getString(R.string.activity_tts_not_supported_for_language,
                Configuration.getSecondLanguageTitle(activity)), MainScreen.snackbarText(page().getView()));
    }
}
