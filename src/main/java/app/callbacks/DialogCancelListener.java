package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * OnClickListener for a cancel button on a dialog.
 */
public final class DialogCancelListener implements View.OnClickListener {

    /** The dialog to be cancelled. */
    public final AlertDialog dialog;

    /**
     * Sets the associated dialog.
     * @param dialog The dialog to be cancelled.
     */
    public DialogCancelListener(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Cancels the dialog if the cancel button in it is clicked.
     * @param view The view clicked.
     */
    @Override
    public void onClick(final View view) {
        // Each click cancels the same dialog passed to the constructor; the listener holds no
        // other state.
        dialog.cancel();
    }
}
