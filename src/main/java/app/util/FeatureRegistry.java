/*
 * Gathers unrelated static helpers alongside abstract callbacks that take Views for capture,
 * position clamping, release and position changes. Subclasses must implement the abstract
 * callbacks, while the others do nothing or return 0 unless overridden. The helpers are a lazily
 * created SplitInstallManager singleton, a Deferred-to-future adapter, a permission check that
 * also consults app ops, drawable loading, UTF-8 decoders that write UTF-16 chars into a caller's
 * array, an empty-range test, a padding check and a duration formatter. They share no state apart
 * from the instance field.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.core.app.AppOpsManagerCompat;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;

import java.io.IOException;
import java.util.Objects;

import kotlin.ranges.ClosedRange;
import kotlinx.coroutines.Deferred;

public abstract class FeatureRegistry {
  public static SplitInstallManager instance;

  /**
   * Creates the manager once under the class lock, preferring the application context so a
   * short-lived context isn't retained; a null application context falls back to the one passed
   * in.
   */
  public static synchronized SplitInstallManager getInstance(Context context) {
    if (instance == null) {
      Context appContext = context.getApplicationContext();
      instance = SplitInstallManagerFactory.create((appContext != null) ? appContext : context);
    }

    return instance;
  }

  /**
   * Gives the adapter a fresh ResolvableFuture and a back-reference to the returned future, then
   * registers a completion callback on the deferred. If registering throws, the exception is set
   * on the returned future instead of propagating.
   */
  public static androidx.concurrent.futures.l_2 asListenableFuture(Deferred deferred) {
    androidx.concurrent.futures.j_2 adapter = new  androidx.concurrent.futures.j_2();
      adapter.c = ResolvableFuture.create();
      androidx.concurrent.futures.l_2 future = new   androidx.concurrent.futures.l_2(adapter);
      adapter.b = future;
      adapter.a = androidx.privacysandbox.ads.adservices.java.internal.a_2.class;
      try {
        deferred.invokeOnCompletion(new androidx.privacysandbox.ads.adservices.java.internal.b_2(adapter, deferred, 0));
        adapter.a = "Deferred.asListenableFuture";
      } catch (Exception e) {
        future.d.setException(e);
      }
      return future;
  }

  public abstract int clampViewPositionHorizontal(View child, int left, int dx);

  public abstract int clampViewPositionVertical(View child, int top, int dy);

  public int getViewDragRange(View child) {
    return 0;
  }

  public void onEdgeDragged(int edgeFlags, int pointerId) {
  }

  public abstract void onViewPositionChanged(int top, View changedView);

  public void onDragReset() {
  }

  public void onViewCaptured(View capturedChild) {
  }

  public void onViewDragStateChanged(int state) {
  }

  public abstract void onViewReleased(View releasedChild, float xvel, float yvel);

  public abstract boolean tryCaptureView(View child);

  public static int checkPermission(@NonNull Context context, @NonNull String permission) {
    return checkPermissionAndAppOp(context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
  }

  /**
   * Returns 0 when granted, -1 when the permission itself is denied or the uid owns no package,
   * and -2 when the permission is granted but its app op is refused. A permission with no app op
   * is decided by the permission check alone.
   */
  public static int checkPermissionAndAppOp(@NonNull Context context, @NonNull String permission, int pid, int uid, @Nullable String packageName) {
    if (context.checkPermission(permission, pid, uid) == -1) {
      return -1;
    } else {
      String op = AppOpsManagerCompat.permissionToOp(permission);
      if (op == null) {
        return 0;
      } else {
        // With no package name given, the first package owned by the uid is checked.
        if (packageName == null) {
          String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
          if (packagesForUid == null || packagesForUid.length <= 0) {
            return -1;
          }

          packageName = packagesForUid[0];
        }

        int myUid = Process.myUid();
        String myPackageName = context.getPackageName();
        // Checking the calling app itself uses a different app-op lookup than checking another package
        int op_result = (myUid == uid && Objects.equals(myPackageName, packageName))
            ? androidx.core.app.e_2.a(context, uid, op, packageName)
            : AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
        return op_result != 0 ? -2 : 0;
      }
    }
  }

  public static Drawable loadDrawable(@NonNull Context context, int id) {
    return ResourceManagerInternal.get().getDrawable(context, id);
  }

  /**
   * Takes 3 bits from b1 and 6 from each continuation byte to form a supplementary code point,
   * then writes it as a surrogate pair at resultPos and resultPos + 1, so the array needs two free
   * slots. Example: F0 9F 98 80 gives 0x1F600, written as 0xD83D then 0xDE00.
   */
  public static void decodeUtf8FourBytes(byte b1, byte b2, byte b3, byte b4, char[] resultArr, int resultPos) {
    if (!isNotTrailingByte(b2)) {
      int codePoint = (b2 + 112) + (b1 << 28);
      if (((codePoint >> 30) & 3) == 0 && !isNotTrailingByte(b3)) {
        if (!isNotTrailingByte(b4)) {
          codePoint = ((b4 & 63) | ((b3 & 63) << 6) | ((b1 & 7) << 18) | ((b2 & 63) << 12));
          // 55232 is 0xD800 minus (0x10000 >> 10), so the high surrogate comes out right without
          // first subtracting 0x10000; that subtraction leaves the low 10 bits unchanged, so the
          // low surrogate only needs them.
          resultArr[resultPos] = (char) ((codePoint >>> 10) + 55232);
          resultArr[resultPos + 1] = (char) ((codePoint & 1023) + 56320);
          return;
        }
      }
    }
    throw new IllegalArgumentException("Invalid UTF-8");
  }

  /**
   * Compared as signed bytes, -32 is E0, -96 is A0 and -19 is ED. This rejects E0 followed by a
   * byte below A0, which is an overlong form, and ED followed by A0 or above, which is a
   * surrogate. Example: E2 82 AC decodes to 0x20AC.
   */
  public static void decodeUtf8ThreeBytes(byte b1, byte b2, byte b3, char[] resultArr, int resultPos) {
    if (!isNotTrailingByte(b2) && ((b1 != -32 || b2 >= -96) && ((b1 != -19 || b2 < -96) && !isNotTrailingByte(b3)))) {
      resultArr[resultPos] = (char) (((b3 & 63) | ((b2 & 63) << 6) | ((b1 & 15) << 12)));
      return;
    }
    throw new IllegalArgumentException("Invalid UTF-8");
  }

  // UTF-8 continuation bytes are -128..-65 as signed bytes
  public static boolean isNotTrailingByte(byte b) {
    // Callers negate this to require a continuation byte.
    return b > -65;
  }

  /**
   * A lead byte below -62 (C2) is C0 or C1, which only encode overlong forms. Example: C3 A9 gives
   * (3 << 6) | 41 = 233.
   */
  public static void decodeUtf8TwoBytes(byte b1, byte b2, char[] resultArr, int resultPos) {
    if (b1 >= -62) {
      if (!isNotTrailingByte(b2)) {
        resultArr[resultPos] = (char) (((b2 & 63) | ((b1 & 31) << 6)));
      } else {
        throw new IllegalArgumentException("Invalid UTF-8: Illegal trailing byte in 2 bytes utf");
      }
    } else {
      throw new IllegalArgumentException("Invalid UTF-8: Illegal leading byte in 2 bytes utf");
    }
  }

  /**
   * Equal bounds count as non-empty, since they hold one value.
   */
  public static boolean isEmptyRange(ClosedRange range) {
    if (range.getStart().compareTo(range.getEndInclusive()) <= 0) {
      return false;
    }
    return true;
  }

  /**
   * With bit 8 of flags set, one is taken off the length before the padding is subtracted.
   * Example: length 10, flags 8, padding 3 gives 9 - 3 = 6, while padding 10 throws because 10 >
   * 9.
   */
  public static int unpaddedLength(int length, int flags, int padding) throws IOException {
    int remaining = (flags & 8) != 0 ? length - 1 : length;
    if (padding <= remaining) {
      return remaining - padding;
    } else {
      throw new IOException("PROTOCOL_ERROR padding " + padding + " > remaining length " + remaining);
    }
  }

  /**
   * Reads the input as hundredths of a second. Example: 12345 gives 123 s and 45 hundredths, then
   * 2 min 3 s, so the result is "2m 3s", or with precision "2m 3s 45" plus a double quote. Minutes
   * are omitted under one minute, and the hundredths are zero-padded, so 5 gives "0s 05".
   */
  public static String formatDuration(int highPrecisionCount, boolean isPrecision) {
    int count = highPrecisionCount / 100;
    int fractionalPart = highPrecisionCount - (count * 100);
    int min = 0;
    if (count >= 60) {
      min = count / 60;
      count -= min * 60;
    }

    Integer.toString(0);
    Integer.toString(0);
    String mins = Integer.toString(min);
    String secs = Integer.toString(count);
    String centisecs = Integer.toString(fractionalPart);

    StringBuilder fracb = new StringBuilder((centisecs == null) ? "" : centisecs);
    while (fracb.length() < 2) fracb.insert(0, '0'); // pad with leading zero
    String frac = fracb.toString();

    String results = (min > 0) ? mins + "m " + secs + "s" : secs + "s";
    results = isPrecision ? results + " " + frac + '"' : results;
    return results;
  }
}
