package com.galvaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvaro.activity.EditSurveyActivity;
import com.galvaro.activity.ShowSurveyListActivity;
import com.galvaro.activity.SurveyDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renroria.bdnk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class SurveyTest extends AppTest {

    /** The survey list as a record's "推送\n量表" button opens it, with the items shown. */
    private ShowSurveyListActivity surveys(int treatmentId) {
        ShowSurveyListActivity a = launch(ShowSurveyListActivity.class, new Intent()
                .putExtra("userId", 101).putExtra("treatmentId", treatmentId).putExtra("doctorId", "12"));
        await(() -> ((ViewGroup) a.findViewById(R.id.ll_content)).getChildCount() > 0);
        return a;
    }

    /** Taps the named survey and one button of the choice dialog. */
    private void choose(ShowSurveyListActivity a, String name, int button) {
        ArrayList<View> found = new ArrayList<>();
        a.findViewById(R.id.ll_content).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** The send result dialog, once shown. */
    private Dialog sendResult() {
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.img) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String loaded(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void surveyResultPageIsLoaded() {
        SurveyDetailActivity a = launch(SurveyDetailActivity.class, new Intent()
                .putExtra("testAnswerId", 302).putExtra("testName", "焦虑自评量表"));
        WebView web = a.findViewById(R.id.webview);
        await(() -> loaded(web) != null);
        assertEquals("http://www.clinic.example/clinicNew/html/surveyResult?testAnswerId=302", loaded(web));
        assertEquals("焦虑自评量表", text(a.getWindow().getDecorView(), R.id.doc_title_mid_tv));
        JsonElement answer = server.state().getAsJsonArray("surveyAnswers").get(1);
        assertEquals(302, answer.getAsJsonObject().get("testAnswerId").getAsInt());
        assertEquals(1, answer.getAsJsonObject().get("isReaded").getAsInt());
    }

    @Test
    public void writeASurveyNow() {
        ShowSurveyListActivity a = surveys(501);
        assertEquals(Arrays.asList("勃起功能量表", "早泄诊断量表", "前列腺症状量表", "焦虑自评量表"), texts(a.findViewById(R.id.ll_content)));
        choose(a, "焦虑自评量表", R.id.tv_write);
        Intent edit = awaitStarted(EditSurveyActivity.class);
        assertEquals("http://www.clinic.example/clinicNew/html/survey?testId=4&userId=101&treatmentId=501", edit.getStringExtra("surveyUrl"));
        assertEquals("焦虑自评量表", edit.getStringExtra("surveyName"));
    }

    @Test
    public void sendASurvey() {
        ShowSurveyListActivity a = surveys(501);
        choose(a, "焦虑自评量表", R.id.tv_send);
        Dialog result = sendResult();
        assertEquals("发送成功", ((TextView) result.findViewById(R.id.tipTextView)).getText().toString());
        assertEquals(R.drawable.postsuccess, shadowOf(((ImageView) result.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        JsonObject send = server.state().getAsJsonArray("surveySends").get(0).getAsJsonObject();
        assertEquals(501, send.get("treatmentId").getAsInt());
        assertEquals(101, send.get("userId").getAsInt());
        assertEquals("12", send.get("doctorId").getAsString());
        assertEquals("4", send.get("testIds").getAsString());
    }

    @Test
    public void aFailingSendSaysSo() {
        ShowSurveyListActivity a = surveys(0);
        choose(a, "勃起功能量表", R.id.tv_send);
        Dialog result = sendResult();
        assertEquals("发送失败\n请联系系统管理员", ((TextView) result.findViewById(R.id.tipTextView)).getText().toString());
        assertEquals(R.drawable.posterror, shadowOf(((ImageView) result.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        assertTrue(server.state().getAsJsonArray("surveySends").isEmpty());
    }

    @Test
    public void fillInASurvey() {
        String url = "http://www.clinic.example/clinicNew/html/survey?testId=4&userId=101&treatmentId=501";
        EditSurveyActivity a = launch(EditSurveyActivity.class, new Intent().putExtra("surveyUrl", url).putExtra("surveyName", "焦虑自评量表"));
        assertEquals("填写焦虑自评量表", text(a.getWindow().getDecorView(), R.id.doc_title_mid_tv));
        assertEquals(url, loaded(a.findViewById(R.id.webview)));
    }
}
