// Stand-in: a dagger-style instance factory that holds the application Context (c), as R8 named it; read only by app.util.WrapperAdapter.get().
package com.google.firebase.components;

public class a_2 {
    public final Object c;

    public a_2(Object instance) {
        this.c = instance;
    }
}
