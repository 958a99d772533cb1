/*
 * Immutable bundle of a context, a database name, an open callback and two mode flags, which
 * OpenHelperFactory.create receives. The constructor only copies its arguments into final fields
 * and performs no checks.
 */
package app.db;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class DatabaseConfiguration {
   public final Context context;


   public final String databaseName;


   public final SupportSQLiteOpenHelper.Callback callback;


   public final boolean multiInstance;


   public final boolean inMemory;

   public DatabaseConfiguration(Context context, String databaseName, SupportSQLiteOpenHelper.Callback callback, boolean multiInstance, boolean inMemory) {
      super();
      this.context = context;
      this.databaseName = databaseName;
      this.callback = callback;
      this.multiInstance = multiInstance;
      this.inMemory = inMemory;
   }
}
