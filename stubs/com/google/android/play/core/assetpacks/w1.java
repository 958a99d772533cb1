// Stand-in: Play Core's internal module that holds the application Context, as R8 named it.
package com.google.android.play.core.assetpacks;

import android.content.Context;

public class w1 {
    public final Context a;

    public w1(Context context) {
        this.a = context;
    }
}
