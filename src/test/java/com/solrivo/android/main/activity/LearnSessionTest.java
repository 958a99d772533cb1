/*
 * Drives SessionActivity, opened from the main screen's session menu item, through creating two
 * sessions, switching between them, closing the active one and deleting them. Each step is checked
 * against the current-session label, the long preference "a7" and the bsession and wn_history_new
 * tables. The create helper goes through the new-session dialog and waits for the label to show
 * the new title. History rows are saved with AppUtils.saveToSearchHistory while a session is
 * active, so the counts read back from the adapter show which session each row joined.
 */
package com.solrivo.android.main.activity;

import static com.solrivo.android.main.activity.LearnSpeechTest.openFromMain;
import static com.solrivo.android.main.activity.LearnSpeechTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.NoLiveWallpaper;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** Sessions: create, activate, close and delete; the history rows searched meanwhile belong to the active one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoLiveWallpaper.class)
public class LearnSessionTest {

    private static void create(SessionActivity sessions, String title) throws Exception {
        // The dialog is shown through the fragment manager, so the main looper is idled before the
        // fragments are searched for it.
        sessions.onCreateNewClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = null;
        // The last showing DialogFragment found wins; if none is showing, dialog stays null and
        // the click at the end throws, failing the test.
        for (Fragment f : sessions.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                dialog = ((DialogFragment) f).getDialog();
            }
        }
        ((EditText) sessions.sessionTitleInput).setText(title);
        RecyclerView list = sessions.findViewById(R.id.rv);
        // Waiting first for the list to have no pending adapter updates makes the assertion after
        // the click prove that the click itself queued the reload.
        waitFor(() -> !list.hasPendingAdapterUpdates());
        dialog.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        // the shown list is told at once that its rows are reloaded
        assertTrue(list.hasPendingAdapterUpdates());
        // The label is polled until it reads the typed title, which shows the new session became
        // the current one.
        waitFor(() -> title.contentEquals(current(sessions)));
    }

    private static CharSequence current(SessionActivity sessions) {
        return ((TextView) sessions.findViewById(R.id.current_session)).getText();
    }

    /**
     * The handlers get this bare view in place of a real row; its tag is the position, so
     * row(sessions, 0) stands for the first listed session.
     */
    private static View row(SessionActivity sessions, int position) {
        View view = new View(sessions);
        view.setTag(position);
        return view;
    }

    private static long active(SessionActivity sessions) {
        // -1 is both the default and the value after closing, so it means no active session;
        // otherwise it is the _id of a bsession row, as the delete assertions show.
        return PrefUtils.getLongValue(sessions, "a7", -1L);
    }

    @Test
    public void sessionsGroupTheHistoryOfTheActiveOne() throws Exception {
        SessionActivity sessions = openFromMain(SessionActivity.class, main -> main.onMenuItemClick(new RoboMenuItem(R.id.id_session)));
        // sessionAdapter is set only after the activity opens, so it is polled; with no session
        // yet the label shows the placeholder text.
        waitFor(() -> sessions.sessionAdapter != null);
        assertEquals("No Active Session", current(sessions).toString());

        create(sessions, "Movie");
        long movie = active(sessions);
        AppUtils.saveToSearchHistory("House", "kuća, dom", sessions.database, sessions);
        AppUtils.saveToSearchHistory("Water", "voda", sessions.database, sessions);
        create(sessions, "Book");
        long book = active(sessions);
        AppUtils.saveToSearchHistory("Bread", "hljeb, kruh", sessions.database, sessions);
        sessions.sessionAdapter.reloadSessions();
        // Movie got two history rows and Book one: the wait ends when both sessions are loaded and
        // the second (Book) counts 1, and then the first (Movie) must count 2.
        waitFor(() -> sessions.sessionAdapter.sessions.size() == 2 && sessions.sessionAdapter.sessions.get(1).count == 1);
        assertEquals(2, sessions.sessionAdapter.sessions.get(0).count);

        // the radio of a row makes it the active session
        sessions.onRadioClick(row(sessions, 0));
        assertEquals(movie, active(sessions));
        assertEquals("Movie", current(sessions).toString());

        // closed: new history belongs to no session
        sessions.onCloseSession(null);
        assertEquals(-1L, active(sessions));
        assertEquals("No Active Session", current(sessions).toString());
        AppUtils.saveToSearchHistory("Cat", "mačka", sessions.database, sessions);
        // With no active session the saved row carries session_id -1.
        assertEquals(1, AppUtils.countRows(sessions.database, "wn_history_new", " where word='Cat' and session_id=-1"));

        // deleting a session frees its history rows
        sessions.onDelClick(row(sessions, 0));
        // After deleting row 0 (Movie), no bsession row has its id, no history row still points at
        // it, and one session is left in the list.
        assertEquals(0, AppUtils.countRows(sessions.database, "bsession", " where _id=" + movie));
        assertEquals(0, AppUtils.countRows(sessions.database, "wn_history_new", " where session_id=" + movie));
        assertEquals(1, sessions.sessionAdapter.getItemCount());

        // "Delete All Session" from the popup
        new ActionCallbackListener(sessions, 5).onMenuItemClick(new RoboMenuItem(0));
        assertEquals(0, AppUtils.countRows(sessions.database, "bsession", ""));
        assertEquals(0, AppUtils.countRows(sessions.database, "wn_history_new", " where session_id=" + book));
    }
}
