/*
 * Lists survey answers one per row, showing each subject's short description with its colons
 * removed, next to its answer. The row count is the size of the backing list.
 */
package com.galvaro.adapter;

import android.content.Context;
import android.view.View;

import com.galvaro.bean.SurveySubjectParse;
import com.galvaro.holder.BaseHolder;
import com.galvaro.holder.UserTestHolder;
import com.renroria.bdnk.R;

import java.util.List;

public class SurveyDetailAdapter extends BasicListAdapter<SurveySubjectParse> {

    public SurveyDetailAdapter(Context context, List<SurveySubjectParse> list) {
        super(context, list);
    }

    @Override
    protected int setItemXML() {
        return R.layout.item_usertest;
    }

    @Override
    protected BaseHolder getHolder(View convertView) {
        return new UserTestHolder(convertView);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    protected void fillData(BaseHolder baseHolder, SurveySubjectParse info, int position) {
        UserTestHolder holder = (UserTestHolder) baseHolder;
        // Both full-width and ASCII colons are removed, so "睡眠：" becomes "睡眠". Neither character
        // is special in a regex, so replaceAll matches each one literally.
        holder.tvKind.setText(info.getShortDescription().replaceAll("：", "").replaceAll(":", ""));
        holder.tvContent.setText(info.getAnswer());
    }
}
