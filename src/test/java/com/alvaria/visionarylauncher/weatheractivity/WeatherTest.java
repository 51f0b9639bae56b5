/*
 * Tests the weather screen and the home weather page under Robolectric against a local HTTPS
 * weather server, whose data file supplies the temperatures the tests expect. Each test seeds
 * SharedPreferences through stored(), opens WeatherActivity and clicks rows that it finds by the
 * type of their click listener. After a fetch it waits on the server's request counter and on the
 * progress layout before checking both the stored values and the activity's static text views. A
 * request count of zero after a check proves that the screen showed stored weather without
 * fetching.
 */
package com.alvaria.visionarylauncher.weatheractivity;

import static com.alvaria.visionarylauncher.Device.find;
import static com.alvaria.visionarylauncher.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;

import com.alvaria.visionarylauncher.Device;
import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.utils.AppState;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.widget.TemperatureView;
import app.widget.TemperatureView2;
import app.widget.WeatherForecastView;
import weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private Launcher launcher;
    private SharedPreferences prefs;
    private WeatherServer server;

    @Before
    public void start() throws Exception {
        // A new server is made for every test, so the request counter starts at zero each time.
        server = WeatherServer.start(WeatherServer.DATA);
        launcher = Device.startLauncher();
        // Mode 0 is Context.MODE_PRIVATE, which gives the same preferences file that the app reads
        // and writes.
        prefs = launcher.getSharedPreferences("com.alvaria.visionarylauncher", 0);
    }

    @After
    public void stop() {
        // Stopping also clears the JVM's https proxy properties, so the next test's server can set
        // its own port.
        server.stop();
    }

    /** Weather stored hoursAgo hours ago, as the weather screen stores it. */
    private void stored(String city, int celsius, String unit, int hoursAgo) {
        Calendar then = Calendar.getInstance();
        // Subtracting whole hours lets the tests place the stamp on either side of the staleness
        // limit, for example 1 or 3 hours back.
        then.add(Calendar.HOUR, -hoursAgo);
        // The stamp uses a 12-hour clock with an English AM/PM marker; at 14:00 with hoursAgo 3 it
        // reads like 11:00:00 AM.
        String time = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH).format(then.getTime());
        // Min and max are stored as celsius minus and plus 2, so 20 gives 18 and 22, and both
        // update stamps get the same time.
        prefs.edit().putString(AppState.CITY_NAME, city).putString(AppState.WEATHER_DESCRIPTION, "Rain")
                .putInt(AppState.TEMPERATURE_CELSIUS, celsius).putInt(AppState.TEMPERATURE_CELSIUS_MIN, celsius - 2)
                .putInt(AppState.TEMPERATURE_CELSIUS_MAX, celsius + 2).putString(AppState.TEMPERATURE_UNIT, unit)
                .putString(AppState.LAST_UPDATED, time).putString(AppState.CACHE_LAST_UPDATED, time).apply();
    }

    private WeatherActivity open() {
        // setup() runs create, start and resume, and every call builds a fresh activity, so the
        // static views then refer to the newest one.
        return Robolectric.buildActivity(WeatherActivity.class).setup().get();
    }

    private static View row(WeatherActivity weather, Class<? extends View.OnClickListener> type) {
        // get() throws NoSuchElementException when no view carries a listener of that type.
        return find(weather.getWindow().getDecorView(), View.class).stream()
                .filter(view -> type.isInstance(shadowOf(view).getOnClickListener())).findFirst().get();
    }

    private void waitForAnswer(int requestsBefore) {
        // Both conditions are needed, because the progress layout is already GONE before a fetch
        // starts, so hidden progress alone would pass too early.
        waitFor(() -> server.requests.get() > requestsBefore
                && WeatherActivity.progressLayout.getVisibility() == View.GONE);
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void theScreenShowsTheStoredWeatherInTheStoredUnit() {
        stored("Paris", 20, "C", 0);
        WeatherActivity weather = open();
        assertEquals("Paris", text(WeatherActivity.headerCityText));
        // 20 °C is shown as stored, without conversion, because the unit is C.
        assertEquals("20°C", text(WeatherActivity.temperatureText));
        assertEquals("Rain", text(WeatherActivity.descriptionText));
        assertEquals("18 - 22°C", text(WeatherActivity.rangeText));
        assertEquals(prefs.getString(AppState.LAST_UPDATED, ""), text(WeatherActivity.lastUpdatedText));
        assertEquals(0, server.requests.get());

        stored("Paris", 20, "F", 0);
        open();
        // 20 °C gives 20 × 9/5 + 32 = 68 °F.
        assertEquals("68°F", text(WeatherActivity.temperatureText));
        // 18 °C is 64.4 and 22 °C is 71.6 °F, so the expected 64 and 72 show that values are
        // rounded to the nearest degree.
        assertEquals("64 - 72°F", text(WeatherActivity.rangeText));
    }

    @Test
    public void weatherOlderThanTwoHoursIsFetchedOnOpening() {
        stored("Paris", 20, "C", 1);
        // One hour old is fresh and three hours old is stale, so the limit lies between them.
        assertFalse(WeatherActivity.isCacheStale(prefs));
        stored("Paris", 20, "C", 3);
        assertTrue(WeatherActivity.isCacheStale(prefs));
        open();
        waitForAnswer(0);
        // 17 comes from the server's data for Paris, so the fetched value replaced the stored 20.
        assertEquals(17, prefs.getInt(AppState.TEMPERATURE_CELSIUS, 0));
        assertEquals("17°C", text(WeatherActivity.temperatureText));
    }

    @Test
    public void refreshFetchesStoresAndShowsTheCitysWeather() {
        stored("London", 0, "C", 0);
        WeatherActivity weather = open();
        row(weather, RefreshClickListener.class).performClick();
        waitForAnswer(0);
        assertEquals(12, prefs.getInt(AppState.TEMPERATURE_CELSIUS, 0));
        assertEquals("Clouds", prefs.getString(AppState.WEATHER_DESCRIPTION, ""));
        assertEquals(10, prefs.getInt(AppState.TEMPERATURE_CELSIUS_MIN, 0));
        assertEquals("12°C", text(WeatherActivity.temperatureText));
        assertEquals("Clouds", text(WeatherActivity.descriptionText));
    }

    @Test
    public void withNoNetworkOrAnUnknownCityNothingStoredChanges() {
        stored("Atlantis", 5, "C", 0);
        // Atlantis is not in the data, so the server answers 404 but still counts the request,
        // which lets waitForAnswer(0) return.
        WeatherActivity weather = open();
        row(weather, RefreshClickListener.class).performClick();
        waitForAnswer(0);
        assertEquals(5, prefs.getInt(AppState.TEMPERATURE_CELSIUS, 0));

        stored("London", 5, "C", 0);
        // With no active network the screen must not call the server at all.
        shadowOf(launcher.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        row(weather, RefreshClickListener.class).performClick();
        waitFor(() -> WeatherActivity.progressLayout.getVisibility() == View.GONE);
        // The extra 100 ms idle gives a late fetch time to land, so the unchanged count of 1
        // really shows that no request was sent.
        Device.idle(100);
        assertEquals(5, prefs.getInt(AppState.TEMPERATURE_CELSIUS, 0));
        assertEquals(1, server.requests.get());
    }

    @Test
    public void malformedWeatherLeavesTheStoredWeatherAsItWas() throws Exception {
        server.stop();
        Path data = Files.createTempFile("weather", ".json");
        // London is found and answered with 200, but its "weather" field is a plain string rather
        // than the data the screen reads.
        Files.write(data, "{\"london\": {\"name\": \"London\", \"weather\": \"none\"}}".getBytes("UTF-8"));
        server = WeatherServer.start(data);
        stored("London", 5, "C", 0);
        WeatherActivity weather = open();
        row(weather, RefreshClickListener.class).performClick();
        waitForAnswer(0);
        assertEquals(5, prefs.getInt(AppState.TEMPERATURE_CELSIUS, 0));
        assertEquals("Rain", prefs.getString(AppState.WEATHER_DESCRIPTION, ""));
    }

    private void search(String city) {
        CityDialog.cityInput.setText(city);
        // The count is taken before the click, so the wait is for this search's own request and
        // not for an earlier one.
        int before = server.requests.get();
        // The first button in the input layout sends the search.
        find(CityDialog.inputLayout, Button.class).get(0).performClick();
        waitForAnswer(before);
    }

    @Test
    public void aNewCityIsFetchedConfirmedAndStored() {
        stored("London", 5, "C", 0);
        WeatherActivity weather = open();
        row(weather, ChangeCityClickListener.class).performClick();
        assertEquals(View.VISIBLE, AppState.dialogLayout.getVisibility());
        search("new york");
        // The title shows the name from the served data, because the server lowercases the query
        // to find the city.
        assertEquals("New York", text(CityDialog.titleText));
        assertEquals(launcher.getString(R.string.is_this_correct), text(CityDialog.messageText));
        // A found city is not stored until the user confirms it.
        assertEquals("London", prefs.getString(AppState.CITY_NAME, ""));
        // The second confirm button rejects the city and brings the input layout back.
        find(CityDialog.confirmLayout, Button.class).get(1).performClick();
        assertEquals(View.VISIBLE, CityDialog.inputLayout.getVisibility());
        assertEquals(View.GONE, CityDialog.confirmLayout.getVisibility());

        search("Tokyo");
        // The first confirm button accepts the city; that stores its name and fetched weather and
        // closes the dialog.
        find(CityDialog.confirmLayout, Button.class).get(0).performClick();
        assertEquals("Tokyo", prefs.getString(AppState.CITY_NAME, ""));
        assertEquals(-3, prefs.getInt(AppState.TEMPERATURE_CELSIUS, 0));
        assertEquals("Tokyo", text(WeatherActivity.headerCityText));
        assertEquals(View.GONE, AppState.dialogLayout.getVisibility());
    }

    @Test
    public void anUnknownCityShowsTheRetryState() {
        stored("London", 5, "C", 0);
        WeatherActivity weather = open();
        row(weather, ChangeCityClickListener.class).performClick();
        search("Atlantis");
        assertEquals(launcher.getString(R.string.unableToFindCity), text(CityDialog.titleText));
        assertEquals(View.VISIBLE, CityDialog.retryLayout.getVisibility());
        assertEquals(View.GONE, CityDialog.confirmLayout.getVisibility());
    }

    @Test
    public void theUnitRowSwitchesBetweenCelsiusAndFahrenheitWithoutFetching() {
        stored("Paris", 20, "C", 0);
        WeatherActivity weather = open();
        row(weather, TempUnitClickListener.class).performClick();
        assertEquals("F", prefs.getString(AppState.TEMPERATURE_UNIT, ""));
        assertEquals(launcher.getString(R.string.fahrenheit), text(WeatherActivity.tempUnitLabel));
        assertEquals("68°F", text(WeatherActivity.temperatureText));
        row(weather, TempUnitClickListener.class).performClick();
        // Toggling back shows the stored 20 °C again, and the zero request count shows that
        // neither click fetched.
        assertEquals("20°C", text(WeatherActivity.temperatureText));
        assertEquals(0, server.requests.get());
    }

    @Test
    public void theHomeWeatherPageShowsTheStoredWeatherWhenTheLauncherResumes() {
        stored("Paris", 20, "F", 0);
        // Pausing and resuming the launcher makes page 0 read the preferences stored just before.
        Device.launcher.pause().resume();
        View page = launcher.pages.get(0);
        assertEquals("68°F", find(page, TemperatureView2.class).get(0).temperatureText);
        TemperatureView range = find(page, TemperatureView.class).get(0);
        assertEquals("Paris", range.topText);
        assertEquals("Min : 64°F", range.minText);
        assertEquals("Max : 72°F", range.maxText);
        // The forecast shows the same range as the min and max labels, written without spaces.
        assertEquals("64-72°F", find(page, WeatherForecastView.class).get(0).temp1);
    }
}
