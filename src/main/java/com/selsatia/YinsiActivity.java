/*
 * Shows one page of server-held rich text in a WebView, chosen by the "name" extra: "xieyi",
 * "yinsi" and "kefu" each have a case, and any other value, "tixian" included, gets the
 * withdraw-notes page. The switch sets the title bar and the request. The "kefu" and default
 * branches also run the version check to load ads into ad_feed, and "kefu" adds a five-tap
 * title-bar gesture that opens DebugActivity. The request is enqueued once after the switch. Only
 * an HTTP 200 body is parsed and rendered; any other status or a network failure leaves the page
 * blank.
 */
package com.selsatia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.selsatia.Api.AppNetWork;
import com.selsatia.Entity.CommonSuccess;
import com.selsatia.Entity.RichText;
import com.selsatia.Utils.GetFeedAd;
import com.selsatia.Utils.GetInterstitialAd;
import com.selsatia.Utils.NoDoubleClickListener;
import com.selsatia.ViewModel.MyViewModel;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YinsiActivity extends AppCompatActivity {
    private YinsiActivity instance;
    private final SharedPreferences MyCache = SPUtils.getSharedPreferences("MyCache");
    private GetFeedAd getFeedAd;
    private GetInterstitialAd getInterstitialAd;
    private TTAdNative mTTAdNative;
    /**
     * Set only inside the version-check callbacks. It is forced true when a required ad slot id is
     * missing.
     */
    private boolean closeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XUI.initTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinsi);
        instance = this;
        ViewGroup container = findViewById(R.id.ad_feed);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        BarUtils.setStatusBarVisibility(this, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setNavigationBarColor(getColor(R.color.black));
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setLeftClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        // Callers must put a "name" extra, because a switch on a null String throws
        // NullPointerException. UserActivity always supplies one.
        String name = getIntent().getStringExtra("name");
        WebView mWebView = findViewById(R.id.mWebView);
        // A plain WebViewClient keeps links tapped in the page loading inside this WebView rather
        // than handing them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        Log.d("TAG", "onCreate: "+name);
        // Every text request sends this tenant id along with the text id from the chosen branch.
        String tenantId = MyApp.tenantId;
        // Every branch, the default included, assigns this, so it is definitely set before the
        // enqueue below.
        Call<ResponseBody> call;
        switch (name) {
            case "xieyi":
                titleBar.setTitle(AppUtils.getAppName());
                titleBar.setSubTitle("服务协议");
                call = AppNetWork.INSTANCE.getCommonApi().getRichText(tenantId, "1541984460235345920");
                break;
            case "yinsi":
                titleBar.setTitle(AppUtils.getAppName());
                titleBar.setSubTitle("隐私政策");
                call = AppNetWork.INSTANCE.getCommonApi().getRichText(tenantId, "1541984510114009088");
                break;
            case "kefu":
                titleBar.setTitle(AppUtils.getAppName());
                titleBar.setSubTitle("联系客服");
                call = AppNetWork.INSTANCE.getCommonApi().getRichText(tenantId, "1541984556091969536");
                // This branch loads only a feed ad, so only csjAdFeed has to be present. A null
                // version result leaves ads allowed.
                new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MyViewModel.class).checkVersion(data -> {
                    if (data == null) {
                        closeAd = false;
                    } else {
                        closeAd = MyApp.getInstance().isCloseAd(data.getAuditVersions(), AppUtils.getAppVersionCode());
                    }
                    String csjAdFeed = SPUtils.getString(MyCache, "csjAdFeed", "");
                    if (csjAdFeed.equals("")){
                        closeAd = true;
                    }
                    if (!closeAd) {
                        if (getFeedAd == null) {
                            getFeedAd = new GetFeedAd(instance, container, mTTAdNative, csjAdFeed);
                        }
                        getFeedAd.loadDrawAd(() -> {
                        });
                    }
                });
                // 1秒内连续点击标题栏5次打开调试页面
                long[] mHits = new long[5];
                titleBar.setOnClickListener(v -> {
                    //每次点击时，数组向前移动一位
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    //为数组最后一位赋值
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    // Example: taps at uptimes 100, 300, 500, 700 and 900 ms leave mHits[0] at
                    // 100, and 100 >= 900 - 1000, so the debug page opens. A sixth tap at 1200
                    // makes mHits[0] 300, which is >= 200, so it opens again. Before five taps are
                    // recorded the leading slot is 0, which fails the check once uptime passes one
                    // second.
                    if (mHits[0] >= (SystemClock.uptimeMillis() - 1000)) {
                        Intent intent = new Intent(instance, DebugActivity.class);
                        startActivity(intent);
                    }
                });
                break;
            default:
                titleBar.setTitle(AppUtils.getAppName());
                titleBar.setSubTitle("提现说明");
                call = AppNetWork.INSTANCE.getCommonApi().getRichText(tenantId, "1541984578254671872");
                // Unlike "kefu", this branch loads both a feed ad and an interstitial ad, so both
                // slot ids must be non-empty.
                new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MyViewModel.class).checkVersion(data -> {
                    if (data == null) {
                        closeAd = false;
                    } else {
                        closeAd = MyApp.getInstance().isCloseAd(data.getAuditVersions(), AppUtils.getAppVersionCode());
                    }
                    String csjAdFeed = SPUtils.getString(MyCache, "csjAdFeed", "");
                    String csjAdInterstitial = SPUtils.getString(MyCache, "csjAdInterstitial", "");
                    if (csjAdFeed.equals("") || csjAdInterstitial.equals("")) {
                        closeAd = true;
                    }
                    if (!closeAd) {
                        if (getFeedAd == null) {
                            getFeedAd = new GetFeedAd(instance, container, mTTAdNative, csjAdFeed);
                        }
                        getFeedAd.loadDrawAd(() -> {
                        });
                        if (getInterstitialAd == null) {
                            getInterstitialAd = new GetInterstitialAd(instance, mTTAdNative, csjAdInterstitial);
                        }
                        getInterstitialAd.loadInterstitialAd(() -> {
                        });
                    }
                });
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    // The anonymous TypeToken subclass captures the full generic type, so the
                    // parsed data field comes back as a RichText rather than an untyped map.
                    Type type = new TypeToken<CommonSuccess<RichText>>() {
                    }.getType();
                    try {
                        CommonSuccess<RichText> commonSuccess = JsonUtil.fromJson(response.body().string(), type);
                        RichText richText = commonSuccess.getData();
                        String str = richText.getContent();
                        // The server content is passed to the WebView as an HTML string with a
                        // UTF-8 charset, as it is: a # or % in it is text, not URL encoding.
                        mWebView.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A network failure shows nothing and leaves the WebView empty.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both ad loaders are released here. Each one may still be null if ads were off or the
        // version check had not called back yet.
        if (getInterstitialAd != null) {
            getInterstitialAd.setNull();
        }
        if (getFeedAd != null) {
            getFeedAd.setNull();
        }
    }
}
