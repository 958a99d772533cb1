// Stand-in: androidx.profileinstaller's DiagnosticsCallback as R8 cut it down (d = diagnostic received, e = result received); implemented by app.compat.Dispatcher.
package androidx.profileinstaller;

public interface c_2 {
    void d();

    void e(int code, Object data);
}
