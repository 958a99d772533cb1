// Stand-in: kotlinx-coroutines' Dispatchers holder as R8 named it (a = Dispatchers.Default).
package kotlinx.coroutines;

public class l0_2 {
    public static final CoroutineDispatcher a = Dispatchers.getDefault();
}
