/*
 * Lists the waiting patients for one doctor and one date, both taken from the fragment arguments,
 * 20 rows a page. refreshData resets to page 1, clears the adapter and requests the list; loadMore
 * asks for the next page. onSuccess handles type 10 by replacing the list on page 1 or appending
 * on later pages. It handles type 14, the answer to getfresh, by reloading from page 1 when it
 * reports new patients. refalsh registers a broadcast receiver that reloads only when the
 * broadcast's diagnosisDate equals this list's date, and onPause unregisters it.
 */
package com.galvaro.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.galvaro.activity.UserInfoActivity;
import com.galvaro.adapter.WaitDiagListAdapter;
import com.galvaro.http.GetParams;
import com.galvaro.http.NetUrl;
import com.galvaro.request.WaitUserFreshRequest;
import com.galvaro.request.WaitingUserRequest;
import com.galvaro.response.WaitUserFreshResponse;
import com.galvaro.response.WaitUserResponse;

import java.util.ArrayList;

/**
 * 某一候诊日期的患者列表
 */
public class WaitDiagListFragment extends BaseListFragment {
    private WaitDiagListAdapter waitDiagListAdapter;
    /**
     * One-based page counter. refreshData sets it to 1 and loadMore increments it, and each list
     * response is read against its current value.
     */
    private int pageNum = 1;
    /**
     * doctorId and date stay null until refreshData first copies them from the arguments; getfresh
     * and onItemClick use them as they stand.
     */
    private String doctorId;
    private String date;

    public static String REFRESHDATA = "MESSAGE_RECEIVED_ACTION";


    /**
     * Every message, whatever its contents, triggers one getfresh check.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getfresh();
        }
    };


    /**
     * Asks whether the same doctor and date have new waiting patients. Passing null as the text
     * means no progress message. The answer is handled as type 14.
     */
    private void getfresh() {
        WaitUserFreshRequest waitUserFreshRequest = new WaitUserFreshRequest();
        waitUserFreshRequest.doctorId = doctorId;
        waitUserFreshRequest.diagnosisDate = date;
        GetParams getParams = new GetParams();
        getParams.addParams("info", gson.toJson(waitUserFreshRequest));
        toNetWork(NetUrl.WAITUSERFRESH_URL, getParams, WaitUserFreshResponse.class, null);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in refalsh.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void initBefore() {
        // The adapter starts empty so that refreshData can clear it before any data has arrived.
        waitDiagListAdapter = new WaitDiagListAdapter(getActivity(), new ArrayList());
    }

    @Override
    public void refalsh() {
        refreshData();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(REFRESHDATA);
        getActivity().registerReceiver(receiver, myIntentFilter);
    }

    @Override
    public String setTag() {
        return "诊前列表";
    }

    @Override
    public <E> void onSuccess(int type, String json, E data) {
        switch (type) {
            // 候诊患者列表
            case 10:
                WaitUserResponse waitUserResponse = (WaitUserResponse) data;
                if (TextUtils.equals(waitUserResponse.code, "200")) {
                    // True while the server total exceeds the rows of the pages asked so far, 20
                    // a page. For example, a total of 20 on page 1 gives false.
                    hasMore = (waitUserResponse.getTotal()) > pageNum * 20;
                    waitDiagListAdapter.setHasMore(hasMore);
                    // Page 1 replaces the whole list and re-binds the adapter to the list view; an
                    // empty or null page shows the no-data view.
                    if (pageNum == 1) {
                        waitDiagListAdapter.clearInfoList();
                        if (waitUserResponse.getInfo() != null && waitUserResponse.getInfo().size() != 0) {
                            rlNodata.setVisibility(View.GONE);
                            waitDiagListAdapter.addInfoList(waitUserResponse.getInfo());
                        } else {
                            rlNodata.setVisibility(View.VISIBLE);
                        }
                        listview.setAdapter(waitDiagListAdapter);
                        waitDiagListAdapter.notifyDataSetChanged();
                    } else {
                        // The toast uses hasMore as recomputed from this response, so it shows
                        // with the last page.
                        if (!hasMore) {
                            showToast("没有更多数据啦");
                        }
                        if (waitUserResponse.getInfo() != null && waitUserResponse.getInfo().size() != 0) {
                            waitDiagListAdapter.addInfoList(waitUserResponse.getInfo());
                        }
                        waitDiagListAdapter.notifyDataSetChanged();
                    }
                    swiperefreshlayout.setRefreshing(false);
                } else {
                    showToast(waitUserResponse.msg);
                    swiperefreshlayout.setRefreshing(false);
                }
                break;

            // 是否有新的候诊患者
            case 14:
                WaitUserFreshResponse waitUserFreshResponse = (WaitUserFreshResponse) data;
                // Only a 200 code with has equal to "1" reloads from page 1. Any other answer
                // leaves the list as it is.
                if (TextUtils.equals(waitUserFreshResponse.code, "200") && TextUtils.equals(waitUserFreshResponse.getInfo().has, "1")) {
                    refreshData();
                }
                break;
        }
    }


    @Override
    public void onfail(int type, String msg) {
        // A failed list request or a failed fresh check both stop the refresh spinner.
        swiperefreshlayout.setRefreshing(false);
        showToast("连接超时");
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    private void refreshData() {
        pageNum = 1;
        // Reading the arguments on every refresh keeps doctorId and date in step with the bundle.
        doctorId = arguments.getString("doctorId");
        date = arguments.getString("date");
        waitDiagListAdapter.clearInfoList();
        getWaitUserList();
        // The spinner stays on until onSuccess or onfail turns it off.
        swiperefreshlayout.setRefreshing(true);
    }

    private void getWaitUserList() {
        WaitingUserRequest waitingUserRequest = new WaitingUserRequest();
        waitingUserRequest.doctorId = doctorId;
        waitingUserRequest.diagnosisDate = date;
        // The page number is sent as a string.
        waitingUserRequest.pageNum = pageNum + "";
        GetParams getParams = new GetParams();
        getParams.addParams("info", gson.toJson(waitingUserRequest));
        toNetWork(NetUrl.WAITINGUSER_URL, getParams, WaitUserResponse.class, null);
    }

    @Override
    public void loadMore() {
        pageNum += 1;
        getWaitUserList();
        // hasMore stays false until the response recomputes it from the server total.
        hasMore = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Opens the patient's details with status 1 and this list's date.
        bundle.putInt("id", waitDiagListAdapter.getItem(position).id);
        bundle.putInt("status", 1);
        bundle.putString("date", date);
        toActivity(UserInfoActivity.class, bundle);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String diagnosisDate = intent.getStringExtra("diagnosisDate");
            // An empty date or a different date is ignored. For example, a broadcast for date X
            // reaches every registered list, but only the one whose date is X reloads.
            if (!TextUtils.isEmpty(diagnosisDate) && TextUtils.equals(diagnosisDate, date)) {
                refreshData();
            }
        }
    };
}
