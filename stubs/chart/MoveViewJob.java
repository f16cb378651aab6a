// Stand-in for the chart library (MPAndroidChart), not served by any registry: the job that moves
// a chart's view to an x value, and its pool.
package chart;

import android.graphics.Matrix;
import android.view.View;

import java.util.ArrayDeque;

/**
 * Moves a chart's view so that it shows x = xValue. The chart always shows its newest entries (up
 * to its visible range), so moving to the newest x is a redraw.
 */
public class MoveViewJob implements Runnable {

    /** The pool of jobs. */
    public static final Pool pool = new Pool();

    /** The view port of the chart. */
    public ViewPortHandler viewPortHandler;

    /** The x and y values to move to. */
    public float xValue, yValue;

    /** The chart's value-to-pixel matrix. */
    public Matrix transformer;

    /** The chart. */
    public View view;

    @Override
    public void run() {
        // Only redraws here, while MPAndroidChart's job maps xValue and yValue to pixels and
        // centres the view port there.
        if (view != null)
            view.invalidate();
        viewPortHandler = null;
        transformer = null;
        view = null;
        pool.free.push(this);
    }

    /**
     * Jobs, kept for reuse once run.
     */
    public static final class Pool {

        private final ArrayDeque<MoveViewJob> free = new ArrayDeque<>();

        /** @return A free job, or a new one. */
        public MoveViewJob get() {
            MoveViewJob job = free.poll();
            return job != null ? job : new MoveViewJob();
        }
    }
}
