/*
 * Lets the user choose which parts of the word database to keep, shows the database file size and
 * whether a search index exists, and hands the choice to a background worker. On first run it pins
 * the screen orientation, shows a progress dialog and starts a worker thread; otherwise it opens
 * the database and builds the option check boxes at once. The fourteen check boxes follow
 * optionLabels order, and refreshOptionStates, the preset handlers and onSubmitClick all use that
 * index to map each option to tables and columns. savedChecks holds a snapshot of the states, so
 * the add button lights up only after the user changes something.
 */
package com.solrivo.android.main.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;

import database.DatabaseHelper;

public class ActivityDBType extends BannerAppCompatActivity {

    public boolean firstTime;
    public DatabaseHelper database;

    /**
     * Order matters: label i becomes check box i, and refreshOptionStates, the presets and
     * onSubmitClick all address options by these indices, so inserting a label shifts every
     * mapping.
     */
    public final String[] optionLabels = new String[]{
            "meaning", "meaning group", "pronunciation", "english meaning",
            "english example", "synonyms", "antonyms", "word forms",
            "derived", "idioms", "preposition", "categorized words", "history",
            "quotes"};

    public static final int defaultFlag = 0;

    /**
     * Snapshot of option states taken in buildCheckBoxes, one slot longer than checkBoxes because
     * readCheckStates puts the search-index box in the last slot.
     */
    public boolean[] savedChecks;
    public CheckBox[] checkBoxes;
    public AlertDialog progressDialog;

    /**
     * Filled by onSubmitClick with the tables and columns of unchecked options, and cleared in
     * onDestroy.
     */
    public final ArrayList tableNames = new ArrayList();
    public final ArrayList columnNames = new ArrayList();
    /**
     * Written only by onWordBookClick, which appends raw SQL text.
     */
    public final ArrayList sqlStatements = new ArrayList();

    /**
     * Acts only when b is false: the box is unchecked, painted red and made unclickable. A true b
     * leaves the box as it is, so a later call does not re-enable a box that was locked earlier.
     */
    public static void disableCheckBox(CheckBox cb, boolean b) {
        if (!b) {
            cb.setChecked(false);
            cb.setBackgroundColor(Color.RED);
            cb.setClickable(false);
        }
    }

