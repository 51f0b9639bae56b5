/*
 * Builds the page views for a ViewPager and serves them back by position. Each of the four
 * constructors fills a list of RelativeLayout pages once and records in kind which source owns
 * that list: a PageSetup with two settings-style pages, a PageHost with an app list page and an
 * indicator page, the Launcher with four home screens, or a private list of two factory panels.
 * The list lives on the source object, except for the private list, and is cleared first, so
 * building a new adapter over the same source replaces the earlier pages. The PagerAdapter
 * overrides then switch on kind: getCount returns that constructor's page total, instantiateItem
 * attaches the stored page at the index, and destroyItem detaches it again. Pages must all be
 * built in the constructor before the pager asks for any position.
 */
package app.pages;

import app.drawer.ListDrawerView;
import app.grid.AppGridAdapter;
import app.grid.PageHost;
import app.indicator.PageDotsView;
import app.launcher.widgets.ActionClickListener;
import app.launcher.widgets.MenuBuilder;
import com.alvaria.visionarylauncher.appslistview.AppInfo;
import app.music.EqualizerView;
import app.music.MusicPanelView;
import app.panels.PanelFactory;
import app.widget.CalendarTouchHandler;
import app.widget.CircleView;
import app.widget.IconView;
import app.widget.PathView;
import app.widget.SpinnerView2;
import app.widget.TemperatureView;
import app.widget.TemperatureView2;
import app.widget.ToggleIconView;
import app.widget.WeatherForecastView;
import app.widget.WeatherIconView;

import data.AppUtils;
import data.Settings;
import data.TextCodec;
import data.ViewRegistry;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.utils.WrapContentGridLayoutManager;

import java.util.ArrayList;

import launcher.drawing.ArcIconView;
import util.ViewHelpers;

/**
 * ViewPager drives this contract: it asks getCount for the range, calls instantiateItem for each
 * position it shows, uses isViewFromObject to match children to the returned keys, and calls
 * destroyItem when a page leaves its window; here the keys are the page views themselves.
 */
public final class LauncherPagesAdapter extends PagerAdapter {
  /**
   * Chooses the branch in every override: 0 reads a PageSetup, 1 a PageHost, 2 the Launcher, and
   * any other value, which only the no-argument constructor sets as 3, reads the ArrayList held in
   * source.
   */
  public final int kind;
  /**
   * Owner of the page list that instantiateItem indexes; its runtime type must agree with kind
   * because each branch casts it without checking.
   */
  public final Object source;

  /**
   * Two-page variant over a private list, so nothing outside this adapter sees these pages.
   */
  public LauncherPagesAdapter() {
    kind = 3;
    ArrayList<RelativeLayout> appPages = new ArrayList<>();
    source = appPages;
    appPages.clear();
    // Position 0 comes from PanelFactory(0) and position 1 from PanelFactory(1); each created view
    // must be a RelativeLayout or the cast throws ClassCastException.
    appPages.add((RelativeLayout) new PanelFactory(0).createView());
    appPages.add((RelativeLayout) new PanelFactory(1).createView());
  }

