/*
 * Tests the user centre against the test server: the user's details, the entries that open text
 * pages and records, the withdraw check, and the sign-out and delete-account confirmations. login
 * creates the server-side user, whose fields a test changes before the screen loads. loaded waits
 * until the screen shows that user. Sign-out drops only local keys, while delete removes the user
 * on the server and empties the whole cache.
 */
package com.selsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.xuexiang.xutil.data.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServer;

/** The user centre. */
public class UserActivityTest extends AppTest {

    private static String text(UserActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits for two things: the content box becoming visible and the nickname being filled,
     * because the data arrives after the activity is created. Tests therefore change the server's
     * user before calling this, not after.
     */
    private UserActivity loaded() {
        UserActivity a = launch(UserActivity.class);
        waitFor(() -> a.findViewById(R.id.content_box).getVisibility() == View.VISIBLE && !text(a, R.id.nickName).isEmpty());
        return a;
    }

    /**
     * Checks the latest dialog's message, presses its positive button, then runs the main looper's
     * pending tasks, so work posted by the button has run before the caller asserts.
     */
    private static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheUserAndCopiesTheInviteCode() {
        GameServer.User u = login();
        u.balance = 12.5;
        UserActivity a = loaded();
        // A balance of 12.5 is shown with two decimals, as 12.50.
        assertEquals("12.50", text(a, R.id.blance));
        assertEquals("1", text(a, R.id.continuousDay));
        assertEquals(u.nickName, text(a, R.id.nickName));
        a.findViewById(R.id.copy_code).performClick();
        // The invite code that is copied is the user's id.
        assertEquals(u.id, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请码复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void entriesOpenTheirPages() {
        login();
        UserActivity a = loaded();
        // ids and names are parallel arrays: each entry opens YinsiActivity with the name extra at
        // the same index.
        int[] ids = {R.id.toXieYi, R.id.toYinsi, R.id.keFu, R.id.tiXianReMark};
        String[] names = {"xieyi", "yinsi", "kefu", "tixian"};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            Intent page = shadowOf(a).getNextStartedActivity();
            assertEquals(YinsiActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(names[i], page.getStringExtra("name"));
        }
        a.findViewById(R.id.tiXianRecord).performClick();
        assertEquals(RecordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawIsRefusedUnderTheMinimumAndOpensTheFormAbove() {
        GameServer.User u = login();
        // 9.99 is just under the 10 named in the toast. Setting 10 below then opens the form, so
        // exactly 10 is enough.
        u.balance = 9.99;
        UserActivity a = loaded();
        a.findViewById(R.id.checkTixian).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("余额满10元才能提现", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        u.balance = 10;
        // A second launch is needed so that the screen reads the changed balance; a is left open.
        UserActivity b = loaded();
        b.findViewById(R.id.checkTixian).performClick();
        waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
        assertEquals(TixianActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void repliesThatDoNotParseShowTheFailureToasts() throws InterruptedException {
        login();
        UserActivity a = loaded();
        // A 502 with an HTML body cannot be read as a reply; the check must then show the 提现失败
        // toast.
        server.answerAs("GET /api/withdraw-applies/check", 502, "<html><body>502 Bad Gateway</body></html>");
        a.findViewById(R.id.checkTixian).performClick();
        waitFor(() -> "提现失败".equals(ShadowToast.getTextOfLatestToast()));

        // An empty 200 body for the delete call gives the logoutFailed toast, and both the
        // activity and the cache are left as they were.
        server.answerAs("DELETE /api/user", 200, "");
        a.findViewById(R.id.logout).performClick();
        confirm("注销后用户数据将全部删除，确认注销吗？");
        waitFor(() -> app.getString(R.string.logoutFailed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertFalse(cache.getAll().isEmpty());
    }

    @Test
    public void signOutForgetsTheTokenOnlyAndExits() {
        login();
        // userId is stored so the test can show that sign-out removes it along with access_token,
        // while yaoqingId stays.
        SPUtils.putString(cache, "userId", "x");
        UserActivity a = loaded();
        a.findViewById(R.id.signout).performClick();
        confirm("确认登出账户吗？");
        assertFalse(cache.contains("access_token"));
        assertFalse(cache.contains("userId"));
        assertTrue(cache.contains("yaoqingId"));
        assertTrue(a.isFinishing());
        // The server still holds the one user, so signing out never deletes the account.
        assertEquals(1, server.users().size());
    }

    @Test
    public void deleteMakesTheServerForgetTheUserAndClearsTheCache() {
        login();
        UserActivity a = loaded();
        a.findViewById(R.id.logout).performClick();
        confirm("注销后用户数据将全部删除，确认注销吗？");
        // The activity finishes only after the server has answered, hence the wait on isFinishing.
        waitFor(a::isFinishing);
        assertTrue(server.users().isEmpty());
        assertTrue(cache.getAll().isEmpty());
    }
}
