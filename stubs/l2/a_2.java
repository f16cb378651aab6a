// Stand-in for the chart library (MPAndroidChart), not served by any registry: the job that moves
// a chart's view to an x value, and its pool.
package l2;

import android.graphics.Matrix;
import android.view.View;

import java.util.ArrayDeque;

/**
 * Moves a chart's view so that it shows x = u. The chart always shows its newest entries (up to
 * its visible range), so moving to the newest x is a redraw.
 */
public class a_2 implements Runnable {

    /** The pool of jobs. */
    public static final Pool y = new Pool();

    /** The view port of the chart. */
    public o2.h_2 t;

    /** The x and y values to move to. */
    public float u, v;

    /** The chart's value-to-pixel matrix. */
    public Matrix w;

    /** The chart. */
    public View x;

    @Override
    public void run() {
        if (x != null)
            x.invalidate();
        t = null;
        w = null;
        x = null;
        y.free.push(this);
    }

    /**
     * Jobs, kept for reuse once run.
     */
    public static final class Pool {

        private final ArrayDeque<a_2> free = new ArrayDeque<>();

        /** @return A free job, or a new one. */
        public a_2 b() {
            a_2 job = free.poll();
            return job != null ? job : new a_2();
        }
    }
}
