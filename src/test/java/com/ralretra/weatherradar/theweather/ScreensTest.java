/*
 * Robolectric tests of the screens reached from MainActivity: the place search fragment, the saved
 * places list inside it, and the daily forecast fragment. They also cover the order in which back
 * closes the drawer, then a fragment, then the activity. openSearch enters the search fragment
 * from the toolbar menu and checks that the main layout is hidden, while row and count read the
 * fragments' RecyclerViews through their adapters. Fragment changes are posted, so the main looper
 * is idled after each tap that shows or hides a fragment before anything is asserted.
 */
package com.ralretra.weatherradar.theweather;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.ralretra.weatherradar.theweather.AppHost.launchMain;
import static com.ralretra.weatherradar.theweather.AppHost.text;
import static com.ralretra.weatherradar.theweather.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, saved places, details, and the order of back. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Binds row i of a list the way the screen does and returns its view. */
    private static View row(View screen, int listId, int i) {
        // The holder is created and bound straight through the adapter, so the returned row works
        // even if the RecyclerView has laid out no children; clicks on it run the listeners the
        // adapter attached.
        RecyclerView list = screen.findViewById(listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    private static int count(View screen, int listId) {
        RecyclerView.Adapter adapter = ((RecyclerView) screen.findViewById(listId)).getAdapter();
        // A list without an adapter counts as empty, which is the state of the result list before
        // any search fills it.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static View openSearch(MainActivity activity) {
        // The menu click posts the fragment change, and the looper is idled so the search fragment
        // is showing before the checks.
        shadowOf(activity).clickMenuItem(R.id.mn_add);
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.locationSearchFragment.isHidden());
        assertEquals(View.GONE, activity.mainLayout.getVisibility());
        return activity.locationSearchFragment.getView();
    }

    @Test
    public void searchPickLoadsThatPlaceAndGoesHome() throws Exception {
        MainActivity activity = launchMain();
        View search = openSearch(activity);
        EditText input = search.findViewById(R.id.edt_search);
        input.setText("lon");
        // The first search runs against a dead URL, so it ends with the progress bar hidden and a
        // "No internet!" toast.
        System.setProperty("weather.api.url", AppHost.deadUrl());
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> search.findViewById(R.id.pgb_search).getVisibility() == View.GONE));
        assertEquals("No internet!", ShadowToast.getTextOfLatestToast());
        AppHost.server();

        // After AppHost.server, the same query "lon" is expected to return two places and to show
        // the result list.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> count(search, R.id.rcv_location) == 2));
        assertEquals(View.VISIBLE, search.findViewById(R.id.lnl_location).getVisibility());

        input.setText("Tok");
        // Tapping the search icon starts a search just as the keyboard action does.
        search.findViewById(R.id.img_search).performClick();
        assertTrue(waitFor(() -> count(search, R.id.rcv_location) == 1));
        // Picking the single "Tok" result hides the fragment, clears the query and hides the
        // result list, and the main screen then loads Tokyo, Japan.
        row(search, R.id.rcv_location, 0).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.locationSearchFragment.isHidden());
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        assertEquals("", text(input));
        assertEquals(View.GONE, search.findViewById(R.id.lnl_location).getVisibility());
        assertTrue(waitFor(() -> text(activity.locationText).equals("Tokyo, Japan")));
    }

    @Test
    public void emptySearchStaysOnTheSavedList() throws Exception {
        MainActivity activity = launchMain();
        View search = openSearch(activity);
        // Searching with no text leaves the saved list visible and the result list hidden, and
        // sets no adapter on it.
        search.findViewById(R.id.img_search).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.lnl_weather_search).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.lnl_location).getVisibility());
        assertNull(((RecyclerView) search.findViewById(R.id.rcv_location)).getAdapter());
    }

    @Test
    public void savedPlaceReloadsAndItsDeletionLasts() throws Exception {
        MainActivity activity = launchMain();
        activity.fetchWeather("Cairo", "7");
        assertTrue(waitFor(() -> text(activity.locationText).startsWith("Cairo")));
        View search = openSearch(activity);
        // After London and Cairo have been loaded, the saved list has two rows; row 0 is London,
        // as the reload then shows.
        assertEquals(2, count(search, R.id.rcv_weather_search));

        row(search, R.id.rcv_weather_search, 0).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.locationSearchFragment.isHidden());
        assertTrue(waitFor(() -> text(activity.locationText).startsWith("London")));

        search = openSearch(activity);
        // Deleting row 1 removes Cairo at once. Reopening after back still shows one row, and the
        // repository keeps London, so the deletion was stored and not only hidden.
        row(search, R.id.rcv_weather_search, 1).findViewById(R.id.img_delete).performClick();
        assertEquals(1, count(search, R.id.rcv_weather_search));
        activity.onBackPressed();
        search = openSearch(activity);
        assertEquals(1, count(search, R.id.rcv_weather_search));
        assertEquals("London", activity.repository.getWeatherList(activity).get(0).getLocation().getName());
    }

    @Test
    public void detailsShowTheDaysAndBackReturnsHome() throws Exception {
        MainActivity activity = launchMain();
        activity.findViewById(R.id.txt_details).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.dailyForecastFragment.isHidden());
        View details = activity.dailyForecastFragment.getView();
        // The details list shows seven days, matching the forecast rows on the main screen.
        assertEquals(7, count(details, R.id.rcv_daily_weather));
        assertEquals(View.GONE, activity.mainLayout.getVisibility());

        details.findViewById(R.id.img_back).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.dailyForecastFragment.isHidden());
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
    }

    @Test
    public void backClosesTheDrawerThenAFragmentWithTheRatingPromptThenFinishes() throws Exception {
        MainActivity activity = launchMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // The drawer closes with an animation. Up to 100 frames of 16 ms are run, and
        // computeScroll is called after each one to move the drawer, so the loop stops as soon as
        // it is closed and cannot run forever.
        for (int i = 0; i < 100 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        openSearch(activity);
        // Back inside a fragment hides it and shows a rating prompt instead of leaving the
        // activity.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.locationSearchFragment.isHidden());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The prompt's form holds, in this order, a rating bar, a text field and a send button.
        ViewGroup form = (ViewGroup) ((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0);
        ((RatingBar) form.getChildAt(0)).setRating(2);
        ((EditText) form.getChildAt(1)).setText("Too cold");
        ((Button) form.getChildAt(2)).performClick();
        // A rating of 2 with text sends feedback by mail: a mailto ACTION_SENDTO whose body starts
        // with the typed text, followed by the app version.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Too cold\n\nApp Version: 1.3"));

        // With no drawer or fragment left open, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
