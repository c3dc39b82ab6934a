// Replacement of the XUtil library's DensityUtils, written for this app on the app's display metrics.
package com.xuexiang.xutil.display;

import android.util.DisplayMetrics;

import com.xuexiang.xutil.XUtil;

public final class DensityUtils {

    private static DisplayMetrics metrics() {
        return XUtil.getContext().getResources().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
