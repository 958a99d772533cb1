/*
 * Wraps a settings row; no child views are kept, since the rows bind no data.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SettingItemHolder extends RecyclerView.ViewHolder {

    public SettingItemHolder(View holderView) {

        super(holderView);

    }

}
