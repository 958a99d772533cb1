/*
 * Holder for one FAQ row; MenuAdapter mode 1 sets question and answer right after building it.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FaqHolder extends RecyclerView.ViewHolder {

	public TextView	question;
	public TextView	answer;

	public FaqHolder(View itemView) {
		super(itemView);
	}
}
