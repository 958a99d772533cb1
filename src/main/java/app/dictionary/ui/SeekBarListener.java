/*
 * On every progress change, stores the value under "b50", updates the preview, and reapplies text
 * sizes. It ignores fromUser, so programmatic changes are stored too.
 */
package app.dictionary.ui;

import android.widget.SeekBar;

import com.solrivo.android.main.utility.PrefUtils;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final DisplaySettingsFragment fragment;

    public SeekBarListener(DisplaySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        final DisplaySettingsFragment fragment2 = (DisplaySettingsFragment) fragment;

        // The preference is written before the preview and text sizes are refreshed.
        PrefUtils.putInt(fragment2.getActivity(), progress, "b50");

        fragment2.updateTextSizePreview(progress);

        fragment2.applyTextSizes();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
