/*
 * Every test starts from the same state: the server on server_url reset, static failure switches
 * cleared and background music off. Replies come back on OkHttp's threads and their callbacks are
 * posted to the main looper, which Robolectric runs only when told. So tests poll for a result
 * with waitFor and drain what is left with settle. login and adsOnCached drive MyViewModel the way
 * the app does, then wait on the MyCache keys it writes.
 */
package com.selsatia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.selsatia.ViewModel.MyViewModel;
import com.xuexiang.xutil.data.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/** Base of the tests: the game-server stand-in on the app's server_url, reset before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected GameServer server;
    protected SharedPreferences cache;

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        server = GameServer.start(app.getString(R.string.server_url));
        server.reset();
        // These static fields are set back before each test, so a failure or skip that one test
        // arranges does not carry over to the next.
        TTAdSdk.initFailure = null;
        TTRewardVideoAd.skipped = false;
        DeviceID.oaidFailure = null;
        cache = SPUtils.getSharedPreferences("MyCache");
        // The music's tracks are on the internet: it stays off but in the test of the music button.
        SPUtils.putBoolean(cache, "isCloseBGM", true);
    }

    /** Lets late replies land in this test, not the next. */
    @After
    public void settleReplies() {
        settle();
    }

    /** Runs the main looper until the condition holds: the server answers on OkHttp's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Up to 500 rounds of idle, check and a 20 ms sleep, about 10 seconds of sleeping before
        // it gives up; because the check follows the idle, callbacks already posted count.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Lets the pending requests and callbacks finish. */
    protected static void settle() {
        // Always 25 rounds of idle and a 20 ms sleep, about half a second, then a last idle so
        // callbacks posted during the final sleep still run.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs a new user in through MyViewModel as the app does (skipping the inviter code) and returns it. */
    protected GameServer.User login() {
        new MyViewModel().toLogin("");
        waitFor(() -> !SPUtils.getString(cache, "access_token", "").isEmpty());
        // get(0) takes the server's first user, which must be the one just logged in.
        return server.users().get(0);
    }

    /** Switches the ads on: the server's ad configuration gets the 穿山甲 type with its five code bits. */
    protected void adsOn() {
        server.settings().add("adConfig", server.settings().get("adConfigCsj"));
    }

    /** adsOn(), then caches the code bits as the start screen does. */
    protected void adsOnCached() {
        adsOn();
        new MyViewModel().adAlliances("穿山甲", key -> {
        });
        // The callback is ignored; the csjAdReward key in MyCache turning non-empty is what shows
        // the code bits were cached.
        waitFor(() -> !SPUtils.getString(cache, "csjAdReward", "").isEmpty());
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        // setup only brings the activity to resumed; the idle runs what it posted, but network
        // replies still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
