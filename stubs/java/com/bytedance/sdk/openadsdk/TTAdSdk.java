// Plain stand-in for the ad SDK, written for this app; not the real ad service.
// It loads at once, shows a solid placeholder with the word 广告 and reports as if each ad was
// watched to the end and closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();
    /** When a test sets this, init reports it as its failure, as with a bad app id or no network. */
    public static String initFailure;

    /**
     * Ignores context and config, so any app id starts here unless initFailure is set; the real
     * SDK checks the app id.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (initFailure != null) {
            callback.fail(4000, initFailure);
        } else {
            callback.success();
        }
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    /** Runs later on the main thread, as the real service answers. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The placeholder ad: a solid block with the word 广告; heightPx -1 fills the parent. */
    static TextView placeholder(Context context, int heightPx) {
        TextView v = new TextView(context);
        v.setText("广告");
        v.setTextSize(24);
        v.setTextColor(Color.WHITE);
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(Color.rgb(70, 110, 170));
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        return v;
    }

    /** A full-screen placeholder laid over the activity's content; returned to be removed on close. */
    static View cover(Activity activity) {
        View v = placeholder(activity, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(v);
        return v;
    }

    static void remove(View v) {
        ((ViewGroup) v.getParent()).removeView(v);
    }
}