    /**
     * Enables the add button only when the current states differ from savedChecks. Example:
     * savedChecks is all true and the user unticks idioms, so slot 9 differs and the button is
     * enabled; ticking it again makes the arrays equal and disables it. Failures while finding the
     * view are logged and swallowed.
     */
    public final void updateAddButton() {
        final boolean[] temp = new boolean[checkBoxes.length + 1];
        readCheckStates(temp);
        final boolean enabled = !Arrays.equals(savedChecks, temp);
        try {
            final View addView = findViewById(R.id.tv_add);
            addView.setEnabled(enabled);
            setButtonEnabled(R.id.tv_add, enabled);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates one checked box per label, all sharing clickListener, then lets refreshOptionStates
     * uncheck and lock the options the database lacks. Only boxes that are still visible are
     * placed in the layout.
     */
    public final void buildCheckBoxes() {
        int id = 0;
        final String[] labels = this.optionLabels;
        checkBoxes = new CheckBox[labels.length];
        for (String str : labels) {
            final CheckBox checkBox = new CheckBox(this);
            checkBox.setText(str);
            checkBoxes[id++] = checkBox;
            checkBox.setChecked(true);
            checkBox.setTextColor(AppUtils.isNotNightMode(this) ? getResources().getColor(R.color.black5PercentColor) : getResources().getColor(R.color.white5PercentColor));
            checkBox.setOnClickListener(this.clickListener);
        }
        // Allocated before refreshOptionStates, which already calls updateAddButton against it;
        // the real snapshot is taken near the end of this method.
        savedChecks = new boolean[checkBoxes.length + 1];
        refreshOptionStates();

        final ArrayList visibleCheckBoxes = new ArrayList();
        for (int i = 0; i < this.checkBoxes.length; i++) {
            if (checkBoxes[i].getVisibility() == View.VISIBLE)
                visibleCheckBoxes.add(checkBoxes[i]);
        }
        final ViewGroup leftParent = (ViewGroup) findViewById(R.id.left);
        // If the layout has no left column, the boxes are built but not attached to any view.
        if (leftParent != null) {
            final ViewGroup rightParent = (ViewGroup) findViewById(R.id.right);
            leftParent.removeAllViews();
            rightParent.removeAllViews();
            // Spread the visible options over the two columns
            for (int i = 0; i < 50; i++) {
                // The loop ends at the visible count; with fourteen labels the bound of 50 is
                // never reached.
                if (i == visibleCheckBoxes.size()) break;
                // Even positions go left and odd ones go right, so with five visible boxes the
                // left column gets 0, 2 and 4 and the right column gets 1 and 3.
                if ((i & 1) == 0) leftParent.addView((View) visibleCheckBoxes.get(i));
                else rightParent.addView((View) visibleCheckBoxes.get(i));
            }
        }
        // The baseline is taken after refreshOptionStates has locked the missing options, so the
        // following updateAddButton compares equal and leaves the add button disabled.
        readCheckStates(savedChecks);
        updateAddButton();
        setButtonEnabled(R.id.tv_skip, true);
    }


    /**
     * Switches between the enabled bordered background with white text and the plain bordered
     * background with the theme colour from AppUtils.themeColorRes. If setting the enabled
     * background throws, the method returns early and the text colour is left unchanged.
     */
    public final void setButtonEnabled(int id, boolean isEnabled) {
        if (isEnabled) {
            try {
                findViewById(id).setBackground(getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder_enable));
            } catch (Exception ex) {
                return;
            }
            ((TextView) findViewById(id)).setTextColor(getResources().getColor(R.color.white));
        } else {
            findViewById(id).setBackground(getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder));
            ((TextView) findViewById(id)).setTextColor(getResources().getColor(AppUtils.themeColorRes(this, 1)));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the layout is inflated
        // with it.
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        // The first_time extra chooses between the first-run path and the regular settings screen;
        // if it is absent, the value is false.
        firstTime = getIntent().getBooleanExtra("first_time", false);
        setContentView(R.layout.db_type);
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // First run shows the vertical bar; otherwise the back control is shown so the user
            // can leave through onTopBackClick.
            if (firstTime) {
                {
                    findViewById(R.id.vertical_bar).setVisibility(View.VISIBLE);

                }
            } else {
                findViewById(R.id.top_back).setVisibility(View.VISIBLE);
            }
            {
                ((TextView) findViewById(R.id.title)).setText("Adjust App Content");
                ((TextView) findViewById(R.id.tv_skip)).setText("Proceed >>>");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.applyWindowSettings(this);

        // On first run the orientation is pinned to the current one before the worker starts,
        // because a rotation would recreate the activity while the worker is running.
        if (firstTime) {
            try {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (getResources().getConfiguration().orientation == 9) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else if (getResources().getConfiguration().orientation == 8) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The updated extra picks the dialog message: true gives the app-update text and false
            // gives the first-preparation text.
            final boolean alreadyExists = getIntent().getBooleanExtra("updated", false);
            if (firstTime)
                progressDialog =
                        (AlertDialog) AppUtils.showProgressDialog(this,
                                "Please Wait...",
                                (alreadyExists ? "Data update is ongoing for app update" : "App is preparing word database"), false);
            else
                progressDialog =
                        (AlertDialog) AppUtils.showProgressDialog(this,
                                "Downloading....",
                                "Please wait", false);

            // The listener receives this activity and code 0 and is passed to the worker together
            // with 5. The worker runs on its own thread, so the UI thread stays free while the
            // dialog shows.
            final ActionCallbackListener copyFilesListener = new ActionCallbackListener(this, 0);
            Thread thread = new Thread(new com.google.firebase.components.WordOfTheDayTask(this, copyFilesListener, 5));
            thread.start();

        } else {
            // On the regular path the database is opened and the boxes are built at once; on first
            // run buildCheckBoxes is not called from here.
            database = AppUtils.openWordDatabase(getApplicationContext());
            buildCheckBoxes();
        }
        // Banner ads load only outside first run.
        if (!firstTime) initAdsView("YOUR_AD_UNIT_ID");
    }

    /**
     * Writes the state of box i into slot i and the search-index box into slot checkBoxes.length,
     * so the array needs at least checkBoxes.length + 1 slots. Does nothing before the boxes are
     * built; a failure to read the search-index view is logged and leaves that slot unchanged.
     */
    public final void readCheckStates(boolean[] booleans) {
        if (checkBoxes == null) return;
        for (int id = 0; id < checkBoxes.length; id++)
            booleans[id] = checkBoxes[id].isChecked();
        try {
            booleans[checkBoxes.length] = ((CheckBox)
                    findViewById(R.id.search_index)).isChecked();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The progress dialog is shown before the database is opened. Compaction runs in
     * UiTaskRunnable on a new thread, which receives this activity, the dialog and code 1.
     */
    public void onCompactClick(View view) {
        final AlertDialog dialog = (AlertDialog) AppUtils.showProgressDialog(this, "Compacting..",
                "Please wait", false);
        this.database = AppUtils.openWordDatabase(getApplicationContext());
        if (database == null) return;
        final Thread innerThread = new Thread(new UiTaskRunnable(this, dialog, 1));
        innerThread.start();
    }

    @Override
    public final void onDestroy() {
        // Empties the drop lists filled by onSubmitClick before the activity goes away.
        tableNames.clear();
        columnNames.clear();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every menu item, including the home/up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(menuItem);
    }

    public void onTopBackClick(View view) {
        finish();
    }


    /**
     * Checks the database against each option, locks the options whose data is missing, then shows
     * the file size and the search-index state. If the database cannot be opened or its column
     * list is null, a toast is shown and the activity finishes. Presets call this after ticking
     * boxes, so a preset that ticks an unavailable option ends with that option unchecked again.
     */
    public final void refreshOptionStates() {
        database = AppUtils.openWordDatabase(getApplicationContext());
        if (database == null) {
            AppUtils.showToast(this, Toast.LENGTH_LONG, "Can not instantiate database, please close the app and try again");
            finish();
            return;
        }
        final ArrayList availableColumns = AppUtils.getWordsColumnNames(database);
        if (availableColumns == null) {
            AppUtils.showToast(this, Toast.LENGTH_LONG, "Can not instantiate database, please close the app and try again");
            finish();
            return;
        }
        database = AppUtils.openWordDatabase(getApplicationContext());
        // Lists every table name in the schema. Options backed by a table are checked against this
        // list, and the rest against the column list from getWordsColumnNames.
        final Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master "
                + "WHERE type='table'");
        final ArrayList availableTables = new ArrayList();
        if (cursor != null) {
            while (cursor.moveToNext())
                availableTables.add(cursor.getString(0));
            cursor.close();
        }
        // Box i is kept only if its table or column exists. Example: with no quotes table, box 13
        // is unchecked, turned red and locked.
        disableCheckBox(checkBoxes[0], availableColumns.contains("meaning"));
        disableCheckBox(checkBoxes[1], availableTables.contains("second"));
        disableCheckBox(checkBoxes[2], availableColumns.contains("ucharon"));
        disableCheckBox(checkBoxes[3], availableTables.contains("synsets"));
        disableCheckBox(checkBoxes[4], availableTables.contains("samples"));
        disableCheckBox(checkBoxes[5], availableTables.contains("senses"));
        disableCheckBox(checkBoxes[6], availableColumns.contains("antonym"));
        disableCheckBox(checkBoxes[7], availableTables.contains("shihab_verb_form"));
        disableCheckBox(checkBoxes[8], availableTables.contains("shihab_derived"));
        disableCheckBox(checkBoxes[9], availableColumns.contains("idioms"));
        disableCheckBox(checkBoxes[10], availableColumns.contains("preps"));
        disableCheckBox(checkBoxes[11], availableTables.contains("Category"));
        disableCheckBox(checkBoxes[12], availableTables.contains("event_history"));
        disableCheckBox(checkBoxes[13], availableTables.contains("quotes"));

        availableColumns.clear();
        availableTables.clear();

        final TextView textView = (TextView) findViewById(R.id.size);
        if (textView != null) {
            // File.length returns 0 for a missing file, which prints as 0.00 Kb.
            final long fileSize = (new File(PrefUtils.getDatabaseFilePath())).length();
            final NumberFormat format = new DecimalFormat("0.00");
            final float size = fileSize;
            // Uses binary units with two decimals: 3,145,728 bytes is at least 1,048,576 and under
            // 1,073,741,824, so it prints 3.00 Mb. Sizes of 1,099,511,627,776 bytes or more print
            // an empty string.
            textView.setText(size < 1048576.0f ? format.format(size / 1024.0f) + " Kb"
                    : (size < 1073741824.0f ? format.format(size / 1048576.0f) + " Mb"
                    : (size < 1099511627776.0f ? format.format(size / 1073741824.0f) + " Gb"
                    : "")));
        }

        try {
            @SuppressLint("WrongViewCast")
            CheckBox checkBox = findViewById(R.id.search_index);
            // Any schema row of type index counts, so the box is ticked when at least one index
            // exists.
            final Cursor cursorCheck = database.rawQuery("SELECT * FROM 'sqlite_master' where type='index'");
            int count = 0b0;
            try {
                if (cursorCheck != null) {
                    // getCount is read only when the cursor has a first row, so both an empty
                    // result and a read error leave count at 0.
                    if (cursorCheck.moveToFirst())
                        count = cursorCheck.getCount();
                }
            } catch (Exception e) {
                count = 0;
            } finally {
                if (cursorCheck != null)
                    cursorCheck.close();
            }
            checkBox.setChecked((count > 0));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // The search-index box uses the same listener as the option boxes.
            findViewById(R.id.search_index).setOnClickListener(clickListener);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            updateAddButton();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Preset that clears every box, then ticks meaning, meaning group, english meaning and english
     * example. refreshOptionStates then locks any box whose data is missing again and refreshes
     * the add button.
     */
    public void onMeaningDetails(View v) {
        if (checkBoxes == null) return;
        for (int id = 0; id < this.optionLabels.length; id++)
            checkBoxes[id].setChecked(false);
        checkBoxes[0].setChecked(true);
        checkBoxes[1].setChecked(true);

        checkBoxes[3].setChecked(true);
        checkBoxes[4].setChecked(true);
        refreshOptionStates();
    }

    /**
     * Preset that ticks meaning, english meaning, english example, synonyms, antonyms, word forms
     * and derived.
     */
    public void onKeepClassicCick(View v) {
        if (checkBoxes == null) return;
        for (int id = 0; id < this.optionLabels.length; id++)
            checkBoxes[id].setChecked(false);
        checkBoxes[0].setChecked(true);
        checkBoxes[3].setChecked(true);
        checkBoxes[4].setChecked(true);
        checkBoxes[5].setChecked(true);
        checkBoxes[6].setChecked(true);
        checkBoxes[8].setChecked(true);
        checkBoxes[7].setChecked(true);
        refreshOptionStates();
    }

    /**
     * Preset that keeps only meaning and meaning group.
     */
    public void onMeaningGroup(View v) {
        if (checkBoxes == null) return;
        for (int id = 0; id < this.optionLabels.length; id++)
            checkBoxes[id].setChecked(false);
        checkBoxes[0].setChecked(true);
        checkBoxes[1].setChecked(true);
        refreshOptionStates();
    }

    /**
     * Preset that ticks meaning, derived, idioms, preposition and categorized words, then appends
     * SQL to sqlStatements in run order: build three indexes, run two deletes, drop the indexes.
     * The first delete keeps only shihab_derived rows whose id2 is from 2 to 5. The second removes
     * words that have no category, idioms or preps and are not matched by that table's id2=2 rows.
     */
    public void onWordBookClick(View v) {
        if (checkBoxes == null) return;
        for (int id = 0; id < this.optionLabels.length; id++)
            checkBoxes[id].setChecked(false);
        checkBoxes[0].setChecked(true);
        checkBoxes[11].setChecked(true);
        checkBoxes[8].setChecked(true);
        checkBoxes[9].setChecked(true);
        checkBoxes[10].setChecked(true);
        refreshOptionStates();
        sqlStatements.add("CREATE INDEX indexshihab_derivedid on shihab_derived(id1)");
        sqlStatements.add("CREATE INDEX indexshihab_derivedid2 on shihab_derived(id2)");
        sqlStatements.add("CREATE INDEX indexwordid on words(wordid)");
        sqlStatements.add("delete from shihab_derived where id2<2 or id2>5");
        sqlStatements.add("delete from words where catgry IS Null AND idioms IS NULL AND PREPS IS NULL and wordid not in (select shihab_derived.id1+333 from shihab_derived where id2=2)");
        sqlStatements.add("drop index indexshihab_derivedid");
        sqlStatements.add("drop index indexshihab_derivedid2");
        sqlStatements.add("drop index indexwordid");
    }

    /**
     * Preset that keeps only meaning.
     */
    public void onOnlyMeaning(View v) {
        if (checkBoxes == null) return;
        for (int id = 0; id < this.optionLabels.length; id++)
            checkBoxes[id].setChecked(false);
        checkBoxes[0].setChecked(true);
        refreshOptionStates();
    }

    /**
     * Ticks every box; refreshOptionStates then unchecks the locked boxes again.
     */
    public void onKeepAllCick(View v) {
        if (checkBoxes == null) return;
        for (int id = 0; id < this.optionLabels.length; id++)
            checkBoxes[id].setChecked(true);
        refreshOptionStates();
    }

    /**
     * Turns the unchecked options into lists of tables and columns to drop, shows a progress
     * dialog and starts WordLookupTask on a new thread. It reads checkBoxes directly, so
     * buildCheckBoxes must have run first.
     */
    public void onSubmitClick(View v) {
        final boolean[] checkSelections = new boolean[optionLabels.length];
        for (int index = 0; index < optionLabels.length; index++) {
            checkSelections[index] = checkBoxes[index].isChecked();
        }

        boolean isTrue = checkSelections[0];
        if (!isTrue) columnNames.add("meaning");
        isTrue = checkSelections[1];
        if (!isTrue) {
            tableNames.add("second");
            columnNames.add("mping");
        }

        isTrue = checkSelections[2];
        if (!isTrue) columnNames.add("ucharon");

        isTrue = checkSelections[3];
        if (!isTrue) tableNames.add("synsets");

        isTrue = checkSelections[4];
        if (!isTrue) tableNames.add("samples");

        // The senses table backs four options, so it is dropped only when synonyms, antonyms,
        // english meaning and english example are all unchecked. Example: keeping just antonyms
        // keeps senses.
        isTrue = checkSelections[5] || checkSelections[6] || checkSelections[3]
                || checkSelections[4];
        if (!isTrue) tableNames.add("senses");
        // In the same way, wrd_serial stays while any of english meaning, english example or
        // meaning group is kept.
        isTrue = checkSelections[3] || checkSelections[4] || checkSelections[1];
        if (!isTrue) tableNames.add("wrd_serial");
        isTrue = checkSelections[6];
        if (!isTrue) {
            tableNames.add("lexlinks");
            columnNames.add("antonym");
        }
        isTrue = checkSelections[7];
        if (!isTrue) tableNames.add("shihab_verb_form");
        isTrue = checkSelections[8];
        if (!isTrue) tableNames.add("shihab_derived");
        isTrue = checkSelections[9];
        if (!isTrue) columnNames.add("idioms");
        isTrue = checkSelections[10];
        if (!isTrue) columnNames.add("preps");
        isTrue = checkSelections[11];
        if (!isTrue) {
            columnNames.add("catgry");
            tableNames.add("Category");
        }
        isTrue = checkSelections[13];
        if (!isTrue) tableNames.add("quotes");
        isTrue = checkSelections[12];
        if (!isTrue) tableNames.add("event_history");

        // equi is always listed; wordid is listed only when senses, wrd_serial, shihab_derived and
        // shihab_verb_form are all dropped. Example: after onOnlyMeaning, boxes 1 to 13 are
        // unchecked, so all four tables are listed and wordid is added.
        columnNames.add("equi");
        if ((tableNames.contains("senses") && tableNames.contains("wrd_serial") && tableNames.contains("shihab_derived"))
                && tableNames.contains("shihab_verb_form"))
            columnNames.add("wordid");
        final AlertDialog updateDialog = (AlertDialog) AppUtils.showProgressDialog(this,
                "Please Wait...", "App is preparing word database", false);
        // The box shows whether a search index exists; the worker keeps it while checked and drops it otherwise.
        final boolean forceRemoveIndex = ((CheckBox) findViewById(R.id.search_index)).isChecked();
        // If the database cannot be opened, the user is told and the activity finishes without
        // starting the worker.
        database = AppUtils.openWordDatabase(getApplicationContext());
        if (database == null) {
            AppUtils.showToast(this, Toast.LENGTH_LONG, "Can not instantiate database, please close the app and try again");
            finish();
            return;
        }
        new Thread(new androidx.fragment.app.WordLookupTask(this, forceRemoveIndex, updateDialog)).start();
    }

    /**
     * Leaves the screen; the option choice is applied only through onSubmitClick.
     */
    public void onContinueDictionary(View v) {
        finish();
    }

    /**
     * Created during construction, before onCreate runs, so it is already set when buildCheckBoxes
     * and refreshOptionStates attach it. It receives this activity and code 0.
     */
    public final ClickActionListener clickListener = new ClickActionListener(this, 0);

}
