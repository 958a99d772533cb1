/*
 * Action row holder with a separately assigned content view.
 */
package app.ads;

import android.view.View;

public final class ContentViewHolder extends ActionViewHolder {
    public View contentView;

    protected ContentViewHolder() {
        super(null, null, null, null, null);
    }
}
