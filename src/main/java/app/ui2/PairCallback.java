/*
 * Receives a chosen word together with its meaning as two strings.
 */
package app.ui2;

public interface PairCallback {

    void onPairSelected(String word, String meaning);
}
