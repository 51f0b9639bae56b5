package com.alvaria.visionarylauncher.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.widget.ImageView;

import com.alvaria.visionarylauncher.views.wallpapers.WallpaperFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Draws wallpaper thumbnails one at a time off the main thread and keeps them by number. A
 * thumbnail is shown only if its view still waits for that number when it is ready.
 */
public final class WallpaperLoader {
    private static WallpaperLoader instance;

    private final SparseArray<Bitmap> thumbnails = new SparseArray<>();
    private ExecutorService worker = Executors.newSingleThreadExecutor();

    public static synchronized WallpaperLoader getInstance() {
        if (instance == null) {
            instance = new WallpaperLoader();
        }
        return instance;
    }

    /** Forgets the thumbnails and the drawing not yet done, for a new colour or screen. */
    public synchronized void prepare() {
        thumbnails.clear();
        worker.shutdownNow();
        worker = Executors.newSingleThreadExecutor();
    }

    public synchronized void load(final int number, final ImageView target, final int width, final int height,
                                  final String color, final int colorIndex, final Activity activity) {
        target.setTag(number);
        Bitmap cached = thumbnails.get(number);
        if (cached != null) {
            target.setImageBitmap(cached);
            return;
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = LauncherUtils.drawLayout(WallpaperFactory.createWallpaper(number, activity,
                        width, height, color, activity, colorIndex), width, height);
                synchronized (WallpaperLoader.this) {
                    thumbnails.put(number, bitmap);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Integer.valueOf(number).equals(target.getTag())) {
                            target.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
