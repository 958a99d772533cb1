/*
 * Robolectric tests that open screens from the main activity through LearnSpeechTest's
 * openFromMain and row helpers, then poll with waitFor because the lists fill in the background.
 * The first test checks the word book's category grid and moves a category by dispatching drag
 * events straight to the grid. It then reloads and opens one category five times while a second
 * thread contends for the paged adapter's item lock. The second test walks the drawer rows into
 * CategoryActivity, and the third checks the GRE list's tabs, favourite toggling and expandable
 * details.
 */
package com.solrivo.android.main.activity;

import static com.solrivo.android.main.activity.LearnSpeechTest.openFromMain;
import static com.solrivo.android.main.activity.LearnSpeechTest.row;
import static com.solrivo.android.main.activity.LearnSpeechTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import app.model.NotePair;
import app.model.Settings2;
import app.ui2.FavoriteAdapter;
import app.ui2.PagedWordAdapter;
import app.ui2.WordListAdapter2;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.NoLiveWallpaper;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;

/** Word book and its categories, the drawer's category rows, and the GRE lists. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoLiveWallpaper.class)
public class LearnListsTest {
    /**
     * Context passed to every PrefUtils call in these tests, both for writing before a screen
     * opens and for reading afterwards.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The local state carries the dragged item so the grid's listener can tell which category
     * moves; the tests pass 0, 0 for start and end and real coordinates only for the drop.
     */
    private static DragEvent drag(int action, float x, float y, Object state) {
        return DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).setLocalState(state).build();
    }

    /**
     * The cast fails the test at once if the adapter holds anything other than a Settings2 at that
     * position.
     */
    private static String key(WordBookActivity book, int position) {
        return ((Settings2) book.adapter.categories.get(position)).key;
    }

    @Test
    public void wordBookShowsTheCategoriesKeepsADraggedOrderAndOpensOne() throws Exception {
        PrefUtils.putBoolean(app, "k76", true);
        WordBookActivity book = openFromMain(WordBookActivity.class, row("onCategory"));
        // Waiting for k98 as well as the adapter makes sure the screen's background work has
        // stored that preference before the counts are compared.
        waitFor(() -> book.adapter != null && PrefUtils.getString(app, "k98", null) != null);
        assertEquals(book.colorIds.length, book.adapter.getItemCount());
        assertEquals("Education", key(book, 0));
        assertEquals("Food", key(book, 1));
        // every slot is named and holds words (words.catgry = its position)
        for (int i = 0; i < book.colorIds.length; i++) {
            assertTrue(key(book, i) != null && ((Settings2) book.adapter.categories.get(i)).width > 0);
            // The width field carries the category's word count: each slot's value must equal the
            // number of rows in words whose catgry equals its index, e.g. slot 1 ("Food") against
            // catgry=1.
            assertEquals(AppUtils.countRows(book.database, "words", " where catgry=" + i), ((Settings2) book.adapter.categories.get(i)).width);
        }

        // a long press lifts "Education", and dropping it on the third place moves it there
        RecyclerView grid = book.recyclerView;
        waitFor(() -> grid.getChildCount() > 2);
        // The long press starts the drag, which the next line confirms by the hidden view being
        // GONE; the drag events below are then dispatched by hand.
        grid.getChildAt(0).performLongClick();
        assertEquals(View.GONE, book.dragHiddenView.getVisibility());
        // The same object goes out as local state with all three events, wrapping the category
        // taken from place 0 together with that index 0.
        Object dragged = new app.drag.DragItemData(book.adapter.categories.get(0), 0);
        View third = grid.getChildAt(2);
        grid.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, 0, 0, dragged));
        // Dropping one pixel inside the third child's top-left corner puts the point within that
        // child's bounds rather than on its edge.
        grid.dispatchDragEvent(drag(DragEvent.ACTION_DROP, third.getX() + 1, third.getY() + 1, dragged));
        grid.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, 0, 0, dragged));
        assertEquals("Education", key(book, 2));
        // The stored order lists the former places in their new order: Food (1), the old third
        // (2), Education (0), then 3 onward unchanged.
        assertTrue(PrefUtils.getString(app, "k96", "").startsWith("1:2:0:3:"));

        // a reload keeps the order (k96) and the order list its length
        book.reloadData();
        waitFor(() -> "Education".equals(key(book, 2)));
        // After reloading, categoryList must still hold one entry per colour, so the saved order
        // neither drops nor repeats a category.
        assertEquals(book.colorIds.length, book.categoryList.size());

        // a tap opens the category of that place
        shadowOf(Looper.getMainLooper()).idle();
        book.onCategoryClick(grid.getChildAt(0));
        Intent open = shadowOf(book).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), open.getComponent().getClassName());
        // Place 0 now holds Food, so the extra carries Food's own index "1", not the place it is
        // shown at.
        assertEquals("1", open.getStringExtra("category"));
        assertEquals("Food", open.getStringExtra("title"));
        // opened again and again, each time as on a busy machine: a second thread holds the row list's lock from the
        // adapter's start until the count is in and the screen waits on the list, so the first page load meets the
        // load a bound row starts; the screen is laid out until its rows are there, and each word is in it once
        int words = AppUtils.countRows(book.database, "words", " where catgry=1");
        // The test thread runs the main looper, so its state is what the busy thread watches for
        // BLOCKED.
        Thread screen = Thread.currentThread();
        Object fence = new Object();
        List<CategoryActivity> opened = new ArrayList<>();
        for (int n = 0; n < 5; n++) {
            ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class, open);
            CategoryActivity food = controller.get();
            opened.add(food);
            // The busy thread spins until the activity assigns its adapter, then holds
            // adapter.items until totalCount is positive and the screen thread is blocked on a
            // monitor; the five-second end bounds both spins so the thread always finishes.
            Thread busy = new Thread(() -> {
                long end = System.currentTimeMillis() + 5000;
                PagedWordAdapter adapter = null;
                while (adapter == null && System.currentTimeMillis() < end) {
                    synchronized (fence) {
                        // The cast expects the first adapter to be a PagedWordAdapter, while the
                        // final checks only require a WordListAdapter2.
                        adapter = (PagedWordAdapter) food.adapter;
                    }
                }
                if (adapter != null) {
                    synchronized (adapter.items) {
                        boolean waiting = false;
                        while (!waiting && System.currentTimeMillis() < end) {
                            synchronized (fence) {
                                waiting = adapter.totalCount > 0 && screen.getState() == Thread.State.BLOCKED;
                            }
                        }
                    }
                }
            });
            busy.start();
            // setup drives the activity through creation to a resumed, visible state, and window
            // focus is given as well.
            controller.setup().windowFocusChanged(true);
            long end = System.currentTimeMillis() + 5000;
            // Each pass drains the looper and forces a 480 by 800 layout so the list attaches rows
            // for whatever items have arrived. It repeats until the list has more children than
            // the category has words or five seconds pass.
            do {
                shadowOf(Looper.getMainLooper()).idle();
                if (food.list != null) {
                    food.list.requestLayout();
                    food.list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                    food.list.layout(0, 0, 480, 800);
                }
            } while ((food.list == null || food.list.getChildCount() <= words) && System.currentTimeMillis() < end);
            // Joining first makes sure the items lock is released and the busy thread has ended
            // before the child count is checked.
            busy.join();
            assertTrue(food.list.getChildCount() > words);
        }
        // A final drain lets every opened screen finish pending work; items.size() equal to words
        // then means no page of words was added twice.
        shadowOf(Looper.getMainLooper()).idle();
        for (CategoryActivity food : opened) {
            assertTrue(food.adapter instanceof WordListAdapter2);
            assertEquals(words, food.adapter.items.size());
        }
    }

    @Test
    public void drawerRowsOpenFavouritesIdiomsPrepositionsAndVerbs() throws Exception {
        CategoryActivity idioms = openFromMain(CategoryActivity.class, row("onIdiomsClick"));
        assertEquals("i", idioms.getIntent().getStringExtra("category"));
        assertEquals("Idioms & Phrases", idioms.getTitle().toString());
        waitFor(() -> idioms.adapter != null && idioms.adapter.items.size() == 3);
        assertEquals("Break the ice", idioms.adapter.getItem(1).english);
        // the letter strip starts the list at a letter
        ViewGroup letters = (ViewGroup) idioms.findViewById(R.id.letter_strip);
        // 'P' - 'A' is 15, the strip's sixteenth child, since the strip holds one child per letter
        // starting at A.
        letters.getChildAt('P' - 'A').performClick();
        // tv_searching shows while the filtered load runs, so the wait below checks both the count
        // and that the indicator is gone again.
        assertEquals(View.VISIBLE, idioms.findViewById(R.id.tv_searching).getVisibility());
        waitFor(() -> idioms.adapter.items.size() == 1 && idioms.findViewById(R.id.tv_searching).getVisibility() == View.GONE);
        assertEquals("Piece of cake", idioms.adapter.getItem(1).english);
        // the drawer's "Manipulte Data" and back reloads the list; the strip keeps its 26 letters
        View dataRow = idioms.getLayoutInflater().inflate(R.layout.drawer_item, null);
        dataRow.setTag("onDataResetClick");
        dataRow.performClick();
        // Returns RESULT_OK with no data for the activity the data row started for a result, after
        // which the list reloads to its three idioms.
        shadowOf(idioms).receiveResult(shadowOf(idioms).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, null);
        waitFor(() -> idioms.adapter.items.size() == 3);
        assertEquals(26, letters.getChildCount());

        CategoryActivity prepositions = openFromMain(CategoryActivity.class, row("onPrepositionClick"));
        assertEquals("p", prepositions.getIntent().getStringExtra("category"));
        waitFor(() -> prepositions.adapter != null && prepositions.adapter.items.size() == 5);

        CategoryActivity verbs = openFromMain(CategoryActivity.class, row("onVerbDrawerItemsClick"));
        assertEquals("v", verbs.getIntent().getStringExtra("category"));
        assertEquals("Verbs", verbs.getTitle().toString());

        // Favourites are opened by calling onFavClick directly on the main activity rather than
        // through a drawer row.
        CategoryActivity favourites = openFromMain(CategoryActivity.class, main -> main.onFavClick(null));
        assertTrue(favourites.adapter instanceof FavoriteAdapter);
    }

    @Test
    public void greListsShowTwentyFourPagedListsAndTheirRowsToggle() throws Exception {
        // the home tab's second bottom button
        GREListActivity list = openFromMain(GREListActivity.class, main -> {
            main.pager.setCurrentItem(DictionaryActivity.TAB_HOME);
            main.onBottomSecondClick(null);
        });
        // Meanings are filled after the list shows, so the wait is on the first word's meaning
        // rather than just on the adapter.
        waitFor(() -> list.listAdapter != null && ((NotePair) list.listAdapter.words.get(0)).meaning != null);

        ViewGroup tabs = (ViewGroup) list.tabStrip.getChildAt(0);
        // The tab strip's first child holds the tab views, 24 of them, the last labelled L24.
        assertEquals(24, tabs.getChildCount());
        assertEquals("L24", ((TextView) tabs.getChildAt(23)).getText().toString());
        assertEquals(50, list.listAdapter.words.size());
        NotePair big = (NotePair) list.listAdapter.words.get(0);
        assertEquals("Big", big.english);
        assertEquals("large", big.note);
        assertEquals("velik, veliki", big.meaning);

        // tab L3 shows words 101 to 150
        tabs.getChildAt(2).performClick();
        assertTrue(tabs.getChildAt(2).isSelected());
        // Each tab holds 50 words, so tab index 2 starts at question 2 * 50 = 100 and ends at 149,
        // the row checked once its meaning loads.
        assertEquals(PrefUtils.questions[100][0], ((NotePair) list.listAdapter.words.get(0)).english);
        waitFor(() -> ((NotePair) list.listAdapter.words.get(49)).meaning != null);
        assertEquals(AppUtils.getMeaning(list.sourceData, PrefUtils.questions[149][0]), ((NotePair) list.listAdapter.words.get(49)).meaning);
        waitFor(() -> list.recyclerView.getChildCount() > 1);

        // a long press on a row adds its word to the favourites, a second one removes it
        View row = list.recyclerView.getChildAt(1);
        String word = ((TextView) row.findViewById(R.id.word)).getText().toString();
        row.performLongClick();
        // A long press adds or removes the row's word in wn_lwp_new in the background, so its row
        // count is polled: 1 after the first press, 0 after the second.
        waitFor(() -> AppUtils.countRows(list.sourceData, "wn_lwp_new", " where word='" + word + "'") == 1);
        row.performLongClick();
        waitFor(() -> AppUtils.countRows(list.sourceData, "wn_lwp_new", " where word='" + word + "'") == 0);

        // a tap on the details shows 20 lines, another one 3 again
        TextView details = (TextView) row.findViewById(R.id.details);
        // Each tap toggles maxLines between 3 and 20; the first tap gives 20.
        details.performClick();
        assertEquals(20, details.getMaxLines());
        details.performClick();
        assertEquals(3, details.getMaxLines());
    }
}
