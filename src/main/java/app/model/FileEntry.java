/*
 * Abstract base for file metadata: name, size, last-modified time and type.
 */
package app.model;

public abstract class FileEntry {
   public long lastModified;

   public String name;

   public long size;

   public int type;
}
