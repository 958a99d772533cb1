/*
 * Watches text edits and acts only after an edit is complete. Kind 0 keeps an AddAndSubView's
 * stored value in line with what is typed. Any other kind tells an EditTextInternals whether the
 * text is empty and may pass it the length. The before and during callbacks do nothing for every
 * kind.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rey.material.widget.EditTextInternals;
import com.solrivo.android.main.view.AddAndSubView;

public final class TextChangeHandler implements TextWatcher {
    public final ViewGroup view;
    public final int kind;

    public TextChangeHandler(ViewGroup view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    private final void beforeValueChanged(CharSequence charSequence, int i, int i2, int i3) {}

    private final void beforeInputChanged(CharSequence charSequence, int i, int i2, int i3) {}

    private final void onValueChanged(CharSequence charSequence, int i, int i2, int i3) {}

    private final void onInputChanged(CharSequence charSequence, int i, int i2, int i3) {}

    @Override
    public final void afterTextChanged(Editable s) {
        int length;
        switch (this.kind) {
            case 0:
                AddAndSubView slider = (AddAndSubView) view;
                String text = s.toString();
                // Empty text resets the stored value to 0.
                if (text == null || text.equals("")) {
                    slider.value = 0;
                }
                else {
                    // Non-numeric text, such as a lone "-", makes parseInt throw
                    // NumberFormatException; the previous value is then kept.
                    int number;
                    try {
                        number = Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Example: "42" sets the value to 42. "-5" parses but is negative, so a toast
                    // appears and the old value stays. "99999999999" is too large for an int, so
                    // parseInt throws and the old value is likewise kept.
                    if (number < 0) {
                        Toast.makeText(slider.getContext(), "Please enter a number greater than 0", 0).show();
                    }
                    else {
                        slider.value = number;
                    }
                }
                return;
            default:
                length = s.length();
                EditTextInternals editText = (EditTextInternals) view;
                // Non-empty text gives true, which is passed to j together with true; k then
                // receives the length only while the field j equals 3.
                boolean z = length != 0;
                int unused = EditTextInternals.D;
                editText.j(z, true);
                if (editText.j == 3) {
                    editText.k(length);
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {

            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {

            default:
                return;
        }
    }
}
