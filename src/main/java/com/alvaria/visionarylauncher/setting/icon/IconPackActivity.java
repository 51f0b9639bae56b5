/*
 * Builds, entirely in code, a settings screen where the user chooses an icon pack. onCreate runs
 * initialize, which reads preferences, a list of items from HiddenAppsDatabase and the bar
 * colours, and then stacks a header, a preview of up to eight shaped tiles and a scrolling
 * three-column grid of pack choices, with a hidden loading overlay on top. The fields that
 * initialize sets feed every builder, so it must run before any of them. Choosing a pack leads to
 * applyIconPack, whose IconPackLoadTask stores the package, shows the overlay and then rebuilds
 * both areas by swapping out child 0 of previewContainer and packListContainer.
 */
package com.alvaria.visionarylauncher.setting.icon;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.setting.BackClickListener;
import com.alvaria.visionarylauncher.model.IconPackItem;
import com.alvaria.visionarylauncher.views.BackgroundLayout;
import com.alvaria.visionarylauncher.database.HiddenAppsDatabase;
import com.alvaria.visionarylauncher.ui.shapes.IconShapeFactory;
import com.alvaria.visionarylauncher.utils.AppState;
import com.alvaria.visionarylauncher.utils.IconPackScanner;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IconPackActivity extends AppCompatActivity 
{
    /**
     * Both activity and context hold this instance. They are set in initialize and used by every
     * builder.
     */
    Activity activity;
    private Typeface typeface;
    private int fontSize;
    private Context context;
    RelativeLayout loadingOverlay;
    /**
     * Read from HiddenAppsDatabase in initialize. buildIconGrid shows entries in list order and
     * uses at most the first eight.
     */
    List<IconPackItem> iconPacks;
    private SharedPreferences preferences;
	private int screenWidth,screenHeight;
    int iconMargin;
    private String themeColor;
    private RelativeLayout previewContainer;
    private RelativeLayout packListContainer;
    /**
     * These are static, so they are shared by every instance of this activity and overwritten each
     * time initialize runs. The IconShapeFactory calls in createIconRing and createIconView read
     * them.
     */
    private static int iconShapeNumber;
    private static String iconShapeColor;
    final int defaultShape = 1;
    /**
     * Fallback for THEME_COLOR when that preference has never been stored.
     */
    final String defaultColor = "000000";
    final String dividerColor = "#E8E8E8";

    private void initialize() 
	{
        context = this;
        activity = this;
        preferences = getSharedPreferences("com.alvaria.visionarylauncher",MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The spacing unit used across the screen. For example, a width of 1080 px gives 18 px.
        iconMargin = screenWidth/60;
        // The database is opened, read once into iconPacks and closed again before any view is
        // built.
        HiddenAppsDatabase hiddenAppsDatabase = new HiddenAppsDatabase(context);
		hiddenAppsDatabase.open();
		iconPacks = hiddenAppsDatabase.getItems(context);
        hiddenAppsDatabase.close();
        
        themeColor = preferences.getString("THEME_COLOR",defaultColor);
        String fontName = preferences.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        typeface =  Typeface.createFromAsset(activity.getAssets(), fontName);
        fontSize = preferences.getInt("FONT_SIZE", 10);
        iconShapeNumber = preferences.getInt("ICON_SHAPE_NUMBER", 3);
        iconShapeColor = preferences.getString("ICON_SHAPE_COLOR", "FF0000");

        LauncherUtils.applyPreferences(activity, preferences);
		int currentVersion = Build.VERSION.SDK_INT;
		// From M on, the light bar flags draw system icons dark on the white bars; the navigation
		// bar's flag only from O on, so before O that bar stays black under its white buttons.
		if (currentVersion >= Build.VERSION_CODES.M) 
		{
			// The light flags are ORed into the current flags, so any flags already set on the
			// decor view are kept.
			int flags = activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR ;
			activity.getWindow().getDecorView().setSystemUiVisibility(flags);
			activity.getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
			activity.getWindow().setNavigationBarColor(Color.parseColor(currentVersion >= Build.VERSION_CODES.O ? "#FFFFFF" : "#000000"));
		}
		else if (currentVersion >= Build.VERSION_CODES.LOLLIPOP) 
		{
			Window window = activity.getWindow();
			// On Lollipop this flag is needed for the bar colours below to take effect. It has no
			// light bar flags, so both bars are black under their white icons.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setNavigationBarColor(android.graphics.Color.parseColor("#000000"));
			window.setStatusBarColor(android.graphics.Color.parseColor("#000000"));
		}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call has
		// to come before initialize and the layout code.
		requestWindowFeature( Window.FEATURE_NO_TITLE);
        initialize();

        // A RelativeLayout is the root so that the loading overlay, added after mainWindow, is
        // drawn over it.
        RelativeLayout mainLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams mainLayoutParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainLayoutParameters);
		mainLayout.setBackgroundColor(Color.WHITE);
		setContentView(mainLayout);
        
        LinearLayout mainWindow = new LinearLayout(context);
		LinearLayout.LayoutParams mainWindowParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mainWindow.setLayoutParams(mainWindowParameters);
		mainWindow.setOrientation(LinearLayout.VERTICAL);
		mainWindow.setBackgroundColor(Color.WHITE);
        mainLayout.addView(mainWindow);

        // mainWindow is a vertical LinearLayout, so the header and its divider go first and sit
        // above the preview and the list.
        buildHeader(context, mainWindow);

        previewContainer = new RelativeLayout(context);
		// The preview gets a third of the screen height and the pack list gets two thirds. For
		// example, a 1920 px screen gives 640 px and 1280 px.
		RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight/3);
		previewContainer.setLayoutParams(previewParams);
		previewContainer.setBackgroundColor(Color.TRANSPARENT);
        // The grid is child 0 here. IconPackLoadTask.onPostExecute relies on that index when it
        // replaces the grid.
        previewContainer.addView(buildIconGrid(context));
        mainWindow.addView(previewContainer);

        packListContainer = new RelativeLayout(context);
		RelativeLayout.LayoutParams packListParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight*2/3);
		packListContainer.setLayoutParams(packListParams);
        // This list is the only child, and onPostExecute removes child 0 to replace it.
        packListContainer.addView(createIconPackList(context));
		packListContainer.setBackgroundColor(Color.TRANSPARENT);
        mainWindow.addView(packListContainer);

        // Added last so it covers the rest of the screen. It stays GONE until
        // IconPackLoadTask.onPreExecute shows it.
        loadingOverlay = LauncherUtils.createLoadingView(context, screenWidth, iconMargin, context.getResources().getString(R.string.please_wait), "#BFFFFFFF", "#000000");
        mainLayout.addView(loadingOverlay);
        loadingOverlay.setVisibility(View.GONE);
    }
    
    /**
     * Builds the preview: two rows of up to four cells, filled from iconPacks in order. Cells stop
     * once the list runs out. It is called from onCreate and again after each pack change.
     */
    private RelativeLayout buildIconGrid(Context context)
	{
        RelativeLayout gridLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams gridLayoutParameters = new RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		gridLayout.setLayoutParams(gridLayoutParameters);
		gridLayout.setBackgroundColor(Color.TRANSPARENT) ;
		gridLayoutParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout iconGrid = new BackgroundLayout(context, "00000000");
		// At a width of 1080 px with iconMargin 18, this background is 810 + 54 = 864 px wide. It
		// is moved up by 3% of the screen height.
		RelativeLayout.LayoutParams iconGridParameters = new RelativeLayout.LayoutParams(screenWidth*3/4+iconMargin*3, ViewGroup.LayoutParams.MATCH_PARENT);
        iconGrid.setLayoutParams(iconGridParameters);
        iconGridParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconGrid.setY(-screenHeight*3/100);
        gridLayout.addView(iconGrid);
        iconGrid.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout rowContainer = new LinearLayout(context);
        // The rows are 810 - 36 = 774 px wide at 1080 px. They are pinned to the bottom of the
        // preview and then moved up by 7% of the height, about 134 px on a 1920 px screen.
        RelativeLayout.LayoutParams rowContainerParams= new RelativeLayout.LayoutParams( screenWidth*3/4-iconMargin*2, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowContainer.setLayoutParams(rowContainerParams);
        rowContainerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rowContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rowContainer.setBackgroundColor(Color.TRANSPARENT) ;
        rowContainer.setOrientation(LinearLayout.VERTICAL);
        rowContainer.setY(-screenHeight*7/100);
        gridLayout.addView(rowContainer);
  
        // Each row is a sixth of the screen width tall, 180 px at a width of 1080 px.
        int baseRowSize = screenWidth/6;
        int pack = 0;
        int iconSize;
        // Integer division runs left to right: 1080*3 = 3240, /4 = 810, /4 = 202, minus 9 gives
        // 193. So four cells take 772 px, which fits inside the 774 px row.
        iconSize = screenWidth*3/4/4-iconMargin/2;
        
        // pack is not reset between rows. Row 0 takes items 0 to 3 and row 1 takes items 4 to 7,
        // and both rows are added even if they end up empty.
        for (int j = 0; j < 2; j++) 
        {
            LinearLayout tempLinearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams tempLinearLayoutParams= new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, baseRowSize);
            tempLinearLayout.setLayoutParams(tempLinearLayoutParams);
            tempLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            tempLinearLayout.setBackgroundColor(Color.TRANSPARENT) ;
            for (int i = 0; i <= 3; i++) 
            {
                if(pack<iconPacks.size())
                {
                    RelativeLayout iconView = new RelativeLayout(context );
                    RelativeLayout.LayoutParams iconViewParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
                    iconView.setLayoutParams(iconViewParams);
                    iconView.setBackgroundColor(Color.TRANSPARENT);
                    RelativeLayout appIcon;
                    // Items that already carry their icon list get their tile at once. Otherwise
                    // the empty cell and the item's index are handed to an IconLoadTask, which
                    // runs on its own thread.
                    if(iconPacks.get(pack).getIcons()!=null)
                    {
                        appIcon = createIconRing(context, iconPacks.get(pack).getIcons());
                        iconView.addView(appIcon);
                    }
                    else
                    {
                        Thread thread = new Thread(new IconLoadTask(this, context, pack, iconView));
                        thread.start();
                    }
                    tempLinearLayout.addView(iconView);
                    pack++;
                }
            }
            rowContainer.addView(tempLinearLayout);
        }
        return gridLayout;
    }

    /**
     * The header height is an eighth of the width, 135 px at 1080. The back button is a square of
     * that size, with a quarter of it (33 px) as padding on each side.
     */
    private void buildHeader(Context context, LinearLayout mainWindow)
	{
        int headerheight=screenWidth/8;
        LinearLayout header = new LinearLayout(context);
		LinearLayout.LayoutParams headerParameters = new LinearLayout.LayoutParams(screenWidth, headerheight);
		header.setLayoutParams(headerParameters);
		header.setOrientation(LinearLayout.HORIZONTAL);
        mainWindow.addView(header);
		int parts=headerheight/4;
        ImageView back = new ImageView(context);
		LinearLayout.LayoutParams backParameters = new LinearLayout.LayoutParams(headerheight, headerheight);
        back.setLayoutParams(backParameters);
        back.setPadding(parts, parts, parts, parts);
        back.setImageResource(R.drawable.ic_back);
        header.addView(back);
        back.setOnClickListener(new BackClickListener(this));
        TextView title = new TextView(context);
        // The title has weight 1 and a right margin equal to the back button's width. That
        // balances the button, so the text is centred across the whole screen.
        LinearLayout.LayoutParams titleParameters = new LinearLayout.LayoutParams(screenWidth, headerheight, 1f);
        titleParameters.setMargins(0, 0, headerheight, 0);
        title.setLayoutParams(titleParameters);
        title.setText(context.getResources().getString(R.string.icon_pack));
        LauncherUtils.setTextStyle(title, 18, fontSize, "000000", typeface, Typeface.BOLD);
        title.setGravity(Gravity.CENTER);
        header.addView(title);
        addDivider(mainWindow, context);  
    }

    /**
     * Draws a 1 px full-width line in dividerColor at the current end of mainWindow.
     */
    private void addDivider(LinearLayout mainWindow, Context context)
	{
        RelativeLayout divider = new RelativeLayout(context);
		RelativeLayout.LayoutParams dividerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        divider.setLayoutParams(dividerParameters);
        divider.setBackgroundColor(Color.parseColor(dividerColor));
        mainWindow.addView(divider);
    }

