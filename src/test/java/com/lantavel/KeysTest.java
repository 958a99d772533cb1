/*
 * Robolectric tests of the in-app keyboard. setUp puts an EditText above a KeyboardViewCustom in a
 * plain activity and focuses the field, and press taps a key found by its label. The tests build a
 * KeyboardDictionary over that view, then check which layout is shown, the text the keys type,
 * that every script keyboard class builds and draws, and that the main screen's search field
 * drives the keyboard and its suggestions.
 */
package com.lantavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.NoLiveWallpaper;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode lets the drawing test render into real bitmaps, and the shadow keeps the
 * wallpaper lookup from failing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = NoLiveWallpaper.class)
public class KeysTest {

    private Activity host;
    private EditText field;
    private KeyboardViewCustom keyboardView;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the content view and
        // focus below act on a live window.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(host);
        root.setOrientation(LinearLayout.VERTICAL);
        field = new EditText(host);
        keyboardView = new KeyboardViewCustom(host, null);
        root.addView(field);
        root.addView(keyboardView);
        host.setContentView(root);
        // The field is focused before any test runs, so it is the input that the key presses are
        // expected to reach.
        field.requestFocus();
    }

    /**
     * Finds the first key whose label string equals label and sends a down and then an up at its
     * centre, 50 ms apart. A null label compares as the string null, and an unknown label fails
     * the test.
     */
    private void press(String label) {
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            if (label.equals(String.valueOf(key.label))) {
                // The key's centre in the view's coordinates: a key at x 100 with width 60 is hit
                // at x 130.
                float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
                long t = SystemClock.uptimeMillis();
                keyboardView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                // The up event keeps the down time and is stamped 50 ms later, so the view sees a
                // single short tap.
                keyboardView.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }

    @Test
    public void bosnianGetsTheEnglishLayoutAndItsOwnLetters() {
        // Constructing the dictionary attaches a keyboard to the view, as the next assertion
        // checks.
        KeyboardDictionary dictionary = new KeyboardDictionary(host, keyboardView);
        // no BosnianKeyboard class: the plain layouts of the xml are built and English is shown
        assertSame(KeyboardDictionary.getEnglishKeyboardQwerty(dictionary), keyboardView.getKeyboard());
        // Key index 5 tells the two layouts apart: the English one shown has y there and the Latin
        // one has z.
        assertEquals("y", String.valueOf(keyboardView.getKeyboard().getKeys().get(5).label));
        assertEquals("z", String.valueOf(KeyboardDictionary.getLatinKeyboardQwerty(dictionary).getKeys().get(5).label));
        // The dictionary also sets the window's soft input state to always hidden, which keeps the
        // system keyboard away; the mask keeps only the state bits.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN,
                host.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
    }

    @Test
    public void keysTypeShiftDeleteSwitchAndClose() {
        KeyboardDictionary dictionary = new KeyboardDictionary(host, keyboardView);
        // W is only found while the shifted layout is shown, after Shift, and the test presses
        // Shift again before going on.
        for (String k : new String[]{"h", "e", "l", "l", "o", "Shift", "W"}) press(k);
        assertEquals("helloW", field.getText().toString());
        press("Shift");
        // Del removes the W and space appends one character, giving "hello ".
        press("Del");
        press("space");
        assertEquals("hello ", field.getText().toString());
        // the language key shows the Bosnian layout and empties the field
        press("BS");
        assertEquals("", field.getText().toString());
        for (String k : new String[]{"č", "a", "j", "Shift", "Ž"}) press(k);
        assertEquals("čajŽ", field.getText().toString());
        press("Shift");
        // ?123 switches to the symbols layout, where press can find the key labelled 5.
        press("?123");
        press("5");
        assertEquals("čajŽ5", field.getText().toString());
        // ?123 on the symbols goes back to the letters and keeps the text
        press("?123");
        // The letters it returns to are the English layout instance, even though Bosnian was shown
        // before the symbols.
        assertSame(KeyboardDictionary.getEnglishKeyboardQwerty(dictionary), keyboardView.getKeyboard());
        assertEquals("čajŽ5", field.getText().toString());
        // Hide is expected to take the keyboard view out of the layout entirely, not just make it
        // invisible.
        press("Hide");
        assertEquals(View.GONE, keyboardView.getVisibility());
    }

    @Test
    public void eachScriptKeyboardBuildsFromTheLayoutsAndDraws() throws Exception {
        // 14 script names times 6 layouts gives 84 keyboards, each built by reflection, measured
        // at 720 px wide, laid out and drawn; any exception fails the test.
        String[] names = {"arabic", "bangla", "gujarati", "hindi", "kannada", "khmer", "marathi", "myanmar",
                "nepali", "punjabi", "tamil", "telugu", "thai", "urdu"};
        int[] layouts = {R.xml.qwerty, R.xml.qwerty_shift, R.xml.symbols, R.xml.symbols_shift,
                R.xml.qwerty_english, R.xml.qwerty_english_shift};
        keyboardView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        for (String name : names) {
            for (int layout : layouts) {
                // getKeyboardClass must return a class with a public (Context, int) constructor,
                // or getConstructor throws.
                Keyboard keyboard = (Keyboard) KeyboardDictionary.getKeyboardClass(name)
                        .getConstructor(Context.class, int.class).newInstance(host, layout);
                keyboardView.setKeyboard(keyboard);
                // The height is left unspecified so the view picks its own height from the
                // keyboard's rows, and that height then sizes the bitmap.
                keyboardView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                keyboardView.layout(0, 0, keyboardView.getMeasuredWidth(), keyboardView.getMeasuredHeight());
                Bitmap bitmap = Bitmap.createBitmap(720, keyboardView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                keyboardView.draw(new Canvas(bitmap));
                for (Keyboard.Key key : keyboard.getKeys()) {
                    // The length check guards keys with no codes before the first code is read.
                    if (key.codes.length > 0 && key.codes[0] == -13) {
                        // the language key is drawn from PrefUtils.customKeyLabel
                        assertNull(name, key.label);
                        assertNotNull(name, key.icon);
                    }
                }
            }
        }
    }

    @Test
    public void mainScreenSearchFieldTypesOnTheInAppKeyboard() throws Exception {
        // This first controller is only built, not set up, to give PrefUtils a context for writing
        // k76 and b27 before the real launch reads them.
        DictionaryActivity app = Robolectric.buildActivity(DictionaryActivity.class).get();
        PrefUtils.putBoolean(app, "k76", true);
        PrefUtils.putInt(app, 2, "b27");
        // The second activity is set up with window focus so its startup work runs against the
        // stored preferences.
        app = Robolectric.buildActivity(DictionaryActivity.class).setup().windowFocusChanged(true).get();
        // Polls up to 100 rounds of a 20 ms sleep plus 20 ms of main-looper time until pager is
        // set, since it is filled in only after setup.
        for (int i = 0; i < 100 && app.pager == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        EditText search = app.searchInput;
        long t = SystemClock.uptimeMillis();
        // A down touch alone is what the test relies on to bring the keyboard up; no up event is
        // sent.
        search.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // press reads the keyboardView field, so it is pointed at the activity's own keyboard
        // before typing.
        keyboardView = app.findViewById(R.id.keyboard_view);
        assertEquals(View.VISIBLE, keyboardView.getVisibility());
        for (String k : new String[]{"b", "o", "o"}) press(k);
        assertEquals("boo", search.getText().toString());
        // the search suggestions follow what the keyboard typed
        for (int i = 0; i < 100 && !app.suggestionAdapter.items.contains("Book"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // The polling loop gives up after 100 rounds without failing, so this assertion is what
        // fails when Book never appears.
        assertTrue(app.suggestionAdapter.items.contains("Book"));
    }
}
