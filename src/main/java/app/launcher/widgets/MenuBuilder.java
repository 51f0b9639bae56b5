/*
 * Builds the launcher home screen as one RelativeLayout. loadLayout sizes every widget from fixed
 * fractions of the screen size and of Launcher.unitSize, colours it from Settings, records many of
 * the views in ViewRegistry, nests them, and returns the root. Icon slots are described by
 * createItemParams and turned into views by createIconView, which numbers them through the shared
 * iconIndex counter and collects them in the registry's icon list. A single builder is obtained
 * through getInstance. Constructing it needs Launcher.instance, and the layout methods read
 * Settings.instance, so both must exist first.
 */
package app.launcher.widgets;

import app.widget.BatteryView;
import app.widget.CalendarView;
import app.widget.ClockView;
import app.widget.DashedLineView;
import app.widget.FrameView;
import app.widget.SpinnerView;
import app.widget.StorageView;

import app.widgets.SignalGauge;
import app.widgets.WifiBluetoothStatus;

import app.music.MusicController;

import core.LayoutState;

import data.ItemParams;
import data.NoOpClickListener;
import data.Settings;
import data.ViewRegistry;

import launcher.drawing.ShapeIconFactory;
import view.IconView;

import util.LayoutHelper;

import views.LabelView;

import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.customkeyboard.CustomKeyboardView1;
import com.alvaria.visionarylauncher.customkeyboard.CustomKeyboardView2;

import java.util.ArrayList;

public final class MenuBuilder
{
    /**
     * Set lazily by getInstance; because the field is public, assigning it changes what later
     * getInstance calls return.
     */
    public static MenuBuilder instance;
    public LayoutState state;
    public RelativeLayout rootLayout;
    /**
     * Starts at -1 because createIconView pre-increments it, so the first icon gets index 0; a
     * fresh builder's loadLayout makes fourteen icons, numbered 0 to 13, and the counter is not
     * reset, so a second call continues from 14.
     */
    public int iconIndex = -1;
    public final String fontPath;
    public final String foreColor;
    public final int itemCount;
    public final int statusValue;
    public final int wallpaperBrightness;
    public final int calendarMargin;
    public final int dialScale;
    public final int iconSizeLarge;
    public final int iconSizeSmall;
    public final int iconPackStyle;
    public final String defaultIconPack;
    public final int iconFadeAlpha;
    public final float tickAlphaStep;
    /**
     * Created together with the builder, so Launcher.instance must already be set before the first
     * getInstance call.
     */
    public final MusicController musicController = new MusicController(Launcher.instance);

    /**
     * All tuning values are fixed constants here; none are read from Settings.
     */
    public MenuBuilder()
    {
        fontPath = "fonts/Alata-Regular.ttf";
        foreColor = "FFFFFF";
        itemCount = 9;
        statusValue = -1;
        wallpaperBrightness = 15;
        calendarMargin = 20;
        dialScale = 100;
        iconSizeLarge = 55;
        iconSizeSmall = 55;
        iconPackStyle = 1;
        defaultIconPack = "ICON_PACK_STUDIO";
        iconFadeAlpha = 35;
        tickAlphaStep = 0.1F;
    }

    /**
     * Synchronized so that two first calls running at once cannot each create a builder; every
     * later call returns the stored one.
     */
    public static synchronized MenuBuilder getInstance()
    {
        if (instance == null) { instance = new MenuBuilder(); }
        return instance;
    }

