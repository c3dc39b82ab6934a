// Replacement of the XUI library's XUI entry class, written for this app on Android's own classes.
package com.xuexiang.xui;

import android.app.Activity;
import android.app.Application;

public final class XUI {

    /** The widgets here keep no global state, so there is nothing to set up. */
    public static void init(Application application) {
    }

    /** Applies the app's own theme (an AppCompat theme without action bar) to the activity. */
    public static void initTheme(Activity activity) {
        activity.setTheme(activity.getApplicationInfo().theme);
    }
}
