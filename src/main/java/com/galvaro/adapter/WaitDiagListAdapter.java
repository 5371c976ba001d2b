/*
 * Binds patients waiting for diagnosis, one per row. Each row shows name, age, months of illness,
 * the first disease name and a visit label. It also shows a star unless the level is 1, and a head
 * image chosen by the first disease id. Every branch sets its view, so a reused row carries
 * nothing over from the patient shown before.
 */
package com.galvaro.adapter;

import android.content.Context;
import android.view.View;

import com.galvaro.bean.WaitUserInfo;
import com.galvaro.holder.BaseHolder;
import com.galvaro.holder.WaitUserListHolder;
import com.galvaro.utils.ImageLoaderUtil;
import com.renroria.bdnk.R;

import java.util.List;

/**
 * Function: 待诊断用户列表适配器
 */
public class WaitDiagListAdapter extends BasicListAdapter<WaitUserInfo> {

    public WaitDiagListAdapter(Context context, List<WaitUserInfo> list) {
        super(context, list);
    }

    @Override
    protected int setItemXML() {
        return R.layout.item_diaguser;
    }

    @Override
    protected BaseHolder getHolder(View convertView) {
        return new WaitUserListHolder(convertView);
    }

    @Override
    protected void fillData(BaseHolder baseHolder, WaitUserInfo info, int position) {
        final WaitUserListHolder holder = (WaitUserListHolder) baseHolder;

        holder.tvUserName.setText(info.userName);                  ///   姓名
        holder.tvUserAge.setText(info.userAge + "岁");             ///   年龄
        holder.tvUserSicktime.setText(info.sickTime + "个月");     ///   病程
        // Only the text before the first comma is shown, so "A,B" shows "A". A name without a
        // comma is shown whole.
        holder.tvUserSicktype.setText(info.diseaseName.split(",")[0]);
        String visitStatus = "";
        // 0 gives no label and 1 gives 首诊. Higher counts are follow-ups numbered from the second
        // visit, so visitNum 3 shows 第2次复诊.
        switch (info.visitNum) {
            case 0:
                visitStatus = "";
                break;
            case 1:
                visitStatus = "首诊";
                break;
            default:
                visitStatus = "第" + (info.visitNum - 1) + "次复诊";
        }
        holder.userStatus.setText(visitStatus);   /// 状态

        // Level 1 hides the star; any other level shows it.
        if (info.userLevel == 1)
            holder.ivUserStar.setVisibility(View.GONE);
        else
            holder.ivUserStar.setVisibility(View.VISIBLE);


        //// 按第一个病种设置对应的头像
        switch (info.getDiseaseId().split(",")[0]) {
            // Disease ids other than 1 to 4 clear the image, so a reused row shows no earlier head
            // picture.
            case "1":
                // The first id of a comma-separated list picks the image, so "2,3" shows
                // icon_zaoxie.
                ImageLoaderUtil.displayImageRoundCorner(R.drawable.icon_boqi, holder.ivUserHead);
                break;
            case "2":
                ImageLoaderUtil.displayImageRoundCorner(R.drawable.icon_zaoxie, holder.ivUserHead);
                break;
            case "3":
                ImageLoaderUtil.displayImageRoundCorner(R.drawable.icon_qianliexian, holder.ivUserHead);
                break;
            case "4":
                ImageLoaderUtil.displayImageRoundCorner(R.drawable.icon_shengyu, holder.ivUserHead);
                break;
            default:
                holder.ivUserHead.setImageDrawable(null);
                break;
        }

    }
}
