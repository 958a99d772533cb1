/*
 * Runnable that performs one step for ActivityProntest, chosen by mode. Mode 1 loads a random word
 * list. Mode 2 matches the row of life markers to lives, and mode 3 shows the current word. Modes
 * 0, 4 and 5 redraw the background, hide the preview and show the score. Any other mode toasts the
 * final score and calls fetchWords. Mode 1 always finishes through ActionCallbackListener.onDone,
 * even when nothing was loaded, so the caller continues either way.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bddroid.android.bosnian.R;

import java.util.ArrayList;

import database.DatabaseHelper;
import app.model.WordPair;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

public final class ProntestUiUpdater implements Runnable {
	public final int mode;
	public final ActivityProntest activity;

	public ProntestUiUpdater(ActivityProntest activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void run() {
		int mode = this.mode;
		ActivityProntest activity = this.activity;
		switch (mode) {
			case 0:
				activity.setupBackgroundPattern();
				break;
			case 1:
				DatabaseHelper database = activity.database;
				// a26 sets how many words to draw (default 20). a24 picks the source: 0 uses
				// words, 1 wn_history_new, 2 wn_lwp_new, and any other value wn_word_of_day.
				int count = PrefUtils.getInt(activity, 20, "a26");
				ActionCallbackListener callback = new ActionCallbackListener(this,1);
				int c_type = PrefUtils.getInt(activity, 0, "a24");
				// A fresh list is assigned before any query, so an empty or skipped load leaves an
				// empty list rather than the previous words.
				ArrayList<WordPair> list = activity.wordList = new ArrayList<>();
				if (database == null || count == 0) {
					callback.onDone();
					break;
				}
				String c_w;
				String c_t;
				String filter = "";
				// Non-zero types read b_meaning and skip rows where it is empty. Type 0 reads
				// meaning from words, limited to speciality '1'. Example: a24=2 and a26=20 give
				// SELECT word,b_meaning FROM wn_lwp_new where b_meaning!='' ORDER BY RANDOM()
				// LIMIT 20.
				if(c_type!=0) {
					c_w = "b_meaning";
					c_t = c_type==1?"wn_history_new":(c_type==2?"wn_lwp_new":"wn_word_of_day");
					filter = " where " + c_w + "!=''";
				}
				else {
					c_w = "meaning";
					filter = " where speciality='1'";
					c_t = "words";
				}
				Cursor csr = database.query("SELECT word,"+c_w+" FROM "+c_t+
						filter+" ORDER BY RANDOM() LIMIT "+count);
				if(csr!=null && csr.moveToFirst()) {
					do {
						list.add(new WordPair(csr.getString(0),csr.getString(1)));
					}while(csr.moveToNext());
				}
				if(csr!=null) csr.close();
				callback.onDone();
				break;
			case 2:
				ViewGroup lifes = (ViewGroup) activity.findViewById(R.id.life);
				// Each marker is a tenth of the container's measured width less 4dp, with 2dp
				// margins on every side, so this relies on the layout having been measured.
				int w = lifes.getMeasuredWidth();
				int cv = lifes.getChildCount();
				// Only one of these two loops runs: it adds markers up to lives, or removes
				// markers from the end down to lives. Example: with 5 children and lives 3, it
				// removes the children at positions 4 and then 3.
				for(int i=cv;i<activity.lives;i++){
					int iw = w/10 - AppUtils.dpToPx(activity.getResources(),4);
					View v = new View(activity);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iw,-1);
					int margin = AppUtils.dpToPx(activity.getResources(),2);
					lp.setMargins(margin,margin,margin,margin);
					v.setLayoutParams(lp);
					v.setBackgroundColor(activity.getResources().getColor(R.color.colorSwitchThumbNormal));
					lifes.addView(v);
				}
				for(int i=cv;i>activity.lives;i--){
					lifes.removeViewAt(i-1);
				}
				break;
			case 3:
				ArrayList<WordPair> wList = activity.wordList;
				// Does nothing when no words are loaded. Otherwise currentWordIndex must be a
				// valid index into the list.
				if(wList==null || wList.size()==0) {
					break;
				}
				WordPair pair = wList.get(activity.currentWordIndex);
				TextView w_v = (TextView) activity.findViewById(R.id.word);
				TextView m_v = (TextView) activity.findViewById(R.id.meaning);
				w_v.setText(pair.english);
				m_v.setText(pair.meaning);
				View t_v = activity.findViewById(R.id.tap);
				// Each new word resets the prompt and hides the recognition view until listening
				// starts again.
				t_v.setVisibility(View.VISIBLE);
				((TextView)t_v).setText("Tap to speak");
				activity.recognitionView.setVisibility(View.GONE);
				break;
			case 4:
				activity.findViewById(R.id.preview).setVisibility(View.GONE);
				break;
			case 5:
				((TextView)activity.findViewById(R.id.total)).setText(""+activity.score);
				break;
			default:
				// Any mode other than 0 to 5 ends the round. It shows the score, then calls
				// fetchWords.
				AppUtils.showToast(activity, Toast.LENGTH_LONG,"Ended with score: "+activity.score);
				activity.fetchWords();
				break;
		}
	}
}
