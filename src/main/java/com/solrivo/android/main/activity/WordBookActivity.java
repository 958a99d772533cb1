/*
 * Hosts the word-category grid. reloadData sizes the category arrays to the colour table, loads
 * the saved category order from preference key "k96" into categoryList, assigns the hint view and
 * starts a BackgroundTaskRunnable on its own thread. A click on a grid cell maps the adapter
 * position through that same saved order to a local key. The adapter's Settings2 entry supplies a
 * server key, and both go to openCategory. Option dialogs are built by the nested DialogBuilder,
 * which reports button presses back to the activity together with the dialog id.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.CategoryAdapter;
import app.ui2.CategoryHost;
import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;
import com.solrivo.android.main.utility.SettingsCache;
import app.model.Settings2;
import com.rey.material.app.DialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import com.rey.material.app.SimpleDialog;

public class WordBookActivity extends DBhandlerActivity implements CategoryHost {
    public void onRemoveFromFavoriteClick(View view) {
        int word_id = (Integer) view.getTag();
    }

    @Override
    public final void dismissPopups() {}

    @Override
    public final void handleIntent(Intent intent) {

    }

    /**
     * Id 10 opens no dialog on this screen. For other ids, the dialog theme follows the app's
     * light or dark setting, the inherited configureDialog fills the builder for that id, and the
     * dialog is shown as a fragment without a tag.
     */
    @Override
    public final void showOptionDialog(final int id) {
        if (id == 10) {
            return;
        }

        int theme = AppUtils.isLightTheme(this) ? R.style.SimpleDialogLight : R.style.SimpleDialog;

        DialogBuilder builder = new DialogBuilder(this, theme, id);
        configureDialog(id, builder);
        DialogFragment.newInstance(builder).show(getSupportFragmentManager(), null);
    }

    /**
     * On this screen, the search button opens the developer page through AppUtils.
     */
    @Override
    public void onSearchClick(View view) {
        AppUtils.openDeveloperPage(WordBookActivity.this);
    }

    public void onHistoryAddToFavoriteClick(View view) {
        int word_id = (Integer) view.getTag();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        // When the base class redirects, setup ends here before any layout is set, so none of the
        // view lookups below run.
        if (redirectToDemoIfNeeded()) return;
        setContentView(R.layout.word_book_activity_main);
        AppUtils.transparentDesignForLolipop(this);
        // Hides the action bar. A null action bar throws inside the try and is only printed.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.isK106Enabled(this);
        TextView t = (TextView) findViewById(R.id.title);
        t.setText("All Category");
    }

    @Override
    public final void prepareContent() {
    }

    /**
     * One colour per category position. reloadData sizes categories and subCategories by this
     * length, so these 60 entries set the category count, the same count as the 60 drawables in
     * iconIds. Some colours repeat.
     */
    public final int[] colorIds = new int[]{
            R.color._bangla, R.color.green_lime, R.color.colorControlNormal, R.color.item1, R.color.item2, R.color.item3, R.color.tealColor, R.color.steelBlueColor,
            R.color.indigoColor, R.color.emeraldColor, R.color.cactusGreenColor, R.color.salmonColor,

            R.color.suggesion_primary, R.color.blue_gray_primary, R.color.tear_primary, R.color._bangla,
            R.color.facebook_primary, R.color.coolPurpleColor, R.color.facebook_accent,
            R.color.google_plus_primary,

            R.color.whatsap_accent, R.color.whatsap_primary_dark, R.color.whatsap_primary, R.color.item1,
            R.color.grammer_primary, R.color.steel_primary,
            R.color.green_primary,
            R.color.sweet_primary, R.color.indigo_primary, R.color.deep_purple_primary, R.color._bangla,

            R.color.holo_green_dark, R.color._bangla, R.color.colorControlNormal,

            R.color.holo_green_dark, R.color.burntOrangeColor, R.color.cantaloupeColor, R.color.item5, R.color.cantaloupeColor, R.color.pastelPurpleColor, R.color.pastelBlueColor, R.color.item2, R.color.goldenrodColor,

            R.color.plumColor, R.color.orchidColor, R.color.emeraldColor,
            R.color.mustardColor, R.color.colorControlNormal, R.color.violetColor, R.color.divider_for_bottom,
            R.color.goldColor, R.color.eggplantColor, R.color.eggplantColor, R.color.brickRedColor, R.color.maroonColor, R.color.watermelonColor, R.color.crimsonColor, R.color.omron_blue,
            R.color.goldColor, R.color.level_finish_color
    };
    /**
     * Allocated in reloadData. onCategoryClick reads its length outside its try block, so
     * reloadData must have run before any click arrives.
     */
    public String[] categories;
    /**
     * Raw list of the saved category key strings in display order, refilled on each reloadData.
     */
    public final ArrayList categoryList = new ArrayList<>();

    public void onCategoryClick(View v) {
        // getChildAdapterPosition gives NO_POSITION (-1) for a view not bound to an adapter item.
        // The bad index then throws inside the try below, and the click is ignored.
        int position = this.recyclerView.getChildAdapterPosition(v);
        // The saved order is a colon-separated key list under "k96". Without one, the default
        // comes from AppUtils.buildIndexRange for the category count. For example, a stored
        // "4:0:7" and a click at position 1 give currentKey "0".
        String keys = PrefUtils.getString(this, "k96", AppUtils.buildIndexRange(categories.length));
        String[] split = keys.split(":");
        try {
            String currentKey = split[position];
            // The server key is taken from the adapter item at the same position, so the adapter's
            // list must follow the saved key order. Any failure here, such as an index past either
            // list, is printed and nothing opens.
            String serverKey = ((Settings2) this.adapter.categories.get(position)).key;
            this.openCategory(currentKey, serverKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // This callback runs only when the activity handles the change itself and is not
        // recreated. The transparent styling is therefore reapplied by hand.
        super.onConfigurationChanged(newConfig);
        AppUtils.transparentDesignForLolipop(WordBookActivity.this);
    }

    @Override
    public final void reloadData() {
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SettingsCache.getSetting(WordBookActivity.this);
        this.fab = (FloatingActionButton) this.findViewById(R.id.fab);
        // Both arrays take the colour table's length. categories must exist before the next line
        // reads its length to build the default key order.
        this.categories = new String[colorIds.length];
        this.subCategories = new String[colorIds.length];
        String keys = PrefUtils.getString(this, "k96", AppUtils.buildIndexRange(categories.length));
        String[] split = keys.split(":");
        // Clearing first keeps a second reload from appending the same keys again.
        categoryList.clear();
        Collections.addAll(categoryList, split);
        // the hint over the grid goes while a category is dragged
        hintView = dragHiddenView = findViewById(R.id.hint);

        // The task gets this activity and the code 5. It runs on a new plain Thread started on
        // every reload, off the main thread.
        BackgroundTaskRunnable task = new BackgroundTaskRunnable(WordBookActivity.this, 5);
        Thread t = new Thread(task);
        t.start();
    }

    @Override
    public final void onCompletedUtterance(final String id) {
    }

    @Override
    public final void dismissBottomSheet() {
    }

    /**
     * One drawable per category position, 60 in all like colorIds. Some drawables are used for
     * more than one category.
     */
    public static final int[] iconIds = {
            R.drawable.education, R.drawable.food, R.drawable.vegetable, R.drawable.fish, R.drawable.corns,
            R.drawable.mathmatics, R.drawable.shapes, R.drawable.frut, R.drawable.spices, R.drawable.geography,
            R.drawable.weather, R.drawable.science, R.drawable.government, R.drawable.law,
            R.drawable.measure, R.drawable.post_office, R.drawable.trade_commerce,
            R.drawable.calendar_date, R.drawable.medicin, R.drawable.politician, R.drawable.war_and_weapon, R.drawable.man_woman, R.drawable.human_body, R.drawable.nation,
            R.drawable.state_of_man, R.drawable.religius, R.drawable.relative, R.drawable.man_woman, R.drawable.desease, R.drawable.birds, R.drawable.insect, R.drawable.reptile, R.drawable.free_animal_icons, R.drawable.lambs_animal,
            R.drawable.animal_crying, R.drawable.cultivation, R.drawable.natural, R.drawable.flower, R.drawable.tree, R.drawable.garments, R.drawable.house_hold, R.drawable.ic_home_black_24dp,
            R.drawable.sports_game, R.drawable.minerals_metals, R.drawable.color, R.drawable.ornaments, R.drawable.music, R.drawable.vehicle, R.drawable.branch_of_education, R.drawable.direction, R.drawable.calendar_date,
            R.drawable.feelings, R.drawable.government, R.drawable.trade_commerce, R.drawable.marin, R.drawable.physics, R.drawable.chemistry, R.drawable.botany,
            R.drawable.astronomy, R.drawable.medicin,
    };
    public CategoryAdapter adapter;
    public RecyclerView recyclerView;
    public String[] subCategories;
    public final PointF touchPoint = new PointF();
    public View hintView, dragHiddenView;

    /**
     * A static nested builder, so it reaches the activity only through the explicit field.
     * position holds the dialog id given to showOptionDialog, which tells the activity which
     * dialog answered.
     */
    static final class DialogBuilder extends SimpleDialog.Builder {
        public final WordBookActivity activity;
        public final int position;

        public DialogBuilder(final WordBookActivity activity, final int n, final int position) {
            super(n);
            this.activity = activity;
            this.position = position;
        }

        /**
         * The base handling runs first. Then the index chosen in the dialog's list goes to
         * handleDialogButton together with the dialog id.
         */
        @Override
        public final void onPositiveActionClicked(final DialogFragment dialogFactory) {
            super.onPositiveActionClicked(dialogFactory);
            int i = this.getSelectedIndex();
            activity.handleDialogButton(this.position, i);
        }

        /**
         * The negative button reports to handleDialogResult instead, still with the id and the
         * current selection, so the two buttons reach different handlers.
         */
        @Override
        public final void onNegativeActionClicked(final DialogFragment dialogFactory) {
            super.onNegativeActionClicked(dialogFactory);
            activity.handleDialogResult(this.position, this.getSelectedIndex());
        }
    }
}
