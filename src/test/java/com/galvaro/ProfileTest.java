/*
 * Exercises the profile editor and the clinic-hours screen against the test server's stored doctor
 * and state. The profile tests sign in, open EditInfoActivity and run sub-screens by hand. For
 * example, editText takes the intent the profile starts for a result, launches NameActivity with
 * it, and feeds its result back with receiveResult. The photo and camera flows are driven the same
 * way: pick or capture, then crop. The clinic-hours tests read the 14 morning and afternoon slots
 * as a string of '1' and '0', and toggle slots in edit mode before saving. Saving is checked
 * through the server's recorded requests, the stored doctor JSON and the doctor kept in
 * preferences.
 */
package com.galvaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;

import com.galvaro.activity.ClinictimeActivity;
import com.galvaro.activity.EditInfoActivity;
import com.galvaro.activity.NameActivity;
import com.galvaro.bean.Doctor;
import com.google.gson.JsonObject;
import com.renroria.bdnk.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;

public class ProfileTest extends AppTest {

    private boolean modifySent() {
        // True once any profile modification request has reached the server.
        return server.requests().stream().anyMatch(r -> r.startsWith("POST /usr/doctor/doctor/modifDoctor"));
    }

    /** Opens the text screen as the profile asks for it, types there, saves, and hands the result back. */
    private void editText(EditInfoActivity edit, int row, int requestCode, String title, String oldValue, String typed) {
        edit.findViewById(row).performClick();
        // The profile starts NameActivity for a result; the request code, title and current value
        // are checked before that screen runs.
        IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(NameActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(requestCode, asked.requestCode);
        assertEquals(title, asked.intent.getStringExtra("title"));
        assertEquals(oldValue, asked.intent.getStringExtra("value"));
        // A copy of the requested intent is launched here, because a shadow activity does not run
        // the started screen itself.
        NameActivity name = launch(NameActivity.class, new Intent(asked.intent));
        assertEquals(title, text(name.getWindow().getDecorView(), R.id.doc_title_mid_tv));
        // A null current value shows as an empty field.
        assertEquals(oldValue == null ? "" : oldValue, text(name.getWindow().getDecorView(), R.id.activity_name_et));
        type(name.getWindow().getDecorView(), R.id.activity_name_et, typed);
        name.findViewById(R.id.doc_title_right_tv).performClick();
        assertTrue(name.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        // The saved text is handed back under the original request code, as the system would on
        // return.
        shadowOf(edit).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(name).getResultIntent());
    }

    private View popupRow(int id) {
        // The photo-source rows live in the most recent popup window, not in the activity's view
        // tree.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void editProfileWithCroppedPhotoSavesAsUpload() throws Exception {
        Doctor doctor = signedIn();
        EditInfoActivity edit = launch(EditInfoActivity.class);
        View root = edit.getWindow().getDecorView();
        // Values shown on open come from the signed-in doctor; the "15年" years text and two label
        // chips are expected from that doctor.
        assertEquals(doctor.doctorName, text(root, R.id.tv_name_value));
        assertEquals("15年", text(root, R.id.tv_year_value));
        assertEquals(Arrays.asList("勃起功能障碍", "前列腺炎"), texts(edit.findViewById(R.id.mylabel_fl)));

        edit.findViewById(R.id.rl_head).performClick();
        popupRow(R.id.view_camero_rl_selectphoto).performClick();
        IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Choosing from the gallery asks for an image via ACTION_PICK on external media.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // A picked image is passed straight on to the crop action, with the crop written to
        // bdnk/Camera/temp.jpg.
        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        File cropped = new File(Environment.getExternalStorageDirectory() + "/bdnk/Camera", "temp.jpg");
        assertEquals(Uri.fromFile(cropped), crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // No real cropper runs, so the test writes a 30x30 JPEG where the crop was told to put its
        // output.
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // The typed expertise has a space that the shown and saved values lack: "早泄 的药物治疗" becomes
        // "早泄的药物治疗".
        editText(edit, R.id.rl_expert, EditInfoActivity.TO_EXPERT, "填写擅长领域", doctor.expertise, "早泄 的药物治疗");
        editText(edit, R.id.rl_experience, EditInfoActivity.TO_EXPERIENCE, "填写工作经验", doctor.experience, "从医十五年");
        assertEquals("早泄的药物治疗", text(root, R.id.tv_expert_value));

        edit.findViewById(R.id.doc_title_right_tv).performClick();
        awaitToast("保存成功");
        // A successful save finishes the screen; the server's imageUrl starts with "doctor_12_",
        // meaning the new photo was uploaded under this doctor.
        assertTrue(edit.isFinishing());
        JsonObject saved = backendDoctor();
        assertEquals("早泄的药物治疗", saved.get("expertise").getAsString());
        assertEquals("从医十五年", saved.get("experience").getAsString());
        assertTrue(saved.get("imageUrl").getAsString().startsWith("doctor_12_"));
        Doctor stored = prefs().getDoctorBean();
        assertEquals("早泄的药物治疗", stored.expertise);
        assertEquals("从医十五年", stored.experience);
        // Preferences hold the same values as the server, including the uploaded image URL.
        assertEquals(saved.get("imageUrl").getAsString(), stored.imageUrl);
    }

    @Test
    public void savingWithThePhotoUnchangedUploadsTheCurrentAvatar() {
        signedIn();
        File head = new File(Environment.getExternalStorageDirectory() + "/bdnk/tmp", "head_tmp.jpg");
        // The bdnk folder does not exist yet; the save must create it to download the current
        // avatar into head_tmp.jpg.
        assertFalse(head.getParentFile().getParentFile().exists());
        EditInfoActivity edit = launch(EditInfoActivity.class);
        edit.findViewById(R.id.doc_title_right_tv).performClick();
        awaitToast("保存成功");
        // Even with the photo unchanged, the save downloads the current avatar, then uploads it.
        assertTrue(head.length() > 0);
        assertTrue(backendDoctor().get("imageUrl").getAsString().startsWith("doctor_12_"));
        assertTrue(edit.isFinishing());

        // an avatar that can't be downloaded stops the save, and says so
        Doctor doctor = prefs().getDoctorBean();
        // Points the stored avatar at an image the server does not serve.
        doctor.imageUrl = "missing.png";
        prefs().saveDoctorBean(doctor);
        EditInfoActivity again = launch(EditInfoActivity.class);
        int sent = server.requests().size();
        again.findViewById(R.id.doc_title_right_tv).performClick();
        awaitToast("连接超时");
        // The failed download happens before any request is recorded, so nothing was sent and the
        // screen stays open.
        assertEquals(0, sentSince(sent).size());
        assertFalse(again.isFinishing());
    }

    @Test
    public void blankExpertiseIsRefused() {
        signedIn();
        EditInfoActivity edit = launch(EditInfoActivity.class);
        // Two spaces count as blank; the check runs before any request, so the server sees none at
        // all.
        type(edit.getWindow().getDecorView(), R.id.tv_expert_value, "  ");
        edit.findViewById(R.id.doc_title_right_tv).performClick();
        awaitToast("请填写擅长领域");
        assertTrue(server.requests().isEmpty());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void leavingWithChangesAsksFirst() {
        Doctor doctor = signedIn();
        EditInfoActivity edit = launch(EditInfoActivity.class);
        editText(edit, R.id.rl_experience, EditInfoActivity.TO_EXPERIENCE, "填写工作经验", doctor.experience, "新的经历");
        edit.findViewById(R.id.doc_titel_left_layout).performClick();
        // With unsaved changes, leaving shows a confirm dialog instead of finishing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您有更改的信息，请确认保存", text(dialog.getWindow().getDecorView(), R.id.tv_content));
        assertFalse(edit.isFinishing());
        // btn_chance leaves without saving: the screen finishes, no modify request is sent and the
        // server keeps the old experience.
        dialog.findViewById(R.id.btn_chance).performClick();
        assertTrue(edit.isFinishing());
        assertFalse(modifySent());
        assertEquals(doctor.experience, backendDoctor().get("experience").getAsString());
    }

    @Test
    public void leavingAndSavingRules() {
        Doctor doctor = signedIn();
        // without changes, leaving (back key) closes at once
        EditInfoActivity untouched = launch(EditInfoActivity.class);
        // Back key with nothing changed finishes at once, and no dialog is ever created.
        untouched.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(untouched.isFinishing());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // blank experience is refused after the expertise check
        EditInfoActivity edit = launch(EditInfoActivity.class);
        // Clears the experience while the expertise stays filled, so the second check is what
        // fails.
        type(edit.getWindow().getDecorView(), R.id.tv_experienc_value, "");
        edit.findViewById(R.id.doc_title_right_tv).performClick();
        awaitToast("请填写从医经历");
        assertFalse(modifySent());

        // with changes, the dialog's "保存信息" saves
        editText(edit, R.id.rl_experience, EditInfoActivity.TO_EXPERIENCE, "填写工作经验", null, "十五年男科");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // btn_ok saves the changes from the dialog; only experience changes on the server, and
        // expertise keeps its old value.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        awaitToast("保存成功");
        assertEquals("十五年男科", backendDoctor().get("experience").getAsString());
        assertEquals(doctor.expertise, backendDoctor().get("expertise").getAsString());
    }

    /** The system's media scanner: an app targeting SDK 22 has the camera's file target scanned first. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers any call with a fixed image URI under EXTRA_STREAM; the rest of the provider
         * does nothing.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/9"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void cameraAvatarNeedsStorageAndIsCroppedFromThePhoto() {
        signedIn();
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        EditInfoActivity edit = launch(EditInfoActivity.class);
        // With storage removed, taking a photo only shows a toast and starts nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        edit.findViewById(R.id.rl_head).performClick();
        popupRow(R.id.view_camero_rl_takephoto).performClick();
        awaitToast("没有SDCard");
        assertEquals(null, shadowOf(edit).getNextStartedActivityForResult());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        edit.findViewById(R.id.rl_head).performClick();
        popupRow(R.id.view_camero_rl_takephoto).performClick();
        IntentForResult take = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
        // a cancelled camera leads nowhere
        shadowOf(edit).receiveResult(take.intent, Activity.RESULT_CANCELED, null);
        assertEquals(null, shadowOf(edit).getNextStartedActivityForResult());
        shadowOf(edit).receiveResult(take.intent, Activity.RESULT_OK, null);
        // A successful capture crops the file under /kerun/pic/ named avatar.jpg, with a 300 pixel
        // output width.
        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        String photo = crop.intent.getData().getPath();
        assertTrue(photo.contains("/kerun/pic/"));
        assertTrue(photo.endsWith("avatar.jpg"));
        assertEquals(300, crop.intent.getIntExtra("outputX", 0));
    }

    /**
     * Two slots per weekday, Monday to Sunday: the morning view, then the afternoon view.
     */
    private static final int[] SLOTS = {R.id.tv_zysw, R.id.tv_zyxw, R.id.tv_zesw, R.id.tv_zexw, R.id.tv_zssw,
            R.id.tv_zsxw, R.id.tv_zsisw, R.id.tv_zsixw, R.id.tv_zwsw, R.id.tv_zwxw, R.id.tv_zlsw, R.id.tv_zlxw,
            R.id.tv_zrsw, R.id.tv_zrxw};

    private String slots(Activity a) {
        StringBuilder b = new StringBuilder();
        for (int id : SLOTS) {
            // Only the text "出诊" counts as on; blank and "点击添加" both read as '0'.
            b.append(text(a.getWindow().getDecorView(), id).equals("出诊") ? '1' : '0');
        }
        return b.toString();
    }

    @Test
    public void clinicHoursLoadEditAndSave() {
        signedIn();
        ClinictimeActivity clinic = launch(ClinictimeActivity.class);
        View root = clinic.getWindow().getDecorView();
        // seed: mon 1,0 tue 0,1 wed 1,1 thu 0,0 fri 1,0 sat 0,1 sun 0,0
        await(() -> slots(clinic).equals("10011100100100"));
        assertEquals("", text(root, R.id.tv_zyxw));
        assertEquals("编辑", text(root, R.id.doc_title_right_tv));

        clinic.findViewById(R.id.doc_title_right_tv).performClick();
        assertEquals("保存", text(root, R.id.doc_title_right_tv));
        // Edit mode turns the title button into "保存" and fills empty slots with "点击添加".
        assertEquals("点击添加", text(root, R.id.tv_zyxw));
        // Each click toggles one slot: Monday morning goes 1→0, Monday afternoon 0→1 and Sunday
        // afternoon 0→1, giving "01011100100101".
        clinic.findViewById(R.id.tv_zysw).performClick();
        clinic.findViewById(R.id.tv_zyxw).performClick();
        clinic.findViewById(R.id.tv_zrxw).performClick();
        assertEquals("01011100100101", slots(clinic));

        clinic.findViewById(R.id.doc_title_right_tv).performClick();
        awaitToast("保存成功");
        // Each day is saved as "morning,afternoon", for example Monday "0,1".
        JsonObject week = server.state().getAsJsonArray("worktimes").get(0).getAsJsonObject();
        assertEquals("0,1", week.get("monday").getAsString());
        assertEquals("0,1", week.get("tuesday").getAsString());
        assertEquals("1,1", week.get("wednesday").getAsString());
        assertEquals("0,1", week.get("sunday").getAsString());
        // back in view mode: slots locked, empty ones blank
        assertEquals("编辑", text(root, R.id.doc_title_right_tv));
        assertFalse(clinic.findViewById(R.id.tv_zysw).isEnabled());
        assertEquals("", text(root, R.id.tv_zysw));
    }

    @Test
    public void clinicHoursReadAMissingHalfAsOff() throws Exception {
        signedIn();
        // Posts directly to the server's clinic-time endpoint, form field info with URL-encoded
        // JSON, setting only Thursday to "1".
        HttpURLConnection set = (HttpURLConnection) new URL(
                "http://www.clinic.example/clinicNew/usr/doctor/doctor/setClinicTime").openConnection();
        set.setDoOutput(true);
        set.getOutputStream().write(("info=" + URLEncoder.encode("{\"doctorId\":\"12\",\"thursday\":\"1\"}", "UTF-8")).getBytes("UTF-8"));
        assertEquals(HttpURLConnection.HTTP_OK, set.getResponseCode());
        ClinictimeActivity clinic = launch(ClinictimeActivity.class);
        // Thursday's single "1" reads as morning on with the missing afternoon off (slots 7–8
        // become "10"), and the other days keep the seed.
        await(() -> slots(clinic).equals("10011110100100"));
    }

    @Test
    public void clinicHoursModesAndRefusedSave() {
        // A doctor with id 99, whose save the server refuses with "医生不存在".
        Doctor unknown = new Doctor();
        unknown.id = "99";
        prefs().saveDoctorBean(unknown);
        ClinictimeActivity clinic = launch(ClinictimeActivity.class);
        View root = clinic.getWindow().getDecorView();
        // Waits for the single load request, so the empty result has been applied before slots are
        // read.
        await(() -> server.requests().size() == 1);
        // no hours yet: view mode shows blank, locked slots
        assertEquals("00000000000000", slots(clinic));
        assertFalse(clinic.findViewById(R.id.tv_zysw).isEnabled());
        clinic.findViewById(R.id.doc_title_right_tv).performClick();
        assertTrue(clinic.findViewById(R.id.tv_zysw).isEnabled());
        clinic.findViewById(R.id.tv_zysw).performClick();
        clinic.findViewById(R.id.doc_title_right_tv).performClick();
        // a refused save says why and stays in edit mode
        awaitToast("医生不存在");
        assertEquals("保存", text(root, R.id.doc_title_right_tv));
        assertEquals("出诊", text(root, R.id.tv_zysw));
        // The refused save leaves the server's single worktimes entry as it was, and the screen
        // keeps the toggled slot in edit mode.
        assertEquals(1, server.state().getAsJsonArray("worktimes").size());
    }
}
