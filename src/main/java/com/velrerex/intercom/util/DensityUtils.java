package com.velrerex.intercom.util;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the display's density.
 */
public class DensityUtils {

    public static float dpToPx(float dp) {
        // System density: 16 dp at density 2.0 gives 32.0 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
