/*
 * Turns broadcasts into updates on one of five kinds of object, chosen by the kind number given at
 * construction. Kind 0 keeps a home list's favorite flag in step with the word named in the
 * intent. Kind 1 passes the intent straight on to its target. Kind 2 restarts or redirects a
 * DBhandlerActivity by intent action. Kind 3 decodes a session state and either notifies listeners
 * or first hands its items to an ingestion executor. Any other kind shows or hides a floating icon
 * owned by a DictionaryService.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.activity.DBhandlerActivity;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import app.floatingbutton.FloatingIcon;
import app.ingestion.IngestionHelper;
import app.model.DetailedPair;
import app.model.TypedItem;
import app.overlay.ForegroundTracker;
import app.splitcompat.SplitCompatState;
import app.util.ListenerRegistry;
import app.util.SessionState;
import app.util.SessionStateCodec;
import app.util.SharedState;

import java.util.List;

public final class AppBroadcastReceiver extends BroadcastReceiver {
    /**
     * Cast in onReceive to the type that kind expects, so a target whose type does not match its
     * kind throws ClassCastException on the first broadcast.
     */
    public final Object target;
    public final int kind;

    public AppBroadcastReceiver(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Kinds 0 to 3 each have their own branch; every other value falls to the default,
        // DictionaryService branch.
        switch (this.kind) {
            case 0:

                // Broadcasts with no intent or no "favorite" extra are ignored; the flag defaults
                // to false when the extra is present but is not a boolean.
                if (intent != null && intent.hasExtra("favorite")) {
                    HomeAdapter listHandler = (HomeAdapter) this.target;
                    String stringExtra = intent.getStringExtra("word");
                    boolean favorite = intent.getBooleanExtra("favorite", false);
                    try {
                        DetailedPair currentWord = listHandler.currentWord;
                        // The word is compared case-insensitively, so "Apple" and "apple" both
                        // match; when there is no current word this step is skipped.
                        if (currentWord != null && currentWord.title.equalsIgnoreCase(stringExtra)) {
                            listHandler.currentWord.selected = favorite;
                        }
                        // the list shows the saved "k44" word when its first entry has a type of 1000 or more
                        boolean matchesSavedWord = listHandler.entries != null && listHandler.entries.size() != 0
                                && ((TypedItem) listHandler.entries.get(0)).type >= 1000
                                && stringExtra.equalsIgnoreCase(PrefUtils.getString(listHandler.context, "k44", (String) null));
                        // Either the saved-word match or a match on the visible word text sets the
                        // flag; any exception in these checks, such as from a missing "word"
                        // extra, is printed and the broadcast dropped.
                        if (matchesSavedWord || listHandler.getWordText().equalsIgnoreCase(stringExtra)) {
                            listHandler.setWordFavorite(favorite);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 1:
                ((com.google.android.play.core.assetpacks.l_2) this.target).b(intent);
                return;

            case 2:
                DBhandlerActivity dBhandlerActivity = (DBhandlerActivity) this.target;
                // Intents with no action, or with an action other than the two below, do nothing.
                if (intent != null && intent.getAction() != null) {
                    if (intent.getAction().equals("preference_change")) {
                        Toast.makeText(context, "Adjusting restored apps preferene", 1).show();
                        // The activity is finished before the restart is requested.
                        dBhandlerActivity.finish();
                        AppUtils.restartApp(dBhandlerActivity);
                    } else if (intent.getAction().equals("wordoftheday")) {
                        dBhandlerActivity.handleIntent(intent);
                    }
                }
                return;
            case 3:
                ListenerRegistry listenerRegistry = (ListenerRegistry) this.target;
                // This branch reads the intent without a null check, and ignores broadcasts that
                // carry no "session_state" bundle.
                Bundle bundleExtra = intent.getBundleExtra("session_state");
                if (bundleExtra != null) {
                    Object[] args = new Object[1];
                    SessionState sessionState = SessionStateCodec.fromBundle(bundleExtra);
                    args[0] = sessionState;
                    listenerRegistry.logger.info("ListenerRegistryBroadcastReceiver.onReceive: %s", args);
                    listenerRegistry.host.getClass();
                    IngestionHelper ingestionHelper = (IngestionHelper) SharedState.cachedRef.get();
                    // Only status 3 with a cached IngestionHelper goes through ingestion; every
                    // other state, or status 3 with nothing cached, reaches the listeners at once.
                    if (sessionState.status != 3 || ingestionHelper == null) {
                        listenerRegistry.notifyListeners(sessionState);
                    } else {
                        List list = sessionState.items;
                        // The object built from the registry, state, intent and context is handed
                        // to the ingestion task together with the session's items.
                        androidx.room.e1 onIngested = new androidx.room.e1(listenerRegistry, sessionState, intent, context, 6);
                        // Ingestion runs on the helper's executor only when SplitCompatState holds
                        // a reference; otherwise onReceive itself throws IllegalStateException.
                        if (SplitCompatState.splitCompatRef.get() != null) {
                            ingestionHelper.executor.execute(new androidx.browser.browseractions.a_2(ingestionHelper, list, onIngested, 12, false));
                        } else {
                            throw new IllegalStateException("Ingestion should only be called in SplitCompat mode.");
                        }
                    }
                }
                return;
            default:

                DictionaryService dictionaryService = (DictionaryService) this.target;
                if (intent != null) {
                    FloatingIcon floatingIcon = dictionaryService.magnetView;
                    if (floatingIcon != null) {
                        ForegroundTracker tracker = DictionaryApplication.instance.foregroundTracker;
                        // The icon stays visible when there is no tracker or its count is zero or
                        // less, and is hidden while the count is positive; refresh runs in both
                        // cases.
                        if (tracker == null || tracker.foregroundCount <= 0) {
                            floatingIcon.iconView.setVisibility(View.VISIBLE);
                        } else {
                            floatingIcon.iconView.setVisibility(View.GONE);
                        }
                        dictionaryService.magnetView.refresh();
                    }
                }
        }
    }
}
