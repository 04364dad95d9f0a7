/*
 * Robolectric tests of DatabaseHelper over the dictionary asset copied before each test. Search
 * goes through getItems_v2, which matches entries containing the typed text after its case and
 * punctuation are cleared. Bookmarks are added as a group first and then linked to an item.
 * History is written per view and read back both as one counted row per item and as a list of
 * single views. The idOf helper turns a known title into the id the other calls take.
 */
package com.bravolor.mainmodel.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bravolor.mainmodel.DictionaryAsset;
import com.bravolor.mainmodel.screen.bookmark.Bookmark;
import com.bravolor.mainmodel.screen.bookmark.BookmarkItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The dictionary as the app opens it: the helper copies assets/database.db on first use. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private DatabaseHelper db;

    @Before
    public void openCopiedDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        // Each test opens a fresh copy of the asset, so bookmarks and history start from what the
        // asset holds.
        db = DictionaryAsset.copy(context);
    }

    private int idOf(String title) {
        // Fails with the title as the message when the asset has no entry of that title.
        DictItem item = db.getItem(title, false, false);
        assertNotNull(title, item);
        return item.id;
    }

    private static List<String> titles(List<DictItem> items) {
        List<String> titles = new ArrayList<>();
        for (DictItem item : items) titles.add(item.title);
        return titles;
    }

    @Test
    public void searchFindsEntriesContainingTheText() {
        List<String> found = titles(db.getItems_v2("спасибо", 0, null, false));
        // Both a title equal to the term and a longer one that contains it are found, so the match
        // is not limited to whole titles.
        assertTrue(found.toString(), found.contains("Спасибо"));
        assertTrue(found.toString(), found.contains("Большое спасибо"));
        assertFalse(found.contains("Thank you"));
        // typed with capitals, й and punctuation, matched against the stored search forms
        assertEquals(List.of("Добрый вечер", "Добрый день"), titles(db.getItems_v2("Добрый!", 0, null, false)));
        assertEquals(List.of("I don't understand"), titles(db.getItems_v2("DON'T", 0, null, false)));
    }

    @Test
    public void searchWithoutLettersFindsNothing() {
        // A term of punctuation alone leaves nothing to search for and gives an empty list.
        assertTrue(db.getItems_v2("?!", 0, null, false).isEmpty());
    }

    @Test
    public void bookmarkGroupHoldsItsItemOnce() {
        Bookmark bookmark = new Bookmark();
        bookmark.title = "Trip";
        bookmark.color = 0xFF2E7D32;
        // The new row id comes back as a long and is stored in the bookmark, so the link below
        // points at that group.
        bookmark.id = (int) db.addBookmark(bookmark);
        BookmarkItem bookmarkItem = new BookmarkItem();
        bookmarkItem.bookmark = bookmark;
        bookmarkItem.item = db.getItem(idOf("Where is the station?"), false, false);

        assertTrue(db.addBookmarkWithItem(bookmarkItem));
        // Adding the same item to the same group a second time is refused with false.
        assertFalse(db.addBookmarkWithItem(bookmarkItem));

        Bookmark stored = db.getBookmarks().get(0);
        assertEquals("Trip", stored.title);
        // The item counts once in the group despite the two adds.
        assertEquals(1, stored.itemsCount);
        assertEquals("Where is the station?", db.getBookmarkItems(bookmark.id).get(0).title);
        assertEquals("Trip", db.getItemBookmarks(bookmarkItem.item.id).get(0).title);
    }

    @Test
    public void historyCountsViewsOfAnItem() {
        int id = idOf("Good morning");
        db.updateHistory(id);
        db.updateHistory(id);

        List<DictItem> history = db.getHistoryV3(0, 100, 0);
        assertEquals(1, history.size());
        assertEquals(id, history.get(0).id);
        assertEquals(2, ((HistoryItem) history.get(0)).viewCount);
        // Two views give one history row with a view count of 2, and two entries in the item's own
        // view history.
        assertEquals(2, db.getItemHistoryV2(id).size());
    }
}
