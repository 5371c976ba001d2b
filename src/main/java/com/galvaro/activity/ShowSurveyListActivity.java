/*
 * Shows the surveys a doctor can hand to a patient and acts on the one picked. initBefore copies
 * the doctor, user and treatment ids from the launching intent, and initdata requests the survey
 * items. onSuccess routes each reply by its nettype: the item list becomes a set of tappable
 * labels, a send reply shows a result dialog, and a write-URL reply opens EditSurveyActivity.
 * Tapping a label opens a choice dialog whose write or send callback first stores that label's
 * test id in testId and then issues the request. The later reply handler and onClick read the same
 * field.
 */
package com.galvaro.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvaro.bean.SurveyItem;
import com.galvaro.global.GlobalApplication;
import com.galvaro.http.GetParams;
import com.galvaro.http.NetUrl;
import com.galvaro.http.PostParams;
import com.galvaro.request.SurveyAddRequest;
import com.galvaro.request.SurveySendRequest;
import com.galvaro.response.SurveyAddResponse;
import com.galvaro.response.SurveyItemsResponse;
import com.galvaro.response.SurveySendResponse;
import com.galvaro.view.ChoiceSurveyDialog;
import com.galvaro.view.FlowLayout;
import com.galvaro.view.SendSurveySuccesssDialog;
import com.renroria.bdnk.R;

import java.util.ArrayList;

/**
 * 量表列表
 * 
 */
