/*
 * Checked exception whose one-argument constructor rejects an empty message through checkNotEmpty.
 * The two-argument form passes the message unchecked and stores no code.
 */
package app.error;

import com.google.android.gms.common.internal.Preconditions;

public class DetailedException extends Exception {
    public DetailedException(String str) {
        super(Preconditions.checkNotEmpty(str, "Detail message must not be empty"));
    }

    public DetailedException(String str, int code) {
        super(str);
    }
}
