/*
 * Extends LabelHolder, passing the view and SettingsCache through, and adds one label field for
 * callers to assign.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import com.solrivo.android.main.utility.SettingsCache;

public final class ExtendedTextHolder extends LabelHolder {

	public TextView	label;

	public ExtendedTextHolder(View itemView, SettingsCache settings) {
		super(itemView, settings);
	}
}
