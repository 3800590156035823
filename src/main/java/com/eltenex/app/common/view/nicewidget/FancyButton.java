package com.eltenex.app.common.view.nicewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's button. Its look (background, text colour) comes from the layout that declares it.
 */
public class FancyButton extends Button {

    public FancyButton(Context context) {
        super(context);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
