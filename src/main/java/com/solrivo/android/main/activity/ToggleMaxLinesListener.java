/*
 * Click handler that, outside modes 0 and 1, toggles a TextView between a three-line and a
 * twenty-line limit; modes 0 and 1 ignore the click.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.TextView;

public final class ToggleMaxLinesListener implements View.OnClickListener {
    
    public final int mode;
    
    public ToggleMaxLinesListener(int mode) {
        this.mode = mode;
    }
    
    private void onTapSecondary(View view) {
        // do nothing
    }
    
    private void onTapPrimary(View view) {
        // do nothing
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
        
        case 0:
        case 1:
            break;
            
        default:
            TextView t = ((TextView) view);
            int l = t.getMaxLines();
            // Only a limit of exactly 3 expands; any other limit, including an unlimited default,
            // collapses to 3 on the first click.
            if(l == 3) t.setMaxLines(20);
            else t.setMaxLines(3);
            break;
     
        }
    }
    
}
