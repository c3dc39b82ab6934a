/*
 * Tests the idiom dictionary against the server's idioms, twelve to a page. open logs in, launches
 * and waits for page one's 12 rows; rows reads the adapter's count, or 0 before an adapter is set.
 * pull starts a load more or a refresh through the layout itself. It then waits for both the
 * expected row count and the layout's return to RefreshState.None, so every pull also proves the
 * gesture ended, failed pages included.
 */
package com.selsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The idiom dictionary's pages, search, refresh and empty view; the idiom page. */
public class DictionaryActivityTest extends AppTest {
    private DictionaryActivity activity;
    private RecyclerView list;

    private void open() {
        login();
        activity = launch(DictionaryActivity.class);
        list = activity.findViewById(R.id.rv_list);
        waitFor(() -> rows() == 12);
    }

    private int rows() {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private void search(String keyword) {
        ((SearchView) activity.findViewById(R.id.search)).setQuery(keyword, true);
    }

    /** Pulls through the layout (its animation calls the listener), then waits for the page and the gesture's end. */
    private void pull(boolean refresh, int expectedRows) {
        SmartRefreshLayout layout = activity.findViewById(R.id.refresh_layout);
        assertTrue(refresh ? layout.autoRefresh() : layout.autoLoadMore());
        // Advancing the looper's clock by a second lets the layout's animation run far enough to
        // call the listener; each later round moves it on by 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rows() == expectedRows && layout.getState() == RefreshState.None;
        });
    }

    @Test
    public void pagesOfTwelveLoadMoreAppendsAndRefreshGoesBackToPageOne() {
        open();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.arc_loading).getVisibility());
        // Page two adds 10 rows, 12 + 10 = 22, and a refresh drops back to page one's 12.
        pull(false, 22);
        pull(true, 12);
        pull(false, 22);
    }

    @Test
    public void aFailedPageEndsItsGestureAndIsAskedForAgain() {
        open();
        List<Integer> removed = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.add(itemCount);
            }
        });
        // With the server down the load more fails, the rows stay at 12 and the gesture must still
        // end; the next load more then asks for page 2 again.
        server.down = true;
        pull(false, 12);
        server.down = false;
        pull(false, 22); // page 2, not page 3
        assertEquals(List.of(), removed); // the next page is only inserted

        server.answerAs("GET /api/idioms", 502, "<html><body>502 Bad Gateway</body></html>");
        // A 502 with HTML makes the refresh fail: the 22 rows stay and the gesture still ends.
        pull(true, 22);
    }

    @Test
    public void searchKeepsItsKeywordAllListsEverythingAndNoMatchShowsTheEmptyView() {
        open();
        // 心 matches two idioms, and a refresh keeps the keyword, so there are still 2 rows;
        // searchAll clears the box and lists page one again.
        search("心");
        waitFor(() -> rows() == 2);
        pull(true, 2);
        activity.findViewById(R.id.searchAll).performClick();
        waitFor(() -> rows() == 12);
        assertEquals("", ((SearchView) activity.findViewById(R.id.search)).getQuery().toString());

        search("龙虎");
        View empty = activity.findViewById(R.id.no_data);
        // 龙虎 matches nothing, so the empty view takes the list's place.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        pull(true, 12); // the refresh ends on the empty page too; the hidden list keeps its last rows
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void aRowOpensTheIdiomPageWhichShowsItAndGoesBack() {
        open();
        // The second row is 画蛇添足; tapping it starts IdiomActivity with the name as the extra.
        View row = list.getChildAt(1);
        assertEquals("画蛇添足", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IdiomActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("画蛇添足", intent.getStringExtra("name"));

        // The started intent is built into a real IdiomActivity, which shows the name, pinyin and
        // paraphrase; the titlebar's first child acts as back and finishes it.
        IdiomActivity page = Robolectric.buildActivity(IdiomActivity.class, intent).setup().get();
        assertEquals("画蛇添足", ((TextView) page.findViewById(R.id.name)).getText().toString());
        assertEquals("huà shé tiān zú", ((TextView) page.findViewById(R.id.pingying)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.shiyi)).getText().toString().startsWith("画蛇时给蛇添上脚"));
        ((ViewGroup) page.findViewById(R.id.titlebar)).getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }
}
