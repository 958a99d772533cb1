/*
 * Mutable holder of a key, a path, an x and y position, and a width and height.
 */
package app.model;

public final class Settings2 {

    public int height;
    public int width;
    public String path;
    public int x;
    public int y;
    public String key;
}
