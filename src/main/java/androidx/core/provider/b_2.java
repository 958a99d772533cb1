package androidx.core.provider;

import app.dispatch.DelayedTask;
import app.ui2.CursorWordAdapter;

/**
 * Page loader of a paged word list, picked by kind; d is the first row to load and j the adapter.
 * Kind 3 loads the next page of a CursorWordAdapter and has the rows from d on redrawn.
 */
public final class b_2 implements Runnable {
    public final int d;
    public final int kind;
    public final Object j;

    public b_2(int d, int kind, Object j) {
        this.d = d;
        this.kind = kind;
        this.j = j;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                CursorWordAdapter adapter = (CursorWordAdapter) j;
                adapter.loadPage();
                adapter.loading.set(false);
                adapter.handler.post(new DelayedTask(this, 7));
                return;
            }
        }
    }
}
