/*
 * Builds a menu screen of paired buttons. reloadData turns the parallel label and action-name
 * arrays into rows of two, stores each action name as the button's tag, and renames the last
 * button while the app's own wallpaper is active. A popup, opened from the sorting option or the
 * vertical bar, either opens the list-settings screen or closes this one. The options menu is
 * offered only when the "category" extra is "v". Option dialogs come from the nested
 * DialogBuilder, which reports presses back with the dialog id.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

public class WordMessActivity extends DBhandlerActivity implements PopupMenu.OnMenuItemClickListener {

    @Override
    public final void dismissPopups() {
    }

    /**
     * Only setting_list opens ActivitySettingListItem, for a result with request code 100. Any
     * other popup item closes the activity and returns false.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.setting_list) {
            Intent i = new Intent(this, ActivitySettingListItem.class);
            startActivityForResult(i, 100);
            return true;
        } else {
            finish();
            return false;
        }
    }

    public void onRemoveFromFavoriteClick(View view) {
        int word_id = (Integer) view.getTag();
    }

    @Override
    public final void handleIntent(Intent intent) {

    }

    /**
     * Every id gets a dialog here, with no id filtered out. Showing it is wrapped so that an
     * exception from the fragment manager, such as one after the state has been saved, is printed
     * instead of crashing.
     */
    @Override
    public final void showOptionDialog(final int id) {
        int theme = AppUtils.isLightTheme(this) ? R.style.SimpleDialogLight : R.style.SimpleDialog;
        DialogBuilder builder = new DialogBuilder(this, theme, id);
        configureDialog(id, builder);

        try {
            DialogFragment.newInstance(builder).show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sorting item anchors the popup at the view with that id. Every other item, including
     * home and up, closes the screen.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.show_sorting_option) {
            showPopup(this.findViewById(R.id.show_sorting_option));
            return true;
        }
        finish();
        return true;
    }

    public void onHistoryAddToFavoriteClick(View view) {
        int word_id = (Integer) view.getTag();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        // A window feature must be requested before the content is set, which is why this call
        // comes before super.onCreate and setContentView.
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        // When the base class redirects, setup stops before any layout is set.
        if (redirectToDemoIfNeeded()) return;
        setContentView(R.layout.activity_word_mess);
        AppUtils.transparentDesignForLolipop(this);
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.isK106Enabled(this);

        // Banner setup runs last, after the action bar has been configured.
        initAdsView("ca-app-pub-0000000000000000/0000000000");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // A missing extra becomes "0", so the equals check never sees null. Only "v" inflates the
        // game_score menu, and returning false shows no menu at all.
        String s = getIntent().hasExtra("category") ? getIntent().getStringExtra("category") : "0";
        if (!s.equals("v")) return false;
        getMenuInflater().inflate(R.menu.game_score, menu);
        AppUtils.tintMenuIcons(this, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void prepareContent() {
    }

    public static final int DEFAULT_INDEX = 0;
    /**
     * Parallel to buttonActions: index i is a label, and the method name at the same index becomes
     * that button's tag. Both arrays hold 16 entries.
     */
    public final String[] buttonLabels = new String[]{"FLASH WORD", "WORD CATEGORY", "VERB LIST", "LEARN GRAMMAR", "MULTIPLE CHOICE", "QUIZ", "QUOTES", "HOMOPHONES", "2048", "WORD SEARCH", "WORD FINDER", "SPELLING TEST", "PRONTEST", "ADVANCE GRAMMAR", "GRE WORDS", "SET WALLPAPER"};
    public final String[] buttonActions = new String[]{"onFlashCardClick", "onCategory", "onVerbDrawerItemsClick", "onGrammarClick",
            "onMCQClick", "onQuizClick", "onQuoteClick", "onHomophones", "onGame2048Click", "onWordSearchGame", "onGameClick",

            "onSpellingGameClick", "onGameProntestClick", "onAdvanceGrammarClick", "onGREListClick", "onSetLWPClick"};

    public void onVerticalBarClick(View v) {
        showPopup(v);
    }

    @Override
    public final void reloadData() {
        setupBackgroundPattern();
        boolean wallpaperSet = AppUtils.isOwnWallpaperActive(WordMessActivity.this);
        if (wallpaperSet) {
            // The label is changed in the field array itself, so the new text stays for the rest
            // of the activity's lifetime.
            buttonLabels[buttonLabels.length - 1] = "Remove Wallpaper";
        }
        ViewGroup buttonLayout = (ViewGroup) findViewById(R.id.button_layout);
        LayoutInflater inf = LayoutInflater.from(this);
        // Two buttons per row, so 16 labels give 8 rows. Row 3, for example, takes indices 6 and
        // 7, QUOTES and HOMOPHONES. An odd length would leave the last label without a row.
        for (int i = 0; i < buttonLabels.length / 2; i++) {
            View row = inf.inflate(R.layout.word_mess_row, null);
            ((TextView) row.findViewById(R.id.left_button)).setText(buttonLabels[2 * i]);
            ((TextView) row.findViewById(R.id.right_button)).setText(buttonLabels[2 * i + 1]);
            // The tag carries the action name string for the click handling to look up.
            row.findViewById(R.id.left_button).setTag(buttonActions[2 * i]);
            row.findViewById(R.id.right_button).setTag(buttonActions[2 * i + 1]);
            buttonLayout.addView(row);
        }
    }

    @Override
    public final void dismissBottomSheet() {
    }

    /**
     * The popup reports item clicks to onMenuItemClick. If showing it fails, the exception is
     * printed and no popup appears.
     */
    public void showPopup(final View v) {
        PopupMenu popup = AppUtils.createThemedPopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.getMenuInflater().inflate(R.menu.category_popup, popup.getMenu());
        try {
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static nested builder. position carries the dialog id back, positive presses go to
     * handleDialogButton and negative ones to handleDialogResult, each with the selected index
     * after the base handling has run.
     */
    static final class DialogBuilder extends SimpleDialog.Builder {
        public final WordMessActivity activity;
        public final int position;

        public DialogBuilder(final WordMessActivity activity, final int n, final int position) {
            super(n);
            this.activity = activity;
            this.position = position;
        }

        @Override
        public final void onPositiveActionClicked(final DialogFragment dialogFactory) {
            super.onPositiveActionClicked(dialogFactory);
            activity.handleDialogButton(this.position, this.getSelectedIndex());
        }

        @Override
        public final void onNegativeActionClicked(final DialogFragment dialogFactory) {
            super.onNegativeActionClicked(dialogFactory);
            activity.handleDialogResult(this.position, this.getSelectedIndex());
        }
    }
}
