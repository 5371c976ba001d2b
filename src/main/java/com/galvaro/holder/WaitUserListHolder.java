/*
 * Looks up, once per row, the views for a waiting patient in a list: photo, star mark, name,
 * illness time, age, illness type and two status texts. The fields are public so an adapter can
 * set them directly.
 */
package com.galvaro.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renroria.bdnk.R;

public class WaitUserListHolder extends BaseHolder {
    public ImageView ivUserHead, ivUserStar;
    public TextView tvUserName,tvUserSicktime,tvUserAge,userStatus,tvUserSicktype,tvDiagnosticStatus;

    public WaitUserListHolder(View convertView) {
        ivUserHead = (ImageView) convertView.findViewById(R.id.iv_user_head);
        tvUserName = (TextView)convertView.findViewById(R.id.tv_user_name);
        tvUserSicktime = (TextView) convertView.findViewById(R.id.tv_user_sicktime);
        tvUserAge = (TextView) convertView.findViewById(R.id.tv_user_age);
        // This view and tvDiagnosticStatus use ids without the tv_ prefix that the other text
        // views use.
        userStatus = (TextView) convertView.findViewById(R.id.user_status);
        ivUserStar = (ImageView) convertView.findViewById(R.id.iv_user_star);
        tvUserSicktype = (TextView)convertView.findViewById(R.id.tv_user_sicktype);
        tvDiagnosticStatus = (TextView)convertView.findViewById(R.id.user_diagnosticStatus);
    }
}
