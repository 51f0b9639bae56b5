/*
 * Robolectric tests that drive the launcher's click handlers directly and check what each one
 * leaves behind: preferences, the overlay, the pager, widget fields or the next activity started.
 * Each test starts a fresh launcher in start() and reads Settings.instance.prefs, so a value
 * stored in one step of a test is still there for the next step. Handlers are invoked through
 * click(), which passes a null view. dialog() puts a throwaway view in the overlay, so closing
 * behaviour shows up in the overlay's child count and visibility. Where an effect appears only
 * later, the test calls Device.idle before asserting, and the page tests attach adapters to the
 * root view through show().
 */
package com.alvaria.visionarylauncher;

import static com.alvaria.visionarylauncher.Device.find;
import static com.alvaria.visionarylauncher.Device.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvaria.visionarylauncher.appslistview.AppInfo;
import com.alvaria.visionarylauncher.setting.lockedapps.activity.ResetPasswordLockScreen;
import com.alvaria.visionarylauncher.utils.LauncherUtils;
import com.google.android.material.datepicker.MaterialCalendar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.grid.PageHost;
import app.launcher.widgets.ActionClickListener;
import app.launcher.widgets.ArcIconView;
import app.pages.LauncherPagesAdapter;
import app.pages.PageSetup;
import data.AppUtils;
import data.ClickHandler;
import data.Settings;
import dialog.DialogController;
import language.LanguageDialog;
import launcher.listeners.DispatchingClickListener;
import launcher.listeners.IdGenerator;
import launcher.listeners.UrlClickListener;
import panel.PanelController;
import rating.RateAppDialog;
import tasks.ClickTask;

@RunWith(RobolectricTestRunner.class)
public class HandlersTest {
    /**
     * A fresh activity from Device.startLauncher for each test; assertions compare it with
     * Launcher.instance to tell whether a handler recreated it.
     */
    private Launcher launcher;
    /**
     * The same SharedPreferences the handlers write, so tests seed values here before a click and
     * read results back after it.
     */
    private SharedPreferences prefs;

    @Before
    public void start() {
        launcher = Device.startLauncher();
        prefs = Settings.instance.prefs;
    }

    /**
     * Puts a blank view into the overlay through AppUtils.showDialog with tag TEST; calling it
     * twice stacks two children, which lets the tests tell closing one dialog apart from clearing
     * them all.
     */
    private View dialog() {
        View dialog = new View(launcher);
        AppUtils.showDialog(dialog, "TEST");
        return dialog;
    }

    /**
     * Calls the listener with a null view, so every handler tested this way must act without
     * reading the clicked view.
     */
    private static void click(View.OnClickListener listener) {
        listener.onClick(null);
    }

    @Test
    public void actionIdsCloseDialogsStorePromptsAndClearTheBars() {
        // Id 8 only hides the overlay, id 9 records 1 under PROMPT_0 and removes the dialog, and
        // id 28 with two dialogs stacked removes just one of them and sets fixed status and
        // navigation bar colours.
        dialog();
        click(new ActionClickListener(8));
        assertEquals(View.GONE, launcher.overlay.getVisibility());
        dialog();
        click(new ActionClickListener(9));
        assertEquals(1, prefs.getInt("PROMPT_0", 0));
        assertEquals(0, launcher.overlay.getChildCount());
        dialog();
        dialog();
        click(new ActionClickListener(28));
        assertEquals(1, launcher.overlay.getChildCount());
        assertEquals(0x00000000, launcher.getWindow().getStatusBarColor());
        assertEquals(0x02000000, launcher.getWindow().getNavigationBarColor());
    }

    @Test
    public void actionIdsCloseTheOverlayAndResetOrApplyTheSettings() {
        // Id 17 with two stacked dialogs empties the overlay entirely and hides it, unlike id 28
        // above.
        dialog();
        dialog();
        click(new ActionClickListener(17));
        assertEquals(0, launcher.overlay.getChildCount());
        assertEquals(View.GONE, launcher.overlay.getVisibility());

        // Ids 24 and 99 both copy the stored THEME_COLOR into Launcher.themeColor, which is
        // visible only after Device.idle; id 21 removes the key and the colour falls back to
        // FF0000.
        prefs.edit().putString("THEME_COLOR", "0000FF").apply();
        click(new ActionClickListener(24));
        Device.idle(10);
        assertEquals("0000FF", Launcher.themeColor);
        prefs.edit().putString("THEME_COLOR", "00FFFF").apply();
        click(new ActionClickListener(99));
        Device.idle(10);
        assertEquals("00FFFF", Launcher.themeColor);
        click(new ActionClickListener(21));
        Device.idle(10);
        assertFalse(prefs.contains("THEME_COLOR"));
        assertEquals("FF0000", Launcher.themeColor);
    }

