/*
 * Builds a reset-password screen in code: a header with back button and title, a logo block with
 * the app icon and name, a security question with a numeric answer field, a hint line that starts
 * hidden, and a Next button. initSettings reads the screen size, the font and the font size,
 * applies the stored preferences and colors the system bars white. Every layout size is then a
 * fraction of the screen width or height. Handling of Next, the hint and back belongs to
 * NextButtonClickListener, AnswerHintClickListener and ResetPasswordBackClickListener, each given
 * this activity; answerField and hintView are package-private, so code in this package can reach
 * them.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

public class ResetPassword extends Activity {
    /**
     * Static, so each instance's initSettings overwrites the values shared by all instances.
     */
    private static int screenWidth;
    private static int screenHeight;
    private static int paddingUnit;
    private static String themeColor;
    /**
     * Accepts digits only, as its input type is TYPE_CLASS_NUMBER.
     */
    EditText answerField;
    /**
     * Starts GONE; nothing in this class shows it.
     */
    TextView hintView;
    Activity activity;
    private Context context;
    private Typeface typeface;
    private int fontSize;
    /**
     * Hex color without a leading '#', in the form LauncherUtils.setTextStyle is given throughout.
     */
    private final String textColor = "000000";
    private final int textStyle = Typeface.BOLD;
    private final String dividerColor = "#E8E8E8";
    private TextView nextButton, titleView;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since initSettings requests a window feature.
        initSettings();
        LinearLayout mainLay = new LinearLayout(context);
        mainLay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainLay.setOrientation(LinearLayout.VERTICAL);
        mainLay.setBackgroundColor(Color.WHITE);
        this.setContentView(mainLay);

        addHeader(context, mainLay);

        mainLay.addView(createLogoSection(context));

        TextView selectSec = new TextView(context);
        LinearLayout.LayoutParams selectSecParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        selectSec.setLayoutParams(selectSecParam);
        // The margins go on the same params object already set on the view and are used at the
        // next layout.
        selectSecParam.setMargins(paddingUnit, paddingUnit * 2, paddingUnit, paddingUnit);
        selectSec.setText(context.getResources().getString(R.string.selectSecurityQue));
        mainLay.addView(selectSec);
        LauncherUtils.setTextStyle(selectSec, 14, fontSize, textColor, typeface, 0);

        TextView question = new TextView(context);
        question.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        question.setText(context.getResources().getString(R.string.lucky_number));
        // Extra left padding indents the question under its label; with width 1080 the unit is 18
        // px, so 54 px left and 27 px below.
        question.setPadding(paddingUnit * 3, paddingUnit, paddingUnit, paddingUnit * 3 / 2);
        mainLay.addView(question);
        LauncherUtils.setTextStyle(question, 14, fontSize, textColor, typeface, 0);

        TextView ansLabel = new TextView(context);
        LinearLayout.LayoutParams ansLabelParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ansLabelParam.setMargins(paddingUnit, paddingUnit * 5 / 2, paddingUnit, paddingUnit);
        ansLabel.setLayoutParams(ansLabelParam);
        ansLabel.setText(context.getResources().getString(R.string.answer));
        mainLay.addView(ansLabel);
        LauncherUtils.setTextStyle(ansLabel, 14, fontSize, textColor, typeface, 0);

        answerField = new EditText(context);
        // 90% of the width, moved right by 5% with setX, leaves equal space on both sides, e.g.
        // 972 px wide starting at 54 px on a 1080 px screen.
        LinearLayout.LayoutParams answerFieldParams = new LinearLayout.LayoutParams(screenWidth * 90 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        answerField.setPadding(paddingUnit, paddingUnit, paddingUnit, paddingUnit);
        answerField.setLayoutParams(answerFieldParams);
        answerField.setX(screenWidth * 5 / 100);
        answerField.setHint(context.getResources().getString(R.string.writeAnswerHint));
        answerField.setHintTextColor(Color.GRAY);
        answerField.setInputType(InputType.TYPE_CLASS_NUMBER);
        mainLay.addView(answerField);
        LauncherUtils.setTextStyle(answerField, 14, fontSize, "000000", typeface, 0);
        LauncherUtils.setRoundedBorder(answerField, "00000000", "000000", 2, 10);
        // Set after setTextStyle, so black is the text color that applies.
        answerField.setTextColor(Color.BLACK);

        hintView = new TextView(context);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintView.setLayoutParams(hintParams);
        hintView.setText(context.getResources().getString(R.string.answerHintNeed));
        hintView.setVisibility(View.GONE);
        hintView.setGravity(Gravity.CENTER);
        mainLay.addView(hintView);
        LauncherUtils.setTextStyle(hintView, 14, fontSize, "000000", typeface, 0);
        hintView.setOnClickListener(new AnswerHintClickListener(this));

        LinearLayout btnLay = new LinearLayout(context);
        // The button row is one sixth of the width high, e.g. 180 px; right gravity and three
        // units of right padding place Next near the right edge.
        LinearLayout.LayoutParams btnLayParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 6);
        btnLay.setLayoutParams(btnLayParam);
        btnLay.setPadding(paddingUnit, paddingUnit * 3 / 2, paddingUnit * 3, paddingUnit);
        mainLay.addView(btnLay);
        btnLay.setGravity(Gravity.RIGHT);

        nextButton = new TextView(context);
        // The button is a third of the width wide and fills the row height.
        LinearLayout.LayoutParams locketAppResetParam = new LinearLayout.LayoutParams(screenWidth / 3, ViewGroup.LayoutParams.MATCH_PARENT);
        nextButton.setLayoutParams(locketAppResetParam);

        nextButton = new TextView(context);
        nextButton.setLayoutParams(locketAppResetParam);
        // Horizontal padding follows the screen height (one twenty-fifth), vertical padding the
        // width unit.
        nextButton.setPadding(screenHeight / 25, paddingUnit * 2, screenHeight / 25, paddingUnit * 2);
        nextButton.setText(context.getResources().getString(R.string.next));
        btnLay.addView(nextButton);
        LauncherUtils.setRoundedBorder(nextButton, "00000000", "000000", 2, 10);

        LauncherUtils.setTextStyle(nextButton, 14, fontSize, "000000", typeface, 0);


        nextButton.setOnClickListener(new NextButtonClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initSettings applies the preferences once at creation; this applies them again on each
        // resume.
        LauncherUtils.applyPreferences(activity, prefs);
    }

    private void initSettings() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = this;
        context = this;
        prefs = getSharedPreferences("com.alvaria.visionarylauncher", Context.MODE_PRIVATE);
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        // One sixtieth of the width, e.g. 18 px at 1080 px, used as the base for all margins and
        // padding.
        paddingUnit = screenWidth / 60;
        themeColor = prefs.getString("THEME_COLOR", "000000");
        String selectedTypeFace = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        typeface = Typeface.createFromAsset(activity.getAssets(), selectedTypeFace);
        fontSize = prefs.getInt("FONT_SIZE", 10);
        LauncherUtils.applyPreferences(activity, prefs);

        int currentApiVersion = Build.VERSION.SDK_INT;
        // Dark icons on white bars from API 23, also on the navigation bar from API 26; on API 21
        // and 22 only the bar colors are set.
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
            flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (Build.VERSION.SDK_INT >= 26) {
                flags = flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#FFFFFF"));
        } else if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#FFFFFF"));
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
    }

    private void addHeader(Context context, LinearLayout mainLay) {
        // Header height is one eighth of the width; the back icon is a square of that size with a
        // quarter of it as padding.
        int headerHeight = screenWidth / 8;
        LinearLayout header = new LinearLayout(context);
        header.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, headerHeight));
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setBackgroundColor(Color.WHITE);
        mainLay.addView(header);

        int iconWidth = headerHeight;
        int iconHeight = headerHeight;
        int lrPadding = headerHeight / 4;
        int tbPadding = headerHeight / 4;

        ImageView back = new ImageView(context);
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        back.setLayoutParams(backParams);
        back.setPadding(lrPadding, tbPadding, lrPadding, tbPadding);
        back.setImageResource(R.drawable.ic_back);
        header.addView(back);
        back.setOnClickListener(new ResetPasswordBackClickListener(this));

        titleView = new TextView(context);
        // Weight 1 lets the layout shrink the full-width title into the room beside the back icon.
        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(screenWidth, headerHeight, 1);
        // The right margin leaves a gap as wide as the back icon.
        msgParams.setMargins(0, 0, headerHeight, 0);
        titleView.setLayoutParams(msgParams);
        titleView.setText(R.string.resetPassw);
        LauncherUtils.setTextStyle(titleView, 18, fontSize, "000000", typeface, 1);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        header.addView(titleView);
        addDivider(mainLay, context);
    }

    private void addDivider(LinearLayout mainlay, Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // A 1 px high line in dividerColor under the header.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1);
        relativeLayout.setLayoutParams(relativeLayoutParams);
        relativeLayout.setBackgroundColor(Color.parseColor(dividerColor));
        mainlay.addView(relativeLayout);
    }

    private LinearLayout createLogoSection(Context context) {
        LinearLayout logoLay = new LinearLayout(context);
        // A quarter of the screen height, with the icon and name centered inside it.
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 4);
        logoLay.setLayoutParams(lparams);
        logoLay.setOrientation(LinearLayout.VERTICAL);
        logoLay.setGravity(Gravity.CENTER);
        logoLay.setBackgroundColor(0);

        // With width 1080: icon frame 216 px, reasonPadding 12 px, icon padding 4 px and a 10 px
        // border.
        int imgWidth = screenWidth / 5;
        int reasonPadding = screenWidth / 90;

        RelativeLayout relLayout = new RelativeLayout(context);
        relLayout.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgWidth));
        logoLay.addView(relLayout);
        ImageView appIcon = new ImageView(context);
        RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
        appIcon.setLayoutParams(imgParam);
        // The centering rule goes on the params object already attached to the icon, so it applies
        // at layout.
        imgParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        appIcon.setPadding(reasonPadding / 3, reasonPadding / 3, reasonPadding / 3, reasonPadding / 3);
        appIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_launcher_round));
        relLayout.addView(appIcon);
        // The border is drawn on the frame around the icon, not on the icon itself.
        LauncherUtils.setBorder(relLayout, "00000000", "000000", screenWidth / 100);

        TextView appTitle = new TextView(context);
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        appTitle.setLayoutParams(titleParam);
        titleParam.setMargins(0, reasonPadding * 3, 0, 0);
        appTitle.setText(R.string.app_name);
        LauncherUtils.setTextStyle(appTitle, 18, fontSize, "000000", typeface, 0);

        logoLay.addView(appTitle);
        return logoLay;
    }

}
