package com.welvaren.luxmeter.activity;

import a3.g1_2;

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

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.StorageAdLoadListener;

import com.welvaren.luxmeter.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import data.DatabaseHelper;
import data.StorageAdapter;

import e.h_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import l0.z_2;

import s2.f_2;

import x3.gp;
import x3.zq;

public class StorageActivity extends h_2 {
    public final String tag = StorageActivity.class.getSimpleName();

    public AdView adView;
    public static final int NONE = 0;
    public String pendingAction = "";
    public SQLiteDatabase database;
    public StorageAdapter adapter;
    public RecyclerView recyclerView;
    public String sortOrder;
    public RecyclerView.ViewHolder pendingViewHolder;
    public b3.a_2 interstitialAd;

    public SharedPreferences preferences;
    public RadioGroup directionGroup;
    public RadioGroup typeGroup;
    public Toast toast;
    public Snackbar snackbar;
    public String mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // This uses the same key and default as the sort dialog. An unrecognised stored value
        // still loads, sorted by timestamp ascending.
        sortOrder = preferences.getString("sort", "asc");

        e.a_2 actionBar = t();
        Objects.requireNonNull(actionBar).h(true);

        DatabaseHelper db = new DatabaseHelper(this);
        // This one writable handle serves both the list queries and delete-all.
        database = db.getWritableDatabase();
        recyclerView = findViewById(R.id.recView);
        recyclerView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL, false));
        adapter = new StorageAdapter(this, queryItems(sortOrder));
        recyclerView.setAdapter(adapter);

        recyclerView.g(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));

        // The empty-list snackbar appears only at creation; deleting everything later does not
        // bring it back.
        if (adapter.getItemCount() == 0) {
            Snackbar.k(recyclerView, recyclerView.getResources().getText(R.string.storage_snackbar), Snackbar.LENGTH_INDEFINITE).m();
        }

        // Drag is disabled (0), and rows can be swiped either left or right.
        ItemTouchHelper.SimpleCallback swipeHandler = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public void f(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    d6.a_2 icon = new d6.a_2(getApplicationContext(), c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    icon.f = Color.parseColor("#d50000");
                    icon.g = R.drawable.delete;
                    icon.h = Color.parseColor("#00c853");
                    icon.i = R.drawable.share;
                    icon.n = getString(R.string.action_share);
                    icon.q = Color.WHITE;
                    icon.k = getString(R.string.action_delete);
                    icon.l = Color.WHITE;

                    // Draw the swipe background, icon and label for the swiped side
                    try {
                        if (icon.e == 1) {
                            float swipe = icon.d;
                            // A positive offset draws the share colour, icon and label from the
                            // left edge. A negative one draws the delete set from the right edge.
                            // Zero draws nothing.
                            if (swipe > 0.0F) {
                                if (icon.h != 0) {
                                    ColorDrawable background = new ColorDrawable(icon.h);
                                    background.setBounds(0, icon.c.a.getTop(), icon.c.a.getLeft() + (int) icon.d,
                                            icon.c.a.getBottom());
                                    background.draw(icon.b);
                                }
                                int iconRes = icon.i;
                                int iconSize;
                                if (iconRes != 0) {
                                    Drawable drawable = c0.a_2.c(icon.a, iconRes);
                                    iconSize = drawable.getIntrinsicHeight();
                                    int halfIcon = iconSize / 2;
                                    int top = icon.c.a.getTop();
                                    // Centre the icon vertically in the row. With top 100, bottom
                                    // 196 and icon height 48, this gives 48 - 24 + 100 = 124, so
                                    // the icon spans 124 to 172.
                                    int iconTop = (icon.c.a.getBottom() - icon.c.a.getTop()) / 2 - halfIcon + top;
                                    int margin = icon.j;
                                    drawable.setBounds(margin, iconTop, drawable.getIntrinsicWidth() + margin,
                                            drawable.getIntrinsicHeight() + iconTop);
                                    drawable.draw(icon.b);
                                } else {
                                    iconSize = 0;
                                }
                                String text = icon.n;
                                if (text != null && text.length() > 0) {
                                    TextPaint paint = new TextPaint();
                                    paint.setAntiAlias(true);
                                    paint.setTextSize(TypedValue.applyDimension(icon.p, icon.o,
                                            icon.a.getResources().getDisplayMetrics()));
                                    paint.setColor(icon.q);
                                    paint.setTypeface(icon.r);
                                    float centerY = icon.c.a.getTop() + (icon.c.a.getBottom() - icon.c.a.getTop()) / 2;
                                    // The baseline is half the text size below the row centre,
                                    // which roughly centres the glyphs vertically.
                                    int textY = (int) (paint.getTextSize() / 2.0F + centerY);
                                    int margin = icon.j;
                                    // With an icon, the label starts half a margin past it: margin
                                    // 16 and icon 48 put it at x = 72. With no icon, it starts at
                                    // the margin.
                                    icon.b.drawText(icon.n, margin + iconSize + (iconSize > 0 ? margin / 2 : 0), textY, paint);
                                }
                            } else if (swipe < 0.0F) {
                                if (icon.f != 0) {
                                    ColorDrawable background = new ColorDrawable(icon.f);
                                    background.setBounds(icon.c.a.getRight() + (int) icon.d, icon.c.a.getTop(),
                                            icon.c.a.getRight(), icon.c.a.getBottom());
                                    background.draw(icon.b);
                                }
                                int iconLeft = icon.c.a.getRight();
                                int iconRes = icon.g;
                                if (iconRes != 0) {
                                    Drawable drawable = c0.a_2.c(icon.a, iconRes);
                                    int halfIcon = drawable.getIntrinsicHeight() / 2;
                                    int top = icon.c.a.getTop();
                                    int iconTop = (icon.c.a.getBottom() - icon.c.a.getTop()) / 2 - halfIcon + top;
                                    // The icon sits one margin in from the row's right edge, and
                                    // its width is taken as twice half its height. Right 1080,
                                    // margin 16 and height 48 give 1016.
                                    iconLeft = icon.c.a.getRight() - icon.j - halfIcon * 2;
                                    drawable.setBounds(iconLeft, iconTop, icon.c.a.getRight() - icon.j,
                                            drawable.getIntrinsicHeight() + iconTop);
                                    drawable.draw(icon.b);
                                }
                                String text = icon.k;
                                if (text != null && text.length() > 0) {
                                    TextPaint paint = new TextPaint();
                                    paint.setAntiAlias(true);
                                    // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the delete label is
                                    // 14sp and follows the user's font scale.
                                    paint.setTextSize(TypedValue.applyDimension(2, 14.0F,
                                            icon.a.getResources().getDisplayMetrics()));
                                    paint.setColor(icon.l);
                                    paint.setTypeface(icon.m);
                                    float textWidth = paint.measureText(icon.k);
                                    float centerY = icon.c.a.getTop() + (icon.c.a.getBottom() - icon.c.a.getTop()) / 2;
                                    int textY = (int) (paint.getTextSize() / 2.0F + centerY);
                                    // The label ends half a margin left of the icon, or a full
                                    // margin from the right edge when no icon was drawn, so the
                                    // two never overlap. Continuing the example: 1016 - 8 = 1008.
                                    icon.b.drawText(icon.k,
                                            iconLeft - textWidth - (iconLeft == icon.c.a.getRight() ? icon.j : icon.j / 2), textY,
                                            paint);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // A drawing failure is logged instead of escaping the frame, and the row
                        // is still translated below.
                        Log.e(d6.a_2.class.getName(), ex.getMessage());
                    }

                }

                // Raise the active item above its siblings and move it with the swipe
                View itemView = viewHolder.a;
                // The saved-elevation tag is null only on the first active frame, so this block
                // runs once per active swipe. The row is lifted one above its highest sibling, so
                // siblings up to 4 give 5 and it draws over its neighbours.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isCurrentlyActive
                        && itemView.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                    Object originalElevation = z_2.l(itemView);
                    float maxElevation = 0.0F;
                    for (int i = 0, childCount = recyclerView.getChildCount(); i < childCount; i++) {
                        View child = recyclerView.getChildAt(i);
                        if (child == itemView) {
                            continue;
                        }
                        float elevation = z_2.l(child);
                        if (elevation > maxElevation) {
                            maxElevation = elevation;
                        }
                    }
                    z_2.C(itemView, maxElevation + 1.0F);
                    // The original elevation is kept under this tag, and the tag being non-null
                    // stops the block from running again.
                    itemView.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
                // Translation is applied on every frame, whatever the action state.
                itemView.setTranslationX(dX);
                itemView.setTranslationY(dY);
            }
        };

        // Attach the swipe helper to the list
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeHandler);
        RecyclerView current = itemTouchHelper.r;
        // Binding to the list the helper already has does nothing. If it is bound to a different
        // list, its listeners, recover animations, velocity tracker and gesture listener are torn
        // down there first.
        if (current != recyclerView) {
            if (current != null) {
                current.c0(itemTouchHelper);
                RecyclerView previous = itemTouchHelper.r;
                RecyclerView.OnItemTouchListener touchListener = itemTouchHelper.B;
                previous.G.remove(touchListener);
                if (previous.H == touchListener) {
                    previous.H = null;
                }
                List<RecyclerView.OnChildAttachStateChangeListener> attachListeners = itemTouchHelper.r.S;
                if (attachListeners != null) {
                    attachListeners.remove(itemTouchHelper);
                }
                for (int i = itemTouchHelper.p.size() - 1; i >= 0; i--) {
                    ItemTouchHelper.RecoverAnimation animation = itemTouchHelper.p.get(0);
                    itemTouchHelper.m.a(animation.e);
                }
                itemTouchHelper.p.clear();
                itemTouchHelper.x = null;
                itemTouchHelper.y = -1;
                VelocityTracker velocityTracker = itemTouchHelper.t;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    itemTouchHelper.t = null;
                }
                ItemTouchHelper.ItemTouchHelperGestureListener gestureListener = itemTouchHelper.A;
                if (gestureListener != null) {
                    gestureListener.r = false;
                    itemTouchHelper.A = null;
                }
                if (itemTouchHelper.z != null) {
                    itemTouchHelper.z = null;
                }
            }
            // Escape velocities and touch slop are read from the new list's resources and context
            // before the helper registers itself. The child-attach list is created on first use.
            itemTouchHelper.r = recyclerView;
            if (recyclerView != null) {
                Resources resources = recyclerView.getResources();
                itemTouchHelper.f = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                itemTouchHelper.g = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                itemTouchHelper.q = ViewConfiguration.get(itemTouchHelper.r.getContext()).getScaledTouchSlop();
                itemTouchHelper.r.g(itemTouchHelper);
                itemTouchHelper.r.G.add(itemTouchHelper.B);
                RecyclerView attached = itemTouchHelper.r;
                if (attached.S == null) {
                    attached.S = new ArrayList<>();
                }
                attached.S.add(itemTouchHelper);
                itemTouchHelper.A = itemTouchHelper.new ItemTouchHelperGestureListener();
                itemTouchHelper.z = new l0.e_2(itemTouchHelper.r.getContext(), itemTouchHelper.A);
            }
        }

    }

    public void deleteAll(MenuItem item) {

        // With no rows, only a centred toast appears and no dialog opens.
        if (adapter.getItemCount() == 0) {
            toast = Toast.makeText(this, getString(R.string.noDataToDelete), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return;
        }

        int theme = AlertDialog.c(this, NONE);
        AlertController.AlertParams builder = new AlertController.AlertParams(new ContextThemeWrapper(this,
                AlertDialog.c(this, theme)));
        builder.d = getString(R.string.delete_all);
        builder.f = builder.a.getText(R.string.are_you_sure);
        // Rows are deleted only through the positive button. Backing out or touching outside
        // cancels and leaves the data as is.
        DialogInterface.OnClickListener positive = (dialog, which) -> {

            pendingAction = "deleteAll";
            performPendingAction();

        };

        builder.g = builder.a.getText(android.R.string.yes);
        builder.h = positive;
        builder.i = builder.a.getText(android.R.string.no);
        builder.j = null;

        AlertDialog dialog = new AlertDialog(builder.a, theme);
        AlertController alert = dialog.t;
        builder.a(alert);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener onKeyListener = builder.k;
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
        dialog.show();
    }

    public void shareAll(MenuItem item) {
        pendingAction = "shareAll";
        performPendingAction();
    }

    /**
     * Delete all data from the database
     */
    public final void deleteAllData(){
        // Clearing here also covers callers that reach this outside performPendingAction.
        pendingAction = "";
        database.execSQL("DELETE FROM luxmeterList");
        // Requery with the current sort order so the list empties in place.
        adapter.swapCursor(queryItems(sortOrder));
    }

    /**
     * Query the stored measurements in the given sort order
     * @return - Cursor
     */
    public final Cursor queryItems(String sort) {

        // These keys must match the ones the sort dialog writes and preselects. Any other key,
        // including the default "asc", sorts by timestamp ascending.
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
                return database.query("luxmeterList", null, null, null, null,
                        null, "CAST(value AS DECIMAL(5,2)) ASC");
            case "descValue":
                return database.query("luxmeterList", null, null, null, null,
                        null,"CAST(value AS DECIMAL(5,2)) DESC");
            default:
                return database.query("luxmeterList", null, null, null, null,
                        null, "timestamp ASC");
        }

    }

    public final void shareAllItems(){
        // The request is cleared before the empty check, so an empty share still consumes it.
        pendingAction = "";
        if (adapter.getItemCount() == 0) {
            toast = Toast.makeText(this, getString(R.string.noDataToShare), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            return;
        }

        StringBuilder output = new StringBuilder();
        output.append("Lux Light Meter\n-----------\n");


        int count = adapter.getItemCount();
        int i = 0;
        // The loop needs count above zero at the start, and the early return for an empty adapter
        // guarantees it. Starting from zero, count-- would never reach zero again. Positions with
        // no view holder are skipped, so those rows are left out of the text.
        do {
            RecyclerView.ViewHolder viewHolder = recyclerView.G(i);
            if (viewHolder != null) {
                TextView tv = viewHolder.a.findViewById(R.id.tvTitle);
                TextView tvDate = viewHolder.a.findViewById(R.id.tvDate);
                TextView tvValue = viewHolder.a.findViewById(R.id.tvLuxMeterValue);

                String title = tv.getText().toString();
                String date = tvDate.getText().toString();
                String value = tvValue.getText().toString();

                output.append(title).append("\n").append(date).append("\n").append(value).append("\n").append("-----------\n");
            }
            i++;
            count--;
        } while (count != 0);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The cast picks the CharSequence overload. StringBuilder is also Serializable, so without
        // the cast the call is ambiguous.
        sendIntent.putExtra(Intent.EXTRA_TEXT, (CharSequence) output);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_via)));
    }

    /**
     * Share a single measurement as plain text
     * @param viewHolder - view holder of the item to share
     */
    public final void shareItem(RecyclerView.ViewHolder viewHolder){

        // The text comes from the row's bound views, so what is shared is what the list shows, not
        // a fresh database read.
        TextView tv = viewHolder.a.findViewById(R.id.tvTitle);
        TextView tvDate = viewHolder.a.findViewById(R.id.tvDate);
        TextView tvValue = viewHolder.a.findViewById(R.id.tvLuxMeterValue);

        String title = tv.getText().toString();
        String date = tvDate.getText().toString();
        String value = tvValue.getText().toString();

        String output;
        // A blank or whitespace-only title drops the title line, leaving the header, value and
        // date.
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

        // Cleared so the holder is not kept after the share.
        pendingViewHolder = null;
    }

    @Override
    public void finish() {
        // Every finish path, including the home button and back, gets the slide transition.
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_storage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return switch (item.getItemId()) {
            case android.R.id.home -> {
                onBackPressed();
                // Returns false after the back handling has already finished the activity.
                yield false;
            }
            default -> super.onOptionsItemSelected(item);
        };
    }

    @Override
    public void onBackPressed(){

        // The snackbar is dismissed before finishing, and the shared media player is released
        // afterwards.
        if (snackbar != null) snackbar.b(Snackbar.Callback.DISMISS_EVENT_MANUAL);

        finish();
        MediaPlayerHelper.releaseMediaPlayer();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Ads load only for non-subscribers. For subscribers, adView stays null, and the resume,
        // pause and destroy hooks skip it.
        if (!MyApplication.subscribed) {
            f_2 adRequest = new f_2(new f_2.a_2());
            adView = findViewById(R.id.adView);
            adView.setVisibility(View.VISIBLE);
            adView.b(adRequest);

            b3.a_2.a(this,
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    adRequest,
                    new StorageAdLoadListener(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            zq adManager = adView.r;
            try {
                gp ad = adManager.i;
                if (ad != null) {
                    ad.x();
                }
            } catch (RemoteException ex) {
                g1_2.l("#007 Could not call remote method.", ex);
            }
        }
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause, and a RemoteException is only logged.
        if (adView != null) {
            zq adManager = adView.r;
            try {
                gp ad = adManager.i;
                if (ad != null) {
                    ad.G();
                }
            } catch (RemoteException ex) {
                g1_2.l("#007 Could not call remote method.", ex);
            }
        }
        super.onPause();
    }

    // Clean up the AdView
    @Override
    public void onDestroy() {

        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    public void openSortData(MenuItem item) {

        // Sort dialog
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View dialogView = layoutInflater.inflate(R.layout.my_custom_dialogbox, null);

        //open dialog
        int theme = AlertDialog.c(this, NONE);
        AlertController.AlertParams builder = new AlertController.AlertParams(new ContextThemeWrapper(this,
                AlertDialog.c(this, theme)));

        AlertDialog dialog = new AlertDialog(builder.a, theme);
        AlertController alert = dialog.t;
        builder.a(alert);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener onKeyListener = builder.k;
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }

        dialog.d(dialogView);

        directionGroup = dialogView.findViewById(R.id.rgDirection);
        typeGroup = dialogView.findViewById(R.id.rgType);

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
                // The checked ids come from the groups preselected from the stored sort key.
                RadioButton rbDirection = dialogView.findViewById(directionGroup.getCheckedRadioButtonId());
                RadioButton rbType = dialogView.findViewById(typeGroup.getCheckedRadioButtonId());
                //get selected value from dialog
                String valueType = rbType.getText().toString();
                String valueDirection = rbDirection.getText().toString();
                // Choices are matched by button label against string resources, so the labels must
                // equal R.string.date, title, value and asc. A type matching none of these keeps
                // "asc". In the date branch, any direction other than asc means "desc".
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
                // sortOrder is updated as well, so a later requery after delete-all keeps this
                // order. apply() writes the preference asynchronously.
                sortOrder = sortValue;

                //populate the adapter for display
                adapter.swapCursor(queryItems(sortValue));
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    public final void performPendingAction() {

        // Show the interstitial ad if one is loaded, otherwise run the pending action
        if (interstitialAd != null) interstitialAd.d(StorageActivity.this);
        else {
            if (pendingAction.equals("shareAll")) {
                shareAllItems();
            }else if (pendingAction.equals("deleteAll")) {
                deleteAllData();
            }else if (pendingAction.equals("shareItem")){
                shareItem(pendingViewHolder);
            }

            pendingAction = "";

        }
    }
}
