// Stand-in: the internal storage accessors of androidx.collection 1.3+'s ArraySet (hashes, array, size); the build pins collection 1.1.0, which has none. Used by app.util.CommonUtils.
package androidx.collection;

public class ArraySetInternals {
    private int[] hashes = new int[0];
    private Object[] array = new Object[0];
    private int size;

    public int[] getHashes$collection() {
        return hashes;
    }

    public void setHashes$collection(int[] hashes) {
        this.hashes = hashes;
    }

    public Object[] getArray$collection() {
        return array;
    }

    public void setArray$collection(Object[] array) {
        this.array = array;
    }

    public int get_size$collection() {
        return size;
    }
}
