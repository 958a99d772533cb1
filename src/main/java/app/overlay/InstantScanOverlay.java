/*
 * Shows a floating word-lookup panel over the current screen through the WindowManager, fed by
 * clipboard text or typed input. Text enters through handleClipboardText or showOverlay, which,
 * depending on stored preferences, builds and attaches the overlay view, runs the search with no
 * view, or passes the text to AppUtils.shareText. runSearch hands the query to the shared history
 * adapter, which holds this object as its SuccessCallback. onSuccess then reads the adapter's
 * searchBuffer and items to fill the result views, or posts a notification when no overlay exists.
 * createOverlayView must run before any method that touches searchInput, suggestionAdapter,
 * paragraphView or partsOfSpeechView, and updateLayoutParams must run before each addView or
 * updateViewLayout.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.emoji2.text.l_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.HistoryAdapter;
import app.ui2.SuggestionAdapter;

import com.android.billingclient.api.WordHistory;
import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.ShareActivity;
import com.solrivo.android.main.activity.ToggleMaxLinesListener;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;
import com.solrivo.android.main.view.MyAutoComplete;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import app.util.WrapperAdapter;
import app.ui.ItemClickHandler;
import app.ads.SuggestionTask;
import app.model.WordPair;
import app.dispatch.DelayedTask;

import database.DatabaseHelper;
import app.callback.SuccessCallback;

import java.util.List;

/**
 * Holds the overlay's views, window parameters and lookup state for one host activity. The view
 * fields stay null until createOverlayView runs.
 */
public final class InstantScanOverlay implements SuccessCallback {
    public ShareActivity activity;

    public final SettingsCache settings;
    /**
     * Main-looper handler used to post the 200 ms DeferredTask after the search field takes focus.
     */
    public final Handler uiHandler;
    public WindowManager windowManager;
    /**
     * A null value marks "no overlay". Several paths set it back to null on purpose so that
     * onSuccess takes its notification branch instead of updating views.
     */
    public View overlayView;
    /**
     * updateLayoutParams replaces this with a new object on each call instead of editing it, so
     * read it only after that call.
     */
    public WindowManager.LayoutParams overlayParams;

    public AutoCompleteTextView searchInput;
    public SuggestionAdapter suggestionAdapter;

    public RecyclerView recyclerView;

    /**
     * Created once in the constructor and reused by every overlay built later, so results and
     * callbacks survive a rebuilt view.
     */
    public final HistoryAdapter historyAdapter;
    /**
     * Derived as (stored value of K28 + 1) * 5. The default 0 gives 5, and a stored 2 gives 15.
     */
    public final int maxResults;
    public SuggestionTask suggestionListener;

    /**
     * onSuccess fills this view from the search buffer, and onSpeakClick speaks the first
     * space-separated word of its text.
     */
    public TextView partsOfSpeechView;
    public TextView paragraphView;
    public final DatabaseHelper database;

    public InstantScanOverlay(ShareActivity activity) {
        // Each action id selects the handler run by ClickHandler.
        ClickHandler itemActionListener = new ClickHandler(this, 5);
        ClickHandler itemSecondaryListener = new ClickHandler(this, 6);
        // Services and the database are fetched once here, and every later method depends on them.
        this.activity = activity;
        uiHandler = new Handler(Looper.getMainLooper());
        settings = SettingsCache.getInstance(activity);
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        database = AppUtils.openWordDatabase(activity);

        // The adapter gets its own main-looper handler, separate from uiHandler.
        historyAdapter = new HistoryAdapter(activity, new Handler(Looper.getMainLooper()));
        historyAdapter.placeholderFullHeight = true;
        // Registering this object as the callback is how onSuccess gets called for this overlay.
        historyAdapter.callback = this;
        SettingsCache.getInstance(historyAdapter.context);
        historyAdapter.clickListener = itemActionListener;
        historyAdapter.itemClickSource = itemSecondaryListener;
        maxResults = (PrefUtils.getInt(activity, 0, "K28") + 1) * 5;

        // Starts a background thread right away. The constructor does not wait for it.
        new Thread(new l_2(8)).start();
    }

