// Stand-in: Play Core's internal logger (tag and the highest level it writes, as android.util.Log levels); used by app.util.SplitInstallListenerRegistry.
package logging;

import android.util.Log;

public class Logger {
    public final String tag;
    public final int level;

    public Logger(String tag, int level) {
        this.tag = tag;
        this.level = level;
    }

    public void info(String format, Object... args) {
        if (level <= Log.INFO) {
            Log.i("PlayCore", tag + " : " + String.format(format, args));
        }
    }
}
