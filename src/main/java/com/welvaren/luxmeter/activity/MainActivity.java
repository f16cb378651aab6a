/*
 * Shows live ambient-light readings from the light sensor, in lux or foot-candles, multiplied by a
 * user calibration factor, together with a running maximum, minimum and midpoint average, and
 * plots each reading on a line chart. Sensor events land in onSensorChanged, which stores raw
 * values and displays them times calibration. The seek bar rescales the same raw values, and its
 * position and factor are kept in shared preferences for the next onCreate. The sensor listener is
 * added in onCreate, onResume and stopMeter and removed in onPause and stopMeter, while a writable
 * database is open only between onStart and onStop. Readings can be named and saved through a
 * dialog, the chart can be exported as a JPEG after the storage-permission flow, and users who are
 * not subscribed get an interstitial ad load and, by launch count, a rating or subscription
 * snackbar.
 */
package com.welvaren.luxmeter.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welvaren.luxmeter.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.snackbar.Snackbar;

import app.callbacks.DialogCancelListener;
import app.callbacks.GraphVisibilityResultListener;
import app.callbacks.NoSensorDontShowListener;
import app.callbacks.RateAppListener;
import app.callbacks.SaveLuxReadingListener;
import app.callbacks.SnackbarDismissRunnable;
import app.callbacks.SnackbarTimeoutRunnable;
import app.callbacks.StoragePermissionListener;
import app.callbacks.SubscriptionClickListener;
import app.callbacks.UnitToggleListener;

import data.DatabaseHelper;

import chart.Entry;
import chart.LineData;
import chart.YAxis;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import ads.AdErrorInfo;
import ads.AdRequest;
import interstitial.AdLoadCallback;
import interstitial.InterstitialAd;

public class MainActivity extends AppCompatActivity implements SensorEventListener, chart.OnChartValueSelectedListener {

    public TextView maxText, minText, averageText, luxText, calibrateText, calibrateLabel, accuracyText;
    public SeekBar seekBar;
    public Button stopButton;
    public SensorManager sensorManager;
    public Sensor lightSensor;
    public DecimalFormat decimalFormat;
    /**
     * Highest raw reading in the current unit, before calibration. It starts at 0, so the first
     * positive reading replaces it.
     */
    public float maxValue;
    /**
     * Sentinel for "no minimum yet": the first reading below it becomes the minimum. resetMeter
     * and the seek-bar listener both compare against this exact value, so it must stay the same in
     * all three places.
     */
    public float minValue = 1000000;
    /**
     * Midpoint of maxValue and minValue, not a mean of all readings.
     */
    public float averageValue;
    /**
     * rawLux is the latest reading in the chosen unit. The scaled fields are the raw or extreme
     * values times calibration, and they are what the text views show.
     */
    public float rawLux, scaledLux, calibration, scaledMax, scaledMin, scaledAverage;
    /**
     * Seek-bar position, persisted under "progress". calibration is derived from it as position /
     * 10.
     */
    public int progress;
    /**
     * Either "lux" or "fc". It picks the conversion in onSensorChanged and the suffix of saved
     * reading names.
     */
    public String unit;
    public static final int defaultZero = 0;
    public Toast toast;
    /**
     * hasLightSensor gates both the no-sensor dialog and the snackbars in onStart.
     * noSensorDismissed mirrors the "noSensorDontShow" preference.
     */
    public boolean graphVisible, noSensorDismissed, hasLightSensor;
    public LineChart lineChart;
    public LineData chartData;
    public MaterialButton fcButton;
    public ConstraintLayout rootLayout;
    public MaterialButtonToggleGroup unitToggleGroup;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * Null until loadAd succeeds, and set back to null when a load fails.
     */
    public interstitial.InterstitialAd interstitialAd;

    /**
     * Opened in onStart and closed in onStop, so it is only usable while the activity is started.
     */
    public SQLiteDatabase database;

