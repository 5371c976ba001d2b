/*
 * Fills a personal-center screen from the doctor record kept in shared preferences and routes taps
 * on its rows. assignViews, run from initView, finds the views in the inflated layout and
 * registers this fragment as click listener on the title icon and six rows. initdata and refalsh
 * use those fields, so they rely on initView having run first. initdata sets up the title bar,
 * while refalsh reads the stored record again each time it runs, so changes saved there show up on
 * the next refresh. onClick opens the info, clinic-time and settings screens and shows a
 * not-yet-open toast for the rest.
 */
package com.galvaro.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvaro.activity.ClinictimeActivity;
import com.galvaro.activity.EditInfoActivity;
import com.galvaro.activity.SettingActivity;
import com.galvaro.bean.Doctor;
import com.galvaro.http.AppConstant;
import com.galvaro.utils.ImageLoaderUtil;
import com.renroria.bdnk.R;

/**
 * 个人中心
 *
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener{

    private TextView docTitleMidTv;
    private LinearLayout docTitelLeftLayout;
    private ImageView docTitleLeftImg;
    private TextView docTitleLeftTv;
    private ImageView sickTitleRightIvOne;
    private ImageView docTitleRightIv;
    private TextView docTitleRightTv;
    private ImageView ivRp;
    private TextView tvRp;
    private RelativeLayout rlPersonalInfo;
    private ImageView ivPersonalPhoto;
    private TextView tvDoctorName,tvProfessionField,tvDoctorHosptial,tvDoctorWorkTime;
    private TextView tvFavourableComment;
    private TextView tvServicePatient;
    private RelativeLayout rlMyincome;
    private ImageView ivIcon1;
    private TextView tvMyincome;
    private RelativeLayout rlStatistics;
    private RelativeLayout rlDiagTime;
    private ImageView ivIcon2;
    private RelativeLayout rlComment;
    private ImageView ivIcon3;
    private TextView tvComment,tvCommentInfo;
    private RelativeLayout rlSetting;
    private ImageView ivIcon4;
    /**
     * Reloaded on every refalsh; when it is null, all texts stay as they were.
     */
    private Doctor doctorBean;

    @Override
    public void initBefore() {

    }

    @Override
    public int setXMLView() {
        return R.layout.fragment_personal_center;
    }

    @Override
    public void initView() {
        assignViews();
    }

    @Override
    public void initdata() {
        // Hides the left title area and the right text so that only the middle title and the right
        // card icon show.
        docTitelLeftLayout.setVisibility(View.GONE);
        docTitleRightTv.setVisibility(View.GONE);
        docTitleRightIv.setVisibility(View.VISIBLE);
        docTitleRightIv.setImageResource(R.drawable.w_card);
        docTitleMidTv.setText("个人中心");
    }

    @Override
    public void refalsh() {
        doctorBean=sharedPreferencesHelper.getDoctorBean();
        if(doctorBean!=null){
            if(!TextUtils.isEmpty(doctorBean.doctorName)){
                // Only the first character of the stored name is shown, followed by 医生; an empty
                // name shows 某医生 instead.
                tvDoctorName.setText(doctorBean.doctorName.charAt(0)+"医生");
            }else{
                tvDoctorName.setText("某医生");
            }
            if(!TextUtils.isEmpty(doctorBean.professionField)){//专业领域
                tvProfessionField.setText(doctorBean.professionField);
            }else{
                // Empty fields write an empty string rather than being skipped, so a value cleared
                // in the stored record also clears the old text on screen.
                tvProfessionField.setText("");
            }
            if(!TextUtils.isEmpty(doctorBean.hosName)){
                tvDoctorHosptial.setText(doctorBean.hosName);
            }else{
                // The hospital is the only field here with fixed fallback text instead of an empty
                // one.
                tvDoctorHosptial.setText("示例诊所");
            }
            if(!TextUtils.isEmpty(doctorBean.workTime)){
                // A workTime of "5" shows 从医5年; the text is used as stored, with no numeric check.
                tvDoctorWorkTime.setText("从医"+doctorBean.workTime+"年");
            }else {
                tvDoctorWorkTime.setText("");
            }
            if(!TextUtils.isEmpty(doctorBean.imageUrl)){
                // The stored path is appended to the base image URL; with no path the view keeps
                // whatever image it already had.
                ImageLoaderUtil.displayImageRound(AppConstant.getIMG_URL()+doctorBean.imageUrl, ivPersonalPhoto);
            }
        }
    }

    @Override
    public String setTag() {
        return "个人中心";
    }

    @Override
    public <E> void onSuccess(int type, String json, E e) {

    }

    @Override
    public void onfail(int type, String errorType) {

    }

    @Override
    public void onClick(View v) {
        // Four of the seven listened views only show the not-yet-open toast: income, statistics,
        // comment and the title card icon.
        switch (v.getId()) {
            case R.id.rl_personal_info: // 个人信息
                toActivity(EditInfoActivity.class);
                break;
            case R.id.rl_myincome: // 我的收入
                showToast("尚未开通，敬请期待");
                break;
            case R.id.rl_statistics: // 统计
                showToast("尚未开通，敬请期待");
                break;
            case R.id.rl_diag_time: // 出诊时间
                toActivity(ClinictimeActivity.class);
                break;
            case R.id.rl_comment: // 我的评价
                showToast("尚未开通，敬请期待");
                break;
            case R.id.rl_setting: // 设置
                toActivity(SettingActivity.class);
                break;
            case R.id.doc_title_right_iv:
                showToast("尚未开通，敬请期待");
                break;
             default:
                break;
        }
    }
    private void assignViews() {
        docTitleMidTv = (TextView) rootView.findViewById(R.id.doc_title_mid_tv);
        docTitelLeftLayout = (LinearLayout) rootView.findViewById(R.id.doc_titel_left_layout);
        docTitleLeftImg = (ImageView) rootView.findViewById(R.id.doc_title_left_img);
        docTitleLeftTv = (TextView) rootView.findViewById(R.id.doc_title_left_tv);
        sickTitleRightIvOne = (ImageView) rootView.findViewById(R.id.sick_title_right_iv_one);
        docTitleRightIv = (ImageView) rootView.findViewById(R.id.doc_title_right_iv);
        ivRp = (ImageView) rootView.findViewById(R.id.iv_rp);
        tvRp = (TextView) rootView.findViewById(R.id.tv_rp);
        docTitleRightTv = (TextView) rootView.findViewById(R.id.doc_title_right_tv);

        rlPersonalInfo = (RelativeLayout) rootView.findViewById(R.id.rl_personal_info);
        ivPersonalPhoto = (ImageView) rootView.findViewById(R.id.iv_personal_photo);
        tvDoctorName = (TextView) rootView.findViewById(R.id.tv_doctor_name);
        tvDoctorHosptial = (TextView) rootView.findViewById(R.id.tv_doctor_hosptial);
        tvDoctorWorkTime = (TextView) rootView.findViewById(R.id.tv_doctor_worktime);
        tvFavourableComment = (TextView) rootView.findViewById(R.id.tv_favourable_comment);
        tvServicePatient = (TextView) rootView.findViewById(R.id.tv_service_patient);


        rlMyincome = (RelativeLayout) rootView.findViewById(R.id.rl_myincome);
        ivIcon1 = (ImageView) rootView.findViewById(R.id.iv_icon1);
        tvMyincome = (TextView) rootView.findViewById(R.id.tv_myincome);
        rlStatistics = (RelativeLayout) rootView.findViewById(R.id.rl_statistics);
        rlDiagTime = (RelativeLayout) rootView.findViewById(R.id.rl_diag_time);
        ivIcon2 = (ImageView) rootView.findViewById(R.id.iv_icon2);
        rlComment = (RelativeLayout) rootView.findViewById(R.id.rl_comment);
        ivIcon3 = (ImageView) rootView.findViewById(R.id.iv_icon3);
        tvComment = (TextView) rootView.findViewById(R.id.tv_comment);
        tvCommentInfo = (TextView) rootView.findViewById(R.id.tv_comment_info);
        rlSetting = (RelativeLayout) rootView.findViewById(R.id.rl_setting);
        ivIcon4 = (ImageView) rootView.findViewById(R.id.iv_icon4);
        tvProfessionField= (TextView) rootView.findViewById(R.id.tv_doctor_professionField);

        // Only these seven views get this listener, and their ids must match the cases in onClick
        // for a tap to do anything.
        docTitleRightIv.setOnClickListener(this);
        rlPersonalInfo.setOnClickListener(this);
        rlMyincome.setOnClickListener(this);
        rlDiagTime.setOnClickListener(this);
        rlComment.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        rlStatistics.setOnClickListener(this);
    }
}
