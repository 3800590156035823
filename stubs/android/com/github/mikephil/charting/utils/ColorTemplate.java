/*
 * Stand-in for MPAndroidChart's ColorTemplate (com.github.mikephil.charting.utils), which no
 * registry here serves: named palettes for slices (colours chosen for this stand-in).
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /** Soft tones. */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(168, 216, 185), Color.rgb(246, 227, 161), Color.rgb(244, 177, 131),
            Color.rgb(157, 195, 230), Color.rgb(230, 160, 196)
    };
    /** Bright tones. */
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(249, 65, 68), Color.rgb(243, 114, 44), Color.rgb(249, 199, 79),
            Color.rgb(144, 190, 109), Color.rgb(67, 170, 139)
    };
    /** Strong tones. */
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(214, 40, 40), Color.rgb(247, 127, 0), Color.rgb(252, 191, 73),
            Color.rgb(42, 157, 143), Color.rgb(38, 70, 83)
    };
    /** Cool blues and greys. */
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(94, 129, 172), Color.rgb(129, 161, 193), Color.rgb(136, 192, 208),
            Color.rgb(143, 188, 187), Color.rgb(76, 86, 106)
    };
    /** Pastels. */
    public static final int[] PASTEL_COLORS = {
            Color.rgb(205, 180, 219), Color.rgb(255, 200, 221), Color.rgb(255, 175, 204),
            Color.rgb(189, 224, 254), Color.rgb(162, 210, 255)
    };

    /**
     * The platform's holo blue (android.R.color.holo_blue_light).
     */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
