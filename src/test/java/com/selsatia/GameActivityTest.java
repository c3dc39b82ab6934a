/*
 * Drives GameActivity through one level against the test server and checks both the screen and the
 * server's user fields. play() logs in, sets the server-side level and launches the activity.
 * answer() then taps a tile chosen by comparing each option with the server's answer, and popup()
 * waits for the award popup. The tests share the user record and decor view that play() sets, so
 * play() must run before the other helpers.
 */
package com.selsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.JsonObject;
import com.xuexiang.xutil.data.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServer;

/** Playing a level, its award popup, and the level award's outcomes. */
public class GameActivityTest extends AppTest {
    /**
     * The server's record for the logged-in user. Tests change its fields directly and read
     * balance, level and levelAwardDue from it after the app's requests.
     */
    private GameServer.User user;
    /**
     * Decor view of the launched GameActivity, set by play(). Every view lookup in the tests
     * starts from it.
     */
    private View a;

    private void play(int level) {
        // Written before launch, so the flag is already in the cache when the activity starts.
        SPUtils.putBoolean(cache, "isCloseBGM", true);
        user = login();
        // Set after login and before launch, because the activity loads the level held in this
        // record. So play(3) shows level 3, as the later label checks confirm.
        user.level = level;
        a = launch(GameActivity.class).getWindow().getDecorView();
        // Waits until content_box is visible, then settle() lets pending work finish, so the tiles
        // are filled before a test reads them.
        waitFor(() -> shown(a, R.id.content_box));
        settle();
    }

    private void answer(boolean right) {
        // Reads the answer for the user's current level, so once the level advances the helper
        // targets the new level.
        String answer = server.level(user.level).get("answer").getAsString();
        ViewGroup options = a.findViewById(R.id.answerParent);
        // When right is true this clicks the first tile whose text equals the answer, and when
        // false the first tile that differs. If no tile qualifies, nothing is clicked and the
        // method returns quietly.
        for (int i = 0; i < options.getChildCount(); i++)
            if (text(options.getChildAt(i)).equals(answer) == right) {
                options.getChildAt(i).performClick();
                return;
            }
    }

    private PopupWindow latestPopup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    private View popup() {
        // The popup must also contain only_award, so a popup without the award layout does not
        // count. The view is found even while only_award is hidden, as in the ads tests.
        waitFor(() -> latestPopup() != null && latestPopup().getContentView().findViewById(R.id.only_award) != null);
        return latestPopup().getContentView();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String texts(View parent, int id) {
        ViewGroup group = parent.findViewById(id);
        StringBuilder s = new StringBuilder();
        // Joins the children's texts in order. Every child must be a TextView, or the cast in
        // text() throws.
        for (int i = 0; i < group.getChildCount(); i++) s.append(text(group.getChildAt(i)));
        return s.toString();
    }

    private static boolean shown(View parent, int id) {
        // Only VISIBLE counts: INVISIBLE and GONE both read as not shown.
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aLevelShowsItsIdiomAndARightAnswerWithAdsOffPaysItsAward() {
        // With 103 listed in auditVersions, the right answer pays 0.30 straight into the balance.
        // No award popup ever opens, as the assertNull below checks.
        server.settings().addProperty("auditVersions", "103");
        play(1);
        JsonObject level = server.level(1);
        String question = level.get("question").getAsString();
        assertEquals("第  1  关", text(a.findViewById(R.id.leaveNo)));
        // The blank is shown empty, so the question row equals the question with its ? removed.
        assertEquals(question.replace("?", ""), texts(a, R.id.questionParent));
        // Options arrive as one comma-separated string, and the tiles show them in that order.
        assertEquals(level.get("options").getAsString().replace(",", ""), texts(a, R.id.answerParent));
        assertEquals("释义：" + level.get("paraphrase").getAsString(), text(a.findViewById(R.id.shiyi)));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.pingYingParent).getVisibility());

        answer(true);
        waitFor(() -> shown(a, R.id.next));
        assertTrue(shown(a, R.id.successParent) && shown(a, R.id.pingYingParent));
        assertFalse(shown(a, R.id.faildParent) || shown(a, R.id.refresh));
        // After a right answer, the answer fills the blank in place of the ?.
        assertEquals(question.replace("?", level.get("answer").getAsString()), texts(a, R.id.questionParent));
        // The screen shows two decimals, so a balance of 0.3 reads 0.30.
        waitFor(() -> text(a.findViewById(R.id.balance)).equals("0.30"));
        assertEquals(0.3, user.balance, 1e-9);
        assertNull(latestPopup());

        a.findViewById(R.id.next).performClick();
        // next moves on to level 2 with no award popup, and the bg view stays hidden.
        waitFor(() -> text(a.findViewById(R.id.leaveNo)).equals("第  2  关"));
        assertFalse(shown(a, R.id.bg));
    }

