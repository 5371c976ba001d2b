/*
 * Settings screen with a version label and rows to change the password, check for updates and log
 * out. assignViews binds the views and their click listeners and is run from initView. initdata
 * then sets the title and version text. onClick routes each tap. The update check shows a progress
 * dialog and hands off to the Umeng update agent, whose listener dismisses the dialog and reports
 * the result.
 */
package com.galvaro.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvaro.global.GlobalApplication;
import com.renroria.bdnk.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView docTitleMidTv;
    private LinearLayout docTitelLeftLayout;
    private ImageView docTitleLeftImg;
    private TextView docTitleLeftTv;
    private ImageView sickTitleRightIvOne;
    private ImageView docTitleRightIv;
    private ImageView ivRp;
    private TextView tvRp;
    private TextView docTitleRightTv;
    private RelativeLayout rlMofidypassword;
    private RelativeLayout rlAboutme;
    private RelativeLayout rlChecknew;
    private TextView tvVersion;
    private TextView tvLoginout;

    private void assignViews() {
        docTitleMidTv = (TextView) findViewById(R.id.doc_title_mid_tv);
        docTitelLeftLayout = (LinearLayout) findViewById(R.id.doc_titel_left_layout);
        docTitleLeftImg = (ImageView) findViewById(R.id.doc_title_left_img);
        docTitleLeftTv = (TextView) findViewById(R.id.doc_title_left_tv);
        sickTitleRightIvOne = (ImageView) findViewById(R.id.sick_title_right_iv_one);
        docTitleRightIv = (ImageView) findViewById(R.id.doc_title_right_iv);
        ivRp = (ImageView) findViewById(R.id.iv_rp);
        tvRp = (TextView) findViewById(R.id.tv_rp);
        docTitleRightTv = (TextView) findViewById(R.id.doc_title_right_tv);
        rlMofidypassword = (RelativeLayout) findViewById(R.id.rl_mofidypassword);
        rlAboutme = (RelativeLayout) findViewById(R.id.rl_aboutme);
        rlChecknew = (RelativeLayout) findViewById(R.id.rl_checknew);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvLoginout = (TextView) findViewById(R.id.tv_loginout);
        // The back image and the layout around it both close the screen.
        docTitelLeftLayout.setOnClickListener(this);
        docTitleLeftImg.setOnClickListener(this);
        rlMofidypassword.setOnClickListener(this);
        rlAboutme.setOnClickListener(this);
        rlChecknew.setOnClickListener(this);
        tvLoginout.setOnClickListener(this);
    }

    @Override
    public void initBefore() {

    }

    @Override
    public int setXMLView() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        assignViews();
    }

    @Override
    public void initdata() {
         docTitleMidTv.setText("设置");
        docTitleRightTv.setVisibility(View.GONE);
        // Shows the app's version name with a "v" prefix, e.g. "1.2" becomes "v1.2".
        tvVersion.setText("v"+ getAppVersionName(this));

    }

    @Override
    public void refalsh() {

    }

    @Override
    public String setTag() {
        return "设置";
    }

    @Override
    public <E> void onSuccess(int type, String json, E object) {

    }

    @Override
    public void onfail(int type, String errorType) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.doc_title_left_img:
            case R.id.doc_titel_left_layout:
                finish();
                break;
            case R.id.rl_mofidypassword:
                toActivity(MobifyPWDActivity.class);
                break;
            case R.id.rl_checknew:
                // The dialog opened here is dismissed in the update listener for every status it
                // receives.
                showProgressDialog("正在检测更新中...");
                updateVersion();
                break;
            case R.id.tv_loginout:
                GlobalApplication.getInstance().loginout();
                break;

        }
    }
    private void updateVersion() {
        // With the automatic popup off, the listener decides what to show. The listener is set
        // before update(), so it gets this check's result.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                disPross();
                // Statuses other than 0 to 3 only dismiss the progress dialog and show nothing.
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
                        break;
                    case 1: // has no update
                        showToast("您的版本为最新版本");
                        break;
                    case 2: // none wifi
                        showToast("没有wifi连接， 只在wifi下更新");
                        break;
                    case 3: // time out
                        showToast("链接超时");
                        break;
                }
            }
        });
        UmengUpdateAgent.update(this);
    }
}
