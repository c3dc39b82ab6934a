/*
 * Builds the signed-in user's account screen and wires its actions. A loading view stays up until
 * the view model delivers the first extended user data. That data fills in the balance and streak,
 * then a version check decides whether the balance box shows and whether a feed ad and an
 * interstitial ad load. The user data sets the nickname and saves the user id in the "MyCache"
 * preferences as the invitation code, which both copy buttons read back. The buttons sign out,
 * delete the account, open YinsiActivity with a "name" extra, open the record screen, or run a
 * withdraw check before opening TixianActivity.
 */
package com.selsatia;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.selsatia.Api.AppNetWork;
import com.selsatia.Entity.CommonFailed;
import com.selsatia.Entity.CommonSuccess;
import com.selsatia.Utils.GetFeedAd;
import com.selsatia.Utils.GetInterstitialAd;
import com.selsatia.Utils.NoDoubleClickListener;
import com.selsatia.ViewModel.MyViewModel;
import com.selsatia.databinding.ActivityUserBinding;
import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate so that anonymous listeners and Retrofit callbacks can pass the
     * activity as a Context; it is null until then.
     */
    private UserActivity instance;
    private ViewGroup mDrawContainer;
    /**
     * Opened at field initialisation, before onCreate runs. The keys used here are "access_token",
     * "userId", "yaoqingId", "closeAd", "csjAdFeed" and "csjAdInterstitial", and YinsiActivity
     * reads the two ad slot keys too.
     */
    private final SharedPreferences MyCache = SPUtils.getSharedPreferences("MyCache");
    /**
     * Guards the extended-data observer so that it fills the screen and starts ads only once, on
     * its first non-null value. Later emissions are ignored, so the balance shown stays as first
     * loaded.
     */
    private boolean hasLoad = false;
    private GetFeedAd getFeedAd;
    private GetInterstitialAd getInterstitialAd;
    private TTAdNative mTTAdNative;
    /**
     * Starts from the stored "closeAd" flag, but the version-check callback reassigns it on every
     * path. It is forced true when either ad slot id is empty.
     */
    private boolean closeAd;
    private ActivityUserBinding binding;
    /**
     * When true, the balance box is hidden; it is set only by the version check.
     */
    private boolean ignoreIncentiveVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that it is in place before any views are
        // inflated.
        XUI.initTheme(this);
        super.onCreate(savedInstanceState);
        binding = ActivityUserBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        instance = this;
        BarUtils.setStatusBarVisibility(this, true);
        // API 23 is the first level with the light-status-bar flag (dark icons) and with
        // Context.getColor, so older devices get only the stable, fullscreen layout flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setNavigationBarColor(getColor(R.color.black));
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Together with LAYOUT_FULLSCREEN, a transparent status bar lets the content draw behind
        // it.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // The view model is scoped to this activity; AndroidViewModelFactory supplies the
        // Application that MyViewModel is built with.
        MyViewModel model = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MyViewModel.class);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        mDrawContainer = binding.adGame;
        // The content stays hidden until the extended-data observer swaps these two views on its
        // first non-null value.
        binding.loading.setVisibility(View.VISIBLE);
        binding.contentBox.setVisibility(View.GONE);
        model.getIsApiError().observe(this, apiError -> {
            //处理失败情况
            if (apiError && model.getApiErrorMsg().getValue() != null) {
                Toast toast = XToast.normal(instance, model.getApiErrorMsg().getValue(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setLeftClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        // Sign-out removes only the token and the user id, so the other MyCache keys, such as
        // yaoqingId and the ad slot ids, stay in place before the process exits. Account deletion
        // clears the whole file instead.
        findViewById(R.id.signout).setOnClickListener(v -> {
            DialogLoader.getInstance().showConfirmDialog(
                    instance,
                    "提示",
                    "确认登出账户吗？",
                    "确定",
                    (dialog, which) -> {
                        dialog.dismiss();
                        SPUtils.remove(MyCache, "access_token");
                        SPUtils.remove(MyCache, "userId");
                        AppUtils.exitApp();
                    },
                    "取消",
                    (dialog, which) -> dialog.cancel());
        });
        // Account deletion clears MyCache and exits only on HTTP 200 with success true. Any other
        // status, success false, a body that does not parse, or a network failure shows
        // logoutFailed. An IOException while
        // reading the body is only printed, with no toast.
        findViewById(R.id.logout).setOnClickListener(v -> {
            DialogLoader.getInstance().showConfirmDialog(
                    instance,
                    "提示",
                    "注销后用户数据将全部删除，确认注销吗？",
                    "确定",
                    (dialog, which) -> {
                        dialog.dismiss();
                        AppNetWork.INSTANCE.getCommonApi().delUser().enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response.code() == 200) {
                                    try {
                                        // The body is read once as a string. A null parse result
                                        // takes the same failure toast as success false.
                                        CommonSuccess body = JsonUtil.fromJson(response.body().string(), CommonSuccess.class);
                                        if (body != null && body.getSuccess()) {
                                            SPUtils.clear(MyCache);
                                            AppUtils.exitApp();
                                        } else {
                                            Toast toast = XToast.normal(instance, R.string.logoutFailed, Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast toast = XToast.normal(instance, R.string.logoutFailed, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                Toast toast = XToast.normal(instance, R.string.logoutFailed, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    },
                    "取消",
                    (dialog, which) -> dialog.cancel());
        });
        model.getUserExtendData().observe(this, userExtendData -> {
            // The hasLoad check comes before any work, so a second non-null value cannot create ad
            // loaders or start a version check again.
            if (userExtendData != null && !hasLoad) {
                hasLoad = true;
                binding.blance.setText(StringUtils.format2Decimals(userExtendData.getBalance()));
                binding.continuousDay.setText(userExtendData.getContinuousDay() + "");
                binding.loading.setVisibility(View.GONE);
                binding.contentBox.setVisibility(View.VISIBLE);
                // This stored value only holds until the checkVersion callback below runs and
                // overwrites it.
                closeAd = SPUtils.getBoolean(MyCache, "closeAd", false);
                model.checkVersion(data -> {
                    // A null result counts as ads allowed and the incentive video not ignored, so
                    // the balance box shows.
                    if (data == null) {
                        closeAd = false;
                        ignoreIncentiveVideo = false;
                    } else {
                        // The server's audit version list is compared with this build's version
                        // code to decide whether ads are off.
                        closeAd = MyApp.getInstance().isCloseAd(data.getAuditVersions(), AppUtils.getAppVersionCode());
                        ignoreIncentiveVideo = data.getIgnoreIncentiveVideo();
                    }
                    if (ignoreIncentiveVideo) {
                        binding.balanceBox.setVisibility(View.GONE);
                    } else {
                        binding.balanceBox.setVisibility(View.VISIBLE);
                    }
                    String csjAdFeed = SPUtils.getString(MyCache, "csjAdFeed", "");
                    String csjAdInterstitial = SPUtils.getString(MyCache, "csjAdInterstitial", "");
                    // Both slot ids must be present. For example, a stored feed id with an empty
                    // interstitial id sets closeAd true, and neither ad loads even when the
                    // version check allowed ads.
                    if (csjAdFeed.equals("") || csjAdInterstitial.equals("")) {
                        closeAd = true;
                    }
                    if (!closeAd) {
                        // Each loader is created once and reused. The load calls pass no-op
                        // completion callbacks, so this screen does nothing when an ad finishes
                        // loading.
                        if (getFeedAd == null) {
                            getFeedAd = new GetFeedAd(instance, mDrawContainer, mTTAdNative, csjAdFeed);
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
        });
        model.getUserData().observe(this, userData -> {
            if (userData != null) {
                binding.nickName.setText(userData.getNickName());
                // The numeric id is saved as text: an id of 1024 is stored as "1024" under
                // yaoqingId. Because it is persisted, the copy buttons work even if this observer
                // does not fire again.
                String yaoqingId = "" + userData.getId();
                SPUtils.putString(MyCache, "yaoqingId", yaoqingId);
            }
        });
        // The results of these two fetches arrive only through the observers registered above.
        model.getUserInfo();
        model.getUser();
        binding.copyCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // If no user data has arrived yet, the yaoqingId default is copied and the success
                // toast still shows. The "test" label is only the clip's description.
                ClipData clipData = ClipData.newPlainText("test", SPUtils.getString(MyCache, "yaoqingId", ""));
                clipboard.setPrimaryClip(clipData);
                Toast toast = XToast.normal(instance, "邀请码复制成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        // Behaves the same as copyCode; both buttons copy the same saved value.
        binding.copyCode01.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("test", SPUtils.getString(MyCache, "yaoqingId", ""));
                clipboard.setPrimaryClip(clipData);
                Toast toast = XToast.normal(instance, "邀请码复制成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        binding.toYinsi.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(instance, YinsiActivity.class);
                // YinsiActivity picks its subtitle and text by this extra. "tixian" has no case of
                // its own there and lands in its default branch.
                intent.putExtra("name", "yinsi");
                startActivity(intent);
            }
        });
        binding.toXieYi.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(instance, YinsiActivity.class);
                intent.putExtra("name", "xieyi");
                startActivity(intent);
            }
        });
        binding.keFu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(instance, YinsiActivity.class);
                intent.putExtra("name", "kefu");
                startActivity(intent);
            }
        });
        binding.tiXianReMark.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(instance, YinsiActivity.class);
                intent.putExtra("name", "tixian");
                startActivity(intent);
            }
        });
        binding.tiXianRecord.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(instance, RecordActivity.class);
                startActivity(intent);
            }
        });
        // Withdraw pre-check. Only HTTP 200 opens TixianActivity. Any other status shows the
        // server message parsed from the error body as CommonFailed, or 提现失败 when it has none.
        binding.checkTixian.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Logs a marker only; nothing from the request is logged.
                Log.d("withdrawApplyCheck", "======================>: ");
                AppNetWork.INSTANCE.getCommonApi().withdrawApplyCheck().enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            Intent intent = new Intent(instance, TixianActivity.class);
                            startActivity(intent);
                        } else {
                            try {
                                // An IOException while reading the error body is only printed, and
                                // no toast shows.
                                CommonFailed commonFailed = JsonUtil.fromJson(response.errorBody().string(), CommonFailed.class);
                                Toast toast = XToast.normal(instance, commonFailed == null || commonFailed.getMessage() == null ? "提现失败" : commonFailed.getMessage(), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Toast toast = XToast.normal(instance, "提现失败", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
            }
        });
    }

    @Override
    protected void onStart() {
        // These two overrides only call super.
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the feed ad loader and drops the ad native reference. The interstitial loader
        // is left as it is here.
        if (getFeedAd != null) {
            getFeedAd.setNull();
        }
        if (mTTAdNative != null){
            mTTAdNative = null;
        }
    }
}
