/*
 * Provides the shared skeleton for the app's screens. onCreate builds the preferences helper, the
 * HTTP helper and Gson, then calls the subclass hooks initBefore, setXMLView, initView and
 * initdata in that order, and registers the activity with GlobalApplication. onResume and onPause
 * report page start and end to MobclickAgent under setTag(), and onResume also calls refalsh.
 * toNetWork optionally shows a progress dialog and sends a GET or POST through HttpUtil with this
 * activity as the callback. Subclasses receive the results in onSuccess or onfail and close the
 * dialog there with disPross.
 */
package com.galvaro.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.galvaro.global.GlobalApplication;
import com.galvaro.http.BaseParams;
import com.galvaro.http.GetParams;
import com.galvaro.http.HttpUtil;
import com.galvaro.http.NetUrl;
import com.galvaro.http.PostParams;
import com.galvaro.interfaces.ActivityFragmentInter;
import com.galvaro.interfaces.HttpUtilBack;
import com.galvaro.utils.CommonUtils;
import com.galvaro.utils.LogUtil;
import com.galvaro.utils.SharedPreferencesHelper;
import com.galvaro.view.CustomProgressDialog;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements
        ActivityFragmentInter, HttpUtilBack {

	protected Gson gson;

	protected SharedPreferencesHelper sharedPreferencesHelper;
	/**
	 * Holds the progress dialog most recently opened by showProgressDialog; disPross dismisses it
	 * but keeps the reference.
	 */
	public Dialog cusDialog;
	private Toast toast;
    private HttpUtil httpUtil;

@Override
protected void onCreate(Bundle savedInstanceState) {
	// These helpers are built before initBefore so subclass hooks can already use them;
	// ClinictimeActivity's initBefore reads the doctor bean through sharedPreferencesHelper.
	sharedPreferencesHelper = SharedPreferencesHelper.getIntense(getApplicationContext());
	httpUtil = new HttpUtil(this);
	gson = new Gson();
	// The hook runs before super.onCreate, so it must not touch views or anything the framework
	// sets up in onCreate.
	initBefore();
	super.onCreate(savedInstanceState);
	GlobalApplication.getInstance().addActivity(this);

	// The layout is set before initView so that the subclass's findViewById calls can resolve;
	// initdata comes last because it fills those views and may start requests.
	setContentView(setXMLView());

	initView();
	initdata();
}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(setTag());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(setTag());
		// Runs on every resume, including the first one right after onCreate.
		refalsh();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.i(this,"onDestroy");
		//取消网络请求
		httpUtil.CancelTag(this);
	}

	@Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }
	
	/**
	 * Results come back through this activity's onSuccess or onfail with netUrl.getType() as the
	 * type. baseParams is cast by HTTP method, so it must be a GetParams for HttpGet and a
	 * PostParams for HttpPost. A null dialogString sends the request with no dialog.
	 */
	public <E> void toNetWork(NetUrl netUrl,BaseParams baseParams,Class<E> clazz, String dialogString){
		if(!CommonUtils.isNetWorkConnected(this)){
			//判断网络连接情况
		}
		//判断是否显示对话框
		if(dialogString != null){
			showProgressDialog(dialogString);
		}
		switch (netUrl.getHttpType()) {
		case HttpGet:
			GetParams getParams = (GetParams)baseParams;
			httpUtil.doGet(netUrl.getType(), netUrl.getUrl(), getParams, clazz, this);
			LogUtil.i("bdnk http", "请求地址:"+netUrl.getUrl());
			LogUtil.i("bdnk http", "请求方式:"+netUrl.getHttpType());
			LogUtil.i("bdnk http", "请求参数:"+(getParams == null ? "" : getParams.toString()));
			break;
		case HttpPost:
			PostParams postParams = (PostParams)baseParams;
			httpUtil.doPost(netUrl.getType(), netUrl.getUrl(), postParams, clazz, this);
			LogUtil.i("bdnk http", "请求地址:"+netUrl.getUrl());
			LogUtil.i("bdnk http", "请求方式:"+netUrl.getHttpType());
			LogUtil.i("bdnk http", "请求参数:"+(postParams == null ? "" : postParams.getString()));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 子线程里面也可能调用这个
	 */
	public synchronized void showToast(final String msg){
		// One Toast is created lazily on the UI thread and then reused, so a new message replaces
		// the text currently shown instead of queueing another toast.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (toast == null) {
					toast = Toast.makeText(BaseActivity.this, "", Toast.LENGTH_SHORT);
				}
				toast.setText(msg);
				toast.show();
			}
		});
	}
	
	/**
	 * 不带参数跳
	 */
	public <E> void toActivity(Class<E> activity){
		Intent intent = new Intent(this,activity);
		startActivity(intent);
	}

	/**
	 * 带参数跳
	 */
	public <E> void toActivity(Class<E> activity,Bundle bundle){
		Intent intent = new Intent(this,activity);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * 带参数进行返回
	 */
	public <E> void toActivityForResult(Class<E> activity,Bundle bundle,int requestCode){
		Intent intent = new Intent(this,activity);
		intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 隐藏键盘
	 * @param mcontext
	 * @param view
     */
	public void hideSystemKeyBoard(Activity mcontext,View view){
		InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
	}
	
	/**
	 * 显示对话框
	 * @param msg
	 */
	public void showProgressDialog(String msg){
		// The previous dialog is dismissed first, so at most one dialog opened here is on screen
		// at a time.
		if(cusDialog != null){
			cusDialog.dismiss();
			cusDialog = null;
		}
		cusDialog = CustomProgressDialog.createLoadingDialog(this, msg);
		cusDialog.show();
	}
	
	/**
	 * 消弭对话框
	 */
	public void disPross(){
		if(cusDialog != null){
			cusDialog.dismiss();
		}
	}

    public static String getAppVersionName(Context context) {
        // The method returns "" rather than null when the lookup throws or the package has no
        // version name.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                versionName = "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }
}
