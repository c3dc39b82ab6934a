/*
 * Fetches a list of e-commerce items asynchronously from the common API, always with the argument
 * "2". It parses the body as a CommonSuccess wrapper that holds a list and passes that list to the
 * listener. The listener is called only for an HTTP 200 response whose body parses and contains
 * data; every other outcome is only logged, so callers must not wait for a callback in those
 * cases.
 */
package com.selsatia.Utils;

import android.util.Log;

import com.selsatia.Api.AppNetWork;
import com.selsatia.Entity.CommonSuccess;
import com.selsatia.Entity.EcommerceData;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xutil.net.JsonUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetEcProList {
    public void getEcPro(onGetEcProListener onGetEcProListener){
        Call<ResponseBody>  call = AppNetWork.INSTANCE.getCommonApi().ecommerceAlliance("2");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("TAG", "ecommerceData: "+ response.code());
                // Only exactly 200 is handled, so other success codes are dropped silently.
                if (response.code()==200){
                    List<EcommerceData> ecommerceData=null;
                    try {
                       // string() reads the whole body once and consumes it; a read failure is
                       // printed and the listener is not called.
                       CommonSuccess<List<EcommerceData>> commonSuccess= JsonUtil.fromJson(response.body().string(),new
                                TypeToken<CommonSuccess<List<EcommerceData>>>() {}.getType());
                       // A body that does not parse, or has no list, is dropped like a failed call.
                       if (commonSuccess == null || commonSuccess.getData() == null) {
                           return;
                       }
                       ecommerceData = commonSuccess.getData();
                        Log.d("TAG", "ecommerceData: "+ ecommerceData.toString());
                        onGetEcProListener.onCall(ecommerceData);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("TAG", "ecommerceData: "+ t.toString());
            }
        });
    }

    /**
     * Receives the non-null list from a successful, parsed response.
     */
    public interface onGetEcProListener{
        void onCall(List<EcommerceData> ecommerceData);
    }
}
