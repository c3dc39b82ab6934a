/*
 * Drives StartActivity through its first-launch consent dialog and the paths that follow consent.
 * The isFirstEnterApp flag in the cache decides whether the dialog shows, so tests that skip the
 * dialog set it to false before launching. After consent, the screen either shows a splash ad and
 * records its code id under csjAdSplash, or goes on without it. It goes on without the ad when the
 * ad SDK fails to start or when the version code is listed in the server's auditVersions.
 */
package com.selsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.xuexiang.xutil.data.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The consent dialog and the launch flow after consent. */
public class StartActivityTest extends AppTest {

    @Test
    public void firstLaunchAsksConsentAndAgreeRemembersIt() {
        StartActivity activity = launch(StartActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_content);
        // The dialog text holds two clickable spans. The first opens YinsiActivity with the name
        // yinsi, the second with xieyi.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(YinsiActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("yinsi", page.getStringExtra("name"));
        links[1].onClick(content);
        assertEquals("xieyi", shadowOf(activity).getNextStartedActivity().getStringExtra("name"));

        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        // The default passed here is true, so reading false proves that agreeing stored false.
        assertFalse(SPUtils.getBoolean(cache, "isFirstEnterApp", true));
        // MainActivity is not started at once. peekNextStartedActivity waits without consuming the
        // intent, which leaves it for getNextStartedActivity below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelClosesTheAppAndAsksAgainNextTime() {
        StartActivity activity = launch(StartActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        // The default passed here is false, so reading true proves that true is stored, which is
        // why the next launch asks again.
        assertTrue(SPUtils.getBoolean(cache, "isFirstEnterApp", false));
        // reset clears the recorded dialogs, so getLatestDialog can only return a dialog shown by
        // the second launch.
        ShadowDialog.reset();
        launch(StartActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withAnAdIdTheSplashAdShowsThenTheMainScreen() {
        adsOn();
        SPUtils.putBoolean(cache, "isFirstEnterApp", false);
        StartActivity activity = launch(StartActivity.class);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The splash code id is stored in the cache once the ad path runs, and MainActivity opens
        // after the ad closes.
        assertEquals("887000001", SPUtils.getString(cache, "csjAdSplash", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void whenTheAdSdkFailsToStartTheMainScreenOpens() throws ReflectiveOperationException {
        adsOn();
        TTAdSdk.initFailure = "应用ID无效";
        // isInit is static, so it is set on null, and it is reached by reflection. Clearing it
        // makes this launch call TTAdSdk.init, which then reports initFailure.
        Field isInit = MyApp.class.getDeclaredField("isInit"); // a new process: the SDK not started yet
        isInit.setAccessible(true);
        isInit.set(null, false);
        SPUtils.putBoolean(cache, "isFirstEnterApp", false);
        StartActivity activity = launch(StartActivity.class);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAuditVersionGoesStraightToTheMainScreen() {
        adsOn();
        // The list holds 103, which is the version code that DebugActivity shows. So no splash id
        // is stored, and StartActivity starts MainActivity without finishing itself.
        server.settings().addProperty("auditVersions", "101,103");
        SPUtils.putBoolean(cache, "isFirstEnterApp", false);
        StartActivity activity = launch(StartActivity.class);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("", SPUtils.getString(cache, "csjAdSplash", ""));
        assertFalse(activity.isFinishing());
    }
}
