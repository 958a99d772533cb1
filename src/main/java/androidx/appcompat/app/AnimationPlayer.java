/*
 * A holder with several unrelated constructors. One pairs an animation resource with a view for
 * g(), one allocates an int array that e() reads as a packed trie, and two set d and j for flash
 * card state. Fields a constructor does not use stay 0 or null, so g() needs the first constructor
 * and e() the second, with d raised as entries are filled.
 */
package androidx.appcompat.app;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * The app's own helper that R8 placed under this library name: holds an animation resource and the
 * view it plays on; g() loads a fresh copy, hands it the listener and starts it.
 */
public final class AnimationPlayer {
    public final int animRes;
    public final View view;

    public AnimationPlayer(int animRes, View view) {
        this.animRes = animRes;
        this.view = view;
    }

    /** Word trie of the word-matching game (entries as grid.SharedState writes them). */
    public int d;
    public Object j;

    public AnimationPlayer(int count) {
        this.animRes = 0;
        this.view = null;
        // d is left at 0 here, and e() searches only the first d entries, so an empty d makes
        // every non-empty text a miss.
        this.j = new int[count];
    }

    /** Bit 0: text is a word; 2: longer words go on from it; 0: no word starts with it. */
    public int e(CharSequence text) {
        int[] entries = (int[]) j;
        int pos = 0;
        int entry = 0;
        for (int i = 0; i < text.length(); i++) {
            if (i > 0 && pos == 0) return 0;
            int letter = text.charAt(i) - 'a';
            // Scans the siblings from pos. The low five bits hold the letter ('a' is 0), and bit 6
            // marks the last sibling, so passing it without a match means no word has this prefix.
            while (true) {
                if (pos >= d) return 0;
                entry = entries[pos];
                if ((entry & 31) == letter) break;
                if ((entry & 64) != 0) return 0;
                pos++;
            }
            // Bits 7 and up give the index of the first child. An index of 0 means no children,
            // which the check at the top of the loop turns into a miss on the next letter.
            pos = entry >>> 7;
        }
        // Empty text counts as a prefix of every word as long as the trie has any entry.
        if (text.length() == 0) return d > 0 ? 2 : 0;
        // Bit 5 of the last matched entry says a word ends here, and a nonzero child index adds 2.
        // For example, bit 5 set with child index 12 gives 3.
        return ((entry >> 5) & 1) | (pos != 0 ? 2 : 0);
    }

    /** Flash cards: the deck's page memory, d the page a row starts on, j row -> page last shown. */
    public AnimationPlayer(int kind, byte unused) {
        this.animRes = 0;
        this.view = null;
        // puzzles: a row starts on its middle page, the fronts of both cards (FlipViewPager's taps)
        this.d = 1;
        this.j = new java.util.HashMap();
    }

    /** Flash cards: a row's flip listener, d the row, j the deck. */
    public AnimationPlayer(int row, int kind, Object deck) {
        this.animRes = 0;
        this.view = null;
        this.d = row;
        this.j = deck;
    }

    public void g(Animation.AnimationListener listener) {
        // Needs the first constructor; the others leave view null and animRes 0.
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
