/*
 * Feeds a RecyclerView from a database cursor. For each position the adapter moves the cursor to
 * that row and copies title, date and value into a recycled row view, and the row's _id and
 * timestamp into its holder. The row count is always the current cursor's count. swapCursor
 * replaces the cursor, closing the old one, and then redraws every row.
 */
package data;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvaren.luxmeter.R;
import com.welvaren.luxmeter.activity.StorageActivity;

/**
 * Adapter of the storage list: one row per saved reading of the cursor, showing its title, date and value.
 */
public class StorageAdapter extends RecyclerView.Adapter<StorageAdapter.ViewHolder> {

    /** The activity showing the list. */
    public final StorageActivity activity;
    /** The rows shown. */
    public Cursor cursor;

    /**
     * Sets the activity and the first rows.
     *
     * @param activity The storage activity.
     * @param cursor The rows of the table luxmeterList to show.
     */
    public StorageAdapter(final StorageActivity activity, final Cursor cursor) {
        this.activity = activity;
        this.cursor = cursor;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        final View view = LayoutInflater.from(activity).inflate(R.layout.storage_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // One cursor serves every row, so it must be moved to the bound position before each read;
        // position 0 reads the query's first row.
        cursor.moveToPosition(position);
        holder.tvTitle.setText(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        holder.tvDate.setText(cursor.getString(cursor.getColumnIndexOrThrow("date")));
        holder.tvLuxMeterValue.setText(cursor.getString(cursor.getColumnIndexOrThrow("value")));
        // The swipe to delete needs these to delete the row and to put it back in its place.
        holder.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        // The INTEGER timestamp is read as text, so the holder keeps the number in its decimal
        // string form.
        holder.timestamp = cursor.getString(cursor.getColumnIndexOrThrow("timestamp"));
    }

    @Override
    public int getItemCount() {
        // The count follows whichever cursor is current, so it changes only through swapCursor.
        return cursor.getCount();
    }

    /**
     * Shows the rows of the given cursor and closes the one shown before.
     *
     * @param newCursor The new rows.
     */
    public void swapCursor(final Cursor newCursor) {
        // Passing the cursor already shown skips the close, which would otherwise close the cursor
        // still in use.
        if (cursor != newCursor) {
            cursor.close();
        }
        cursor = newCursor;
        // Every row is rebound, because the new cursor may differ in any of them.
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one row and the row's id and timestamp.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvTitle;
        public final TextView tvDate;
        public final TextView tvLuxMeterValue;
        /** The row's _id. */
        public long id;
        /** The row's timestamp, as stored. */
        public String timestamp;

        /**
         * Finds the row's text views.
         *
         * @param itemView The row's view.
         */
        public ViewHolder(final View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvLuxMeterValue = itemView.findViewById(R.id.tvLuxMeterValue);
        }
    }
}
