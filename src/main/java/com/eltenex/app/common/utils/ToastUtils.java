package com.eltenex.app.common.utils;

import android.content.Context;

import com.eltenex.app.module.ui.UIHelper;

/**
 * Toasts, through UIHelper.ToastMessage: a null context or message shows nothing.
 */
public class ToastUtils {

    public static void show(Context context, String msg, int duration) {
        UIHelper.ToastMessage(context, msg, duration);
    }
}
