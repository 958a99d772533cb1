/*
 * Wraps another ColorListener so that a pick first closes its dialog. The colour is passed on
 * unchanged.
 */
package app.ui;

import android.app.AlertDialog;

/**
 * Colour picked in the colour dialog: closes the dialog and hands the colour on.
 */
public final class ColorDialogCallback implements ColorListener {
    public final AlertDialog dialog;
    public final ColorListener listener;
    public final int mode;

    public ColorDialogCallback(AlertDialog dialog, ColorListener listener, int mode) {
        this.dialog = dialog;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public final void onColorSelected(int color) {
        // An exception from dismiss is only printed, so the colour still reaches the listener. The
        // dialog is closed before the listener runs.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.onColorSelected(color);
    }
}
