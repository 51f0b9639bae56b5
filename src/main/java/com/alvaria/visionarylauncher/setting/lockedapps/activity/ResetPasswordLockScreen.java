/*
 * Builds a PIN-reset screen entirely in code: it asks for a new four-digit PIN twice and, when
 * both entries match, stores it in shared preferences under "SAVED_PASSWORD" and shows a success
 * overlay. onCreate calls initialize first, to load preferences, screen metrics and every derived
 * size, and only then builds the header, divider, PIN panel and keypad into a vertical layout,
 * with a hidden overlay stacked above them. Each digit key vibrates and passes its digit to
 * handlePinDigit, which fills the four slots in order and then either keeps the entry for
 * confirmation or compares and saves it. The clear key empties the last filled slot, and the back
 * key, the back press and the Continue button close the screen.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

/**
 * Activity for resetting the password in app locker
 */
public class ResetPasswordLockScreen extends Activity {

    /**
     * Both fields point at this same instance and are set in initialize; the view builders and
     * LauncherUtils calls use them, so they are null until initialize has run.
     */
    Context context;
    Activity activity;

    private SharedPreferences prefs;
    /**
     * Pixel sizes derived in initialize from the display size; every create method reads them, so
     * initialize must run before any view is built.
     */
    private int fontSize, keyWidth, keyHeight, spacing, boxWidth, margin, screenWidth, screenHeight, smallSpacing;
    private String themeColor;
    private Typeface typeface;
    /**
     * Holds the first complete four-digit entry while the confirmation entry is typed; it is reset
     * to empty after a successful match.
     */
    private String firstPin = "";
    /**
     * Chooses the branch in handlePinDigit: true captures the first entry, false compares the next
     * entry against firstPin. It flips to false after the first entry and back to true after a
     * match.
     */
    private boolean isFirstEntry = true;
    /**
     * Each slot shows "_" when empty and "*" when filled; handlePinDigit finds the next free slot
     * by reading this text, not the pin strings.
     */
    TextView digit1, digit2, digit3, digit4;
    /**
     * The real digits behind the masked slots; the clear key tests these strings, so every step
     * that changes a slot's text also changes its string to keep both in step.
     */
    private String pin1 = "", pin2 = "", pin3 = "", pin4 = "";
    private TextView titleText,promptText;
    /**
     * Hex colour digits without a leading '#'; the code adds the '#' itself wherever it parses the
     * value.
     */
    private String colorHex = "000000";
    /**
     * Colour of the one-pixel divider lines under both headers.
     */
    private final String backgroundColor="#E8E8E8";
    /**
     * Full-screen overlay built by createSuccessOverlay; it stays GONE until the confirmation
     * entry matches.
     */
    public RelativeLayout successLayout;
    private final int version = 1;
    /**
     * Input panel and keypad, kept in fields so that handlePinDigit can hide them when the success
     * overlay is shown.
     */
    public LinearLayout keypadLayout,inputLayout;
    @Override
    public void onBackPressed() {
        // Closes the screen without saving; a first entry still waiting in firstPin is simply
        // discarded.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because initialize calls requestWindowFeature, which
        // Android only accepts before content is added, and it also computes the sizes the
        // builders below use.
        initialize();
        // A RelativeLayout root lets the success overlay sit on top of the whole input layout
        // instead of being stacked below it.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        setContentView(relativeLayout);

        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        relativeLayout.addView(layout);
        layout.addView(createHeader(context));
        layout.addView(createDivider(context));
        layout.addView(createPinPanel());
        layout.addView(createKeypad());
        // Added after the main layout, so the overlay is drawn above it; it starts GONE and covers
        // the screen only once made visible.
        createSuccessOverlay(relativeLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are applied again each time the activity returns to the foreground, not only
        // once in initialize.
        LauncherUtils.applyPreferences(activity,prefs);
    }

    private LinearLayout createHeader(Context context) {
        // Header height is one eighth of the screen width, for example 1080 / 8 = 135 px.
        // createSuccessOverlay uses the same formula to place its divider right under the header.
        int headerLayoutHeight = (screenWidth / 8);
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setLayoutParams(
                new LinearLayout.LayoutParams(screenWidth, headerLayoutHeight));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setBackgroundColor(Color.WHITE);

        // The back icon sits in a square as tall as the header, padded by a quarter of that height
        // on every side, for example 135 / 4 = 33 px, which leaves about 69 px for the image.
        int backImageSize = headerLayoutHeight / 4;
        ImageView backImageView = new ImageView(context);
        backImageView.setLayoutParams(
                new LinearLayout.LayoutParams(headerLayoutHeight, headerLayoutHeight));
        backImageView.setPadding(backImageSize, backImageSize, backImageSize, backImageSize);
        backImageView.setImageResource(R.drawable.ic_back);

        headerLayout.addView(backImageView);
        backImageView.setOnClickListener(new BackIconListener(this));

        titleText = new TextView(context);
        // Weight 1 lets the title fill the space left after the icon; the right margin equal to
        // the icon width keeps the text clear of the far edge by the same amount.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, headerLayoutHeight, 1);
        params.setMargins(0, 0, headerLayoutHeight, 0);
        titleText.setLayoutParams(params);
        titleText.setText(R.string.resetPassw);
        LauncherUtils.setTextStyle(titleText, 18, fontSize, colorHex, typeface, Typeface.BOLD);
        titleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        headerLayout.addView(titleText);

        return headerLayout;
    }

    private void initialize() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        activity = this;
        // The one preference file this screen reads theme, font, size and vibration settings from,
        // and the file the new password is written to.
        prefs = this.getSharedPreferences("com.alvaria.visionarylauncher", Context.MODE_PRIVATE);
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        // For example 1080 / 60 = 18 px; used as key padding, prompt margin, and divided further
        // for border widths.
        smallSpacing = screenWidth/60;
        themeColor = prefs.getString("THEME_COLOR", "000000");
        String defaultTypeface = "fonts/FjallaOne-Regular.ttf";
        String selectedTypefaceName = prefs.getString("SELECTED_TYPEFACE", defaultTypeface);
        // The typeface is loaded from an asset path read from preferences, falling back to the
        // bundled font path when none is stored.
        typeface = Typeface.createFromAsset(activity.getAssets(), selectedTypefaceName);
        fontSize = prefs.getInt("FONT_SIZE", 10);
        LauncherUtils.applyPreferences(activity, prefs);
        // On M and later, the light status bar flag, plus the light navigation bar flag on O and
        // later, switches bar icons to dark so they show on the white bars set next. These flags
        // are OR-ed into the existing visibility so other flags are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int uiFlags = activity.getWindow()
                    .getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                uiFlags = uiFlags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
            activity.getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#FFFFFF"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#FFFFFF"));
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        // On a 1080 x 1920 screen: spacing 36, margin 108, boxWidth 180, keyWidth 270 and
        // keyHeight 960 / 4 = 240, so four key rows fill half the screen height.
        spacing = screenWidth / 30;
        margin = screenWidth / 10;
        boxWidth = screenWidth / 6;
        keyWidth = screenWidth / 4;
        keyHeight = (screenHeight / 2) / 4;
    }

