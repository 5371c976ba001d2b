package com.galvaro.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvaro.bean.Doctor;
import com.galvaro.http.NetUrl;
import com.galvaro.http.PostParams;
import com.galvaro.request.ChangePasswordRequest;
import com.galvaro.response.BaseResponse;
import com.galvaro.utils.HeheUtil;
import com.galvaro.utils.StringUtil;
import com.renroria.bdnk.R;

public class MobifyPWDActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlPwd;
    private LinearLayout llInput;
    private ImageView ivLock, ivRp;
    private TextView tvOk, tvRp;
    private EditText etNewpassword, etOldpassword;
    private ImageView ivLock1;
    private RelativeLayout rlPhone;
    private Doctor doctor;
    private TextView docTitleMidTv;
    private LinearLayout docTitelLeftLayout;
    private ImageView docTitleLeftImg;
    private TextView docTitleLeftTv;
    private ImageView sickTitleRightIvOne;
    private ImageView docTitleRightIv;
    private TextView docTitleRightTv;


    private void assignViews() {
        docTitleMidTv = (TextView) findViewById(R.id.doc_title_mid_tv);
        docTitelLeftLayout = (LinearLayout) findViewById(R.id.doc_titel_left_layout);
        docTitleLeftImg = (ImageView) findViewById(R.id.doc_title_left_img);
        docTitleLeftTv = (TextView) findViewById(R.id.doc_title_left_tv);
        sickTitleRightIvOne = (ImageView) findViewById(R.id.sick_title_right_iv_one);
        docTitleRightIv = (ImageView) findViewById(R.id.doc_title_right_iv);
        ivRp = (ImageView) findViewById(R.id.iv_rp);
        tvRp = (TextView) findViewById(R.id.tv_rp);
        docTitleRightTv = (TextView) findViewById(R.id.doc_title_right_tv);
        llInput = (LinearLayout) findViewById(R.id.ll_input);
        rlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
        ivLock1 = (ImageView) findViewById(R.id.iv_lock1);
        etOldpassword = (EditText) findViewById(R.id.et_oldpassword);
        rlPwd = (RelativeLayout) findViewById(R.id.rl_pwd);
        ivLock = (ImageView) findViewById(R.id.iv_lock);
        etNewpassword = (EditText) findViewById(R.id.et_newpassword);
        tvOk = (TextView) findViewById(R.id.tv_ok);

        docTitelLeftLayout.setOnClickListener(this);
        docTitleLeftImg.setOnClickListener(this);
        tvOk.setOnClickListener(this);

    }

    @Override
    public void initBefore() {
        doctor = sharedPreferencesHelper.getDoctorBean();

    }

    @Override
    public int setXMLView() {
        return R.layout.activity_mobify_pwd;
    }

    @Override
    public void initView() {
        assignViews();
    }

    @Override
    public void initdata() {
        docTitleMidTv.setText("修改密码");
        docTitleRightTv.setVisibility(View.GONE);
    }

    @Override
    public void refalsh() {

    }

    @Override
    public String setTag() {
        return "修改密码";
    }

    @Override
    public <E> void onSuccess(int type, String json, E e) {
        disPross();
        switch (type) {
            case 5:
                BaseResponse response = (BaseResponse) e;
                if (TextUtils.equals(response.code, "200")) {
                    disPross();
                    showToast("密码修改完成");
                    finish();
                }else {
                    showToast(response.msg);
                }
                break;
        }

    }

    @Override
    public void onfail(int type, String errorType) {
        disPross();
        showToast("连接超时");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok://确认
                mobify();
                break;
            case R.id.doc_titel_left_layout:
            case R.id.doc_title_left_img:
                finish();
                break;
            default:
                break;
        }
    }

    private void mobify() {

        String strOld = HeheUtil.getMD5Str(etOldpassword.getText().toString());
        String strNew = HeheUtil.getMD5Str(etNewpassword.getText().toString());

        if (StringUtil.IsNullString(etOldpassword.getText().toString())) {
            showToast("请填写旧密码");
        } else if (StringUtil.IsNullString(etNewpassword.getText().toString())) {
            showToast("请填写新密码");
        } else {

            ChangePasswordRequest changePasswordRequest =
                    new ChangePasswordRequest(doctor.id,strOld,   strNew);
            PostParams postParams = new PostParams();
            postParams.addParams("info",gson.toJson(changePasswordRequest));
            toNetWork(NetUrl.CHANGEPWD_URL,postParams, BaseResponse.class,"正在修改密码");

        }
    }
}
