/*
 * Lists notification times as Toggle items. Each row shows its key reformatted as a clock time, an
 * enabled checkbox, and a highlight when the key equals selectedTime. Row views are tagged with
 * their position. sortAndSave sorts the list, persists the toggles and cancels the word-of-day
 * alarm before redrawing.
 */
package app.ui2;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Toggle;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.SettingsCache;

import java.util.ArrayList;
import java.util.Collections;

public final class TimeSettingsAdapter extends RecyclerView.Adapter {

    public final ArrayList times;
    public final Context context;
    public final SettingsCache settings;
    public final int defaultColor;
    public final int selectedColor;
    /**
     * Starts as "-1", so no row is highlighted until a caller sets it to a Toggle key.
     */
    public String selectedTime = "-1";

    public TimeSettingsAdapter(FragmentActivity fragmentActivity, ArrayList arrayList) {
        this.times = arrayList;
        this.context = fragmentActivity;
        this.settings = SettingsCache.getInstance(fragmentActivity);
        // The night-mode check picks yellow_600 for the highlight, and the day check picks
        // indigo_A700. The default color comes from the theme.
        if (!AppUtils.isNotNightMode(fragmentActivity)) {
            this.selectedColor = fragmentActivity.getResources().getColor(R.color.yellow_600);
        } else {
            this.selectedColor = fragmentActivity.getResources().getColor(R.color.indigo_A700);
        }
        this.defaultColor = fragmentActivity.getResources().getColor(AppUtils.themeColorRes(fragmentActivity, 1));
    }

    @Override
    public int getItemCount() {
        return times == null ? 0 : times.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimeSettingViewHolder vh = (TimeSettingViewHolder) holder;
        Toggle toggle = (Toggle) this.times.get(position);
        // The key is passed with the patterns "HH:mm" and "hh:mm aa" to AppUtils.reformatDate for
        // display.
        vh.timeText.setText(AppUtils.reformatDate(toggle.key, "HH:mm", "hh:mm aa"));
        vh.checkBox.setChecked(toggle.enabled);
        // The checkbox area, the time text and the delete icon all carry the row position so that
        // their handlers can find the Toggle.
        vh.checkLayout.setTag(position);
        vh.timeText.setTag(position);
        vh.deleteIcon.setTag(position);

        // Compares keys with equals, and the text color is set in both branches so that recycled
        // rows lose an old highlight.
        if (this.selectedTime.equals(toggle.key)) {
            vh.timeText.setTextColor(this.selectedColor);
        } else {
            vh.timeText.setTextColor(this.defaultColor);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = androidx.versionedparcelable.ViewHelpers.h(parent, R.layout.word_of_day_setting_item, parent, false);
        TimeSettingViewHolder vh = new TimeSettingViewHolder(view);
        vh.timeText = view.findViewById(R.id.notification_time);
        TextView notTitle = view.findViewById(R.id.notification_title);
        notTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.settings.settingScreenItemSubtitleSize);
        vh.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.settings.settingScreenItemDescriptionSize);
        vh.deleteIcon = view.findViewById(R.id.delete_icon);
        vh.checkBox = view.findViewById(R.id.notification_checkbox);
        vh.checkLayout = view.findViewById(R.id.checkbox_layout);
        return vh;
    }

    /**
     * The list is sorted in place before it is saved, so the stored order matches what is shown.
     * The alarm is cancelled after saving, and notifyDataSetChanged then redraws every row in the
     * new order.
     */
    public void sortAndSave() {
        EntryComparator comparator = new EntryComparator(9);
        Collections.sort(this.times, comparator);
        Context context = this.context;
        AppUtils.saveToggleStates(context, this.times);
        AppUtils.cancelWordOfDayAlarm(context);
        notifyDataSetChanged();
    }
}
