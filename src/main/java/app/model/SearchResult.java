/*
 * Serializable container of word, history, favorite and match lists with word and point counts;
 * all fields start null or zero.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class SearchResult implements Serializable {
    public int pointCount;
    public ArrayList words;
    public ArrayList history;
    public ArrayList favorites;
    public ArrayList matches;
    public int wordCount;
}
