package app.ui2;

/**
 * The screen a CategoryAdapter belongs to (the word book); the adapter and its rows reach the
 * screen through it.
 */
public interface CategoryHost {
}
