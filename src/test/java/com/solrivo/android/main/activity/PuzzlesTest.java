/*
 * Drives the word-mess menu and the screens it opens. It checks each menu button's target, the
 * word search from option choice through a played game to the records table, and flash cards from
 * GRE, history and favourites with paging, sorting, date ranges and shortcuts. wordMess builds the
 * menu past the terms gate, openFromMenu taps a button and builds the screen it started, and play
 * creates the game surface by hand and drags over every placed word. DrawnSurface replaces
 * SurfaceView's holder so the game's drawing code gets a real canvas. This file's waitFor only
 * idles the main looper and sleeps; it never moves the looper's clock.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.NoLiveWallpaper;
import com.game.tpcstld.GameActivity2048;
import com.solrivo.android.main.flashcard.FlashCardActivity;
import com.solrivo.android.main.flashcard.flipviewpager.view.FlipViewPager;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.wordsearch.PlayerNameInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import puzzle.PlacedWord;
import puzzle.TimerCounter;
import wordsearch.view.WordSearchView;

/** Word-mess menu, word search with its records, flash cards and the 2048 row. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NoLiveWallpaper.class, PuzzlesTest.DrawnSurface.class})
public class PuzzlesTest {
    private final Application app = RuntimeEnvironment.getApplication();


    /** Robolectric's SurfaceView has no surface (lockCanvas gives null); this one lends a canvas of the view's size. */
    @Implements(SurfaceView.class)
    public static class DrawnSurface extends ShadowSurfaceView {
        /**
         * The SurfaceView this shadow belongs to, injected by Robolectric; its current size sets
         * the canvas size.
         */
        @RealObject SurfaceView view;
        /**
         * There is one holder per view, so the callbacks the game registers are the same ones
         * play() later calls surfaceCreated on.
         */
        final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                // Each lock gets a fresh bitmap of the view's current size, at least 1 by 1,
                // because createBitmap rejects a zero width or height before layout.
                return new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
            }
        };

        /**
         * Robolectric calls this in place of SurfaceView.getHolder for every SurfaceView in these
         * tests.
         */
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    // Polls up to 400 times, about 8 s, idling the main looper and sleeping 20 ms each round. idle
    // runs only tasks already due, and the looper's clock is not advanced here.
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.call());
    }

    // Collects the text of every TextView in the tree, depth first with each parent before its
    // children.
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    // Convenience form of texts that returns a new list.
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    /** The word-mess menu with its buttons built. */
    private static WordMessActivity wordMess() throws Exception {
        // past the first-run demo (terms accepted)
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "k76", true);
        // The menu fills button_layout with eight rows after start, so the wait holds until all
        // eight are present.
        WordMessActivity menu = Robolectric.buildActivity(WordMessActivity.class).setup().windowFocusChanged(true).get();
        waitFor(() -> ((ViewGroup) menu.findViewById(R.id.button_layout)).getChildCount() == 8);
        return menu;
    }

    /** The button of the word-mess menu with this label. */
    private static View button(WordMessActivity menu, String label) {
        // Each row has a left and a right button; the first button whose text equals the label is
        // returned, otherwise the label becomes the assertion message.
        ViewGroup rows = menu.findViewById(R.id.button_layout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            for (int id : new int[]{R.id.left_button, R.id.right_button}) {
                TextView b = rows.getChildAt(i).findViewById(id);
                if (b.getText().toString().equals(label)) return b;
            }
        }
        throw new AssertionError(label);
    }

    /** Taps a word-mess button and starts the screen it asks for. */
    private static <T extends Activity> T openFromMenu(Class<T> screen, String label) throws Exception {
        WordMessActivity menu = wordMess();
        button(menu, label).performClick();
        // The tap must start the requested screen class, which is then built from that intent with
        // window focus.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Robolectric lists every start (with request -1) among the starts for a result too
        while (shadowOf(menu).getNextStartedActivityForResult() != null) {
        }
        return Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
    }

    // Sends one event stamped with the current uptime as both its down and event time, then
    // recycles it after dispatch.
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger drawn over the grid from the word's first cell to its last. */
    private static void drag(WordSearchView view, PlacedWord word) {
        // A cell's centre is its index times the cell size plus half a cell; for example, column 2
        // with 40-pixel cells is at x = 100.
        int w = view.cellWidth, h = view.cellHeight;
        // Down on the first cell, a move to the last and up there, so the selection spans the
        // word's whole line.
        touch(view, MotionEvent.ACTION_DOWN, word.startX * w + w / 2f, word.startY * h + h / 2f);
        touch(view, MotionEvent.ACTION_MOVE, word.endX * w + w / 2f, word.endY * h + h / 2f);
        touch(view, MotionEvent.ACTION_UP, word.endX * w + w / 2f, word.endY * h + h / 2f);
    }

    /** Plays one game: the surface comes up, the grid fills, every hidden word is found. */
    private static WordSearchView play(WordSearchActivity game) throws Exception {
        // Screen 4 is the records screen, whose play button has a different id; both must lead to
        // screen 1, the game.
        game.findViewById(game.currentScreen == 4 ? R.id.play : R.id.btnPlay).performClick();
        assertEquals(1, game.currentScreen);
        WordSearchView view = game.gameView;
        // The view needs a size before the surface is created, since lockCanvas sizes its bitmap
        // from it.
        waitFor(() -> view.getWidth() > 0);
        DrawnSurface surface = Shadow.extract(view);
        // Callbacks are copied first so the loop is not disturbed if a callback changes the
        // holder's list.
        for (SurfaceHolder.Callback callback : new ArrayList<>(surface.holder.getCallbacks())) {
            callback.surfaceCreated(surface.holder);
        }
        // Drags are sent only once the grid exists and is visible; the short sleep gives the
        // game's thread time before the touches.
        waitFor(() -> view.grid != null && view.grid.gridVisible);
        Thread.sleep(100);
        // The words array is cloned so finding words during the drags can't change what the loop
        // walks.
        for (PlacedWord word : view.grid.words.clone()) drag(view, word);
        return view;
    }

    // Inserts count rows into wrd_search for user 99, all with the same duration and with time
    // values 0 to count - 1, filling the records table before a game.
    private void addRecords(int count, int duration) {
        database.DatabaseHelper db = com.solrivo.android.main.utility.AppUtils.openDatabase(app);
        for (int i = 0; i < count; i++) {
            ContentValues values = new ContentValues();
            values.put("user_id", 99);
            values.put("time", i);
            values.put("topic", 0);
            values.put("difficult_level", 5);
            values.put("duration", duration);
            values.put("help_enabled", 0);
            values.put("number_of_word", 0);
            db.insert("wrd_search", values);
        }
    }

    @Test
    public void wordMessButtonsOpenTheirScreensAndThePopupTheListStyle() throws Exception {
        WordMessActivity menu = wordMess();
        String[] screens = {"FLASH WORD", FlashCardActivity.class.getName(), "WORD CATEGORY", WordBookActivity.class.getName(),
                "VERB LIST", CategoryActivity.class.getName(), "MULTIPLE CHOICE", MCQActivity.class.getName(),
                "QUIZ", QuizActivity.class.getName(), "QUOTES", QuotesActivity.class.getName(),
                "2048", GameActivity2048.class.getName(), "WORD SEARCH", WordSearchActivity.class.getName(),
                "WORD FINDER", ActivityWordMatching.class.getName(), "SPELLING TEST", ActivitySpellingTest.class.getName(),
                "PRONTEST", ActivityProntest.class.getName(), "GRE WORDS", GREListActivity.class.getName()};
        // Labels and classes alternate in screens; the label is the assertion message, so a
        // failure names the button.
        for (int i = 0; i < screens.length; i += 2) {
            button(menu, screens[i]).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i], screens[i + 1], intent.getComponent().getClassName());
        }
        // the live wallpaper button asks the system picker for the app's wallpaper
        button(menu, "SET WALLPAPER").performClick();
        assertEquals(android.app.WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(menu).getNextStartedActivity().getAction());
        // grammar comes in an optional module: the button first asks to install it
        button(menu, "LEARN GRAMMAR").performClick();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The install prompt is recognised by its text, and is then dismissed.
        assertTrue(texts(ask.getWindow().getDecorView()).contains("This is optional feature"));
        ask.dismiss();
        // Any for-result starts left by the taps are drained so they can't turn up in the later
        // for-result check.
        while (shadowOf(menu).getNextStartedActivityForResult() != null) {
        }

        // the popup's one item opens the list style screen
        menu.findViewById(R.id.vertical_bar).performClick();
        // The vertical bar opens the popup, and its setting_list item must start the list style
        // screen with request 100.
        assertTrue(menu.onMenuItemClick(new RoboMenuItem(R.id.setting_list)));
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(ActivitySettingListItem.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);

        // the 2048 row opens a stand-in that says what it is
        GameActivity2048 game = openFromMenu(GameActivity2048.class, "2048");
        assertTrue(texts(game.getWindow().getDecorView()).toString().contains("2048"));
    }

    @Test
    public void wordSearchPlaysAGameOnTheChosenOptionsAndKeepsTheRecord() throws Exception {
        WordSearchActivity game = openFromMenu(WordSearchActivity.class, "WORD SEARCH");
        waitFor(() -> game.currentScreen == 0);
        assertEquals("Education", ((TextView) game.findViewById(R.id.topic)).getText().toString());

        // difficulty: the picker lists the levels and a tap on the first (6 columns) keeps it in b16
        game.findViewById(R.id.dificultatSurface).performClick();
        assertEquals(2, game.currentScreen);
        View first = ((ViewGroup) game.findViewById(R.id.comboSurface)).getChildAt(0);
        touch(first, MotionEvent.ACTION_DOWN, 5, 5);
        touch(first, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(0, game.currentScreen);
        // The first level must be stored as 0 in b16; the 5 passed as the default would show if
        // nothing were stored.
        assertEquals(0, PrefUtils.getInt(game, 5, "b16"));

        WordSearchView view = play(game);
        TimerCounter grid = view.grid;
        // Level 0 must produce a grid of 6 columns.
        assertEquals(6, grid.columns);
        // every hidden word is of the first topic, spelled along its line, and now found
        List<String> animals = com.solrivo.android.main.utility.AppUtils.queryStringList(game.database, "select upper(word) from words where catgry=0");
        for (PlacedWord word : grid.words) {
            assertTrue(word.word, animals.contains(word.word));
            // getSelectionText reads the letters along the line from the start cell to the end
            // cell, which must spell the placed word.
            assertEquals(word.word, grid.getSelectionText(new androidx.recyclerview.widget.k1(word.startX, word.startY, word.endX, word.endY)));
            assertTrue(word.found);
        }
        assertEquals(0, grid.remainingWords);

        // the first game is a record: the player gives a name
        waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        Intent ask = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(PlayerNameInputActivity.class.getName(), ask.getComponent().getClassName());
        // The TIME extra must equal the game's counter and be above zero after a played game.
        int time = ask.getIntExtra("TIME", -1);
        assertEquals(grid.counter, time);
        assertTrue(time > 0);
        PlayerNameInputActivity name = Robolectric.buildActivity(PlayerNameInputActivity.class, ask).setup().get();
        ((EditText) name.findViewById(R.id.player_name)).setText("Ana");
        name.onSaveNameClick(null);
        // Saving a name finishes with result code 1; the game is then handed that result by hand
        // with the same intent.
        assertEquals(1, shadowOf(name).getResultCode());
        assertTrue(name.isFinishing());
        shadowOf(game).receiveResult(ask, 1, null);

        // the record is stored under the player and shown on the records screen
        waitFor(() -> game.currentScreen == 4 && ((ViewGroup) game.findViewById(R.id.recordSurface)).getChildCount() == 1);
        List<String> shown = texts(game.findViewById(R.id.recordSurface));
        assertTrue(shown.toString(), shown.contains("Ana") && shown.contains("#1"));
        // Joining wrd_search with usertbl checks that the record is stored under the new player's
        // row with the game's duration and level 0.
        Cursor row = game.database.rawQuery("select usertbl.name, duration, difficult_level from wrd_search join usertbl on usertbl._id = user_id");
        assertTrue(row.moveToFirst());
        assertEquals("Ana", row.getString(0));
        assertEquals(time, row.getInt(1));
        assertEquals(0, row.getInt(2));
        row.close();
    }

    @Test
    public void aGameSlowerThanFifteenRecordsIsNoRecordAFasterOneReplacesTheSlowest() throws Exception {
        // fifteen records of no time at all: the game is slower, so no name is asked
        addRecords(15, 0);
        WordSearchActivity game = openFromMenu(WordSearchActivity.class, "WORD SEARCH");
        waitFor(() -> game.currentScreen == 0);
        play(game);
        // Without a record, the game returns to screen 0 and drops its view, and no name screen is
        // started.
        waitFor(() -> game.currentScreen == 0 && game.gameView == null);
        assertEquals(null, shadowOf(game).getNextStartedActivityForResult());

        // fifteen slow records (1000 s): the game is a record, and the slowest of the sixteen goes
        database.DatabaseHelper db = game.database;
        db.execSQL("delete from wrd_search");
        // Durations of 100000 are slower than any game played here, so the next game must enter
        // the table.
        addRecords(15, 100000);
        play(game);
        waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        Intent ask = shadowOf(game).getNextStartedActivityForResult().intent;
        PrefUtils.putString(game, "k52", "Ben");
        shadowOf(game).receiveResult(ask, 1, null);
        waitFor(() -> game.currentScreen == 4);
        // Exactly one record under 100000 remains and the table is back to 15 rows, so the slowest
        // of the sixteen was removed.
        waitFor(() -> com.solrivo.android.main.utility.AppUtils.countRows(db, "wrd_search", " where duration < 100000") == 1);
        assertEquals(15, com.solrivo.android.main.utility.AppUtils.countRows(db, "wrd_search", ""));

        // a name left out (cancel) stores nothing and shows the records
        play(game);
        waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        ask = shadowOf(game).getNextStartedActivityForResult().intent;
        shadowOf(game).receiveResult(ask, Activity.RESULT_CANCELED, null);
        // A cancelled name switches to the records screen at once and leaves the count at 15.
        assertEquals(4, game.currentScreen);
        assertEquals(15, com.solrivo.android.main.utility.AppUtils.countRows(db, "wrd_search", ""));
    }

    // Writes a favourite row directly; ins_time is in milliseconds, like System.currentTimeMillis,
    // so the date range filters can place it.
    private void addFavourite(database.DatabaseHelper db, String word, String meaning, long time) {
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("b_meaning", meaning);
        values.put("ins_time", time);
        db.insert("wn_lwp_new", values);
    }

    /** A row of cards after the list is laid out and drawn once (a frame settles each row's page). */
    private static FlipViewPager row(FlashCardActivity cards, int position) throws Exception {
        ListView list = cards.listView;
        waitFor(() -> list.getChildCount() > position);
        View decor = cards.getWindow().getDecorView();
        // The bitmap takes the decor's size, so this relies on the window already being laid out,
        // which the list having enough children shows.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        return list.getChildAt(position).findViewById(R.id.flip_view);
    }

    @Test
    public void greFlashCardsPageToTheLastCardWithItsBosnianMeaning() throws Exception {
        FlashCardActivity cards = LearnSpeechTest.openFromMain(FlashCardActivity.class, LearnSpeechTest.row("onFlashCardClick"));
        waitFor(() -> cards.adapter != null && cards.listView.getAdapter() == cards.adapter);
        // 584 rows for a 1168-card deck means two cards per row.
        assertEquals(584, cards.adapter.getCount());
        // scrolling down the rows loads the cards ahead (12 a batch), down to the deck's end
        ListView list = cards.listView;
        // Each round moves the selection six rows down, capped at row 583, with at most 300
        // rounds. The list is laid out so newly visible rows bind and can request the next batch,
        // and each round waits until loading clears.
        for (int r = 0, i = 0; cards.adapter.words.size() < 1168 && i < 300; r = Math.min(r + 6, 583), i++) {
            list.setSelection(r);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            waitFor(() -> !cards.adapter.loading.get());
        }
        // PrefUtils.questions holds the deck in order, so card 1167, the last, must match its
        // first column and take its meaning from the database.
        String last = PrefUtils.questions[1167][0];
        assertEquals(last, cards.adapter.getEntry(1167).english);
        assertEquals(com.solrivo.android.main.utility.AppUtils.getMeaning(cards.database, last), cards.adapter.getEntry(1167).meaning);
    }

    @Test
    public void flashCardsFromAnEmptyHistoryShowTheNoteAndAFilledSourceItsCards() throws Exception {
        FlashCardActivity cards = LearnSpeechTest.openFromMain(FlashCardActivity.class, LearnSpeechTest.row("onFlashCardClick"));
        waitFor(() -> cards.adapter != null && cards.listView.getAdapter() == cards.adapter);
        cards.onMenuItemClick(new RoboMenuItem(R.id.id_source));
        cards.bottomSheetView.findViewById(R.id.cb_option2).performClick(); // From history, empty on a fresh install
        waitFor(() -> cards.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("Currently no words on History. Cards will be generated with the list of words available in History.",
                ((TextView) cards.emptyView.findViewById(R.id.empty)).getText().toString());
        cards.onMenuItemClick(new RoboMenuItem(R.id.id_source));
        cards.bottomSheetView.findViewById(R.id.cb_option5).performClick(); // From GRE
        // Switching back to GRE must hide the note and restore the 584 rows.
        waitFor(() -> cards.emptyView.getVisibility() == View.GONE && cards.listView.getAdapter() == cards.adapter && cards.adapter.getCount() == 584);
    }

    @Test
    public void flashCardsFromTheFavouritesTurnOverAndFollowSortRangeAndShortcut() throws Exception {
        WordMessActivity menu = wordMess();
        button(menu, "FLASH WORD").performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult open = shadowOf(menu).getNextStartedActivityForResult();
        // The menu starts the cards for a result with request 105, and the default source title is
        // From GRE.
        assertEquals(105, open.requestCode);
        FlashCardActivity cards = Robolectric.buildActivity(FlashCardActivity.class, open.intent).setup().windowFocusChanged(true).get();
        waitFor(() -> cards.adapter != null && cards.listView.getAdapter() == cards.adapter);
        assertEquals("From GRE", cards.getSupportActionBar().getTitle().toString());

        long now = System.currentTimeMillis();
        addFavourite(cards.database, "Cat", "mačka", now - 3000);
        addFavourite(cards.database, "Apple", "jabuka", now - 2000);
        addFavourite(cards.database, "Bird", "ptica", now - 1000);
        // Old is 40 days back, outside the 30-day range used below; the other three are a second
        // apart, with Bird newest.
        addFavourite(cards.database, "Old", "star", now - 40L * 86400000L);

        // source: favourites, chosen on the source sheet
        cards.onMenuItemClick(new RoboMenuItem(R.id.id_source));
        cards.bottomSheetView.findViewById(R.id.cb_option3).performClick();
        // Option 3 must store 2 in k66, and the four favourites fill two rows.
        assertEquals(2, PrefUtils.getInt(cards, 4, "k66"));
        waitFor(() -> cards.listView.getAdapter() == cards.adapter && cards.adapter.words.size() == 4);
        assertEquals("From Favorites", cards.getSupportActionBar().getTitle().toString());
        assertEquals(2, cards.adapter.getCount());

        // newest first; a row shows the fronts of two cards, and turning it shows the second card's back
        FlipViewPager pager = row(cards, 0);
        // A row's pager starts at index 1, the page with both fronts: Bird on the left and Apple
        // on the right, newest first.
        assertEquals(1, pager.currentIndex);
        assertEquals("Bird", ((TextView) pager.currentPage.view.findViewById(R.id.first)).getText().toString());
        assertEquals("Apple", ((TextView) pager.currentPage.view.findViewById(R.id.second)).getText().toString());
        float y = pager.getHeight() / 2f;
        // a tap whose finger moves a pixel opens copy and share for the card under it
        touch(pager, MotionEvent.ACTION_DOWN, pager.getWidth() / 4f, y);
        touch(pager, MotionEvent.ACTION_UP, pager.getWidth() / 4f + 1, y + 1);
        View mic = cards.mBottomSheetDialog.findViewById(R.id.mic);
        assertTrue(mic != null && cards.mBottomSheetDialog.isShowing());
        assertEquals("Bird", ((app.model.WordPair) mic.getTag()).english);
        cards.dismissBottomSheet();
        // A drag from the right edge past the left must turn the row to index 2, showing the
        // second card's English and Bosnian sides.
        touch(pager, MotionEvent.ACTION_DOWN, pager.getWidth() - 2, y);
        touch(pager, MotionEvent.ACTION_MOVE, pager.getWidth() - 40, y);
        touch(pager, MotionEvent.ACTION_MOVE, 2, y);
        assertEquals(2, pager.currentIndex);
        assertEquals("Apple", ((TextView) pager.currentPage.view.findViewById(R.id.word_english)).getText().toString());
        assertEquals("jabuka", ((TextView) pager.currentPage.view.findViewById(R.id.word_bangla)).getText().toString());

        // sort by word, a-z (dialog 11, choice 0)
        FlashCardActivity.handleDialogResult(cards, 11, 0);
        assertEquals(0, PrefUtils.getInt(cards, 3, "b73"));
        // Sorting changes only the order: still four words, with Apple first and Bird next.
        waitFor(() -> cards.adapter.words.size() == 4 && "Apple".equals(cards.adapter.getEntry(0).english));
        assertEquals("Bird", cards.adapter.getEntry(1).english);

        // the last 30 days (dialog 6, choice 4) leave the old favourite out
        FlashCardActivity.handleDialogResult(cards, 6, 4);
        // Both the card count and the loaded words must drop to 3 once Old falls outside the
        // range.
        waitFor(() -> cards.adapter.cardCount == 3 && cards.adapter.words.size() == 3);

        // the last range entry asks for a custom range; an end before the start keeps the range
        FlashCardActivity.handleDialogResult(cards, 6, 8);
        // Idling brings up the custom range dialog so its two date pickers exist.
        shadowOf(Looper.getMainLooper()).idle();
        ((android.widget.DatePicker) cards.dialogViewReminder.findViewById(R.id.date_from)).updateDate(2030, 0, 2);
        ((android.widget.DatePicker) cards.dialogViewReminder.findViewById(R.id.date_to)).updateDate(2030, 0, 1);
        // The current range object is kept so an identity check can prove the invalid pair did not
        // replace it.
        app.model.Range last30 = cards.dateRange;
        FlashCardActivity.handleDialogResult(cards, 7, 0);
        assertEquals("Invalid time range, end date less than start date!!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(last30 == cards.dateRange);

        // the launcher shortcut comes and goes with b71
        cards.onMenuItemClick(new RoboMenuItem(R.id.create_shortcut));
        // Creating the shortcut must add dynamic shortcut 2 and store false in b71; removing it
        // must undo both.
        assertTrue(com.solrivo.android.main.utility.AppUtils.hasDynamicShortcut(cards, 2));
        assertFalse(PrefUtils.getBoolean(cards, "b71", true));
        cards.onMenuItemClick(new RoboMenuItem(R.id.remove_shortcut));
        assertFalse(com.solrivo.android.main.utility.AppUtils.hasDynamicShortcut(cards, 2));
        assertTrue(PrefUtils.getBoolean(cards, "b71", false));
    }

    @Test
    public void flashCardsLoadTwelveAtATimeAndTheNextBatchAsTheRowsNearTheEnd() throws Exception {
        // k66 set to 2 selects favourites as the source before the screen starts, the same value
        // the favourites option stored above.
        PrefUtils.putInt(app, 2, "k66");
        database.DatabaseHelper db = com.solrivo.android.main.utility.AppUtils.openDatabase(app);
        long now = System.currentTimeMillis();
        // Fifteen favourites, WordA to WordO, each a second older than the one before, so newest
        // first lists them A to O.
        for (int i = 0; i < 15; i++) addFavourite(db, "Word" + (char) ('A' + i), "m" + i, now - i * 1000L);
        FlashCardActivity cards = Robolectric.buildActivity(FlashCardActivity.class).setup().windowFocusChanged(true).get();
        waitFor(() -> cards.adapter != null && cards.listView.getAdapter() == cards.adapter);
        assertEquals(15, cards.adapter.cardCount);
        // 15 cards at two per row make 8 rows, the last holding a single card.
        assertEquals(8, cards.adapter.getCount());
        // the first rows ask for the cards past the first twelve; they come in order, none twice
        row(cards, 0);
        // The first rows must fetch cards 12 to 14 past the first batch, so all 15 end up loaded
        // in order.
        waitFor(() -> cards.adapter.words.size() == 15);
        for (int i = 0; i < 15; i++) assertEquals("Word" + (char) ('A' + i), cards.adapter.getEntry(i).english);
        // the last row holds card 14 alone: its front has no right half
        cards.listView.setSelection(7);
        shadowOf(Looper.getMainLooper()).idle();
        FlipViewPager last = row(cards, cards.listView.getChildCount() - 1);
        // The last row's pager must have pageOffset 7, its row index, and two pages for its single
        // card.
        assertEquals(7, last.pageOffset);
        assertEquals(2, last.pageCount);
    }
}
