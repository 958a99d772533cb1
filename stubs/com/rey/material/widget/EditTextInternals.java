// Stand-in: the private text-watcher members of rey-material's EditText as R8 renamed them (j field = support mode, j() = show/hide the label, k() = update the char counter); read only by app.ui.TextChangeHandler's default branch.
package com.rey.material.widget;

import android.content.Context;
import android.view.View;

public class EditTextInternals extends EditText {
    public static int D;

    public int j;

    public EditTextInternals(Context context) {
        super(context);
    }

    /**
     * The animate flag is ignored, unlike rey-material's EditText, which can animate the label.
     */
    public void j(boolean visible, boolean animate) {
        if (mLabelView != null) {
            ((View) (Object) mLabelView).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void k(int count) {
        if (mSupportView != null) {
            ((android.widget.TextView) (Object) mSupportView).setText(String.valueOf(count));
        }
    }
}
