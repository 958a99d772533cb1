/*
 * The constructor leaves the inner view and all seven labels null, so the code that creates the
 * holder must set them.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the game score list (game_score_item).
 */
public final class ScoreHolder extends RecyclerView.ViewHolder {
    public View inner;
    public TextView point, level, word, status, duration, date, name;

    public ScoreHolder(View view) {
        super(view);
    }
}
