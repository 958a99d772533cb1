package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Exam question containing a title, multiple-choice options,
 * and the correct answer indexes.
 */
public final class Question implements Serializable {

    public String title;
    public ArrayList options;
    public int[] answerIndexes;
    public boolean answered;

    public Question(String title, ArrayList options, int[] answerIndexes) {
        this.title = title;
        this.options = options;
        this.answerIndexes = answerIndexes;
    }

    public Question() {
    }

    /**
     * Returns true if a selected option is not among the correct answer indexes.
     * Returns false if every selected option is a correct answer, or if no
     * options are selected.
     */
    public boolean hasMatchingIndex() {
        // Assumes every option is a SelectableWord and answerIndexes is not null.
        for (int i = 0; i < options.size(); i++) {
            SelectableWord option = (SelectableWord) options.get(i);
            if (option.selected) {
                boolean matched = false;
                for (int answerIndex : answerIndexes) {
                    if (answerIndex == i) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    // Returns true on the first selected option not found among the answer
                    // indexes.
                    return true;
                }
            }
        }
        return false;
    }
}
