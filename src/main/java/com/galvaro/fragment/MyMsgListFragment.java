/*
 * Shows the doctor's messages as a paged list and opens the screen each message points to.
 * refreshData and loadMore both go through getMyMsgList, which posts the doctor id, a page size of
 * 20 and pageNum. The reply reaches onSuccess, which replaces the rows for page 1 or appends them
 * for later pages, and counts unread items. onItemClick marks an unread item as read, on the
 * server and in memory, then routes by the item's template id. pageNum, hasMore and unreadNotice
 * are shared by these paths.
 */
package com.galvaro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.galvaro.activity.MainActivity;
import com.galvaro.activity.TestSelfActivity;
import com.galvaro.activity.UserInfoActivity;
import com.galvaro.adapter.MyMsgListAdapter;
import com.galvaro.bean.Doctor;
import com.galvaro.bean.MyMsg;
import com.galvaro.bean.MyMsgBusiness;
import com.galvaro.global.GlobalApplication;
import com.galvaro.http.GetParams;
import com.galvaro.http.NetUrl;
import com.galvaro.request.GetMyMsgRequest;
import com.galvaro.request.MsgMarkReadRequest;
import com.galvaro.response.GetMyMsgResponse;
import com.galvaro.response.MsgMarkReadResponse;

import java.util.ArrayList;

/**
 * 我的消息列表
 * 
 */

public class MyMsgListFragment extends BaseListFragment {

	private MyMsgListAdapter myMsgListAdapter;
	/**
	 * Page to request next; 1 means the reply replaces the list instead of extending it.
	 */
	private int pageNum=1;
	/**
	 * Counts items with status 0 across all loaded pages; refreshData resets it to 0, and it drops
	 * by one for each unread item opened.
	 */
	private int unreadNotice=0;		//未读消息数
	private Doctor doctorBean;

	@Override
	public void loadMore() {
		// Moves to the next page before the request, so the reply is appended; hasMore stays false
		// until that reply sets it from the total.
		pageNum = pageNum + 1;
		getMyMsgList();
		hasMore = false;
	}

	@Override
	public void initBefore() {
		// The doctor bean must be present here, since getMyMsgList reads its id for every request.
		doctorBean=sharedPreferencesHelper.getDoctorBean();
		myMsgListAdapter = new MyMsgListAdapter(getActivity(),new ArrayList<MyMsg>());
	}

	@Override
	public void refalsh() {
		listview.setDividerHeight(0);
		refreshData();
	}

	private void refreshData() {
		// Going back to page 1 makes onSuccess take the replace branch, which also rebinds the
		// adapter to the list view.
		pageNum=1;
		unreadNotice=0;
		myMsgListAdapter.clearInfoList();
		getMyMsgList();
		swiperefreshlayout.setRefreshing(true);
	}
	private void getMyMsgList() {
		GetMyMsgRequest getMyMsgRequest=new GetMyMsgRequest();
		getMyMsgRequest.doctorId=doctorBean.id;
		getMyMsgRequest.pageSize=20;
		getMyMsgRequest.pageNum=pageNum;
		GetParams getParams=new GetParams();
		// The whole request object is sent as JSON under a single "info" parameter.
		getParams.addParams("info",gson.toJson(getMyMsgRequest));
		toNetWork(NetUrl.MYMSG_URL, getParams, GetMyMsgResponse.class, null);
	}
	
	
	@Override
	public String setTag() {
		return "我的消息列表";
	}

