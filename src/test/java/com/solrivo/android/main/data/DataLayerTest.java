/*
 * Exercises the dictionary's data layer under Robolectric. Each test opens the word database
 * through AppUtils.openWordDatabase, which the first test shows builds the dictionary on first
 * open, and then drives look-ups, user tables, preferences and the content provider against that
 * database. The tests share only the application context, so each one sets up the preferences and
 * rows it needs before asserting. The assertions pin concrete dictionary content such as "house"
 * giving "kuća, dom", so any change to the bundled data shows up here.
 */
package com.solrivo.android.main.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import app.model.DetailedPair;
import app.model.ItemList;
import app.model.NumberedSearchPair;
import app.model.TypedItem;
import app.model.WordPair;

import com.solrivo.android.main.provider.DataProvider;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.RecentWords;

import database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The data layer: the database made from its asset, the look-ups, the user tables and the provider. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    /**
     * Robolectric's application context, used by every call that needs preferences, the database
     * or the content resolver.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void firstOpenCreatesTheDictionaryAndLooksUpBothWays() {
        DatabaseHelper db = AppUtils.openWordDatabase(app);
        // Lowercase "house" finds the entry titled "House" (checked just below), so the look-up
        // does not need the case typed by the user.
        assertEquals("kuća, dom", AppUtils.getMeaning(db, "house"));
        // The boolean sets the direction: true searches English headwords, and false (used below)
        // searches the other side, where "kuća" returns "Home, House" in its top field.
        DetailedPair english = AppUtils.findWord(db, "house", true);
        assertEquals("House", english.title);
        assertEquals("kuća, dom", english.bottom);
        // The note field carries the pronunciation.
        assertEquals("haʊs", english.note);
        assertEquals("Home, House", AppUtils.findWord(db, "kuća", false).top);
        // An unknown word yields null, not an empty pair, so callers must check for null.
        assertNull(AppUtils.findWord(db, "xyzzy", true));
        // The suggestion query the search bar builds from typed text (type 4: word=meaning, sorted).
        Cursor cursor = db.query(AppUtils.buildPrefixQuery("Hom", true, 4, 10, "words"));
        // The prefix "Hom" with a limit of 10 must return at least one row, and "Home" must be
        // first.
        assertTrue(cursor.moveToFirst());
        assertEquals("Home", cursor.getString(0));
        cursor.close();
    }

    @Test
    public void wordDetailsGiveSensesSynonymsAntonymsFormsAndDerivedWords() {
        DatabaseHelper db = AppUtils.openWordDatabase(app);
        // getWordDetails returns a list whose element 1 holds the English-side entries; the third
        // argument may be null.
        List english = (List) AppUtils.getWordDetails(AppUtils.findWord(db, "Big", true), db, null).get(1);
        // For "Big" the first entry is a numbered sense: bottom holds the gloss, top holds the
        // examples joined by "::", choices holds the synonyms and answers holds the antonyms.
        NumberedSearchPair sense = (NumberedSearchPair) english.get(0);
        assertEquals("above average in size or number or quantity", sense.bottom);
        assertEquals("a big house::a large family", sense.top);
        assertEquals("[Large]", sense.choices.toString());
        assertEquals("[Small]", sense.answers.toString());
        List go = (List) AppUtils.getWordDetails(AppUtils.findWord(db, "go", true), db, null).get(1);
        // For "go" the first entry is instead a SearchPair whose top lists the inflected forms.
        assertEquals("went, gone, going, goes", ((app.model.SearchPair) go.get(0)).top);
        List happy = (List) AppUtils.getWordDetails(AppUtils.findWord(db, "happy", true), db, null).get(1);
        // The derived-word block is the last entry, and it holds four lists; the empty ones are
        // kept, so here Happiness sits in the first slot and Happily in the fourth.
        TypedItem derived = (TypedItem) happy.get(happy.size() - 1);
        assertEquals("[[Happiness], [], [], [Happily]]", ((ItemList) derived).items.toString());
        // findBaseForms maps an inflected form back to its headword, formatted as "word -
        // meaning": "went" gives "Go - ići, otići".
        assertEquals("[Go - ići, otići]", AppUtils.findBaseForms(db, "went").toString());
    }

    @Test
    public void historyAndFavouritesLandInTheirTables() throws InterruptedException {
        DatabaseHelper db = AppUtils.openWordDatabase(app);
        // Fixes the session id that saved history rows carry, so the count below can filter on
        // session_id=3.
        PrefUtils.putLong(app, "a7", 3L);
        AppUtils.saveToSearchHistory("Water", "voda", db, app);
        // The short sleeps give the saves distinct times, so the latest-first order read back
        // below does not depend on ties.
        Thread.sleep(5);
        AppUtils.saveToSearchHistory("Bread", "hljeb, kruh", db, app);
        Thread.sleep(5);
        // Saving "Water" a second time adds no row, because three saves leave two rows. The repeat
        // also moves Water ahead of Bread in the recent list.
        AppUtils.saveToSearchHistory("Water", "voda", db, app);
        assertEquals(2, AppUtils.countRows(db, "wn_history_new", " where session_id=3"));
        // The recent-word list of the search bar reads the history back, latest first.
        assertEquals("[Water, Bread]", new RecentWords(app, 0).recentWordList.toString());
        // With k72 set to false, saving returns -1.
        PrefUtils.putBoolean(app, "k72", false);
        assertEquals(-1, AppUtils.saveToSearchHistory("Tea", "čaj", db, app));

        // toggleFavoriteWord returns the new state: true when the first call adds Tea to
        // wn_lwp_new, and false when the second call removes it.
        assertTrue(AppUtils.toggleFavoriteWord("Tea", "čaj", db, app));
        assertTrue(AppUtils.wordExistsInTable(db, "Tea", "wn_lwp_new"));
        assertFalse(AppUtils.toggleFavoriteWord("Tea", "čaj", db, app));
        assertFalse(AppUtils.wordExistsInTable(db, "Tea", "wn_lwp_new"));
    }

    @Test
    public void wordOfTheDayAndQuoteAreKeptInPrefsAndLogged() {
        DatabaseHelper db = AppUtils.openWordDatabase(app);
        // The chosen daily word is stored under k44 and logged in wn_word_of_day, and its meaning
        // equals the exact dictionary entry.
        WordPair word = AppUtils.fetchDailyWordPair(app, db);
        assertEquals(word.english, PrefUtils.getString(app, "k44", null));
        assertEquals(word.meaning, AppUtils.findExactMeaning(db, word.english));
        assertTrue(AppUtils.wordExistsInTable(db, word.english, "wn_word_of_day"));
        // updateDatabase moves on to a different daily word, so k44 no longer holds the first one.
        AppUtils.updateDatabase(app, db);
        assertFalse(word.english.equals(PrefUtils.getString(app, "k44", null)));

        // the source b36: favourites
        AppUtils.toggleFavoriteWord("Tea", "čaj", db, app);
        // Tea is the only favourite, so the pick from that source must be Tea with meaning čaj.
        PrefUtils.putInt(app, 0, "b36");
        assertEquals("čaj", AppUtils.fetchDailyWordPair(app, db).meaning);

        app.model.Entry quote = AppUtils.getQuote(app, db);
        // The quote's type value is the key updateQuoteBookmark uses; after setting bookmark 1,
        // exactly one quote with this text must carry it.
        AppUtils.updateQuoteBookmark(quote.type, db, 1);
        // The title goes through escapeSql before it is placed inside the quoted SQL literal.
        assertEquals(1, AppUtils.queryCount(db, "select count(*) from quotes where bookmark=1 and quote='" + AppUtils.escapeSql(quote.title) + "'"));
    }

    @Test
    public void badSqlAndABrokenDatabaseAreSurvived() {
        DatabaseHelper db = AppUtils.openWordDatabase(app);
        // A query that fails returns null instead of throwing, so callers must handle a null
        // cursor.
        assertNull(db.query("select nothing from nowhere"));
        // Word search adds its topic column on every save; the failing repeat must not stop it.
        db.execSQL("alter table wrd_search ADD topic integer default 0");
        // Emptying words breaks the dictionary on purpose; checkDatabaseIntegrity must restore it,
        // because Water must find voda again afterwards.
        db.execSQL("delete from words");
        AppUtils.checkDatabaseIntegrity(app);
        assertEquals("voda", AppUtils.getMeaning(db, "Water"));
    }

    @Test
    public void providerServesWordsAndUserTables() {
        // Registers DataProvider under its authority so the resolver below reaches it in process.
        Robolectric.setupContentProvider(DataProvider.class, DataProvider.CONTENT_AUTHORITY);
        ContentResolver resolver = app.getContentResolver();
        Uri base = Uri.parse("content://" + DataProvider.CONTENT_AUTHORITY);
        // The meaning path answers from the dictionary with a bound selection argument: Dog gives
        // pas in column 1.
        Cursor cursor = resolver.query(Uri.withAppendedPath(base, "meaning"), new String[]{"word", "meaning"}, "word=?", new String[]{"Dog"}, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("pas", cursor.getString(1));
        cursor.close();
        // A history row written through AppUtils must be readable through the provider's
        // wn_history_new path straight away.
        AppUtils.saveToSearchHistory("Cat", "mačka", AppUtils.openWordDatabase(app), app);
        cursor = resolver.query(Uri.withAppendedPath(base, "wn_history_new"), new String[]{"word", "b_meaning", "ins_time"}, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("mačka", cursor.getString(1));
        cursor.close();
        // A column outside the provider's map is refused (strict projection): no cursor.
        assertNull(resolver.query(Uri.withAppendedPath(base, "usr"), new String[]{"ucharon"}, null, null, null));
        try {
            // A path the provider does not know must throw IllegalArgumentException; reaching the
            // next line fails the test.
            resolver.query(Uri.withAppendedPath(base, "other"), null, null, null, null);
            throw new AssertionError("unknown path answered");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // Inserting through the usr path must throw SQLException.
            resolver.insert(Uri.withAppendedPath(base, "usr"), new ContentValues());
            throw new AssertionError("insert allowed");
        } catch (SQLException expected) {
        }
        // getType must return a MIME type for the cte path.
        assertNotNull(resolver.getType(Uri.withAppendedPath(base, "cte")));
    }
}
