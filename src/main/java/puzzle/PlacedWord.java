/*
 * Holds one word's end cells and found state; only reversible is computed, once at construction.
 */
package puzzle;

import androidx.recyclerview.widget.k1;

/**
 * A word hidden in the word-search grid, from cell (startX, startY) to (endX, endY) as (column,
 * row); found once the player has marked it, line is its highlight. A word that reads the same
 * backwards (reversible) also counts when marked from its end.
 */
public final class PlacedWord {
    public final String word;
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public boolean found;
    public final boolean reversible;
    public k1 line;

    public PlacedWord(String word, int startX, int startY, int endX, int endY) {
        this.word = word;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        // Case-insensitive palindrome test: "Level" is reversible, "WORD" is not.
        this.reversible = new StringBuilder(word).reverse().toString().equalsIgnoreCase(word);
    }
}
