/*
 * Feeds the settings RecyclerView from a list of SettingItem rows. It builds two kinds of views,
 * section titles and tappable entries, and binds text, icon, divider and a check mark. Each tap
 * goes through open(), which maps the entry's menu key to a screen, a system intent, a preference
 * toggle or a purchase, and then redraws the row. start() wraps every launch so that a missing
 * handler gives false instead of crashing.
 */
package com.alvaria.visionarylauncher.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.hiddenapps.activities.HiddenAppsActivity;
import com.alvaria.visionarylauncher.setting.font.FontSettingActivity;
import com.alvaria.visionarylauncher.setting.icon.IconPackActivity;
import com.alvaria.visionarylauncher.setting.language.LanguageSetting;
import com.alvaria.visionarylauncher.setting.lockedapps.activity.LockedAppsActivity;
import com.alvaria.visionarylauncher.setting.themecolor.ThemeColorActivity;
import com.alvaria.visionarylauncher.setting.wallpaper.WallpaperActivity;
import com.alvaria.visionarylauncher.utils.AppState;
import com.alvaria.visionarylauncher.utils.LauncherUtils;
import com.alvaria.visionarylauncher.weatheractivity.WeatherActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.List;

import billing.Billing;
import data.Settings;

/**
 * The rows of the settings menu: grey section titles, and entries that open their screen or
 * change their setting when tapped.
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.Holder> {
    /**
     * The view-type values returned by getItemViewType. Title holders are only ever bound to title
     * items, because their layout differs.
     */
    private static final int TITLE = 0;
    private static final int MENU = 1;

    private final List<SettingItem> items;
    private final Context context;
    private final Activity activity;
    private final int width;
    private final SharedPreferences prefs;
    private final Typeface typeface;
    private final int fontSize;
    /**
     * space sets the padding and margins inside a row. padding sets the icon size: the icon is
     * padding by padding, and the check mark is half of that.
     */
    private final int space;
    private final int padding;

    public SettingAdapter(List<SettingItem> items, Context context, Activity activity, int width, SharedPreferences prefs,
                          Typeface typeface, int fontSize, int space, int padding) {
        this.items = items;
        this.context = context;
        this.activity = activity;
        this.width = width;
        this.prefs = prefs;
        this.typeface = typeface;
        this.fontSize = fontSize;
        this.space = space;
        this.padding = padding;
    }

    @Override
    public int getItemViewType(int position) {
        // A row is either a title or a menu entry, and onCreateViewHolder shapes each kind
        // differently.
        return items.get(position).isTitle() ? TITLE : MENU;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is a vertical stack: a 1-pixel divider, then a horizontal line of icon, title
        // and check mark.
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        rowLayout.setOrientation(LinearLayout.VERTICAL);
        View divider = new View(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(Color.parseColor("#E8E8E8"));
        rowLayout.addView(divider);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(space * 2, space, space * 2, space);
        rowLayout.addView(row);
        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new LinearLayout.LayoutParams(padding, padding));
        row.addView(icon);
        TextView title = new TextView(context);
        // A width of 0 with weight 1 lets the title take all the room between the icon and the
        // check.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        titleParams.setMargins(space * 2, 0, 0, 0);
        title.setLayoutParams(titleParams);
        row.addView(title);
        // Every row gets a check mark view. Binding hides it unless the row needs it.
        ImageView check = new ImageView(context);
        check.setLayoutParams(new LinearLayout.LayoutParams(padding / 2, padding / 2));
        check.setImageResource(R.drawable.right_check);
        row.addView(check);
        if (viewType == TITLE) {
            divider.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            // This changes the params object already set on the title: titles drop the left margin
            // that follows the icon and get a top gap above the section.
            titleParams.setMargins(0, space, 0, 0);
            LauncherUtils.setTextStyle(title, 12, fontSize, "808080", typeface, Typeface.BOLD);
        } else {
            LauncherUtils.setTextStyle(title, 14, fontSize, "000000", typeface, Typeface.NORMAL);
        }
        return new Holder(rowLayout, divider, icon, title, check);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final SettingItem item = items.get(position);
        holder.title.setText(item.getTitle());
        // Holders are reused, so the check mark is hidden on every bind and shown again only where
        // it applies.
        holder.check.setVisibility(View.GONE);
        if (item.isTitle()) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
            return;
        }
        // The first entry of a section has no divider, since the title sits directly above it.
        holder.divider.setVisibility(item.isSubTitle() ? View.GONE : View.VISIBLE);
        holder.icon.setImageResource(item.getIconId());
        // The check means battery saver is on, stored as ANIMATION_MODE 0. With the default of 1,
        // a fresh install shows no check.
        if ("BATTERY_SAVER".equals(item.getMenu()) && prefs.getInt(Settings.ANIMATION_MODE, 1) == 0) {
            holder.check.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(item.getMenu());
                // Redrawing the tapped row makes a toggle, such as battery saver, show its new
                // state right away.
                notifyItemChanged(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Unknown or missing keys fall into default and do nothing. A null menu key would throw in the
     * switch.
     */
    private void open(String menu) {
        switch (menu) {
            case "THEME":
                start(new Intent(context, ThemeColorActivity.class));
                break;
            case "WALLPAPER":
                start(new Intent(context, WallpaperActivity.class));
                break;
            case "GALLERY":
                DisplayMetrics metrics = new DisplayMetrics();
                // The real metrics include the system bars, so the full screen width and height
                // are passed to a(...) for the crop.
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                CropImage.activity().setGuidelines(CropImageView.Guidelines.ON)
                        .a(metrics.widthPixels, metrics.heightPixels).start(activity);
                break;
            case "ICONPACK":
                start(new Intent(context, IconPackActivity.class));
                break;
            case "FONT_TYPE":
                start(new Intent(context, FontSettingActivity.class).putExtra("TAB_NO", 0));
                break;
            case "FONT_SIZE":
                start(new Intent(context, FontSettingActivity.class).putExtra("TAB_NO", 1));
                break;
            case "TIME_FORMAT":
                start(new Intent(android.provider.Settings.ACTION_DATE_SETTINGS));
                break;
            case "BATTERY_SAVER":
                // The mode flips between 1 and 0. Any value other than 1 is written back as 1, so
                // the next tap after that writes 0.
                prefs.edit().putInt(Settings.ANIMATION_MODE, prefs.getInt(Settings.ANIMATION_MODE, 1) == 1 ? 0 : 1).apply();
                break;
            case "HIDDEN_APPS":
                start(new Intent(context, HiddenAppsActivity.class));
                break;
            case "LOCKED_APPS":
                start(new Intent(context, LockedAppsActivity.class));
                break;
            case "WEATHER":
                start(new Intent(context, WeatherActivity.class));
                break;
            case "LANGUAGE":
                start(new Intent(context, LanguageSetting.class));
                break;
            case "REMOVE_ADS":
                // The ads flag is cleared, and the background-work flag raised, only when purchase
                // returns true.
                if (Billing.purchase(activity, "remove_ads")) {
                    prefs.edit().putBoolean("SHOW_ADDS", false).apply();
                    AppState.backgroundWorkPending = true;
                }
                break;
            case "RATE_US":
                // The store app is tried first. If no app handles that link, the same page is
                // opened in the store's web version.
                if (!start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())))) {
                    start(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
                break;
            case "FEEDBACK":
                // A SENDTO mailto intent is limited to mail apps. The app name is used as the
                // subject.
                start(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)))
                        .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name)));
                break;
            case "PRIVACY":
                start(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_policy_url))));
                break;
            default:
                break;
        }
    }

    /** Starts the screen; false when nothing on the device handles it. */
    private boolean start(Intent intent) {
        // Any screen started from here is started from the hosting activity, so it opens on top of
        // the settings.
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Holds the views built in onCreateViewHolder so that binding can reach them without looking
     * them up.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final View divider;
        final ImageView icon;
        final TextView title;
        final ImageView check;

        Holder(View row, View divider, ImageView icon, TextView title, ImageView check) {
            super(row);
            this.divider = divider;
            this.icon = icon;
            this.title = title;
            this.check = check;
        }
    }
}
