package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welvaren.luxmeter.activity.MainActivity;

/**
 * ActivityResultCallback which recreates the main activity when the stored graph visibility differs from the
 * current one.
 */
public final class GraphVisibilityResultListener implements ActivityResultCallback<ActivityResult> {
    /** The main activity. */
    public final MainActivity activity;

    /**
     * Sets the associated activity.
     * @param activity The main activity.
     */
    public GraphVisibilityResultListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Recreates the activity if the graph visibility preference has changed.
     * @param result The ActivityResult.
     */
    @Override
    public void onActivityResult(final ActivityResult result) {
        // Defaults to true when the key was never written, so a fresh install counts as visible.
        final boolean storedVisibility = activity.preferences.getBoolean("graph_visibility", true);
        if (activity.graphVisible != storedVisibility) {
            // Recreated only on a change, so returning without a change keeps the current chart
            // and readings.
            activity.recreate();
        }
    }
}
