// Stand-in: the private members of firebase-components' ComponentRuntime as R8 renamed them (k = registrars not yet processed, p = discover their components); read only by com.google.mlkit.dynamic.DynamicLoadingSupport.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class l_2 extends ComponentRuntime {
    public final List k = new ArrayList();

    public l_2(Executor executor) {
        super(executor, Collections.emptyList());
    }

    public void p(List discovered) {
        k.clear();
        discoverComponents();
    }
}
