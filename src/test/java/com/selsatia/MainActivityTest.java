/*
 * Exercises MainActivity against the test server: login with the inviter dialog, the new-user
 * award popup, the enter and user buttons, the daily activity award, floating red packets, the
 * music flag, update dialogs and the ad banner. Server settings and user fields are changed before
 * launch to select each branch. loggedIn() launches a fresh activity and waits for login_btn to
 * turn selected, which the enter test shows is the logged-in state. Packets and the daily award
 * open a popup, and open() and refused() tap its open button, running animations through
 * animateUntil() until the outcome is in.
 */
package com.selsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.data.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/** Main screen: login, new-user award, enter/user buttons, daily award, red packets, music, update, banner. */
public class MainActivityTest extends AppTest {

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static MainActivity loggedIn() {
        MainActivity a = launch(MainActivity.class);
        // Each call launches a new activity. settle() lets the remaining start-up requests finish
        // before the caller taps.
        waitFor(() -> a.findViewById(R.id.login_btn).isSelected());
        settle();
        return a;
    }

    private View popup() {
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        // Fails at once if the latest popup has already been dismissed.
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /** Waits, letting the animations run on, until the condition holds. */
    private static void animateUntil(BooleanSupplier condition) {
        waitFor(() -> {
            // Each poll first moves the main looper 100 ms ahead, so a one-second animation needs
            // about ten polls before the condition can hold.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Taps 开 and waits until the packet's answer is in. */
    private static void open(View packet) {
        packet.findViewById(R.id.open).performClick();
        // Done when both loading and open are gone, whatever the result.
        animateUntil(() -> packet.findViewById(R.id.loading).getVisibility() == View.GONE
                && packet.findViewById(R.id.open).getVisibility() == View.GONE);
    }

    /** Taps 开 on a packet the server refuses: the failed toast, then the popup is back on 开. */
    private void refused(View packet) {
        packet.findViewById(R.id.open).performClick();
        animateUntil(() -> app.getString(R.string.getFailed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, packet.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, packet.findViewById(R.id.redpacker_award).getVisibility());
        assertEquals(View.VISIBLE, packet.findViewById(R.id.open).getVisibility());
    }

    @Test
    public void enterAsksTheInviterThenShowsBalanceAndActivity() {
        MainActivity a = launch(MainActivity.class);
        // Not yet logged in, so enter asks for an inviter before making the account.
        a.findViewById(R.id.login_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog invite = (MaterialDialog) ShadowDialog.getLatestDialog();
        invite.getInputEditText().setText("8888");
        invite.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The balance of 1.00 is the new user's registration award, and activity starts at 0 of
        // 10.
        waitFor(() -> text(a.findViewById(R.id.balance)).equals("1.00"));
        assertEquals("活跃度0/10", text(a.findViewById(R.id.progress_le)));
        assertTrue(a.findViewById(R.id.login_btn).isSelected());
        assertFalse(invite.isShowing());
        // The typed inviter reaches the server's user record.
        assertEquals("8888", server.users().get(0).inviterId);

        // A second launch reuses the cached login, so no second user is made.
        MainActivity again = launch(MainActivity.class);
        waitFor(() -> again.findViewById(R.id.login_btn).isSelected());
        assertEquals(1, server.users().size());
    }

    @Test
    public void aServerRefusalShowsAsAToast() {
        // With registAward removed from the settings the server refuses the new-user award, and
        // that refusal surfaces as the toast.
        server.settings().remove("registAward");
        login();
        launch(MainActivity.class);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("新人红包获取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewUserGetsTheRegistrationAwardPopup() {
        GameServer.User u = login();
        launch(MainActivity.class);
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        // The popup shows the award as 1.0, and the server balance is already 1.0.
        assertEquals("1.0", text(popup().findViewById(R.id.xinrenAward)));
        assertEquals(1.0, u.balance, 0);
        popup().findViewById(R.id.xinrenclose).performClick();
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void enterStartsTheGameAndUserOpensTheUserCentreOnlyWhenLoggedIn() {
        MainActivity out = launch(MainActivity.class);
        // While logged out, the user button only toasts notLogin.
        out.findViewById(R.id.toUser1).performClick();
        assertEquals(app.getString(R.string.notLogin), ShadowToast.getTextOfLatestToast());
        login();
        MainActivity a = loggedIn();
        a.findViewById(R.id.login_btn).performClick();
        // getNextStartedActivity consumes each started intent, so the next assertion sees the
        // start caused by the user button.
        assertEquals(GameActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.toUser1).performClick();
        assertEquals(UserActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dailyAwardRefusesWhenLoggedOutTooLowOrTaken() {
        // Each check launches its own activity.
        launch(MainActivity.class).findViewById(R.id.freePackager).performClick();
        assertEquals(app.getString(R.string.notLogin), ShadowToast.getTextOfLatestToast());
        GameServer.User u = login();
        // Activity 9 is refused with error_huoyue2, while 10 is accepted in the next test.
        // Reaching 10 with the award already taken gives error_huoyue1.
        u.todayActivity = 9;
        loggedIn().findViewById(R.id.freePackager).performClick();
        assertEquals(app.getString(R.string.error_huoyue2), ShadowToast.getTextOfLatestToast());
        u.todayActivity = 10;
        u.gotTodayActivityAward = true;
        loggedIn().findViewById(R.id.freePackager).performClick();
        assertEquals(app.getString(R.string.error_huoyue1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyAwardPopupPaysOnTheTapAfterARefusal() throws InterruptedException {
        GameServer.User u = login();
        // Set so that no new-user popup opens and becomes the latest popup.
        u.gotRegisterAward = true;
        u.todayActivity = 10;
        loggedIn().findViewById(R.id.freePackager).performClick();
        View packet = popup();
        // Marked taken after the popup is open, so the server refuses the tap and the popup
        // returns to its open button with nothing paid.
        u.gotTodayActivityAward = true;
        refused(packet);
        assertEquals(0, u.balance, 0);
        u.gotTodayActivityAward = false;
        // The second tap waits 1600 ms so the button does not ignore it as a repeat.
        Thread.sleep(1600);
        open(packet);
        assertEquals("0.5", text(packet.findViewById(R.id.redpacker_award)));
        assertEquals(0.5, u.balance, 0);
        // Paying the award also marks today's award as taken on the server.
        assertTrue(u.gotTodayActivityAward);
    }

    @Test
    public void atMostFiveRedPacketsFloatAndAnOpenedOnePaysAndGoes() {
        // Seven packets are allowed per day, yet only five float on screen.
        server.settings().addProperty("redPacketsPerDay", 7);
        GameServer.User u = login();
        u.gotRegisterAward = true;
        ViewGroup packets = loggedIn().findViewById(R.id.mainRedPackets);
        assertEquals(5, packets.getChildCount());
        packets.getChildAt(0).performClick();
        View packet = popup();
        open(packet);
        assertEquals("0.1", text(packet.findViewById(R.id.redpacker_award)));
        assertEquals(4, packets.getChildCount());
        assertEquals(0.1, u.balance, 0);
        // u.redPackets counts what remains: 7 minus the one opened is 6, while four views stay
        // floating.
        assertEquals(6, u.redPackets);
    }

    @Test
    public void aRefusedPacketShowsFailedAndStays() {
        GameServer.User u = login();
        u.gotRegisterAward = true;
        ViewGroup packets = loggedIn().findViewById(R.id.mainRedPackets);
        // Zeroed after the packets are drawn, so all five stay on screen but opening one is
        // refused.
        u.redPackets = 0;
        packets.getChildAt(0).performClick();
        refused(popup());
        // The refused packet is not removed.
        assertEquals(5, packets.getChildCount());
    }

    @Test
    public void ignoringIncentiveVideoHidesBalanceAndAwards() {
        // ignoreIncentiveVideo hides balance_box and draws no packets, and even this new user gets
        // no award popup.
        server.settings().addProperty("ignoreIncentiveVideo", true);
        login();
        MainActivity a = loggedIn();
        assertEquals(View.GONE, a.findViewById(R.id.balance_box).getVisibility());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.mainRedPackets)).getChildCount());
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void withAdsOnTheRewardAdComesFirst() {
        adsOnCached();
        GameServer.User u = login();
        u.gotRegisterAward = true;
        ViewGroup packets = loggedIn().findViewById(R.id.mainRedPackets);
        packets.getChildAt(0).performClick();
        View packet = popup();
        // With ads on, open first shows the reward-ad confirmation. The award appears only after
        // it is confirmed, and the packet then leaves the screen.
        packet.findViewById(R.id.open).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("看一段广告后，奖励将自动发放", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        animateUntil(() -> packet.findViewById(R.id.redpacker_award).getVisibility() == View.VISIBLE);
        assertEquals("0.1", text(packet.findViewById(R.id.redpacker_award)));
        assertEquals(4, packets.getChildCount());
    }

    @Test
    public void musicButtonIsRemembered() {
        // Starts with music not closed, so the button begins unselected.
        SPUtils.putBoolean(cache, "isCloseBGM", false);
        View music = launch(MainActivity.class).findViewById(R.id.yingyue);
        assertFalse(music.isSelected());
        music.performClick();
        assertTrue(music.isSelected());
        // The defaults given are the opposite of the expected values, so a missing key fails the
        // check.
        assertTrue(SPUtils.getBoolean(cache, "isCloseBGM", false));
        // A new activity reads the stored flag and starts selected.
        View again = launch(MainActivity.class).findViewById(R.id.yingyue);
        assertTrue(again.isSelected());
        again.performClick();
        assertFalse(SPUtils.getBoolean(cache, "isCloseBGM", true));
    }

    @Test
    public void optionalUpdateCanBeCancelled() {
        // A server version of 104 brings up the update dialog, and without forceUpdate it can be
        // cancelled.
        server.settings().addProperty("version", "104");
        launch(MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog update = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.hasNewVersion), shadowOf(update).getMessage().toString());
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void forcedUpdateDownloadsAndAsksToInstall() {
        // Storage permissions and mounted external storage let the forced download write its file.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.settings().addProperty("version", "104");
        server.settings().addProperty("forceUpdate", true);
        launch(MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog update = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A forced update hides the cancel button.
        assertEquals(View.GONE, update.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming switches the message to content_downloading straight away.
        assertEquals(app.getString(R.string.content_downloading), shadowOf(update).getMessage().toString());
        // peekNextStartedActivity leaves the intent in place so it can be read below.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(100, ((ProgressBar) ((ViewGroup) shadowOf(update).getView()).getChildAt(0)).getProgress());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The started intent views the download with the APK MIME type, and the dialog stays up.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(update.isShowing());
    }

    @Test
    public void withAdsOnTheBannerShows() {
        adsOnCached();
        ViewGroup banner = launch(MainActivity.class).findViewById(R.id.banner);
        // The banner gains one child once its ad loads.
        waitFor(() -> banner.getChildCount() == 1);
        assertEquals("广告", ((TextView) banner.getChildAt(0)).getText());
    }

    @Test
    public void anAuditVersionShowsNoBannerNorPackets() {
        adsOnCached();
        // 103 is among the audit versions, so neither the banner nor the packets appear, even with
        // ads on.
        server.settings().addProperty("auditVersions", "101,103");
        login();
        MainActivity a = loggedIn();
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.banner)).getChildCount());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.mainRedPackets)).getChildCount());
    }
}
