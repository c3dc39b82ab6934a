/*
 * Loads a splash ad into a given container and, on every path shown, ends by opening MainActivity
 * and finishing the current activity. getCSJSplashAd requests the ad with an 8000 ms limit. Load
 * failures and a null rendered ad share one counter and trigger a new request until five requests
 * have failed. A rendered ad is shown in the container with a close listener, and each exit path
 * calls setNull, starts the stored intent and finishes the activity.
 */
package com.selsatia.Utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.selsatia.MainActivity;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.display.DensityUtils;

public class GetSplashAd {
    private final String codeId;
    private final Activity activity;
    private final ViewGroup mSplashContainer;
    private TTAdNative mTTAdNative;
    private AdSlot adSlot;
    private CSJSplashAd splashAd;
    private int getCSJSplashAdCount = 0;
    /**
     * Built once in the constructor and reused by each exit path to open MainActivity.
     */
    private final Intent intent;
    public GetSplashAd(Activity activity, ViewGroup mSplashContainer,String codeId) {
        this.activity = activity;
        this.mSplashContainer = mSplashContainer;
        this.intent = new Intent(activity, MainActivity.class);
        this.codeId=codeId;
        Log.d("TAG", "GetSplashAd:--codeId :"+codeId);

    }

    /**
     * Clears the ad and the SDK handle and empties the container; with mTTAdNative null, a later
     * getCSJSplashAd creates a new one.
     */
    public void setNull() {
        if (splashAd != null) {
            splashAd = null;
        }
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
        if (mSplashContainer != null && mSplashContainer.getChildCount() > 0) {
            mSplashContainer.removeAllViews();
        }
    }

    public void splashAdLoad() {
        getCSJSplashAd();
    }

    private void getCSJSplashAd() {
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        }
        // Built once and reused by retries; the image size is the screen width by the screen
        // height plus the status bar height in pixels, and the express size is the same area in
        // dp.
        if (adSlot == null) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setImageAcceptedSize(DensityUtils.getScreenWidth(), (DensityUtils.getScreenHeight() + BarUtils.getStatusBarHeight()))
                    .setExpressViewAcceptedSize(DensityUtils.px2dip(DensityUtils.getScreenWidth())
                            , DensityUtils.px2dip(DensityUtils.getScreenHeight() + BarUtils.getStatusBarHeight()))
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
        }
        // The last argument, 8000, is the load timeout in milliseconds.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            /**
             * 加载成功
             */
            @Override
            public void onSplashLoadSuccess() {
                // Nothing is shown here; display waits for onSplashRenderSuccess.
                Log.d("TAG", "onSplashLoadSuccess: " + "计算次数");
            }

            /**
             * 加载失败，不足5次时重试，否则进入主页
             */
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d("TAG", "onError: " + csjAdError.getMsg() + "=---------code:" + csjAdError.getCode());

                // Counted before the check: failures one to four retry and the fifth gives up, so
                // at most five requests are made.
                getCSJSplashAdCount++;
                if (getCSJSplashAdCount < 5) {
                    getCSJSplashAd();
                } else {
                    // Reset so that a later splashAdLoad on this object starts with a full count.
                    getCSJSplashAdCount = 0;
                    setNull();
                    activity.startActivity(intent);
                    activity.finish();
                }
            }

            /**
             * 渲染成功 开屏广告视图渲染成功后回调
             *
             * @param ad 返回对应的开屏广告实体对象
             */
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {

                // A null ad counts against the same counter as load failures, so any mix of both
                // still stops after five.
                if (ad == null) {
                    getCSJSplashAdCount++;
                    if (getCSJSplashAdCount < 5) {
                        getCSJSplashAd();
                    } else {
                        getCSJSplashAdCount = 0;
                        setNull();
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    return;
                }
                splashAd = ad;
                //设置开屏广告交互监听
                if (mSplashContainer != null) {
                    // Old views are removed so that only the new splash ad shows in the container.
                    if (mSplashContainer.getChildCount() > 0) {
                        mSplashContainer.removeAllViews();
                    }
                    splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                        /**
                         *  展示时回调
                         * */
                        @Override
                        public void onSplashAdShow(CSJSplashAd ad) {

                            Log.d("TAG", "onSplashAdShow: " + "开屏展示");
                        }

                        @Override
                        public void onSplashAdClick(CSJSplashAd ad) {


                        }


                        /**
                         * 开屏关闭回调
                         *
                         * @param ad        广告对象
                         * @param closeType 开屏关闭方式类型
                         */
                        @Override
                        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                            // Any close type leads to the main screen.
                            setNull();
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    });
                    //在mSplashContainer中显示开屏广告
                    splashAd.showSplashView(mSplashContainer);

                } else {
                    // Without a container the ad cannot be shown, so the main screen opens at
                    // once.
                    setNull();
                    activity.startActivity(intent);
                    activity.finish();
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                Log.d("TAG", "onSplashAdShow: " + "开屏展示失败");
                // A render failure is not retried; it goes straight to the main screen.
                setNull();
                activity.startActivity(intent);
                activity.finish();
            }
        }, 8000);
    }


}
