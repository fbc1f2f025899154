/*
 * Exercises the splash, graph, temperature-map and layer-map activities under Robolectric,
 * asserting on the intents they start, the charts they fill, the URLs their web views load and
 * whether they finish. The splash tests build a fresh splash, which must request fine location
 * during setup, and answer it through answerSplash. The other tests start at AppHost.launchMain(),
 * click a menu item or view, and build the next activity from the intent the main screen started,
 * so the WeatherModel under "data" is the one the main screen holds. find reaches views that are
 * known only by their text.
 */
package com.ralretra.weatherradar.theweather.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.db.chart.model.ChartSet;
import com.db.chart.view.ChartView;
import com.ralretra.weatherradar.theweather.AppHost;
import com.ralretra.weatherradar.theweather.MainActivity;
import com.ralretra.weatherradar.theweather.R;
import com.ralretra.weatherradar.theweather.models.Forecastday;
import com.ralretra.weatherradar.theweather.models.WeatherModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash, the graph, the temperature map and the layer map. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    /**
     * The permission every splash test expects to be requested first, and then grants or refuses.
     */
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Depth-first, with children in index order, returning the first TextView (Button included,
     * since it extends TextView) whose whole text equals text. It gives null when none does, so a
     * caller that clicks the result fails with a NullPointerException.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Plays one answer to the splash's request. granted also grants fine location in the shadow
     * application, so any later permission check agrees with the result array. rationale sets what
     * shouldShowRequestPermissionRationale reports, which separates a plain refusal (true) from
     * don't-ask-again (false). The result goes straight to onRequestPermissionsResult with request
     * code 111.
     */
    private static SplashScreenActivity answerSplash(boolean granted, boolean rationale) {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(FINE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, rationale);
        splash.onRequestPermissionsResult(111, new String[]{FINE},
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        return splash;
    }

    @Test
    public void splashOpensTheMainScreenOnceLocationIsGranted() {
        SplashScreenActivity splash = answerSplash(true, false);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashDeclinedFinishesAndBackIsSwallowed() {
        // Back pressed before any answer must be ignored, so the splash stays open.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // A refusal that the user may still be asked about again shows a toast and finishes.
        splash = answerSplash(false, true);
        assertEquals("Please grant permission!", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashDontAskAgainOpensSettingsAndChecksOnReturn() {
        // No rationale after a refusal is read as don't-ask-again, so the splash opens this app's
        // details screen in system settings and waits for a result.
        SplashScreenActivity splash = answerSplash(false, false);
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The grant is made before the result arrives, and the result code is 0 (RESULT_CANCELED),
        // so the splash must check the permission again rather than trust the code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        shadowOf(splash).receiveResult(settings, 0, null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void graphDrawsTheForecastDaysInTheChosenUnits() throws Exception {
        MainActivity main = AppHost.launchMain();
        shadowOf(main).clickMenuItem(R.id.mn_graph);
        Intent intent = shadowOf(main).getNextStartedActivity();
        WeatherGraphActivity graph = Robolectric.buildActivity(WeatherGraphActivity.class, intent).setup().get();
        // Expected values come from the same model the intent carries, so the test does not depend
        // on the forecast figures themselves.
        List<Forecastday> days = ((WeatherModel) intent.getSerializableExtra("data")).getForecast().getForecastday();

        // These labels are what a fresh launch with no changed settings gives.
        assertEquals("°C", ((TextView) graph.findViewById(R.id.txt_lable_temp)).getText().toString());
        assertEquals("mm", ((TextView) graph.findViewById(R.id.txt_lable_precip)).getText().toString());
        assertEquals("mph", ((TextView) graph.findViewById(R.id.txt_lable_wind)).getText().toString());
        List<ChartSet> temperature = ((ChartView) graph.findViewById(R.id.graph_temperature)).getData();
        // There are two sets: index 0 holds each day's maximum and index 1 its minimum. The check
        // at day 3 needs a forecast of at least four days.
        assertEquals(2, temperature.size());
        assertEquals((float) days.get(3).getDay().getMaxtempC(), temperature.get(0).getValue(3), 0.001f);
        assertEquals((float) days.get(3).getDay().getMintempC(), temperature.get(1).getValue(3), 0.001f);
        int[] charts = {R.id.graph_rain, R.id.graph_humidity, R.id.graph_windspeed};
        // Rain, humidity and wind speed each have one point per forecast day in their first set.
        for (int chart : charts) {
            List<ChartSet> sets = ((ChartView) graph.findViewById(chart)).getData();
            assertEquals(days.size(), sets.get(0).size());
        }
        List<ChartSet> wind = ((ChartView) graph.findViewById(R.id.graph_windspeed)).getData();
        assertEquals((float) days.get(0).getDay().getMaxwindMph(), wind.get(0).getValue(0), 0.001f);

        // The toolbar's up button is an ImageButton child with no id of its own, so every
        // ImageButton is clicked; pressing it must finish the graph.
        Toolbar toolbar = graph.findViewById(R.id.graph_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(graph.isFinishing());
    }

    @Test
    public void temperatureMapOpensFromTheMenuAndTheSmallMap() throws Exception {
        MainActivity main = AppHost.launchMain();
        shadowOf(main).clickMenuItem(R.id.mn_map);
        Intent fromMenu = shadowOf(main).getNextStartedActivity();
        // The small map on the main screen must start the same temperature map as the menu item.
        main.findViewById(R.id.view_map).performClick();
        Intent fromSmallMap = shadowOf(main).getNextStartedActivity();
        assertEquals(WeatherMapActivity.class.getName(), fromSmallMap.getComponent().getClassName());

        WeatherMapActivity map = Robolectric.buildActivity(WeatherMapActivity.class, fromMenu).setup().get();
        // Only the prefix is compared: the layer and the place's coordinates are fixed, and
        // anything after them may change.
        assertTrue(shadowOf(map.webView).getLastLoadedUrl().startsWith("https://maps.darksky.net/@temperature,51.52,-0.11,"));
        View overlay = map.findViewById(R.id.view);
        // The arguments are MotionEvent.obtain(downTime, eventTime, action, x, y, metaState): a
        // press at (300, 200) released at (120, 150). The asserts then need deltaX = 300 - 120 =
        // 180 and deltaY = 200 - 150 = 50, that is start minus end, which is positive for a drag
        // to the left and up.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 120, 150, 0));
        assertEquals(180f, map.deltaX, 0.01f);
        assertEquals(50f, map.deltaY, 0.01f);
    }

    @Test
    public void layerMapCentresOnThePlaceAndItsTabsSwitchTheLayer() throws Exception {
        MainActivity main = AppHost.launchMain();
        shadowOf(main).clickMenuItem(R.id.mn_map);
        // The map menu item opens the temperature map, so MapActivity gets a new intent that
        // carries only that intent's "data" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("data", shadowOf(main).getNextStartedActivity().getSerializableExtra("data"));
        MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        WebView web = map.findViewById(R.id.webView);
        // Opening selects the temperature layer: the loaded script adds it and removes the rain
        // layer.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("addLayer(tempLayer)"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("removeLayer(rainLayer)"));

        // Tabs are found by their titles because they are plain text views with no ids. Each tap
        // loads a new script that adds the tapped layer. The Wind tap must still remove the
        // temperature layer even though Rain was shown last, so removal is not limited to the
        // layer shown just before.
        find(map.getWindow().getDecorView(), "Rain").performClick();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("addLayer(rainLayer)"));
        find(map.getWindow().getDecorView(), "Wind").performClick();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("addLayer(windLayer)"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("removeLayer(tempLayer)"));
    }
}
