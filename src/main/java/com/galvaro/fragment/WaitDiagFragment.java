/*
 * Shows the waiting patients' dates for the signed-in doctor as tabs over a ViewPager. initdata
 * loads the doctor from shared preferences, sets up the title bar and requests a map from date to
 * count through getWaitDates. The result comes back in onSuccess. The first non-null map builds
 * the adapter and binds the tab strip; later maps only refill the counts. refalsh re-requests the
 * dates and registers a receiver that re-requests them on each REFRESHDATA broadcast, and onPause
 * unregisters that receiver. fromMsg stores a date that the next successful response turns into
 * the selected page.
 */
package com.galvaro.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvaro.adapter.WaitDateFragmentAdapter;
import com.galvaro.bean.Doctor;
import com.galvaro.http.GetParams;
import com.galvaro.http.NetUrl;
import com.galvaro.request.WaitingDateRequest;
import com.galvaro.response.WaitingDateResponse;
import com.galvaro.view.PagerSlidingTabStrip;
import com.renroria.bdnk.R;

import java.util.HashMap;
import java.util.List;

public class WaitDiagFragment extends BaseFragment implements View.OnClickListener {
    private PagerSlidingTabStrip PagerSlidingTab;
    private ViewPager viewpager;
    private WaitDateFragmentAdapter waitDateFragmentAdapter;
    private TextView docTitleMidTv, docTitleLeftTv, docTitleRightTv;
    private ImageView docTitleLeftImg, docTitleRightIv, ivRp, sickTitleRightIvOne;
    private LinearLayout docTitelLeftLayout;
    private TextView tvRp;
    private Doctor doctor;
    /**
     * Map from date key to count from the latest date response; the first non-null one is handed
     * to the adapter's constructor.
     */
    private HashMap<String, Integer> waitDate;
    /**
     * Set by fromMsg and read once by the next non-null date response.
     */
    private String dateFromMsg;
    private boolean isFromMsg;
    /**
     * Same action string as WaitDiagListFragment.REFRESHDATA, so one broadcast reaches both
     * fragments' receivers.
     */
    public static String REFRESHDATA = "MESSAGE_RECEIVED_ACTION";


    @Override
    public void initBefore() {

    }

    @Override
    public int setXMLView() {
        return R.layout.fragment_wait_diag;
    }

    @Override
    public void initView() {
        assignViews();
    }

    private void assignViews() {
        PagerSlidingTab = (PagerSlidingTabStrip) rootView.findViewById(R.id.PagerSlidingTab);

        viewpager = (ViewPager) rootView.findViewById(R.id.viewpager);
        docTitleMidTv = (TextView) rootView.findViewById(R.id.doc_title_mid_tv);
        docTitelLeftLayout = (LinearLayout) rootView.findViewById(R.id.doc_titel_left_layout);
        docTitleLeftImg = (ImageView) rootView.findViewById(R.id.doc_title_left_img);
        docTitleLeftTv = (TextView) rootView.findViewById(R.id.doc_title_left_tv);
        sickTitleRightIvOne = (ImageView) rootView.findViewById(R.id.sick_title_right_iv_one);
        docTitleRightIv = (ImageView) rootView.findViewById(R.id.doc_title_right_iv);
        ivRp = (ImageView) rootView.findViewById(R.id.iv_rp);
        tvRp = (TextView) rootView.findViewById(R.id.tv_rp);
        docTitleRightTv = (TextView) rootView.findViewById(R.id.doc_title_right_tv);
        docTitleRightIv.setOnClickListener(this);

    }

    @Override
    public void initdata() {
        // getWaitDates reads doctor.id, so the doctor must be loaded here before any date request.
        doctor = sharedPreferencesHelper.getDoctorBean();
        docTitleMidTv.setText("候诊患者");
        docTitelLeftLayout.setVisibility(View.GONE);
        docTitleRightIv.setVisibility(View.GONE);
        docTitleRightTv.setVisibility(View.GONE);
        docTitleRightIv.setImageResource(R.drawable.icon_search);
        getWaitDates();
    }

    /**
     * Serializes a request holding only the doctor id into the "info" parameter. The reply arrives
     * through onSuccess as type 9, or through onfail.
     */
    private void getWaitDates() {
        GetParams getParams = new GetParams();
        WaitingDateRequest waitingDateRequest = new WaitingDateRequest();
        waitingDateRequest.doctorId = doctor.id;
        getParams.addParams("info", gson.toJson(waitingDateRequest));
        toNetWork(NetUrl.WAITINGDATE_URL, getParams, WaitingDateResponse.class, "候诊日期获取中");

    }

    /**
     * Only records the date. The page switch happens in onSuccess once the tabs exist, so this
     * must be called before the date response it should affect arrives.
     */
    public void fromMsg(String date) {
        isFromMsg = true;
        dateFromMsg = date;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Undoes the registration made in refalsh.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void refalsh() {
        getWaitDates();
        // Registered on every refalsh call. The matching unregister is in onPause.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(REFRESHDATA);
        getActivity().registerReceiver(receiver, myIntentFilter);
    }


    @Override
    public String setTag() {
        return "候诊页";
    }

    @Override
    public <E> void onSuccess(int type, String json, E data) {
        // The progress shown by toNetWork is dismissed first, whatever the response type.
        disPross();
        switch (type) {
            // 候诊日期
            case 9:
                WaitingDateResponse waitingDateResponse = (WaitingDateResponse) data;
                waitDate = waitingDateResponse.getInfo();
                // A null map changes nothing, and a pending isFromMsg stays set for the next
                // response.
                if (waitDate != null) {
                    if (!isRefresh) {
                        waitDateFragmentAdapter = new WaitDateFragmentAdapter(getChildFragmentManager(), waitDate, doctor.id);
                        viewpager.setAdapter(waitDateFragmentAdapter);
                        PagerSlidingTab.setViewPager(viewpager);
                        isRefresh = true;
                    } else {
                        // Later responses keep the existing tabs and only replace the counts, in
                        // dateKeys order. A date missing from the new map gets a null count, and
                        // dates not already in dateKeys add no tabs.
                        waitDateFragmentAdapter.counts.clear();
                        for (String date : waitDateFragmentAdapter.dateKeys) {
                            waitDateFragmentAdapter.counts.add(waitDate.get(date));
                        }
                        PagerSlidingTab.notifyDataSetChanged();
                    }

                    if (isFromMsg) {
                        isFromMsg = false;
                        // Linear search for the exact date key. For example, with keys [d1, d2,
                        // d3] and dateFromMsg d2, page 1 is selected; with no match the current
                        // page stays.
                        for (int i = 0; i < waitDateFragmentAdapter.dateKeys.size(); i++) {
                            if (TextUtils.equals(dateFromMsg, waitDateFragmentAdapter.dateKeys.get(i))) {
                                viewpager.setCurrentItem(i);
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onfail(int type, String msg) {
        disPross();
        // Every failure, of any type, shows the same toast.
        showToast("连接超时");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doc_title_right_iv:
                showToast("search");
                break;
        }
    }

    /**
     * Re-requests the dates on every REFRESHDATA broadcast, whatever its extras hold.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getWaitDates();
        }
    };

}
