// Replacement of the XUtil library's BarUtils, written for this app on Android's window flags.
package com.xuexiang.xutil.display;

import android.app.Activity;
import android.content.res.Resources;
import android.view.WindowManager;

public final class BarUtils {

    public static void setStatusBarVisibility(Activity activity, boolean isVisible) {
        if (isVisible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The status bar height in pixels, from the system's dimension. */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        return res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
    }
}
