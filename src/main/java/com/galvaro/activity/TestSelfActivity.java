/*
 * Shows one patient's self-test answers as swipeable tabbed pages. initBefore reads the user id,
 * answer id and diagnosis id from the intent, and initdata requests the test details. onSuccess
 * passes a non-empty result list to bindData, which builds the fragment adapter, links the tab
 * strip to the pager and jumps to the page whose answer id matches the one passed in. Leaving
 * through the title bar or the back key first opens UserInfoActivity for the diagnosis when one
 * was given, then finishes this screen.
 */
package com.galvaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvaro.adapter.UserTestSelfFragmentAdapter;
import com.galvaro.bean.TestDetail;
import com.galvaro.http.GetParams;
import com.galvaro.http.NetUrl;
import com.galvaro.request.GetTestDetailRequest;
import com.galvaro.response.GetTestDetailResponse;
import com.galvaro.view.PagerSlidingTabStrip;
import com.renroria.bdnk.R;

import java.util.ArrayList;

/**
 * 患者量表详情（自测量表详情）
 *
 */
public class TestSelfActivity extends BaseActivity implements OnClickListener {
	private TextView docTitleMidTv, docTitleLeftTv;
	private LinearLayout docTitelLeftLayout;

	private TextView docTitleRightTv;

	private ImageView sickTitleRightIvOne, docTitleLeftImg, docTitleRightIv,ivRp;
	private TextView tvRp;

	private int userId; // 用户Id
	private String diagnosisId;// 诊断Id
	/**
	 * Kept as a string because it is both sent in the request and compared as text with each
	 * page's answer id.
	 */
	private String testAnswerId;// 测试答案id

	private int cnt;// 数目
	private ViewPager viewpager;
	private PagerSlidingTabStrip PagerSlidingTab;
	private UserTestSelfFragmentAdapter adapter;
	private ArrayList<TestDetail> info;

	@Override
	public void initBefore() {
		Intent intent = getIntent();
		userId = intent.getIntExtra("userId", 0);
		testAnswerId = intent.getStringExtra("testAnswerId");
		diagnosisId = intent.getStringExtra("diagnosisId");
	}

	@Override
	public int setXMLView() {
		return R.layout.activity_test_self;
	}

	private void assignViews() {
		PagerSlidingTab = (PagerSlidingTabStrip) findViewById(R.id.PagerSlidingTab);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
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
		docTitleLeftImg.setOnClickListener(this);
		docTitelLeftLayout.setOnClickListener(this);
	}

	@Override
	public void initdata() {
		docTitleMidTv.setText("自测表");
		docTitleRightTv.setVisibility(View.GONE);
		getTest();
	}

	private void getTest() {
		GetTestDetailRequest call = new GetTestDetailRequest();
		call.pageSize = 20;
		call.testAnswerId = testAnswerId;
		call.userId = userId;

		GetParams params = new GetParams();
		// The request is serialized to JSON and sent as the single "info" parameter of a GET
		// request; the reply arrives through onSuccess.
		params.addParams("info", gson.toJson(call));
		toNetWork(NetUrl.TESTDETAIL_URL, params, GetTestDetailResponse.class,
				"患者自测结果获取中");
	}

	@Override
	public void refalsh() {

	}

	@Override
	public String setTag() {
		return "自测表";
	}

	@Override
	public <E> void onSuccess(int nettype, String json, E entity) {
		disPross();

		switch (nettype) {
		case 25:
			GetTestDetailResponse getTestDetailResponse = (GetTestDetailResponse) entity;
			// The pager is built only for a code of "200" with a non-empty info list. Otherwise the
			// screen stays empty.
			if (TextUtils.equals(getTestDetailResponse.code, "200")) {
				cnt = getTestDetailResponse.getCnt();
				if (getTestDetailResponse.getInfo() != null && !getTestDetailResponse.getInfo().isEmpty()) {
					info = getTestDetailResponse.getInfo();
					bindData();
				}
			}
			break;
		}
	}

	private void bindData() {
		adapter = new UserTestSelfFragmentAdapter(getSupportFragmentManager(),info);
		viewpager.setAdapter(adapter);
		PagerSlidingTab.setViewPager(viewpager);
		// The title set in initdata is replaced with the first entry's test name.
		docTitleMidTv.setText(info.get(0).getTestName());
		// Answer ids are turned into text before the comparison, so answer id 12 matches
		// testAnswerId "12"; with no match, the pager stays on its first page.
		for (int i = 0; i < info.size(); i++) {
			if (TextUtils.equals(testAnswerId, info.get(i).getAnswerId() + "")) {
				viewpager.setCurrentItem(i);
				break;
			}
		}
	}

	@Override
	public void onfail(int nettype, String result) {
		disPross();
		// Every failure shows the same timeout toast.
		showToast("连接超时");
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.doc_title_left_img:
		case R.id.doc_titel_left_layout:
			// diagnosisId must hold a decimal integer for parseInt. UserInfoActivity is started
			// with that id and status 2 only when an id is present, and the screen finishes in
			// both cases.
			if (!TextUtils.isEmpty(diagnosisId)) {
				Bundle bundle = new Bundle();
				bundle.putInt("id", Integer.parseInt(diagnosisId));
				bundle.putInt("status", 2);
				toActivity(UserInfoActivity.class, bundle);
			}
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down event of the back key is handled, by the same route as the title-bar back;
		// returning true keeps the default back handling from also running.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (!TextUtils.isEmpty(diagnosisId)) {
				Bundle bundle = new Bundle();
				bundle.putInt("id", Integer.parseInt(diagnosisId));
				bundle.putInt("status", 2);
				toActivity(UserInfoActivity.class, bundle);
			}
			finish();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
