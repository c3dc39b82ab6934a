/*
 * Holds the app's login and account state as LiveData and fills it from asynchronous HTTP calls
 * made through AppNetWork. toLogin reads a cached device identifier from the MyCache preferences,
 * fetching one through getOaidToLogin when none is stored, then posts a form login, stores the
 * returned tokens and starts initialization, getSetting, getUser and getUserInfo. The last three
 * each set a loaded flag, and whichever finishes last, with the other two flags already set,
 * raises userProfile to true. Failures mostly go out through apiErrorMsg and isApiError, while the
 * reward, version, turntable and ad requests report to listener interfaces supplied by the caller.
 */
package com.selsatia.ViewModel;

import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatia.Api.AppNetWork;
import com.selsatia.Entity.AdTypeList;
import com.selsatia.Entity.Apps;
import com.selsatia.Entity.AwardInfo;
import com.selsatia.Entity.CodeBits;
import com.selsatia.Entity.CommonFailed;
import com.selsatia.Entity.CommonSuccess;
import com.selsatia.Entity.LoginFailed;
import com.selsatia.Entity.LoginSuccess;
import com.selsatia.Entity.LuckData;
import com.selsatia.Entity.Oaid;
import com.selsatia.Entity.RedPacketData;
import com.selsatia.Entity.SettingData;
import com.selsatia.Entity.UserData;
import com.selsatia.Entity.UserExtendData;
import com.selsatia.Entity.VersionData;
import com.selsatia.MyApp;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyViewModel extends ViewModel {
    /**
     * Latest settings from getSetting; the same object is also written to MyCache under
     * "settingData".
     */
    private MutableLiveData<SettingData> settingData;
    /**
     * Set to true once getSetting, getUser and getUserInfo have all succeeded on this instance;
     * this class never sets it back to false.
     */
    private MutableLiveData<Boolean> userProfile;
    /**
     * This class only ever writes true here; setValue dispatches to observers even when the value
     * is already true, so every failure is delivered again.
     */
    private MutableLiveData<Boolean> isApiError;
    /**
     * Callers set this before raising isApiError, so an observer of isApiError can read the
     * current message; initialization and adAlliances raise the flag without touching it, which
     * leaves the previous message in place.
     */
    private MutableLiveData<String> apiErrorMsg;
    private MutableLiveData<UserExtendData> userExtendData;
    private MutableLiveData<UserData> userData;
    /**
     * Starts as null and is replaced by the list that freeRedPacket() loads.
     */
    private MutableLiveData<List<RedPacketData>> freeRedPacket;
    /**
     * Only initialised to false and exposed; nothing in this class changes it afterwards.
     */
    private MutableLiveData<Boolean> loginSelect;
    /**
     * Preference store shared by every request here: device identifier ("OAID"), tokens, settings
     * and ad keys.
     */
    private final SharedPreferences MyCache = SPUtils.getSharedPreferences("MyCache");
    /**
     * Read from MyApp once, when the ViewModel is constructed.
     */
    private final String tenantId = MyApp.tenantId;
    /**
     * Last value passed to toLogin; kept so that the login started after the asynchronous
     * device-id lookup still carries it.
     */
    private String inviterId;

    /**
     * These three flags start false, flip to true on their request's first success and are never
     * reset, so after one full load any later success of a single request raises userProfile
     * again.
     */
    private boolean isUserLoaded;
    private boolean isUserExtendLoaded;
    private boolean isSettingLoaded;
    /**
     * Raised when login fails with one particular 400 error description (see toLogin).
     */
    private MutableLiveData<Boolean> showMaterialDialog;
    /**
     * Raised when getRegisterAward gets a 200 response.
     */
    private MutableLiveData<Boolean> showRegisterRedPacket;


    /**
     * Dialog handed in through setDialog; it is only dismissed and released after a successful
     * login.
     */
    private MaterialDialog dialog;


    /**
     * The fields have no initialisers, so every null check passes and each LiveData is created
     * exactly once per instance. The setValue calls follow LiveData's rule that setValue runs on
     * the main thread, so the ViewModel has to be built there.
     */
    public MyViewModel() {
        if (settingData == null) {
            settingData = new MutableLiveData<>();
        }
        if (userProfile == null) {
            userProfile = new MutableLiveData<>();
        }
        if (userData == null) {
            userData = new MutableLiveData<>();
        }

        if (isApiError == null) {
            isApiError = new MutableLiveData<>();
        }

        if (apiErrorMsg == null) {
            apiErrorMsg = new MutableLiveData<>();
        }
        if (loginSelect == null) {
            loginSelect = new MutableLiveData<>();
            // loginSelect, showMaterialDialog and showRegisterRedPacket start at false, so
            // observers see a definite value before any request finishes.
            loginSelect.setValue(false);
        }
        if (userExtendData == null) {
            userExtendData = new MutableLiveData<>();
        }
        if (showMaterialDialog == null) {
            showMaterialDialog = new MutableLiveData<>();
            showMaterialDialog.setValue(false);
        }
        if (showRegisterRedPacket == null) {
            showRegisterRedPacket = new MutableLiveData<>();
            showRegisterRedPacket.setValue(false);
        }
        if (freeRedPacket == null) {
            freeRedPacket = new MutableLiveData<>();
            // Setting null explicitly gives the LiveData a value, so an observer that attaches
            // early receives null once instead of nothing.
            freeRedPacket.setValue(null);
        }
    }

    /**
     * The getters return the MutableLiveData objects themselves, so callers can write to them as
     * well as observe them.
     */
    public MutableLiveData<Boolean> getIsApiError() {
        return isApiError;
    }

    public MutableLiveData<String> getApiErrorMsg() {
        return apiErrorMsg;
    }

    public MutableLiveData<Boolean> getLoginSelect() {
        return loginSelect;
    }

    public MutableLiveData<SettingData> getSettingData() {
        return settingData;
    }

    public MutableLiveData<Boolean> getUserProfile() {
        return userProfile;
    }

    public MutableLiveData<UserExtendData> getUserExtendData() {
        return userExtendData;
    }

    public MutableLiveData<UserData> getUserData() {
        return userData;
    }

    public MutableLiveData<Boolean> getShowMaterialDialog() {
        return showMaterialDialog;
    }

    public MutableLiveData<Boolean> getShowRegisterRedPacket() {
        return showRegisterRedPacket;
    }

    public MutableLiveData<List<RedPacketData>> getFreeRedPacket() {
        return freeRedPacket;
    }

    /**
     * Sends the app version, platform and channel as hand-built JSON. For version code 12 and
     * channel "x" the body is {"version":"12","platform":"Android","channelId":"x"}. The response
     * content is not used; only a transport failure raises isApiError, and it does so without
     * setting a message.
     */
    public void initialization() {
        String currentVersionCode = "" + AppUtils.getAppVersionCode();
        String jsonData = "{\"version\":\"" + currentVersionCode + "\",\"platform\":\"Android\",\"channelId\":\"" + MyApp.channelName + "\"}";
        Log.d("TAG", "getChannelName: ==================================>" + MyApp.channelName);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);
        AppNetWork.INSTANCE.getCommonApi().initialization(requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                isApiError.setValue(true);
            }
        });
    }

    /**
     * Obtains a device identifier, caches it and then logs in.
     */
    private void getOaidToLogin() {
        // Filled by whichever branch runs, then cached whole as "OAID" so that toLogin finds it.
        Oaid oaid = new Oaid();
        // Only this branch is asynchronous. If the OAID lookup fails, nothing is cached, login is
        // not attempted and the error is published.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 and above: use the OAID
            DeviceID.getOAID(MyApp.getInstance(), new IGetter() {
                @Override
                public void onOAIDGetComplete(@NonNull String result) {
                    // hardwareType labels the identifier's source: "2" for this lookup, "1" for a
                    // unique device id, "3" for a GUID fallback.
                    oaid.setUuid(result);
                    oaid.setHardwareType("2");
                    SPUtils.putObject(MyCache, "OAID", oaid);
                    // The identifier is cached before this call, so toLogin takes its request
                    // branch and does not come back here.
                    toLogin(inviterId);
                }

                @Override
                public void onOAIDGetError(@NonNull Exception error) {
                    error.printStackTrace();
                    apiErrorMsg.setValue(error.getMessage());
                    isApiError.setValue(true);
                }
            });
        } else {
            // Older versions: unique device id, falling back to a GUID
            String deviceId = DeviceID.getUniqueID(MyApp.getInstance());
            // An empty unique id counts as unavailable, and a GUID is used instead.
            if (deviceId.equals("")) {
                String guid = DeviceID.getGUID(MyApp.getInstance());
                oaid.setUuid(guid);
                oaid.setHardwareType("3");
            } else {
                oaid.setHardwareType("1");
                oaid.setUuid(deviceId);
            }
            // Caching must come before toLogin, because toLogin decides by reading the cache;
            // without the write it would call getOaidToLogin again and never log in.
            SPUtils.putObject(MyCache, "OAID", oaid);
            toLogin(inviterId);
        }

    }

    /**
     * Stores inviterId before checking the cache, so the value survives when the login is
     * postponed until the device id is fetched.
     */
    public void toLogin(String inviterId) {
        // A null result means no identifier has been cached yet; once one is stored, later logins
        // reuse it without a new lookup.
        Oaid oaid = (Oaid) SPUtils.getObject(MyCache, "OAID", Oaid.class);
        this.inviterId = inviterId;
        if (oaid == null) {
            // No cached device id yet: fetch it first, login follows afterwards
            getOaidToLogin();
        } else {
            Log.d("TAG", "toLogin:-====================================>>>> inviterId:" + this.inviterId);
            FormBody requestBody;
            // The two bodies are identical except that inviterId is only added when non-null.
            if (this.inviterId != null) {
                requestBody = new FormBody.Builder()
                        .add("grant_type", "Idiom_User_Login")
                        .add("client_id", "Idiom_User_Api_Client")
                        .add("client_secret", "YOUR_CLIENT_SECRET")
                        .add("uuid", oaid.getUuid())
                        .add("hardwareType", oaid.getHardwareType())
                        .add("inviterId", this.inviterId)
                        .add("channelId", MyApp.channelName)
                        .add("version", "" + AppUtils.getAppVersionCode())
                        .add("tenantId", tenantId)
                        .build();
            } else {
                requestBody = new FormBody.Builder()
                        .add("grant_type", "Idiom_User_Login")
                        .add("client_id", "Idiom_User_Api_Client")
                        .add("client_secret", "YOUR_CLIENT_SECRET")
                        .add("uuid", oaid.getUuid())
                        .add("hardwareType", oaid.getHardwareType())
                        .add("channelId", MyApp.channelName)
                        .add("version", "" + AppUtils.getAppVersionCode())
                        .add("tenantId", tenantId)
                        .build();
            }
            // The callback runs on the main thread, where Retrofit delivers callbacks on Android,
            // so the setValue calls inside it are allowed.
            AppNetWork.INSTANCE.getLoginApi().login(requestBody).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    String json = null;

                    // Only status 200 is treated as a successful login; every other code takes the
                    // error branch.
                    if (response.code() == 200) {
                        try {
                            json = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        LoginSuccess loginSuccess = JsonUtil.fromJson(json, LoginSuccess.class);
                        String access_token = loginSuccess.getAccess_token();
                        String refresh_token = loginSuccess.getRefresh_token();
                        // Both tokens are written before the follow-up requests below are
                        // enqueued.
                        SPUtils.putString(MyCache, "access_token", access_token);
                        SPUtils.putString(MyCache, "refresh_token", refresh_token);
                        Log.d("LoginSuccess","------------------------------------------------------------>:");
                        // These four requests run in parallel and can finish in any order, which
                        // is why completion is tracked with the three loaded flags rather than by
                        // call order.
                        initialization();
                        getSetting();
                        getUser();
                        getUserInfo();
                        // The dialog handed over through setDialog is closed only on a successful
                        // login, and then let go.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog = null;
                    } else {
                        try {
                            json = response.errorBody().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        LoginFailed loginFailed = JsonUtil.fromJson(json, LoginFailed.class);
                        // A 400 carrying this one error description raises showMaterialDialog
                        // instead of reporting an error. Every other failure publishes the
                        // server's own description, or 登录失败 when the body has none.
                        String description = loginFailed == null ? null : loginFailed.getError_description();
                        if (response.code() == 400 && "\u8bbe\u7f6e\u63a8\u8350\u4eba".equals(description))
                            getShowMaterialDialog().setValue(true);
                        else {
                            apiErrorMsg.setValue(description == null ? "登录失败" : description);
                            isApiError.setValue(true);
                        }
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    // A transport failure publishes the throwable's message; the dialog is left as
                    // it is.
                    apiErrorMsg.setValue(t.getMessage());
                    isApiError.setValue(true);
                }
            });
        }
    }

    /**
     * Parses the body as CommonSuccess<SettingData>, caches and publishes the data, then takes
     * part in the three-way userProfile check.
     */
    public void getSetting() {
        AppNetWork.INSTANCE.getCommonApi().getSetting().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.code() == 200) {
                    CommonSuccess<SettingData> data = null;
                    try {
                        data = JsonUtil.fromJson(response.body().string(), new TypeToken<CommonSuccess<SettingData>>() {
                        }.getType());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    SettingData setting = data.getData();
                    // The settings are persisted before they are published, so code that reads
                    // MyCache in response to the update sees the new object.
                    SPUtils.putObject(MyCache,"settingData",setting);
                    settingData.setValue(setting);
                    isSettingLoaded = true;
                    // Raises userProfile only if this is the last of the three requests to finish,
                    // e.g. getUser and getUserInfo already done, settings arriving third.
                    if (isUserLoaded && isUserExtendLoaded) userProfile.setValue(true);
                } else {
                    // Non-200 responses and transport failures publish the same fixed message.
                    apiErrorMsg.setValue("\u83b7\u53d6\u914d\u7f6e\u5931\u8d25");
                    isApiError.setValue(true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                apiErrorMsg.setValue("\u83b7\u53d6\u914d\u7f6e\u5931\u8d25");
                isApiError.setValue(true);
            }
        });
    }

    /**
     * Loads the extended user data; also called again by getRegisterAward to refresh it after an
     * award.
     */
    public void getUserInfo() {
        AppNetWork.INSTANCE.getCommonApi().getUserInfo().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.code() == 200) {
                    String json = null;
                    try {
                        json = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    CommonSuccess<UserExtendData> commonSuccess = JsonUtil.fromJson(json, new TypeToken<CommonSuccess<UserExtendData>>() {}.getType());
                    UserExtendData data = commonSuccess.getData();
                    userExtendData.setValue(data);
                    isUserExtendLoaded = true;
                    // Same three-way check as in getSetting, seen from the user-extend side.
                    if (isUserLoaded && isSettingLoaded) userProfile.setValue(true);
                } else {
                    apiErrorMsg.setValue("\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25");
                    isApiError.setValue(true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                apiErrorMsg.setValue("\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25");
                isApiError.setValue(true);
            }
        });
    }

    /**
     * A 200 response raises showRegisterRedPacket and refreshes the extended user data; the
     * response body is not read.
     */
    public void getRegisterAward() {
        AppNetWork.INSTANCE.getCommonApi().getRegisterAward().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.code() == 200) {
                    showRegisterRedPacket.setValue(true);
                    // Because the loaded flags stay true, this refresh can set userProfile to true
                    // again, and observers are notified once more.
                    getUserInfo();
                } else {
                    apiErrorMsg.setValue("\u65b0\u4eba\u7ea2\u5305\u83b7\u53d6\u5931\u8d25");
                    isApiError.setValue(true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                apiErrorMsg.setValue("\u65b0\u4eba\u7ea2\u5305\u83b7\u53d6\u5931\u8d25");
                isApiError.setValue(true);
            }
        });
    }

    /**
     * The dialog stays referenced until a login succeeds; failed logins leave it showing and held.
     */
    public void setDialog(MaterialDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Loads the list of floating red packets into freeRedPacket; on an IOException while reading
     * the body the error is only logged and the old value stays.
     */
    public void freeRedPacket() {
        AppNetWork.INSTANCE.getCommonApi().getRedPackets().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        String json = response.body().string();
                        CommonSuccess<List<RedPacketData>> commonSuccess = JsonUtil.fromJson(json, new TypeToken<CommonSuccess<List<RedPacketData>>>() {
                        }.getType());
                        List<RedPacketData> redPacketDataList = commonSuccess.getData();
                        Log.d("getRedPacketsSuccess", "-----------------------------------------------------------------" + redPacketDataList);
                        getFreeRedPacket().setValue(redPacketDataList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    apiErrorMsg.setValue("\u60ac\u6d6e\u7ea2\u5305\u83b7\u53d6\u5931\u8d25");
                    isApiError.setValue(true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                apiErrorMsg.setValue("\u60ac\u6d6e\u7ea2\u5305\u83b7\u53d6\u5931\u8d25");
                isApiError.setValue(true);
            }
        });
    }

    /**
     * Result paths: 200 with success true calls onSuccess with the award, 200 with success false
     * calls onFaild with a fixed message, and any other code calls onFaild with the error body's
     * message. A transport failure goes to the shared error LiveData instead, so the listener is
     * not called in that case.
     */
    public void getRedPacketAward(OnRedPacketAwardListener listener) {
        AppNetWork.INSTANCE.getCommonApi().getRedPacket().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        String json = response.body().string();
                        CommonSuccess<AwardInfo> commonSuccess = JsonUtil.fromJson(json, new TypeToken<CommonSuccess<AwardInfo>>() {}.getType());
                        AwardInfo data = commonSuccess.getData();
                        if (commonSuccess.getSuccess()) {
                            listener.onSuccess(data);
                        } else listener.onFaild("\u7ea2\u5305\u8bf7\u6c42\u5931\u8d25");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Default message, replaced by the server's message when the error body can be
                    // read.
                    String msg = "\u7ea2\u5305\u8bf7\u6c42\u5931\u8d25";
                    try {
                        String json = response.errorBody().string();
                        CommonFailed commonFailed = JsonUtil.fromJson(json, CommonFailed.class);
                        msg = commonFailed.getMessage();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Called whether or not reading the error body succeeded, so every non-200
                    // response reaches the listener exactly once.
                    listener.onFaild(msg);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                apiErrorMsg.setValue("\u7ea2\u5305\u83b7\u53d6\u5931\u8d25");
                isApiError.setValue(true);
            }
        });
    }

    /**
     * Reports the success flag and the data turned into text by string concatenation; if the data
     * is null the listener receives the text "null".
     */
    public void getTodayActivityAward(OnTodayActivityAwardListener listener) {
        AppNetWork.INSTANCE.getCommonApi().gotTodayActivityAward().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                Log.d("gotTodayActivityAward", "-----------------------------------------------------------------" + response.code());
                if (response.code() == 200) {
                    try {
                        String json = response.body().string();
                        CommonSuccess<Object> commonSuccess = JsonUtil.fromJson(json, new TypeToken<CommonSuccess<Object>>() {}.getType());
                        String data = commonSuccess.getData() + "";
                        listener.onCall(commonSuccess.getSuccess(), data);
                        Log.d("getRedPacketSuccess", "-----------------------------------------------------------------" + commonSuccess.getSuccess());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Non-200 responses report failure with empty text; transport failures use the
                    // error LiveData and do not call the listener.
                    listener.onCall(false, "");
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                apiErrorMsg.setValue("\u7ea2\u5305\u83b7\u53d6\u5931\u8d25");
                isApiError.setValue(true);
            }
        });
    }

    /**
     * Queries the latest version for this channel and tenant. Only a 200 response reaches the
     * listener; other codes and transport failures are silent.
     */
    public void checkVersion(onVersionListener listener) {
        AppNetWork.INSTANCE.getCommonApi().checkVersion(MyApp.channelName, tenantId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                Log.d("TAG", "\u7248\u672c\u68c0\u67e5: " + response.code());
                if (response.code() == 200) {
                    try {
                        String json = response.body().string();
                        CommonSuccess<VersionData> commonSuccess = JsonUtil.fromJson(json, new TypeToken<CommonSuccess<VersionData>>() {}.getType());
                        VersionData versionData = commonSuccess.getData();
                        listener.onCall(versionData);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * Receives the parsed version data from checkVersion.
     */
    public interface onVersionListener {
        void onCall(VersionData versionData);
    }

    /**
     * Loads the turntable items. The listener is called only for a 200 response with a body;
     * otherwise nothing happens apart from logging on a transport failure.
     */
    public void getLuckCircle(OnLuckCircleListener listener) {
        AppNetWork.INSTANCE.getCommonApi().getTurntableItems().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.code() == 200 && response.body() != null) {
                    try {
                        String json = response.body().string();
                        CommonSuccess<List<LuckData>> common
                                = JsonUtil.fromJson(json, new TypeToken<CommonSuccess<List<LuckData>>>() {}.getType());
                        List<LuckData> luckData = common.getData();
                        listener.onCall(luckData);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Log.d("TAG", "\u8f6c\u76d8onResponse: "+t.toString());
            }
        });
    }

    /**
     * Claims a turntable award, using the same result paths as getRedPacketAward: onSuccess,
     * onFaild with a fixed message or the server's message, or the shared error LiveData when the
     * transport fails.
     */
    public void getLuckAward(OnGetLuckAwardListener listener) {
        AppNetWork.INSTANCE.getCommonApi().gotTurntableAward().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        String json = response.body().string();
                        CommonSuccess<AwardInfo> commonSuccess = JsonUtil.fromJson(json, new TypeToken<CommonSuccess<AwardInfo>>() {}.getType());
                        AwardInfo data = commonSuccess.getData();
                        if (commonSuccess.getSuccess()) {
                            listener.onSuccess(data);
                        } else listener.onFaild("\u7ea2\u5305\u8bf7\u6c42\u5931\u8d25");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Default message, replaced by the server's message when the error body can be
                    // read.
                    String msg = "\u7ea2\u5305\u8bf7\u6c42\u5931\u8d25";
                    try {
                        String json = response.errorBody().string();
                        CommonFailed commonFailed = JsonUtil.fromJson(json, CommonFailed.class);
                        msg = commonFailed.getMessage();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    listener.onFaild(msg);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                apiErrorMsg.setValue("\u7ea2\u5305\u83b7\u53d6\u5931\u8d25");
                isApiError.setValue(true);
            }
        });
    }

    /**
     * Loads the basic user data and sets the third loaded flag; a 200 response with no body
     * changes nothing and reports no error.
     */
    public void getUser() {
        AppNetWork.INSTANCE.getCommonApi().getUser().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            String json = response.body().string();
                            CommonSuccess<UserData> commonSuccess = JsonUtil.fromJson(json, new TypeToken<CommonSuccess<UserData>>() {}.getType());
                            UserData data = commonSuccess.getData();
                            userData.setValue(data);
                            isUserLoaded = true;
                            // Raises userProfile only when settings and extended user data have
                            // already arrived.
                            if (isUserExtendLoaded && isSettingLoaded) userProfile.setValue(true);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    apiErrorMsg.setValue("\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
                    isApiError.setValue(true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                apiErrorMsg.setValue("\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
                isApiError.setValue(true);
            }
        });

    }

    /**
     * Loads the ad configuration and reports the app key for the given ad type.
     *
     * @param adTypeName ad type to look up
     * @param listener   receives the app key, or "" if none
     */
    public void adAlliances(String adTypeName, OnAdAlliancesListener listener) {
        // The app's package name is logged and sent with the tenant id, so the ad configuration
        // returned belongs to this build.
        Log.d("TAG", "adAlliances: " + AppUtils.getAppPackageName());
        AppNetWork.INSTANCE.getCommonApi().adAlliances(tenantId, AppUtils.getAppPackageName()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            String json = response.body().string();
                            CommonSuccess<List<AdTypeList>> commonSuccess = JsonUtil.fromJson(json, new TypeToken<CommonSuccess<List<AdTypeList>>>() {}.getType());
                            List<AdTypeList> data = commonSuccess.getData();
                            analysisAdData(data, adTypeName, listener);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Non-200 responses raise isApiError without a message and do not call the
                    // listener.
                    isApiError.setValue(true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Log.d("TAG", "onFailure: " + call);
                Log.d("TAG", "onFailure: " + t.getMessage());
                isApiError.setValue(true);
            }
        });
    }

    // Uses the first app of the matching ad type and caches its code-bit keys
    private void analysisAdData(List<AdTypeList> adTypeList, String adTypeName, OnAdAlliancesListener listener) {
        // Picks the apps of the entry whose type text equals adTypeName. The loop has no break, so
        // the last match wins: for types [A, B, A] and name A the apps of the third entry are
        // used. It then takes the first app's trimmed key as the result and caches each code bit's
        // key under a preference name chosen by its type label. A null list, no matching type or
        // an empty app list all give "".
        String apiKey = "";
        List<Apps> appsList = new ArrayList<>();
        if (adTypeList != null) {
            for (int i = 0; i < adTypeList.size(); i++) {
                if (adTypeList.get(i).getTypeText().equals(adTypeName))
                    appsList = adTypeList.get(i).getApps();
            }
            if (appsList.size() > 0) {
                Apps apps = appsList.get(0);
                apiKey = apps.getKey().trim();
                List<CodeBits> codeBits = apps.getCodeBits();
                // Code bits with labels not checked below are ignored; if two share a label, the
                // later one overwrites the earlier key.
                for (int j = 0; j < codeBits.size(); j++) {
                    CodeBits codeBit = codeBits.get(j);
                    if (codeBit.getTypeText().equals("\u4fe1\u606f\u6d41")) {
                        SPUtils.putString(MyCache, "csjAdFeed", codeBit.getKey().trim());
                    }
                    if (codeBit.getTypeText().equals("\u65b0\u63d2\u5c4f\u5e7f\u544a")) {
                        SPUtils.putString(MyCache, "csjAdInterstitial", codeBit.getKey().trim());
                    }
                    if (codeBit.getTypeText().equals("Banner")) {
                        SPUtils.putString(MyCache, "csjAdBanner", codeBit.getKey().trim());
                    }
                    if (codeBit.getTypeText().equals("\u6fc0\u52b1\u89c6\u9891")) {
                        SPUtils.putString(MyCache, "csjAdReward", codeBit.getKey().trim());
                    }
                    if (codeBit.getTypeText().equals("\u5f00\u5c4f")) {
                        SPUtils.putString(MyCache, "csjAdSplash", codeBit.getKey().trim());
                    }
                }
            }
        }
        // Reached on every path through this method, so the listener is called exactly once per
        // parsed response.
        listener.onCall(apiKey);
    }


    /**
     * Reports true only for a 200 response, whose body is not read; any other code or a transport
     * failure reports false.
     */
    public void gotLevelAward1(OnGotLevelAward1Listener listener) {
        AppNetWork.INSTANCE.getCommonApi().gotLevelAward1().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                listener.onCall(response.code() == 200);
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Log.d("TAG", "onFailure: " + t.getMessage());
                listener.onCall(false);
            }
        });
    }

    /**
     * Receives whether the level award request returned 200.
     */
    public interface OnGotLevelAward1Listener {
        void onCall(boolean success);
    }

    /**
     * Receives the ad app key, or "" when none was found.
     */
    public interface OnAdAlliancesListener {
        void onCall(String apiKey);
    }

    /**
     * Receives the turntable items from a successful 200 response.
     */
    public interface OnLuckCircleListener {
        void onCall(List<LuckData> luckData);
    }

    /**
     * onSuccess carries the award; onFaild carries a fixed message or the server's own one.
     */
    public interface OnGetLuckAwardListener {
        void onSuccess(AwardInfo awardInfo);

        void onFaild(String msg);
    }

    /**
     * Same result contract as OnGetLuckAwardListener, used for red packet claims.
     */
    public interface OnRedPacketAwardListener {
        void onSuccess(AwardInfo awardInfo);

        void onFaild(String msg);
    }

    /**
     * gold receives the response data as text, or "" when the status was not 200.
     */
    public interface OnTodayActivityAwardListener {
        void onCall(boolean success, String gold);
    }

}
