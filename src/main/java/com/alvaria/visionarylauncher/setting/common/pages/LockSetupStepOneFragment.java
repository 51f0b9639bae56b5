/*
 * Step one of the lock set-up asks for a PIN of four digits on its own keypad, twice. Each key
 * press goes to press(), which fills or clears the four slots in step with the entered string.
 * When four digits are in, pinEntered() resets the slots and, depending on firstPin, keeps the PIN
 * as the first try, saves it as SAVED_PASSWORD and moves the static pager in
 * LockedAppConfigureActivity to page 1, or throws both tries away. The back key closes the whole
 * activity.
 */
package com.alvaria.visionarylauncher.setting.common.pages;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.setting.lockedapps.activity.LockedAppConfigureActivity;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

/**
 * Step 1 of the lock set-up: a 4-digit PIN, entered twice. When both match it is stored and the
 * set-up moves to step 2; when they differ the user starts again.
 */
public class LockSetupStepOneFragment extends Fragment {
    /**
     * The digit slots show "_" when empty and "*" when filled. Slot i stands for
     * entered.charAt(i).
     */
    private final TextView[] digits = new TextView[4];
    private TextView prompt;
    private String entered = "";
    /**
     * This is null while the first PIN is being typed and holds it while the second one is typed.
     */
    private String firstPin;
    private SharedPreferences prefs;
    private Typeface typeface;
    private int fontSize;

    public static LockSetupStepOneFragment newInstance(int index) {
        LockSetupStepOneFragment fragment = new LockSetupStepOneFragment();
        Bundle args = new Bundle();
        // The index is kept in the fragment's arguments under "index".
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        prefs = LauncherUtils.getSharedPrefs(context);
        typeface = Typeface.createFromAsset(context.getAssets(), prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf"));
        fontSize = prefs.getInt("FONT_SIZE", 10);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int spacing = screenWidth / 30;
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);

        LinearLayout input = new LinearLayout(context);
        // The top half of the screen, less a fifth of its width, holds the prompt and slots. For
        // example, 1080 by 1920 gives 960 - 216 = 744 pixels.
        input.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 2 - screenWidth / 5));
        input.setOrientation(LinearLayout.VERTICAL);
        input.setGravity(Gravity.CENTER);
        page.addView(input);
        prompt = new TextView(context);
        prompt.setGravity(Gravity.CENTER);
        prompt.setText(R.string.enterNewPasstoset);
        LauncherUtils.setTextStyle(prompt, 14, fontSize, "000000", typeface, Typeface.NORMAL);
        input.addView(prompt);
        LinearLayout box = new LinearLayout(context);
        LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(screenWidth - screenWidth / 6, screenWidth / 9);
        boxParams.setMargins(0, spacing / 2, 0, 0);
        box.setLayoutParams(boxParams);
        box.setGravity(Gravity.CENTER);
        LauncherUtils.setRoundedBorder(box, "00000000", "000000", 2, 10);
        input.addView(box);
        for (int i = 0; i < 4; i++) {
            digits[i] = new TextView(context);
            digits[i].setPadding(spacing / 2, 0, spacing / 2, 0);
            LauncherUtils.setTextStyle(digits[i], 14, fontSize, "000000", typeface, Typeface.NORMAL);
            digits[i].setText("_");
            box.addView(digits[i]);
        }

        // The keys are laid out row by row, three to a row, so keys[row * 3 + column] puts back at
        // the bottom left, 0 in the middle and clear at the bottom right.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9",
                getString(R.string.back), "0", getString(R.string.clr)};
        int keyHeight = screenHeight / 8;
        for (int row = 0; row < 4; row++) {
            LinearLayout keyRow = new LinearLayout(context);
            keyRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyHeight));
            keyRow.setGravity(Gravity.CENTER);
            page.addView(keyRow);
            for (int column = 0; column < 3; column++) {
                final String key = keys[row * 3 + column];
                TextView button = new TextView(context);
                // Each key is a square at 70% of the row height. For example, a row of 1920 / 8 =
                // 240 pixels gives keys of 168 pixels.
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(keyHeight * 70 / 100, keyHeight * 70 / 100);
                buttonParams.setMargins(screenWidth / 16, 0, screenWidth / 16, 0);
                button.setLayoutParams(buttonParams);
                button.setGravity(Gravity.CENTER);
                button.setText(key);
                LauncherUtils.setTextStyle(button, 18, fontSize, "000000", typeface, Typeface.NORMAL);
                LauncherUtils.setBorder(button, "00888888", "000000", screenWidth / 180);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        press(key);
                    }
                });
                keyRow.addView(button);
            }
        }
        return page;
    }

    private void press(String key) {
        // A failed vibration, for example from a missing service or permission, is only logged, so
        // the key press still counts.
        try {
            ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Keys are matched by their shown text, so back and clear are compared with the same
        // string resources used to label them.
        if (key.equals(getString(R.string.back))) {
            getActivity().finish();
        } else if (key.equals(getString(R.string.clr))) {
            // Clear removes the last digit and resets its slot. For example, "123" becomes "12",
            // and digits[2] goes back to "_".
            if (!entered.isEmpty()) {
                entered = entered.substring(0, entered.length() - 1);
                digits[entered.length()].setText("_");
            }
        } else if (entered.length() < 4) {
            // The slot is marked before the digit is appended, so its index is the old length: 0
            // for the first digit and 3 for the fourth.
            digits[entered.length()].setText("*");
            entered += key;
            if (entered.length() == 4) {
                pinEntered();
            }
        }
    }

    private void pinEntered() {
        String pin = entered;
        // The input is reset before the PINs are compared, so every outcome starts the next try
        // with empty slots.
        entered = "";
        for (TextView digit : digits) {
            digit.setText("_");
        }
        if (firstPin == null) {
            firstPin = pin;
            prompt.setText(R.string.enterAgain);
        } else if (firstPin.equals(pin)) {
            prefs.edit().putString("SAVED_PASSWORD", pin).apply();
            // The PIN is written before the pager moves to step two, page 1.
            LockedAppConfigureActivity.viewPager.setCurrentItem(1);
        } else {
            // On a mismatch, both tries are dropped and the user must enter a new first PIN.
            firstPin = null;
            prompt.setText(R.string.enterNewPasstoset);
            Toast.makeText(getActivity(), R.string.passDoesNotMatch, Toast.LENGTH_SHORT).show();
        }
    }
}
