/*
 * Builds the picker's cells in code and binds each one to an AppInfo: onCreateViewHolder lays out
 * the icon box and label according to the type string, onBindViewHolder fills them, and a tap
 * calls bind. bind reads from the hosting activity's intent which widget is being set. It saves
 * the chosen package under that widget's keys in Settings and then finishes the activity. setApps
 * swaps in a whole new list and rebinds every row.
 */
package com.alvaria.visionarylauncher.bindappactivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.appslistview.AppInfo;
import com.alvaria.visionarylauncher.ui.shapes.IconShapeFactory;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

import java.util.ArrayList;

import data.Settings;

/**
 * The apps of the app picker, as a grid (icon over label) or a list (icon beside label). A tap
 * makes the app the one the long-pressed widget opens, and closes the picker.
 */
public class AppsListAdapter extends RecyclerView.Adapter<AppsListAdapter.Holder> {
    private final Context context;
    private final Activity activity;
    private ArrayList<AppInfo> apps;
    private final int screenWidth;
    private final String type;
    private final int iconShapeWidth;
    private final int iconShapeHeight;
    private final int iconShapeNumber;
    private final int margin;
    private final String iconShapeColor;
    private final int iconImgWidth;
    private final int iconImgHeight;
    private final int fontSize;
    private final Typeface typeface;

    public AppsListAdapter(Context context, Activity activity, ArrayList<AppInfo> apps, int screenWidth, String type,
                           int iconShapeWidth, int iconShapeHeight, int iconShapeNumber, int margin, String iconShapeColor,
                           int iconImgWidth, int iconImgHeight, int fontSize, Typeface typeface) {
        this.context = context;
        this.activity = activity;
        this.apps = apps;
        this.screenWidth = screenWidth;
        this.type = type;
        this.iconShapeWidth = iconShapeWidth;
        this.iconShapeHeight = iconShapeHeight;
        this.iconShapeNumber = iconShapeNumber;
        this.margin = margin;
        this.iconShapeColor = iconShapeColor;
        this.iconImgWidth = iconImgWidth;
        this.iconImgHeight = iconImgHeight;
        this.fontSize = fontSize;
        this.typeface = typeface;
    }

    /**
     * Replaces the list reference, not its contents; notifyDataSetChanged then makes the view
     * rebind all rows.
     */
    public void setApps(ArrayList<AppInfo> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the exact string "GRID_TYPE" gives the grid; any other type, null included, gives
        // rows.
        boolean grid = "GRID_TYPE".equals(type);
        LinearLayout cell = new LinearLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(
                grid ? screenWidth / 4 : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.setOrientation(grid ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        cell.setGravity(grid ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL);
        cell.setPadding(margin, margin, margin, margin);
        RelativeLayout iconBox = new RelativeLayout(context);
        cell.addView(iconBox);
        TextView label = new TextView(context);
        label.setGravity(grid ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL);
        // In the grid, half a margin above the label separates it from the icon; in rows, two
        // margins to its left do.
        label.setPadding(grid ? 0 : margin * 2, grid ? margin / 2 : 0, 0, 0);
        // White text, unlike the black used on the hidden-apps screen.
        LauncherUtils.setTextStyle(label, 12, fontSize, "FFFFFF", typeface, 0);
        cell.addView(label);
        return new Holder(cell, iconBox, label);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AppInfo app = apps.get(position);
        // base is a quarter (grid) or a seventh (rows) of the screen width, less both margins, and
        // each configured size is scaled by base / screenWidth. For example, with a 1080 px
        // screen, margin 10 and a grid, base is 250 and a shape width of 1000 becomes 231 px.
        int base = ("GRID_TYPE".equals(type) ? screenWidth / 4 : screenWidth / 7) - 2 * margin;
        // Clears the icon left over from the app this recycled holder showed before.
        holder.iconBox.removeAllViews();
        holder.iconBox.addView(IconShapeFactory.createAppIcon(context, iconShapeNumber,
                base * iconShapeWidth / screenWidth, base * iconShapeHeight / screenWidth, margin, iconShapeColor,
                app.getIcon(), base * iconImgWidth / screenWidth, base * iconImgHeight / screenWidth));
        holder.label.setText(app.getLabel());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures this row's app, and every rebind sets a new listener, so a
                // recycled row always binds the app it now shows.
                bind(app.getPackageName());
            }
        });
    }

    /** Stores the app for the widget named in the picker's "BIND_VIEW" extra. */
    private void bind(String packageName) {
        int changedKey;
        int packageKey;
        // String.valueOf turns a missing extra into "null", so the switch never sees null. That
        // case and any unknown value fall to default, which saves nothing and leaves the picker
        // open.
        switch (String.valueOf(activity.getIntent().getStringExtra("BIND_VIEW"))) {
            case "BATTERY":
                changedKey = R.string.pref_key__is_default_battery_changed;
                packageKey = R.string.pref_key__default_battery_activity_pkg;
                break;
            case "CLOCK":
                changedKey = R.string.pref_key__is_default_clock_changed;
                packageKey = R.string.pref_key__default_clock_activity_pkg;
                break;
            case "CALENDER":
                changedKey = R.string.pref_key__is_default_calender_changed;
                packageKey = R.string.pref_key__default_calender_activity_pkg;
                break;
            case "MEMORY":
                changedKey = R.string.pref_key__is_default_memory_changed;
                packageKey = R.string.pref_key__default_memory_activity_pkg;
                break;
            default:
                return;
        }
        Settings settings = Settings.instance;
        // The changed flag is set to 1 and the package is saved under the matching key; both are
        // written before reload and before the picker closes.
        settings.saveInt(changedKey, 1);
        settings.saveString(packageKey, packageName);
        settings.reload();
        // The picker closes only after a known widget has been set.
        activity.finish();
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Holds the two views that binding changes; the cell itself is itemView.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final RelativeLayout iconBox;
        final TextView label;

        Holder(View cell, RelativeLayout iconBox, TextView label) {
            super(cell);
            this.iconBox = iconBox;
            this.label = label;
        }
    }
}
