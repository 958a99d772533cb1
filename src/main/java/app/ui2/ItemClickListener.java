/*
 * Handles taps for the home adapter, with the action number picking the job. 0 looks up the tapped
 * word, 1 and 2 step forward and back through the shared WordHistory, 3 expands one entry, and 4
 * toggles a meaning group and scrolls to it. Any other number opens the settings screen on a
 * layout tab. Word lookups all go through the host's loadAsync. History steps move the WordHistory
 * index before checking it.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.DetailedPair;
import com.android.billingclient.api.WordHistory;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppUtils;
import scrolling.HeaderView;

import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener {
    public final int action;
    public final HomeAdapter host;

    public ItemClickListener(HomeAdapter host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        HomeAdapter host = this.host;
        switch (action) {
            case 0: {
                try {
                    // The word comes from the view's tag first. When the tag is null or empty, it
                    // comes from the view's text, which assumes the view is a TextView; a cast
                    // failure is caught and printed below.
                    String word = v.getTag() == null ? null : v.getTag().toString();
                    if (word == null || word.isEmpty()) {
                        word = ((TextView) v).getText().toString();
                    }
                    if (word == null || word.isEmpty())
                        break;
                    word = word.trim();
                    final Context activity = host.context;
                    // The second argument to loadAsync is true when either AppUtils check passes
                    // for this trimmed word.
                    boolean isKindle = AppUtils.isK88Enabled(activity, word) || AppUtils.isEnglish();
                    host.loadAsync(word, isKindle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 1: {
                // The index a is bumped before c() is called, so c() sees the new index. When c()
                // returns true, the entry of list d at that index is loaded. The d call with
                // fields b and c runs whether or not a word was loaded.
                WordHistory.b().a++;
                if (WordHistory.b().c()) {
                    WordHistory navigator = WordHistory.b();
                    String word = (String) ((ArrayList) navigator.d).get(navigator.a);
                    host.loadAsync(word, true);
                }
                WordHistory navigator = WordHistory.b();
                navigator.d((View) navigator.b, (View) navigator.c);
                break;
            }

            case 2: {
                // Previous word
                WordHistory.b().a--;
                if (WordHistory.b().c()) {
                    WordHistory navigator = WordHistory.b();
                    String word = (String) ((ArrayList) navigator.d).get(navigator.a);
                    host.loadAsync(word, true);
                }
                WordHistory navigator = WordHistory.b();
                navigator.d((View) navigator.b, (View) navigator.c);
                break;
            }

            case 3: {
                try {
                    // The tag must hold the row position as an Integer; a null or other tag
                    // throws, and the exception is only printed.
                    int pos = (Integer) v.getTag();
                    host.toggleShowMore(pos);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }

            case 4: {
                final HeaderView holder = host.headerView;
                if (holder != null && holder.header != null) {
                    // The header's vertical offset is reset to zero before the group changes.
                    holder.header.setTranslationY(0);
                }
                // The tag is the meaning type, and it also serves as the scroll target position
                // once the group has toggled.
                int meaningType = (Integer) v.getTag();
                try {
                    host.toggleGroup(meaningType);
                } catch (Exception e) {
                    // A failed toggle is rethrown as a RuntimeException. When entry 0 exists, the
                    // message carries its title, rank, label and source plus the type totals and
                    // visible limits; when entry 0 is null, the message says so instead.
                    String msg = e.getMessage();
                    DetailedPair h = (DetailedPair) host.entries.get(0);
                    if (h != null) {
                        String msg2 = "For Word: " + h.title + ":" + h.rank + ":" + h.label + ":" + h.source
                                + "\ntotal Count" + host.typeTotals.toString()
                                + "\nvisible count" + host.typeLimits.toString() + "\n" + msg;
                        throw new RuntimeException(msg2);
                    } else {
                        String msg1 = "list meaning header null\n" + msg;
                        throw new RuntimeException(msg1);
                    }
                }
                final RecyclerView rv = host.recyclerView;
                if (rv != null) {
                    rv.scrollToPosition(meaningType);
                }
                break;
            }

            default: {
                // Opens the settings screen for the tapped layout
                final Context mActivity = host.context;
                Intent intent = new Intent(mActivity, ActivitySettings.class);
                intent.putExtra("tab", 1);
                int meaningType = (Integer) v.getTag();
                // Tag to layout_id: 1 gives 25, 2 gives 26, 3 gives 27, and any other value gives
                // 24.
                int tabIdx = 24;
                if (meaningType == 3) {
                    tabIdx = 27;
                } else if (meaningType == 2) {
                    tabIdx = 26;
                } else if (meaningType == 1) {
                    tabIdx = 25;
                }
                intent.putExtra("layout_id", tabIdx);
                try {
                    // From an Activity the screen opens with request code 103, so its result
                    // returns to that Activity; from any other context it starts without a result.
                    if (mActivity instanceof Activity) {
                        ((Activity) mActivity).startActivityForResult(intent, 103);
                    } else {
                        mActivity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
