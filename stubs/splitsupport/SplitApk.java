// Stand-in: Play Core SplitCompat's internal description of an installed split APK (name and file), read by app.support.DialogShower.
package splitsupport;

import java.io.File;

public class SplitApk {
    public final String splitName;
    public final File apkFile;

    public SplitApk(String splitName, File apkFile) {
        this.splitName = splitName;
        this.apkFile = apkFile;
    }
}
