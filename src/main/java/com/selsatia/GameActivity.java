/*
 * Runs one screen of a fill-in-the-blank word puzzle. It fetches the current level from the server
 * and builds three rows: tappable option tiles, a row of character boxes where "?" marks the
 * blank, and a hidden pinyin row. It then posts the tapped option and reacts to the verdict. A
 * correct answer leads either to a reward popup with an optional rewarded video, or straight to a
 * result overlay with a direct award claim, as the closeAd and ignoreIncentiveVideo flags decide;
 * the view model's checkVersion recomputes those flags. A wrong answer leads to a retry overlay.
 * getLevel writes question, award, mustSeeAd and needShowDrawAd, which setAnswer and openRedPacket
 * read later, so a level must have loaded before either runs.
 */
package com.selsatia;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.selsatia.Api.AppNetWork;
import com.selsatia.Entity.CommonFailed;
import com.selsatia.Entity.CommonSuccess;
import com.selsatia.Entity.LevelData;
import com.selsatia.Utils.AudioBtnUtils;
import com.selsatia.Utils.GetEcProList;
import com.selsatia.Utils.GetFeedAd;
import com.selsatia.Utils.GetRewardAd;
import com.selsatia.Utils.NoDoubleClickListener;
import com.selsatia.ViewModel.MyViewModel;
import com.selsatia.databinding.ActivityGameBinding;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xui.XUI;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.display.DensityUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 游戏界面
 */
