// Stand-in: a library's pager holder (setPage turns its ViewPager); payload of CheckForLongPress's default branch.
package pager;

import androidx.viewpager.widget.ViewPager;

public class PagerHolder {
    public ViewPager pager;

    public void setPage(int page) {
        pager.setCurrentItem(page);
    }
}
