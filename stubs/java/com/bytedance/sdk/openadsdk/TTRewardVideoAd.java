// Plain stand-in for the ad SDK's reward video, written for this app; not the real ad service.
// The placeholder covers the activity; then the video completes, the reward is verified and the
// placeholder goes on close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class TTRewardVideoAd {
    /** When a test sets this, each video is skipped: its reward is not verified. */
    public static boolean skipped;
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        RewardAdInteractionListener l = listener;
        View cover = TTAdSdk.cover(activity);
        l.onAdShow();
        boolean skip = skipped;
        TTAdSdk.post(() -> {
            if (skip) {
                l.onSkippedVideo();
            } else {
                l.onVideoComplete();
            }
            l.onRewardVerify(!skip, 1, "奖励", 0, "");
            l.onRewardArrived(!skip, 0, new Bundle());
            TTAdSdk.remove(cover);
            l.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }
}
