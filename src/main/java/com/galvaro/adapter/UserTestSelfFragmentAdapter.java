/*
 * Pages through weekly self-test records, with one UserTestSelfFragment per TestDetail. getItem
 * passes three arguments: the week number, the answers flattened by parsingData, and the
 * suggestion text. getPageTitle labels each page by its week.
 */
package com.galvaro.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.galvaro.bean.TestDetail;
import com.galvaro.bean.TestDetailParse;
import com.galvaro.fragment.UserTestSelfFragment;

import java.util.ArrayList;

/**
 * Function: 自测记录的数据适配
 */
public class UserTestSelfFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<TestDetail> list;

    public UserTestSelfFragmentAdapter(FragmentManager fm, ArrayList<TestDetail> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int i) {
        UserTestSelfFragment fragment = new UserTestSelfFragment(); // 自测记录fragment
        Bundle bundle = new Bundle();
        bundle.putInt("weekNum", list.get(i).getWeekNum());
        bundle.putParcelableArrayList("TestDetail", parsingData(i));
        // When a comparison suggestion is present, it is joined to the main one with a comma, so A
        // and B give "A,B". Otherwise only the main suggestion is passed.
        if (!TextUtils.isEmpty(list.get(i).getTestsugCompare()))
            bundle.putString("testSug", list.get(i).getTestsug() + "," + list.get(i).getTestsugCompare());
        else
            bundle.putString("testSug", list.get(i).getTestsug());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Appends each subject's user logs in order. A null answer becomes "/", so a missing answer
     * still shows a mark.
     */
    private ArrayList<TestDetailParse> parsingData(int position) {
        ArrayList<TestDetailParse> info = new ArrayList<TestDetailParse>();
        for (TestDetail.SubjectsBean subject : list.get(position).getSubjects()) {
            for (TestDetail.SubjectsBean.UserLogsBean logsBean : subject.getUserLogs()) {
                TestDetailParse parse = new TestDetailParse();
                parse.setAnswer(logsBean.getAnswer() == null ? "/" : logsBean.getAnswer());  // 答案
                parse.setShortDescription(logsBean.getShortDescription());  // 问题描述
                info.add(parse);
            }
        }
        return info;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Week 3 gives the title "第3周".
        return "第" + list.get(position).getWeekNum() + "周";
    }
}
