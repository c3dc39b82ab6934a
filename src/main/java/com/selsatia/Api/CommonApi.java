/*
 * Declares the game server's endpoints as a Retrofit interface that AppNetWork turns into a proxy
 * whose relative paths resolve against server_url. Every method returns an unparsed ResponseBody
 * call, so decoding the success or failure JSON is up to the caller, and request bodies are passed
 * in already built.
 */
package com.selsatia.Api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface CommonApi {
    @POST("api/initialization")
    Call<ResponseBody> initialization(@Body RequestBody body);

    @GET("api/setting")
    Call<ResponseBody> getSetting();

    @GET("api/user")
    Call<ResponseBody> getUser();

    @GET("api/user/info")
    Call<ResponseBody> getUserInfo();

    @POST("api/user/register-award")
    Call<ResponseBody> getRegisterAward();

    @DELETE("api/user")
    Call<ResponseBody> delUser();

    @GET("api/red-packets")
    Call<ResponseBody> getRedPackets();

    @POST("api/red-packets/open")
    Call<ResponseBody> getRedPacket();

    @POST("api/today-activity-award")
    Call<ResponseBody> gotTodayActivityAward();

    @GET("api/version")
    Call<ResponseBody> checkVersion(@Query("channelId") String channelId, @Query("tenantId") String tenantId);

    @GET("api/ad-alliances")
    Call<ResponseBody> adAlliances(@Query("tenantId") String tenantId, @Query("packageName") String packageName);

    @GET("api/turntable")
    Call<ResponseBody> getTurntableItems();

    @POST("api/turntable/draw")
    Call<ResponseBody> gotTurntableAward();

    @GET("api/level")
    Call<ResponseBody> getLevel();

    @POST("api/level/answer")
    Call<ResponseBody> setAnswer(@Body RequestBody body);

    @POST("api/level/answer1")
    Call<ResponseBody> setAnswer1(@Body RequestBody body);

    @POST("api/level/award")
    Call<ResponseBody> gotLevelAward1();

    /**
     * Paging is the caller's job: pageIndex and pageSize go out as given, with keyword as the
     * search text.
     */
    @GET("api/idioms")
    Call<ResponseBody> getIdioms(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("keyword") String keyword);

    @GET("api/withdraw-applies")
    Call<ResponseBody> withdrawApplies();

    /**
     * Same path as withdrawApplies; only the HTTP method tells listing apart from applying.
     */
    @POST("api/withdraw-applies")
    Call<ResponseBody> addWithdrawApply(@Body RequestBody body);

    @GET("api/withdraw-applies/check")
    Call<ResponseBody> withdrawApplyCheck();

    @GET("api/rich-text")
    Call<ResponseBody> getRichText(@Query("tenantId") String tenantId, @Query("id") String id);

    @GET("api/ecommerce")
    Call<ResponseBody> ecommerceAlliance(@Query("type") String type);

    @Streaming
    @GET
    Call<ResponseBody> downloadApp(@Url String url);
}
