// Stand-in: kotlinx-coroutines' select facade as R8 named it (c = the shared "no result processing" function), read by app.support.DialogShower.
package kotlinx.coroutines.selects;

public class l_2 {
    public static final Object c = new Object();
}
