/*
 * Runs one fill-in-the-blank round at a time: getLevel fetches a level, createCenterView draws the
 * question as one tile per character with the "?" tile blank, and createAnswerView draws the
 * comma-separated options as tappable labels. A tap takes the shared loading flag, shows the
 * choice in the blank tile and posts it through setAnswer. A correct reply fills title and opens
 * the reused popup with title, pinyin and shiyi, whose next button loads another level. A wrong
 * reply shows the error view and fetches a new level at once, and every network result updates the
 * views directly from Retrofit callbacks.
 */
package com.selsatia;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.selsatia.Api.AppNetWork;
import com.selsatia.Entity.CommonSuccess;
import com.selsatia.Entity.LevelData;
import com.selsatia.Utils.NoDoubleClickListener;
import com.selsatia.ViewModel.MyViewModel;
import com.selsatia.databinding.ActivityCrossWordsBinding;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xui.widget.popupwindow.easypopup.EasyPopup;
import com.xuexiang.xui.widget.toast.XToast;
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

public class CrossWordsActivity extends AppCompatActivity {
    private ActivityCrossWordsBinding binding;
    /**
     * Tap lock shared by all option labels: true while an answer is in flight or after a reply,
     * and false again once createAnswerView rebuilds the options or setAnswer fails.
     */
    private boolean loading;
    /**
     * Question text as sent by the server, with "?" marking the missing character; read by
     * createCenterView, and by setAnswer to build title.
     */
    private String question;
    /**
     * Same object as this, kept so anonymous callbacks and listeners can pass the activity as a
     * Context.
     */
    private CrossWordsActivity instance;
    /**
     * The solved text shown in the popup, e.g. question "ab?d" and answer "c" give "abcd".
     */
    private String title;
    private String pinyin;
    /**
     * Holds the level's paraphrase for the popup.
     */
    private String shiyi;
    /**
     * Created on the first success and reused for later levels.
     */
    private EasyPopup easyPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCrossWordsBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        BarUtils.setStatusBarVisibility(this, true);
        // On API 23 and up the status bar icons are drawn dark; in both branches the layout
        // extends under the status bar, which the transparent colour below leaves visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setNavigationBarColor(getColor(R.color.black));
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        instance = this;
        MyViewModel myViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MyViewModel.class);
        // The spinner stays up and the content hidden until a level has been parsed.
        binding.loading.setVisibility(View.VISIBLE);
        binding.contentBox.setVisibility(View.GONE);
        getLevel();
        binding.returnv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getLevel() {
        AppNetWork.INSTANCE.getCommonApi().getLevel().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Hides the wrong-answer notice set by setAnswer, so that notice stays visible
                // only until the next level reply comes in.
                binding.error.setVisibility(View.GONE);
                if (response.code() == 200) {
                    try {
                        CommonSuccess<LevelData> commonSuccess = JsonUtil.fromJson(response.body().string(), new TypeToken<CommonSuccess<LevelData>>() {
                        }.getType());
                        LevelData levelData = commonSuccess.getData();
                        question = levelData.getQuestion();
                        // Null draws the "?" position as an empty tile.
                        createCenterView(null);
                        createAnswerView(levelData.getOptions());
                        pinyin = levelData.getPinyin();
                        shiyi = levelData.getParaphrase();
                        binding.loading.setVisibility(View.GONE);
                        binding.contentBox.setVisibility(View.VISIBLE);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 reply only toasts, so the spinner stays shown.
                    Toast xToast = XToast.normal(instance, R.string.getLevelError, Toast.LENGTH_SHORT);
                    xToast.setGravity(Gravity.CENTER, 0, 0);
                    xToast.show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast xToast = XToast.normal(instance, R.string.getLevelError, Toast.LENGTH_SHORT);
                xToast.setGravity(Gravity.CENTER, 0, 0);
                xToast.show();
            }
        });
    }

    /**
     * Splits the options on commas, e.g. "x,y,z" gives labels "A:x", "B:y" and "C:z"; only indices
     * 0 to 2 receive a letter and text. Each label posts its raw option, without the prefix.
     */
    private void createAnswerView(String answerData) {
        //生成答案
        String[] answer = answerData.split(",");
        ViewGroup parent = binding.answerParent;
        // Clears the previous level's labels, since this runs once per level.
        parent.removeAllViews();
        for (int i = 0; i < answer.length; i++) {
            TextView tv = new TextView(instance);
            //首字母
            if (i == 0) {
                tv.setText("A:" + answer[i]);
            }
            if (i == 1) {
                tv.setText("B:" + answer[i]);
            }
            if (i == 2) {
                tv.setText("C:" + answer[i]);
            }
            //文字大小
            tv.setTextSize(22);
            //文字粗体
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            //设置父容器属性
            LinearLayout.LayoutParams layoutParamsOne = new LinearLayout.LayoutParams(parent.getLayoutParams());
            // The params start as a copy of the parent's and are then sized to a 60 by 30 dp label
            // with a 20 dp gap on the right.
            layoutParamsOne.width = DensityUtils.dip2px(60);
            layoutParamsOne.height = DensityUtils.dip2px(30);
            layoutParamsOne.leftMargin = DensityUtils.dip2px(0);
            layoutParamsOne.rightMargin = DensityUtils.dip2px(20);
            //对齐方式
            tv.setGravity(Gravity.CENTER_VERTICAL);
            binding.answerParent.addView(tv, layoutParamsOne);
            // Reopens taps for the new level; it is set inside the loop, so it holds as soon as
            // the first label exists.
            loading = false;

            // Copied into an effectively final local so the listener can index answer.
            int finalI = i;
            tv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // NoDoubleClickListener filters rapid repeats on one label; this flag also
                    // blocks taps on the other labels while an answer is pending.
                    if (!loading) {
                        loading = true;
                        setAnswer(answer[finalI]);
                    }

                }
            });
        }

    }

    /**
     * Draws one 60 dp square tile per character of question. With txt null the "?" tile is blank;
     * otherwise it shows txt, e.g. question "ab?d" with txt "c" shows a, b, c, d.
     */
    private void createCenterView(String txt) {
        //生成题目
        String[] letters = question.split("");
        ViewGroup parent = binding.questionParent;
        parent.removeAllViews();
        for (String letter : letters) {
            if (!letter.equals("")) {
                TextView tv = new TextView(instance);
                //设置父容器属性
                LinearLayout.LayoutParams layoutParamsOne = new LinearLayout.LayoutParams(parent.getLayoutParams());
                // Copies the parent's params, then sizes the tile with 6 dp margins on each side.
                layoutParamsOne.width = DensityUtils.dip2px(60);
                layoutParamsOne.height = DensityUtils.dip2px(60);
                layoutParamsOne.leftMargin = DensityUtils.dip2px(6);
                layoutParamsOne.rightMargin = DensityUtils.dip2px(6);
                //对齐方式
                tv.setGravity(Gravity.CENTER);
                parent.addView(tv, layoutParamsOne);

                if (txt != null) {
                    if (letter.equals("?")) {
                        tv.setText(txt);
                    } else {
                        tv.setText(letter);
                    }
                } else {
                    if (letter.equals("?")) {
                        tv.setText("");
                    } else {
                        tv.setText(letter);
                    }
                }
                //背景
                tv.setBackgroundResource(R.drawable.txt3);
                //文字颜色
                tv.setTextColor(getResources().getColor(R.color.black));
                //文字大小
                tv.setTextSize(26);
                //文字粗体
                tv.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    private void setAnswer(String answer) {
        // Shows the chosen option in the blank tile before the server has judged it.
        createCenterView(answer);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("answer", answer);
        String json = jsonObject.toString();

        // The body is the JSON object {"answer": option}, sent as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        AppNetWork.INSTANCE.getCommonApi().setAnswer(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Blocks further option taps for this level; createAnswerView clears it, and so
                // does an error reply or a failure, so the player can answer again.
                loading = true;
                if (response.code() == 200) {
                    try {
                        CommonSuccess commonSuccess = JsonUtil.fromJson(response.body().string(), CommonSuccess.class);
                        if (commonSuccess.getSuccess()) {
                            // Rebuilds the full text by putting the answer in place of "?".
                            title = question.replace("?", answer);
                            showSuccessPopup();
                        } else {
                            // A wrong answer moves straight to a new level; getLevel's reply hides
                            // this view again.
                            binding.error.setVisibility(View.VISIBLE);
                            getLevel();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Non-200 is handled like a network failure: loading is cleared and the system
                    // error toast shown, so the same options can be tapped again.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                loading = false;
                Toast xToast = XToast.normal(instance, R.string.systemError, Toast.LENGTH_SHORT);
                xToast.setGravity(Gravity.CENTER, 0, 0);
                xToast.show();
            }
        });
    }

    /**
     * Fills the popup with title, pinyin and shiyi as set by the last getLevel and setAnswer, then
     * centres it over the window.
     */
    private void showSuccessPopup() {
        // The content view is inflated once and its children are found again by id on each call.
        if (easyPopup == null) {
            easyPopup = new EasyPopup(instance);
            View view = View.inflate(instance, R.layout.popup_details, null);
            easyPopup.setContentView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).createPopup();
        }
        View root = easyPopup.getContentView();
        Button next = root.findViewById(R.id.next);
        TextView titleV = root.findViewById(R.id.title);
        TextView pinyinV = root.findViewById(R.id.pingying);
        TextView shiyiV = root.findViewById(R.id.shiyi);
        titleV.setText(title);
        pinyinV.setText(pinyin);
        shiyiV.setText(shiyi);
        // Setting the listener again replaces the one from the previous level; next closes the
        // popup and fetches a new level.
        next.setOnClickListener(v -> {
            easyPopup.dismiss();
            getLevel();
        });
        easyPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

}