    @Test
    public void actionTwentyRecreatesTheLauncher() {
        // Id 20 replaces the activity, so Launcher.instance no longer points at the one from
        // start().
        click(new ActionClickListener(20));
        Device.idle(10);
        assertNotSame(launcher, Launcher.instance);
    }

    @Test
    public void theForgotPasswordDialogChecksTheAnswer() {
        // The stored answer is 42: a wrong entry of 7 must reveal the hint, and the right entry
        // must close the dialog and start the reset screen.
        prefs.edit().putString("SECURITY_ANSWER", "42").apply();
        click(new ActionClickListener(16));
        View shown = launcher.overlay.getChildAt(0);
        assertEquals("FORGOT_PASSWORD", shown.getTag());
        EditText answer = find(shown, EditText.class).get(0);
        TextView hint = null;
        TextView next = null;
        // Matches the hint and the next button by the text they show; contentEquals compares the
        // resource string with the CharSequence from getText.
        for (TextView text : find(shown, TextView.class)) {
            if (launcher.getString(R.string.answerHintNeed).contentEquals(text.getText())) {
                hint = text;
            }
            if (launcher.getString(R.string.next).contentEquals(text.getText())) {
                next = text;
            }
        }
        answer.setText("7");
        next.performClick();
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Tapping the hint itself hides it again.
        hint.performClick();
        assertEquals(View.GONE, hint.getVisibility());
        answer.setText("42");
        next.performClick();
        assertEquals(ResetPasswordLockScreen.class.getName(), nextStarted(launcher).getComponent().getClassName());
        assertEquals(0, launcher.overlay.getChildCount());

        // Reopens the dialog to check that tapping its first ImageView hides the overlay without
        // any answer.
        click(new ActionClickListener(16));
        find(launcher.overlay, android.widget.ImageView.class).get(0).performClick();
        assertEquals(View.GONE, launcher.overlay.getVisibility());
    }

