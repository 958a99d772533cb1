/*
 * Serializable option word with a mutable selected flag. Equality and hashing use only the word
 * and the exact class, so selection state never affects them.
 */
package app.model;

import java.io.Serializable;

/**
 * Selectable word for multiple-choice exam questions.
 * Implements equals/hashCode based on the word text.
 */
public final class SelectableWord implements Serializable {

    public String word;
    public boolean selected = false;

    /**
     * The type argument is ignored; this behaves like the single-argument constructor.
     */
    public SelectableWord(String word, int type) {
        this.word = word;
    }

    public SelectableWord(String word) {
        this.word = word;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && SelectableWord.class == obj.getClass()) {
            SelectableWord other = (SelectableWord) obj;
            // A null word here throws NullPointerException, as it does in hashCode.
            return word.equals(other.word);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return word.hashCode();
    }
}
