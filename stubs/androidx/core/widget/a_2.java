// Stand-in: AutoScrollHelper's private ClampedScroller as R8 named it; read only by app.dispatch.DelayedTask case 2.
package androidx.core.widget;

public class a_2 {
    /** target velocity (pixels per ms) */
    public float d;
    /** start time, last delta time, stop time (-1 while running) */
    public long e, f, g = -1L;
    /** value at the stop time */
    public float h;
    /** ramp-down duration (ms) */
    public int i;
    /** ramp-up duration (ms) */
    public int rampUp = 500;

    /** Ramp value at the given time: up to 0.5 while running, then towards 1 over the ramp-down. */
    public float a(long now) {
        if (now < e) {
            return 0f;
        }
        if (g < 0 || now < g) {
            return 0.5f * Math.max(0f, Math.min(1f, (now - e) / (float) rampUp));
        }
        return (1f - h) + h * Math.max(0f, Math.min(1f, (now - g) / (float) i));
    }
}
