/*
 * Memoizes typefaces loaded from the application's font assets, with FontKey instances as keys in
 * a static map.
 */
package ui.fonts;

import android.graphics.Typeface;

import com.solrivo.android.main.DictionaryApplication;

import java.util.HashMap;

import fontdata.FontKey;

public abstract class TypefaceCache {
    public static final HashMap cache = new HashMap<FontKey, Typeface>();

    public static Typeface loadTypeface(FontKey fontKey) {
        Typeface typeface = (Typeface) cache.get(fontKey);
        // A miss loads fonts/ plus the key's file name from assets; on exception it prints the
        // trace, caches nothing and returns null, so the next call retries.
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(DictionaryApplication.instance.getAssets(), "fonts/".concat(fontKey.fileName));
                cache.put(fontKey, typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return typeface;
    }
}
