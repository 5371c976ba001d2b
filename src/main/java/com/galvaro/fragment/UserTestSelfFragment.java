/*
 * Shows one week of a self-test as a table: a header naming the week, one row per test detail from
 * the adapter, and a footer row with that week's symptom assessment. initBefore reads the detail
 * list, week number and assessment text from the fragment arguments, and initdata builds the table
 * from them once assignViews has found the views.
 */
package com.galvaro.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvaro.adapter.UserTestAdapter;
import com.galvaro.bean.TestDetailParse;
import com.galvaro.utils.parseTagHandler;
import com.renroria.bdnk.R;

import java.util.ArrayList;

public class UserTestSelfFragment extends BaseFragment {

	private ArrayList<TestDetailParse> testDetail;
	private UserTestAdapter userTestAdapter;
	private ListView listView;
	private int weekNum;
	private TextView tvKind;
	private TextView tvContent;
	private TextView divder;
	private String testSug;

	@Override
	public void initBefore() {
		Bundle arguments = getArguments();
		testDetail = arguments.getParcelableArrayList("TestDetail");
		// Without a weekNum argument the header reads 第1周.
		weekNum = arguments.getInt("weekNum", 1);
		testSug = arguments.getString("testSug");
	}

	@Override
	public int setXMLView() {
		return R.layout.fragment_usertestself;
	}

	@Override
	public void initView() {
		assignViews();
	}

	@Override
	public void initdata() {
		divder.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_color));
		tvKind.setBackgroundResource(R.drawable.table_title);
		tvContent.setBackgroundResource(R.drawable.table_title);
		tvKind.setGravity(Gravity.CENTER);
		tvContent.setGravity(Gravity.CENTER);
		tvKind.setText("测量值");
		tvKind.setTextColor(Color.WHITE);
		tvContent.setTextColor(Color.WHITE);
		tvContent.setText("第"+weekNum+"周");
		userTestAdapter=new UserTestAdapter(getActivity(),new ArrayList<TestDetailParse>());
		userTestAdapter.addInfoList(testDetail);
		// The footer is added before setAdapter, so it sits below the detail rows.
		listView.addFooterView(initFooter());
		listView.setAdapter(userTestAdapter);
	}

	private View initFooter() {
		View view = View.inflate(getActivity(), R.layout.item_usertest, null);
		TextView tvKind = (TextView) view.findViewById(R.id.tv_kind);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
		TextView divder = (TextView) view.findViewById(R.id.tv_divder);
		divder.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_color));
		tvKind.setBackgroundColor(Color.WHITE);
		tvContent.setBackgroundColor(Color.WHITE);
		tvKind.setText("本周症状评估");
		// A null or empty assessment shows "/"; otherwise the text is parsed as HTML, with
		// parseTagHandler handling the tags Html does not know itself.
		tvContent.setText(TextUtils.isEmpty(testSug)?"/":Html.fromHtml(testSug, null, new parseTagHandler()));
		return view;
	}
	
	@Override
	public void refalsh() {

	}

	@Override
	public String setTag() {
		return "自测表";
	}

	@Override
	public <E> void onSuccess(int type, String json, E e) {
	
	}

	@Override
	public void onfail(int type, String errorType) {

	}

	private void assignViews() {
		listView = (ListView) rootView.findViewById(R.id.listview);
		tvKind = (TextView) rootView.findViewById(R.id.tv_kind);
		tvContent = (TextView) rootView.findViewById(R.id.tv_content);
		divder = (TextView) rootView.findViewById(R.id.tv_divder);
	}
}
