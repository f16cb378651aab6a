/*
 * Drives MainActivity's actions on a Robolectric device. These are saving the chart as a JPEG in
 * DCIM/LightMeter under the storage permission, the dialog shown when there is no light sensor,
 * the launch-count prompts shown by snackbar, and the menu's moves to storage and settings.
 * mainWithReadings adds a sensor before launch and then feeds readings, so the chart has data. The
 * snackbar helpers run the main looper first, because the snackbar appears through posted work.
 * Statics are reset before each test, since launches read MyApplication's initialized, subscribed
 * and entranceCount.
 */
package com.welvaren.luxmeter.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.hardware.Sensor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welvaren.luxmeter.AppTestSupport;
import com.welvaren.luxmeter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.welvaren.luxmeter.AppTestSupport.app;
import static com.welvaren.luxmeter.AppTestSupport.launchMain;
import static com.welvaren.luxmeter.activity.MainScreenTest.menu;
import static com.welvaren.luxmeter.activity.MainScreenTest.prefs;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's actions: save the chart image, no light sensor, launch prompts, navigation. */
@RunWith(RobolectricTestRunner.class)
public class MainActionsTest {

    /**
     * The one permission the save asks for, always with request code 1 in these tests.
     */
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void setUp() {
        AppTestSupport.resetStatics();
    }

    /** A main screen on a device with a light sensor that has given it readings. */
    private static MainActivity mainWithReadings(float... values) {
        // The sensor is added before launch; the fed readings fill the chart, and feeding none
        // leaves it empty.
        Sensor sensor = AppTestSupport.addLightSensor();
        MainActivity a = launchMain().get();
        for (float lux : values)
            AppTestSupport.feed(sensor, lux);
        return a;
    }

