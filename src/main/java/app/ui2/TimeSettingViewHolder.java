/*
 * Holds the views of one notification-time row. All four fields start null and are filled by
 * TimeSettingsAdapter.onCreateViewHolder after construction.
 */
package app.ui2;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TimeSettingViewHolder extends RecyclerView.ViewHolder {
    public View checkLayout;
    public TextView timeText;
    public CompoundButton checkBox;
    public ImageView deleteIcon;

    public TimeSettingViewHolder(View itemView) {
        super(itemView);
    }

}
