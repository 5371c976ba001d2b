/*
 * Covers the main activity for a signed-in doctor. The tests check the tab labels, the unread
 * badge on the messages tab and its rise on each MSGUPDATE broadcast, and the personal tab's
 * doctor fields and the screens its rows open. The last test sends push broadcasts to the app's
 * own package and checks that the waiting list for the pushed date is requested again and the main
 * screen is reopened. Broadcasts go through the application context; badge checks are polled with
 * await, since updates arrive after the broadcast returns.
 */
package com.galvaro;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.galvaro.activity.ClinictimeActivity;
import com.galvaro.activity.EditInfoActivity;
import com.galvaro.activity.MainActivity;
import com.galvaro.activity.SettingActivity;
import com.renroria.bdnk.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import cn.jpush.android.api.JPushInterface;

public class MainScreenTest extends AppTest {

    private MainActivity main(int unread) {
        // Signing in first gives the screen a doctor: the personal tab shows 王医生, and requests
        // carry doctorId 12.
        signedIn();
        return launch(MainActivity.class, new Intent().putExtra("unreadNotice", unread));
    }

    /** The badge on the messages tab (each tab's indicator has one; only this one is used). */
    private static TextView badge(MainActivity main) {
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        // Index 2 is the third tab, 我的消息.
        return tabs.getChildTabViewAt(2).findViewById(R.id.tv_msg_count);
    }

    private static void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    private static boolean shows(TextView view, String text) {
        // Both conditions are needed: the badge must be VISIBLE and show exactly this text.
        return view.getVisibility() == View.VISIBLE && text.equals(view.getText().toString());
    }

    @Test
    public void mainScreenShowsFourTabsAndTheUnreadBadge() {
        MainActivity main = main(4);
        // The badge's "4" appears among the tab texts, right after the messages label.
        assertEquals(asList("候诊患者", "诊后患者", "我的消息", "4", "个人中心"),
                texts(main.findViewById(android.R.id.tabs)));
        send(new Intent(MainActivity.MSGUPDATE));
        // Each MSGUPDATE raises the badge by one: 4 becomes 5.
        await(() -> shows(badge(main), "5"));
    }

    @Test
    public void aPushedNoticeShowsTheBadgeWhenNothingWasUnread() {
        MainActivity main = main(0);
        // An unread count of 0 hides the badge with GONE rather than showing "0".
        assertEquals(View.GONE, badge(main).getVisibility());
        send(new Intent(MainActivity.MSGUPDATE));
        await(() -> shows(badge(main), "1"));
    }

    @Test
    public void personalTabShowsTheDoctorAndOpensItsRows() {
        MainActivity main = main(0);
        main.setCurrentTab(3);
        // A one-element array lets the lambda store the fragment it finds, because a lambda can
        // only capture effectively final locals.
        Fragment[] personal = new Fragment[1];
        await(() -> (personal[0] = main.getSupportFragmentManager().findFragmentByTag("个人中心")) != null
                && personal[0].isResumed());
        View root = personal[0].getView();
        assertEquals("王医生", text(root, R.id.tv_doctor_name));
        assertEquals("东城第一医院", text(root, R.id.tv_doctor_hosptial));
        assertEquals("主任医师", text(root, R.id.tv_doctor_professionField));
        assertEquals("从医15年", text(root, R.id.tv_doctor_worktime));
        root.findViewById(R.id.rl_personal_info).performClick();
        // started is used here only to check that each row opened its activity.
        started(EditInfoActivity.class);
        root.findViewById(R.id.rl_diag_time).performClick();
        started(ClinictimeActivity.class);
        root.findViewById(R.id.rl_setting).performClick();
        started(SettingActivity.class);
        for (int id : new int[] {R.id.rl_myincome, R.id.rl_statistics, R.id.rl_comment, R.id.doc_title_right_iv}) {
            // Clearing the toasts makes each awaitToast match the toast from this click, not one
            // left from the click before.
            ShadowToast.reset();
            root.findViewById(id).performClick();
            awaitToast("尚未开通，敬请期待");
        }
    }

    @Test
    public void pushReceiverRefreshesTheWaitingListOfItsDateAndOpensTheMainScreen() {
        MainActivity main = main(0);
        String today = LocalDate.now().toString();
        // The prefix stops right after the date, so startsWith ignores any fields that follow it
        // in the query.
        String todaysList = "GET /crm/diagnosis/doctor/waitingUsers {\"doctorId\":\"12\",\"diagnosisDate\":\"" + today;
        // The first load is awaited before counting, so the requests compared later are only those
        // the push causes.
        await(() -> server.requests().stream().anyMatch(r -> r.startsWith(todaysList)));
        int before = server.requests().size();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // setPackage limits the broadcast to this app's receivers. templateId "3" comes with
        // businessId, a JSON string holding the date, so its quotes are escaped once for that
        // string and again for the Java literal.
        send(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(pkg)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"templateId\":\"3\",\"businessId\":"
                        + "\"{\\\"diagnosisDate\\\":\\\"" + today + "\\\"}\"}"));
        await(() -> shows(badge(main), "1")
                && sentSince(before).stream().anyMatch(r -> r.startsWith(todaysList)));
        // The push triggers exactly one waitingUsers request, not a repeated refresh.
        assertEquals(1, sentSince(before).stream().filter(r -> r.contains("/waitingUsers")).count());

        send(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(pkg));
        Intent opened = awaitStarted(MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-activity
        // context such as a broadcast receiver.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
