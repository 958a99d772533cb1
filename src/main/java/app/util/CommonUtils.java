/*
 * Static helpers for unrelated jobs: optional Parcelables behind an int marker, okhttp task
 * logging, sizing and searching an array set whose hashes and values sit in parallel arrays,
 * closing resources without losing a primary error, dp and theme-color conversion, duration
 * formatting, and locating a ZIP end-of-central-directory record. The only shared state is the
 * static TypedValue reused by resolveColor. findEndOfCentralDirectory sets its buffer to
 * little-endian before requireLittleEndian checks it.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;
import android.util.TypedValue;

import androidx.collection.ArraySetInternals;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.logging.Logger;

import app.arrays.ArrayUtils;
import kotlin.ExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;

public abstract class CommonUtils {

    public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
        // Any nonzero marker counts as present. Reads must mirror writeNullableParcelable, which
        // writes 1 plus the payload or a lone 0, so the read position stays aligned.
        boolean readInt = parcel.readInt() != 0;

        if (readInt) {
            return creator.createFromParcel(parcel);
        }

        return null;
    }

    public static void writeNullableParcelable(Parcel parcel, Parcelable parcelable, int flags) {
        if (parcelable != null) {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, flags);
        } else {
            parcel.writeInt(0);
        }
    }

    public static final void logTask(Task task, TaskQueue queue, String messageDetail) {
        TaskRunner.Companion.getClass();

        Logger logger = TaskRunner.Companion.getLogger();

        Object[] copyOf = Arrays.copyOf(new Object[]{messageDetail}, 1);
        // Left-justifies the detail in 22 columns so log lines align; "starting" gains 14 trailing
        // spaces. The line is logged at FINE level.
        String format = String.format("%-22s", copyOf);

        logger.fine(queue.getName$okhttp() + " " + format + ": " + task.getName());
    }

    public static final void allocateArraySet(ArraySetInternals set, int capacity) {
        // Both arrays get the same length because index i of hashes belongs to index i of the
        // array. Old contents are not carried over, and the stored size is left as it was.
        set.setHashes$collection(new int[capacity]);
        set.setArray$collection(new Object[capacity]);
    }

    public static final void closeQuietly(Closeable closeable, Throwable error) throws IOException {
        // With no primary error, a failure from close propagates. With one, the close failure is
        // attached to it as suppressed and swallowed.
        if (closeable == null) return;

        if (error == null) {
            closeable.close();

        } else {
            try {
                closeable.close();
            } catch (Throwable closeError) {
                ExceptionsKt.addSuppressed(error, closeError);
            }
        }
    }

    // Returns the index of key, or the bitwise complement of the insertion point when absent.
    public static final int findIndexOf(ArraySetInternals set, Object key, int hash) {
        int index;
        int size = set.get_size$collection();
        // An empty set yields -1, the complement of insertion point 0.
        if (size == 0) {
            return -1;
        }

        // An out-of-range access here means the arrays no longer match the size just read, so it
        // is reported as a concurrent change.
        try {
            index = ArrayUtils.search(set.getHashes$collection(), set.get_size$collection(), hash);
        } catch (IndexOutOfBoundsException e) {
            throw new ConcurrentModificationException();
        }

        // A negative search result is passed straight through, and a key match at the probed slot
        // ends the lookup.
        if (index < 0 || Intrinsics.areEqual(key, set.getArray$collection()[index])) {
            return index;
        }

        // Different keys can share a hash, so the run of equal hashes is scanned forward, then
        // backward. If the key is absent, end is one past the run, which is the insertion point:
        // hashes [3,5,5,7], hash 5, no equal key gives end 3 and returns ~3, that is -4.
        int end = index + 1;
        while (end < size && set.getHashes$collection()[end] == hash) {
            if (Intrinsics.areEqual(key, set.getArray$collection()[end])) {
                return end;
            }
            end++;
        }

        for (int before = index - 1; before >= 0 && set.getHashes$collection()[before] == hash; before--) {
            if (Intrinsics.areEqual(key, set.getArray$collection()[before])) {
                return before;
            }
        }

        return ~end;
    }

    public static void addSuppressedSafe(Throwable error, Throwable suppressed) {
        try {
            // Calls Throwable.addSuppressed reflectively. Any lookup or invocation failure is
            // ignored and leaves error unchanged.
            Class[] paramTypes = {Throwable.class};
            Throwable.class.getDeclaredMethod("addSuppressed", paramTypes).invoke(error, suppressed);
        } catch (Exception ignored) {}
    }

    public static int dpToPx(Context context, int dp) {
        // Unit 1 is COMPLEX_UNIT_DIP. Adding 0.5 before the int cast rounds positive results: 10
        // dp at density 2.625 gives 26.25, then 26.75, then 26.
        float applyDimension = TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
        applyDimension += .5f;

        return (int) applyDimension;
    }

    // Rounds a nanosecond duration to s, ms or µs and pads it to six characters.
    public static final String formatDuration(long nanos) {
        String value;
        if (nanos <= -999500000L) {
            // Non-positive values subtract half a unit because division truncates toward zero, so
            // -1500 ns becomes -2000 / 1000, that is -2 µs. Positive cutoffs switch units just
            // before rounding would reach 1000: 999499 ns is 999 µs, and 999500 ns is 1 ms.
            value = androidx.privacysandbox.ads.adservices.java.internal.a_2.m(new StringBuilder(), (nanos - 500000000L) / 1_000_000_000L, " s ");
        } else if (nanos <= -999500L) {
            value = androidx.privacysandbox.ads.adservices.java.internal.a_2.m(new StringBuilder(), (nanos - 500000L) / 1_000_000L, " ms");
        } else if (nanos <= 0L) {
            value = androidx.privacysandbox.ads.adservices.java.internal.a_2.m(new StringBuilder(), (nanos - 500L) / 1_000L, " µs");
        } else if (nanos < 999500L) {
            value = androidx.privacysandbox.ads.adservices.java.internal.a_2.m(new StringBuilder(), (nanos + 500L) / 1_000L, " µs");
        } else if (nanos < 999500000L) {
            value = androidx.privacysandbox.ads.adservices.java.internal.a_2.m(new StringBuilder(), (nanos + 500000L) / 1_000_000L, " ms");
        } else {
            value = androidx.privacysandbox.ads.adservices.java.internal.a_2.m(new StringBuilder(), (nanos + 500000000L) / 1_000_000_000L, " s ");
        }
        Object[] copyOf = Arrays.copyOf(new Object[]{value}, 1);
        return String.format("%6s", copyOf);
    }


    /**
     * Created on the first resolveColor call and reused by every later call.
     */
    public static TypedValue typedValue;

    public static int resolveColor(Context context, int resId, int defaultValue) {
        if (typedValue == null) typedValue = new TypedValue();

        try {
            Resources.Theme theme = context.getTheme();

            if (theme != null) {
                if (theme.resolveAttribute(resId, typedValue, true)) {
                    // Integer-typed attributes, such as literal colors, carry the color in data.
                    // String-typed ones name a resource, which is looked up by resourceId. A null
                    // theme, an unresolved attribute, any other type or a thrown exception yields
                    // defaultValue.
                    if (typedValue.type >= TypedValue.TYPE_FIRST_INT && typedValue.type <= TypedValue.TYPE_LAST_INT) {
                        return typedValue.data;
                    }
                    else if (typedValue.type == TypedValue.TYPE_STRING) {
                        return context.getResources().getColor(typedValue.resourceId);
                    }
                }
            }
        } catch (Exception ignored) {}

        return defaultValue;
    }

    // Reads the file tail and scans backwards for the end-of-central-directory signature
    // whose comment length matches its distance from the end.
    public static Pair findEndOfCentralDirectory(RandomAccessFile raf, int maxCommentSize) throws IOException {
        long length = raf.length();
        if (length >= 22) {
            // Reads the 22-byte minimum record plus at most maxCommentSize, never more than the
            // file. A 1000-byte file with a limit of 65535 is read whole, from offset 0.
            ByteBuffer allocate = ByteBuffer.allocate((int) Math.min(maxCommentSize, length - 22) + 22);
            allocate.order(ByteOrder.LITTLE_ENDIAN);

            long offset = length - allocate.capacity();
            raf.seek(offset);

            raf.readFully(allocate.array(), allocate.arrayOffset(), allocate.capacity());

            requireLittleEndian(allocate);

            int index = -1;
            int capacity = allocate.capacity();
            if (capacity >= 22) {
                capacity -= 22;

                int min2 = Math.min(capacity, 65535);
                // Comment lengths are tried from 0 upward, capped at 65535 because the length
                // field is 16 bits. A candidate matches only if it starts with the signature and
                // its length field at offset 20, read unsigned by the char cast, equals its
                // distance from the end. In the 1000-byte file, a record with no comment sits at
                // 978.
                for (int commentLength = 0; commentLength <= min2; commentLength++) {
                    int candidate = capacity - commentLength;
                    if (allocate.getInt(candidate) == 101010256 && (char) allocate.getShort(candidate + 20) == commentLength) {
                        index = candidate;
                        break;
                    }
                }
            }
            if (index != -1) {
                ((Buffer)allocate).position(index);
                ByteBuffer slice = allocate.slice();
                // slice() starts in big-endian order, so the order is set again. The pair holds
                // the record bytes and their absolute file offset.
                slice.order(ByteOrder.LITTLE_ENDIAN);

                return Pair.create(slice, offset + index);
            }
        }

        return null;
    }

    public static void requireLittleEndian(ByteBuffer byteBuffer) {
        if (byteBuffer.order() == ByteOrder.LITTLE_ENDIAN) {
            return;
        }
        throw new IllegalArgumentException("ByteBuffer byte order must be little endian".toString());
    }
}
