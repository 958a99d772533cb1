/*
 * Text with a fixed index and a mutable hits counter that starts at zero.
 */
package app.model;

public final class IndexedText {
   public int hits;


   public final int index;


   public final String text;

   public IndexedText(String text, int index) {
      this.text = text;
      this.index = index;
   }
}
