/*
 * Registers one component, DynamicLoadingSupport, with the Firebase component system. It requires
 * a Context and a ComponentLoader from the container, and it is built eagerly through the shared
 * a_2 factory, so it exists as soon as the container starts.
 */
package com.google.mlkit.dynamic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.dynamicloading.ComponentLoader;

import java.util.Arrays;
import java.util.List;

@KeepForSdk
public class DynamicLoadingRegistrar implements ComponentRegistrar {
    public static final int zza = 0;

    @Override // com.google.firebase.components.ComponentRegistrar
    @NonNull
    public final List getComponents() {
        Component.Builder builder = Component.builder(DynamicLoadingSupport.class);
        builder.add(Dependency.required(Context.class));
        builder.add(Dependency.required(ComponentLoader.class));
        // the instantiation type may only be set once (alwaysEager throws if it was set before)
        builder.alwaysEager();
        // a_2.c fetches exactly the two dependencies declared above from the container.
        builder.factory(a_2.c);
        return Arrays.asList(builder.build());
    }
}
