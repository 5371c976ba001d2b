/*
 * Caches the views of one row in a list of recently followed-up users, found once from the row's
 * view so adapter code can fill these public fields directly instead of searching the view tree
 * again.
 */
package com.galvaro.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renroria.bdnk.R;

/**
 * 查看最近随访用户holder
 */

public class AfterUserListHolder extends BaseHolder{

    public ImageView ivUserHead;
    public TextView tvUserName;
    public TextView tvUserAge;
    public TextView tvUserSicktime;
    public TextView tvUserSicktype;
    public TextView tvUserVisitnum;
    public TextView tvTime;
    public TextView userStatus;
    public TextView userdiagnosticStatus;
    public ImageView ivUserStar;

    /**
     * Each lookup returns null when convertView has no view with that id, so the row layout must
     * contain all ten ids before these fields are used.
     */
    public AfterUserListHolder(View convertView) {
        ivUserHead = (ImageView) convertView.findViewById(R.id.iv_user_head);
        tvUserName = (TextView)convertView.findViewById(R.id.tv_user_name);
        tvUserSicktime = (TextView)convertView.findViewById(R.id.tv_user_sicktime);
        tvUserAge = (TextView)convertView.findViewById(R.id.tv_user_age);
        tvTime = (TextView)convertView.findViewById(R.id.tv_time);
        userStatus = (TextView)convertView.findViewById(R.id.user_status);
        ivUserStar = convertView.findViewById(R.id.iv_user_star);
        tvUserSicktype = convertView.findViewById(R.id.tv_user_sicktype);
        tvUserVisitnum = convertView.findViewById(R.id.tv_user_visitnum);
        userdiagnosticStatus = convertView.findViewById(R.id.user_diagnosticStatus);

    }

}
