package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.welvaren.luxmeter.activity.MainActivity;
import com.welvaren.luxmeter.activity.SubscriptionActivity;
import com.google.android.material.snackbar.Snackbar;

/**
 * OnClickListener which leads the user to the subscription options and dismisses the given Snackbar.
 */
public final class SubscriptionClickListener implements View.OnClickListener {
    /** The main activity. */
    public final MainActivity activity;

    /** The Snackbar which invited the user to subscribe. */
    public final Snackbar snackbar;

    /**
     * Sets the activity.
     * @param activity The main activity.
     * @param snackbar The Snackbar.
     */
    public SubscriptionClickListener(final MainActivity activity, final Snackbar snackbar) {
        this.activity = activity;
        this.snackbar = snackbar;
    }

    /**
     * Passes the user to the subscription options view when the associated button is pressed. In addition, dismisses
     * the Snackbar.
     * @param view The view.
     */
    @Override
    public void onClick(final View view) {
        // startActivity only queues the launch, so the next line still runs while this screen is
        // showing.
        activity.startActivity(new Intent(activity, SubscriptionActivity.class));
        // Done after the launch request so the Snackbar is gone when the user comes back.
        snackbar.dismiss();
    }
}
