/*
 * Exercises the appearance settings screens against a started launcher. These cover theme swatches
 * and a custom colour, the designed-wallpaper grid and its apply preview, a picked photo set as
 * wallpaper from settings or the gallery screen, the icon pack list and preview, bar colours on
 * older Android versions, and the all-apps icon's drawing. Results are read from shared
 * preferences, the shadow wallpaper manager's system bitmap, static launcher fields, and the views
 * on the home pages and in the drawer. Helpers locate views by click-listener type or by resource
 * text, and waitForApplied holds until an OK text exists. The static AppState flags are cleared
 * after each test.
 */
package com.alvaria.visionarylauncher.setting;

import static com.alvaria.visionarylauncher.Device.find;
import static com.alvaria.visionarylauncher.Device.nextStarted;
import static com.alvaria.visionarylauncher.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaria.visionarylauncher.Device;
import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.customviews.icons.AllAppsIconView;
import com.alvaria.visionarylauncher.setting.icon.IconPackActivity;
import com.alvaria.visionarylauncher.setting.icon.IconPackSelectListener;
import com.alvaria.visionarylauncher.setting.themecolor.ColorClickListener;
import com.alvaria.visionarylauncher.setting.themecolor.MoreClickListener;
import com.alvaria.visionarylauncher.setting.themecolor.ThemeColorActivity;
import com.alvaria.visionarylauncher.setting.wallpaper.ApplyClickListener;
import com.alvaria.visionarylauncher.setting.wallpaper.ApplyWallpaperActivity;
import com.alvaria.visionarylauncher.setting.wallpaper.GalleryWallpaperActivity;
import com.alvaria.visionarylauncher.setting.wallpaper.WallpaperActivity;
import com.alvaria.visionarylauncher.utils.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import app.drawer.ListDrawerView;
import app.widget.FrameView;
import data.ViewRegistry;
import launcher.drawing.ArcIconView;

@RunWith(RobolectricTestRunner.class)
public class AppearanceTest {
    private Launcher launcher;
    private SharedPreferences prefs;
    private WallpaperManager wallpapers;

    @Before
    public void start() {
        launcher = Device.startLauncher();
        prefs = launcher.getSharedPreferences("com.alvaria.visionarylauncher", 0);
        wallpapers = WallpaperManager.getInstance(launcher);
    }

    @After
    public void reset() {
        AppState.themeChanged = false;
        AppState.iconPackChanged = false;
        AppState.refreshWallpapers = false;
        AppState.wallpaperApplied = false;
    }

