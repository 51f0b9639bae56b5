// Stand-in for the Android Image Cropper library (not available here). It lets the user pick a
// picture with the system's ACTION_GET_CONTENT, and hands back a copy cut from the middle of the
// picture at the aspect ratio asked for, saved in the app's cache.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    private static Context context;
    private static int aspectX = 1;
    private static int aspectY = 1;

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /** The cropped copy of the picture in the result, or null when nothing was picked. */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri picked = data.getData();
        try {
            Bitmap source;
            InputStream in = context.getContentResolver().openInputStream(picked);
            try {
                source = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (source == null) {
                throw new IllegalArgumentException("not a picture: " + picked);
            }
            int width = source.getWidth();
            int height = Math.min(source.getHeight(), width * aspectY / aspectX);
            width = height * aspectX / aspectY;
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                    (source.getHeight() - height) / 2, width, height);
            File file = new File(context.getCacheDir(), "cropped.png");
            OutputStream out = new FileOutputStream(file);
            try {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return new CropImageView.CropResult(Uri.fromFile(file), null);
        } catch (Exception e) {
            return new CropImageView.CropResult(picked, e);
        }
    }

    public static final class ActivityBuilder {
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /** The aspect ratio of the crop, width to height. */
        public ActivityBuilder a(int x, int y) {
            aspectX = x;
            aspectY = y;
            return this;
        }

        public void start(Activity activity) {
            context = activity.getApplicationContext();
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
                    CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
