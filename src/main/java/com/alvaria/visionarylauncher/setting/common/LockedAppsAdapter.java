package com.alvaria.visionarylauncher.setting.common;

import android.app.Activity;
import android.content.Context;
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
 * Every app with a box that locks it; the choice is kept in the list until the screen saves it.
 */
public class LockedAppsAdapter extends RecyclerView.Adapter<LockedAppsAdapter.Holder> {
    private final Context context;
    private final ArrayList<AppInfo> apps;
    private final int screenWidth;
    private final int iconShapeWidth;
    private final int iconShapeHeight;
    private final int iconShapeNumber;
    private final int margin;
    private final String iconShapeColor;
    private final int iconImageWidth;
    private final int iconImageHeight;
    private final int fontSize;
    private final Typeface typeface;

    public LockedAppsAdapter(Context context, Activity activity, ArrayList<AppInfo> apps, int screenWidth, int iconShapeWidth,
                             int iconShapeHeight, int iconShapeNumber, int margin, String iconShapeColor, int iconImageWidth,
                             int iconImageHeight, int fontSize, Typeface typeface) {
        this.context = context;
        this.apps = apps;
        this.screenWidth = screenWidth;
        this.iconShapeWidth = iconShapeWidth;
        this.iconShapeHeight = iconShapeHeight;
        this.iconShapeNumber = iconShapeNumber;
        this.margin = margin;
        this.iconShapeColor = iconShapeColor;
        this.iconImageWidth = iconImageWidth;
        this.iconImageHeight = iconImageHeight;
        this.fontSize = fontSize;
        this.typeface = typeface;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(margin, margin, margin, margin);
        RelativeLayout iconBox = new RelativeLayout(context);
        row.addView(iconBox);
        TextView label = new TextView(context);
        label.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        label.setPadding(margin * 2, 0, 0, 0);
        LauncherUtils.setTextStyle(label, 12, fontSize, "000000", typeface, 0);
        row.addView(label);
        CheckBox box = new CheckBox(context);
        row.addView(box);
        return new Holder(row, iconBox, label, box);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final AppInfo app = apps.get(position);
        int base = screenWidth / 7 - 2 * margin;
        holder.iconBox.removeAllViews();
        holder.iconBox.addView(IconShapeFactory.createAppIcon(context, iconShapeNumber,
                base * iconShapeWidth / screenWidth, base * iconShapeHeight / screenWidth, margin, iconShapeColor,
                app.getIcon(), base * iconImageWidth / screenWidth, base * iconImageHeight / screenWidth));
        holder.label.setText(app.getLabel());
        holder.box.setOnCheckedChangeListener(null);
        holder.box.setChecked(app.isLocked());
        holder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                app.setLocked(checked);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.box.toggle();
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final RelativeLayout iconBox;
        final TextView label;
        final CheckBox box;

        Holder(View row, RelativeLayout iconBox, TextView label, CheckBox box) {
            super(row);
            this.iconBox = iconBox;
            this.label = label;
            this.box = box;
        }
    }
}
