/*
 * Shows the "my messages" page: a title bar and a container that initdata fills with a new
 * MyMsgListFragment through the child fragment manager. BaseFragment runs initView before
 * initdata, so the title views are found first. initdata then sets the title and hides the left
 * area and right text. Refresh and the network callbacks are empty, leaving list loading to the
 * nested fragment.
 */
package com.galvaro.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renroria.bdnk.R;

//我的消息页面
public class MyMsgFragment extends BaseFragment {
	private RelativeLayout rlMyMsg;// 我的消息容器

	private TextView docTitleMidTv;
	private LinearLayout docTitelLeftLayout;
	private ImageView docTitleLeftImg;
	private TextView docTitleLeftTv;
	private ImageView sickTitleRightIvOne;
	private ImageView docTitleRightIv;
	private ImageView ivRp;
	private TextView tvRp;
	private TextView docTitleRightTv;

	@Override
	public void initBefore() {

	}

	/**
	 * Finds the title-bar views and the rl_my_msg container in rootView; the container id is where
	 * the list fragment is placed.
	 */
	private void assignViews() {
		docTitleMidTv = (TextView) rootView.findViewById(R.id.doc_title_mid_tv);
		docTitelLeftLayout = (LinearLayout) rootView
				.findViewById(R.id.doc_titel_left_layout);
		docTitleLeftImg = (ImageView) rootView
				.findViewById(R.id.doc_title_left_img);
		docTitleLeftTv = (TextView) rootView.findViewById(R.id.doc_title_left_tv);
		sickTitleRightIvOne = (ImageView) rootView
				.findViewById(R.id.sick_title_right_iv_one);
		docTitleRightIv = (ImageView) rootView.findViewById(R.id.doc_title_right_iv);
		ivRp = (ImageView) rootView.findViewById(R.id.iv_rp);
		tvRp = (TextView) rootView.findViewById(R.id.tv_rp);
		docTitleRightTv = (TextView) rootView.findViewById(R.id.doc_title_right_tv);

		rlMyMsg = (RelativeLayout) rootView.findViewById(R.id.rl_my_msg);
	}

	@Override
	public int setXMLView() {
		return R.layout.fragment_my_msg;
	}

	@Override
	public void initView() {
		assignViews();
	}

	@Override
	public void initdata() {
		docTitelLeftLayout.setVisibility(View.GONE);
		docTitleMidTv.setText("我的消息");
		docTitleRightTv.setVisibility(View.GONE);

		// The child manager ties the nested list fragment to this fragment's lifecycle instead of
		// the activity's.
		FragmentManager fragmentManager = getChildFragmentManager();

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		MyMsgListFragment myMsgListFragment = new MyMsgListFragment();
		// replace swaps out anything already in rl_my_msg. Because initdata runs only on the first
		// start, each instance places one list fragment.
		fragmentTransaction.replace(R.id.rl_my_msg, myMsgListFragment);
		// commit is asynchronous, so the list fragment's views appear only once the transaction
		// runs on the main thread.
		fragmentTransaction.commit();
	}

	@Override
	public void refalsh() {

	}

	@Override
	public String setTag() {
		return "我的消息";

	}

	@Override
	public <E> void onSuccess(int type, String json, E e) {

	}

	@Override
	public void onfail(int type, String errorType) {

	}

}
