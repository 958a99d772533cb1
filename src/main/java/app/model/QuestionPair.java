package app.model;

/**
 * Exam question pair containing a question and its answer status.
 */
public final class QuestionPair extends SearchPair {

    public Question question;
    public boolean isAnswered;

    public QuestionPair(int type) {
        super(type);
    }
}
