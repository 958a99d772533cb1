/*
 * Receives text shared or selected in other apps and, depending on the "b42" setting and the
 * launching intent, forwards it, searches it at once or shows it in an InstantScanOverlay.
 * onCreate picks the path: mode 1 forwards the text and finishes, and mode 2 searches and
 * finishes. Other modes keep the activity open and route on the intent type and action to the
 * clipboard, a plain overlay or an overlay for the shared text. getSharedText extracts and
 * normalizes the text for every path, and onDestroy detaches the overlay.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.model.WordPair;
import app.overlay.InstantScanOverlay;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;

public class ShareActivity extends BottomSheetActivity{

    /**
     * Prefers EXTRA_TEXT: when it is non-blank, it is normalized if searchable and otherwise
     * returned as is. Only a null EXTRA_TEXT falls back to EXTRA_PROCESS_TEXT, and a missing extra
     * there throws on toString and yields "". A blank EXTRA_TEXT also yields "".
     */
    public final String getSharedText() {
        String text = null;
        try {
            text = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            if (text != null && !text.trim().equals("")) {
                if (AppUtils.isSearchableText(text))
                    return AppUtils.normalizeText(text);
                return text;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (text == null) {
            try {
                String processText = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT).toString();
                if (AppUtils.isSearchableText(processText))
                    return AppUtils.normalizeText(processText);
                return processText;
            } catch (Exception ex) {
                ex.printStackTrace();
                return "";
            }
        }

        return "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // "b42" selects how shared text is handled
        if (PrefUtils.getIntValue(this, 0, "b42") == 0) {
            // A theme only takes effect if set before super.onCreate, and only mode 0 sets one
            // here. Values 1 to 16 each map to a dialog style, and any other value gets the last
            // style.
            int themeMode = AppUtils.getThemeMode(this);
            setTheme(themeMode == 1 ? R.style.DialogFacebookTheme :
                    themeMode == 2 ? R.style.DialogGooglePlusTheme :
                            themeMode == 3 ? R.style.DialogAppTheme :
                                    themeMode == 4 ? R.style.DialogThemeIndigo :
                                            themeMode == 5 ? R.style.DialogThemeDeep_Purple :
                                                    themeMode == 6 ? R.style.DialogThemeTear :
                                                            themeMode == 7 ? R.style.DialogThemeBlue_Gray :
                                                                    themeMode == 8 ? R.style.DialogThemeWhatsAp :
                                                                            themeMode == 9 ? R.style.DialogThemeGrammer :
                                                                                    themeMode == 10 ? R.style.DialogThemeSteel :
                                                                                            themeMode == 11 ? R.style.DialogThemeGreen :
                                                                                                    themeMode == 12 ? R.style.DialogThemeSweet :
                                                                                                            themeMode == 13 ? R.style.DialogBlack_Theme :
                                                                                                                    themeMode == 14 ? R.style.DialogTeleGram_theme :
                                                                                                                            themeMode == 15 ? R.style.DialogThemeRedish :
                                                                                                                                    themeMode == 16 ? R.style.DialogThemeClassic :
                                                                                                                                    R.style.DialogTwitterTheme);
        }
        super.onCreate(savedInstanceState);
        if (PrefUtils.getIntValue(this, 0, "b42") == 1) {
            AppUtils.shareText(this, getSharedText());
            finish();
            return;
        }

        try {
            // An action containing "5" starts LastWordRunnable with code 0 on a background thread
            // and closes at once, before any overlay is made.
            if (getIntent().getAction() != null && getIntent().getAction().contains("5")) {
                Thread thread=new Thread(new LastWordRunnable(this,0));
                thread.start();
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }


        shareHandler = new InstantScanOverlay(ShareActivity.this);
        if (PrefUtils.getIntValue(this, 0, "b42") == 2) {
            shareHandler.runSearch(getSharedText());
            finish();
            return;
        } else {
            // Any mode other than 2 keeps the activity open as a dialog that closes on an outside
            // touch, after starting LastWordRunnable with code 1.
            Thread thread=new Thread(new LastWordRunnable(this,1));
            thread.start();
            setFinishOnTouchOutside(true);
        }

        try {
            // The checks run in this order, and the first match returns: type "scanning", action
            // containing "4", type "floating", then type "text/plain". A null type throws, the
            // exception is logged, and the next check runs.
            if (getIntent().getType().equals("scanning")) {
                shareHandler.handleClipboardText();
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (getIntent().getAction() != null && getIntent().getAction().contains("4")) {
                shareHandler.showOverlay();
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (getIntent().getType().equals("floating")) {
                shareHandler.showOverlay();
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (getIntent().getType().equals("text/plain"))
                shareHandler.showOverlayForText(getSharedText());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        // Removes the overlay view and clears the overlay's view and activity fields, so the
        // overlay keeps no reference to this destroyed activity.
        InstantScanOverlay shareHandler = this.shareHandler;
        if (shareHandler != null) {
            shareHandler.removeOverlay(shareHandler.overlayView);
            shareHandler.overlayView = null;
            shareHandler.paragraphView = null;
            shareHandler.activity = null;
        }
        super.onDestroy();
    }

    @Override
    public final void dismissBottomSheet() {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result for request code 103 refreshes the SettingsCache.
        if (requestCode == 103)
            SettingsCache.getInstance(this).refresh(this);
    }

    public void onListShareClick(View view) {
        // The clicked view's tag carries the WordPair, and with no tag nothing is shared. The
        // shared text reads "english - meaning", for example "cat - a small pet".
        WordPair wordPair = (WordPair) view.getTag();
        if (wordPair == null) {
            return;
        }
        AppUtils.shareText(this, wordPair.english + " - " + wordPair.meaning);
    }
    public InstantScanOverlay shareHandler;
}
