// Plain stand-in for the ad SDK's full-screen video, written for this app; not the real ad
// service. The placeholder covers the activity until the video completes and closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Covers this activity instead of opening the SDK's own player activity, and never reports a
     * skip.
     */
    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        FullScreenVideoAdInteractionListener l = listener;
        View cover = TTAdSdk.cover(activity);
        l.onAdShow();
        TTAdSdk.post(() -> {
            l.onVideoComplete();
            TTAdSdk.remove(cover);
            l.onAdClose();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
