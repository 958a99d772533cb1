/*
 * Slider listener that writes a transparency value to preferences, updates the preview and
 * notifies the running icon, in that order.
 */
package listeners;

import android.content.Intent;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.dictionary.ui.BackgroundFeaturesFragment;

import com.bddroid.android.bosnian.R;
import com.rey.material.widget.Slider;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

/**
 * The floating icon's transparency slider: stores the percent under a1, shows it on the preview
 * icon and tells the running floating icon to reread its settings.
 */
public final class SliderChangeListener implements Slider.OnPositionChangeListener {
    public final BackgroundFeaturesFragment fragment;

    public SliderChangeListener(BackgroundFeaturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
        // After the fragment detaches, getActivity is null, so the change is dropped.
        if (fragment.getActivity() == null) return;
        // fromUser is not checked, so a position set from code is stored and broadcast just as a
        // drag is.
        PrefUtils.putInt(fragment.getActivity(), newValue, "a1");
        // rootView must already be inflated and must contain image_indicator.
        AppUtils.setFloatingImageAlpha(fragment.getActivity(), (ImageView) fragment.rootView.findViewById(R.id.image_indicator), newValue);
        // A LocalBroadcastManager broadcast reaches only receivers registered with it in this
        // process.
        LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(new Intent("com.example.servicecomponent.updated"));
    }
}
