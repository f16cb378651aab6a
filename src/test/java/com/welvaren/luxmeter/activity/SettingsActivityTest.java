/*
 * Opens SettingsActivity under Robolectric, taps its preferences through the fragment hosted in
 * R.id.settings, and checks the toast, dialog message, started intent, stored preference or night
 * mode that each tap produces. Each test starts and ends with reset static state. The night mode
 * is put back afterwards because AppCompatDelegate keeps it process-wide, so it would carry over
 * into later tests.
 */
package com.welvaren.luxmeter.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceFragmentCompat;

import com.welvaren.luxmeter.AppTestSupport;
import com.welvaren.luxmeter.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.welvaren.luxmeter.AppTestSupport.app;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen (info, standards, dark mode, remove ads, coffee, share the app, graph visibility) and its banner. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.resetStatics();
        // Pending looper work is run before a test sets MyApplication.subscribed itself, so that
        // work cannot change the flag afterwards.
        AppTestSupport.settle();
    }

    @After
    public void tearDown() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        AppTestSupport.resetStatics();
    }

    private static SettingsActivity start() {
        // setup() takes the activity through create, start, resume and visible, so the fragment
        // and its preferences exist.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Clicks a preference as a tap does: a switch toggles, then the fragment's tree click runs. */
    private static void click(SettingsActivity a, String key) {
        PreferenceFragmentCompat f = (PreferenceFragmentCompat) a.getSupportFragmentManager().findFragmentById(R.id.settings);
        // performClick toggles a switch preference before its click handling runs; idling the main
        // looper then runs posted work such as dialogs, started intents or a recreate.
        f.findPreference(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // android.R.id.message is the view that holds an AlertDialog's message text.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static Intent started() {
        // Each call takes the next started intent off the queue, so consecutive calls return the
        // intents in the order they were started, and null once none is left.
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void infoShowsSensorRangeOrToastsWithoutSensor() {
        SettingsActivity a = start();
        // setUp registers no light sensor, so the first tap only shows a toast.
        click(a, "info");
        assertEquals("Your device doesn't support light sensor!", ShadowToast.getTextOfLatestToast());

        // The sensor is added after the screen has started and is still found on the next tap. The
        // float range 43000 prints as "43000.0".
        Sensor sensor = AppTestSupport.addLightSensor();
        shadowOf(sensor).setMaximumRange(43000f);
        click(a, "info");
        assertEquals("The light sensor of this device measures up to 43000.0 lux.", dialogMessage());

        // The preference key is spelled "standarts".
        click(a, "standarts");
        assertTrue(dialogMessage().contains("Overcast Day\t\t100 fc\t\t1,075 lux"));
    }

    @Test
    public void removeAdsCoffeeAndShareOpenTheirScreens() {
        SettingsActivity a = start();
        click(a, "remove_ads");
        assertEquals(SubscriptionActivity.class.getName(), started().getComponent().getClassName());
        click(a, "coffee");
        Intent coffee = started();
        assertEquals(Intent.ACTION_VIEW, coffee.getAction());
        assertEquals("https://www.buymeacoffee.com/example-maker", coffee.getDataString());
        click(a, "share_app");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is sent as ACTION_SEND wrapped in a chooser, and the store link is
        // followed by the package id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void darkModeAndGraphSwitchesStoreTheirState() {
        SettingsActivity a = start();
        click(a, "graph_visibility");
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("graph_visibility", true));
        click(a, "graph_visibility");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("graph_visibility", false));

        click(a, "darkMode");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("darkMode", false));
        // The darkMode click recreated the screen, so a new activity is started to toggle dark
        // mode back off.
        click(start(), "darkMode"); // the screen was recreated in dark mode
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void bannerShownForNonSubscriberOnly() {
        assertEquals(View.VISIBLE, start().findViewById(R.id.adViewSettings).getVisibility());
        // The flag is read when the screen starts, so only the activity started after setting it
        // hides the banner.
        MyApplication.subscribed = true;
        assertEquals(View.GONE, start().findViewById(R.id.adViewSettings).getVisibility());
    }
}
