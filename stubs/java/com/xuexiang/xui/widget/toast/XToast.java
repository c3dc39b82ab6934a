// Replacement of the XUI library's XToast, written for this app: plain Android toasts.
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.widget.Toast;

public final class XToast {

    public static Toast normal(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast normal(Context context, int messageRes, int duration) {
        return Toast.makeText(context, messageRes, duration);
    }
}
