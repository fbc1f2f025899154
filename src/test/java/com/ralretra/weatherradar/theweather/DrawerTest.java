/*
 * Robolectric tests drive the navigation drawer of MainActivity and check what each menu item
 * leaves behind: redrawn units, saved preferences, posted notifications, playing sounds, location
 * requests and started intents. Each test starts from launchMain, which the assertions show loads
 * London first, and then acts through the private helpers. select fires a menu item by id, and
 * answerSettings opens the settings dialog, then clicks the given controls and OK in that order.
 * The notification, player and location helpers read or prepare the shadowed system services that
 * the assertions inspect.
 */
package com.ralretra.weatherradar.theweather;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;

import com.ralretra.weatherradar.theweather.dialog.SettingsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.ralretra.weatherradar.theweather.AppHost.field;
import static com.ralretra.weatherradar.theweather.AppHost.launchMain;
import static com.ralretra.weatherradar.theweather.AppHost.prefs;
import static com.ralretra.weatherradar.theweather.AppHost.text;
import static com.ralretra.weatherradar.theweather.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's settings, my location, rate and share, and the notification. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Runs the item through the NavigationView's menu, so the activity's own item handler takes it
     * without the drawer having to be open or a row being tapped.
     */
    private static void select(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    private static SettingsDialog openSettings(MainActivity activity) {
        select(activity, R.id.mn_setting);
        // The settings dialog is taken as the latest dialog Robolectric recorded, so select must
        // have just shown it; the cast fails if any other dialog came after it.
        SettingsDialog dialog = (SettingsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Opens the settings, taps the given controls and OK, and returns the closed dialog. */
    private static SettingsDialog answerSettings(MainActivity activity, int... controls) {
        SettingsDialog dialog = openSettings(activity);
        // Each id is clicked once, in the given order. Radio buttons pick a unit and switches
        // flip, so passing the same switch twice would leave it as it was.
        for (int control : controls) dialog.findViewById(control).performClick();
        // OK is clicked only after every control, so the dialog applies all the choices together
        // and then closes.
        dialog.findViewById(R.id.btn_settings_ok).performClick();
        return dialog;
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads what the shadowed NotificationManager holds right now; a cancelled notification
        // drops out, so an empty list means none is shown.
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void settingsRedrawInNewUnitsAndSaveThem() throws Exception {
        MainActivity activity = launchMain();
        // Each of the four unit groups gets a non-default choice, so every value on the screen
        // must be redrawn and every unit key saved.
        SettingsDialog dialog = answerSettings(activity,
                R.id.rb_temp_f, R.id.rb_wind_kph, R.id.rb_pressure_in, R.id.rb_precip_in);

        assertFalse(dialog.isShowing());
        assertTrue(text(activity.degreeText).endsWith("°F"));
        assertTrue(text(activity.feelsLikeText).endsWith("°F"));
        assertTrue(text(activity.windText).contains(" kph\n"));
        assertTrue(text(activity.pressureText).endsWith(" in"));
        assertTrue(text(activity.precipitationText).endsWith(" in"));
        // The keys are read with a null default, so a missing save fails the assertion instead of
        // matching a default; "presureUnit" is the key exactly as the app writes it.
        assertEquals("F", prefs().getString("tempUnit", null));
        assertEquals("kph", prefs().getString("windUnit", null));
        assertEquals("in", prefs().getString("presureUnit", null));
        assertEquals("in", prefs().getString("precipUnit", null));
    }

    @Test
    public void notificationFollowsTheSwitchAndEachLoad() throws Exception {
        MainActivity activity = launchMain();
        // The switch starts off here. One click turns it on, and a single notification titled with
        // the current place must appear at once.
        answerSettings(activity, R.id.sw_notification);
        assertTrue(prefs().getBoolean("isNotifi", false));
        assertEquals(1, notifications().size());
        assertEquals("London", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        activity.fetchWeather("Cairo", "7");
        // The wait expects exactly one notification, now titled Cairo, so a new load must replace
        // the earlier notification rather than add a second. The assertion after the wait reports
        // the outcome if it never came.
        waitFor(() -> notifications().size() == 1 && "Cairo".equals(notifications().get(0).extras.getString(Notification.EXTRA_TITLE)));
        assertEquals("Cairo", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        // Clicking the same switch again turns it off, which must remove the notification.
        answerSettings(activity, R.id.sw_notification);
        assertTrue(notifications().isEmpty());
    }

    /** The current sounds, whose calls in a state a player doesn't allow fail as on a device. */
    private static List<MediaPlayer> players(MainActivity activity) throws Exception {
        List<MediaPlayer> players = field(activity, "mediaPlayers");
        for (MediaPlayer player : players) shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        return players;
    }

    @Test
    public void soundSwitchStopsTheSoundsAndStartsThemAgain() throws Exception {
        MainActivity activity = launchMain();
        List<MediaPlayer> players = players(activity);
        answerSettings(activity, R.id.sw_sound);
        // The first player stands for all of them. The preference is read with a true default, so
        // false shows the off state was actually written.
        assertFalse(players.get(0).isPlaying());
        assertFalse(prefs().getBoolean("isSound", true));

        answerSettings(activity, R.id.sw_sound);
        assertTrue(players.get(0).isPlaying());
        // off, then on again after the screen was paused and resumed while silent
        answerSettings(activity, R.id.sw_sound);
        activity.onPause();
        activity.onResume();
        // onResume can refill the list with new players, so the emulated state checks are applied
        // again before the sound is switched back on; a call the new player's state forbids then
        // fails here as it would on a device.
        players(activity);
        answerSettings(activity, R.id.sw_sound);
        assertTrue(players.get(0).isPlaying());
    }

    /** Grants location, sets GPS on or off (network off) and taps "My location". */
    private static LocationManager myLocation(MainActivity activity, boolean gps) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Network is off, so the GPS flag alone decides whether a position can be obtained.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        select(activity, R.id.mn_location);
        return manager;
    }

    @Test
    public void myLocationLoadsTheNearestPlace() throws Exception {
        MainActivity activity = launchMain();
        LocationManager manager = myLocation(activity, true);
        // With GPS on, tapping My location shows a ProgressDialog while it waits for the first
        // fix.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.6);
        fix.setLongitude(139.8);
        // The simulated fix reaches listeners registered with the shadowed manager. For these
        // coordinates the screen is then expected to load and show Tokyo, and to close the
        // progress dialog.
        shadowOf(manager).simulateLocation(fix);
        assertTrue(waitFor(() -> text(activity.locationText).startsWith("Tokyo")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void locationOffOpensTheLocationSettingsDialog() throws Exception {
        MainActivity activity = launchMain();
        myLocation(activity, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With both providers off, the latest dialog is the prompt about location, and its
        // positive button should open the system location settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted to the main looper, so the looper is drained before the next
        // started activity is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutPermissionMyLocationAsksForIt() throws Exception {
        MainActivity activity = launchMain();
        // No permission is granted in this test, so the menu item must request fine location
        // instead of reading a position.
        select(activity, R.id.mn_location);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void rateAndShareOpenTheStoreAndTheChooser() throws Exception {
        MainActivity activity = launchMain();
        select(activity, R.id.mn_rate_app);
        // The rate item opens a market URI whose id is the app's package name.
        assertEquals("market://details?id=com.ralretra.weatherradar.theweather", shadowOf(activity).getNextStartedActivity().getDataString());

        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "com.example.share";
        sharer.activityInfo.name = "Share";
        // Registers one handler for a plain-text ACTION_SEND, so the shadowed package manager can
        // resolve the share intent that the chooser wraps.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, sharer);
        select(activity, R.id.mn_share_app);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT, and that intent's text must
        // end with the app's store id.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.ralretra.weatherradar.theweather"));
    }
}
