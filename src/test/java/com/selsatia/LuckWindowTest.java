/*
 * Tests the prize wheel and the scratch-card grid that MainActivity's luckBtn and ggBtn open,
 * checking the screen against the server's balance. openMain() logs in and waits for the buttons
 * to be wired, and open() taps one and returns the latest popup's content. idle() advances the
 * main looper so spin and reveal animations complete. awardOf() and spinsAgain() tie each visible
 * award to the balance change, and the ad tests confirm a reward-ad dialog through watchAd()
 * before any award.
 */
package com.selsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.xuexiang.xutil.data.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import gameserver.GameServer;

/** The prize wheel and the scratch cards, opened from the main screen. */
public class LuckWindowTest extends AppTest {
    /**
     * The server's user record, whose balance is compared with the awards the screen shows.
     */
    private GameServer.User user;
    private MainActivity main;

    private void openMain() {
        user = login();
        main = launch(MainActivity.class);
        // A tap before luckBtn has a listener would do nothing, leaving open() to read a stale or
        // missing popup.
        waitFor(() -> main.findViewById(R.id.luckBtn).hasOnClickListeners());
        settle();
    }

    private View open(int button) {
        main.findViewById(button).performClick();
        // Returns the newest popup's content, which assumes the tap opened that popup
        // synchronously.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private static void idle(int seconds) {
        // Moves the main looper's clock on by that many seconds, running the delayed posts and
        // animation frames that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void watchAd() {
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("看一段广告后，将增加一次抽奖次数", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Taps the card at index 0..8 and returns its cell. */
    private static ViewGroup scratch(View popup, int card) {
        // Cards sit in three rows of three: card / 3 picks the row and card % 3 the column. So
        // card 4 is row 1, column 1, the centre, and card 1 is row 0, column 1.
        ViewGroup row = (ViewGroup) ((ViewGroup) popup.findViewById(R.id.items)).getChildAt(card / 3);
        ViewGroup cell = (ViewGroup) row.getChildAt(card % 3);
        cell.getChildAt(0).performClick();
        return cell;
    }

    private double awardOf(ViewGroup cell, double before) {
        // One second of looper time lets the reveal finish. The cell's first child is then
        // replaced by a TextView holding the amount.
        idle(1);
        waitFor(() -> cell.getChildAt(0) instanceof TextView);
        String text = ((TextView) cell.getChildAt(0)).getText().toString();
        assertTrue(text.startsWith("￥"));
        // substring(1) drops the leading ￥, so ￥0.25 parses as 0.25.
        double award = Double.parseDouble(text.substring(1));
        assertEquals(before + award, user.balance, 1e-9);
        return award;
    }

    /** Past the start button's double-tap window, a tap spins the wheel and credits an award. */
    private void spinsAgain(View wheel, double before) throws InterruptedException {
        Thread.sleep(1600);
        wheel.findViewById(R.id.iv_start).performClick();
        // The wait ends once the luck view has its animation, and six seconds of looper time then
        // carry the spin to its end.
        waitFor(() -> wheel.findViewById(R.id.luck).getAnimation() != null);
        idle(6);
        assertTrue(user.balance > before);
    }

    @Test
    public void theWheelSpinsToTheAwardedItemAndCreditsIt() {
        openMain();
        double before = user.balance;
        View wheel = open(R.id.luckBtn);
        View start = wheel.findViewById(R.id.iv_start);
        TextView shown = wheel.findViewById(R.id.zhuanpanAward);
        start.performClick();
        waitFor(() -> wheel.findViewById(R.id.luck).getAnimation() != null);
        idle(6);
        // After the spin, start is enabled again for another turn.
        assertTrue(start.isEnabled());
        assertEquals(View.VISIBLE, shown.getVisibility());
        String text = shown.getText().toString();
        assertTrue(text, text.startsWith("恭喜获得￥"));
        // The prefix 恭喜获得￥ is five characters long, so substring(5) leaves just the amount.
        double award = Double.parseDouble(text.substring(5));
        assertEquals(before + award, user.balance, 1e-9);
        JsonArray items = server.settings().getAsJsonArray("turntable");
        // Finds the turntable slot whose award equals the shown one. If none matches, the index
        // runs past the array's end and get throws.
        int slot = 0;
        while (items.get(slot).getAsJsonObject().get("award").getAsDouble() != award) slot++;
        // Reads the animation's private mToDegrees field by reflection, because the end angle is
        // what places the wheel on the slot.
        float angle = ReflectionHelpers.getField(wheel.findViewById(R.id.luck).getAnimation(), "mToDegrees");
        // Each slot spans 45 degrees, eight to the circle, plus six full turns. For slot 2 the
        // target is 360 - (90 + 22.5 + 90) + 2160 = 2317.5 degrees.
        assertEquals(360 - (slot * 45 + 22.5 + 90) + 6 * 360, angle, 0.01);
        // The main screen's balance refreshes to the new total, shown with two decimals.
        waitFor(() -> ((TextView) main.findViewById(R.id.balance)).getText().toString().equals(String.format("%.2f", user.balance)));
    }

    @Test
    public void aRefusedDrawLeavesStartEnabledForTheNextSpin() throws InterruptedException {
        openMain();
        double before = user.balance;
        View wheel = open(R.id.luckBtn), start = wheel.findViewById(R.id.iv_start);
        // Kept so the real token can be restored after the refused draw.
        String token = SPUtils.getString(cache, "access_token", "");
        // An expired token makes the server answer 请先登录, and start must stay enabled after that
        // refusal.
        SPUtils.putString(cache, "access_token", "expired");
        start.performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(start.isEnabled());

        SPUtils.putString(cache, "access_token", token);
        // With the token restored, the next tap spins and pays.
        spinsAgain(wheel, before);
    }

    @Test
    public void aScratchedCardTurnsIntoItsAmountAndCreditsIt() {
        openMain();
        View cards = open(R.id.ggBtn);
        ViewGroup items = cards.findViewById(R.id.items);
        assertEquals(3, items.getChildCount());
        for (int r = 0; r < 3; r++) assertEquals(3, ((ViewGroup) items.getChildAt(r)).getChildCount());
        ViewGroup cell = scratch(cards, 4);
        awardOf(cell, user.balance);
        // A revealed card loses its click listener, while the untouched card at index 0 still
        // shows its ImageView face.
        assertFalse(cell.getChildAt(0).hasOnClickListeners());
        assertTrue(((ViewGroup) ((ViewGroup) items.getChildAt(0)).getChildAt(0)).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void withAdsTheWheelSpinsOnlyAfterARewardAd() throws InterruptedException {
        adsOnCached();
        openMain();
        double before = user.balance;
        View wheel = open(R.id.luckBtn), start = wheel.findViewById(R.id.iv_start);
        // With ads on, the first tap opens the reward-ad dialog instead of spinning. Watching the
        // ad pays nothing and leaves start enabled.
        start.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        watchAd();
        assertEquals(before, user.balance, 1e-9);
        assertTrue(start.isEnabled());
        // The next tap spins and pays without confirming a second ad dialog.
        spinsAgain(wheel, before);
    }

    @Test
    public void withAdsEachScratchedCardNeedsItsOwnRewardAd() {
        adsOnCached();
        openMain();
        View cards = open(R.id.ggBtn);
        ViewGroup cell = scratch(cards, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Kept so the wait for card 1's dialog can tell a new dialog from this one.
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        double before = user.balance;
        watchAd();
        double award = awardOf(cell, before);

        scratch(cards, 1);
        // Card 1 asks for its own ad: a new dialog opens, and while it stays unconfirmed the
        // balance holds only the first card's award.
        waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertEquals(before + award, user.balance, 1e-9);
    }
}
