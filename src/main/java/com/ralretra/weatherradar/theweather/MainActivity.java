/*
 * Runs the main weather screen. It fetches forecasts through ApiClient, either for a stored place
 * name or for device coordinates, and shows current conditions, a horizontal list of days,
 * background images that match the condition, and looping sounds. onCreate hands all setup to
 * bindViews, which builds the toolbar, settings dialog, service binding, ad setup, clock tick,
 * loading state, two hidden fragments and click listeners. Units, the notification and sound
 * switches, and a first-run flag live in the "my_app" shared preferences, which loadPreferences
 * reads back and updateUnits and the switch setters write. The mediaPlayers list is shared by
 * setBackgroundForWeather, setSoundEnabled, onPause, onResume and onDestroy, which each stop,
 * pause, restart or release the same players.
 */
package com.ralretra.weatherradar.theweather;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.d.a.a.k;
import com.google.android.gms.Config;
import com.marcinmoskala.arcseekbar.ArcSeekBar;
import com.ralretra.weatherradar.theweather.activities.WeatherGraphActivity;
import com.ralretra.weatherradar.theweather.adapter.ForecastDayAdapter;
import com.ralretra.weatherradar.theweather.ads.AnimationHelper;
import com.ralretra.weatherradar.theweather.ads.AdManager;
import com.ralretra.weatherradar.theweather.ads.PromoApp;
import com.ralretra.weatherradar.theweather.ads.WeatherRepository;
import com.ralretra.weatherradar.theweather.api.ApiClient;
import com.ralretra.weatherradar.theweather.dialog.SettingsDialog;
import com.ralretra.weatherradar.theweather.dialog.SettingsListener;
import com.ralretra.weatherradar.theweather.fragment.DailyForecastFragment;
import com.ralretra.weatherradar.theweather.fragment.LocationSearchFragment;
import com.ralretra.weatherradar.theweather.helper.AdHelper;
import com.ralretra.weatherradar.theweather.helper.AdHelperImpl;
import com.ralretra.weatherradar.theweather.listener.BackListener;
import com.ralretra.weatherradar.theweather.listener.WeatherQueryListener;
import com.ralretra.weatherradar.theweather.listener.WeatherSelectListener;
import com.ralretra.weatherradar.theweather.models.Forecastday;
import com.ralretra.weatherradar.theweather.models.Search;
import com.ralretra.weatherradar.theweather.models.WeatherModel;
import com.ralretra.weatherradar.theweather.services.ServiceWeather;

import dev.dworks.libs.astickyheader.ui.SquareImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One object receives callbacks from the location manager, the navigation drawer, the settings
 * dialog and the two fragments, so every listener registered in this class is this activity
 * itself.
 */
public class MainActivity extends AppCompatActivity implements LocationListener, NavigationView.OnNavigationItemSelectedListener, SettingsListener, BackListener, WeatherQueryListener, WeatherSelectListener {


    /**
     * Request code for the fine-location permission prompt; onRequestPermissionsResult reacts only
     * to results that carry this value.
     */
    private static final int PERMISSION_REQUEST_CODE = 123;

    RelativeLayout nativeBannerLayout;
    WebView webView;

    private String searchQuery = "";
    private SquareImageView statusImage2;

    private AdHelper adHelper;

    ImageView backgroundImage, backgroundImage2;
    /**
     * Passed as mode to setBackgroundForWeather from onResume. There, 1 picks the day image set
     * for the rain, snow, cloudy and default clear branches, and any other value picks the night
     * set.
     */
    int displayMode = 1;
    int initialDisplayMode = 1;

    RelativeLayout mainLayout;
    private RelativeLayout activityLayout;
    RelativeLayout reloadLayout;

    TextView degreeText;
    TextView visibleText;
    TextView windText;
    TextView pressureText;
    TextView humidityText;
    TextView sunRiseText;
    TextView sunriseText;
    TextView sunsetText;
    TextView timeText;
    TextView secondText;
    SquareImageView statusImage;
    private View touchView;

    ImageView weatherIcon;
    private ImageView windIcon;
    ImageView detailsIcon;

    private View nightView;

    int activeImage = 0;
    private RecyclerView forecastRecycler;
    private CardView card1, card2, mapCard;
    private View mapView;


    private Animation windAnimation;
    private Animation windAnimation2;


    private VideoView videoView;
    ArcSeekBar arcSeekBar;


    LinearLayout contentLayout;

    private ForecastDayAdapter forecastAdapter;
    Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private ActionBarDrawerToggle drawerToggle;


    /**
     * Latest forecast. updateUnits redraws its texts from it, the notification calls pass it on,
     * and the graph screen receives it as an extra. updateUnits redraws nothing while it is null.
     */
    WeatherModel weatherData;

    /**
     * Unit codes as updateUnits compares them: tempUnit "C" selects Celsius and anything else
     * Fahrenheit, windUnit "kph" selects kph and anything else mph, pressureUnit is matched
     * against "mb" and "in", and precipUnit "mm" selects millimetres and anything else inches.
     * loadPreferences falls back to "london", "C", "mph", "mb" and "mm".
     */
    String location, tempUnit, windUnit, pressureUnit, precipUnit;
    /**
     * Handler and runnable for the clock tick; scheduleClockTick replaces both each time it runs.
     */
    Handler clockHandler;
    Runnable clockRunnable;

    RelativeLayout noInternetLayout, mainContent;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Mirrors the "isNotifi" preference, which is false when the key is unset.
     */
    boolean notifyEnabled;
    /**
     * Mirrors the "isSound" preference, which defaults to true, so sound plays until the user
     * switches it off.
     */
    private boolean soundEnabled;
    LocationSearchFragment locationSearchFragment;
    DailyForecastFragment dailyForecastFragment;
    private ProgressDialog loadingDialog;
    TextView lastUpdatedText;


