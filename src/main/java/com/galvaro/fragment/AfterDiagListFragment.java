package com.galvaro.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.galvaro.activity.UserInfoActivity;
import com.galvaro.adapter.AfterDiagListAdapter;
import com.galvaro.http.GetParams;
import com.galvaro.http.NetUrl;
import com.galvaro.request.AfterUserRequest;
import com.galvaro.response.AfterUserResponse;

import java.util.ArrayList;

//诊后列表
public class AfterDiagListFragment extends BaseListFragment {
	/**
	 * Starts at 1; 1 means "replace the list", anything higher means "append".
	 */
	private int pageNum = 1;// 页号

	private AfterDiagListAdapter afterDiagListAdapter;// 用户列表适配器

	private String doctorId;// 用户id
	private int diseaseId;// 病症id

	@Override
	public void initBefore() {
		afterDiagListAdapter = new AfterDiagListAdapter(getActivity(),
				new ArrayList<>());
	}

	@Override
	public void refalsh() {
		refreshData();
	}

	@Override
	public String setTag() {
		return "诊后列表";
	}

	@Override
	public <E> void onSuccess(int type, String json, E e) {
		switch (type) {
		case 11:// 诊后用户
			AfterUserResponse afterUserResponse = (AfterUserResponse) e;
			// Any code other than "200" only shows the server message, stops the spinner and
			// leaves the list as it is.
			if (TextUtils.equals(afterUserResponse.code, "200")) {
				// Measured against the rows of the pages asked so far, 20 a page. Example: total 25
				// on page 1 gives 25 > 20, so more pages are expected.
				hasMore = (afterUserResponse.getTotal() > pageNum * 20);
				afterDiagListAdapter.setHasMore(hasMore);
				if (pageNum == 1) {
					afterDiagListAdapter.clearInfoList();
					if (afterUserResponse.getInfo() != null
							&& afterUserResponse.getInfo().size() != 0) {
						rlNodata.setVisibility(View.GONE);
						afterDiagListAdapter.addInfoList(afterUserResponse
								.getInfo());
					} else {
						rlNodata.setVisibility(View.VISIBLE);
					}
					// Page 1 re-sets the adapter so the list starts again from the top with the
					// fresh rows.
					listview.setAdapter(afterDiagListAdapter);
					afterDiagListAdapter.notifyDataSetChanged();
				} else {
					if (!hasMore) {
						showToast("没有更多数据啦");
					}
					if (afterUserResponse.getInfo() != null
							&& afterUserResponse.getInfo().size() != 0) {
						afterDiagListAdapter.addInfoList(afterUserResponse
								.getInfo());
					}
					afterDiagListAdapter.notifyDataSetChanged();
				}
				swiperefreshlayout.setRefreshing(false);
			} else {
				showToast(afterUserResponse.msg);
				swiperefreshlayout.setRefreshing(false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onfail(int type, String errorType) {
		swiperefreshlayout.setRefreshing(false);
		showToast("连接超时");
	}

	@Override
	public void onRefresh() {
		refreshData();
	}

	private void refreshData() {
		pageNum = 1;
		// Read on every refresh. This works because onStart runs initdata, which assigns
		// arguments, before onResume calls refalsh.
		doctorId = arguments.getString("doctorId");
		diseaseId = arguments.getInt("diseaseId");
		afterDiagListAdapter.clearInfoList();
		getAfterUserList();
		swiperefreshlayout.setRefreshing(true);
	}

	@Override
	public void loadMore() {
		pageNum++;
		getAfterUserList();
		// Cleared at once because onScroll keeps firing at the bottom; the response sets it again,
		// so only one page request is in flight.
		hasMore = false;
	}

	private void getAfterUserList() {
		AfterUserRequest afterUserRequest = new AfterUserRequest();
		afterUserRequest.doctorId = doctorId;
		afterUserRequest.diseaseId = diseaseId;
		afterUserRequest.pageNum = pageNum + "";
		GetParams getParams = new GetParams();
		String info = gson.toJson(afterUserRequest);
		// A diseaseId of 0 means no disease filter. The exact text ,"diseaseId":0 is cut from the
		// JSON, comma included, so that no filter is sent.
		if (diseaseId == 0) {
			info = info.replace(",\"diseaseId\":0", "");
		}
		getParams.addParams("info", info);
		toNetWork(NetUrl.AFTERUSER_URL, getParams, AfterUserResponse.class,
				null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putInt("id", afterDiagListAdapter.getItem(position).getId());
		bundle.putInt("status", 2);
		toActivity(UserInfoActivity.class, bundle);
	}
}
