/*
 * Statement contract exposing its SQL text and argument count, and binding its arguments onto a
 * SupportSQLiteProgram.
 */
package app.db;

import androidx.sqlite.db.SupportSQLiteProgram;

public interface BindableStatement {
   String getSql();


   int getArgCount();


   void bindTo(SupportSQLiteProgram program);
}
