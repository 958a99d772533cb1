// Stand-in: Play Core's internal logger as R8 named it (b = warning with format arguments, e = error).
package c3;

import android.util.Log;

public class s_2 {
    public final String tag;

    public s_2(String tag) {
        this.tag = tag;
    }

    public void b(String format, Object... args) {
        Log.w("PlayCore", tag + ": " + String.format(format, args));
    }

    public void e(String message) {
        Log.e("PlayCore", tag + ": " + message);
    }
}
