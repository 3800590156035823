package com.android.library.third.saripaar;

import android.content.Context;

/**
 * What contextual rules get to see of the app.
 */
public class ValidationContext {

    private final Context mContext;

    public ValidationContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
