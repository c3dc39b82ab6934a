/*
 * Drives the app's main screen: it starts in a loading state, logs in through MyViewModel (right
 * away when a cached access token exists, otherwise on a button tap), and then shows the balance
 * and daily activity progress. Each checkVersion callback offers an app update when the remote
 * version is newer and recomputes closeAd and ignoreIncentiveVideo, which decide whether banner
 * ads, floating red packets, luck windows and the balance box appear. Red packets from the view
 * model are scattered into random screen cells, and opening one, or claiming the daily activity
 * award, goes through a shared popup that may require watching a reward ad first. A looping
 * background track is played, paused and released with the lifecycle, and its mute state is kept
 * in the "MyCache" preferences along with the token, user id, ad code IDs and cached settings. The
 * selected state of loginBtn serves as the logged-in flag that every other button checks.
 */
package com.selsatia;

import static com.google.android.exoplayer2.Player.REPEAT_MODE_ALL;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selsatia.Entity.AwardInfo;
import com.selsatia.Entity.Coordinate;
import com.selsatia.Entity.LuckData;
import com.selsatia.Entity.SettingData;
import com.selsatia.Entity.UserData;
import com.selsatia.Entity.UserExtendData;
import com.selsatia.Utils.AudioBtnUtils;
import com.selsatia.Utils.DownloadAPK;
import com.selsatia.Utils.GetBannerAd;
import com.selsatia.Utils.GetRewardAd;
import com.selsatia.Utils.LuckWindow;
import com.selsatia.Utils.MyAnimation;
import com.selsatia.Utils.NoDoubleClickListener;
import com.selsatia.ViewModel.MyViewModel;
import com.selsatia.databinding.ActivityMainBinding;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.xuexiang.xui.XUI;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.display.DensityUtils;
import com.xuexiang.xutil.system.DeviceUtils;
import com.xuexiang.xutil.system.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    /**
     * Spinner shown while logging in; the API error, referral dialog and profile observers each
     * dismiss it if it is still showing.
     */
    private MiniLoadingDialog miniLoadingDialog;
    /**
     * Holds this activity so lambdas and anonymous listeners can use it as a Context without
     * writing MainActivity.this.
     */
    private MainActivity instance;
    private MyViewModel myViewModel;
    /**
     * Becomes true the first time a profile arrives; onStart then refreshes user info each time
     * the screen comes back.
     */
    private boolean isLogin;
    private ActivityMainBinding binding;
    private Intent intent;
    private ViewGroup mBannerContainer;
    private LuckWindow luckWindow;
    private Button luckBtn;
    /**
     * Luck-circle entries from getLuckCircle, handed to LuckWindow whenever a new one is built.
     */
    private List<LuckData> luckDatas;
    private Button ggBtn;
    private RelativeLayout mainRedPackets;
    /**
     * Preference store shared with the view model side: holds "access_token", "userId",
     * "csjAdBanner", "csjAdReward", "settingData", "isCloseBGM" and the "closeAd" flag written in
     * openRedPacket.
     */
    private final SharedPreferences MyCache = SPUtils.getSharedPreferences("MyCache");
    /**
     * Created lazily on the first open tap in openRedPacket and then reused, so its seen-ad flag
     * carries over from one packet to the next until getAward resets it.
     */
    private GetRewardAd getRewardAd;
    /**
     * Passed through unchanged to GetRewardAd and LuckWindow, and cleared in onDestroy.
     */
    private TTAdNative mTTAdNative;
    /**
     * True means ads are hidden; every checkVersion callback overwrites it from the audit version
     * list, and a missing ad code ID forces it to true, so the most recent callback to run decides
     * the value.
     */
    private boolean closeAd;
    /**
     * Comes from version data; when true the balance box, free red packets, luck windows and the
     * registration popup are all suppressed.
     */
    private boolean ignoreIncentiveVideo;

    /**
     * Single popup built on first use and reused for every red packet and for the daily activity
     * award; openRedPacket resets its views on each call.
     */
    private EasyPopup redPacketPopup;

    /**
     * Built in onCreate only when music is not muted, otherwise on the first toggle back to
     * playing; may therefore be null, which every use checks.
     */
    private SimpleExoPlayer player;
    private boolean isCloseBGM;
    /**
     * Created at most once; both banner-loading paths reuse it and only call loadBannerAd again.
     */
    private GetBannerAd getBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place before any view is inflated.
        XUI.initTheme(this);
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(LayoutInflater.from(this));
        View view = binding.getRoot();
        setContentView(view);
        BarUtils.setStatusBarVisibility(this, true);
        // On API 23 and up the light-status-bar flag makes the status bar icons dark; older
        // versions only get the layout flags that let content extend under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏文字为深色，布局延伸到状态栏下
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //这一句是设置底部导航栏的颜色
            getWindow().setNavigationBarColor(getColor(R.color.black));
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // The transparent status bar lets the layout drawn beneath it show through.
        getWindow().setStatusBarColor(Color.TRANSPARENT);


        instance = this;
        // Activity-scoped provider, so every observer registered below talks to the same
        // MyViewModel instance.
        myViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(this.getApplication())).get(MyViewModel.class);
        mainRedPackets = binding.mainRedPackets;
        luckBtn = findViewById(R.id.luckBtn);
        ggBtn = findViewById(R.id.ggBtn);


        //图片广告
        mBannerContainer = binding.banner;

        //加载页面
        miniLoadingDialog = WidgetUtils.getMiniLoadingDialog(instance);
        // Cancelable so the user can back out of a login spinner that never finishes.
        miniLoadingDialog.setCancelable(true);
        // Only the loading view is visible at first; content is revealed by the profile observer,
        // or at once further down when no token is cached.
        binding.loading.setVisibility(View.VISIBLE);
        binding.contentBg.setVisibility(View.GONE);
        binding.contentBox.setVisibility(View.GONE);

        // Any API failure stops the spinner; a toast appears only when an error message is set.
        myViewModel.getIsApiError().observe(this, isApiError -> {
            if (isApiError) {
                if (miniLoadingDialog.isShowing()) {
                    miniLoadingDialog.dismiss();
                }
                if (myViewModel.getApiErrorMsg().getValue() != null) {
                    Toast toast = XToast.normal(instance, myViewModel.getApiErrorMsg().getValue(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);//设置它的显示位置
                    toast.show();
                }
            }
        });

        // The view model's login flag is mirrored into loginBtn, whose selected state the click
        // handlers read as "logged in".
        myViewModel.getLoginSelect().observe(this, loginSelect -> {
            binding.loginBtn.setSelected(loginSelect);
        });
        //版本更新
        myViewModel.checkVersion(versionData -> {
            // With no version data, ads are shown by default.
            if (versionData == null) {
                closeAd = false;
            } else {
                int versionCode = AppUtils.getAppVersionCode();
                closeAd = MyApp.getInstance().isCloseAd(versionData.getAuditVersions(), versionCode);
            }
            int versionCode = AppUtils.getAppVersionCode();
            if (versionData != null) {
                String newVersion = versionData.getVersion();
                if (newVersion != null) {
                    // The remote version string is parsed as an integer with 0 as fallback, so a
                    // non-numeric string never triggers an update; for example "12" against an
                    // installed code of 11 opens a dialog.
                    int version = StringUtils.toInt(newVersion, 0);
                    if (version > versionCode) {
                        DownloadAPK downloadAPK = new DownloadAPK();
                        // One-element array so the dialog lambdas can change it; while true,
                        // further taps on OK do not start a second parallel download.
                        final boolean[] downloading = {false};
                        // Forced update: no cancel button, not cancelable and no auto-dismiss, so
                        // the dialog stays on screen while and after downloading.
                        if (versionData.getForceUpdate()) {
                            new MaterialDialog.Builder(instance)
                                    .title(R.string.tip_update)
                                    .iconRes(R.drawable.icon_tip)
                                    .content(R.string.hasNewVersionF)
                                    .progress(false, 100, true)
                                    .positiveText(R.string.ok)
                                    .onPositive((materialDialog, dialogAction) -> {
                                        if (!downloading[0]) {
                                            downloading[0] = true;
                                            materialDialog.setContent(R.string.content_downloading);
                                            downloadAPK.downloadNewApk(versionData.getDownloadUrl(), (state, progress, size) -> {
                                                materialDialog.setProgress(progress);
                                                // Reaching 100 clears the flag, so another tap on OK
                                                // starts a new download.
                                                if (progress == 100) {
                                                    downloading[0] = false;
                                                }
                                            });
                                        }
                                    })
                                    .cancelable(false)
                                    .autoDismiss(false)
                                    .show();
                        } else {
                            new MaterialDialog.Builder(instance)
                                    .title(R.string.tip_update)
                                    .iconRes(R.drawable.icon_tip)
                                    .content(R.string.hasNewVersion)
                                    .progress(false, 100, true)
                                    .negativeText(R.string.lab_cancel)
                                    .onNegative((materialDialog, dialogAction) -> {
                                        // A running download is cancelled before the optional
                                        // dialog closes.
                                        if (downloading[0]) {
                                            downloadAPK.cancel();
                                        }
                                        materialDialog.dismiss();
                                    })
                                    .positiveText(R.string.ok)
                                    .onPositive((materialDialog, dialogAction) -> {
                                        if (!downloading[0]) {
                                            downloading[0] = true;
                                            materialDialog.setContent(R.string.content_downloading);
                                            downloadAPK.downloadNewApk(versionData.getDownloadUrl(), (state, progress, size) -> {
                                                materialDialog.setProgress(progress);
                                                if (progress == 100) {
                                                    downloading[0] = false;
                                                    // The optional dialog closes itself once progress
                                                    // reaches 100.
                                                    materialDialog.dismiss();
                                                }
                                            });
                                        }
                                    })
                                    .cancelable(false)
                                    .autoDismiss(false)
                                    .show();
                        }
                    }
                }
            }
            // An empty banner code ID forces ads off, so no banner is requested even when the
            // version allows ads.
            String bannerCodeID = SPUtils.getString(MyCache, "csjAdBanner", "");
            if (bannerCodeID.equals("")) closeAd = true;
            if (!closeAd) {
                if (getBannerAd == null) {
                    getBannerAd = new GetBannerAd(instance, mBannerContainer, bannerCodeID);
                }
                getBannerAd.loadBannerAd();
            }
        });

        //设置用户id返回的处理解决（因为是一个异步任务，所以采用事件分发的方式，将结果交由监听器处理）
        myViewModel.getShowMaterialDialog().observe(this, s -> {
            if (s) {
                if (miniLoadingDialog.isShowing()) {
                    miniLoadingDialog.dismiss();
                }
                new MaterialDialog.Builder(instance)
                        .iconRes(R.drawable.icon_tip)
                        .title("设置推荐人")
                        .content("请填写邀请码，如果不填写，请按'跳过'按钮！")
                        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                        .input(getString(R.string.ivCode), "", true, (dialog, input) -> {
                        })
                        .inputRange(0, 50)
                        .positiveText("确定")
                        .negativeText("跳过")
                        .onPositive((materialDialog, dialogAction) -> {
                            String code = materialDialog.getInputEditText().getText().toString();
                            myViewModel.toLogin(code);
                            myViewModel.setDialog(materialDialog);
                        })
                        .onNegative((materialDialog, dialogAction) -> {
                            // Skipping cancels the dialog first and then logs in with an empty
                            // code.
                            materialDialog.cancel();
                            myViewModel.toLogin("");
                            myViewModel.setDialog(materialDialog);
                        })
                        .cancelable(false)
                        .autoDismiss(false)
                        .show();
            }
        });

        //用户信息通知
        myViewModel.getUserProfile().observe(this, aBoolean -> {
            if (aBoolean) {
                isLogin = true;
                if (miniLoadingDialog.isShowing()) {
                    miniLoadingDialog.dismiss();
                }
                //隐藏加载信息，显示内容
                binding.loading.setVisibility(View.GONE);
                binding.contentBg.setVisibility(View.VISIBLE);
                binding.contentBox.setVisibility(View.VISIBLE);
                binding.user.setVisibility(View.VISIBLE);
                binding.yingyue.setVisibility(View.VISIBLE);
                UserData userData = myViewModel.getUserData().getValue();
                UserExtendData userExtendData = myViewModel.getUserExtendData().getValue();
                SettingData settingData = myViewModel.getSettingData().getValue();
                if (userData != null) {
                    String id = userData.getId();
                    SPUtils.putString(MyCache, "userId", id);
                }
                // Both objects are needed for the balance, activity text and award checks; without
                // either, only the content reveal and the id caching happen.
                if (userExtendData != null && settingData != null) {
                    //判断是否要领取注册奖励
                    if (userExtendData.getGotRegisterAward() != true) {
                        myViewModel.getRegisterAward();
                    }
                    // Marks the user as logged in, which selects loginBtn through the observer
                    // above.
                    myViewModel.getLoginSelect().setValue(true);
                    binding.balance.setText(StringUtils.format2Decimals(userExtendData.getBalance()));
                    // With today's activity 3 and a level count of 5, the label ends in "3/5".
                    String text = "活跃度" + userExtendData.getTodayActivity() + "/" + settingData.getActiveLevelCount();
                    binding.progressLe.setText(text);
                    //提审更新
                    myViewModel.checkVersion(versionData -> {
                        if (versionData == null) {
                            closeAd = false;
                            ignoreIncentiveVideo = false;
                        } else {
                            int versionCode = AppUtils.getAppVersionCode();
                            closeAd = MyApp.getInstance().isCloseAd(versionData.getAuditVersions(), versionCode);
                            ignoreIncentiveVideo = versionData.getIgnoreIncentiveVideo();
                        }
                        if (ignoreIncentiveVideo) {
                            binding.balanceBox.setVisibility(View.GONE);
                        } else {
                            binding.balanceBox.setVisibility(View.VISIBLE);
                        }
                        // Ads allowed: load free red packets and luck windows (unless incentive
                        // videos are ignored) and the banner; otherwise clear packets and banner
                        // below.
                        if (!closeAd) {
                            if (!ignoreIncentiveVideo) {
                                // Results arrive through the getFreeRedPacket observer further
                                // down, which lays the packets out.
                                myViewModel.freeRedPacket();
                                // A new LuckWindow is built on every callback and the two buttons
                                // are re-bound to it, so the newest list is always used.
                                myViewModel.getLuckCircle(list -> {
                                    this.luckDatas = list;
                                    list.size();
                                    luckWindow = new LuckWindow(instance, luckDatas, miniLoadingDialog, mTTAdNative, myViewModel);
                                    luckBtn.setOnClickListener(v -> luckWindow.openLuckWindow());
                                    ggBtn.setOnClickListener(v -> luckWindow.openGuaGuaLeWindow());
                                });
                                //领取每日活跃奖励
                                int todayActivity = userExtendData.getTodayActivity(), activeLevel = settingData.getActiveLevelCount();
                                // The claim button appears only when activity exactly equals the
                                // level count and the award is unclaimed; for example 5/5 shows it
                                // and 4/5 does not.
                                if (todayActivity == activeLevel && userExtendData.getGotTodayActivityAward() != true) {
                                    //可以领取每日活跃度
                                    binding.freePackager.setVisibility(View.VISIBLE);
                                }
                            }
                            //加载广告
                            String bannerCodeID = SPUtils.getString(MyCache, "csjAdBanner", "");
                            if (!bannerCodeID.equals("")) {
                                if (getBannerAd == null) {
                                    getBannerAd = new GetBannerAd(instance, mBannerContainer, bannerCodeID);
                                }
                                getBannerAd.loadBannerAd();
                            }
                        } else {
                            binding.freePackager.setVisibility(View.GONE);
                            // Animations are cleared before the packet views are removed so none
                            // keep running on detached views.
                            if (mainRedPackets.getChildCount() > 0) {
                                for (int i = 0; i < mainRedPackets.getChildCount(); i++) {
                                    View childAt = mainRedPackets.getChildAt(i);
                                    childAt.clearAnimation();
                                }
                                mainRedPackets.removeAllViews();
                            }
                            if (mBannerContainer != null) {
                                if (mBannerContainer.getChildCount() > 0) {
                                    mBannerContainer.removeAllViews();
                                }
                            }
                        }
                    });
                }
                // Resetting to false makes the LiveData act as a one-shot event; a later
                // getUserInfo that sets it true again reruns this whole block.
                myViewModel.getUserProfile().setValue(false);
            }
        });

        // Registration reward event: after a version check, and unless incentive videos are
        // ignored, shows a full-screen popup with the award amount.
        myViewModel.getShowRegisterRedPacket().observe(this, aBoolean -> {
            if (aBoolean) {
                //弹出新人红包，显示注册奖励
                myViewModel.checkVersion(versionData -> {
                    if (versionData == null) {
                        ignoreIncentiveVideo = false;
                    } else {
                        ignoreIncentiveVideo = versionData.getIgnoreIncentiveVideo();
                    }
                    if (!ignoreIncentiveVideo) {
                        // The amount comes from the settings object cached in preferences, not
                        // from the view model.
                        SettingData settingData = (SettingData) SPUtils.getObject(MyCache, "settingData", SettingData.class);
                        // A fresh popup is built each time this event fires; its close button only
                        // dismisses it.
                        EasyPopup easyPopup = new EasyPopup(instance);
                        View contentView = View.inflate(instance, R.layout.hongbao, null);
                        easyPopup.setContentView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).createPopup();
                        Button button = contentView.findViewById(R.id.xinrenclose);
                        TextView awardmoney = contentView.findViewById(R.id.xinrenAward);
                        // Concatenating with an empty string turns the award value into text for
                        // the view.
                        awardmoney.setText((settingData.getRegistAward()) + "");
                        //显示红包
                        easyPopup.showAsDropDown(instance.getWindow().getDecorView(), 0, 0);
                        button.setOnClickListener(v -> {
                            easyPopup.dismiss();
                        });
                    }
                });
            }
        });

        //进入游戏按钮监听配置
        binding.loginBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (binding.loginBtn.isSelected()) {
                    //已登录，进入游戏
                    intent = new Intent(instance, GameActivity.class);
                    startActivity(intent);
                } else {
                    // On API 23 and up, phone-state permission is requested first, but login
                    // proceeds whether it is granted or denied.
                    if (DeviceUtils.getSDKVersionCode() >= Build.VERSION_CODES.M && !PermissionUtils.isGranted(android.Manifest.permission.READ_PHONE_STATE)) {
                        PermissionUtils.permission("android.permission-group.PHONE")
                                .callback(new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onGranted() {
                                        miniLoadingDialog.show();
                                        miniLoadingDialog.updateMessage("登录中，请稍候...");
                                        // Null code means a plain login with no referral code.
                                        myViewModel.toLogin(null);
                                    }

                                    @Override
                                    public void onDenied() {
                                        //未获取权限
                                        miniLoadingDialog.show();
                                        miniLoadingDialog.updateMessage("登录中，请稍候...");
                                        myViewModel.toLogin(null);
                                    }
                                })
                                .request();
                    } else {
                        miniLoadingDialog.show();
                        miniLoadingDialog.updateMessage("登录中，请稍候...");
                        myViewModel.toLogin(null);
                    }
                }
            }
        });
        // A cached token triggers an automatic login; without one, content is shown at once with
        // the user and music buttons hidden until the user logs in.
        String oldToken = SPUtils.getString(MyCache, "access_token", "");
        // Only whether the token is empty is logged, never its value.
        Log.d("oldToken", "onCreate: ============================================================>" + (oldToken == null || oldToken.equals("") ? "empty" : "present"));
        if (oldToken == null || oldToken.equals("")) {
            //设置加载界面信息
            binding.loading.setVisibility(View.GONE);
            binding.contentBg.setVisibility(View.VISIBLE);
            binding.contentBox.setVisibility(View.VISIBLE);
            binding.user.setVisibility(View.GONE);
            binding.yingyue.setVisibility(View.GONE);
        } else {
            myViewModel.toLogin(null);
        }

        //个人信息按钮
        binding.toUser1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (!binding.loginBtn.isSelected()) {
                    //未登录
                    Toast toast = XToast.normal(instance, R.string.notLogin, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    Intent intent = new Intent(instance, UserActivity.class);
                    startActivity(intent);
                }
            }
        });
        //领取状态按钮
        binding.freePackager.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (!binding.loginBtn.isSelected()) {
                    //未登录
                    Toast toast = XToast.normal(instance, R.string.notLogin, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    UserExtendData userExtendData = myViewModel.getUserExtendData().getValue();
                    SettingData settingData = (SettingData) SPUtils.getObject(MyCache, "settingData", SettingData.class);
                    if (userExtendData.getGotTodayActivityAward() == true) {
                        //已领取活跃度奖励
                        Toast toast = XToast.normal(instance, R.string.error_huoyue1, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if (userExtendData.getTodayActivity() < settingData.getActiveLevelCount()) {
                        //未达到领取活跃度标准
                        Toast toast = XToast.normal(instance, R.string.error_huoyue2, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        //传空参数代表领取活跃度奖励
                        MainActivity.this.openRedPacket(null, null);
                    }
                }
            }
        });


        // Lays out free red packets: clears old ones, builds six random spots in a 2-column by
        // 3-row grid of the container, picks five distinct spots and places up to five animated
        // packet images.
        myViewModel.getFreeRedPacket().observe(this, redPackageDatas -> {
            if (redPackageDatas != null) {
                Log.d("TAG", "showRedPackets: " + mainRedPackets.getWidth() + "/" + mainRedPackets.getHeight());
                int packetsChildCount = mainRedPackets.getChildCount();
                if (packetsChildCount > 0) {
                    for (int i = 0; i < packetsChildCount; i++) {
                        View childAt = mainRedPackets.getChildAt(i);
                        childAt.clearAnimation();
                    }
                    mainRedPackets.removeAllViews();
                }

                // Container size in pixels at the time the event arrives; the grid cells are
                // derived from it.
                int maxLeft = mainRedPackets.getWidth();
                int maxtop = mainRedPackets.getHeight();
                int redpacketWidth = DensityUtils.dip2px(65);

                //生成随机坐标  有minx,maxx,miny,maxy
                List<Coordinate> coordinates = new ArrayList<>();
                // Each cell's upper bound subtracts the packet size so the image stays inside its
                // cell; with a 1080x1800 container and a 195 px packet, cell 1 spans x 0..345 and
                // y 0..405, and cell 2 spans x 540..885.
                Coordinate coordinate1 = RandomNumBoth(0, Math.ceil(maxLeft * 1.0 / 2 - redpacketWidth), 0, Math.ceil(maxtop * 1.0 / 3 - redpacketWidth));
                coordinates.add(coordinate1);
                Coordinate coordinate2 = RandomNumBoth(Math.ceil(maxLeft * 1.0 / 2), Math.ceil(maxLeft - redpacketWidth), 0, Math.ceil(maxtop * 1.0 / 3 - redpacketWidth));
                coordinates.add(coordinate2);
                Coordinate coordinate3 = RandomNumBoth(0, Math.ceil(maxLeft * 1.0 / 2 - redpacketWidth), Math.ceil(maxtop * 1.0 / 3), Math.ceil(maxtop * 2.0 / 3 - redpacketWidth));
                coordinates.add(coordinate3);
                Coordinate coordinate4 = RandomNumBoth(Math.ceil(maxLeft * 1.0 / 2), Math.ceil(maxLeft - redpacketWidth), Math.ceil(maxtop * 1.0 / 3), Math.ceil(maxtop * 2.0 / 3 - redpacketWidth));
                coordinates.add(coordinate4);
                Coordinate coordinate5 = RandomNumBoth(0, Math.ceil(maxLeft * 1.0 / 2 - redpacketWidth), Math.ceil(maxtop * 2.0 / 3), Math.ceil(maxtop - redpacketWidth));
                coordinates.add(coordinate5);
                Coordinate coordinate6 = RandomNumBoth(Math.ceil(maxLeft * 1.0 / 2), Math.ceil(maxLeft - redpacketWidth), Math.ceil(maxtop * 2.0 / 3), Math.ceil(maxtop - redpacketWidth));
                coordinates.add(coordinate6);

                //从coordinates中随机取出坐标放入canCoordinates（最多只能生成5个红包）
                List<Coordinate> canCoordinates = new ArrayList<>();
                // Loop runs for i = 6, 5, 4, 3, 2, drawing a random remaining cell each time, so
                // five distinct cells are taken in random order and one is left unused.
                int count = 6;
                for (int i = count; i > 1; i--) {
                    Random random = new Random();
                    int num = random.nextInt(i);
                    canCoordinates.add(coordinates.get(num));
                    coordinates.remove(num);
                }
                int currentCount = redPackageDatas.size();
                // Capped at five because only five cells were drawn; more entries from the view
                // model are not shown.
                if (currentCount > 5) currentCount = 5;
                for (int k = 0; k < currentCount; k++) {
                    Coordinate co = canCoordinates.get(k);
                    ImageView imageView = new ImageView(instance);
                    imageView.setImageResource(R.drawable.floadredpack);
                    // Copies the container's params, then overrides the size and uses the top-left
                    // margins to place the image at the chosen point.
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(mainRedPackets.getLayoutParams());
                    params1.width = redpacketWidth;
                    params1.height = redpacketWidth;
                    params1.setMargins((int) co.getX(), (int) co.getY(), 0, 0);
                    mainRedPackets.addView(imageView, params1);
                    //给imageview设置点击事件，打开红包
                    imageView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            MainActivity.this.openRedPacket(v, mainRedPackets);
                        }
                    });
                    // Each of the five positions gets its own animation resource; k is always
                    // below 5, so the default branch is never reached.
                    switch (k) {
                        case 0:
                            //红包生成动画(只生成五个)
                            imageView.startAnimation(AnimationUtils.loadAnimation(instance, R.anim.move));
                            break;
                        case 1:
                            imageView.startAnimation(AnimationUtils.loadAnimation(instance, R.anim.move1));
                            break;
                        case 2:
                            imageView.startAnimation(AnimationUtils.loadAnimation(instance, R.anim.move2));
                            break;
                        case 3:
                            imageView.startAnimation(AnimationUtils.loadAnimation(instance, R.anim.move3));
                            break;
                        case 4:
                            imageView.startAnimation(AnimationUtils.loadAnimation(instance, R.anim.move4));
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        //播放背景音乐
        isCloseBGM = SPUtils.getBoolean(MyCache, "isCloseBGM", false);
        if (!isCloseBGM) {
            binding.yingyue.setSelected(false);
            player = new SimpleExoPlayer.Builder(instance).build();
            // Set the media item to be played.
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse("http://music.example/sound/bg.mp3"));
            player.addMediaItem(mediaItem);
            player.setRepeatMode(REPEAT_MODE_ALL);
            // Prepare the player.
            player.prepare();
        } else {
            binding.yingyue.setSelected(true);
        }

        // Toggles music by re-reading and flipping the stored flag; turning it on builds the
        // player if needed, turning it off only pauses it.
        binding.yingyue.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                isCloseBGM = SPUtils.getBoolean(MyCache, "isCloseBGM", false);
                if (isCloseBGM) {
                    //更改成播放
                    SPUtils.putBoolean(MyCache, "isCloseBGM", false);
                    isCloseBGM = false;
                    binding.yingyue.setSelected(false);
                    if (player == null) {
                        player = new SimpleExoPlayer.Builder(instance).build();
                        // Set the media item to be played.
                        MediaItem mediaItem = MediaItem.fromUri(Uri.parse("http://music.example/sound/bg.mp3"));
                        player.addMediaItem(mediaItem);
                        player.setRepeatMode(REPEAT_MODE_ALL);
                        // Prepare the player.
                        player.prepare();
                    }
                    player.play();
                } else {
                    //更改成暂停
                    SPUtils.putBoolean(MyCache, "isCloseBGM", true);
                    isCloseBGM = true;
                    binding.yingyue.setSelected(true);
                    if (player != null)
                        player.pause();
                }
            }
        });
    }

    /**
     * Resumes music unless muted, and when logged in refreshes user info, which triggers the
     * profile observer again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (player != null && !isCloseBGM) {
            player.play();
        }
        if (isLogin) {
            myViewModel.getUserInfo();
        }
    }

    /**
     * Pauses music whenever the screen is left, whatever the mute setting.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Lets the ad helpers drop their references and frees the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getRewardAd != null) {
            getRewardAd.setNull();
        }
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
        if (getBannerAd != null) {
            getBannerAd.setNull();
        }
        if (player != null) {
            player.release();
        }
    }

    //在给定范围内生成随机坐标
    private Coordinate RandomNumBoth(double minx, double maxx, double miny, double maxy) {
        Coordinate coordinate = new Coordinate();
        int Xmax = (int) maxx;
        int Xmin = (int) minx;
        int Ymax = (int) maxy;
        int Ymin = (int) miny;
        double x = Xmin + Math.round(Math.random() * (Xmax - Xmin));
        double y = Ymin + Math.round(Math.random() * (Ymax - Ymin));
        coordinate.setX(x);
        coordinate.setY(y);
        return coordinate;
    }

    /**
     * 打开红包领取弹窗
     *
     * @param v 点击的View
     */
    private void openRedPacket(@Nullable View v, RelativeLayout rl) {
        if (redPacketPopup == null) {
            redPacketPopup = new EasyPopup(instance);
            View contentView = View.inflate(instance, R.layout.hongbao1, null);
            redPacketPopup.setContentView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).createPopup();
        }

        // Views are looked up on each call because the popup, and so its content, is reused
        // between calls.
        View contentView = redPacketPopup.getContentView();
        Button button = contentView.findViewById(R.id.redpackerclose);
        TextView open = contentView.findViewById(R.id.open);
        TextView award = contentView.findViewById(R.id.redpacker_award);
        LinearLayout loading = contentView.findViewById(R.id.loading);


        // Resets to the unopened state in case the popup last showed an award or a spinner.
        award.setVisibility(View.GONE);
        open.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);

        button.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                redPacketPopup.dismiss();
            }
        });

        // Listeners are re-bound on each call, so they capture the current v and rl and act on the
        // most recently tapped packet.
        open.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                //判断是否有隐藏广告需求
                myViewModel.checkVersion(versionData -> {
                    if (versionData == null) {
                        closeAd = false;
                    } else {
                        int versionCode = AppUtils.getAppVersionCode();
                        closeAd = MyApp.getInstance().isCloseAd(versionData.getAuditVersions(), versionCode);
                    }
                    String csjAdReward = SPUtils.getString(MyCache, "csjAdReward", "");
                    // Without a reward ad code ID, ads are treated as closed and the award is
                    // given straight away.
                    if (csjAdReward.equals("")) {
                        closeAd = true;
                    }
                    // Stores the decision so other screens can read it from the same preferences.
                    SPUtils.putBoolean(MyCache, "closeAd", closeAd);
                    // Built once with the reward code ID from the first tap; later code ID changes
                    // are not picked up.
                    if (getRewardAd == null) {
                        getRewardAd = new GetRewardAd(
                                instance,
                                miniLoadingDialog,
                                mTTAdNative,
                                csjAdReward
                        );
                    }
                    // A verified ad left over from an earlier watch, or closed ads, skips the ad
                    // prompt.
                    if (getRewardAd.getisSeeAdVerify() || closeAd) {
                        //看过广告，或者隐藏广告
                        MainActivity.this.getAward(contentView, v, rl);
                    } else {
                        //当没有的时候，显示观看新的广告弹窗
                        DialogLoader.getInstance().showConfirmDialog(
                                instance,
                                "看一段广告后，奖励将自动发放",
                                "观看",
                                (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                    //加载广告，完成后回调
                                    getRewardAd.loadRewardAd(() -> {
                                        //广告加载完毕，并且领取了奖励
                                        if (getRewardAd.getisSeeAdVerify()) {
                                            MainActivity.this.getAward(contentView, v, rl);
                                        }
                                    });
                                },
                                "取消"
                        ).show();
                    }
                });
            }
        });
        //显示红包
        redPacketPopup.showAtLocation(MainActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 获取红包
     */
    private void getAward(@NonNull View contentView, @Nullable View v, @Nullable RelativeLayout rl) {
        TextView open = contentView.findViewById(R.id.open);
        TextView award = contentView.findViewById(R.id.redpacker_award);
        LinearLayout loading = contentView.findViewById(R.id.loading);

        // Constructed with the red packet sound resource; the instance is not kept.
        new AudioBtnUtils(instance, R.raw.hongbao);
        MyAnimation myAnimation = new MyAnimation();
        // The custom animation and a 500 ms fade run together with a shared interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        animationSet.addAnimation(myAnimation);
        animationSet.addAnimation(alphaAnimation);
        open.startAnimation(animationSet);
        // The listener is attached right after starting; the animation only begins on the next
        // frame, so onAnimationEnd still fires.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // While the request runs, the open button is hidden and the spinner is shown.
                open.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                award.setVisibility(View.GONE);
                //看过广告，设置奖励
                if (v != null) {
                    //领取的是红包
                    myViewModel.getRedPacketAward(new MyViewModel.OnRedPacketAwardListener() {
                        @Override
                        public void onSuccess(AwardInfo awardInfo) {
                            // With ads shown, the seen-ad flag is consumed so the next packet
                            // needs another ad; with ads closed it is left unchanged.
                            if (!closeAd) {
                                getRewardAd.setisSeeAdVerify(false);
                            }
                            // Refreshing user info reruns the profile observer, which updates the
                            // balance.
                            myViewModel.getUserInfo();
                            loading.setVisibility(View.GONE);
                            award.setVisibility(View.VISIBLE);
                            String text = awardInfo.getAward() + "";
                            award.setText(text);
                            // The claimed packet's animation is stopped and its image taken off
                            // the container.
                            v.clearAnimation();
                            rl.removeView(v);
                        }

                        @Override
                        public void onFaild(String msg) {
                            if (!closeAd) {
                                getRewardAd.setisSeeAdVerify(false);
                            }
                            Toast toast = XToast.normal(instance, R.string.getFailed, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            //领取失败，回到开奖界面
                            loading.setVisibility(View.GONE);
                            award.setVisibility(View.GONE);
                            open.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    //领取每日活跃度
                    myViewModel.getTodayActivityAward((isSuccess, awards) -> {
                        // The seen-ad flag is consumed on both success and failure, as in the red
                        // packet branch.
                        if (!closeAd) {
                            getRewardAd.setisSeeAdVerify(false);
                        }
                        if (isSuccess) {
                            myViewModel.getUserInfo();
                            loading.setVisibility(View.GONE);
                            award.setVisibility(View.VISIBLE);
                            award.setText(awards);
                        } else {
                            Toast toast = XToast.normal(instance, R.string.getFailed, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            //领取失败，回到开奖界面
                            loading.setVisibility(View.GONE);
                            award.setVisibility(View.GONE);
                            open.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
