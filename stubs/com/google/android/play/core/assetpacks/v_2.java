// Stand-in: Play asset delivery's internal interface that copies typed values from work Data into a Bundle, as R8 named it.
package com.google.android.play.core.assetpacks;

import java.util.ArrayList;

public interface v_2 {
    void b();

    void b(String key);

    void c(String key);

    void e(String key);

    ArrayList f(String key);

    void g(long defaultValue, String key);

    void h(String key);
}
