/*
 * Hosts the flash-card screen: a list backed by a FlashCardDeck, plus a popup menu, option dialogs
 * and a bottom sheet that change which words the deck loads. Filters are kept in shared
 * preferences and in the in-memory dateRange: sort order under "b73", question source under "k66"
 * and the flash toggle under "b74". Each accepted filter change ends by asking the deck to
 * loadSource again. Dialogs are built by the nested DialogBuilder, whose positive button calls
 * handleDialogResult with the dialog id and the chosen index. The deck is only created in
 * reloadData, so actions that use it check for it first.
 */
package com.solrivo.android.main.flashcard;

import com.rey.material.app.DialogFragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AnimationPlayer;
import android.view.MenuInflater;

import androidx.appcompat.widget.PopupMenu;

import com.bddroid.android.bosnian.R;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.activity.DBhandlerActivity;
import com.solrivo.android.main.core.CheckForLongPress;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;


import app.model.Range;
import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;

public class FlashCardActivity extends DBhandlerActivity implements PopupMenu.OnMenuItemClickListener
{
    /**
     * Created only in reloadData and null until then; handleDialogResult and onMenuItemClick test
     * for null before using it.
     */
    public FlashCardDeck adapter;
    public static final int DEFAULT_OPTION = 0;
    /**
     * Inclusive window on ins_time; null means no date filter is applied.
     */
    public Range dateRange;
    public View emptyView;
    /**
     * The question-source sheet currently shown; the radio handler looks up its checkboxes through
     * this view.
     */
    public View bottomSheetView;
    /**
     * Mirrors the "b74" preference and is flipped from the popup menu.
     */
    public boolean flashEnabled;
    public SettingsCache fontSettings;
    public ListView listView;

    /**
     * Builds a SQL condition with both bounds inclusive. For example, start 1000 and end 2000 give
     * "ins_time>=1000 and ins_time<=2000". It returns null when no range is set, so the caller
     * adds no where clause.
     */
    public static String buildDateFilter(FlashCardActivity flashCardActivity) {
        if (flashCardActivity.dateRange == null) {
            return null;
        }
        return "ins_time>=" + flashCardActivity.dateRange.start + " and ins_time<=" + flashCardActivity.dateRange.end;
    }

    /**
     * Applies the positive choice of a dialog. For the time-range dialog (6), other indexes map to
     * a preset through AppUtils.getDateRange. For sort (11), the index is stored under "b73". For
     * the custom dialog (7), the selection is ignored and the two pickers held in
     * dialogViewReminder are read instead, so that dialog must have been shown first. If the deck
     * does not exist yet, the reload is skipped, but the new range or order is still read when the
     * deck next loads.
     */
    public static void handleDialogResult(FlashCardActivity flashCardActivity, int dialogId, int selection) {
        if (dialogId == 6) {
            // the last range entry opens the custom date range dialog
            if (selection == 8) {
                flashCardActivity.showOptionDialog(7);
                return;
            }
            flashCardActivity.dateRange = AppUtils.getDateRange(selection);
            FlashCardDeck deck = flashCardActivity.adapter;
            if (deck != null) {
                deck.loadSource();
                return;
            }
            return;
        }
        if (dialogId != 7) {
            if (dialogId == 11) {
                PrefUtils.putInt(flashCardActivity, selection, "b73");
                FlashCardDeck deck = flashCardActivity.adapter;
                if (deck != null) {
                    deck.loadSource();
                    return;
                }
                return;
            }
            return;
        }
        long startTime = AppUtils.getStartOfDayMillis((DatePicker) flashCardActivity.dialogViewReminder.findViewById(R.id.date_from));
        long endTime = AppUtils.getEndOfDayMillis((DatePicker) flashCardActivity.dialogViewReminder.findViewById(R.id.date_to));
        // An end equal to the start is accepted. Only an end before the start is refused with a
        // toast, and the earlier range stays in place.
        if (endTime >= startTime) {
            flashCardActivity.dateRange = new Range(startTime, endTime);
            FlashCardDeck deck = flashCardActivity.adapter;
            if (deck != null) {
                deck.loadSource();
                return;
            }
            return;
        }
        AppUtils.showToast(flashCardActivity, 1, "Invalid time range, end date less than start date!!");
    }

