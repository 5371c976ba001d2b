/*
 * Resets a forgotten password in two server calls: a code request for the entered phone number,
 * then a submit of phone, code and new password. assignViews binds the views and registers this
 * activity as click listener for the send-code, submit, eye and back controls. A successful code
 * request starts a per-second countdown on the send-code button, driven by the shared handler,
 * runnable and time fields, and onDestroy cancels it. A success reply to the reset closes this
 * screen and opens the login screen.
 */
package com.galvaro.activity;

import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvaro.http.NetUrl;
import com.galvaro.http.PostParams;
import com.galvaro.request.ForgetPasswordRequest;
import com.galvaro.request.GetCheckCodeRequest;
import com.galvaro.response.BaseResponse;
import com.galvaro.utils.HeheUtil;
import com.renroria.bdnk.R;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener{
	private TextView docTitleMidTv; // 标题文字
	private LinearLayout docTitelLeftLayout; // 标题左边布局
	private ImageView docTitleLeftImg;
	private TextView docTitleLeftTv; // 标题左边文字
	private ImageView sickTitleRightIvOne;
	private ImageView docTitleRightIv; // 标题栏右边图片
	private ImageView ivRp; //红包
	private TextView tvRp; //红包数量
	private TextView docTitleRightTv; // 标题栏右边文字
	private ImageView ivIcon;
	private LinearLayout llInput; 
	private RelativeLayout rlPhone;
	private ImageView tvPhone;
	private EditText etPhone;
	private LinearLayout llCheck;
	private EditText etCheck;
	private TextView tvGetcheck;
	private RelativeLayout rlPwd;
	private ImageView ivLock;
	private EditText edtPassword;
	private ImageView ivLockEye;
	private TextView tvNext;
	
	private String checkKey;
	private String mobileNum;
	private String password;
	/**
	 * Seconds left on the countdown. It is set to 60 in getCheckCode and decremented by the
	 * runnable.
	 */
	private int time;
	private boolean isShowpass=false;
	private Handler handler;  
    private Runnable runnable;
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
		ivIcon = (ImageView) findViewById(R.id.iv_icon);
		llInput =  (LinearLayout) findViewById(R.id.ll_input);
		rlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
		tvPhone = (ImageView) findViewById(R.id.tv_phone);
		etPhone = (EditText) findViewById(R.id.et_phone);
		llCheck = (LinearLayout) findViewById(R.id.ll_check);
		etCheck = (EditText) findViewById(R.id.et_check);
		tvGetcheck = (TextView) findViewById(R.id.tv_getcheck);
		rlPwd = (RelativeLayout) findViewById(R.id.rl_pwd);
		ivLock = (ImageView) findViewById(R.id.iv_lock);
		edtPassword = (EditText) findViewById(R.id.edt_password);
		ivLockEye = (ImageView) findViewById(R.id.iv_lock_eye);
		tvNext = (TextView) findViewById(R.id.tv_next);
		tvNext.setOnClickListener(this);
		tvGetcheck.setOnClickListener(this);
		ivLockEye.setOnClickListener(this);
		docTitelLeftLayout.setOnClickListener(this);
		docTitleLeftImg.setOnClickListener(this);
		docTitleLeftTv.setOnClickListener(this);
		
	}
	@Override
	public void initBefore() {
		
	}

	@Override
	public int setXMLView() {
		return R.layout.activity_forget_pwd;
	}

	@Override
	public void initView() {
		assignViews();
	}

	@Override
	public void initdata() {
		docTitleMidTv.setText("找回密码");
		docTitleRightTv.setVisibility(View.GONE);
	}

	@Override
	public void refalsh() {
		
	}

	@Override
	public String setTag() {
		return "忘记密码";
	}

	@Override
	public <E> void onSuccess(int type, String oriResult, E response) {
		// Type 3 is handled as the code reply and type 4 as the reset reply. Any other type only
		// dismisses the progress dialog.
		disPross();
		switch (type) {
		case 3:
				showToast("验证码已发送");
				checkAgain();
			break;
		case 4:
			BaseResponse baseResponse=(BaseResponse) response;
			showToast(baseResponse.msg);
			disPross();
			// The screen closes only when the server message equals the success text exactly. Any
			// other message is just shown, and the user stays to retry.
			if(TextUtils.equals(baseResponse.msg, "成功")){
				this.finish();
				toActivity(LoginActivity.class);
			}
			break;
		}
	}

	@Override
	public void onfail(int type, String reason) {
		disPross();
		showToast("服务器异常 请联系管理员");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.doc_titel_left_layout:
		case R.id.doc_title_left_img:
		case R.id.doc_title_left_tv:
			this.finish();
			break;
		case R.id.tv_getcheck://获取验证码
			getCheckCode();
			break;
		case R.id.tv_next:
			forgetPassword();
			break;
		case R.id.iv_lock_eye:
			lockEyeToggle();
			break;
		}
		
	}
