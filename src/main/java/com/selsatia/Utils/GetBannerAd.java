/*
 * Loads one express banner ad through the ad SDK and shows it in a given container. loadBannerAd
 * destroys the previous ad, empties the container and starts getCSJBannerAd, which creates the
 * loader and the ad slot once and then requests a banner. An error or an empty result triggers up
 * to five retries. A successful render marks the banner as loaded and puts its view into the
 * container, and setNull clears and destroys everything when the screen is torn down.
 */
package com.selsatia.Utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xuexiang.xutil.display.DensityUtils;

import java.util.List;

public class GetBannerAd {
    private final Activity activity;
    private AdSlot adSlotBanner;
    private TTNativeExpressAd cSJBannerAd;
    private final String codeId;
    private final ViewGroup mBannerContainer;
    private TTAdNative mTTAdNative;
    /**
     * Set true only when rendering succeeds; while it is false, a failed or empty load triggers a
     * retry.
     */
    private boolean bannerAdLoaded = false;
    /**
     * Retry counter; it is reset only after retries run out, so it is not cleared by a successful
     * load or by loadBannerAd.
     */
    private int getCSJBannerAdCount = 0;

    public GetBannerAd(Activity activity, ViewGroup mBannerContainer, String codeId) {
        this.activity = activity;
        this.mBannerContainer = mBannerContainer;
        this.codeId = codeId;
        Log.d("TAG", "GetBannerAd:--codeId :" + codeId);
    }
    public void loadBannerAd() {
        bannerAdLoaded = false;
        if (cSJBannerAd != null) {
            cSJBannerAd.destroy();
        }
        if(mBannerContainer != null&&mBannerContainer.getChildCount()>0){
            mBannerContainer.removeAllViews();
        }
        getCSJBannerAd();
    }

    private void getCSJBannerAd() {
        // The loader and the slot are built once and reused, so the codeId and size from the first
        // call apply to every retry and reload.
        if (mTTAdNative==null){
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        }
        if(adSlotBanner==null){
            // The width is the screen width converted to dp, for example 1080 px at density 3
            // gives 360 dp; the height is fixed at 70 dp.
            adSlotBanner = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(DensityUtils.px2dip(DensityUtils.getScreenWidth()), 70)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
        }
        mTTAdNative.loadBannerExpressAd(adSlotBanner, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                // Counts 0 to 4 each allow one more request, so there are at most six requests in
                // total; after the sixth failure the counter returns to 0 and loading stops
                // silently.
                if(!bannerAdLoaded){
                    if (getCSJBannerAdCount < 5) {
                        getCSJBannerAdCount++;
                        getCSJBannerAd();
                    } else {
                        getCSJBannerAdCount = 0;
                    }
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty list or a null first ad is treated like an error and goes through the
                // same retry path.
                if (ads.isEmpty() || ads.get(0)==null){
                    if(!bannerAdLoaded) {
                        if(getCSJBannerAdCount <5){
                            getCSJBannerAdCount++;
                            getCSJBannerAd();
                        }else{
                            getCSJBannerAdCount = 0;
                        }

                    }
                    return;
                }
                cSJBannerAd = ads.get(0);

                cSJBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("TAG", "穿山甲banneronAdShow: ");

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The container is emptied again here, since a previous banner's view may
                        // still be present when a render finishes.
                        bannerAdLoaded = true;
                        if(mBannerContainer!=null){
                            if (mBannerContainer.getChildCount()>0){
                                mBannerContainer.removeAllViews();
                            }

                            mBannerContainer.addView(view);
                        }
                    }
                });
                // The interaction listener is set before render so that the render result reaches
                // it.
                cSJBannerAd.render();

                // Dismissing through the dislike dialog only removes the view; the ad object stays
                // until the next loadBannerAd or setNull.
                cSJBannerAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        mBannerContainer.removeAllViews();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {

                    }
                });

            }
        });
    }

    /**
     * Call when the host goes away, so that the ad view is detached and the SDK object destroyed.
     */
    public void setNull() {
        if(mBannerContainer != null&&mBannerContainer.getChildCount()>0){
            mBannerContainer.removeAllViews();
        }
        if (cSJBannerAd!=null){
            cSJBannerAd.destroy();
        }
    }
}
