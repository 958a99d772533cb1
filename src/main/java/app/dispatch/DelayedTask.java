/*
 * Runs one of many small UI and background jobs, chosen by the integer type fixed at construction;
 * run() casts the target to the class that type expects, so a target of the wrong class fails with
 * ClassCastException. Several cases repost this same runnable, by postOnAnimation or postAtTime 16
 * ms ahead, until their progress reaches its end. Cases 11 and 22 chain a second DelayedTask
 * (types 10 and 21) through the adapter's handler, so the list is cleared only after the table
 * delete has returned. The remaining cases refresh adapters, handle a back press, load sessions or
 * gather asset pack versions.
 */
package app.dispatch;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Messenger;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.z0_2;
import androidx.browser.customtabs.QuoteRowLoadTask;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayoutInternals;
import androidx.fragment.app.WordLookupTask;

import app.ui2.ActionRunnable;
import app.ui2.ActionRunnable2;
import app.ui2.BaseWordAdapter;
import app.ui2.CursorWordAdapter;
import app.ui2.DataUpdateRunnable;
import app.ui2.FavoriteAdapter;
import app.ui2.HistoryAdapter2;
import app.ui2.HistoryAdapter3;
import app.ui2.HomeAdapter;
import app.ui2.LookupTask;
import app.ui2.QuotesExpandableAdapter;
import app.ui2.ReloadTask;
import app.ui2.ReloadTask2;
import app.ui2.SessionAdapter;
import app.ui2.ViewUpdateRunnable;
import app.ui2.WordListAdapter;

import c3.s_2;

import com.android.billingclient.api.y_2;
import com.google.android.play.core.assetpacks.r_2;
import com.google.mlkit.common.sdkinternal.model.LegacyModelMigrator;
import com.rey.material.widget.SnackBar;
import com.rey.material.widget.SwitchInternals;
import com.rey.material.widget.TimePickerInternals;
import com.solrivo.android.main.utility.AppUtils;

import app.compat.Dispatcher;
import database.DatabaseHelper;
import app.dictionary.ui.HomeFragment;
import app.dictionary.ui.HomeTask;
import app.dictionary.ui.OrderDragCallback;
import app.model.HistoryItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Runnable whose action on the target object is chosen by the task type.
 */
public final class DelayedTask implements Runnable {

    /**
     * Selects the branch in run(); values 0 to 28 each have their own case, and any other value
     * falls through to the default time-picker animation branch.
     */
    public final int type;
    /**
     * Its class must match the type; for types 10 and 21 it is another DelayedTask whose own
     * target holds the adapter.
     */
    public final Object target;

