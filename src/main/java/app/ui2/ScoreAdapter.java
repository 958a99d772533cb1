/*
 * Binds DetailList score records into game_score_item rows, one row per entry in scores, and
 * highlights the row whose id equals currentId. activity supplies the context used to format each
 * date. scores, currentId and activity are public fields that callers set, and a null scores list
 * shows no rows.
 */
package app.ui2;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.bosnian.R;
import com.solrivo.android.main.activity.ScoreActivity;
import com.solrivo.android.main.utility.AppUtils;

import app.model.DetailList;

import java.util.ArrayList;

public final class ScoreAdapter extends RecyclerView.Adapter
{
    public long currentId;
    public ScoreActivity activity;
    public ArrayList scores;
    
    @Override
	public final int getItemCount() {
		return (this.scores == null) ? 0 : this.scores.size();
	}
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ScoreHolder holder2 = (ScoreHolder)holder;
        final View view = holder2.inner;
        TextView textView = holder2.duration;
        textView.setText(((DetailList)this.scores.get(position)).duration);
        textView = holder2.point;
        textView.setText(((DetailList)this.scores.get(position)).point + "");
        textView = holder2.level;
        // A type of 1 is shown as a 3 X 3 board, and any other value is shown as 4 X 4.
        textView.setText((((DetailList)this.scores.get(position)).type == 1) ? "3 X 3" : "4 X 4");
        textView = holder2.status;
        textView.setText(((DetailList)this.scores.get(position)).note);
        textView = holder2.word;
        // Shown as found over total; for example, 7 words found of 20 gives "7/20".
        textView.setText(((DetailList)this.scores.get(position)).foundWord + "/" + ((DetailList)this.scores.get(position)).totalWord);
        textView = holder2.date;
        textView.setText(AppUtils.formatTime(activity, ((DetailList)this.scores.get(position)).date));
        textView = holder2.name;
        textView.setText(((DetailList)this.scores.get(position)).name);
        // Both branches set a color because holders are recycled; without the reset, a reused row
        // would keep another row's highlight.
        if (((DetailList)this.scores.get(position)).id == this.currentId) {
            view.setBackgroundColor(Color.parseColor("#f2f0f0"));
        }
        else {
            // Color 0 is fully transparent.
            view.setBackgroundColor(0);
        }
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = androidx.versionedparcelable.ViewHelpers.h(parent, R.layout.game_score_item, parent, false);
        final ScoreHolder holder = new ScoreHolder(view);
        // Each view is looked up once here, so binding does no findViewById calls.
        holder.inner = view.findViewById(R.id.inner);
        holder.point = (TextView) view.findViewById(R.id.point);
        holder.level = (TextView) view.findViewById(R.id.level);
        holder.word = (TextView) view.findViewById(R.id.word);
        holder.status = (TextView) view.findViewById(R.id.status);
        holder.duration = (TextView) view.findViewById(R.id.duration);
        holder.date = (TextView) view.findViewById(R.id.date);
        holder.name = (TextView) view.findViewById(R.id.name);
        return holder;
    }
}
