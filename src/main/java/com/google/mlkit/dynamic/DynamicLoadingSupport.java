package com.google.mlkit.dynamic;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.firebase.components.l_2;

import loader.DynamicModule;

import util.CategoryHost;
import app.util.FeatureRegistry;
import app.util.FeatureSet;
import util.ListenTimer;
import util.ProgressListener;

import java.util.ArrayList;

@KeepForSdk
class DynamicLoadingSupport implements ListenTimer {
    private final DynamicModule zza;

    @SuppressLint({"NonSdkVisibleApi"})
    public DynamicLoadingSupport(Context context, DynamicModule dynamicModule) {
        this.zza = dynamicModule;
        ((FeatureSet) FeatureRegistry.getInstance(context).provider.get()).register(this);
    }

    @KeepForSdk
    public void onStateUpdate(ProgressListener progressListener) {
        if (((CategoryHost) progressListener).status == 5) {
            DynamicModule dynamicModule = this.zza;
            l_2 runtime = (l_2) dynamicModule;
            synchronized (runtime) {
                if (runtime.k.isEmpty()) {
                    return;
                }
            }
            runtime.p(new ArrayList<>());
        }
    }

    @Override // util.ListenTimer
    @KeepForSdk
    public final void onStateUpdate(Object o) {
        onStateUpdate((ProgressListener) o);
    }
}
