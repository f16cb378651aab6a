/*
 * Opens StorageActivity under Robolectric over rows written straight to the database with
 * DatabaseHelper, and checks the list order, the sort dialog, deleting and sharing everything, the
 * swipe actions and the close transition. The sort order comes from the "sort" preference; the
 * activity reads it when it starts, and the sort dialog writes it. Rows are read back either
 * through the RecyclerView, scrolled into view one position at a time, or through the database
 * ordered by _id. Swipes are triggered by calling the ItemTouchHelper callback directly.
 */
package com.welvaren.luxmeter.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welvaren.luxmeter.AppTestSupport;
import com.welvaren.luxmeter.R;

import data.DatabaseHelper;
import data.StorageAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.welvaren.luxmeter.AppTestSupport.app;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The storage screen (list and sort order, sort dialog, delete all, share all, swipes, back/home) and its banner. */
@RunWith(RobolectricTestRunner.class)
public class StorageActivityTest {
    // title, value, timestamp: each sort key gives another order; value order differs from text order.
    private static final String[][] ROWS = {{"Desk", "100 LUX", "1000"}, {"Attic", "9.5 LUX", "3000"},
            {"Cellar", "46.5 LUX", "2000"}, {"Bath", "1000.2 LUX", "4000"}, {"Garage", "46.2 LUX", "5000"}};
    /**
     * Expected titles for each sort key. The key order matches the sort dialog's choices in
     * sortDialogPreselectsStoredKeyWritesChoiceAndResorts. Value order is numeric (9.5, 46.2,
     * 46.5, 100, 1000.2); text order would put "100 LUX" and "1000.2 LUX" first.
     */
    private static final String[][] ORDERS = {
            {"asc", "Desk Cellar Attic Bath Garage"}, {"desc", "Garage Bath Attic Cellar Desk"},
            {"ascTitle", "Attic Bath Cellar Desk Garage"}, {"descTitle", "Garage Desk Cellar Bath Attic"},
            {"ascValue", "Attic Garage Cellar Desk Bath"}, {"descValue", "Bath Desk Cellar Garage Attic"}};

    @Before
    public void setUp() {
        AppTestSupport.resetStatics();
        // The billing query started at launch is over before any test sets the subscription.
        AppTestSupport.settle(); // the launch's billing query is over before a test sets the subscription
    }

    @After
    public void tearDown() {
        AppTestSupport.resetStatics();
    }