    private RelativeLayout createDivider(Context context) {
        RelativeLayout divider = new RelativeLayout(context);
        // One pixel high and full width, so it acts as a thin rule under the header.
        divider.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(Color.parseColor(backgroundColor));
        return divider;
    }

    private LinearLayout createPinPanel() {
        inputLayout = new LinearLayout(context);
        // Half the screen height less two margins, for example 960 - 216 = 744 px; the prompt and
        // PIN box are centred inside it.
        LinearLayout.LayoutParams pinLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (screenHeight / 2) - (margin * 2));
        inputLayout.setLayoutParams(pinLayoutParams);
        inputLayout.setBackgroundColor(Color.TRANSPARENT);
        inputLayout.setGravity(Gravity.CENTER);
        inputLayout.setOrientation(LinearLayout.VERTICAL);

        promptText = new TextView(context);
        LinearLayout.LayoutParams promptLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        promptLayoutParams.setMargins(0, smallSpacing, 0, 0);
        promptText.setLayoutParams(promptLayoutParams);
        promptText.setGravity(Gravity.CENTER);
        promptText.setTextColor(Color.parseColor("#"+colorHex));
        LauncherUtils.setTextStyle(promptText, 14, fontSize, colorHex, typeface, Typeface.NORMAL);
        // This initial prompt is replaced by the "enter again" text after the first complete
        // entry.
        promptText.setText(context.getResources().getString(R.string.enterNewPasstoset));
        promptText.setPadding(0, 0, 0, spacing / 2);
        inputLayout.addView(promptText);

