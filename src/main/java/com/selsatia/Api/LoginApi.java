/*
 * Token request: login posts a form-encoded body to connect/token, relative to server_url.
 */
package com.selsatia.Api;

import okhttp3.FormBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginApi {
    @POST("connect/token")
    Call<ResponseBody> login(@Body FormBody body);
}
