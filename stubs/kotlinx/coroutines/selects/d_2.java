// Stand-in: kotlinx-coroutines' select clause interface as R8 named it (no member of it is called); implemented by app.support.DialogShower.
package kotlinx.coroutines.selects;

public interface d_2 {
}
