/*
 * Runs the app end to end from a plain main method. main hands the start test to JUnitCore, whose
 * Robolectric runner builds the Android environment, then prints every failure's trace and sets
 * the exit code. start walks the app in the order it needs: the host is prepared, the launcher
 * activity is built, its permission request is granted and the activity it started is built. Only
 * once the forecast has arrived are the main screen's texts and forecast rows printed.
 */
package com.ralretra.weatherradar.theweather;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: hosts the app in Robolectric against the stand-in weather server, launches
 * it as the launcher does, grants location when asked, follows the activity it starts until the
 * first forecast is on the main screen, and prints that screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when the test passed, so a calling script can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Runs before any activity is built, so the splash's setup already finds what it prepares.
        AppHost.prepare();
        Application app = RuntimeEnvironment.getApplication();
        // Taken from the manifest, as a launcher would take it. It is null when no launcher
        // activity is declared, which makes the next line throw a NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ShadowActivity shadowSplash = shadowOf(splash);
        ShadowActivity.PermissionsRequest request = shadowSplash.getLastRequestedPermission();
        // Skipped when the splash asked for nothing. Otherwise every requested permission is
        // granted in the shadow application before the callback, so checks made inside the
        // callback already see the grant.
        if (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        Intent next = shadowSplash.getNextStartedActivity();
        // Built from the intent the splash actually started, so any extras it set reach the main
        // activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // A non-empty temperature text is taken as the sign that the first forecast has been
        // shown.
        if (!AppHost.waitFor(() -> AppHost.text(main.degreeText).length() > 0)) {
            throw new AssertionError("no forecast reached the main screen");
        }
        System.out.println("Location:    " + AppHost.text(main.locationText));
        System.out.println("Temperature: " + AppHost.text(main.degreeText)
                + " (max " + AppHost.text(main.tempMaxText) + ", min " + AppHost.text(main.tempMinText) + ")");
        System.out.println("Condition:   " + AppHost.text(main.statusText));
        System.out.println("Wind:        " + AppHost.text(main.windText).replace('\n', ' '));
        System.out.println("Humidity:    " + AppHost.text(main.humidityText));
        System.out.println("Sun:         " + AppHost.text(main.sunRiseText));
        System.out.println("Forecast days:");
        // Rows are made by calling the adapter directly, with one fresh holder per position, so
        // every item prints whether or not the list has laid out a view for it.
        RecyclerView days = (RecyclerView) main.findViewById(R.id.rcv_weather);
        RecyclerView.Adapter adapter = days.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(days, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            System.out.println("  " + ((TextView) row.findViewById(R.id.txt_date)).getText().toString().replace('\n', ' ')
                    + "  " + ((TextView) row.findViewById(R.id.txt_temp)).getText()
                    + "  " + ((TextView) row.findViewById(R.id.txt_content)).getText());
        }
    }
}