    private SettingsDialog settingsDialog;
    LocationManager locationManager;


    TextView locationText;
    NestedScrollView scrollView;
    private ImageView windIcon2;
    Handler uiHandler;
    /**
     * The most recently posted BackgroundImageRotator, kept so that the next
     * setBackgroundForWeather call can cancel it if it has not run yet.
     */
    Runnable pendingBgRunnable;
    /**
     * Created empty in bindViews and refilled by setBackgroundForWeather. onDestroy releases every
     * player still in it.
     */
    private List<MediaPlayer> mediaPlayers;
    ProgressBar progressBar;
    /**
     * Drawable ids for the current condition. Each branch of setBackgroundForWeather adds exactly
     * three, after the list has been cleared.
     */
    List<Integer> backgroundImages = new ArrayList<>();
    Random random = new Random();
    /**
     * Loaded in bindViews through AnimationHelper and cast to AnimationSet, so the alpha animation
     * resources must have a set as their root or the cast fails.
     */
    AnimationSet fadeInAnimation, fadeOutAnimation;
    TextView precipitationText;

    TextView feelsLikeText;
    TextView uvText, timeUpdatedText, tempMaxText, tempMinText;

    String searchQuery2 = "";
    String interstitialKey;
    int lastImageIndex = -1;


    /**
     * rating, stars and lines are forwarded as given, and FeedbackCallback receives this
     * activity.
     */
    private void showRatingPrompt(int rating, int stars, int lines) {
        k ratingPrompt = k.a(this);

        ratingPrompt.a(rating).c(stars).b(lines);
        ratingPrompt.a(true);


        ratingPrompt.a();
        ratingPrompt.a(new FeedbackCallback(this)).d();

    }

    /**
     * Enqueues the same forecast request as refreshWeather but leaves the units and layout
     * visibility as they are. The response goes to WeatherCallback instead of
     * WeatherResponseCallback.
     */
    void fetchWeather(String query, String days) {
        ApiClient.getService().getForecast(query, days).enqueue(new WeatherCallback(this));
    }


    /**
     * Stores the four units before the request is sent, so anything that runs when the response
     * arrives already sees them. It then hides mainLayout and mainContent behind the progress bar;
     * this method does not show them again. query is a place name such as the stored location, or
     * a "lat,lon" string from onLocationChanged. days is a string, and every call in this class
     * passes "7".
     */
    final void refreshWeather(String query, String days, String tempUnit1, String windUnit1, String pressureUnit1, String precipUnit1) {
        Log.e("xxx", "onResponse: " + query);
        this.tempUnit = tempUnit1;
        this.windUnit = windUnit1;
        this.pressureUnit = pressureUnit1;
        this.precipUnit = precipUnit1;
        progressBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        mainContent.setVisibility(View.GONE);
        ApiClient.getService().getForecast(query, days).enqueue(new WeatherResponseCallback(this));
    }

    /**
     * Builds a new adapter on each call instead of updating the old one, so the current unit
     * fields reach the list by replacement. refreshWeather and updateUnits set those fields before
     * the list is rebuilt. Days scroll horizontally.
     */
    void showForecastList(List<Forecastday> list) {

        forecastAdapter = new ForecastDayAdapter(this, list);
        forecastAdapter.setUnits(tempUnit, windUnit, pressureUnit, precipUnit);
        forecastRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        forecastRecycler.setAdapter(forecastAdapter);
    }

    /**
     * checkSelfPermission exists only from API 23, hence the annotation. detectLocation calls this
     * only inside its SDK 23 branch.
     */
    @TargetApi(23)
    private boolean hasPermission(String permission) {
        return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }


    /**
     * Hides every content layout, including the no-internet one, and leaves only the progress bar
     * visible before the delayed retry.
     */
    void showLoading(final int mode) {
        noInternetLayout.setVisibility(View.GONE);
        mainContent.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        Handler handler = new Handler();
        // RetryLoadRunnable runs with the given mode after one second.
        handler.postDelayed(new RetryLoadRunnable(this, mode), 1000);

    }


