/*
 * Handles clicks on the word-search option buttons. Each kind sets the activity's topicKey
 * preference key, usually the option list, and the title, then calls showScreen(2) to show that
 * list. Kind 0 is for topics, 1 for difficulty and 2 for hints; any other kind is for word count.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import com.bddroid.android.bosnian.R;

public final class WordSearchOptionClickListener implements View.OnClickListener {

    public final WordSearchActivity activity;
    public final int kind;

    public WordSearchOptionClickListener(WordSearchActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;

    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                WordSearchActivity topicActivity = this.activity;
                // Unlike the other kinds, this one leaves topicList unchanged, so screen 2 shows
                // whatever list is already set there.
                topicActivity.topicKey = "b15";
                topicActivity.title = topicActivity.getResources().getString(R.string.tema);
                topicActivity.showScreen(2);
                return;
            case 1:
                WordSearchActivity difficultyActivity = this.activity;
                // The keys match those WordSearchRunnable reads when saving a result: b15 is the
                // topic, b16 the difficulty, b18 help and b17 the word count.
                difficultyActivity.topicKey = "b16";
                difficultyActivity.topicList = difficultyActivity.difficulties;
                difficultyActivity.title = difficultyActivity.getResources().getString(R.string.dificultat);
                difficultyActivity.showScreen(2);
                return;
            case 2:
                WordSearchActivity hintActivity = this.activity;
                hintActivity.topicKey = "b18";
                hintActivity.topicList = hintActivity.hints;
                hintActivity.title = hintActivity.getResources().getString(R.string.ajuda);
                hintActivity.showScreen(2);
                return;
            default:
                WordSearchActivity wordCountActivity = this.activity;
                wordCountActivity.topicKey = "b17";
                wordCountActivity.topicList = wordCountActivity.wordCounts;
                wordCountActivity.title = wordCountActivity.getResources().getString(R.string.paraules);
                wordCountActivity.showScreen(2);
        }
    }
}
