/*
 * Fetches the current weather for a latitude and longitude and passes display-ready strings to a
 * callback. placeIdTask runs getWeatherJSON on a background thread, where any exception becomes
 * null. onPostExecute then pulls and formats the fields on the UI thread and hands them to
 * AsyncResponse.processFinish. With metric units the temperature arrives in Celsius and the wind
 * in metres per second.
 */
package com.zalledex.tis.vivaansolar.FoundWeather;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

/**
 * Current weather at a place, from the OpenWeatherMap web service.
 */
public class Function {

    /**
     * String.format in getWeatherJSON fills the two %s placeholders with latitude, then longitude.
     */
    private static final String OPEN_WEATHER_MAP_URL =
            "http://api.openweathermap.org/data/2.5/weather?lat=%s&lon=%s&units=metric";

    public interface AsyncResponse {
        void processFinish(String city, String description, String temperature, String wind, String pressure, String icon, String updatedOn, String humidity);
    }

    /**
     * Run with execute(latitude, longitude). On an answer, delegate gets the city with its country,
     * the description, the temperature in degrees Celsius, the wind speed, the pressure, the icon
     * code, the time of the reading and the humidity; when the lookup fails it is not called.
     */
    public static class placeIdTask extends AsyncTask<String, Void, JSONObject> {

        public AsyncResponse delegate = null;

        public placeIdTask(AsyncResponse asyncResponse) {
            delegate = asyncResponse;
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                // params[0] is the latitude and params[1] the longitude. Passing fewer than two
                // values throws here, and the result is null.
                return getWeatherJSON(params[0], params[1]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            // Null stands for any failure in doInBackground. In that case delegate is not called.
            if (json == null) return;
            try {
                JSONObject details = json.getJSONArray("weather").getJSONObject(0);
                JSONObject main = json.getJSONObject("main");
                String city = json.getString("name").toUpperCase(Locale.US) + ", " + json.getJSONObject("sys").getString("country");
                String description = details.getString("description").toUpperCase(Locale.US);
                // Always one decimal with a dot, whatever the device locale, so 23.456 becomes
                // "23.5°".
                String temperature = String.format(Locale.US, "%.1f", main.getDouble("temp")) + "\u00B0";
                String wind = json.getJSONObject("wind").getDouble("speed") + " m/s";
                String pressure = main.getString("pressure") + " hPa";
                // dt is in seconds since the epoch, so it is multiplied by 1000 for Date. The
                // result is formatted in the device's default locale and time zone.
                String updatedOn = DateFormat.getDateTimeInstance().format(new Date(json.getLong("dt") * 1000));
                String humidity = main.getString("humidity") + "%";
                delegate.processFinish(city, description, temperature, wind, pressure, details.getString("icon"), updatedOn, humidity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static JSONObject getWeatherJSON(String lat, String lon) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(String.format(OPEN_WEATHER_MAP_URL, lat, lon)).openConnection();
        try {
            InputStream in = connection.getInputStream();
            // With the \A delimiter the whole body is one token, so next() returns the complete
            // response as a single string.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } finally {
            connection.disconnect();
        }
    }
}
