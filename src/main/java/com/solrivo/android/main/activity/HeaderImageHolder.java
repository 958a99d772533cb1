/*
 * View binder that finds header_image under its target and returns it as the only entry of a new
 * BoundViews. target must be a View when createBinding runs, or the cast fails.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import com.bddroid.android.bosnian.R;

import binding.BoundViews;
import binding.ViewBinder;

public final class HeaderImageHolder extends ViewBinder {
    @Override
    public final BoundViews createBinding() {
        BoundViews h = new BoundViews();
        h.add(((View)target).findViewById(R.id.header_image));
        return h;
    }

    public HeaderImageHolder(int o) {
        super(o);
    }
}
