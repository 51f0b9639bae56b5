/*
 * A single click listener shared by many unrelated screens. The int kind chosen at construction
 * selects an action, and target is cast to the type that action needs, so pairing a kind with the
 * wrong target type throws ClassCastException at click time. The actions cover a rating prompt, a
 * terms dialog, panels, a calendar selector, dialog messages, page setup and a language change.
 * Kind 8 calls a ClickHandler, and any kind without its own case runs target as a ClickTask.
 */
package launcher.listeners;

import app.pages.PageSetup;
import data.AppUtils;
import data.ClickHandler;
import data.Settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import rating.RateAppDialog;

import com.google.android.material.datepicker.MaterialCalendar;
import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import panel.PanelController;

import dialog.DialogController;

import language.LanguageDialog;

import tasks.ClickTask;

public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Kinds 0 to 8 have their own branches; any other value, including negatives, reaches default.
     */
    public final int kind;
    public final Object target;

    public DispatchingClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    Context context = Launcher.instance;
                    ((RateAppDialog) this.target).getClass();
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.launcher")));
                        // This preference is saved only when startActivity did not throw;
                        // closeDialog below runs in both cases.
                        AppUtils.savePreference(0, 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppUtils.closeDialog();
                    return;
                }
            case 1:
                {
                    ((IdGenerator) this.target).getClass();
                    Settings settings = Settings.instance;
                    // The flag is cleared both in memory and in stored settings, so the two agree.
                    settings.isTermConditionDialogOpen = 0;
                    settings.saveInt(R.string.pref_key__is_term_condition_dialog_open, 0);
                    AppUtils.closeDialog();
                    AppUtils.applyColors("00000000", "02000000");
                    return;
                }
            case 2:
                ((PanelController) this.target).show(3);
                return;
            case 3:
                {
                    SlidingUpPanelLayout layout = (SlidingUpPanelLayout) this.target;
                    // Clicks are ignored while the panel is disabled or touch is turned off.
                    if (layout.isEnabled() && layout.isTouchEnabled()) {
                        SlidingUpPanelLayout.PanelState state = layout.mSlideState;
                        SlidingUpPanelLayout.PanelState expanded = SlidingUpPanelLayout.PanelState.EXPANDED;
                        // An EXPANDED or ANCHORED panel collapses. Example: COLLAPSED with
                        // mAnchorPoint 0.7 goes to ANCHORED, and the next click collapses it.
                        if (state != expanded) {
                            SlidingUpPanelLayout.PanelState anchored = SlidingUpPanelLayout.PanelState.ANCHORED;
                            if (state != anchored) {
                                // open to the anchor point when one is set, otherwise fully
                                if (layout.mAnchorPoint < 1.0F) {
                                    layout.setPanelState(anchored);
                                    return;
                                }
                                layout.setPanelState(expanded);
                                return;
                            }
                        }
                        layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                    return;
                }
            case 4:
                {
                    // switch between the two selector modes
                    MaterialCalendar calendar = (MaterialCalendar) this.target;
                    int selector = calendar.calendarSelector;
                    // Selector values other than 1 and 2 are left unchanged.
                    if (selector == 2) {
                        calendar.setSelector(1);
                    } else if (selector == 1) {
                        calendar.setSelector(2);
                    }
                    return;
                }
            case 5:
                {
                    DialogController controller = (DialogController) this.target;
                    // Queues message 1 with the dialog as its payload on the controller's handler,
                    // so it is handled later on that handler's thread rather than inside this
                    // click.
                    controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
                    return;
                }
            case 6:
                ((PageSetup) this.target).getClass();
                // Views are refreshed before the overlay closes.
                Launcher.instance.refreshViews();
                Launcher.instance.closeOverlay();
                return;
            case 7:
                // In state 1, the language flag is cleared in memory and storage before
                // recreateLauncher runs. Any other state only closes the overlay.
                if (((LanguageDialog) this.target).selector.getState() == 1) {
                    Launcher launcher = Launcher.instance;
                    launcher.getClass();
                    Settings settings = Settings.instance;
                    settings.isLanguageChanged = 0;
                    settings.saveInt(R.string.pref_key__is_language_changed, 0);
                    launcher.recreateLauncher();
                } else {
                    Launcher.instance.closeOverlay();
                }
                return;
            case 8:
                ((ClickHandler) this.target).handleClick();
                return;
            default:
                ((ClickTask) this.target).execute();
                return;
        }
    }
}
