/*
 * Builds one OkHttp client and one Retrofit instance the first time the enum constant is touched,
 * and keeps the two service proxies made from them. The interceptor reads the token from the
 * MyCache preferences on every request, so a token stored after login is used without rebuilding
 * anything. The base URL comes from the application's string resource, so MyApp's instance must
 * exist before the first use.
 */
package com.selsatia.Api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selsatia.MyApp;
import com.selsatia.R;
import com.xuexiang.xutil.data.SPUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

/**
 * The app's one Retrofit client for the game server named by R.string.server_url. Every request
 * carries the stored access token, and callbacks run on the main thread.
 */
public enum AppNetWork {
    INSTANCE;

    private final CommonApi commonApi;
    private final LoginApi loginApi;

    AppNetWork() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            String token = SPUtils.getString(SPUtils.getSharedPreferences("MyCache"), "access_token", "");
            Request.Builder request = chain.request().newBuilder();
            // With an empty or missing token the header is left off, e.g. before the first login
            // has stored one.
            if (!TextUtils.isEmpty(token)) request.header("Authorization", "Bearer " + token);
            return chain.proceed(request.build());
        }).build();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MyApp.getInstance().getString(R.string.server_url))
                .client(client)
                .callbackExecutor(mainHandler::post)
                .build();
        commonApi = retrofit.create(CommonApi.class);
        loginApi = retrofit.create(LoginApi.class);
    }

    public CommonApi getCommonApi() {
        return commonApi;
    }

    public LoginApi getLoginApi() {
        return loginApi;
    }
}
