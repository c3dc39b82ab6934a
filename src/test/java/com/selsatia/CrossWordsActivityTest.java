/*
 * Tests the practice screen against the server's level data. open logs in so requests carry a
 * token, launches the activity and waits until content_box shows, which marks the first level as
 * loaded. question reads the question cells back as one string, and option finds the right or a
 * wrong option by its text. This way the tests follow the server's level instead of fixed letters.
 */
package com.selsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.locks.LockSupport;

/** The practice screen's level, its right answer with the details popup, and a wrong answer. */
public class CrossWordsActivityTest extends AppTest {
    private CrossWordsActivity activity;
    private ViewGroup options;

    private void open() {
        login();
        activity = launch(CrossWordsActivity.class);
        options = activity.findViewById(R.id.answerParent);
        waitFor(() -> activity.findViewById(R.id.content_box).getVisibility() == View.VISIBLE);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The question as shown, one cell per character, the blank as "_". */
    private String question() {
        ViewGroup cells = activity.findViewById(R.id.questionParent);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < cells.getChildCount(); i++) {
            CharSequence cell = ((TextView) cells.getChildAt(i)).getText();
            // An empty cell stands for the blank, e.g. cells 一, empty, 一, 意 read as 一_一意; the
            // server marks the blank with ?, hence the replace('?', '_') in the tests.
            shown.append(cell.length() == 0 ? "_" : cell);
        }
        return shown.toString();
    }

    /** The option view for the level's right answer, or for a wrong one. */
    private View option(JsonObject level, boolean right) {
        String answer = level.get("answer").getAsString();
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView option = (TextView) options.getChildAt(i);
            // Option texts end in a colon and the character, e.g. A:心; comparing the match with
            // right returns the first matching option when right is true and the first other one
            // when it is false.
            if (option.getText().toString().endsWith(":" + answer) == right) return option;
        }
        throw new AssertionError("no such option");
    }

    @Test
    public void theRightOptionShowsTheDetailsAndNextLoadsTheNextLevel() {
        open();
        JsonObject level = server.level(1);
        assertEquals(level.get("question").getAsString().replace('?', '_'), question());
        assertEquals(3, options.getChildCount());
        assertTrue(((TextView) options.getChildAt(0)).getText().toString().startsWith("A:"));
        assertTrue(((TextView) options.getChildAt(2)).getText().toString().startsWith("C:"));

        // The popup appears only once the server's reply is back, so the test waits for it; by
        // then the server has moved the user to level 2.
        option(level, true).performClick();
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View details = popup.getContentView();
        assertTrue(popup.isShowing());
        assertEquals("一心一意", text(details, R.id.title));
        assertEquals(level.get("pinyin").getAsString(), text(details, R.id.pingying));
        assertEquals(level.get("paraphrase").getAsString(), text(details, R.id.shiyi));
        assertEquals(2, server.users().get(0).level);

        // Next closes the popup at once, but the next question arrives with a later reply.
        details.findViewById(R.id.next).performClick();
        assertFalse(popup.isShowing());
        String next = server.level(2).get("question").getAsString().replace('?', '_');
        waitFor(() -> question().equals(next));
    }

    @Test
    public void anErrorReplyToAnAnswerIsToldAndTheOptionsTakeTapsAgain() {
        open();
        JsonObject level = server.level(1);
        // answerAs makes the answer endpoint reply 500 with HTML instead of JSON; a systemError
        // toast follows, and a second toast after tapping a wrong option shows the options still
        // take taps.
        server.answerAs("POST /api/level/answer", 500, "<html><body>500</body></html>");
        option(level, true).performClick();
        waitFor(() -> app.getString(R.string.systemError).equals(ShadowToast.getTextOfLatestToast()));
        option(level, false).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void aWrongOptionShowsTheErrorMarkThenANewLevel() {
        open();
        View wrong = option(server.level(1), false);
        View error = activity.findViewById(R.id.error);
        wrong.performClick();
        // One message at a time, since the new level's answer hides the mark again.
        for (int i = 0; i < 500 && error.getVisibility() != View.VISIBLE; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) LockSupport.parkNanos(10_000_000);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        waitFor(() -> error.getVisibility() == View.GONE);
        // The options were rebuilt for a new level, while the user stays at level 1 and no popup
        // was ever shown.
        assertNotSame(wrong, options.getChildAt(0));
        assertEquals(1, server.users().get(0).level);
        assertNull(shadowOf(app).getLatestPopupWindow());
    }
}
