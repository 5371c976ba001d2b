/*
 * Lets a doctor edit expertise, experience, avatar and skill labels on a profile loaded from
 * shared preferences, then uploads the result. The doctor bean read in initBefore is shown by
 * refashView and addmylabel during initdata. Edits return through onActivityResult from
 * NameActivity, the camera crop helper or a label picker, and each text or label edit sets
 * isUpdata. modifDoctor checks the two text fields, then posts the doctor as JSON with an avatar
 * file: either the newly cropped image or a fresh download of the current one. onSuccess copies
 * the server's fields back into the bean, saves it and closes the screen, while back navigation
 * asks for confirmation whenever isUpdata is set.
 */
package com.galvaro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvaro.bean.Doctor;
import com.galvaro.bean.Label;
import com.galvaro.bean.LabelList;
import com.galvaro.http.AppConstant;
import com.galvaro.http.NetUrl;
import com.galvaro.http.PostParams;
import com.galvaro.interfaces.ImageLoaderCfg;
import com.galvaro.request.SaveDoctorRequest;
import com.galvaro.response.DoctorDetailResponse;
import com.galvaro.utils.CommonUtils;
import com.galvaro.utils.IFCameraUtils;
import com.galvaro.utils.ImageLoaderUtil;
import com.galvaro.utils.LogUtil;
import com.galvaro.utils.StringUtil;
import com.galvaro.view.FlowLayout;
import com.galvaro.view.HHTDialog;
import com.galvaro.view.SelectPicPopupWindow;
import com.renroria.bdnk.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

/**
 * 修改个人信息
 */
public class EditInfoActivity extends BaseActivity implements View.OnClickListener, HHTDialog.OnHHTDialogClick {

    /**
     * Request codes passed to toActivityForResult and matched in onActivityResult; a
     * TO_EXPERT_LABEL result replaces the label list through refreshLabel.
     */
    public static final int TO_EXPERT = 1000;
    public static final int TO_EXPERIENCE = 1001;
    public static final int TO_EXPERT_LABEL = 1002;
    private RelativeLayout rl_head;
    private ImageView iv_head;
    private TextView tv_name_value;
    private TextView tv_hos_value;
    private TextView tv_dep_value;
    private TextView tv_year_value;
    private TextView tv_competence_value;
    private EditText tv_expert_value;
    private EditText tv_experienc_value;
    private LinearLayout rl_expert;
    private LinearLayout rl_experience;
    private LinearLayout rl_expertlabel;
    /**
     * Cropped avatar set by onCropFinish; while it is null, modifDoctor uploads a fresh download
     * of the current avatar instead.
     */
    private File file;
    private FlowLayout fl_mylabel;
    private TextView tv_expertlabel;
    /**
     * A new popup is created on each avatar-row tap, and the take-photo and pick-photo branches
     * dismiss it, so they need it to have been shown first.
     */
    private SelectPicPopupWindow menuWindow;//popwindow弹出窗口
    /**
     * Doctor bean read in initBefore; display, label rendering and saving all read or change this
     * one instance, and onSuccess writes it back to preferences.
     */
    private Doctor doctor;
    /**
     * Becomes true when edited text or labels come back from an editor, and is reset by
     * modifDoctor once both checks pass; back navigation shows the confirm dialog while it is
     * true.
     */
    private boolean isUpdata = false;
    private boolean isLabelSave = false;
    /**
     * Set only by a success response in onSuccess; that same call then saves the doctor and closes
     * the screen.
     */
    private boolean isOtherSave = false;
    private boolean isSave = false;
    //标题
    private TextView docTitleMidTv;
    private LinearLayout docTitelLeftLayout;
    private ImageView docTitleLeftImg;
    private TextView docTitleLeftTv;
    private ImageView sickTitleRightIvOne;
    private ImageView docTitleRightIv;
    private ImageView ivRp;
    private TextView tvRp;
    private TextView docTitleRightTv;

    public static final String TAG = "PersonalCenterActivity";
    /**
     * Singleton from IFCameraUtils.getInstence; it starts capture or gallery picking and hands the
     * cropped image back in onActivityResult.
     */
    private IFCameraUtils cameraUtils;