    /** The text of the snackbar shown on the screen, or null. */
    private static String snackbar(Activity a) {
        // Idling first lets a posted or timed snackbar appear, or be dismissed, before the lookup.
        ShadowLooper.idleMainLooper();
        TextView text = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static void snackbarAction(Activity a) {
        ShadowLooper.idleMainLooper();
        a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // One second of looper time lets the action's work and the snackbar's hiding run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static File folder() {
        // The folder on external storage where saved images go.
        return new File(Environment.getExternalStorageDirectory(), "DCIM/LightMeter");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveChartWritesJpegRegistersItAndSaysSaved() throws IOException {
        // The permission is granted beforehand, so the save writes at once without a request.
        shadowOf(app()).grantPermissions(WRITE);
        MainActivity a = mainWithReadings(120, 340, 80);
        menu(a, R.id.action_save_chart);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // A second save must add a file next to the first, not replace it.
        menu(a, R.id.action_save_chart);
        List<String> paths = new ArrayList<>();
        String[] columns = {MediaStore.Images.ImageColumns.DATA};
        try (Cursor row = app().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null)) {
            while (row.moveToNext())
                paths.add(row.getString(0));
        }
        // Both images are registered in MediaStore, and both files are on disk.
        assertEquals(2, paths.size());
        assertEquals(2, folder().listFiles().length);
        for (String path : paths) {
            File file = new File(path);
            assertEquals(folder().getAbsoluteFile(), file.getParentFile().getAbsoluteFile());
            // File names start with lightmeter_ and digits and end in .jpg.
            assertTrue(file.getName().matches("lightmeter_\\d+.*\\.jpg"));
            try (FileInputStream in = new FileInputStream(file)) {
                // 0xFF 0xD8 is the JPEG start-of-image marker, so each file holds JPEG data.
                assertEquals(0xFF, in.read());
                assertEquals(0xD8, in.read());
            }
        }
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveChartRefusesEmptyChartThenRequestsPermissionOrShowsRationale() {
        // With no readings the save stops at the empty check and requests no permission.
        MainActivity a = mainWithReadings();
        menu(a, R.id.action_save_chart);
        assertEquals("The chart is empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getLastRequestedPermission());

        AppTestSupport.feed(a.lightSensor, 100);
        menu(a, R.id.action_save_chart);
        // With data but no grant, a toast is shown and a request with code 1 follows.
        assertEquals("Storage permission required", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);

        // Once the rationale flag is set, a snackbar explains the need, and the request waits for
        // its action.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        MainActivity b = launchMain().get();
        AppTestSupport.feed(b.lightSensor, 100);
        menu(b, R.id.action_save_chart);
        assertEquals("Saving the chart needs the storage permission", snackbar(b));
        assertNull(shadowOf(b).getLastRequestedPermission());
        snackbarAction(b);
        assertEquals(1, shadowOf(b).getLastRequestedPermission().requestCode);
    }

    @Test
    public void permissionResultSavesOnGrantAndFailsOtherwise() {
        MainActivity a = mainWithReadings(100);
        // A denial gives the Failed toast.
        a.onRequestPermissionsResult(1, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        // An empty result array counts as not granted and adds a second toast.
        a.onRequestPermissionsResult(1, new String[] {WRITE}, new int[0]);
        assertEquals(2, shadowOf(app()).getShownToasts().size());
        // Any other request code is ignored: no toast and no file.
        a.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(2, shadowOf(app()).getShownToasts().size());
        assertNull(folder().listFiles());
        // Only code 1 with a grant saves, writing the first file.
        a.onRequestPermissionsResult(1, new String[] {WRITE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, folder().listFiles().length);
    }

    @Test
    public void saveChartFailsWhenTheImageCannotBeWritten() throws IOException {
        shadowOf(app()).grantPermissions(WRITE);
        // A plain file where the folder should be means the image cannot be written, so the save
        // fails.
        assertTrue(folder().getParentFile().mkdirs() && folder().createNewFile());
        MainActivity a = mainWithReadings(100);
        menu(a, R.id.action_save_chart);
        assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(folder().isFile());
    }

    @Test
    public void noSensorDialogKeepsTheDontShowChoice() {
        // No sensor was added, so the launch shows the no-sensor dialog.
        launchMain();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.findViewById(R.id.btNoSensor).performClick();
        assertFalse(first.isShowing());
        // Closing the dialog with the box unchecked stores false, so the dialog shows again on the
        // next launch.
        assertFalse(prefs().getBoolean("noSensorDontShow", true));

        launchMain();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        ((CheckBox) second.findViewById(R.id.cbnoSensor)).setChecked(true);
        second.findViewById(R.id.btNoSensor).performClick();
        assertTrue(prefs().getBoolean("noSensorDontShow", false));

        // With the choice kept, a later launch opens no new dialog, and no snackbar is on screen.
        MyApplication.entranceCount = 4;
        MainActivity third = launchMain().get();
        assertSame(second, ShadowDialog.getLatestDialog());
        assertNull(snackbar(third));
    }

    @Test
    public void removeAdsPromptOpensSubscriptionAndLeavesAfter12Seconds() {
        // The second entrance offers the remove-ads prompt.
        MyApplication.entranceCount = 2;
        MainActivity a = mainWithReadings();
        assertEquals("Remove Ads? or tip developer?", snackbar(a));
        snackbarAction(a);
        // Its action opens SubscriptionActivity and hides the snackbar.
        assertEquals(SubscriptionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(snackbar(a));

        // initialized is cleared so that the next launch decides on a prompt again.
        MyApplication.initialized = false;
        MainActivity b = launchMain().get();
        assertEquals("Remove Ads? or tip developer?", snackbar(b));
        // Left alone, the prompt is gone after 12 seconds.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        assertNull(snackbar(b));
    }

    @Test
    public void launchCountPicksThePrompt() {
        // An entranceCount of 1 shows no prompt.
        MyApplication.entranceCount = 1;
        assertNull(snackbar(mainWithReadings()));

        MyApplication.entranceCount = 4;
        MainActivity fourth = launchMain().get();
        // An entranceCount of 4 shows the rating prompt at once.
        assertEquals("Do you like this app?", snackbar(fourth));
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        assertNull(snackbar(fourth));

        MyApplication.initialized = false;
        MyApplication.entranceCount = 0;
        MainActivity first = launchMain().get();
        // With entranceCount 0 the rating prompt comes later: it has not appeared after 9 seconds,
        // but it is there by 11.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertNull(snackbar(first));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Do you like this app?", snackbar(first));

        MyApplication.initialized = false;
        // A subscriber sees no prompt, even at entranceCount 8.
        MyApplication.subscribed = true;
        MyApplication.entranceCount = 8;
        assertNull(snackbar(launchMain().get()));
    }

    @Test
    public void rateActionOpensTheStoreOrTheWebPageWithoutAStoreApp() {
        MyApplication.entranceCount = 4;
        MainActivity a = mainWithReadings();
        snackbarAction(a);
        // With activity checks off, the action opens the market: link first.
        assertEquals("market://details?id=com.welvaren.luxmeter", shadowOf(a).getNextStartedActivity().getDataString());
        assertNull(snackbar(a));

        String web = "https://play.google.com/store/apps/details?id=com.welvaren.luxmeter";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checkActivities on, starting an intent that no activity handles fails, so the
        // market link fails and the registered browser gets the web address instead.
        shadowOf(app()).checkActivities(true);
        a.showRateSnackbar();
        snackbarAction(a);
        assertEquals(web, shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void menuOpensStorageAndSettingsWhoseGraphChangeRecreatesMain() {
        AppTestSupport.addLightSensor();
        ActivityController<MainActivity> c = launchMain();
        MainActivity a = c.get();
        menu(a, R.id.action_storage);
        assertEquals(StorageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The move to storage slides in from the right and out to the left.
        assertEquals(R.anim.slide_in_right, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_left, shadowOf(a).getPendingTransitionExitAnimationResourceId());

        menu(a, R.id.action_settings);
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // An OK result with graph_visibility unchanged keeps the same activity.
        shadowOf(a).receiveResult(settings, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertSame(a, c.get());

        menu(a, R.id.action_settings);
        // Changing graph_visibility before the result makes the main screen recreate itself, with
        // the chart now GONE.
        prefs().edit().putBoolean("graph_visibility", false).commit();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertNotSame(a, c.get());
        assertEquals(View.GONE, c.get().lineChart.getVisibility());
    }
}
