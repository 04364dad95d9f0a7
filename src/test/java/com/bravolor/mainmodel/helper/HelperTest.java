/*
 * Tests of static Helper methods against a fresh in-memory SQLite database. clearSearchText turns
 * typed text into a search form. The getQuery and getQuery_v2 methods fill a LIKE pattern into a
 * query, which runs against a table made in the test. findSimilarity scores two spellings by their
 * edit distance.
 */
package com.bravolor.mainmodel.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    private Context context;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Passing null creates an in-memory database, so each test starts with no tables; tearDown
        // closes it.
        db = SQLiteDatabase.create(null);
    }

    @After
    public void tearDown() {
        db.close();
    }

    private List<String> titles(String query) {
        List<String> result = new ArrayList<>();
        // Collects the first column of each row; try-with-resources closes the cursor even when a
        // read fails.
        try (Cursor cursor = db.rawQuery(query, null)) {
            while (cursor.moveToNext()) result.add(cursor.getString(0));
        }
        return result;
    }

    @Test
    public void clearSearchTextLowersCaseDropsPunctuationAndCollapsesSpaces() {
        // Lower case, no comma or "!", tab and runs of spaces made single, edges trimmed; the
        // apostrophe and hyphen stay.
        assertEquals("don't stop t-shirt", Helper.clearSearchText("  Don't,  STOP!\t T-shirt ", context));
    }

    @Test
    public void getQueryMatchesTitlesStartingWithTheTermAndKeepsItsQuote() {
        String marker = Configuration.getSpecialCharacterBeginning(context);
        db.execSQL("CREATE TABLE items_info (ii_i_title TEXT, ii_col_text_1 TEXT)");
        // Stored text begins with the configured marker, and the query's pattern is built after
        // it.
        db.execSQL("INSERT INTO items_info VALUES ('first', ?)", new Object[]{marker + "it's fine"});
        db.execSQL("INSERT INTO items_info VALUES ('second', ?)", new Object[]{marker + "but it's fine"});

        String query = Helper.getQuery(context, "SELECT ii_i_title FROM items_info WHERE ii_col_text_1 LIKE %s ", "it's");

        // Only the text whose part after the marker starts with "it's" matches, and the apostrophe
        // in the term does not break the SQL.
        assertEquals(List.of("first"), titles(query));
    }

    @Test
    public void getQueryV2TakesLikeWildcardsOfTheTermLiterally() {
        db.execSQL("CREATE TABLE items_info (ii_i_title TEXT, ii_col_text_1 TEXT)");
        db.execSQL("INSERT INTO items_info VALUES ('literal', 'sale 1_0% off')");
        db.execSQL("INSERT INTO items_info VALUES ('digits', 'sale 100 off')");

        String query = Helper.getQuery_v2(context, "SELECT ii_i_title FROM items_info WHERE ii_col_text_1 LIKE %s ", "1_0%");

        // "_" and "%" in the term match only themselves, so "100" is not found.
        assertEquals(List.of("literal"), titles(query));
    }

    @Test
    public void findSimilarityRanksTheCloserSpellingHigher() {
        double oneEdit = Helper.findSimilarity("colour", "color");
        double twoEdits = Helper.findSimilarity("cooler", "color");
        assertTrue(oneEdit > twoEdits);
        // One edit over the longer word's six letters gives 1 - 1/6, about 0.833.
        assertEquals(1.0 - 1.0 / 6, oneEdit, 1e-9);
    }

}
