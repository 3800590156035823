package com.eltenex.app.common;

import android.util.Log;

/**
 * 非正常退出事件处理: logs an uncaught exception, then hands it on to the handler that was in
 * place before, which ends the process.
 */
public class AppException extends Exception implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "AppException";

    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    private AppException(Thread.UncaughtExceptionHandler defaultHandler) {
        mDefaultHandler = defaultHandler;
    }

    /**
     * The handler for Thread.setDefaultUncaughtExceptionHandler. An AppException already in place
     * is kept, so a second call does not log every crash twice.
     */
    public static Thread.UncaughtExceptionHandler getAppExceptionHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof AppException) {
            return current;
        }
        return new AppException(current);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
