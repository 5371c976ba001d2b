/*
 * Builds date tabs for patients waiting for consultation, from a map of date keys to counts. The
 * constructor sorts the keys by ascending date, then fills counts and the display labels in that
 * order. getItem gives each tab a WaitDiagListFragment with the doctor id and the raw date key.
 * getNum gives the tab strip the count for a position.
 */
package com.galvaro.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.galvaro.fragment.WaitDiagListFragment;
import com.galvaro.view.PagerSlidingTabStrip;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Function: 待会诊用户列表Adapter
 */
public class WaitDateFragmentAdapter extends FragmentPagerAdapter implements
        PagerSlidingTabStrip.SelfTabProvider {

    /**
     * Display labels, in the same sorted order as dateKeys.
     */
    private List<String> dates = new ArrayList<String>();  //选择日期

    /**
     * The raw map keys, in yyyy-MM-dd form and sorted ascending. getItem passes them on unchanged.
     */
    public List<String> dateKeys = new ArrayList<String>(); //选择日期

    private String doctorId;

    /**
     * Map values taken in dateKeys order, so counts.get(i) belongs to dateKeys.get(i).
     */
    public List<Integer> counts = new ArrayList<>();  /// 对应的数据条数

    public WaitDateFragmentAdapter(FragmentManager fm,HashMap<String, Integer> waitDate, String doctorId) {
        super(fm);
        Set<String> keySet = waitDate.keySet();
        this.doctorId = doctorId;
        Iterator<String> ite = keySet.iterator();
        String key;
        while (ite.hasNext()) {
            key = ite.next();
            dateKeys.add(key);        /// 对应的日期
        }
        // 排序,从小到大
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Keys are compared by their parsed time, not as strings. If a parse fails, the error is
        // printed and any time not yet parsed stays at 0.
        Collections.sort(dateKeys, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                long timelhs = 0;
                long timerhs = 0;
                try {
                    timelhs = sdf.parse(o1).getTime();
                    timerhs = sdf.parse(o2).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return Long.compare(timelhs, timerhs);
            }
        });

        // Labels show only month and day. A key whose label matches today's month and day shows 今日
        // instead.
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日");
        String today = sdf1.format(new Date());
        String date = null;
        ite = dateKeys.iterator();
        while (ite.hasNext()) {
            key = ite.next();
            counts.add(waitDate.get(key));
            try {
                long time = sdf.parse(key).getTime();
                date = sdf1.format(new Date(time));
                if (TextUtils.equals(today, date))
                    date = "今日";
                dates.add(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public Fragment getItem(int position) {
        WaitDiagListFragment fragment = new WaitDiagListFragment();       // 等待诊断fragment
        Bundle bundle = new Bundle();
        bundle.putString("doctorId", doctorId);                      // 医生id
        bundle.putString("date", dateKeys.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return dates.size();  /// 日期tab上的数量
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.dates.get(position);
    }

    /**
     * 获取待回复条数
     */
    @Override
    public int getNum(int position) {
        // The tab strip reads this for each tab to show its pending count. It uses the same index
        // as getPageTitle.
        return counts.get(position);
    }

}