    /**
     * Toggles favorite status for the first result only. The word's presence in the wn_lwp_new
     * table decides whether it is removed or added. With an empty list or a null first item,
     * nothing happens.
     */
    public void onFavClick(View view) {
        List<WordPair> words = historyAdapter.items;
        if (words != null && words.size() != 0 && words.get(0) != null) {
            boolean isFavorite;
            isFavorite = AppUtils.wordExistsInTable(database, words.get(0).english, "wn_lwp_new");
            if (isFavorite) {
                AppUtils.removeWord(database, words.get(0).english);
                try {
                    // The toast is built with the themed wrapper so it matches the app theme, and
                    // any failure to show it is only logged.
                    Toast.makeText(new ContextThemeWrapper(activity, AppUtils.getThemeResource(activity)), '"' + words.get(0).english + "\" removed from favorite", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AppUtils.addUserWord(database, words.get(0).english, words.get(0).meaning);
                try {
                    Toast.makeText(new ContextThemeWrapper(activity, AppUtils.getThemeResource(activity)), '"' + words.get(0).english + "\" added to favorite", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The adapter is refreshed after the database change so the list reflects the new
            // favorite state.
            historyAdapter.refresh();
            ImageView imageView = (ImageView) view;
            // isFavorite still holds the state from before the toggle. A word that was a favorite
            // has just been removed and gets the neutral tint (grey by day, white at night), and a
            // newly added one turns gold.
            if (isFavorite) {
                if (AppUtils.isNotNightMode(activity)) {
                    AppUtils.setImageTint(activity, imageView, R.color.black40PercentColor);
                } else {
                    AppUtils.setImageTint(activity, imageView, R.color.white);
                }
            } else {
                AppUtils.setImageTint(activity, imageView, R.color.gold);
            }
        }
    }

    public void onHistoryAddToFavoriteClick(View view) {
        // The tag must hold the Integer position set on the row view. A null tag would throw a
        // NullPointerException while unboxing.
        int pos = ((int) view.getTag());
        WordPair word = historyAdapter.addFavoriteAt(pos);
        AppUtils.showToast(new ContextThemeWrapper(activity, AppUtils.getThemeResource(activity)), Toast.LENGTH_LONG, '"' + word.english + "\" added to favorite");
    }

    public void onHistoryDelClick(View view) {
        int pos = ((int) view.getTag());
        historyAdapter.removeAt(pos);
    }

    public void onRemoveFromFavoriteClick(View view) {
        int pos = ((int) view.getTag());
        WordPair word = historyAdapter.removeFavoriteAt(pos);
        // A null return means nothing was removed, so no toast is shown.
        if (word == null) return;
        AppUtils.showToast(new ContextThemeWrapper(activity, AppUtils.getThemeResource(activity)), Toast.LENGTH_LONG, '"' + word.english + "\" removed from favorite");
    }

    public void onSpeakClick(View view) {
        if (partsOfSpeechView != null) {
            String text = partsOfSpeechView.getText().toString();
            // Blank or empty text is skipped, so nothing is spoken before a result arrives.
            if (text != null && !text.trim().isEmpty()) {
                String[] words = text.split(" ");
                if (words != null && words.length >= 1) {
                    String word = words[0];
                    activity.speakWord(word, "");
                }
            }
        }
    }

    /**
     * Acts only when overlay permission is missing. It explains why with a toast, then opens the
     * system settings screen for this package, and a failed launch is only logged.
     */
    public final void requestOverlayPermission() {
        if (!Settings.canDrawOverlays(activity)) {
            try {
                AppUtils.showToast(activity, Toast.LENGTH_LONG, "Overlay permission is necessary for Instant Scanning");
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Detaches the given view and finishes the host activity. If the window manager or the view is
     * null, both steps are skipped.
     */
    public final void removeOverlay(View overlay) {
        try {
            if (windowManager != null && overlay != null) {
                windowManager.removeView(overlay);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void refreshOverlay() {
        try {
            // Rebuilding the parameters without FLAG_NOT_FOCUSABLE lets the overlay take key
            // focus, so the search field can receive typing.
            updateLayoutParams(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            windowManager.updateViewLayout(overlayView, overlayParams);
            searchInput.requestFocus();
            // Deferred task id 0 runs 200 ms after the focus request. A failure anywhere in this
            // method, such as the view not being attached, is only logged.
            uiHandler.postDelayed(new DeferredTask(this, 0), 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void createOverlayView() {
        final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(activity, AppUtils.getThemeResource(activity));
        // Inflating through the themed wrapper lets theme attributes in the layout resolve to the
        // current app theme.
        overlayView = LayoutInflater.from(contextThemeWrapper).inflate(R.layout.instant_scannin, null);
        // Tag 35 is set here and in showOverlayForText, while showOverlay sets 34. onSuccess reads
        // the tag back as an int, so it must always hold an Integer.
        overlayView.findViewById(R.id.settings).setTag(35);
        recyclerView = overlayView.findViewById(R.id.rv);
        RecyclerView.LayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, AppUtils.getDividerDrawable(activity));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(historyAdapter);

        WordHistory swipeUtil = WordHistory.b();
        View left = overlayView.findViewById(R.id.left);
        View right = overlayView.findViewById(R.id.right);
        // The same left and right views also get click handlers with ids 9 and 10 further down.
        swipeUtil.b = left;
        swipeUtil.c = right;
        searchInput = overlayView.findViewById(R.id.auto_text);
        if (searchInput != null) {
            int layoutResourceId;
            // The row layout follows the theme: night mode with theme mode 14 uses the first
            // layout, any other night theme uses the dark one, and day mode uses item_suggestion.
            if (!AppUtils.isNotNightMode(activity)) {
                if (AppUtils.getThemeMode(activity) == 14) {
                    layoutResourceId = R.layout.item_suggestion_for_telegram;
                } else {
                    layoutResourceId = R.layout.item_suggestion_for_dark;
                }
            } else {
                layoutResourceId = R.layout.item_suggestion;
            }
            suggestionAdapter = new SuggestionAdapter(activity, layoutResourceId);
            suggestionAdapter.setNotifyOnChange(true);
            searchInput.setHint(PrefUtils.searchHint);
            searchInput.setAdapter(suggestionAdapter);
        }
        ((MyAutoComplete) searchInput).callback = new WrapperAdapter(this);
        searchInput.setOnEditorActionListener(new EditorActionHandler(this));
        searchInput.setOnItemClickListener(new ItemClickHandler(this, searchInput, 2));
        searchInput.addTextChangedListener(new SearchTextWatcher(this, searchInput));
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingScreenItemTitleSize);
        // Each clickable view gets its own action id: 7 for the field, 8 to 11 for expand, left,
        // right and volume, and 0 to 3 for icon, favorite, settings and more options.
        searchInput.setOnClickListener(new ClickHandler(this, 7));
        overlayView.findViewById(R.id.expand).setOnClickListener(new ClickHandler(this, 8));
        overlayView.findViewById(R.id.left).setOnClickListener(new ClickHandler(this, 9));
        overlayView.findViewById(R.id.right).setOnClickListener(new ClickHandler(this, 10));
        overlayView.findViewById(R.id.volume_up).setOnClickListener(new ClickHandler(this, 11));
        overlayView.findViewById(R.id.icon).setOnClickListener(new ClickHandler(this, 0));
        overlayView.findViewById(R.id.favorite_icon).setOnClickListener(new ClickHandler(this, 1));

        overlayView.findViewById(R.id.settings).setOnClickListener(new ClickHandler(this, 2));
        overlayView.findViewById(R.id.show_more_option).setOnClickListener(new ClickHandler(this, 3));

        // Preference k68 defaults to true, and only then is the touch listener attached.
        if (PrefUtils.getBoolean(activity, "k68", true)) {
            overlayView.setOnTouchListener(new OutsideTouchListener(this));
        }
        // The first window is non-focusable, so key input keeps going to the window behind it
        // until refreshOverlay drops that flag.
        updateLayoutParams(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        paragraphView = overlayView.findViewById(R.id.paragraph);
        partsOfSpeechView = overlayView.findViewById(R.id.parts_of_speech);
        paragraphView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.listMeaningSize);
        partsOfSpeechView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.listWordSize);
        paragraphView.setOnClickListener(new ToggleMaxLinesListener(2));
        if (partsOfSpeechView != null) {
            partsOfSpeechView.setOnClickListener(new ClickHandler(this, 4));
        }

        searchInput.requestFocus();

        // The parent of the template container is hidden, not the container itself.
        if (overlayView != null) {
            View view = overlayView.findViewById(R.id.templateContainer);
            ViewGroup vg = (ViewGroup) view.getParent();
            vg.setVisibility(View.GONE);
        }
    }

    /**
     * Builds new parameters for a full-width, content-height, translucent window. Gravity comes
     * from k71: 0 puts it at the top, 1 centers it, and any other value, such as 2, puts it at the
     * bottom.
     */
    public final void updateLayoutParams(int flags) {
        try {
            overlayParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    flags,
                    PixelFormat.TRANSLUCENT);
            int pos = PrefUtils.getInt(activity, 0, "k71");
            if (pos == 0) {
                overlayParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            } else if (pos == 1) {
                overlayParams.gravity = Gravity.CENTER;
            } else {
                overlayParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list clears the adapter without opening the dropdown. Otherwise the
     * adapter's items are replaced and the dropdown is shown. This requires createOverlayView to
     * have set up the field and its adapter.
     */
    public final void showSuggestions(List items) {
        if (items == null || items.size() == 0) {
            suggestionAdapter.clear();
            suggestionAdapter.notifyDataSetChanged();
            return;
        }
        suggestionAdapter.clear();
        suggestionAdapter.items.addAll(items);
        suggestionAdapter.notifyDataSetChanged();
        searchInput.showDropDown();
    }

    /**
     * When k110 is 0, builds the view lazily, clears earlier results and attaches it. For any
     * other value, it shares an empty string and drops the view so later callbacks take the
     * notification path.
     */
    public final void showOverlay() {
        if (PrefUtils.getInt(activity, 0, "k110") == 0) {
            if (overlayView == null) {
                createOverlayView();
            }
            overlayView.setVisibility(View.VISIBLE);
            // Tag 34 here differs from the 35 that is set on the clipboard path.
            overlayView.findViewById(R.id.settings).setTag(34);
            paragraphView.setText("");
            partsOfSpeechView.setText("");
            // isShown is false while the view is not attached to a window, and that case triggers
            // addView.
            if (!overlayView.isShown()) {
                try {
                    windowManager.addView(overlayView, overlayParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // With b33 false, the result container is hidden and refreshOverlay runs only when b40
            // is 0. With b33 true (the default), the window is made focusable at once and deferred
            // task id 1 follows.
            if (!PrefUtils.getBoolean(activity, "b33", true)) {
                try {
                    if (overlayView != null) {
                        View v = overlayView.findViewById(R.id.container);
                        v.setVisibility(View.GONE);
                    }
                    boolean update = (PrefUtils.getInt(activity, 0, "b40") == 0);
                    if (update) {
                        try {
                            refreshOverlay();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                updateLayoutParams(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
                try {
                    windowManager.updateViewLayout(overlayView, overlayParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                searchInput.requestFocus();
                uiHandler.postDelayed(new DeferredTask(this, 1), 200);
            }
        } else {
            AppUtils.shareText(activity, "");
            overlayView = null;
        }
    }

    /**
     * Ignores null, empty or non-word clipboard text. When k70 is true, the text must also pass
     * isSearchableText. a19 then picks the route: 2 searches with no view, 0 shows the overlay,
     * and any other value shares the text.
     */
    public final void handleClipboardText() {
        String clipboardText = AppUtils.getClipboardText(activity);
        if (clipboardText != null && !clipboardText.isEmpty() && !AppUtils.isNonWordInput(clipboardText)) {
            if (PrefUtils.getBoolean(activity, "k70", false)) {
                if (!AppUtils.isSearchableText(clipboardText)) {
                    return;
                }
            }
            if (PrefUtils.getInt(activity, 0, "a19") == 2) {
                overlayView = null;
                // Clearing overlayView first makes onSuccess post a notification instead of
                // updating views.
                runSearch(clipboardText);
            } else {
                if (PrefUtils.getInt(activity, 0, "a19") == 0) {
                    showOverlayForText(clipboardText);
                    // The stored b41 defaults to 1 here, so the focusable refresh runs only when
                    // it has been set to 0.
                    if (PrefUtils.getInt(activity, 1, "b41") == 0) {
                        refreshOverlay();
                    }
                } else {
                    AppUtils.shareText(activity, clipboardText);
                    overlayView = null;
                }
            }
        }
    }

    /**
     * On first use, builds the view. On later calls, it resets the tag and the non-focusable
     * parameters and clears old results in place. A failed update, like a failed addView, leads to
     * the permission request.
     */
    public final void showOverlayForText(String text) {
        if (overlayView == null) {
            createOverlayView();
        } else {
            overlayView.findViewById(R.id.settings).setTag(35);
            updateLayoutParams(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            );
            try {
                paragraphView.setText("");
                partsOfSpeechView.setText("");
                windowManager.updateViewLayout(overlayView, overlayParams);
            } catch (Exception e) {
                e.printStackTrace();
                requestOverlayPermission();
            }
        }
        overlayView.setVisibility(View.VISIBLE);
        overlayView.findViewById(R.id.card_view).setVisibility(View.VISIBLE);
        // The raw text is kept on the icon view's tag.
        overlayView.findViewById(R.id.icon).setTag(text);
        // The search starts before the view is attached, and results arrive through onSuccess.
        runSearch(text);

        if (!overlayView.isShown()) {
            try {
                windowManager.addView(overlayView, overlayParams);
            } catch (Exception e) {
                requestOverlayPermission();
                e.printStackTrace();
            }
        }
    }

    /**
     * The input field is always cleared first. An empty or null query hides the result container
     * and stops there.
     */
    public final void runSearch(String query) {
        if (searchInput != null) {
            searchInput.setText("");
        }
        if (query == null || query.isEmpty()) {
            if (overlayView != null) {
                View container = overlayView.findViewById(R.id.container);
                container.setVisibility(View.GONE);
            }
            return;
        }
        if (overlayView != null) {
            View container = overlayView.findViewById(R.id.container);
            container.setVisibility(View.VISIBLE);
        }
        String[] array = query.split("\\s");
        if (array == null) {
            if (historyAdapter.items != null) {
                historyAdapter.handler.post(new DelayedTask(historyAdapter, 9));
            }
            historyAdapter.clearAll();
            return;
        } else {
            // A non-empty query is stored on the adapter before reload is asked for, and the
            // result container is made visible.
            historyAdapter.query = (query);
            historyAdapter.reload();
        }
    }

    /**
     * Reports a finished lookup. The text is the adapter's search buffer, or null when there is
     * none.
     */
    @Override
    public final void onSuccess() {
        String text;
        StringBuilder searchBuffer = historyAdapter.searchBuffer;
        text = searchBuffer == null ? null : searchBuffer.toString();
        if (overlayView != null) {
            // Fails fast when the settings tag is missing.
            int tag = ((int) overlayView.findViewById(R.id.settings).getTag());
        }
        // With no overlay, a notification is posted when b42 or a19 is 2. Either way, deferred
        // task id 2 runs on a new thread and the method returns.
        if (overlayView == null) {
            if (PrefUtils.getInt(activity, 0, "b42") == 2) {
                AppUtils.showNotification(activity, null, activity.getString(R.string.app_name), text, text, 4, false, 4);
            } else if (PrefUtils.getInt(activity, 0, "a19") == 2) {
                AppUtils.showNotification(activity, null, activity.getString(R.string.app_name), text, text, 4, false, 4);
            }
            new Thread(new DeferredTask(this, 2)).start();
            return;
        }
        if (partsOfSpeechView != null) {
            partsOfSpeechView.setVisibility(View.VISIBLE);
            partsOfSpeechView.setText(text);
            // The result text is capped at three lines, and deferred task id 3 runs on its own
            // thread.
            partsOfSpeechView.setMaxLines(3);
            new Thread(new DeferredTask(this, 3)).start();
        }
        if (overlayView != null) {
            View favButton = overlayView.findViewById(R.id.favorite_icon);
            List<WordPair> words = historyAdapter.items;
            // The favorite icon is tinted only when there is exactly one result, using the same
            // table check as onFavClick: gold for a favorite, and grey by day or white at night
            // otherwise.
            if (words != null && words.size() != 0 && words.size() <= 1) {
                boolean isFavorite;
                isFavorite = AppUtils.wordExistsInTable(database, words.get(0).english, "wn_lwp_new");
                if (isFavorite) {
                    AppUtils.setImageTint(activity, ((ImageView) favButton), R.color.gold);
                } else {
                    if (AppUtils.isNotNightMode(activity)) {
                        AppUtils.setImageTint(activity, ((ImageView) favButton), R.color.black40PercentColor);
                    } else {
                        AppUtils.setImageTint(activity, ((ImageView) favButton), R.color.white);
                    }
                }
            }
        }
        // Deferred task id 2 runs on both the overlay and no-overlay paths.
        new Thread(new DeferredTask(this, 2)).start();
    }
}
