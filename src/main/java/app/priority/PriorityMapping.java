/*
 * Maps transport Priority values to small integers and back, using two static tables filled once
 * when the class loads. The HashMap holds the forward mapping and the SparseArray is built from
 * it, so both directions agree; each lookup throws when the value or priority has no entry.
 */
package app.priority;

import android.util.SparseArray;

import java.util.HashMap;

import com.google.android.datatransport.Priority;

public abstract class PriorityMapping {
    public static final SparseArray priorityByValue = new SparseArray();
    public static final HashMap valueByPriority = new HashMap();

    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);

        // Derives the reverse table from the forward one, so value 2 maps back to HIGHEST and 1 to
        // VERY_LOW.
        for (Object object : valueByPriority.keySet()) {
            priorityByValue.append((Integer) valueByPriority.get((Priority) object), (Priority) object);
        }
    }

    public static Priority fromValue(int n) {
        Priority priority = (Priority) priorityByValue.get(n);
        // Any value other than 0, 1 or 2 ends here; fromValue(5) throws.
        if (priority == null) {
            String s = androidx.privacysandbox.ads.adservices.java.internal.a_2.d(n, "Unknown Priority for value ");
            throw new IllegalArgumentException(s);
        } else {
            return priority;
        }
    }

    public static int toValue(Priority priority) {
        Integer integer = (Integer) valueByPriority.get(priority);
        // Only reached for null or a Priority constant not put in the static block.
        if (integer == null) {
            String s = "PriorityMapping is missing known Priority value " + priority;
            throw new IllegalStateException(s);
        } else {
            return integer;
        }
    }
}
