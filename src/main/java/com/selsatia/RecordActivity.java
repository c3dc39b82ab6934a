/*
 * Shows the user's withdrawal-application history. On creation it applies the XUI theme and
 * edge-to-edge window styling, then calls withdrawApplies on the common API. If the body parses
 * into a CommonSuccess holding a list of RecordData, it binds that list to the list view through
 * RecordAdapter. Every failure path ends in the same centered "获取数据失败" toast, and no retry is
 * made.
 */
package com.selsatia;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.selsatia.Api.AppNetWork;
import com.selsatia.Entity.CommonSuccess;
import com.selsatia.Entity.RecordData;
import com.selsatia.Utils.NoDoubleClickListener;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xui.XUI;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.toast.XToast;
import com.xuexiang.xutil.display.BarUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the XUI theme is in place when the
        // layout inflates.
        XUI.initTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.setLeftClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        BarUtils.setStatusBarVisibility(this, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setNavigationBarColor(getColor(R.color.black));

        } else {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Keeps the activity so the anonymous Retrofit callback can pass it as the Context for the
        // adapter and the toasts.
        RecordActivity instance=this;
        //查询提现记录
        AppNetWork.INSTANCE.getCommonApi().withdrawApplies().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only HTTP 200 is parsed. Any other status, a body without a list, or a transport
                // failure in onFailure, shows the same failure toast.
                if (response.code()==200){
                    String s=null;
                    try {
                        // The body is read once as a string; if reading throws, the error is only
                        // printed and s stays null.
                        s = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The TypeToken keeps the full generic type at runtime, so Gson builds
                    // RecordData elements inside the list rather than plain maps.
                    CommonSuccess<ArrayList<RecordData>> commonSuccess = JsonUtil.fromJson(s, new TypeToken<CommonSuccess<ArrayList<RecordData>>>() {
                    }.getType());

                    // A null wrapper and a wrapper without data both go to onFailure for the
                    // failure toast; an empty list is still bound and just shows no rows.
                    ArrayList<RecordData> data=commonSuccess==null?null:commonSuccess.getData();
                    if (data==null){
                        onFailure(call,null);
                        return;
                    }
                    ListView list_view=findViewById(R.id.list_view);
                    // Each successful response creates a new adapter, which replaces any previous
                    // one on the list view.
                    RecordAdapter recordAdapter=new RecordAdapter(instance,R.layout.recorditem,data);
                    list_view.setAdapter(recordAdapter);
                    Log.d("TAG", "withdrawApplies: =====================>"+data.toString());
                }else{
                    Toast toast=XToast.normal(instance,"获取数据失败",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Retrofit calls this on transport errors, and the code above calls it directly
                // with a null Throwable, so t must not be relied on here.
                Toast toast=XToast.normal(instance,"获取数据失败",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });



    }

    /**
     * These lifecycle overrides only delegate to the superclass and add no behaviour.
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
