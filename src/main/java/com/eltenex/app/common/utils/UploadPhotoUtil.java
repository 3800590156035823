package com.eltenex.app.common.utils;

import android.graphics.drawable.Drawable;

/**
 * Turns a photo into the bytes of an upload.
 */
public class UploadPhotoUtil {

    private static final UploadPhotoUtil instance = new UploadPhotoUtil();

    public static UploadPhotoUtil getInstance() {
        return instance;
    }

    public byte[] getUploadBitmapZoomByte(Drawable drawable) {
        return BitmapUtils.bitmapToByteZoom(BitmapUtils.drawableToBitmap(drawable));
    }
}
