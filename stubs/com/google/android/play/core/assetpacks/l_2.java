// Stand-in: Play Core's internal asset-pack broadcast listener; AppBroadcastReceiver kind 1 hands it each broadcast it gets.
package com.google.android.play.core.assetpacks;

import android.content.Intent;

public interface l_2 {
    void b(Intent intent);
}
