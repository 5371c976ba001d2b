/*
 * Opens the patient detail screen for waiting and after-visit records, as the patient lists do,
 * and checks its sections, the bars shown for each status, date and treatment, and the actions on
 * them. The actions covered are quick diagnosis, collecting, revisit invitations, finishing
 * treatment, previous and next records, and replies to follow-ups. A record counts as loaded once
 * its title shows the patient's name. Most checks join every text under the window with "|" and
 * look for substrings, and relative dates are written with md(days). State changes are confirmed
 * on the backend's records through record(...) or on the requests the server saw.
 */
package com.galvaro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.galvaro.activity.ShowPhotoActivity;
import com.galvaro.activity.UserInfoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renroria.bdnk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class PatientDetailTest extends AppTest {
    /**
     * Computed once when the class loads, as an ISO date. Waiting records opened with it count as
     * dated today.
     */
    private static final String TODAY = LocalDate.now().toString();

    /** Opens a record as the lists do and waits for its detail to be shown. */
    private UserInfoActivity open(Intent extras, String name) {
        signedIn();
        UserInfoActivity a = launch(UserInfoActivity.class, extras);
        // The title changes to the patient's name when the detail arrives, and that is the signal
        // that loading has finished.
        await(() -> name.equals(text(a.getWindow().getDecorView(), R.id.doc_title_mid_tv)));
        return a;
    }

    private UserInfoActivity waiting(int id, String date, String name) {
        // Status 1 with a date stands for a record opened from the waiting list; the after-visit
        // helper sends status 2 and no date.
        return open(new Intent().putExtra("id", id).putExtra("status", 1).putExtra("date", date), name);
    }

    private UserInfoActivity after(int id, String name) {
        return open(new Intent().putExtra("id", id).putExtra("status", 2), name);
    }

    private static String md(int days) {
        // Formats today plus days as MM月dd日, so md(-5) is the date five days ago in that form.
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("MM月dd日"));
    }

    private static String shown(View root) {
        // The "|" separator lets an assertion check neighbouring texts in order, as the follow-up
        // rows do.
        return String.join("|", texts(root));
    }

    private static int visibility(UserInfoActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** The laid-out follow-up rows. */
    private View followUpRow(UserInfoActivity a, int position) {
        ListView[] list = new ListView[1];
        // Waits until the list exists and has laid out more children than position, since rows
        // appear after the data loads.
        await(() -> (list[0] = a.findViewById(R.id.mylistview)) != null && list[0].getChildCount() > position);
        return list[0].getChildAt(position);
    }

    @Test
    public void showsTheRecordSections() {
        UserInfoActivity a = after(2, "张伟");
        View root = a.getWindow().getDecorView();
        await(() -> shown(root).contains("第3周随访") && shown(root).contains("焦虑自评"));
        String s = shown(root);
        // Survey entries use "\r\n" between name and score, while the other sections use "\n".
        for (String part : new String[]{"24岁", "工程师", "已婚",
                "主要症状：勃起硬度不足，难以维持\n晨勃：偶有", "吸烟：每天约10支\n近半年工作压力较大", "复诊，症状改善",
                "勃起功能\r\n12分  轻度勃起功能障碍", "焦虑自评\r\n58分  重度焦虑，建议心理疏导",
                "勃起功能障碍：心理性勃起功能障碍、混合性勃起功能障碍", "·他达拉非片： 5mg*28片 x 1盒\n1次/日  1片/次  口服  睡前"}) {
            assertTrue(part, s.contains(part));
        }
        // the follow-ups of template 4, newest first, each with its own replies
        assertEquals(md(-5) + "|第3周随访|自测得分提高到18分，偶有焦虑。\n\n|王医生：继续服药，注意放松。", shown(followUpRow(a, 0)));
        assertEquals(md(-33) + "|第1周随访|服药一周，晨勃次数增加。\n\n|王医生：睡眠怎么样？|张患者：睡眠比以前好一些。",
                shown(followUpRow(a, 1)));
        // A notice of another template, 自测提醒, does not appear among the follow-ups.
        assertFalse(s.contains("自测提醒"));
        ViewGroup photos = a.findViewById(R.id.ll_photo);
        assertEquals(2, photos.getChildCount());
        // Tapping the second photo sends that photo's url along with every photo url in order.
        photos.getChildAt(1).performClick();
        Intent photo = started(ShowPhotoActivity.class);
        assertEquals("exam_2.png", photo.getStringExtra("imgUrl"));
        assertArrayEquals(new String[]{"exam_1.png", "exam_2.png"}, photo.getStringArrayExtra("allImgUrl"));
    }

    @Test
    public void quickDiagnosisIsSaved() {
        UserInfoActivity a = waiting(27, TODAY, "张伟");
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_waitdiag));
        a.findViewById(R.id.tv_diagnosis).performClick();
        awaitToast("已添加诊断结果");
        assertEquals(View.GONE, visibility(a, R.id.ll_waitdiag));
        assertEquals(View.GONE, visibility(a, R.id.iv_treatmentfinish));
        // The quick diagnosis stores diagnosticStatus "2"; tv_Suspected in the last test stores
        // "1".
        assertEquals("2", record("diagnoses", 27).get("diagnosticStatus").getAsString());
    }

    @Test
    public void collectAndUncollect() {
        UserInfoActivity a = waiting(27, TODAY, "张伟");
        ImageView star = a.findViewById(R.id.iv_collection);
        star.performClick();
        awaitToast("收藏成功");
        // The shadow records which drawable resource the star was created from, which tells the
        // two states apart.
        assertEquals(R.drawable.starselected, shadowOf(star.getDrawable()).getCreatedFromResId());
        // userLevel goes to 2 when the record is collected and back to 1 when it is not.
        assertEquals(2, record("diagnoses", 27).get("userLevel").getAsInt());
        star.performClick();
        awaitToast("取消收藏成功");
        assertEquals(R.drawable.starnormal, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals(1, record("diagnoses", 27).get("userLevel").getAsInt());
    }

    @Test
    public void inviteToRevisit() {
        UserInfoActivity a = after(2, "张伟");
        View invite = a.findViewById(R.id.tv_invitationtovisit);
        assertTrue(invite.isEnabled());
        invite.performClick();
        awaitToast("邀请成功");
        // After a successful invitation the button is disabled, so it cannot be sent twice.
        assertFalse(invite.isEnabled());
        JsonObject invitation = server.state().getAsJsonArray("invitations").get(0).getAsJsonObject();
        assertEquals("12", invitation.get("doctorId").getAsString());
        assertEquals(501, invitation.get("treatmentId").getAsInt());
        assertEquals(101, invitation.get("userId").getAsInt());
    }

    @Test
    public void finishTreatment() {
        UserInfoActivity a = after(2, "张伟");
        a.findViewById(R.id.iv_treatmentfinish).performClick();
        // The confirmation dialog must be accepted through tv_ok before the request is made.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        await(() -> visibility(a, R.id.iv_recovery) == View.VISIBLE);
        assertEquals(View.GONE, visibility(a, R.id.ll_info_bottom));
        assertEquals(View.GONE, visibility(a, R.id.iv_treatmentfinish));
        // A finished treatment is stored with treatmentStatus 2.
        assertEquals(2, record("diagnoses", 2).get("treatmentStatus").getAsInt());
    }

    @Test
    public void previousAndNextRecords() {
        UserInfoActivity a = waiting(28, TODAY, "李强");
        View root = a.getWindow().getDecorView();
        a.findViewById(R.id.next_button).performClick();
        // Record 28 is the last, so the screen stays on today's record.
        awaitToast("已经是最后一个病历了");
        assertTrue(shown(root).contains(md(0)));
        a.findViewById(R.id.pre_button).performClick();
        // The record before 28 is dated 25 days earlier.
        String earlier = md(-25);
        await(() -> shown(root).contains(earlier));
        assertTrue(shown(root).contains("早泄：原发性早泄"));
        a.findViewById(R.id.pre_button).performClick();
        awaitToast("已经是第一个病历了");
        assertTrue(shown(root).contains(earlier));

        // a record without remarks shows none, not the remarks of the record shown before
        UserInfoActivity b = after(2, "张伟");
        View detail = b.getWindow().getDecorView();
        assertTrue(shown(detail).contains("复诊，症状改善"));
        // Moving from record 2 to the next one, dated today, must clear the remarks section, not
        // keep record 2's text.
        b.findViewById(R.id.next_button).performClick();
        await(() -> shown(detail).contains(md(0)));
        assertFalse(shown(detail).contains("复诊，症状改善"));
        // the surveys are asked for again, so the section shows them for this record too
        await(() -> shown(detail).contains("焦虑自评"));
        // finishing the treatment names the record shown
        int sent = server.requests().size();
        b.findViewById(R.id.iv_treatmentfinish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        await(() -> visibility(b, R.id.iv_recovery) == View.VISIBLE);
        // The request names record 27, the record now shown, rather than the record 2 the screen
        // opened with.
        assertEquals("POST /crm/diagnosis/doctor/completeTreatment {\"id\":27}", sentSince(sent).get(0));
    }

    @Test
    public void replyToAFollowUp() {
        UserInfoActivity a = open(new Intent().putExtra("id", 2).putExtra("status", 2).putExtra("goToComment", true), "张伟");
        View row = followUpRow(a, 0);
        row.findViewById(R.id.iv_comment).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_comment).getVisibility());
        type(row, R.id.et_comment, "按时复查");
        // Pressing Enter in the reply field sends the reply.
        row.findViewById(R.id.et_comment).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> shown(followUpRow(a, 0)).endsWith("王医生：继续服药，注意放松。|王医生：按时复查"));
        JsonArray replies = record("followUps", 3).getAsJsonArray("reply");
        // The newest reply on follow-up 3 holds the typed text in its "decription" field.
        assertEquals("按时复查", replies.get(replies.size() - 1).getAsJsonObject().get("decription").getAsString());
    }

    @Test
    public void anEmptyReplyOnlyClosesTheBox() {
        UserInfoActivity a = after(2, "张伟");
        View row = followUpRow(a, 0);
        row.findViewById(R.id.iv_comment).performClick();
        // Enter with an empty field only hides the box: no reply request is sent, and follow-up 3
        // keeps its single reply.
        row.findViewById(R.id.et_comment).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(View.GONE, row.findViewById(R.id.rl_comment).getVisibility());
        assertFalse(String.join("\n", server.requests()).contains("/flup/treatment/common/reply"));
        assertEquals(1, record("followUps", 3).getAsJsonArray("reply").size());
    }

    @Test
    public void theBarsFollowStatusDateAndTreatment() {
        // A waiting record dated tomorrow hides the diagnosis bar, the finish button and the
        // after-visit section.
        UserInfoActivity later = waiting(33, LocalDate.now().plusDays(1).toString(), "董亮");
        assertEquals(View.GONE, visibility(later, R.id.ll_waitdiag));
        assertEquals(View.GONE, visibility(later, R.id.iv_treatmentfinish));
        assertEquals(View.GONE, visibility(later, R.id.rl_afterdiag));
        assertFalse(shown(later.getWindow().getDecorView()).contains("添加\n诊断"));
        UserInfoActivity finished = after(5, "王磊");
        // a survey whose conclusion ends at its colon shows its name and score
        await(() -> shown(finished.getWindow().getDecorView()).contains("勃起功能\r\n20分  "));
        assertEquals(View.VISIBLE, visibility(finished, R.id.iv_recovery));
        assertEquals(View.GONE, visibility(finished, R.id.ll_info_bottom));
        assertEquals(View.GONE, visibility(finished, R.id.iv_treatmentfinish));
        UserInfoActivity untreated = after(7, "陈杰");
        assertEquals(View.GONE, visibility(untreated, R.id.rl_afterdiag));
        // A record with no treatment ends with "暂无数据" right after the next-record label.
        assertTrue(shown(untreated.getWindow().getDecorView()).endsWith("下一次病历|暂无数据"));
    }

    @Test
    public void theDraftDiagnosisIsShownAndSentWithTheQuickDiagnosis() {
        // All five drafts are seeded for record 27 before it is opened, as the disease and
        // prescription screens would save them.
        prefs().saveDiseases("勃起功能障碍：心理性勃起功能障碍", 27);
        prefs().saveDiseaselIds("11", 27);
        prefs().saveMedicinels("·枸橼酸西地那非片： 50mg*4片 x 2盒", 27);
        prefs().saveMedicinelIds("1", 27);
        prefs().saveMedicinelCounts("{medicineInfo : [{\"medicineId\":1,\"number\":2,\"numberUnit\":\"盒\"}]}", 27);
        UserInfoActivity a = waiting(27, TODAY, "张伟");
        String s = shown(a.getWindow().getDecorView());
        // The draft diagnosis and prescription appear in order, followed by the edit label.
        assertTrue(s.contains("病症诊断|勃起功能障碍：心理性勃起功能障碍|处方|·枸橼酸西地那非片： 50mg*4片 x 2盒|编辑\n诊断"));
        a.findViewById(R.id.tv_Suspected).performClick();
        awaitToast("已添加诊断结果");
        JsonObject rec = record("diagnoses", 27);
        assertEquals("1", rec.get("diagnosticStatus").getAsString());
        assertEquals("勃起功能障碍：心理性勃起功能障碍", rec.getAsJsonObject("result").get("diseaseName").getAsString());
        JsonObject medicine = rec.getAsJsonObject("result").getAsJsonArray("medicinals").get(0).getAsJsonObject();
        assertEquals("枸橼酸西地那非片", medicine.get("medicinalName").getAsString());
        // The count 2 comes from the seeded counts draft.
        assertEquals(2, medicine.get("number").getAsInt());
    }

    @Test
    public void anUnknownRecordSaysSo() {
        signedIn();
        UserInfoActivity a = launch(UserInfoActivity.class, new Intent().putExtra("id", 99).putExtra("status", 2));
        awaitToast("病历不存在");
        // An unknown record leaves the title at its default, 患者详情, with the error shown as a
        // toast.
        assertEquals("患者详情", text(a.getWindow().getDecorView(), R.id.doc_title_mid_tv));
    }
}
