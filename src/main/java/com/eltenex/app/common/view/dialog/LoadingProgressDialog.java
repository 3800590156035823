/*
 * Builds a spinner-and-text dialog in code and lets callers change its text before each show.
 */
package com.eltenex.app.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltenex.app.common.http.HttpConstants;

/**
 * A small dialog with a spinner and a loading text. One instance is shown again and again, each
 * time with the message set before show().
 */
public class LoadingProgressDialog extends Dialog {

    private TextView message;

    public LoadingProgressDialog(Context context) {
        super(context);
        // Must come before setContentView, since window features are fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels, used around the layout and between the spinner and the text.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setPadding(pad, 0, 0, 0);
        // Text shown until setMessage replaces it.
        message.setText(HttpConstants.DEFAULT_LOADING_EXP);
        layout.addView(message);
        setContentView(layout);
    }

    public static LoadingProgressDialog createDialog(Context context) {
        return new LoadingProgressDialog(context);
    }

    /**
     * Returns the dialog, so a call such as createDialog(context).setMessage(text).show() chains.
     */
    public LoadingProgressDialog setMessage(String msg) {
        message.setText(msg);
        return this;
    }
}
