/*
 * Shows the launchable apps in a vertical RecyclerView. loadApps gathers them into a fresh list on
 * a new thread through AppDataLoader, then posts to AppUtils.handler to swap the contents of apps
 * and labels and redraw. The adapter reads those lists in place. The constructor does the first
 * load, and Launcher.refreshGrid reloads later.
 */
package app.drawer;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.appslistview.AppInfo;
import com.alvaria.visionarylauncher.data.AppDataLoader;

import java.util.ArrayList;

import app.grid.AppGridAdapter;
import data.AppUtils;

/**
 * The app drawer, the launcher's last page: every launchable app that is not hidden, by label.
 */
public class ListDrawerView extends RelativeLayout {
    public final ArrayList<AppInfo> apps = new ArrayList<>();
    public final ArrayList<String> labels = new ArrayList<>();
    public final RecyclerView list;
    /**
     * The adapter keeps these very list objects, so the lists must only be changed in place;
     * assigning new lists would leave the adapter showing the old ones.
     */
    public final AppGridAdapter adapter = new AppGridAdapter(apps, labels);

    public ListDrawerView(Launcher launcher) {
        super(launcher);
        list = new RecyclerView(launcher);
        list.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        list.setLayoutManager(new LinearLayoutManager(launcher, RecyclerView.VERTICAL, false));
        list.setAdapter(adapter);
        addView(list);
        loadApps();
    }

    /** Reads the apps off the main thread and shows them when they are in. */
    public void loadApps() {
        final Context context = getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The background thread fills its own list, so the shared lists, which the adapter
                // may read at any moment, are not touched while loading runs.
                final ArrayList<AppInfo> loaded = new ArrayList<>();
                AppDataLoader.loadApps(context, loaded);
                AppUtils.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing, refilling and notifying all happen in one posted runnable, so
                        // the adapter never sees apps and labels at different lengths.
                        apps.clear();
                        labels.clear();
                        for (AppInfo app : loaded) {
                            apps.add(app);
                            // Labels are added in the same order as apps, so position i in both
                            // lists names the same app, which onBindViewHolder relies on.
                            labels.add(app.getLabel());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
