/*
 * Each constant holds the asset file name of its face.
 */
package fontdata;

/**
 * The Roboto faces that TypefaceCache loads from assets/fonts, by file name.
 */
public enum FontKey {
    Roboto_LIGHT("Roboto-Light.ttf"),
    Roboto_MEDIUM("Roboto-Medium.ttf"),
    Roboto_Regular("Roboto-Regular.ttf");

    /**
     * A bare file name; the loader adds the fonts folder.
     */
    public final String fileName;

    FontKey(String fileName) {
        this.fileName = fileName;
    }
}
