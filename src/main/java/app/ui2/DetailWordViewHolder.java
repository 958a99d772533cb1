/*
 * Holder for a detailed word row. Its word, meaning, example, antonym, synonym and note views are
 * left null by the constructor, for the code that creates it to fill in.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import com.solrivo.android.main.utility.SettingsCache;

public final class DetailWordViewHolder extends EnglishViewHolder {

    public TextView wordView;
    public TextView meaningView;
    public TextView exampleView;
    public TextView antonymView;
    public TextView synonymView;
    public TextView noteView;

    public DetailWordViewHolder(View view, SettingsCache settings) {
        super(view, settings);
    }
}
