/*
 * Word-search state shared by the grid code; getSelectionText reads letters along a line.
 */
package puzzle;

import android.graphics.Rect;

import androidx.recyclerview.widget.k1;

/**
 * The word-search grid: letters and the cell rectangles by [column][row], the cells in line with
 * the touched one (selectedCells), the current selection, the hidden words and how many are left,
 * and the clock (counter in 10 ms ticks; at the end it is the game's time for the records).
 */
public final class TimerCounter {
    /**
     * One row holding the 26 upper-case letters A to Z.
     */
    public static final char[][] alphabets = {"ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray()};

    public int columns;
    public int rows;
    public char[][] letters;
    public Rect[][] cells;
    public boolean[][] selectedCells;
    public k1 selection;
    public PlacedWord[] words;
    public int remainingWords;
    public boolean gridVisible;
    public boolean showWordList;
    public int counter;

    /** The letters under the selection, from its start cell to its end cell. */
    public String getSelectionText(k1 line) {
        // b and c are read as the line's start and end columns, d and e as its start and end rows.
        int dx = Integer.signum(line.c - line.b);
        int dy = Integer.signum(line.e - line.d);
        // The ends must lie on one row, column or 45-degree diagonal. Example: b=1, c=3, d=2, e=0
        // gives dx=1, dy=-1 and steps=2, reading cells (1,2), (2,1), (3,0); equal ends give one
        // letter.
        int steps = Math.max(Math.abs(line.c - line.b), Math.abs(line.e - line.d));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= steps; i++) {
            text.append(letters[line.b + i * dx][line.d + i * dy]);
        }
        return text.toString();
    }
}
