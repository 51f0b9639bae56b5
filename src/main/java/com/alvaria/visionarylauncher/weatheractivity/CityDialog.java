/*
 * Builds the change-city card inside the shared AppState.dialogLayout layer and keeps its views in
 * static fields, which show, showInput and the button listeners all share, so show must run before
 * any of them. Search reads the typed city, swaps the input row for a spinner and starts a
 * WeatherFetchTask with that city. Yes applies WeatherActivity.lastWeatherJson and hides the
 * layer; no and the first display go back to the input row.
 */
package com.alvaria.visionarylauncher.weatheractivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.utils.AppState;

/**
 * The change-city dialog: the user types a city, the weather screen looks it up, and the user
 * says whether the city found is the one meant. Yes stores its weather; no asks again.
 */
public final class CityDialog {
    /**
     * These hold the views of the latest dialog only; listeners read them at click time, so every
     * listener acts on the newest card.
     */
    static TextView titleText;
    static TextView messageText;
    static LinearLayout inputLayout;
    static LinearLayout retryLayout;
    static LinearLayout confirmLayout;
    static ProgressBar progressView;
    static EditText cityInput;

    private CityDialog() {
    }

    static void show(final WeatherActivity activity) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // One spacing unit is a fortieth of the screen width: 1080 px gives 27 px, so the card
        // padding is 54 px.
        int unit = screenWidth / 40;
        // Clears any earlier card so a second show does not stack two cards.
        AppState.dialogLayout.removeAllViews();
        LinearLayout card = new LinearLayout(activity);
        // The card is 85% of the screen wide, 918 px on a 1080 px screen, and as tall as its
        // contents.
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(screenWidth * 85 / 100,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        card.setLayoutParams(cardParams);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(2 * unit, 2 * unit, 2 * unit, 2 * unit);
        card.setBackgroundColor(Color.WHITE);
        // A clickable card takes its own taps, so they do not reach the layer behind it.
        card.setClickable(true);
        AppState.dialogLayout.addView(card);

        titleText = new TextView(activity);
        titleText.setText(R.string.changeCity);
        titleText.setTextColor(Color.BLACK);
        titleText.setTypeface(WeatherActivity.typeface, Typeface.BOLD);
        card.addView(titleText);
        messageText = new TextView(activity);
        messageText.setTextColor(Color.BLACK);
        card.addView(messageText);

        inputLayout = row(activity, card);
        cityInput = new EditText(activity);
        // Zero width with weight 1 makes the field fill the row's space left of the search button.
        cityInput.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        cityInput.setHint(R.string.enter_city);
        cityInput.setSingleLine(true);
        inputLayout.addView(cityInput);
        View.OnClickListener search = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String city = cityInput.getText().toString().trim();
                // Blank or all-space input starts no lookup and leaves the dialog as it is.
                if (city.isEmpty()) {
                    return;
                }
                // Every row is hidden and only the spinner shown, so no second search can be
                // started while this one runs.
                inputLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.GONE);
                confirmLayout.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard so it does not cover the spinner.
                keyboard.hideSoftInputFromWindow(cityInput.getWindowToken(), 0);
                // The trimmed city is the only parameter passed to the task.
                new WeatherActivity.WeatherFetchTask(activity, WeatherActivity.preferences, false, true).execute(city);
            }
        };
        button(activity, inputLayout, R.string.search, search);

        progressView = new ProgressBar(activity);
        card.addView(progressView);
        retryLayout = row(activity, card);
        // Retry reuses the search listener, so it reads the field again and repeats the same
        // lookup.
        button(activity, retryLayout, R.string.retry, search);
        confirmLayout = row(activity, card);
        button(activity, confirmLayout, R.string.yes, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the weather of the city just found into the preferences.
                WeatherActivity.updateWeatherFromJson(WeatherActivity.preferences, WeatherActivity.lastWeatherJson);
                AppState.dialogLayout.setVisibility(View.GONE);
            }
        });
        button(activity, confirmLayout, R.string.no, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInput();
            }
        });
        // The input row must be set before the layer is shown, so the dialog never opens on the
        // spinner or answer rows.
        showInput();
        AppState.dialogLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Resets to the first step: default title, empty message, only the input row visible.
     */
    private static void showInput() {
        titleText.setText(R.string.changeCity);
        messageText.setText("");
        inputLayout.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        confirmLayout.setVisibility(View.GONE);
    }

    private static LinearLayout row(Context context, LinearLayout card) {
        LinearLayout row = new LinearLayout(context);
        // Buttons line up at the end of the row, centred vertically.
        row.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        card.addView(row);
        return row;
    }

    private static void button(Context context, LinearLayout row, int text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        row.addView(button);
    }
}
