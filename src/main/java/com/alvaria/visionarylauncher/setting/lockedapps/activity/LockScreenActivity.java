/*
 * Shows a four-digit PIN pad and returns a result to its caller when the entered digits match the
 * saved password. onCreate reads the package and activity names from the launching intent.
 * initialize then sets context, preferences, typeface and every size value from the screen, and
 * only after that do createHeader and createKeypad build the two halves of the screen. Each key
 * gets its own listener holding this activity. pressDigit fills the four slots in turn and, on the
 * fourth, compares them with SAVED_PASSWORD. A match finishes with result code 1001 and the names
 * echoed back; a back press finishes with RESULT_CANCELED.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

public class LockScreenActivity extends Activity {
    private Typeface typeface;
    Context context;
    private Activity activity;
    /**
     * Set in initialize from the display metrics; unit is a sixtieth of the width and scales the
     * paddings and the header icon.
     */
    private int screenWidth, screenHeight, unit;
    private String themeColor;
    /**
     * All derived in initialize from the screen: on a 1080 by 2160 px screen, margin is 36, gap
     * 108, inputMargin 180, keySize 270 and buttonHeight 270.
     */
    private int margin,
            gap,
            inputMargin,
            keySize,
            buttonHeight;
    private TextView messageView;
    /**
     * Each slot shows "_" while empty and "*" once filled; pressDigit reads these texts to find
     * the next free slot, so the texts themselves hold the input state.
     */
    TextView digitView1, digitView2, digitView3, digitView4;
    private SharedPreferences prefs;
    private int fontSize;
    /**
     * Copied from the launching intent and put back unchanged into the success result.
     */
    String packageName;
    String activityName;
    /**
     * The digits behind the four slots, joined in slot order once the fourth is filled.
     */
    private String pin1 = "", pin2 = "", pin3 = "", pin4 = "";
    /**
     * Hex colour with no leading '#'; it is prefixed with '#' where Color.parseColor reads it and
     * passed as is to setTextStyle.
     */
    public String keyColor = "000000";

    @Override
    public void onBackPressed() {
        // Leaving with back reports RESULT_CANCELED with an empty intent, so the caller gets
        // neither name.
        setResult(RESULT_CANCELED, new Intent());
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        packageName = intent.getStringExtra("pkgName");
        activityName = intent.getStringExtra("activityName");

        // Must run before any view is created, since it assigns context and the sizes that
        // createHeader and createKeypad read.
        this.initialize();
        // ----- MAIN -------
        LinearLayout mainLayout = new LinearLayout(context);
        LinearLayout.LayoutParams mainLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(Color.WHITE);
        setContentView(mainLayout);

        // The header is half the screen height minus gap and the keypad half plus gap, so together
        // they fill the height: 972 plus 1188 equals 2160 px in the example.
        LinearLayout header = this.createHeader();
        mainLayout.addView(header);

        LinearLayout keypad = this.createKeypad();
        mainLayout.addView(keypad);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the preferences again each time the screen comes back to the foreground, not
        // only in initialize.
        LauncherUtils.applyPreferences(activity, prefs);
    }

    /**
     * Builds four centred rows of three keys, each row buttonHeight tall; with 270 px keys a row
     * is 810 px wide and centred in the screen width. The last row holds the back label, zero and
     * the clear label.
     */
    private LinearLayout createKeypad() {
        // ----- Keypad ----
        LinearLayout keypad = new LinearLayout(context);
        LinearLayout.LayoutParams keypadParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, (screenHeight / 2) + gap);
        keypad.setLayoutParams(keypadParams);
        keypad.setBackgroundColor(Color.TRANSPARENT);
        keypad.setOrientation(LinearLayout.VERTICAL);

        LinearLayout keyRow1 = new LinearLayout(context);
        LinearLayout.LayoutParams keyRow1Params =
                new LinearLayout.LayoutParams(screenWidth, buttonHeight);
        keyRow1.setLayoutParams(keyRow1Params);
        keyRow1.setGravity(Gravity.CENTER);
        keyRow1.setOrientation(LinearLayout.HORIZONTAL);
        keypad.addView(keyRow1);

        LinearLayout keyButton1 = this.createKey(keyRow1, "1", keySize, buttonHeight);
        keyButton1.setOnClickListener(new OneKeyListener(this));

        LinearLayout keyButton2 = this.createKey(keyRow1, "2", keySize, buttonHeight);
        keyButton2.setOnClickListener(new TwoKeyListener(this));

        LinearLayout keyButton3 = this.createKey(keyRow1, "3", keySize, buttonHeight);
        keyButton3.setOnClickListener(new ThreeKeyListener(this));

        LinearLayout keyRow2 = new LinearLayout(context);
        LinearLayout.LayoutParams keyRow2Params =
                new LinearLayout.LayoutParams(screenWidth, buttonHeight);
        keyRow2.setLayoutParams(keyRow2Params);
        keyRow2.setGravity(Gravity.CENTER);
        keyRow2.setOrientation(LinearLayout.HORIZONTAL);
        keypad.addView(keyRow2);

        LinearLayout keyButton4 = this.createKey(keyRow2, "4", keySize, buttonHeight);
        keyButton4.setOnClickListener(new FourKeyListener(this));

        LinearLayout keyButton5 = this.createKey(keyRow2, "5", keySize, buttonHeight);
        keyButton5.setOnClickListener(new FiveKeyListener(this));

        LinearLayout keyButton6 = this.createKey(keyRow2, "6", keySize, buttonHeight);
        keyButton6.setOnClickListener(new SixKeyListener(this));

        LinearLayout keyRow3 = new LinearLayout(context);
        LinearLayout.LayoutParams keyRow3Params =
                new LinearLayout.LayoutParams(screenWidth, buttonHeight);
        keyRow3.setLayoutParams(keyRow3Params);
        keyRow3.setOrientation(LinearLayout.HORIZONTAL);
        keyRow3.setGravity(Gravity.CENTER);
        keypad.addView(keyRow3);

        LinearLayout keyButton7 = this.createKey(keyRow3, "7", keySize, buttonHeight);
        keyButton7.setOnClickListener(new SevenKeyListener(this));

        LinearLayout keyButton8 = this.createKey(keyRow3, "8", keySize, buttonHeight);
        keyButton8.setOnClickListener(new EightKeyListener(this));

        LinearLayout keyButton9 = this.createKey(keyRow3, "9", keySize, buttonHeight);
        keyButton9.setOnClickListener(new NineKeyListener(this));

        LinearLayout keyRow4 = new LinearLayout(context);
        LinearLayout.LayoutParams keyRow4Params =
                new LinearLayout.LayoutParams(screenWidth, buttonHeight);
        keyRow4.setLayoutParams(keyRow4Params);
        keyRow4.setGravity(Gravity.CENTER);
        keyRow4.setOrientation(LinearLayout.HORIZONTAL);
        keypad.addView(keyRow4);

        // The back and clear keys take their labels from string resources, but their cells stay
        // keySize wide whatever the translated text.
        LinearLayout keyButton10 =
                this.createKey(keyRow4, context.getResources().getString(R.string.back), keySize, buttonHeight);
        keyButton10.setOnClickListener(new BackKeyListener(this));

        LinearLayout keyButton11 = this.createKey(keyRow4, "0", keySize, buttonHeight);
        keyButton11.setOnClickListener(new ZeroKeyListener(this));

        LinearLayout keyButton12 =
                this.createKey(keyRow4, context.getResources().getString(R.string.clr), keySize, buttonHeight);
        keyButton12.setOnClickListener(new ClearKeyListener(this));

        return keypad;
    }

    /**
     * Stacks, centred: a round icon, the title, the prompt in messageView and the row of four
     * digit slots. Below them comes a right-aligned forgot-password text with its own listener.
     */
    private LinearLayout createHeader() {
        // ----- MESSAGE & INPUT -------
        LinearLayout inputLayout = new LinearLayout(context);
        LinearLayout.LayoutParams inputLayoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, (screenHeight / 2) - gap);
        inputLayout.setLayoutParams(inputLayoutParams);
        inputLayout.setBackgroundColor(Color.TRANSPARENT);
        inputLayout.setGravity(Gravity.CENTER);
        inputLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView headerIcon = new ImageView(context);
        LinearLayout.LayoutParams headerIconParams =
                new LinearLayout.LayoutParams(unit * 10, unit * 10);
        headerIcon.setLayoutParams(headerIconParams);
        headerIcon.setPadding(unit, unit, unit, unit);
        headerIcon.setImageResource(R.drawable.open_key);
        headerIcon.setColorFilter(Color.BLACK);
        inputLayout.addView(headerIcon);

        GradientDrawable border = new GradientDrawable();
        // An 8 px oval stroke in keyColor draws the ring around the icon.
        border.setStroke(8, Color.parseColor("#" + keyColor)); // Set border width and color
        border.setShape(GradientDrawable.OVAL);
        border.setCornerRadius(10);
        headerIcon.setBackgroundDrawable(border);

        TextView headerText = new TextView(context);
        LinearLayout.LayoutParams headerTextParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerText.setLayoutParams(headerTextParams);
        // The margin is set after the params are attached; it still applies because the view keeps
        // this same params object and has not been laid out yet.
        headerTextParams.setMargins(0, unit * 3, 0, 0);
        headerText.setText(R.string.openLock);
        headerText.setGravity(Gravity.CENTER);
        headerText.setBackgroundColor(Color.TRANSPARENT);

        inputLayout.addView(headerText);
        LauncherUtils.setTextStyle(headerText, 18, fontSize, keyColor, typeface, 0);

        messageView = new TextView(context);

        LinearLayout.LayoutParams messageViewParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageViewParams.setMargins(0, unit, 0, 0);
        messageView.setLayoutParams(messageViewParams);
        messageView.setGravity(Gravity.CENTER);
        LauncherUtils.setTextStyle(messageView, 14, fontSize, keyColor, typeface, 0);
        messageView.setText(context.getResources().getString(R.string.pleaseEnterPass));
        messageView.setPadding(0, margin / 2, 0, margin / 2);
        inputLayout.addView(messageView);

        LinearLayout inputRow1 = new LinearLayout(context);
        // The slot row is the width less inputMargin, 900 px in the example. Its height is
        // inputMargin/2 + inputMargin/6, 90 + 30 = 120 px, with integer division in each term.
        LinearLayout.LayoutParams inputRow1Params =
                new LinearLayout.LayoutParams(
                        screenWidth - inputMargin, inputMargin / 2 + inputMargin / 6);
        inputRow1Params.setMargins(0, 0, 0, 0);
        inputRow1.setLayoutParams(inputRow1Params);
        inputRow1.setGravity(Gravity.CENTER);
        inputRow1.setOrientation(LinearLayout.HORIZONTAL);

        GradientDrawable roundCornerDrawable = new GradientDrawable();
        roundCornerDrawable.setStroke(2, Color.parseColor("#" + keyColor)); // Set border width and color
        roundCornerDrawable.setShape(GradientDrawable.RECTANGLE);
        roundCornerDrawable.setCornerRadius(10);
        inputRow1.setBackgroundDrawable(roundCornerDrawable);

        inputLayout.addView(inputRow1);

        digitView1 = new TextView(context);

        LinearLayout.LayoutParams digitView1Params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        digitView1.setLayoutParams(digitView1Params);
        digitView1.setGravity(Gravity.CENTER);
        LauncherUtils.setTextStyle(digitView1, 14, fontSize, keyColor, typeface, 0);
        digitView1.setText("_");
        inputRow1.addView(digitView1);

        digitView2 = new TextView(context);

        LinearLayout.LayoutParams digitView2Params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins on both sides of the second slot and on the right of the third put one margin
        // between each pair of slots, 36 px in the example.
        digitView2Params.setMargins(margin, 0, margin, 0);
        digitView2.setLayoutParams(digitView2Params);
        digitView2.setGravity(Gravity.CENTER);
        LauncherUtils.setTextStyle(digitView2, 14, fontSize, keyColor, typeface, 0);
        digitView2.setText("_");
        inputRow1.addView(digitView2);

        digitView3 = new TextView(context);

        LinearLayout.LayoutParams digitView3Params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        digitView3Params.setMargins(0, 0, margin, 0);
        digitView3.setLayoutParams(digitView3Params);
        digitView3.setGravity(Gravity.CENTER);
        LauncherUtils.setTextStyle(digitView3, 14, fontSize, keyColor, typeface, 0);
        digitView3.setText("_");
        inputRow1.addView(digitView3);

        digitView4 = new TextView(context);

        LinearLayout.LayoutParams digitView4Params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        digitView4Params.setMargins(0, 0, 0, 0);
        digitView4.setLayoutParams(digitView4Params);
        digitView4.setGravity(Gravity.CENTER);
        LauncherUtils.setTextStyle(digitView4, 14, fontSize, keyColor, typeface, 0);
        digitView4.setText("_");
        inputRow1.addView(digitView4);

        TextView msgText = new TextView(context);

        LinearLayout.LayoutParams msgTextParams =
                new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        msgTextParams.setMargins(0, 0, 0, 0);
        msgText.setLayoutParams(msgTextParams);
        msgText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        msgText.setText(context.getResources().getString(R.string.forgotPass));
        LauncherUtils.setTextStyle(msgText, 14, fontSize, keyColor, typeface, 0);
        // Padding is in sixtieths of the width: at 1080 px that is 18 left, 27 top (18*3/2 in
        // integers), 90 right and 18 bottom, which keeps the right-aligned text off the edge.
        int defPadding = screenWidth / 60;
        msgText.setPadding(defPadding, defPadding * 3 / 2, defPadding * 5, defPadding);
        inputLayout.addView(msgText);

        msgText.setOnClickListener(new ForgotPassListener(this));

        return inputLayout;
    }

    /**
     * Requests no title bar, which is only allowed before setContentView. It then sets context,
     * activity and prefs, loads the font and font size, colours the system bars, and last derives
     * the layout sizes.
     */
    private void initialize() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        activity = this;
        prefs = context.getSharedPreferences("com.alvaria.visionarylauncher", Context.MODE_PRIVATE);
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        unit = screenWidth / 60;

        themeColor = prefs.getString("THEME_COLOR", "000000");

        String fontsLike = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");

        typeface = Typeface.createFromAsset(activity.getAssets(), fontsLike);
        this.fontSize = prefs.getInt("FONT_SIZE", 10);
        LauncherUtils.applyPreferences(activity, prefs);

        // On Marshmallow and later the light status-bar flag is ORed into the current flags, the
        // light navigation-bar flag is added only from Oreo, and both bars turn white. From
        // Lollipop up to Marshmallow only the colours are set, which needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#FFFFFF"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#FFFFFF"));
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        margin = screenWidth / 30;
        gap = screenWidth / 10;
        inputMargin = screenWidth / 6;
        keySize = screenWidth / 4;
        // A quarter of half the height, so four key rows fill the lower half: 1080 / 4 gives 270
        // px rows in the example.
        buttonHeight = (screenHeight / 2) / 4;
    }

    /**
     * Echoes the names from the launching intent, uses 1001 as the result code for a correct PIN,
     * then closes.
     */
    private void returnResult() {
        Intent result = new Intent();
        result.putExtra("pkgName", packageName);
        result.putExtra("activityName", activityName);
        setResult(1001, result);
        this.finish();
    }

    /**
     * Vibrates for 100 ms. Any exception, such as a null from a missing vibrator service, is
     * caught and its stack trace printed, so a key press never fails because of it.
     */
    final void vibrate2() {
        try {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps each key in a keySize by buttonHeight cell, adds it to keyRow and returns it, so the
     * listener the caller sets covers the whole cell. The label inside is a square seventy percent
     * of buttonHeight (189 px for 270) with a gray background and a border from setBorder.
     */
    private LinearLayout createKey(
            LinearLayout keyRow,
            String digit,
            int keySize,
            int buttonHeight) {
        LinearLayout keyLayout = new LinearLayout(context);
        LinearLayout.LayoutParams keyLayoutParams =
                new LinearLayout.LayoutParams(keySize, buttonHeight);
        keyLayout.setLayoutParams(keyLayoutParams);
        keyLayout.setGravity(Gravity.CENTER);
        keyLayout.setOrientation(LinearLayout.VERTICAL);
        keyLayout.setBackgroundColor(Color.TRANSPARENT);
        keyLayout.setPadding(unit, unit, unit, unit);
        keyRow.addView(keyLayout);

        TextView keyTextView = new TextView(context);
        LinearLayout.LayoutParams keyTextViewParams =
                new LinearLayout.LayoutParams(buttonHeight * 70 / 100, buttonHeight * 70 / 100);

        keyTextView.setLayoutParams(keyTextViewParams);
        keyTextView.setText(digit);
        keyTextView.setGravity(Gravity.CENTER);
        LauncherUtils.setTextStyle(keyTextView, 18, fontSize, "000000", typeface, 0);
        keyTextView.setBackgroundColor(Color.GRAY);
        keyTextView.setPadding(unit, unit, unit, unit);
        LauncherUtils.setBorder(keyTextView, "00888888", "000000", unit / 3);
        keyLayout.addView(keyTextView);
        return keyLayout;
    }

    /**
     * Writes digit into the first slot still showing "_", so slots fill left to right; if every
     * slot is already filled, nothing is stored. Once the fourth slot shows "*", the four digits
     * are joined in order and compared with SAVED_PASSWORD, which falls back to a default when
     * unset.
     */
    final void pressDigit(String digit) {
        if (digitView1.getText().toString().equalsIgnoreCase("_")) {
            pin1 = digit;
            digitView1.setText("*");
        } else if (digitView2.getText().toString().equalsIgnoreCase("_")) {
            pin2 = digit;
            digitView2.setText("*");
        } else if (digitView3.getText().toString().equalsIgnoreCase("_")) {
            pin3 = digit;
            digitView3.setText("*");
        } else if (digitView4.getText().toString().equalsIgnoreCase("_")) {
            pin4 = digit;
            digitView4.setText("*");
        }
        // Pressing 1, 2, 3 and 4 gives "1234". A match calls returnResult; otherwise every pin and
        // slot is cleared and a wrong-password toast is shown, so the next attempt starts at the
        // first slot.
        if (!digitView4.getText().toString().equalsIgnoreCase("_")) {
            String enteredPass = pin1 + pin2 + pin3 + pin4;
            String savedPass = prefs.getString("SAVED_PASSWORD", "0000");

            if (savedPass.equals(enteredPass)) {
                returnResult();
            } else {
                pin1 = "";
                pin2 = "";
                pin3 = "";
                pin4 = "";
                digitView1.setText("_");
                digitView2.setText("_");
                digitView3.setText("_");
                digitView4.setText("_");
                Toast.makeText(
                                getApplicationContext(), context.getResources().getString(R.string.wrongPass), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