public class GameActivity extends AppCompatActivity {
    /**
     * Self-reference set in onCreate. Views, toasts, dialogs and ad helpers created inside
     * anonymous callbacks use it as their Context, because there "this" would mean the callback
     * object.
     */
    private GameActivity instance;
    private MyViewModel myViewModel;
    private ActivityGameBinding binding;
    private Typeface face;
    /**
     * Initialized when the activity object is constructed, before onCreate runs. Every SPUtils
     * read in this class goes through this one store, for keys such as closeAd, isCloseBGM and the
     * three csjAd keys.
     */
    private final SharedPreferences MyCache = SPUtils.getSharedPreferences("MyCache"); // 读取缓存
    private EasyPopup redPacketPopup;// 红包的弹窗
    /**
     * Written by getLevel from the level data. createCenterView splits it into one box per
     * character, and its "?" character marks the slot the chosen option fills.
     */
    private String question; // 中间的成语
    /**
     * Set to true by getLevel when the level number is a multiple of three. It is cleared only in
     * setAnswer, after a draw ad load has been started, so a level whose correct answer takes the
     * other branch keeps the flag set for later levels.
     */
    private boolean needShowDrawAd = false; // 每隔3关显示一次信息流
    private TTAdNative mTTAdNative;
    private MiniLoadingDialog miniLoadingDialog; // 加载中弹窗
    private ViewGroup mDrawContainer;
    /**
     * Starts from the cached value, but every checkVersion callback in this class overwrites it,
     * and an empty ad slot key in the cache forces it to true.
     */
    private boolean closeAd; // 审核时不显示广告
    /**
     * When true, the balance label is hidden, and a correct answer skips the reward popup and its
     * video in favour of the direct claim.
     */
    private boolean ignoreIncentiveVideo; // 是否忽略激励视频
    private GetEcProList getEcProList;
    private GetFeedAd getFeedAd; // 信息流广告的工具类
    private GetRewardAd getRewardAd;// 激励视频的工具类
    /**
     * Cleared at the start of each getLevel and then taken from the level data. When true,
     * openRedPacket hides the link that claims the award without a video.
     */
    private boolean mustSeeAd = false; // 默认不用看广告
    /**
     * Stays null when the cached isCloseBGM flag is true, which is why every lifecycle method
     * checks it before use.
     */
    private SimpleExoPlayer player; // 音乐播放器
    /**
     * Award amount of the current level as sent by the server, used by openRedPacket for the text
     * of the claim-without-video link.
     */
    private double award;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The XUI theme is applied before super.onCreate so it is in place when the window and its
        // views are created.
        XUI.initTheme(GameActivity.this);
        super.onCreate(savedInstanceState);
        binding = ActivityGameBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        face = Typeface.createFromAsset(getAssets(), "fonts/ar-Bold.ttf");
        BarUtils.setStatusBarVisibility(this, true);
        // A light status bar with dark icons needs API 23. Older devices get the same full-screen
        // and stable layout flags without it, over a transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            GameActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            GameActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        instance = GameActivity.this;
        // The AndroidViewModelFactory lets MyViewModel receive the Application. The provider
        // scopes the instance to this activity, so it outlives configuration changes.
        myViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(this.getApplication())).get(MyViewModel.class);

        miniLoadingDialog = WidgetUtils.getMiniLoadingDialog(instance);
        miniLoadingDialog.setCancelable(true);

        mDrawContainer = binding.adGame;
        // The loading view stays up and the puzzle content stays hidden until getLevel gets a 200
        // reply and has filled every row.
        binding.loading.setVisibility(View.VISIBLE);
        binding.contentBox.setVisibility(View.GONE);

        // =================== 判断是否出错 ===================
        myViewModel.getIsApiError().observe(this, isError -> {
            // Any API error reported by the view model closes the loading dialog, which is also
            // handed to GetRewardAd below. The error text is shown centered only when one is set.
            if (isError) {
                if (miniLoadingDialog.isShowing()) {
                    miniLoadingDialog.dismiss();
                }
                if (myViewModel.getApiErrorMsg().getValue() != null) {
                    Toast toast = XToast.normal(instance, myViewModel.getApiErrorMsg().getValue(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        //========================回退====================
        binding.back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });
        // =======================广告===============================
        closeAd = SPUtils.getBoolean(MyCache, "closeAd", false);
        // 创建广告api对象
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(instance);
        // The version check decides both ad flags. With no data, ads and reward videos stay on.
        // Otherwise isCloseAd compares the audit version list with this app's version code, and
        // the server flag decides whether reward videos are ignored.
        myViewModel.checkVersion(checkVersionData -> {
            if (checkVersionData == null) {
                closeAd = false;
                ignoreIncentiveVideo = false;
            } else {
                closeAd = MyApp.getInstance().isCloseAd(checkVersionData.getAuditVersions(), AppUtils.getAppVersionCode());
                ignoreIncentiveVideo = checkVersionData.getIgnoreIncentiveVideo();
            }

            if (ignoreIncentiveVideo) {
                binding.balance.setVisibility(View.GONE);
            } else {
                binding.balance.setVisibility(View.VISIBLE);
            }
            String csjAdFeed = SPUtils.getString(MyCache, "csjAdFeed", "");
            String csjAdInterstitial = SPUtils.getString(MyCache, "csjAdInterstitial", "");
            // Both the feed and the interstitial slot keys must be cached for the draw ad to load.
            // For example, a stored feed key with an empty interstitial key still sets closeAd,
            // and nothing loads here.
            if (csjAdFeed.equals("") || csjAdInterstitial.equals("")) {
                closeAd = true;
            }
            if (!closeAd) { // 未关闭广告
                // The feed ad helper is built once, with the feed key read at that moment, and
                // setAnswer reuses it for later draw ads.
                if (getFeedAd == null) {
                    getFeedAd = new GetFeedAd(instance, mDrawContainer, mTTAdNative, csjAdFeed);
                }
                getFeedAd.loadDrawAd(() -> {

                });
            }
        });
        // ========================广告结束===========================
        if (getEcProList == null) {
            getEcProList = new GetEcProList();
        }
        // Loads the level that fills the hidden content views. The user info request then fills
        // the balance label through the observer below, and later getUserInfo calls refresh it the
        // same way.
        getLevel();
        myViewModel.getUserInfo();
        myViewModel.getUserExtendData().observe(this, userExtendData -> {
            Log.d("TAG", "getUserExtendData1: ");
            if (userExtendData != null) {
                // The balance is shown with two decimals. A null update leaves the previous text
                // in place.
                binding.balance.setText(StringUtils.format2Decimals(userExtendData.getBalance()));

            }
        });
        // Background music is set up only when the cached isCloseBGM flag is false. Otherwise
        // player stays null for the whole life of the screen.
        boolean isCloseBGM = SPUtils.getBoolean(MyCache, "isCloseBGM", false);
        if (!isCloseBGM) {
            player = new SimpleExoPlayer.Builder(instance).build(); // 创建播放器实例
            String[] musicArr = new String[]{
                    "http://audio.example/sound/game8.mp3",
                    "http://audio.example/sound/game9.mp3",
                    "http://audio.example/sound/game11.mp3",
                    "http://audio.example/sound/game12.mp3",
                    "http://audio.example/sound/game13.mp3",
                    "http://audio.example/sound/game1.mp3",
                    "http://audio.example/sound/game2.mp3",
                    "http://audio.example/sound/game3.mp3",
                    "http://audio.example/sound/game4.mp3",
                    "http://audio.example/sound/game5.mp3",
                    "http://audio.example/sound/game6.mp3",
                    "http://audio.example/sound/game7.mp3"
            };
            // All tracks are queued into one playlist. With REPEAT_MODE_ALL, playback wraps from
            // the last track back to the first. prepare only buffers; play is called from
            // onResume.
            for (int i = 0; i < musicArr.length; i++) {
                MediaItem mediaItem = MediaItem.fromUri(Uri.parse(musicArr[i]));
                player.addMediaItem(mediaItem);
            }
            player.prepare();
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            player.setVolume(0.3f);
        }

    }

    /**
     * Fetches the current level from the server, then rebuilds all three rows. The request carries
     * no level number, so the server decides which level comes back. It runs on first open, from
     * showGame after the result overlay, and when the reward popup is closed.
     */
    private void getLevel() {
        // Cleared first so that a failed request leaves it false instead of carrying over the
        // previous level's value.
        mustSeeAd = false;
        AppNetWork.INSTANCE.getCommonApi().getLevel().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Only status 200 counts. Any other code, a network failure or a body that cannot
                // be read shows the getLevelError toast and leaves the loading view up, with no
                // automatic retry.
                if (response.code() == 200) {
                    try {
                        LevelData levelData = ((CommonSuccess<LevelData>) JsonUtil.fromJson(response.body().string(), new TypeToken<CommonSuccess<LevelData>>() {
                        }.getType())).getData();
                        mustSeeAd = levelData.getShowAd();
                        binding.leaveNo.setText("第  " + levelData.getNo() + "  关");
                        // For example, levels 3, 6 and 9 set the flag. Level 4 leaves it as it
                        // was, because only setAnswer clears it.
                        if (levelData.getNo() % 3 == 0) {
                            needShowDrawAd = true;
                        }
                        question = levelData.getQuestion();
                        award = levelData.getAward();
                        // Passing null draws the "?" slot empty, with its own background, until
                        // the player taps an option.
                        createCenterView(null);
                        createAnswerView(levelData.getOptions());
                        createPinyinView(levelData.getPinyin());
                        // INVISIBLE keeps the row's space, so the layout does not shift when
                        // setAnswer reveals the pinyin after a correct answer.
                        binding.pingYingParent.setVisibility(View.INVISIBLE);
                        String shiyi = "释义：" + levelData.getParaphrase();
                        binding.shiyi.setText(shiyi);
                        // The content turns visible only after every row has been rebuilt, so the
                        // player never sees rows from two different levels.
                        binding.loading.setVisibility(View.GONE);
                        binding.contentBox.setVisibility(View.VISIBLE);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast toast = XToast.normal(instance, R.string.getLevelError, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    Toast toast = XToast.normal(instance, R.string.getLevelError, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Toast toast = XToast.normal(instance, R.string.getLevelError, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Builds one 70dp tile per comma-separated option after removing the old tiles. For example,
     * "A,B,C" gives three tiles, each with 20dp margins on both sides.
     */
    private void createAnswerView(String options) {
        String[] split = options.split(",");
        binding.answerParent.removeAllViews();
        // This is a one-element array so the lambdas can change it. It becomes true on the tap that
        // sends an answer, so taps on this row do nothing until the row is rebuilt with a fresh
        // flag, or the request fails and clears it for another try.
        final boolean[] loading = {false};
        for (int i = 0; i < split.length; i++) {
            TextView textView = new TextView(instance);
            textView.setText(split[i]);
            textView.setTextSize(28);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.as1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(binding.answerParent.getLayoutParams());
            layoutParams.width = DensityUtils.dip2px(70);
            layoutParams.height = DensityUtils.dip2px(70);
            layoutParams.setMargins(DensityUtils.dip2px(20), 0, DensityUtils.dip2px(20), 0);
            binding.answerParent.addView(textView, layoutParams);
            // A final copy of the loop index is needed inside the anonymous listener. The tile's
            // own text, split[j], is what gets sent as the answer.
            final int j = i;
            textView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (!loading[0]) {
                        loading[0] = true;
                        // The callback reopens the row only on errors. After either verdict the
                        // row stays locked until the next getLevel builds a new row with a fresh
                        // flag.
                        setAnswer(split[j], () -> loading[0] = false);
                    }
                }
            });
        }
    }

    /**
     * Draws one 48dp box per character of question, with 3dp side margins. For example, question
     * "AB?D" with value "C" shows the boxes A, B, C and D. With a null value, the third box is
     * empty instead.
     */
    private void createCenterView(String value) {
        //中间的成语
        String[] split = question.split("");
        ViewGroup viewGroup = binding.questionParent;
        viewGroup.removeAllViews();
        for (String s : split) {
            if (!s.equals("")) {
                TextView textView = new TextView(instance);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewGroup.getLayoutParams());
                layoutParams.width = DensityUtils.dip2px(48);
                layoutParams.height = DensityUtils.dip2px(48);
                layoutParams.leftMargin = DensityUtils.dip2px(3);
                layoutParams.rightMargin = DensityUtils.dip2px(3);
                textView.setGravity(Gravity.CENTER);
                viewGroup.addView(textView, layoutParams);
                // When the player has picked an option, the "?" box shows it and all boxes share
                // the txt1 background, so the filled slot looks like the rest.
                if (value != null) {
                    if (s.equals("?")) {
                        textView.setText(value);
                    } else {
                        textView.setText(s);

                    }
                    textView.setBackgroundResource(R.drawable.txt1);
                } else {
                    // Before a pick, only the blank slot gets the txt2 background, which sets it
                    // apart from the fixed characters.
                    if (s.equals("?")) {
                        textView.setText("");
                        textView.setBackgroundResource(R.drawable.txt2);
                    } else {
                        textView.setText(s);
                        textView.setBackgroundResource(R.drawable.txt1);
                    }
                }
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setTextSize(20);
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    /**
     * Splits the pinyin on single spaces into 54x26dp labels. Empty pieces from repeated spaces
     * are skipped, so "a  b" gives two labels, not three.
     */
    private void createPinyinView(String value) {
        String[] pin = value.split(" ");
        binding.pingYingParent.removeAllViews();
        for (String s : pin) {
            if (!s.equals("")) {
                TextView textView = new TextView(instance);
                textView.setText(s);
                textView.setTextColor(getResources().getColor(R.color.pinyinColor));
                textView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(binding.pingYingParent.getLayoutParams());
                layoutParams.width = DensityUtils.dip2px(54);
                layoutParams.height = DensityUtils.dip2px(26);
                binding.pingYingParent.addView(textView, layoutParams);
            }
        }
    }

    /**
     * Posts the tapped option as the answer. The center row shows the option in the blank before
     * the server replies. onAnswerListener is called on a non-200 reply, on a network failure or
     * when the body cannot be read, and never after a verdict.
     */
    private void setAnswer(String value, onAnswerListener onAnswerListener) {
        createCenterView(value);
        // 转义反斜杠和引号，保证请求体是合法的JSON
        String json = "{\"answer\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        AppNetWork.INSTANCE.getCommonApi().setAnswer1(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                Log.d("setAnswer1", "onResponse: ====================================>" + response.code());
                if (response.code() == 200) {
                    try {
                        // The raw CommonSuccess class is passed, so only getSuccess is read here
                        // and the data field is not used.
                        CommonSuccess<Boolean> body = JsonUtil.fromJson(response.body().string(), CommonSuccess.class);
                        if (body.getSuccess()) {
                            binding.pingYingParent.setVisibility(View.VISIBLE);
                            new AudioBtnUtils(instance, R.raw.success);
                            // The version check runs again, so the reward path follows the current
                            // server flags rather than those read when the screen opened.
                            myViewModel.checkVersion(checkVersionData -> {
                                if (checkVersionData == null) {
                                    closeAd = false;
                                    ignoreIncentiveVideo = false;
                                } else {
                                    closeAd = MyApp.getInstance().isCloseAd(checkVersionData.getAuditVersions(), AppUtils.getAppVersionCode());
                                    ignoreIncentiveVideo = checkVersionData.getIgnoreIncentiveVideo();
                                }
                                String csjAdFeed = SPUtils.getString(MyCache, "csjAdFeed", "");
                                // With ads and reward videos both on, the reward popup opens and
                                // the draw ad area is handled here. The award itself is claimed
                                // later, from inside the popup.
                                if (!closeAd && !ignoreIncentiveVideo) { // 不关闭广告且不忽略激励视频
                                    openRedPacket();
                                    // Only the feed key is checked on this path, unlike onCreate,
                                    // which also needs the interstitial key before loading a draw
                                    // ad.
                                    if (csjAdFeed.equals("")) {
                                        closeAd = true;
                                        // 如果cacheKey为空，说明没穿山甲没广告位，直接不显示
                                    }
                                    if (closeAd) { // 审核状态
                                        mDrawContainer.setVisibility(View.GONE);
                                    } else {
                                        mDrawContainer.setVisibility(View.VISIBLE);
                                        // The draw ad reloads only on levels getLevel has flagged.
                                        // Clearing the flag afterwards means the next load waits
                                        // for another multiple of three.
                                        if (needShowDrawAd) { // 过3关再展示一次
                                            if (getFeedAd == null) {
                                                getFeedAd = new GetFeedAd(instance, mDrawContainer, mTTAdNative, csjAdFeed);
                                            }
                                            getFeedAd.loadDrawAd(() -> {

                                            });
                                            needShowDrawAd = false;
                                        }
                                    }
                                } else {
                                    // Without the popup, the success overlay shows at once and the
                                    // award is claimed through the view model. On success,
                                    // getUserInfo refreshes the balance label through its
                                    // observer; on failure, a toast reports it.
                                    mDrawContainer.setVisibility(View.GONE);
                                    showLevelDialog(body.getSuccess());
                                    myViewModel.gotLevelAward1(success -> {
                                        if (success) { // 领取成功，刷新用户
                                            myViewModel.getUserInfo();
                                        } else { // 领取失败
                                            Toast toast = XToast.normal(instance, R.string.redPacketError, Toast.LENGTH_SHORT);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.show();
                                        }
                                    });
                                }
                            });
                        } else {
                            // A wrong answer shows the overlay with only the refresh button. Its
                            // click leads through showGame to getLevel, which rebuilds and unlocks
                            // the option row.
                            showLevelDialog(body.getSuccess());
                            new AudioBtnUtils(instance, R.raw.faild);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        onAnswerListener.onCall();
                    }
                } else {
                    // A non-200 reply is an error, not a verdict: the options take taps again.
                    onAnswerListener.onCall();
                    Toast toast = XToast.normal(instance, R.string.systemError, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A network failure frees the options, so the player can answer again.
                onAnswerListener.onCall();
                Toast toast = XToast.normal(instance, R.string.systemError, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                Log.d("setAnswer", "failed: ====================================>" + t);
            }
        });
    }

    /**
     * This is called when the answer request fails, so the options take taps again.
     */
    private interface onAnswerListener {
        void onCall();
    }

    /**
     * Shows the overlay with exactly one of the next or refresh buttons, chosen by the verdict.
     * Both lead to showGame. The listeners are set again on each call, replacing the previous
     * ones.
     */
    private void showLevelDialog(boolean success) {
        binding.bg.setVisibility(View.VISIBLE);
        binding.faildParent.setVisibility(success ? View.GONE : View.VISIBLE);
        binding.successParent.setVisibility(success ? View.VISIBLE : View.GONE);
        binding.refresh.setVisibility(success ? View.GONE : View.VISIBLE);
        binding.next.setVisibility(success ? View.VISIBLE : View.GONE);
        binding.refresh.setOnClickListener(view -> showGame());
        binding.next.setOnClickListener(view -> showGame());
    }

    /**
     * Hides every part of the overlay and requests the level again. The server's reply decides
     * whether it is the same level or the next one.
     */
    private void showGame() {
        binding.bg.setVisibility(View.GONE);
        binding.refresh.setVisibility(View.GONE);
        binding.next.setVisibility(View.GONE);
        binding.faildParent.setVisibility(View.GONE);
        binding.successParent.setVisibility(View.GONE);
        getLevel();
    }

    /**
     * Shows the reward popup over the whole window. Its view is inflated once and reused. Each
     * call resets it to the choice panel and sets new listeners, replacing those from the previous
     * level.
     */
    public void openRedPacket() {
        if (redPacketPopup == null) {
            redPacketPopup = new EasyPopup(instance);
            @SuppressLint("InflateParams") View popView = View.inflate(instance, R.layout.popup_choose, null);
            redPacketPopup.setContentView(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).createPopup();
        }
        View contentView = redPacketPopup.getContentView();

        View loadingContent = contentView.findViewById(R.id.loading);
        LinearLayout contentChoose = contentView.findViewById(R.id.content_choose);
        LinearLayout content_result = contentView.findViewById(R.id.content_result);
        content_result.setVisibility(View.GONE);
        contentChoose.setVisibility(View.VISIBLE);
        loadingContent.setVisibility(View.GONE);


        ImageView close = contentView.findViewById(R.id.close);
        TextView title = contentView.findViewById(R.id.title);
        TextView title1 = contentView.findViewById(R.id.title1);
        title.setTypeface(face);
        title1.setTypeface(face);
        Button all_get = contentView.findViewById(R.id.all_get);
        TextView onlyAward = contentView.findViewById(R.id.only_award);
        onlyAward.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Here the name award still means the amount field. The TextView called award is declared
        // further down and shadows the field only from that point on.
        onlyAward.setText("只要" + award + "元");
        onlyAward.setTypeface(face);
        // When the level requires an ad, the only visible way to claim is the all_get button.
        onlyAward.setVisibility(mustSeeAd ? View.GONE : View.VISIBLE);
        TextView level_pa = contentView.findViewById(R.id.redpacker_award);
        TextView award = contentView.findViewById(R.id.award);
        level_pa.setTypeface(face);
        award.setTypeface(face);
        TextView uit = contentView.findViewById(R.id.uit);
        TextView uit1 = contentView.findViewById(R.id.uit1);
        uit.setTypeface(face);
        uit1.setTypeface(face);
        // Closing the popup requests the level again without claiming the award, and then
        // dismisses the popup.
        close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                getLevel();
                redPacketPopup.dismiss();
            }
        });
        all_get.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The flags are recomputed on each tap, so a server change between levels takes
                // effect here.
                myViewModel.checkVersion(checkVersionData -> {
                    if (checkVersionData == null) {
                        closeAd = false;
                        ignoreIncentiveVideo = false;
                    } else {
                        closeAd = MyApp.getInstance().isCloseAd(checkVersionData.getAuditVersions(), AppUtils.getAppVersionCode());
                        ignoreIncentiveVideo = checkVersionData.getIgnoreIncentiveVideo();
                    }
                    String csjAdReward = SPUtils.getString(MyCache, "csjAdReward", "");
                    // An empty reward slot key sets closeAd, so the claim skips the video and goes
                    // straight to getAward.
                    if (csjAdReward.equals("")) {
                        closeAd = true;
                        // 如果cacheKey为空，说明没穿山甲没广告位，也不显示
                    }
                    // The reward helper is created once, with the reward key read at that moment.
                    // Later taps reuse it, along with the loading dialog passed in.
                    if (getRewardAd == null) {
                        getRewardAd = new GetRewardAd(instance, miniLoadingDialog, mTTAdNative, csjAdReward);
                    }
                    // When the helper already records a verified view, the claim goes directly to
                    // getAward. getAward clears that record after every reply while ads are on.
                    if (!getRewardAd.getisSeeAdVerify() && !closeAd && !ignoreIncentiveVideo) { // 不是审核状态且不忽略激励视频时，先播放激励视频
                        DialogLoader.getInstance().showConfirmDialog(
                                instance,
                                "看一段广告后，奖励将自动发放",
                                "观看",
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    getRewardAd.loadRewardAd(() -> {
                                        // The award is claimed only when the helper has marked the
                                        // view as verified. Otherwise the popup stays on the
                                        // choice panel.
                                        if (getRewardAd.getisSeeAdVerify()) {
                                            getAward(contentView);
                                        }
                                    });
                                },
                                "取消").show();
                    } else {
                        getAward(contentView);
                    }
                });

            }
        });
        // This link claims the award without any video. It is visible only when mustSeeAd is
        // false.
        onlyAward.setOnClickListener(v -> getAward(contentView));
        redPacketPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * The choice panel is hidden while the request runs. After success only the result panel
     * shows. After failure the choice panel shows again, so the claim can be retried.
     */
    private void getAward(View contentView) {
        // The panels are looked up again inside the given popup content, so this works for every
        // caller in openRedPacket.
        View loadingContent = contentView.findViewById(R.id.loading);
        LinearLayout contentChoose = contentView.findViewById(R.id.content_choose);
        LinearLayout content_result = contentView.findViewById(R.id.content_result);
        loadingContent.setVisibility(View.VISIBLE);
        contentChoose.setVisibility(View.GONE);
        content_result.setVisibility(View.GONE);
        AppNetWork.INSTANCE.getCommonApi().gotLevelAward1().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                Log.d("TAG", "-----------------------------------------------------------------" + response.code());
                // While ads are on, the verified-view record is cleared after every reply, success
                // or not. Each new claim through all_get therefore needs a new video.
                if (!closeAd && getRewardAd != null) {
                    getRewardAd.setisSeeAdVerify(false);
                }
                if (response.code() == 200) {
                    loadingContent.setVisibility(View.GONE);
                    content_result.setVisibility(View.VISIBLE);
                    try {
                        // A 200 reply whose body cannot be read still shows the result panel, and
                        // the award label keeps its earlier text.
                        if (response.body() != null) {
                            CommonSuccess<Double> body = JsonUtil.fromJson(response.body().string(), new TypeToken<CommonSuccess<Double>>() {
                            }.getType());
                            String value = String.valueOf(body.getData());
                            ((TextView) contentView.findViewById(R.id.award)).setText(value);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // 领取成功
                    myViewModel.getUserInfo();
                } else { // 领取失败
                    // This fallback text is replaced by the server's message when the error body
                    // can be read and parsed as CommonFailed.
                    String errorMsg = "红包请求失败";
                    try {
                        CommonFailed commonFailed = JsonUtil.fromJson(response.errorBody().string(), CommonFailed.class);
                        errorMsg = commonFailed.getMessage();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d("TAG", "onResponse: " + errorMsg);
                    Toast toast = XToast.normal(instance, errorMsg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    // Bringing back the choice panel lets the player claim again, with or without
                    // a video as the flags then decide.
                    loadingContent.setVisibility(View.GONE);
                    content_result.setVisibility(View.GONE);
                    contentChoose.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // A network failure clears the record in the same way, so a retry through all_get
                // asks for a new video.
                if (!closeAd && getRewardAd != null) {
                    getRewardAd.setisSeeAdVerify(false);
                }
                Toast toast = XToast.normal(instance, R.string.redPacketError, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                loadingContent.setVisibility(View.GONE);
                content_result.setVisibility(View.GONE);
                contentChoose.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            // Playback starts or resumes whenever the screen comes back to the foreground.
            player.play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Music stops whenever the screen leaves the foreground, and onResume starts it again.
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad helpers drop their references, and the ad object is released for collection. The
        // player is released but not set to null, so it must not be touched after this point.
        if (getFeedAd != null) {
            getFeedAd.setNull();
        }
        if (getRewardAd != null) {
            getRewardAd.setNull();
        }

        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
        if (player != null) {
            player.release(); // 销毁播放器释放资源
        }
    }
}
