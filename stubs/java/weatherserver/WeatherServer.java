// A stand-in for the forecast web service (weatherapi.com style), runnable on its own and from tests.
package weatherserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class WeatherServer {
    // condition text -> icon code, precipitation mm, cloud %, visibility km
    private static final String CONDITIONS = "Sunny,113,0,0,10;Partly cloudy,116,0,40,10;Cloudy,119,0,75,10;"
            + "Overcast,122,0.1,100,9;Mist,143,0,50,2;Fog,248,0,100,0.2;Thundery outbreaks possible,200,1,70,9;"
            + "Light drizzle,266,0.5,80,8;Light rain,296,2,85,8;Moderate rain,302,8,90,6;Heavy rain,308,20,100,4;"
            + "Light snow,326,1.5,85,6;Moderate snow,332,5,90,4;Heavy snow,338,12,100,2;Blizzard,230,15,100,1;"
            + "Patchy light rain with thunder,386,4,80,7;Moderate or heavy rain with thunder,389,18,100,4";
    private static final String[] COMPASS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW",
            "W", "WNW", "NW", "NNW"};
    private static final Gson GSON = new Gson();

    static class Place {
        String name, region, country;
        double lat, lon, utc;
        List<String> conditions;
    }

    private final HttpServer server;
    private final List<Place> places;
    private final Map<String, double[]> conditions = new HashMap<>();

    public WeatherServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(WeatherServer.class.getResourceAsStream("/places.json"), StandardCharsets.UTF_8)) {
            places = GSON.fromJson(in, new TypeToken<List<Place>>() {}.getType());
        }
        for (String row : CONDITIONS.split(";")) {
            String[] f = row.split(",");
            conditions.put(f[0], new double[]{Double.parseDouble(f[1]), Double.parseDouble(f[2]),
                    Double.parseDouble(f[3]), Double.parseDouble(f[4])});
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = new HashMap<>();
        if (ex.getRequestURI().getRawQuery() != null) {
            for (String pair : ex.getRequestURI().getRawQuery().split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        int status = 200;
        String type = "application/json";
        byte[] body;
        InputStream resource = path.startsWith("/config/") ? WeatherServer.class.getResourceAsStream(path) : null;
        // The key parameter is never read, so every request is answered, unlike the weatherapi.com
        // service, which rejects a request without a valid key.
        if (path.equals("/forecast.json")) {
            Place p = find(q.getOrDefault("q", ""));
            if (p == null) {
                status = 400;
                body = json(map("error", map("code", 1006, "message", "No matching location found.")));
            } else {
                // days is used as given with no upper limit, unlike the real service, which caps
                // how many forecast days it returns.
                body = json(forecast(p, Integer.parseInt(q.getOrDefault("days", "1"))));
            }
        } else if (path.equals("/search.json")) {
            List<Object> found = new ArrayList<>();
            for (int i = 0; i < places.size(); i++) {
                Place p = places.get(i);
                if (p.name.toLowerCase().contains(q.getOrDefault("q", "").toLowerCase())) {
                    found.add(map("id", i + 1, "name", p.name, "region", p.region, "country", p.country,
                            "lat", p.lat, "lon", p.lon, "url", slug(p)));
                }
            }
            body = json(found);
        } else if (path.matches("/icons/(day|night)/\\d+\\.png")) {
            type = "image/png";
            body = icon(Integer.parseInt(path.replaceAll("\\D", "")), path.contains("/night/"));
        } else if (resource != null) {
            body = resource.readAllBytes();
            resource.close();
        } else {
            status = 404;
            type = "text/plain";
            body = "Not found".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    // a place name, a search result's url, or "lat,lon" (the nearest place)
    private Place find(String q) {
        for (Place p : places) {
            if (p.name.equalsIgnoreCase(q) || slug(p).equals(q)) return p;
        }
        if (!q.matches("\\s*-?[\\d.]+\\s*,\\s*-?[\\d.]+\\s*")) return null;
        double lat = Double.parseDouble(q.split(",")[0]), lon = Double.parseDouble(q.split(",")[1]);
        Place best = null;
        for (Place p : places) {
            if (best == null || Math.hypot(p.lat - lat, p.lon - lon) < Math.hypot(best.lat - lat, best.lon - lon)) best = p;
        }
        return best;
    }

    private Map<String, Object> forecast(Place p, int days) {
        // The weather is made up rather than observed: every figure comes from rnd of the place
        // name and local date, so one place on one day always gets the same forecast. Local time
        // is UTC plus the place's fixed utc offset, with no daylight saving.
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC).plusMinutes(Math.round(p.utc * 60));
        List<Object> forecastday = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            LocalDate date = now.toLocalDate().plusDays(i);
            Weather w = new Weather(p, date);
            forecastday.add(map("date", date.toString(), "date_epoch", date.toEpochDay() * 86400,
                    "day", map("maxtemp_c", r1(w.max), "maxtemp_f", r1(f(w.max)), "mintemp_c", r1(w.min),
                            "mintemp_f", r1(f(w.min)), "avgtemp_c", r1(w.avg), "avgtemp_f", r1(f(w.avg)),
                            "maxwind_mph", r1(w.wind), "maxwind_kph", r1(w.wind * 1.609),
                            "totalprecip_mm", r1(w.precip), "totalprecip_in", r2(w.precip / 25.4),
                            "avgvis_km", w.cond[3], "avghumidity", (double) Math.round(w.humidity),
                            "condition", condition(w.text, true)),
                    "astro", map("sunrise", clock(w.sunrise), "sunset", clock(w.sunset))));
        }
        Weather w = new Weather(p, now.toLocalDate());
        int minute = now.getHour() * 60 + now.getMinute();
        boolean day = minute >= w.sunrise && minute < w.sunset;
        double temp = w.min + (w.max - w.min) * (1 - Math.cos(2 * Math.PI * (minute - 180) / 1440)) / 2;
        double wind = w.wind * (0.5 + 0.5 * rnd(w.key + now.getHour()));
        double feels = temp < 10 ? temp - wind * 0.15 : temp > 26 ? temp + (w.humidity - 40) * 0.1 : temp;
        double pressure = Math.round(1003 + 20 * rnd(w.key + "b") - w.cond[1] / 2);
        return map("location", map("name", p.name, "region", p.region, "country", p.country, "lat", p.lat,
                        "lon", p.lon, "localtime", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd H:mm"))),
                "current", map("last_updated", now.withMinute(now.getMinute() / 15 * 15)
                                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
                        "temp_c", r1(temp), "temp_f", r1(f(temp)), "is_day", day ? 1 : 0,
                        "condition", condition(w.text, day), "wind_mph", r1(wind), "wind_kph", r1(wind * 1.609),
                        "wind_dir", COMPASS[(int) (rnd(w.key + "d") * 16)], "pressure_mb", pressure,
                        "pressure_in", r2(pressure * 0.02953), "precip_mm", r1(w.precip * minute / 1440),
                        "precip_in", r2(w.precip * minute / 1440 / 25.4), "humidity", (int) Math.round(w.humidity),
                        "cloud", (int) w.cond[2], "feelslike_c", r1(feels), "feelslike_f", r1(f(feels)),
                        "vis_km", w.cond[3], "uv", day ? w.uv : 0.0),
                "forecast", map("forecastday", forecastday));
    }

    // one place's weather on one (local) date
    private class Weather {
        final String key, text;
        final double[] cond;
        final double avg, min, max, precip, wind, humidity, uv;
        final int sunrise, sunset;

        Weather(Place p, LocalDate date) {
            key = p.name + "|" + date;
            int doy = date.getDayOfYear();
            double season = Math.cos(2 * Math.PI * (doy - 200) / 365.25) * Math.signum(p.lat);
            avg = 28 - 0.006 * p.lat * p.lat + 0.18 * Math.abs(p.lat) * season + 6 * rnd(key + "t") - 3;
            String t = p.conditions.get((int) (rnd(key + "c") * p.conditions.size()));
            if (avg > 2 && (t.contains("snow") || t.equals("Blizzard"))) t = "Light rain";
            if (avg < 0 && t.contains("rain")) t = "Light snow";
            text = t;
            cond = conditions.get(t);
            double range = 4 + 6 * rnd(key + "r") - cond[2] / 40;
            min = avg - range / 2;
            max = avg + range / 2;
            precip = cond[1] * (0.5 + rnd(key + "p"));
            wind = 3 + 15 * rnd(key + "w") + cond[1] / 2;
            humidity = Math.min(100, 35 + cond[2] / 2 + 20 * rnd(key + "h"));
            double decl = Math.toRadians(23.44 * Math.sin(2 * Math.PI * (284 + doy) / 365));
            double lat = Math.toRadians(p.lat);
            double half = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, -Math.tan(lat) * Math.tan(decl))))) * 4;
            double noon = 720 + (p.utc * 15 - p.lon) * 4;
            sunrise = (int) Math.max(0, noon - half);
            sunset = (int) Math.min(1439, noon + half);
            uv = Math.max(1, Math.round(11 * Math.cos(lat - decl) * (1 - cond[2] / 150)));
        }
    }

    /**
     * Icon URLs point back at this server, which answers with a 16 by 16 square of one colour per
     * condition code instead of the service's own icon images. At night Sunny is reported as
     * Clear, as the real service does.
     */
    private Map<String, Object> condition(String text, boolean day) {
        return map("text", day || !text.equals("Sunny") ? text : "Clear",
                "icon", "//127.0.0.1:" + getPort() + "/icons/" + (day ? "day" : "night") + "/" + (int) conditions.get(text)[0] + ".png");
    }

    private static byte[] icon(int code, boolean night) throws IOException {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(code * 0.618f % 1, 0.6f, night ? 0.5f : 0.9f);
        for (int i = 0; i < 256; i++) image.setRGB(i % 16, i / 16, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String slug(Place p) {
        return (p.name + "-" + p.country).toLowerCase().replaceAll("[^a-z0-9]+", "-");
    }

    private static String clock(int minutes) {
        return LocalTime.of(minutes / 60, minutes % 60).format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US));
    }

    // deterministic value in [0, 1) for a key
    private static double rnd(String key) {
        long z = key.hashCode() * 0x9E3779B97F4A7C15L;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return ((z ^ (z >>> 31)) >>> 11) * 0x1.0p-53;
    }

    private static double f(double c) {
        return c * 9 / 5 + 32;
    }

    private static double r1(double x) {
        return Math.round(x * 10) / 10.0;
    }

    private static double r2(double x) {
        return Math.round(x * 100) / 100.0;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static byte[] json(Object o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        WeatherServer server = new WeatherServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println(server.getBaseUrl());
    }
}
