/*
 * Robolectric tests reach each tool the way a user does: a drawer row or settings entry is
 * clicked, and the intent it started is built as a real activity. Work the screens finish later is
 * awaited with a polling helper that idles the main looper between checks, so assertions read
 * results only after background tasks and their posted UI updates have run. Files are written into
 * the emulated Downloads or Documents folder and picked through a real file chooser built from the
 * started intent. The chooser's result is fed back with receiveResult. Preference keys are set
 * directly to switch share modes, and the tests then check files, toasts, notifications and
 * database rows.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SelectableWord;
import app.overlay.InstantScanOverlay;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.NoLiveWallpaper;
import com.solrivo.android.main.filepicker.FileChooserActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

/** The tools: subtitle translator with its file chooser, share / instant scan card, suggestion kind picker, dictionary content. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoLiveWallpaper.class)
public class ToolsTest {

    /** FileProvider keeps its roots per authority in a static cache, while each test has its own data directory. */
    @org.junit.Before
    public void forgetFileProviderRoots() throws Exception {
        // The field is private, hence getDeclaredField plus setAccessible, and get(null) reads it
        // as a static. Clearing it makes the next lookup compute roots under this test's data
        // directory instead of a previous test's.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }
    /**
     * This is Robolectric's application for the current test; permissions, preferences and system
     * services are all reached through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();


    /**
     * Polls the condition up to 200 times, idling the main looper and sleeping 20 ms between
     * checks, so it waits about 4 seconds at most. The final idle runs anything posted during the
     * last sleep. The closing assertion fails the test if the condition never turned true, and a
     * condition already true costs one idle.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.call());
    }

    /** The screen a drawer row starts, started from that row's intent. */
    private static <T extends DBhandlerActivity> T openFromDrawer(Class<T> screen, Consumer<DBhandlerActivity> row) throws Exception {
        // The drawer rows belong to a SessionActivity. The row's click handler is called directly,
        // and the intent it started is read from the host's shadow.
        SessionActivity host = Robolectric.buildActivity(SessionActivity.class).setup().get();
        row.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Checking the target class catches a row wired to the wrong screen before that screen is
        // built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the exact intent the row sent, so any extras the row added
        // reach it. It is then focused, and the helper waits until its database field is set.
        T activity = Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
        waitFor(() -> activity.database != null);
        return activity;
    }

    /**
     * Searches the view tree depth-first for the first ListView, testing the view itself before
     * its children. Returns null when the tree holds none.
     */
    private static android.widget.ListView listIn(View view) {
        if (view instanceof android.widget.ListView) return (android.widget.ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = listIn(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Writes the content as UTF-8 into the public Downloads folder, which is created first because
     * it may not exist yet; mkdirs does nothing when it does. A file of the same name is
     * overwritten.
     */
    private File download(String name, String content) throws Exception {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Picks the entry named name in the chooser the screen started, and hands its answer back. */
    private static void choose(ActivitySubtitle subtitle, String name) {
        // getNextStartedActivityForResult consumes the recorded start, so a later call sees the
        // next one.
        ShadowActivity.IntentForResult started = shadowOf(subtitle).getNextStartedActivityForResult();
        // 100 is the request code the subtitle screen uses for its chooser. receiveResult finds
        // the request by this intent, so the screen gets the answer under the same code.
        assertEquals(100, started.requestCode);
        assertEquals(FileChooserActivity.class.getName(), started.intent.getComponent().getClassName());
        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, started.intent).setup().get();
        // Scans the chooser's entries for the name. If the name is absent, the index runs past the
        // array and the test stops with an index error.
        int position = 0;
        while (!chooser.entries[position].getName().equals(name)) position++;
        shadowOf(chooser.getListView()).performItemClick(position);
        assertTrue(chooser.isFinishing());
        // The chooser's own result code and data are handed to the subtitle screen, as if the
        // chooser had returned to it.
        shadowOf(subtitle).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @Test
    public void subtitleTranslatorCountsTextFilesAndTranslatesAPickedOneIntoTheExportFolder() throws Exception {
        // Without this permission the screen could not list the downloaded files.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Three files are written, but only film.srt and notes.txt count as text, so the screen
        // must report 2.
        download("film.srt", "1\n00:00:01,000 --> 00:00:02,000\nI love you\n\nGood water, good\n");
        download("notes.txt", "Cat\n");
        download("photo.png", "x");
        ActivitySubtitle subtitle = openFromDrawer(ActivitySubtitle.class, host -> host.onTranslateClick(null));
        waitFor(() -> "2 text files found".equals(text(subtitle, R.id.count_backup)));
        assertEquals("Ignore words less than 2 character(s)", text(subtitle, R.id.ignore_text));

        // "Pick from phone" opens the chooser in the Download folder; the tapped file comes back
        subtitle.onPhonePickerClick(null);
        // peek leaves the start recorded so that choose can still consume it afterwards.
        Intent picker = shadowOf(subtitle).peekNextStartedActivityForResult().intent;
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), picker.getStringExtra("input_start_folder"));
        choose(subtitle, "film.srt");

        // The translated copy keeps the source name but is written into the export directory, not
        // next to the source.
        File out = new File(PrefUtils.getExportDir(app), "film.srt");
        waitFor(() -> subtitle.shareTranslateLayout.getVisibility() == View.VISIBLE);
        // Each text line is copied and gains, in parentheses, "Word : meanings" pairs joined by
        // semicolons, with CRLF line endings. The index and timing lines are copied unchanged.
        // "Good" occurs twice in its line but gets one pair, because repeats are off by default.
        assertEquals("1\r\n00:00:01,000 --> 00:00:02,000\r\nI love you (Love : ljubav, voljeti)\r\n\r\nGood water, good (Good : dobar, dobro; Water : voda)\r\n",
                new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
        assertEquals("Translated Successfully", ShadowToast.getTextOfLatestToast());

        // Share hands the translated file to another app
        subtitle.onShareClick(subtitle.findViewById(R.id.share));
        Intent share = shadowOf(subtitle).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the stream URI is checked; it must name the translated file.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/film.srt"));
    }

    @Test
    public void subtitleOptionsMinimumLengthRepeatedWordsAndAFolderAnswer() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        download("a.txt", "Go cat, go cat\n");
        ActivitySubtitle subtitle = openFromDrawer(ActivitySubtitle.class, host -> host.onTranslateClick(null));
        // minimum length 3 (the dialog's third choice): "Go" is left alone; the box ticked translates every repeat
        subtitle.onIgnoreClick(null);
        // Idling lets the dialog fragment attach before the fragment list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        com.rey.material.app.Dialog dialog = null;
        for (androidx.fragment.app.Fragment f : subtitle.getSupportFragmentManager().getFragments()) {
            // If several dialog fragments were attached, the last one found is used.
            if (f instanceof com.rey.material.app.DialogFragment) dialog = (com.rey.material.app.Dialog) ((com.rey.material.app.DialogFragment) f).getDialog();
        }
        android.widget.ListView choices = listIn(dialog.getWindow().getDecorView());
        assertEquals(4, choices.getAdapter().getCount());
        // Row index 2 is the third choice. It is stored as 2 under k78 and shown as "less than 3",
        // so the stored value is the index and the shown minimum is one more.
        choices.getChildAt(2).performClick();
        dialog.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, PrefUtils.getInt(app, 0, "k78"));
        assertEquals("Ignore words less than 3 character(s)", text(subtitle, R.id.ignore_text));
        android.view.ViewGroup duplicateRow = (android.view.ViewGroup) subtitle.duplicateCheckBox.getParent();
        assertEquals("Translate repeated words every time", ((TextView) duplicateRow.getChildAt(1)).getText().toString());
        // Clicking the row, not the box itself, must toggle the box.
        duplicateRow.performClick();
        assertTrue(subtitle.duplicateCheckBox.isChecked());
        subtitle.onPhonePickerClick(null);
        choose(subtitle, "a.txt");
        File out = new File(PrefUtils.getExportDir(app), "a.txt");
        waitFor(() -> subtitle.shareTranslateLayout.getVisibility() == View.VISIBLE);
        // With a minimum of 3, "Go" (2 letters) is skipped. With repeats on, each "cat" gets its
        // own pair, so "Cat : mačka" appears twice.
        assertEquals("Go cat, go cat (Cat : mačka; Cat : mačka)\r\n", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));

        // in folder mode a long press answers with a folder, which is not translated
        subtitle.onPhonePickerClick(null);
        ShadowActivity.IntentForResult started = shadowOf(subtitle).getNextStartedActivityForResult();
        // Starting in Downloads' parent makes the Download folder itself a row that can be
        // long-pressed.
        started.intent.putExtra("input_start_folder", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParent());
        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, started.intent).setup().get();
        int position = 0;
        while (!chooser.entries[position].getName().equals(Environment.DIRECTORY_DOWNLOADS)) position++;
        // The long-click listener is called directly, with no view and the position as id. In
        // folder mode this answers with the folder.
        chooser.getListView().getOnItemLongClickListener().onItemLongClick(chooser.getListView(), null, position, position);
        shadowOf(subtitle).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("Please select a valid file to translate", ShadowToast.getTextOfLatestToast());

        // with one storage root there is no SD card to pick from
        subtitle.onSdPickerClick(null);
        // Robolectric offers a single storage root here, so the SD card button only shows a toast.
        assertEquals("You dont have a SD Card attached with phone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChooserGoesUpThroughItsParentRowToAFileInDocuments() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        documents.mkdirs();
        Files.write(new File(documents, "doc.txt").toPath(), "Cat\n".getBytes(StandardCharsets.UTF_8));
        ActivitySubtitle subtitle = openFromDrawer(ActivitySubtitle.class, host -> host.onTranslateClick(null));
        subtitle.onPhonePickerClick(null);
        ShadowActivity.IntentForResult started = shadowOf(subtitle).getNextStartedActivityForResult();
        FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, started.intent).setup().get();
        // Row 0 is "..", which leads to the parent folder. Going up from the Downloads start
        // folder reaches the folder that lists Documents/.
        assertEquals("..", chooser.getListAdapter().getItem(0));
        shadowOf(chooser.getListView()).performItemClick(0);
        // Folder rows carry a trailing slash and files do not. Each click replaces the listing, so
        // the search for the next name restarts at 0.
        for (String name : new String[]{"Documents/", "doc.txt"}) {
            int position = 0;
            while (!name.equals(chooser.getListAdapter().getItem(position))) position++;
            shadowOf(chooser.getListView()).performItemClick(position);
        }
        assertTrue(chooser.isFinishing());
        shadowOf(subtitle).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        waitFor(() -> subtitle.shareTranslateLayout.getVisibility() == View.VISIBLE);
        // The share button's tag holds the translated file's path, which shows the Documents file
        // was the one translated.
        assertTrue(subtitle.findViewById(R.id.share).getTag().toString().endsWith("/doc.txt"));
    }

    private ShareActivity share(Intent intent) throws Exception {
        intent.setClassName(app, AppUtils.SHARE_ACTIVITY);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // The helper waits until the card's parts-of-speech text is filled, and the tests treat
        // that as the lookup being done.
        InstantScanOverlay card = share.shareHandler;
        waitFor(() -> card.partsOfSpeechView != null && card.partsOfSpeechView.getText().length() > 0);
        return share;
    }

    @Test
    public void sharedTextShowsTheInstantScanCardWithItsMeaningAndFavourite() throws Exception {
        // The padded " love " must come out trimmed and spelled as the dictionary entry, Love.
        ShareActivity sent = share(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, " love "));
        InstantScanOverlay card = sent.shareHandler;
        assertTrue(card.overlayView.isAttachedToWindow());
        // Row 1 of the history adapter holds the looked-up word; row 0 is not checked.
        assertEquals("Love", card.historyAdapter.getItem(1).english);
        assertTrue(card.partsOfSpeechView.getText().toString().contains("ljubav"));
        // a single word: its meaning under it, and it goes into the search history
        waitFor(() -> "ljubav, voljeti".equals(card.paragraphView.getText().toString()));
        // countRows appends the given where clause to its query, so exactly one history row for
        // Love must exist.
        waitFor(() -> AppUtils.countRows(card.database, "wn_history_new", " where word='Love'") == 1);
        // the star adds the word to the favourites, a second tap takes it out
        card.overlayView.findViewById(R.id.favorite_icon).performClick();
        assertTrue(AppUtils.wordExistsInTable(card.database, "Love", "wn_lwp_new"));
        card.overlayView.findViewById(R.id.favorite_icon).performClick();
        assertFalse(AppUtils.wordExistsInTable(card.database, "Love", "wn_lwp_new"));
        // the look-up (expand) of a single word opens its full entry in the sheet
        card.overlayView.findViewById(R.id.expand).performClick();
        // The sheet is filled in later, so the test waits until it shows and its list has an
        // adapter.
        waitFor(() -> sent.mBottomSheetDialog != null && sent.mBottomSheetDialog.isShowing()
                && ((RecyclerView) sent.mBottomSheetDialog.findViewById(R.id.recycler_view)).getAdapter() != null);

        // text selected in another app (PROCESS_TEXT) and the clipboard watcher's "scanning" start
        ShareActivity selected = share(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, "Water"));
        assertEquals("Water", selected.shareHandler.historyAdapter.getItem(1).english);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "House"));
        // With type "scanning" and no text extra, the word comes from the clipboard set just
        // before.
        ShareActivity scanned = share(new Intent().setType("scanning"));
        assertEquals("House", scanned.shareHandler.historyAdapter.getItem(1).english);
        assertTrue(scanned.shareHandler.partsOfSpeechView.getText().toString().contains("kuća"));
    }

    @Test
    public void shareModesForwardTheTextOrShareTheLastSearchedWord() throws Exception {
        // b42 1: the shared word goes on to another app at once, trimmed
        PrefUtils.putInt(app, 1, "b42");
        // This intent is reused for the next case with only its text replaced.
        Intent send = new Intent(Intent.ACTION_SEND).setClassName(app, AppUtils.SHARE_ACTIVITY).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "  love ");
        ShareActivity forward = Robolectric.buildActivity(ShareActivity.class, send).setup().get();
        // In this mode the screen finishes during setup and starts a chooser wrapping a send
        // intent. The text is trimmed: "  love " becomes "love".
        assertTrue(forward.isFinishing());
        Intent chooser = shadowOf(forward).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("love", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // b42 2: the word is looked up without the card and its meaning comes as a notification
        PrefUtils.putInt(app, 2, "b42");
        send.putExtra(Intent.EXTRA_TEXT, "Cat");
        ShareActivity quiet = Robolectric.buildActivity(ShareActivity.class, send).setup().get();
        assertTrue(quiet.isFinishing());
        android.app.NotificationManager notifications = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted after the lookup finishes, so the test waits for exactly one.
        waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        assertTrue(shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString().contains("mačka"));

        // an action with 5 (the home card's shortcut) shares the last searched word with its meaning
        PrefUtils.putInt(app, 0, "b42");
        // Water is stored in the history first, so shortcut5 has a last searched word to share.
        AppUtils.saveToSearchHistory("Water", "voda", AppUtils.openWordDatabase(app), app);
        ShareActivity last = Robolectric.buildActivity(ShareActivity.class, new Intent("shortcut5").setClassName(app, AppUtils.SHARE_ACTIVITY)).setup().get();
        waitFor(() -> shadowOf(last).peekNextStartedActivity() != null);
        Intent shared = shadowOf(last).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the word, " - ", then the meaning: Water and voda give "Water -
        // voda".
        assertEquals("Water - voda", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void suggestionKindPickerStoresTheTappedKindAndTheCardSuggestsThatWay() throws Exception {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        settings.onSuggestionWindowClick(null);
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        // 108 is the request code the settings screen uses for this picker.
        assertEquals(108, started.requestCode);
        SuggestionTypeActivity picker = Robolectric.buildActivity(SuggestionTypeActivity.class, started.intent).setup().get();
        // The rows are built in the background, and isLoading turns false once they are ready.
        waitFor(() -> !picker.isLoading.get());
        List items = picker.suggestionAdapter.items;
        // Seven kinds are listed. Rows 2 and 5 preview the same five Go words, and row 5 appends "
        // - meaning" to each.
        assertEquals(7, items.size());
        assertEquals("No Suggestion", ((SelectableWord) items.get(0)).word);
        assertEquals("Go\nGoat\nGold\nGolden\nGood", ((SelectableWord) items.get(2)).word);
        assertEquals("Go - ići, otići\nGoat - koza\nGold - zlato\nGolden - zlatan, pozlaćen, zlaćan\nGood - dobar, dobro", ((SelectableWord) items.get(5)).word);
        // the stored kind (default 1) is marked
        assertTrue(((SelectableWord) items.get(2)).selected);

        // a tap on the sixth row (words with meanings, in word order) stores kind 4
        RecyclerView list = picker.findViewById(R.id.rv);
        // The RecyclerView gets no real layout in a test, so it is measured and laid out 4000 px
        // tall to bind row 5. Otherwise findViewHolderForAdapterPosition returns null for it.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(4, PrefUtils.getInt(app, 1, "b44"));
        assertTrue(((SelectableWord) items.get(5)).selected);
        assertFalse(((SelectableWord) items.get(2)).selected);

        // the instant scan card's search box now suggests words with their meanings
        ShareActivity floating = Robolectric.buildActivity(ShareActivity.class, new Intent().setClassName(app, AppUtils.SHARE_ACTIVITY).setType("floating")).setup().get();
        InstantScanOverlay card = floating.shareHandler;
        card.searchInput.setText("Go");
        // Typing Go must give five suggestions in the form word=meaning, the same five words the
        // picker previewed.
        waitFor(() -> card.suggestionAdapter.getCount() == 5);
        assertEquals("Go=ići, otići", card.suggestionAdapter.getItem(0));
    }

    /**
     * Finds a check box by its exact label, and throws an AssertionError naming the label when
     * none matches.
     */
    private static CheckBox box(ActivityDBType screen, String label) {
        for (CheckBox box : screen.checkBoxes) {
            if (box.getText().toString().equals(label)) return box;
        }
        throw new AssertionError(label);
    }

    @Test
    public void dictionaryContentDropsUncheckedPartsAndCompacts() throws Exception {
        SessionActivity host = Robolectric.buildActivity(SessionActivity.class).setup().get();
        // The data reset row opens the dictionary content screen for a result, with request code
        // 107.
        host.onDataResetClick(null);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(107, started.requestCode);
        ActivityDBType screen = Robolectric.buildActivity(ActivityDBType.class, started.intent).setup().get();
        // every part of the sample database is there: all boxes checked, nothing to apply yet
        for (CheckBox box : screen.checkBoxes) assertTrue(box.getText().toString(), box.isChecked() && box.isClickable());
        assertTrue(((CheckBox) screen.findViewById(R.id.search_index)).isChecked());
        // Apply stays disabled until some box differs from what the database holds.
        assertFalse(screen.findViewById(R.id.tv_add).isEnabled());
        String size = text(screen, R.id.size);
        assertTrue(size, size.endsWith(" Kb"));

        // quotes, idioms and word forms unchecked: Apply drops the tables and the column, then
        // compacts; the derived words stay
        box(screen, "quotes").performClick();
        box(screen, "idioms").performClick();
        box(screen, "word forms").performClick();
        assertTrue(screen.findViewById(R.id.tv_add).isEnabled());
        screen.onSubmitClick(null);
        // Apply runs in the background. The quotes box becoming unclickable marks its table as
        // gone, so it serves as the wait condition.
        waitFor(() -> !box(screen, "quotes").isClickable());
        // Idioms is a column of the words table, not a table of its own, so it is checked among
        // the column names.
        assertFalse(AppUtils.getWordsColumnNames(screen.database).contains("idioms"));
        assertFalse(box(screen, "idioms").isChecked() || box(screen, "idioms").isClickable());
        assertTrue(box(screen, "meaning").isChecked());
        assertEquals(0, AppUtils.countRows(screen.database, "sqlite_master", " where name='quotes'"));
        // Unchecking "word forms" must drop shihab_verb_form but keep shihab_derived.
        assertEquals(0, AppUtils.countRows(screen.database, "sqlite_master", " where name='shihab_verb_form'"));
        assertEquals(1, AppUtils.countRows(screen.database, "sqlite_master", " where name='shihab_derived'"));
        // the search index was kept (its box stayed checked)
        assertTrue(((CheckBox) screen.findViewById(R.id.search_index)).isChecked());
        // After dropping and compacting, the size label must differ from the value read before.
        assertFalse(size.equals(text(screen, R.id.size)));

        // Compact gives back the room of what was deleted, and the boxes follow the tables
        String before = text(screen, R.id.size);
        // A table is dropped directly, bypassing the screen. Compact then reclaims its room and
        // refreshes the boxes, and dropping senses leaves the synonyms box unclickable.
        screen.database.execSQL("drop table senses");
        screen.onCompactClick(null);
        waitFor(() -> !box(screen, "synonyms").isClickable());
        assertFalse(before.equals(text(screen, R.id.size)));
    }

    @Test
    public void dictionaryContentFirstStartPreparesTheDatabaseBehindItsProgressDialog() throws Exception {
        Intent intent = new Intent(app, ActivityDBType.class).putExtra("first_time", true);
        ActivityDBType screen = Robolectric.buildActivity(ActivityDBType.class, intent).setup().get();
        // Right after setup the progress dialog exists and the layout is inflated. The boxes
        // appear only once preparation finishes, hence the wait on checkBoxes.
        assertTrue(screen.progressDialog != null && screen.findViewById(R.id.left) != null);
        waitFor(() -> screen.checkBoxes != null);
        assertFalse(screen.progressDialog.isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.vertical_bar).getVisibility());
        // On a first start every part is present, so quotes is still checked.
        assertTrue(box(screen, "quotes").isChecked());
    }
}