    // dialog ids: 6 = time range, 7 = custom date range, 11 = sort order
    @Override
    public final void showOptionDialog(int dialogId) {
        // The light dialog theme is used unless night mode is on.
        DialogBuilder builder = new DialogBuilder(this, AppUtils.isNotNightMode(this) ? R.style.SimpleDialogLight : R.style.SimpleDialog, dialogId);
        if (dialogId == 6) {
            try {
                // The preset list always opens with index 0 selected, whatever range is currently
                // active.
                builder.items(AppUtils.getTimeRangeLabels(), 0);
                builder.title("Range (History/Favorite/Logview)");
                builder.positiveAction("OK");
                builder.negativeAction("CANCEL");
            } catch(Exception e) {
                AppUtils.showToast(this, 1, "Please try again");
            }
        }


        if (dialogId == 7) {
            builder.title("Select date range-(From & To)");
            builder.positiveAction("OK");
            builder.negativeAction("CANCEL");
            // The inflated pickers are kept in dialogViewReminder because handleDialogResult reads
            // them after OK. The builder installs the same view as the dialog content in
            // onBuildDone.
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_date_reange, (ViewGroup) null);
            this.dialogViewReminder = dialogView;
            builder.contentView = dialogView;
        }

        if (dialogId == 11) {
            try {
                // Preselects the stored sort order, and with nothing saved defaults to 3, which is
                // "Time Desc". The indexes match the positions in the label array below.
                int sortOption = PrefUtils.getInt(this, 3, "b73");

                CharSequence[] sortLabels = {"Word Asc", "Word Desc", "Time Asc", "Time Desc"};
                builder.items(sortLabels, sortOption);
                builder.title("Sort Criteria - (History/Favorite/Logview)");
                builder.positiveAction("OK");
                builder.negativeAction("CANCEL");
            } catch(Exception e) {
                AppUtils.showToast(this, 1, "Please try again");
            }
        }

