package com.eltenex.app.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts, the same as UIHelper.ToastMessage: a null context or message shows nothing.
 */
public class ToastUtils {

    public static void show(Context context, String msg, int duration) {
        if (context != null && msg != null) {
            Toast.makeText(context, msg, duration).show();
        }
    }
}
