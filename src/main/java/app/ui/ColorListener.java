/*
 * Callback that receives a chosen color as a packed ARGB int, which is the form ItemClickHandler
 * passes.
 */
package app.ui;

public interface ColorListener {
    void onColorSelected(int color);
}
