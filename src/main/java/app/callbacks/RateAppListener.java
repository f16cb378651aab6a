package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welvaren.luxmeter.activity.MainActivity;
import com.google.android.material.snackbar.Snackbar;

/**
 * OnClickListener which leads the user to the application's page in the Play Store and dismisses the given Snackbar.
 */
public final class RateAppListener implements View.OnClickListener {
    /** The main activity. */
    public final MainActivity activity;

    /** The Snackbar inviting the user to rate the application. */
    public final Snackbar snackbar;

    /**
     * Sets the activity.
     * @param activity The main activity.
     * @param snackbar The Snackbar.
     */
    public RateAppListener(final MainActivity activity, final Snackbar snackbar) {
        this.activity = activity;
        this.snackbar = snackbar;
    }

    /**
     * Creates an intent leading to the application's page in Play Store when the associated button is pressed,
     * falling back to the web page if no store app handles it. In addition, dismisses the Snackbar.
     * @param view The view.
     */
    @Override
    public void onClick(final View view) {
        // The market scheme opens the store app; without one that handles it, startActivity throws
        // ActivityNotFoundException and the web page is used instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                    activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/" +
                    "apps/details?id=" + activity.getPackageName())));
        }
        // Runs after whichever launch succeeded, so the Snackbar is handled on both paths.
        snackbar.dismiss();
    }
}
