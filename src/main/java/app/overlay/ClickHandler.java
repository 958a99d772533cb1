/*
 * Routes clicks inside the instant-scan overlay to the InstantScanOverlay that owns it. One class
 * serves many buttons: each instance is built with an action code, and onClick switches on that
 * code. The branches close the overlay, share text, open settings, search a tapped word, open a
 * word's dialog, handle favourites, toggle the result list or step through the WordHistory list.
 * Most branches read or change the owner's shared fields (overlayView, searchInput,
 * historyAdapter, recyclerView), so the owner must have built its views before these listeners
 * fire.
 */
package app.overlay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.WordPair;
import app.ui2.BaseWordAdapter;

import com.android.billingclient.api.WordHistory;
import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.activity.ShareActivity;
import com.solrivo.android.main.utility.AppUtils;

import java.util.ArrayList;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any value outside 0 to 10 falls through to the speak action.
     */
    public final int action;
    public final InstantScanOverlay owner;

    public ClickHandler(InstantScanOverlay instantScanOverlay, int id) {
        this.action = id;
        this.owner = instantScanOverlay;
    }

    public final void onClick(View view) {
        WordHistory b;
        switch (this.action) {
            case 0:
                InstantScanOverlay instantScanOverlay = this.owner;
                // The overlay is removed before sharing and overlayView is cleared afterwards; the
                // clicked view's tag must hold the String to share, or the cast fails.
                instantScanOverlay.removeOverlay(instantScanOverlay.overlayView);
                AppUtils.shareText(this.owner.activity, (String) view.getTag());
                this.owner.overlayView = null;
                return;
            case 1:
                this.owner.onFavClick(view);
                return;
            case 2:
                InstantScanOverlay instantScanOverlay2 = this.owner;
                instantScanOverlay2.removeOverlay(instantScanOverlay2.overlayView);
                Context context = this.owner.activity;
                InstantScanOverlay instantScanOverlay3 = this.owner;
                if (instantScanOverlay3.overlayView != null) {
                    Intent intent = new Intent(context, ActivitySettings.class);
                    intent.putExtra("tab", 2);
                    // The settings view's tag must be an Integer, which is passed on as layout_id
                    // alongside tab 2.
                    intent.putExtra("layout_id", ((Integer) instantScanOverlay3.overlayView.findViewById(R.id.settings).getTag()).intValue());
                    intent.setFlags(268435456);
                    context.startActivity(intent);
                    this.owner.overlayView = null;
                    return;
                }
                return;
            case 3:
                InstantScanOverlay instantScanOverlay4 = this.owner;
                instantScanOverlay4.removeOverlay(instantScanOverlay4.overlayView);
                return;
            case 4:
                TextView textView = (TextView) view;
                // When the part-of-speech view has a single line, a tap searches the first word of
                // the tapped text. The text is trimmed and cut at the first space, so "run
                // quickly" gives "run". A one-word text is kept whole because indexOf returns -1
                // and the length is used instead.
                if (this.owner.partsOfSpeechView.getLineCount() == 1) {
                    String trim = textView.getText().toString().trim();
                    int indexOf = trim.indexOf(' ');
                    if (indexOf == -1) {
                        indexOf = trim.length();
                    }
                    trim = trim.substring(0, indexOf);
                    this.owner.searchInput.setText(trim);
                    // The cursor moves to the end of the new text before the overlay is refreshed
                    // with it.
                    this.owner.searchInput.setSelection(trim.length());
                    this.owner.refreshOverlay();
                    return;
                } else if (textView.getMaxLines() == 3) {
                    textView.setMaxLines(20);
                    return;
                } else {
                    textView.setMaxLines(3);
                    return;
                }
            case 5:
                InstantScanOverlay instantScanOverlay5 = this.owner;
                BaseWordAdapter baseWordAdapter = instantScanOverlay5.historyAdapter;
                if (baseWordAdapter != null) {
                    // The tag holds the adapter position of the tapped row; nothing happens when
                    // no adapter exists yet.
                    WordPair wordPair = baseWordAdapter.getItem(((Integer) view.getTag()).intValue());
                    instantScanOverlay5.activity.showDialogWithPair(wordPair);
                    return;
                }
                return;
            case 6:
                // Rows share one listener, so the view id chooses between add, remove and delete;
                // any other id is ignored.
                int id = view.getId();
                InstantScanOverlay instantScanOverlay6 = this.owner;
                if (id == R.id.add) {
                    instantScanOverlay6.onHistoryAddToFavoriteClick(view);
                    return;
                } else if (id == R.id.remove) {
                    instantScanOverlay6.onRemoveFromFavoriteClick(view);
                    return;
                } else if (id == R.id.del) {
                    instantScanOverlay6.onHistoryDelClick(view);
                    return;
                } else {
                    return;
                }
            case 7:
                this.owner.refreshOverlay();
                return;
            case 8:
                InstantScanOverlay instantScanOverlay7 = this.owner;
                ShareActivity shareActivity = instantScanOverlay7.activity;
                ImageView imageView;
                InstantScanOverlay instantScanOverlay8;
                try {
                    int wordCount = instantScanOverlay7.historyAdapter.getWordCount();
                    instantScanOverlay8 = this.owner;
                    // With exactly one word, the button opens that pair's dialog instead of
                    // toggling the list.
                    if (wordCount == 1) {
                        shareActivity.showDialogWithPair(instantScanOverlay8.historyAdapter.getItem(1));
                        return;
                    }
                    imageView = (ImageView) view;
                    // Otherwise the list is toggled: visibility 0 becomes 8 with the double_down
                    // icon, and anything else becomes 0 with double_up. Any failure, such as a
                    // null adapter, is printed and ignored.
                    if (instantScanOverlay8.recyclerView.getVisibility() == 0) {
                        this.owner.recyclerView.setVisibility(8);
                        AppUtils.setIconImage(shareActivity, imageView, R.drawable.double_down);
                        return;
                    }
                    this.owner.recyclerView.setVisibility(0);
                    AppUtils.setIconImage(shareActivity, imageView, R.drawable.double_up);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 9:
                // Increments WordHistory.b().a. When c() returns true, it shows the entry of list
                // d at index a. d(b, c) is then called whether or not anything was shown.
                WordHistory.b().a++;
                if (WordHistory.b().c()) {
                    InstantScanOverlay instantScanOverlay9 = this.owner;
                    WordHistory b2 = WordHistory.b();
                    instantScanOverlay9.showOverlayForText((String) ((ArrayList) b2.d).get(b2.a));
                }
                b = WordHistory.b();
                b.d((View) b.b, (View) b.c);
                return;
            case 10:
                // Same as the previous case, but a is decremented first.
                WordHistory.b().a--;
                if (WordHistory.b().c()) {
                    InstantScanOverlay instantScanOverlay10 = this.owner;
                    WordHistory b3 = WordHistory.b();
                    instantScanOverlay10.showOverlayForText((String) ((ArrayList) b3.d).get(b3.a));
                }
                b = WordHistory.b();
                b.d((View) b.b, (View) b.c);
                return;
            default:
                // Any other action code calls onSpeakClick with a null view.
                this.owner.onSpeakClick(null);
                return;
        }
    }
}
