package app.callbacks;

import android.Manifest;
import android.view.View;

import com.welvaren.luxmeter.activity.MainActivity;

import androidx.core.app.ActivityCompat;

/**
 * OnClickListener for asking the storage permission request on certain button clicks on the main activity.
 */
public final class StoragePermissionListener implements View.OnClickListener {

    /** The activity to ask for the storage permission. */
    public final MainActivity activity;

    /**
     * Sets the main activity which requests the permission.
     * @param activity The main activity.
     */
    public StoragePermissionListener(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks for the storage permission on click on an associated view.
     * @param v The view.
     */
    @Override
    public void onClick(final View v) {
        // The request code 1 is what tells this storage request apart when the permission result
        // comes back, so keep it in step with that handler.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}