    /**
     * Besides looking up views, this method performs the activity's whole startup in a fixed
     * order: toolbar, full-screen video size, content offset, wind animations, settings dialog,
     * service start and bind, ad setup, clock, loading state, fragments and click listeners. Each
     * step needs the views found above it.
     */
    private void bindViews() {
        locationText = (TextView) findViewById(R.id.txt_location);
        statusText = (TextView) findViewById(R.id.txt_status);
        degreeText = (TextView) findViewById(R.id.txt_degree);
        windText = (TextView) findViewById(R.id.txt_wind);
        pressureText = (TextView) findViewById(R.id.txt_pressure);
        humidityText = (TextView) findViewById(R.id.txt_humidity);

        cloudText = (TextView) findViewById(R.id.txt_cloud);
        precipitationText = (TextView) findViewById(R.id.txt_precipitation);
        feelsLikeText = (TextView) findViewById(R.id.txt_feelslike);
        uvText = (TextView) findViewById(R.id.txt_UV);
        lastUpdatedText = (TextView) findViewById(R.id.txt_last_updated);
        timeUpdatedText = (TextView) findViewById(R.id.txt_time_updated);
        tempMaxText = (TextView) findViewById(R.id.txt_temp_max);
        tempMinText = (TextView) findViewById(R.id.txt_temp_min);
        sunRiseText = (TextView) findViewById(R.id.txt_sun_rise);
        timeText = (TextView) findViewById(R.id.txt_time);
        secondText = (TextView) findViewById(R.id.txt_second);
        detailsText = (TextView) findViewById(R.id.txt_details);
        visibleText = (TextView) findViewById(R.id.txt_visible);
        sunriseText = (TextView) findViewById(R.id.txt_sunrise);
        sunsetText = (TextView) findViewById(R.id.txt_sunset);

        weatherIcon = (ImageView) findViewById(R.id.img_weather);
        detailsIcon = (ImageView) findViewById(R.id.img_details);
        backgroundImage = (ImageView) findViewById(R.id.img_background);
        backgroundImage2 = (ImageView) findViewById(R.id.img_background2);
        statusImage = (SquareImageView) findViewById(R.id.img_status);
        statusImage2 = (SquareImageView) findViewById(R.id.img_status2);
        windIcon = (ImageView) findViewById(R.id.img_wind);
        windIcon2 = (ImageView) findViewById(R.id.img_wind1);
        activityLayout = (RelativeLayout) findViewById(R.id.rll_activity_main);
        mainLayout = (RelativeLayout) findViewById(R.id.rll_main);
        mainContent = (RelativeLayout) findViewById(R.id.rll_main_content);
        noInternetLayout = (RelativeLayout) findViewById(R.id.rll_fragment_home_no_internet);
        reloadLayout = (RelativeLayout) findViewById(R.id.rll_fragment_home_reload);
        card1 = (CardView) findViewById(R.id.card_view1);
        card2 = (CardView) findViewById(R.id.card_view2);
        mapCard = (CardView) findViewById(R.id.card_view_map);
        mapView = findViewById(R.id.view_map);
        contentLayout = (LinearLayout) findViewById(R.id.lnl_content);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_fresh);
        forecastRecycler = (RecyclerView) findViewById(R.id.rcv_weather);

        toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        progressBar = (ProgressBar) findViewById(R.id.pgb_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // A null tint list makes NavigationView draw menu icons in their own colors instead of
        // tinting them.
        navigationView.setItemIconTintList(null);
        scrollView = (NestedScrollView) findViewById(R.id.nsc_main);

        bannerLayout = (LinearLayout) findViewById(R.id.lnl_banner);

        windAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_icon_wind);
        windAnimation2 = AnimationUtils.loadAnimation(this, R.anim.anim_icon_wind);
        nightView = findViewById(R.id.view_night);
        videoView = (VideoView) findViewById(R.id.video_view);
        arcSeekBar = (ArcSeekBar) findViewById(R.id.arc_seekbar);
        nativeBannerLayout = (RelativeLayout) findViewById(R.id.rll_native_banner);
        webView = (WebView) findViewById(R.id.webView);
        touchView = findViewById(R.id.view);
        uiHandler = new Handler();
        fadeInAnimation = (AnimationSet) AnimationHelper.loadAnimation(this, R.anim.anim_alpha_in);
        fadeOutAnimation = (AnimationSet) AnimationHelper.loadAnimation(this, R.anim.anim_alpha_out);
        // Only the large temperature text uses the asset font. createFromAsset throws if the font
        // file is not in the assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/SanFrancisco.ttf");
        degreeText.setTypeface(typeface);
        adHelper = new AdHelperImpl(this);

        //Khởi tạo list Media Player
        mediaPlayers = new ArrayList<>();
        // setupToolbar uses toolbar, drawerLayout and navigationView, so it has to run after those
        // lookups.
        setupToolbar();
        // The video view is sized to the full display in pixels, measured from the default
        // display's metrics.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.width = displayMetrics.widthPixels;
        lp.height = displayMetrics.heightPixels;
        lp.leftMargin = 0;

        videoView.setLayoutParams(lp);
        // actionBarHeight stays 0 when the theme does not resolve actionBarSize.
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());

        }
        // Converts 280dp to pixels, with +0.5 rounding before the int cast. At density 3.0 this is
        // 840.5, stored as 840.
        int height = (int) (280 * displayMetrics.density + 0.5f);


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );


        // Pushes contentLayout down so that only a 280dp band shows above the bottom, allowing for
        // the action bar. Example: a 1920px screen, 840px height and a 168px action bar give a top
        // margin of 1920 - 840 - 168 = 912.
        params.topMargin = displayMetrics.heightPixels - height - actionBarHeight;

        contentLayout.setLayoutParams(params);


        // Each wind icon gets its own Animation instance, loaded from the same resource, so the
        // two views animate independently.
        windIcon.startAnimation(windAnimation);
        windIcon2.startAnimation(windAnimation2);


        settingsDialog = new SettingsDialog(this);
        settingsDialog.setListener(this);
        // Not cancelable, so back presses and outside touches cannot dismiss it; only its own
        // controls close it.
        settingsDialog.setCancelable(false);


