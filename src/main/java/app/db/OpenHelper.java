/*
 * Closeable source of a writable SupportSQLiteDatabase, with its name and a write-ahead-logging
 * switch; OpenHelperFactory builds instances.
 */
package app.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.io.Closeable;

public interface OpenHelper extends Closeable {
   String getDatabaseName();


   void setWriteAheadLoggingEnabled(boolean enabled);


   SupportSQLiteDatabase getWritableDatabase();
}