	@SuppressWarnings("unchecked")
	@Override
	public <E> void onSuccess(int type, String json, E e) {
		switch (type) {
		// This branch handles the GetMyMsgResponse. Anything but code "200" only shows the
		// server's msg and stops the spinner.
		case 12:
			GetMyMsgResponse getMyMsgResponse=(GetMyMsgResponse) e;
			if(TextUtils.equals(getMyMsgResponse.code,"200")){
				// True while the total exceeds the rows of the pages asked so far, 20 a page. For
				// example, with a total of 45, page 2 gives 45 > 40, true, and page 3 gives false.
				hasMore = getMyMsgResponse.getTotal()>pageNum*20;
				myMsgListAdapter.setHasMore(hasMore);
				if (pageNum == 1) {
					myMsgListAdapter.clearInfoList();
					if (getMyMsgResponse.getInfo() != null && getMyMsgResponse.getInfo().size() != 0) {
						rlNodata.setVisibility(View.GONE);
						myMsgListAdapter.addInfoList(getMyMsgResponse.getInfo());
						// Only status 0 counts as unread; the count adds up page by page, so it
						// covers the rows loaded so far, not the server total.
						for (MyMsg msg: getMyMsgResponse.getInfo()) {
							int status = msg.getStatus();
							if(status==0){
								unreadNotice++;
							}
						}
					}else {
						rlNodata.setVisibility(View.VISIBLE);
					}
					listview.setAdapter(myMsgListAdapter);
					myMsgListAdapter.notifyDataSetChanged();
				}else {
					// On later pages, hasMore false means this reply reached the total, so the
					// toast appears on the final page even when that page still carried rows.
					if(!hasMore){
						showToast("没有更多数据啦");
					}
					if (getMyMsgResponse.getInfo() != null && getMyMsgResponse.getInfo().size() != 0) {
						myMsgListAdapter.addInfoList(getMyMsgResponse.getInfo());
						for (MyMsg msg: getMyMsgResponse.getInfo()) {
							int status = msg.getStatus();
							if(status==0){
								unreadNotice++;
							}
						}
					}
					myMsgListAdapter.notifyDataSetChanged();
				}
				swiperefreshlayout.setRefreshing(false);
			}else{
				showToast(getMyMsgResponse.msg);
				swiperefreshlayout.setRefreshing(false);
			}
			
			break;
		case 27:
			MsgMarkReadResponse msgMarkReadResponse=(MsgMarkReadResponse) e;
			if(TextUtils.equals(msgMarkReadResponse.code,"200")){
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onfail(int type, String errorType) {
		// Every failure, whatever its type, stops the spinner and shows the same timeout toast.
		swiperefreshlayout.setRefreshing(false);
		showToast("连接超时");
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		final MyMsg item = myMsgListAdapter.getItem(position);
		// Only items whose status is not 1 send a mark-read request. The item's status, the local
		// count and the activity badge change without waiting for the reply.
		if(item.getStatus()!=1){
			MsgMarkReadRequest msgMarkReadRequest = new MsgMarkReadRequest();
			msgMarkReadRequest.noticeId = item.getId()+"";
			GetParams getParams = new GetParams();
			getParams.addParams("info", gson.toJson(msgMarkReadRequest));
			toNetWork(NetUrl.MARKREAD_URL, getParams, MsgMarkReadResponse.class, null);
			// Setting status 1 locally keeps a second tap on the same item from sending another
			// request.
			item.setStatus(1);
			unreadNotice--;
			((MainActivity) getActivity()).setUnreadNotice(0);
		}
		// The business id holds JSON text; a null text parses to null, so each branch checks
		// business before use.
		final MyMsgBusiness business = gson.fromJson(item.getBusinessId(), MyMsgBusiness.class);
		// Templates 1 and 2 both open the self-test screen but take the answer id from different
		// fields; the diagnosis id defaults to an empty string.
		switch (item.getTemplateId()) {
			case 1:	//自测表
				if (business!=null&&!TextUtils.isEmpty(business.getTestAnswerId())) {
					Intent intent = new Intent(GlobalApplication.applicationContext, TestSelfActivity.class);
					intent.putExtra("testAnswerId", business.getTestAnswerId());
					intent.putExtra("userId", item.getUserId());
					intent.putExtra("diagnosisId", TextUtils.isEmpty(business.getDiagnosisId())?"":business.getDiagnosisId());
					startActivity(intent);
				}
				break;
			case 2:
				if (business!=null&&!TextUtils.isEmpty(business.getBusiness_testAnswerId())) {
					Intent intent = new Intent(GlobalApplication.applicationContext, TestSelfActivity.class);
					intent.putExtra("testAnswerId", business.getBusiness_testAnswerId());
					intent.putExtra("userId", item.getUserId());
					intent.putExtra("diagnosisId", TextUtils.isEmpty(business.getDiagnosisId())?"":business.getDiagnosisId());
					startActivity(intent);
				}
				break;
			case 3:case 4:	//待诊断患者
				// The cast expects MainActivity as host; the waiting-diagnosis fragment gets the
				// date, and tab 0 is then shown.
				MainActivity activity = (MainActivity) getActivity();
				if (business!=null&&!TextUtils.isEmpty(business.getDiagnosisDate())) {
					activity.getWaitDiagFragment().fromMsg(business.getDiagnosisDate());
					activity.setCurrentTab(0);
				}
				break;
			case 5:	//患者诊断评价
				if (business!=null&&!TextUtils.isEmpty(business.getDiagnosisId())) {
					Bundle bundle=new Bundle();
					// The diagnosis id must be numeric text, since parseInt throws on anything
					// else.
					bundle.putInt("id", Integer.parseInt(business.getDiagnosisId()));
					bundle.putInt("status", 2);
					bundle.putBoolean("goToComment", true);
					toActivity(UserInfoActivity.class,bundle);
				}
				break;
		default:
			break;
		}
	}
	@Override
	public void onRefresh() {
		refreshData();
	}
}