    /**
     * A fixed 360x640dp xxhdpi screen gives the dialog a real layout, so this test checks that the
     * answer field is on screen and that a touch at the next button's window position reaches it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theWholeForgotPasswordDialogShowsAndNextTakesATap() {
        prefs.edit().putString("SECURITY_ANSWER", "42").apply();
        click(new ActionClickListener(16));
        Device.idle(10);
        View shown = launcher.overlay.getChildAt(0);
        assertTrue(find(shown, EditText.class).get(0).getGlobalVisibleRect(new Rect()));
        TextView hint = null;
        int[] next = new int[2];
        for (TextView text : find(shown, TextView.class)) {
            if (launcher.getString(R.string.answerHintNeed).contentEquals(text.getText())) {
                hint = text;
            }
            if (launcher.getString(R.string.next).contentEquals(text.getText())) {
                text.getLocationInWindow(next);
            }
        }
        // Taps 10 px inside the next button's top-left corner through the decor view, so the event
        // goes through normal touch dispatch; with the answer left empty, the hint must appear.
        Device.tap(launcher.getWindow().getDecorView(), next[0] + 10, next[1] + 10);
        Device.idle(10);
        assertEquals(View.VISIBLE, hint.getVisibility());
    }

    @Test
    public void theDispatcherActsOnEachKindOfTarget() {
        dialog();
        click(new DispatchingClickListener(new RateAppDialog(), 0));
        assertEquals("market://details?id=com.example.launcher", nextStarted(launcher).getDataString());
        assertEquals(3, prefs.getInt("PROMPT_0", 0));
        assertEquals(View.GONE, launcher.overlay.getVisibility());

        dialog();
        click(new DispatchingClickListener(new IdGenerator(1, 1), 1));
        assertEquals(0, Settings.instance.isTermConditionDialogOpen);
        assertEquals(0, prefs.getInt("is_term_condition_dialog_open", -1));
        assertEquals(View.GONE, launcher.overlay.getVisibility());

        click(new DispatchingClickListener(new PanelController(launcher.getViewPager()), 2));
        assertEquals(3, launcher.getViewPager().getCurrentItem());

        MaterialCalendar calendar = new MaterialCalendar();
        // Kind 4 turns a selector of 2 into 1 and 1 back into 2, while 0 stays 0.
        calendar.calendarSelector = 2;
        click(new DispatchingClickListener(calendar, 4));
        assertEquals(1, calendar.calendarSelector);
        click(new DispatchingClickListener(calendar, 4));
        assertEquals(2, calendar.calendarSelector);
        calendar.calendarSelector = 0;
        click(new DispatchingClickListener(calendar, 4));
        assertEquals(0, calendar.calendarSelector);

        // The alert is still showing right after the click and is closed only after Device.idle,
        // so kind 5 dismisses it after the click returns.
        AlertDialog alert = new AlertDialog.Builder(launcher).setMessage("?").show();
        click(new DispatchingClickListener(new DialogController(new Button(launcher), alert), 5));
        assertTrue(alert.isShowing());
        Device.idle(10);
        assertFalse(alert.isShowing());

        dialog();
        // Reloading Settings picks up the new typeface choice before kind 6 hands that same
        // Typeface object to the clock view.
        prefs.edit().putString("SELECTED_TYPEFACE", "fonts/Alata-Regular.ttf").apply();
        Settings.instance.reload();
        click(new DispatchingClickListener(new PageSetup(), 6));
        assertSame(Settings.instance.getTypeface(), data.ViewRegistry.getInstance().clockView.typeface);
        assertEquals(View.GONE, launcher.overlay.getVisibility());

        // Records the calls to show that each lambda ran exactly once, in click order.
        List<String> ran = new ArrayList<>();
        click(new DispatchingClickListener((ClickHandler) () -> ran.add("handler"), 8));
        click(new DispatchingClickListener((ClickTask) () -> ran.add("task"), 42));
        click(new DispatchingClickListener((ClickTask) () -> ran.add("negative"), -1));
        assertEquals(List.of("handler", "task", "negative"), ran);
    }

    @Test
    public void theDispatcherTogglesTheSlidingPanel() {
        SlidingUpPanelLayout panel = new SlidingUpPanelLayout(launcher);
        DispatchingClickListener toggle = new DispatchingClickListener(panel, 3);
        click(toggle);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.mSlideState);
        click(toggle);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.mSlideState);
        panel.mAnchorPoint = 0.5f;
        click(toggle);
        assertEquals(SlidingUpPanelLayout.PanelState.ANCHORED, panel.mSlideState);
        click(toggle);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.mSlideState);
        panel.setEnabled(false);
        click(toggle);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.mSlideState);
    }

    @Test
    public void theLanguageChoiceRecreatesTheLauncherAndOtherwiseClosesTheOverlay() {
        // Kind 7 with the selector at its default only hides the overlay and keeps the same
        // activity; with state 1 it stores 0 under is_language_changed and recreates the launcher.
        LanguageDialog choice = new LanguageDialog();
        dialog();
        click(new DispatchingClickListener(choice, 7));
        assertEquals(View.GONE, launcher.overlay.getVisibility());
        assertSame(launcher, Launcher.instance);
        choice.selector.state = 1;
        click(new DispatchingClickListener(choice, 7));
        Device.idle(10);
        assertEquals(0, prefs.getInt("is_language_changed", -1));
        assertNotSame(launcher, Launcher.instance);
    }

    @Test
    public void idsGrowFromTheFirstIdAndAreRefusedBeforeTheFirst() {
        // First id 3, second part 10 and step 5: ensureIdGenerated throws until generateNewId has
        // run, then currentId reads 3/10, and the next call adds 5 to give 3/15.
        IdGenerator ids = new IdGenerator(3, 10, 5);
        assertThrows(IllegalStateException.class, ids::ensureIdGenerated);
        ids.generateNewId();
        ids.ensureIdGenerated();
        assertEquals("3/10", ids.currentId);
        ids.generateNewId();
        assertEquals("3/15", ids.currentId);
        // With two arguments the id has no second part, so currentId is just 7.
        IdGenerator plain = new IdGenerator(7, 2);
        plain.generateNewId();
        assertEquals("7", plain.currentId);
        // The no-argument form takes both values from the screen: step is screenWidth / 40 (a 1080
        // px width gives 27) and the first id is the width itself.
        IdGenerator fromScreen = new IdGenerator();
        assertEquals(Launcher.screenWidth / 40, fromScreen.step);
        assertThrows(IllegalStateException.class, fromScreen::ensureIdGenerated);
        fromScreen.generateNewId();
        assertEquals(String.valueOf(Launcher.screenWidth), fromScreen.currentId);
        // onBackPressed reports the press as handled and hides the overlay.
        dialog();
        assertTrue(fromScreen.onBackPressed());
        assertEquals(View.GONE, launcher.overlay.getVisibility());
    }

    @Test
    public void encodedLinksThatOpenNothingThrowNothing() {
        // With checkActivities on, Robolectric throws when an intent resolves to no activity, so
        // these two clicks pass only if the listener copes with that case itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(new UrlClickListener(new IdGenerator(1, 1), launcher, 0));
        click(new UrlClickListener(new IdGenerator(1, 1), launcher, 1));
        assertNull(nextStarted(launcher));
    }

    /**
     * Attaches a pager with the given adapter to the launcher's root view and waits with
     * Device.idle, so the adapter has built its pages before the caller inspects them.
     */
    private static ViewPager show(LauncherPagesAdapter adapter) {
        ViewPager pager = new ViewPager(Launcher.instance);
        pager.setAdapter(adapter);
        Launcher.rootView.addView(pager);
        Device.idle(10);
        return pager;
    }

