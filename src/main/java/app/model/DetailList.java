/*
 * Immutable record of one detail entry: type, point and word counts, an id, a date, a name, a
 * duration text and a note.
 */
package app.model;

public final class DetailList {
   public final long date;

   public final int foundWord;

   public final long id;

   public final String name;

   public final String note;

   public final int point;

   public final int totalWord;

   public final int type;

   public final String duration;

   /**
    * Parameter order differs from field order and mixes several int and long values, so callers
    * must match positions carefully.
    */
   public DetailList(int type, int point, int totalWord, int foundWord, long id, long date, String name, String duration, String note) {
      this.id = id;
      this.type = type;
      this.totalWord = totalWord;
      this.point = point;
      this.name = name;
      this.date = date;
      this.duration = duration;
      this.foundWord = foundWord;
      this.note = note;
   }

   /**
    * Leaves out type and note; the string fields are quoted and the numeric ones are written bare.
    */
   public final String toString() {
      StringBuilder builder = new StringBuilder("DetailList{Date=");
      builder.append(this.date);
      builder.append(", name='");
      builder.append(this.name);
      builder.append('\'');
      builder.append(", point=");
      builder.append(this.point);
      builder.append(", id=");
      builder.append(this.id);
      builder.append(", duration='");
      builder.append(this.duration);
      builder.append('\'');
      builder.append(", totalWord=");
      builder.append(this.totalWord);
      builder.append(", foundWord=");
      builder.append(this.foundWord);
      builder.append('}');
      return builder.toString();
   }
}
