/*
 * Runs the app as a user would start it, in one method. The device gets a light sensor, the
 * launcher intent opens the main screen, and one reading of 432.1 lux goes to every sensor
 * listener. The method then prints the texts of the reading, minimum, maximum, average and stop
 * button. It asserts nothing; the output is read by hand.
 */
package com.welvaren.luxmeter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.welvaren.luxmeter.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start example: Robolectric starts MyApplication, opens the manifest's launcher activity,
 * feeds it one light reading and prints what the main screen shows. Run it with
 * {@code mvn -q test -Dtest=LaunchExample -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

    @Test
    public void launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Without the feature flag and the sensor, the launch finds no light sensor and the
        // no-sensor dialog opens instead.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT, true);
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensorManager = shadowOf(sensorManager);
        Sensor lightSensor = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowSensorManager.addSensor(lightSensor);

        // The intent comes from the manifest's launcher entry, so the launch uses the same intent
        // the home screen would.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup brings the activity to resumed, so the screen is up before the reading below is
        // sent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        MainActivity activity = controller.get();

        // One value, 432.1, in values[0], which is where a light sensor reports lux.
        SensorEvent event = SensorEventBuilder.newBuilder(lightSensor, new float[] {432.1f}).build();
        shadowSensorManager.sendSensorEventToListeners(event);

        System.out.println("Application: " + context.getClass().getSimpleName());
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        // unit is the activity's own field, printed after the value.
        System.out.println("Reading: " + text(activity, R.id.textViewLux) + " " + activity.unit);
        System.out.println("Min: " + text(activity, R.id.textViewMin) + "  Max: " + text(activity, R.id.textViewMax)
                + "  Average: " + text(activity, R.id.textViewAverage));
        System.out.println("Stop button: " + text(activity, R.id.buttonStop));
    }

    /**
     * The view is cast to TextView, so an id that belongs to a view of another kind throws
     * ClassCastException.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
