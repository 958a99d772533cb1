/*
 * Locale option keyed by its language tag. Equality and hashing use the tag, while ordering and
 * toString use the display name. The display name is built from new Locale(tag) on first use and
 * then cached.
 */
package app.model;

import java.util.Locale;

public final class LocaleItem implements Comparable {
   public String displayName;
   public final String languageTag;


   public LocaleItem(String languageTag) {
      this.languageTag = languageTag;
   }

   /**
    * Uses the default display locale at the first call; later changes to the default locale do not
    * refresh the cached name.
    */
   public final String getDisplayName2() {
      if(this.displayName == null) {
         this.displayName = (new Locale(this.languageTag)).getDisplayName();
      }

      return this.displayName;
   }

   /**
    * Throws ClassCastException for anything that is not a LocaleItem.
    */
   public final int compareTo(Object other) {
      return this.getDisplayName2().compareTo(((LocaleItem) other).getDisplayName2());
   }

   public final boolean equals(Object other) {
      if(other == this) {
         return true;
      } else if(other instanceof LocaleItem) {
         // A null languageTag on this object makes hashCode throw and can make equals throw.
         return ((LocaleItem) other).languageTag.equals(this.languageTag);
      } else {
         return false;
      }
   }

   public final int hashCode() {
      return this.languageTag.hashCode();
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.languageTag);
      builder.append(" - ");
      builder.append(this.getDisplayName2());
      return builder.toString();
   }
}
