/*
 * Runs one of two jobs for a WordSearchView, chosen by mode. Mode 0 builds a puzzle: it draws
 * random entries from validWords, places each on the shared letter grid at the position and
 * direction that reuses the most existing letters, stores the placed words in the grid, fills
 * blank cells with random letters, resets cell state and redraws. Any other mode writes the status
 * line from the grid's counts and timer. The view's isSelecting and isActive flags bracket the
 * build, and the placement loop stops once isActive is set.
 */
package wordsearch.view;

import app.util.FeatureRegistry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Random;

import strings.NullChecks;
import puzzle.PlacedWord;
import puzzle.TimerCounter;

public final class RedrawTask implements Runnable {

    /**
     * 0 builds the puzzle; any other value refreshes the status text.
     */
    public final int mode;
    public final WordSearchView v;

    public RedrawTask(WordSearchView v, int mode) {
        this.mode = mode;
        this.v=v;
    }

    @Override
    public final void run() {
        switch (mode)
        {
            case 0: // build the puzzle
            {
                // Marks the view busy while words are placed; cleared together with setting
                // isActive once the grid is built.
                v.isSelecting = true;
                // Keyed by word-list index so the same entry is never placed twice.
                final Map<Integer, PlacedWord> placedWords = new HashMap<>();
                boolean firstWord = true;
                // Distinct indices drawn so far; as a set, drawing an index again does not advance
                // the loop bound.
                final Set<Integer> triedIndices = new HashSet<>();
                // Runs until the view turns active, more than maxWords words are placed, or every
                // list index has been tried, since remainingWords only grows when a word is placed
                // and a word that found no position cannot fit later. An empty word list ends it at once.
                while (!v.isActive && v.grid.remainingWords <= v.maxWords
                        && triedIndices.size() < v.validWords.size()) {
                    int size = v.validWords.size();
                    // Indices are drawn with replacement; only indices already placed are skipped
                    // below, so a word that found no position is scanned again from a new random
                    // start.
                    int wIndex = new Random().nextInt(size);
                    triedIndices.add(wIndex);
                    String w = ((String) v.validWords.get(wIndex)).trim();
                    if (w == null) {
                        w = "";
                    }
                    // Upper-cased before it is compared and written, so every placed letter is
                    // upper case.
                    String word = w.toUpperCase();

                    if (!placedWords.containsKey(wIndex) && NullChecks.isAcceptableWord(word)) {
                        TimerCounter grid = v.grid;
                        char[][] cells = grid.letters;
                        int rows = grid.rows;
                        // The scan starts at a random cell and direction and wraps around, so ties
                        // between equally good positions go to whichever comes first from this
                        // start.
                        int startRow = new Random().nextInt(rows);
                        int cols = grid.columns;
                        int startCol = new Random().nextInt(cols);
                        int startDirection = new Random().nextInt(8);
                        // the first word always runs in direction 5
                        if (firstWord) {
                            // Direction 5 is dy -1 and dx -1 in the table below.
                            startDirection = 5;
                        }

                        // boardRow stays -1 when every position scored -1, and then the word is
                        // not placed.
                        int boardRow = -1, boardCol = -1,
                            vector_row = -1, vector_col = -1, bestDepth = -1;

                        int y_row = startRow, y_col = startCol, direction = startDirection;

                        // walk every start cell and direction once, keeping the position that overlaps the most letters
                        for (boolean first = true; first || y_row != startRow || y_col != startCol || direction != startDirection; first = false) {
                            int dy, dx; // deltas

                            // Cells are indexed cells[c][r], so dy moves along the second index
                            // and dx along the first; direction 0 falls to the last branch, dy 1
                            // and dx 0.
                            if (direction == 1) {
                                dy = 1; dx = 1;
                            } else if (direction == 2) {
                                dy = 0; dx = 1;
                            } else if (direction == 3) {
                                dy = -1; dx = 1;
                            } else if (direction == 4) {
                                dy = -1; dx = 0;
                            } else if (direction == 5) {
                                dy = -1; dx = -1;
                            } else if (direction == 6) {
                                dy = 0; dx = -1;
                            } else if (direction == 7) {
                                dy = 1; dx = -1;
                            } else {
                                dy = 1; dx = 0;
                            }

                            int r = y_row, c = y_col;
                            // -1 marks a clash or a cell off the grid
                            int pieceLength = 0;
                            // Counts grid letters the word would reuse; blank cells add nothing,
                            // and the loop stops at the first clash or off-grid cell, so CAT over
                            // blank, A, blank scores 1.
                            for (int x = 0; x < word.length() && pieceLength >= 0; x++) {
                                char theOlPiece = word.charAt(x);
                                if (r >= 0 && c >= 0 && r < rows && c < cols) {
                                    char piece = cells[c][r];
                                    if (piece != '\0') {
                                        if (piece == theOlPiece) {
                                            pieceLength++;
                                        } else {
                                            pieceLength = -1;
                                        }
                                    }
                                } else {
                                    pieceLength = -1;
                                }
                                r += dy;
                                c += dx;
                            }

                            // Strict comparison keeps the first of equal scores; with bestDepth
                            // starting at -1 the first clash-free position is taken even with a
                            // score of 0.
                            if (pieceLength > bestDepth) {
                                bestDepth = pieceLength;
                                boardCol = y_col;
                                vector_row = dy;
                                boardRow = y_row;
                                vector_col = dx;
                            } else {
                                // A better score is stored without moving, so the next pass
                                // rescores the same cell, finds no gain and advances; the order is
                                // row, then column, then direction, wrapping 7 to 0.
                                y_row++;
                                if (y_row >= rows) {
                                    y_col++;
                                    if (y_col >= cols) {
                                        direction++;
                                        if (direction >= 8) {
                                            direction = 0;
                                        }
                                        y_col = 0;
                                    }
                                    y_row = 0;
                                }
                            }
                        }

                        PlacedWord newWord;
                        if (boardRow != -1) {
                            int r = boardRow;
                            int c = boardCol;
                            // Writes the word along the chosen vector; that position had no clash,
                            // so each letter lands on a blank or an equal letter.
                            for (int x = 0; x < word.length(); x++) {
                                char piece = word.charAt(x);
                                if (r >= 0 && c >= 0 && r < rows && c < cols) {
                                    char[] line = cells[c];
                                    char existing = line[r];
                                    if (existing == '\0' || existing == piece) {
                                        line[r] = piece;
                                    }
                                }
                                r += vector_row;
                                c += vector_col;
                            }
                            // After the loop r and c sit one step past the last letter, so
                            // subtracting the vector gives the end cell; a 4-letter word from
                            // column 5 with dx -1 leaves c at 1 and ends at column 2. Column comes
                            // before row for both ends.
                            newWord = new PlacedWord(word, boardCol, boardRow, c - vector_col, r - vector_row);
                        } else {
                            newWord = null;
                        }

                        if (newWord != null) {
                            placedWords.put(wIndex, newWord);
                            // remainingWords mirrors the map size and drives the loop bound above.
                            v.grid.remainingWords = placedWords.size();
                            firstWord = false;
                        }
                    }
                }

                // The build ends here even when the loop stopped because no more indices were left
                // to try.
                v.isActive = true; v.isSelecting = false;

                TimerCounter grid = v.grid;
                // Filled in HashMap iteration order, which need not match placement order.
                grid.words = new PlacedWord[placedWords.size()];
                int index = 0;
                for (Map.Entry<Integer, PlacedWord> entry : placedWords.entrySet()) {
                    grid.words[index] = entry.getValue();
                    index++;
                }

                // fill the empty cells with random letters and clear the cell state
                char[] letters = TimerCounter.alphabets[0];
                Random random = new Random();
                for (int row = 0; row < grid.rows; row++) {
                    for (int col = 0; col < grid.columns; col++) {
                        char[] line = grid.letters[col];
                        if (line[row] == '\0') {
                            line[row] = letters[random.nextInt(letters.length)];
                        }
                        // Every cell's state and selection are cleared, not just the blank ones.
                        grid.cells[col][row] = null;
                        grid.selectedCells[col][row] = false;
                    }
                }

                // Once the grid is visible, the status branch prints counts instead of the
                // starting message.
                v.grid.gridVisible = true;
                v.hasChanged = true;
                v.redraw();
                return;
            }
            // For example remainingWords 3 with 8 words shows "3/8", two spaces, then the
            // formatted counter; a null grid or one not yet visible shows the starting message.
            default: // update status text
            {

                // Shows left/total, two spaces, then the elapsed time; a missing word array
                // falls back to remainingWords as the total.
                if (v.grid != null && v.grid.gridVisible)
                    v.statusTextView.setText(v.grid.remainingWords + "/"
                            + (v.grid.words == null ? v.grid.remainingWords : v.grid.words.length)
                            + "  "
                            + FeatureRegistry.formatDuration(v.grid.counter, false));
                else v.statusTextView.setText("Starting Game...");return;
            }
        }
    }
}
