/*
 * Robolectric tests for QuotesActivity, opened from the main screen's quote row. Helpers find a
 * group by its text, expand it and wait for its first quote, tap that quote through the expandable
 * list's flat positions, and pick a grouping from the dialog that onCategoryClick shows. The first
 * test drives the quote popup's menu items and regroups by favourites, author and sequence. The
 * second types into the add-or-edit dialog and checks the add and update buttons against what is
 * stored in the quotes table, polling the database for every background write.
 */
package com.solrivo.android.main.activity;

import static com.solrivo.android.main.activity.LearnSpeechTest.openFromMain;
import static com.solrivo.android.main.activity.LearnSpeechTest.row;
import static com.solrivo.android.main.activity.LearnSpeechTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.model.Entry;
import app.ui2.QuoteGroup;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.NoLiveWallpaper;
import com.solrivo.android.main.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** Quotes: the grouped list from table quotes, the quote popup, and adding / updating a quote. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoLiveWallpaper.class)
public class LearnQuotesTest {

    /**
     * Waits for quoteAdapter because the activity builds it after opening, and every helper below
     * reads it.
     */
    private static QuotesActivity open() throws Exception {
        QuotesActivity quotes = openFromMain(QuotesActivity.class, row("onQuoteClick"));
        waitFor(() -> quotes.quoteAdapter != null);
        return quotes;
    }

    /**
     * A linear search by group text; throwing AssertionError names the missing group, so the test
     * fails with that name instead of an index error.
     */
    private static int group(QuotesActivity quotes, String text) {
        for (int i = 0; i < quotes.quoteAdapter.groups.size(); i++) {
            if (((QuoteGroup) quotes.quoteAdapter.groups.get(i)).text.equals(text)) return i;
        }
        throw new AssertionError("no group " + text);
    }

    /** Taps the group (its quotes load in the background and it opens), then waits for its first quote's text. */
    private static Entry openGroup(QuotesActivity quotes, int position) throws Exception {
        View groupView = quotes.quoteAdapter.getGroupView(position, false, null, quotes.expandableList);
        quotes.onGroupTextClick(groupView);
        waitFor(() -> quotes.expandableList.isGroupExpanded(position));
        Entry first = quotes.quoteAdapter.getChild(position, 0);
        // Asks the adapter for the child's view as the list would when drawing it, then the wait
        // below holds until that first quote's title is filled.
        quotes.quoteAdapter.getChildView(position, 0, false, null, quotes.expandableList);
        waitFor(() -> first.title != null);
        return first;
    }