        DialogFragment dialogFragment = DialogFragment.newInstance(builder);
        // show can throw, for example once the fragment manager has saved its state. The exception
        // is only logged and no dialog appears.
        try {
            dialogFragment.show(getSupportFragmentManager(), (String) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void dismissBottomSheet() {
    }

    @Override
    public final void dismissPopups() {
    }

    @Override
    public final void onBackPressed() {
        // Back closes the activity directly instead of going through the superclass's back
        // handling.
        finish();
    }

    /**
     * Closes the source sheet and forgets its view.
     */
    public void onCloseSourceBootmSheet(View view) {
        dissmissBottomSheet();
        this.bottomSheetView = null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The theme has to be set before super.onCreate and setContentView, or the inflated views
        // would not pick it up.
        AppUtils.applyTheme(this);
        super.onCreate(bundle);
        this.fontSettings = SettingsCache.getInstance(this);
        this.flashEnabled = PrefUtils.getBoolean(this, "b74", false);
        setContentView(R.layout.activity_friends);
        AppUtils.applyWindowSettings(this);
        this.listView = (ListView) findViewById(R.id.friends);
        this.emptyView = findViewById(R.id.layout_no_data);

        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initializeTTSParameter();
        initAdsView("ca-app-pub-0000000000000000/0000000000");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.session_menu, menu);
        AppUtils.tintMenuIcons(this, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void onFriendsInfoClick(View view) {
        AppUtils.showToast(this, 1, "clicked");
    }

    @Override
    public final void prepareContent() {
    }

    @Override
    public final void handleIntent(Intent intent) {
    }

    @Override
    public final void reloadData() {
        // Each call replaces any earlier deck. The click listener reads the adapter field at click
        // time, so it follows the newest deck.
        this.adapter = new FlashCardDeck(this, this, new AnimationPlayer(7, (byte) 0), new Handler(Looper.getMainLooper()));
        this.listView.setOnItemClickListener(new FlashCardItemClickListener(this));

        new Thread(new CheckForLongPress(this, 1)).start();

    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Every menu action here assumes the deck exists, so all are refused with a toast until
        // reloadData has built it.
        if(adapter==null) {
            AppUtils.showToast(this, 1, "Please wait while loading data");
            return true;
        }

        int itemId = menuItem.getItemId();
        if (itemId == R.id.id_source) {
            this.bottomSheetView = showBottomSheetDialog(R.layout.common_question_source, false);
            // The "k66" source value 0 to 4 maps to checkboxes cb_option1 to cb_option5. With
            // nothing stored, the default 4 checks cb_option5.
            int source = PrefUtils.getInt(this, 4, "k66");
            if (source != 0) {
                if (source == 1) {
                    ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option2)).setChecked(true);
                } else if (source == 2) {
                    ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option3)).setChecked(true);
                } else if (source == 3) {
                    ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option4)).setChecked(true);
                } else if (source == 4) {
                    ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option5)).setChecked(true);
                }
            } else {
                ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option1)).setChecked(true);
            }
            return true;
        }
        if (itemId == R.id.id_sort) {
            showOptionDialog(11);
            return true;
        } else if (itemId == R.id.id_timeframe) {
            showOptionDialog(6);
            return true;
        } else if (itemId == R.id.toggle_flash) {
            // Flipping flash mode saves the new value under "b74" and reloads the deck so the
            // cards reflect it.
            boolean enabled = !this.flashEnabled;
            this.flashEnabled = enabled;
            PrefUtils.putBoolean(this, "b74", enabled);
            adapter.loadSource();
            return true;
        } else if (itemId == R.id.create_shortcut) {
            // Preference "b71" is cleared when the shortcut is created and set again when it is
            // removed.
            AppUtils.createShortcut(this, "Flash Card", R.drawable.flash_play_solid, FlashCardActivity.class, 2);
            PrefUtils.putBoolean(this, "b71", false);
            return true;
        } else {
            // Items not matched above are still reported as handled.
            if (itemId == R.id.remove_shortcut) {
                AppUtils.removeLauncherShortcut(this, FlashCardActivity.class, 2);
                PrefUtils.putBoolean(this, "b71", true);
            }
            return true;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.question) {
            // setTextSize unit 0 is TypedValue.COMPLEX_UNIT_PX, so the cached font sizes are
            // applied as raw pixels.
            View helpView = showBottomSheetDialog(R.layout.flash_card_help, false);
            TextView detailsView = (TextView) helpView.findViewById(R.id.text_details);
            TextView titleView = (TextView) helpView.findViewById(R.id.title);
            detailsView.setTextSize(0, this.fontSettings.searchItemExampleMeaningSize);
            titleView.setTextSize(0, this.fontSettings.copyScanSize);
            return true;
        }
        if (itemId == R.id.option) {
            showPopup(findViewById(R.id.option));
            return true;
        }
        // Any other item, including the home/up arrow, closes the screen.
        finish();
        return true;
    }

    public void onSettingQuestionSourceRadioButton(View view) {
        // Each checkbox's tag holds its 1-based option number. Tag "3" leaves only the third box
        // checked, stores 2 under "k66" and reloads the deck. If updating the boxes throws, the
        // error is logged and the preference is still saved.
        int option = Integer.parseInt(view.getTag().toString());
        boolean[] checked = new boolean[5];
        checked[option - 1] = true;
        try {
            ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option1)).setChecked(checked[0]);
            ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option2)).setChecked(checked[1]);
            ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option3)).setChecked(checked[2]);
            ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option4)).setChecked(checked[3]);
            ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option5)).setChecked(checked[4]);
            ((CompoundButton) bottomSheetView.findViewById(R.id.cb_option6)).setChecked(checked[5]);
        } catch(Exception e) {
            e.printStackTrace();
        }
        PrefUtils.putInt(this, option - 1, "k66");
        adapter.loadSource();
    }

    public void showPopup(View view) {
        // The popup is rebuilt each time it opens, and this activity handles its clicks in
        // onMenuItemClick.
        PopupMenu popup = AppUtils.createThemedPopupMenu(this, view);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        Menu menu = popup.getMenu();
        inflater.inflate(R.menu.flash_card_popup, menu);
        // pinned shortcuts are only offered from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only one of the create or remove items stays, depending on whether shortcut id 2
            // already exists.
            if (AppUtils.hasDynamicShortcut(this, 2)) {
                menu.removeItem(R.id.create_shortcut);
            } else {
                menu.removeItem(R.id.remove_shortcut);
            }
        } else {
            menu.removeItem(R.id.create_shortcut);
            menu.removeItem(R.id.remove_shortcut);
        }
        popup.show();
    }

    /**
     * Carries the dialog id so the shared positive-button handler knows which result to apply.
     */
    static final class DialogBuilder extends SimpleDialog.Builder {

        public final FlashCardActivity activity;

        public final int dialogType;

        /** The date range dialog's content: the pickers the activity inflated and keeps. */
        public android.view.View contentView;

        public DialogBuilder(FlashCardActivity activity, int themeResId, int dialogId) {
            super(themeResId);
            this.activity = activity;
            this.dialogType = dialogId;
        }

        @Override
        protected final void onBuildDone(Dialog dialog) {
            // Runs after the base build. Only the custom date-range dialog sets contentView, and
            // for it the date pickers become the dialog content.
            super.onBuildDone(dialog);
            if (contentView != null) dialog.contentView(contentView);
        }

        @Override
        public final void onPositiveActionClicked(DialogFragment fragment) {
            super.onPositiveActionClicked(fragment);
            // getSelectedIndex() gives the selected item index; for the date range dialog handleDialogResult reads
            // the pickers instead.
            FlashCardActivity.handleDialogResult(activity, dialogType, getSelectedIndex());
        }
    }
}
