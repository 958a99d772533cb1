/*
 * FileEntry that also carries the java.io.File it describes.
 */
package app.model;

import java.io.File;

public final class FileItem extends FileEntry {
   public File file;
}
