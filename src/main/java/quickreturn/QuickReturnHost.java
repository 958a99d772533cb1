/*
 * Lets a fragment reach its host's tab strip.
 */
package quickreturn;

import android.view.View;

/**
 * An activity whose tab strip is the quick-return header of the lists in its fragments.
 */
public interface QuickReturnHost {

    View getTabStrip();
}
