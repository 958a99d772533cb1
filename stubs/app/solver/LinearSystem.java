// Stand-in: constraintlayout-core's LinearSystem as the copied solver in app.solver sees it (only passed along, no member used).
package app.solver;

public class LinearSystem {
}
