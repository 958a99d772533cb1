/*
 * A Robolectric shadow that replaces WallpaperManager.getWallpaperInfo, so every caller in these
 * tests gets null, the value Android returns when no live wallpaper is set.
 */
package com.solrivo.android.main;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow: Robolectric 4.18.1's own WallpaperManager shadow cannot load on SDK 35 (it names an Android 16
 * class), and the drawer and settings read the live wallpaper; here no live wallpaper is set.
 */
@Implements(android.app.WallpaperManager.class)
public class NoLiveWallpaper {
    @Implementation
    protected android.app.WallpaperInfo getWallpaperInfo() {
        return null;
    }
}
