/*
 * Drives the main screen's two patient tabs against the test server and checks what their lists
 * show and which requests they send. The waiting tab has one pager page per diagnosis date and the
 * after-diagnosis tab has one per disease. Each test signs in, opens MainActivity, switches tabs
 * with tab(), waits for a page's list with list(), and then acts on rows or on the footer, which
 * is always the adapter's last position. Requests are compared as the recorded "METHOD path json"
 * strings, with the date or page number appended to the WAITING and AFTER prefixes.
 */
package com.galvaro;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.galvaro.activity.MainActivity;
import com.galvaro.activity.UserInfoActivity;
import com.galvaro.adapter.WaitDateFragmentAdapter;
import com.galvaro.bean.AfterUserInfo;
import com.galvaro.fragment.WaitDiagListFragment;
import com.renroria.bdnk.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;

public class PatientListsTest extends AppTest {
    /**
     * Prefixes of the recorded waiting-list and after-diagnosis requests for doctor 12; each test
     * appends the date or page number and the rest of the JSON body.
     */
    private static final String WAITING = "GET /crm/diagnosis/doctor/waitingUsers {\"doctorId\":\"12\",\"diagnosisDate\":\"";
    private static final String AFTER = "GET /crm/diagnosis/doctor/afterDiagnosisUsers {\"doctorId\":\"12\",\"pageNum\":\"";

    /**
     * Signs in first, so MainActivity opens as a signed-in doctor; the "unreadNotice" extra is
     * given as 0.
     */
    private MainActivity main() {
        signedIn();
        return launch(MainActivity.class, new Intent().putExtra("unreadNotice", 0));
    }

    /** The tab fragment of MainActivity, once it is resumed. */
    private Fragment tab(MainActivity main, int index, String label) {
        main.setCurrentTab(index);
        // One-element array, so the lambda given to await can store the fragment it finds.
        Fragment[] tab = new Fragment[1];
        // Waits until the fragment tagged with the tab label exists and is resumed, because a
        // newly selected tab is not ready right away.
        await(() -> (tab[0] = main.getSupportFragmentManager().findFragmentByTag(label)) != null && tab[0].isResumed());
        return tab[0];
    }

    /** The list of the pager page whose arguments hold the value, once it shows its first page. */
    private ListView list(Fragment host, String key, Object value) {
        ListView[] list = new ListView[1];
        await(() -> {
            for (Fragment page : host.getChildFragmentManager().getFragments()) {
                // Pages are matched by their arguments rather than by pager position; a page whose
                // view is not created yet is skipped on this pass and picked up on a later one.
                if (value.equals(page.getArguments().get(key)) && page.getView() != null) {
                    list[0] = page.getView().findViewById(R.id.listview);
                }
            }
            // More than one item is needed, because the footer takes the last position, so a count
            // of 1 means no rows have arrived yet.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 1;
        });
        return list[0];
    }

    private static String md(LocalDate day) {
        // Month and day, both zero-padded, in the same form the date tabs use for days other than
        // today.
        return day.format(DateTimeFormatter.ofPattern("MM月dd日"));
    }

    private static void click(ListView list, int position) {
        // Uses the position as the row id too, and builds the row view fresh from the adapter
        // instead of reading a laid-out child.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static View footer(ListView list) {
        // The footer is the adapter's last position, so a count of 7 means 6 patient rows plus the
        // footer.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    @Test
    public void waitingTabListsEachDateRefreshesAndOpensAPatient() throws Exception {
        MainActivity main = main();
        Fragment waiting = tab(main, 0, "候诊患者");
        LocalDate today = LocalDate.now();
        ListView todays = list(waiting, "date", today.toString());
        assertEquals(asList("今日", "6", md(today.plusDays(1)), "3", md(today.plusDays(3)), "2"),
                texts(waiting.getView().findViewById(R.id.PagerSlidingTab)));
        // 7 is the 6 patients on today's tab badge plus the footer.
        assertEquals(7, todays.getAdapter().getCount());
        assertEquals(asList("张伟", "24岁", "勃起功能障碍", "2个月", "第2次复诊"),
                texts(todays.getAdapter().getView(0, null, todays)));

        // pull to refresh: the listener the list set on its SwipeRefreshLayout asks page 1 again
        int before = server.requests().size();
        // Reads the support library's private listener field, so the test can start the same
        // refresh a pull gesture would, without simulating touches.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(todays.getParent())).onRefresh();
        // Waits until a fresh request for page 1 (pageSize 20) of today has gone out and the list
        // again holds 6 rows plus the footer.
        await(() -> sentSince(before).contains(WAITING + today + "\",\"pageNum\":\"1\",\"pageSize\":\"20\"}")
                && todays.getAdapter().getCount() == 7);

        // a push for tomorrow reloads tomorrow's list only
        ListView tomorrows = list(waiting, "date", today.plusDays(1).toString());
        int pushed = server.requests().size();
        // The broadcast names only tomorrow's date; tomorrow's page must reload and today's must
        // not.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WaitDiagListFragment.REFRESHDATA)
                .putExtra("diagnosisDate", today.plusDays(1).toString()));
        // 4 is the 3 patients from tomorrow's badge plus the footer.
        await(() -> sentSince(pushed).stream().anyMatch(r -> r.startsWith(WAITING + today.plusDays(1)))
                && tomorrows.getAdapter().getCount() == 4);
        // The closing quote after today's date pins the match to today's own request.
        assertFalse(sentSince(pushed).stream().anyMatch(r -> r.startsWith(WAITING + today + "\"")));

        // Row 1 is today's second patient; the detail screen is expected to get id 28, status 1
        // and today's date.
        click(todays, 1);
        Intent detail = started(UserInfoActivity.class);
        assertEquals(28, detail.getIntExtra("id", 0));
        assertEquals(1, detail.getIntExtra("status", 0));
        assertEquals(today.toString(), detail.getStringExtra("date"));
    }

