// Replacement of the XUtil library's DeviceUtils, written for this app.
package com.xuexiang.xutil.system;

import android.os.Build;

public final class DeviceUtils {

    public static int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }
}
