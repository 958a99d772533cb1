/*
 * Immutable width and height pair; the constructor takes width first.
 */
package app.model;

public final class Dimension {
   public final int height;


   public final int width;

   public Dimension(int width, int height) {
      this.width = width;
      this.height = height;
   }
}
