// Stand-in: the private members of rey-material's SnackBar as R8 renamed them (s state, o remove-on-dismiss, static u); read only by app.floatingbutton.AnimationCallback mode 1 and app.ui.ClickHandler kind 1.
package com.rey.material.widget;

import android.content.Context;

public class SnackBarInternals extends SnackBar {
    public static int u;
    public int s;
    public boolean o;

    public SnackBarInternals(Context context) {
        super(context);
    }
}
