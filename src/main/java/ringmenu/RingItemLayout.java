/*
 * A single static slot that is null until set and holds the last activity assigned.
 */
package ringmenu;

import com.solrivo.android.main.activity.DictionaryActivity;

/**
 * The screen whose handlers the ring menu's items call; set when the menu is built.
 */
public final class RingItemLayout {
    public static DictionaryActivity hostActivity;
}
