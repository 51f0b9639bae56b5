/*
 * Builds the hidden-apps cells in code, with no layout file: onCreateViewHolder makes a cell of
 * icon box, label and check box, and onBindViewHolder fills it from the AppInfo at that position.
 * The type string is fixed at construction, so every cell uses the same mode. In grid mode the box
 * is gone and a tap opens the app. In list mode the box shows, and it reads and writes the app's
 * hidden flag only through isMarked and setMarked.
 */
package com.alvaria.visionarylauncher.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaria.visionarylauncher.appslistview.AppInfo;
import com.alvaria.visionarylauncher.ui.shapes.IconShapeFactory;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

import java.util.ArrayList;

/**
 * Hidden apps: "GRID_TYPE" shows the hidden apps, and a tap starts one; "LIST_TYPE" lists every
 * app with a box that hides or shows it.
 */
public class HiddenAppsAdapter extends RecyclerView.Adapter<HiddenAppsAdapter.Holder> {
    private final Context context;
    private final Activity activity;
    private final ArrayList<AppInfo> apps;
    private final int screenWidth;
    private final Typeface typeface;
    private final String type;
    private final int iconShapeWidth;
    private final int iconShapeHeight;
    private final int iconShapeCount;
    private final int margin;
    private final String iconShapeColor;
    private final int iconImageWidth;
    private final int iconImageHeight;
    private final int fontSize;

    public HiddenAppsAdapter(Context context, Activity activity, ArrayList<AppInfo> apps, int screenWidth, String themeColor,
                             SharedPreferences prefs, Typeface typeface, String type, int iconShapeWidth, int iconShapeHeight,
                             int iconShapeCount, int margin, String iconShapeColor, int iconImageWidth, int iconImageHeight,
                             int fontSize) {
        this.context = context;
        this.activity = activity;
        this.apps = apps;
        this.screenWidth = screenWidth;
        this.typeface = typeface;
        this.type = type;
        this.iconShapeWidth = iconShapeWidth;
        this.iconShapeHeight = iconShapeHeight;
        this.iconShapeCount = iconShapeCount;
        this.margin = margin;
        this.iconShapeColor = iconShapeColor;
        this.iconImageWidth = iconImageWidth;
        this.iconImageHeight = iconImageHeight;
        this.fontSize = fontSize;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than exactly "GRID_TYPE", null included, gives the list layout; equals is
        // called on the literal, so a null type cannot throw.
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
        label.setLayoutParams(grid ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        label.setPadding(grid ? 0 : margin * 2, 0, 0, 0);
        LauncherUtils.setTextStyle(label, 12, fontSize, "000000", typeface, 0);
        cell.addView(label);
        CheckBox box = new CheckBox(context);
        // The box is made in both modes so every holder has the same shape; in grid mode it takes
        // no space.
        box.setVisibility(grid ? View.GONE : View.VISIBLE);
        cell.addView(box);
        return new Holder(cell, iconBox, label, box);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final AppInfo app = apps.get(position);
        // Icon sizes scale the configured values by base / screenWidth. With screenWidth 1080 and
        // margin 10, the grid base is 270 − 20 = 250 and the list base is 154 − 20 = 134, so a
        // shape width of 1000 becomes 250 * 1000 / 1080 = 231 px in the grid. Multiplying before
        // dividing keeps the integer result from collapsing.
        int base = ("GRID_TYPE".equals(type) ? screenWidth / 4 : screenWidth / 7) - 2 * margin;
        // A recycled holder still holds the previous app's icon, so it is cleared before the new
        // one is added.
        holder.iconBox.removeAllViews();
        holder.iconBox.addView(IconShapeFactory.createAppIcon(context, iconShapeCount,
                base * iconShapeWidth / screenWidth, base * iconShapeHeight / screenWidth, margin, iconShapeColor,
                app.getIcon(), base * iconImageWidth / screenWidth, base * iconImageHeight / screenWidth));
        holder.label.setText(app.getLabel());
        if ("GRID_TYPE".equals(type)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LauncherUtils.openApp(activity, app);
                }
            });
            // Grid rows stop here, so their hidden box never gets a listener.
            return;
        }
        // The old listener is dropped first because, on a recycled row, setChecked would otherwise
        // fire it and change the flag of the app bound before.
        holder.box.setOnCheckedChangeListener(null);
        holder.box.setChecked(isMarked(app));
        holder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                setMarked(app, checked);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the box fires its listener, so a tap anywhere on the row changes the
                // flag just as a tap on the box does.
                holder.box.toggle();
            }
        });
    }

    /** Whether the app's box is checked: here, whether the app is hidden. */
    protected boolean isMarked(AppInfo app) {
        return app.isHidden();
    }

    /**
     * Changes only the given AppInfo object; this adapter writes nothing to storage.
     */
    protected void setMarked(AppInfo app, boolean marked) {
        app.setHidden(marked);
    }

    @Override
    public int getItemCount() {
        // The adapter keeps the caller's list object itself, so the screen shows changes to that
        // list only after a notify call.
        return apps.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final RelativeLayout iconBox;
        final TextView label;
        final CheckBox box;

        Holder(View cell, RelativeLayout iconBox, TextView label, CheckBox box) {
            super(cell);
            this.iconBox = iconBox;
            this.label = label;
            this.box = box;
        }
    }
}
