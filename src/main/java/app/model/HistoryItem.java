/*
 * Mutable record of a title and URL with a count and a timestamp.
 */
package app.model;

public final class HistoryItem {
   public int count;

   public long timestamp;

   public String title;

   public String url;
}
