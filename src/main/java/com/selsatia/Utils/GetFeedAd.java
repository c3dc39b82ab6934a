/*
 * Loads one native express feed ad through a TTAdNative passed in by the caller and shows it in a
 * given container. loadDrawAd clears the loaded flag and calls getCSJDrawAd, which builds the ad
 * slot once, requests an ad and retries up to five times on an error or an empty result. When an
 * ad arrives it is rendered; a successful render puts its view into the container and then calls
 * the caller's listener. Showing the ad writes an empty value under "drawAdPrev" in the "MyCache"
 * preferences. setNull detaches and destroys the ad.
 */
package com.selsatia.Utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.display.DensityUtils;

import java.util.List;

public class GetFeedAd {
    private final Activity activity;
    private final TTAdNative mTTAdNative;
    private final ViewGroup mDrawContainer;
    private AdSlot adSlotDraw;
    private TTNativeExpressAd cSJDrawAd;
    private final String codeId;
    private boolean drawAdLoaded = false;
    private int getCSJDrawAdCount = 0;
    /**
     * Preferences that are shared by name; the interstitial loader writes into the same file.
     */
    private final SharedPreferences MyCache = SPUtils.getSharedPreferences("MyCache");

    public GetFeedAd(Activity activity, ViewGroup mDrawContainer, TTAdNative mTTAdNative, String codeId) {
        this.activity = activity;
        this.mTTAdNative = mTTAdNative;
        this.mDrawContainer = mDrawContainer;
        this.codeId = codeId;
        Log.d("TAG", "GetFeedAd:--codeId :" + codeId);
    }

    public void setNull() {
        if(mDrawContainer != null&&mDrawContainer.getChildCount()>0){
            mDrawContainer.removeAllViews();
        }
        if (cSJDrawAd!=null){
            cSJDrawAd.destroy();
        }
    }

    /**
     * The previous ad is neither destroyed nor removed here; its view stays until onRenderSuccess
     * empties the container, or until setNull.
     */
    public void loadDrawAd(onDrawAdLoadedListener onDrawAdLoadedListener) {
        drawAdLoaded = false;

        getCSJDrawAd(onDrawAdLoadedListener);
    }

    private void getCSJDrawAd(onDrawAdLoadedListener onDrawAdLoadedListener) {
        if(adSlotDraw==null){
            // The width is the screen width in dp, for example 1080 px at density 3 gives 360 dp;
            // the height is passed as 0.
            adSlotDraw = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(DensityUtils.px2dip(DensityUtils.getScreenWidth()), 0)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
        }

        mTTAdNative.loadNativeExpressAd(adSlotDraw, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String msg) {
                Log.d("TAG", "getCSJDrawAd失败: ===========================================>"+msg+code);
                // Counts 0 to 4 each allow one retry, so there are at most six requests; after
                // that the counter resets, the listener is never called, and the container is left
                // unchanged.
                if(!drawAdLoaded){
                        if (getCSJDrawAdCount < 5) {
                            getCSJDrawAdCount++;
                            getCSJDrawAd(onDrawAdLoadedListener);
                        } else {
                            getCSJDrawAdCount = 0;
                        }
                }

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty list or a null first ad is retried the same way as an error.
                if (ads.isEmpty() || ads.get(0) == null){
                    if(!drawAdLoaded) {
                        if (getCSJDrawAdCount < 5) {
                            getCSJDrawAdCount++;
                            getCSJDrawAd(onDrawAdLoadedListener);
                        } else {
                            getCSJDrawAdCount = 0;
                        }
                    }
                    return;
                }else {

                    // The flag and the counter are set as soon as an ad arrives, before rendering,
                    // so a render failure leads to no retry and no listener call.
                    drawAdLoaded = true;
                    getCSJDrawAdCount = 0;
                    cSJDrawAd = ads.get(0);

                    cSJDrawAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.d("TAG", "穿山甲广告被点击: ");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Log.d("TAG", "穿山甲广告曝光: ");
                            // Runs on each exposure and writes an empty value under this key.
                            SPUtils.putString(MyCache,"drawAdPrev","");
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {

                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            if(mDrawContainer!=null){
                                if (mDrawContainer.getChildCount()>0){
                                    mDrawContainer.removeAllViews();
                                }
                                mDrawContainer.addView(view);
                            }
                            // Called only after the view is in the container, so the caller can
                            // rely on the ad being attached.
                            onDrawAdLoadedListener.onCall();
                        }
                    });
                    cSJDrawAd.render();
                    cSJDrawAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            // Dismissing only removes the view; the ad is destroyed later by
                            // setNull.
                            mDrawContainer.removeAllViews();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onShow() {

                        }
                    });

                }
            }
        });
    }

    /**
     * Fires once the ad's view has been rendered and added to the container.
     */
    public interface onDrawAdLoadedListener {
        void onCall();
    }
}
