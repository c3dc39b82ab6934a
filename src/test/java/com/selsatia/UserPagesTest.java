/*
 * Covers the user pages outside the user centre: TixianActivity's withdraw form, RecordActivity's
 * application list, YinsiActivity's text pages with their hidden tap gesture, and DebugActivity.
 * fill launches the form, fills its four fields from VALUES, with one field set to a single space
 * when asked, and presses submit. The tests then read what the server stored in withdrawApplies,
 * or which toast appeared. A text page is chosen by its name extra, which selects both the HTML
 * and the title bar's subtitle.
 */
package com.selsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import gameserver.GameServer;

/** The withdraw form and its empty-field stop, the records, the text pages, the debug page. */
public class UserPagesTest extends AppTest {
    /**
     * FIELDS and VALUES are parallel: each EditText gets the value at the same index. In order
     * they hold bank, branch, account holder and card number, which submitSendsTheApplication
     * checks as the keys bank, branch, account and cardNo.
     */
    private static final int[] FIELDS = {R.id.blank, R.id.blance, R.id.account, R.id.card};
    private static final String[] VALUES = {"工商银行", "城南支行", "张三", "6222000011112222"};

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * blankField is the index of the field to set to a single space, or -1 to fill every field. A
     * field holding only a space counts as empty.
     */
    private static TixianActivity fill(int blankField) {
        TixianActivity a = launch(TixianActivity.class);
        for (int i = 0; i < FIELDS.length; i++)
            ((EditText) a.findViewById(FIELDS[i])).setText(i == blankField ? " " : VALUES[i]);
        a.findViewById(R.id.submit).performClick();
        return a;
    }

    @Test
    public void anEmptyFieldStopsTheApplication() {
        GameServer.User u = login();
        u.balance = 20;
        // Four launches, each leaving a different field blank. None reaches the server and none
        // shows a toast, so the form stops silently.
        for (int i = 0; i < FIELDS.length; i++) fill(i);
        settle();
        assertTrue(u.withdrawApplies.isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void submitSendsTheApplication() {
        GameServer.User u = login();
        u.balance = 12.5;
        // With a balance of 12.5 the application's amount is 12.5, the whole balance.
        TixianActivity a = fill(-1);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        JsonObject apply = u.withdrawApplies.get(0);
        assertEquals(VALUES[0], apply.get("bank").getAsString());
        assertEquals(VALUES[1], apply.get("branch").getAsString());
        assertEquals(VALUES[2], apply.get("account").getAsString());
        assertEquals(VALUES[3], apply.get("cardNo").getAsString());
        assertEquals(12.5, apply.get("amount").getAsDouble(), 0);
        // A successful submit clears the card field.
        assertEquals("", text(a.findViewById(R.id.card)));
    }

    @Test
    public void aRefusalShowsTheFailureToastAndKeepsTheFields() {
        // The balance is not raised here, so the server refuses. The refusal toast shows, and the
        // card number stays filled.
        login();
        TixianActivity a = fill(-1);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("提交失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(VALUES[3], text(a.findViewById(R.id.card)));
    }

    @Test
    public void recordsListTheServersApplications() {
        JsonObject apply = new JsonObject();
        // The stored application holds every key a row reads, as strings, plus amount as a number.
        String[] keys = {"bank", "branch", "account", "cardNo", "createTime", "statusText"};
        String[] values = {"工商银行", "城南支行", "张三", "6222", "2024-05-01 10:00:00", "审核中"};
        for (int i = 0; i < keys.length; i++) apply.addProperty(keys[i], values[i]);
        apply.addProperty("amount", 12.5);
        login().withdrawApplies.add(apply);
        RecordActivity a = launch(RecordActivity.class);
        ListView list = a.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Each row prefixes its value with a label. Here 12.5 prints as 12.5, not as 12.50 as it
        // does in the user centre.
        assertEquals("提现金额：12.5", text(row.findViewById(R.id.amount)));
        assertEquals("申请时间：2024-05-01 10:00:00", text(row.findViewById(R.id.createTime)));
        assertEquals("银行：工商银行", text(row.findViewById(R.id.bank)));
        assertEquals("支行：城南支行", text(row.findViewById(R.id.branch)));
        assertEquals("户名：张三", text(row.findViewById(R.id.account)));
        assertEquals("卡号：6222", text(row.findViewById(R.id.cardNo)));
        assertEquals("审核中", text(row.findViewById(R.id.statusText)));
    }

    private static YinsiActivity page(String name) {
        // Builds and starts YinsiActivity with the name extra that chooses which page it shows.
        return Robolectric.buildActivity(YinsiActivity.class, new Intent().putExtra("name", name)).setup().get();
    }

    @Test
    public void recordsWithoutAListShowTheFailureToast() {
        login();
        // A success reply that carries no list must show a toast and leave the ListView without an
        // adapter.
        server.answerAs("GET /api/withdraw-applies", 200, "{\"success\":true}");
        RecordActivity a = launch(RecordActivity.class);
        waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ListView) a.findViewById(R.id.list_view)).getAdapter());
    }

