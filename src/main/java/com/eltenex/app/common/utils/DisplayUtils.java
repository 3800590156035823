package com.eltenex.app.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Display parameters, and loading remote images into views.
 */
public class DisplayUtils {

    private static int screenWidth = 720;

    /**
     * Takes the screen width from the device.
     */
    public static void init(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Loads the image at url into imageView in the background, at half the screen width at most
     * and in 16-bit colour.
     */
    public static void displayLowQualityInImage(final String url, final ImageView imageView) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                if (bitmap != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        }).start();
    }

    private static Bitmap load(String url) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap full = fetch(url, options);
        int maxWidth = Math.max(screenWidth / 2, 1);
        if (full == null || full.getWidth() <= maxWidth) {
            return full;
        }
        return Bitmap.createScaledBitmap(full, maxWidth, Math.max(1, full.getHeight() * maxWidth / full.getWidth()), true);
    }

    /**
     * Fetches and decodes the image at url, on the caller's thread; null when that fails.
     */
    public static Bitmap fetch(String url, BitmapFactory.Options options) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
                connection.disconnect();
            }
        } catch (Exception e) {
            LogUtils.e("", e.getMessage());
            return null;
        }
    }
}
