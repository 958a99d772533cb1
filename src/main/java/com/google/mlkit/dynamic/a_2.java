/*
 * The shared instance c builds DynamicLoadingSupport by pulling the Context and ComponentLoader
 * out of the container, the two dependencies DynamicLoadingRegistrar declares.
 */
package com.google.mlkit.dynamic;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.dynamicloading.ComponentLoader;

public final class a_2 implements ComponentFactory {
    public static final a_2 c = new a_2();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer container) {
        ComponentContainer components = container;
        return new DynamicLoadingSupport((Context) components.get(Context.class), (ComponentLoader) components.get(ComponentLoader.class));
    }
}
