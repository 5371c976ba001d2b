/*
 * Shows one survey result as a table: a header row with the first subject's date, one row per
 * subject from the adapter, then footer rows for the score, the joined suggestions and
 * previous/next buttons. All data comes from the fragment arguments read in initBefore.
 * setPreOrNextclickable must be called before initdata builds the footer, since the button states
 * are read only then. Button taps scroll the list back to its top and hand paging to the
 * PagerChoiceListener set by the host.
 */
package com.galvaro.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.galvaro.adapter.SurveyDetailAdapter;
import com.galvaro.bean.SurveySubjectParse;
import com.galvaro.bean.SurveySuggestionParse;
import com.galvaro.utils.DateUtils;
import com.renroria.bdnk.R;

import java.util.ArrayList;

public class SurveyDetailFragment extends BaseFragment implements OnClickListener{

	private ArrayList<SurveySubjectParse> subjects;
	private ArrayList<SurveySuggestionParse> suggestion;
	private SurveyDetailAdapter adapter;
	private ListView listView;
	private TextView tvKind;
	private TextView tvContent;
	private TextView divder;
	/**
	 * Read only when initFooter builds the buttons; false disables the matching button.
	 */
	private boolean pre,next;
	/**
	 * Defaults to 0 when the arguments carry no score.
	 */
	private int score;
	private PagerChoiceListener listener;

	@Override
	public void initBefore() {
		// The arguments bundle must be set before this runs, and subjects must hold at least one
		// item, because initdata reads the first one.
		Bundle arguments = getArguments();
		subjects = arguments.getParcelableArrayList("subjects");
		suggestion = arguments.getParcelableArrayList("suggestion");
		score = arguments.getInt("score",0);
	}

	@Override
	public int setXMLView() {
		return R.layout.fragment_surveydetail;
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
		tvKind.setText("测量值/时间");
		tvKind.setTextColor(Color.WHITE);
		tvContent.setTextColor(Color.WHITE);
		// The date text is cut at its first space, so only the part before it reaches DateUtils
		// for month-day formatting.
		tvContent.setText(DateUtils.getDateFormatMD(subjects.get(0).getDate().split(" ")[0]));
		adapter=new SurveyDetailAdapter(getActivity(),new ArrayList<SurveySubjectParse>());
		adapter.addInfoList(subjects);
		// Footers are added before setAdapter, which older ListView versions require, and appear
		// in this order below the subject rows.
		listView.addFooterView(initScore());
		listView.addFooterView(initSuggestion());
		listView.addFooterView(initFooter());
		listView.setAdapter(adapter);
	}

	private View initScore() {
		View view = View.inflate(getActivity(), R.layout.item_usertest, null);
		TextView tvKind = (TextView) view.findViewById(R.id.tv_kind);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
		TextView divder = (TextView) view.findViewById(R.id.tv_divder);
		divder.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_color));
		tvKind.setBackgroundColor(Color.WHITE);
		tvContent.setBackgroundColor(Color.WHITE);
		tvKind.setText("得分");
		tvContent.setText(score+"");
		return view;
	}
	private View initSuggestion() {
		View view = View.inflate(getActivity(), R.layout.item_usertest, null);
		TextView tvKind = (TextView) view.findViewById(R.id.tv_kind);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
		TextView divder = (TextView) view.findViewById(R.id.tv_divder);
		divder.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_color));
		tvKind.setBackgroundColor(Color.WHITE);
		tvContent.setBackgroundColor(Color.WHITE);
		tvKind.setText("测量结果");
		tvContent.setText("");
		StringBuilder sb=new StringBuilder();
		// Two suggestions A and B build "A\nB\n" of length 4; the substring then keeps the first 3
		// characters, "A\nB".
		for (SurveySuggestionParse parse:suggestion) {
			sb.append(parse.getSuggestion()).append("\n");
		}
		// drop the trailing line break
		if (sb.length() > 0) {
			tvContent.setText((sb + "").substring(0,sb.length()-1));
		}
		return view;
	}

	private View initFooter() {
		View view = View.inflate(getActivity(), R.layout.item_bottom_btn,null);
		TextView tvPre=(TextView) view.findViewById(R.id.tv_pre);
		TextView tvNext=(TextView) view.findViewById(R.id.tv_next);
		tvPre.setOnClickListener(this);
		tvNext.setOnClickListener(this);
		// A disabled view does not deliver clicks, so these buttons never reach onClick even with
		// the listener set.
		if(!pre){
			tvPre.setEnabled(false);
			tvPre.setClickable(false);
		}
		if(!next){
			tvNext.setEnabled(false);
			tvNext.setClickable(false);
		}
		return view;
	}
	
	@Override
	public void refalsh() {

	}

	@Override
	public String setTag() {
		return "自测量表";
	}

	@Override
	public <E> void onSuccess(int type, String json, E e) {
	
	}

	@Override
	public void onfail(int type, String errorType) {

	}
	
	/**
	 * Implemented by the host to move between survey pages.
	 */
	public interface PagerChoiceListener{
		public void prePage();
		public void nextPage();
	}
	
	public void setOnPageChoiceListener(PagerChoiceListener listener){
		this.listener=listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_next:
			// Resets this list to its first row, then lets the listener change the page; with no
			// listener, only the scroll happens.
			if(adapter!=null)
				listView.setSelection(0);
			if(listener!=null)
				listener.nextPage();
			break;
		case R.id.tv_pre:
			if(adapter!=null)
				listView.setSelection(0);
			if(listener!=null)
				listener.prePage();
			break;
		default:
			break;
		}
		
	}
	private void assignViews() {
		listView = (ListView) rootView.findViewById(R.id.listview);
		tvKind = (TextView) rootView.findViewById(R.id.tv_kind);
		tvContent = (TextView) rootView.findViewById(R.id.tv_content);
		divder = (TextView) rootView.findViewById(R.id.tv_divder);
	}
	/**
	 * Only stores the flags; a call after initdata does not change buttons already built.
	 */
	public void setPreOrNextclickable(boolean pre,boolean next) {
		this.pre=pre;
		this.next=next;
	}
}
