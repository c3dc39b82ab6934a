/*
 * Loads a rewarded video ad through the ad SDK and shows it as soon as the load succeeds.
 * loadRewardAd shows the loading dialog and calls getCSJRewardAd, which retries on load errors; a
 * successful load hands the ad to toplay, which attaches the interaction listener and then shows
 * the ad. The dialog is dismissed when the ad appears, when the video errors or when retries run
 * out. The caller's onCall runs only when a shown ad is closed. The retry counter and the AdSlot
 * are kept between requests.
 */
package com.selsatia.Utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.selsatia.MyApp;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.display.DensityUtils;

/**
 * Loads one rewarded video and plays it as soon as it loads. isSeeAdVerify is only ever set true
 * here, by the reward-verify callback when the reward is verified. The caller reads it after
 * onCall and clears it with setisSeeAdVerify.
 */
public class GetRewardAd {
    private final String codeId;
    private final Activity activity;
    private final MiniLoadingDialog miniLoadingDialog;
    private TTAdNative mTTAdNative;
    private AdSlot adSlot;
    private TTRewardVideoAd cSJRewardAd;
    private boolean isSeeAdVerify = false;
    private int getCSJRewardAdCount = 0;
    private final SharedPreferences MyCache = SPUtils.getSharedPreferences("MyCache");
    /**
     * Read once when the object is built; if nothing is stored under userId, the slot is built
     * with an empty user ID.
     */
    private final String userId = SPUtils.getString(MyCache, "userId", "");
    /**
     * The passed TTAdNative may be null; getCSJRewardAd then creates one from the activity on
     * first use.
     */
    public GetRewardAd(Activity activity, MiniLoadingDialog miniLoadingDialog, TTAdNative mTTAdNative,String codeId) {
        this.activity = activity;
        this.miniLoadingDialog = miniLoadingDialog;
        this.mTTAdNative = mTTAdNative;
        this.codeId=codeId;
        Log.d("TAG", "GetRewardAd:--codeId :"+codeId);
    }

    public boolean getisSeeAdVerify() {
        return isSeeAdVerify;
    }

    public void setisSeeAdVerify(boolean seeAdVerify) {
        isSeeAdVerify = seeAdVerify;
    }

    /**
     * Only drops the held ad reference; the loading dialog and the reward flag are left as they
     * are.
     */
    public void setNull() {
        if (cSJRewardAd != null) {
            cSJRewardAd = null;
        }
    }

    /**
     * The dialog is shown before the request so that the retry and playback callbacks, which
     * update and dismiss it, have a visible dialog to act on.
     */
    public void loadRewardAd(onLoadRewardAdLoadedListener listener) {

        miniLoadingDialog.show();
        miniLoadingDialog.updateMessage("请稍候...");
        getCSJRewardAd(listener);

    }

    private void getCSJRewardAd(onLoadRewardAdLoadedListener listener) {
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        }
        // Built once and reused by every retry and every later load, so codeId and userId are
        // fixed at the first build; the accepted size is the screen size converted from pixels to
        // dp.
        if (adSlot == null) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setUserID(userId)
                    .setExpressViewAcceptedSize(DensityUtils.px2dip(DensityUtils.getScreenWidth()), DensityUtils.px2dip(DensityUtils.getScreenHeight()))
                    .setOrientation(TTAdConstant.VERTICAL)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
        }
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("TAG", "Callback --> " + "onError: " + code + ", " + message);
                // Six requests in all before giving up: the first plus five retries at counts 1 to
                // 5. The count is cleared here and on a successful load.
                if (getCSJRewardAdCount < 5) {
                    getCSJRewardAdCount++;
                    // The message changes on the first retry only, so later retries leave it as it
                    // is.
                    if (getCSJRewardAdCount == 1) {
                        miniLoadingDialog.updateMessage("正在索要奖励...");
                    }
                    // Each retry sends a new request with the same slot and the same caller
                    // listener.
                    getCSJRewardAd(listener);
                } else {
                    // Resetting the count gives the next loadRewardAd call its full set of retries
                    // again.
                    getCSJRewardAdCount = 0;
                    miniLoadingDialog.dismiss();
                    XToast.normal(MyApp.getInstance(), "奖励刚刚发完，请稍后再来", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

            }

            /**
             * 激励视频素材加载完成，已经缓存到本地
             */
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d("TAG", "Callback --> " + "onRewardVideoAdLoad");
                getCSJRewardAdCount = 0;
                cSJRewardAd = ad;
                // Playback starts straight from the load callback; the two cached callbacks above
                // do nothing.
                toplay(listener);

            }

        });
    }

    /**
     * Needs cSJRewardAd to be non-null, which onRewardVideoAdLoad ensures just before calling
     * this; the interaction listener is set before showRewardVideoAd so that the show and close
     * events reach it.
     */
    private void toplay(onLoadRewardAdLoadedListener listener) {
        //设置广告互动监听回调
        cSJRewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                miniLoadingDialog.dismiss();
                // Each shown ad stores an empty string under rewardAdPrev in the same preferences
                // file that userId comes from.
                SPUtils.putString(MyCache, "rewardAdPrev", "");
                Log.d("TAG", "CSJ广告播放: " + "=========>");
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                Log.d("TAG", "CSJ关闭广告: " + "=========>");
                // Runs on every close, rewarded or not; the caller tells the two apart through
                // getisSeeAdVerify.
                listener.onCall();
            }

            @Override
            public void onVideoComplete() {
                Log.d("TAG", "CSJ广告播放完成: " + "=========>");
            }

            @Override
            public void onVideoError() {
                Log.d("TAG", "CSJ广告播放出错: " + "=========>");
                // Dismisses the dialog but does not call onCall, so the caller hears nothing from
                // this path.
                miniLoadingDialog.dismiss();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Log.d("TAG", "CSJ回调: " + "=========>成功：" + rewardVerify +
                        "code:" + errorCode + "s:" + rewardName + "s1:" + errorMsg);
                cSJRewardAd = null;
                // Raised only when the reward is verified; a skipped or rejected ad earns nothing.
                isSeeAdVerify = rewardVerify;

            }

            @Override
            public void onSkippedVideo() {
                Log.d("TAG", "广告播放跳过: " + "=========>");
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

            }
        });
        cSJRewardAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        // The reference is dropped right after the show call, so this object cannot show the same
        // ad twice; another play needs a new loadRewardAd.
        cSJRewardAd = null;//播放过一次后销毁

    }

    /**
     * Callback fired once the shown ad is closed.
     */
    public interface onLoadRewardAdLoadedListener {
        void onCall();
    }

}
