/*
 * Shows the installed apps in a grid or a list, with a search bar and an alphabet side index for
 * jumping between first letters. onCreate reads sizes, colours and the typeface from shared
 * preferences into fields, wires the search views and gestures, then starts LoadAppsTask, which
 * fills allApps on a background thread and afterwards builds the adapter and the side index on the
 * main thread. Search and the side index share allApps: buildSideIndex records where each first
 * letter starts, scrollToSection maps touchY to one of those sections, and filterApps and
 * exitSearch swap the adapter between a filtered list and allApps. Several fields are static, so
 * they keep whatever the latest instance set.
 */
package com.alvaria.visionarylauncher.bindappactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.data.AppDataLoader;
import com.alvaria.visionarylauncher.appslistview.AppInfo;
import com.alvaria.visionarylauncher.utils.WrapContentGridLayoutManager;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class BindAppActivity extends AppCompatActivity {

    //declaring context
    private Context context;

    //declaring activity
    private Activity activity;

    //declaring shared preferences
    private SharedPreferences prefs;

    //Declaring screenWidth
    private static int screenWidth;

    //Declaring screenHeight
    private static int screenHeight;

    //declaring cell margin
    private static int cellMargin;

    //declaring theme color
    private static String themeColor;

    //declaring font color
    private static String fontColor;

    //declaring typeface
    private static Typeface typeface;

    //icon shape color
    private static String iconShapeColor;

    //Declare allApps and filteredApps
    ArrayList<AppInfo> allApps, filteredApps = new ArrayList<>();

    //Side index and its section keys
    LinearLayout sideIndex;
    /**
     * Floating letter indicator; it is hidden during setup and given the current section letter by
     * scrollToSection.
     */
    TextView alphabetSearch;
    /**
     * Keys used in each section map: the first allApps position of the section, and its letter.
     */
    private final String sectionIndexKey = "ALPHABET_SECTION_INDEX";
    private final String sectionAlphabetKey = "SECTION_ALPHABET";
    /**
     * One map per distinct section, in first-seen order; entry i matches the i-th view inside
     * sideIndex, which scrollToSection relies on.
     */
    private List<HashMap<String, Object>> sectionMaps;

    //Recycler view and its layout manager
    RecyclerView recyclerView;
    /**
     * Stays null until setupRecyclerView runs after the apps load, and scrollToSection needs it.
     */
    private WrapContentGridLayoutManager layoutManager;

    //Declare GestureDetector
    GestureDetector gestureDetector;

    //Declare all TextView
    TextView searchTextView;

    //Declare all EditText
    EditText searchEditText;

    //Declare all ImageView
    ImageView searchIcon, closeIcon;

    //Declare SlideMenuRelativeLayout
    RelativeLayout slidingLayout;

    //Declare Section Alphabets
    private Set<String> sectionAlphabets;

    //declaring search keyboard status
    boolean keyboardShown = false;

    //Declare inputMethodManager
    InputMethodManager inputMethodManager;

    //declaring searching status
    boolean isSearching = false;

    //Declare TextWatcher
    TextWatcher searchTextWatcher;

    //App list adapter and icon dimensions
    AppsListAdapter appsAdapter;
    /**
     * Icon sizes computed once in onCreate and passed unchanged to the adapter.
     */
    private int fontSize;
    int iconShapeWidth;
    int iconShapeHeight;
    int iconImgWidth;
    int iconImgHeight;
    int iconShapeNumber;
    /**
     * Package-visible so the touch listeners can use them; scrollToSection reads touchY as a
     * position inside sideIndex.
     */
    float touchX, touchY;

    /**
     * While searching, Back closes the search and restores the full list instead of leaving the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (isSearching) {
            exitSearch();
        } else {
            super.onBackPressed();
        }
    }

    //on create
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bindapp);

        slidingLayout = findViewById(R.id.slidingLayoutAllApps);
        context = this;
        activity = this;

        //Getting Shared preferences
        prefs = LauncherUtils.getSharedPrefs(context);
        // From here on every lookup reads this private preferences file, replacing the value set
        // on the line above.
        prefs = getSharedPreferences("com.alvaria.visionarylauncher", Context.MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Shared spacing unit, 1/60 of the screen width: 18 px on a 1080 px screen.
        cellMargin = screenWidth / 60;
        themeColor = prefs.getString("THEME_COLOR", "000000");
        String selectedTypefacePath = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        typeface = Typeface.createFromAsset(activity.getAssets(), selectedTypefacePath);
        iconShapeColor = prefs.getString("ICON_SHAPE_COLOR", "FF0000");
        fontColor = prefs.getString("FONT_COLOR", "000000");
        fontSize = prefs.getInt("FONT_SIZE", 10);
        int iconBaseWidthPer = prefs.getInt("ICON_BASE_WIDTH_PER", 100);
        int iconBaseHeightPer = prefs.getInt("ICON_BASE_HEIGHT_PER", 100);
        int iconShapeWidthPer = prefs.getInt("ICON_SHAPE_WIDTH_PER", 100);
        int iconShapeHeightPer = prefs.getInt("ICON_SHAPE_HEIGHT_PER", 100);
        int iconImgWidthPer = prefs.getInt("ICON_IMG_WIDTH_PER", 80);
        int iconImgHeightPer = prefs.getInt("ICON_IMG_HEIGHT_PER", 80);
        // Sizes are percentages applied in a chain, multiplying before dividing to keep integer
        // precision. The base height is taken from the screen width too, so icons scale with width
        // only. With 1080 px and the defaults: base 1080, shape 1080x1080, image 864x864.
        int iconBaseWidth = (screenWidth * prefs.getInt("ICON_BASE_WIDTH_PER", iconBaseWidthPer)) / 100;
        int iconBaseHeight = (screenWidth * prefs.getInt("ICON_BASE_HEIGHT_PER", iconBaseHeightPer)) / 100;
        iconShapeWidth = (prefs.getInt("ICON_SHAPE_WIDTH_PER", iconShapeWidthPer) * iconBaseWidth) / 100;
        iconShapeHeight = (iconBaseHeight * prefs.getInt("ICON_SHAPE_HEIGHT_PER", iconShapeHeightPer)) / 100;
        iconImgWidth = (iconShapeWidth * prefs.getInt("ICON_IMG_WIDTH_PER", iconImgWidthPer)) / 100;
        // The image height is also scaled from the shape width, so a 1080x540 shape at 80 % still
        // gives an 864 px tall image.
        iconImgHeight = (iconShapeWidth * prefs.getInt("ICON_IMG_HEIGHT_PER", iconImgHeightPer)) / 100;
        iconShapeNumber = prefs.getInt("ICON_SHAPE_NUMBER", 1);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        //Initialize system ui to transparent
        LauncherUtils.setSystemBarColors(activity, "00000000", "02000000");
        slidingLayout.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));

        // Side index and alphabet indicator
        sideIndex = findViewById(R.id.sideIndex);
        alphabetSearch = findViewById(R.id.alphabet_search);
        // Stored colours have no leading '#', so it is added here; Color.parseColor throws
        // IllegalArgumentException unless the result is a valid 6- or 8-digit hex colour.
        alphabetSearch.setBackgroundColor(Color.parseColor("#" + themeColor));

        // Recyclerview Declaration
        recyclerView = findViewById(R.id.app_list_recycler_view);
        // With no item animator, swapping the list during search redraws rows at once without
        // change animations.
        recyclerView.setItemAnimator(null);

        setupSearchViews();

        // Needs alphabetSearch and slidingLayout, which are looked up above.
        setupGestures();

        LauncherUtils.applyPreferences(activity, prefs);

        //attaching recycler view listener
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));

        //Loading apps, then setting up recycler view
        new LoadAppsTask().execute();
    }

    /**
     * Leaving search before the activity ends hides the keyboard and restores the full list in the
     * adapter.
     */
    @Override
    protected void onDestroy() {
        if (isSearching) {
            exitSearch();
        }
        super.onDestroy();
    }

    /**
     * Same cleanup on pause, so the activity never returns mid-search with the keyboard still
     * toggled.
     */
    @Override
    protected void onPause() {
        if (isSearching) {
            exitSearch();
        }
        super.onPause();
    }

    /**
     * The gesture detector is created before the touch listener is attached, so it exists when the
     * first touch on the sliding layout arrives.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupGestures() {
        //Hide alphabet indicator
        if(alphabetSearch!=null)
            alphabetSearch.setVisibility(View.INVISIBLE);

        //Gestures initialize
        gestureDetector = new GestureDetector(activity, new AppsGestureListener(this));
        slidingLayout.setOnTouchListener(new SlidingLayoutTouchListener(this));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupSearchViews() {
        //Initialize the search back layouts and icon, editview
        LinearLayout llSearch = findViewById(R.id.allAppsSearchLay);
        // The bar is 1/8 of the width: 135 px at 1080, giving a 121 px icon (90 %) with 36 px
        // padding (30 %) on every side.
        int allAppsSerachLayoutHeight = screenWidth / 8;
        llSearch.getLayoutParams().height = (allAppsSerachLayoutHeight);
        llSearch.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout searchViewBack = findViewById(R.id.searchViewBack);
        // Five sixths of the width minus four margins: at 1080 px that is 900 - 72 = 828 px wide
        // and 108 px tall.
        searchViewBack.getLayoutParams().width = (screenWidth * 5) / 6 - cellMargin * 4;
        searchViewBack.getLayoutParams().height = (screenWidth / 10);
        // The fill is the theme colour with a 4D alpha prefix, the border is the opaque theme
        // colour, and the border width is cellMargin / 5, 3 px at 1080.
        LauncherUtils.setRoundedBorder(searchViewBack, "4D" + themeColor, themeColor, cellMargin / 5, 50);

        searchIcon = findViewById(R.id.searchIv);
        int serachIconDim = allAppsSerachLayoutHeight * 90 / 100;
        searchIcon.getLayoutParams().width = (serachIconDim);
        searchIcon.getLayoutParams().height = (serachIconDim);
        searchIcon.setColorFilter(Color.parseColor("#FFFFFF"));
        int searchIconPadding = (serachIconDim * 30) / 100;
        searchIcon.setPadding(searchIconPadding, searchIconPadding, searchIconPadding, searchIconPadding);

        closeIcon = findViewById(R.id.imageViewClose);
        closeIcon.getLayoutParams().width = (serachIconDim);
        closeIcon.getLayoutParams().height = (serachIconDim);
        closeIcon.setPadding(searchIconPadding, searchIconPadding, searchIconPadding, searchIconPadding);
        closeIcon.setColorFilter(Color.parseColor("#FFFFFF"));

        searchEditText = findViewById(R.id.appsearchEt);
        // The edit text stays hidden until search starts while the text view shows in its place;
        // exitSearch returns to this same state.
        searchEditText.setVisibility(View.GONE);
        searchEditText.setTypeface(typeface);
        searchTextView = findViewById(R.id.appsearchTV);
        searchTextView.setTypeface(typeface);

        //Done button implementation
        searchEditText.setOnEditorActionListener(new SearchActionListener(this));

        //Register this activity with the search layout
        BindAppSearchLayout.setSearchActivity(activity);

        //Setup search bar and close button
        searchIcon.setOnClickListener(new SearchIconClickListener(this));
        searchViewBack.setOnClickListener(new SearchBarClickListener(this));
        closeIcon.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * onPreExecute runs on the main thread and puts a new empty allApps in place, doInBackground
     * fills that same list, and onPostExecute builds the recycler view on the main thread once it
     * is full.
     */
    private class LoadAppsTask extends AsyncTask<String, Void, String> {

        //on pre execute background thread
        @Override
        protected void onPreExecute() {
            // Created before the background step, so doInBackground has a list to fill and the old
            // list is replaced on each run.
            allApps = new ArrayList<>();
            LauncherUtils.setSystemBarColors(activity, "80000000", "80000000");
        }

        //do in background
        @Override
        protected String doInBackground(String... strings) {
            // The apps are added to allApps in place; the null result is not used.
            AppDataLoader.loadApps(context, allApps);
            return null;
        }

        //on post execute background thread
        @Override
        protected void onPostExecute(String result) {
            // Puts back the transparent bar colours set in onCreate, replacing the dimmed ones
            // shown while loading.
            LauncherUtils.setSystemBarColors(activity, "00000000", "02000000");
            setupRecyclerView();
        }
    }

    /**
     * A missing key falls back to grid; a stored value that is neither GRID_TYPE nor LIST_TYPE
     * leaves layoutManager and appsAdapter unset, though the side index is still built.
     */
    private void setupRecyclerView() {
        if (prefs.getString("LIST_SELECTED_TYPE", "GRID_TYPE").equals("GRID_TYPE")) {
            // Four columns per row for the grid view.
            layoutManager = new WrapContentGridLayoutManager(context, 4);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            appsAdapter = new AppsListAdapter(context, activity, allApps, screenWidth, "GRID_TYPE", iconShapeWidth, iconShapeHeight, iconShapeNumber, cellMargin, iconShapeColor, iconImgWidth, iconImgHeight, fontSize, typeface);
            recyclerView.setAdapter(appsAdapter);
        }else if (prefs.getString("LIST_SELECTED_TYPE", "LIST_TYPE").equals("LIST_TYPE")) {
            // A single column, so each app takes one full row.
            layoutManager = new WrapContentGridLayoutManager(context, 1);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            appsAdapter = new AppsListAdapter(context, activity, allApps, screenWidth, "LIST_TYPE", iconShapeWidth, iconShapeHeight, iconShapeNumber, cellMargin, iconShapeColor, iconImgWidth, iconImgHeight, fontSize, typeface);
            recyclerView.setAdapter(appsAdapter);
        }

        //Hide alphabet indicator
        if(alphabetSearch!=null)
            alphabetSearch.setVisibility(View.INVISIBLE);

        //Init Alpha bet Side index
        buildSideIndex(allApps);
    }

    //Building side index
    @SuppressLint("ClickableViewAccessibility")
    private void buildSideIndex(List<AppInfo> allApps) {
        // A LinkedHashSet keeps sections in first-seen order, and add returns false for a repeated
        // letter, so only the first app of each letter records a position.
        sectionAlphabets = new LinkedHashSet<>();
        sectionMaps = new LinkedList<>();
        // The section is a single character, so this matches exactly one digit, and all digits
        // share one "#" section.
        Pattern pattern = Pattern.compile("[0-9]");

        if (allApps != null) {
            // count always equals sectionMaps.size(), so add(count++, ...) just appends.
            for (int i = 0, count = 0; i < allApps.size(); i++) {
                AppInfo appInfo = allApps.get(i);
                String sectionAlphabet;
                if (!appInfo.getLabel().isEmpty()) {
                    // Takes the first UTF-16 character, upper-cased in the default locale:
                    // "chrome" gives "C".
                    sectionAlphabet = appInfo.getLabel().substring(0, 1).toUpperCase();
                } else {
                    // Apps with an empty label are grouped under ".".
                    sectionAlphabet = ".";
                }
                if (pattern.matcher(sectionAlphabet).matches()) {
                    sectionAlphabet = "#";
                }
                // With labels "Maps", "Mail", "3D Viewer" in that order, this records M at
                // position 0 and # at position 2; "Mail" adds nothing.
                if (sectionAlphabets.add(sectionAlphabet)) {
                    HashMap<String, Object> sectionMap = new HashMap<>();
                    sectionMap.put(sectionIndexKey, i);
                    sectionMap.put(sectionAlphabetKey, sectionAlphabet);
                    sectionMaps.add(count++, sectionMap);
                }
            }
        }
        // Clears the old letters so that rebuilding the index never doubles the views.
        sideIndex.removeAllViews();
        for (int i = 0; i < sectionMaps.size(); i++) {
            TextView indexView = new TextView(context);
            indexView.setText(String.valueOf(sectionMaps.get(i).get(sectionAlphabetKey)));
            indexView.setGravity(Gravity.CENTER);
            LauncherUtils.setTextStyle(indexView, 11, fontSize, fontColor, typeface, 0);
            indexView.setTextColor(Color.parseColor("#FFFFFF"));
            indexView.setClickable(false);
            // Every letter gets weight 1, so all rows share the index height equally, which the
            // division in scrollToSection assumes.
            indexView.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            sideIndex.addView(indexView);
        }
        sideIndex.setOnTouchListener(new SideIndexTouchListener(this));
    }

    //Scrolls to the section under the current touch position on the side index
    final void scrollToSection() {
        // Each section gets an equal share of the index height: with 1300 px and 26 sections each
        // is 50 px, so touchY 230 gives 4, the fifth section; -20 gives -0.4, which the cast
        // truncates to 0.
        double sectionHeight = sideIndex.getHeight();
        double indexHeight = sectionAlphabets.size();
        int itemPosition = (int) (touchY / (sectionHeight / indexHeight));

        if (itemPosition >= 0 && itemPosition < sectionAlphabets.size()) {
            HashMap<String, Object> sectionData = sectionMaps.get(itemPosition);
            int bestPosition = (Integer) sectionData.get(sectionIndexKey);
            String sectionTitle = (String) sectionData.get(sectionAlphabetKey);
            alphabetSearch.setText(sectionTitle);
            // Puts the section's first app 8 px below the top of the list.
            layoutManager.scrollToPositionWithOffset(bestPosition, 8);
        }
    }

    /**
     * Returns to the full list and the idle search bar; the keyboard call toggles rather than
     * hides, so it depends on keyboardShown matching the real keyboard state.
     */
    public void exitSearch() {
        //Applying the list to adapter
        appsAdapter.setApps(allApps);
        // Setting the adapter again makes the RecyclerView drop its current rows and bind them
        // again from the list just given.
        recyclerView.setAdapter(appsAdapter);
        sideIndex.setVisibility(View.VISIBLE);

        //Clear texts and icon
        searchEditText.setVisibility(View.GONE);
        searchTextView.setVisibility(View.VISIBLE);
        searchEditText.clearFocus();
        searchIcon.setImageResource(R.drawable.search);
        closeIcon.setVisibility(View.GONE);

        //Remove TextWatcher
        if (searchTextWatcher != null)
            searchEditText.removeTextChangedListener(searchTextWatcher);

        //keyboard hide
        if (keyboardShown && inputMethodManager != null)
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

        //Searching false
        isSearching = false;
    }

    /**
     * A case-insensitive substring match over allApps in its order: "ma" keeps "Maps" and "Gmail".
     * A null or empty query leaves the given list empty, so the adapter shows no apps.
     */
    void filterApps(String s, ArrayList<AppInfo> filteredApps, RecyclerView recyclerView, AppsListAdapter appsAdapter) {
        filteredApps.clear();
        if (s != null && !s.isEmpty()) {
            for (int i = 0; i < allApps.size(); i++) {
                AppInfo appInfo = allApps.get(i);
                if (appInfo.getLabel().toLowerCase().contains(s.toLowerCase())) {
                    filteredApps.add(appInfo);
                }
            }
        }
        // The adapter is given the caller's list, which the next call clears and refills.
        appsAdapter.setApps(filteredApps);
        recyclerView.setAdapter(appsAdapter);
    }
}

//Java class ends here
