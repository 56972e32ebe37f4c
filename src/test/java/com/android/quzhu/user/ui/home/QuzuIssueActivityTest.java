/*
 * Checks the headlines screen. Each tab's fragment is found by its "index" argument, and its list
 * is read as titles through the adapter. The titles are compared with the stub server's "news"
 * records. Clicking a row's detail link must then start the web screen on the share URL with that
 * news id.
 */
package com.android.quzhu.user.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.quzhu.user.AppRunner;
import com.android.quzhu.user.R;
import com.android.quzhu.user.TestSupport;
import com.android.quzhu.user.adapter.common.CommonAdapter;
import com.android.quzhu.user.beans.IssueNewsBean;
import com.android.quzhu.user.ui.WebViewActivity;
import com.android.quzhu.user.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.stream.Collectors;

/** Headlines: the last month's and the last three months' news, an item opening in the web screen. */
@RunWith(AppRunner.class)
public class QuzuIssueActivityTest {
    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    private static RecyclerView list(QuzuIssueActivity screen, int tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Tab arguments count from 1, so tab 0 is the fragment whose index is 1.
            if (f.getArguments().getInt("index") == tab + 1) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no tab " + tab);
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView list) {
        return ((CommonAdapter<IssueNewsBean>) list.getAdapter()).getDatas().stream().map(n -> n.title).collect(Collectors.toList());
    }

    private static String title(String id) {
        return AppRunner.server().db.get("news", id).get("title").getAsString();
    }

    @Test
    public void newsOfTheMonthAndOfThreeMonthsOpenInTheWebScreen() {
        QuzuIssueActivity issues = Screens.open(QuzuIssueActivity.class, QuzuIssueActivity::show);
        RecyclerView month = list(issues, 0);
        TestSupport.await(() -> !titles(month).isEmpty());
        assertEquals(title("n1"), titles(month).get(0));
        assertTrue(titles(month).contains(title("n2")));
        // n3 falls outside the month tab but inside the three-month tab, which is what separates
        // the two lists.
        assertFalse(titles(month).contains(title("n3")));

        // Switching pages lets the second tab's fragment exist and load before it is looked up.
        issues.viewpager.setCurrentItem(1);
        RecyclerView quarter = list(issues, 1);
        TestSupport.await(() -> titles(quarter).contains(title("n3")));
        // n4 lies outside even the three months.
        assertFalse(titles(quarter).contains(title("n4")));

        TestSupport.click(Screens.row(month, 0).findViewById(R.id.detail_tv));
        WebViewActivity web = Screens.next(issues, WebViewActivity.class);
        WebView page = web.findViewById(R.id.web_view);
        // The URL is the share base plus "detail?id=", the news id and flag=app; startsWith allows
        // anything appended after.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(Constants.shareUrl + "detail?id=n1&flag=app"));
    }
}