    private static void insert(String title, String value, String timestamp) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        // The date text ends with the title, so each row's date is distinct and can be recognised
        // in the shared text.
        v.put("date", "Jan 2, 2024 " + title);
        v.put("value", value);
        v.put("timestamp", timestamp);
        // Each call opens and closes its own helper and database, so the rows are committed before
        // an activity starts and loads them.
        try (DatabaseHelper h = new DatabaseHelper(app()); SQLiteDatabase db = h.getWritableDatabase()) {
            db.insert("luxmeterList", null, v);
        }
    }

    /** The stored rows as "title|value|date|timestamp". */
    private static List<String> stored() {
        List<String> r = new ArrayList<>();
        // Rows come back in insertion order by _id, whatever the sort preference is, and the
        // timestamp is read back as a number.
        try (DatabaseHelper h = new DatabaseHelper(app()); SQLiteDatabase db = h.getReadableDatabase();
             Cursor c = db.query("luxmeterList", new String[]{"title", "value", "date", "timestamp"}, null, null, null, null, "_id")) {
            while (c.moveToNext()) r.add(c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getLong(3));
        }
        return r;
    }

    private static void insertAll() {
        for (String[] r : ROWS) insert(r[0], r[1], r[2]);
    }

    private static void sort(String key) {
        // commit() writes synchronously, so the next start() reads the new key.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("sort", key).commit();
    }

    private static StorageActivity start() {
        return Robolectric.buildActivity(StorageActivity.class).setup().get();
    }

    private static void frame() {
        // Advances the main looper by 100 ms so delayed RecyclerView layout and item animations
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The row at a position, scrolled into view. */
    private static StorageAdapter.ViewHolder row(StorageActivity a, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // the list is scrolled there and laid out first.
        frame();
        a.recyclerView.scrollToPosition(position);
        frame();
        return (StorageAdapter.ViewHolder) a.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /** The titles the list shows, top to bottom. */
    private static String shown(StorageActivity a) {
        List<String> t = new ArrayList<>();
        // Counts come from the adapter, so rows off screen are read too, each one after scrolling
        // to it.
        for (int i = 0; i < a.adapter.getItemCount(); i++) t.add(row(a, i).tvTitle.getText().toString());
        return String.join(" ", t);
    }

    private static void menu(StorageActivity a, int id) {
        MenuBuilder menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        menu.performIdentifierAction(id, 0);
        // The frame lets a list change or dialog started by the item settle before the caller
        // checks it.
        frame();
    }

    private static View find(View v, String text) {
        // Depth-first search for the first TextView whose text matches exactly; returns null when
        // none does. Snackbar texts and the undo button are found this way.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static String sharedText() {
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text is expected as ACTION_SEND inside a chooser intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
    }

    private static ItemTouchHelper.Callback swipeCallback(RecyclerView rv) throws Exception {
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            // ItemTouchHelper attaches itself as an item decoration. Its callback sits in the
            // private field mCallback, which is read by reflection so swipes can be fired without
            // touch gestures.
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
                f.setAccessible(true);
                return (ItemTouchHelper.Callback) f.get(rv.getItemDecorationAt(i));
            }
        }
        throw new AssertionError("no ItemTouchHelper attached");
    }

    @Test
    public void listShowsRowsInStoredOrderAndEmptyShowsSnackbar() {
        StorageActivity empty = start();
        frame();
        // With no stored rows, the empty-list snackbar text appears in the window's view tree.
        assertNotNull(find(empty.getWindow().getDecorView(), app().getString(R.string.storage_snackbar)));

        insertAll();
        StorageActivity a = start(); // no stored key: date ascending
        assertEquals(ORDERS[0][1], shown(a));
        assertNull(find(a.getWindow().getDecorView(), app().getString(R.string.storage_snackbar)));
        for (String[] o : ORDERS) {
            sort(o[0]);
            // The sort key is the failure message, so a mismatch names the order that broke.
            assertEquals(o[0], o[1], shown(start()));
        }
    }

    @Test
    public void sortDialogPreselectsStoredKeyWritesChoiceAndResorts() {
        insertAll();
        sort("descTitle");
        StorageActivity a = start();
        int[][] choices = {{R.id.rbDate, R.id.rbAsc}, {R.id.rbDate, R.id.rbDesc}, {R.id.rbTitle, R.id.rbAsc},
                {R.id.rbTitle, R.id.rbDesc}, {R.id.rbValue, R.id.rbAsc}, {R.id.rbValue, R.id.rbDesc}};
        // The stored key descTitle must preselect Title and Descending. Each later dialog must
        // preselect the previous round's choice.
        int[] before = {R.id.rbTitle, R.id.rbDesc};
        for (int i = 0; i < choices.length; i++) {
            menu(a, R.id.action_sort);
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(before[0], ((RadioGroup) d.findViewById(R.id.rgType)).getCheckedRadioButtonId());
            assertEquals(before[1], ((RadioGroup) d.findViewById(R.id.rgDirection)).getCheckedRadioButtonId());
            d.findViewById(choices[i][0]).performClick();
            d.findViewById(choices[i][1]).performClick();
            d.findViewById(R.id.buttonOK).performClick();
            assertFalse(d.isShowing());
            // Choice i writes ORDERS[i]'s key, and the open list re-sorts without a restart.
            assertEquals(ORDERS[i][0], PreferenceManager.getDefaultSharedPreferences(app()).getString("sort", null));
            assertEquals(ORDERS[i][0], ORDERS[i][1], shown(a));
            before = choices[i];
        }
        menu(a, R.id.action_sort);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.findViewById(R.id.rbDate).performClick();
        // Cancel discards the Date click, so the key stays descValue from the last round and the
        // order is unchanged.
        d.findViewById(R.id.buttonCancel).performClick();
        assertEquals("descValue", PreferenceManager.getDefaultSharedPreferences(app()).getString("sort", null));
        assertEquals(ORDERS[5][1], shown(a));
    }

    @Test
    public void deleteAllConfirmedRunsThroughTheLoadedInterstitial() {
        insertAll();
        StorageActivity a = start();
        assertNotNull("interstitial loaded on start", a.interstitialAd);
        menu(a, R.id.action_delete_all);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps all five rows.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        frame();
        assertEquals(5, a.adapter.getItemCount());
        menu(a, R.id.action_delete_all);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frame();
        assertEquals(0, a.adapter.getItemCount());
        // The delete goes through the interstitial loaded at start, and the shown ad is dropped
        // afterwards.
        assertNull("the shown ad is used up", a.interstitialAd);
        assertEquals(new ArrayList<>(), stored());

        // Clearing the dialog record shows that an empty list makes no new confirmation dialog,
        // only a toast.
        ShadowDialog.reset();
        menu(a, R.id.action_delete_all);
        assertEquals(app().getString(R.string.noDataToDelete), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deleteAllWithoutInterstitialForSubscriberAndBannerGone() {
        insertAll();
        StorageActivity free = start();
        assertEquals(View.VISIBLE, free.findViewById(R.id.adView).getVisibility());
        // The flag is set before the second start, which shows no banner, loads no interstitial,
        // and still deletes at once.
        MyApplication.subscribed = true;
        StorageActivity a = start();
        assertEquals(View.GONE, a.findViewById(R.id.adView).getVisibility());
        assertNull(a.interstitialAd);
        menu(a, R.id.action_delete_all);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frame();
        assertEquals(0, a.adapter.getItemCount());
    }

    @Test
    public void shareAllSendsEveryRowToChooserOrToastsWhenEmpty() {
        insert("Desk", "100 LUX", "1000");
        insert("Attic", "9.5 LUX", "2000");
        StorageActivity a = start();
        frame();
        menu(a, R.id.action_share_all);
        // A header and a separator line come first, then each row's title, date and value, each
        // row followed by a separator. Rows appear in the default ascending date order.
        assertEquals("Lux Light Meter\n-----------\nDesk\nJan 2, 2024 Desk\n100 LUX\n-----------\n"
                + "Attic\nJan 2, 2024 Attic\n9.5 LUX\n-----------\n", sharedText());

        // The rows are deleted directly, so the next share finds nothing and starts no activity.
        a.deleteAllData();
        menu(a, R.id.action_share_all);
        assertEquals(app().getString(R.string.noDataToShare), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void shareAllIncludesRowsScrolledOutOfView() {
        for (int i = 0; i < 40; i++) insert("Row" + i, i + " LUX", String.valueOf(1000 + i));
        StorageActivity a = start();
        frame();
        menu(a, R.id.action_share_all);
        String text = sharedText();
        // The newlines around each title keep "Row1" from matching inside "Row10".
        for (int i = 0; i < 40; i++) assertTrue("Row" + i + " missing", text.contains("\nRow" + i + "\n"));
    }

    @Test
    public void swipeRightSharesRowSwipeLeftDeletesAndUndoPutsItBack() throws Exception {
        insertAll();
        // A blank title with the latest timestamp puts this row last at position 5.
        insert(" ", "7 LUX", "6000");
        StorageActivity a = start(); // date ascending: Desk Cellar Attic Bath Garage " "
        ItemTouchHelper.Callback cb = swipeCallback(a.recyclerView);
        RecyclerView.ViewHolder cellar = row(a, 1);
        // Drag is off and swipes are allowed in both directions.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT),
                cb.getMovementFlags(a.recyclerView, cellar));

        cb.onSwiped(cellar, ItemTouchHelper.RIGHT); // through the interstitial loaded on start
        // A right swipe shares one row as header, value, title and date, and the row stays in the
        // list.
        assertEquals("Lux Light Meter\n46.5 LUX\nCellar\nJan 2, 2024 Cellar", sharedText());
        assertEquals(6, a.adapter.getItemCount());
        cb.onSwiped(row(a, 5), ItemTouchHelper.RIGHT); // blank title
        // With a blank title the title line is left out, and the text ends with the row's date.
        assertEquals("Lux Light Meter\n7 LUX\nJan 2, 2024  ", sharedText());

        cb.onSwiped(row(a, 1), ItemTouchHelper.LEFT);
        frame();
        // The blank last title leaves a trailing space, which trim() removes.
        assertEquals("Desk Attic Bath Garage", shown(a).trim());
        View undo = find(a.snackbar.getView(), app().getString(R.string.undo));
        assertTrue(undo instanceof Button);
        undo.performClick();
        // Undo puts Cellar back at its old position and writes the row back with its original
        // timestamp, so six rows are stored again.
        assertEquals("Desk Cellar Attic Bath Garage", shown(a).trim());
        List<String> rows = stored();
        assertTrue(rows.contains("Cellar|46.5 LUX|Jan 2, 2024 Cellar|2000"));
        assertEquals(6, rows.size());
    }

    @Test
    public void backAndHomeCloseWithSlideTransition() {
        StorageActivity a = start();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A key down and up pair is dispatched so the back press completes on key up.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        assertEquals(R.anim.slide_in_left, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_right, shadowOf(a).getPendingTransitionExitAnimationResourceId());

        StorageActivity b = start();
        // The toolbar's home item closes the screen with the same slide-in animation.
        b.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(b.isFinishing());
        assertEquals(R.anim.slide_in_left, shadowOf(b).getPendingTransitionEnterAnimationResourceId());
    }
}
