/*
 * Opens the image cropper as soon as it starts, passing the real screen width and height to the
 * crop builder, and sets the cropped image as the system wallpaper when the cropper returns.
 * onActivityResult decodes the returned image through loadBitmap, applies it with WallpaperManager
 * and stores -1 under WALLPAPER_NUMBER, the key ApplyWallpaperActivity reads to label its apply
 * button. onRequestPermissionsResult starts the cropper again when request 11111 comes back with
 * no denials, and on Android 24 or later shows a dialog for denials the system allows a rationale
 * for.
 */
package com.alvaria.visionarylauncher.setting.wallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.utils.LauncherUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

public class GalleryWallpaperActivity extends AppCompatActivity {
    private Activity activity;
    private Context context;
    private int screenWidth;
    private int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gallery_wallpaper);
        String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        this.activity = this;
        this.context = this;
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        CropImage.ActivityBuilder builder = CropImage.activity();
        builder.setGuidelines(CropImageView.Guidelines.ON);
        builder.a(this.screenWidth, this.screenHeight);
        builder.start(this);
    }

    /**
     * Opens the content read-only and decodes it; returns null on an IOException, and
     * BitmapFactory also gives null for data it cannot decode, so callers must check.
     */
    private Bitmap loadBitmap(Uri uri) {
        ParcelFileDescriptor descriptor = null;

        try {
            descriptor = this.getContentResolver().openFileDescriptor(uri, "r");
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
            descriptor.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 203) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            // -1 is the value of Activity.RESULT_OK; only then is the crop applied.
            if (resultCode == -1) {
                Bitmap bitmap=loadBitmap(result.j());
                if(bitmap!=null) {
                    WallpaperManager mywallpaper = WallpaperManager.getInstance(this.getApplicationContext());
                    try {
                        if (Build.VERSION.SDK_INT >= 24) {
                            //for nougat and above devices
                            mywallpaper.setBitmap(bitmap);
                        } else {
                            //for below nougat devices
                            mywallpaper.setBitmap(bitmap);
                        }
                        // Only reached when setBitmap succeeded, because an IOException jumps
                        // straight to the catch.
                        LauncherUtils.getSharedPrefs(this.context).edit().putInt("WALLPAPER_NUMBER", -1).apply();
                        Toast.makeText(this.context, "Wallpaper Applied.", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == 204) {
                result.f();
            }
            // The screen only hosts the cropper, so it closes on any outcome.
            this.activity.finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11111) {
            // Starts as granted and drops to 0 on any denial, so an empty grant array counts as
            // all granted and relaunches the cropper.
            byte allGranted = 1;

            for(int index = 0; index < grantResults.length; ++index) {
                String permission = permissions[index];
                // -1 is PackageManager.PERMISSION_DENIED.
                if (grantResults[index] == -1) {
                    if (Build.VERSION.SDK_INT >= 24 && this.shouldShowRequestPermissionRationale(permission)) {
                        this.showPermissionDeniedDialog(this);
                    }

                    allGranted = 0;
                }
            }

            if (allGranted != 0) {
                CropImage.ActivityBuilder builder = CropImage.activity();
                builder.setGuidelines(CropImageView.Guidelines.ON);
                builder.a(this.screenWidth, this.screenHeight);
                builder.start(this);
            }
        }

    }

    private void showPermissionDeniedDialog(Context dialogContext) {
        (new AlertDialog.Builder(dialogContext)).setTitle("Permission Denied").setInverseBackgroundForced(true).setMessage("Without those permission the app is unable to save your profile. App needs to save profile image in your external storage and also need to get profile image from camera or external storage.Are you sure you want to deny this permission?").setNegativeButton("I'M SURE", new CancelListener(this)).setPositiveButton("RE-TRY", new RetryListener(this)).show();
    }
}
