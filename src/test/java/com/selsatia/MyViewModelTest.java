/*
 * Calls MyViewModel directly against the test server and checks what it publishes: LiveData for
 * login, profile and errors, cached tokens and ad codes, and the award callbacks. Listener results
 * are appended to calls. call() runs one request and returns the first entry it adds, so each
 * award check reads exactly its own outcome. JUnit makes a new instance per test method, so vm and
 * calls start empty each time.
 */
package com.selsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selsatia.Entity.AwardInfo;
import com.selsatia.Entity.Oaid;
import com.selsatia.Entity.VersionData;
import com.selsatia.ViewModel.MyViewModel;
import com.xuexiang.xutil.data.SPUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

/** The rules in MyViewModel: login branches, the userProfile gate, ad codes, awards. */
public class MyViewModelTest extends AppTest {
    private final MyViewModel vm = new MyViewModel();
    private final List<String> calls = new ArrayList<>();

    /**
     * Records an award as its amount in text and a refusal as the server's message, so both
     * outcomes fit in one list of strings.
     */
    private class Recorder implements MyViewModel.OnRedPacketAwardListener, MyViewModel.OnGetLuckAwardListener {
        public void onSuccess(AwardInfo award) {
            calls.add("" + award.getAward());
        }

        public void onFaild(String msg) {
            calls.add(msg);
        }
    }

    private String call(Runnable request) {
        // Takes the size first, so the entry returned is the one this request added even when
        // earlier entries exist.
        int n = calls.size();
        request.run();
        waitFor(() -> calls.size() > n);
        return calls.get(n);
    }

    private String adKey() {
        // adAlliances passes the key it picks to calls::add, and an empty string means no key was
        // found.
        return call(() -> vm.adAlliances("穿山甲", calls::add));
    }

    @Test
    public void aNewDeviceIsAskedForAnInviterThenMadeAndLoaded() {
        // With a null inviter on a new device, the view model only asks for one: the dialog flag
        // is set, no user is made and no token is cached.
        vm.toLogin(null);
        waitFor(() -> vm.getShowMaterialDialog().getValue());
        assertTrue(server.users().isEmpty());
        assertEquals("", SPUtils.getString(cache, "access_token", ""));

        // An empty inviter is enough to make the account. The user is stored with an empty
        // inviterId, and both tokens are cached.
        vm.toLogin("");
        waitFor(() -> Boolean.TRUE.equals(vm.getUserProfile().getValue()));
        GameServer.User user = server.users().get(0);
        assertEquals("", user.inviterId);
        assertFalse(SPUtils.getString(cache, "access_token", "").isEmpty());
        assertFalse(SPUtils.getString(cache, "refresh_token", "").isEmpty());
        assertEquals(user.id, vm.getUserData().getValue().getId());
        assertEquals(1, vm.getUserExtendData().getValue().getContinuousDay());
        assertEquals(10, vm.getSettingData().getValue().getActiveLevelCount());
        // A successful login never sets isApiError, so it stays null rather than false.
        assertNull(vm.getIsApiError().getValue());
    }

    @Test
    public void aRefusedLoginPublishesTheServersDescription() {
        // A cached OAID with an empty uuid leads the server to refuse the login. Its description
        // becomes apiErrorMsg, and neither the dialog flag nor a token follows.
        Oaid blank = new Oaid();
        blank.setUuid("");
        blank.setHardwareType("2");
        SPUtils.putObject(cache, "OAID", blank);
        vm.toLogin("");
        waitFor(() -> Boolean.TRUE.equals(vm.getIsApiError().getValue()));
        assertEquals("设备号无效", vm.getApiErrorMsg().getValue());
        assertFalse(vm.getShowMaterialDialog().getValue());
        assertEquals("", SPUtils.getString(cache, "access_token", ""));
    }

    @Test
    public void aLoginThatCannotBeMadePublishesAnErrorAndNeverHangs() {
        // A 502 with an HTML body ends in 登录失败 being published rather than a hang.
        server.answerAs("POST /connect/token", 502, "<html><body>502 Bad Gateway</body></html>");
        vm.toLogin("");
        waitFor(() -> Boolean.TRUE.equals(vm.getIsApiError().getValue()));
        assertEquals("登录失败", vm.getApiErrorMsg().getValue());

        // With no cached OAID the device ID is looked up again, and this time the lookup fails
        // with the given message.
        SPUtils.remove(cache, "OAID");
        DeviceID.oaidFailure = "没有设备标识服务";
        // Reset to false so the assertion below proves this call set it. No wait is needed,
        // because the failure is published during toLogin.
        vm.getIsApiError().setValue(false);
        vm.toLogin("");
        assertTrue(vm.getIsApiError().getValue());
        assertEquals("没有设备标识服务", vm.getApiErrorMsg().getValue());
    }

    @Test
    public void laterCallsCarryTheCachedToken() {
        login();
        // The wrong cached token goes out with getUser, which fails with 信息获取失败 and leaves
        // userData null.
        SPUtils.putString(cache, "access_token", "wrong");
        vm.getUser();
        waitFor(() -> Boolean.TRUE.equals(vm.getIsApiError().getValue()));
        assertEquals("信息获取失败", vm.getApiErrorMsg().getValue());
        assertNull(vm.getUserData().getValue());
    }

