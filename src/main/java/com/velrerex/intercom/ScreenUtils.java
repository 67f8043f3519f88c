package com.velrerex.intercom;

import android.content.res.Resources;

/**
 * Screen measures that the dialogs need.
 */
public class ScreenUtils {

    /**
     * The framework's status bar height in pixels, 0 when it has none.
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looked up by name in the framework's package; an id of 0 means the resource was not
        // found.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