  /**
   * Produces exactly two pages in setup.pages: index 0 is the primary entry's header plus content
   * column, index 1 is the secondary entry's header plus a scrolling three-option radio group.
   */
  public LauncherPagesAdapter(PageSetup setup) {
    kind = 0;
    source = setup;
    setup.pages.clear();
    ArrayList<RelativeLayout> pages = setup.pages;
    PageEntryView primary = setup.primaryEntry;
    // build() runs before any field of the primary entry is read here, so launcher, height,
    // padding, widths and colour strings are taken after it.
    primary.build();
    RelativeLayout root = new RelativeLayout(primary.launcher);
    root.setLayoutParams(
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    primary.content = new LinearLayout(primary.launcher);
    primary.content.setLayoutParams(
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // The hex fields are stored without a leading hash; Color.parseColor throws
    // IllegalArgumentException if the joined string is not a valid colour.
    primary.content.setBackgroundColor(Color.parseColor("#" + primary.backgroundHex));
    primary.content.setOrientation(LinearLayout.VERTICAL);
    // Taps on the column are handed to ActionClickListener with action code 10; the second page's
    // column gets the same code.
    primary.content.setOnClickListener(new ActionClickListener(10));
    root.addView(primary.content);
    ViewGroup column = primary.content;
    Launcher launcher = primary.launcher;
    RelativeLayout header = new RelativeLayout(launcher);
    // The header takes 15 percent of the entry height using integer maths, e.g. a height of 1900
    // gives 1900 * 15 / 100 = 285 px.
    header.setLayoutParams(
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, primary.height * 15 / 100));
    LinearLayout headerInner = new LinearLayout(launcher);
    headerInner.setLayoutParams(
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    header.addView(headerInner);
    header.setPadding(primary.padding, primary.padding, primary.padding, primary.padding);
    headerInner.setOrientation(LinearLayout.VERTICAL);
    primary.titleView = new TextView(launcher);
    primary.titleView.setLayoutParams(
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    headerInner.addView(primary.titleView);
    // Title padding is a multiple of the shared unit, e.g. padding 30 gives 60 left, 90 top, 60
    // right and 60 bottom.
    primary.titleView.setPadding(
        primary.padding * 2, primary.padding * 3, primary.padding * 2, primary.padding * 2);
    ViewHelpers.applyText(launcher, R.string.sample_text, primary.titleView);
    // Ten dp of extra line spacing is converted to pixels with the display density, e.g. 30 px at
    // density 3.0, and the 0.8 multiplier then tightens each line.
    primary.titleView.setLineSpacing(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10.0f,
            launcher.getResources().getDisplayMetrics()),
        0.8f);
    primary.titleView.setGravity(Gravity.CENTER);
    AppUtils.styleText(
        primary.titleView,
        22,
        primary.fontSize,
        primary.accentHex,
        primary.typeface,
        Typeface.NORMAL);
    // No line cap, so a long title wraps over as many lines as it needs inside the header.
    primary.titleView.setMaxLines(Integer.MAX_VALUE);
    RelativeLayout divider = new RelativeLayout(launcher);
    // Divider spans contentWidth and is padding / 6 px thick with integer division, e.g. padding
    // 30 gives 5 px; any padding below 6 gives a zero-height divider.
    RelativeLayout.LayoutParams dividerParams =
        new RelativeLayout.LayoutParams(primary.contentWidth, primary.padding / 6);
    divider.setLayoutParams(dividerParams);
    dividerParams.setMargins(0, primary.padding * 3, 0, 0);
    divider.setBackgroundColor(Color.parseColor("#" + primary.dividerHex));
    header.addView(divider);
    // The view keeps this same params object, so a rule added after setLayoutParams still applies
    // at the next layout pass and pins the divider to the header's bottom.
    dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // The header goes in before the content built below, so in the vertical column it sits on top.
    column.addView(header);
    primary.content.addView(primary.buildContent());
    // This root becomes index 0, the position instantiateItem serves for the first page of this
    // kind.
    pages.add(root);
    // The second page repeats the header recipe with the secondary entry's fields, again calling
    // build() before reading any of them.
    SecondPageEntry secondary = setup.secondaryEntry;
    secondary.build();
    RelativeLayout secondRoot = new RelativeLayout(secondary.launcher);
    secondRoot.setLayoutParams(
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    LinearLayout secondColumn = new LinearLayout(secondary.launcher);
    secondColumn.setLayoutParams(
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    secondColumn.setOrientation(LinearLayout.VERTICAL);
    secondColumn.setBackgroundColor(Color.parseColor("#" + secondary.backgroundHex));
    secondColumn.setOnClickListener(new ActionClickListener(10));
    secondRoot.addView(secondColumn);
    Launcher secondLauncher = secondary.launcher;
    RelativeLayout secondHeader = new RelativeLayout(secondLauncher);
    secondHeader.setLayoutParams(
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, secondary.height * 15 / 100));
    secondHeader.setBackgroundColor(Color.TRANSPARENT);
    LinearLayout secondHeaderInner = new LinearLayout(secondLauncher);
    secondHeaderInner.setLayoutParams(
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    secondHeader.addView(secondHeaderInner);
    secondHeader.setPadding(
        secondary.padding, secondary.padding, secondary.padding, secondary.padding);
    secondHeaderInner.setOrientation(LinearLayout.VERTICAL);
    // Here the entry's content field holds the header title TextView itself, unlike the primary
    // entry where content is the outer column.
    secondary.content = new TextView(secondLauncher);
    secondary.content.setLayoutParams(
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    secondHeaderInner.addView(secondary.content);
    secondary.content.setPadding(
        secondary.padding * 2,
        secondary.padding * 3,
        secondary.padding * 2,
        secondary.padding * 2);
    ViewHelpers.applyText(secondLauncher, R.string.sample_text, secondary.content);
    secondary.content.setLineSpacing(
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10.0f,
            secondLauncher.getResources().getDisplayMetrics()),
        0.8f);
    secondary.content.setGravity(Gravity.CENTER);
    AppUtils.styleText(
        secondary.content,
        22,
        secondary.fontSize,
        secondary.accentHex,
        secondary.typeface,
        Typeface.NORMAL);
    secondary.content.setMaxLines(Integer.MAX_VALUE);
    RelativeLayout secondDivider = new RelativeLayout(secondLauncher);
    RelativeLayout.LayoutParams secondDividerParams =
        new RelativeLayout.LayoutParams(secondary.contentWidth, secondary.padding / 6);
    secondDivider.setLayoutParams(secondDividerParams);
    secondDividerParams.setMargins(0, secondary.padding * 3, 0, 0);
    secondDivider.setBackgroundColor(Color.parseColor("#" + secondary.dividerHex));
    secondHeader.addView(secondDivider);
    secondDividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // Explicit index 0 keeps the header first; the body is later inserted at index 1, which
    // requires this child to exist already or addView throws IndexOutOfBoundsException.
    secondColumn.addView(secondHeader, 0);
    // Body, scroll view and scroll content all share contentWidth, so the radio group scrolls
    // within that column width while filling the height.
    RelativeLayout body = new RelativeLayout(secondary.launcher);
    RelativeLayout.LayoutParams bodyParams =
        new RelativeLayout.LayoutParams(
            secondary.contentWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
    body.setBackgroundColor(Color.TRANSPARENT);
    body.setLayoutParams(bodyParams);
    ScrollView scroll = new ScrollView(secondary.launcher);
    scroll.setLayoutParams(
        new LinearLayout.LayoutParams(
            secondary.contentWidth, LinearLayout.LayoutParams.MATCH_PARENT));
    body.addView(scroll);
    RelativeLayout scrollInner = new RelativeLayout(secondary.launcher);
    scrollInner.setLayoutParams(
        new RelativeLayout.LayoutParams(
            secondary.contentWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
    scrollInner.setBackgroundColor(Color.TRANSPARENT);
    scroll.addView(scrollInner);
    RadioGroup group = new RadioGroup(secondary.launcher);
    group.setLayoutParams(
        new RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
    // Shifts the radio group right by three padding units, e.g. 90 px for padding 30, instead of
    // using a margin.
    group.setX(secondary.padding * 3);
    scrollInner.addView(group);
    // The three buttons differ only in label, text size passed to styleText (12, 14, 16) and top
    // margin; each starts unchecked until the fontSize check below picks one.
    AppCompatRadioButton smallButton = new AppCompatRadioButton(secondary.launcher);
    smallButton.setLayoutParams(
        new RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
    smallButton.setButtonTintList(
        ColorStateList.valueOf(Color.parseColor("#" + secondary.accentHex)));
    smallButton.setChecked(false);
    smallButton.setText(secondary.launcher.getResources().getString(R.string.small));
    smallButton.setPadding(secondary.padding, 0, 0, 0);
    AppUtils.styleText(
        smallButton, 12, 0, secondary.accentHex, Settings.instance.getTypeface(), Typeface.NORMAL);
    group.addView(smallButton);
    AppCompatRadioButton mediumButton = new AppCompatRadioButton(secondary.launcher);
    RadioGroup.LayoutParams mediumParams =
        new RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
    // A fixed 50 px top margin separates medium from small, and large from medium below.
    mediumParams.setMargins(0, 50, 0, 0);
    mediumButton.setLayoutParams(mediumParams);
    mediumButton.setButtonTintList(
        ColorStateList.valueOf(Color.parseColor("#" + secondary.accentHex)));
    mediumButton.setChecked(false);
    mediumButton.setText(secondary.launcher.getResources().getString(R.string.medium));
    mediumButton.setPadding(secondary.padding, 0, 0, 0);
    AppUtils.styleText(
        mediumButton,
        14,
        0,
        secondary.accentHex,
        Settings.instance.getTypeface(),
        Typeface.NORMAL);
    group.addView(mediumButton);
    AppCompatRadioButton largeButton = new AppCompatRadioButton(secondary.launcher);
    RadioGroup.LayoutParams largeParams =
        new RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
    largeParams.setMargins(0, 50, 0, 0);
    largeButton.setLayoutParams(largeParams);
    largeButton.setButtonTintList(
        ColorStateList.valueOf(Color.parseColor("#" + secondary.accentHex)));
    largeButton.setChecked(false);
    largeButton.setText(secondary.launcher.getResources().getString(R.string.large));
    largeButton.setPadding(secondary.padding, 0, 0, 0);
    AppUtils.styleText(
        largeButton,
        16,
        0,
        secondary.accentHex,
        Settings.instance.getTypeface(),
        Typeface.NORMAL);
    group.addView(largeButton);
    // fontSize selects the button checked at start: 0 checks small, 2 checks medium, and any
    // other value checks large.
    if (secondary.fontSize == 0) {
      smallButton.setChecked(true);
    } else if (secondary.fontSize == 2) {
      mediumButton.setChecked(true);
    } else {
      largeButton.setChecked(true);
    }
    // Each listener gets the entry, the other two buttons and its own index 0, 1 or 2 for small,
    // medium and large.
    smallButton.setOnCheckedChangeListener(
        new PageSelectListener(secondary, largeButton, mediumButton, 0));
    mediumButton.setOnCheckedChangeListener(
        new PageSelectListener(secondary, smallButton, largeButton, 1));
    largeButton.setOnCheckedChangeListener(
        new PageSelectListener(secondary, smallButton, mediumButton, 2));
    // A state spec with a negated attribute matches when that state is absent, so disabled buttons
    // take selectedColor and enabled ones take accentHex; both strings are parsed after a hash
    // prefix.
    ColorStateList selectRadio =
        new ColorStateList(
            new int[][] {
              new int[] {-android.R.attr.state_enabled},
              new int[] {android.R.attr.state_enabled}
            },
            new int[] {
              ViewHelpers.parseColor(new StringBuilder("#"), secondary.selectedColor),
              ViewHelpers.parseColor(new StringBuilder("#"), secondary.accentHex)
            });
    // Applied to all three buttons after the accent-only tint set at creation, so the buttons
    // receive both tint calls in that order.
    largeButton.setSupportButtonTintList(selectRadio);
    smallButton.setSupportButtonTintList(selectRadio);
    mediumButton.setSupportButtonTintList(selectRadio);
    // Index 1 places the scrolling body directly below the header at index 0.
    secondColumn.addView(body, 1);
    // Second page, served at position 1.
    pages.add(secondRoot);
  }

  /**
   * Produces two pages in host.pages: index 0 holds a single-column app list, index 1 holds the
   * dots indicator above the pager that createPager returns.
   */
  public LauncherPagesAdapter(PageHost host) {
    kind = 1;
    source = host;
    host.pages.clear();
    ArrayList<RelativeLayout> pages = host.pages;
    Launcher launcher = host.launcher;
    RelativeLayout root = new RelativeLayout(launcher);
    root.setLayoutParams(
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    // Width wraps and height matches the parent; setHasFixedSize tells RecyclerView that adapter
    // changes do not change its own size.
    RecyclerView list = new RecyclerView(host.launcher, null);
    LinearLayout.LayoutParams listParams =
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    listParams.gravity = Gravity.CENTER_HORIZONTAL;
    list.setLayoutParams(listParams);
    list.setPadding(0, 0, 0, 0);
    list.setHasFixedSize(true);
    root.addView(list);
    // Span count 1 with vertical orientation lays the apps out as one column.
    LinearLayoutManager layoutManager = new WrapContentGridLayoutManager(host.launcher, 1);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    list.setLayoutManager(layoutManager);
    // AppGridAdapter gets both the app list and the label list from the host.
    list.setAdapter(new AppGridAdapter(host.appList, host.labelList));
    pages.add(root);
    Launcher pagerLauncher = host.launcher;
    RelativeLayout pagerRoot = new RelativeLayout(pagerLauncher);
    // The indicator page starts 20 px below the top through padding on its root.
    pagerRoot.setLayoutParams(
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));
    pagerRoot.setPadding(0, 20, 0, 0);
    host.indicatorLayout = new LinearLayout(host.launcher);
    RelativeLayout.LayoutParams indicatorParams =
        new RelativeLayout.LayoutParams(
            host.contentWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
    host.indicatorLayout.setLayoutParams(indicatorParams);
    host.indicatorLayout.setOrientation(LinearLayout.VERTICAL);
    host.indicatorLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    ViewGroup indicatorHost = host.indicatorLayout;
    // Dot area sizes, e.g. contentWidth 1000 gives dotsWidth 900, cellSize 225 and dotsHeight 225
    // / 4 + 225 * 3 = 56 + 675 = 731 px.
    int dotsWidth = host.contentWidth * 90 / 100;
    int cellSize = dotsWidth / 4;
    int dotsHeight = cellSize / 4 + cellSize * 3;
    Launcher dotsLauncher = host.launcher;
    ArrayList dotShapes = host.dots;
    // Reads the first app, so an empty appList throws IndexOutOfBoundsException here before any
    // indicator view exists.
    AppInfo firstApp = (AppInfo) host.appList.get(0);
    PageDotsView dotsView = new PageDotsView(dotsLauncher);
    dotsView.dots = dotShapes;
    dotsView.setWillNotDraw(false);
    // The dot paint is an anti-aliased red fill; the 2 px stroke width only matters for stroke
    // styles.
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dotsView.dotPaint = paint;
    paint.setStrokeWidth(2.0f);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.RED);
    dotsView.dotBounds = new RectF();
    dotsView.cellBounds = new ArrayList<>();
    // Drawing bounds match the layout size given to the view below, dotsWidth by dotsHeight.
    dotsView.bounds = new RectF(0f, 0f, dotsWidth, dotsHeight);
    // With dotsWidth 900: groupWidth 765, groupLeft (900 - 765) / 2 = 67, gap 38.25, cellEdge (765
    // - 191.25) / 4 = 143.4375, and groupHeight (int) (153 + 430.3125) = 583.
    int groupWidth = dotsWidth * 85 / 100;
    int groupLeft = (dotsWidth - groupWidth) / 2;
    float gap = 0.05f * groupWidth;
    float cellEdge = (groupWidth - 5f * gap) / 4f;
    int groupHeight = (int) (4f * gap + 3f * cellEdge);
    // Integer halving of the free height, then the first gap.
    float cursorY = (dotsHeight - groupHeight) / 2 + gap;
    // Builds a 3 by 4 grid, 12 cells in row-major order; each row starts one gap in from groupLeft
    // and five gaps plus four cells fill groupWidth exactly.
    for (int row = 0; row < 3; row++) {
      float cursorX = groupLeft + gap;
      for (int col = 0; col < 4; col++) {
        RectF cell = new RectF();
        cell.left = cursorX;
        cell.top = cursorY;
        // The cell's right edge is assigned and becomes the new cursor in one step, so the
        // following gap is added from that edge.
        cursorX = cell.right = cursorX + cellEdge;
        cell.bottom = cursorY + cellEdge;
        dotsView.cellBounds.add(cell);
        cursorX += gap;
      }
      // The next row starts one cell plus one gap lower, e.g. 112.25 + 143.4375 + 38.25 = 293.9375
      // for the second row.
      cursorY = cursorY + cellEdge + gap;
    }
    Launcher.instance.refreshGrid();
    Launcher.instance.refreshGrid();
    Launcher.instance.refreshGrid();
    // dotPositions is created empty before buildDots runs, after the cell grid is complete.
    dotsView.dotPositions = new ArrayList<>();
    dotsView.buildDots();
    host.dotsView = dotsView;
    RelativeLayout.LayoutParams dotsParams =
        new RelativeLayout.LayoutParams(dotsWidth, dotsHeight);
    host.dotsView.setLayoutParams(dotsParams);
    dotsParams.setMargins(0, 0, 0, 0);
    host.dotsView.setBackgroundColor(Color.TRANSPARENT);
    dotsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // Index 0 puts the dots above the pager added at index 1 in the vertical indicator layout.
    indicatorHost.addView(host.dotsView, 0);
    host.indicatorLayout.addView(host.createPager(), 1);
    pagerRoot.addView(host.indicatorLayout);
    // Indicator page, served at position 1.
    pages.add(pagerRoot);
  }

  /**
   * Produces four home screens in launcher.pages, in position order: 0 weather, 1 music, 2 the
   * menu layout and 3 the list drawer.
   */
  public LauncherPagesAdapter(Launcher launcher) {
    kind = 2;
    source = launcher;
    ArrayList<RelativeLayout> homeScreens = launcher.pages;
    homeScreens.clear();
    Handler mainHandler = AppUtils.handler;
    // Only the outcome of the comparison below is used; the decoded text is not kept anywhere.
    String decoded =
        TextCodec.decode(
            "L58JiO2SaY+gxIXZBr2TnKt1ik8I7rKUp0xer+wCYEFSQUoNkTllayIQkHdhAt6MewA5Li1IDAwEwnDqAHL867MqB0dCvsOzKwGdXdP3Ka1KIRoKO+tF2x2RxMQL3XDdDXe35/cAcHjO+svaqfF4wcF3po1abVqvtW8oBn754uc=");
    // A mismatching package name switches the fallback color to red.
    if (!"com.example.visionarylauncher".equals(decoded)) {
      Settings.instance.setFallbackColor("#FF0000");
    }
    // The index decides which screen is built, and the screen is appended at the end of each pass,
    // so list index equals the pager position.
    for (int i = 0; i < 4; i++) {
      LayoutInflater inflater =
          (LayoutInflater)
              Launcher.instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      RelativeLayout screenRoot;
      // The drawer is also stored as a tag on the root view under R.id.appListDrawer, so other
      // code can reach it without going through this list.
      if (3 == i) {
        ListDrawerView drawerLayout = new ListDrawerView(Launcher.instance);
        screenRoot = drawerLayout;
        Launcher.rootView.setTag(R.id.appListDrawer, drawerLayout);
      } else {
        if (2 == i) {
          // Position 2 uses whatever layout MenuBuilder's shared instance loads.
          screenRoot = MenuBuilder.getInstance().loadLayout();
        } else {
          if (i == 0) {
            // Weather screen: a full-screen IconView holding three arc buttons and a forecast
            // block, each piece registered with ViewRegistry.
            IconView weatherLayout =
                new IconView(
                    Launcher.instance,
                    Launcher.screenWidth,
                    Launcher.screenHeight,
                    Launcher.instance.getResources().getString(R.string.weather),
                    Settings.instance.getThemeColor(),
                    Settings.instance.getTypeface(),
                    1);
            RelativeLayout.LayoutParams weatherParams =
                new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            weatherLayout.setLayoutParams(weatherParams);
            weatherParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            weatherLayout.setBackgroundColor(Color.TRANSPARENT);
            ViewRegistry.getInstance().register(weatherLayout);
            int buttonPadding = Launcher.padding;
            // Sizes scale with screen width, e.g. 1080 px gives arcWidth 154, refreshIconSize 135
            // and navIconSize 108.
            int arcWidth = Launcher.screenWidth / 7;
            int refreshIconSize = Launcher.screenWidth / 8;
            int navIconSize = Launcher.screenWidth / 10;
            ArcIconView refreshButton =
                new ArcIconView(
                    Launcher.instance, arcWidth, arcWidth, Settings.instance.getThemeColor());
            RelativeLayout.LayoutParams refreshParams =
                new RelativeLayout.LayoutParams(arcWidth, arcWidth);
            refreshParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            refreshButton.setLayoutParams(refreshParams);
            // Pinned to the bottom and then nudged, e.g. on 1080 x 1920 it sits 108 px from the
            // left and 76.8 px up from the bottom edge.
            refreshButton.setX(Launcher.screenWidth * 10 / 100.0f);
            refreshButton.setY(-Launcher.screenHeight * 4 / 100.0f);
            refreshButton.setBackgroundColor(Color.TRANSPARENT);
            ViewRegistry.getInstance().register(refreshButton);
            weatherLayout.addView(refreshButton);
            // The rotation goes from 360 to 0 degrees, a counterclockwise turn, once every 300 ms
            // without end, about a pivot at half of refreshIconSize, e.g. 67.5 px.
            Animation spin =
                new RotateAnimation(
                    360f, 0f, refreshIconSize / 2f, refreshIconSize / 2f);
            spin.setInterpolator(new LinearInterpolator());
            spin.setRepeatCount(Animation.INFINITE);
            spin.setDuration(300);
            ImageView refreshIcon = new ImageView(Launcher.instance);
            RelativeLayout.LayoutParams iconParams =
                new RelativeLayout.LayoutParams(refreshIconSize, refreshIconSize);
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            refreshIcon.setLayoutParams(iconParams);
            refreshIcon.setImageResource(R.drawable.ic_reload);
            refreshIcon.setColorFilter(Color.WHITE);
            // Arc buttons on the home screens differ only by action code: 3, 4 and 5 on the
            // weather screen, 6 and 7 on the music screen.
            refreshButton.setOnClickListener(new ActionClickListener(3));
            refreshIcon.setPadding(
                buttonPadding, buttonPadding, buttonPadding, buttonPadding);
            refreshIcon.setBackgroundColor(Color.TRANSPARENT);
            refreshButton.addView(refreshIcon);
            ArcIconView settingsArc =
                new ArcIconView(
                    Launcher.instance, arcWidth, arcWidth, Settings.instance.getThemeColor());
            RelativeLayout.LayoutParams settingsParams =
                new RelativeLayout.LayoutParams(arcWidth, arcWidth);
            settingsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            settingsArc.setLayoutParams(settingsParams);
            // Right-side placement: 1080 - 154 - 108 = 818 px from the left, and with bottom
            // alignment the Y of -1920 / 25 = -76.8 lifts it above the bottom edge.
            settingsArc.setX(Launcher.screenWidth - arcWidth - navIconSize);
            settingsArc.setY(-Launcher.screenHeight / 25f);
            settingsArc.setBackgroundColor(Color.TRANSPARENT);
            weatherLayout.addView(settingsArc);
            ViewRegistry.getInstance().register(settingsArc);
            settingsArc.setOnClickListener(new ActionClickListener(4));
            ImageView settingsIcon = new ImageView(Launcher.instance);
            RelativeLayout.LayoutParams navIconParams =
                new RelativeLayout.LayoutParams(navIconSize, navIconSize);
            navIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            settingsIcon.setLayoutParams(navIconParams);
            settingsIcon.setImageResource(R.drawable.settings);
            settingsIcon.setBackgroundColor(Color.TRANSPARENT);
            settingsArc.addView(settingsIcon);
            ArcIconView homeArc =
                new ArcIconView(
                    Launcher.instance, arcWidth, arcWidth, Settings.instance.getThemeColor());
            // No bottom rule here, so this arc sits near the top; its Y uses integer division,
            // e.g. 1920 / 25 = 76.
            homeArc.setLayoutParams(new RelativeLayout.LayoutParams(arcWidth, arcWidth));
            homeArc.setX(Launcher.screenWidth - arcWidth - navIconSize);
            homeArc.setY(Launcher.screenHeight / 25);
            homeArc.setBackgroundColor(Color.TRANSPARENT);
            weatherLayout.addView(homeArc);
            ViewRegistry.getInstance().register(homeArc);
            homeArc.setOnClickListener(new ActionClickListener(5));
            ImageView homeIcon = new ImageView(Launcher.instance);
            RelativeLayout.LayoutParams homeIconParams =
                new RelativeLayout.LayoutParams(navIconSize, navIconSize);
            homeIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            homeIcon.setLayoutParams(homeIconParams);
            homeIcon.setImageResource(R.drawable.music_node);
            homeIcon.setBackgroundColor(Color.TRANSPARENT);
            homeArc.addView(homeIcon);
            // Forecast block size, e.g. 1080 - 108 = 972 px wide and 1920 / 3 = 640 px tall.
            int forecastWidth = Launcher.screenWidth - Launcher.screenWidth / 10;
            int forecastHeight = Launcher.screenHeight / 3;
            String weatherColor = Settings.instance.getThemeColor();
            WeatherIconView weatherIcon = new WeatherIconView(Launcher.instance);
            weatherIcon.attached = false;
            weatherIcon.hexColor = weatherColor;
            float iconWidth = forecastWidth;
            float iconHeight = forecastHeight;
            // Drawing units are set only when a size is non-zero, e.g. 972 by 640 gives unitC
            // 16.2, unitD 486, unitE 324 and unitF 320, plus a fresh paint and path.
            if (iconWidth != 0.0f || iconHeight != 0.0f) {
              weatherIcon.unitA = iconWidth;
              weatherIcon.unitB = iconHeight;
              weatherIcon.unitC = iconWidth / 60.0f;
              weatherIcon.unitD = iconWidth / 2.0f;
              weatherIcon.unitE = iconWidth / 3.0f;
              weatherIcon.unitF = iconHeight / 2.0f;
              weatherIcon.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
              weatherIcon.path = new Path();
            }
            RelativeLayout.LayoutParams weatherIconParams =
                new RelativeLayout.LayoutParams(forecastWidth, forecastHeight);
            weatherIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            weatherIcon.setLayoutParams(weatherIconParams);
            weatherIcon.setBackgroundColor(Color.TRANSPARENT);
            weatherIcon.setY(Launcher.screenHeight / 7f);
            weatherLayout.addView(weatherIcon);
            ViewRegistry.getInstance().register(weatherIcon);
            // A square of one third of the forecast width, e.g. 324 px, offset by width / 50 and
            // height / 40, e.g. 19.44 and 16 px, inside the weather icon view.
            TemperatureView2 tempViewA =
                new TemperatureView2(
                    Launcher.instance, forecastWidth / 3, forecastWidth / 3, Settings.instance.getThemeColor(), Settings.instance.getTypeface(), Settings.instance);
            tempViewA.setLayoutParams(
                new RelativeLayout.LayoutParams(forecastWidth / 3, forecastWidth / 3));
            tempViewA.setBackgroundColor(Color.TRANSPARENT);
            tempViewA.setX(iconWidth / 50f);
            tempViewA.setY(iconHeight / 40f);
            weatherIcon.addView(tempViewA);
            ViewRegistry.getInstance().track(tempViewA);
            // waveMode is true only when Settings reports mode 1; the music screen's toggle reads
            // the same flag.
            boolean waveMode = Settings.instance.getMode() == 1;
            SpinnerView2 spinnerView =
                new SpinnerView2(
                    Launcher.instance, forecastWidth / 3, forecastWidth / 3, Settings.instance.getThemeColor(), waveMode);
            RelativeLayout.LayoutParams spinnerParams =
                new RelativeLayout.LayoutParams(forecastWidth / 3, forecastWidth / 3);
            spinnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            spinnerView.setLayoutParams(spinnerParams);
            spinnerView.setBackgroundColor(Color.TRANSPARENT);
            tempViewA.addView(spinnerView);
            ViewRegistry.getInstance().register(spinnerView);
            ViewRegistry.getInstance().animate(spinnerView);
            // Half the forecast width by three quarters of its height, e.g. 486 by 480 px, pinned
            // to the bottom-right corner of the weather icon view.
            TemperatureView tempViewB =
                new TemperatureView(
                    Launcher.instance, forecastWidth / 2, forecastHeight - forecastHeight / 4, Settings.instance.getThemeColor(), Settings.instance.getTypeface(), Settings.instance);
            RelativeLayout.LayoutParams bottomTempParams =
                new RelativeLayout.LayoutParams(
                    forecastWidth / 2, forecastHeight - forecastHeight / 4);
            bottomTempParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bottomTempParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tempViewB.setLayoutParams(bottomTempParams);
            tempViewB.setBackgroundColor(Color.TRANSPARENT);
            weatherIcon.addView(tempViewB);
            ViewRegistry.getInstance().track(tempViewB);
            // Forecast strip 5/6 of the screen wide and 1/5 tall, e.g. 900 by 384 px, centred and
            // then moved down by 25 percent of the height, e.g. 480 px.
            WeatherForecastView forecastView =
                new WeatherForecastView(
                    Launcher.instance, Launcher.screenWidth - Launcher.screenWidth / 6, Launcher.screenHeight / 5, Settings.instance.getThemeColor(), Settings.instance.getTypeface(), Settings.instance);
            RelativeLayout.LayoutParams forecastParams =
                new RelativeLayout.LayoutParams(
                    Launcher.screenWidth - Launcher.screenWidth / 6, Launcher.screenHeight / 5);
            forecastView.setLayoutParams(forecastParams);
            forecastParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            forecastView.setBackgroundColor(Color.TRANSPARENT);
            forecastView.setY(Launcher.screenHeight * 25 / 100.0f);
            weatherLayout.addView(forecastView);
            ViewRegistry.getInstance().track(forecastView);
            screenRoot = weatherLayout;
          } else {
            if (1 == i) {
              MenuBuilder builder = MenuBuilder.getInstance();
              Settings settings = Settings.instance;
              // Music screen: a full-screen IconView with two arc buttons, a disc with a toggle, a
              // dashed line and a side bar, then the shared music panel restyled on top.
              IconView musicLayout =
                  new IconView(
                      Launcher.instance,
                      Launcher.screenWidth,
                      Launcher.screenHeight,
                      Launcher.instance.getResources().getString(R.string.music),
                      settings.getThemeColor(),
                      settings.getTypeface(),
                      0);
              screenRoot = musicLayout;
              RelativeLayout.LayoutParams musicParams =
                  new RelativeLayout.LayoutParams(
                      RelativeLayout.LayoutParams.MATCH_PARENT,
                      RelativeLayout.LayoutParams.MATCH_PARENT);
              screenRoot.setLayoutParams(musicParams);
              musicParams.addRule(RelativeLayout.CENTER_IN_PARENT);
              screenRoot.setBackgroundColor(Color.TRANSPARENT);
              ViewRegistry.getInstance().register(musicLayout);
              int musicArcSize = Launcher.screenWidth / 7;
              int weatherIconPadding = Launcher.padding * 2;
              ArcIconView weatherArc =
                  new ArcIconView(
                      Launcher.instance, musicArcSize, musicArcSize, settings.getThemeColor());
              weatherArc.setLayoutParams(
                  new RelativeLayout.LayoutParams(musicArcSize, musicArcSize));
              // Mirrors the weather screen's layout: on 1080 x 1920 this arc sits at 108, 76.8
              // from the top left.
              weatherArc.setX(Launcher.screenWidth / 10.0f);
              weatherArc.setY(Launcher.screenHeight / 25.0f);
              weatherArc.setBackgroundColor(Color.TRANSPARENT);
              screenRoot.addView(weatherArc);
              ViewRegistry.getInstance().register(weatherArc);
              weatherArc.setOnClickListener(new ActionClickListener(6));
              ImageView weatherArcIcon = new ImageView(Launcher.instance);
              RelativeLayout.LayoutParams weatherArcIconParams =
                  new RelativeLayout.LayoutParams(musicArcSize, musicArcSize);
              weatherArcIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
              weatherArcIcon.setLayoutParams(weatherArcIconParams);
              weatherArcIcon.setImageResource(R.drawable.set_weather_icon_white);
              weatherArcIcon.setColorFilter(Color.WHITE);
              weatherArcIcon.setPadding(
                  weatherIconPadding, weatherIconPadding, weatherIconPadding, weatherIconPadding);
              weatherArcIcon.setBackgroundColor(Color.TRANSPARENT);
              weatherArc.addView(weatherArcIcon);
              int homePadding = Launcher.padding;
              ArcIconView homeButton =
                  new ArcIconView(
                      Launcher.instance, musicArcSize, musicArcSize, settings.getThemeColor());
              homeButton.setLayoutParams(
                  new RelativeLayout.LayoutParams(musicArcSize, musicArcSize));
              // X is the screen width less the arc and a tenth of the width, e.g. 1080 - 154 - 108
              // = 818, matching the left arc's 108 px inset from the other side.
              float homeLeft = Launcher.screenWidth - musicArcSize;
              homeButton.setX(homeLeft - Launcher.screenWidth / 10.0f);
              homeButton.setY(Launcher.screenHeight / 25.0f);
              homeButton.setBackgroundColor(Color.TRANSPARENT);
              screenRoot.addView(homeButton);
              ViewRegistry.getInstance().register(homeButton);
              homeButton.setOnClickListener(new ActionClickListener(7));
              ImageView homeImage = new ImageView(Launcher.instance);
              RelativeLayout.LayoutParams homeImageParams =
                  new RelativeLayout.LayoutParams(musicArcSize, musicArcSize);
              homeImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
              homeImage.setLayoutParams(homeImageParams);
              homeImage.setImageResource(R.drawable.home);
              homeImage.setPadding(homePadding, homePadding, homePadding, homePadding);
              homeImage.setBackgroundColor(Color.TRANSPARENT);
              homeButton.addView(homeImage);
              // Disc edge is 20 percent of the height, e.g. 384 px; that gives a stroke of 384 /
              // 80 = 4.8, centre 192 and radius 192 - 4.8 = 187.2.
              int discSize = Launcher.screenHeight * 20 / 100;
              String discColor = settings.getThemeColor();
              CircleView disc = new CircleView(Launcher.instance);
              disc.attached = false;
              disc.hexColor = discColor;
              float discEdge = discSize;
              if (discEdge != 0.0f || discEdge != 0.0f) {
                disc.strokeBase = discEdge;
                float discStroke = discEdge / 80.0f;
                disc.strokeWidth = discStroke;
                float discHalf = discEdge / 2.0f;
                disc.centerX = discHalf;
                disc.centerY = discHalf;
                if (discEdge < discEdge) {
                  disc.radius = discHalf - discStroke;
                } else {
                  disc.radius = discHalf - discStroke;
                }
                disc.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
              }
              RelativeLayout.LayoutParams discParams =
                  new RelativeLayout.LayoutParams(discSize, discSize);
              discParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
              disc.setLayoutParams(discParams);
              disc.setY(Launcher.screenHeight * 15 / 100.0f);
              disc.setBackgroundColor(Color.TRANSPARENT);
              screenRoot.addView(disc);
              ViewRegistry.getInstance().register(disc);
              String toggleColor = settings.getThemeColor();
              boolean toggleWaveMode = settings.getMode() == 1;
              // The toggle is the same size as the disc and centred inside it.
              ToggleIconView toggleView =
                  new ToggleIconView(
                      Launcher.instance, discSize, discSize, toggleColor, toggleWaveMode);
              RelativeLayout.LayoutParams toggleParams =
                  new RelativeLayout.LayoutParams(discSize, discSize);
              toggleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
              toggleView.setLayoutParams(toggleParams);
              toggleView.setBackgroundColor(Color.TRANSPARENT);
              disc.addView(toggleView);
              ViewRegistry.getInstance().register(toggleView);
              ViewRegistry.getInstance().animate(toggleView);
              // Line geometry, e.g. width 1080 gives stroke 13 and inset 154; the paint uses half
              // the stroke, 6 px, and the path runs from x 926 back to x 154 at half the padding
              // height.
              int lineWidth = Launcher.screenWidth;
              int lineHeight = Launcher.padding;
              String lineColor = settings.getThemeColor();
              PathView dashedLine = new PathView(Launcher.instance, 0);
              dashedLine.attached = false;
              dashedLine.hexColor = lineColor;
              if (lineWidth != 0 || lineHeight != 0) {
                int lineStroke = lineWidth / 80;
                int lineInset = lineWidth / 7;
                int lineY = lineHeight / 2;
                int halfStroke = lineStroke / 2;
                (dashedLine.paint = new Paint(Paint.ANTI_ALIAS_FLAG)).setStrokeWidth(halfStroke);
                dashedLine.paint.setStyle(Paint.Style.STROKE);
                // Dash pattern of 5 px on and 5 px off, starting 5 px into the pattern.
                dashedLine.paint.setPathEffect(
                    new DashPathEffect(new float[] {5.0f, 5.0f, 5.0f, 5.0f}, 5.0f));
                Path linePath = dashedLine.path = new Path();
                float lineCenterY = lineY;
                linePath.moveTo(lineWidth - lineInset, lineCenterY);
                dashedLine.path.lineTo(lineInset, lineCenterY);
              }
              RelativeLayout.LayoutParams dashedParams =
                  new RelativeLayout.LayoutParams(Launcher.screenWidth, Launcher.padding);
              dashedParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
              dashedLine.setLayoutParams(dashedParams);
              // Pinned to the bottom and lifted by 14 percent of the screen width, not the height,
              // e.g. 151.2 px on a 1080 px screen.
              dashedLine.setY(-Launcher.screenWidth * 14 / 100.0f);
              dashedLine.setBackgroundColor(Color.TRANSPARENT);
              screenRoot.addView(dashedLine);
              ViewRegistry.getInstance().register(dashedLine);
              // Vertical bar padding / 2 px wide and a quarter of the screen width tall, e.g. 270
              // px, placed 7 percent in from the left and centred vertically.
              int barWidth = Launcher.padding / 2;
              int barHeight = Launcher.screenWidth / 4;
              String barColor = settings.getThemeColor();
              PathView sideBar = new PathView(Launcher.instance, 1);
              sideBar.attached = false;
              sideBar.hexColor = barColor;
              if (barWidth != 0 || barHeight != 0) {
                // barTop is barWidth / 60 with integer division, so it stays 0 unless padding
                // reaches 120 px.
                int barTop = barWidth / 60;
                (sideBar.paint = new Paint(Paint.ANTI_ALIAS_FLAG)).setStrokeWidth(barWidth);
                sideBar.paint.setStyle(Paint.Style.STROKE);
                (sideBar.path = new Path()).moveTo(0.0f, barTop);
                sideBar.path.lineTo(0.0f, barHeight);
              }
              RelativeLayout.LayoutParams sideBarParams =
                  new RelativeLayout.LayoutParams(Launcher.padding / 2, Launcher.screenWidth / 4);
              sideBar.setLayoutParams(sideBarParams);
              sideBar.setX(Launcher.screenWidth * 7 / 100.0f);
              sideBarParams.addRule(RelativeLayout.CENTER_VERTICAL);
              sideBar.setBackgroundColor(Color.TRANSPARENT);
              screenRoot.addView(sideBar);
              ViewRegistry.getInstance().register(sideBar);
              // The panel is shared through MenuBuilder's music controller, so this screen
              // restyles the same instance other code holds.
              MusicPanelView panel = builder.musicController.panel;
              RelativeLayout.LayoutParams panelParams =
                  new RelativeLayout.LayoutParams(
                      Launcher.screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
              panel.getMusicBaseView().setLayoutParams(panelParams);
              panelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
              panel.setBackgroundColor(Color.TRANSPARENT);
              // A view can have only one parent, and addView throws IllegalStateException
              // otherwise, so the panel is detached from any earlier parent first.
              if (panel.getParent() != null) {
                ((ViewGroup) panel.getParent()).removeView(panel);
              }
              screenRoot.addView(panel);
              int width = Launcher.screenWidth;
              int height = Launcher.screenHeight;
              int unit = Launcher.padding;
              int halfWidth = width / 2;
              // Album box uses the disc's size and top, e.g. 384 px square at Y 288, so it covers
              // the disc area.
              int albumSize = height * 20 / 100;
              int albumTop = Launcher.screenHeight * 15 / 100;
              panel.getAlbumButtonView().removeAllViews();
              RelativeLayout albumButtonView = panel.getAlbumButtonView();
              RelativeLayout.LayoutParams albumParams =
                  new RelativeLayout.LayoutParams(albumSize, albumSize);
              albumButtonView.setLayoutParams(albumParams);
              albumParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
              albumButtonView.setY(albumTop);
              RelativeLayout albumInner = new RelativeLayout(Launcher.instance);
              RelativeLayout.LayoutParams albumInnerParams =
                  new RelativeLayout.LayoutParams(
                      RelativeLayout.LayoutParams.MATCH_PARENT,
                      RelativeLayout.LayoutParams.MATCH_PARENT);
              albumInner.setLayoutParams(albumInnerParams);
              albumInnerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
              albumButtonView.addView(albumInner);
              // Album image inset is 3.5 padding units, e.g. 105 px for padding 30.
              int albumPadding = Launcher.padding * 350 / 100;
              ImageView albumImage = new ImageView(Launcher.instance);
              RelativeLayout.LayoutParams albumImageParams =
                  new RelativeLayout.LayoutParams(
                      RelativeLayout.LayoutParams.MATCH_PARENT,
                      RelativeLayout.LayoutParams.MATCH_PARENT);
              albumImage.setLayoutParams(albumImageParams);
              albumImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
              albumImage.setImageResource(R.drawable.music_node);
              albumImage.setPadding(albumPadding, albumPadding, albumPadding, albumPadding);
              albumImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
              albumImage.setAdjustViewBounds(true);
              albumInner.addView(albumImage);
              int titleLeft = unit * 4;
              int titleOffset = height * 4 / 100;
              TextView songNameView = panel.getSongNameView();
              // Title boxes are 160 percent of half the width by one eighth of it, e.g. 864 by 67
              // px on a 1080 px screen.
              int titleWidth = halfWidth * 160 / 100;
              int titleHeight = halfWidth / 8;
              RelativeLayout.LayoutParams songNameParams =
                  new RelativeLayout.LayoutParams(titleWidth, titleHeight);
              songNameView.setLayoutParams(songNameParams);
              songNameParams.setMargins(unit, 0, unit, 0);
              songNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
              songNameView.setTextColor(Color.WHITE);
              int titlePadding = unit / 5 + unit;
              songNameView.setPadding(titlePadding, 0, unit, 0);
              // Both text views are centred vertically; the song name moves up and the singer name
              // down by 4 percent of the height, e.g. 76 px each way.
              songNameView.setY(-titleOffset);
              float titleX = titleLeft;
              songNameView.setX(titleX);
              songNameView.setTypeface(settings.getTypeface());
              songNameView.setBackgroundColor(Color.TRANSPARENT);
              TextView singerNameView = panel.getSingerNameView();
              RelativeLayout.LayoutParams singerNameParams =
                  new RelativeLayout.LayoutParams(titleWidth, titleHeight);
              singerNameView.setLayoutParams(singerNameParams);
              singerNameParams.setMargins(unit, 0, unit, 0);
              singerNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
              singerNameView.setTextColor(Color.WHITE);
              singerNameView.setPadding(titlePadding, 0, unit, 0);
              singerNameView.setX(titleX);
              singerNameView.setY(titleOffset);
              singerNameView.setTypeface(settings.getTypeface());
              int controlSize = width / 8;
              // Holds width times 77; divided by 100 it gives the playlist X and the end-time X,
              // e.g. 83160 / 100 = 831 px as an int and 831.6 as a float.
              int endTimeOffset = width * 77;
              int playlistLeft = endTimeOffset / 100;
              // Integer maths truncates toward zero, e.g. -1080 * 9 / 100 = -9720 / 100 = -97.
              int controlTop = -width * 9 / 100;
              panel.getSongsListButtonView().removeAllViews();
              RelativeLayout songsListButtonView = panel.getSongsListButtonView();
              // The playlist button is 120 percent of a control, e.g. 162 px, and lifted by 90
              // percent of controlTop, e.g. -87.3 px.
              int playlistSize = controlSize * 120 / 100;
              RelativeLayout.LayoutParams playlistParams =
                  new RelativeLayout.LayoutParams(playlistSize, playlistSize);
              songsListButtonView.setLayoutParams(playlistParams);
              playlistParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
              songsListButtonView.setX(playlistLeft);
              songsListButtonView.setY(controlTop * 90 / 100.0f);
              String playlistColor = settings.getThemeColor();
              settings.getThemeColor();
              ViewGroup playlistFrame =
                  new ArcIconView(
                      Launcher.instance, playlistSize, playlistSize, playlistColor);
              songsListButtonView.addView(playlistFrame);
              ViewRegistry.getInstance().register((ArcIconView) playlistFrame);
              int controlPadding = unit * 2;
              ImageView playlistImage = new ImageView(Launcher.instance);
              playlistImage.setLayoutParams(
                  new RelativeLayout.LayoutParams(
                      RelativeLayout.LayoutParams.MATCH_PARENT,
                      RelativeLayout.LayoutParams.MATCH_PARENT));
              playlistImage.setImageResource(R.drawable.playlist);
              playlistImage.setPadding(
                  controlPadding, controlPadding, controlPadding, controlPadding);
              playlistFrame.addView(playlistImage);
              // Previous, play and next sit at 5 padding units, 27 percent and 45 percent of the
              // width, e.g. 150, 291 and 486 px, all at controlTop above the bottom.
              int previousLeft = Launcher.padding * 5;
              panel.getPreviousButtonView().removeAllViews();
              RelativeLayout previousButtonView = panel.getPreviousButtonView();
              RelativeLayout.LayoutParams previousParams =
                  new RelativeLayout.LayoutParams(controlSize, controlSize);
              previousButtonView.setLayoutParams(previousParams);
              previousParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
              previousButtonView.setX(previousLeft);
              float controlY = controlTop;
              previousButtonView.setY(controlY);
              String previousColor = settings.getThemeColor();
              settings.getThemeColor();
              ViewGroup previousFrame =
                  new ArcIconView(
                      Launcher.instance, controlSize, controlSize, previousColor);
              previousButtonView.addView(previousFrame);
              ViewRegistry.getInstance().register((ArcIconView) previousFrame);
              ImageView previousImage = new ImageView(Launcher.instance);
              RelativeLayout.LayoutParams previousImageParams =
                  new RelativeLayout.LayoutParams(
                      RelativeLayout.LayoutParams.MATCH_PARENT,
                      RelativeLayout.LayoutParams.MATCH_PARENT);
              previousImage.setLayoutParams(previousImageParams);
              previousImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
              previousImage.setImageResource(R.drawable.previous);
              previousImage.setPadding(
                  controlPadding, controlPadding, controlPadding, controlPadding);
              // Inserting the icon at index 0 puts it behind any later children of the arc frame.
              previousFrame.addView(previousImage, 0);
              int playLeft = width * 27 / 100;
              panel.getPlayButtonView().removeAllViews();
              RelativeLayout playButtonView = panel.getPlayButtonView();
              RelativeLayout.LayoutParams playParams =
                  new RelativeLayout.LayoutParams(controlSize, controlSize);
              playButtonView.setLayoutParams(playParams);
              playParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
              playButtonView.setX(playLeft);
              playButtonView.setY(controlY);
              ArcIconView playArc =
                  new ArcIconView(
                      Launcher.instance, controlSize, controlSize, settings.getThemeColor());
              playArc.setLayoutParams(new RelativeLayout.LayoutParams(controlSize, controlSize));
              playArc.setBackgroundColor(Color.TRANSPARENT);
              ViewRegistry.getInstance().register(playArc);
              playButtonView.addView(playArc);
              ImageView playImage = new ImageView(Launcher.instance);
              RelativeLayout.LayoutParams playImageParams =
                  new RelativeLayout.LayoutParams(
                      RelativeLayout.LayoutParams.MATCH_PARENT,
                      RelativeLayout.LayoutParams.MATCH_PARENT);
              playImage.setLayoutParams(playImageParams);
              playImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
              playImage.setImageResource(R.drawable.play);
              playImage.setPadding(controlPadding, controlPadding, controlPadding, controlPadding);
              playArc.addView(playImage, 0);
              int nextLeft = width * 45 / 100;
              panel.getNextButtonView().removeAllViews();
              RelativeLayout nextButtonView = panel.getNextButtonView();
              RelativeLayout.LayoutParams nextParams =
                  new RelativeLayout.LayoutParams(controlSize, controlSize);
              nextButtonView.setLayoutParams(nextParams);
              nextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
              nextButtonView.setX(nextLeft);
              nextButtonView.setY(controlY);
              String nextColor = settings.getThemeColor();
              settings.getThemeColor();
              ViewGroup nextFrame =
                  new ArcIconView(
                      Launcher.instance, controlSize, controlSize, nextColor);
              nextButtonView.addView(nextFrame);
              ViewRegistry.getInstance().register((ArcIconView) nextFrame);
              ImageView nextImage = new ImageView(Launcher.instance);
              RelativeLayout.LayoutParams nextImageParams =
                  new RelativeLayout.LayoutParams(
                      RelativeLayout.LayoutParams.MATCH_PARENT,
                      RelativeLayout.LayoutParams.MATCH_PARENT);
              nextImage.setLayoutParams(nextImageParams);
              nextImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
              nextImage.setImageResource(R.drawable.next);
              nextImage.setPadding(controlPadding, controlPadding, controlPadding, controlPadding);
              nextFrame.addView(nextImage, 0);
              // Seek bar is 65 percent of the width, e.g. 702 px, centred and then moved down 30
              // percent of the height, e.g. 576 px.
              int seekTop = height * 30 / 100;
              int seekWidth = width * 65 / 100;
              RelativeLayout.LayoutParams seekParams =
                  new RelativeLayout.LayoutParams(
                      seekWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
              panel.getSeekBarView().setLayoutParams(seekParams);
              seekParams.addRule(RelativeLayout.CENTER_IN_PARENT);
              View seekBarView = panel.getSeekBarView();
              float seekY = seekTop;
              seekBarView.setY(seekY);
              // Time labels are a fifth of the width by a fixed 100 px, show 00:00 until updated,
              // and stay on one line with an end ellipsis.
              int timeWidth = width / 5;
              RelativeLayout.LayoutParams startTimeParams =
                  new RelativeLayout.LayoutParams(timeWidth, 100);
              panel.getSongStartTimeView().setLayoutParams(startTimeParams);
              startTimeParams.addRule(RelativeLayout.CENTER_VERTICAL);
              panel.getSongStartTimeView().setGravity(Gravity.CENTER);
              panel.getSongStartTimeView().setText("00:00");
              panel.getSongStartTimeView().setTextColor(Color.WHITE);
              panel.getSongStartTimeView().setMaxLines(1);
              TextView songStartTimeView = panel.getSongStartTimeView();
              TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
              songStartTimeView.setEllipsize(truncateAt);
              View startTimeView = panel.getSongStartTimeView();
              startTimeView.setX(Launcher.padding);
              // Both time labels share the seek bar's Y offset, so they line up with it on either
              // side.
              panel.getSongStartTimeView().setY(seekY);
              panel.getSongStartTimeView().setTypeface(settings.getTypeface());
              RelativeLayout.LayoutParams endTimeParams =
                  new RelativeLayout.LayoutParams(timeWidth, 100);
              panel.getSongEndTimeView().setLayoutParams(endTimeParams);
              endTimeParams.addRule(RelativeLayout.CENTER_VERTICAL);
              panel.getSongEndTimeView().setGravity(Gravity.CENTER);
              panel.getSongEndTimeView().setText("00:00");
              panel.getSongEndTimeView().setTextColor(Color.WHITE);
              panel.getSongEndTimeView().setMaxLines(1);
              panel.getSongEndTimeView().setEllipsize(truncateAt);
              // End time X equals the playlist button's left edge, e.g. 831.6 px on a 1080 px
              // screen.
              panel.getSongEndTimeView().setX(endTimeOffset / 100.0f);
              panel.getSongEndTimeView().setY(seekY);
              panel.getSongEndTimeView().setTypeface(settings.getTypeface());
              // Equalizer width is 60 percent of the width less one padding unit, height an eighth
              // of the screen, placed at 58 percent of the height, e.g. 1113.6 px.
              int equalizerWidth = width * 60 / 100;
              int equalizerInset = Launcher.padding;
              panel.getEqualizerView().removeAllViews();
              EqualizerView equalizerView = panel.getEqualizerView();
              int equalizerHeight = height / 8;
              RelativeLayout.LayoutParams equalizerParams =
                  new RelativeLayout.LayoutParams(
                      equalizerWidth - equalizerInset, equalizerHeight);
              equalizerView.setLayoutParams(equalizerParams);
              equalizerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
              equalizerView.setBackgroundColor(Color.TRANSPARENT);
              equalizerView.setY(height * 58 / 100.0f);
              ViewRegistry.getInstance().register(equalizerView);
              // The panel itself is registered last, after all its children are restyled.
              ViewRegistry.getInstance().register(panel);
            } else {
              if (4 == i) {
                screenRoot = null;
              } else {
                screenRoot = new RelativeLayout(Launcher.instance);
                screenRoot.setBackgroundColor(Color.WHITE);
              }
            }
          }
        }
      }
      // Appended in loop order, so position i in the pager maps to screen i.
      homeScreens.add(screenRoot);
    }
  }

  /**
   * Every kind detaches the page in the same way; the page stays in its list so instantiateItem
   * can attach it again later.
   */
  @Override
  public final void destroyItem(ViewGroup container, int position, Object page) {
    switch (kind) {
      case 0:
        container.removeView((View) page);
        return;
      case 1:
        container.removeView((View) page);
        return;
      case 2:
        container.removeView((View) page);
        return;
      default:
        container.removeView((View) page);
        return;
    }
  }

  /**
   * Fixed totals that match the list sizes the constructors produce; a larger count would make
   * instantiateItem call get past the end and throw IndexOutOfBoundsException.
   */
  @Override
  public final int getCount() {
    switch (kind) {
      case 0:
        return 2;
      case 1:
        return 2;
      case 2:
        return 4;
      default:
        return 2;
    }
  }

  /**
   * Looks up the page by index in the list owned by the source, attaches it to the container, and
   * returns the view itself as the key.
   */
  @Override
  public final Object instantiateItem(ViewGroup container, int index) {
    switch (kind) {
      case 0:
        {
          RelativeLayout pageA = ((PageSetup) source).pages.get(index);
          container.addView(pageA);
          return pageA;
        }
      case 1:
        {
          RelativeLayout pageB = ((PageHost) source).pages.get(index);
          container.addView(pageB);
          return pageB;
        }
      case 2:
        {
          Launcher homeAdapter = (Launcher) source;
          RelativeLayout homePage = homeAdapter.pages.get(index);
          container.addView(homePage);
          // A new CalendarTouchHandler, given this adapter and the launcher, is set each time a
          // home screen is attached, replacing the previous touch listener.
          homePage.setOnTouchListener(
              new CalendarTouchHandler(this, Launcher.instance, 1));
          return homePage;
        }
      default:
        {
          ArrayList<RelativeLayout> appPages = (ArrayList<RelativeLayout>) source;
          RelativeLayout appPage = appPages.get(index);
          container.addView(appPage);
          return appPage;
        }
    }
  }

  /**
   * Keys are the page views, so identity comparison is enough for every kind.
   */
  @Override
  public final boolean isViewFromObject(View view, Object object) {
    switch (kind) {
      case 0:
        return view == object;
      case 1:
        return view == object;
      case 2:
        return view == object;
      default:
        return view == object;
    }
  }
}
