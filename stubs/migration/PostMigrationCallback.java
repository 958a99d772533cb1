// Stand-in: WorkManager's auto-migration spec callback (Room's onPostMigrate), implemented by app.compat.Dispatcher.
package migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public interface PostMigrationCallback {
    void onPostMigrate(SupportSQLiteDatabase database);
}
