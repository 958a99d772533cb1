/*
 * Lists WordPair results for voice search, one voice_search_item row each, with english in word
 * and meaning in point. items starts null until a caller assigns it, and getItemCount then reports
 * zero, so nothing is bound.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;

import app.model.WordPair;

import java.util.ArrayList;

public final class VoiceSearchAdapter extends RecyclerView.Adapter {

	public final int		layoutId	= R.layout.voice_search_item;

	public ArrayList items		= null;

	@Override
	public final int getItemCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VoiceSearchHolder h = (VoiceSearchHolder) holder;

		// Concatenating with an empty string turns a null field into the text "null" instead of
		// throwing.
		String quote = "" + ((WordPair) this.items.get(position)).english;
		String author = "" + ((WordPair) this.items.get(position)).meaning;

		// The boxed position in the tag lets code holding the row view recover its index.
		h.itemView.setTag(position);
		h.word.setText(quote);
		h.point.setText(author);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
		VoiceSearchHolder viewHolder = new VoiceSearchHolder(view);
		viewHolder.word = (TextView) view.findViewById(R.id.word);
		viewHolder.point = (TextView) view.findViewById(R.id.point);
		return viewHolder;
	}
}