//修改密码
	private void forgetPassword() {
		// Each value is trimmed and stripped of inner spaces, so "138 0000 0000" is sent as
		// "13800000000". Validation stops at the first empty field and shows one toast for it.
		mobileNum = etPhone.getText().toString().trim().replaceAll(" ", "");
		checkKey=etCheck.getText().toString().trim().replaceAll(" ", "");
		password=edtPassword.getText().toString().trim().replaceAll(" ", "");;
		if (TextUtils.isEmpty(mobileNum)) {
			showToast("手机号不能为空");
		}else if (TextUtils.isEmpty(checkKey)) {
			showToast("\u00a0验证码不能为空");
		}else if (TextUtils.isEmpty(password)) {
			showToast("密码不能为空");
		}else {
	    ForgetPasswordRequest forgetPwd=new ForgetPasswordRequest();
	    forgetPwd.mobile=mobileNum;
	    forgetPwd.checkCode=checkKey;
	    // The JSON carries the result of HeheUtil.getMD5Str rather than the typed password.
	    forgetPwd.newPassword=HeheUtil.getMD5Str(password);
		PostParams params = new PostParams();
		params.addParams("info",gson.toJson(forgetPwd));
		toNetWork(NetUrl.FORGETPWD_URL,params, BaseResponse.class,"正在修改密码");
		}
	}
//获取验证码
	private void getCheckCode() {
		mobileNum = etPhone.getText().toString().trim().replaceAll(" ", "");
		if (TextUtils.isEmpty(mobileNum)) {
			showToast("手机号不能为空");
		}else{
			// time is reset as soon as a request is made, even if it then fails, because
			// checkAgain runs only from onSuccess.
			time=60;
			GetCheckCodeRequest checkCodeRequest=new GetCheckCodeRequest();
			checkCodeRequest.mobile=mobileNum;
			PostParams params = new PostParams();
			params.addParams("info",gson.toJson(checkCodeRequest));
			toNetWork(NetUrl.GETFORGETCHECKCODE_URL,params, BaseResponse.class,"正在获取验证码");
		}	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown stops with the screen.
		if (handler != null) {
			handler.removeCallbacks(runnable);
		}
	}

	private void checkAgain() {//改变验证码按钮状态
		tvGetcheck.setText("重新获取(60S)");
		String text = "重新获取(60S)";
		setTextColor(text, "重新获取".length(), text.length(), 0xff808080, 0xff11abfe,tvGetcheck);
		tvGetcheck.setTextColor(Color.WHITE);
		tvGetcheck.setEnabled(false);
		// Each call builds a new Handler and Runnable and replaces the fields. The button is
		// disabled just before, so it cannot start a second countdown while one runs.
		handler = new Handler();  
        runnable = new Runnable() {  
            public void run() {  
                // The next tick is posted before the work, so the else branch must remove the
                // callback it just posted. Starting from time 60, ticks 1 to 60 show 60 down to 1
                // and leave time at 0. Tick 61 re-enables the button and stops.
                handler.postDelayed(this, 1000);  
                if (time > 0) {
                	String text = "重新获取("+time+"S)";
					setTextColor(text, "重新获取".length(), text.length(), 0xff808080, 0xff11abfe, tvGetcheck);
                	time--;
				}else{
					tvGetcheck.setEnabled(true);
					tvGetcheck.setText("获取验证码");
					tvGetcheck.setTextColor(getResources().getColor(R.color.text_nomal));
					handler.removeCallbacks(runnable);
				}
            }  
        };  
        handler.postDelayed(runnable, 1000);
	}
	// 设置字体显示的颜色
		private void setTextColor(String text, int first, int scend, int color1, int color2,
				TextView textView) {
			// With first = 4, the length of the prefix "重新获取", color1 covers the prefix and color2
			// the bracketed seconds. A scend of 0 leaves only the first span.
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.setSpan(new ForegroundColorSpan(color1), 0, first,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (scend != 0) {
				style.setSpan(new ForegroundColorSpan(color2), first, scend,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			textView.setText(style);
			textView.setFocusable(true);
		}
//眼睛
		private void lockEyeToggle() {
			
			// The masked state uses text class with the password variation, and the shown state
			// uses the visible-password variation. The eye icon follows the same flag.
			if (isShowpass) {
				edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				ivLockEye.setImageResource(R.drawable.icon_hid_pas);
			}else{
				edtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				ivLockEye.setImageResource(R.drawable.icon_show_pas);
			}
			isShowpass=!isShowpass;
			
		}
}
