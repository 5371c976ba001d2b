/*
 * Fills a card of one patient's basic details: setXML names the layout, initView looks up its
 * views into fields, and bindData copies values from a UserInfo.UserInfoBean into them.
 * setUserHead chooses the picture separately. initView has to run before bindData, setUserHead or
 * onClick, because those methods write to or read the fields it sets. Tapping the phone view opens
 * the dialer with the number held in mobile.
 */
package com.galvaro.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvaro.bean.UserInfo;
import com.galvaro.utils.ImageTools;
import com.renroria.bdnk.R;

public class UserBasicInfoHolder extends BaseDetailHolder<UserInfo.UserInfoBean> implements View.OnClickListener {
    private ImageView ivUserHead;
    private TextView tvUserName, tvUserWeight, tvUserCareer, tvUserAge, tvUserHeight, tvUserMarry, tvUserFrom, tvUserSicktime, tvUserwifeAge, tvUserwifeAgeInfo, tvUserSicktimeInfo, tvUserPhone;
    /**
     * Number handed to the dialer in onClick; null or empty means a tap does nothing.
     */
    private String mobile;
    public UserBasicInfoHolder(Context context) {
        super(context);
    }

    @Override
    public void initView(View v) {
        ivUserHead = (ImageView) v.findViewById(R.id.iv_user_head);
        tvUserName = (TextView) v.findViewById(R.id.tv_user_name);
        tvUserWeight = (TextView) v.findViewById(R.id.tv_user_weight);
        tvUserCareer = (TextView) v.findViewById(R.id.tv_user_career);
        tvUserAge = (TextView) v.findViewById(R.id.tv_user_age);
        tvUserHeight = (TextView) v.findViewById(R.id.tv_user_height);
        tvUserMarry = (TextView) v.findViewById(R.id.tv_user_marry);
        tvUserFrom = (TextView) v.findViewById(R.id.tv_user_from);
        tvUserSicktime = (TextView) v.findViewById(R.id.tv_user_sicktime);
        tvUserwifeAge = (TextView) v.findViewById(R.id.tv_userwife_age);
        tvUserSicktimeInfo = (TextView) v.findViewById(R.id.tv_user_sicktime_info);
        tvUserwifeAgeInfo = (TextView) v.findViewById(R.id.tv_userwife_age_info);
        tvUserPhone = (TextView) v.findViewById(R.id.tv_user_phone);
    }

    @Override
    public int setXML() {
        return R.layout.item_userbasicinfo;
    }

    @Override
    public void bindData(UserInfo.UserInfoBean userInfoBean) {
        // A null bean leaves every view as it was, including the visibility of the two info
        // labels.
        if (userInfoBean != null) {
            tvUserSicktimeInfo.setVisibility(View.VISIBLE);
            tvUserwifeAgeInfo.setVisibility(View.VISIBLE);
            tvUserAge.setText(userInfoBean.getAge() + "岁");
            tvUserwifeAge.setText(userInfoBean.getSpouseAge() + "岁");
            // Height, weight and origin are fixed text here and are not read from the bean.
            tvUserHeight.setText("无");
            tvUserWeight.setText("无");
            tvUserName.setText(userInfoBean.getName());
            tvUserCareer.setText(userInfoBean.getJob());
            tvUserSicktime.setText(userInfoBean.getSickTime() + "个月");
            tvUserFrom.setText("北京");
            // Marital status comes from the spouse age compared as text: 0 gives the unmarried
            // label, and any other value, such as 34, gives the married one.
            if (TextUtils.equals("" + userInfoBean.getSpouseAge(), "0")) {
                tvUserMarry.setText("未婚");
            } else {
                tvUserMarry.setText("已婚");
            }
        }
    }

    @Override
    public void clearData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_phone:
                if (!TextUtils.isEmpty(mobile)) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call is
                    // placed and no call permission is needed; trim drops surrounding spaces from
                    // the stored number.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile.trim()));
                    context.startActivity(intent);
                }
                break;
        }
    }

    public void setUserHead(String diseaseIds) {
        // Only the first id of the comma-separated list picks the picture, so "2,4" uses 2. An
        // empty string or an id outside 1 to 4 clears the image, and diseaseIds must not be null.
        switch (diseaseIds.split(",")[0]) {
            case "1":
                //勃起
                ivUserHead.setImageBitmap(ImageTools.RoundedCornerBitmap(R.drawable.icon_boqi, 20));
                break;
            case "2":
                //早泄
                ivUserHead.setImageBitmap(ImageTools.RoundedCornerBitmap(R.drawable.icon_zaoxie, 20));
                break;
            case "3":
                //前列腺
                ivUserHead.setImageBitmap(ImageTools.RoundedCornerBitmap(R.drawable.icon_qianliexian, 20));
                break;
            case "4":
                //生育
                ivUserHead.setImageBitmap(ImageTools.RoundedCornerBitmap(R.drawable.icon_shengyu, 20));
                break;
            default:
                ivUserHead.setImageDrawable(null);
                break;
        }
    }
}
