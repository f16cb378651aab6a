package app.callbacks;

import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.welvaren.luxmeter.activity.MainActivity;

import java.text.DateFormat;
import java.util.Date;

/**
 * OnClickListener for a save button on the main activity.
 */
public final class SaveLuxReadingListener implements View.OnClickListener {

    /** The main activity which serves as the context. */
    public final MainActivity activity;

    /** The input field in which the user types the title for the reading. */
    public final EditText titleInput;

    /** String value of the reading. */
    public final String value;

    /** The dialog holding the save button. */
    public final AlertDialog dialog;

    /**
     * Sets the necessary fields.
     * @param activity The main activity.
     * @param titleInput The input field.
     * @param value The string reading.
     * @param dialog The dialog.
     */
    public SaveLuxReadingListener(final MainActivity activity, final EditText titleInput, final String value,
                                  final AlertDialog dialog) {
        this.activity = activity;
        this.titleInput = titleInput;
        this.value = value;
        this.dialog = dialog;
    }

    /**
     * Handles a click of the save button. Saves the entry into the database.
     * @param v The view.
     */
    @Override
    public void onClick(final View v) {
        // An empty title is stored as is; nothing here rejects it.
        final String title = titleInput.getText().toString();
        // The date is stored as text in the device's default locale at save time, so rows saved
        // under different locales format differently.
        final String date = DateFormat.getDateTimeInstance().format(new Date());
        final ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("date", date);
        // The reading is stored as the string it was passed in as, not parsed to a number.
        values.put("value", value);
        activity.database.insert("luxmeterList", null, values);
        // The insert result is not checked; the dialog closes either way.
        dialog.dismiss();
    }
}
