// Plain stand-in for the ad SDK's splash ad, written for this app; not the real ad service.
// Shown in the container, then closed as if its countdown ran out.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

public class CSJSplashAd {
    private SplashAdListener listener;

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        container.addView(TTAdSdk.placeholder(container.getContext(), ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onSplashAdShow(this);
        TTAdSdk.post(() -> listener.onSplashAdClose(this, 1));
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
