/*
 * Robolectric tests of MainActivity's own screen: the first load through launchMain, the sun arc,
 * errors for an unknown place or a lost connection, the clock, the rotating background with its
 * sounds, and pull to refresh. Loads finish asynchronously, so results are awaited with waitFor.
 * Delayed work such as the clock tick, background changes and reloads is driven by idling the main
 * looper for a set time. Some tests point the weather.api.url system property at deadUrl to make
 * requests fail, then call AppHost.server, after which loads are expected to succeed again.
 * Private fields are read through field where the activity exposes nothing else.
 */
package com.ralretra.weatherradar.theweather;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.View;

import com.marcinmoskala.arcseekbar.ArcSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.ralretra.weatherradar.theweather.AppHost.deadUrl;
import static com.ralretra.weatherradar.theweather.AppHost.field;
import static com.ralretra.weatherradar.theweather.AppHost.launchMain;
import static com.ralretra.weatherradar.theweather.AppHost.prefs;
import static com.ralretra.weatherradar.theweather.AppHost.text;
import static com.ralretra.weatherradar.theweather.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's first load, clock, background and sound, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstLoadFillsTheMainScreenAndSavesThePlace() throws Exception {
        MainActivity activity = launchMain();
        // The first load shows London with the default units: °C, mph, mb and mm.
        assertEquals("London, United Kingdom", text(activity.locationText));
        assertTrue(text(activity.degreeText).endsWith("°C"));
        assertTrue(text(activity.windText).contains(" mph\n"));
        assertTrue(text(activity.pressureText).endsWith(" mb"));
        assertTrue(text(activity.precipitationText).endsWith(" mm"));
        // Sunrise and sunset share one text, written as two 12-hour times marked AM and PM.
        assertTrue(text(activity.sunRiseText).matches("\\d\\d:\\d\\d AM / \\d\\d:\\d\\d PM"));
        assertEquals(activity.weatherData.getCurrent().getCondition().getText(), text(activity.statusText));
        assertEquals("London", activity.toolbar.getTitle().toString());
        // The forecast list holds seven rows, one for each day of the loaded forecast.
        assertEquals(7, ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.rcv_weather)).getAdapter().getItemCount());
        // The map WebView's last URL is a script that ends by adding the temperature layer, so the
        // map was built once the data arrived.
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().endsWith("map.addLayer(tempLayer);"));
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // The first load saves the place and the default wind unit, and the repository then holds
        // exactly one saved entry.
        assertEquals("London", prefs().getString("location", null));
        assertEquals("mph", prefs().getString("windUnit", null));
        assertEquals(1, activity.repository.getWeatherList(activity).size());
    }

    @Test
    public void sunArcRunsFromSunriseToSunset() throws Exception {
        MainActivity activity = launchMain();
        String sunrise = text(activity.sunriseText), sunset = text(activity.sunsetText);
        // Times become minutes since midnight, and sunset is read as PM by adding twelve hours.
        // For sunrise 05:10 and sunset 08:40 that gives 310 and 1240, so maxProgress must be 930.
        int rise = Integer.parseInt(sunrise.substring(0, 2)) * 60 + Integer.parseInt(sunrise.substring(3, 5));
        int set = (Integer.parseInt(sunset.substring(0, 2)) + 12) * 60 + Integer.parseInt(sunset.substring(3, 5));
        // The current time is taken the same way. For example, 14:00 gives 840 minutes, so with
        // the sunrise above the expected progress is 840 - 310 = 530.
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        int minutes = Integer.parseInt(now.substring(0, 2)) * 60 + Integer.parseInt(now.substring(3));
        ArcSeekBar arc = activity.arcSeekBar;
        assertEquals(set - rise, (int) field(arc, "maxProgress"));
        // Up to and including sunrise the arc is expected to be full at set - rise; after sunrise
        // it is expected to hold the minutes since sunrise.
        int progress = field(arc, "progress");
        // the load ran up to a few seconds ago: the minute may have turned since
        assertTrue(progress == (minutes > rise ? minutes - rise : set - rise)
                || progress == (minutes - 1 > rise ? minutes - 1 - rise : set - rise));
    }

    @Test
    public void unknownPlaceShowsNoData() throws Exception {
        // commit writes synchronously, so the activity reads Atlantis as its place as soon as it
        // starts.
        prefs().edit().putString("location", "Atlantis").commit();
        MainActivity activity = launchMain();
        // The load for this place fails with a "No data!" toast, and the degree text stays empty.
        waitFor(() -> "No data!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("No data!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity.degreeText));
    }

    @Test
    public void offlineShowsNoInternetAndReloadTriesAgain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored later; setting it to null makes the app
        // see no connection at launch.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = launchMain();
        // Offline at launch, the no-internet layout is shown and no weather is drawn.
        assertEquals(View.VISIBLE, activity.noInternetLayout.getVisibility());
        assertEquals("", text(activity.degreeText));

        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back, reload hides the no-internet layout at once. The looper is then
        // idled one second so the reload's posted work runs before the wait for the degree text.
        activity.reloadLayout.performClick();
        assertEquals(View.GONE, activity.noInternetLayout.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(waitFor(() -> text(activity.degreeText).length() > 0));

        // online, but the request fails: the same layout, and reload tries again
        System.setProperty("weather.api.url", deadUrl());
        activity.reloadLayout.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(waitFor(() -> activity.noInternetLayout.getVisibility() == View.VISIBLE));
        // After the failed request the progress bar is hidden again rather than left spinning.
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // After AppHost.server, the next reload is expected to bring back the main layout and hide
        // the no-internet one.
        AppHost.server();
        activity.reloadLayout.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(waitFor(() -> activity.mainLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.noInternetLayout.getVisibility());
    }

    @Test
    public void clockShowsTheTimeEverySecond() throws Exception {
        MainActivity activity = launchMain();
        // The time is read both before and after one second of looper time, so the check passes
        // even if the minute turns during the test.
        String before = new SimpleDateFormat("HH:mm").format(new Date());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        String after = new SimpleDateFormat("HH:mm").format(new Date());
        assertTrue(text(activity.timeText).equals(before) || text(activity.timeText).equals(after));
        assertTrue(text(activity.secondText).matches("\\d\\d"));
    }

    @Test
    public void backgroundRotatesAndSoundsFollowTheLifecycle() throws Exception {
        MainActivity activity = launchMain();
        List<MediaPlayer> players = field(activity, "mediaPlayers");
        MediaPlayer first = players.get(0);
        // Three background images take turns on the screen.
        assertEquals(3, activity.backgroundImages.size());
        assertTrue(players.size() > 0);
        assertTrue(players.get(0).isPlaying());
        // After ten seconds of looper time an image index has been chosen, and ten seconds later
        // it must differ, so each change picks another index.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        int shown = activity.lastImageIndex;
        assertTrue(shown >= 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNotEquals(shown, activity.lastImageIndex);

        // Pausing stops the player. Resuming builds a new list of players, starts it and releases
        // the old set, which ends in END; onDestroy releases the current players too.
        activity.onPause();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(players.get(0)).getState());
        activity.onResume();
        List<MediaPlayer> again = field(activity, "mediaPlayers");
        assertTrue(again.get(0).isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer last = again.get(0);
        activity.onDestroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
    }

    /** The condition text picks the images and sounds; day and night differ where the code says. */
    @Test
    public void backgroundBranchesByConditionAndDayOrNight() throws Exception {
        MainActivity activity = launchMain();
        // Each case holds the condition text, the day flag (1 for day, 0 for night), the expected
        // first background drawable and the expected number of sounds. For example, "Moderate rain
        // with thunder" by day gives rain_thunder with two players, while every other case has
        // one.
        Object[][] cases = {
                {"Moderate rain with thunder", 1, R.drawable.rain_thunder, 2},
                {"Light drizzle", 1, R.drawable.rain_day1, 1},
                {"Light drizzle", 0, R.drawable.rain_night1, 1},
                {"Light sleet", 1, R.drawable.rain_day1, 1},
                {"Thundery outbreaks possible", 1, R.drawable.thunder, 1},
                {"Blizzard", 0, R.drawable.snow_night, 1},
                {"Patchy snow", 1, R.drawable.snow, 1},
                {"Freezing fog", 1, R.drawable.fog, 1},
                {"Mist", 0, R.drawable.fog, 1},
                {"Overcast", 1, R.drawable.overcast, 1},
                {"Partly cloudy", 1, R.drawable.cloudy_day1, 1},
                {"Partly cloudy", 0, R.drawable.cloudy_night, 1},
                {"Sunny", 1, R.drawable.sunny, 1},
                {"Clear", 1, R.drawable.clear_day1, 1},
                {"Clear", 0, R.drawable.clear_night2, 1},
        };
        for (Object[] c : cases) {
            // The players field is read again after each call because setBackgroundForWeather can
            // replace the players. The assertion message names the failing case as text/flag.
            activity.setBackgroundForWeather((String) c[0], (int) c[1]);
            List<MediaPlayer> players = field(activity, "mediaPlayers");
            assertEquals(c[0] + "/" + c[1], c[2], activity.backgroundImages.get(0));
            assertEquals(c[0] + "/" + c[1], c[3], players.size());
        }
    }

    @Test
    public void pullToRefreshLoadsThePlaceAgain() throws Exception {
        MainActivity activity = launchMain();
        // The place is set directly on the field, and onRefresh then loads it as a swipe would.
        activity.location = "Tokyo";
        new RefreshListener(activity).onRefresh();
        assertTrue(waitFor(() -> text(activity.locationText).startsWith("Tokyo")));
        assertEquals("Tokyo", prefs().getString("location", null));
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());
        // Tokyo is saved beside London, so the repository now holds two entries.
        assertEquals(2, activity.repository.getWeatherList(activity).size());

        System.setProperty("weather.api.url", deadUrl());
        // With a dead URL the refresh fails with a "No internet!" toast, while the screen keeps
        // showing Tokyo from the last good load.
        new RefreshListener(activity).onRefresh();
        assertTrue(waitFor(() -> "No internet!".equals(ShadowToast.getTextOfLatestToast())));
        AppHost.server();
        assertTrue(text(activity.locationText).startsWith("Tokyo"));
    }
}
