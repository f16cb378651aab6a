package app.callbacks;

import android.content.ContentValues;
import android.view.View;

import com.welvaren.luxmeter.activity.StorageActivity;

/**
 * OnClickListener which stores an item in the storage activity's database and refreshes the shown items.
 */
public final class SaveStorageItemListener implements View.OnClickListener {

    public final StorageActivity.ItemSwipeCallback owner;
    public final String title;
    public final String date;
    public final String value;

    /**
     * Sets the necessary fields.
     *
     * @param owner The inner object of the storage activity which created this listener.
     * @param title The title of the item.
     * @param date The date of the item.
     * @param value The text value of the item.
     */
    public SaveStorageItemListener(final StorageActivity.ItemSwipeCallback owner, final String title,
                                   final String date, final String value) {
        this.owner = owner;
        this.title = title;
        this.date = date;
        this.value = value;
    }

    /**
     * Saves the entry into the database and reloads the items of the adapter.
     *
     * @param v The view.
     */
    @Override
    public void onClick(final View v) {
        final StorageActivity activity = owner.activity;
        // The timestamp column is filled from the activity's deletedTimestamp field, not from the clock.
        final String timestamp = activity.deletedTimestamp;
        final ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("date", date);
        values.put("value", value);
        values.put("timestamp", timestamp);
        // Uses the same table as the main screen's save, so rows from both places appear together.
        activity.database.insert("luxmeterList", null, values);
        // Reloads with the current sortOrder so the list keeps the order the user picked after the
        // new row is added.
        activity.adapter.swapCursor(activity.queryItems(activity.sortOrder));
    }
}
