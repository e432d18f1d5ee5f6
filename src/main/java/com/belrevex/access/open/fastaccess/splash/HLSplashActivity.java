/*
 * Splash screen that lists the asset images for the current orientation, shows one every 1.5 s on
 * a full-screen ImageView, and then finishes with RESULT_OK. showNext drives the sequence by
 * displaying images[index], advancing index and rescheduling itself on the main-thread handler.
 */
package com.belrevex.access.open.fastaccess.splash;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.belrevex.access.open.fastaccess.utils.Logger;

/**
 * 闪屏页：依次显示 assets/hl_splash_images/<横竖屏>/ 下的图片，结束后返回结果
 */
public class HLSplashActivity extends Activity {
    private static final long SHOW_TIME = 1500L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView imageView;
    private String dirPath;
    /**
     * Starts empty, so a failed asset listing leaves zero images and the first showNext finishes
     * the activity at once.
     */
    private String[] images = new String[0];
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        dirPath = "hl_splash_images" + (isLandscape ? "/landscape" : "/portrait");
        try {
            images = getAssets().list(dirPath);
        } catch (Exception e) {
            Logger.e("splash images: " + e.getMessage());
        }
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The extra is a color resource id, not a color value. Without it, the background is
        // white.
        imageView.setBackgroundColor(getResources().getColor(getIntent().getIntExtra("hl_backgroundColor", android.R.color.white)));
        setContentView(imageView);
        showNext();
    }

    private void showNext() {
        if (index >= images.length) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        try {
            // If opening an image fails, the error is logged and index still advances, so the
            // sequence never stalls on one file.
            imageView.setImageBitmap(BitmapFactory.decodeStream(getAssets().open(dirPath + "/" + images[index])));
        } catch (Exception e) {
            Logger.e("splash image " + images[index] + ": " + e.getMessage());
        }
        index++;
        // With three images, they appear at 0, 1500 and 3000 ms, and the activity finishes at 4500
        // ms.
        handler.postDelayed(this::showNext, SHOW_TIME);
    }
}
