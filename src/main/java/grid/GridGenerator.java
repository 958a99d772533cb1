/*
 * Fills the candidate-letter pool with weighted random letters when constructed. cells is only
 * sized here, and toString returns whatever has been written into it.
 */
package grid;

import java.util.Random;

/**
 * Letter grid of the word-matching game. letters holds five candidate letters for each of up to
 * 16 cells (candidate k of cell i at k * 16 + i); cells holds the letter picked for each cell,
 * row by row, and is the grid that is shown and solved.
 */
public final class GridGenerator {
    /** Letters weighted by how often they occur in English words. */
    public static final String WEIGHTED_LETTERS =
            "EEEEEEEEEEEEAAAAAAAAARRRRRRRIIIIIIIIOOOOOOOOTTTTTTTNNNNNNNSSSSSSLLLLLCCCCUUUUDDDDPPPMMMHHHGGGBBFFYYWKVXZJQ";

    public final int columns;
    public final int rows;
    public final int width;
    public final int height;
    /**
     * Unseeded, so each generator draws a different pool.
     */
    public final Random random = new Random();
    /**
     * Always 80 slots (5 candidates for 16 cells), whatever columns and rows are.
     */
    public final char[] letters = new char[5 * 16];
    public final char[] cells;

    public GridGenerator(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
        this.width = columns;
        this.height = rows;
        // Starts as all zero chars; the constructor fills only letters.
        this.cells = new char[columns * rows];
        for (int i = 0; i < letters.length; i++) {
            // Each pick is uniform over the string, so a letter repeated more often in it is drawn
            // proportionally more often.
            letters[i] = WEIGHTED_LETTERS.charAt(random.nextInt(WEIGHTED_LETTERS.length()));
        }
    }

    @Override
    public String toString() {
        return new String(cells);
    }
}
