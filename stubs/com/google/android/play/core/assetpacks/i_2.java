// Stand-in: Play asset delivery's internal asset pack service, as R8 named it (built from the Context and two dagger-made parts).
package com.google.android.play.core.assetpacks;

import android.content.Context;

public class i_2 {
    public final Context context;
    public final n0_2 sessions;
    public final j1 listeners;

    public i_2(Context context, n0_2 sessions, j1 listeners) {
        this.context = context;
        this.sessions = sessions;
        this.listeners = listeners;
    }
}
