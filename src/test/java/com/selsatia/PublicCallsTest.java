/*
 * Checks several app-wide calls, each on its own inputs. GetEcProList fetches the e-commerce list
 * from the test server and hands it to a callback. The other tests cover MyApp's channel name,
 * isCloseAd's version matching, the four generated view bindings and NoDoubleClickListener's
 * dropping of repeated clicks. The channel test changes the static MyApp.channelName and puts the
 * default back in a finally block, so later tests see it unchanged.
 */
package com.selsatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.selsatia.Entity.EcommerceData;
import com.selsatia.Utils.GetEcProList;
import com.selsatia.Utils.NoDoubleClickListener;
import com.selsatia.databinding.CrosswordccsComCrosswordccsAonalfb31ActivityAlwljq16Binding;
import com.selsatia.databinding.CrosswordccsComCrosswordccsZblxkm12ActivityXrjybo14Binding;
import com.selsatia.databinding.CrosswordccsComCrosswordccsZblxkm12ActivityYuinpd3Binding;
import com.selsatia.databinding.CrosswordccsComCrosswordccsZblxkm12ActivityYyojkn13Binding;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The e-commerce list, MyApp's channel and isCloseAd, the four bindings; NoDoubleClickListener. */
public class PublicCallsTest extends AppTest {

    @Test
    public void getEcProParsesTheServersList() {
        // Each callback adds one parsed list, so got stays empty only when no callback is made;
        // got.get(0) is the list built from the server's reply.
        List<List<EcommerceData>> got = new ArrayList<>();
        new GetEcProList().getEcPro(got::add);
        waitFor(() -> !got.isEmpty());
        // Three items in the server's order, each printed as its name followed by its price.
        assertEquals("[成语故事（插图版） 29.8, 成语词典 45.0, 成语接龙卡片 12.5]", got.get(0).toString());
    }

    @Test
    public void aListThatDoesNotParseIsDropped() {
        // An HTML page sent with status 200 cannot be read as the list. The test expects getEcPro
        // to make no callback at all, rather than pass on an empty list.
        server.answerAs("GET /api/ecommerce", 200, "<html><body>维护中</body></html>");
        List<List<EcommerceData>> got = new ArrayList<>();
        new GetEcProList().getEcPro(got::add);
        // settle is used rather than waitFor because the expected result is that nothing arrives,
        // so there is no event to wait for.
        settle();
        assertTrue(got.isEmpty());
    }

    @Test
    public void theChannelComesFromTheManifestWithoutHyphens() {
        String defaultChannel = "1528580595733499904";
        assertEquals(defaultChannel, MyApp.channelName);
        Bundle metaData = new Bundle();
        metaData.putString("BaiduMobAd_CHANNEL", "2024-06-88");
        // Replaces the installed package's meta-data so that the next onCreate reads the channel
        // 2024-06-88. The expected 20240688 shows that only the hyphens are removed.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        try {
            app.onCreate();
            assertEquals("20240688", MyApp.channelName);
        } finally {
            // channelName is static, so it is restored even when the assertion fails; otherwise
            // later tests would see 20240688.
            MyApp.channelName = defaultChannel;
        }
    }

    @Test
    public void isCloseAdMatchesWholeVersionCodesExactly() {
        // The first argument is a comma-separated list of version codes. "3,12" and "12" hold 12,
        // but " 12" with a leading space and "112" do not equal 12, so entries must match whole
        // and untrimmed. An empty or null list matches nothing.
        MyApp myApp = MyApp.getInstance();
        assertTrue(myApp.isCloseAd("3,12", 12));
        assertTrue(myApp.isCloseAd("12", 12));
        assertFalse(myApp.isCloseAd("3, 12", 12));
        assertFalse(myApp.isCloseAd("112,3", 12));
        assertFalse(myApp.isCloseAd("", 12));
        assertFalse(myApp.isCloseAd(null, 12));
    }

    @Test
    public void theFourBindingsInflateTheirLayouts() {
        LayoutInflater inflater = LayoutInflater.from(app);
        var a = CrosswordccsComCrosswordccsAonalfb31ActivityAlwljq16Binding.inflate(inflater);
        // In every one of the four layouts, tvText sits directly under the root view.
        assertSame(a.getRoot(), a.tvText.getParent());
        var b = CrosswordccsComCrosswordccsZblxkm12ActivityXrjybo14Binding.inflate(inflater);
        assertSame(b.getRoot(), b.tvText.getParent());
        var c = CrosswordccsComCrosswordccsZblxkm12ActivityYuinpd3Binding.inflate(inflater);
        assertSame(c.getRoot(), c.tvText.getParent());
        var d = CrosswordccsComCrosswordccsZblxkm12ActivityYyojkn13Binding.inflate(inflater);
        assertSame(d.getRoot(), d.tvText.getParent());
    }

    @Test
    public void noDoubleClickDropsASecondClickWithinOneAndAHalfSeconds() {
        // A one-element array lets the anonymous listener change the count, because the locals it
        // captures must be effectively final.
        int[] clicks = new int[1];
        NoDoubleClickListener listener = new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                clicks[0]++;
            }
        };
        View view = new View(app);
        view.setOnClickListener(listener);
        view.performClick();
        assertEquals(1, clicks[0]);
        // The clock is not advanced between clicks, so the second and third clicks fall inside the
        // listener's window and are dropped.
        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);
    }
}
