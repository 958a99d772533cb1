/*
 * Compiled SQL program that inherits argument binding from SupportSQLiteProgram, with execute
 * variants for statements, updates, inserts and single-value queries.
 */
package app.db;

import androidx.sqlite.db.SupportSQLiteProgram;

public interface SqliteStatement extends SupportSQLiteProgram {
   void execute();


   int executeUpdateDelete();


   long executeInsert();


   long simpleQueryForLong();


   String simpleQueryForString();
}