    @Test
    public void textPagesShowTheServersHtmlAndSubtitle() {
        // Each pair is a name extra and the subtitle it must produce.
        String[][] pages = {{"xieyi", "服务协议"}, {"yinsi", "隐私政策"}, {"kefu", "联系客服"}, {"tixian", "提现说明"}};
        for (String[] p : pages) {
            YinsiActivity a = page(p[0]);
            WebView web = a.findViewById(R.id.mWebView);
            // Waits until the HTML reaches the WebView, then checks that it holds the subtitle as
            // an h3 heading.
            waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>" + p[1] + "</h3>"));
            // Given as it is: a real WebView cuts a page given to loadData at a % or #.
            if (p[0].equals("tixian")) assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("（0%），到账时间"));
            ArrayList<View> found = new ArrayList<>();
            // The subtitle appears exactly once among the title bar's views.
            a.findViewById(R.id.titlebar).findViewsWithText(found, p[1], View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, found.size());
        }
    }

    @Test
    public void fiveQuickTapsOnTheContactTitleOpenTheDebugPage() {
        YinsiActivity a = page("kefu");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        View title = a.findViewById(R.id.titlebar);
        // Four taps 200 ms apart open nothing; the fifth tap, 800 ms after the first, opens
        // DebugActivity.
        for (int i = 0; i < 4; i++) {
            title.performClick();
            ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        }
        assertNull(shadowOf(a).getNextStartedActivity());
        title.performClick();
        assertEquals(DebugActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void debugPageShowsAndCopiesEachValue() {
        GameServer.User u = login();
        DebugActivity a = launch(DebugActivity.class);
        // Waits on the nickname line, which fills once the user is fetched; the other lines are
        // checked after it.
        waitFor(() -> text(a.findViewById(R.id.v1)).equals("用户名：" + u.nickName));
        // labels, copies, names and values are parallel arrays for the four lines other than the
        // nickname. Each copy button puts only the value, without its label, on the clipboard.
        int[] labels = {R.id.v0, R.id.v2, R.id.v3, R.id.v4};
        int[] copies = {R.id.copyv0, R.id.copyv2, R.id.copyv3, R.id.copyv4};
        String[] names = {"用户ID：", "版本号：", "渠道：", "租户："};
        String[] values = {u.id, "103", MyApp.channelName, MyApp.tenantId};
        assertEquals("包名：" + app.getPackageName(), text(a.findViewById(R.id.appPackageName)));
        a.findViewById(R.id.copyv1).performClick();
        assertEquals(u.nickName, clip());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(names[i] + values[i], text(a.findViewById(labels[i])));
            a.findViewById(copies[i]).performClick();
            assertEquals(values[i], clip());
        }
        // Every copy shows the same toast; only the last one is checked.
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the text of the first item in the primary clip.
     */
    private String clip() {
        return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }
}
