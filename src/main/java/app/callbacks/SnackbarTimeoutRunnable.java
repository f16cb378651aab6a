package app.callbacks;

import com.google.android.material.snackbar.Snackbar;

/**
 * Runnable which dismisses a Snackbar.
 */
public final class SnackbarTimeoutRunnable implements Runnable {

    /** The snackbar to be removed. */
    public final Snackbar snackbar;

    /**
     * Sets the Snackbar.
     * @param snackbar The snackbar to be removed.
     */
    public SnackbarTimeoutRunnable(final Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /**
     * Dismisses the snackbar, if it is still displayed.
     */
    @Override
    public void run() {
        // The check covers a Snackbar already closed before this runs, for example by its action
        // button.
        if (snackbar.isShown()) {
            snackbar.dismiss();
        }
    }
}