    public DelayedTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Serves as the loop index in cases 0, 20 and 24, and as the literal 0 handed to
        // ViewUpdateRunnable in case 12 and to the first ActionRunnable in case 20.
        int i = 0;
        Object obj = this.target;
        switch (this.type) {
            case 0:
                // Slides the drawer at the callback's edge into its peek position
                androidx.drawerlayout.widget.b_2 dragCallback = (androidx.drawerlayout.widget.b_2) obj;
                DrawerLayoutInternals drawerLayout = dragCallback.e;
                int edgeSize = dragCallback.c.getEdgeSize();
                int gravity = dragCallback.b;
                // Gravity 3 is Gravity.LEFT and 5 is Gravity.RIGHT; otherGravity starts at left
                // and is switched to right below when the peeking drawer is the left one, so it
                // always names the opposite side.
                int otherGravity = 3;
                boolean leftEdge = gravity == 3;
                View drawer;
                int targetLeft;
                if (leftEdge) {
                    drawer = drawerLayout.e(3);
                    // For a left drawer 300 px wide with an edge size of 20, targetLeft is -300 +
                    // 20 = -280, leaving 20 px visible; with no drawer the value is just 20 but
                    // the check below returns first.
                    targetLeft = (drawer != null ? -drawer.getWidth() : 0) + edgeSize;
                } else {
                    drawer = drawerLayout.e(5);
                    int width = drawerLayout.getWidth();
                    // For a right drawer in a layout 1080 px wide with edge size 20, targetLeft is
                    // 1060, so again 20 px of the drawer shows.
                    targetLeft = width - edgeSize;
                }
                // Nothing moves when there is no drawer, when it already sits at or beyond the
                // peek position, or when the drawer is locked.
                if (drawer == null || !(leftEdge && drawer.getLeft() < targetLeft || !leftEdge && drawer.getLeft() > targetLeft) || drawerLayout.getDrawerLockMode(drawer) != 0) {
                    return;
                }
                DrawerLayoutInternals.LayoutParams layoutParams = (DrawerLayoutInternals.LayoutParams) drawer.getLayoutParams();
                dragCallback.c.smoothSlideViewTo(drawer, targetLeft, drawer.getTop());
                layoutParams.c = true;
                drawerLayout.invalidate();
                if (gravity == 3) {
                    otherGravity = 5;
                }
                View otherDrawer = drawerLayout.e(otherGravity);
                if (otherDrawer != null) {
                    // Only one drawer may peek at a time, so the opposite one is closed.
                    drawerLayout.closeDrawer(otherDrawer);
                }
                // The cancel is sent only once; x is set afterwards, so later peeks skip this
                // block.
                if (!drawerLayout.x) {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Action 3 is MotionEvent.ACTION_CANCEL; each child is told to drop the
                    // gesture it was tracking, and the event is recycled after all children have
                    // seen it.
                    MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    int childCount = drawerLayout.getChildCount();
                    while (i < childCount) {
                        drawerLayout.getChildAt(i).dispatchTouchEvent(cancelEvent);
                        i++;
                    }
                    cancelEvent.recycle();
                    drawerLayout.x = true;
                    return;
                }
                return;
            case 1:
                try {
                    ((ComponentActivity) obj).onBackPressed();
                    return;
                } catch (IllegalStateException e) {
                    // Only the back press made after state was saved is swallowed, matched by its
                    // exact message; any other IllegalStateException is rethrown.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    return;
                }
            case 2:
                androidx.core.widget.d_2 autoScrollHelper = (androidx.core.widget.d_2) obj;
                z0_2 dropDownList = autoScrollHelper.j;
                androidx.core.widget.a_2 scroller = autoScrollHelper.c;
                // Nothing happens unless v is set; t marks the first frame, which resets the
                // scroller's start and last-frame times to now, clears the stop time g to -1 and
                // sets h to 0.5.
                if (autoScrollHelper.v) {
                    if (autoScrollHelper.t) {
                        autoScrollHelper.t = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scroller.e = currentAnimationTimeMillis;
                        scroller.g = -1L;
                        scroller.f = currentAnimationTimeMillis;
                        scroller.h = 0.5f;
                    }
                    // By operator precedence this reads as "stop time g set and already past ?
                    // false : e()", so scrolling goes on only while g is unset or not yet reached
                    // and e() also returns true.
                    if (scroller.g > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.g + ((long) scroller.i) ? false : true && autoScrollHelper.e()) {
                        if (autoScrollHelper.u) {
                            // The first scrolling frame sends one ACTION_CANCEL to the list so it
                            // stops treating the touch as its own; u prevents a second cancel.
                            autoScrollHelper.u = false;
                            long uptimeMillis2 = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent2 = MotionEvent.obtain(uptimeMillis2, uptimeMillis2, 3, 0.0f, 0.0f, 0);
                            dropDownList.onTouchEvent(cancelEvent2);
                            cancelEvent2.recycle();
                        }
                        // f still zero means the timing fields were never set, so no delta can be
                        // measured.
                        if (scroller.f == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                        float ramp = scroller.a(currentAnimationTimeMillis2);
                        long elapsed = currentAnimationTimeMillis2 - scroller.f;
                        scroller.f = currentAnimationTimeMillis2;
                        // The factor -4r² + 4r equals 4r(1 - r), which is 1 at r = 0.5 and 0 at r
                        // = 0 or 1; with 16 ms elapsed, r = 0.25 and d = 2.0 the delta is 16 ×
                        // 0.75 × 2.0 = 24 px, truncated toward zero by the cast.
                        int delta = (int) (((float) elapsed) * (((-4.0f * ramp) * ramp) + (ramp * 4.0f)) * ((float) scroller.d));
                        autoScrollHelper.x.scrollListBy(delta);
                        // The same runnable is queued for the next animation frame, so scrolling
                        // continues until the check above fails.
                        ViewCompat.postOnAnimation(dropDownList, this);
                        return;
                    }
                    // Clearing v ends the loop; a later run does nothing until v is set again.
                    autoScrollHelper.v = false;
                    return;
                }
                return;
            case 3:
                androidx.media.a_2 mediaCallback = (androidx.media.a_2) obj;
                // Removes the entry keyed by the binder of the Messenger held in d.d from the map
                // f.d.
                mediaCallback.f.d.remove(((Messenger) mediaCallback.d.d).getBinder());
                return;
            case 4:
                BaseWordAdapter baseWordAdapter = ((ReloadTask) obj).owner;
                // Setting the adapter again on its own RecyclerView drops the views it holds and
                // binds every row afresh.
                baseWordAdapter.recyclerView.setAdapter(baseWordAdapter);
                return;
            case 5:
                androidx.core.provider.b_2 rangeTask = (androidx.core.provider.b_2) obj;
                WordListAdapter wordListAdapter = (WordListAdapter) rangeTask.j;
                int rangeStart = rangeTask.d;
                // The inserted range runs from d to the end of the list; with d = 20 and 35 words,
                // rows 20 to 34 (15 rows) are announced.
                wordListAdapter.notifyItemRangeInserted(rangeStart, wordListAdapter.words.size() - rangeTask.d);
                return;
            case 6:
                BaseWordAdapter baseWordAdapter3 = ((ReloadTask2) obj).owner;
                baseWordAdapter3.recyclerView.setAdapter(baseWordAdapter3);
                return;
            case 7:
                androidx.core.provider.b_2 rangeTask2 = (androidx.core.provider.b_2) obj;
                CursorWordAdapter cursorWordAdapter = (CursorWordAdapter) rangeTask2.j;
                int rangeStart2 = rangeTask2.d;
                // The rows were counted (and shown loading) before the page came, so they are redrawn, one
                // position on for the header row.
                cursorWordAdapter.notifyItemRangeChanged(rangeStart2 + 1, cursorWordAdapter.items.size() - rangeTask2.d);
                return;
            case 8:
                android.support.v4.os.c_2 itemTask = (android.support.v4.os.c_2) obj;
                ((BaseWordAdapter) itemTask.k).notifyItemChanged(itemTask.d);
                return;
            case 9:
                BaseWordAdapter baseWordAdapter4 = (BaseWordAdapter) obj;
                // The list is emptied before notifyDataSetChanged so the RecyclerView sees zero
                // rows.
                baseWordAdapter4.items.clear();
                baseWordAdapter4.notifyDataSetChanged();
                return;
            case 10:
                FavoriteAdapter favoriteAdapter = (FavoriteAdapter) ((DelayedTask) obj).target;
                favoriteAdapter.items.clear();
                favoriteAdapter.notifyDataSetChanged();
                return;
            case 11:
                FavoriteAdapter favoriteAdapter2 = (FavoriteAdapter) obj;
                DatabaseHelper databaseHelper = favoriteAdapter2.database;
                byte[] lwpKeyBytes = AppUtils.keyBytes;
                // The delete happens before the clear is posted, so the UI list is emptied only
                // once the call has returned.
                databaseHelper.delete("wn_lwp_new", null);
                // Passing this makes the new task's target this DelayedTask; case 10 reads the
                // adapter back out of its target.
                favoriteAdapter2.handler.post(new DelayedTask(this, 10));
                return;
            case 12:
                HistoryAdapter2 historyAdapter2 = ((ViewUpdateRunnable) obj).owner;
                // The list is emptied and redrawn at once, then a ViewUpdateRunnable built with 0
                // runs on a new thread.
                historyAdapter2.items.clear();
                historyAdapter2.notifyDataSetChanged();
                new Thread(new ViewUpdateRunnable(historyAdapter2, i)).start();
                return;
            case 13:
                ((QuotesExpandableAdapter) ((QuoteRowLoadTask) obj).l).notifyDataSetChanged();
                return;
            case 14:
                ((HomeAdapter) ((DataUpdateRunnable) obj).target).refreshItemAfterType(1004);
                return;
            case 15:
                try {
                    ((ActionRunnable2) obj).fragment.refreshItemAfterType(4);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 16:
                WordLookupTask searchTask = (WordLookupTask) obj;
                HomeAdapter homeAdapter = (HomeAdapter) searchTask.k;
                // Shows the lookup result string held in the task's j for the adapter's current
                // word.
                homeAdapter.showSearchResult(homeAdapter.currentWord, (String) searchTask.j);
                return;
            case 17:
                // The target's j is itself an a_2 whose j is the HomeAdapter used below.
                androidx.core.provider.a_2 innerTask = (androidx.core.provider.a_2) ((androidx.core.provider.a_2) obj).j;
                try {
                    // HomeTask type 1 runs only when the word was saved to history, a host is set
                    // and the fragment is still attached to an activity. Any exception is only
                    // logged.
                    if (((HomeAdapter) innerTask.j).shareWord() != -1) {
                        OrderDragCallback orderDragCallback = ((HomeAdapter) innerTask.j).host;
                        if (orderDragCallback == null) {
                            return;
                        }
                        HomeFragment homeFragment = orderDragCallback.home;
                        if (homeFragment.getActivity() != null) {
                            homeFragment.getActivity().runOnUiThread(new HomeTask(homeFragment, 1));
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 18:
                ((HomeAdapter) ((androidx.browser.browseractions.a_2) obj).k).refreshItemAfterType(1004);
                return;
            case 19:
                ((LookupTask) obj).host.refreshItemAfterType(1001);
                return;
            case 20:
                SessionAdapter sessionAdapter = (SessionAdapter) obj;
                // Each bsession row becomes a HistoryItem with _id as timestamp, word as title,
                // the formatted ins_time as url and a count of 0.
                Cursor cursor = sessionAdapter.settings.query("SELECT * from bsession");
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex("word");
                    int columnIndex2 = cursor.getColumnIndex("_id");
                    int columnIndex3 = cursor.getColumnIndex("ins_time");
                    do {
                        // Rows are appended to the existing sessions list, which is not cleared
                        // here.
                        ArrayList sessionList = sessionAdapter.sessions;
                        long sessionId = cursor.getLong(columnIndex2);
                        String word = cursor.getString(columnIndex);
                        HistoryItem historyItem = new HistoryItem();
                        historyItem.timestamp = sessionId;
                        historyItem.title = word;
                        historyItem.count = 0;
                        historyItem.url = AppUtils.formatTime(sessionAdapter.activity, cursor.getLong(columnIndex3));
                        sessionList.add(historyItem);
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    // The cursor is closed whether or not it had rows; a null cursor leaves the
                    // list unchanged.
                    cursor.close();
                }
                Activity activity = sessionAdapter.activity;
                if (activity != null) {
                    // The list is shown first with every count still 0; the per-session counts are
                    // filled in afterwards and a second ActionRunnable (type 1) is posted once
                    // they are done.
                    activity.runOnUiThread(new ActionRunnable(this, i));
                }
                ArrayList sessionsToCount = sessionAdapter.sessions;
                int sessionCount = sessionsToCount.size();
                while (i < sessionCount) {
                    HistoryItem item = (HistoryItem) sessionsToCount.get(i);
                    i++;
                    long itemSessionId = item.timestamp;
                    // Counts the history rows of each session one query at a time; a session with
                    // id 42 builds the clause " where session_id=42".
                    item.count = AppUtils.countRows(sessionAdapter.settings, "wn_history_new", " where session_id=" + itemSessionId);
                }
                Activity activity2 = sessionAdapter.activity;
                if (activity2 != null) {
                    activity2.runOnUiThread(new ActionRunnable(this, 1));
                    return;
                }
                return;
            case 21:
                HistoryAdapter3 historyAdapter3 = (HistoryAdapter3) ((DelayedTask) obj).target;
                historyAdapter3.items.clear();
                historyAdapter3.notifyDataSetChanged();
                return;
            case 22:
                HistoryAdapter3 historyAdapter32 = (HistoryAdapter3) obj;
                try {
                    DatabaseHelper databaseHelper2 = historyAdapter32.database;
                    byte[] wordOfDayKeyBytes = AppUtils.keyBytes;
                    // The clear (type 21) is posted only when the delete did not throw.
                    databaseHelper2.delete("wn_word_of_day", null);
                    historyAdapter32.handler.post(new DelayedTask(this, 21));
                    return;
                } catch (SQLiteException e) {
                    // On SQLiteException the trace is printed and no clear is posted, so the list
                    // keeps its items.
                    e.printStackTrace();
                    return;
                }
            case 23:
                com.android.billingclient.api.p_2 billingTask = (com.android.billingclient.api.p_2) obj;
                com.android.billingclient.api.b_2 billingClient = billingTask.b;
                billingClient.l(0);
                com.android.billingclient.api.BillingResult billingResult = y_2.m;
                billingClient.s(24, 6, billingResult);
                // The task's a() receives the fixed result y_2.m after the two client calls.
                billingTask.a(billingResult);
                return;
            case 24:
                // Collects the installed asset packs and reports their versions
                com.google.android.play.core.assetpacks.u1 packTask = (com.google.android.play.core.assetpacks.u1) obj;
                c3.h_2 serviceProvider = packTask.c;
                c3.h_2 executorProvider = packTask.d;
                com.google.android.play.core.assetpacks.x1 packService = (com.google.android.play.core.assetpacks.x1) serviceProvider.a();
                com.google.android.play.core.assetpacks.o packStorage = packTask.a;
                packStorage.getClass();
                HashMap packVersions = new HashMap();
                s_2 logger = com.google.android.play.core.assetpacks.o.c;
                HashMap packLocations = new HashMap();
                try {
                    // An IOException ends the scan early, but the packs already found are still
                    // reported below.
                    ArrayList packDirs = packStorage.e();
                    int packCount = packDirs.size();
                    while (i < packCount) {
                        File packFile = (File) packDirs.get(i);
                        i++;
                        String packPath = packStorage.k(packFile.getName());
                        r_2 location;
                        if (packPath != null) {
                            File assetsDir = new File(packPath, "assets");
                            if (assetsDir.isDirectory()) {
                                // A pack is kept only when its path is known and it holds an
                                // assets directory, whose canonical path is stored.
                                location = new r_2(packPath, assetsDir.getCanonicalPath());
                            } else {
                                logger.b("Failed to find assets directory: %s", assetsDir);
                                location = null;
                            }
                        } else {
                            location = null;
                        }
                        if (location != null) {
                            packLocations.put(packFile.getName(), location);
                        }
                    }
                } catch (IOException e) {
                    logger.b("Could not process directory while scanning installed packs: %s", e);
                }
                for (String packName : (Set<String>) packLocations.keySet()) {
                    // The pack directory yields a version number, and the value stored for the
                    // pack is read from the subfolder named after that version.
                    int version = (int) com.google.android.play.core.assetpacks.o.b(new File(packStorage.d(), packName));
                    File packDir = new File(packStorage.d(), packName);
                    packVersions.put(packName, com.google.android.play.core.assetpacks.o.b(new File(packDir, String.valueOf(version))));
                }
                // Both the success and failure callbacks run on the executor supplied by
                // executorProvider.
                packService.f(packVersions).addOnSuccessListener((Executor) executorProvider.a(), new android.support.v4.media.c_2(packStorage, 22)).addOnFailureListener((Executor) executorProvider.a(), new Dispatcher(23));
                return;
            case 25:
                ((LegacyModelMigrator) obj).start();
                return;
            case 26:
                com.rey.material.widget.c_2 animatedView = (com.rey.material.widget.c_2) obj;
                DelayedTask delayedTask = animatedView.v;
                // Progress is the elapsed time over the duration, capped at 1; with a 400 ms
                // duration and 100 ms elapsed it is 0.25.
                float min = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - animatedView.c)) / ((float) animatedView.w.t));
                animatedView.d = min;
                // At full progress the animation flag is cleared and any pending frame is removed,
                // so no further frame runs.
                if (min == 1.0f) {
                    animatedView.j = false;
                    animatedView.d = 1.0f;
                    if (animatedView.getHandler() != null) {
                        animatedView.getHandler().removeCallbacks(delayedTask);
                    }
                    animatedView.invalidate();
                }
                if (animatedView.j) {
                    if (animatedView.getHandler() != null) {
                        // The next frame is queued about 16 ms ahead, giving roughly 60 frames a
                        // second.
                        animatedView.getHandler().postAtTime(delayedTask, 16 + SystemClock.uptimeMillis());
                    } else {
                        // With no handler the view cannot schedule frames, so the animation jumps
                        // straight to its end state.
                        animatedView.j = false;
                        animatedView.d = 1.0f;
                        if (animatedView.getHandler() != null) {
                            animatedView.getHandler().removeCallbacks(delayedTask);
                        }
                        animatedView.invalidate();
                    }
                }
                animatedView.invalidate();
                return;
            case 27:
                ((SnackBar) obj).dismiss();
                return;
            case 28:
                SwitchInternals switchView = (SwitchInternals) obj;
                int switchConstant = SwitchInternals.M;
                // Progress is elapsed time over the duration D, capped at 1, then shaped by the
                // interpolator w.
                float min2 = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - switchView.C)) / ((float) switchView.D));
                float interpolation = switchView.w.getInterpolation(min2);
                // When y is set the position comes from e_2.a with the interpolated value;
                // otherwise it shrinks from E toward 0 as (1 - interpolation) × E.
                switchView.u = switchView.y ? kotlin.collections.unsigned.e_2.a(1.0f, interpolation, switchView.E, interpolation) : (1.0f - interpolation) * switchView.E;
                if (min2 == 1.0f) {
                    switchView.g();
                }
                if (switchView.k) {
                    if (switchView.getHandler() != null) {
                        // Reposts the switch's own runnable L, not this one, about 16 ms ahead;
                        // with no handler g() is called instead.
                        switchView.getHandler().postAtTime(switchView.L, 16 + SystemClock.uptimeMillis());
                    } else {
                        switchView.g();
                    }
                }
                switchView.invalidate();
                return;
            default:
                TimePickerInternals timePicker = (TimePickerInternals) obj;
                DelayedTask delayedTask2 = timePicker.L;
                int pickerConstant = TimePickerInternals.M;
                // Same timing as case 26: elapsed time since v over the duration s, capped at 1,
                // so a 200 ms duration after 50 ms gives 0.25.
                float min3 = Math.min(1.0f, ((float) (SystemClock.uptimeMillis() - timePicker.v)) / ((float) timePicker.s));
                timePicker.w = min3;
                if (min3 == 1.0f) {
                    timePicker.x = false;
                    timePicker.w = 1.0f;
                    if (timePicker.getHandler() != null) {
                        timePicker.getHandler().removeCallbacks(delayedTask2);
                    }
                    timePicker.invalidate();
                }
                // The flag x is false here once progress reached 1 above, so the frame is requeued
                // only while the animation is still running.
                if (timePicker.x) {
                    if (timePicker.getHandler() != null) {
                        timePicker.getHandler().postAtTime(delayedTask2, 16 + SystemClock.uptimeMillis());
                    } else {
                        timePicker.x = false;
                        timePicker.w = 1.0f;
                        if (timePicker.getHandler() != null) {
                            timePicker.getHandler().removeCallbacks(delayedTask2);
                        }
                        timePicker.invalidate();
                    }
                }
                timePicker.invalidate();
                return;
        }
    }
}
