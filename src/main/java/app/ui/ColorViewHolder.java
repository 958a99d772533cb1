/*
 * Keeps one grid cell's ImageView so that ColorAdapter can reuse the cell.
 */
package app.ui;

import android.widget.ImageView;

public final class ColorViewHolder {
    public ImageView image;
}
