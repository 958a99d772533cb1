/*
 * Holder with one text label, found by the text id.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.SettingsCache;

public class SimpleTextHolder extends RecyclerView.ViewHolder {

	public final TextView	label;

	public SimpleTextHolder(View itemView, SettingsCache settings) {
		super(itemView);

		label = (TextView) itemView.findViewById(R.id.text);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so itemTextSize is applied as pixels rather than
		// sp.
		label.setTextSize(0, settings.itemTextSize);
	}
}
