/*
 * A checked exception that refuses an empty or null message: Preconditions.checkNotEmpty throws
 * before the superclass constructor receives it.
 */
package gms.errors;

import com.google.android.gms.common.internal.Preconditions;

public final class EmptyMessageException extends Exception {
  public EmptyMessageException(
      String message,
      Throwable cause) {
    super(Preconditions.checkNotEmpty(message,
        "Provided message must not be empty."),
        cause);
  }

  public EmptyMessageException(String message) {
    super(Preconditions.checkNotEmpty(message,
        "Provided message must not be empty."));
  }
}
