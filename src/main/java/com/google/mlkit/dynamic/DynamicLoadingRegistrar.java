package com.google.mlkit.dynamic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.firebase.components.b_2;
import com.google.firebase.components.c_2;
import com.google.firebase.components.h_2;
import com.google.firebase.components.o;

import loader.DynamicModule;

import java.util.Arrays;
import java.util.List;

@KeepForSdk
public class DynamicLoadingRegistrar implements h_2 {
    public static final int zza = 0;

    @Override // com.google.firebase.components.h_2
    @NonNull
    public final List getComponents() {
        b_2 builder = c_2.a(DynamicLoadingSupport.class);
        builder.a(new o(1, 0, Context.class));
        builder.a(new o(1, 0, DynamicModule.class));
        // the instantiation type may only be set once
        if (builder.c != 0) {
            throw new IllegalStateException("Instantiation type has already been set.");
        }
        builder.c = 1;
        builder.e = a_2.c;
        return Arrays.asList(builder.b());
    }
}
