/*
 * Shows the measurements stored in the luxmeterList SQLite table as a list, and lets the user
 * sort, share and delete them; users who are not subscribed also get a banner ad and an
 * interstitial ad. onCreate opens a writable database that stays open until onDestroy, and
 * queryItems turns the current sortOrder into a cursor for the adapter. Each change made here (a
 * swipe delete, delete all or a new sort) swaps in a fresh cursor from queryItems. Sharing and
 * delete all go through pendingAction and performPendingAction. When an interstitial is loaded it
 * is shown and the action stays pending; otherwise the action runs at once. The chosen sort is
 * kept in the default shared preferences under "sort".
 */
package com.welvaren.luxmeter.activity;

import adsclient.AdsLog;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SaveStorageItemListener;
import app.callbacks.StorageAdLoadListener;

import com.welvaren.luxmeter.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import data.DatabaseHelper;
import data.StorageAdapter;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ads.AdRequest;

import ads.BannerAd;
import ads.BannerAdManager;

public class StorageActivity extends AppCompatActivity {
    public final String tag = StorageActivity.class.getSimpleName();

    public AdView adView;
    /**
     * Passed as the theme id to AlertDialog.Builder; with 0 the builder takes the dialog theme
     * from the activity's theme.
     */
    public static final int NONE = 0;
    /**
     * Holds "shareAll", "deleteAll", "shareItem" or the empty string. A caller sets it just before
     * calling performPendingAction, and running an action clears it.
     */
    public String pendingAction = "";
    public SQLiteDatabase database;
    public StorageAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * One of "asc", "desc", "ascTitle", "descTitle", "ascValue" or "descValue"; queryItems treats
     * any other value like "asc". The sort dialog updates it together with the preference so that
     * later refreshes keep the chosen order.
     */
    public String sortOrder;
    /**
     * The swiped row waiting for "shareItem"; shareItem sets it back to null after starting the
     * share.
     */
    public RecyclerView.ViewHolder pendingViewHolder;
    /**
     * A non-null value makes performPendingAction show this ad instead of running the pending
     * action itself.
     */
    public interstitial.InterstitialAd interstitialAd;

    public SharedPreferences preferences;
    public RadioGroup directionGroup;
    public RadioGroup typeGroup;
    public Toast toast;
    public Snackbar snackbar;
    /**
     * Each left swipe overwrites this, so only the most recently deleted row's timestamp is held.
     */
    public String deletedTimestamp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // With no saved choice the list starts in "asc" order, oldest timestamp first.
        sortOrder = preferences.getString("sort", "asc");

