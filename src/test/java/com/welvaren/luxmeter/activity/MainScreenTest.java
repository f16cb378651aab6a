/*
 * Drives MainActivity under Robolectric with faked light-sensor readings, button clicks, seek-bar
 * drags and menu items, then checks the shown texts, the chart entries, the default preferences
 * and the saved database row. setUp gives every test fresh static state and a registered light
 * sensor. feed pushes values through that sensor in order. text and shown read the result back by
 * view id. The billing tests poll with settleUntil, because the subscription answer comes back on
 * the billing thread and only then reaches the main looper.
 */
package com.welvaren.luxmeter.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.welvaren.luxmeter.AppTestSupport;
import com.welvaren.luxmeter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import billinginternal.BillingService;

import static com.welvaren.luxmeter.AppTestSupport.app;
import static com.welvaren.luxmeter.AppTestSupport.launchMain;
import static com.welvaren.luxmeter.AppTestSupport.settle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The start and the main screen: live reading, unit toggle, calibration, stop/start, reset, save a reading. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the unit buttons' shapes take seconds under legacy graphics
public class MainScreenTest {

    /**
     * Created anew in setUp, and every feed call delivers its readings through this sensor.
     */
    private Sensor sensor;

    @Before
    public void setUp() {
        // Static fields keep their values between tests in the same Robolectric sandbox, so
        // counters and the subscription flag are reset before each test.
        AppTestSupport.resetStatics();
        sensor = AppTestSupport.addLightSensor();
    }

