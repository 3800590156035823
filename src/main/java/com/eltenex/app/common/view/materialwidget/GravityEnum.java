package com.eltenex.app.common.view.materialwidget;

import android.view.Gravity;

/**
 * Horizontal placement of a MaterialDialog's title.
 */
public enum GravityEnum {
    START(Gravity.START),
    CENTER(Gravity.CENTER_HORIZONTAL);

    final int gravity;

    GravityEnum(int gravity) {
        this.gravity = gravity;
    }
}