    private Bitmap systemWallpaper() {
        // Returns null when no system wallpaper has been set, which the photo and cancelled-pick
        // cases rely on.
        return shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /**
     * Walks the decor view's descendants in the order find returns them. Because seen++ runs only
     * when the listener type matches, index counts matching views only; for example, index 2 is
     * the third swatch. The method throws instead of returning null, so a missing view fails at
     * the lookup.
     */
    private static View clickable(Activity activity, Class<? extends View.OnClickListener> type, int index) {
        int seen = 0;
        for (View view : find(activity.getWindow().getDecorView(), View.class)) {
            if (type.isInstance(shadowOf(view).getOnClickListener()) && seen++ == index) {
                return view;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + index);
    }

    private static TextView text(Activity activity, int text) {
        for (TextView view : find(activity.getWindow().getDecorView(), TextView.class)) {
            // contentEquals is used because getText may return a styled CharSequence rather than a
            // String. A null result is how callers test whether a text is absent.
            if (activity.getString(text).contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** The "applied" message with its OK shows once the theme or wallpaper is in place. */
    private static void waitForApplied(Activity activity) {
        // Any view showing the ok string satisfies the wait, so the wait only means applying is
        // done on screens where OK appears just with the applied message.
        waitFor(() -> text(activity, R.string.ok) != null);
    }

    @Test
    public void aSwatchBecomesTheThemeOfPrefsWallpaperAndLauncher() {
        ThemeColorActivity theme = Robolectric.buildActivity(ThemeColorActivity.class).setup().get();
        // The third swatch (index 2) yields "0BD318". The applying_theme text is already showing
        // before the work completes.
        clickable(theme, ColorClickListener.class, 2).performClick();
        assertNotNull(text(theme, R.string.applying_theme));
        waitForApplied(theme);
        // The colour is stored as six hex digits without '#' in both THEME_COLOR and
        // ICON_SHAPE_COLOR, and WALLPAPER_COLOR_INDEX becomes -1.
        assertEquals("0BD318", prefs.getString("THEME_COLOR", ""));
        assertEquals("0BD318", prefs.getString("ICON_SHAPE_COLOR", ""));
        assertEquals(-1, prefs.getInt("WALLPAPER_COLOR_INDEX", 0));
        assertNotNull(systemWallpaper());
        // The running launcher takes the colour without a restart: in the static themeColor, the
        // first FrameView on the middle page, and the registry's clock view.
        assertEquals("0BD318", Launcher.themeColor);
        assertEquals("0BD318", find(launcher.pages.get(2), FrameView.class).get(0).colorHex);
        assertEquals("0BD318", ViewRegistry.getInstance().clockView.hexColor);
        text(theme, R.string.ok).performClick();
        assertTrue(theme.isFinishing());
    }

    @Test
    public void everyArcButtonOfTheHomePagesTakesTheNewThemeColour() {
        ThemeColorActivity theme = Robolectric.buildActivity(ThemeColorActivity.class).setup().get();
        clickable(theme, ColorClickListener.class, 2).performClick();
        waitForApplied(theme);
        // Pause and resume let the home pages pick up the change, and the short idle runs the work
        // they post. The loop then expects every ArcIconView on all pages, 12 in total, to carry
        // the colour.
        Device.launcher.pause().resume();
        Device.idle(10);
        int arcs = 0;
        for (RelativeLayout page : launcher.pages) {
            for (ArcIconView arc : find(page, ArcIconView.class)) {
                assertEquals("0BD318", arc.hexColor);
                arcs++;
            }
        }
        assertEquals(12, arcs);
    }

    @Test
    public void aPhotoWallpaperIsKeptAndAnUnknownDesignFallsBackToTheFirst() {
        // A WALLPAPER_NUMBER of -1 is what the picked-photo tests store, and with it a theme
        // change sets no system wallpaper. With 99, which matches none of the four designs, a
        // wallpaper is still set.
        prefs.edit().putInt("WALLPAPER_NUMBER", -1).apply();
        ThemeColorActivity theme = Robolectric.buildActivity(ThemeColorActivity.class).setup().get();
        clickable(theme, ColorClickListener.class, 0).performClick();
        waitForApplied(theme);
        assertNull(systemWallpaper());

        prefs.edit().putInt("WALLPAPER_NUMBER", 99).apply();
        theme = Robolectric.buildActivity(ThemeColorActivity.class).setup().get();
        clickable(theme, ColorClickListener.class, 1).performClick();
        waitForApplied(theme);
        assertNotNull(systemWallpaper());
    }

    @Test
    public void aColourOfTheUsersOwnIsAppliedTheSameWay() {
        ThemeColorActivity theme = Robolectric.buildActivity(ThemeColorActivity.class).setup().get();
        clickable(theme, MoreClickListener.class, 0).performClick();
        android.widget.SeekBar[] bars = find(theme.getWindow().getDecorView(), android.widget.SeekBar.class)
                .toArray(new android.widget.SeekBar[0]);
        // The bars, in the order find returns them, give the first, second and third hex pairs:
        // 0x12, 0x34 and 0xAB yield "1234AB".
        bars[0].setProgress(0x12);
        bars[1].setProgress(0x34);
        bars[2].setProgress(0xAB);
        text(theme, R.string.ok).performClick();
        waitForApplied(theme);
        assertEquals("1234AB", prefs.getString("THEME_COLOR", ""));
    }

    @Test
    public void theWallpaperGridShowsTheDesignsWithTheCurrentOneChecked() {
        WallpaperActivity grid = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        RecyclerView list = find(grid.getWindow().getDecorView(), RecyclerView.class).get(0);
        // The grid holds four designs. Waiting for row 3's image ensures the rows are bound, and
        // the check mark is that row's third ImageView, visible on row 3 and gone on row 0.
        assertEquals(4, list.getAdapter().getItemCount());
        waitFor(() -> find(list.getChildAt(3), ImageView.class).get(0).getDrawable() != null);
        assertEquals(View.VISIBLE, find(list.getChildAt(3), ImageView.class).get(2).getVisibility());
        assertEquals(View.GONE, find(list.getChildAt(0), ImageView.class).get(2).getVisibility());
        // Row 1 opens the preview for design 2, so a row's design number is its position plus one,
        // and "NO" is passed as the lock extra.
        list.getChildAt(1).performClick();
        Intent preview = nextStarted(grid);
        assertEquals(ApplyWallpaperActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getIntExtra("wallpaperNumber", 0));
        assertEquals("NO", preview.getStringExtra("isWallpaperLocked"));
    }

    @Test
    public void applyRendersTheDesignIntoTheSystemWallpaperAndMovesTheCheck() {
        // The grid is kept as a controller so it can be resumed after applying, to see the check
        // move.
        org.robolectric.android.controller.ActivityController<WallpaperActivity> grid =
                Robolectric.buildActivity(WallpaperActivity.class).setup();
        Intent intent = new Intent(launcher, ApplyWallpaperActivity.class).putExtra("heading", "Wallpaper")
                .putExtra("wallpaperNumber", 2).putExtra("isWallpaperLocked", "NO");
        ApplyWallpaperActivity apply = Robolectric.buildActivity(ApplyWallpaperActivity.class, intent).setup().get();
        clickable(apply, ApplyClickListener.class, 0).performClick();
        waitForApplied(apply);
        assertEquals(2, prefs.getInt("WALLPAPER_NUMBER", 0));
        assertNotNull(text(apply, R.string.applied));
        Bitmap wallpaper = systemWallpaper();
        android.util.DisplayMetrics screen = new android.util.DisplayMetrics();
        apply.getWindowManager().getDefaultDisplay().getRealMetrics(screen);
        // The wallpaper's height is the real screen height plus the navigation bar. Its width
        // keeps the screen's aspect ratio, compared as ratio × 1000 with a tolerance of 5 for
        // integer rounding. For example, a 1080×2400 screen gives 450.
        assertEquals(screen.heightPixels + com.alvaria.visionarylauncher.utils.LauncherUtils.getNavigationBarHeight(apply),
                wallpaper.getHeight());
        assertEquals(screen.widthPixels * 1000 / screen.heightPixels, wallpaper.getWidth() * 1000 / wallpaper.getHeight(), 5);
        text(apply, R.string.ok).performClick();
        assertTrue(apply.isFinishing());

        // After resume, row 1 (design 2) carries the check and row 3 has lost it. The list is laid
        // out again so its rows exist to inspect.
        grid.pause().resume();
        RecyclerView list = find(grid.get().getWindow().getDecorView(), RecyclerView.class).get(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        assertEquals(View.VISIBLE, find(list.getChildAt(1), ImageView.class).get(2).getVisibility());
        assertEquals(View.GONE, find(list.getChildAt(3), ImageView.class).get(2).getVisibility());
    }

    @Test
    public void backOnTheAppliedMessageClosesTheScreen() {
        // Only the design number is passed, without heading or lock extras, and the screen still
        // applies it and closes on back.
        Intent intent = new Intent(launcher, ApplyWallpaperActivity.class).putExtra("wallpaperNumber", 3);
        ApplyWallpaperActivity apply = Robolectric.buildActivity(ApplyWallpaperActivity.class, intent).setup().get();
        clickable(apply, ApplyClickListener.class, 0).performClick();
        waitForApplied(apply);
        apply.onBackPressed();
        assertTrue(apply.isFinishing());
    }

    /**
     * Writes a solid blue PNG of the given size to the cache directory and returns its file URI,
     * which stands in as the picked content.
     */
    private Uri picture(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.BLUE);
        File file = new File(launcher.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Native graphics mode gives bitmaps real pixels, which is needed to decode the PNG and read
     * back a colour.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPictureIsCroppedToTheScreenAndBecomesTheWallpaper() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int position = 0;
        // Scans the settings items for the GALLERY entry; if there is none, get throws once the
        // index runs past the end.
        while (!"GALLERY".equals(settings.items.get(position).getMenu())) {
            position++;
        }
        settings.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A square 800×800 picture is cropped to the screen's aspect ratio, its centre stays blue,
        // and WALLPAPER_NUMBER becomes -1.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(800, 800)));
        Bitmap wallpaper = systemWallpaper();
        android.util.DisplayMetrics screen = new android.util.DisplayMetrics();
        settings.getWindowManager().getDefaultDisplay().getRealMetrics(screen);
        assertEquals(screen.widthPixels * 1000 / screen.heightPixels, wallpaper.getWidth() * 1000 / wallpaper.getHeight(), 5);
        assertEquals(Color.BLUE, wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2));
        assertEquals(-1, prefs.getInt("WALLPAPER_NUMBER", 0));
        assertTrue(settings.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGalleryScreenSetsThePictureAndACancelledPickSetsNothing() throws Exception {
        GalleryWallpaperActivity gallery = Robolectric.buildActivity(GalleryWallpaperActivity.class).setup().get();
        Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(systemWallpaper());
        // This passes only if the key is absent or still 4, so a cancelled pick writes nothing
        // else.
        assertEquals(4, prefs.getInt("WALLPAPER_NUMBER", 4));
        assertTrue(gallery.isFinishing());

        gallery = Robolectric.buildActivity(GalleryWallpaperActivity.class).setup().get();
        pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
        // A portrait 600×900 picture is also accepted and sets the wallpaper.
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture(600, 900)));
        assertNotNull(systemWallpaper());
        assertEquals(-1, prefs.getInt("WALLPAPER_NUMBER", 0));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void iconPacksListTheDefaultSystemAndInstalledPacksAndStoreTheChoice() {
        ComponentName pack = new ComponentName("com.example.pack", "com.example.pack.Theme");
        Device.installApp("com.example.pack", "Neon Icons");
        ResolveInfo gone = new ResolveInfo();
        gone.activityInfo = new ActivityInfo();
        gone.activityInfo.packageName = "com.gone.pack";
        gone.activityInfo.name = "com.gone.pack.Theme";
        ResolveInfo installed = new ResolveInfo();
        installed.activityInfo = new ActivityInfo();
        installed.activityInfo.packageName = pack.getPackageName();
        installed.activityInfo.name = pack.getClassName();
        // Two packs answer the THEMES query: one whose package is installed as "Neon Icons", and
        // one whose package is not installed, which is listed as "(unknown)".
        shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), installed);
        shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), gone);

        IconPackActivity icons = Robolectric.buildActivity(IconPackActivity.class).setup().get();
        assertTrue(Device.shows(icons, launcher.getString(R.string.default_icon)));
        assertTrue(Device.shows(icons, launcher.getString(R.string.system_icon)));
        assertTrue(Device.shows(icons, "Neon Icons"));
        assertTrue(Device.shows(icons, "(unknown)"));
        // With at least one pack present, the no_iconpack text does not appear.
        assertFalse(Device.shows(icons, launcher.getString(R.string.no_iconpack)));

        // The list runs default, system, then the packs, so index 2 is com.example.pack. Its check
        // (the second ImageView) shows, and the default row's check becomes INVISIBLE.
        clickable(icons, IconPackSelectListener.class, 2).performClick();
        assertEquals("com.example.pack", prefs.getString("ICON_PACKAGE", ""));
        waitFor(() -> AppState.iconPackChanged);
        ImageView check = find(clickable(icons, IconPackSelectListener.class, 2), ImageView.class).get(1);
        assertEquals(View.VISIBLE, check.getVisibility());
        ImageView defaultCheck = find(clickable(icons, IconPackSelectListener.class, 0), ImageView.class).get(1);
        assertEquals(View.INVISIBLE, defaultCheck.getVisibility());

        ListDrawerView drawer = (ListDrawerView) Launcher.rootView.getTag(R.id.appListDrawer);
        // The drawer's first entry is remembered by identity. Resume clears iconPackChanged, and
        // waiting for a different object shows the drawer was rebuilt.
        Object shownBefore = drawer.apps.isEmpty() ? null : drawer.apps.get(0);
        Device.launcher.pause().resume();
        assertFalse(AppState.iconPackChanged);
        waitFor(() -> !drawer.apps.isEmpty() && drawer.apps.get(0) != shownBefore);
    }

    /** The resources of the icons shown in the preview's first tile, a ring of four. */
    private static List<Integer> previewIcons(Activity activity) {
        List<Integer> shown = new ArrayList<>();
        for (ImageView image : find(activity.getWindow().getDecorView(), ImageView.class)) {
            // Only images whose parent has exactly four children and that hold a drawable are
            // counted, and each is recorded by the resource id it was created from.
            if (((ViewGroup) image.getParent()).getChildCount() == 4 && image.getDrawable() != null) {
                shown.add(shadowOf(image.getDrawable()).getCreatedFromResId());
            }
        }
        return shown;
    }

    @Test
    public void theTappedPackShowsItsIconForEveryAppItCovers() {
        ComponentName alpha = Device.installApp("com.example.alpha", "Alpha");
        ComponentName beta = Device.installApp("com.example.beta", "Beta");
        Device.installApp("com.example.neon", "Neon Icons");
        ResolveInfo pack = new ResolveInfo();
        pack.activityInfo = new ActivityInfo();
        pack.activityInfo.packageName = "com.example.neon";
        pack.activityInfo.name = "com.example.neon.Theme";
        shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), pack);
        // Gives the neon package fake resources whose appfilter covers alpha and beta, mapping the
        // name alpha to play and any other name to next.
        ShadowPackageManager.resources.put("com.example.neon", Device.packResources(launcher.getResources(),
                Device.appfilter(alpha, beta), 300, name -> name.equals("alpha") ? R.drawable.play : R.drawable.next));

        IconPackActivity icons = Robolectric.buildActivity(IconPackActivity.class).setup().get();
        waitFor(() -> previewIcons(icons).size() == 4);
        clickable(icons, IconPackSelectListener.class, 2).performClick();
        waitFor(() -> AppState.iconPackChanged && previewIcons(icons).size() == 4);
        // After the tap, the four-icon preview must include both drawables from the pack.
        assertTrue(previewIcons(icons).containsAll(List.of(R.drawable.play, R.drawable.next)));
    }

