/*
 * Holds one RecyclerView row meant for an ad. The constructor leaves the public adView field null,
 * so callers must assign it.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.ads.admob.TemplateView;

public final class AdViewHolder2 extends RecyclerView.ViewHolder {

    public TemplateView adView;

    public AdViewHolder2(View itemView) {
        super(itemView);
    }

}
