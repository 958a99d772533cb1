// Stand-in: appcompat's AlertController (package-private) as R8 named it (b = its dialog); read only by app.ui.ItemClickHandler kind 1.
package androidx.appcompat.app;

public class k_2 {
    public AppCompatDialog b;
}
