/*
 * Drives the word-list live wallpaper under Robolectric. Each test seeds three favourites, builds
 * the wallpaper service, gives its engine a surface whose canvas records every text drawn, and
 * makes the wallpaper visible. The engine draws on its own worker thread, so the tests poll the
 * recording canvas while idling the main looper. They also wait until the advance timer is posted
 * before moving the clock. The assertions read engine fields directly: handler, advanceTask,
 * currentWord, wordPaint, intervalMs, tableName and textLines.
 */
package com.solrivo.android.main.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;

import com.android.internal.view.BaseSurfaceHolder;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import database.DatabaseHelper;
import dictionary.wallpaper.WordWallpaperEngine;

/** Job 7: the live wallpaper draws words with their meanings, on its timer, after a swipe and by its settings. */
@RunWith(RobolectricTestRunner.class)
public class SysWallpaperTest {

    /** The surface's canvas, keeping every text drawn on it. */
    static final class RecordingCanvas extends Canvas {
        /**
         * Filled from the engine's drawing thread and read from the test thread, so every method
         * below locks the list.
         */
        final List<String> texts = new ArrayList<>();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            synchronized (texts) {
                texts.add(text);
            }
        }

        /**
         * True once every wanted text has been drawn since the last clear, in any order, with
         * extra texts ignored.
         */
        boolean drew(String... wanted) {
            synchronized (texts) {
                return texts.containsAll(java.util.Arrays.asList(wanted));
            }
        }

        /**
         * Called before each step so that drew only sees texts from the frames that follow.
         */
        void clear() {
            synchronized (texts) {
                texts.clear();
            }
        }
    }

    private Application app;
    private WordWallpaperEngine engine;
    /**
     * A single canvas per test, put into the surface's shadow by showWallpaper.
     */
    private final RecordingCanvas canvas = new RecordingCanvas();

    @Before
    public void favouritesListInWordOrder() {
        app = RuntimeEnvironment.getApplication();
        DatabaseHelper db = AppUtils.openWordDatabase(app);
        for (String word : new String[]{"Water", "House", "Love"}) {
            ContentValues values = new ContentValues();
            values.put("word", word);
            values.put("b_meaning", "");
            values.put("ins_time", System.currentTimeMillis());
            db.database.insert("wn_lwp_new", null, values);
        }
        PrefUtils.putInt(app, 0, "k101");   // favourites
        PrefUtils.putInt(app, 0, "b14");    // word ascending: House, Love, Water
    }

    /** The system creates the engine and gives it a surface; the wallpaper then becomes visible. */
    private void showWallpaper() {
        // onCreateEngine is called by hand, as the system would when the wallpaper is chosen.
        LiveService service = Robolectric.buildService(LiveService.class).create().get();
        engine = (WordWallpaperEngine) service.onCreateEngine();
        Surface surface = new Surface(new SurfaceTexture(0));
        // Puts the recording canvas into the Surface's shadow so that the engine's drawing lands
        // on it.
        ReflectionHelpers.setField(Shadow.extract(surface), "canvas", canvas);
        BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
        holder.mSurface = surface;
        holder.setSurfaceFrameSize(1080, 1920);
        // Set before visibility changes, so the drawing that visibility triggers is not held back.
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        engine.onVisibilityChanged(true);
    }

    private void waitUntilDrawn(String... texts) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds, idling the main looper each round so
        // that work posted to it runs while the worker draws.
        for (int i = 0; i < 250 && !canvas.drew(texts); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(canvas.texts.toString(), canvas.drew(texts));
    }

    /** The engine's worker thread draws, then sets the timer: the timer is only run once it is set. */
    private void waitForTimer() throws InterruptedException {
        // Moving the clock before advanceTask is posted on the handler would run nothing, so this
        // waits up to about five seconds for it.
        for (int i = 0; i < 250 && !engine.handler.hasCallbacks(engine.advanceTask); i++) Thread.sleep(20);
        assertTrue(engine.handler.hasCallbacks(engine.advanceTask));
    }

    private MotionEvent event(int action, long time, float x) {
        // A single-pointer event at y = 1000; only the action, the time and x change across the
        // down, move and up of a swipe.
        return MotionEvent.obtain(0, time, action, x, 1000, 0);
    }

    @Test
    public void drawsAWordWithItsMeaningThenTheTimerAndASwipeMoveOn() throws Exception {
        showWallpaper();
        // With words sorted ascending, House is drawn first.
        waitUntilDrawn("House", "kuća,", "dom");
        waitForTimer();

        canvas.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));   // "timetotal" default 10 s
        // One interval later the timer has moved from House to Water.
        waitUntilDrawn("Water", "voda");

        canvas.clear();
        long t = SystemClock.uptimeMillis();
        engine.onTouchEvent(event(MotionEvent.ACTION_DOWN, t, 800));
        engine.onTouchEvent(event(MotionEvent.ACTION_MOVE, t + 10, 600));
        // The swipe covers 500 px, from x = 800 to 300, in 20 ms; it moves the display from Water
        // to Love.
        engine.onTouchEvent(event(MotionEvent.ACTION_UP, t + 20, 300));   // swipe to the left
        waitUntilDrawn("Love", "ljubav,", "voljeti");
        assertEquals("Love", engine.currentWord);
    }

    @Test
    public void settingsReachTheRunningEngine() throws Exception {
        showWallpaper();
        waitUntilDrawn("House");
        // The running engine picks up preference changes without being recreated: the colour, the
        // interval in seconds (30 becomes 30000 ms) and the list source, where 3 selects the words
        // table.
        PrefUtils.putInt(app, Color.GREEN, "K11");
        PrefUtils.putInt(app, 30, "timetotal");
        PrefUtils.putInt(app, 3, "k101");
        assertEquals(Color.GREEN, engine.wordPaint.getColor());
        assertEquals(30000, engine.intervalMs);
        assertEquals("words", engine.tableName);
    }

    @Test
    public void anEmptyListShowsItsPlaceholderForOneFrame() throws Exception {
        // No history was ever saved, so this source is empty.
        PrefUtils.putInt(app, 1, "k101");   // history: empty
        showWallpaper();
        waitUntilDrawn("No ", "History ", "listed ");
        // The placeholder lines stay in textLines only until they are drawn; this waits up to
        // about a second for the engine to clear them.
        for (int i = 0; i < 50 && !engine.textLines.isEmpty(); i++) Thread.sleep(20);
        assertTrue(engine.textLines.isEmpty());   // cleared once drawn
    }
}