        LinearLayout pinBoxLayout = new LinearLayout(context);
        // The box is the screen width less one boxWidth, and its height is boxWidth / 2 + boxWidth
        // / 6, for example 900 x (90 + 30) = 120 px. A 2 px outline with rounded corners is drawn
        // in colorHex.
        LinearLayout.LayoutParams pinBoxLayoutParams = new LinearLayout.LayoutParams(
                screenWidth - boxWidth,
                (boxWidth / 2) + (boxWidth / 6));
        pinBoxLayoutParams.setMargins(0, spacing / 2, 0, 0);
        pinBoxLayout.setLayoutParams(pinBoxLayoutParams);
        pinBoxLayout.setGravity(Gravity.CENTER);
        pinBoxLayout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(2, Color.parseColor("#" + colorHex));
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(10);
        pinBoxLayout.setBackgroundDrawable(gd);
        inputLayout.addView(pinBoxLayout);

        // Four equal text slots start as "_". digit2 has margins on both sides and digit3 on its
        // right, so each of the three gaps between slots is one spacing wide.
        digit1 = new TextView(context);
        LinearLayout.LayoutParams digitParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        digit1.setLayoutParams(digitParams);
        digit1.setGravity(Gravity.CENTER);
        LauncherUtils.setTextStyle(digit1, 14, fontSize, colorHex, typeface, Typeface.NORMAL);
        digit1.setText("_");
        pinBoxLayout.addView(digit1);
        digit2 = new TextView(context);
        LinearLayout.LayoutParams digitParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        digitParams2.setMargins(spacing, 0, spacing, 0);
        digit2.setLayoutParams(digitParams2);
        digit2.setGravity(Gravity.CENTER);
        LauncherUtils.setTextStyle(digit2, 14, fontSize, colorHex, typeface, Typeface.NORMAL);
        digit2.setText("_");
        pinBoxLayout.addView(digit2);
        digit3 = new TextView(context);
        LinearLayout.LayoutParams digitParams3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        digitParams3.setMargins(0, 0, spacing, 0);
        digit3.setLayoutParams(digitParams3);
        digit3.setGravity(Gravity.CENTER);
        LauncherUtils.setTextStyle(digit3, 14, fontSize, colorHex, typeface, Typeface.NORMAL);
        digit3.setText("_");
        pinBoxLayout.addView(digit3);
        digit4 = new TextView(context);
        LinearLayout.LayoutParams digitParams4 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        digitParams4.setMargins(0, 0, 0, 0);
        digit4.setLayoutParams(digitParams4);
        digit4.setGravity(Gravity.CENTER);
        LauncherUtils.setTextStyle(digit4, 14, fontSize, colorHex, typeface, Typeface.NORMAL);
        digit4.setText("_");
        pinBoxLayout.addView(digit4);
        return inputLayout;
    }

    private LinearLayout createKeypad() {
        keypadLayout = new LinearLayout(context);
        // Half the screen height plus one margin, for example 960 + 108 = 1068 px, which holds the
        // four 240 px rows with room to spare below.
        LinearLayout.LayoutParams keypadLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (screenHeight / 2) + margin);
        keypadLayout.setLayoutParams(keypadLayoutParams);
        keypadLayout.setBackgroundColor(Color.TRANSPARENT);
        keypadLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout row1 = new LinearLayout(context);
        row1.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, keyHeight));
        row1.setGravity(Gravity.CENTER);
        row1.setOrientation(LinearLayout.HORIZONTAL);
        keypadLayout.addView(row1);
        // Each key is a padded cell returned by createKeyButton, so the listener is attached to
        // the whole cell and the padding around the grey square also takes taps.
        createKeyButton(row1, "1", keyWidth, keyHeight).setOnClickListener(new Key1Listener(this));
        createKeyButton(row1, "2", keyWidth, keyHeight).setOnClickListener(new Key2Listener(this));
        createKeyButton(row1, "3", keyWidth, keyHeight).setOnClickListener(new Key3Listener(this));

        LinearLayout row2 = new LinearLayout(context);
        row2.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, keyHeight));
        row2.setGravity(Gravity.CENTER);
        row2.setOrientation(LinearLayout.HORIZONTAL);
        keypadLayout.addView(row2);
        createKeyButton(row2, "4", keyWidth, keyHeight).setOnClickListener(new Key4Listener(this));
        createKeyButton(row2, "5", keyWidth, keyHeight).setOnClickListener(new Key5Listener(this));
        createKeyButton(row2, "6", keyWidth, keyHeight).setOnClickListener(new Key6Listener(this));

        LinearLayout row3 = new LinearLayout(context);
        row3.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, keyHeight));
        row3.setOrientation(LinearLayout.HORIZONTAL);
        row3.setGravity(Gravity.CENTER);
        keypadLayout.addView(row3);
        createKeyButton(row3, "7", keyWidth, keyHeight).setOnClickListener(new Key7Listener(this));
        createKeyButton(row3, "8", keyWidth, keyHeight).setOnClickListener(new Key8Listener(this));
        createKeyButton(row3, "9", keyWidth, keyHeight).setOnClickListener(new Key9Listener(this));

        LinearLayout row4 = new LinearLayout(context);
        row4.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, keyHeight));
        row4.setGravity(Gravity.CENTER);
        row4.setOrientation(LinearLayout.HORIZONTAL);
        keypadLayout.addView(row4);
        // The bottom row holds back, 0 and clear; the back and clear labels come from string
        // resources, while the digits are literal.
        createKeyButton(row4, context.getResources().getString(R.string.back), keyWidth, keyHeight).setOnClickListener(new BackKeyListener2(this));
        createKeyButton(row4, "0", keyWidth, keyHeight).setOnClickListener(new Key0Listener(this));
        createKeyButton(row4, context.getResources().getString(R.string.clr), keyWidth, keyHeight).setOnClickListener(new ClearKeyListener2(this));
        return keypadLayout;
    }

    /**
     * Bottom-left key: it vibrates through the stored activity reference, then closes the screen
     * without saving any input.
     */
    final class BackKeyListener2 implements View.OnClickListener {
        ResetPasswordLockScreen resetPasswordLockScreen;
        BackKeyListener2(ResetPasswordLockScreen resetPasswordLockScreen){
            this.resetPasswordLockScreen = resetPasswordLockScreen;
        }

        @Override
        public void onClick(View view) {
            resetPasswordLockScreen.vibrate3();
            finish();
        }
    }

    /**
     * Removes only the most recently filled digit by checking slots from 4 down to 1. For example,
     * with 1, 2 and 3 entered it empties slot 3; with nothing entered it does nothing apart from
     * the vibration.
     */
    final class ClearKeyListener2 implements View.OnClickListener {
        ResetPasswordLockScreen resetPasswordLockScreen;
        ClearKeyListener2(ResetPasswordLockScreen resetPasswordLockScreen){
            this.resetPasswordLockScreen = resetPasswordLockScreen;
        }

        @Override
        public void onClick(View view) {
            resetPasswordLockScreen.vibrate3();
            if (pin4.length() > 0) {
                pin4 = "";
                digit4.setText("_");
            } else if (pin3.length() > 0) {
                pin3 = "";
                digit3.setText("_");
            } else if (pin2.length() > 0) {
                pin2 = "";
                digit2.setText("_");
            } else if (pin1.length() > 0) {
                pin1 = "";
                digit1.setText("_");
            }
        }
    }

    /**
     * Attached to the Continue button on the success overlay; by then the new PIN has already been
     * saved, so this only closes the screen.
     */
    final class ContinueListener implements View.OnClickListener{
        ResetPasswordLockScreen resetPasswordLockScreen;
        ContinueListener(ResetPasswordLockScreen resetPasswordLockScreen){
            this.resetPasswordLockScreen = resetPasswordLockScreen;
        }

        @Override
        public void onClick(View view) {
            finish();
        }
    }

