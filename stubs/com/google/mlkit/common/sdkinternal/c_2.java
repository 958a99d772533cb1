// Stand-in: ML Kit's holder of the shared no-op cleanup action, as R8 named it (c).
package com.google.mlkit.common.sdkinternal;

public class c_2 {
    public static final Runnable c = new Runnable() {
        @Override
        public void run() {
        }
    };
}
