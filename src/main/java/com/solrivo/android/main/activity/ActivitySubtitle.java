/*
 * Screen that lets the user pick a text file from phone storage or an SD card through
 * FileChooserActivity and hands the chosen file to background work, and that keeps a minimum word
 * length setting. reloadData asks for storage permission and starts SubtitleFileScanner threads.
 * Every picker button goes through openFileChooser with request code 100, and onActivityResult
 * checks the returned path before starting the file's work. The word length is stored under
 * preference key "k78": the options dialog writes it and updateIgnoreText shows it. Leaving
 * through back or any unhandled menu item first tries to show an ad.
 */
package com.solrivo.android.main.activity;

import androidx.appcompat.widget.PopupMenu;

import com.rey.material.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.filepicker.FileChooserActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import java.io.File;
import java.util.ArrayList;

import app.support.DialogShower;
import com.rey.material.app.SimpleDialog;

public class ActivitySubtitle extends DBhandlerActivity implements PopupMenu.OnMenuItemClickListener {
    /**
     * Read only by onRestoreFromListedClick, which treats null and empty the same way.
     */
    public ArrayList listedFiles;
    public ViewGroup shareTranslateLayout;
    public CompoundButton duplicateCheckBox;
    public TextView updatedText;
    public static final int DEFAULT_CODE = 0;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Returning false reports every popup menu click as unhandled.
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // picks it up.
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtitle);
        AppUtils.applyWindowSettings(this);
        // If the theme has no action bar the call fails, and the exception is only logged so the
        // screen still opens.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception extra) {
            extra.printStackTrace();
        }
        this.shareTranslateLayout = (ViewGroup) findViewById(R.id.share_translate_file_layout);
        Handler handler = new Handler(Looper.getMainLooper());
        this.updatedText = (TextView) findViewById(R.id.updated_text);
        this.duplicateCheckBox = (CompoundButton) findViewById(R.id.cb_duplicate);
        // Shows the stored setting as soon as the views exist.
        updateIgnoreText();
    }

    /**
     * Builds the label from the stored value plus one, so a stored 2 reads "Ignore words less than
     * 3 character(s)".
     */
    public final void updateIgnoreText() {
        ((TextView) findViewById(R.id.ignore_text)).setText("Ignore words less than " + (PrefUtils.getInt(this, 1, "k78") + 1) + " character(s)");
    }

    @Override
    public final void onPause() {
        super.onPause();
        runOnUiThread(new androidx.emoji2.text.l_2(this, 3));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.translate, menu);
        AppUtils.tintMenuIcons(this, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void onDuplicateClick(View view) {
        this.duplicateCheckBox.setChecked(!this.duplicateCheckBox.isChecked());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens the same dialog as tapping the ignore text.
        if (id == R.id.min_lenth) {
            showOptionDialog(5);
            return true;
        }
        if (id == R.id.question) {
            View inflate = getLayoutInflater().inflate(R.layout.flash_card_help, null);
            TextView textView = (TextView) inflate.findViewById(R.id.title);
            ((TextView) inflate.findViewById(R.id.text_details)).setText(getResources().getString(R.string.trnaslate_help));
            textView.setText(getResources().getString(R.string.translate_help_title));
            showBottomSheetDialog(inflate, false);
            return true;
        }
        // Any other item, including home/up, lands here. An ad failure is logged and never stops
        // finish().
        try {
            DialogShower.instance.showAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
        return true;
    }

    @Override
    public final void onBackPressed() {
        // As in onOptionsItemSelected, an ad failure must not block leaving the screen.
        try {
            DialogShower.instance.showAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    public final void prepareContent() {
    }

    @Override
    public final void reloadData() {
        // Starts two scans: mode 1 inside requestStorageAndScan, which runs only once permission
        // is held, and mode 0 here without a permission check.
        requestStorageAndScan();
        new Thread(new SubtitleFileScanner(this, 0)).start();
        initAdsView("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    @Override
    public final void handleIntent(Intent intent) {
    }

    @Override
    public final void showOptionDialog(int dialogId) {
        // The dialog id goes into the builder so its button callbacks know which dialog was
        // answered.
        DialogBuilder builder = new DialogBuilder(this, AppUtils.isLightTheme(this) ? R.style.SimpleDialogLight : R.style.SimpleDialog, dialogId);
        // Dialog 5 lets the user pick the minimum word length
        if (dialogId == 5) {
            // Shows choices "1" to "4". The selected index i is what gets stored, and the label
            // later shows i + 1.
            CharSequence[] charSequenceArr = new CharSequence[4];
            for (int i2 = 0; i2 < 4; i2++) {
                charSequenceArr[i2] = (i2 + 1) + "";
            }
            builder.items(charSequenceArr, PrefUtils.getInt(this, 0, "k78"));
            builder.title("Minimum Length Of Word");
            builder.positiveAction("OK");
            builder.negativeAction("CANCEL");
        }
        DialogFragment fragment = DialogFragment.newInstance(builder);
        try {
            fragment.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores null and posts the toast to the UI thread, so background threads can call it.
     */
    public static void showMessage(ActivitySubtitle activitySubtitle, String str) {
        if (str == null) {
            return;
        }
        activitySubtitle.runOnUiThread(() -> AppUtils.showToast(activitySubtitle, 1, str));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK and 100 is the code openFileChooser uses. The chooser returns
        // the selection in the "path" extra.
        if (resultCode == -1 && requestCode == 100) {
            File file = new File(intent.getStringExtra("path"));
            // isFile() is false for folders and for paths that do not exist.
            if (!file.isFile()) {
                AppUtils.showToast(this, 1, "Please select a valid file to translate");
            } else {
                // Queues a UI update first, then does the file's work off the UI thread.
                runOnUiThread(new SubtitleCountRunnable(this, 8, 1));
                new Thread(new UiTaskRunnable(this, file, 3)).start();
            }
        }
    }

    /**
     * Index 1 of the storage list is used as the SD card. The length check keeps that index in
     * range on devices with a single storage root.
     */
    public void onSdPickerClick(View view) {
        String[] storageDirs = AppUtils.getStorageDirectories();
        if (storageDirs.length > 1) {
            openFileChooser(storageDirs[1], true, true);
        } else {
            AppUtils.showToast(this, 1, "You dont have a SD Card attached with phone");
        }
    }

    /**
     * All pickers share request code 100, so onActivityResult handles them in one branch.
     */
    public final void openFileChooser(String fromPath, boolean isFolderMode, boolean canCreate) {
        Intent intent = new Intent(this, FileChooserActivity.class);
        intent.putExtra("input_folder_mode", isFolderMode);
        intent.putExtra("input_can_create_files", canCreate);
        intent.putExtra("input_start_folder", fromPath);
        startActivityForResult(intent, 100);
    }

    public void onPhonePickerClick(View view) {
        openFileChooser(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), true, true);
    }

    /**
     * Restore pickers turn off folder mode and file creation, unlike the SD and phone picker
     * buttons.
     */
    public void onRestoreFromSdClick(View view) {
        String[] storageDirs = AppUtils.getStorageDirectories();
        if (storageDirs.length > 1) {
            openFileChooser(storageDirs[1], false, false);
        } else {
            AppUtils.showToast(this, 1, "You dont have a SD Card attached with phone");
        }
    }

    public void onRestoreFromPhoneClick(View view) {
        openFileChooser(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), false, false);
    }

    /**
     * Only the empty case is handled; a non-empty list does nothing here.
     */
    public void onRestoreFromListedClick(View view) {
        ArrayList arrayList = this.listedFiles;
        if (arrayList == null || arrayList.size() == 0) {
            AppUtils.showToast(this, 1, "No local text files found");
        }
    }

    /**
     * The view's tag must hold the file path as a String. ActivityNotFoundException means no
     * installed app accepts the intent, and the toast gives the path instead.
     */
    public void onOpenClick(View view) {
        try {
            AppUtils.startFileIntent(this, (String) view.getTag(), "android.intent.action.VIEW");
        } catch (ActivityNotFoundException unused) {
            AppUtils.showToast(this, 1, "We encountered a problem while trying to open the file. Please open it manually from " + view.getTag());
        }
    }

    @Override
    public void onShareClick(View view) {
        try {
            AppUtils.startFileIntent(this, (String) view.getTag(), "android.intent.action.SEND");
        } catch (ActivityNotFoundException unused) {
            AppUtils.showToast(this, 1, "We encountered a problem while trying to open the file. Please open it manually from " + view.getTag());
        }
    }

    @Override
    public final void dismissPopups() {
    }

    @Override
    public final void dismissBottomSheet() {
    }

    @Override
    public final void onCompletedUtterance(String str) {
    }

    public void onIgnoreClick(View view) {
        showOptionDialog(5);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] strArr, int[] iArr) {
        // Code 1 matches requestStorageAndScan. Only the first result is checked, which is the
        // write permission. The rerun checks read permission again and asks once more if it is
        // still missing.
        if (requestCode == 1 && iArr != null && iArr.length > 0 && iArr[0] == 0) {
            requestStorageAndScan();
        }
    }

    public final void requestStorageAndScan() {
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
        } else {
            new Thread(new SubtitleFileScanner(this, 1)).start();
        }
    }

    /**
     * SimpleDialog builder that remembers the dialog id and its activity, so the button callbacks
     * can act on the choice.
     */
    static final class DialogBuilder extends SimpleDialog.Builder {
        public final ActivitySubtitle activity;
        public final int requestCode;

        public DialogBuilder(ActivitySubtitle activity, int i, int requestCode) {
            super(i);
            this.activity = activity;
            this.requestCode = requestCode;
        }

        @Override
        public final void onNegativeActionClicked(DialogFragment fragment) {
            // Cancel still passes the dialog id and the current selection to the activity's
            // handleDialogResult.
            super.onNegativeActionClicked(fragment);
            int i = this.requestCode;
            int f = getSelectedIndex();
            activity.handleDialogResult(i, f);
        }

        @Override
        public final void onPositiveActionClicked(DialogFragment fragment) {
            super.onPositiveActionClicked(fragment);
            int selected = getSelectedIndex();
            int i = ActivitySubtitle.DEFAULT_CODE;
            // Only dialog 5 is saved. A negative index (nothing selected) is clamped to 0, which
            // stores the smallest length, then the label is refreshed.
            if (requestCode == 5) {
                if (selected < 0) {
                    selected = 0;
                }
                PrefUtils.putInt(activity.getApplicationContext(), selected, "k78");
                activity.updateIgnoreText();
            }
        }
    }
}