    // launcher for the settings screen, registered with the activity result registry
    public final androidx.activity.result.ActivityResultLauncher<Intent> activityLauncher = this.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new GraphVisibilityResultListener(this)
    );

    /**
     * The settings result is handled by GraphVisibilityResultListener through activityLauncher,
     * not by an override here.
     */
    public void goSettings(MenuItem item) {
        Intent intent = new Intent(this, SettingsActivity.class);
        activityLauncher.launch(intent, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        final boolean darkMode = preferences.getBoolean("darkMode", false);
        // 2 = night mode on, 1 = night mode off
        AppCompatDelegate.setDefaultNightMode(darkMode ? 2 : 1);
        setContentView(R.layout.activity_main);

        // Each default matches the neutral state: lux, factor 1, seek bar at 10 (10 / 10 = 1.0x)
        // and a visible graph.
        unit = preferences.getString("unit", "lux");
        calibration = preferences.getFloat("calibrate", 1);
        progress = preferences.getInt("progress", 10);
        graphVisible = preferences.getBoolean("graph_visibility", true);
        noSensorDismissed = preferences.getBoolean("noSensorDontShow", false);

        luxText = (TextView) findViewById(R.id.textViewLux);
        accuracyText = (TextView) findViewById(R.id.textViewAccuracy);
        maxText = (TextView) findViewById(R.id.textViewMax);
        minText = (TextView) findViewById(R.id.textViewMin);
        calibrateText = (TextView) findViewById(R.id.textViewCalibrate);
        averageText = (TextView) findViewById(R.id.textViewAverage);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        stopButton = (Button) findViewById(R.id.buttonStop);
        unitToggleGroup = findViewById(R.id.activity_main_togglebutton);
        fcButton = findViewById(R.id.unitFcButton);
        lineChart =findViewById(R.id.lineChart);
        rootLayout = findViewById(R.id.consLay);
        calibrateLabel = findViewById(R.id.tvCalibrateText);

        PackageManager packageManager = this.getPackageManager();
        // This is a package-manager feature check. It is independent of the sensor lookup further
        // down.
        hasLightSensor = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT);
        // The dialog is skipped once the user has chosen not to see it again, which
        // NoSensorDontShowListener records from the check box.
        if(!hasLightSensor && !noSensorDismissed) {
            LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
            View v = inflater.inflate(R.layout.custom_no_sensor, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(null);
            dialog.setOnDismissListener(null);
            dialog.setView(v);
            CheckBox checkBox = v.findViewById(R.id.cbnoSensor);
            Button btNoSensor = v.findViewById(R.id.btNoSensor);
            // The listener receives the check box and the dialog so it can read the choice and
            // close the dialog itself.
            btNoSensor.setOnClickListener(new NoSensorDontShowListener(
                    MainActivity.this,
                    checkBox,
                    dialog
            ));
            dialog.show();
        }


        // This runs before the change listener is attached below, so onProgressChanged does not
        // fire here, and calibration keeps the value read from preferences.
        seekBar.setProgress(progress);
        // The toggle group starts on its layout default. Only a saved "fc" needs a change, and the
        // check is skipped if that button is already checked.
        if(unit.equals("fc")) {
            int fcId = fcButton.getId();
            if (fcId != unitToggleGroup.getCheckedButtonId()) {
                MaterialButton button = unitToggleGroup.findViewById(fcId);
                if (button != null) {
                    button.setChecked(true);
                }
            }
        }
        // For example, a factor of 1.5 shows as "1.5x".
        calibrateText.setText(String.format("%sx", calibration));
        decimalFormat = new DecimalFormat("#.#");

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Readings arrive through onSensorChanged and accuracy changes through onAccuracyChanged.
        sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);

        // The toast is kept in the field so saveChartImage can cancel it before showing a failure
        // toast.
        if(calibration != 1) {
            toast = Toast.makeText(this, String.format("Calibration: %sx", calibration), Toast.LENGTH_SHORT);
            toast.show();
        }

        // When the graph is hidden, setupChart never runs, and onSensorChanged also skips addEntry
        // because graphVisible is false.
        if(graphVisible)
            setupChart();
        else
            lineChart.setVisibility(View.GONE);

        // onStart makes the same check and call, so a fresh launch requests an ad from both
        // places.
        if(!MyApplication.subscribed)
            loadAd();

        unitToggleGroup.addOnButtonCheckedListener(new UnitToggleListener(this));

        // Moving the bar rescales every displayed value from the stored raw values, so nothing is
        // lost or compounded by repeated changes.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Position maps to a factor of position / 10, with 0 treated as 1: position 15
                // gives 1.5x, 10 gives 1.0x, and 0 gives 0.1x rather than 0x.
                calibration = i;
                if(calibration == 0)
                    calibration = 1;
                calibration/=10;
                calibrateText.setText(String.format("%sx", calibration));
                progress = i;
                // For example, with a raw max of 300 and a factor of 1.5, the max view shows 450.
                scaledMax = maxValue * calibration;
                maxText.setText(decimalFormat.format(scaledMax));
                scaledMin = minValue * calibration;
                // Until a reading replaces the starting value, min shows zero, not a scaled sentinel.
                if (minValue == 1000000)
                    scaledMin = 0;
                minText.setText(decimalFormat.format(scaledMin));
                scaledAverage = averageValue * calibration;
                averageText.setText(decimalFormat.format(scaledAverage));
                scaledLux = rawLux * calibration;
                luxText.setText(decimalFormat.format(scaledLux));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                calibrateText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                calibrateText.setVisibility(View.GONE);
                // Both values are written, because onCreate restores the factor and the bar
                // position separately.
                preferences.edit().putFloat("calibrate", calibration).apply();
                preferences.edit().putInt("progress", progress).apply();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // MenuBuilder is the appcompat menu class, and this call makes icons of overflow items
        // visible.
        if (menu instanceof androidx.appcompat.view.menu.MenuBuilder) {
            androidx.appcompat.view.menu.MenuBuilder m = (androidx.appcompat.view.menu.MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from any other sensor type are ignored.
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            // convert lux to foot-candles
            if(unit.equals("fc"))
                rawLux = (float) (event.values[0]*0.0929030436);
            else
                rawLux = event.values[0];
            // The reading is shown and charted already scaled. max and min are compared on raw
            // values and scaled only for display.
            scaledLux = rawLux * calibration;
            luxText.setText(decimalFormat.format(scaledLux));
            // The chart receives the scaled value, so points drawn before a calibration change
            // keep their old scale.
            if (graphVisible)
                addEntry(scaledLux);
            // With readings 100 then 300, the max goes 100 → 300. Both comparisons can fire on the
            // first reading.
            if (rawLux > maxValue) {
                maxValue = rawLux;
                scaledMax = rawLux * calibration;
                maxText.setText(decimalFormat.format(scaledMax));
            }
            // The first reading under the 1000000 sentinel becomes the minimum, so until then the
            // min view keeps its initial text.
            if (rawLux < minValue) {
                minValue = rawLux;
                scaledMin = rawLux * calibration;
                minText.setText(decimalFormat.format(scaledMin));
            }
            // With max 300 and min 100, the average is 200, and at a factor of 1.5 it shows 300.
            averageValue = (maxValue + minValue) / 2;
            scaledAverage = averageValue * calibration;
            averageText.setText(decimalFormat.format(scaledAverage));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // A writable database is opened on every start.
        // onStop closes it, so no handle outlives the visit.
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        database = dbHelper.getWritableDatabase();

        // These prompts appear at most once per process, because the snackbar code sets
        // MyApplication.initialized. Subscribers never see them.
        if(!MyApplication.initialized && !MyApplication.subscribed) {

            // On the first entrance, the rating snackbar is delayed by 10 s. initialized only
            // becomes true when it finally shows.
            if (hasLightSensor && MyApplication.entranceCount == 0) {
                new CountDownTimer(10000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }
                    public void onFinish() {
                        showRateSnackbar();
                    }
                }.start();
            }

            else if (hasLightSensor && MyApplication.entranceCount % 4 == 0) {
                // Entrance counts 4, 8, 12… get the rating prompt, while counts 2, 6, 10… fall to
                // the subscription prompt below. Odd counts get neither.
                showRateSnackbar();
            }

            else if (hasLightSensor && MyApplication.entranceCount % 2 == 0) {
                // -2: shown until dismissed
                final Snackbar snackbar = Snackbar.make(rootLayout, "Remove Ads? or tip developer?", -2);
                // initialized is set at once here. The snackbar is removed after 12 s by
                // SnackbarTimeoutRunnable, since it has no duration of its own.
                snackbar.setAction("yes", new SubscriptionClickListener(this, snackbar));
                MyApplication.initialized = true;
                snackbar.show();
                new Handler().postDelayed(new SnackbarTimeoutRunnable(snackbar), 12000);
            }
        }
        if(!MyApplication.subscribed)
            loadAd();
    }

    @Override
    public void onStop() {
        database.close();
        super.onStop();
    }

    /**
     * Clears the displayed values and chart points, then restarts the max and min tracking so the
     * next reading sets both.
     */
    public void resetMeter(View view) {
        luxText.setText("0");
        maxText.setText("0");
        minText.setText("0");
        averageText.setText("0");
        // Clearing only happens when the chart holds data and is visible. A hidden graph never had
        // setupChart run.
        if(lineChart != null && !lineChart.isEmpty() && lineChart.getVisibility() == View.VISIBLE)
            {
                LineChart chart = lineChart;
                chart.ChartData data = chart.data;

                List<?> dataSets = data.dataSets;
                if (dataSets != null) {
                    // With the data-set list emptied, the next addEntry finds no set at index 0
                    // and builds a new one, so x restarts at 0.
                    dataSets.clear();
                }

                data.notifyDataChanged();
                chart.invalidate();
                lineChart.invalidate();
                lineChart.fitScreen();
            }
        // minValue goes back to the sentinel that onSensorChanged and the seek-bar listener test
        // for.
        minValue = 1000000;
        maxValue = 0;
    }

    /**
     * The order of checks is: nothing to save, already allowed, explain first (API 23+ only, where
     * runtime permissions exist), otherwise request directly.
     */
    public void saveButton(MenuItem item) {

        if(lineChart.isEmpty()) {
            Toast.makeText(this, getString(R.string.chartEmpty), Toast.LENGTH_SHORT).show();
        } else if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveChartImage(lineChart);
        } else if(Build.VERSION.SDK_INT >= 23
                && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // -2 keeps the snackbar until it is dismissed. Its OK action goes to
            // StoragePermissionListener.
            final Snackbar snackbar = Snackbar.make(rootLayout, getString(R.string.storagePermission), -2);
            snackbar.setAction(snackbar.getContext().getText(android.R.string.ok), new StoragePermissionListener(this));
            snackbar.show();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.permissionRequired), Toast.LENGTH_SHORT).show();
            // Request code 1 is the value onRequestPermissionsResult matches before saving the
            // chart.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    public void saveValueToStorage(View view) {
        String lux = luxText.getText().toString();
        // Built from the text already on screen, so it carries the calibrated, one-decimal value,
        // for example "450.5 LUX" or "11.2 FC".
        String name = lux + " " + unit.toUpperCase();

        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        View contextView = inflater.inflate(R.layout.custom_save_dialogbox, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        dialog.setView(contextView);
        EditText etName = contextView.findViewById(R.id.etName);
        TextView tvSaveValue = contextView.findViewById(R.id.tvSaveValue);
        View btOK = contextView.findViewById(R.id.btOK);
        View btCancel = contextView.findViewById(R.id.btCancel);
        tvSaveValue.setText(name);

        etName.requestFocus();

        // The listener gets the name field, the preset label and the dialog, so it can read the
        // user's entry and close the dialog.
        btOK.setOnClickListener(new SaveLuxReadingListener(
                MainActivity.this,
                etName,
                name,
                dialog
        ));

        btCancel.setOnClickListener(new DialogCancelListener(dialog));
        dialog.show();
    }

    public void goToStorage(MenuItem item) {
        Intent intent = new Intent(this, StorageActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Only the light sensor's accuracy is shown. Any status not listed leaves the text as it
        // was.
        if(sensor == lightSensor){
            switch (accuracy){
                case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                    accuracyText.setText(R.string.highAccuracy);
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                    accuracyText.setText(R.string.mediumAccuracy);
                    break;
                case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                    accuracyText.setText(R.string.lowAccuracy);
                    break;
                case SensorManager.SENSOR_STATUS_UNRELIABLE:
                    accuracyText.setText(R.string.unreliable);
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This removes the listener for all sensors. onResume adds it back only if the meter was
        // running.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any result other than exactly one granted permission counts as failure.
        if (requestCode == 1) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveChartImage(lineChart);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.failed), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The stop button's label acts as the running flag: "stop" means the meter was running
        // when paused.
        if(stopButton.getText().equals(getString(R.string.stop))){
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }


    public void showCalibrate(MenuItem item) {
        int toggleSeekBar, toggleCalibrateTextView;

        // The bar and its label are switched together, using the bar's visibility as the current
        // state.
        if(seekBar.getVisibility() == View.GONE)
        {
            toggleSeekBar = View.VISIBLE;
            toggleCalibrateTextView = View.VISIBLE;
        } else
        {
            toggleSeekBar = View.GONE;
            toggleCalibrateTextView = View.GONE;
        }
        seekBar.setVisibility(toggleSeekBar);
        calibrateLabel.setVisibility(toggleCalibrateTextView);
    }

    public void stopMeter(View view) {
        // Stopping unregisters the listener and flips the label to "start". Pressing again
        // re-registers it and restores "stop".
        if(stopButton.getText().equals(getString(R.string.stop))){
            sensorManager.unregisterListener(this);
            stopButton.setText(R.string.start);
        } else {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            stopButton.setText(R.string.stop);

        }
    }

    public final void setupChart() {
        // The activity's onValueSelected callbacks receive chart taps, and touch, drag and pinch
        // zoom are enabled.
        lineChart.setOnChartValueSelectedListener(this);

        lineChart.getDescription().enabled = false;

        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setDrawGridBackground(false);
        lineChart.setPinchZoom(true);
        lineChart.setBackgroundColor(Color.TRANSPARENT);

        // Starts with no data set. addEntry adds the first one lazily when the first reading
        // arrives.
        LineData data = new LineData();

        for (Object set : data.dataSets) {
            ((chart.IDataSet) set).setValueTextColor(Color.WHITE);
        }

        lineChart.setData(data);

        chart.Legend l = lineChart.getLegend();
        l.form = 6;
        l.textColor = Color.WHITE;

        chart.XAxis xAxis = lineChart.getXAxis();
        xAxis.textColor = Color.WHITE;
        xAxis.drawGridLines = false;
        xAxis.avoidFirstLastClipping = true;
        xAxis.enabled = true;

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.textColor = Color.WHITE;
        // Pins the left axis to start at 0 and recomputes axisRange from the current maximum,
        // since the range is not derived automatically from direct field writes.
        leftAxis.customAxisMin = true;
        leftAxis.axisMinimum = 0f;
        leftAxis.axisRange = Math.abs(leftAxis.axisMaximum - leftAxis.axisMinimum);
        leftAxis.drawGridLines = true;

        YAxis rightAxis = lineChart.getAxisRight();
        // Only the left axis is drawn. addEntry creates its set with LEFT dependency to match.
        rightAxis.enabled = false;
    }

    /**
     * Called from both onCreate and onStart for users who are not subscribed. Each call replaces
     * interstitialAd when it loads.
     */
    public final void loadAd() {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // test device for ads
        requestBuilder.testDevices.add("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = new AdRequest(requestBuilder);

        // The callback is an AdOwner, so the content callback built from it can reach this
        // activity through its activity field.
        MainActivity.AdOwner loadCallback = new MainActivity.AdOwner() {
            @Override
            public void onAdFailedToLoad(AdErrorInfo loadAdError) {
                Log.d("MainActivity", loadAdError.message);
                // Clearing the field on failure leaves no ad from an earlier load in place.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(Object ad) {
                interstitialAd = (interstitial.InterstitialAd) ad;
                Log.d("MainActivity", "Ad was loaded.");
                // Here "this" is the AdOwner, not the activity, which is why
                // InterstitialContentCallback takes an AdOwner.
                interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
            }
        };

        InterstitialAd.load(this, "YOUR_AD_UNIT_ID", adRequest, loadCallback);
    }

    /**
     * Load callback of the interstitial ad, which loadAd fills in; the ad's content callback reaches the activity
     * through it.
     */
    public class AdOwner extends AdLoadCallback {
        /**
         * Explicit link to the enclosing activity for code holding only the callback.
         */
        public final MainActivity activity = MainActivity.this;
    }

    private void addEntry(float lux) {

        YAxis.AxisDependency axis = YAxis.AxisDependency.LEFT;
        // When the chart has no data (setupChart never ran), the reading is silently not plotted.
        chartData = lineChart.getData();
        if (chartData != null) {

            chart.IDataSet set = (chart.ILineDataSet) chartData.getDataSetByIndex(0);

            // The first reading builds the set, labelled with the current unit and coloured from
            // the theme's blueOrange attribute, falling back to black.
            if (set == null) {
                int color = MaterialColors.getColor(this, R.attr.blueOrange, Color.BLACK);
                chart.LineDataSet newSet = createSet(unit, color, axis);
                chartData.calcMinMax(newSet);
                chartData.dataSets.add(newSet);
                set = newSet;
            }

            LineData lineData = chartData;

            // x is the set's entry count before adding, so points get x = 0, 1, 2 and so on. The
            // fifth reading lands at x = 4.
            Entry entry = new Entry(set.getEntryCount(), lux);
            if (lineData.dataSets.size() > 0) {
                chart.IDataSet dataSet = (chart.IDataSet) lineData.dataSets.get(0);

                // Bounds are widened by hand only when the set accepts the entry. Otherwise the
                // bounds stay unchanged.
                if (dataSet.addEntry(entry)) {
                    YAxis.AxisDependency axis2 = dataSet.getAxisDependency();
                    if (lineData.yMax < entry.y) lineData.yMax = entry.y;
                    if (lineData.yMin > entry.y) lineData.yMin = entry.y;

                    if (lineData.xMax < entry.x) lineData.xMax = entry.x;
                    if (lineData.xMin > entry.x) lineData.xMin = entry.x;

                    // The entry's y widens the bounds of whichever axis the set is attached to,
                    // here always left.
                    if (axis2 == YAxis.AxisDependency.LEFT) {
                        if (lineData.leftAxisMax < entry.y) lineData.leftAxisMax = entry.y;
                        if (lineData.leftAxisMin > entry.y) lineData.leftAxisMin = entry.y;
                    }

                    else {
                        if (lineData.rightAxisMax < entry.y) lineData.rightAxisMax = entry.y;
                        if (lineData.rightAxisMin > entry.y) lineData.rightAxisMin = entry.y;
                    }
                }
            } else {
                Log.e("addEntry", "Cannot add Entry because dataSetIndex too high or too low.");
            }

            // The data is refreshed first, then the chart, so it recalculates from the updated
            // data.
            chartData.notifyDataChanged();
            lineChart.notifyDataSetChanged();

            // At most 20 x units are visible at once, and older points scroll off to the left.
            lineChart.setVisibleXRangeMaximum(20);

            // scroll to the newest entry now, or once the chart has been laid out
            chart.ViewPortHandler viewPort = lineChart.viewPortHandler;
            // The job comes from a shared pool and is reused, so every field is set before it
            // runs.
            chart.MoveViewJob moveJob = (chart.MoveViewJob) chart.MoveViewJob.pool.get();
            moveJob.viewPortHandler = viewPort;
            moveJob.xValue = chartData.getEntryCount();
            moveJob.yValue = 0f;
            moveJob.transformer = lineChart.leftAxisTransformer;
            moveJob.view = lineChart;
            // Before layout the viewport has zero size and moving would misplace the view, so the
            // job waits in the chart's job queue instead of being posted.
            if (viewPort.chartHeight > 0f && viewPort.chartWidth > 0f)
                lineChart.post(moveJob);
            else
                lineChart.jobs.add(moveJob);

            // Up to 20 entries, the full range fits, so the view is reset to show it all.
            if (chartData.getEntryCount() <= 20)
                lineChart.fitScreen();
        }
    }

        private chart.LineDataSet createSet(String label, int color, YAxis.AxisDependency axis) {

        // Builds the single line set: theme line colour, 2 dp line and 4 dp circles, and value
        // labels turned off.
        chart.LineDataSet set = new chart.LineDataSet(null, label);
        set.axisDependency = axis;
        if (set.colors == null)
            set.colors = new ArrayList<>();
        set.colors.clear();
        set.colors.add(color);
        if (set.circleColors == null)
            set.circleColors = new ArrayList<>();
        set.circleColors.clear();
        // -1 as an ARGB int is opaque white, which is also used for value text below.
        set.circleColors.add(-1);
        set.lineWidth = chart.Utils.convertDpToPixel(2f);
        set.circleRadius = chart.Utils.convertDpToPixel(4f);
        set.fillAlpha = 65;
        set.fillColor = Color.rgb(51, 181, 229);
        set.highLightColor = Color.rgb(244, 117, 117);
        set.valueColors.clear();
        set.valueColors.add(-1);
        set.valueTextSize = chart.Utils.convertDpToPixel(9f);
        set.drawValues = false;
        return set;
    }


    public void saveChartImage(chart.Chart lineChart) {
        // Time-stamped names keep exports unique, for example lightmeter_<millis>.jpg.
        String fileName = "lightmeter_" + System.currentTimeMillis();

        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        long currentTime = System.currentTimeMillis();

        boolean created = false;

        String mimeType = "";
        // format is fixed to JPEG above, so only the JPEG branch runs, appending ".jpg".
        switch (format) {
            case JPEG:
                mimeType = "image/jpeg";
                if (!fileName.endsWith(".jpg") && !fileName.endsWith(".jpeg"))
                    fileName += ".jpg";
                break;
            case PNG:
                mimeType = "image/png";
                if (!fileName.endsWith(".png"))
                    fileName += ".png";
                break;
            case WEBP:
                mimeType = "image/webp";
                if (!fileName.endsWith(".webp"))
                    fileName += ".webp";
                break;
        }

        // On SDK 29 and later the media store refuses a given path: the row is made under
        // RELATIVE_PATH and the image is written through the row's own stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "DCIM/LightMeter");
            ContentResolver resolver = lineChart.getContext().getContentResolver();
            // insert returns null on failure, in which case nothing is written and created stays
            // false.
            Uri row = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (row != null) {
                try (OutputStream out = resolver.openOutputStream(row)) {
                    // Quality 80 is used by both branches. created reflects compress's own
                    // success.
                    created = lineChart.getChartBitmap().compress(format, 80, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // As below, no row is kept for an image that was not written.
                if (!created)
                    resolver.delete(row, null, null);
            }
        } else {
            File path = Environment.getExternalStorageDirectory();

            File dir = new File(path.getAbsolutePath() + "/DCIM/LightMeter");
            // The export folder is created on first use. If that fails, the method falls through
            // to the failure toast.
            if (dir.exists() || dir.mkdirs()) {
                String filePath = dir.getAbsolutePath() + "/" + fileName;

                // written becomes false only when opening, compressing or flushing throws.
                boolean written = true;
                try {
                    FileOutputStream out = new FileOutputStream(filePath);

                    // The stream is closed also when writing or flushing fails.
                    try (out) {
                        Bitmap b = lineChart.getChartBitmap();
                        b.compress(format, 80, out);

                        out.flush();
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    written = false;
                }

                // The image file is registered with the media store afterwards, and success
                // depends on that insert.
                if (written) {
                    File f = new File(filePath);

                    long size = f.length();

                    ContentValues values = new ContentValues(8);

                    values.put(MediaStore.Images.ImageColumns.TITLE, fileName);
                    values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
                    values.put(MediaStore.Images.ImageColumns.DATE_ADDED, currentTime);

                    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
                    values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "LightMeter Line Chart");
                    values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
                    values.put(MediaStore.Images.ImageColumns.DATA, filePath);
                    values.put(MediaStore.Images.ImageColumns.SIZE, size);

                    Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                    // A null return means no media row was created, so the save is reported as
                    // failed.
                    if (lineChart.getContext().getContentResolver().insert(external, values) != null)
                        created = true;
                }

            }
        }

        Toast resultToast;
        // On success the toast field is not replaced.
        if (created)
            resultToast = Toast.makeText(getApplicationContext(), getString(R.string.saved), Toast.LENGTH_SHORT);

        else {
            // A previous toast from onCreate or a failed save is cancelled first, so failure
            // toasts do not stack, and the new one is kept for the next cancel.
            if (toast != null)
                toast.cancel();
            resultToast = Toast.makeText(getApplicationContext(), getString(R.string.failed), Toast.LENGTH_SHORT);
            toast = resultToast;

        }

        resultToast.show();
    }


    public final void showRateSnackbar() {
        // The -2 duration keeps the snackbar until dismissed. Its Rate action goes to
        // RateAppListener.
        final Snackbar snackbar = Snackbar.make(rootLayout, rootLayout.getResources().getText(R.string.like), -2);
        snackbar.setAction("Rate", new RateAppListener(this, snackbar));
        MyApplication.initialized = true;
        snackbar.show();
        // SnackbarDismissRunnable removes the snackbar after 12 s if the user has not acted.
        new Handler().postDelayed(new SnackbarDismissRunnable(snackbar), 12000);
    }
}