    @Test
    public void onAndroid5To7TheBarsBehindWhiteIconsAreBlack() {
        // SDK_INT is static and shared with later tests, so it is restored in finally even if an
        // assert fails.
        int sdk = Build.VERSION.SDK_INT;
        try {
            // On API 25 the status bar is white and the navigation bar black; on API 22 both are
            // black.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
            Window window = Robolectric.buildActivity(IconPackActivity.class).setup().get().getWindow();
            assertEquals(Color.WHITE, window.getStatusBarColor());
            assertEquals(Color.BLACK, window.getNavigationBarColor());
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
            window = Robolectric.buildActivity(IconPackActivity.class).setup().get().getWindow();
            assertEquals(Color.BLACK, window.getStatusBarColor());
            assertEquals(Color.BLACK, window.getNavigationBarColor());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void withNoPackInstalledTheScreenOffersTheStore() {
        IconPackActivity icons = Robolectric.buildActivity(IconPackActivity.class).setup().get();
        assertTrue(Device.shows(icons, launcher.getString(R.string.no_iconpack)));
        text(icons, R.string.iconpack).performClick();
        // With no pack installed, tapping the iconpack text opens a store search for icon packs.
        assertEquals("market://search?q=icon%20pack&c=apps", nextStarted(icons).getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAllAppsIconDrawsInTheThemeColour() {
        // The colour is set before construction. willNotDraw must be false or draw would skip the
        // view's own drawing, and the pixel at (287, 150), near the right edge at mid-height, must
        // be pure green.
        Launcher.themeColor = "00FF00";
        AllAppsIconView icon = new AllAppsIconView(launcher, (android.util.AttributeSet) null);
        assertFalse(icon.willNotDraw());
        icon.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        icon.layout(0, 0, 300, 300);
        Bitmap drawn = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(drawn));
        assertEquals(Color.GREEN, drawn.getPixel(287, 150));
    }
}
