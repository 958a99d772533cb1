/*
 * Label row holder that adds a radio button and a type name. Both are left null here and are set
 * by the adapter that creates it.
 */
package app.ui2;

import android.view.View;

import com.rey.material.widget.RadioButton;
import com.rey.material.widget.TextView;

public final class RadioItemViewHolder extends LabelViewHolder {
    
    public RadioButton radio;
    public TextView typeName;
    
    public RadioItemViewHolder(View v) {
        super(v);
    }
}
