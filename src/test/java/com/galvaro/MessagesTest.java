/*
 * Opens the messages tab with four unread notices and drives its list: each tapped notice is found
 * by its id and checked against the activity or tab it opens. The helper reaches the list through
 * the tab fragment and that fragment's first child fragment, then waits until the adapter holds
 * more than one item. The badge text on the messages tab and each notice's status on the backend
 * show which notices were marked read. The field main is set by messages(), so badge() must be
 * called after it, and the tests rely on unread opens lowering the badge and on read ones leaving
 * it as it is.
 */
package com.galvaro;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.galvaro.activity.MainActivity;
import com.galvaro.activity.TestSelfActivity;
import com.galvaro.activity.UserInfoActivity;
import com.galvaro.bean.MyMsg;
import com.renroria.bdnk.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MessagesTest extends AppTest {

    /**
     * Set by messages() and read by badge() and by the tab checks, so it is valid only after
     * messages() has run.
     */
    private MainActivity main;

    /** The message list on the messages tab, once it shows the backend's notices. */
    private ListView messages() {
        signedIn();
        main = launch(MainActivity.class, new Intent().putExtra("unreadNotice", 4));
        // Tab 2 is the messages tab, 我的消息.
        main.setCurrentTab(2);
        ListView[] list = new ListView[1];
        await(() -> {
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("我的消息");
            // Each step can be null while loading: the tab fragment, its first child fragment, and
            // that fragment's view. The lambda returns false until all of them exist.
            Fragment page = tab == null || tab.getChildFragmentManager().getFragments().isEmpty()
                    ? null : tab.getChildFragmentManager().getFragments().get(0);
            list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.listview);
            // More than one item is required, because open stops before the adapter's last item.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 1;
        });
        return list[0];
    }

    /** Taps the row showing the notice with this id. */
    private void open(ListView list, String noticeId) {
        // The loop stops one short of getCount, so the adapter's last item is never cast to MyMsg.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            if (noticeId.equals(((MyMsg) list.getAdapter().getItem(i)).getId())) {
                // The click passes a freshly built row view, and uses the position as the item id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no notice " + noticeId);
    }

    private String badge() {
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        return ((TextView) tabs.getChildTabViewAt(2).findViewById(R.id.tv_msg_count)).getText().toString();
    }

    private int status(String noticeId) {
        // On the backend record, 1 marks a notice as read, as the awaits below rely on.
        return record("notices", Integer.parseInt(noticeId)).get("status").getAsInt();
    }

    @Test
    public void openingAnUnreadMessageMarksItReadAndOpensItsSelfTest() {
        ListView list = messages();
        assertTrue(server.requests().contains(
                "GET /flup/notice/doctor/flupNoticesOfDoctor {\"doctorId\":\"12\",\"pageNum\":1,\"pageSize\":20}"));
        assertEquals(11, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(0, null, list))
                .containsAll(asList("新的自测结果", "张伟完成了第3周勃起功能自测")));
        open(list, "1");
        Intent test = started(TestSelfActivity.class);
        // testAnswerId and diagnosisId arrive as strings, while userId is an int.
        assertEquals("203", test.getStringExtra("testAnswerId"));
        assertEquals(101, test.getIntExtra("userId", 0));
        assertEquals("2", test.getStringExtra("diagnosisId"));
        // Opening unread notice 1 lowers the badge from 4 to 3.
        assertEquals("3", badge());
        // Marking the notice read reaches the backend after the click, so it is awaited.
        await(() -> status("1") == 1);
    }

    @Test
    public void aMessageOpensWhatItsTemplateNames() {
        ListView list = messages();
        open(list, "2");
        Intent test = started(TestSelfActivity.class);
        assertEquals("212", test.getStringExtra("testAnswerId"));
        assertEquals(102, test.getIntExtra("userId", 0));
        assertEquals("3", test.getStringExtra("diagnosisId"));

        open(list, "5");
        Intent detail = started(UserInfoActivity.class);
        // This template opens the patient detail with status 2 and goToComment set.
        assertEquals(2, detail.getIntExtra("id", 0));
        assertEquals(2, detail.getIntExtra("status", 0));
        assertTrue(detail.getBooleanExtra("goToComment", false));
        // Two unread notices opened so far in this test: 4 − 2 gives 2.
        assertEquals("2", badge());
        await(() -> status("2") == 1 && status("5") == 1);

        // an already read notice (template 3, in three days) selects that date on the waiting tab
        int before = server.requests().size();
        open(list, "8");
        // Opening the notice switches the main screen to tab 0.
        assertEquals(0, main.<TabHost>findViewById(R.id.main_tabhost).getCurrentTab());
        await(() -> main.getWaitDiagFragment().isResumed() && main.getWaitDiagFragment().getView()
                .<ViewPager>findViewById(R.id.viewpager).getCurrentItem() == 2);
        assertEquals("2", badge());
        // An already read notice sends no read request and leaves the badge at 2.
        assertTrue(sentSince(before).stream().noneMatch(r -> r.contains("/flup/notice/read")));

        // a template 5 notice that names no record opens nothing
        open(list, "10");
        // getNextStartedActivity gives null here, because this click started no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
