/*
 * Shows every colour theme as a two-column grid of preview cards. onCreateView builds 18
 * ThemeColors entries from ColorArrays and sizes each card to half the screen. It scrolls to the
 * colour index stored under "b52" and hands taps to a ClickHandler. The inflated view is cached
 * and detached from its parent in onDetach so that onCreateView can return it again.
 */
package app.dictionary.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ClickHandler;
import app.ui2.ThemeGridAdapter;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import theme.ColorArrays;
import theme.ThemeColors;

import java.util.ArrayList;

public class ThemeSettingFragment extends Fragment {
    /**
     * Raw list shared by reference with the adapter's items and filled once with 18 entries.
     */
    public final ArrayList themeItems = new ArrayList();
    public int themeSelectedLabelIndex = 6;
    public int themeSelectedLabelDefault = 1;
    public RecyclerView themeRecyclerView;
    public View rootView;
    public ThemeGridAdapter adapter;
    public final ClickHandler itemClickListener = new ClickHandler(this, 5);

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ((ActivitySettings) getActivity()).pageFragment = this;
        // A cached view is returned as is, so the list, the adapter and the dp conversion are
        // built only once.
        View view = this.rootView;
        if (view != null) {
            return view;
        }
        this.themeSelectedLabelIndex = AppUtils.dpToPx(getResources(), themeSelectedLabelIndex);
        this.themeSelectedLabelDefault = AppUtils.dpToPx(getResources(), themeSelectedLabelDefault);
        this.rootView = layoutInflater.inflate(R.layout.theme_setting, viewGroup, false);
        this.themeRecyclerView = (RecyclerView) this.rootView.findViewById(R.id.rv);
        // Builds the entries in ColorArrays order, so a grid position equals the colour index.
        int k = 0;
        while (k < 18) {
            String str = ColorArrays.themeNames[k];
            final int textColor = getResources().getColor(ColorArrays.textColors[k]);
            int oddOrEvenRow = ColorArrays.oddOrEvenRows[k];
            final int themeMainColor = getResources().getColor(ColorArrays.mainColors[k]);
            final int themeMainColorPris = getResources().getColor(ColorArrays.mainColorsPris[k]);
            final int themeNearWhite = getResources().getColor(
                    ColorArrays.nearWhiteColors[k]);
            final int themeTextColorLight = getResources().getColor(ColorArrays.textColorsLight[k]);
            this.themeItems.add(new ThemeColors(str, textColor, themeMainColor, themeMainColorPris,
                    themeNearWhite, themeTextColorLight));
            k++;
        }
        this.themeRecyclerView.setHasFixedSize(true);
        FragmentActivity activity = getActivity();
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            getResources().getDimensionPixelSize(identifier);
        }
        ThemeGridAdapter adapter2 = new ThemeGridAdapter();
        // context is set through the class, so its value is shared by every ThemeGridAdapter
        // instance.
        ThemeGridAdapter.context = activity;
        ArrayList arrayList = this.themeItems;
        adapter2.items = arrayList;
        int screenWidth = AppUtils.getScreenWidth(activity);
        // Each card is half the screen in both directions; 1080 x 1920 gives 540 x 960 cards. The
        // divider is one sixth of the width by 4 px.
        int halfScreenWidth = screenWidth / 2;
        adapter2.itemLayoutParams = new RecyclerView.LayoutParams(halfScreenWidth, AppUtils.getScreenHeight(activity) / 2);
        adapter2.dividerLayoutParams = new RelativeLayout.LayoutParams(screenWidth / 6, 4);
        this.adapter = adapter2;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Starts the grid at the colour index saved under "b52", or 0 if none is saved; requested
        // before the manager is attached, it takes effect on the first layout.
        gridLayoutManager.scrollToPositionWithOffset(PrefUtils.getInt(getActivity(), 0, "b52"), 0);
        this.themeRecyclerView.setLayoutManager(gridLayoutManager);
        this.themeRecyclerView.setAdapter(this.adapter);
        this.adapter.clickListener = this.itemClickListener;
        return this.rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDetach() {
        super.onDetach();
        // The cached root view must leave its old parent before onCreateView can return it again;
        // errors are only logged.
        if (this.rootView != null) {
            ViewParent parent = this.rootView.getParent();
            if (parent != null) {
                try {
                    ((ViewGroup) parent).removeView(this.rootView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