    /** Taps the first quote of the (open) group: the quote popup shows for it. */
    private static void tapQuote(QuotesActivity quotes, int group) throws Exception {
        android.widget.ExpandableListView list = quotes.expandableList;
        // The child's packed position becomes a flat one, offset by the first visible position to
        // find its view among the list's children; the wait needs enough rows laid out for that
        // index to exist.
        int flat = list.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(group, 0));
        waitFor(() -> list.getChildCount() > flat - list.getFirstVisiblePosition());
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, 0);
        // The click must have recorded the group and its first child as the selection the popup
        // then acts on.
        assertEquals(group, quotes.selectedGroup);
        assertEquals(0, quotes.selectedChild);
    }

    /** Picks an entry of the open rey dialog's list and presses its positive button. */
    private static void choose(QuotesActivity quotes, int index) throws Exception {
        // Draining the looper lets the dialog fragment attach before the fragment list is
        // searched; the last DialogFragment found supplies the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = null;
        for (Fragment f : quotes.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) dialog = ((DialogFragment) f).getDialog();
        }
        // The list's rows appear only after layout, hence the wait for index + 1 children before
        // clicking.
        ListView items = findList(dialog.getWindow().getDecorView());
        waitFor(() -> items.getChildCount() > index);
        items.getChildAt(index).performClick();
        dialog.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first search that returns the first ListView in child order, or null when the tree
     * holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void quotesAreGroupedAndTheirPopupSharesCopiesFavoursAndSpeaks() throws Exception {
        QuotesActivity quotes = open();
        // by word: keyword groups; "fear" holds the one quote with that word
        Entry fear = openGroup(quotes, group(quotes, "fear"));
        assertEquals("The only thing we have to fear is fear itself.", fear.title);
        assertEquals("Franklin D. Roosevelt", fear.description);
        // The shared, copied and spoken text is the quote, a blank line, four spaces and the
        // author.
        String text = "The only thing we have to fear is fear itself.\n\n    Franklin D. Roosevelt";

        tapQuote(quotes, group(quotes, "fear"));
        // The popup's menu items are fired directly by id: 0 shares, 1 copies, 4 speaks, 2 marks
        // the quote a favourite and 3, used later, unmarks it.
        ActionCallbackListener popup = new ActionCallbackListener(quotes, 4);
        popup.onMenuItemClick(new RoboMenuItem(0));
        Intent share = shadowOf(quotes).getNextStartedActivity();
        // Sharing goes through a chooser, so the text sits in the chooser's wrapped EXTRA_INTENT.
        assertEquals(text, share.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT));
        popup.onMenuItemClick(new RoboMenuItem(1));
        assertEquals(text, ((ClipboardManager) quotes.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        popup.onMenuItemClick(new RoboMenuItem(4));
        assertEquals(text, shadowOf(quotes.tts).getLastSpokenText());
        popup.onMenuItemClick(new RoboMenuItem(2));
        assertEquals(1, AppUtils.countRows(quotes.database, "quotes", " where bookmark=1 and author='Franklin D. Roosevelt'"));

        // by favourites: the one favourite opens at once
        quotes.onCategoryClick(null);
        // Choice 3 groups by favourites; only the Roosevelt quote is marked, so there is a single
        // group holding one quote.
        choose(quotes, 3);
        assertEquals(1, quotes.quoteAdapter.groups.size());
        waitFor(() -> quotes.expandableList.isGroupExpanded(0));
        assertEquals(1, quotes.quoteAdapter.getChildrenCount(0));
        tapQuote(quotes, 0);
        popup.onMenuItemClick(new RoboMenuItem(3));
        // Unmarking the only favourite leaves no bookmarked quote at all.
        assertEquals(0, AppUtils.countRows(quotes.database, "quotes", " where bookmark=1"));

        // by author: one group an author, the quote without one under "Unknown"
        quotes.onCategoryClick(null);
        choose(quotes, 2);
        // Quotes without an author gather in "Unknown", the last group.
        assertEquals("Unknown", ((QuoteGroup) quotes.quoteAdapter.groups.get(quotes.quoteAdapter.groups.size() - 1)).text);
        assertEquals("The unexamined life is not worth living.", openGroup(quotes, group(quotes, "Socrates")).title);
        assertEquals("Practice makes perfect.", openGroup(quotes, group(quotes, "Unknown")).title);

        // by sequence: groups of 50
        quotes.onCategoryClick(null);
        choose(quotes, 1);
        // Choice 1 numbers the quotes in runs of 50, so the first group is labelled "1 to 50".
        assertEquals("1 to 50", ((QuoteGroup) quotes.quoteAdapter.groups.get(0)).text);
    }

    @Test
    public void typingAKnownQuoteFindsItsAuthorForAnUpdateAndANewOneIsAdded() throws Exception {
        QuotesActivity quotes = open();
        // onAddOrEditClick shows the dialog whose view is kept in dialogViewReminder, and both
        // fields are read from it.
        quotes.onAddOrEditClick(null);
        EditText quote = (EditText) quotes.dialogViewReminder.findViewById(R.id.et_word);
        EditText author = (EditText) quotes.dialogViewReminder.findViewById(R.id.et_meaning);

        quote.setText("The unexamined life is not worth living.");
        // Typing a text that is already stored fills in its author, enables update and disables
        // add, so the edit can only change that row.
        waitFor(() -> "Socrates".contentEquals(author.getText()));
        assertTrue(quotes.dialogViewReminder.findViewById(R.id.tv_update).isEnabled());
        assertFalse(quotes.dialogViewReminder.findViewById(R.id.tv_add).isEnabled());
        author.setText("Plato");
        // The update is written in the background, so the table is polled until Plato's row
        // exists.
        quotes.onUpdateClick(null);
        waitFor(() -> AppUtils.countRows(quotes.database, "quotes", " where author='Plato'") == 1);

        quote.setText("Well begun is half done.");
        // An unknown text enables add and clears the author field left over from the previous
        // match.
        waitFor(() -> quotes.dialogViewReminder.findViewById(R.id.tv_add).isEnabled());
        assertEquals("", author.getText().toString());
        author.setText("Aristotle");
        quotes.onSaveClick(null);
        waitFor(() -> AppUtils.countRows(quotes.database, "quotes", " where quote='Well begun is half done.' and author='Aristotle'") == 1);
        // A save also empties the quote field.
        assertEquals("", quote.getText().toString());

        // once every quote has an author, the first of them by name keeps its group
        quote.setText("Practice makes perfect.");
        waitFor(() -> quotes.dialogViewReminder.findViewById(R.id.tv_update).isEnabled());
        author.setText("Anon");
        quotes.onUpdateClick(null);
        waitFor(() -> AppUtils.countRows(quotes.database, "quotes", " where author='Anon'") == 1);
        quotes.onCategoryClick(null);
        // Choice 2 groups by author again, and Anon's group now holds the quote that sat under
        // "Unknown".
        choose(quotes, 2);
        assertEquals("Practice makes perfect.", openGroup(quotes, group(quotes, "Anon")).title);
    }
}
