/*
 * Application subclass that keeps a static reference to itself, takes a channel name from manifest
 * metadata and starts the XUI and XUtil libraries when the process starts. Screens reach it
 * through getInstance() to register the device-identifier library, to start the TTAdSdk ad SDK
 * once per process, and to check a comma-separated version list that switches ads off. Calls
 * through getInstance() need onCreate to have run first, because the static reference is null
 * until then.
 */
package com.selsatia;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.xuexiang.xui.XUI;
import com.xuexiang.xutil.XUtil;

public class MyApp extends Application {

    private static MyApp myApp;
    private static boolean isInit = false;

    /**
     * Default used when the manifest has no BaiduMobAd_CHANNEL metadata; onCreate overwrites it
     * otherwise.
     */
    public static String channelName="1528580595733499904";

    public static String tenantId="1589461808891039744";




    @Override
    public void onCreate() {
        super.onCreate();
        myApp = this;
        //渠道号
        try {
            PackageManager pm = getPackageManager();
            if (pm != null) {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(
                        getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null &&
                        applicationInfo.metaData.get("BaiduMobAd_CHANNEL") != null) {
                    MyApp.channelName = String.valueOf(applicationInfo.metaData.get("BaiduMobAd_CHANNEL"));
                    // String.valueOf turns the metadata value into text first, then hyphens are
                    // stripped, so "ab-12" becomes "ab12".
                    MyApp.channelName = MyApp.channelName.replaceAll("-", "");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Still reached when the package lookup fails, because that exception is caught and
        // printed above.
        XUI.init(this);
        XUtil.init(this);
    }

    public void initSDK(){
        DeviceIdentifier.register(this);
    }

    public void initCSJSDK(String appId, CSJInitCallback callback){
        if (!isInit) {
            TTAdSdk.init(this,
                    new TTAdConfig.Builder()
                            .appId(appId)//穿山甲平台注册的appid
                            .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                            .appName("答成语")    //应用名称设置
                            .titleBarTheme(1)      //开屏一般采用全屏样式，无上方标题栏，程序员可使用该api使标题样式更新
                            .allowShowNotify(true)       //是否允许sdk展示通知栏提示
                            .directDownloadNetworkType(4)       //允许直接下载的网络状态集合
                            .supportMultiProcess(false)
                            .build(),
                    new TTAdSdk.InitCallback() {
                        @Override
                        public void success() {
                            Log.d("TAG", "success: 穿山甲初始化成功");
                            callback.success();
                        }

                        @Override
                        public void fail(int code, String msg) {
                            callback.fail(code,msg);
                        }
                    });
            // Set as soon as init is requested, before its callback fires, so any later call takes
            // the else branch and reports success at once without waiting for the first result.
            isInit = true;
        }else{
            callback.success();
        }
    }

    public interface CSJInitCallback{
        public void success();
        public void fail(int code, String msg);
    }

    public static MyApp getInstance(){
        return myApp;
    }


    /**
     * Returns true only when versionCode matches one entry of the comma list exactly. For example,
     * "12,15" with 15 splits to ["12","15"] and matches, while "12, 15" does not, because entries
     * are not trimmed.
     */
    public boolean isCloseAd(String closeAd,int versionCode) {
        if (closeAd==null){
            return false;
        }
        String versionString=""+versionCode;
        String[] close = closeAd.split(",");
        for (String s : close) {
            if (s.equals(versionString)) {
                return true;
            }
        }
        return false;
    }

}
