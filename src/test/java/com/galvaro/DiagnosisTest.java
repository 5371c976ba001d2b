/*
 * Drives the disease-selection, prescription and remark screens of one diagnosis record, and
 * checks what each screen writes to the stored draft for ID or sends to the test backend. Disease
 * tags are found by their exact text with a recursive search of the window's views, then tapped,
 * and the choice is saved or carried forward with tv_enter. The prescription helper chains on from
 * there: it launches the activity that the disease screen started and lays out its list rows so
 * they can be clicked by position. Tests share the prefs drafts keyed by ID, so several of them
 * save once and then reopen a screen to see the draft restored.
 */
package com.galvaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvaro.activity.DiagnosisResultActivity;
import com.galvaro.activity.EditRemarksActivity;
import com.galvaro.activity.SelectMedicinelsActivity;
import com.galvaro.bean.SaveDiseaseInfo;
import com.renroria.bdnk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiagnosisTest extends AppTest {

    /**
     * The diagnosis id sent as "diagnosisId" to the disease and prescription screens, and the key
     * of every prefs draft read or written here; the remark tests also use 1 and 999.
     */
    private static final int ID = 27;

    /** The first TextView below root whose text is exactly the given one. */
    private static TextView find(View root, String text) {
        // The match compares the whole text with equals, so "早泄" does not match "原发性早泄". The
        // search is pre-order: a view is checked before its children, and children are checked in
        // index order, so with duplicate texts the first one in layout order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing matches. tap dereferences the result directly, so a missing
        // tag fails with a NullPointerException rather than an assertion message.
        return null;
    }

    /**
     * Each call launches a fresh activity, which is why reopening shows whatever draft was saved
     * before. The presence of tv_enter is the point after which taps are made.
     */
    private DiagnosisResultActivity diseases() {
        DiagnosisResultActivity screen = launch(DiagnosisResultActivity.class, new Intent().putExtra("diagnosisId", ID));
        await(() -> screen.findViewById(R.id.tv_enter) != null);
        return screen;
    }

    /**
     * Tags are tapped in the order given. Since tapping a selected tag drops it, naming the same
     * tag twice leaves it unselected.
     */
    private void tap(Activity screen, String... tags) {
        for (String tag : tags) {
            find(screen.getWindow().getDecorView(), tag).performClick();
        }
    }

    /** The prescription screen as the disease screen's tv_enter opens it. */
    private SelectMedicinelsActivity prescription(String... tags) {
        DiagnosisResultActivity screen = diseases();
        tap(screen, tags);
        // The order matters: tags first, then tv_enter, and only then started(...), which reads
        // the intent the disease screen fired. That intent, with its diagnosisId and diseaseInfo
        // extras, is what launches the prescription screen.
        screen.findViewById(R.id.tv_enter).performClick();
        SelectMedicinelsActivity list = launch(SelectMedicinelsActivity.class, started(SelectMedicinelsActivity.class));
        ListView lv = list.findViewById(R.id.mylistview);
        await(() -> lv.getAdapter() != null);
        // populateItems lays out the ListView's children, so row() can reach them through
        // getChildAt once the adapter exists.
        shadowOf(lv).populateItems();
        return list;
    }

    private View row(Activity list, int position) {
        ListView lv = list.findViewById(R.id.mylistview);
        // getChildAt counts only laid-out children, so the adapter position is offset by the first
        // visible position. A position outside the laid-out rows gives null, and the caller's
        // findViewById then throws.
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    private void click(Activity list, int position, int id, int times) {
        for (int i = 0; i < times; i++) {
            // The row is looked up again for every click rather than held, so each click reaches
            // whatever view sits at that position at that moment.
            row(list, position).findViewById(id).performClick();
        }
    }

    @Test
    public void chosenDiseasesAreSavedAsTheDraft() {
        DiagnosisResultActivity screen = diseases();
        List<String> shown = texts(screen.findViewById(R.id.ll_diagnosisresult));
        // The list shows both kind headings such as "勃起功能障碍" and the diseases under them such as
        // "心理性勃起功能障碍".
        assertTrue(shown.containsAll(Arrays.asList("勃起功能障碍", "心理性勃起功能障碍", "早泄", "前列腺炎", "男性不育", "弱精症")));
        // The tags span two kinds and are tapped out of kind order, so the saved text below shows
        // how the screen groups them.
        tap(screen, "心理性勃起功能障碍", "慢性前列腺炎", "混合性勃起功能障碍");
        assertTrue(find(screen.getWindow().getDecorView(), "慢性前列腺炎").isSelected());
        screen.findViewById(R.id.tv_save).performClick();
        assertTrue(screen.isFinishing());
        // Diseases are grouped under their kind name, joined by "、" within a kind and by "\n"
        // between kinds. 混合性勃起功能障碍 was tapped last but sits beside 心理性勃起功能障碍, under the same
        // heading.
        assertEquals("勃起功能障碍：心理性勃起功能障碍、混合性勃起功能障碍\n前列腺炎：慢性前列腺炎", prefs().getDiseases(ID));
        // The ids come out in the same order as the grouped text, 11,13,32, not in the tap order
        // of 11, 32, 13.
        assertEquals("11,13,32", prefs().getDiseaseIds(ID));
    }

    @Test
    public void enterOpensThePrescriptionWithTheChosenDiseases() {
        DiagnosisResultActivity screen = diseases();
        tap(screen, "原发性早泄", "少精症");
        screen.findViewById(R.id.tv_enter).performClick();
        Intent next = started(SelectMedicinelsActivity.class);
        assertEquals(ID, next.getIntExtra("diagnosisId", 0));
        ArrayList<SaveDiseaseInfo> chosen = next.getParcelableArrayListExtra("diseaseInfo");
        assertEquals(2, chosen.size());
        // Each SaveDiseaseInfo carries the disease id, its own name and its kind name; here 原发性早泄
        // arrives as id 21 with kind 早泄.
        assertEquals(21, chosen.get(0).diseaseId);
        assertEquals("早泄", chosen.get(0).kindName);
        assertEquals("少精症", chosen.get(1).name);
        assertTrue(screen.isFinishing());
        // Leaving with tv_enter writes no disease draft, unlike tv_save.
        assertEquals("", prefs().getDiseaseIds(ID));
    }

    @Test
    public void diseaseDraftIsPreselectedWhenOpenedAgain() {
        DiagnosisResultActivity first = diseases();
        tap(first, "继发性早泄", "弱精症");
        first.findViewById(R.id.tv_save).performClick();

        DiagnosisResultActivity again = diseases();
        assertTrue(find(again.getWindow().getDecorView(), "继发性早泄").isSelected());
        assertTrue(find(again.getWindow().getDecorView(), "弱精症").isSelected());
        // Restoring a draft selects only the saved tags, so 少精症, which was never tapped, stays
        // unselected.
        assertFalse(find(again.getWindow().getDecorView(), "少精症").isSelected());
        // tapping a selected tag drops it
        tap(again, "继发性早泄");
        again.findViewById(R.id.tv_save).performClick();
        // After 继发性早泄 is dropped, only 弱精症's id 42 remains, and its text keeps the kind heading
        // 男性不育.
        assertEquals("42", prefs().getDiseaseIds(ID));
        assertEquals("男性不育：弱精症", prefs().getDiseases(ID));

        // nothing chosen clears the draft
        DiagnosisResultActivity cleared = diseases();
        // Tapping the only preselected tag leaves nothing chosen, so saving writes empty strings
        // to both the text and id drafts.
        tap(cleared, "弱精症");
        cleared.findViewById(R.id.tv_save).performClick();
        assertEquals("", prefs().getDiseaseIds(ID));
        assertEquals("", prefs().getDiseases(ID));
    }

    @Test
    public void prescriptionCountsAreSavedAsTheDraft() {
        SelectMedicinelsActivity list = prescription("心理性勃起功能障碍", "慢性前列腺炎");
        assertTrue(server.requests().contains(
                "GET /bas/medicinal/common/medicinalsByDiseaseIds {\"diseaseIds\":\"11,32,\"}"));
        assertEquals(5, list.<ListView>findViewById(R.id.mylistview).getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("枸橼酸西地那非片", text(first, R.id.tv_medicinel_name));
        assertEquals("口服 一次1片，一日1次", text(first, R.id.tv_medicinel_takingMethod));
        // With no saved counts, every row starts at 0.
        assertEquals("0", text(first, R.id.tv_num));
        assertEquals("左氧氟沙星片", text(row(list, 2), R.id.tv_medicinel_name));

        // Worked: row 0 goes 0 → 3 and then down to 2; row 2 goes 0 → 1; row 1 is left at 0.
        click(list, 0, R.id.tv_add, 3);
        click(list, 0, R.id.tv_minus, 1);
        click(list, 2, R.id.tv_add, 1);
        assertEquals("2", text(row(list, 0), R.id.tv_num));
        assertEquals("1", text(row(list, 2), R.id.tv_num));

        list.findViewById(R.id.tv_save).performClick();
        assertTrue(list.isFinishing());
        // Each medicine with a count above 0 becomes "·name： spec x N盒", followed by a line giving
        // frequency, dose, route and note. Entries are joined by ",", and row 1, still at 0, is
        // left out.
        assertEquals("·枸橼酸西地那非片： 50mg*4片 x 2盒\n 1次/日  1片/次  口服  同房前1小时,"
                + "·左氧氟沙星片： 0.5g*6片 x 1盒\n 1次/日  1片/次  口服  饭后", prefs().getMedicinels(ID));
        // These are medicine ids (1 and 6), not the row positions 0 and 2.
        assertEquals("1,6", prefs().getMedicinelIds(ID));
        assertEquals("{medicineInfo : [{\"medicineId\":1,\"number\":2,\"numberUnit\":\"盒\"},"
                + "{\"medicineId\":6,\"number\":1,\"numberUnit\":\"盒\"}]}", prefs().getMedicinelCounts(ID));
        // Saving the prescription also writes the disease draft from the diseases passed in, even
        // though the disease screen was left with tv_enter and wrote none itself.
        assertEquals("勃起功能障碍：心理性勃起功能障碍\n前列腺炎：慢性前列腺炎", prefs().getDiseases(ID));
        assertEquals("11,32", prefs().getDiseaseIds(ID));
    }

    @Test
    public void prescriptionCountRules() {
        // At least two rows are needed, since rows 0 and 1 are both clicked.
        SelectMedicinelsActivity list = prescription("原发性早泄");
        // never below 0
        click(list, 0, R.id.tv_minus, 1);
        assertEquals("0", text(row(list, 0), R.id.tv_num));
        // at most 99
        click(list, 1, R.id.tv_add, 100);
        assertEquals("99", text(row(list, 1), R.id.tv_num));
        // a medicine counted down to 0 leaves the counts
        click(list, 0, R.id.tv_add, 1);
        click(list, 0, R.id.tv_minus, 1);
        list.findViewById(R.id.tv_save).performClick();
        // Only row 1's medicine, id 5, is kept.
        assertEquals("5", prefs().getMedicinelIds(ID));
        assertEquals("{medicineInfo : [{\"medicineId\":5,\"number\":99,\"numberUnit\":\"盒\"}]}",
                prefs().getMedicinelCounts(ID));

        // the saved draft is shown again (its disease preselected) and counts on from there
        SelectMedicinelsActivity again = prescription();
        assertEquals("0", text(row(again, 0), R.id.tv_num));
        assertEquals("99", text(row(again, 1), R.id.tv_num));
        // Worked: 99 − 1 gives the 98 boxes in the text below.
        click(again, 1, R.id.tv_minus, 1);
        again.findViewById(R.id.tv_save).performClick();
        assertEquals("·盐酸舍曲林片： 50mg*14片 x 98盒\n 1次/日  1片/次  口服  早饭后", prefs().getMedicinels(ID));
        assertEquals("5", prefs().getMedicinelIds(ID));

        // all counted down: nothing prescribed
        SelectMedicinelsActivity cleared = prescription();
        // 98 more minus clicks take row 1 from 98 to 0, and row 0 is already 0, so all three
        // medicine drafts become empty strings.
        click(cleared, 1, R.id.tv_minus, 98);
        cleared.findViewById(R.id.tv_save).performClick();
        assertEquals("", prefs().getMedicinels(ID));
        assertEquals("", prefs().getMedicinelIds(ID));
        assertEquals("", prefs().getMedicinelCounts(ID));
    }

    @Test
    public void prescriptionDraftRules() {
        // a stored medicine whose name ends with another one's leaves that one unselected
        prefs().saveMedicinels("·长效他达拉非片： 1盒", ID);
        prescription("器质性勃起功能障碍").findViewById(R.id.tv_save).performClick();
        assertEquals("", prefs().getMedicinelIds(ID));

        // with no medicines loaded, saving keeps the stored prescription and groups the diseases by kind
        prefs().saveMedicinels("·盐酸舍曲林片： 50mg*14片 x 1盒", ID);
        prefs().saveMedicinelIds("5", ID);
        // With the backend stopped, the medicine request fails: the screen shows the timeout toast
        // and loads no rows.
        server.stop();
        // The intent is built by hand in the form the disease screen sends. The two 勃起功能障碍 entries
        // are split by a 早泄 entry, to test the grouping.
        ArrayList<SaveDiseaseInfo> chosen = new ArrayList<>(Arrays.asList(new SaveDiseaseInfo(11, "心理性勃起功能障碍", "勃起功能障碍"),
                new SaveDiseaseInfo(21, "原发性早泄", "早泄"), new SaveDiseaseInfo(13, "混合性勃起功能障碍", "勃起功能障碍")));
        SelectMedicinelsActivity list = launch(SelectMedicinelsActivity.class,
                new Intent().putExtra("diagnosisId", ID).putParcelableArrayListExtra("diseaseInfo", chosen));
        awaitToast("连接超时");
        list.findViewById(R.id.tv_save).performClick();
        // With no rows loaded, saving leaves the seeded medicine text and ids as they were.
        assertEquals("·盐酸舍曲林片： 50mg*14片 x 1盒", prefs().getMedicinels(ID));
        assertEquals("5", prefs().getMedicinelIds(ID));
        // Both 勃起功能障碍 entries are merged under one heading, and that heading comes first, as its
        // kind appeared first, even though 早泄 came between them.
        assertEquals("勃起功能障碍：心理性勃起功能障碍、混合性勃起功能障碍\n早泄：原发性早泄", prefs().getDiseases(ID));
    }

    private EditRemarksActivity remarks(int id, String old) {
        // old is sent as the "remarks" extra and may be null for a record without a remark.
        return launch(EditRemarksActivity.class, new Intent().putExtra("diagnosisId", id).putExtra("remarks", old));
    }

    private void pick(EditRemarksActivity screen, int item) {
        screen.findViewById(R.id.sp_disease).performClick();
        // Clicking the spinner shows its items as an AlertDialog under Robolectric. The latest
        // dialog is the one just opened, and clickOnItem selects an item by its index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void remarkWithAPhraseIsSaved() {
        EditRemarksActivity screen = remarks(ID, null);
        pick(screen, 2);
        // Choosing item 2 puts its phrase, followed by "->", into the text field.
        assertEquals("按时服药->", text(screen.getWindow().getDecorView(), R.id.et_remarks));
        // The typed text ends with a space, which the stored remark below no longer has.
        type(screen.getWindow().getDecorView(), R.id.et_remarks, "按时服药->一日两次 ");
        screen.findViewById(R.id.tv_send).performClick();
        awaitToast("添加备注成功");
        assertTrue(screen.isFinishing());
        // The backend record holds the text with its trailing space trimmed.
        assertEquals("按时服药->一日两次", record("diagnoses", ID).get("remarks").getAsString());
    }

    @Test
    public void emptyRemarkIsRefused() {
        EditRemarksActivity screen = remarks(ID, null);
        // Text made only of spaces counts as empty, so no request is made at all.
        type(screen.getWindow().getDecorView(), R.id.et_remarks, "   ");
        screen.findViewById(R.id.tv_send).performClick();
        awaitToast("备注不能为空");
        assertTrue(server.requests().isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void remarkRules() {
        // the current remark is shown; "--" clears the text
        EditRemarksActivity screen = remarks(1, "初诊，心理因素为主");
        assertEquals("初诊，心理因素为主", text(screen.getWindow().getDecorView(), R.id.et_remarks));
        pick(screen, 3);
        assertEquals("注意休息->", text(screen.getWindow().getDecorView(), R.id.et_remarks));
        // Item 0 empties the field, replacing the phrase already there rather than adding to it.
        pick(screen, 0);
        assertEquals("", text(screen.getWindow().getDecorView(), R.id.et_remarks));

        // a refused remark shows the backend's message and stays
        EditRemarksActivity unknown = remarks(999, "复查");
        unknown.findViewById(R.id.tv_send).performClick();
        awaitToast("病历不存在");
        assertFalse(unknown.isFinishing());
    }
}