    @Test
    public void afterDiagnosisTabListsAllAndEachDiseaseAndOpensAPatient() {
        MainActivity main = main();
        Fragment after = tab(main, 1, "诊后患者");
        assertEquals(asList("全部", "勃起", "早泄", "前列腺", "生育"),
                texts(after.getView().findViewById(R.id.PagerSlidingTab)));
        // diseaseId 0 is the "全部" page; it asks for page 1 with no diseaseId and shows 20 rows
        // plus the footer.
        ListView all = list(after, "diseaseId", 0);
        assertTrue(server.requests().contains(AFTER + "1\",\"pageSize\":\"20\"}"));
        assertEquals(21, all.getAdapter().getCount());
        ViewPager pager = after.getView().findViewById(R.id.viewpager);
        // Disease pages 1 to 4 are each selected in turn; each must send its diseaseId and list
        // only patients whose comma-separated diseaseIds contain it.
        for (int disease = 1; disease <= 4; disease++) {
            pager.setCurrentItem(disease);
            ListView list = list(after, "diseaseId", disease);
            assertTrue(server.requests().contains(AFTER + "1\",\"pageSize\":\"20\",\"diseaseId\":" + disease + "}"));
            // Stops before count - 1 so the footer is never cast to AfterUserInfo.
            for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
                String ids = ((AfterUserInfo) list.getAdapter().getItem(i)).getDiseaseIds();
                assertTrue(ids, asList(ids.split(",")).contains(String.valueOf(disease)));
            }
        }
        click(all, 0);
        Intent detail = started(UserInfoActivity.class);
        // The first row of "全部" opens the detail screen with id 6 and status 2.
        assertEquals(6, detail.getIntExtra("id", 0));
        assertEquals(2, detail.getIntExtra("status", 0));
    }

    @Test
    public void aLongListLoadsPageByPageAsItIsScrolledToTheBottom() {
        MainActivity main = main();
        Fragment after = tab(main, 1, "诊后患者");
        ListView all = list(after, "diseaseId", 0);
        assertEquals(21, all.getAdapter().getCount());
        // A full first page of 20 rows keeps the footer visible, showing the loading text.
        assertEquals(View.VISIBLE, footer(all).getVisibility());
        assertEquals(asList("正在加载..."), texts(footer(all)));
        // a list of fewer than 20 rows hides its footer
        assertEquals(View.GONE, footer(list(after, "diseaseId", 1)).getVisibility());

        // Position 20 is the footer; reaching it makes the list ask for page 2, which brings 6
        // more rows, giving 26 rows plus the footer, or 27.
        all.setSelection(20);
        await(() -> all.getAdapter().getCount() == 27);
        assertTrue(server.requests().contains(AFTER + "2\",\"pageSize\":\"20\"}"));
        // that page held the last rows: the list says so and drops its footer
        awaitToast("没有更多数据啦");
        assertEquals(View.GONE, footer(all).getVisibility());
    }

    @Test
    public void waitingDateTabsAreSortedByDayAndTodayIsNamed() {
        LocalDate today = LocalDate.now();
        LinkedHashMap<String, Integer> dates = new LinkedHashMap<>();
        // Dates are inserted out of day order on purpose: +40, today, +1.
        dates.put(today.plusDays(40).toString(), 2);
        dates.put(today.toString(), 5);
        dates.put(today.plusDays(1).toString(), 0);
        // Built directly, with no activity; the null first argument is enough for reading titles,
        // counts and item arguments.
        WaitDateFragmentAdapter adapter = new WaitDateFragmentAdapter(null, dates, "12");
        assertEquals(3, adapter.getCount());
        // Tabs come out sorted by day, and today's tab is titled "今日" instead of its date.
        assertEquals(asList("今日", md(today.plusDays(1)), md(today.plusDays(40))),
                asList(adapter.getPageTitle(0), adapter.getPageTitle(1), adapter.getPageTitle(2)));
        // Counts follow their dates through the sort, and a zero count still gets a tab.
        assertEquals(asList(5, 0, 2), asList(adapter.getNum(0), adapter.getNum(1), adapter.getNum(2)));
        assertEquals(today.plusDays(1).toString(), adapter.getItem(1).getArguments().getString("date"));
    }
}
