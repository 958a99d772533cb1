package app.db;

/**
 * Compiled statement with one method per result shape.
 */
public interface SqliteStatement extends SqlProgram {
   void execute();


   int executeUpdateDelete();


   long executeInsert();


   long simpleQueryForLong();


   String simpleQueryForString();
}
