/*
 * Shows a full-screen list of interface languages and applies the one the user taps. onCreate
 * first runs setupWindow, which sets the context, preferences, screen size and typeface that later
 * steps read. It then fills a fixed list of display-name and code pairs and builds a vertical
 * layout of header, divider and list. The list goes to an adapter and an item-click listener, and
 * both receive this activity. applyLanguage saves the chosen code under LANGUAGE_CODE, switches
 * the default and resource locale, shows a toast and closes the screen.
 */
package com.alvaria.visionarylauncher.setting.language;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.setting.BackClickListener;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageSetting extends Activity {

    /**
     * Set to this activity in setupWindow; the views built in onCreate read it, so it is null
     * until that call returns.
     */
    Context context;
    private Activity activity;
    Typeface typeface;
    /**
     * A private preference file opened by the same name as in LockScreenActivity; here it supplies
     * the font, font size and theme colour.
     */
    SharedPreferences prefs;
    int unit;
    private int screenWidth, screenHeight;
    private String themeColor;
    int fontSize;
    final int orientation = 1;
    /**
     * Hex text colour with no leading '#', passed to LauncherUtils.setTextStyle for the title.
     */
    final String defaultColor = "000000";
    /**
     * Parsed with Color.parseColor, so it keeps its '#'; used for both the list dividers and the
     * line under the header.
     */
    final String dividerColor = "#E8E8E8";
    /**
     * Insertion order is the order the rows appear; each code is what applyLanguage later saves
     * and turns into a Locale.
     */
    ArrayList<LanguageItem> languages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requestWindowFeature only takes effect before
        // content is set, and before any view is built, because it assigns context and the screen
        // sizes.
        setupWindow();
        languages.add(new LanguageItem("العربية(Arabic) ", "ar"));
        languages.add(new LanguageItem("Azərbaycan (Azerbaijani)", "az"));
        // Uses the resource-qualifier form with "-r"; applyLanguage maps this code and the
        // traditional one to Locale constants instead of passing them to the Locale constructor.
        languages.add(new LanguageItem("简体中文 (Chinese simplified)", "zh-rCN"));
        languages.add(new LanguageItem("中國傳統的 (Chinese traditional)", "zh-rTW"));
        languages.add(new LanguageItem("Hrvatski (Croatian)", "hr"));
        languages.add(new LanguageItem("čeština (Czech)", "cs"));
        languages.add(new LanguageItem("dansk (Danish)", "da"));
        languages.add(new LanguageItem("English", "en"));
        languages.add(new LanguageItem("Pilipino (Filipino)", "fil"));
        languages.add(new LanguageItem("Viedä loppuun (Finish)", "fi"));
        languages.add(new LanguageItem("français (French)", "fr"));
        languages.add(new LanguageItem("ქართული (Georgian)", "ka"));
        languages.add(new LanguageItem("Deutsche (German)", "de"));
        languages.add(new LanguageItem("ελληνικά (Greek)", "el"));
        // Uses the older code iw, which Java's Locale has long used for Hebrew, just as in stands
        // for Indonesian below.
        languages.add(new LanguageItem("\u05e2\u05b4\u05d1\u05e8\u05b4\u05d9\u05ea (Hebrew)", "iw"));
        languages.add(new LanguageItem("हिंदी (Hindi)", "hi"));
        languages.add(new LanguageItem("Magyar (Hungarian)", "hu"));
        languages.add(new LanguageItem("bahasa Indonesia (Indonesian)", "in"));
        languages.add(new LanguageItem("italiano (Italian)", "it"));
        languages.add(new LanguageItem("日本語 (Japanese)", "ja"));
        languages.add(new LanguageItem("한국어 (Korean)", "ko"));
        languages.add(new LanguageItem("ລາວ (Lao)", "lo"));
        languages.add(new LanguageItem("Latvietis (Latvian)", "lv"));
        languages.add(new LanguageItem("Lietuvis (Lithuanian)", "lt"));
        languages.add(new LanguageItem("Македонски (Macedonian)", "mk"));
        languages.add(new LanguageItem("Melayu (Malay)", "ms"));
        languages.add(new LanguageItem("norsk (Norwegian)", "no"));
        languages.add(new LanguageItem("\u0641\u0627\u0631\u0633\u06cc(Persian)", "fa"));
        languages.add(new LanguageItem("Polskie (Polish)", "pl"));
        languages.add(new LanguageItem("português (Portugues)", "pt"));
        languages.add(new LanguageItem("Română (Romanian)", "ro"));
        languages.add(new LanguageItem("русский (Russian)", "ru"));
        languages.add(new LanguageItem("Српски (Serbian)", "sr"));
        languages.add(new LanguageItem("slovenský (Slovak)", "sk"));
        languages.add(new LanguageItem("svenska (Swedish)", "sv"));
        languages.add(new LanguageItem("தமிழ் (Tamil)", "ta"));
        languages.add(new LanguageItem("తెలుగు (Telugu)", "te"));
        languages.add(new LanguageItem("Español (Spanish)", "es"));
        languages.add(new LanguageItem("ไทย (Thai)", "th"));
        languages.add(new LanguageItem("Türk (Turkish)", "tr"));
        languages.add(new LanguageItem("український (Ukrainian)", "uk"));
        languages.add(new LanguageItem("Tiếng Việt (Vietnamese)", "vi"));
        LinearLayout main = new LinearLayout(context);
        LinearLayout.LayoutParams mainParams =
                new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        main.setLayoutParams(mainParams);
        main.setOrientation(LinearLayout.VERTICAL);
        main.setBackgroundColor(Color.WHITE);
        setContentView(main);

        // Adds the header and then its divider before the list is added, so the divider sits
        // between them in the vertical layout.
        addHeader(context, main, screenWidth, activity);

        // This local shadows the colour field of the same name, hence this.dividerColor to reach
        // the string.
        ColorDrawable dividerColor = new ColorDrawable(Color.parseColor(this.dividerColor));
        ListView listView = new ListView(context);
        LinearLayout.LayoutParams listViewParams =
                new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(listViewParams);
        main.addView(listView);
        listView.setDivider(dividerColor);
        listView.setDividerHeight(1);
        // Row height is a sixth of the screen width, e.g. 180 px rows on a 1080 px screen; the
        // adapter receives it together with the row layout and the list.
        int itemHeight = screenWidth / 6;
        listView.setAdapter(
                new LanguageAdapter(
                        this, this, R.layout.language_textview, languages, itemHeight));
        // applyLanguage is package-visible and final, so a listener given this activity can reach
        // it.
        listView.setOnItemClickListener(new LanguageItemClickListener(this));
    }

    /**
     * Saves the code before changing the locale, using the prefs and context passed in rather than
     * the fields. Locale.setDefault plus updateConfiguration on the base context's resources
     * switch the language used for later lookups, and finish then closes the list.
     */
    final void applyLanguage(Context context, String language, SharedPreferences prefs) {
        prefs.edit().putString("LANGUAGE_CODE", language).apply();
        String languageToLoad = language;
        Locale locale;
        // With "fr" the default branch gives new Locale("fr"); with "zh-rTW" the switch picks
        // Locale.TRADITIONAL_CHINESE, since the "-r" form is not a language code.
        switch (languageToLoad) {
            case "zh-rTW":
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case "zh-rCN":
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            default:
                locale = new Locale(languageToLoad);
                break;
        }
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Passes the resources' current display metrics so only the configuration changes, not the
        // metrics.
        getBaseContext()
                .getResources()
                .updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        Toast.makeText(context, context.getResources().getString(R.string.languageset), Toast.LENGTH_SHORT)
                .show();
        finish();
    }

    /**
     * Sets context and activity to this instance, takes the width and height from the display
     * metrics, and sets unit to a sixtieth of the width (18 px at 1080). It also loads the font
     * asset and font size from preferences, with defaults when they are unset.
     */
    private void setupWindow() {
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

        // The preference holds an asset path, so the font file must exist among the app's assets.
        typeface = Typeface.createFromAsset(activity.getAssets(), fontsLike);
        this.fontSize = prefs.getInt("FONT_SIZE", 10);
        LauncherUtils.applyPreferences(activity, prefs);

        // On Marshmallow and later the light-bar flags are ORed into the current visibility so
        // other flags are kept, and both bars are set to white. From Lollipop up to Marshmallow
        // only the colours are set, which needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            activity.getWindow().getDecorView().getSystemUiVisibility()
                                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            activity.getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#FFFFFF"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#FFFFFF"));
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Builds a row that is screenWidth wide and an eighth of the width tall, e.g. 135 px on a 1080
     * px screen. The row holds a square back button padded by a quarter of that height (33 px) and
     * the title, and the divider goes below it.
     */
    private void addHeader(Context context, LinearLayout main, int screenWidth, Activity activity) {
        int headerHeight = screenWidth / 8;
        LinearLayout header = new LinearLayout(context);
        LinearLayout.LayoutParams headerhead =
                new LinearLayout.LayoutParams(screenWidth, headerHeight);
        header.setLayoutParams(headerhead);
        header.setOrientation(LinearLayout.HORIZONTAL);
        main.addView(header);
        int param2 = headerHeight / 4;

        ImageView backButton = new ImageView(context);
        LinearLayout.LayoutParams backButtonParams =
                new LinearLayout.LayoutParams(headerHeight, headerHeight);
        backButton.setLayoutParams(backButtonParams);
        backButton.setPadding(param2, param2, param2, param2);
        backButton.setImageResource(R.drawable.ic_back);
        header.addView(backButton);
        // Both arguments are this activity, since activity refers to the same object.
        backButton.setOnClickListener(new BackClickListener(this, activity));

        TextView title = new TextView(context);
        // Weight 1 plus a right margin equal to the back button's width keeps the centred title
        // centred on the whole header rather than on the space after the button.
        final LinearLayout.LayoutParams titleparams =
                new LinearLayout.LayoutParams(screenWidth, headerHeight, 1);
        titleparams.setMargins(0, 0, headerHeight, 0);
        title.setLayoutParams(titleparams);
        title.setText(context.getResources().getString(R.string.language));
        LauncherUtils.setTextStyle(title, 18, fontSize, defaultColor, typeface, Typeface.BOLD);
        title.setGravity(Gravity.CENTER);
        header.addView(title);
        // add divider
        this.addDivider(main, context);
    }

    /**
     * Appends a one-pixel, full-width view in the divider colour to the end of main.
     */
    private void addDivider(LinearLayout main, Context context) {
        RelativeLayout dividerLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams dividerLayoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        dividerLayout.setLayoutParams(dividerLayoutParams);
        dividerLayout.setBackgroundColor(Color.parseColor(dividerColor));
        main.addView(dividerLayout);
    }

    /**
     * Holds one row's label and language code; the label carries the native and the English name.
     * Only the name has a getter, so the code is read as a field.
     */
    class LanguageItem {
        String name;
        String code;

        public LanguageItem(String name, String code) {
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }
    }
}