    @Test
    public void aWrongAnswerShowsTheFailurePanelAndRetryReloadsTheLevel() {
        play(1);
        answer(false);
        answer(true); // a second tile tapped while the first answer is on its way is not sent
        waitFor(() -> shown(a, R.id.refresh));
        assertTrue(shown(a, R.id.faildParent));
        assertFalse(shown(a, R.id.successParent) || shown(a, R.id.next) || shown(a, R.id.pingYingParent));
        // Once the failure is shown, tapping the right tile again changes nothing: settle() lets
        // any request finish and the level stays 1.
        answer(true);
        settle();
        assertEquals(1, user.level);

        // refresh hides bg at once and reloads the same level. The wait ends when the question row
        // again reads three characters.
        a.findViewById(R.id.refresh).performClick();
        assertFalse(shown(a, R.id.bg));
        waitFor(() -> texts(a, R.id.questionParent).length() == 3);
        assertEquals("第  1  关", text(a.findViewById(R.id.leaveNo)));
        answer(true);
        // Waiting for the award popup makes the level check run only after the right answer has
        // been counted.
        popup();
        assertEquals(2, user.level);
    }

    @Test
    public void withAdsTheAwardPopupPaysAfterARewardAdAndCloseGoesOn() {
        // With ads on, the popup hides only_award and the claim goes through all_get and a
        // reward-ad confirmation.
        adsOnCached();
        play(3);
        answer(true);
        View c = popup();
        assertFalse(shown(c, R.id.only_award));
        c.findViewById(R.id.all_get).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("看一段广告后，奖励将自动发放", shadowOf(confirm).getMessage().toString());
        // The award is already due on the server before the ad is watched; confirming the dialog
        // is what pays it.
        assertEquals(0.3, user.levelAwardDue, 1e-9);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(c, R.id.content_result));
        assertEquals("0.3", text(c.findViewById(R.id.award)));
        assertEquals(0.3, user.balance, 1e-9);
        waitFor(() -> text(a.findViewById(R.id.balance)).equals("0.30"));

        // close dismisses the popup and moves from level 3 on to level 4.
        c.findViewById(R.id.close).performClick();
        assertFalse(latestPopup().isShowing());
        waitFor(() -> text(a.findViewById(R.id.leaveNo)).equals("第  4  关"));
    }

    @Test
    public void aSkippedRewardAdPaysNothingAndTheNextClaimAsksForAnAdAgain() throws InterruptedException {
        adsOnCached();
        // Every reward ad in this test reports being skipped.
        TTRewardVideoAd.skipped = true;
        play(3);
        answer(true);
        View c = popup();
        // Two passes, the first sleeping 0 ms and the second 1600 ms. Each shows that a skipped ad
        // leaves content_choose up and the balance at 0.
        for (int i = 0; i < 2; i++) {
            Thread.sleep(i * 1600L); // past the button's double-tap window
            // Clearing the last dialog means the wait below can only end on the dialog this pass's
            // tap opens, not the previous pass's.
            ShadowDialog.reset();
            c.findViewById(R.id.all_get).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
            assertTrue(shown(c, R.id.content_choose));
            assertEquals(0, user.balance, 1e-9);
        }
    }

    @Test
    public void theLevelAwardFailsInTransitThenIsPaidOnceThenRefused() {
        play(1);
        answer(true);
        View c = popup();
        // Without ads, the popup offers only_award with the amount 0.3 in its label.
        assertEquals("只要0.3元", text(c.findViewById(R.id.only_award)));
        // With the server down the claim fails in transit: a redPacketError toast appears, neither
        // the result nor the loading panel shows, and nothing is paid.
        server.down = true;
        c.findViewById(R.id.only_award).performClick();
        waitFor(() -> app.getString(R.string.redPacketError).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(c, R.id.content_result) || shown(c, R.id.loading));
        assertEquals(0, user.balance, 1e-9);

        server.down = false;
        // Retrying the same button once the server is back pays 0.3.
        c.findViewById(R.id.only_award).performClick();
        waitFor(() -> shown(c, R.id.content_result));
        assertEquals("0.3", text(c.findViewById(R.id.award)));
        assertEquals(0.3, user.balance, 1e-9);

        // A third claim is refused with the server's message. The result panel hides and the
        // balance stays 0.3, so the award is paid once.
        c.findViewById(R.id.only_award).performClick();
        waitFor(() -> "没有可领取的关卡奖励".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(c, R.id.content_result));
        assertEquals(0.3, user.balance, 1e-9);
    }
}
