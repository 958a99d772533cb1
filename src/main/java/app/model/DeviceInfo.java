/*
 * Device record whose identity is only deviceId: equals requires the exact same class and an equal
 * id, and hashCode returns the id itself. All fields are mutable. Changing deviceId while the
 * object sits in a hash-based collection therefore breaks lookups for it.
 */
package app.model;

public final class DeviceInfo {
   public String address;

   public String deviceModel;

   public int deviceId;

   public int favorite;

   public int history;

   public int logview;

   /**
    * Set to the current wall-clock time by the full constructor; the no-argument constructor
    * leaves it at 0.
    */
   public long lastReceivedInfoTime;

   public DeviceInfo(String deviceModel, int deviceId, String address, int history, int favorite, int logview) {
      this.deviceModel = deviceModel;
      this.deviceId = deviceId;
      this.history = history;
      this.favorite = favorite;
      this.logview = logview;
      this.address = address;
      this.lastReceivedInfoTime = System.currentTimeMillis();
   }

   /**
    * Leaves every field at its default (null strings, zero numbers) for callers that fill them in
    * afterwards.
    */
   public DeviceInfo() {}

   /**
    * Only deviceId is compared, so two records with different models or addresses are equal if
    * their ids match.
    */
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && DeviceInfo.class == other.getClass()) {
         if(this.deviceId == ((DeviceInfo)other).deviceId) {
            return true;
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Consistent with equals because both use only deviceId.
    */
   public final int hashCode() {
      return this.deviceId;
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("DeviceInfo{lastReceivedInfoTime=");
      builder.append(this.lastReceivedInfoTime);
      builder.append(", address='");
      builder.append(this.address);
      builder.append('\'');
      builder.append(", deviceModel='");
      builder.append(this.deviceModel);
      builder.append('\'');
      builder.append(", deviceId=");
      builder.append(this.deviceId);
      builder.append(", history=");
      builder.append(this.history);
      builder.append(", favorite=");
      builder.append(this.favorite);
      builder.append(", logview=");
      builder.append(this.logview);
      builder.append('}');
      return builder.toString();
   }
}
