/*
 * Holds a FlipViewPager in one mutable public field.
 */
package flashcard.ui;

import com.solrivo.android.main.flashcard.flipviewpager.view.FlipViewPager;

public final class PagerHolder {
    public FlipViewPager viewPager;

}
