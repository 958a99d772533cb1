package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The main screen (DictionaryActivity) started as the launcher starts it, with its look-up jobs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.call());
    }

    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The launcher intent after the terms gate was accepted (k76, as DemoActivity sets it). */
    static DictionaryActivity start(Intent intent) throws Exception {
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "k76", true);
        DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class, intent).setup().windowFocusChanged(true).get();
        waitFor(() -> activity.pager != null && activity.homeFragment != null && activity.homeFragment.resultAdapter != null
                && activity.homeFragment.database != null);
        return activity;
    }

    private DictionaryActivity start() throws Exception {
        return start(launcher());
    }

    private static void submit(DictionaryActivity activity, String text) {
        activity.searchInput.setText(text);
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void firstStartShowsTheTermsGateAndAcceptingOpensTheSevenTabs() throws Exception {
        DictionaryActivity gated = Robolectric.buildActivity(DictionaryActivity.class, launcher()).setup().get();
        assertTrue(gated.isFinishing());
        Intent next = shadowOf(gated).getNextStartedActivity();
        assertEquals(DemoActivity.class.getName(), next.getComponent().getClassName());

        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, next).setup().get();
        CompoundButton box = demo.findViewById(R.id.cb_agree_terms_cond);
        if (!box.isChecked()) demo.onCheckClick(box);
        demo.findViewById(R.id.agree_id).performClick();
        assertTrue(PrefUtils.getBoolean(app, "k76", false));
        Intent relaunch = shadowOf(demo).getNextStartedActivity();
        assertEquals(DictionaryActivity.class.getName(), relaunch.getComponent().getClassName());

        DictionaryActivity main = start(relaunch);
        assertFalse(main.isFinishing());
        String[] titles = {"Home", "Dictionary", "Thesaurus", "History", "Favourites", "Log", "Scan"};
        assertEquals(7, main.pager.getAdapter().getCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(titles[i], main.pager.getAdapter().getPageTitle(i).toString());
        }
        assertEquals(7, main.tabStripLayout.getChildCount());
        // the home cards
        waitFor(() -> main.homeFragment.resultAdapter.getItemCount() > 0);
    }

    @Test
    public void typingSuggestsSubmittingShowsTheMeaningAndBackForwardStep() throws Exception {
        DictionaryActivity main = start();
        main.searchInput.setText("Boo");
        waitFor(() -> main.suggestionAdapter.items.contains("Book=knjiga"));

        submit(main, "book");
        waitFor(() -> "Book".equals(main.homeFragment.resultAdapter.getWordText()));
        assertEquals("knjiga", main.homeFragment.resultAdapter.currentWord.top);
        Thread.sleep(1100); // the submit ignores a second one within a second
        submit(main, "water");
        waitFor(() -> "Water".equals(main.homeFragment.resultAdapter.getWordText()));
        assertEquals("voda", main.homeFragment.resultAdapter.currentWord.top);

        main.onBackwardClick(null);
        waitFor(() -> "Book".equals(main.homeFragment.resultAdapter.getWordText()));
        main.onForwardClick(null);
        waitFor(() -> "Water".equals(main.homeFragment.resultAdapter.getWordText()));
    }
}
