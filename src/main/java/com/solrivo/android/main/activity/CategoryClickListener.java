/*
 * Handles clicks for CategoryActivity in one of two ways chosen by mode. Mode 0 uses the Integer
 * stored in the clicked view's tag as an adapter position and opens a dialog for that word pair.
 * Any other mode treats the view as a TextView whose text is a prefix, filters the word list by
 * it, and then shows the searching text.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.TextView;

import app.model.WordPair;
import app.ui2.WordListAdapter2;

public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryActivity activity;
    public final int mode;

    public CategoryClickListener(CategoryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Clicks that come before the adapter exists, or on views without a tag, are
                // dropped quietly.
                if (activity.adapter == null || view==null || view.getTag()==null) {
                    return;
                }
                WordPair word;
                // Any exception from the Integer cast or the lookup drops the click, so no dialog
                // opens.
                try {
                    word = activity.adapter.getItem((Integer) view.getTag());
                } catch (Exception ignored) {
                    return;
                }
                activity.showDialogWithPair(word);
                break;
            default:
                TextView t = (TextView) view;
                // Only a WordListAdapter2 is filtered by prefix. With any other adapter the prefix
                // is ignored, but the searching text still shows.
                if(activity.adapter instanceof WordListAdapter2) {
					WordListAdapter2 wordListAdapter2 = (WordListAdapter2) activity.adapter;
					wordListAdapter2.startPrefix = t.getText().toString();
					wordListAdapter2.reload();
				}
                activity.showSearchingText();
                break;
        }
    }
}