/**
 * Gives a 100 ms vibration on each key press unless the IS_APP_VIB preference is false; it
 * defaults to true when unset. Any exception from getting or using the vibrator is caught and
 * printed, so the key action that follows still runs.
 */
final void vibrate3(){
        try {
                boolean isSoundVib = prefs.getBoolean("IS_APP_VIB", true);
                if (isSoundVib) {
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(100);
                }
        }
        catch (Exception e){
                e.printStackTrace();
        }
        }

    /**
     * Adds a keyWidth x keyHeight cell to the row, padded by smallSpacing, holding a grey square
     * label whose side is 70% of keyHeight, for example 240 * 70 / 100 = 168 px. It returns the
     * cell, not the label.
     */
    private LinearLayout createKeyButton(LinearLayout parentLayout, String number, int keyWidth, int keyHeight) {
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(keyWidth, keyHeight));
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        buttonLayout.setPadding(smallSpacing, smallSpacing, smallSpacing, smallSpacing);
        parentLayout.addView(buttonLayout);

        TextView button = new TextView(context);
        int size = (keyHeight * 70) / 100;
        button.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        button.setText(number);
        LauncherUtils.setTextStyle(button, 18, fontSize,"000000", typeface, Typeface.NORMAL);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.GRAY);
        LauncherUtils.setBorder(button,"00888888","000000",smallSpacing/3);

        buttonLayout.addView(button);
        return buttonLayout;
    }

    /**
     * Places the digit in the first slot still showing "_", then acts once slot 4 is filled.
     * Because a full entry is always reset in the same call, a later press always finds an empty
     * slot.
     */
    private void handlePinDigit(String digit) {
        if (digit1.getText().toString().equalsIgnoreCase("_")) {
            pin1 = digit;
            digit1.setText("*");
        } else if (digit2.getText().toString().equalsIgnoreCase("_")) {
            pin2 = digit;
            digit2.setText("*");
        } else if (digit3.getText().toString().equalsIgnoreCase("_")) {
            pin3 = digit;
            digit3.setText("*");
        } else if (digit4.getText().toString().equalsIgnoreCase("_")) {
            pin4 = digit;
            digit4.setText("*");
        }

        // All four slots are filled at this point; for example, pressing 1, 2, 3 and 4 builds
        // "1234".
        if (!digit4.getText().toString().equalsIgnoreCase("_")) {
            String enteredPin = pin1 + pin2 + pin3 + pin4;
            // First pass: the PIN is kept in firstPin, all slots are cleared, and the prompt
            // switches to the "enter again" text in a different colour before confirmation mode
            // starts.
            if (isFirstEntry) {
                firstPin = enteredPin;
                pin1 = "";
                pin2 = "";
                pin3 = "";
                pin4 = "";
                digit1.setText("_");
                digit2.setText("_");
                digit3.setText("_");
                digit4.setText("_");
                promptText.setText(getResources().getString(R.string.enterAgain));
                LauncherUtils.setTextStyle(promptText,14,fontSize,"0000FF",typeface,Typeface.NORMAL);
                isFirstEntry = false;
            } else {
                // The match is checked with exact string equality. On a match the PIN is written
                // with apply, which saves asynchronously; state is reset to its starting values,
                // and the input panel and keypad are swapped for the success overlay.
                if (firstPin.equals(enteredPin)) {
                    prefs.edit().putString("SAVED_PASSWORD", enteredPin).apply();
                    isFirstEntry = true;
                    firstPin = "";
                    pin1 = "";
                    pin2 = "";
                    pin3 = "";
                    pin4 = "";
                    digit1.setText("_");
                    digit2.setText("_");
                    digit3.setText("_");
                    digit4.setText("_");
                    Toast.makeText(context,getResources().getString(R.string.passChanged), Toast.LENGTH_SHORT).show();
                    // titleText was last assigned when createSuccessOverlay called createHeader,
                    // so this sets the title shown on the overlay's own header.
                    titleText.setText(context.getResources().getString(R.string.passChanged));
                    inputLayout.setVisibility(View.GONE);
                    keypadLayout.setVisibility(View.GONE);
                    successLayout.setVisibility(View.VISIBLE);
                } else {
                    pin1 = "";
                    pin2 = "";
                    pin3 = "";
                    pin4 = "";
                    digit1.setText("_");
                    digit2.setText("_");
                    digit3.setText("_");
                    digit4.setText("_");
                    Toast.makeText(context, getResources().getString(R.string.passDoesNotMatch), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * All ten digit listeners follow this shape and differ only in the digit literal they pass;
     * each vibrates first, then feeds handlePinDigit.
     */
    final class Key0Listener implements View.OnClickListener {
        ResetPasswordLockScreen resetPasswordLockScreen;
        Key0Listener (ResetPasswordLockScreen resetPasswordLockScreen) {
            this.resetPasswordLockScreen = resetPasswordLockScreen;
        }

        @Override
        public void onClick(View view) {
            vibrate3();
            handlePinDigit("0");
        }
    }

    final class Key1Listener implements View.OnClickListener {
        ResetPasswordLockScreen resetPasswordLockScreen;
        Key1Listener (ResetPasswordLockScreen resetPasswordLockScreen) {
            this.resetPasswordLockScreen = resetPasswordLockScreen;
        }

        @Override
        public void onClick(View view) {
            vibrate3();
            handlePinDigit("1");
        }
    }

    final class Key2Listener implements View.OnClickListener {
        ResetPasswordLockScreen resetPasswordLockScreen;
        Key2Listener (ResetPasswordLockScreen resetPasswordLockScreen) {
            this.resetPasswordLockScreen = resetPasswordLockScreen;
        }

        @Override
        public void onClick(View view) {
            vibrate3();
            handlePinDigit("2");
        }
    }

    final class Key3Listener implements View.OnClickListener {
        ResetPasswordLockScreen resetPasswordLockScreen;
        Key3Listener (ResetPasswordLockScreen resetPasswordLockScreen) {
            this.resetPasswordLockScreen = resetPasswordLockScreen;
        }

        @Override
        public void onClick(View view) {
            vibrate3();
            handlePinDigit("3");
        }
    }

    final class Key4Listener implements View.OnClickListener {
        ResetPasswordLockScreen resetPasswordLockScreen;
        Key4Listener (ResetPasswordLockScreen resetPasswordLockScreen) {
            this.resetPasswordLockScreen = resetPasswordLockScreen;
        }

        @Override
        public void onClick(View view) {
            vibrate3();
            handlePinDigit("4");
        }
    }

    final class Key5Listener implements View.OnClickListener {
        ResetPasswordLockScreen resetPasswordLockScreen;
        Key5Listener (ResetPasswordLockScreen resetPasswordLockScreen) {
            this.resetPasswordLockScreen = resetPasswordLockScreen;
        }

        @Override
        public void onClick(View view) {
            vibrate3();
            handlePinDigit("5");
        }
    }

    final class Key6Listener implements View.OnClickListener {
        ResetPasswordLockScreen resetPasswordLockScreen;
        Key6Listener (ResetPasswordLockScreen resetPasswordLockScreen) {
            this.resetPasswordLockScreen = resetPasswordLockScreen;
        }

        @Override
        public void onClick(View view) {
            vibrate3();
            handlePinDigit("6");
        }
    }

    final class Key7Listener implements View.OnClickListener {
        ResetPasswordLockScreen resetPasswordLockScreen;
        Key7Listener (ResetPasswordLockScreen resetPasswordLockScreen) {
            this.resetPasswordLockScreen = resetPasswordLockScreen;
        }

        @Override
        public void onClick(View view) {
            vibrate3();
            handlePinDigit("7");
        }
    }

    final class Key8Listener implements View.OnClickListener {
        ResetPasswordLockScreen resetPasswordLockScreen;
        Key8Listener (ResetPasswordLockScreen resetPasswordLockScreen) {
            this.resetPasswordLockScreen = resetPasswordLockScreen;
        }

        @Override
        public void onClick(View view) {
            vibrate3();
            handlePinDigit("8");
        }
    }

    final class Key9Listener implements View.OnClickListener {
        ResetPasswordLockScreen resetPasswordLockScreen;
        Key9Listener(ResetPasswordLockScreen resetPasswordLockScreen) {
            this.resetPasswordLockScreen = resetPasswordLockScreen;
        }

        @Override
        public void onClick(View v) {
            vibrate3();
            handlePinDigit("9");
        }
    }

    /**
     * Builds the hidden success screen: its own header and divider, a centred message and a
     * Continue button, positioned with setY offsets because RelativeLayout otherwise stacks
     * children at the top. Calling createHeader here also reassigns titleText to this header's
     * title.
     */
    public void createSuccessOverlay(RelativeLayout parentLayout) {
        successLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams sl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        successLayout.setLayoutParams(sl);
        successLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        successLayout.setVisibility(View.GONE);
        parentLayout.addView(successLayout);
        successLayout.addView(createHeader(context));
        RelativeLayout divider = createDivider(context);
        // Shifts the divider down by the header height, screenWidth / 8, so it sits just below the
        // overlay header.
        divider.setY(screenWidth/8);
        successLayout.addView(divider);
        TextView txtSuccess = new TextView(context);
        // Message width is 80% of the screen, for example 864 px. Its top is placed at 33% of the
        // screen height (about 633 px on 1920), and it is limited to three lines.
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams((screenWidth*80)/100, RelativeLayout.LayoutParams.WRAP_CONTENT);
        txtSuccess.setLayoutParams(p2);
        // The centring rule is added after setLayoutParams; it still applies because the view
        // keeps this same params object and reads it when laid out.
        p2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        txtSuccess.setY((screenHeight*33)/100);
        txtSuccess.setText(context.getResources().getString(R.string.passChanged));
        txtSuccess.setGravity(Gravity.CENTER);
        LauncherUtils.setTextStyle(txtSuccess,20,fontSize,"000000",typeface,Typeface.NORMAL);
        successLayout.addView(txtSuccess);
        txtSuccess.setMaxLines(3);

        TextView btnContinue = new TextView(context);
        // The button is 45% of the screen width by 7% of its height, for example 486 x 134 px,
        // placed at 48% of the height, which puts it just under the message.
        RelativeLayout.LayoutParams p4 = new RelativeLayout.LayoutParams((screenWidth*45)/100, (screenHeight*7)/100);
        btnContinue.setLayoutParams(p4);
        btnContinue.setY((screenHeight*48)/100);
        p4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnContinue.setText(context.getResources().getString(R.string.continu));
        btnContinue.setGravity(Gravity.CENTER);
        LauncherUtils.setTextStyle(btnContinue,16,fontSize,"000000",typeface,Typeface.NORMAL);
        successLayout.addView(btnContinue);
        btnContinue.setOnClickListener(new ContinueListener(this));
        // The rounded outline is applied last, after the text and listener are set up.
        LauncherUtils.setRoundedBorder(btnContinue,"00000000","000000", smallSpacing/6, 7);
    }
}
