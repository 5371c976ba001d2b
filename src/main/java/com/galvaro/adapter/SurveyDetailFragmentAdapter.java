/*
 * Pages through survey results, with one SurveyDetailFragment per SurveyDetail in list. getItem
 * puts three things into the fragment's arguments: the score, the answers flattened by
 * parsingSubject, and the suggestions from parsingSuggestion. It then enables the fragment's
 * previous and next controls by position and sends their clicks to the shared ViewPager.
 */
package com.galvaro.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.galvaro.bean.SurveyDetail;
import com.galvaro.bean.SurveySubjectParse;
import com.galvaro.bean.SurveySuggestionParse;
import com.galvaro.fragment.SurveyDetailFragment;

import java.util.ArrayList;

public class SurveyDetailFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<SurveyDetail> list;

    private ViewPager viewPager;

    public SurveyDetailFragmentAdapter(FragmentManager fm, ArrayList<SurveyDetail> list, ViewPager viewPager) {
        super(fm);
        this.list = list;
        this.viewPager = viewPager;
    }

    @Override
    public Fragment getItem(final int position) {
        SurveyDetailFragment fragment = new SurveyDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("score", list.get(position).getScore());
        bundle.putParcelableArrayList("subjects", parsingSubject(position));
        bundle.putParcelableArrayList("suggestion", parsingSuggestion(position));
        fragment.setArguments(bundle);
        // Previous is off on page 0 and next is off on the last page. With 3 pages, page 1 gets
        // both turned on.
        fragment.setPreOrNextclickable(position != 0, position != getCount() - 1);
        fragment.setOnPageChoiceListener(new SurveyDetailFragment.PagerChoiceListener() {
            @Override
            public void prePage() {
                // position is the page index captured for this fragment, so these bounds checks
                // keep setCurrentItem between 0 and getCount() - 1.
                if (position - 1 >= 0) {
                    viewPager.setCurrentItem(position - 1);
                }
            }

            @Override
            public void nextPage() {
                if (position + 1 < getCount()) {
                    viewPager.setCurrentItem(position + 1);
                }
            }
        });
        return fragment;
    }

    /**
     * Function: 转化成view需要的数据格式
     */
    private ArrayList<SurveySuggestionParse> parsingSuggestion(int position) {
        ArrayList<SurveySuggestionParse> info = new ArrayList<SurveySuggestionParse>();
        for (SurveyDetail.SuggestionBean suggestion : list.get(position).getSuggestion()) {
            SurveySuggestionParse parse = new SurveySuggestionParse();
            // A suggestion that already contains a colon of either width is kept as it is.
            // Otherwise its description and a full-width colon are put in front, so 饮食 and 少盐 give
            // "饮食：少盐".
            if (suggestion.getSuggestion().contains(":") || suggestion.getSuggestion().contains("："))
                parse.setSuggestion(suggestion.getSuggestion());
            else
                parse.setSuggestion(suggestion.getTssc_description() + "：" + suggestion.getSuggestion());
            info.add(parse);
        }
        return info;
    }

    /**
     * Flattens every subject's user logs, in order, into one list. A null answer is shown as "/",
     * and each log's create time is carried along as the date.
     */
    private ArrayList<SurveySubjectParse> parsingSubject(int position) {
        ArrayList<SurveySubjectParse> info = new ArrayList<SurveySubjectParse>();
        for (SurveyDetail.SubjectsBean subject : list.get(position).getSubjects()) {

            for (SurveyDetail.SubjectsBean.UserLogsBean logsBean : subject.getUserLogs()) {
                SurveySubjectParse parse = new SurveySubjectParse();
                parse.setShortDescription(logsBean.getShortDescription());
                parse.setAnswer((logsBean.getAnswer() == null) ? "/" : logsBean.getAnswer());
                parse.setDate(logsBean.getCreateTime());
                info.add(parse);
            }
        }
        return info;
    }

    @Override
    public int getCount() {
        return list.size();
    }

}
