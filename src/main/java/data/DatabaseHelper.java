/*
 * Opens luxmeter.db through SQLiteOpenHelper, which calls onCreate only the first time the file is
 * opened; onCreate builds the one table of saved readings. onUpgrade is empty, so the schema stays
 * as onCreate made it.
 */
package data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database, which holds the saved readings in the table luxmeterList.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Sets up the helper for the app's database file.
     *
     * @param context The context that opens the database.
     */
    public DatabaseHelper(final Context context) {
        // Version 1 with a null cursor factory, so cursors are the default kind; raising the
        // version would reach the empty onUpgrade.
        super(context, "luxmeter.db", null, 1);
    }

    /**
     * Creates the table of saved readings.
     *
     * @param db The new database.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        // timestamp is the insert time in milliseconds unless the insert gives one, as the undo of
        // a deleted row does with the row's own, so the date sort puts the row back in its place.
        db.execSQL("CREATE TABLE luxmeterList (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, date TEXT, "
                + "value TEXT, timestamp INTEGER DEFAULT (CAST(ROUND((julianday('now') - 2440587.5) * 86400000) AS INTEGER)))");
    }

    /**
     * Nothing to migrate: there is only the first version.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }
}
