/*
 * Withdrawal-application form with four text fields for bank, branch, account name and card
 * number. When the submit button is tapped the fields are checked in order, and only when all four
 * are filled is a JSON body posted through the common API's addWithdrawApply. HTTP 200 shows a
 * success toast and clears the form. Any other status or a transport failure shows a failure toast
 * and leaves the input in place for another try.
 */
package com.selsatia;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.selsatia.Api.AppNetWork;
import com.selsatia.Utils.NoDoubleClickListener;
import com.google.gson.JsonObject;
import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.BarUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TixianActivity extends AppCompatActivity {

    /**
     * Holds the activity for the anonymous Retrofit callback, which needs it as the toast Context.
     */
    private TixianActivity instance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Applied before super.onCreate so the XUI theme is active when the layout inflates.
        XUI.initTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        instance=this;
        BarUtils.setStatusBarVisibility(this, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setNavigationBarColor(getColor(R.color.black));

        } else {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        Button submitBtn=findViewById(R.id.submit);
        submitBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                EditText bankE=findViewById(R.id.blank);
                String bankStr=bankE.getText().toString();
                // Fields are checked top to bottom, and the first one StringUtils.isEmptyTrim
                // treats as empty ends the click without any request.
                if (StringUtils.isEmptyTrim(bankStr)){
                    bankE.requestFocus();
                    bankE.clearFocus();
                    return;
                }
                // The bank text comes from the view with id blank, and the branch text from the
                // one with id blance.
                EditText branchE=findViewById(R.id.blance);
                String branchStr=branchE.getText().toString();
                if (StringUtils.isEmptyTrim(branchStr)){
                    branchE.requestFocus();
                    branchE.clearFocus();
                    return;
                }
                EditText accountE=findViewById(R.id.account);
                String accountStr=accountE.getText().toString();
                if (StringUtils.isEmptyTrim(accountStr)){
                    accountE.requestFocus();
                    accountE.clearFocus();
                    return;
                }
                EditText cardE=findViewById(R.id.card);
                String cardStr=cardE.getText().toString();
                if (StringUtils.isEmptyTrim(cardStr)){
                    cardE.requestFocus();
                    cardE.clearFocus();
                    return;
                }
                // Build the JSON with escaping so user input cannot break the payload
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("bank", bankStr);
                jsonObject.addProperty("branch", branchStr);
                jsonObject.addProperty("account", accountStr);
                jsonObject.addProperty("cardNo", cardStr);
                // Inputs "X", "Y", "Z" and "6222" give
                // {"bank":"X","branch":"Y","account":"Z","cardNo":"6222"}; the keys match the
                // fields RecordAdapter shows for each record.
                String jsonStr=jsonObject.toString();
                // This RequestBody.create overload takes the media type first, with the charset
                // given as utf-8.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
                AppNetWork.INSTANCE.getCommonApi().addWithdrawApply(body).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Log.d("TAG", "onResponse: "+response.code());
                        // Only status 200 counts as success; the response body is not inspected.
                        if (response.code() == 200) {
                            Toast toast = XToast.normal(instance, "提交成功！", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            // The EditText references captured in the click handler are cleared
                            // only on success, so a failed submit keeps what the user typed.
                            accountE.setText("");
                            branchE.setText("");
                            bankE.setText("");
                            cardE.setText("");
                        } else {
                            Toast toast = XToast.normal(instance, "提交失败！", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport errors such as no network end here, with the same message as a
                        // non-200 status.
                        Log.d("TAG", "faild: "+t);
                        Toast toast = XToast.normal(instance, "提交失败！", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
            }
        });
        TitleBar titleBar=findViewById(R.id.titlebar);
        titleBar.setLeftClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    /**
     * These lifecycle overrides only call the superclass.
     */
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
    }
}
