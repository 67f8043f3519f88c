package com.velrerex.intercom.util;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. It keeps its context for code that has none of its own.
 */
public class AppContext extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * Null until onCreate runs, and set only when the app runs with this class as its Application.
     */
    public static Context getContext() {
        return context;
    }
}
