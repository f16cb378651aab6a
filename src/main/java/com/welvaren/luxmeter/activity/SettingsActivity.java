/*
 * Shows the settings screen: the activity hosts a preference fragment and, for users without a
 * subscription, loads a banner ad that it destroys with the activity. The nested fragment inflates
 * the preference tree and handles taps by preference key. Depending on the key it shows an info
 * dialog with the light sensor's maximum range or a table of outdoor light levels, switches night
 * mode, opens the subscription screen, opens a web link, or offers a share chooser. The
 * subscription state comes from the static flag kept by MyApplication.
 */
package com.welvaren.luxmeter.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.welvaren.luxmeter.R;
import com.google.android.gms.ads.AdView;

import java.text.MessageFormat;

import ads.AdRequest;

public class SettingsActivity extends AppCompatActivity {

    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.settings, new SettingsFragment());
            transaction.commit();
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // adView is assigned only on this path, so it stays null for subscribed users, which
        // onDestroy checks.
        boolean subscribed = MyApplication.subscribed;
        if (!subscribed) {
            adView = findViewById(R.id.adViewSettings);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = new AdRequest(adRequestBuilder);
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onDestroy() {
        // Null when the user was subscribed and no ad was loaded.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow is routed to the same path as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
        }
        
        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            String key = preference.getKey();
            // The darkMode case reads the switch state from this default preferences file.
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            switch (key) {
                case "info": {
                    // Used when the device has no light sensor: getDefaultSensor then returns
                    // null, the next call throws, the toast is shown and the dialog reports
                    // 60000.0.
                    float maxValue = 60000.0f; //Default value

                    try {
                        SensorManager sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
                        Sensor sensorLight = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                        maxValue = sensorLight.getMaximumRange();
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Your device doesn't support light sensor!", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    // The range is passed as a String so MessageFormat inserts it as written, e.g.
                    // "60000.0", instead of formatting it as a number with locale grouping.
                    String text = MessageFormat.format(getString(R.string.information), String.valueOf(maxValue));
                    FragmentActivity activity = getActivity();
                    // The dialog sets no listeners.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(getString(R.string.info));
                    builder.setMessage(text);
                    builder.setPositiveButton(android.R.string.ok, null);
                    AlertDialog dialog = builder.create();
                    // The dialog can be closed by back, by touching outside, or by the OK button.
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setOnCancelListener(null);
                    dialog.setOnDismissListener(null);
                    dialog.show();
                    break;
                }
                // Case labels must match the keys exactly as spelled in root_preferences.
                case "standarts": {
                    FragmentActivity activity = getActivity();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(getString(R.string.standards));
                    builder.setMessage("\tCommon Outdoor Light Levels\n\n"
                            + "\u2705 Sunlight\t\t10,000 fc\t\t107,527 lux\n\n"
                            + "\u2705 Full Daylight\t\t1000 fc\t\t10,752 lux\n\n"
                            + "\u2705 Overcast Day\t\t100 fc\t\t1,075 lux\n\n"
                            + "\u2705 Very dark Day\t\t10 fc\t\t107 lux\n\n"
                            + "\u2705 Twilight\t\t1 fc\t\t10.8 lux\n\n");
                    builder.setPositiveButton(android.R.string.ok, null);
                    AlertDialog dialog = builder.create();
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setOnCancelListener(null);
                    dialog.setOnDismissListener(null);
                    dialog.show();
                    break;
                }
                // The switch has already toggled and saved its new value before this tree-click
                // callback runs, so the value read here is the state the user just chose; the
                // night mode set here applies app-wide.
                case "darkMode":
                    if(sharedPreferences.getBoolean("darkMode", false)) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    } else {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    }
                    break;
                case "remove_ads":
                    Intent subscribeScreen = new Intent(getActivity(), SubscriptionActivity.class);
                    startActivity(subscribeScreen);
                    break;
                // The link is opened directly first, and wrapped in a chooser only if no activity
                // accepted the plain intent.
                case "coffee":
                    Intent intent;
                    try {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.buymeacoffee.com/example-maker"));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.buymeacoffee.com/example-maker"));
                        // A chooser opens even when no app takes the link, so the retry cannot throw again.
                        intent = Intent.createChooser(intent, null);
                        startActivity(intent);
                    }
                    break;
                case "share_app":
                    // Plain-text send carrying the app name and its store link; the chooser titled
                    // with share_via asks the user for a target each time.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Lux Light Meter (Android App)\nhttps://play.google.com/store/apps/details?id=com.example.luxmeter");

                    Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_via));
                    startActivity(shareIntent);
                    break;
            }
            // The superclass result is returned for every key, handled or not.
            return super.onPreferenceTreeClick(preference);
        }
    }
}
