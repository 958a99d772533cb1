/*
 * Drives the settings screen end to end under Robolectric. Each test starts the main screen and
 * taps one of its entry points. It then takes the ActivitySettings start request (request 103)
 * that the tap recorded and builds that activity from the same intent. Finally it acts on a page
 * and checks the stored preferences, the views and the result handed back. The main screen lives
 * in one field so that repeated open calls reuse it, and returnToMain swaps in the restarted
 * instance when a result makes it finish. Pages, lists and dialogs fill in through posted work, so
 * idle drains the queue after almost every action.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.NoLiveWallpaper;
import com.rey.material.widget.Slider;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The settings screen as the drawer and the main screen open it (ActivitySettings with the "tab"
 * extra, and "layout_id" for a section), its six pages and what they store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoLiveWallpaper.class)
public class SettingsTest {

    /**
     * Shared by open and returnToMain. It is null until the first open or an explicit startMain,
     * and it is replaced when a settings result makes the main screen restart.
     */
    private DictionaryActivity main;

    /** The main screen as the launcher starts it, once the terms are accepted (k76). */
    private static DictionaryActivity startMain(Intent intent) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // With no intent, the launcher intent for the app's own package is used, so the start
        // matches a tap on the app icon; returnToMain passes the restart intent instead.
        if (intent == null) intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Written before the activity is built, so the create path already finds the flag set.
        PrefUtils.putBoolean(app, "k76", true);
        // setup runs create, start, resume and visible; windowFocusChanged(true) then delivers the
        // first focus that the next loop waits on.
        DictionaryActivity main = Robolectric.buildActivity(DictionaryActivity.class, intent).setup().windowFocusChanged(true).get();
        // The first focus opens the database and then builds the tabs.
        for (int i = 0; i < 100 && main.pager == null; i++) idle();
        // After at most 100 idle rounds, roughly 480 s of looper time, a still-null pager fails
        // here rather than in a later step.
        assertNotNull(main.pager);
        return main;
    }

    /**
     * Settings at a tab as the main screen opens it: the drawer's settings/display/wallpaper/tab
     * order/theme rows, the home card's quick option (tab 2, section 34) and the word card's
     * settings (tab 1, section 11).
     */
    private ActivitySettings open(int tab, int layoutId) {
        // Starts the main screen once per test; later calls reuse it, so every recorded start
        // request collects on this one instance.
        if (main == null) main = startMain(null);
        // The pair (1, 11) is tested first because the plain tab 1 branch would otherwise take it.
        // Any tab 2 call goes to the quick option handler whatever layoutId is, and any tab
        // outside 0 to 4 falls through to the theme handler. Example: open(1, -1) reaches
        // onDisplaySettingClick, while open(1, 11) reaches onWordMCQQuoteSetting.
        if (tab == 1 && layoutId == 11) main.onWordMCQQuoteSetting(null);
        else if (tab == 2) main.onEnableQuickOptionClick(null);
        else if (tab == 0) main.onSettingClick(null);
        else if (tab == 1) main.onDisplaySettingClick(null);
        else if (tab == 3) main.onLWPSettingsClick(null);
        else if (tab == 4) main.onTabReorderClick(null);
        else main.onThemeChangeClick(null);
        // The handlers only record a start request; settingsAskedBy turns that request into a
        // running ActivitySettings.
        return settingsAskedBy(main);
    }

    /** The settings screen the main screen asked for (request 103), started as the system does. */
    private static ActivitySettings settingsAskedBy(DictionaryActivity main) {
        // Each call consumes one recorded request, so every handler call must be paired with
        // exactly one call here.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // Checks the target class and request code 103; returnToMain later replays the result
        // against this same request.
        assertEquals(ActivitySettings.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(103, asked.requestCode);
        // Building from the recorded intent carries the tab and layout_id extras exactly as the
        // handler set them.
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class, asked.intent).setup().get();
        // The page attaches and scrolls to its section only once posted work runs, so callers can
        // read views straight away.
        idle();
        return settings;
    }

    /** Leaves the settings with back and hands their result to the main screen. */
    private DictionaryActivity returnToMain(ActivitySettings settings) {
        // exit presses back and returns the result intent; the result code is read separately from
        // the same shadow.
        Intent result = exit(settings);
        // settings.getIntent() is passed as the request intent so the result matches what the main
        // screen started for request 103.
        shadowOf(main).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), result);
        idle();
        // A result carrying a change must finish the main screen. Tests that expect no change
        // deliver their result by hand instead of calling this method.
        assertTrue(main.isFinishing());
        Intent restart;
        // Skips other recorded starts until one targets DictionaryActivity; if the queue runs out,
        // the loop fails on a null intent.
        do {
            restart = shadowOf(main).getNextStartedActivity();
        } while (!DictionaryActivity.class.getName().equals(restart.getComponent().getClassName()));
        // The restarted instance replaces the field, so later open calls go through the new
        // screen.
        main = startMain(restart);
        return main;
    }

    /** Runs the posted work (the 1 s search-index set-up, the 30 ms binds, the lists' worker threads). */
    private static void idle() {
        // Four rounds, each moving the main looper clock 1200 ms and then sleeping 50 ms of real
        // time so worker threads can post back. In total the clock moves 4.8 s, which covers the 1
        // s set-up and the 30 ms binds.
        for (int i = 0; i < 4; i++) {
            ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked so the helpers and tests need no throws
                // clause.
                throw new RuntimeException(e);
            }
        }
        // A last pass runs whatever the final sleep let other threads post, without moving the
        // clock further.
        ShadowLooper.idleMainLooper();
    }

    /** The row that holds a view and takes its click. */
    private static void clickRow(View inner) {
        ((View) inner.getParent()).performClick();
        // Drains the work the row's click posts before the caller reads preferences or views.
        idle();
    }

    private static boolean checked(View root, int id) {
        // A wrong id fails here, either with a ClassCastException (not a CompoundButton) or a
        // NullPointerException (absent under root).
        return ((CompoundButton) root.findViewById(id)).isChecked();
    }

    private static String text(View root, int id) {
        // Returns the current text as a String; an id missing under root fails with a
        // NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks the item shown as label in the option dialog that is open, and presses its positive button. */
    private static void choose(ActivitySettings settings, String label) {
        // The option dialog is shown through posted work, so the queue is drained before searching
        // for it.
        idle();
        Dialog dialog = null;
        // Keeps the last DialogFragment in the manager's list, so if several are attached the last
        // one listed is used.
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.rey.material.app.DialogFragment) dialog = ((com.rey.material.app.DialogFragment) f).getDialog();
        }
        assertNotNull("an option dialog is open", dialog);
        // Searches the whole dialog window by exact shown text, so label must equal the item's
        // text character for character.
        View item = findText(dialog.getWindow().getDecorView(), label);
        assertNotNull("item " + label, item);
        item.performClick();
        // Clicking the item only selects it; the value is stored when the positive action runs.
        dialog.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        idle();
    }

    private static View findText(View view, String label) {
        // Depth-first search that returns the first TextView whose character content equals label;
        // contentEquals compares characters only, whatever CharSequence type the view holds.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        // Returns null when nothing in the subtree matches; callers that click the result then
        // fail with a NullPointerException.
        return null;
    }

    private static Intent exit(ActivitySettings settings) {
        // Back is what sets the result. The helper asserts the screen is finishing and returns the
        // result intent, which is null when none was set.
        settings.onBackPressed();
        idle();
        assertTrue(settings.isFinishing());
        return shadowOf(settings).getResultIntent();
    }

    @Test
    public void opensAtTheAskedTabAndSectionSwitchesTabsAndSearchesTheIndex() {
        // The drawer's Settings row and the Settings item of the main screen's "More" menu.
        main = startMain(null);
        // With activity checking on, starting an activity that is not registered throws, so the
        // drawer path also proves ActivitySettings is declared.
        shadowOf(main.getApplication()).checkActivities(true); // as on a device, a screen the manifest lacks fails to start
        // The drawer adapter appears only after the tabs are built, so this waits up to 100 idle
        // rounds for it.
        for (int i = 0; i < 100 && main.drawerAdapter == null; i++) idle();
        java.util.List<?> rows = (java.util.List<?>) main.drawerAdapter.data;
        int row = 0;
        while (!(rows.get(row) instanceof app.model.Entry) || !"Settings".equals(((app.model.Entry) rows.get(row)).title)) row++;
        RecyclerView drawer = main.findViewById(R.id.all_item);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled into view first.
        drawer.scrollToPosition(row);
        idle();
        drawer.findViewHolderForAdapterPosition(row).itemView.performClick();
        ActivitySettings fromDrawer = settingsAskedBy(main);
        assertEquals(0, fromDrawer.viewPager.getCurrentItem());
        assertTrue(fromDrawer.generalFragment.isAdded());
        // Inflating the same menu resource gives real MenuItems with the ids the handler switches
        // on, without showing the popup.
        androidx.appcompat.widget.PopupMenu more = new androidx.appcompat.widget.PopupMenu(main, main.findViewById(R.id.all_settings));
        more.inflate(R.menu.all_settings);
        main.onMenuItemClick(more.getMenu().findItem(R.id.settings));
        assertEquals(0, settingsAskedBy(main).viewPager.getCurrentItem());
        main.onMenuItemClick(more.getMenu().findItem(R.id.themes));
        // The themes item lands on page 5, the same page open reaches through its final branch.
        assertEquals(5, settingsAskedBy(main).viewPager.getCurrentItem());

        // Each pass consumes one request through open. The pages array follows pager order, so
        // pages[tab] is the page the pager shows.
        for (int tab = 0; tab < 6; tab++) {
            ActivitySettings settings = open(tab, -1);
            assertEquals(tab, settings.viewPager.getCurrentItem());
            Fragment[] pages = {settings.generalFragment, settings.displayFragment, settings.backgroundFragment,
                    settings.wallpaperFragment, settings.tabOrderFragment, settings.pageFragment};
            assertNotNull("page " + tab, pages[tab]);
            assertTrue(pages[tab].isAdded());
        }

        // The floating icon asks for the background page at its section (layout_id 34).
        ActivitySettings settings = open(2, 34);
        // root is the page of the settings opened at section 34; that activity stays usable after
        // later opens.
        View root = settings.backgroundFragment.rootView;
        View section = root.findViewWithTag("34");
        // A positive top means the section is not at the start of the page, so a scroll equal to
        // it proves a real scroll rather than the default of zero.
        assertTrue(section.getTop() > 0);
        assertEquals(section.getTop(), root.findViewById(R.id.scroller).getScrollY());

        // The main screen's home cards ask for the display page at a section (layout_id 11).
        View display = open(1, 11).displayFragment.rootView;
        assertTrue(display.findViewWithTag("11").getTop() > 0);
        assertEquals(display.findViewWithTag("11").getTop(), display.findViewById(R.id.scroller).getScrollY());

        // A tap on the strip's wallpaper tab shows that page.
        settings.tabContainer.getChildAt(3).performClick();
        idle();
        assertEquals(3, settings.viewPager.getCurrentItem());
        assertNotNull(settings.wallpaperFragment.rootView);

        // The search box suggests setting titles; choosing one opens its page at its section.
        settings.onGoClick(null);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.search_layout).getVisibility());
        settings.searchText.setText("Application");
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_clear_action).getVisibility());
        // The item listener is called directly with a ListView bound to the same adapter, so
        // position indexes the same suggestion list.
        ListView suggestions = new ListView(settings);
        suggestions.setAdapter(settings.adapter);
        // getPosition returns -1 when the title is absent, which the next assertion rejects.
        int position = settings.adapter.getPosition("Application screen rotation");
        assertTrue(position >= 0);
        settings.searchText.getOnItemClickListener().onItemClick(suggestions, null, position, position);
        idle();
        assertEquals(1, settings.viewPager.getCurrentItem());
        // Choosing a suggestion hides the search layout again, and the display page scrolls to
        // section 17.
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.search_layout).getVisibility());
        display = settings.displayFragment.rootView;
        int top = display.findViewWithTag("17").getTop();
        assertTrue(top > 0);
        assertEquals(top, display.findViewById(R.id.scroller).getScrollY());
    }

    @Test
    public void aToggleInEachTabIsStoredAndShownOnReopeningOptionDialogsAndResetPerPage() {
        // Each open consumes one request and builds a new ActivitySettings; the earlier instances
        // stay alive.
        ActivitySettings settings = open(0, -1);
        // The row, not the checkbox, takes the click, so clickRow clicks the checkbox's parent.
        clickRow(settings.generalFragment.rootView.findViewById(R.id.cb_allow_tts_meaning));
        assertTrue(PrefUtils.getBoolean(settings, "b4", false));
        settings = open(1, -1);
        clickRow(settings.displayFragment.rootView.findViewById(R.id.cb_iconic_tab));
        assertTrue(PrefUtils.getBoolean(settings, "kl00", false));
        settings = open(2, -1);
        clickRow(settings.backgroundFragment.rootView.findViewById(R.id.cb_notification));
        assertTrue(PrefUtils.getBoolean(settings, "k38", false));
        settings = open(3, -1);
        clickRow(settings.wallpaperFragment.rootView.findViewById(R.id.cb_swipe));
        // cb_swipe is read with default true, so false proves the click wrote false.
        assertFalse(PrefUtils.getBoolean(settings, "swiping", true));

        // Reopening builds fresh pages, so the checked state here comes from the stored
        // preferences, not from views kept from before.
        assertTrue(checked(open(0, -1).generalFragment.rootView, R.id.cb_allow_tts_meaning));
        assertTrue(checked(open(2, -1).backgroundFragment.rootView, R.id.cb_notification));
        assertFalse(checked(open(3, -1).wallpaperFragment.rootView, R.id.cb_swipe));
        settings = open(1, -1);
        View display = settings.displayFragment.rootView;
        assertTrue(checked(display, R.id.cb_iconic_tab));

        // Option dialog 0: the noun limit K18, shown beside its row.
        clickRow(display.findViewById(R.id.max_noun));
        choose(settings, "3");
        // Read with default 5, which the dialog's 3 differs from, so the value proves a write; the
        // row shows the same label.
        assertEquals(3, PrefUtils.getInt(settings, 5, "K18"));
        assertEquals("3", text(display, R.id.max_noun));

        // Reset of the display page: its keys go back to their defaults on screen.
        findText(settings.findViewById(R.id.top_right), "Reset").performClick();
        assertFalse(PrefUtils.getBoolean(settings, "kl00", false));
        assertFalse(checked(display, R.id.cb_iconic_tab));
        // "5" matches the default that K18 is read with above, so reset shows the default limit.
        assertEquals("5", text(display, R.id.max_noun));
        // b4 belongs to the general page and stays set, so reset touches only the display page's
        // keys.
        assertTrue(PrefUtils.getBoolean(settings, "b4", false));
    }

    @Test
    public void exitWarningTickedInSettingsShowsOnReopeningAndTheMainScreenAsksOnBack() {
        clickRow(open(1, -1).displayFragment.rootView.findViewById(R.id.cb_exit_warning_dialog));
        // main serves as the context, reading the same preference store that settings wrote.
        assertTrue(PrefUtils.getBoolean(main, "a11", false));
        assertTrue(checked(open(1, -1).displayFragment.rootView, R.id.cb_exit_warning_dialog));
        main.onBackPressed();
        idle();
        Dialog ask = null;
        // Same lookup as choose: the last DialogFragment attached to the main screen holds the
        // exit question.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.rey.material.app.DialogFragment) ask = ((com.rey.material.app.DialogFragment) f).getDialog();
        }
        assertNotNull(findText(ask.getWindow().getDecorView(), "DO YOU REALLY WANT TO EXIT " + main.getString(R.string.app_name) + "?"));
        // With the warning on, back shows the question and leaves the main screen running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void anExitWithoutALayoutChangeKeepsTheMainScreenAndReloadsItsLimits() {
        ActivitySettings settings = open(0, -1);
        View general = settings.generalFragment.rootView;
        clickRow(general.findViewById(R.id.words_limit));
        choose(settings, "20");
        // The item labelled 20 stores 3 in K28, while the row shows the label "20"; the stored
        // number and the shown text differ.
        assertEquals(3, PrefUtils.getInt(settings, 0, "K28"));
        assertEquals("20", text(general, R.id.words_limit));
        // The tab style switched and switched back is no change either.
        View display = settings.displayFragment.rootView;
        clickRow(display.findViewById(R.id.cb_iconic_tab));
        // Two clicks return kl00 to its earlier value, so the exit below still reports no layout
        // change.
        clickRow(display.findViewById(R.id.cb_iconic_tab));

        Intent result = exit(settings);
        // RESULT_CANCELED with a null intent is the no-change result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
        assertEquals(null, result);
        // Delivered by hand rather than through returnToMain, because here the main screen must
        // keep running.
        shadowOf(main).receiveResult(settings.getIntent(), Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(main.isFinishing());
        // The main screen reloads its limit on a cancelled result: the label 20 becomes a
        // wordsLimit of 20.
        assertEquals(20, main.wordsLimit);
    }

    @Test
    public void wallpaperSortDialogStoresTheSortOnly() {
        ActivitySettings settings = open(3, -1);
        View wallpaper = settings.wallpaperFragment.rootView;
        // K28 is preset to 4 so the final check can prove that the sort dialog leaves it alone.
        PrefUtils.putInt(settings, 4, "K28");
        wallpaper.findViewById(R.id.tv_sort_frame).performClick();
        choose(settings, "Time Asc");
        // "Time Asc" is stored as 2 in b14, and the row text is prefixed with "Sort Order - ".
        assertEquals(2, PrefUtils.getInt(settings, 0, "b14"));
        assertEquals("Sort Order - Time Asc", text(wallpaper, R.id.tv_sort_frame));
        assertEquals(4, PrefUtils.getInt(settings, 0, "K28"));
    }

    @Test
    public void displayTextSizeResultOrderAndSectionToggles() {
        ActivitySettings settings = open(1, -1);
        DisplayFragmentView display = new DisplayFragmentView(settings);
        // Taken before the slider moves, so the growth of the title size can be compared.
        float before = SettingsCache.getInstance(settings).settingScreenItemTitleSize;
        ((SeekBar) display.root.findViewById(R.id.slider_font_size)).setProgress(9);
        assertEquals(9, PrefUtils.getInt(settings, 6, "b50"));
        assertEquals("Text Size: Larger", text(display.root, R.id.text_size_preview));
        assertTrue(SettingsCache.getInstance(settings).settingScreenItemTitleSize > before);

        // Dropping the last section (antonyms) on the first place stores the new order.
        settings.displayFragment.orderAdapter.onItemMove(3, 0);
        assertEquals("3:0:1:2", PrefUtils.getString(settings, "b57", null));

        // Dark mode from a picked start time, stored as HH:mm and shown as hh:mm aa.
        display.root.findViewById(R.id.d_start_time).performClick();
        // The click shows a TimePickerDialog, taken as the latest dialog.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(20, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 20:15 is stored in 24-hour form and shown as 08:15 PM.
        assertEquals("20:15", PrefUtils.getString(settings, "b55", null));
        assertEquals("08:15 PM", text(display.root, R.id.d_start_time));

        clickRow(display.root.findViewById(R.id.cb_group_antonym));
        // b58 defaults to true here, so false proves the toggle wrote it; the antonym section also
        // hides at once.
        assertFalse(PrefUtils.getBoolean(settings, "b58", true));
        assertEquals(View.GONE, display.root.findViewById(R.id.antonym_layout).getVisibility());

        Intent result = exit(settings);
        // Unlike the earlier exit, these display changes return RESULT_OK with changed set to
        // true.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(result.getBooleanExtra("changed", false));

        // A fresh ActivitySettings checks that the size, the hidden section and the new order all
        // survive reopening.
        display = new DisplayFragmentView(open(1, -1));
        assertEquals(9, ((SeekBar) display.root.findViewById(R.id.slider_font_size)).getProgress());
        assertEquals(View.GONE, display.root.findViewById(R.id.antonym_layout).getVisibility());
        RecyclerView order = display.root.findViewById(R.id.searching_result_order_rv);
        View first = order.findViewHolderForAdapterPosition(0).itemView;
        // The first row of the result order now carries the antonym label, matching the stored
        // order 3:0:1:2.
        assertEquals(display.settings.getString(R.string.drag_antonym), text(first, R.id.fragment_name));
    }

    /**
     * Pairs an ActivitySettings with its display page root so a test can rewrap a reopened screen
     * in one step.
     */
    private static final class DisplayFragmentView {
        final ActivitySettings settings;
        final View root;

        DisplayFragmentView(ActivitySettings settings) {
            this.settings = settings;
            this.root = settings.displayFragment.rootView;
        }
    }

    @Test
    public void backgroundFeatures() {
        ActivitySettings settings = open(2, -1);
        View root = settings.backgroundFragment.rootView;

        // Instant scanning is refused on Android 10 and later, and nothing is stored.
        clickRow(root.findViewById(R.id.cb_instant_scanning));
        // The toggle is refused: k67 stays false and the latest dialog carries the refusal text.
        assertFalse(PrefUtils.getBoolean(settings, "k67", false));
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Not available in Android 10 and above"));

        // The floating icon starts the service and shows its options.
        ShadowSettings.setCanDrawOverlays(true);
        clickRow(root.findViewById(R.id.cb_floating_icon));
        assertTrue(PrefUtils.getBoolean(settings, "k108", false));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_floating_icon).findViewById(R.id.parent_layout).getVisibility());
        // A recorded service start shows the toggle started the service.
        assertNotNull(shadowOf(settings).getNextStartedService());
        ((Slider) root.findViewById(R.id.slider)).setValue(30, false);
        assertEquals(30, PrefUtils.getInt(settings, 50, "a1"));
        // 255 * 30 / 100 = 7650 / 100 = 76 in integer division; the indicator's alpha follows the
        // stored percentage.
        assertEquals(255 * 30 / 100, ((ImageView) root.findViewById(R.id.image_indicator)).getImageAlpha());

        // Word of the day from the GRE list, at a new time that is stored and listed.
        root.findViewById(R.id.word_of_day_from_gre).performClick();
        // The GRE choice stores 3 in b36 and checks rb_4 in the source group.
        assertEquals(3, PrefUtils.getInt(settings, 2, "b36"));
        assertTrue(checked(root.findViewById(R.id.word_of_day_source), R.id.rb_4));
        RecyclerView times = root.findViewById(R.id.word_of_day_setting_rv);
        // The count is taken before adding, so the check below needs no fixed list size.
        int count = times.getAdapter().getItemCount();
        findText(root, "Add a time").performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(21, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(count + 1, times.getAdapter().getItemCount());
        // The new time is saved in wod_times in the form "21:30=1".
        assertTrue(PrefUtils.getString(settings, "wod_times", "").contains("21:30=1"));

        root.findViewById(R.id.auto_backup_schedule).performClick();
        choose(settings, "Schedule - Weekly");
        // "Schedule - Weekly" is stored as 1 in b49, and the row shows the chosen label.
        assertEquals(1, PrefUtils.getInt(settings, 0, "b49"));
        assertEquals("Schedule - Weekly", text(root, R.id.auto_backup_schedule));

        clickRow(root.findViewById(R.id.cb_keep_running));
        assertTrue(PrefUtils.getBoolean(settings, "b13", false));

        // Reopening checks that keep running, the floating icon and the added time all persisted.
        root = open(2, -1).backgroundFragment.rootView;
        assertTrue(checked(root, R.id.cb_keep_running));
        assertTrue(checked(root, R.id.cb_floating_icon));
        assertEquals(count + 1, ((RecyclerView) root.findViewById(R.id.word_of_day_setting_rv)).getAdapter().getItemCount());
    }

    @Test
    public void wallpaperSettingsAndTheirReset() {
        // The drawer's live wallpaper settings row opens tab 3.
        ActivitySettings settings = open(3, -1);
        View root = settings.wallpaperFragment.rootView;
        // The set_wall_paper_layout section is visible on this page.
        assertEquals(View.VISIBLE, root.findViewById(R.id.set_wall_paper_layout).getVisibility());

        clickRow(root.findViewById(R.id.cb_english));
        assertTrue(PrefUtils.getBoolean(settings, "K4", false));
        assertEquals(View.VISIBLE, root.findViewById(R.id.english_layout).getVisibility());

        clickRow(root.findViewById(R.id.margin_top));
        choose(settings, "50");
        // The label 50 stores 5 in K8; likewise K9 set to 3 later shows "30".
        assertEquals(5, PrefUtils.getInt(settings, 0, "K8"));
        assertEquals("50", text(root, R.id.margin_top));

        root.findViewById(R.id.btn_unit).performClick();
        choose(settings, "10 " + settings.getString(R.string.minute));
        // "10 minute" stores 60 as the unit and 10 × 60 = 600 as the total, and the button shows
        // the unit name.
        assertEquals(60, PrefUtils.getInt(settings, 1, "timeunit"));
        assertEquals(600, PrefUtils.getInt(settings, 0, "timetotal"));
        assertEquals(settings.getString(R.string.minute), text(root, R.id.btn_unit));

        findText(root, "Title colour").performClick();
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        GridView grid = colours.findViewById(R.id.gridview);
        // The click goes through the grid with the view built for position 1; that cell stores
        // #FF0000 in k39 and colours the title.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        idle();
        assertEquals(Color.parseColor("#FF0000"), PrefUtils.getInt(settings, -1, "k39"));
        assertEquals(Color.parseColor("#FF0000"), ((TextView) root.findViewById(R.id.text_title)).getCurrentTextColor());

        // Reset of the wallpaper page: K4 turns off and hides its section, K14 turns on, and k39
        // goes back to -1.
        settings.onResetClick(null);
        assertFalse(PrefUtils.getBoolean(settings, "K4", false));
        assertEquals(View.GONE, root.findViewById(R.id.english_layout).getVisibility());
        assertTrue(PrefUtils.getBoolean(settings, "K14", false));
        assertEquals(-1, PrefUtils.getInt(settings, -1, "k39"));

        // Opened at another tab, the wallpaper page loads its settings through WallpaperResetTask.
        PrefUtils.putInt(settings, 3, "K9");
        settings = open(2, -1);
        // Moving from page 2 to page 3 makes the wallpaper page load, and it shows "30" for the
        // stored 3.
        settings.viewPager.setCurrentItem(3);
        idle();
        assertEquals("30", text(settings.wallpaperFragment.rootView, R.id.margin_bottom));
    }

    @Test
    public void tabOrderIsSavedAndReportedAsAChange() {
        ActivitySettings settings = open(4, -1);
        RecyclerView list = settings.tabOrderFragment.rootView.findViewById(R.id.fragment_rv);
        // Seven rows, one per main screen tab, indexed like PrefUtils.tabTitleRes.
        assertEquals(7, list.getAdapter().getItemCount());
        // Moving position 6 to 0 turns 0:1:2:3:4:5:6 into 6:0:1:2:3:4:5, stored in k97.
        settings.tabOrderFragment.adapter.onItemMove(6, 0);
        idle();
        assertEquals("6:0:1:2:3:4:5", PrefUtils.getString(settings, "k97", null));
        assertEquals(settings.getString(PrefUtils.tabTitleRes[6]), text(list.findViewHolderForAdapterPosition(0).itemView, R.id.fragment_name));
        // Back on the main screen: it restarts and its tabs start with the moved one.
        DictionaryActivity restarted = returnToMain(settings);
        // The restarted pager puts the title of tab 6 first and pushes tab 0 to second place.
        assertEquals(settings.getString(PrefUtils.tabTitleRes[6]), restarted.pager.getAdapter().getPageTitle(0).toString());
        assertEquals(settings.getString(PrefUtils.tabTitleRes[0]), restarted.pager.getAdapter().getPageTitle(1).toString());

        settings = open(4, -1);
        list = settings.tabOrderFragment.rootView.findViewById(R.id.fragment_rv);
        assertEquals(settings.getString(PrefUtils.tabTitleRes[6]), text(list.findViewHolderForAdapterPosition(0).itemView, R.id.fragment_name));
        settings.onResetClick(null);
        // The read default equals the reset order, so this passes whether reset wrote the order or
        // removed the key.
        assertEquals("0:1:2:3:4:5:6", PrefUtils.getString(settings, "k97", "0:1:2:3:4:5:6"));
    }

    @Test
    public void themeColourAndLayoutVariantAreStoredAndReportedAsAChange() {
        ActivitySettings settings = open(5, -1);
        RecyclerView grid = settings.pageFragment.rootView.findViewById(R.id.rv);
        // The theme grid holds 72 cells.
        assertEquals(72, grid.getAdapter().getItemCount());
        // The cell of colour 3 in variant 2 (fixed search, textual tabs).
        grid.scrollToPosition(14);
        idle();
        grid.findViewHolderForAdapterPosition(14).itemView.performClick();
        // One tap stores colour 3 in b52, k99 true and kl00 false, and shows a toast.
        assertEquals(3, PrefUtils.getInt(settings, 0, "b52"));
        assertTrue(PrefUtils.getBoolean(settings, "k99", false));
        assertFalse(PrefUtils.getBoolean(settings, "kl00", true));
        assertEquals("Your Selected Theme Will Apply", ShadowToast.getTextOfLatestToast());
        // Back on the main screen: it restarts in the new colour, its bars in the theme's colorPrimary.
        int before = main.getWindow().getStatusBarColor();
        DictionaryActivity restarted = returnToMain(settings);
        assertTrue(restarted.getWindow().getStatusBarColor() != before);
        // The expected colour is colorPrimary resolved from the style at THEME_COLORS[3].
        int picked = restarted.obtainStyledAttributes(AppUtils.THEME_COLORS[3], new int[]{R.attr.colorPrimary}).getColor(0, 0);
        // The toolbar is the parent of search_layout, and its background is expected to be a
        // ColorDrawable.
        int toolbar = ((ColorDrawable) ((View) restarted.findViewById(R.id.search_layout).getParent()).getBackground()).getColor();
        assertEquals(picked, toolbar);
        assertEquals(picked, ((ColorDrawable) restarted.findViewById(R.id.messenger_type_layout).getBackground()).getColor());
        // Also compared against colour 0 so the match above cannot pass by chance on the starting
        // theme.
        assertTrue(toolbar != restarted.obtainStyledAttributes(AppUtils.THEME_COLORS[0], new int[]{R.attr.colorPrimary}).getColor(0, 0));

        // The preview page: a colour swatch and the tab style menu.
        settings = open(5, -1);
        // The preview link sets previewMode and adds themeFragment.
        findText(settings.pageFragment.rootView, "Preview and customise").performClick();
        idle();
        assertTrue(settings.previewMode);
        assertNotNull(settings.themeFragment);
        assertTrue(settings.themeFragment.isAdded());
        RecyclerView swatches = settings.themeFragment.rootView.findViewById(R.id.color_recycleview);
        // Swatch 5 stores 5 in b52 and names the theme Pink.
        swatches.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(5, PrefUtils.getInt(settings, 0, "b52"));
        assertEquals("Pink", text(settings.themeFragment.rootView, R.id.theme_name));
        assertTrue(PrefUtils.getBoolean(settings, "k99", false));
        // Beside the preview, the Tabs page shows its rows.
        settings.tabContainer.getChildAt(4).performClick();
        idle();
        // Tab 4 still shows its page and rows while the preview is active.
        assertShowsRows(settings, settings.tabOrderFragment.rootView, R.id.fragment_rv);
        // "Back to all themes" shows the theme grid again, and the Tabs page still shows its rows.
        settings.tabContainer.getChildAt(5).performClick();
        idle();
        // Leaving the preview clears previewMode, keeps page 5 and brings back the theme grid.
        findText(settings.themeFragment.rootView, "Back to all themes").performClick();
        idle();
        assertFalse(settings.previewMode);
        assertEquals(5, settings.viewPager.getCurrentItem());
        assertShowsRows(settings, settings.pageFragment.rootView, R.id.rv);
        settings.tabContainer.getChildAt(4).performClick();
        idle();
        assertShowsRows(settings, settings.tabOrderFragment.rootView, R.id.fragment_rv);
        // The exit reports a change because the theme was picked.
        assertTrue(exit(settings).getBooleanExtra("changed", false));
    }

    /** The page is in the settings pager, on screen, and its list draws rows. */
    private static void assertShowsRows(ActivitySettings settings, View page, int listId) {
        // The page must be a direct child of the pager, visible, and its list must have laid out
        // at least one row.
        assertEquals(settings.viewPager, page.getParent());
        assertTrue(page.isShown());
        assertTrue(((RecyclerView) page.findViewById(listId)).getChildCount() > 0);
    }
}