// Khởi tạo service
        Intent service = new Intent(this, ServiceWeather.class);
        // The service is both started and bound. Because it was started, it keeps running after
        // onDestroy unbinds, and BIND_AUTO_CREATE creates it if it is not yet running.
        startService(service);
        Intent intServ = new Intent();
        intServ.setClass(this, ServiceWeather.class);
        // serviceConnection is a field initializer, which runs before onCreate, so it is already
        // set when bindService is called here.
        bindService(intServ, serviceConnection, Context.BIND_AUTO_CREATE);

        loadAdConfig();
        scheduleClockTick();
        // Mode 1 is what the delayed RetryLoadRunnable receives for this first load.
        showLoading(1);


        setupFragments();
        setClickListeners();
        Config.cc();
    }


    /**
     * The handler and runnable are rebuilt on every call. The first tick is the only post made
     * here.
     */
    private void scheduleClockTick() {
        clockHandler = new Handler();
        clockRunnable = new ClockTickRunnable(this);
        // The first ClockTickRunnable tick comes one second after setup.
        clockHandler.postDelayed(clockRunnable, 1000);
    }

    private void loadAdConfig() {
        Log.e("UUUUUUUUUUU", "listernerAdConfig: ");
        // The ad manager is given this activity and a ScreenNavigationCallback that also holds
        // this activity.
        AdManager.init(this, true, new ScreenNavigationCallback(this));

    }

    /**
     * Each listener is built with this activity; they are attached only after bindViews has found
     * the views.
     */
    private void setClickListeners() {
        reloadLayout.setOnClickListener(new ModeClickListener(this));
        touchView.setOnClickListener(new NoOpClickListener(this));
        detailsText.setOnClickListener(new DetailsClickListener(this));
        mapView.setOnClickListener(new MapClickListener(this));


    }


    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The drawer toggle built next installs its own navigation click handler on the toolbar,
        // so this handler is replaced.
        toolbar.setNavigationOnClickListener(new EmptyClickListener(this));
        // Built with the toolbar, so the toggle owns the hamburger icon. The open and close
        // strings are its accessibility descriptions.
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout, toolbar, R.string.open, R.string.close);


        // The toggle calls BackClickListener only when its drawer indicator is disabled.
        drawerToggle.setToolbarNavigationClickListener(new BackClickListener(this));
        drawerLayout.setDrawerListener(drawerToggle);
        // syncState sets the indicator to match the drawer's current open or closed state.
        drawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemTextColor(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimaryDark)));

    }

    /**
     * The dialog is told whether a forecast has been loaded, then filled with the current units
     * and switches so it opens showing the stored values.
     */
    private void showSettingsDialog() {

        if (!weatherLoaded) {

            settingsDialog.setDataLoaded(false);

        } else {

            settingsDialog.setDataLoaded(true);
        }
        settingsDialog.setValues(tempUnit, windUnit, pressureUnit, precipUnit, notifyEnabled, soundEnabled);
        settingsDialog.show();

    }


    /**
     * Shown only when detectLocation finds neither the network nor the GPS provider enabled and a
     * dialog was asked for. The positive button goes to OpenLocationSettingsListener.
     */
    private void showLocationSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.location_settings);
        builder.setMessage(R.string.location_settings_message);
        builder.setPositiveButton(R.string.location_settings_button, new OpenLocationSettingsListener(this));
        builder.setNegativeButton(R.string.dialog_cancel, new CancelDialogListener(this));
        builder.show();

    }

    /**
     * Changes only fragment visibility. The caller must swap mainLayout and mainContent itself, as
     * onOptionsItemSelected does, because both fragments live inside rll_main_content.
     * commitAllowingStateLoss lets this run after state is saved, at the cost of the change being
     * lost if the activity is restored.
     */
    public void showLocationSearchFragment() {
        getSupportFragmentManager().beginTransaction()
                .show(locationSearchFragment)
                .hide(dailyForecastFragment)
                .commitAllowingStateLoss();
    }

    /**
     * The show, hide and back-press methods all use both fragment fields directly, so this must
     * run before any of them.
     */
    public void setupFragments() {

        locationSearchFragment = new LocationSearchFragment();
        locationSearchFragment.setBackListener(this);
        locationSearchFragment.setSelectListener(this);

        dailyForecastFragment = new DailyForecastFragment();
        dailyForecastFragment.setBackListener(this);


        // Both fragments are added once, at setup, hidden until a screen shows one. Calling this
        // again would add second copies to the same container.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.rll_main_content, locationSearchFragment)

                .add(R.id.rll_main_content, dailyForecastFragment)
                .hide(locationSearchFragment)
                .hide(dailyForecastFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Mirror of showLocationSearchFragment: the daily fragment is shown, the search fragment
     * hidden, and the layouts are left to the caller.
     */
    public void showDailyForecastFragment() {
        getSupportFragmentManager().beginTransaction()
                .show(dailyForecastFragment)
                .hide(locationSearchFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Hides both fragments. onBackPressed pairs this with showing mainLayout again.
     */
    public void hideFragments() {
        getSupportFragmentManager().beginTransaction()
                .hide(dailyForecastFragment)
                .hide(locationSearchFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Returns what onWeatherSelected last stored; it is null until a location has been selected.
     */
    public WeatherModel getCurrentWeather() {
        return currentWeather;
    }

    @Override
    public void setNotificationEnabled(boolean enabled) {
        this.notifyEnabled = enabled;

        getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putBoolean("isNotifi", notifyEnabled).commit();
        if (weatherLoaded) {
            if (notifyEnabled) {
                weatherService.showNotification(weatherData, tempUnit);
            } else {
                weatherService.cancelNotification();
            }
        }


    }

    /**
     * isShowDialog 1 shows the progress dialog and, when no provider is on, the settings prompt.
     * 0, passed by updateUnits, requests updates without showing either. On API 23+ without
     * permission, the only step is the permission request; a granted result calls back with 1. The
     * progress dialog is built before updates are requested, even when it is not shown, so
     * onLocationChanged can always dismiss it.
     */
    void detectLocation(final int isShowDialog) {
        Log.e("xxxxxx", "getCityByLocation: 1");
        scrollView.smoothScrollTo(0, 0);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= 23) {
            if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
            } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Log.e("xxxxxx", "getCityByLocation: 2");
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage(getString(R.string.getting_location));
                loadingDialog.setCancelable(false);
                loadingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dialog_cancel), new LogStopLocationUpdatesListener(this));
                if (isShowDialog == 1) {
                    loadingDialog.show();
                }
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                    Log.e("xxxxxx", "getCityByLocation: 4");
                    // Minimum time and distance of 0 ask for fixes as soon as they come.
                    // onLocationChanged removes the listener after the first one.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
                }
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                    Log.e("xxxxxx", "getCityByLocation: 5");
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
                }

            } else {


                Log.e("xxxxxx", "getCityByLocation: 6");
                if (isShowDialog == 1) {
                    showLocationSettingsDialog();
                }

            }
        } else {        //Below Marshmallow


            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setMessage(getString(R.string.getting_location));
                loadingDialog.setCancelable(false);
                // This branch uses StopLocationUpdatesListener for Cancel, while the API 23 branch
                // uses LogStopLocationUpdatesListener.
                loadingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dialog_cancel), new StopLocationUpdatesListener(this));
                if (isShowDialog == 1) {
                    loadingDialog.show();
                }
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
                }
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
                }
            } else {
                if (isShowDialog == 1) {

                    showLocationSettingsDialog();
                }
            }
        }
        // Selecting the TextView is what lets a marquee-ellipsized label scroll.
        locationText.setSelected(true);
    }

    @Override
    public void onPromoAppClicked(PromoApp promoApp) {
        // Takes the text after the last "=" of the link as the package id, so
        // "…?id=com.example.app" yields "com.example.app". With no "=", lastIndexOf gives -1, the
        // substring starts at 0, and the whole link is used.
        Uri uri = Uri.parse("market://details?id=" + promoApp.getLink().substring(promoApp.getLink().lastIndexOf("=") + 1));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(promoApp.getLink())));
        }
    }

    @Override
    public void onWeatherAdded(WeatherModel weather) {

        // Delegates to the WeatherRepository field, passing this activity as the context.
        repository.addWeather(this, weather);
    }

    @Override
    public void onWeatherRemoved(WeatherModel weather) {

        repository.removeWeather(this, weather);
    }

    @Override
    public void onSearchSelected(Search search) {

        // The selected URL is kept in a field, not opened here, and then an interstitial is
        // requested under the "click_search" tag.
        searchUrl = search.getUrl();
        AdManager.loadInterstitial(MainActivity.this, "click_search");

    }

    @Override
    public void onWeatherSelected(WeatherModel weatherModel) {
        // The model is stored before the "click_location" interstitial is requested, so
        // getCurrentWeather already returns it by the time that call is made.
        setCurrentWeather(weatherModel);
        AdManager.loadInterstitial(MainActivity.this, "click_location");
    }

    private WeatherModel currentWeather;

    public void setCurrentWeather(WeatherModel weatherModel) {
        this.currentWeather = weatherModel;
    }

    @Override
    public void onBack() {
        // Fragment back buttons go through onBackPressed, so they follow the same order as the
        // system back key.
        onBackPressed();
    }

    /**
     * Stores the sound switch and starts or pauses the current players to match.
     */
    @Override
    public void setSoundEnabled(boolean enabled) {
        this.soundEnabled = enabled;

        getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putBoolean("isSound", soundEnabled).commit();
        // The preference is saved every time, but the players are touched only after a forecast
        // has been loaded and while the list has players.
        if (weatherLoaded)
            if (mediaPlayers != null && mediaPlayers.size() > 0) {

                if (soundEnabled) {

                    Log.e("xxxxxx", "onSwitchSound: " + soundEnabled);
                    for (int i = 0; i < mediaPlayers.size(); i++) {


                        // Started and then set to loop, so each sound repeats until it is paused
                        // or stopped.
                        mediaPlayers.get(i).start();
                        mediaPlayers.get(i).setLooping(true);
                    }
                } else {

                    Log.e("xxxxxx", "onSwitchSound: " + soundEnabled);
                    // Paused, not stopped: a stopped player cannot be started again without
                    // being prepared, and the sound may be switched back on.
                    for (int i = 0; i < mediaPlayers.size(); i++) {


                        if (mediaPlayers.get(i).isPlaying())
                            mediaPlayers.get(i).pause();
                    }
                }

            }


    }


    @Override
    public void updateUnits(String tempUnit1, String windUnit1, String pressureUnit1, String precipUnit1) {


        if (!weatherLoaded) {
            this.tempUnit = tempUnit1;
            this.windUnit = windUnit1;
            this.pressureUnit = pressureUnit1;
            this.precipUnit = precipUnit1;

            if (Build.VERSION.SDK_INT >= 23) {
                detectLocation(0);
            } else {
                refreshWeather(location, "7", tempUnit, windUnit, pressureUnit, precipUnit);
            }
            weatherLoaded = true;
            getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putBoolean("flag", weatherLoaded).commit();
        } else {


            // All four codes must match the current ones for the call to count as unchanged; a
            // difference in any one of them leads to a redraw.
            if (tempUnit1.equals(this.tempUnit) && windUnit1.equals(this.windUnit) && pressureUnit1.equals(this.pressureUnit) && precipUnit1.equals(this.precipUnit)) {

                progressBar.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);

                contentLayout.setVisibility(View.VISIBLE);
                return;
            }
            // Returning here leaves the unit fields and preferences as they were, so a later call
            // with the same new units is still treated as a change.
            if (weatherData == null) return;


            this.tempUnit = tempUnit1;
            this.windUnit = windUnit1;
            this.pressureUnit = pressureUnit1;
            this.precipUnit = precipUnit1;

            // The notification is refreshed with the new temperature unit only when notifications
            // are on.
            if (notifyEnabled) {
                weatherService.showNotification(weatherData, tempUnit);
            }
            if (tempUnit.equals("C")) {
                // Uses forecast day index 0 for the high and low, so at least one forecast day is
                // required.
                tempMaxText.setText(weatherData.getForecast().getForecastday().get(0).getDay().getMaxtempC() + "°");
                tempMinText.setText(weatherData.getForecast().getForecastday().get(0).getDay().getMintempC() + "°");
                feelsLikeText.setText(weatherData.getCurrent().getFeelslikeC() + "°C");
                // The int cast truncates toward zero, so a fractional 21.7 shows as "21°C".
                degreeText.setText((int) weatherData.getCurrent().getTempC() + "°C");

            } else {
                tempMaxText.setText(weatherData.getForecast().getForecastday().get(0).getDay().getMaxtempF() + "°");
                tempMinText.setText(weatherData.getForecast().getForecastday().get(0).getDay().getMintempF() + "°");
                feelsLikeText.setText(weatherData.getCurrent().getFeelslikeF() + "°F");
                degreeText.setText((int) weatherData.getCurrent().getTempF() + "°F");
            }
            if (windUnit.equals("kph")) {
                windText.setText(weatherData.getCurrent().getWindKph() + " kph\n" + weatherData.getCurrent().getWindDir());
            } else {
                windText.setText(weatherData.getCurrent().getWindMph() + " mph\n" + weatherData.getCurrent().getWindDir());
            }
            // A pressure code other than "mb" or "in" leaves the pressure text as it was.
            if (pressureUnit.equals("mb"))
                pressureText.setText(weatherData.getCurrent().getPressureMb() + " mb");
            else if (pressureUnit.equals("in"))
                pressureText.setText(weatherData.getCurrent().getPressureIn() + " in");

            if (precipUnit.equals("mm"))
                precipitationText.setText(weatherData.getCurrent().getPrecipMm() + " mm");
            else precipitationText.setText(weatherData.getCurrent().getPrecipIn() + " in");

            showForecastList(weatherData.getForecast().getForecastday());
            // The key "presureUnit" is spelled the same way in loadPreferences; both must match
            // for the unit to be read back.
            getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("tempUnit", tempUnit).commit();
            getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("windUnit", windUnit).commit();
            getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("presureUnit", pressureUnit).commit();
            getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putString("precipUnit", precipUnit).commit();
        }
    }

    //Trả về trạng thái yêu cầu cấp quyền
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only the first result is checked, since the request asks for one permission. A denial or
        // an empty result does nothing.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    detectLocation(1);
                }
                break;
        }
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {

        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);

        } else {
            if (locationSearchFragment.isVisible() && locationSearchFragment != null) {
                locationSearchFragment.resetSearch();
                mainLayout.setVisibility(View.VISIBLE);
                mainContent.setVisibility(View.GONE);
                hideFragments();
                Log.e("xxx", "onBackPressed:1 ");
            } else {
                if (!dailyForecastFragment.isVisible() || dailyForecastFragment == null) {
                    Log.e("xxx", "onBackPressed:3 ");
                    super.onBackPressed();
                    return;
                }
                mainLayout.setVisibility(View.VISIBLE);
                mainContent.setVisibility(View.GONE);
                Log.e("xxx", "onBackPressed:2 ");
                hideFragments();
            }
            // Reached only after a fragment was closed, not after closing the drawer or on the
            // default back path.
            showRatingPrompt(1, 5, 5);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.mn_add:

                showLocationSearchFragment();

                mainLayout.setVisibility(View.GONE);

                mainContent.setVisibility(View.VISIBLE);
                locationSearchFragment.showWeatherResults(tempUnit, windUnit, pressureUnit, precipUnit);
                break;
            case R.id.mn_graph:

                Intent intent = new Intent(this, WeatherGraphActivity.class);
                // This putExtra overload compiles only if WeatherModel is Serializable or
                // Parcelable; the graph screen reads the forecast back under the key "data".
                intent.putExtra("data", weatherData);
                intent.putExtra("tempUnit", tempUnit);
                intent.putExtra("precipUnit", precipUnit);
                intent.putExtra("windUnit", windUnit);
                startActivity(intent);
                Log.e("xxx", "changeScreen: showgrap");
                break;
            case R.id.mn_map:
                AdManager.loadInterstitial(MainActivity.this, "click_map");

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bindViews();


    }

    private ServiceConnection serviceConnection = new WeatherServiceConnection(this);
    ServiceWeather weatherService;
    boolean isServiceBound;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mn_option_main, menu);
        return true;
    }

    WeatherRepository repository = new WeatherRepository();
    String searchUrl;

    @Override
    protected void onDestroy() {
        AdManager.reset();
        super.onDestroy();
        for (int i = 0; i < mediaPlayers.size(); i++) {
            mediaPlayers.get(i).release();
        }
        unbindService(serviceConnection);
        if (locationManager != null)
            try {
                locationManager.removeUpdates(this);
            } catch (SecurityException e) {
                e.printStackTrace();
            }

    }

    @Override
    public void onLocationChanged(Location location) {

        Log.e("xxx", "onLocationChanged: a");
        loadingDialog.dismiss();

        try {
            locationManager.removeUpdates(this);
        } catch (SecurityException e) {
            Log.e("LocationManager", "Error while trying to stop listening for location updates. This is probably a permissions issue", e);
        }

        // The provider name is upper-cased for the log tag, so "gps" logs as "GPS".
        Log.i("LOCATION (" + location.getProvider().toUpperCase() + ")", location.getLatitude() + ", " + location.getLongitude());

        final double lat = location.getLatitude();
        final double lon = location.getLongitude();
        refreshWeather(( lat + "," + lon), "7",tempUnit,windUnit,pressureUnit,precipUnit);
        Log.e("xxx", "onLocationChanged: " + lat + "," + lon);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {

            case R.id.mn_location:
                detectLocation(1);
                drawerLayout.closeDrawer(GravityCompat.START);

                break;
            case R.id.mn_setting:
                showSettingsDialog();
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.mn_rate_app:
                drawerLayout.closeDrawer(GravityCompat.START);
                // Tries the market scheme first and falls back to the web store page when no app
                // handles it.
                final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(rateAppIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.mn_share_app:
                drawerLayout.closeDrawer(GravityCompat.START);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");

                // The resolveActivity check skips the chooser when nothing on the device handles
                // ACTION_SEND, which avoids an ActivityNotFoundException.
                if (sendIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(sendIntent, "Share app"));

                }
                break;

        }

        return false;
    }

    @Override
    protected void onPause() {
        // Players are stopped, not paused. A stopped MediaPlayer cannot be started again without
        // being prepared, so onResume relies on setBackgroundForWeather to replace them.
        AdManager.disableAds();
        if (mediaPlayers != null && mediaPlayers.size() > 0) {
            for (int i = 0; i < mediaPlayers.size(); i++) {


                mediaPlayers.get(i).stop();
            }
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.enableAds();

        // Re-running the background setup here rebuilds the media players that onPause stopped. It
        // is skipped while conditionText is null or empty.
        if (conditionText != null && !conditionText.isEmpty()) {
            setBackgroundForWeather(conditionText, displayMode);

        }
        // Once the players have been rebuilt, they are started or paused to match the sound
        // switch.
        if (mediaPlayers != null && mediaPlayers.size() > 0) {
            if (soundEnabled) {
                for (int i = 0; i < mediaPlayers.size(); i++) {


                    mediaPlayers.get(i).start();
                    mediaPlayers.get(i).setLooping(true);
                }
            } else {
                for (int i = 0; i < mediaPlayers.size(); i++) {


                    if (mediaPlayers.get(i).isPlaying())
                        mediaPlayers.get(i).pause();
                }
            }

        }

    }

    /**
     * Matching is by substring on the lower-cased condition, and branch order decides ties. "rain
     * with thunder" is tested before "rain", and "rain" before "thunder". So "Patchy light rain
     * with thunder" picks the first set, "Light drizzle" picks rain, "Patchy light snow with
     * thunder" picks thunder because thunder is tested before snow, "Partly cloudy" picks cloudy,
     * and "Clear" falls to the default. mode matters only in the rain, snow, cloudy and default
     * branches.
     */
    public void setBackgroundForWeather(String condition, int mode) {

        Log.e("xxxxxxxabc", "setBg: " + backgroundImages.size());
        if (backgroundImages != null && backgroundImages.size() > 0) {
            backgroundImages.clear();
        }
        // Existing players are stopped, released and the list cleared before new ones are added.
        // Without this, sounds from earlier conditions would keep looping on top of the new ones.
        if (mediaPlayers != null && mediaPlayers.size() > 0) {
            for (int i = 0; i < mediaPlayers.size(); i++) {

                mediaPlayers.get(i).stop();
                mediaPlayers.get(i).release();
            }
            mediaPlayers.clear();

        }

        // Each test lower-cases the condition again, so "Overcast" and "overcast" match alike.
        if (condition.toLowerCase().indexOf("rain with thunder") >= 0) {//Chuyển

            backgroundImages.add(R.drawable.rain_thunder);
            backgroundImages.add(R.drawable.rain_thunder2);
            backgroundImages.add(R.drawable.rain_thunder_1);

            mediaPlayers.add(MediaPlayer.create(MainActivity.this, R.raw.rain_on_sidewalk));
            mediaPlayers.add(MediaPlayer.create(MainActivity.this, R.raw.thunder_medium_1));

        } else if (condition.toLowerCase().indexOf("rain") >= 0 || condition.toLowerCase().indexOf("drizzle") >= 0 || condition.toLowerCase().indexOf("light sleet") >= 0) {//Chuyển qua rain


            mediaPlayers.add(MediaPlayer.create(this, R.raw.rain_on_sidewalk));
            if (mode == 1) {
                backgroundImages.add(R.drawable.rain_day1);
                backgroundImages.add(R.drawable.rain_day2);
                backgroundImages.add(R.drawable.rain_day3);


            } else {

                backgroundImages.add(R.drawable.rain_night1);
                backgroundImages.add(R.drawable.rain_night2);
                backgroundImages.add(R.drawable.rain_night3);

            }
        } else if (condition.toLowerCase().indexOf("thunder") >= 0) {//Chuyển qua thunder


            mediaPlayers.add(MediaPlayer.create(MainActivity.this, R.raw.thunder_medium_1));
            backgroundImages.add(R.drawable.thunder);
            backgroundImages.add(R.drawable.thunder2);
            backgroundImages.add(R.drawable.thunder3);

        } else if (condition.toLowerCase().indexOf("snow") >= 0 || condition.toLowerCase().indexOf("blizzard") >= 0) {//Chuyển sang snow


            mediaPlayers.add(MediaPlayer.create(this, R.raw.wind));
            if (mode == 1) {
                backgroundImages.add(R.drawable.snow);
                backgroundImages.add(R.drawable.snow_day1);
                backgroundImages.add(R.drawable.snow_day2);

            } else {

                backgroundImages.add(R.drawable.snow_night);
                backgroundImages.add(R.drawable.snow_night1);
                backgroundImages.add(R.drawable.snow_night2);
            }
        } else if (condition.toLowerCase().indexOf("fog") >= 0 || condition.toLowerCase().indexOf("mist") >= 0) {//Chuyển qua fog

            mediaPlayers.add(MediaPlayer.create(this, R.raw.lake_frogs));
            backgroundImages.add(R.drawable.fog);
            backgroundImages.add(R.drawable.fog1);
            backgroundImages.add(R.drawable.fog2);

        } else if (condition.toLowerCase().indexOf("overcast") >= 0) {//Chuyển sang overcast

            mediaPlayers.add(MediaPlayer.create(this, R.raw.lake_frogs));
            backgroundImages.add(R.drawable.overcast);
            backgroundImages.add(R.drawable.overcast2);
            backgroundImages.add(R.drawable.overcast1);

        } else if (condition.toLowerCase().indexOf("cloudy") >= 0) {//Chuyển qua cloudy
            // For cloudy conditions, mode also picks the sound: the beach track by day and birds
            // by night.
            if (mode == 1) {
                mediaPlayers.add(MediaPlayer.create(this, R.raw.beach_main));
                backgroundImages.add(R.drawable.cloudy_day1);
                backgroundImages.add(R.drawable.cloudy);
                backgroundImages.add(R.drawable.cloudy_day2);

            } else {

                mediaPlayers.add(MediaPlayer.create(this, R.raw.birds));
                backgroundImages.add(R.drawable.cloudy_night);
                backgroundImages.add(R.drawable.cloudy_night1);
                backgroundImages.add(R.drawable.cloudy_night2);

            }

        } else if (condition.toLowerCase().indexOf("sunny") >= 0) {//Chuyển qua sunny

            mediaPlayers.add(MediaPlayer.create(this, R.raw.birds));
            backgroundImages.add(R.drawable.sunny);
            backgroundImages.add(R.drawable.sunny2);
            backgroundImages.add(R.drawable.sunny3);

        } else {

            mediaPlayers.add(MediaPlayer.create(this, R.raw.birds));
            if (mode == 1) {

                backgroundImages.add(R.drawable.clear_day1);
                backgroundImages.add(R.drawable.clear_day2);
                backgroundImages.add(R.drawable.bg_clear_day);

            } else {

                backgroundImages.add(R.drawable.clear_night2);
                backgroundImages.add(R.drawable.clear_night12);
                backgroundImages.add(R.drawable.bg_clear_night);
            }
        }


        // The night overlay is hidden on every call, whatever the mode.
        nightView.setVisibility(View.GONE);
        // Only the latest call's background is applied. An earlier BackgroundImageRotator still
        // waiting is cancelled before a new one is posted 100ms later.
        if (pendingBgRunnable != null)
            uiHandler.removeCallbacks(pendingBgRunnable);
        pendingBgRunnable = new BackgroundImageRotator(this);
        // The 100ms delay lets a quick second call cancel this one before it runs.
        uiHandler.postDelayed(pendingBgRunnable, 100);

        // Players are created on every call but started only when sound is on; otherwise they stay
        // idle until setSoundEnabled or onResume starts them.
        if (mediaPlayers != null && mediaPlayers.size() > 0) {
            if (soundEnabled) {
                for (int i = 0; i < mediaPlayers.size(); i++) {


                    mediaPlayers.get(i).start();
                    mediaPlayers.get(i).setLooping(true);
                }
            }

        }


    }


    /**
     * Mirrors the "flag" preference. It becomes true after the first fetch or unit setup.
     * Settings, notifications and sound changes check it before acting.
     */
    boolean weatherLoaded;

    TextView cloudText;

    /**
     * Reads every stored setting, using the same keys the setters write, and then starts a
     * seven-day fetch of the stored location. INVISIBLE keeps contentLayout's space in the layout
     * while hiding it, unlike the GONE used elsewhere.
     */
    void loadPreferences(int mode) {


        location = getSharedPreferences("my_app", Context.MODE_PRIVATE).getString("location", "london");


        tempUnit = getSharedPreferences("my_app", Context.MODE_PRIVATE).getString("tempUnit", "C");

        windUnit = getSharedPreferences("my_app", Context.MODE_PRIVATE).getString("windUnit", "mph");

        pressureUnit = getSharedPreferences("my_app", Context.MODE_PRIVATE).getString("presureUnit", "mb");

        precipUnit = getSharedPreferences("my_app", Context.MODE_PRIVATE).getString("precipUnit", "mm");

        notifyEnabled = getSharedPreferences("my_app", Context.MODE_PRIVATE).getBoolean("isNotifi", false);

        soundEnabled = getSharedPreferences("my_app", Context.MODE_PRIVATE).getBoolean("isSound", true);
        // The swipe gesture's RefreshListener is given this activity; it is registered here rather
        // than in bindViews.
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        contentLayout.setVisibility(View.INVISIBLE);
        // "flag" is the same key written in updateUnits. Both branches fetch the stored location
        // for 7 days; the first run also sets the flag to true.
        weatherLoaded = getSharedPreferences("my_app", Context.MODE_PRIVATE).getBoolean("flag", false);
        Log.e("xxx", "initData: ");
        if (!weatherLoaded) {
            refreshWeather(location, "7",tempUnit,windUnit,pressureUnit,precipUnit);
            weatherLoaded = true;
            getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().putBoolean("flag", weatherLoaded).commit();

        } else {

            refreshWeather(location, "7", tempUnit, windUnit, pressureUnit, precipUnit);
        }

    }

    TextView statusText;

    private TextView detailsText;

    /**
     * onResume reads it: when it is non-empty, the background and players are rebuilt for this
     * condition.
     */
    String conditionText;
    LinearLayout bannerLayout;


}
