/*
 * Holder of two labels that the constructor leaves null, so a row cannot be bound before both are
 * set.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a recognised candidate: the word heard and the points it cost; the adapter assigns the
 * labels.
 */
public final class VoiceSearchHolder extends RecyclerView.ViewHolder {
    public TextView word;
    public TextView point;

    public VoiceSearchHolder(View view) {
        super(view);
    }
}
