/*
 * Serves read-only cursors over the word database to other components through a content URI
 * authority. Every registered path maps to the same match code, so query() picks the table and the
 * allowed columns from the URI's last path segment. The paths "meaning", "cte" and "usr" read the
 * words table with word and meaning, and the three table-name paths read that table with word,
 * b_meaning and ins_time. The database helper is opened on the first query, not in onCreate().
 * Insert, delete and update all throw, so callers can only query and ask for the MIME type.
 */
package com.solrivo.android.main.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.solrivo.android.main.utility.AppUtils;

import database.DatabaseHelper;

import java.util.HashMap;

public class DataProvider extends ContentProvider {

    public static final String CONTENT_AUTHORITY = "com.bddroid.android.bosnian.provider.dataprovider";


    public static final String LAST_WORD_OF_DAY = "wn_lwp_new";


    public static final String HISTORY_TABLE_NEW = "wn_history_new";


    public static final String WORD_OF_DAY = "wn_word_of_day";


    public static final int ALL_WORDS_FOR_CTE = 1;

    /**
     * Six paths share one code, ALL_WORDS_FOR_CTE; any other URI yields NO_MATCH, which both
     * query() and getType() reject with IllegalArgumentException.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(CONTENT_AUTHORITY, "cte", ALL_WORDS_FOR_CTE);
        uriMatcher.addURI(CONTENT_AUTHORITY, "meaning", ALL_WORDS_FOR_CTE);
        uriMatcher.addURI(CONTENT_AUTHORITY, HISTORY_TABLE_NEW, ALL_WORDS_FOR_CTE);
        uriMatcher.addURI(CONTENT_AUTHORITY, LAST_WORD_OF_DAY, ALL_WORDS_FOR_CTE);
        uriMatcher.addURI(CONTENT_AUTHORITY, WORD_OF_DAY, ALL_WORDS_FOR_CTE);
        uriMatcher.addURI(CONTENT_AUTHORITY, "usr", ALL_WORDS_FOR_CTE);


    }

    /**
     * Stays null until the first query opens it; later queries reuse the same helper.
     */
    public DatabaseHelper databaseHelper;

    @Override
    public final boolean onCreate() {
        // Reports a successful start without opening anything; opening waits for the first
        // query().
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // If openWordDatabase returns null, reading databaseHelper.database below throws inside
        // the try, and the query returns null.
        if (databaseHelper == null)
            databaseHelper = AppUtils.openWordDatabase(getContext());
        switch (uriMatcher.match(uri)) {
            case ALL_WORDS_FOR_CTE:
                // The last segment is both the selector and, for table-name paths, the table
                // itself; for example a URI ending in wn_history_new reads table wn_history_new.
                String segment = uri.getLastPathSegment();
                try {
                    if (segment != null) {
                        HashMap<String, String> columnMap = new HashMap<>();
                        String dataBaseName = null;
                        if (segment.equals("meaning") || segment.equals("cte")) {
                            columnMap.put("word", "word");
                            columnMap.put("meaning", "meaning");
                            dataBaseName = "words";
                        } else if (segment.equals("usr")) {
                            columnMap.put("word", "word");
                            columnMap.put("meaning", "meaning");
                            dataBaseName = "words";
                        } else {
                            // Only the three registered table names can reach this branch, because
                            // the matcher rejects every unregistered path before the switch.
                            columnMap.put("word", "word");
                            columnMap.put("b_meaning", "b_meaning");
                            columnMap.put("ins_time", "ins_time");
                            dataBaseName = segment;
                        }
                        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
                        queryBuilder.setTables(dataBaseName);
                        queryBuilder.setProjectionMap(columnMap);
                        // With a projection map set, requesting a column outside the map makes
                        // query() throw, and the catch below turns that into a null cursor.
                        queryBuilder.setStrict(true);
                        // Group-by, having and sort order are passed as null, so the caller's
                        // sortOrder argument has no effect on the rows returned.
                        return queryBuilder.query(databaseHelper.database, projection, selection, selectionArgs, null, null, null);
                    } else {
                        throw new IllegalArgumentException("segment is null" + uri);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
        }
        // Reached only for URIs the matcher does not know.
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public final String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case ALL_WORDS_FOR_CTE:
                // Every matched path reports this same directory MIME type.
                return "vnd.android.cursor.dir/cte";
            default:
                // throw an invalid uri
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // Writes are refused for every URI, matched or not, by throwing SQLException.
        throw new SQLException("Morgan does not allow insertion " + uri);
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new SQLException("Morgan does not allow deletion " + uri);
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new SQLException("Morgan does not allow modification " + uri);
    }
}
