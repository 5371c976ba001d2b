/*
 * Lists self-test answers one per row, showing each question's short description with its colons
 * removed, next to its answer. The row count is the size of the backing list.
 */
package com.galvaro.adapter;

import android.content.Context;
import android.view.View;

import com.galvaro.bean.TestDetailParse;
import com.galvaro.holder.BaseHolder;
import com.galvaro.holder.UserTestHolder;
import com.renroria.bdnk.R;

import java.util.List;

/**
 * Function: 调查问卷适配器
 */
public class UserTestAdapter extends BasicListAdapter<TestDetailParse> {


    public UserTestAdapter(Context context, List<TestDetailParse> list) {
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
    protected void fillData(BaseHolder baseHolder, TestDetailParse info, int position) {
        UserTestHolder holder = (UserTestHolder) baseHolder;
        // Full-width and ASCII colons are matched literally, so "睡眠：" shows as "睡眠".
        holder.tvKind.setText(info.getShortDescription().replaceAll("：", "").replaceAll(":", "")); //问题描述
        holder.tvContent.setText(info.getAnswer());  // 答案
    }

}
