/*
 * Holds a row view that needs no bound fields; it only wraps the given item view.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {

  public PlaceholderViewHolder(View itemView) {
    super(itemView);
  }

}
