/*
 * Live wallpaper service that creates a WordWallpaperEngine and, on destroy, unregisters that
 * engine's preference listener from the default shared preferences. describeWordRange builds a
 * text summary from the integer preference "k102". Zero gives "No <list title> word is listed".
 * Any other value n gives "No <title> word is listed from <start> to <end> - (<label n>)", with
 * the start and end taken from AppUtils.getDateRange(n) and formatted as times.
 */
package com.solrivo.android.main.dynamic;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import androidx.privacysandbox.ads.adservices.java.internal.a_2;

import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PrefUtils;

import dictionary.wallpaper.WordWallpaperEngine;

import app.model.Range;

public class LiveService extends WallpaperService {

    /**
     * Holds the most recently created engine, and onDestroy acts on that one.
     */
    public WordWallpaperEngine engine;
    /**
     * Default for the "k102" read, and the value that yields the "No … word is listed" text.
     */
    public static final int DEFAULT_INDEX = 0;

    public static String describeWordRange( LiveService context ) {
        final int interval = PrefUtils.getInt( context.getApplicationContext(), DEFAULT_INDEX, "k102" );
        String arrangement = "No " + AppUtils.getListTitle( context.getApplicationContext() ) + " word is listed";
        if ( interval == 0 ) return  arrangement;

        CharSequence[] rangeLabels = AppUtils.getTimeRangeLabels();
        // interval also indexes rangeLabels below, so stored values must stay within that array's
        // bounds.
        Range range  = AppUtils.getDateRange( interval );

        // a_2.w starts the text with the two strings, and the appends extend it in order before
        // toString.
        return a_2.w( arrangement, " from " )
                .append( AppUtils.formatTime( context.getApplicationContext(), range.start ) )
                .append( " to " )
                .append( AppUtils.formatTime( context.getApplicationContext(), range.end ) )
                .append( " - (" ).append( (Object) rangeLabels[ interval ] ).append( ")" ).toString();
    }

    @Override
    public final WallpaperService.Engine onCreateEngine() {
        engine = new WordWallpaperEngine( this );
        return engine;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when the system never asked for an engine, so there is no listener to remove.
        if ( engine == null ) return;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( getApplicationContext() );
        try {
            // Failures here are printed rather than thrown out of onDestroy.
            preferences.unregisterOnSharedPreferenceChangeListener( engine.preferenceListener );
        } catch ( Exception ex ) {
           ex.printStackTrace();
        }
    }
}
