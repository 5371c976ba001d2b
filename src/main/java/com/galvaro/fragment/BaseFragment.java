/*
 * Gives the app's fragments a shared lifecycle skeleton. onCreate builds Gson, the preferences
 * helper and HttpUtil, then calls initBefore. onCreateView inflates the setXMLView layout once and
 * reuses it. onStart runs initView and then initdata on the first start only. onResume reports the
 * page under setTag to the analytics agent and calls refalsh every time. toNetWork sends requests
 * through HttpUtil by the NetUrl's HTTP type, with this fragment as the callback; other helpers
 * show toasts, launch activities, hide the keyboard and manage a single progress dialog.
 */
package com.galvaro.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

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

//--------------------------------------------------------------------------------------------------
//
//文 件 名: com.galvaro.fragment.BaseFragment.java		
// 描 述:*****UI控件 类
//---------------------------------------------------------------------------------------------------
public abstract class BaseFragment extends Fragment implements HttpUtilBack,
		ActivityFragmentInter {

	/**
	 * 是否首次创建
	 */
	protected boolean isFirstCreate = true;
	protected boolean isRefresh = false;
	/**
	 * 加载的布局
	 */
	protected View rootView;
	public HttpUtil httpUtil;
	protected Toast toast;
	public Dialog cusDialog;
	public Gson gson;
	public SharedPreferencesHelper sharedPreferencesHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.i(this, "onCreate");
		super.onCreate(savedInstanceState);
		gson = new Gson();
		sharedPreferencesHelper = SharedPreferencesHelper
				.getIntense(getActivity());
		httpUtil = new HttpUtil(getActivity());
		// initBefore runs after gson, sharedPreferencesHelper and httpUtil exist, so subclasses
		// may use them there, but no view has been inflated yet.
		initBefore();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.i(this, "onCreateView");
		// Inflates once per instance; when the view is recreated, the same rootView is returned
		// after being detached from its old parent, because a View can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(setXMLView(), container, false);
		} else {
			ViewGroup viewGroup = (ViewGroup) rootView.getParent();
			if (viewGroup != null) {
				viewGroup.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		LogUtil.i(this, "onStart");
		// The flag limits initView and initdata to the first start, which matches the reused
		// rootView: views and data set up once stay in place across later starts.
		if (isFirstCreate) {
			LogUtil.i(this, "isFirstCreate:" + isFirstCreate);
			isFirstCreate = false;
			initView();
			initdata();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i(this, "onResume");
		// The same setTag name is ended in onPause, so a subclass's tag has to stay constant for
		// start and end to pair up.
		MobclickAgent.onPageStart(setTag());
		// Runs on every resume, including the first, which follows onStart's initView and
		// initdata, so subclasses may use their views here.
		refalsh();
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.i(this, "onPause");
		MobclickAgent.onPageEnd(setTag());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public <E> void toNetWork(NetUrl netUrl, BaseParams baseParams,
			Class<E> clazz, String dialogString) {
		if (!CommonUtils.isNetWorkConnected(getActivity())) {

		}
		// A null dialogString sends the request without a progress dialog.
		if (dialogString != null) {
			showProgressDialog(dialogString);
		}
		// The HTTP type decides the cast: an HttpGet url needs GetParams and an HttpPost url needs
		// PostParams, or the cast throws. getType is passed along so that the same type reaches
		// onSuccess or onfail, where subclasses switch on it. Any other HTTP type sends nothing.
		switch (netUrl.getHttpType()) {
		case HttpGet:
			GetParams getParams = (GetParams) baseParams;
			httpUtil.doGet(netUrl.getType(), netUrl.getUrl(),
					getParams, clazz, this);
			LogUtil.i("bdnk http", "请求地址:" + netUrl.getUrl());
			LogUtil.i("bdnk http", "请求方式:" + netUrl.getHttpType());
			LogUtil.i("bdnk http", "请求参数:" + String.valueOf(getParams));
			break;
		case HttpPost:
			PostParams postParams = (PostParams) baseParams;
			httpUtil.doPost(netUrl.getType(), netUrl.getUrl(),
					postParams, clazz, this);
			LogUtil.i("bdnk http", "请求地址:" + netUrl.getUrl());
			LogUtil.i("bdnk http", "请求方式:" + netUrl.getHttpType());
			LogUtil.i("bdnk http", "请求参数:"
					+ (postParams == null ? null : postParams.getString()));
			break;
		default:
			break;
		}

	}

	// 提示框
	public synchronized void showToast(final String s) {
		// Posting to the UI thread lets network callbacks call this from other threads. A single
		// Toast is reused, so a new message replaces the current text instead of queueing another
		// toast.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				if (toast == null) {
					toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
				}
				toast.setText(s);
				toast.show();
			}
		});
	}

	public <E> void toActivity(Class<E> activity) {
		Intent intent = new Intent(getActivity(), activity);
		startActivity(intent);
	}

	public <E> void toActivity(Class<E> activity, Bundle bundle) {
		Intent intent = new Intent(getActivity(), activity);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public <E> void toActivityForResult(Class<E> activity, Bundle bundle,
			int requestCode) {
		Intent intent = new Intent(getActivity(), activity);
		intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param mcontext
	 * @param v
	 */
	public void hideSystemKeyBoard(Activity mcontext, View v) {
		InputMethodManager imm = (InputMethodManager) mcontext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 显示ProgressDialog
	 * 
	 * @param str
	 */
	public void showProgressDialog(String str) {
		// Dismisses any dialog still on screen first, so at most one progress dialog is shown at a
		// time.
		if (cusDialog != null) {
			cusDialog.dismiss();
			cusDialog = null;
		}
		cusDialog = CustomProgressDialog.createLoadingDialog(getActivity(),
				str);
		cusDialog.show();
	}

	/**
	 * 取消ProgressDialog
	 */
	public void disPross() {
		// Does nothing when no dialog is showing. Clearing the field lets showProgressDialog start
		// from a fresh dialog.
		if (cusDialog != null) {
			cusDialog.dismiss();
			cusDialog = null;
		}
	}

}
