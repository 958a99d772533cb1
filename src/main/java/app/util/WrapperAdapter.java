/*
 * A single target object is adapted to many callback interfaces: each method casts target to the
 * type it needs and acts on it. The constructor picks the target: a HashSet of listeners, a
 * background bitmap, or any passed object. Only methods matching the target's real type may be
 * called; others fail their cast. One method group searches a letter grid recursively, with
 * findWords starting searchFrom at each cell and a shared StringBuilder grown and truncated along
 * each path.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayoutInternals;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.SuggestionListener;
import grid.GridGenerator;
import app.callback.SuccessCallback;
import app.common.ByteSource;
import app.common.Defaults;
import app.compat.Dispatcher;
import app.di.DelegateProvider;
import app.dictionary.ui.BaseListFragment;
import app.dictionary.ui.ScanFragment;
import app.input.KeyEventCallback;
import app.overlay.InstantScanOverlay;
import app.overlay.SearchTextWatcher;
import app.registry.ServiceRegistry;
import app.support.DigestSource;
import app.support.TunnelException;
import app.ui.KeyEventListener;
import com.google.android.play.core.listener.StateUpdatedListener;
import com.google.android.play.core.splitinstall.SplitInstallException;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.firebase.components.a_2;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.core.CheckForLongPress;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class WrapperAdapter implements KeyEventCallback, DigestSource, ByteSource, SuccessCallback, OnApplyWindowInsetsListener, DelegateProvider, SuggestionListener, KeyEventListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Leaves target null, so every method that casts and uses target would fail.
     */
    public WrapperAdapter(int unused) { }

    /**
     * Decodes the stored background image path. A decode failure is printed and leaves the result
     * null, in which case AppUtils builds a bitmap from context and i.
     */
    public WrapperAdapter(Context context, int i) {
        String path = PrefUtils.getBackgroundImagePath(context);
        byte[] keyBytes = AppUtils.keyBytes;
        Bitmap decodedBitmap = null;

        try {
            decodedBitmap = BitmapFactory.decodeFile(path);

        } catch (Exception e) {e.printStackTrace();}

        target = decodedBitmap;

        if (decodedBitmap == null)
            target = AppUtils.createBackgroundBitmap(context, i);
    }

    public WrapperAdapter(Object target) {
        this.target = target;
    }

    public Object target;

    @Override
    public final void onKeyEvent(KeyEvent keyEvent) {
        // The target must be an InstantScanOverlay. Keys other than back are ignored, and any
        // exception is printed rather than thrown.
        InstantScanOverlay overlay = (InstantScanOverlay) target;
        try {
            // Back key: hide the keyboard and take input focus away from the overlay window.
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                AppUtils.hideSoftKeyboard(overlay.activity, overlay.searchInput);
                overlay.updateLayoutParams(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                overlay.windowManager.updateViewLayout(overlay.overlayView, overlay.overlayParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Collects every dictionary word that can be traced through adjacent cells of the grid.
    public LinkedHashSet findWords(GridGenerator gridGenerator) {
        // The target must be the object whose e method searchFrom uses to look up prefixes. The
        // LinkedHashSet keeps words in the order first found and drops repeats. The builder is
        // sized for one letter per cell.
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>();
        int width = gridGenerator.width;
        StringBuilder s = new StringBuilder(width * gridGenerator.height);
        for (int row = 0; row < gridGenerator.height; row++) {
            for (int column = 0; column < gridGenerator.width; column++) {
                searchFrom(linkedHashSet, gridGenerator, row, column, 0, s);
            }
        }
        return linkedHashSet;
    }

    @Override
    public void onResults(List listResults) {((SearchTextWatcher) target).owner.showSuggestions(listResults);}

    @Override
    public final SplitInstallSessionState createFrame(SplitInstallSessionState listener) {
        // The target must be a SplitInstallRequest. The new state takes the previous session id
        // plus one, or 1 when there is none; after id 4 comes 5. It starts at status 1 with zero
        // bytes, for the request's module names.
        SplitInstallRequest request = (SplitInstallRequest) target;
        int flag = TunnelException.flag;
        try {
            int level = Defaults.level;
            if (listener != null) {
                int status = listener.status();
                // Only a previous state with status 0, 5, 6 or 7 may be followed by a new one.
                if (status != 0 && status != 5 && status != 6 && status != 7) {
                    throw new SplitInstallException(-1);
                }
            }
            return SplitInstallSessionState.create(listener != null ? 1 + listener.sessionId() : 1, 1, 0, 0L, 0L, request.getModuleNames(), new ArrayList<>());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new TunnelException("TunnelExceptions should always be unwrapped to deal with the checked exception underneath, this message should never be seen if TunnelException is used properly.",
                    e);
        }
    }

    // usedCells is a bit mask of the cells already on the current path.
    public void searchFrom(LinkedHashSet set, GridGenerator gridGenerator, int y, int x, int usedCells, StringBuilder s) {
        // Cell index is width * y + x, so in a 4-wide grid the cell at y 2, x 1 is 9, bit 512. The
        // mask is an int, so only cell indices 0 to 31 get distinct bits.
        int cellBit = (1 << ((gridGenerator.width * y) + x));
        if ((cellBit & usedCells) != 0) return;

        usedCells |= cellBit;
        char charAt = gridGenerator.cells[(gridGenerator.width * y) + x];
        int length = s.length();
        // A Q cell adds the two letters "qu", so one cell can extend the word by two characters.
        if (charAt == 'Q') {
            s.append("qu");
        } else {
            s.append(Character.toLowerCase(charAt));
        }
        // Bit 0 marks a complete word; values above 1 mean longer words continue from this prefix.
        int lookupFlags = ((androidx.appcompat.app.AnimationPlayer) target).e(s);
        // Single letters are never collected, even when flagged as words.
        if (s.length() >= 2 && (lookupFlags & 1) != 0) {
            set.add(s.toString());
        }
        if (lookupFlags > 1) {
            for (int dy = -1; dy <= 1; dy++) {
                int y1 = y + dy;
                if (y1 < 0 || y1 >= gridGenerator.width) continue;

                for (int dx = -1; dx <= 1; dx++) {
                    int x1 = x + dx;
                    if (x1 < 0 || x1 >= gridGenerator.height) continue;

                    // usedCells is passed by value, so marks made down one path never reach its
                    // siblings. The offset 0,0 revisits the current cell and is rejected by its
                    // own bit.
                    searchFrom(set, gridGenerator, y1, x1, usedCells, s);
                }
            }
        }

        // Truncating to the saved length undoes this cell's letters before the caller tries its
        // next neighbour.
        s.setLength(length);
    }

    /**
     * The target must map each key to a map from Integer to String. For each key, the result keeps
     * only the strings whose Integer key appears in schemes, as an unmodifiable set; a key with no
     * match gets an empty set.
     */
    public HashMap filterMap(Collection schemes) {
        HashMap map = new HashMap();

        for (Object parentKey: ((Map)target).keySet()) {
            if (!((Map)target).containsKey(parentKey)) {
                Set emptySet = Collections.emptySet();

                map.put(parentKey, emptySet);

            } else {
                HashSet hashSet = new HashSet();

                for (Map.Entry entry: ((Map<Integer,String>)((Map)target).get(parentKey)).entrySet()) {
                    if (schemes.contains(entry.getKey())) {
                        hashSet.add((String) entry.getValue());
                    }
                }

                Set unmodifiableSet = Collections.unmodifiableSet(hashSet);

                map.put(parentKey, unmodifiableSet);
            }
        }

        return map;
    }

    @Override
    public final Object get() {return new ServiceRegistry((Context)((a_2)target).c, new Dispatcher(1), new Dispatcher(0));}

    /**
     * The target is the HashSet set up by the no-argument constructor. Listeners are notified in
     * the set's iteration order, which HashSet leaves unspecified.
     */
    public final synchronized void notifyListeners(Object obj) {
        Iterator it = ((HashSet) target).iterator();
        while (it.hasNext()) {
            ((StateUpdatedListener) it.next()).onStateUpdate(obj);
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Unchanged insets skip all work. Otherwise the new insets are stored, and drawing stays
        // enabled when the top inset is positive or a background exists. Insets go to each
        // fits-system-windows child that has a behavior until one consumes them, and the possibly
        // consumed insets are returned.
        if (!Objects.equals(((CoordinatorLayoutInternals) target).q, insets)) {

            ((CoordinatorLayoutInternals) target).q = insets;
            boolean drawStatusBar = insets.getSystemWindowInsetTop() > 0;
            ((CoordinatorLayoutInternals) target).r = drawStatusBar;
            ((CoordinatorLayout) target).setWillNotDraw(!((CoordinatorLayoutInternals) target).r && ((CoordinatorLayout) target).getBackground() == null);

            if (!insets.isConsumed()) {
                int childCount = ((CoordinatorLayout) target).getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = ((CoordinatorLayout) target).getChildAt(i);
                    if (ViewCompat.getFitsSystemWindows(childAt)) {
                        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) childAt.getLayoutParams();

                        if (layoutParams.getBehavior() != null) {
                            insets = layoutParams.getBehavior().onApplyWindowInsets((CoordinatorLayout) target, childAt, insets);
                            if (insets.isConsumed()) break;
                        }
                    }
                }
            }

            ((CoordinatorLayout) target).requestLayout();
        }

        return insets;
    }

    @Override
    public final long getSize() {return ((ByteBuffer)target).capacity();}

    @Override
    public final void updateDigests(MessageDigest[] messageDigestArr, long offset, int length) {
        ByteBuffer slice;
        // Setting limit and position and slicing happen under the buffer's lock, so concurrent
        // callers cannot mix up each other's bounds. Offset 100 with length 50 slices bytes 100 to
        // 149, and the target keeps those bounds afterwards.
        synchronized (((ByteBuffer) target)) {
            ((Buffer) ((ByteBuffer) target)).limit(((int) offset) + length);
            ((Buffer) ((ByteBuffer) target)).position((int) offset);
            slice = ((ByteBuffer)target).slice();
        }
        for (MessageDigest digest : messageDigestArr) {
            ((Buffer) slice).position(0);
            digest.update(slice);
        }
    }

    @Override
    public void onSuccess () {
        // Does nothing once the fragment's root view is gone or it has no activity. Otherwise a
        // CheckForLongPress built from this and 11 is posted to the activity's main handler with a
        // 10 ms delay.
        if (((ScanFragment) target).rootView == null || ((ScanFragment) target).getActivity() == null) {
            return;
        }
        ((DictionaryActivity) ((ScanFragment) target).getActivity()).mainHandler.postDelayed(new CheckForLongPress(this, 11), 10L);
    }

    @Override
    public void onRefresh() {((BaseListFragment) target).refresh();}

    /**
     * The empty HashSet is the listener set that notifyListeners iterates.
     */
    public WrapperAdapter() {target = new HashSet<>();}
}
