/*
 * Handles item clicks for three kinds of list. Kind 0 closes a color dialog and reports the picked
 * preset color. Kind 1 passes the chosen position to a dialog click listener and may then dismiss
 * that dialog. Any other kind closes the keyboard, resets the flags of an overlay window and shows
 * the overlay for the picked suggestion. owner and target are cast according to kind, so they must
 * have the matching types.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.view.WindowManager;

import androidx.appcompat.app.k_2;

import app.overlay.InstantScanOverlay;

import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.view.ColorPickerView;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final Object owner;
    public final Object target;
    public final int kind;

    public ItemClickHandler(Object owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, final View view, final int i, long j) {
        switch (this.kind) {
            case 0:
                // A failed dismiss is only printed, so the color is still reported; a bad color
                // string is likewise only printed, and then no color is sent.
                try {
                    ((AlertDialog) target).dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ColorListener listener = (ColorListener) owner;
                try {
                    listener.onColorSelected(Color.parseColor(ColorPickerView.presetColors[i]));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 1:
                androidx.appcompat.app.h_2 params = (androidx.appcompat.app.h_2) owner;
                DialogInterface.OnClickListener onClickListener = params.h;
                k_2 controller = (k_2) target;
                // The listener receives target's b and the clicked position; afterwards that
                // dialog is dismissed only while owner's flag i is false.
                onClickListener.onClick(controller.b, i);
                if (!params.i) {
                    controller.b.dismiss();
                    return;
                }
                return;
            default:
                InstantScanOverlay overlay = (InstantScanOverlay) owner;
                try {
                    AppUtils.hideSoftKeyboard(overlay.activity, (AutoCompleteTextView) target);
                    // FLAG_WATCH_OUTSIDE_TOUCH | FLAG_NOT_FOCUSABLE
                    overlay.updateLayoutParams(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    overlay.windowManager.updateViewLayout(overlay.overlayView, overlay.overlayParams);
                    // The position indexes the overlay's own suggestion list, and only the text
                    // before the first "=" is kept, so "word=meaning" becomes "word"; an item
                    // without "=" is used whole.
                    String item = (String) overlay.suggestionAdapter.items.get(i);
                    int indexOf = item.indexOf("=");
                    if (indexOf != -1) {
                        item = item.substring(0, indexOf);
                    }
                    overlay.showOverlayForText(item);
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
        }
    }

    /**
     * The adapter argument is not kept; this builds a kind 0 handler with the dialog as target and
     * the listener as owner.
     */
    public ItemClickHandler(AlertDialog dialog, ColorListener listener, ColorAdapter adapter) {
        this.kind = 0;
        this.target = dialog;
        this.owner = listener;
    }
}
