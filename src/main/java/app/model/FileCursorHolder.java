/*
 * Mutable holder grouping a Cursor, a File, a position and a path.
 */
package app.model;

import android.database.Cursor;

import java.io.File;

public final class FileCursorHolder {
   public Cursor cursor;


   public File file;


   public int position;


   public String path;
}