        ActionBar actionBar = getSupportActionBar();
        // Throws NullPointerException if the activity's theme provides no action bar.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        DatabaseHelper db = new DatabaseHelper(this);
        database = db.getWritableDatabase();
        recyclerView = findViewById(R.id.recView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter takes the cursor and reads rows from it; onDestroy closes whichever cursor
        // the adapter holds by then.
        adapter = new StorageAdapter(this, queryItems(sortOrder));
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));

        // Shown only once, at creation, when the table is empty; it is not kept in the snackbar
        // field, so onBackPressed does not dismiss it.
        if (adapter.getItemCount() == 0) {
            Snackbar.make(recyclerView, recyclerView.getResources().getText(R.string.storage_snackbar), Snackbar.LENGTH_INDEFINITE).show();
        }

        // No drag directions (0) and both horizontal swipe directions; ItemSwipeCallback's
        // onSwiped acts on the direction.
        ItemTouchHelper.SimpleCallback swipeHandler = new StorageActivity.ItemSwipeCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    // Draw the swipe background, icon and label for the swiped side
                    // A positive offset draws the share colour, icon and label from the
                    // left edge. A negative one draws the delete set from the right edge.
                    // Zero draws nothing.
                    // A drawing failure is logged instead of escaping the frame, and the row
                    // is still translated below.
                    new RecyclerViewSwipeDecorator.Builder(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                            .addSwipeLeftBackgroundColor(Color.parseColor("#d50000"))
                            .addSwipeLeftActionIcon(R.drawable.delete)
                            .addSwipeRightBackgroundColor(Color.parseColor("#00c853"))
                            .addSwipeRightActionIcon(R.drawable.share)
                            .addSwipeRightLabel(getString(R.string.action_share))
                            .setSwipeRightLabelColor(Color.WHITE)
                            .addSwipeLeftLabel(getString(R.string.action_delete))
                            .setSwipeLeftLabelColor(Color.WHITE)
                            .create()
                            .decorate();

                }

                // Raise the active item above its siblings and move it with the swipe
                // Translation is applied on every frame, whatever the action state.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        // Attach the swipe helper to the list
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeHandler);
        itemTouchHelper.attachToRecyclerView(recyclerView);

    }

    /**
     * The list's swipe callback: a right swipe shares the row, a left swipe deletes it with an undo. onCreate
     * adds the drawing of the swipe.
     */
    public class ItemSwipeCallback extends ItemTouchHelper.SimpleCallback {
        /** The activity whose list is swiped. */
        public final StorageActivity activity = StorageActivity.this;

        public ItemSwipeCallback(int dragDirs, int swipeDirs) {
            super(dragDirs, swipeDirs);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Rows are not dragged.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Read before anything changes, because a right swipe uses it to rebind this same row
            // afterwards.
            int position = viewHolder.getBindingAdapterPosition();
            if (direction == ItemTouchHelper.RIGHT) {
                // Shared like the menu's share, through the interstitial when one is loaded, and
                // the row slides back into place.
                pendingViewHolder = viewHolder;
                pendingAction = "shareItem";
                performPendingAction();
                adapter.notifyItemChanged(position);
                return;
            }

            // The row's fields and timestamp are kept for the undo, which stores them again, so
            // the row comes back in its place in the date sort.
            StorageAdapter.ViewHolder holder = (StorageAdapter.ViewHolder) viewHolder;
            String title = holder.tvTitle.getText().toString();
            String date = holder.tvDate.getText().toString();
            String value = holder.tvLuxMeterValue.getText().toString();
            deletedTimestamp = holder.timestamp;
            // Deletes by the holder's _id with a bound argument; if that id is already gone, no
            // row is removed.
            database.delete("luxmeterList", "_id = ?", new String[]{String.valueOf(holder.id)});
            // A fresh query in the current order replaces the cursor, so the deleted row
            // disappears from the list.
            adapter.swapCursor(queryItems(sortOrder));

            // Kept in the snackbar field so that onBackPressed can dismiss it. The listener
            // receives this callback, which reaches the activity through its activity field.
            snackbar = Snackbar.make(recyclerView, R.string.item_deleted, Snackbar.LENGTH_LONG)
                    .setAction(R.string.undo, new SaveStorageItemListener(this, title, date, value));
            snackbar.show();
        }
    }

    /**
     * Shows a centred toast and stops when the list is empty. Otherwise it asks for confirmation
     * before anything is deleted.
     */
    public void deleteAll(MenuItem item) {

        if (adapter.getItemCount() == 0) {
            toast = Toast.makeText(this, getString(R.string.noDataToDelete), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, NONE);
        builder.setTitle(getString(R.string.delete_all));
        builder.setMessage(R.string.are_you_sure);
        // Only the yes button queues "deleteAll". The no button has a null listener and just
        // closes the dialog.
        DialogInterface.OnClickListener positive = (dialog, which) -> {

            pendingAction = "deleteAll";
            performPendingAction();

        };

        builder.setPositiveButton(android.R.string.yes, positive);
        builder.setNegativeButton(android.R.string.no, null);

        AlertDialog dialog = builder.create();
        // Back or a tap outside cancels the dialog. With no listeners attached, cancelling leaves
        // pendingAction untouched.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        dialog.show();
    }

    /**
     * No empty check is made here; shareAllItems makes it when the action actually runs.
     */
    public void shareAll(MenuItem item) {
        pendingAction = "shareAll";
        performPendingAction();
    }

    /**
     * Delete all data from the database
     */
    public final void deleteAllData(){
        // Clears pendingAction itself, so nothing stays pending whether this is reached from
        // performPendingAction or called directly.
        pendingAction = "";
        // Removes every row, with no WHERE clause; the swap below then gives the adapter an empty
        // cursor.
        database.execSQL("DELETE FROM luxmeterList");
        adapter.swapCursor(queryItems(sortOrder));
    }

    /**
     * Query the stored measurements in the given sort order
     * @return - Cursor
     */
    public final Cursor queryItems(String sort) {

        // A Java switch on a null string throws NullPointerException. Callers pass sortOrder or
        // the dialog's value, and both default to "asc".
        switch (sort) {
            case "desc":
                return database.query("luxmeterList", null, null, null, null,
                        null, "timestamp DESC");
            case "ascTitle":
                return database.query("luxmeterList", null, null, null, null,
                        null, "title ASC");
            case "descTitle":
                return database.query("luxmeterList", null, null, null, null,
                        null, "title DESC");
            case "ascValue":
                // In SQLite the type name DECIMAL gives numeric affinity and the (5,2) is ignored,
                // so stored text compares as numbers. For example, "9" sorts before "100", whereas
                // plain text order would put "100" first.
                return database.query("luxmeterList", null, null, null, null,
                        null, "CAST(value AS DECIMAL(5,2)) ASC");
            case "descValue":
                return database.query("luxmeterList", null, null, null, null,
                        null,"CAST(value AS DECIMAL(5,2)) DESC");
            // Covers "asc" and any value not listed above.
            default:
                return database.query("luxmeterList", null, null, null, null,
                        null, "timestamp ASC");
        }

    }

    /**
     * Clears pendingAction first, so the early return for an empty list leaves nothing pending
     * either.
     */
    public final void shareAllItems(){
        pendingAction = "";
        if (adapter.getItemCount() == 0) {
            toast = Toast.makeText(this, getString(R.string.noDataToShare), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return;
        }

        StringBuilder output = new StringBuilder();
        // The text opens with a title line and a dashed rule; each row then adds its own block.
        output.append("Lux Light Meter\n-----------\n");


        int count = adapter.getItemCount();
        int i = 0;
        // The loop needs count above zero at the start, and the early return for an empty adapter
        // guarantees it. Starting from zero, count-- would never reach zero again. Each position
        // is bound to a view holder of its own, so rows scrolled out of view are in the text too.
        do {
            // View type 0 is passed as is. A new holder is created for every position, and binding
            // it with position i fills its text views from row i of the cursor.
            StorageAdapter.ViewHolder viewHolder = adapter.createViewHolder(recyclerView, 0);
            adapter.bindViewHolder(viewHolder, i);
            if (viewHolder != null) {
                TextView tv = viewHolder.itemView.findViewById(R.id.tvTitle);
                TextView tvDate = viewHolder.itemView.findViewById(R.id.tvDate);
                TextView tvValue = viewHolder.itemView.findViewById(R.id.tvLuxMeterValue);

                String title = tv.getText().toString();
                String date = tvDate.getText().toString();
                String value = tvValue.getText().toString();

                // Each row adds title, date and value lines followed by a dashed rule. Two rows
                // therefore give the two header lines plus eight more lines.
                output.append(title).append("\n").append(date).append("\n").append(value).append("\n").append("-----------\n");
            }
            i++;
            count--;
        } while (count != 0);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The cast selects the CharSequence overload of putExtra, so the builder's text is sent
        // without first calling toString.
        sendIntent.putExtra(Intent.EXTRA_TEXT, (CharSequence) output);
        // The chooser lets the user pick the receiving app each time, with the share_via string as
        // its title.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
    }

    /**
     * Share a single measurement as plain text
     * @param viewHolder - view holder of the item to share
     */
    public final void shareItem(RecyclerView.ViewHolder viewHolder){

        // The shared text comes from the row's text views, so it is exactly what the row displays,
        // not a fresh database read.
        TextView tv = viewHolder.itemView.findViewById(R.id.tvTitle);
        TextView tvDate = viewHolder.itemView.findViewById(R.id.tvDate);
        TextView tvValue = viewHolder.itemView.findViewById(R.id.tvLuxMeterValue);

        String title = tv.getText().toString();
        String date = tvDate.getText().toString();
        String value = tvValue.getText().toString();

        String output;
        // A title that is empty or only spaces is left out. For example, a title of "  " gives
        // three lines (header, value, date), while "Desk" gives four, with the value before the
        // title.
        if (title.trim().equals("")) {
            output = "Lux Light Meter\n" + value + "\n" + date;
        } else {
            output = "Lux Light Meter\n" + value + "\n" + title + "\n" + date;
        }

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, output);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));

        pendingViewHolder = null;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that this pair of animations replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_storage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button goes through onBackPressed, so it also dismisses the undo snackbar. It
        // then yields false even though the activity is finishing.
        return switch (item.getItemId()) {
            case android.R.id.home -> {
                onBackPressed();
                yield false;
            }
            default -> super.onOptionsItemSelected(item);
        };
    }

    @Override
    public void onBackPressed(){

        // Dismisses the most recent undo snackbar, if any, before the screen closes.
        if (snackbar != null) snackbar.dismiss();

        finish();
        MediaPlayerHelper.releaseMediaPlayer();
    }

    @Override
    public void onStart() {
        super.onStart();

        // For subscribers adView stays null, so the null checks in onResume, onPause and onDestroy
        // skip all ad work.
        if (!MyApplication.subscribed) {
            // onStart runs every time the activity becomes visible, so each return to this screen
            // requests a new banner and loads a new interstitial with the same request.
            AdRequest adRequest = new AdRequest(new AdRequest.Builder());
            adView = findViewById(R.id.adView);
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(adRequest);

            interstitial.InterstitialAd.load(this,
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    adRequest,
                    new StorageAdLoadListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the banner's ad when its manager holds one. A RemoteException is logged rather
        // than rethrown, so resuming still completes.
        if (adView != null) {
            BannerAdManager adManager = adView.adManager;
            try {
                BannerAd ad = adManager.ad;
                if (ad != null) {
                    ad.resume();
                }
            } catch (RemoteException ex) {
                AdsLog.error("#007 Could not call remote method.", ex);
            }
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause, the reverse of the order used in onResume.
        if (adView != null) {
            BannerAdManager adManager = adView.adManager;
            try {
                BannerAd ad = adManager.ad;
                if (ad != null) {
                    ad.pause();
                }
            } catch (RemoteException ex) {
                AdsLog.error("#007 Could not call remote method.", ex);
            }
        }
        super.onPause();
    }

    // Clean up the AdView
    @Override
    public void onDestroy() {

        if (adView != null) {
            adView.destroy();
        }
        // The list's cursor and the database handle opened in onCreate are released with the screen.
        adapter.cursor.close();
        database.close();
        super.onDestroy();
    }

    public void openSortData(MenuItem item) {

        // Sort dialog
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated with no parent; it becomes the dialog's content through setView below.
        View dialogView = layoutInflater.inflate(R.layout.my_custom_dialogbox, null);

        //open dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this, NONE);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);

        // setView is applied after create but before show, which is still early enough for the
        // dialog to use it.
        dialog.setView(dialogView);

        directionGroup = dialogView.findViewById(R.id.rgDirection);
        typeGroup = dialogView.findViewById(R.id.rgType);

        // Reads the preference rather than sortOrder; the OK handler writes both, so they hold the
        // same value. A value not listed below leaves both groups as the layout sets them.
        String pref = preferences.getString("sort","asc");
        switch (pref) {
            case "asc" -> {
                typeGroup.check(R.id.rbDate);
                directionGroup.check(R.id.rbAsc);
            }
            case "desc" -> {
                typeGroup.check(R.id.rbDate);
                directionGroup.check(R.id.rbDesc);
            }
            case "ascTitle" -> {
                typeGroup.check(R.id.rbTitle);
                directionGroup.check(R.id.rbAsc);
            }
            case "descTitle" -> {
                typeGroup.check(R.id.rbTitle);
                directionGroup.check(R.id.rbDesc);
            }
            case "ascValue" -> {
                typeGroup.check(R.id.rbValue);
                directionGroup.check(R.id.rbAsc);
            }
            case "descValue" -> {
                typeGroup.check(R.id.rbValue);
                directionGroup.check(R.id.rbDesc);
            }
        }

        dialogView.findViewById(R.id.buttonOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each group needs a checked button here; the switch above checks one in each
                // group for every known sort value.
                RadioButton rbDirection = dialogView.findViewById(directionGroup.getCheckedRadioButtonId());
                RadioButton rbType = dialogView.findViewById(typeGroup.getCheckedRadioButtonId());
                //get selected value from dialog
                String valueType = rbType.getText().toString();
                String valueDirection = rbDirection.getText().toString();
                String sortValue = "asc";

                //Type - date
                if (valueType.equals(getString(R.string.date))) {
                    //Direction - ascending
                    if (!valueDirection.equals(getString(R.string.asc))) {
                        sortValue = "desc";
                    } else sortValue = "asc";
                    //Type - title
                }else if (valueType.equals(getString(R.string.title))) {
                    //Direction - ascending
                    if (valueDirection.equals(getString(R.string.asc))) {
                        sortValue = "ascTitle";
                    }else sortValue = "descTitle";
                    //Type - value
                }else if (valueType.equals(getString(R.string.value))) {
                    //Direction - ascending
                    if (valueDirection.equals(getString(R.string.asc))) {
                        sortValue = "ascValue";
                    }else sortValue = "descValue";
                }
                //Check the choice and write into the preferences.
                preferences.edit().putString("sort",sortValue).apply();
                sortOrder = sortValue;

                //populate the adapter for display
                adapter.swapCursor(queryItems(sortValue));
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without touching the preference, sortOrder or the list.
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Runs or defers the action named in pendingAction. An empty or unknown value does nothing
     * except clear the field.
     */
    public final void performPendingAction() {

        // Show the interstitial ad if one is loaded, otherwise run the pending action
        if (interstitialAd != null) interstitialAd.show(StorageActivity.this);
        else {
            if (pendingAction.equals("shareAll")) {
                shareAllItems();
            }else if (pendingAction.equals("deleteAll")) {
                deleteAllData();
            }else if (pendingAction.equals("shareItem")){
                shareItem(pendingViewHolder);
            }

            // Each action method has already cleared the field; this also clears it after
            // "shareItem" or an unknown value.
            pendingAction = "";

        }
    }
}