    @Test
    public void theFontSetupPagesKeepOneSizeChosen() {
        // Two pages are built. On the second, the third size starts checked, and checking any size
        // clears the other two and stores that size: the first stores 8 and the second 10 under
        // FONT_SIZE.
        PageSetup setup = new PageSetup();
        ViewPager pager = show(new LauncherPagesAdapter(setup));
        assertEquals(2, pager.getChildCount());
        assertEquals(launcher.getString(R.string.sample_text), setup.primaryEntry.titleView.getText().toString());
        List<AppCompatRadioButton> sizes = find(setup.pages.get(1), AppCompatRadioButton.class);
        assertTrue(sizes.get(2).isChecked());
        sizes.get(0).setChecked(true);
        assertTrue(sizes.get(0).isChecked());
        assertFalse(sizes.get(1).isChecked() || sizes.get(2).isChecked());
        assertEquals(8, prefs.getInt("FONT_SIZE", 0));
        sizes.get(1).setChecked(true);
        assertFalse(sizes.get(0).isChecked() || sizes.get(2).isChecked());
        assertEquals(10, prefs.getInt("FONT_SIZE", 0));
    }

    @Test
    public void theTextSizeLabelsHaveTheirGivenSizes() {
        PageSetup setup = new PageSetup();
        show(new LauncherPagesAdapter(setup));
        List<AppCompatRadioButton> sizes = find(setup.pages.get(1), AppCompatRadioButton.class);
        // Label sizes are given in sp, so the expected pixel sizes are 12, 14 and 16 times
        // scaledDensity; at a density of 2 the first is 24 px, with half a pixel of rounding
        // allowed.
        float sp = launcher.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(12 * sp, sizes.get(0).getTextSize(), 0.5f);
        assertEquals(14 * sp, sizes.get(1).getTextSize(), 0.5f);
        assertEquals(16 * sp, sizes.get(2).getTextSize(), 0.5f);
    }

    @Test
    public void theAppHostPagesListTheAppsAndDotThePanels() {
        // Installs one extra app. The first host page's list must show every loaded app, and the
        // second page must hold a two-panel pager with one dot per panel.
        Device.installApp("com.example.notes", "Notes");
        ArrayList<AppInfo> apps = new ArrayList<>();
        LauncherUtils.loadApps(launcher, apps);
        List<String> labels = new ArrayList<>();
        apps.forEach(app -> labels.add(app.getLabel()));
        PageHost host = new PageHost(launcher, apps, labels);
        ViewPager pager = show(new LauncherPagesAdapter(host));
        assertEquals(2, pager.getChildCount());
        RecyclerView list = find(host.pages.get(0), RecyclerView.class).get(0);
        assertEquals(apps.size(), list.getAdapter().getItemCount());
        ViewPager panels = find(host.pages.get(1), ViewPager.class).get(0);
        assertEquals(2, panels.getAdapter().getCount());
        assertEquals(2, host.dotsView.dotPositions.size());

        // An adapter built with no arguments still yields two pages, the first of them a
        // RelativeLayout.
        ViewPager plain = show(new LauncherPagesAdapter());
        assertEquals(2, plain.getChildCount());
        assertTrue(plain.getChildAt(0) instanceof RelativeLayout);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theArcIconDrawsItsRingInTheThemeColour() {
        // Native graphics mode makes real pixels readable; with the theme set to 00FF00, the ring
        // shows as opaque green at x 195 near the right edge, while the centre pixel stays black.
        prefs.edit().putString("THEME_COLOR", "00FF00").apply();
        ArcIconView icon = new ArcIconView(launcher) {
        };
        Bitmap drawn = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        icon.drawIcon(new Canvas(drawn), new Paint(Paint.ANTI_ALIAS_FLAG), new RectF(0, 0, 200, 200));
        assertEquals(Color.BLACK, drawn.getPixel(100, 100));
        assertEquals(Color.GREEN, drawn.getPixel(195, 100));
    }
}