    @Test
    public void userProfileWaitsForSettingUserAndUserInfo() {
        login();
        vm.getSetting();
        waitFor(() -> vm.getSettingData().getValue() != null);
        vm.getUser();
        waitFor(() -> vm.getUserData().getValue() != null);
        // Setting and user alone are not enough: userProfile stays null until getUserInfo returns,
        // then becomes true.
        assertNull(vm.getUserProfile().getValue());
        vm.getUserInfo();
        waitFor(() -> vm.getUserProfile().getValue() != null);
        assertTrue(vm.getUserProfile().getValue());
    }

    @Test
    public void theAdConfigGivesTheTrimmedKeyAndCachesTheFiveCodeBits() {
        adsOn();
        JsonObject app = server.settings().getAsJsonArray("adConfig").get(0).getAsJsonObject()
                .getAsJsonArray("apps").get(0).getAsJsonObject();
        // The key and the first code bit are padded with spaces and a newline. The key comes back
        // trimmed, the trimmed code is cached as csjAdSplash, and the other four bits go to their
        // own keys.
        app.addProperty("key", " 5000001 ");
        app.getAsJsonArray("codeBits").get(0).getAsJsonObject().addProperty("key", " 887000001\n");
        assertEquals("5000001", adKey());
        assertEquals("887000001", SPUtils.getString(cache, "csjAdSplash", ""));
        assertEquals("945000002", SPUtils.getString(cache, "csjAdBanner", ""));
        assertEquals("945000003", SPUtils.getString(cache, "csjAdFeed", ""));
        assertEquals("945000004", SPUtils.getString(cache, "csjAdInterstitial", ""));
        assertEquals("945000005", SPUtils.getString(cache, "csjAdReward", ""));

        VersionData[] version = new VersionData[1];
        // checkVersion hands its result to the callback, and the one-element array lets the lambda
        // store it.
        vm.checkVersion(v -> version[0] = v);
        waitFor(() -> version[0] != null);
        assertEquals("103", version[0].getVersion());
    }

    @Test
    public void withoutAMatchingAdTypeWithAppsTheKeyIsEmpty() {
        // Missing adConfig, a type other than 穿山甲, and a matching type with an empty apps array
        // each give an empty key.
        server.settings().remove("adConfig");
        assertEquals("", adKey());
        adsOn();
        JsonObject type = server.settings().getAsJsonArray("adConfig").get(0).getAsJsonObject();
        type.addProperty("typeText", "优量汇");
        assertEquals("", adKey());
        type.addProperty("typeText", "穿山甲");
        type.add("apps", new JsonArray());
        assertEquals("", adKey());
        // With no app found, no code bits are cached either.
        assertEquals("", SPUtils.getString(cache, "csjAdSplash", ""));
    }

    @Test
    public void awardsArePaidToTheListener() {
        GameServer.User user = login();
        // A red packet pays 0.1 and the daily activity award 0.5 once activity reaches 10. The
        // luck award varies, so the balance is checked as the sum of all three.
        assertEquals("0.1", call(() -> vm.getRedPacketAward(new Recorder())));
        user.todayActivity = 10;
        assertEquals("true 0.5", call(() -> vm.getTodayActivityAward((ok, gold) -> calls.add(ok + " " + gold))));
        String luck = call(() -> vm.getLuckAward(new Recorder()));
        assertEquals(0.1 + 0.5 + Double.parseDouble(luck), user.balance, 1e-9);
    }

    @Test
    public void refusalsReachTheListenerWithTheServersMessage() {
        // While logged out, the luck award is refused with 请先登录.
        assertEquals("请先登录", call(() -> vm.getLuckAward(new Recorder())));
        login().redPackets = 0;
        assertEquals("今天的红包已领完", call(() -> vm.getRedPacketAward(new Recorder())));
        // With activity still at 0, the daily award reports false with an empty amount.
        assertEquals("false ", call(() -> vm.getTodayActivityAward((ok, gold) -> calls.add(ok + " " + gold))));
        // Refusals reach only the listeners, and isApiError is never set.
        assertNull(vm.getIsApiError().getValue());
    }

    @Test
    public void aTransportFailureFlagsTheErrorAndSkipsTheListener() {
        // With the server down, each award request publishes 红包获取失败 instead of calling its
        // listener.
        server.down = true;
        vm.getRedPacketAward(new Recorder());
        waitFor(() -> "红包获取失败".equals(vm.getApiErrorMsg().getValue()));
        // Cleared between requests so that each wait sees the message its own request published.
        vm.getApiErrorMsg().setValue(null);
        vm.getTodayActivityAward((ok, gold) -> calls.add(ok + " " + gold));
        waitFor(() -> "红包获取失败".equals(vm.getApiErrorMsg().getValue()));
        vm.getApiErrorMsg().setValue(null);
        vm.getLuckAward(new Recorder());
        waitFor(() -> "红包获取失败".equals(vm.getApiErrorMsg().getValue()));
        settle();
        assertTrue(vm.getIsApiError().getValue());
        // calls stays empty, because no listener heard of the failures.
        assertTrue(calls.isEmpty());
    }
}
