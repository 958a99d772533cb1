package app.db;

/**
 * SQL text plus the arguments it binds to a program.
 */
public interface BindableStatement {
   String getSql();


   int getArgCount();


   void bindTo(SqlProgram program);
}