    /**
     * 显示医生信息
     **/
    private void detail() {
        refashView();
    }

    /**
     * 调用访问得到修改个人信息的接口
     */
    private void modifDoctor() {
        // Final because the image-loading callback below fills and sends these params later, after
        // the avatar download finishes.
        final PostParams params = new PostParams();
        // 调用访问后台保存信息请求
        doctor.expertise = tv_expert_value.getText().toString().trim();
        doctor.experience = tv_experienc_value.getText().toString().trim();
        SaveDoctorRequest doctorRequest = new SaveDoctorRequest();
        doctorRequest.doctorId = doctor.id;
        doctorRequest.doctorName = doctor.doctorName;
        doctorRequest.profession = doctor.professionField;
        // Numeric ids and the year count are sent as strings by concatenation: a hosId of 12
        // becomes "12".
        doctorRequest.hosId = doctor.hosId + "";
        doctorRequest.deptId = doctor.deptId + "";
        doctorRequest.workTime = doctor.workTime + "";
        // Expertise is checked before experience, so with both empty only the expertise toast
        // appears and nothing is sent.
        if (StringUtil.IsNullString(doctor.expertise)) {
            showToast("请填写擅长领域");
        } else {
            doctorRequest.expertise = doctor.expertise;

            if (StringUtil.IsNullString(doctor.experience)) {
                showToast("请填写从医经历");
            } else {
                doctorRequest.experience = doctor.experience;
                // An image cropped in this session takes priority and goes out as the "file" part
                // next to the JSON "info" part.
                if (file != null) {
                    LogUtil.d(this, "123");

                    params.addFile("file", file);
                    params.addParams("info", gson.toJson(doctorRequest));
                    toNetWork(NetUrl.MODIFDOCTOR_URL, params,
                            DoctorDetailResponse.class, "正在上传中...");
                } else {
                    //UIL下载当前头像后再上传
                    ImageLoader.getInstance().loadImage(AppConstant.getIMG_URL() + doctor.imageUrl, ImageLoaderCfg.normal, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // A failed download sends nothing, and the user sees the same timeout
                            // toast as a network failure.
                            showToast("连接超时");
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // The bitmap is saved as head_tmp.jpg and read back from the bdnk/tmp
                            // folder on external storage, so the request carries an image file
                            // even when the avatar was not changed.
                            ImageLoaderUtil.saveFile(loadedImage, "head_tmp.jpg");
                            File f = new File(Environment
                                    .getExternalStorageDirectory()
                                    + "/bdnk/tmp/", "head_tmp.jpg");
                            params.addFile("file", f);
                            params.addParams("info", gson.toJson(doctorRequest));
                            toNetWork(NetUrl.MODIFDOCTOR_URL, params,
                                    DoctorDetailResponse.class, "正在上传中...");
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
                // The changes count as saved once the upload is queued.
                isUpdata = false;
                saveLabels();
            }
        }

    }

    private void saveLabels() {
    }

    @Override
    public void onClick(View v) {
        // Handles this screen's rows and title buttons, plus the two photo-popup buttons, which
        // reach here because the popup is given this activity as its listener.
        switch (v.getId()) {
            // 上传头像
            case R.id.rl_head:
                // Passing this as the listener sends the popup's take-photo and pick-photo taps
                // back into this switch.
                menuWindow = new SelectPicPopupWindow(EditInfoActivity.this,
                        this);
                // 显示窗口
                menuWindow.showAtLocation(
                        this.findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

                break;
            // 擅长标签
            case R.id.rl_expertlabel:
                Bundle labelBundle = new Bundle();
                labelBundle.putString("title", "选择擅长标签");
                ArrayList<LabelList> list = doctor.labels;
                if (list == null || list.size() == 0) {

                } else {
                    labelBundle.putParcelableArrayList("mylabels", list);

                }

                break;
            // 擅长领域
            case R.id.rl_expert:
                // Current text is passed as "value" only when non-empty; the editor's reply comes
                // back in onActivityResult under TO_EXPERT.
                Bundle bundle = new Bundle();
                bundle.putString("title", "填写擅长领域");
                String value = tv_expert_value.getText().toString();
                if (StringUtil.IsNotNullString(value)) {
                    bundle.putString("value", value);
                }
                toActivityForResult(NameActivity.class, bundle, TO_EXPERT);
                break;
            // 工作经验
            case R.id.rl_experience:
                Bundle experienceBundle = new Bundle();
                String experienceValue = tv_experienc_value.getText().toString();
                if (StringUtil.IsNotNullString(experienceValue)) {
                    experienceBundle.putString("value", experienceValue);
                }
                experienceBundle.putString("title", "填写工作经验");
                toActivityForResult(NameActivity.class, experienceBundle, TO_EXPERIENCE);

                break;

            // Both the back arrow and its surrounding layout are registered, so either tap runs
            // the same unsaved-changes check as the hardware back key.
            case R.id.doc_title_left_img://左键
            case R.id.doc_titel_left_layout:
                if (isUpdata) {
                    showDialog();
                } else {
                    finish();
                }
                break;
            // The right title text reads "保存" and saves directly, without the confirm dialog.
            case R.id.doc_title_right_tv:
                modifDoctor();
                break;
            case R.id.view_camero_rl_takephoto://拍照
                cameraUtils.doTakePhoto(this);
                menuWindow.dismiss();
                break;
            case R.id.view_camero_rl_selectphoto://从手机中选取照片
                cameraUtils.doPickPhotoFromGallery(this);
                menuWindow.dismiss();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 参数初始化
     **/
    @Override
    public void initBefore() {
        // initdata and every later step read doctor, so it has to be loaded here before the views
        // are filled.
        cameraUtils = IFCameraUtils.getInstence();
        doctor = sharedPreferencesHelper.getDoctorBean();
    }

    @Override
    public int setXMLView() {
        return R.layout.activity_edit_info;
    }

    /**
     * 控件初始化
     **/
    @Override
    public void initView() {
        rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name_value = (TextView) findViewById(R.id.tv_name_value);
        tv_hos_value = (TextView) findViewById(R.id.tv_hos_value);
        tv_dep_value = (TextView) findViewById(R.id.tv_dep_value);
        tv_year_value = (TextView) findViewById(R.id.tv_year_value);
        tv_competence_value = (TextView) findViewById(R.id.tv_competence_value);
        tv_expert_value = (EditText) findViewById(R.id.tv_expert_value);
        tv_experienc_value = (EditText) findViewById(R.id.tv_experienc_value);
        rl_expert = (LinearLayout) findViewById(R.id.rl_expert);
        rl_experience = (LinearLayout) findViewById(R.id.rl_experience);
        rl_expertlabel = (LinearLayout) findViewById(R.id.rl_expertlabel);
        fl_mylabel = (FlowLayout) findViewById(R.id.mylabel_fl);
        tv_expertlabel = (TextView) findViewById(R.id.tv_expertlabel_card);

        //标题
        docTitleMidTv = (TextView) findViewById(R.id.doc_title_mid_tv);
        docTitelLeftLayout = (LinearLayout) findViewById(R.id.doc_titel_left_layout);
        docTitleLeftImg = (ImageView) findViewById(R.id.doc_title_left_img);
        docTitleLeftTv = (TextView) findViewById(R.id.doc_title_left_tv);
        sickTitleRightIvOne = (ImageView) findViewById(R.id.sick_title_right_iv_one);
        docTitleRightIv = (ImageView) findViewById(R.id.doc_title_right_iv);
        ivRp = (ImageView) findViewById(R.id.iv_rp);
        tvRp = (TextView) findViewById(R.id.tv_rp);
        docTitleRightTv = (TextView) findViewById(R.id.doc_title_right_tv);
        // 点击事件作用在各个控件上
        rl_expertlabel.setOnClickListener(this);
        rl_expert.setOnClickListener(this);
        rl_experience.setOnClickListener(this);
        rl_head.setOnClickListener(this);

        docTitelLeftLayout.setOnClickListener(this);
        docTitleLeftImg.setOnClickListener(this);
        docTitleRightTv.setOnClickListener(this);
    }

    /**
     * 数据初始化
     **/
    @Override
    public void initdata() {
        //标题
        docTitleMidTv.setText("个人中心");
        docTitleRightTv.setText("保存");
        fl_mylabel.stretchingChild(false);
        int hpadding = CommonUtils.getDimens(this, R.dimen.x20);
        int vpadding = CommonUtils.getDimens(this, R.dimen.y20);
        fl_mylabel.setHorizontalSpacing(hpadding);
        fl_mylabel.setVerticalSpacing(vpadding);

        // The FlowLayout spacing is set before the doctor data and labels are shown.
        detail();
        addmylabel();
    }

    @Override
    public void refalsh() {

    }

    /**
     * 将医生信息显示到控件上
     **/
    public void refashView() {
        // Avatar URL is the image host prefix joined with the stored relative path.
        ImageLoaderUtil.displayImageNormal(AppConstant.getIMG_URL() + doctor.imageUrl, iv_head);
        tv_name_value.setText(doctor.doctorName);
        tv_hos_value.setText(doctor.hosName);
        tv_dep_value.setText(doctor.deptName);
        // A workTime of 5 shows as "5年".
        tv_year_value.setText(doctor.workTime + "年");
        tv_competence_value.setText(doctor.professionField);
        // A null expertise or experience leaves that EditText as laid out instead of showing
        // "null".
        if (doctor.expertise != null)
            tv_expert_value.setText(doctor.expertise);
        if (doctor.experience != null) {
            tv_experienc_value.setText(doctor.experience);
        }
    }

    /**
     * 添加个人标签显示
     **/
    private void addmylabel() {
        // New label views are appended to whatever the FlowLayout already holds. An empty list
        // hides the layout and shows the tv_expertlabel placeholder, as does a null one.
        ArrayList<LabelList> list = doctor.labels;
        // Chips built here use x20 horizontal padding, while refreshLabel uses x10 for the chips
        // it rebuilds.
        int vPadding = CommonUtils.getDimens(this, R.dimen.y10);
        int hPadding = CommonUtils.getDimens(this, R.dimen.x20);
        int normalTextColor = getResources().getColor(R.color.ttgreen);
        if (list != null && list.size() != 0) {
            fl_mylabel.setVisibility(View.VISIBLE);
            tv_expertlabel.setVisibility(View.GONE);
            for (LabelList label : list) {
                TextView textView = new TextView(this);
                textView.setText(label.labelName);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(14);
                textView.setTextColor(normalTextColor);

                textView.setBackgroundResource(R.drawable.green_tab_bg_line);
                textView.setPadding(hPadding, vPadding, hPadding, vPadding);
                fl_mylabel.addView(textView);
            }
        } else {
            fl_mylabel.setVisibility(View.GONE);
            tv_expertlabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标签名
     **/
    @Override
    public String setTag() {
        return "个人中心";
    }


    /**
     * 对拍照后的图片进行相应的操作
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the camera helper first, which reports a finished crop through
        // onCropFinish; the request-code switch below then handles the text and label editors.
        cameraUtils.onDoPhotoBackForCrop(requestCode, resultCode, data, new IFCameraUtils.cropImageBack() {
            @Override
            public void onCropFinish(Uri mURL) {
                // The cropped path is kept for the next save and shown in the preview right away,
                // but isUpdata is not set, so an avatar-only change does not trigger the back-key
                // dialog.
                file = new File(mURL.getPath());
                ImageLoaderUtil.displayImageNative(mURL, iv_head, EditInfoActivity.this);
            }
        }, this);

        // A cancelled editor changes nothing, so isUpdata keeps its earlier value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TO_EXPERT:

                    // Both text editors send their new text back in the "name" extra.
                    tv_expert_value.setText(data.getStringExtra("name"));
                    isUpdata = true;
                    break;
                case TO_EXPERIENCE:
                    tv_experienc_value.setText(data.getStringExtra("name"));
                    isUpdata = true;
                    break;
                case TO_EXPERT_LABEL:
                    isUpdata = true;
                    refreshLabel(data);

                    break;

            }
        }
    }

    /**
     * Replaces doctor.labels in place with the picker's result and rebuilds the chips; it expects
     * doctor.labels and the "select_label" extra to be non-null.
     */
    private void refreshLabel(Intent data) {
        doctor.labels.clear();
        ArrayList<Label> backList =
                data.getParcelableArrayListExtra("select_label");
        ArrayList<LabelList> select_labels =
                new ArrayList<LabelList>();
        if (backList.size() != 0) {

            for (Label label : backList) {
                // Each Label becomes a LabelList with its id, its name and this doctor's id; an
                // empty result leaves the list empty, and the placeholder text is shown.
                LabelList labelList = new LabelList(Parcel.obtain());
                labelList.labelId = label.id;
                labelList.labelName = label.label;
                labelList.doctorId = doctor.getDoctorid();
                select_labels.add(labelList);
            }
        }
        doctor.labels.addAll(select_labels);
        // Old chips are removed first, unlike addmylabel, which only appends, so repeated picks do
        // not duplicate chips.
        fl_mylabel.removeAllViews();

        if (doctor.labels.size() != 0) {
            fl_mylabel.setVisibility(View.VISIBLE);
            tv_expertlabel.setVisibility(View.GONE);
            int vPadding = CommonUtils.getDimens(this, R.dimen.y10);
            int hPadding = CommonUtils.getDimens(this, R.dimen.x10);
            int normalTextColor = getResources().getColor(R.color.ttgreen);
            for (LabelList label : doctor.labels) {
                TextView textView = new TextView(this);
                textView.setText(label.labelName);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(14);
                textView.setTextColor(normalTextColor);

                textView.setBackgroundResource(R.drawable.green_tab_bg_line);
                textView.setPadding(hPadding, vPadding, hPadding, vPadding);
                fl_mylabel.addView(textView);
            }
        } else {
            fl_mylabel.setVisibility(View.GONE);
            tv_expertlabel.setVisibility(View.VISIBLE);
        }
    }

    private void showDialog() {
        // The activity is the dialog's listener: onChance discards the edits and finishes, while
        // onOK tries to save.
        HHTDialog hhTDialog = new HHTDialog(this, this);
        hhTDialog.show();
        hhTDialog.setDialogText("提示", "不保存", "保存信息", "注意：选择不保存，会放弃所有在本页的操作", "您有更改的信息，请确认保存");
    }

    @Override
    public void onChance() {
        finish();
    }

    @Override
    public void onOK() {
        // modifDoctor clears the flag only when the input passes its checks.
        modifDoctor();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isUpdata) {
                    showDialog();
                } else {
                    finish();
                }
                // Back is consumed here so unsaved edits trigger the dialog instead of closing
                // the screen; other keys keep their usual handling.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public <E> void onSuccess(int type, String json, E e) {
        // Only response type 8 is handled; any other type goes straight to the isOtherSave check.
        switch (type) {
            case 8:
                disPross();
                DoctorDetailResponse doctorResponse = (DoctorDetailResponse) e;
                // Only code "200" counts as success. The server's imageUrl, experience and
                // expertise overwrite the local values, and every other field keeps its local
                // value.
                if (TextUtils.equals(doctorResponse.code, "200")) {
                    Doctor savedDoctor = doctorResponse.getInfo();
                    doctor.imageUrl = savedDoctor.imageUrl;
                    doctor.experience = savedDoctor.experience;
                    doctor.expertise = savedDoctor.expertise;
                    isOtherSave = true;
                } else {
                    showToast(doctorResponse.msg);
                }
                break;
        }
        // The bean is written to preferences only after a successful save, so a failed save leaves
        // the stored profile unchanged.
        if (isOtherSave) {
            sharedPreferencesHelper.saveDoctorBean(doctor);
            showToast("保存成功");
            this.finish();
        }
    }

    @Override
    public void onfail(int type, String errorType) {
        // Any failure hides the progress dialog and shows a timeout toast; isUpdata was already
        // cleared by modifDoctor, so a later back press closes without asking.
        disPross();
        showToast("连接超时");
    }
}
