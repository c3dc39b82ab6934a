/*
 * Launch screen that puts a privacy consent dialog in front of the app, then decides whether to
 * show a splash ad before opening MainActivity. The dialog appears while the "MyCache" preferences
 * still mark this as the first launch. Agreeing stores the answer and continues; declining closes
 * the screen. The rest of the startup checks the version for an ads-off flag, fetches an ad id,
 * starts the ad SDK and loads a splash ad into the kaipin container, opening MainActivity at
 * whichever step has nothing to show. Separately, each non-null user extend value from the view
 * model opens DictionaryActivity.
 */
package com.selsatia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.selsatia.Utils.GetSplashAd;
import com.selsatia.ViewModel.MyViewModel;
import com.xuexiang.xui.XUI;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.display.BarUtils;

public class StartActivity extends AppCompatActivity {


    private Intent intent;

    private AlertDialog alertDialog;

    private StartActivity instance;

    /**
     * Created when the activity object is constructed, before onCreate; the same "MyCache" file
     * holds the consent flag and the cached splash ad id read in next().
     */
    private final SharedPreferences MyCache = SPUtils.getSharedPreferences("MyCache");

    private MyViewModel myViewModel;

    private ViewGroup mSplashContainer;

    private GetSplashAd getSplashAd;

    /**
     * True when the version check lists this app's version code among the audit versions; every ad
     * step is then skipped.
     */
    private boolean closeAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XUI.initTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        BarUtils.setStatusBarVisibility(this, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setNavigationBarColor(getColor(R.color.black));

        } else {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Built once here and reused on each exit path in next(), so every path opens MainActivity
        // with the same Intent.
        intent = new Intent(this, MainActivity.class);
        mSplashContainer = findViewById(R.id.kaipin);
        this.instance=this;
        myViewModel = new ViewModelProvider(this,
                        new ViewModelProvider.AndroidViewModelFactory(this.getApplication()))
                .get(MyViewModel.class);
        if (isFirstEnterApp()) {
            startDialog();
        }else{
            toMainActivity();
        }
        // LiveData delivers each non-null value while this activity is at least started, and each
        // such value starts another DictionaryActivity.
        myViewModel.getUserExtendData().observe(this, data->{
            if (data!=null){
                Intent intent=new Intent(instance,DictionaryActivity.class);
                startActivity(intent);
            }
        });
    }

    private void toMainActivity() {
        //增加判断是否监察版本
        //下载开屏广告
        next();
    }

    private void next() {
        MyApp.getInstance().initSDK();
        // A null result from checkVersion counts as ads enabled, so the ad path still runs when
        // version data is missing.
        myViewModel.checkVersion(versionData->{
            if (versionData==null){
                closeAd = false;
            }else{
                closeAd = MyApp.getInstance().isCloseAd(versionData.getAuditVersions(), AppUtils.getAppVersionCode());
            }
            if (closeAd){
                startActivity(intent);
            } else{
                myViewModel.adAlliances("穿山甲",adId->{
                    // An empty ad id means no ad slot is set up, so the ad SDK is never started.
                    if (adId.equals("")) {
                        startActivity(intent);
                    }else{
                        MyApp.getInstance().initCSJSDK(adId, new MyApp.CSJInitCallback() {
                            @Override
                            public void success() {
                                // The splash ad id is read from the cache, not passed in; an empty
                                // value skips the ad and opens the main screen.
                                String csjAdSplash = SPUtils.getString(MyCache,"csjAdSplash","");
                                if (!csjAdSplash.equals("")){
                                    // The loader is created once and reused if success fires
                                    // again, keeping the same container and ad id.
                                    if (getSplashAd==null){
                                        getSplashAd = new GetSplashAd(instance,mSplashContainer,csjAdSplash);
                                    }
                                    getSplashAd.splashAdLoad();
                                } else {
                                    startActivity(intent);
                                }
                            }

                            // Without the ad SDK there is no splash ad: the main screen opens directly.
                            @Override
                            public void fail(int code, String msg) {
                                startActivity(intent);
                            }
                        });
                    }
                });
            }
        });
    }

    private void startDialog() {
        alertDialog = new AlertDialog.Builder(instance).create();
        Window window;

        alertDialog.show();

        // Non-cancelable, so the back key or a touch outside cannot dismiss the dialog without a
        // choice.
        alertDialog.setCancelable(false);

        // The window is fetched after show() so that the custom layout set next replaces the
        // content AlertDialog installs when it is first shown.
        window = alertDialog.getWindow();

        if (window != null) {

            //此处勿忘
            window.setContentView(R.layout.dialog_custom);

            //其它window属性在此处设置

            window.setGravity(Gravity.CENTER);

            // Clearing the background removes the default dialog frame, so only dialog_custom's
            // own drawing shows.
            window.setBackgroundDrawable(null);

            TextView tv_text = window.findViewById(R.id.tv_content);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // The span offsets below are fixed character positions in this text. Counting from the
            // four leading spaces, 《隐私政策》 fills indices 89 to 94 and 《用户协议》 fills 96 to 101, so
            // any edit before or inside them must move the offsets too.
            String content1 = "    请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。你可阅读《隐私政策》和《用户协议》内的所有条款，了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。";
            spannableStringBuilder.append(content1);
            //隐私协议部分设置点击事件
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // Opens YinsiActivity with name "yinsi"; the second span below does the same
                    // with "xieyi".
                    Intent intent;
                    intent = new Intent(instance, YinsiActivity.class);
                    intent.putExtra("name", "yinsi");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.gaoqing));
                    ds.setUnderlineText(false);
                }
            }, 89, 95, 0);

            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Intent intent;
                    intent = new Intent(instance, YinsiActivity.class);
                    intent.putExtra("name", "xieyi");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.gaoqing));
                    ds.setUnderlineText(false);
                }
            }, 96, 102, 0);
            // LinkMovementMethod routes taps to the ClickableSpans; without it the links are drawn
            // but do nothing.
            tv_text.setMovementMethod(LinkMovementMethod.getInstance());
            tv_text.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            tv_cancel.setOnClickListener(view -> {
                // Declining keeps the flag true, so the dialog appears again on the next launch.
                SPUtils.putBoolean(MyCache,"isFirstEnterApp",true);
                alertDialog.cancel();
                finish();
            });
            tv_agree.setOnClickListener(view -> {
                // Agreeing stores false before continuing, so later launches skip the dialog and
                // go straight to toMainActivity.
                SPUtils.putBoolean(MyCache,"isFirstEnterApp",false);
                alertDialog.cancel();
                toMainActivity();
            });
        }
    }

    public boolean isFirstEnterApp(){
        // Defaults to true, so a fresh install or cleared preferences shows the consent dialog.
        return SPUtils.getBoolean(MyCache,"isFirstEnterApp",true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
