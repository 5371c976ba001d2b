/*
 * Checks two screens that page through a ViewPager: the photo viewer with its "n/total" counter,
 * and the weekly self-test viewer. The self-test tests wait for the pager adapter and then for a
 * week's fragment, and compare the whole page as its texts joined by "|". They also check what the
 * title bar's back button does: with a diagnosisId it opens UserInfoActivity before finishing;
 * without one it only finishes.
 */
package com.galvaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.galvaro.activity.ShowPhotoActivity;
import com.galvaro.activity.TestSelfActivity;
import com.galvaro.activity.UserInfoActivity;
import com.renroria.bdnk.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class PhotoAndSelfTestTest extends AppTest {

    private TestSelfActivity selfTest(Intent extras) {
        TestSelfActivity a = launch(TestSelfActivity.class, extras);
        // The pager gets its adapter only after the answers load, so callers must not read pages
        // before this holds.
        await(() -> ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter() != null);
        return a;
    }

    /** The texts of the week's page: header, the rows laid out, footer. */
    private String page(TestSelfActivity a, int position) {
        View[] page = new View[1];
        await(() -> {
            // The tag under which a FragmentPagerAdapter registers the fragment at this pager
            // position.
            Fragment week = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
            page[0] = week == null ? null : week.getView();
            ListView list = page[0] == null ? null : page[0].findViewById(R.id.listview);
            // Waits until every adapter row is laid out as a child, so the texts read next include
            // all rows.
            return list != null && list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount();
        });
        // Joins the page's texts with "|", so one string compares header, rows and footer in
        // order.
        return String.join("|", texts(page[0]));
    }

    @Test
    public void photosPageByPage() {
        ShowPhotoActivity a = launch(ShowPhotoActivity.class, new Intent()
                .putExtra("imgUrl", "exam_1.png").putExtra("allImgUrl", new String[]{"exam_1.png", "exam_2.png"}));
        ViewPager pager = a.findViewById(R.id.viewpager);
        // The counter starts at the position of "imgUrl" within "allImgUrl", 1 of 2 here.
        assertEquals("1/2", text(a.getWindow().getDecorView(), R.id.tv_pagenum));
        // Waits for the first image to get its drawable before paging.
        await(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        pager.setCurrentItem(1);
        assertEquals("2/2", text(a.getWindow().getDecorView(), R.id.tv_pagenum));
    }

    @Test
    public void selfTestByWeek() {
        TestSelfActivity a = selfTest(new Intent().putExtra("testAnswerId", "202").putExtra("userId", 101).putExtra("diagnosisId", "2"));
        assertEquals("勃起功能自测表", text(a.getWindow().getDecorView(), R.id.doc_title_mid_tv));
        assertEquals(Arrays.asList("第1周", "第2周", "第3周"), texts(a.findViewById(R.id.PagerSlidingTab)));
        // Answer "202" opens on the second week (index 1) rather than the first.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        // The last entry holds the score line, two newlines, and the comparison with the previous
        // week.
        assertEquals("测量值|第2周|对勃起的信心|中|勃起硬度|3分|维持勃起|3分|满意程度|2分|本周症状评估|得分13，轻中度\n\n,较上周提高4分", page(a, 1));
        a.findViewById(R.id.doc_title_left_img).performClick();
        Intent back = started(UserInfoActivity.class);
        // The back intent carries id 2, the same value as the diagnosisId extra passed in, and
        // status 2.
        assertEquals(2, back.getIntExtra("id", 0));
        assertEquals(2, back.getIntExtra("status", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFollowUpsSelfTestOpensItsWeekAndBackOnlyCloses() {
        // as a follow-up row opens it: no diagnosisId
        TestSelfActivity a = selfTest(new Intent().putExtra("testAnswerId", "201").putExtra("userId", 101));
        // Answer "201" opens on the first week.
        assertEquals(0, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        // a missing answer reads "/", a suggestion without comparison stands alone
        assertTrue(page(a, 0).endsWith("满意程度|/|本周症状评估|得分9，中度勃起功能障碍\n\n"));
        a.findViewById(R.id.doc_title_left_img).performClick();
        // No activity is started on back here, unlike the case with a diagnosisId.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }
}
