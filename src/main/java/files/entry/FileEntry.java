/*
 * Pairs a file with a display name, taken from the file or from a given title, with a null title
 * becoming empty.
 */
package files.entry;

import java.io.File;

public final class FileEntry {
    public boolean flagged;
    public final File file;
    public final String name;

    public FileEntry(final File file) {
        this.file = file;
        this.name = file.getName();
    }

    public FileEntry(final File file, final String title) {
        this.file = file;
        name = title == null ? "" : title;
    }
}
