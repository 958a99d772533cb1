/*
 * Immutable pair of long start and end values; the constructor takes start first.
 */
package app.model;

public final class Range {
   public final long end;

   public final long start;

   public Range(long start, long end) {
      this.start = start;
      this.end = end;
   }
}
