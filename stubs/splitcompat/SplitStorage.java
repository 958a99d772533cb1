// Stand-in: Play Core SplitCompat's internal storage holder (its cleanup deletes the unpacked splits left in its folder); payload of CheckForLongPress case 7.
package splitcompat;

import java.io.File;
import java.io.IOException;

public class SplitStorage {
    public Storage storage;

    public static class Storage {
        public File dir;

        public void cleanup() throws IOException {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (!file.delete()) {
                    throw new IOException("Could not delete " + file);
                }
            }
        }
    }
}