public class ShowSurveyListActivity extends BaseActivity implements
		OnClickListener {

	private TextView docTitleMidTv, docTitleLeftTv;
	private LinearLayout docTitelLeftLayout, llContent;
	private TextView docTitleRightTv;
	private ImageView sickTitleRightIvOne, docTitleLeftImg, docTitleRightIv,
			ivRp;
	private TextView tvRp;

	/**
	 * Copied from the launching intent; userId and treatmentId fall back to 0 when their extras
	 * are absent, and all three ids go into both the write request and the send request.
	 */
	private String doctorId;
	private int userId;
	/**
	 * Test id of the survey last picked in the choice dialog; it stays 0 until a pick is made, and
	 * onClick reads 0 as nothing chosen.
	 */
	private int testId;
	private int treatmentId;
	/**
	 * Items from the last successful list reply; the write-URL branch searches it for the name
	 * that matches testId.
	 */
	private ArrayList<SurveyItem> items;

	@Override
	public void initBefore() {
		Intent intent = getIntent();
		doctorId = intent.getStringExtra("doctorId");
		userId = intent.getIntExtra("userId", 0);
		treatmentId = intent.getIntExtra("treatmentId", 0);
	}

	@Override
	public int setXMLView() {
		return R.layout.activity_show_surveylist;
	}

	private void assignViews() {
		llContent = (LinearLayout) findViewById(R.id.ll_content);
		docTitleMidTv = (TextView) findViewById(R.id.doc_title_mid_tv);
		docTitelLeftLayout = (LinearLayout) findViewById(R.id.doc_titel_left_layout);
		docTitleLeftImg = (ImageView) findViewById(R.id.doc_title_left_img);
		docTitleLeftTv = (TextView) findViewById(R.id.doc_title_left_tv);
		sickTitleRightIvOne = (ImageView) findViewById(R.id.sick_title_right_iv_one);
		docTitleRightIv = (ImageView) findViewById(R.id.doc_title_right_iv);
		ivRp = (ImageView) findViewById(R.id.iv_rp);
		tvRp = (TextView) findViewById(R.id.tv_rp);
		docTitleRightTv = (TextView) findViewById(R.id.doc_title_right_tv);
	}

	@Override
	public void initView() {
		assignViews();
		docTitelLeftLayout.setOnClickListener(this);
		docTitleLeftImg.setOnClickListener(this);
	}

	@Override
	public void initdata() {
		docTitleMidTv.setText("选择量表");
		docTitleRightTv.setVisibility(View.GONE);
		getSurveyList();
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
		case 29:
			SurveyItemsResponse surveyItemsResponse = (SurveyItemsResponse) entity;
			// The labels are laid out only when the code is the string "200" and the item list is
			// non-null; any other reply leaves the screen empty with no message.
			if (TextUtils.equals(surveyItemsResponse.code, "200")) {
				if (surveyItemsResponse.getItems() != null) {
					items = surveyItemsResponse.getItems();
					bindData();
				}
			}
			break;
		case 30:
			// Both outcomes use the same dialog factory and differ only in the boolean flag, which
			// is true for a "200" code.
			Dialog dialog;
			SurveySendResponse surveySendResponse = (SurveySendResponse) entity;
			if (TextUtils.equals(surveySendResponse.code, "200")) {
				dialog = SendSurveySuccesssDialog
						.createSurveyDialog(this, "1", true);
			} else {
				dialog = SendSurveySuccesssDialog
						.createSurveyDialog(this, "1", false);
			}
			dialog.show();
			final Dialog dialogTemp = dialog;
			// The dialog is shown at once, and a worker thread closes it after sleeping 3000 ms,
			// so the result stays visible for about three seconds without blocking the calling
			// thread.
			new Thread(new Runnable() {
				public void run() {
					SystemClock.sleep(3000);
					dialogTemp.dismiss();
				}
			}).start();
			break;
		case 32:
			SurveyAddResponse surveyAddResponse = (SurveyAddResponse) entity;
			// A null or empty URL ends this case without navigation.
			if (!TextUtils.isEmpty(surveyAddResponse.getUrl())) {
				Bundle bundle = new Bundle();
				bundle.putString("surveyUrl", surveyAddResponse.getUrl());
				// The name comes from the first item whose test id equals testId; if no item
				// matches, the bundle carries only the URL.
				for (int i = 0; i < items.size(); i++) {
					if (items.get(i).getTest_id() == testId) {
						bundle.putString("surveyName", items.get(i)
								.getTest_name());
						break;
					}
				}
				toActivity(EditSurveyActivity.class, bundle);
			}
			break;
		}
	}

	private void bindData() {
		// All labels go into one FlowLayout inflated here, and that layout is appended to
		// llContent once, after the loop.
		View inflate = View.inflate(this, R.layout.item_flowlayout, null);
		FlowLayout flDisease = (FlowLayout) inflate.findViewById(R.id.fl_disease);
		flDisease.stretchingChild(true);
		flDisease.setHorizontalSpacing(GlobalApplication.getDimens(R.dimen.x25));
		flDisease.setVerticalSpacing(GlobalApplication.getDimens(R.dimen.y50));
		int tvSpace = getResources().getDimensionPixelOffset(R.dimen.x10);
		int tvSpaceVeritcal = getResources().getDimensionPixelOffset(R.dimen.y15);
		int colorDefValue = getResources().getColor(R.color.text_nomal);
		for (final SurveyItem surveyItem : items) {
			TextView textView = new TextView(this);
			textView.setGravity(Gravity.CENTER);
			textView.setSingleLine();
			// Each label is a third of llContent's current width in pixels; for example, a width
			// of 1080 gives 360-pixel labels.
			textView.setWidth(llContent.getWidth()/3);
			textView.setTextSize(16);
			textView.setTextColor(colorDefValue);
			textView.setBackgroundResource(R.drawable.selector_bg_line);
			textView.setPadding(tvSpace, tvSpaceVeritcal, tvSpace,
					tvSpaceVeritcal);
			textView.setText(surveyItem.getTest_name());
			flDisease.addView(textView);
			// The anonymous listeners capture this iteration's surveyItem, so each label writes
			// its own item's test id into testId before making the write or send call.
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ChoiceSurveyDialog choiceSurveyDialog = new ChoiceSurveyDialog();
					Dialog dialog = choiceSurveyDialog.createChoiceDialog(ShowSurveyListActivity.this);
					choiceSurveyDialog.setOnclickListener(new ChoiceSurveyDialog.onClickListener() {
						@Override
						public void write() {
							testId = surveyItem.getTest_id();
							getSurveyWriteUrl();
						}
						@Override
						public void send() {
							testId = surveyItem.getTest_id();
							sendSurvey();
						}
					});
					dialog.show();
				}
			});
		}
		llContent.addView(inflate);
	}

	@Override
	public void onfail(int nettype, String result) {
		// Every failed request, whatever its nettype, gets the same timeout toast.
		disPross();
		showToast("连接超时");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A testId of 0 means no survey has been picked yet, so a toast asks for one instead of
		// sending a request.
		case R.id.tv_write:
			if (testId != 0) {
				getSurveyWriteUrl();
			} else {
				showToast("请选择您要让患者填写的量表");
			}
			break;
		case R.id.tv_send:
			if (testId != 0) {
				sendSurvey();
			} else {
				showToast("请选择您要发送的量表");
			}
			break;
		// Both title-bar back views are registered in initView, and both simply close this screen.
		case R.id.doc_titel_left_layout:
		case R.id.doc_title_left_img:
			finish();
			break;
		}
	}

	private void getSurveyWriteUrl() {
		// The request object is serialized to JSON with gson and sent as the single "info"
		// parameter of a GET request; the reply comes back later through onSuccess.
		SurveyAddRequest call = new SurveyAddRequest();
		call.doctorId = doctorId;
		call.userId = userId;
		call.treatmentId = treatmentId;
		call.testId = testId;
		GetParams params = new GetParams();
		params.addParams("info", gson.toJson(call));
		toNetWork(NetUrl.SURVEYADD_URL, params, SurveyAddResponse.class,
				"正在获取量表信息");
	}

	// 获取自测量表信息
	private void getSurveyList() {
		GetParams params = new GetParams();
		// No parameters are sent; the reply fills items and builds the labels through onSuccess.
		toNetWork(NetUrl.SURVEYITEMS_URL, params, SurveyItemsResponse.class,
				"自测量表项获取中");
	}

	// 发送自测量表
	private void sendSurvey() {
		SurveySendRequest call = new SurveySendRequest();
		call.doctorId = doctorId;
		call.userId = userId;
		call.treatmentId = treatmentId;
		// testIds is a string, so the one selected id is sent as its decimal text (for example, 7
		// becomes "7") inside a POST request.
		call.testIds = testId + "";
		PostParams params = new PostParams();
		params.addParams("info", gson.toJson(call));
		toNetWork(NetUrl.SENDSURVEY_URL, params, SurveySendResponse.class,
				"正在发送自测量表");
	}

}
