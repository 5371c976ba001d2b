/*
 * Shows a survey form in an embedded WebView for the URL and name passed in the launching Intent.
 * initBefore reads both extras, initView binds the title bar and sets its left items to close the
 * screen, and initdata, which needs both of those done first, sets the title and loads the page.
 * Back walks the page history before it closes the activity.
 */
package com.galvaro.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renroria.bdnk.R;

public class EditSurveyActivity extends BaseActivity implements View.OnClickListener {

	private TextView docTitleMidTv; // 标题文字
	private LinearLayout docTitelLeftLayout; // 标题左边布局
	private ImageView docTitleLeftImg;
	private TextView docTitleLeftTv; // 标题左边文字
	private ImageView sickTitleRightIvOne;
	private ImageView docTitleRightIv; // 标题栏右边图片
	private ImageView ivRp; // 红包
	private TextView tvRp; // 红包数量
	private TextView docTitleRightTv; // 标题栏右边文字
	private ImageView ivTreatmentfinish;
	private ImageView ivCollection;
	private WebView webView;
	private String surveyUrl;
	private String surveyName;

	/**
	 * Binds the title-bar views and the WebView from activity_edit_survey. The fields stay null
	 * until this runs, so it must run before initdata uses them.
	 */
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
	public void initBefore() {
		surveyUrl = getIntent().getStringExtra("surveyUrl");
		surveyName = getIntent().getStringExtra("surveyName");
	}

	@Override
	public int setXMLView() {
		return R.layout.activity_edit_survey;
	}

	@Override
	public void initView() {
		assignViews();
		docTitelLeftLayout.setOnClickListener(this);
		docTitleLeftImg.setOnClickListener(this);
	}

	@Override
	public void initdata() {
		// TextUtils.isEmpty treats null and "" alike, so a missing extra gives the generic survey
		// title rather than the prefix followed by "null".
		if (!TextUtils.isEmpty(surveyName)) {
			docTitleMidTv.setText("填写" + surveyName);
		} else {
			docTitleMidTv.setText("填写量表");
		}
		docTitleRightTv.setVisibility(View.GONE);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(surveyUrl);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every link tap inside this WebView
				// rather than passing it to another app.
				view.loadUrl(url);// 当A页面中存在链接时，依旧在本WebView中打开
				return true;
			}
		});
	}

	@Override
	public void refalsh() {

	}

	@Override
	public String setTag() {
		return null;
	}

	@Override
	public <E> void onSuccess(int type, String oriResult, E response) {

	}

	@Override
	public void onfail(int type, String reason) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.doc_titel_left_layout:
		case R.id.doc_title_left_img:
			this.finish();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A survey opened on page A that moved on to B and then C takes two presses to get back to
		// A and a third to close. Returning true keeps the base handling from also acting on the
		// key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webView.canGoBack()) {
				webView.goBack();// 返回前一个页面
			}else{
				this.finish();
			} 
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
