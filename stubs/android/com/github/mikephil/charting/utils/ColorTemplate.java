// Stand-in for MPAndroidChart 2.x's ColorTemplate (library not served here): the colour helper the charts call.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /** "#RRGGBB" to an opaque colour. */
    public static int rgb(String hex) {
        // Color.parseColor needs the leading # and throws without it; the library's rgb strips an
        // optional #.
        return Color.parseColor(hex);
    }
}
