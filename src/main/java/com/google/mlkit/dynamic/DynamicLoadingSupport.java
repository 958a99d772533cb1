/*
 * Listens for split install session updates and registers itself with FeatureRegistry as soon as
 * the container builds it. Only a status of 5 acts: the ComponentLoader is cast to l_2 and its k
 * field is checked under that object's lock. If k is non-empty, p is called with a new empty list.
 */
package com.google.mlkit.dynamic;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.firebase.components.l_2;
import com.google.firebase.dynamicloading.ComponentLoader;

import app.util.FeatureRegistry;

import java.util.ArrayList;

@KeepForSdk
class DynamicLoadingSupport implements SplitInstallStateUpdatedListener {
    /**
     * Must be an l_2 at runtime, or onStateUpdate throws ClassCastException on status 5.
     */
    private final ComponentLoader zza;

    @SuppressLint({"NonSdkVisibleApi"})
    public DynamicLoadingSupport(Context context, ComponentLoader dynamicModule) {
        this.zza = dynamicModule;
        FeatureRegistry.getInstance(context).registerListener(this);
    }

    @KeepForSdk
    public void onStateUpdate(SplitInstallSessionState progressListener) {
        if (progressListener.status() == 5) {
            ComponentLoader dynamicModule = this.zza;
            l_2 runtime = (l_2) dynamicModule;
            synchronized (runtime) {
                if (runtime.k.isEmpty()) {
                    return;
                }
            }
            runtime.p(new ArrayList<>());
        }
    }
}
