/*
 * Row holder that adds a second text view to the English row holder, sized in pixels from the
 * cached example-meaning size. When the inner layout exists, it also strips the outer layout's
 * padding and margins and keeps only vertical padding on the inner one.
 */
package app.ui2;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.SettingsCache;

public class BanglaWordViewHolder extends EnglishViewHolder {

    public final TextView banglaView;

    public BanglaWordViewHolder(View view, SettingsCache settings, int padding) {
        super(view, settings);

        final View innerLayout = view.findViewById(R.id.top_bottom_inner_layout);
        final View outerLayout = view.findViewById(R.id.top_bottom_outer_layout);

        
        if (innerLayout != null) {
            if (outerLayout != null) {
                outerLayout.setPadding(0, 0, 0, 0);
            }
            // This looks up the outer layout id again. So the margins zeroed below, when its
            // params are margin params, are the outer layout's, and a layout pass is requested for
            // it.
            View innerLayoutView = view.findViewById(R.id.top_bottom_outer_layout);
            byte[] keyBytes = AppUtils.keyBytes;
           
            if(innerLayoutView!=null){
				int margin = 0;
				int marginVert = 0;
				ViewGroup.LayoutParams lp = innerLayoutView.getLayoutParams();
				if (lp instanceof ViewGroup.MarginLayoutParams) {
					((ViewGroup.MarginLayoutParams) lp).setMargins(marginVert, margin, marginVert, margin);
					innerLayoutView.requestLayout();
				}
			}
            // Only top and bottom padding remain on the inner layout, taken from the constructor
            // argument and applied in pixels as setPadding expects.
            innerLayout.setPadding(0, padding, 0, padding);
        }

        banglaView = (TextView) view.findViewById(R.id.bangla);
        // The size is given in raw pixels, so the cached value is used as is, with no scaling
        // here.
        banglaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.searchItemExampleMeaningSize);
        
    }

}
