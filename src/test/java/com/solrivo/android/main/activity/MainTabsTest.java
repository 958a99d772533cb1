/*
 * Checks that tapping a sample row on the list style screen (ActivitySettingListItem) stores that
 * row's index in k95, and that the verbs list then builds its rows from the matching layout. The
 * style screen is built on its own and its sample list is laid out by hand until three rows exist.
 * The main screen is then started through MainScreenTest.start, and the CategoryActivity it
 * launches from the drawer handler is built from the recorded intent.
 */
package com.solrivo.android.main.activity;

import static com.solrivo.android.main.activity.MainScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.VerbListAdapter;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.NoLiveWallpaper;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The list style screen (ActivitySettingListItem): its choice, pref k95, shapes the verbs list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoLiveWallpaper.class)
public class MainTabsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aTappedSampleRowBecomesTheStyleOfTheVerbsList() throws Exception {
        ActivitySettingListItem styles = Robolectric.buildActivity(ActivitySettingListItem.class,
                new Intent(app, ActivitySettingListItem.class)).setup().get();
        RecyclerView samples = styles.findViewById(R.id.rv);
        // Sample rows exist only after measure and layout, so both run on every poll until all
        // three samples are attached.
        waitFor(() -> { samples.measure(0, 0); samples.layout(0, 0, 480, 1600); return samples.getChildCount() == 3; });
        View third = samples.getChildAt(2);
        assertEquals("Go", ((TextView) third.findViewById(R.id.text_view_1)).getText().toString());
        // Tapping text_view_2 of the third sample must store index 2 in k95, toast "Item 3 is set"
        // and finish the style screen.
        third.findViewById(R.id.text_view_2).performClick();
        assertEquals(2, PrefUtils.getInt(app, -1, "k95"));
        assertEquals("Item 3 is set", ShadowToast.getTextOfLatestToast());
        assertTrue(styles.isFinishing());

        // the verbs list (drawer row of the main screen) now builds its rows from item_verb3
        DictionaryActivity main = MainScreenTest.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The drawer handler starts CategoryActivity; its recorded intent is built with window
        // focus like the main screen.
        main.onVerbDrawerItemsClick(null);
        Intent open = shadowOf(main).getNextStartedActivity();
        CategoryActivity verbs = Robolectric.buildActivity(CategoryActivity.class, open).setup().windowFocusChanged(true).get();
        waitFor(() -> verbs.adapter != null && verbs.adapter.getWordCount() > 0);
        // The verbs adapter must report item_verb3, the layout for stored index 2.
        assertEquals(R.layout.item_verb3, ((VerbListAdapter) verbs.adapter).getLayoutId());
        waitFor(() -> { verbs.list.measure(0, 0); verbs.list.layout(0, 0, 480, 1600); return verbs.list.getChildCount() > 1; });
        View row = verbs.list.getChildAt(1).findViewById(R.id.group_view);
        // Child 1 is taken as a verb row; its group_view top padding must equal 3 dp converted
        // with the test resources' density.
        assertEquals(AppUtils.dpToPx(app.getResources(), 3), row.getPaddingTop());
    }
}
