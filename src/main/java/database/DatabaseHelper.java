/*
 * Builds and wraps one SQLite database. getInstance keeps a single helper per application context.
 * The constructor opens the writable database at once, so a first open runs onCreate, which
 * replays an asset script inside a transaction. The query methods return null on bad SQL and
 * execSQL logs failures and carries on. The delete, insert and update wrappers pass
 * SQLiteDatabase's results straight back.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrivo.android.main.utility.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's one database (file named by AppUtils.getDbName()): the shipped dictionary tables and the
 * user tables. On first open it runs the asset "&lt;db name&gt;.sql" (one statement a line).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared helper, replaced only when a caller's application context differs from the one
     * stored.
     */
    private static DatabaseHelper instance;

    public final Context context;
    public final SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, AppUtils.getDbName(), null, 1);
        this.context = context;
        // context must be assigned before this line: opening a new database calls onCreate, which
        // reads the asset through context.
        this.database = getWritableDatabase();
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(AppUtils.getDbName() + ".sql"), "UTF-8"))) {
            // One transaction for the whole script: a statement or read that fails ends it without
            // setTransactionSuccessful, so none of the script's changes are committed.
            db.beginTransaction();
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are skipped, but a comment line is skipped only when '--' starts at
                // column 0; every other line must hold one complete statement.
                if (!line.trim().isEmpty() && !line.startsWith("--")) {
                    db.execSQL(line);
                }
            }
            db.setTransactionSuccessful();
        } catch (IOException e) {
            // SQLException is unchecked, so a read failure escapes through getWritableDatabase and
            // out of the constructor.
            throw new SQLException("cannot read the database script", e);
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    /** Drops every table and runs the asset again (a database found broken or missing its data). */
    public synchronized void recreate() {
        // android_metadata and sqlite_sequence are managed by Android and SQLite themselves, so
        // they are kept.
        Cursor cursor = database.rawQuery("select name from sqlite_master where type='table' and name not in ('android_metadata', 'sqlite_sequence')", null);
        while (cursor.moveToNext()) {
            // The double quotes let a table name with spaces or a keyword be dropped.
            database.execSQL("drop table if exists \"" + cursor.getString(0) + "\"");
        }
        cursor.close();
        onCreate(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Runs a SELECT; null when the SQL fails. */
    public Cursor query(String sql) {
        try {
            return database.rawQuery(sql, null);
        } catch (SQLException e) {
            e.printStackTrace();
            // Callers must check for null before using the cursor, and must close it when done.
            return null;
        }
    }

    public Cursor rawQuery(String sql) {
        return query(sql);
    }

    public Cursor runQuery(String sql) {
        return query(sql);
    }

    /** The suggestion list: the first column of the given SELECT. */
    public Cursor querySuggestions(String sql) {
        return query(sql);
    }

    /** Runs a statement; a failing one is logged and skipped (callers go on after it). */
    public void execSQL(String sql) {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Deletes the rows of table that match where (all rows when where is null). */
    public int execute(String table, String where) {
        return delete(table, where);
    }

    public int delete(String table, String where) {
        // where goes in as raw SQL with no bind arguments; the result is the number of rows
        // deleted.
        return database.delete(table, where, null);
    }

    public long insert(String table, ContentValues values) {
        // Returns the new row ID, or -1 when SQLite rejects the insert.
        return database.insert(table, null, values);
    }

    public int update(String table, ContentValues values, String where) {
        return database.update(table, values, where, null);
    }
}
