package app.solver;

import java.util.Arrays;

public final
class SolverVariable implements Comparable {

    public int index = -1;
    public int pivotIndex = -1;
    public int usageCount = 0;
    public int kind;
    public boolean isConstant = false;
    public boolean visited;

    public final float[] rowValues = new float[9];
    public final float[] tempValues = new float[9];
    public float constantValue;
    // Array to keep track of which rows contain this variable.
    public ArrayRow[] clients = new ArrayRow[16];
    public int clientCount = 0; // Store how many rows contain this variable
    public int dependencyCount = 0;

    /**
     * Constructor.
     */
    public SolverVariable(int type) {
        kind = type;
    }

    /**
     * Call to create variable dependencies.
     *
     * @param row The current row the variable is a part of.
     */
    public final
    void addClient(ArrayRow row) {
        // Only add the row if the variable doesn't already contain it.
        for (int i = 0; i < clientCount; i++) {
            // Identity check keeps each row at most once, so removeClient needs to remove only the
            // first match.
            if (clients[i] == row) {
                return;
            }
        }
        // Double check the row array is big enough to hold all the rows.
        if (clientCount >= clients.length) {
            // Capacity doubles when full, e.g. 16 to 32, so adding stays amortized constant time.
            clients = Arrays.copyOf(clients, clients.length * 2);
        }
        // Add the row reference to the clients array.
        clients[clientCount] = row;
        clientCount++;
    }

    /**
     * Call to remove variable dependencies.
     */
    public final
    void removeClient(ArrayRow row) {
        for (int i = 0, count = clientCount; i < count; i++) {
            if (clients[i] == row) {
                // Shifting left keeps the remaining clients in insertion order.
                for (int j = i; j < count - 1; j++) {
                    clients[j] = clients[j + 1];
                }
                clientCount--;
                break;
            }
        }
    }


    /**
     * Resets this variable to its initial state.
     */
    public final void reset() {
        kind = 5;
        usageCount = 0;
        index = -1;
        pivotIndex = -1;
        constantValue = 0;
        isConstant = false;
        // Entries are nulled so reset releases the rows; the grown array is kept.
        for (int i = 0, count = clientCount; i < count; i++) {
            clients[i] = null;
        }
        clientCount = 0;
        dependencyCount = 0;
        visited = false;
        // Set values in the tempValues array to default value
        var x = 0F;
        Arrays.fill(tempValues, x);
    }


    @Override
    public final int compareTo(Object o) {
        // Orders by index; a non-SolverVariable argument makes the cast throw.
        return index - ((SolverVariable) o).index;
    }

    @Override
    public final String toString() {
        return String.valueOf(index);
    }

    // Fixes this variable to the given value and updates every row that uses it.
    public final void setConstant(LinearSystem system, float value) {
        constantValue = value;
        isConstant = true;
        // clientCount is read once here and zeroed after the loop, so the variable ends with no
        // client rows.
        var count = clientCount;
        pivotIndex = -1;
        for (var i = 0; i < count; i++) {
            clients[i].updateFromSystem(system, this, false);
        }
        clientCount = 0;
    }

    // Hands the given row to every row that uses this variable, then forgets them.
    public final void updateFromRow(LinearSystem system, ArrayRow row) {
        // Every client receives the row; afterwards the client list is emptied.
        for (int i = 0, count = clientCount; i < count; i++) {
            clients[i].removeFromSystem(system, row, false);
        }
        clientCount = 0;
    }


}
