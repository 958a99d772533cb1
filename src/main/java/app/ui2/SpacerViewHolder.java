/*
 * Holds a row view with nothing to bind; it only wraps the given item view.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacerViewHolder extends RecyclerView.ViewHolder {

  public SpacerViewHolder(View itemView) {
    super(itemView);
  }

}
