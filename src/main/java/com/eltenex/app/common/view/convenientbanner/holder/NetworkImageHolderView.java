package com.eltenex.app.common.view.convenientbanner.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.eltenex.app.common.utils.DisplayUtils;

/**
 * A banner page showing the image whose URL is the data's text form. The image is fetched on a
 * background thread and set on the main thread, unless the page has moved on to another URL.
 */
public class NetworkImageHolderView implements Holder<Object> {

    /** The latest images by URL, so a looping banner does not fetch them on every turn. */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(10);

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        final String url = data == null ? null : data.toString();
        imageView.setTag(url);
        imageView.setImageDrawable(null);
        if (url == null) return;
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        final ImageView target = imageView;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = DisplayUtils.fetch(url, null);
                if (bitmap == null) return;
                target.post(new Runnable() {
                    @Override
                    public void run() {
                        CACHE.put(url, bitmap);
                        if (url.equals(target.getTag())) target.setImageBitmap(bitmap);
                    }
                });
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
