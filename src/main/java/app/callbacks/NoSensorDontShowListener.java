package app.callbacks;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.welvaren.luxmeter.activity.MainActivity;

/**
 * OnClickListener for the confirmation button on the no sensor dialog. It persists user's choice of showing the
 * no sensor dialog again on a later application startup.
 */
public final class NoSensorDontShowListener implements View.OnClickListener {

    public final MainActivity activity;
    public final CheckBox checkBox;
    public final AlertDialog dialog;

    /**
     * Sets the necessary fields.
     * @param activity The main activity.
     * @param checkBox The checkBox.
     * @param dialog The dialog holding the button which will be clicked.
     */
    public NoSensorDontShowListener(final MainActivity activity, final CheckBox checkBox, final AlertDialog dialog) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.dialog = dialog;
    }

    /**
     * Handles the clicked confirm button.
     * @param v The view.
     */
    @Override
    public void onClick(final View v) {
        // Kept in the activity field for this session and in preferences for later startups. An
        // unchecked box stores false, so the dialog shows again.
        activity.noSensorDismissed = checkBox.isChecked();
        // apply() writes in the background, so the dialog can close without waiting for the disk.
        activity.preferences.edit().putBoolean("noSensorDontShow", activity.noSensorDismissed).apply();
        dialog.dismiss();
    }
}
