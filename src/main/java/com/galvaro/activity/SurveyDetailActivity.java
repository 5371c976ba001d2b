/*
 * Displays the result page of one answered survey inside a WebView. initBefore reads the answer id
 * and survey name from the intent. initdata puts the name in the title, enables JavaScript and
 * asks the server for the page URL, and onSuccess loads the URL that comes back. Both ways back,
 * the title-bar views and the hardware back key, step back through the WebView history before they
 * close the screen.
 */
package com.galvaro.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvaro.bean.SurveyDetail;
import com.galvaro.http.GetParams;
import com.galvaro.http.NetUrl;
import com.galvaro.request.SurveyDetailUrlRequest;
import com.galvaro.response.SurveyDetailUrlResponse;
import com.renroria.bdnk.R;

import java.util.ArrayList;

public class SurveyDetailActivity extends BaseActivity implements
OnClickListener {
	private TextView docTitleMidTv, docTitleLeftTv;
	private LinearLayout docTitelLeftLayout;

	private TextView docTitleRightTv;

	private ImageView ivTreatmentfinish;
	private ImageView ivCollection;
	private ImageView sickTitleRightIvOne, docTitleLeftImg, docTitleRightIv,
	ivRp;
	private TextView tvRp;

	/**
	 * Falls back to 0 when the extra is missing; it is the only field sent in the URL request.
	 */
	private int testAnswerId;// 测试答案id
	private WebView webView;
	/**
	 * Used as the screen title and as the prefix of the loading message.
	 */
	private String testName;

	private int cnt;// 数目
	private ViewPager viewpager;
	private ArrayList<SurveyDetail> tests;

	@Override
	public void initBefore() {
		testAnswerId = getIntent().getIntExtra("testAnswerId", 0);
		testName = getIntent().getStringExtra("testName");
	}

	@Override
	public int setXMLView() {
		return R.layout.activity_survey_detail;
	}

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

		ivTreatmentfinish = (ImageView) findViewById(R.id.iv_treatmentfinish);
		ivCollection = (ImageView) findViewById(R.id.iv_collection);
		webView = (WebView) findViewById(R.id.webview);
	}

	@Override
	public void initView() {
		assignViews();
		docTitelLeftLayout.setOnClickListener(this);
		docTitleLeftImg.setOnClickListener(this);
	}

	@Override
	public void initdata() {
		docTitleRightTv.setVisibility(View.GONE);
		docTitleRightIv.setVisibility(View.GONE);
		docTitleMidTv.setText(testName);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Loading every clicked link in this same view keeps navigation inside the WebView, so
		// canGoBack reflects pages the user opened here.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				// Returning true marks the URL as handled after loading it in the same view.
				view.loadUrl(url);
				return true;
			}
		});
		getSurveyDetailUrl();

	}

	// 获取自测量表url
	private void getSurveyDetailUrl() {
		SurveyDetailUrlRequest call = new SurveyDetailUrlRequest();
		call.testAnswerId = testAnswerId;
		GetParams params = new GetParams();
		params.addParams("info", gson.toJson(call));
		toNetWork(NetUrl.SURVEYDETAILURL_URL, params,
				SurveyDetailUrlResponse.class, testName+"详情获取中");
	}
	

	@Override
	public void refalsh() {

	}

	@Override
	public String setTag() {

		return null;
	}

	@Override
	public <E> void onSuccess(int nettype, String json, E entity) {
		disPross();

		switch (nettype) {
		case 33:
			SurveyDetailUrlResponse surveyDetailUrlResponse = (SurveyDetailUrlResponse) entity;
			// Only a non-empty URL is loaded; otherwise the WebView stays blank.
			if (!TextUtils.isEmpty(surveyDetailUrlResponse.getUrl())) {
				webView.loadUrl(surveyDetailUrlResponse.getUrl());
			}
			break;
		}
	}

	private void bindData() {
	}

	@Override
	public void onfail(int nettype, String result) {
		// Every failure shows the same timeout toast, whatever the nettype.
		disPross();
		showToast("连接超时");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.doc_title_left_img:
		case R.id.doc_titel_left_layout:
			// Goes back one page while history exists and closes the activity only when it is
			// already on the first page.
			if (webView.canGoBack()) {
				webView.goBack();
			}else {
				finish();
			}
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true, whether it goes back a page or finishes, so
		// the default handling never runs for it; other keys go to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if (webView.canGoBack()) {
				webView.goBack();
			}else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
