/*
 * Signs a user in with phone number and password and hands off to the main screen. initdata fills
 * in the phone saved in sharedPreferencesHelper and restores the remember-password box. The login
 * tap validates the inputs before login posts them, and onSuccess stores the returned doctor data
 * before opening MainActivity. The box's state is written to preferences on each change and again
 * after a successful login.
 */
package com.galvaro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvaro.bean.Doctor;
import com.galvaro.http.NetUrl;
import com.galvaro.http.PostParams;
import com.galvaro.request.LoginRequest;
import com.galvaro.response.LoginResponse;
import com.galvaro.utils.HeheUtil;
import com.galvaro.utils.StringUtil;
import com.renroria.bdnk.R;

public class LoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private ImageView ivIcon;
    private LinearLayout llInput;
    private RelativeLayout rlPhone;
    private ImageView tvPhone;
    private EditText etPhone;
    private RelativeLayout rlPwd;
    private ImageView ivLock;
    private EditText edtPassword;
    private RelativeLayout rlRepwd;
    private CheckBox cbRempwd;
    private TextView tvFgtpwd;
    private TextView tvLogin;

    /**
     * Both are set from the inputs on each login tap and read by login(). mobileNum also holds the
     * saved phone after initdata.
     */
    private String mobileNum;
    private String password;

    private void assignViews() {
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        llInput = (LinearLayout) findViewById(R.id.ll_input);
        rlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
        tvPhone = (ImageView) findViewById(R.id.tv_phone);
        etPhone = (EditText) findViewById(R.id.et_phone);
        rlPwd = (RelativeLayout) findViewById(R.id.rl_pwd);
        ivLock = (ImageView) findViewById(R.id.iv_lock);
        edtPassword = (EditText) findViewById(R.id.edt_password);
        rlRepwd = (RelativeLayout) findViewById(R.id.rl_repwd);
        cbRempwd = (CheckBox) findViewById(R.id.cb_rempwd);
        tvFgtpwd = (TextView) findViewById(R.id.tv_fgtpwd);
        tvLogin = (TextView) findViewById(R.id.tv_login);
    }

    @Override
    public void initBefore() {

    }

    @Override
    public int setXMLView() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        assignViews();
    }

    @Override
    public void initdata() {
        tvFgtpwd.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        boolean isAutoLogin = sharedPreferencesHelper.IsAutoLogin();
        mobileNum = sharedPreferencesHelper.getPhone();
        if (!TextUtils.isEmpty(mobileNum)) {
            etPhone.setText(mobileNum);
        }
        // The listener is attached before setChecked, so restoring a saved true fires
        // onCheckedChanged and writes the same value back. A saved false on an unchecked box fires
        // nothing.
        cbRempwd.setOnCheckedChangeListener(this);
        cbRempwd.setChecked(isAutoLogin);
    }

    @Override
    public void refalsh() {

    }

    @Override
    public String setTag() {
        return "登录";
    }

    @Override
    public <E> void onSuccess(int type, String oriResult, E response) {
        // Only type 2, the login reply, is handled. Other types leave the progress dialog showing.
        switch (type) {
            case 2:
                LoginResponse lr = (LoginResponse) response;
                disPross();
                // A doctor object marks success. Everything the later screens read is saved before
                // this activity finishes, and MainActivity starts with the unread-notice count in
                // its bundle.
                if (lr.getDoctor() != null) {
                    Doctor doctor = lr.getDoctor();
                    sharedPreferencesHelper.saveDoctorBean(doctor);
                    sharedPreferencesHelper.saveIsAutoLogin(cbRempwd.isChecked());
                    if (StringUtil.IsNotNullString(lr.getClinicTime())) {
                        sharedPreferencesHelper.saveClinicTime(lr.getClinicTime());
                    }
                    sharedPreferencesHelper.saveWzUrlBean(lr.getWzUrl());
                    Bundle bundle = new Bundle();
                    bundle.putInt("unreadNotice", lr.getUnreadNotice());
                    finish();
                    toActivity(MainActivity.class, bundle);

                } else {
                    // Without a doctor, code "3002" is shown as a wrong password and any other
                    // code as a general failure.
                    if (lr.code.equals("3002")) {
                        showToast("密码错误");
                    } else {
                        showToast("登录失败 请联系管理员");
                    }
                }
                break;
        }
    }

    @Override
    public void onfail(int type, String reason) {
        disPross();
        showToast("服务器异常，请稍后再试");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fgtpwd:// 忘记密码
                toActivity(ForgetPwdActivity.class);
                break;
            case R.id.tv_login:
                // Spaces are stripped from inside the inputs too, so both values are checked and
                // sent without them. The phone is checked first.
                mobileNum = etPhone.getText().toString().trim().replaceAll(" ", "");
                password = edtPassword.getText().toString().trim().replaceAll(" ", "");
                if (TextUtils.isEmpty(mobileNum)) {
                    showToast("手机号不能为空");
                } else if (TextUtils.isEmpty(password)) {
                    showToast("密码不能为空");
                } else {
                    login();
                }
                break;

        }

    }

    // 记住密码的点击事件
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        sharedPreferencesHelper.saveIsAutoLogin(isChecked);
    }

    private void login() {
        // The request carries the result of HeheUtil.getMD5Str, not the typed password.
        LoginRequest loginRequset = new LoginRequest(mobileNum, HeheUtil.getMD5Str(password));
        PostParams params = new PostParams();
        params.addParams("info", gson.toJson(loginRequset));
        toNetWork(NetUrl.LOGIN_URL, params, LoginResponse.class, "正在登录中...");

    }

}
