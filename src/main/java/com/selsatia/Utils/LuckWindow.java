/*
 * Runs two prize-draw popups over an activity: a spinning wheel and a three-by-three grid of
 * scratch cards. Each draw first asks the view model for version data, which sets the shared
 * closeAd flag. If that flag is not set and the shared reward-ad helper does not report a watched
 * ad, the user is offered an ad instead of a draw. An allowed draw asks the view model for an
 * award and animates it: the wheel spins to the matching entry, or the tapped card flips and is
 * replaced by its amount. It then shows a toast and refreshes the user info, and each popup's view
 * is built once and reused.
 */
package com.selsatia.Utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.selsatia.Entity.AwardInfo;
import com.selsatia.Entity.LuckData;
import com.selsatia.Entity.VersionData;
import com.selsatia.MyApp;
import com.selsatia.R;
import com.selsatia.ViewModel.MyViewModel;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.display.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class LuckWindow {
    private LuckCircle mLuckSpan;
    private EasyPopup luckCircle;
    private EasyPopup guagualeView;
    private final Activity instance;
    private final List<LuckData> luckDatas;
    private final MiniLoadingDialog miniLoadingDialog;
    private MyAnimation mAnimation;
    /**
     * Index in luckDatas of the last award drawn. It is kept between draws, so an award id that
     * matches no entry stops the wheel at the previous index, or 0 on the first draw.
     */
    private int currentLuckIndex = 0;
    private MyViewModel myViewModel;
    private final TTAdNative mTTAdNative;
    /**
     * Created on the first draw from either popup and then shared by both. It keeps the ad slot
     * read from the cache at that moment, and its watched-ad flag carries across the wheel and the
     * cards.
     */
    private GetRewardAd getRewardAd;
    /**
     * True when a draw needs no ad. It is worked out again on every draw from the version check
     * and the cached ad slot.
     */
    private boolean closeAd;
    /**
     * Cache that holds the reward ad slot id under the key csjAdReward.
     */
    private final SharedPreferences MyCache = SPUtils.getSharedPreferences("MyCache");

    public LuckWindow(Activity instance, List<LuckData> luckDatas, MiniLoadingDialog miniLoadingDialog, TTAdNative mTTAdNative, MyViewModel myViewModel) {
        this.instance = instance;
        this.luckDatas = luckDatas;
        this.myViewModel = myViewModel;
        this.miniLoadingDialog = miniLoadingDialog;
        this.mTTAdNative = mTTAdNative;
    }

    /**
     * Shows the wheel popup. The wheel labels are reloaded from luckDatas in list order, so each
     * label's position matches the index later used to stop the spin. The listeners are set again
     * on each call and replace those from the previous opening.
     */
    public void openLuckWindow() {
        if (luckCircle == null) {
            luckCircle = new EasyPopup(instance);
            View view = View.inflate(instance, R.layout.luckcircle, null);
            luckCircle.setContentView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).createPopup();
        }
        View luckCircleV = luckCircle.getContentView();
        ImageView mIvStart = luckCircleV.findViewById(R.id.iv_start);
        mLuckSpan = luckCircleV.findViewById(R.id.luck);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < luckDatas.size(); i++) {
            list.add(luckDatas.get(i).getRemark());
        }
        mLuckSpan.setmPrizeName(list);
        mIvStart.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Stays disabled until the spin ends, the server refuses the draw or the ad prompt
                // is shown, so a second draw cannot start mid-spin.
                mIvStart.setEnabled(false);
                // The ad rule is decided again on every tap, because the answer to the version
                // check sets closeAd.
                myViewModel.checkVersion(new MyViewModel.onVersionListener() {
                    @Override
                    public void onCall(VersionData versionData) {
                        // Without version data an ad is required, unless the ad-slot check below
                        // lifts that rule.
                        if (versionData == null) {
                            closeAd = false;
                        } else {
                            closeAd = MyApp.getInstance().isCloseAd(versionData.getAuditVersions(), AppUtils.getAppVersionCode());
                        }
                        String csjAdReward = SPUtils.getString(MyCache, "csjAdReward", "");
                        // No reward ad slot configured: skip the ad requirement
                        if (csjAdReward.equals("")) {
                            closeAd = true;
                        }
                        if (getRewardAd == null) {
                            getRewardAd = new GetRewardAd(instance, miniLoadingDialog, mTTAdNative, csjAdReward);
                        }
                        boolean isSeeAdVerify = getRewardAd.getisSeeAdVerify();
                        TextView zhuanpanAward = luckCircleV.findViewById(R.id.zhuanpanAward);
                        mLuckSpan.luckStop();
                        // Hides the previous award text before the new result is known.
                        zhuanpanAward.setVisibility(View.INVISIBLE);
                        // A draw goes ahead only when an ad has been watched or no ad is needed.
                        // Otherwise the ad prompt is shown instead.
                        if (isSeeAdVerify || closeAd) {
                            myViewModel.getLuckAward(new MyViewModel.OnGetLuckAwardListener() {
                                @Override
                                public void onSuccess(AwardInfo info) {
                                    // Uses up the watched ad, so the next draw needs another one.
                                    if (!closeAd) {
                                        getRewardAd.setisSeeAdVerify(false);
                                    }
                                    // The server's award id picks the wheel segment. If several
                                    // entries share that id, the last match wins.
                                    for (int i = 0; i < luckDatas.size(); i++) {
                                        if (luckDatas.get(i).getId().equals(info.getId())) {
                                            currentLuckIndex = i;
                                        }
                                    }
                                    // The start button and the award text come back only once the
                                    // spin has finished.
                                    mLuckSpan.luckyStart(currentLuckIndex, () -> {
                                        mIvStart.setEnabled(true);
                                        String text = "恭喜获得￥" + info.getAward();
                                        zhuanpanAward.setVisibility(View.VISIBLE);
                                        zhuanpanAward.setText(text);
                                        Toast toast = XToast.normal(instance, text, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        myViewModel.getUserInfo();
                                    });
                                }

                                @Override
                                public void onFaild(String msg) {
                                    // A refused draw still uses up the watched ad.
                                    if (!closeAd) {
                                        getRewardAd.setisSeeAdVerify(false);
                                    }
                                    Toast toast = XToast.normal(instance, msg, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    mIvStart.setEnabled(true);
                                }
                            });
                        } else {
                            // Watching the ad does not start a spin here, because the callback is
                            // empty. The user has to tap start again, and that tap draws if the
                            // helper then reports the ad as watched.
                            DialogLoader.getInstance().showConfirmDialog(instance, "看一段广告后，将增加一次抽奖次数", "观看", (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                                getRewardAd.loadRewardAd(() -> {

                                });
                            }, "取消").show();
                            // Re-enabled at once, because no spin was started.
                            mIvStart.setEnabled(true);
                        }
                    }
                });
            }
        });
        ImageView close = luckCircleV.findViewById(R.id.close);
        close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Closing resets the wheel and re-enables start, so the next opening starts idle
                // even if a spin was cut short.
                luckCircle.dismiss();
                mIvStart.setEnabled(true);
                mLuckSpan.reset();
            }
        });
        luckCircle.showAtLocation(instance.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Handles a tap on card v using the same ad rule as the wheel. Unlike the wheel, finishing the
     * ad draws at once if the helper then reports the ad as watched.
     */
    public void openGuaGuaCard(View v) {
        myViewModel.checkVersion(new MyViewModel.onVersionListener() {
            @Override
            public void onCall(VersionData versionData) {
                if (versionData == null) {
                    closeAd = false;
                } else {
                    closeAd = MyApp.getInstance().isCloseAd(versionData.getAuditVersions(), AppUtils.getAppVersionCode());
                }
                String csjAdReward = SPUtils.getString(MyCache, "csjAdReward", "");
                // No reward ad slot configured: skip the ad requirement
                if (csjAdReward.equals("")) {
                    closeAd = true;
                }
                if (getRewardAd == null) {
                    getRewardAd = new GetRewardAd(instance, miniLoadingDialog, mTTAdNative, csjAdReward);
                }
                boolean isSeeAdVerify = getRewardAd.getisSeeAdVerify();
                if (isSeeAdVerify || closeAd) {
                    getGGAward(v);
                } else {
                    DialogLoader.getInstance().showConfirmDialog(instance, "看一段广告后，将增加一次抽奖次数", "观看", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        getRewardAd.loadRewardAd(() -> {
                            if (getRewardAd.getisSeeAdVerify()) {
                                getGGAward(v);
                            }
                        });
                    }, "取消").show();
                }
            }
        });
    }

    /**
     * Flips and fades the tapped card over 500 ms. The award is requested from the view model only
     * in onAnimationEnd, so the result appears after the flip.
     */
    private void getGGAward(View view) {
        // The watched ad is used up by this draw at once, so a second card tapped during the flip
        // asks for its own ad.
        if (!closeAd) {
            getRewardAd.setisSeeAdVerify(false);
        }
        // The previous flip is reset before a new one takes its place in mAnimation.
        if (this.mAnimation != null) {
            this.mAnimation.reset();
        }
        this.mAnimation = new MyAnimation();
        // Passing true makes the set's interpolator apply to both the rotation and the fade.
        AnimationSet animationSet = new AnimationSet(true);
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);

        animationSet.addAnimation(mAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                myViewModel.getLuckAward(new MyViewModel.OnGetLuckAwardListener() {
                    @Override
                    public void onSuccess(AwardInfo info) {
                        if (!closeAd) {
                            getRewardAd.setisSeeAdVerify(false);
                        }
                        // The card sits alone in its cell's LinearLayout, so clearing the parent
                        // removes only this card. A TextView of the same 90 by 111 dp size shows
                        // the amount in its place. That TextView has no click listener, so a
                        // revealed cell cannot be drawn again.
                        final ViewGroup viewGroup = (ViewGroup) view.getParent();
                        viewGroup.removeAllViews();
                        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        TextView textView = new TextView(instance);
                        textView.setText("￥" + info.getAward());
                        textView.setTextSize(20);
                        textView.setGravity(Gravity.CENTER);
                        layoutParams.width = DensityUtils.dip2px(90);
                        layoutParams.height = DensityUtils.dip2px(111);
                        textView.setLayoutParams(layoutParams);
                        textView.setTextColor(instance.getResources().getColor(R.color.awardColor));
                        textView.setBackgroundResource(R.drawable.guaguaitem1);
                        viewGroup.addView(textView);
                        String text = "恭喜获得￥" + info.getAward();
                        Toast toast = XToast.normal(instance, text, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        myViewModel.getUserInfo();
                    }

                    @Override
                    public void onFaild(String msg) {
                        if (!closeAd) {
                            getRewardAd.setisSeeAdVerify(false);
                        }
                        // The card stays in its cell with its click listener attached, so it can
                        // be tapped again.
                        Toast toast = XToast.normal(instance, msg, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animationSet);
    }

    /**
     * Shows the scratch-card popup with a fresh grid each time. The old rows are removed and nine
     * new cards are built, so cards revealed in an earlier opening come back hidden.
     */
    public void openGuaGuaLeWindow() {
        if (guagualeView == null) {
            guagualeView = new EasyPopup(instance);
            View view = View.inflate(instance, R.layout.guaguale, null);
            guagualeView.setContentView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).createPopup();
        }
        View contentView = guagualeView.getContentView();
        TableLayout layout = contentView.findViewById(R.id.items);
        layout.removeAllViews();
        layout.setStretchAllColumns(true);
        // A weight of 1 on each row shares the table height evenly among the three rows.
        TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1);
        // These two params objects are shared by all nine cells, and every pass of the loop writes
        // the same values into them.
        TableRow.LayoutParams imageViewlayoutParams = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < 3; i++) {
            TableRow tableRow = new TableRow(instance);
            for (int j = 0; j < 3; j++) {
                LinearLayout linearLayout = new LinearLayout(instance);
                linearLayout.setGravity(Gravity.CENTER);
                ImageView imageView = new ImageView(instance);
                imageView.setImageResource(R.drawable.guaguaitem);
                imageViewlayoutParams.width = DensityUtils.dip2px(90);
                imageViewlayoutParams.height = DensityUtils.dip2px(111);
                // The 20 dp bottom margin puts a gap between the rows.
                layoutParams.setMargins(0, 0, 0, DensityUtils.dip2px(20));
                linearLayout.setLayoutParams(layoutParams);
                imageView.setLayoutParams(imageViewlayoutParams);
                linearLayout.addView(imageView);
                tableRow.addView(linearLayout);
                // Each card passes itself to openGuaGuaCard, so the result replaces only that
                // card.
                imageView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        openGuaGuaCard(v);
                    }
                });
            }
            layout.addView(tableRow, tableLayoutParams);
        }
        ImageView close = contentView.findViewById(R.id.close);
        close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                guagualeView.dismiss();
            }
        });
        guagualeView.showAtLocation(instance.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
