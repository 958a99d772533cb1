/*
 * Finds the row's R.id.label text view and sizes it from the settings cache for every subclass.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.SettingsCache;

public abstract class LabelHolder extends RecyclerView.ViewHolder {

	public final TextView labelView;

	public LabelHolder(View view, SettingsCache cache) {
		super(view);
		labelView = (TextView) view.findViewById(R.id.label);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is in raw pixels.
		labelView.setTextSize(0, cache.searchItemHeaderSize);
	}

}
