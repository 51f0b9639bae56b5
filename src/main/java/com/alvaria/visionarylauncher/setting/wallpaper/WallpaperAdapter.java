/*
 * Builds each grid cell in code: a frame holding the preview, a lock badge at the top right and a
 * centred check, with a one-line name below. Sizes come from the screen: three cells per row
 * including their margins, and previews at the screen's aspect ratio. Each bind loads the preview
 * through WallpaperLoader and reads the current wallpaper number and colour index from shared
 * preferences anew. A tap starts ApplyWallpaperActivity with the design's number and lock state.
 */
package com.alvaria.visionarylauncher.setting.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.utils.LauncherUtils;
import com.alvaria.visionarylauncher.utils.WallpaperLoader;

import java.util.ArrayList;

/**
 * The wallpaper grid: a thumbnail of each design with its name, a lock on locked ones and a
 * check on the one in use. A tap opens the design's preview.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.Holder> {
    private final Context context;
    private final Activity activity;
    private final ArrayList<WallpaperItem> wallpapers;
    private final String themeColor;
    private final int fontSize;
    private final Typeface typeface;
    private final SharedPreferences prefs;
    private final int margin;
    private final int cellWidth;
    private final int previewHeight;

    public WallpaperAdapter(Context context, Activity activity, ArrayList<WallpaperItem> wallpapers, int screenWidth,
                            int screenHeight, String themeColor, int fontSize, Typeface typeface) {
        this.context = context;
        this.activity = activity;
        this.wallpapers = wallpapers;
        this.themeColor = themeColor;
        this.fontSize = fontSize;
        this.typeface = typeface;
        prefs = LauncherUtils.getSharedPrefs(context);
        // On a 1080-wide screen the margin is 18 and the cell 360 - 36 = 324. Three cells with
        // their margins fill the row exactly: 3 × (324 + 36) = 1080.
        margin = screenWidth / 60;
        cellWidth = screenWidth / 3 - 2 * margin;
        // Keeps the screen's aspect ratio: a 1080×2160 screen gives 324 × 2160 / 1080 = 648.
        // Multiplying first keeps integer division from dropping the fraction early.
        previewHeight = cellWidth * screenHeight / screenWidth;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        // The width is fixed, and the height follows the preview frame plus the name line.
        RecyclerView.LayoutParams cellParams = new RecyclerView.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        cellParams.setMargins(margin, margin, margin, margin);
        cell.setLayoutParams(cellParams);
        cell.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout frame = new RelativeLayout(context);
        // The frame is exactly the preview's size, so the lock and check are placed relative to
        // the picture.
        frame.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, previewHeight));
        cell.addView(frame);
        ImageView preview = new ImageView(context);
        preview.setLayoutParams(new RelativeLayout.LayoutParams(cellWidth, previewHeight));
        frame.addView(preview);
        ImageView lock = new ImageView(context);
        RelativeLayout.LayoutParams lockParams = new RelativeLayout.LayoutParams(cellWidth / 5, cellWidth / 5);
        lockParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The lock badge is a fifth of the cell width, pinned to the preview's top right corner.
        lockParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lock.setLayoutParams(lockParams);
        lock.setImageResource(R.drawable.ic_lock);
        frame.addView(lock);
        ImageView check = new ImageView(context);
        RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(cellWidth / 4, cellWidth / 4);
        // The check is a quarter of the cell width, centred over the preview.
        checkParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        check.setLayoutParams(checkParams);
        check.setImageResource(R.drawable.right_check);
        frame.addView(check);
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        LauncherUtils.setTextStyle(name, 12, fontSize, "000000", typeface, Typeface.NORMAL);
        cell.addView(name);
        // The holder keeps direct references, so binding never has to look views up again.
        return new Holder(cell, preview, lock, check, name);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final WallpaperItem item = wallpapers.get(position);
        final int number = item.getNumber();
        // Draws the preview at the cell's size, using the adapter's theme colour and the stored
        // colour index, which defaults to 0.
        WallpaperLoader.getInstance().load(number, holder.preview, cellWidth, previewHeight, themeColor,
                prefs.getInt("WALLPAPER_COLOR_INDEX", 0), activity);
        holder.name.setText(context.getString(R.string.wallpaper) + " " + number);
        holder.lock.setVisibility(item.isLocked() ? View.VISIBLE : View.GONE);
        // Shows the check only on the design whose number is stored as current. With nothing
        // stored, design 4 counts as current.
        holder.check.setVisibility(number == prefs.getInt("WALLPAPER_NUMBER", 4) ? View.VISIBLE : View.GONE);
        // A new listener is created on each bind and captures this item, so a recycled cell opens
        // the design it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lock state travels as the string "YES" or "NO", not as a boolean extra.
                activity.startActivity(new Intent(activity, ApplyWallpaperActivity.class)
                        .putExtra("heading", context.getString(R.string.wallpaper))
                        .putExtra("wallpaperNumber", number)
                        .putExtra("isWallpaperLocked", item.isLocked() ? "YES" : "NO"));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One cell per list entry. The list is held by reference, so a change to it shows only
        // after the adapter is notified.
        return wallpapers.size();
    }

    /**
     * Holds the four views that binding changes. The cell itself is the holder's itemView, which
     * takes the tap listener.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView preview;
        final ImageView lock;
        final ImageView check;
        final TextView name;

        Holder(View cell, ImageView preview, ImageView lock, ImageView check, TextView name) {
            super(cell);
            this.preview = preview;
            this.lock = lock;
            this.check = check;
            this.name = name;
        }
    }
}
