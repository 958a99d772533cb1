// Stand-in: Play asset delivery's internal "sync active asset packs" task as R8 named it; read only by app.dispatch.DelayedTask case 24 and app.compat.Dispatcher.
package com.google.android.play.core.assetpacks;

import c3.h_2;
import c3.s_2;

public class u1 {
    public static final s_2 e = new s_2("AssetPackManager");

    public o a;
    /** providers of the asset pack service (x1) and of the callback executor */
    public h_2 c, d;
}
