/*
 * Holder for a settings row with a toggle, divider, title, subtitle and value; the constructor
 * leaves all five null for the creating code to assign.
 */
package app.ui2;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SwitchItemHolder extends RecyclerView.ViewHolder
{
    public CompoundButton toggle;
    public View divider;
    public TextView title;
    public TextView subtitle;
	public TextView	value;
	
    public SwitchItemHolder(View v) {
        super(v);
    }
}
