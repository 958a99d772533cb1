/*
 * The two views start null and are not looked up here, so whoever creates the holder must assign
 * them before use.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a language that can be deleted; fields are filled by ItemAdapter after inflation.
 */
public final class LanguageDeletionHolder extends RecyclerView.ViewHolder {

	public TextView	nativeName;
	public TextView	deleteButton;

	public LanguageDeletionHolder(View itemView) {
		super(itemView);
	}
}
