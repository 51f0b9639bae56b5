/*
 * Binds a list of apps and a parallel list of labels to rows built in code: an icon square of one
 * eighth of the screen width, then a label filling the rest. Text style is read from Settings on
 * every bind, so rows redrawn after notifyDataSetChanged pick up a new font size, colour or
 * typeface. A tap hands the row's app to LauncherUtils.openApp with the current launcher.
 */
package app.grid;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.appslistview.AppInfo;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

import java.util.List;

import data.Settings;

/**
 * One row per app, its icon beside its label. A tap starts the app; a locked app first asks for
 * the PIN, and the launcher starts it when the lock screen lets it through.
 */
public class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.Holder> {
    /**
     * Both lists are owned and changed by the caller and must stay the same length and order.
     */
    public final List<AppInfo> apps;
    public final List<String> labels;

    public AppGridAdapter(List<AppInfo> apps, List<String> labels) {
        this.apps = apps;
        this.labels = labels;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: a 1080 px wide screen gives unitSize 18 and an icon of 135 px, so each row is
        // 135 + 2 * 18 = 171 px tall.
        int iconSize = Launcher.screenWidth / 8;
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconSize + 2 * Launcher.unitSize));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(Launcher.unitSize * 2, Launcher.unitSize, Launcher.unitSize * 2, Launcher.unitSize);
        ImageView icon = new ImageView(parent.getContext());
        icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        row.addView(icon);
        TextView label = new TextView(parent.getContext());
        // Zero width with weight 1 makes the label take all the width left after the icon and its
        // left margin.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        labelParams.setMargins(Launcher.unitSize * 2, 0, 0, 0);
        label.setLayoutParams(labelParams);
        row.addView(label);
        return new Holder(row, icon, label);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AppInfo app = apps.get(position);
        // Settings are read here rather than once, so each rebind uses the current values.
        Settings settings = Settings.instance;
        holder.icon.setImageDrawable(app.getIcon());
        holder.label.setText(labels.get(position));
        LauncherUtils.setTextStyle(holder.label, 16, settings.prefs.getInt("FONT_SIZE", 10),
                settings.getThemeColor(), settings.getTypeface(), Typeface.NORMAL);
        // The listener is replaced on every bind, so a recycled row always opens the app now at
        // its position, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LauncherUtils.openApp(Launcher.instance, app);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from apps alone; labels must have at least as many entries or
        // labels.get(position) throws.
        return apps.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;

        Holder(View row, ImageView icon, TextView label) {
            super(row);
            this.icon = icon;
            this.label = label;
        }
    }
}
