/*
 * One callback per button of a two-button dialog.
 */
package listener;

/**
 * Receives the button a two-button dialog was closed with.
 */
public interface DialogCallback {
    void onPositiveButtonClick();

    void onNegativeButtonClick();
}
