// Stand-in: constraintlayout-core's ArrayRow for the copied app.solver.SolverVariable (a row: variable = constant + sum of coefficient * variable).
package app.solver;

import java.util.HashMap;
import java.util.Map;

public class ArrayRow {
    public SolverVariable variable;
    public float constantValue;
    public final HashMap<SolverVariable, Float> terms = new HashMap<>();

    /** Replaces a variable that became constant by its value. */
    public void updateFromSystem(LinearSystem system, SolverVariable constant, boolean removeFromDefinition) {
        Float coefficient = terms.remove(constant);
        if (coefficient != null) {
            constantValue += coefficient * constant.constantValue;
            if (removeFromDefinition) {
                constant.removeClient(this);
            }
        }
    }

    /** Replaces the pivot variable of definition by the definition's terms. */
    public void removeFromSystem(LinearSystem system, ArrayRow definition, boolean removeFromDefinition) {
        Float coefficient = terms.remove(definition.variable);
        if (coefficient == null) {
            return;
        }
        constantValue += coefficient * definition.constantValue;
        for (Map.Entry<SolverVariable, Float> term : definition.terms.entrySet()) {
            float value = terms.getOrDefault(term.getKey(), 0f) + coefficient * term.getValue();
            terms.put(term.getKey(), value);
            term.getKey().addClient(this);
        }
        if (removeFromDefinition) {
            definition.variable.removeClient(this);
        }
    }
}
