// Stand-in: the package-private members of androidx ViewPager as R8 renamed them (x = setScrollState, q = populate); read only by com.solrivo.android.main.core.CheckForLongPress case 26.
package androidx.viewpager.widget;

import android.content.Context;

public class ViewPagerInternals extends ViewPager {
    public ViewPagerInternals(Context context) {
        super(context);
    }

    public void x(int state) {
        setScrollState(state);
    }

    public void q() {
        populate();
    }
}
