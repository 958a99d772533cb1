package app.db;

import java.io.Closeable;

/**
 * Closeable database helper; close it when finished.
 */
public interface OpenHelper extends Closeable {
   String getDatabaseName();


   void setWriteAheadLoggingEnabled(boolean enabled);


   SqlDatabase getWritableDatabase();
}
