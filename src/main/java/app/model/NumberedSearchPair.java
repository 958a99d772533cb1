package app.model;

import java.util.ArrayList;

/**
 * Numbered search pair containing answers and choices
 * along with a number.
 */
public final class NumberedSearchPair extends SearchPair {

    public ArrayList answers;
    public ArrayList choices;
    public int number;

    public NumberedSearchPair(int type, String answer, String choice) {
        super(type, answer, choice);
    }

    @Override
    public String toString() {
        // Prints no separator between number and bottom.
        return "NumberedSearchPair{" + "number=" + number +
                "bottom=" + bottom +
                '}';
    }
}
