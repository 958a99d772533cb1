/*
 * Holder for a conversation row; ItemAdapter mode 0 puts an entry's code in nativeName and its
 * name in targetName.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LanguagePairHolder extends RecyclerView.ViewHolder {

	public TextView	nativeName;
	public TextView	targetName;

	public LanguagePairHolder(View itemView) {
		super(itemView);
	}
}
