/*
 * Plain holder for a line between two grid cells. The constructor fills only the four coordinates,
 * so a stays 0 until a caller sets it.
 */
package androidx.recyclerview.widget;

/**
 * The app's own word-search line that R8 placed under this library name: from cell (b, d) to
 * cell (c, e) as (column, row), drawn in colour a.
 */
public final class k1 {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;

    public k1(int startColumn, int startRow, int endColumn, int endRow) {
        this.b = startColumn;
        this.d = startRow;
        this.c = endColumn;
        this.e = endRow;
    }
}
