/*
 * Loads a full-screen video ad and shows it as soon as it arrives, calling the caller's listener
 * when the user closes it. loadInterstitialAd clears the loaded flag and calls
 * getCSJInterstitialAd, which builds the slot once, requests the ad and retries up to five times
 * on error. On load it attaches the interaction listener, shows the ad over the activity and drops
 * its own reference. Showing the ad writes an empty value under "interstitialAdPrev" in the shared
 * "MyCache" preferences.
 */
package com.selsatia.Utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.display.DensityUtils;

public class GetInterstitialAd {
    private final Activity activity;
    private final TTAdNative mTTAdNative;
    private final String codeId;
    private AdSlot adSlotInterstitial;
    private TTFullScreenVideoAd cSJInterstitialAd;
    /**
     * Set true when an ad arrives; while it is false, errors trigger retries.
     */
    private boolean interstitialAdLoaded = false;
    private final SharedPreferences MyCache = SPUtils.getSharedPreferences("MyCache");
    private int getCSJInterstitialAdCount = 0;

    public GetInterstitialAd(Activity activity, TTAdNative mTTAdNative, String codeId) {
        this.activity = activity;
        this.mTTAdNative = mTTAdNative;
        this.codeId = codeId;
        Log.d("TAG", "GetInterstitialAd:--codeId :" + codeId);
    }

    /**
     * Only drops the stored reference; because onFullScreenVideoAdLoad clears it right after
     * showing, it is normally already null.
     */
    public void setNull() {
        if(cSJInterstitialAd!=null){
            cSJInterstitialAd = null;
        }
    }

    public void loadInterstitialAd(onInterstitialAdCloseListener onInterstitialAdCloseListener){
        interstitialAdLoaded = false;
        getCSJInterstitialAd(onInterstitialAdCloseListener);
    }

    private void getCSJInterstitialAd(onInterstitialAdCloseListener onInterstitialAdCloseListener) {
        if(adSlotInterstitial==null){
            // Both sides are 80% of the screen in dp, for example 1080 × 1920 px at density 3
            // gives 288 × 512 dp.
            adSlotInterstitial = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(DensityUtils.px2dip(DensityUtils.getScreenWidth() * 0.8f), DensityUtils.px2dip(DensityUtils.getScreenHeight() * 0.8f))
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
        }

        mTTAdNative.loadFullScreenVideoAd(adSlotInterstitial, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("TAG", "onError:c穿山甲插屏 " + message);
                // At most six requests in total; once they are used up the counter resets and the
                // close listener is never called, so a caller waiting on it will not continue.
                if(!interstitialAdLoaded){
                        if (getCSJInterstitialAdCount < 5) {
                            getCSJInterstitialAdCount++;
                            getCSJInterstitialAd(onInterstitialAdCloseListener);
                        } else {
                            getCSJInterstitialAdCount = 0;
                        }
                }

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Set before showing, so a later error callback for this load does not start a
                // retry.
                interstitialAdLoaded = true;
                cSJInterstitialAd = ad;
                cSJInterstitialAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        SPUtils.putString(MyCache, "interstitialAdPrev", "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // The only way the caller hears back; it fires only after the ad was shown
                        // and then closed.
                        onInterstitialAdCloseListener.onCall();
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // Shown right away from the load callback instead of waiting for a cached
                // callback, with the activity as host.
                cSJInterstitialAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                // After this line the field holds the ad only while this callback runs.
                cSJInterstitialAd = null;
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }

            // Both cached callbacks are left empty, because showing already happens in
            // onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    public interface onInterstitialAdCloseListener{
        void onCall();
    }
}
