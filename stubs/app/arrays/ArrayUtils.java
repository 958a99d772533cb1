// Stand-in: androidx.collection's package-private binary search over a sorted hash array (found index, or the complement of the insertion point); used by app.util.CommonUtils.
package app.arrays;

public class ArrayUtils {
    public static int search(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }
}
