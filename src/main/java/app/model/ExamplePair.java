package app.model;

/**
 * {@link WordPair} with an example text.
 */
public final class ExamplePair extends WordPair {

    public String example;

    public ExamplePair(String word, String meaning) {
        super(word, meaning);
    }
}