/**
 * Puts one drawable into a shaped container of a seventh of the screen width. The given padding
 * goes to the shape, and twice that padding insets the image. For example, padding 10 in a 154 px
 * tile leaves a 114 px image area.
 */
private RelativeLayout createIconView(Context context, Drawable icon, int padding){
    int iconSize = screenWidth/7;
    int iconMargin=padding+padding;
    //Icon container
    RelativeLayout iconLayoutContainer = IconShapeFactory.createShapeLayout(context, iconShapeNumber, iconSize, iconSize, padding, iconShapeColor, iconShapeColor);
	RelativeLayout.LayoutParams iconContainerParameters = new RelativeLayout.LayoutParams(iconSize, iconSize);
	iconLayoutContainer.setLayoutParams(iconContainerParameters);
	iconContainerParameters.addRule(RelativeLayout.CENTER_IN_PARENT);
    //Icon 
    ImageView iconView = new ImageView(context);
    RelativeLayout.LayoutParams iconViewParams= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    iconView.setLayoutParams(iconViewParams);
    iconViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    iconView.setImageDrawable(icon);
    iconLayoutContainer.addView(iconView);
    iconView.setPadding(iconMargin,iconMargin,iconMargin,iconMargin);
    return iconLayoutContainer;
}

/**
 * Arranges up to four icons in a 2×2 pattern inside one shaped tile. At a width of 1080 px the
 * tile is 154 px, each icon is 58 px, the radius is 38 px, the centre is at 77 and the icon
 * padding is 10 px.
 */
