package com.google.mlkit.dynamic;

import android.content.Context;

import com.google.firebase.components.d_2;
import com.google.firebase.components.g;
import com.google.firebase.components.w_2;

import loader.DynamicModule;

public final class a_2 implements g {
    public static final a_2 c = new a_2();

    @Override // com.google.firebase.components.g
    public final Object create(d_2 container) {
        w_2 components = (w_2) container;
        return new DynamicLoadingSupport((Context) components.a(Context.class), (DynamicModule) components.a(DynamicModule.class));
    }
}