    static String text(MainActivity a, int id) {
        // Buttons are TextViews too, so this also reads the Stop/Start label.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The reading, min, max and average as shown. */
    static String shown(MainActivity a) {
        // The four values are joined by single spaces in the order lux, min, max, average;
        // readings 100, 300 and 200 give "200 100 300 200".
        return text(a, R.id.textViewLux) + " " + text(a, R.id.textViewMin) + " " + text(a, R.id.textViewMax) + " "
                + text(a, R.id.textViewAverage);
    }

    static void menu(MainActivity a, int id) {
        // A throwaway menu is filled by the activity's own onCreateOptionsMenu, and the item with
        // the given id is then fired, so no toolbar has to be laid out.
        MenuBuilder menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        menu.performIdentifierAction(id, 0);
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /** Drags the seek bar to a position, as a user's touch does. */
    static void drag(MainActivity a, int progress) {
        // The shadow returns the listener the activity registered, and the start and stop touch
        // callbacks wrap setProgress, so code that runs on either callback runs as it would for a
        // real drag.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(a.seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(a.seekBar);
        a.seekBar.setProgress(progress);
        listener.onStopTrackingTouch(a.seekBar);
    }

    /** Runs the looper until the billing thread's answer arrived (at most about 5 s). */
    static void settleUntil(java.util.function.BooleanSupplier done) {
        // Stops as soon as the condition holds; if it never does, it gives up after 25 rounds and
        // the test's next asserts fail.
        for (int i = 0; i < 25 && !done.getAsBoolean(); i++)
            settle();
    }

    private void feed(float... values) {
        // Values are fed in order, so min, max and the chart follow that sequence.
        for (float lux : values)
            AppTestSupport.feed(sensor, lux);
    }

    @Test
    public void appStartCountsLaunchReadsSubscriptionAndOpensMainWithAds() {
        MainActivity a = launchMain().get();
        SharedPreferences my = app().getSharedPreferences("MyPref", 0);
        settleUntil(() -> my.contains("subscribe"));
        // The static field holds the count as it was before this start, while the stored count is
        // already incremented: 0 and 1 now, 1 and 2 after the second start.
        assertEquals(0, MyApplication.entranceCount);
        assertEquals(1, my.getInt("entranceCount", -1));
        assertFalse(my.getBoolean("subscribe", true));
        assertFalse(MyApplication.subscribed);
        assertNotNull(a.interstitialAd);
        // The key is removed so that the next settleUntil waits for the second billing answer
        // instead of returning at once on the old value.
        my.edit().remove("subscribe").commit();
        app().onCreate();
        settleUntil(() -> my.contains("subscribe"));
        assertEquals(1, MyApplication.entranceCount);
        assertEquals(2, my.getInt("entranceCount", -1));
        assertFalse(my.getBoolean("subscribe", true));
    }

    @Test
    public void storePurchaseMakesTheAppASubscriberWithoutAds() throws Exception {
        // A remove_ads purchase is put into the billing service before any activity starts, so the
        // application's start-up query finds it.
        BillingService.addPurchase("{\"productId\":\"remove_ads\",\"purchaseToken\":\"t\"}", "sig");
        settleUntil(() -> MyApplication.subscribed);
        assertTrue(MyApplication.subscribed);
        assertTrue(app().getSharedPreferences("MyPref", 0).getBoolean("subscribe", false));
        MainActivity a = launchMain().get();
        settle();
        assertNull(a.interstitialAd);
    }

    @Test
    public void readingsShowValueExtremesAverageAccuracyAndChartPoints() {
        MainActivity a = launchMain().get();
        feed(100, 300, 200);
        // The average is the midpoint of the extremes: (100 + 300) / 2 = 200. The mean of the
        // three readings is also 200 here, so the foot-candle test is the one that tells the two
        // apart.
        assertEquals("200 100 300 200", shown(a));
        a.onAccuracyChanged(a.lightSensor, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        assertEquals("High accuracy", text(a, R.id.textViewAccuracy));
        // One chart entry is added per reading.
        assertEquals(3, a.lineChart.getData().getEntryCount());
    }

    @Test
    public void footCandlesConvertAndAverageIsMidpointOfExtremes() {
        prefs().edit().putString("unit", "fc").commit();
        MainActivity a = launchMain().get();
        assertEquals(R.id.unitFcButton, a.unitToggleGroup.getCheckedButtonId());
        feed(1000, 3000, 2900);
        // 1000, 3000 and 2900 lux show as 92.9, 278.7 and 269.4 fc. The average is (92.9 + 278.7)
        // / 2 = 185.8, not the mean of all three, which would be 213.7.
        assertEquals("269.4 92.9 278.7 185.8", shown(a));
        // The chart keeps the unrounded converted value, while the text shows one decimal.
        assertEquals(269.42f, a.lineChart.getData().dataSets.get(0).getEntryForIndex(2).y, 0.01f);
    }

    @Test
    public void accuracyLabelsOnlyForTheLightSensorAndKnownValues() {
        MainActivity a = launchMain().get();
        a.onAccuracyChanged(a.lightSensor, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM);
        assertEquals("Medium accuracy", text(a, R.id.textViewAccuracy));
        a.onAccuracyChanged(a.lightSensor, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        assertEquals("Low accuracy", text(a, R.id.textViewAccuracy));
        a.onAccuracyChanged(a.lightSensor, SensorManager.SENSOR_STATUS_UNRELIABLE);
        assertEquals("Unreliable", text(a, R.id.textViewAccuracy));
        // An unknown accuracy value and a report from a proximity sensor both leave the label as
        // it was.
        a.onAccuracyChanged(a.lightSensor, 42);
        a.onAccuracyChanged(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        assertEquals("Unreliable", text(a, R.id.textViewAccuracy));
    }

    @Test
    public void hiddenGraphGetsNoPointsButValuesStillShow() {
        // The preference is written before launch, so the activity reads it when it starts.
        prefs().edit().putBoolean("graph_visibility", false).commit();
        MainActivity a = launchMain().get();
        feed(100, 300);
        assertEquals(View.GONE, a.lineChart.getVisibility());
        assertTrue(a.lineChart.isEmpty());
        assertEquals("300 100 300 200", shown(a));
    }

    @Test
    public void unitToggleConvertsShownExtremesStoresUnitAndRestartsChart() {
        MainActivity a = launchMain().get();
        feed(200, 500, 100);
        a.findViewById(R.id.unitFcButton).performClick();
        assertEquals("fc", prefs().getString("unit", null));
        // The current reading keeps its lux text (100), while the extremes are converted: 100 →
        // 9.3 fc and 500 → 46.5 fc, with average (9.3 + 46.5) / 2 = 27.9.
        assertEquals("100 9.3 46.5 27.9", shown(a));
        assertTrue(a.lineChart.isEmpty());
        feed(1000);
        // 1000 lux is 92.9 fc, and the first reading after the switch becomes min, max and average
        // alike.
        assertEquals("92.9 92.9 92.9 92.9", shown(a));
        a.findViewById(R.id.unitLuxButton).performClick();
        assertEquals("lux", prefs().getString("unit", null));
        feed(150);
        // Back in lux, the 92.9 fc maximum shows as 1000 again, and the average is (150 + 1000) /
        // 2 = 575.
        assertEquals("150 150 1000 575", shown(a));
    }

    @Test
    public void calibrationScalesValuesIsStoredAndRestoredWithToast() {
        ActivityController<MainActivity> c = launchMain();
        MainActivity a = c.get();
        feed(100, 300);
        menu(a, R.id.action_calibrate);
        assertEquals(View.VISIBLE, a.seekBar.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvCalibrateText).getVisibility());
        drag(a, 15);
        // The factor is progress / 10, so 15 gives 1.5 and the readings 100 and 300 show as 150
        // and 450, with average 300.
        assertEquals("450 150 450 300", shown(a));
        assertEquals("1.5x", text(a, R.id.textViewCalibrate));
        assertEquals(1.5f, prefs().getFloat("calibrate", 0), 0f);
        assertEquals(15, prefs().getInt("progress", 0));
        menu(a, R.id.action_calibrate);
        assertEquals(View.GONE, a.seekBar.getVisibility());
        // The activity is destroyed completely, so the next launch has to restore the calibration
        // from the preferences.
        c.pause().stop().destroy();

        MainActivity b = launchMain().get();
        assertEquals("Calibration: 1.5x", ShadowToast.getTextOfLatestToast());
        assertEquals(15, b.seekBar.getProgress());
        feed(200);
        assertEquals("300", text(b, R.id.textViewLux));
    }

    @Test
    public void seekBarEndsGiveTenthAndFiveFoldAndDefaultHasNoToast() {
        MainActivity a = launchMain().get();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(10, a.seekBar.getProgress());
        assertEquals("1.0x", text(a, R.id.textViewCalibrate));
        // Progress 50 gives a factor of 5.0, and with no readings yet every value stays zero.
        drag(a, 50); // before any reading min stays zero, not the scaled starting value
        assertEquals("0 0 0 0", shown(a));
        feed(100, 300);
        drag(a, 0);
        // Progress 0 gives 0.1x, so 100 and 300 become 10 and 30.
        assertEquals("30 10 30 20", shown(a));
        assertEquals("0.1x", text(a, R.id.textViewCalibrate));
        drag(a, 50);
        // The factor applies to the raw readings and does not compound: 300 × 5 = 1500, not 30 × 5
        // = 150.
        assertEquals("1500 500 1500 1000", shown(a));
    }

    @Test
    public void stopButtonStopsAndRestartsMetering() {
        MainActivity a = launchMain().get();
        feed(100);
        a.findViewById(R.id.buttonStop).performClick();
        assertEquals("Start", text(a, R.id.buttonStop));
        feed(300);
        // While the meter is stopped, incoming readings are ignored and the last value stays
        // shown.
        assertEquals("100", text(a, R.id.textViewLux));
        a.findViewById(R.id.buttonStop).performClick();
        assertEquals("Stop", text(a, R.id.buttonStop));
        feed(300);
        assertEquals("300", text(a, R.id.textViewLux));
    }

    @Test
    public void stoppedMeterStaysStoppedAcrossPauseAndRunningOneResumes() {
        ActivityController<MainActivity> c = launchMain();
        MainActivity a = c.get();
        feed(100);
        a.findViewById(R.id.buttonStop).performClick();
        c.pause().resume();
        feed(300);
        // A meter the user stopped stays stopped across pause and resume; a running meter picks up
        // readings again after resume.
        assertEquals("100", text(a, R.id.textViewLux));
        a.findViewById(R.id.buttonStop).performClick();
        c.pause().resume();
        feed(300);
        assertEquals("300", text(a, R.id.textViewLux));
    }

    @Test
    public void resetZeroesValuesClearsChartAndStartsFreshExtremes() {
        MainActivity a = launchMain().get();
        feed(100, 300);
        a.findViewById(R.id.buttonReset).performClick();
        assertEquals("0 0 0 0", shown(a));
        assertTrue(a.lineChart.isEmpty());
        feed(200);
        // After a reset the extremes start again from the next reading, so 200 becomes min, max
        // and average.
        assertEquals("200 200 200 200", shown(a));
        assertEquals(1, a.lineChart.getData().getEntryCount());
    }

    @Test
    public void saveDialogStoresReadingOnOkAndClosesOnCancel() {
        MainActivity a = launchMain().get();
        feed(46.5f);
        a.findViewById(R.id.buttonSave).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog shows the last reading with its unit before anything is stored.
        assertEquals("46.5 LUX", ((TextView) d.findViewById(R.id.tvSaveValue)).getText().toString());
        ((EditText) d.findViewById(R.id.etName)).setText("Desk");
        d.findViewById(R.id.btOK).performClick();
        assertFalse(d.isShowing());
        a.findViewById(R.id.buttonSave).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        cancel.findViewById(R.id.btCancel).performClick();
        assertFalse(cancel.isShowing());
        // Only the OK click stores a row; Cancel closes the dialog without writing, so exactly one
        // row exists.
        try (Cursor row = a.database.rawQuery("SELECT title, value, date FROM luxmeterList", null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("Desk", row.getString(0));
            assertEquals("46.5 LUX", row.getString(1));
            assertFalse(row.getString(2).isEmpty());
        }
    }
}
