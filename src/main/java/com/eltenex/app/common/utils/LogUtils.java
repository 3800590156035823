package com.eltenex.app.common.utils;

import android.util.Log;

/**
 * Logging. A null message is logged as "null".
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
