/*
 * Shows the post-diagnosis patient screen: a title bar above a tab strip that is bound to a
 * ViewPager, whose pages come from an adapter built with the logged-in doctor's id. BaseFragment
 * calls initView before initdata, so assignViews has filled the view fields by the time initdata
 * reads them. initdata reads the stored doctor from the preferences helper and sets the title. It
 * hides the left and right title controls, then gives the pager its adapter and binds the pager to
 * the strip. Refresh and the network callbacks do nothing here.
 */
package com.galvaro.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvaro.adapter.AfterDiagFragmentAdapter;
import com.galvaro.bean.Doctor;
import com.galvaro.view.PagerSlidingTabStrip;
import com.renroria.bdnk.R;

//诊后用户
public class AfterDiagFragment extends BaseFragment implements View.OnClickListener {
	private PagerSlidingTabStrip PagerSlidingTab;
	private ViewPager viewpager;

	private TextView docTitleMidTv;
	private LinearLayout docTitelLeftLayout;
	private ImageView docTitleLeftImg;
	private TextView docTitleLeftTv;
	private ImageView sickTitleRightIvOne;
	private ImageView docTitleRightIv;
	private ImageView ivRp;
	private TextView tvRp;
	private TextView docTitleRightTv;

	private Doctor doctor; // 用户信息

	private AfterDiagFragmentAdapter afterDiagFragmentAdapter;

	@Override
	public void initBefore() {

	}

	/**
	 * Finds every title-bar and pager view in rootView, which BaseFragment inflates from
	 * setXMLView's layout in onCreateView before onStart reaches initView. It also makes this
	 * fragment the click handler of the right title icon.
	 */
	private void assignViews() {
		PagerSlidingTab = (PagerSlidingTabStrip) rootView
				.findViewById(R.id.PagerSlidingTab);
		viewpager = (ViewPager) rootView.findViewById(R.id.viewpager);
		docTitleMidTv = (TextView) rootView.findViewById(R.id.doc_title_mid_tv);
		docTitelLeftLayout = (LinearLayout) rootView
				.findViewById(R.id.doc_titel_left_layout);
		docTitleLeftImg = (ImageView) rootView.findViewById(R.id.doc_title_left_img);
		docTitleLeftTv = (TextView) rootView.findViewById(R.id.doc_title_left_tv);
		sickTitleRightIvOne = (ImageView) rootView
				.findViewById(R.id.sick_title_right_iv_one);
		docTitleRightIv = (ImageView) rootView.findViewById(R.id.doc_title_right_iv);
		ivRp = (ImageView) rootView.findViewById(R.id.iv_rp);
		tvRp = (TextView) rootView.findViewById(R.id.tv_rp);
		docTitleRightTv = (TextView) rootView.findViewById(R.id.doc_title_right_tv);
		docTitleRightIv.setOnClickListener(this);
	}

	@Override
	public int setXMLView() {
		return R.layout.fragment_after_diag;
	}

	@Override
	public void initView() {
		assignViews();
	}

	@Override
	public void initdata() {
		// The adapter below is built from doctor.id, so a doctor bean must already be stored in
		// preferences when this runs.
		doctor = sharedPreferencesHelper.getDoctorBean();
		docTitleMidTv.setText("诊后患者");
		docTitelLeftLayout.setVisibility(View.GONE);
		docTitleRightIv.setVisibility(View.GONE);
		docTitleRightTv.setVisibility(View.GONE);
		docTitleRightIv.setImageResource(R.drawable.icon_search);

		// The child fragment manager scopes the pager's page fragments to this fragment rather
		// than to the activity.
		afterDiagFragmentAdapter = new AfterDiagFragmentAdapter(
				getChildFragmentManager(), doctor.id);
		viewpager.setAdapter(afterDiagFragmentAdapter);
		PagerSlidingTab.setViewPager(viewpager);
	}

	@Override
	public void refalsh() {

	}

	@Override
	public String setTag() {
		return "诊后页";

	}

	@Override
	public <E> void onSuccess(int type, String json, E e) {

	}

	@Override
	public void onfail(int type, String errorType) {

	}

	@Override
	public void onClick(View v) {
		// Only the right title icon is registered with this listener, in assignViews; any other id
		// falls to default and does nothing.
		switch (v.getId()) {
		case R.id.doc_title_right_iv:
			showToast("search");
			break;
		default:
			break;
		}
	}

}