    public final RelativeLayout loadLayout()
    {
        long start = System.currentTimeMillis();

        Settings settings = Settings.instance;
        // Each build forces the brightness to 15, both in memory and in the saved preference,
        // replacing any earlier value.
        settings.wallpaperBrightness = 15;
        settings.saveInt(R.string.pref_key__wallpaper_brightness, 15);

        // A new root replaces rootLayout on every call; the root is as wide as the screen and
        // fills the parent's height.
        rootLayout = new RelativeLayout(Launcher.instance);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Added first, so RelativeLayout draws this full-size frame beneath every later child.
        FrameView linesView = new FrameView(Launcher.instance);
        linesView.mAttached = false;
        linesView.colorHex = settings.getThemeColor();
        linesView.path = new Path();
        linesView.cornerPathEffect = new CornerPathEffect(25.0F);
        linesView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linesView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        linesView.setBackgroundColor(Color.TRANSPARENT);
        ViewRegistry.getInstance().register(linesView);
        ViewRegistry.getInstance().register(linesView);
        rootLayout.addView(linesView);

        CustomKeyboardView1.setColor(settings.getThemeColor());
        CustomKeyboardView2.setColor(settings.getThemeColor());

        // With screenWidth 1080 the clock is 540 - 72 = 468 px wide and screenHeight/6 tall.
        ClockView clockView = new ClockView(Launcher.instance, (Launcher.screenWidth/2) - (Launcher.screenWidth/15), Launcher.screenHeight/6, settings.getThemeColor(), settings.getTypeface());
        clockView.setLayoutParams(new RelativeLayout.LayoutParams((Launcher.screenWidth/2) - (Launcher.screenWidth/15), Launcher.screenHeight/6));
        clockView.setBackgroundColor(Color.TRANSPARENT);
        // setX and setY run before layout, while the view's left and top are still 0, so in this
        // method they act as offsets added to the position the layout rules produce. This is why
        // views aligned to the right or bottom take negative values.
        clockView.setX(Launcher.screenWidth/2.0F);
        ViewRegistry.getInstance().clockView = clockView;
        rootLayout.addView(clockView);

        // The status widget is a square of 39% of the screen height, e.g. 1920 * 39 / 100 = 748
        // px.
        int wifiSize = Launcher.screenHeight * 39 / 100;

        WifiBluetoothStatus wifiView = new WifiBluetoothStatus(Launcher.instance, wifiSize, wifiSize, settings.getThemeColor(), settings.getTypeface());
        RelativeLayout.LayoutParams wifiParams = new RelativeLayout.LayoutParams(wifiSize, wifiSize);
        wifiParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        wifiView.setLayoutParams(wifiParams);
        wifiView.setBackgroundColor(Color.TRANSPARENT);
        ViewRegistry.getInstance().statusView = wifiView;

        // For wifiSize 748 this is 374 - 124 = 250 px, the side of the gauge square.
        int dialSize = wifiSize/2 - wifiSize/6;

        SignalGauge dialView = new SignalGauge(Launcher.instance, dialSize, dialSize, settings.getThemeColor());
        RelativeLayout.LayoutParams dialParams = new RelativeLayout.LayoutParams(dialSize, dialSize);
        dialParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        dialView.setLayoutParams(dialParams);
        dialView.setBackgroundColor(Color.TRANSPARENT);
        ViewRegistry.getInstance().register(dialView);
        wifiView.addView(dialView);

        // The spinner sits inside the gauge, which sits inside the status widget, and each is
        // centred in its parent, so all three share one centre; the last argument is true only
        // when the settings mode is 1.
        SpinnerView spinnerView = new SpinnerView(Launcher.instance, dialSize, dialSize, settings.getThemeColor(), settings.getMode()==1);
        RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(dialSize, dialSize);
        spinnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        spinnerView.setLayoutParams(spinnerParams);
        spinnerView.setBackgroundColor(Color.TRANSPARENT);
        ViewRegistry.getInstance().register(spinnerView);
        ViewRegistry.getInstance().animate(spinnerView);
        dialView.addView(spinnerView);

        // For wifiSize 748 the storage strip is 249 x 74 px, moved 187 px right and 224.4 px up
        // from its laid-out position.
        StorageView storageView = new StorageView(Launcher.instance, wifiSize/3, wifiSize/10, settings.getTypeface());
        RelativeLayout.LayoutParams storageParams = new RelativeLayout.LayoutParams(wifiSize/3, wifiSize/10);
        storageView.setLayoutParams(storageParams);
        storageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        storageView.setBackgroundColor(Color.TRANSPARENT);
        wifiView.addView(storageView);
        ViewRegistry.getInstance().storageView = storageView;
        storageView.setX(wifiSize * 25/100.0F);
        storageView.setY(-wifiSize * 30/100.0F);

        // Added to the root only after its children are attached.
        rootLayout.addView(wifiView);

        // For screenWidth 1080 the battery is 360 + 72 = 432 px wide, aligned right, then moved
        // three units left and down by a sixth of the screen height.
        BatteryView batteryView = new BatteryView(Launcher.instance, Launcher.screenWidth/3 + (Launcher.screenWidth/15), Launcher.screenHeight/7, settings.getThemeColor(), settings.getTypeface());
        RelativeLayout.LayoutParams batteryParams = new RelativeLayout.LayoutParams(Launcher.screenWidth/3 + (Launcher.screenWidth/15), Launcher.screenHeight/7);
        batteryParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        batteryView.setLayoutParams(batteryParams);
        batteryView.setBackgroundColor(Color.TRANSPARENT);
        batteryView.setX(-Launcher.unitSize * 3);
        batteryView.setY(Launcher.screenHeight/6.0F);
        ViewRegistry.getInstance().batteryView = batteryView;
        rootLayout.addView(batteryView);

        // The label is a third of the screen wide and half as tall as that, e.g. 360 x 180 px for
        // a width of 1080.
        LabelView labelView = new LabelView(Launcher.instance, Launcher.screenWidth/3, Launcher.screenWidth/3/2, settings.getThemeColor());
        labelView.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth/3, Launcher.screenWidth/3/2));
        labelView.setBackgroundColor(Color.TRANSPARENT);
        labelView.setX(Launcher.screenWidth/4.0F);
        labelView.setY(Launcher.screenHeight/5.0F);
        ViewRegistry.getInstance().register(labelView);
        rootLayout.addView(labelView);

        // The calendar is a square of 18% of the screen height, aligned to the bottom, then lifted
        // by an eighth of the height and moved right by a fifteenth of the width.
        CalendarView calendarView = new CalendarView(Launcher.instance, Launcher.screenHeight * 18/100, Launcher.screenHeight * 18/100, settings.getThemeColor(), settings.getTypeface());
        RelativeLayout.LayoutParams calendarParams = new RelativeLayout.LayoutParams(Launcher.screenHeight * 18/100, Launcher.screenHeight * 18/100);
        calendarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        calendarView.setLayoutParams(calendarParams);
        calendarView.setX(Launcher.screenWidth/15.0F);
        calendarView.setY(-Launcher.screenHeight/8.0F);
        calendarView.setBackgroundColor(Color.TRANSPARENT);
        ViewRegistry.getInstance().calendarView = calendarView;
        rootLayout.addView(calendarView);

        int dashboardWidth = Launcher.screenWidth;
        int unit = Launcher.unitSize;
        // Gap between the two dashboard icons, 1.4 units: 28 px when unitSize is 20.
        int iconGap = Launcher.unitSize * 140 / 100;
        int dashboardHeight = dashboardWidth * 16 / 100;

        DashedLineView dashboardEdge = new DashedLineView(Launcher.instance);
        dashboardEdge.attached = false;
        dashboardEdge.hexColor = settings.getThemeColor();
        // The dashed stroke is only prepared when the bar has a size
        if (dashboardWidth != 0 || dashboardHeight != 0) {
            // For a 1080 px bar: unit 30, line at y = 172 / 2 = 86, stroke width 30 / 6.0 = 5.0.
            dashboardEdge.unit = dashboardWidth / 35;
            dashboardEdge.viewWidth = dashboardWidth;
            dashboardEdge.lineY = dashboardHeight / 2;
            dashboardEdge.dashEffect = new DashPathEffect(new float[]{5.0F, 5.0F, 5.0F, 5.0F}, 5.0F);
            dashboardEdge.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dashboardEdge.paint.setStrokeWidth(dashboardEdge.unit / 6.0F);
            dashboardEdge.paint.setStyle(Paint.Style.STROKE);
            dashboardEdge.path = new Path();
        }
        RelativeLayout.LayoutParams edgeParams = new RelativeLayout.LayoutParams(dashboardWidth, dashboardHeight);
        edgeParams.setMargins(0, 0, 0, 0);
        edgeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dashboardEdge.setLayoutParams(edgeParams);
        dashboardEdge.setBackgroundColor(Color.TRANSPARENT);
        ViewRegistry.getInstance().register(dashboardEdge);

        // For width 1080: spinnerSize 140 and spinnerInnerSize 168; the round buttons use the
        // larger size and the dashboard icons use the smaller one.
        int spinnerSize = dashboardWidth * 13/100;
        int spinnerInnerSize = spinnerSize*120/100;
        launcher.drawing.ArcIconView rootSpinner = new launcher.drawing.ArcIconView(Launcher.instance, spinnerInnerSize, spinnerInnerSize, settings.getThemeColor());
        RelativeLayout.LayoutParams rootSpinnerParams = new RelativeLayout.LayoutParams(spinnerInnerSize, spinnerInnerSize);
        rootSpinnerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rootSpinner.setLayoutParams(rootSpinnerParams);
        rootSpinner.setX(Launcher.screenWidth*7/100.0F);

        ImageView musicIcon = new ImageView(Launcher.instance);
        musicIcon.setLayoutParams(new RelativeLayout.LayoutParams(spinnerInnerSize,spinnerInnerSize));
        musicIcon.setImageResource(R.drawable.music_node);

        rootSpinner.addView(musicIcon);

        dashboardEdge.addView(rootSpinner);
        ViewRegistry.getInstance().register(rootSpinner);

        // The music button passes action 1; the menu button passes 2 and the settings button 0.
        rootSpinner.setOnClickListener(new ActionClickListener(1));

        int padding = Launcher.unitSize*2;

        launcher.drawing.ArcIconView playIconRoot = new launcher.drawing.ArcIconView(Launcher.instance, spinnerInnerSize, spinnerInnerSize, settings.getThemeColor());
        RelativeLayout.LayoutParams playIconParams = new RelativeLayout.LayoutParams(spinnerInnerSize, spinnerInnerSize);
        playIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        playIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        playIconRoot.setLayoutParams(playIconParams);
        // Aligned right, then moved 3.8 units left, e.g. -76 px when unitSize is 20.
        playIconRoot.setX(-unit*380/100.0F);

        ImageView playIcon = new ImageView(Launcher.instance);
        playIcon.setLayoutParams(new RelativeLayout.LayoutParams(spinnerInnerSize, spinnerInnerSize));
        playIcon.setImageResource(R.drawable.menu_dots_button);
        playIcon.setPadding(padding, padding, padding, padding);

        playIconRoot.addView(playIcon);

        playIconRoot.setOnClickListener(new ActionClickListener(2));

        dashboardEdge.addView(playIconRoot);
        ViewRegistry.getInstance().register(playIconRoot);

        // The two dashboard icons start at 48% of the width. For width 1080, spinnerSize 140 and
        // iconGap 28, they sit at x = 518 and 518 + 140 + 28 = 686.
        int iconMargin = dashboardWidth * 48 / 100;

        dashboardEdge.addView(createIconView(createItemParams(spinnerSize,spinnerSize,(iconMargin),0,1,new int[]{RelativeLayout.CENTER_VERTICAL}, 60)));
        dashboardEdge.addView(createIconView(createItemParams(spinnerSize,spinnerSize,(iconMargin + spinnerSize + iconGap),0,1,new int[]{RelativeLayout.CENTER_VERTICAL}, 60)));


        rootLayout.addView(dashboardEdge);

        int rightSectionGap = Launcher.unitSize;
        // The container is square: three units plus a third of the width, e.g. 60 + 360 = 420 px
        // with unitSize 20.
        int rightSection = (rightSectionGap * 3) + Launcher.screenWidth/3;

        View rightSectionContainer = new RelativeLayout(Launcher.instance);

        rightSectionContainer.setLayoutParams(new RelativeLayout.LayoutParams(rightSection, rightSection));
        rightSectionContainer.setX(rightSectionGap*6);
        rightSectionContainer.setY(Launcher.screenHeight/6.0F);

        rightSectionContainer.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.addView(rightSectionContainer);


        int rightIconSpacing = Launcher.unitSize* 100 /100;

        // Shared icon side for the column and settings groups; with rightSection 420 and a gap of
        // 20 it is 140 + 10 = 150 px.
        int iconSize = (rightSection/3) + (rightSectionGap/2);

        int topSectionLeftInitialMargin    = (-Launcher.unitSize* 440 /100);
        int topSectionRightInitialMargin   = (-(Launcher.screenWidth* 16 / 100));
        // Top icon's y offset: the right margin minus one spacing, e.g. -172 - 20 = -192 for width
        // 1080 and unitSize 20.
        int topSectionInitialMargin = topSectionRightInitialMargin-(rightIconSpacing);


        // These three icons are anchored to the bottom-right corner at x -88. Each y is one
        // iconSize plus one spacing above the last (-192, -362, -532, steps of 170), so they stack
        // upward in a column.
        ItemParams itemParams = createItemParams(iconSize,iconSize,(topSectionLeftInitialMargin),(topSectionInitialMargin),1,new int[]{RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.ALIGN_PARENT_BOTTOM}, 60);
        rootLayout.addView(createIconView(itemParams));

        ItemParams itemParams1 = createItemParams(iconSize,iconSize,(topSectionLeftInitialMargin),(topSectionRightInitialMargin-iconSize-(rightIconSpacing*2)),1,new int[]{RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.ALIGN_PARENT_BOTTOM}, 60);
        rootLayout.addView(createIconView(itemParams1));

        ItemParams itemParams2 = createItemParams(iconSize,iconSize,(topSectionLeftInitialMargin),(topSectionRightInitialMargin-(iconSize*2)-(rightIconSpacing*3)),1,new int[]{RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.ALIGN_PARENT_BOTTOM}, 60);
        rootLayout.addView(createIconView(itemParams2));



        int settingsIconLeftInitialMargin = (Launcher.unitSize* 420 /100);
        // The settings button is 10% larger than the icons, e.g. 165 px for iconSize 150.
        int settingsIconSize = iconSize*110/100;

        int padding2 = Launcher.unitSize*2;

        launcher.drawing.ArcIconView settingsButton = new launcher.drawing.ArcIconView(Launcher.instance, settingsIconSize, settingsIconSize, settings.getThemeColor());
        LayoutHelper.applyLayoutParams(settingsIconSize, settingsIconSize, settingsButton);
        settingsButton.setY(Launcher.unitSize);
        settingsButton.setX(settingsIconLeftInitialMargin);

        settingsButton.setOnClickListener(new ActionClickListener(0));

        ImageView settingsIcon = new ImageView(Launcher.instance);
        settingsIcon.setLayoutParams(new RelativeLayout.LayoutParams(settingsIconSize, settingsIconSize));
        settingsIcon.setImageResource(R.drawable.settings);
        settingsIcon.setPadding(padding2, padding2, padding2, padding2);

        settingsButton.addView(settingsIcon);

        rootLayout.addView(settingsButton);
        ViewRegistry.getInstance().register(settingsButton);

        // Three icons in a column below the settings button, starting at one unit plus a spacing
        // plus the button height (20 + 20 + 165 = 205), then 375 and 545, each 170 lower.
        ItemParams settingsItemParams = createItemParams(iconSize,iconSize,(settingsIconLeftInitialMargin),(Launcher.unitSize+rightIconSpacing+settingsIconSize),1,new int[]{}, 60);
        rootLayout.addView(createIconView(settingsItemParams));

        ItemParams settingsItemParams1 = createItemParams(iconSize,iconSize,(settingsIconLeftInitialMargin),(Launcher.unitSize+(rightIconSpacing*2)+settingsIconSize+iconSize),1,new int[]{}, 60);
        rootLayout.addView(createIconView(settingsItemParams1));

        ItemParams settingsItemParams2 = createItemParams(iconSize,iconSize,(settingsIconLeftInitialMargin),(Launcher.unitSize+(rightIconSpacing*3)+settingsIconSize+(iconSize*2)),1,new int[]{}, 60);
        rootLayout.addView(createIconView(settingsItemParams2));


        // Two icons in a row to the right of the settings button, at its top edge: x = 84 + 165 +
        // 20 = 269, then 439.
        ItemParams settingsItemParams3 = createItemParams(iconSize,iconSize,(settingsIconLeftInitialMargin+settingsIconSize+rightIconSpacing),(Launcher.unitSize),1,new int[]{}, 60);
        rootLayout.addView(createIconView(settingsItemParams3));


        ItemParams settingsItemParams4 = createItemParams(iconSize,iconSize,(settingsIconLeftInitialMargin+settingsIconSize+(rightIconSpacing*2)+iconSize),(Launcher.unitSize),1,new int[]{}, 60);
        rootLayout.addView(createIconView(settingsItemParams4));

        // The right panel is 23% of the width and 132% of that in height, e.g. 248 x 327 px,
        // placed at 52% of the width and 20% of the height.
        int rightDashboardWidth = Launcher.screenWidth * 23 / 100;

        RelativeLayout rightDashboard = new RelativeLayout(Launcher.instance);
        RelativeLayout.LayoutParams rightDashboardParams = new RelativeLayout.LayoutParams(rightDashboardWidth, rightDashboardWidth*132/100);
        rightDashboard.setLayoutParams(rightDashboardParams);
        rightDashboardParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightDashboard.setBackgroundColor(Color.TRANSPARENT);
        rightDashboard.setX((Launcher.screenWidth * 52/100) );
        rightDashboard.setY((Launcher.screenHeight * 20/100) );

        int paddingPercent = 57;
        // Each panel icon is 57% of the panel width, e.g. 141 px, so the four icons overlap across
        // the panel's 248 px width.
        int rightBarIconSize =  (rightDashboardWidth * paddingPercent)/100;

        // The four style-2 icons fill the panel's corners: top-right, top-left lowered by a
        // quarter of the panel width, bottom-left, and bottom-right raised by the same quarter (62
        // px for 248).
        ItemParams item1 = createItemParams(rightBarIconSize, rightBarIconSize,0, 0,2, new int[]{RelativeLayout.ALIGN_PARENT_RIGHT}, 55);
        ItemParams item2 = createItemParams(rightBarIconSize, rightBarIconSize,0, (rightDashboardWidth*25)/100, 2,new int[]{}, 55);
        ItemParams item3 = createItemParams(rightBarIconSize, rightBarIconSize,0, (0), 2,new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM}, 55);
        ItemParams item4 = createItemParams(rightBarIconSize, rightBarIconSize,0, -(rightDashboardWidth*25)/100, 2,new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.ALIGN_PARENT_RIGHT}, 55);

        rightDashboard.addView(createIconView(item1));
        rightDashboard.addView(createIconView(item2));
        rightDashboard.addView(createIconView(item3));
        rightDashboard.addView(createIconView(item4));

        rootLayout.addView(rightDashboard);

        return rootLayout;
    }

    /**
     * Every slot gets the same fixed inner size (95%), icon radius, white text, hidden label and
     * click flags; only size, position, style, rules and icon percentage vary. Icon style,
     * typeface and colour are read from Settings.instance on every call, and the caller's rules
     * array is stored as the same reference, not a copy.
     */
    public static ItemParams createItemParams(int width,int height,int x,int y,int style,int[] rules,int iconSize){
        ItemParams itemParams = new ItemParams();
        itemParams.width = width;
        itemParams.height = height;
        itemParams.unitSize = Launcher.unitSize;
        itemParams.innerWidthPercent = 95;
        itemParams.innerHeightPercent = 95;
        itemParams.iconWidthPercent = iconSize;
        itemParams.iconHeightPercent = iconSize;
        itemParams.iconStyle = Settings.instance.getIconStyle();
        itemParams.textColor = "FFFFFF";
        itemParams.typeface = Settings.instance.getTypeface();
        itemParams.style = style;
        itemParams.color = Settings.instance.getThemeColor();
        itemParams.showLabel = false;
        itemParams.x = x;
        itemParams.y = y;
        itemParams.iconRadius = 75;
        itemParams.rules = rules;
        itemParams.clickable = true;
        itemParams.longClickable = true;
        return itemParams;
    }

    public final IconView createIconView(ItemParams item) {
        // The factory picks the icon shape from item.style; the layout rules are added in array
        // order, and a null or empty array leaves the view with no rules.
        final IconView iconView = ShapeIconFactory.create(Launcher.instance, item, item.style);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(item.width, item.height);
        if (item.rules != null){
            for (int loop = 0;loop<item.rules.length;loop++){
                layoutParams.addRule(item.rules[loop]);
            }
        }
        iconView.setLayoutParams(layoutParams);
        iconView.setX(item.x);
        iconView.setY(item.y);
        // Each icon gets the next consecutive index
        iconView.setIconIndex(++iconIndex);
        // Both flags are true for every slot createItemParams builds, so each icon gets both
        // listeners.
        if (item.clickable) iconView.setOnClickListener(new NoOpClickListener());
        if (item.longClickable) iconView.setOnLongClickListener(new NoOpClickListener());
        ViewRegistry registry = ViewRegistry.getInstance();
        // The list is created on first use and never cleared here, so each loadLayout call appends
        // its icons after those of earlier calls.
        if (registry.iconViews == null) {
            registry.iconViews = new ArrayList<>();
        }
        registry.iconViews.add(iconView);
        return iconView;
    }

}
