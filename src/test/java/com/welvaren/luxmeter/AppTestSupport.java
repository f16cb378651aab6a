/*
 * Gathers the Robolectric setup the tests share. Static flags and stored purchases outlive a
 * single test, so resetStatics is run around each one. addLightSensor must come before launchMain
 * for the app to find a sensor. feed reaches only the listeners registered by then, and settle
 * drains the main looper, including results posted from other threads.
 */
package com.welvaren.luxmeter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.welvaren.luxmeter.activity.MainActivity;
import com.welvaren.luxmeter.activity.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import billinginternal.BillingService;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a device with or without a light sensor, the app's launch as the launcher starts it,
 * readings fed to the sensor, and the main looper run until the app's posted work is done.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Clears what one test leaves in static state: the app's launch flags and the store's purchases. */
    public static void resetStatics() {
        // Both flags are static, so without this a value set by one test would carry into the
        // next.
        MyApplication.initialized = false;
        MyApplication.subscribed = false;
        BillingService.clearPurchases();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Gives the device a light sensor, as a phone has one, and returns it. */
    public static Sensor addLightSensor() {
        // Both the feature flag and the sensor object are set, so a check of either one finds a
        // light sensor.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT, true);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        sensorManager().addSensor(sensor);
        return sensor;
    }

    public static ShadowSensorManager sensorManager() {
        return shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE));
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    public static ActivityController<MainActivity> launchMain() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // setup carries the activity through create, start and resume, so the screen is up before
        // any reading is fed.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** Sends one light reading to the sensor's listeners. */
    public static void feed(Sensor sensor, float lux) {
        sensorManager().sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {lux}).build());
    }

    /** Runs the main looper, with short waits for work that the billing client does on its own thread. */
    public static void settle() {
        // Twenty rounds of idling followed by a 10 ms sleep give other threads about 200 ms to
        // post their results to the main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is set again, and settle stops early rather than swallowing
                // the interrupt.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // One last idle runs whatever arrived during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