RelativeLayout createIconRing(Context context, List<IconPackItem> icons){
    int iconSize = screenWidth/7;
    //Icon
    int iconHeight = iconSize*38/100;
    int iconWidth  = iconSize*38/100;
    int iconCenterX= iconSize/2;
    int iconCenterY= iconSize/2;
    int iconMargin=iconSize*7/100;               
    int radius = iconSize*25/100;
    //Icon container
    RelativeLayout iconLayoutContainer = IconShapeFactory.createShapeLayout(context, iconShapeNumber, iconSize, iconSize, this.iconMargin, iconShapeColor, iconShapeColor);
	RelativeLayout.LayoutParams iconContainerParameters = new RelativeLayout.LayoutParams(iconSize, iconSize);
	iconLayoutContainer.setLayoutParams(iconContainerParameters);
    iconContainerParameters.addRule(RelativeLayout.CENTER_IN_PARENT);
    double angle=0;
    // The sine of the angle moves x and the cosine moves y. Screen y grows downward, so a negative
    // cosine means the top. For 5π/4 both values are about -0.707, which gives centre 77 - 26 = 50
    // on both axes (top left). 3π/4 gives x 103 and y 50 (top right), and -π/4 and π/4 give the
    // two bottom slots.
    for (int i = 0; i < icons.size(); i++) {
        //top left, top right, bottom left, bottom right
        if(i==0){
            angle=(Math.PI*(5/2.0)/2.0);
        }
        if(i==1){
            angle=(Math.PI*3/4.0);
        }
        if(i==2){
            angle=(-Math.PI/4.0);
        }
        if(i==3){
            angle=(Math.PI/4.0);
        }
        // Only indices 0 to 3 get a view, so list entries after the fourth are not shown.
        if(i==0 || i==1 || i==2 || i==3){
            double dx = (radius) * Math.sin(angle);
            double dy = (radius) * Math.cos(angle);
            int nx = (int) (iconCenterX + dx);
            int ny = (int) (iconCenterY + dy);
        
            //adding icon for angle
            ImageView iconView = new ImageView(context);
            iconView.setLayoutParams(new RelativeLayout.LayoutParams(iconWidth, iconHeight));
            iconView.setPadding(iconMargin, iconMargin, iconMargin, iconMargin);
            // setX and setY take the top-left corner, so half the icon size is taken off the
            // computed centre. For example, 50 - 29 gives 21.
            iconView.setX(nx-iconWidth/2);
            iconView.setY(ny-iconHeight/2);
            iconLayoutContainer.addView(iconView);
            // The view is added empty. A PackIconLoadTask on its own thread gets the list and this
            // index for the slot.
            Runnable r = new PackIconLoadTask(this, context, icons, i, iconView);
            new Thread(r).start();
        }
    }
    return iconLayoutContainer;
}

    /**
     * Builds the pack chooser. Two parallel lists hold display names and "package##item" keys:
     * first the two fixed entries, then each pack found by IconPackScanner. The lists are laid out
     * three per row inside a ScrollView.
     */
    private RelativeLayout createIconPackList(Context context) 
	{
        List<String> iconPackNameList = new ArrayList<>();
		List<String> iconPackList = new ArrayList<>();

        iconPackNameList.add(context.getResources().getString(R.string.default_icon));
        // The default entry's key has an empty item after "##". The split with limit 2 further
        // down still returns two parts for it.
        iconPackList.add("com.alvaria.visionarylauncher##");
		iconPackNameList.add(context.getResources().getString(R.string.system_icon));
        iconPackList.add("SYSTEM##");
        IconPackScanner mIconsPackProvider = new IconPackScanner();
        Map<String, IconPackScanner.IconPackPrefs> iconPacks = mIconsPackProvider.getIconPacks(context, true);
        for (Map.Entry<String, IconPackScanner.IconPackPrefs> entry : iconPacks.entrySet()) 
        {
            String iconPackName  = entry.getKey();
            ApplicationInfo applicationInfo = null;
            PackageManager packageManager;
            packageManager = context.getPackageManager();
            try 
            {
                // Only the part before "##" is a package name. If that package is not installed,
                // applicationInfo stays null and the label becomes "(unknown)".
                applicationInfo = packageManager.getApplicationInfo(iconPackName.split("##")[0], 0);
            } 
            catch (PackageManager.NameNotFoundException ex) {
            }
            String title = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
			iconPackNameList.add(title);
			iconPackList.add(iconPackName);
        }
        int pack =0;
        LinearLayout.LayoutParams iconPackListLayoutParams;
        RelativeLayout packListLayoutContainer = new RelativeLayout(context);
		RelativeLayout.LayoutParams packListLayoutContainerParameters = new RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        packListLayoutContainer.setBackgroundColor(Color.TRANSPARENT);
		packListLayoutContainer.setLayoutParams(packListLayoutContainerParameters);

        ScrollView packContainerScrollView = new ScrollView(context);
        LinearLayout.LayoutParams packContainerScrollViewParams= new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        packContainerScrollView.setLayoutParams(packContainerScrollViewParams);
        packContainerScrollView.setPadding(0, 0, 0, 0);
        // The list starts 2 × iconMargin (36 px at 1080) below the top of its container.
        packContainerScrollView.setY(iconMargin*2);
        packContainerScrollView.setBackgroundColor(Color.TRANSPARENT);
        packListLayoutContainer.addView(packContainerScrollView);

        LinearLayout packListMainLayoutInsideScrollview = new LinearLayout(context);
		
		iconPackListLayoutParams = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT) ;
		packListMainLayoutInsideScrollview.setLayoutParams(iconPackListLayoutParams) ;
        packListMainLayoutInsideScrollview.setOrientation(LinearLayout.VERTICAL);
        packListMainLayoutInsideScrollview.setBackgroundColor(Color.TRANSPARENT);
        packContainerScrollView.addView(packListMainLayoutInsideScrollview);
      
        int columns = 3;
        int columnSize;
        int columnWidth;
        int columnHeight;
        // At 1080 px, each column is 360 px wide, each icon is 108 px and each cell is 1080/5 + 36
        // = 252 px tall.
        columnWidth = screenWidth/columns;
        columnSize = screenWidth/10;
        columnHeight= screenWidth/(columns+2) + iconMargin*2;
        // One row is made for each name except the last. pack keeps counting across rows, so rows
        // after the last entry get no cells, and with WRAP_CONTENT they take no height.
        for (int j = 0; j < iconPackNameList.size()-1; j++) {
		LinearLayout packListSublayoutInsideScrollview= new LinearLayout(context);
		iconPackListLayoutParams = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT) ;
		packListSublayoutInsideScrollview.setLayoutParams(iconPackListLayoutParams) ;
        packListSublayoutInsideScrollview.setBackgroundColor(Color.TRANSPARENT);
        packListSublayoutInsideScrollview.setOrientation(LinearLayout.HORIZONTAL);
		packListMainLayoutInsideScrollview.addView(packListSublayoutInsideScrollview);
            for (int i = 0; i < columns; i++) {
                RelativeLayout layoutRelativetemp;
                ImageView imageViewtemp;
                RelativeLayout.LayoutParams layoutRelativetempParams;
                RelativeLayout.LayoutParams imageViewtempParams;
                RelativeLayout.LayoutParams nametextViewParams;
                if(pack<iconPackList.size()){
                    // Limit 2 keeps the trailing empty string. "SYSTEM##".split("##", 2) gives
                    // ["SYSTEM", ""], whereas plain split("##") would give a one-element array and
                    // [1] would throw.
                    String[] packageSplit = iconPackList.get(pack).split("##", 2);
                    String packageName = packageSplit[0];
                    String packItem = packageSplit[1];
                    layoutRelativetemp = new  RelativeLayout(context);
                    layoutRelativetempParams = new RelativeLayout.LayoutParams(columnWidth, columnHeight);
                    layoutRelativetemp.setLayoutParams(layoutRelativetempParams);
                    packListSublayoutInsideScrollview.addView(layoutRelativetemp);
                    layoutRelativetemp.setBackgroundColor(Color.TRANSPARENT);
                    
                    imageViewtemp = new ImageView(context);
                    imageViewtempParams= new RelativeLayout.LayoutParams(columnSize, columnSize);
                    imageViewtemp.setLayoutParams(imageViewtempParams);
                    imageViewtempParams.addRule(RelativeLayout.CENTER_HORIZONTAL);   
                    imageViewtempParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    // Entry 0 is the default choice and shows the app's own round launcher icon.
                    // Every other entry asks LauncherUtils.getPackIcon for an icon using its item
                    // and package.
                    if(pack==0){
                        imageViewtemp.setImageResource(R.mipmap.ic_launcher_round);
                    }else {
                        imageViewtemp.setImageDrawable(
                            LauncherUtils.getPackIcon(context, packItem, packageName, null, null));
                           
                    }
                    layoutRelativetemp.addView(imageViewtemp);

                    TextView nametextView = new TextView(context);
                    // The name sits just under the icon, at a top margin of 108 + 9 = 117 px, and
                    // is 70% of the icon size tall (75 px).
                    nametextViewParams= new RelativeLayout.LayoutParams(columnWidth, (columnSize*70)/100);
                    nametextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);   
                    nametextViewParams.setMargins(0, columnSize+iconMargin/2, 0, 0);
                    nametextView.setLayoutParams(nametextViewParams);
                    nametextView.setText(iconPackNameList.get(pack));
                    nametextView.setGravity(Gravity.CENTER);
                    layoutRelativetemp.addView(nametextView);
                    // 13/1.1 is about 11.8, which the cast truncates to 11.
                    LauncherUtils.setTextStyle(nametextView, (int)(13/1.1), fontSize, "000000", typeface, Typeface.NORMAL);

                    imageViewtemp = new ImageView(context);
                    imageViewtempParams= new RelativeLayout.LayoutParams(columnSize/2, columnSize/2);
                    
                    imageViewtempParams.addRule(RelativeLayout.CENTER_HORIZONTAL);   
                    // The check mark is half the icon size and placed half an icon below where the
                    // name starts. At 1080 px it is 54 px square at a top offset of 171 px.
                    imageViewtempParams.setMargins(0, columnSize+iconMargin/2+columnSize/2, 0, 0);
                    imageViewtemp.setLayoutParams(imageViewtempParams);
                    
                    imageViewtemp.setImageResource(R.drawable.right_check);
                    imageViewtemp.setColorFilter(Color.BLACK);
                    // Only the package part is compared with ICON_PACKAGE, so every entry with the
                    // stored package shows the check. When nothing is stored, the default entry is
                    // the one checked.
                    if(packageName.equals(preferences.getString("ICON_PACKAGE", "com.alvaria.visionarylauncher"))){
                        imageViewtemp.setVisibility(View.VISIBLE);
                    }
                    else {
                        imageViewtemp.setVisibility(View.INVISIBLE);
                    }
                    layoutRelativetemp.addView(imageViewtemp);

                    layoutRelativetemp.setOnClickListener(new IconPackSelectListener(this, context, packageName, packItem ));
                }pack++;
            }

        }
        // Two or fewer names means the scanner found no packs beyond the two fixed entries. In
        // that case a message is shown, followed by an underlined line whose click goes to
        // IconPackInstallListener.
        if(iconPackNameList.size()<=2)
        {
            TextView iconPackNo = new TextView(context);
            RelativeLayout.LayoutParams iconPackNoParams = new RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            iconPackNo.setLayoutParams(iconPackNoParams);
            int appnoheight=screenWidth;
            iconPackNo.setPadding(appnoheight/15,appnoheight/15, appnoheight/15, 0);
            iconPackNo.setText(context.getResources().getString(R.string.no_iconpack));
            // This converts 10 dp of extra line spacing to pixels for this display. It is used
            // together with a 0.8 line multiplier.
            float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,context.getResources().getDisplayMetrics());
            iconPackNo.setLineSpacing(spacing,(float)0.8);
            iconPackNo.setTextColor(Color.BLACK);
            iconPackNo.setBackgroundColor(Color.TRANSPARENT);
            iconPackNo.setEllipsize(TextUtils.TruncateAt.END);
            iconPackNo.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
            packListMainLayoutInsideScrollview.addView(iconPackNo);
            LauncherUtils.setTextStyle(iconPackNo, 12,fontSize,"000000", typeface, Typeface.NORMAL);
            iconPackNo.setMaxLines(Integer.MAX_VALUE);

            TextView iconPackNoUpdatefont = new TextView(context);
            iconPackNoUpdatefont.setLayoutParams(iconPackNoParams);
            int moreheightbody=screenWidth;
            iconPackNoUpdatefont.setPadding(moreheightbody/15,moreheightbody/25, moreheightbody/15, 0);
            iconPackNoUpdatefont.setText(context.getResources().getString(R.string.iconpack));
            iconPackNoUpdatefont.setTextColor(Color.BLACK);
            iconPackNoUpdatefont.setBackgroundColor(Color.TRANSPARENT);
            iconPackNoUpdatefont.setEllipsize(TextUtils.TruncateAt.END);
            iconPackNoUpdatefont.setMaxLines(1);
            iconPackNoUpdatefont.setPaintFlags(iconPackNoUpdatefont.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            iconPackNoUpdatefont.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            packListMainLayoutInsideScrollview.addView(iconPackNoUpdatefont);
            LauncherUtils.setTextStyle(iconPackNoUpdatefont, 12,fontSize,"000000", typeface, Typeface.BOLD);
            iconPackNoUpdatefont.setOnClickListener(new IconPackInstallListener(this, context));

        }

        return packListLayoutContainer;
    }

    /**
     * Only packageName reaches the task. All visible work happens in its callbacks on the UI
     * thread.
     */
    void applyIconPack(Context context, String packageName, String packItem ) {
        IconPackLoadTask iconPackLoadTask = new IconPackLoadTask(packageName);
        iconPackLoadTask.execute();
    }

    /**
     * doInBackground returns null at once, so the task's effect comes from onPreExecute, run
     * before it, and onPostExecute, run after it.
     */
    private class IconPackLoadTask extends AsyncTask<String, Void, String> 
	{
        String packageName;
        IconPackLoadTask(String packageName)
		{
            this.packageName = packageName;
        }
        
        @Override
        protected void onPreExecute()
		{
			loadingOverlay.setVisibility(View.VISIBLE);
            // The shared IconPackScanner.IconPackPrefs state is reset to the new package before
            // the preview is rebuilt in onPostExecute.
            IconPackScanner.IconPackPrefs.loaded = false;
            IconPackScanner.IconPackPrefs.currentPackage = this.packageName;
            // apply() writes to disk in the background but updates the in-memory value at once. So
            // createIconPackList in onPostExecute already reads the new package and moves the
            // check mark.
            preferences.edit().putString("ICON_PACKAGE", this.packageName).apply();
        }
        @Override
        protected String doInBackground(String... strings) 
		{
            return null;
        }
        @Override
        protected void onPostExecute(String result) 
		{
            // Replaces the grid added in onCreate and puts the new one back at index 0, so later
            // swaps still find it there. If the container has no child, nothing is removed or
            // added.
            if(previewContainer != null && previewContainer.getChildAt(0) != null){
                previewContainer.removeViewAt(0);
                previewContainer.addView(buildIconGrid(context), 0);
            }
            if(packListContainer.getChildAt(0) != null){
                packListContainer.removeViewAt(0);
                // No index is given here. It still ends up at index 0 because it is the
                // container's only child.
                packListContainer.addView(createIconPackList(context));
            }
            AppState.iconPackChanged = true;
			// The overlay is hidden last, once both areas have been rebuilt and
			// AppState.iconPackChanged is set.
			loadingOverlay.setVisibility(View.GONE);
        }
    }
}
