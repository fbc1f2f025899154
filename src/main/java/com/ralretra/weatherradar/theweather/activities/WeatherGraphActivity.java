/*
 * Draws four line charts of a daily forecast: temperature, precipitation, average humidity and
 * maximum wind. Their input is a WeatherModel and three unit strings passed in the intent.
 * setupViews, run from onCreate after the layout is set, binds the views, sets the unit labels and
 * calls the four draw methods in order. Each draw method walks forecastDays once, keeps a running
 * min and max in its own pair of fields, adds one labelled point per day, then fixes the y range
 * at the rounded extremes widened by one and picks a step from the range's width. Day labels come
 * from dayLabel, which blanks a name repeated from its previous call through the shared
 * lastDayName.
 */
package com.ralretra.weatherradar.theweather.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.ralretra.weatherradar.theweather.R;
import com.ralretra.weatherradar.theweather.ads.AdManager;
import com.ralretra.weatherradar.theweather.models.Forecastday;
import com.ralretra.weatherradar.theweather.models.WeatherModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class WeatherGraphActivity extends AppCompatActivity {

    /**
     * Starts empty, so without forecast data no points are added; otherwise it is replaced by the
     * model's own list.
     */
    ArrayList<Forecastday> forecastDays = new ArrayList<>();
    /**
     * Running extremes, one pair per chart, each pair written only by its own draw method. Mins
     * start at 100000 so the first reading below that replaces them; maxes start at 0 so the first
     * positive reading does.
     */
    float minTemp = 100000f;
    float maxTemp = 0;
    float minPrecip = 100000f;
    float maxPrecip = 0;
    float minHumidity = 100000f;
    float maxHumidity = 0;
    float minWind = 100000f;
    float maxWind = 0;
    private CardView tempCard;
    private CardView rainCard;
    private CardView windCard;
    private RelativeLayout rootLayout;
    /**
     * Both are parsed with Color.parseColor, for the chart labels and for the dashed grid.
     */
    private String labelColor="#ffffff";
    private String gridColor="#ffffff";
    private String tempUnit;
    private String windUnit;
    private String precipUnit;
    private TextView temperatureLabel;
    private TextView precipLabel;
    private TextView windLabel;
    private WeatherModel weatherModel;
    private boolean graphFlag=false;
    SharedPreferences preferences;
    private CardView humidityCard;
    private RelativeLayout bannerLayout;

    /**
     * Needs setContentView to have run, since every view here is looked up by id;
     * getSupportActionBar returns the toolbar only after setSupportActionBar.
     */
    private void setupViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.graph_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new WeatherGraphBackListener(this));
        TextView temperatureTextView = findViewById(R.id.graphTemperatureTextView);
        TextView rainTextView = findViewById(R.id.graphRainTextView);
        TextView pressureTextView = findViewById(R.id.graphPressureTextView);
        TextView windSpeedTextView = findViewById(R.id.graphWindSpeedTextView);
        rootLayout = findViewById(R.id.rll_activity_graph);
        tempCard = findViewById(R.id.card_view_temp);
        rainCard = findViewById(R.id.card_view_rain);
        humidityCard = findViewById(R.id.card_view_humidity);
        windCard = findViewById(R.id.card_view_wind);
        humidityCard.setCardBackgroundColor(getResources().getColor(R.color.trans_black));
        rainCard.setCardBackgroundColor(getResources().getColor(R.color.trans_black));
        windCard.setCardBackgroundColor(getResources().getColor(R.color.trans_black));
        tempCard.setCardBackgroundColor(getResources().getColor(R.color.trans_black));
        bannerLayout = (RelativeLayout) findViewById(R.id.rll_native_banner);


        temperatureLabel = findViewById(R.id.txt_lable_temp);
        precipLabel = findViewById(R.id.txt_lable_precip);
        windLabel = findViewById(R.id.txt_lable_wind);
        preferences =PreferenceManager.getDefaultSharedPreferences(this);
        String stylekey = preferences.getString("lastLongterm","");
        // The intent is read once here; the model and unit fields it fills feed every draw method.
        if (getIntent() != null) {
            weatherModel = (WeatherModel) getIntent().getSerializableExtra("data");
            tempUnit = getIntent().getStringExtra("tempUnit");
            precipUnit = getIntent().getStringExtra("precipUnit");
            windUnit = getIntent().getStringExtra("windUnit");
            // The three unit extras are dereferenced here, so the caller must pass them; "C", "mm"
            // and "mph" pick those units, and any other value picks °F, in and kph.
            temperatureLabel.setText( tempUnit.equals("C") ? "°C" : "°F");
            precipLabel.setText( precipUnit.equals("mm") ? "mm" : "in");
            windLabel.setText( windUnit.equals("mph") ? "mph" : "kph");
            // Without a forecast list the charts stay empty, but the views and the native banner
            // are still set up.
            if (weatherModel != null && weatherModel.getForecast() != null && weatherModel.getForecast().getForecastday() != null) {
                forecastDays = weatherModel.getForecast().getForecastday();
                // Each chart after the first clears lastDayName, so its first label always shows.
                drawTemperatureGraph();
                drawRainGraph();
                drawHumidityGraph();
                drawWindGraph();
            }
        }
        // The native banner is loaded whether or not a forecast arrived.
        AdManager.loadNativeBanner(this, bannerLayout);
    }

    /**
     * Two series share the day labels: daily maximum drawn in red and daily minimum drawn in blue.
     */
    private void drawTemperatureGraph(){
        LineChartView temperatureGraph = (LineChartView) findViewById(R.id.graph_temperature);
        LineSet dataSeries1 = new LineSet();
        LineSet dataSeries2 = new LineSet();
        // The loop-local maxTemp and minTemp shadow the fields, so this. is used to update the
        // extremes; after the loop the plain names refer to the fields again.
        for(int i=0;i<forecastDays.size();i++){
            float maxTemp;
            float minTemp;
            if(tempUnit.equals("C")) {
                // Concatenating with "" turns the getter's value into text for parseFloat; text
                // that is not a number throws NumberFormatException.
                maxTemp = Float.parseFloat("" + forecastDays.get(i).getDay().getMaxtempC());
                minTemp = Float.parseFloat("" + forecastDays.get(i).getDay().getMintempC());
            }else{
                maxTemp = Float.parseFloat("" + forecastDays.get(i).getDay().getMaxtempF());
                minTemp = Float.parseFloat("" + forecastDays.get(i).getDay().getMintempF());
            }
            Log.e("xxx", "temperatureGraph: "+maxTemp );
            if(minTemp<this.minTemp){
                this.minTemp = minTemp;
            }
            if(maxTemp>this.maxTemp){
                this.maxTemp = maxTemp;
            }
            // the second label call returns "" because the day name was already used
            dataSeries1.addPoint(dayLabel(forecastDays.get(i),i), maxTemp);
            dataSeries2.addPoint(dayLabel(forecastDays.get(i),i), minTemp);
        }
        // Eight-digit strings are read by parseColor as #AARRGGBB, so these fills and the dot
        // colour carry their own transparency.
        dataSeries1.setFill(Color.parseColor("#27FF0000"));
        dataSeries1.setSmooth(false);
        dataSeries1.setDotsColor(Color.parseColor("#00FFFFFF"));
        dataSeries1.setColor(Color.parseColor("#A6FF0000"));
        dataSeries1.setThickness(6f);

        dataSeries2.setFill(Color.parseColor("#2700CCFF"));
        dataSeries2.setSmooth(false);
        dataSeries2.setDotsColor(Color.parseColor("#00FFFFFF"));
        dataSeries2.setColor(Color.parseColor("#00CCFF"));
        dataSeries2.setThickness(6f);


        temperatureGraph.addData(dataSeries1);
        temperatureGraph.addData(dataSeries2);



        // Dashed horizontal grid: 10 px drawn, 10 px gap, 1 px wide, in gridColor.
        Paint gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.parseColor(gridColor));
        final float[] intervals = new float[]{10f, 10f};
        final float phase = 0;

        gridPaint.setPathEffect(new DashPathEffect(intervals, phase));
        gridPaint.setStrokeWidth(1f);

        temperatureGraph.setGrid(ChartView.GridType.HORIZONTAL, gridPaint);

        // 10 dp is converted to pixels for the current screen density.
        temperatureGraph.setBorderSpacing(Tools.fromDpToPx(10));

        // Widening by one keeps the extreme points off the chart edges. Example: max 23.4 and min
        // 11.6 give MaxTemp 24, MinTemp 11 and diff 13, so step 2. Unlike the other three charts,
        // the lower bound is not clamped at 0, so frost keeps a negative floor.
        int MaxTemp = Math.round( maxTemp ) + 1;
        int MinTemp = Math.round( minTemp ) - 1;
        int diff = MaxTemp - MinTemp;

        // The range argument is the same in every branch; only the value passed to setStep changes:
        // diff up to 8 gives 1, 9 to 16 gives 2, above that gives 3.
        if ( diff <= 8 ) {
            temperatureGraph.setAxisBorderValues(MinTemp,MaxTemp);
            temperatureGraph.setStep( 1 );
        } else if ( diff > 8 && diff <= 16 ) {
            temperatureGraph.setAxisBorderValues(MinTemp,MaxTemp);
            temperatureGraph.setStep( 2 );
        } else {
            temperatureGraph.setAxisBorderValues(MinTemp,MaxTemp);
            temperatureGraph.setStep( 3 );
        }

        // Both axis lines are hidden; only the labels and the grid remain.
        temperatureGraph.setXAxis(false);
        temperatureGraph.setYAxis(false);
        temperatureGraph.setLabelsColor(Color.parseColor(this.labelColor));
        // show renders with the data and settings applied above, so it comes last.
        temperatureGraph.show();
    }
    /**
     * Charts total precipitation per day, read from the millimetre or the inch field according to
     * precipUnit.
     */
    private void drawRainGraph(){
        LineChartView precipGraph = (LineChartView) findViewById(R.id.graph_rain);
        lastDayName = "";

        LineSet values = new LineSet();

        for(int i=0;i<forecastDays.size();i++){
            float val;
            if(precipUnit.equals("mm")) {
                val = Float.parseFloat("" + forecastDays.get(i).getDay().getTotalprecipMm());
            }else{
                val = Float.parseFloat("" + forecastDays.get(i).getDay().getTotalprecipIn());
            }
            if(val<this.minPrecip){
                this.minPrecip = val;
            }
            if(val>this.maxPrecip){
                this.maxPrecip = val;
            }
            values.addPoint(dayLabel(forecastDays.get(i),i), val);
        }
        values.setFill(Color.parseColor("#270048FF"));
        values.setSmooth(true);
        values.setColor(Color.parseColor("#0048FF"));
        values.setThickness(6f);


        precipGraph.addData(values);



        Paint gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.parseColor(gridColor));
        final float[] intervals = new float[]{10f, 10f};
        final float phase = 0;

        gridPaint.setPathEffect(new DashPathEffect(intervals, phase));
        gridPaint.setStrokeWidth(1f);

        precipGraph.setGrid(ChartView.GridType.HORIZONTAL, gridPaint);

        precipGraph.setBorderSpacing(Tools.fromDpToPx(10));

        // The lower bound is clamped at 0. Example: readings from 0 to 0.3 give MaxPrecip 1 and
        // MinPrecip -1, which is raised to 0, so diff 1 and step 1.
        int MaxPrecip = Math.round( maxPrecip ) + 1;
        int MinPrecip = Math.round( minPrecip ) - 1;
        MinPrecip = MinPrecip<0?0:MinPrecip;
        int diff = MaxPrecip - MinPrecip;
        if ( diff <= 8 ) {
            precipGraph.setAxisBorderValues(MinPrecip,MaxPrecip);
            precipGraph.setStep( 1 );
        } else if ( diff > 8 && diff <= 16 ) {
            precipGraph.setAxisBorderValues(MinPrecip,MaxPrecip);
            precipGraph.setStep( 2 );
        } else {
            precipGraph.setAxisBorderValues(MinPrecip,MaxPrecip);
            precipGraph.setStep( 3 );
        }

        precipGraph.setXAxis(false);
        precipGraph.setYAxis(false);
        precipGraph.setLabelsColor(Color.parseColor(this.labelColor));
        precipGraph.show();
    }
    /**
     * Charts average humidity per day; there is no unit choice and no unit label for this chart.
     */
    private void drawHumidityGraph(){
        LineChartView humidityGraph = (LineChartView) findViewById(R.id.graph_humidity);
        lastDayName = "";

        LineSet values = new LineSet();

        for(int i=0;i<forecastDays.size();i++){
            float val = Float.parseFloat(""+forecastDays.get(i).getDay().getAvghumidity());
            if(val<this.minHumidity){
                this.minHumidity = val;
            }
            if(val>this.maxHumidity){
                this.maxHumidity = val;
            }
            values.addPoint(dayLabel(forecastDays.get(i),i), val);
        }
        values.setFill(Color.parseColor("#2700FF09"));
        values.setSmooth(true);
        values.setColor(Color.parseColor("#00FF09"));
        values.setThickness(6f);


        humidityGraph.addData(values);



        Paint gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.parseColor(gridColor));
        final float[] intervals = new float[]{10f, 10f};
        final float phase = 0;

        gridPaint.setPathEffect(new DashPathEffect(intervals, phase));
        gridPaint.setStrokeWidth(1f);

        humidityGraph.setGrid(ChartView.GridType.HORIZONTAL, gridPaint);

        humidityGraph.setBorderSpacing(Tools.fromDpToPx(10));

        // Example: humidity from 62 to 88 gives 89 and 61, diff 28, so step 3; the clamp at 0 only
        // matters when the minimum rounds to 0.
        int MaxHumidity = Math.round( maxHumidity ) + 1;
        int MinHumidity = Math.round( minHumidity ) - 1;
        MinHumidity = MinHumidity<0?0:MinHumidity;
        int diff = MaxHumidity - MinHumidity;
        if ( diff <= 8 ) {
            humidityGraph.setAxisBorderValues(MinHumidity,MaxHumidity);
            humidityGraph.setStep( 1 );
        } else if ( diff > 8 && diff <= 16 ) {
            humidityGraph.setAxisBorderValues(MinHumidity,MaxHumidity);
            humidityGraph.setStep( 2 );
        } else {
            humidityGraph.setAxisBorderValues(MinHumidity,MaxHumidity);
            humidityGraph.setStep( 3 );
        }

        humidityGraph.setXAxis(false);
        humidityGraph.setYAxis(false);
        humidityGraph.setLabelsColor(Color.parseColor(this.labelColor));
        humidityGraph.show();
    }
    /**
     * Charts maximum wind per day, in mph or otherwise in kph.
     */
    private void drawWindGraph() {
        LineChartView windspeedGraph = (LineChartView) findViewById(R.id.graph_windspeed);
        lastDayName = "";

        LineSet values = new LineSet();
        if(graphFlag) {

        }
        for(int i=0;i<forecastDays.size();i++){
            float val;
            if(windUnit.equals("mph")) {
                val = Float.parseFloat("" + forecastDays.get(i).getDay().getMaxwindMph());
            }else{
                val = Float.parseFloat("" + forecastDays.get(i).getDay().getMaxwindKph());
            }
            if(val<this.minWind){
                this.minWind = val;
            }
            if(val>this.maxWind){
                this.maxWind = val;
            }
            values.addPoint(dayLabel(forecastDays.get(i),i), val);
        }
        values.setFill(Color.parseColor("#27FFAA00"));
        values.setSmooth(true);
        values.setColor(Color.parseColor("#FFAA00"));
        values.setThickness(6f);


        windspeedGraph.addData(values);



        Paint gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.parseColor(gridColor));
        final float[] intervals = new float[]{10f, 10f};
        final float phase = 0;

        gridPaint.setPathEffect(new DashPathEffect(intervals, phase));
        gridPaint.setStrokeWidth(1f);

        windspeedGraph.setGrid(ChartView.GridType.HORIZONTAL, gridPaint);

        windspeedGraph.setBorderSpacing(Tools.fromDpToPx(10));

        // Example: 9.6 to 14.2 mph gives MaxWind 15 and MinWind 9, diff 6, so step 1.
        int MaxWind = Math.round( maxWind ) + 1;
        int MinWind = Math.round( this.minWind ) - 1;
        MinWind = MinWind<0?0:MinWind;
        int diff = MaxWind - MinWind;
        if ( diff <= 8 ) {
            windspeedGraph.setAxisBorderValues(MinWind,MaxWind);
            windspeedGraph.setStep( 1 );
        } else if ( diff > 8 && diff <= 16 ) {
            windspeedGraph.setAxisBorderValues(MinWind,MaxWind);
            windspeedGraph.setStep( 2 );
        } else {
            windspeedGraph.setAxisBorderValues(MinWind,MaxWind);
            windspeedGraph.setStep( 3 );
        }

        windspeedGraph.setXAxis(false);
        windspeedGraph.setYAxis(false);
        windspeedGraph.setLabelsColor(Color.parseColor(this.labelColor));
        windspeedGraph.show();
    }
    // Returns the short day name, or "" when it equals the previously returned one
    public String dayLabel(  Forecastday forecast, int index) {
        // Pattern "E" gives the short weekday name in the default locale; a new formatter is built
        // on each call.
        SimpleDateFormat dateFmt = new SimpleDateFormat( "E" );
        dateFmt.setTimeZone( TimeZone.getDefault());
        // The epoch value is in seconds and is multiplied by 1000 for Date's milliseconds. For
        // example, 86400 is 1970-01-02, a Friday in UTC, and the weekday is taken in the device's
        // time zone.
        long date = forecast.getDate_epoch();
        String newDate = dateFmt.format(new Date(date*1000));
        // The comparison is only with the last name returned, not with all earlier ones, so only
        // back-to-back calls that land on the same weekday give "".
        if(!newDate.equals(lastDayName)) {
            lastDayName = newDate;
            return newDate;
        }else{
            return "";
        }

    }
    /**
     * Shared by the charts; each chart after the temperature one starts it again from "".
     */
    String lastDayName = "";
    /**
     * The layout must be set before setupViews looks up its views.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_weather_graph );
        setupViews();
    }
    /**
     * Ads are off while paused and on again when resumed; unlike the map screens, no interstitial
     * is preloaded here.
     */
    @Override
    protected void onPause() {
        AdManager.disableAds();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.enableAds();
    }
}
