// Stand-in: appcompat's AlertController.AlertParams (package-private) as R8 named it (h = list click listener, i = single-choice flag); read only by app.ui.ItemClickHandler kind 1.
package androidx.appcompat.app;

import android.content.DialogInterface;

public class h_2 {
    public DialogInterface.OnClickListener h;
    public boolean i;
}
