/*
 * Shows one patient's diagnosis record and lets the doctor act on it: record a diagnostic status,
 * finish a treatment course, invite a return visit, star the patient, and step to the previous or
 * next record. Intent extras are read in initBefore, views and a fixed stack of holder views are
 * built in initView, and each holder is filled from the shared info field in bindData. Every
 * request goes through toNetWork, and its reply comes back to onSuccess, which picks a case by
 * type. The detail reply then starts the follow-up and survey-link requests. Most click handlers
 * read info, so they need a loaded record.
 */
package com.galvaro.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvaro.bean.Doctor;
import com.galvaro.bean.UserInfo;
import com.galvaro.global.GlobalApplication;
import com.galvaro.holder.DiagnosisDetailHolder;
import com.galvaro.holder.DiagnosisFollowUpHolder;
import com.galvaro.holder.DiagnosisResultHolder;
import com.galvaro.holder.DiagnosisResultPhotoHolder;
import com.galvaro.holder.DiagnosisSurveyHolder;
import com.galvaro.holder.SelectMedicalRecordHolder;
import com.galvaro.holder.UserBasicInfoHolder;
import com.galvaro.http.GetParams;
import com.galvaro.http.NetUrl;
import com.galvaro.http.PostParams;
import com.galvaro.request.CollectionRequest;
import com.galvaro.request.CompleteTreatmentRequest;
import com.galvaro.request.FollowUpListRequest;
import com.galvaro.request.InviteVisitRequest;
import com.galvaro.request.PreOrNextRecordRequest;
import com.galvaro.request.SaveDiagnosisResultRequest;
import com.galvaro.request.SurveyLinksRequest;
import com.galvaro.request.UserDetailRequest;
import com.galvaro.response.CollectionResponse;
import com.galvaro.response.CompleteTreatmentResponse;
import com.galvaro.response.FollowUpListResponse;
import com.galvaro.response.InviteVisitResponse;
import com.galvaro.response.SaveDiagnosisResultResponse;
import com.galvaro.response.SurveyLinksResponse;
import com.galvaro.response.UserDetailResponse;
import com.galvaro.utils.DateUtils;
import com.galvaro.view.TreatmentFinishDialog;
import com.renroria.bdnk.R;

/**
 * Also serves as the listener for the record holder's previous and next buttons, which arrive as
 * preButtonClick and nextButtonClick.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, SelectMedicalRecordHolder.OnSelectMedicalRecordListener {

    private boolean isFirst = true;

    /**
     * Intent extra "id", default 0. It is sent by getDetail and is also the key for the disease
     * and medicine lists read from shared preferences.
     */
    private int id;
    /**
     * Intent extra "status", default 1. Value 1 shows the pre-diagnosis buttons in initView, and
     * value 2 turns on the treatment-status handling in bindData.
     */
    private int status;
    private boolean goToComment;
    /**
     * Intent extra compared with today by DateUtils.isToday, which decides whether the edit
     * buttons stay visible.
     */
    private String date;
    /**
     * Set to 1, 2 or 3 by the three diagnosis buttons in onClick just before updateDiagnosisResult
     * sends it.
     */
    private int diagnosticStatus = 0;
    /**
     * Taken from each detail reply before bindData runs, which uses it to enable or disable the
     * invitation button; previous/next replies leave it unchanged.
     */
    private boolean reconsultable;

    private LinearLayout llUserdetial;
    private ScrollView scrollView;
    private LinearLayout llInfoBottom;
    private TextView tvInvitationToVisit;
    private TextView ivRecovery;

    /**
     * The record on screen. It is replaced by detail, previous and next replies, and request
     * builders dereference it, so they rely on a reply having arrived.
     */
    private UserInfo info;
    private LinearLayout llWaitdiag;
    private ImageView tvSuspected;
    private ImageView tvDiagnosis;
    private ImageView tvWaitcheck;
    private RelativeLayout rlAfterdiag;

    /**
     * Mirrors the star icon: set from userLevel in bindData and flipped only by a successful
     * collection reply.
     */
    private boolean isCollection = false;
    private TextView docTitleMidTv;
    private LinearLayout docTitelLeftLayout;
    private ImageView docTitleLeftImg;
    private TextView docTitleLeftTv;
    private ImageView ivTreatment;
    private ImageView ivCollection;
    private ImageView sickTitleRightIvOne;
    private ImageView docTitleRightIv;
    private Doctor doctor;
    private TextView docTitleRightTv;
    /**
     * Kept in a field so the dialog's own click listener can dismiss it.
     */
    private Dialog treatmentDialog;

    //----------holder-------------------
    private UserBasicInfoHolder userBasicInfoHolder;
    private DiagnosisDetailHolder diagnosisDetailHolder;
    private DiagnosisSurveyHolder diagnosisSurveyHolder;
    private DiagnosisResultHolder diagnosisResultHolder;
    private DiagnosisResultPhotoHolder diagnosisResultPhotoHolder;
    private SelectMedicalRecordHolder selectMedicalRecordHolder;
    private DiagnosisFollowUpHolder diagnosisFollowUpHolder;

    private ImageView ivRp;
    private TextView tvRp;

    /**
     * Must run before any view field is used; initView calls it first.
     */
    private void assignViews() {
        llUserdetial = (LinearLayout) findViewById(R.id.ll_userdetial);
        scrollView = (ScrollView) findViewById(R.id.user_info_scrollview);
        llInfoBottom = (LinearLayout) findViewById(R.id.ll_info_bottom);
        tvInvitationToVisit = (TextView) findViewById(R.id.tv_invitationtovisit);
        ivRecovery = (TextView) findViewById(R.id.iv_recovery);

        docTitleMidTv = (TextView) findViewById(R.id.doc_title_mid_tv);
        docTitelLeftLayout = (LinearLayout) findViewById(R.id.doc_titel_left_layout);
        docTitleLeftImg = (ImageView) findViewById(R.id.doc_title_left_img);
        docTitleLeftTv = (TextView) findViewById(R.id.doc_title_left_tv);
        sickTitleRightIvOne = (ImageView) findViewById(R.id.sick_title_right_iv_one);
        docTitleRightIv = (ImageView) findViewById(R.id.doc_title_right_iv);
        ivTreatment = (ImageView) findViewById(R.id.iv_treatmentfinish);
        ivCollection = (ImageView) findViewById(R.id.iv_collection);
        ivRp = (ImageView) findViewById(R.id.iv_rp);
        tvRp = (TextView) findViewById(R.id.tv_rp);

        docTitleRightTv = (TextView) findViewById(R.id.doc_title_right_tv);

        rlAfterdiag = (RelativeLayout) findViewById(R.id.rl_afterdiag);
        llWaitdiag = (LinearLayout) findViewById(R.id.ll_waitdiag);
        tvSuspected = (ImageView) findViewById(R.id.tv_Suspected);
        tvDiagnosis = (ImageView) findViewById(R.id.tv_diagnosis);
        tvWaitcheck = (ImageView) findViewById(R.id.tv_waitcheck);
    }

    @Override
    public void initBefore() {
        Intent intent = getIntent();
        this.id = intent.getIntExtra("id", 0);
        this.status = intent.getIntExtra("status", 1);
        this.goToComment = intent.getBooleanExtra("goToComment", false);
        this.date = intent.getStringExtra("date");
        doctor = sharedPreferencesHelper.getDoctorBean();
    }

    @Override
    public int setXMLView() {
        return R.layout.activity_user_info;
    }

    /**
     * Status 1 hides the after-diagnosis section and shows the waiting buttons and finish icon
     * only for a record dated today; any other status shows the after-diagnosis section.
     */
    @Override
    public void initView() {
        assignViews();

        if (status == 1) {
            rlAfterdiag.setVisibility(View.GONE);
            if (DateUtils.isToday(date)) {
                llWaitdiag.setVisibility(View.VISIBLE);
                ivTreatment.setVisibility(View.VISIBLE);
            } else {
                llWaitdiag.setVisibility(View.GONE);
                ivTreatment.setVisibility(View.GONE);
                // With the finish icon gone, the star is pinned to the parent's right edge with an
                // x30 margin; the same pinning recurs wherever the finish icon is hidden.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivCollection.getLayoutParams();
                layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.x30);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ivCollection.setLayoutParams(layoutParams);
            }
        } else {
            llWaitdiag.setVisibility(View.GONE);
            rlAfterdiag.setVisibility(View.VISIBLE);
            ivTreatment.setVisibility(View.VISIBLE);
        }

        // The text title button is hidden in every status, and the star is always shown.
        docTitleRightTv.setVisibility(View.GONE);
        ivCollection.setVisibility(View.VISIBLE);

        ivCollection.setOnClickListener(this);
        ivTreatment.setOnClickListener(this);
        docTitelLeftLayout.setOnClickListener(this);
        docTitleLeftImg.setOnClickListener(this);
        tvInvitationToVisit.setOnClickListener(this);
        tvSuspected.setOnClickListener(this);
        tvDiagnosis.setOnClickListener(this);
        tvWaitcheck.setOnClickListener(this);

        //-----------add_holder---------------
        userBasicInfoHolder = new UserBasicInfoHolder(this);
        // Holder views are appended to the container in this order, which is their top-to-bottom
        // order on screen, so the follow-up holder ends up last.
        llUserdetial.addView(userBasicInfoHolder.holderView);

        diagnosisDetailHolder = new DiagnosisDetailHolder(this);
        llUserdetial.addView(diagnosisDetailHolder.holderView);
        diagnosisDetailHolder.setScrollView(scrollView);

        diagnosisSurveyHolder = new DiagnosisSurveyHolder(this);
        llUserdetial.addView(diagnosisSurveyHolder.holderView);
        diagnosisSurveyHolder.setScrollView(scrollView);

        // This holder alone also receives status and the intent id at construction.
        diagnosisResultHolder = new DiagnosisResultHolder(this, status, id);
        llUserdetial.addView(diagnosisResultHolder.holderView);
        diagnosisResultHolder.setScrollView(scrollView);

        diagnosisResultPhotoHolder = new DiagnosisResultPhotoHolder(this);
        llUserdetial.addView(diagnosisResultPhotoHolder.holderView);
        diagnosisResultPhotoHolder.setScrollView(scrollView);

        selectMedicalRecordHolder = new SelectMedicalRecordHolder(this);
        // Links this holder's previous and next buttons to preButtonClick and nextButtonClick.
        selectMedicalRecordHolder.setOnSelectMedicalRecordListener(this);
        llUserdetial.addView(selectMedicalRecordHolder.holderView);

        diagnosisFollowUpHolder = new DiagnosisFollowUpHolder(this);
        llUserdetial.addView(diagnosisFollowUpHolder.holderView);
        diagnosisFollowUpHolder.setScrollView(scrollView);
    }

    @Override
    public void initdata() {
        // Placeholder title, which bindData later replaces with the patient's name.
        docTitleMidTv.setText("患者详情");
    }

    //    相关网络请求
    private void getFollowUpList(int treatmentId) {
        FollowUpListRequest request = new FollowUpListRequest();
        request.treatmentId = "" + treatmentId;

        GetParams getParams = new GetParams();
        getParams.addParams("info", gson.toJson(request));

        toNetWork(NetUrl.FOLLOWUPLIST_URL, getParams, FollowUpListResponse.class, "随访记录获取中...");
    }

    /**
     * Always asks for the intent id, not info's, so a refresh returns to the starting record even
     * after previous/next browsing.
     */
    private void getDetail() {
        UserDetailRequest userDetailRequest = new UserDetailRequest();
        userDetailRequest.id = id;

        GetParams getParams = new GetParams();
        getParams.addParams("info", gson.toJson(userDetailRequest));

        toNetWork(NetUrl.USERINFO_URL, getParams, UserDetailResponse.class, "患者详情获取中...");
    }

    @Override
    public void refalsh() {
        clearData();
        getDetail();
    }

    @Override
    public String setTag() {
        return "患者详情";
    }

    @Override
    public <E> void onSuccess(int type, String json, E result) {
        disPross();

        switch (type) {
            // A saved diagnosis hides the waiting buttons and the finish icon and pins the star,
            // matching initView's not-today layout.
            case 21: {
                SaveDiagnosisResultResponse saveDiagnosisResultResponse = (SaveDiagnosisResultResponse) result;
                if (TextUtils.equals(saveDiagnosisResultResponse.code, "200")) {
                    llWaitdiag.setVisibility(View.GONE);
                    ivTreatment.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivCollection.getLayoutParams();
                    layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.x30);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    ivCollection.setLayoutParams(layoutParams);
                    showToast("已添加诊断结果");
                }
                break;
            }

            case 13:
                UserDetailResponse detailResponse = (UserDetailResponse) result;
                if (TextUtils.equals(detailResponse.code, "200")) {
                    // Stored before bindData because bindData reads it to set the invitation
                    // button.
                    reconsultable = detailResponse.isReconsultable();
                    info = detailResponse.getInfo();
                    // A "200" reply without info changes nothing on screen.
                    if (info != null) {
                        bindData();
                        // A treatment id of 0 means no follow-ups: the holder is bound with null
                        // and no request is sent. Otherwise follow-ups are requested and the
                        // survey holder gets the id.
                        if (info.getTreatmentId() != 0) {
                            getFollowUpList(info.getTreatmentId());
                            diagnosisSurveyHolder.setTreatmentId(info.getTreatmentId());
                        } else {
                            diagnosisFollowUpHolder.bindData(null);
                        }

                        isFirst = false;
                        // Survey links are only requested when both the user id and the doctor id
                        // are non-zero.
                        if (info.getUserId() != 0 && info.getDoctorId() != 0) {
                            getSurveyLinks();
                        }
                    }
                } else {
                    showToast(detailResponse.msg);
                }
                break;

            case 18:
                FollowUpListResponse followUpListResponse = (FollowUpListResponse) result;
                if (TextUtils.equals(followUpListResponse.code, "200")) {
                    diagnosisFollowUpHolder.bindData(followUpListResponse.getInfo());
                    // ScrollView clamps scrollTo to its content, so y 100000 lands at the bottom,
                    // where the follow-up holder sits. The one-second delay runs the scroll after
                    // the newly bound views have had time to lay out.
                    if (goToComment) {
                        GlobalApplication.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, 100000);
                            }
                        }, 1000);
                    }
                }
                break;

            case 22:
                InviteVisitResponse inviteVisitResponse = (InviteVisitResponse) result;
                if (TextUtils.equals(inviteVisitResponse.code, "200")) {
                    showToast("邀请成功");
                    // Disabled after a successful invitation, so the same visit cannot be
                    // requested twice from this screen.
                    tvInvitationToVisit.setEnabled(false);
                    tvInvitationToVisit.setClickable(false);
                }
                break;

            case 15:
                CollectionResponse collectionResponse = (CollectionResponse) result;
                // Success toggles the star according to its current state; any other code shows a
                // failure toast and leaves isCollection as it was.
                if (TextUtils.equals(collectionResponse.code, "200") && !isCollection) {
                    showToast("收藏成功");
                    ivCollection.setImageResource(R.drawable.starselected);
                    isCollection = true;
                } else if (TextUtils.equals(collectionResponse.code, "200") && isCollection) {
                    showToast("取消收藏成功");
                    ivCollection.setImageResource(R.drawable.starnormal);
                    isCollection = false;
                } else {
                    showToast("收藏失败");
                }
                break;

            case 23: {
                CompleteTreatmentResponse completeTreatmentResponse = (CompleteTreatmentResponse) result;
                if (TextUtils.equals(completeTreatmentResponse.code, "200")) {
                    // Completion switches to the finished layout: recovery mark shown, bottom bar
                    // and holder edit buttons hidden, star pinned right.
                    ivRecovery.setVisibility(View.VISIBLE);
                    llInfoBottom.setVisibility(View.GONE);
                    diagnosisSurveyHolder.setSendBtnGone();
                    diagnosisResultHolder.setAddBtnGone();
                    diagnosisDetailHolder.setRemarksBtnGone();
                    ivTreatment.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivCollection.getLayoutParams();
                    layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.x30);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    ivCollection.setLayoutParams(layoutParams);
                }
                break;
            }

            case 16:
                UserDetailResponse preResponse = (UserDetailResponse) result;
                if (TextUtils.equals(preResponse.code, "200")) {
                    // A "200" reply with no info means there is no earlier record; info keeps the
                    // current record.
                    if (preResponse.getInfo() != null) {
                        info = preResponse.getInfo();
                        showNextOrPreRecord();
                    } else {
                        showToast("已经是第一个病历了");
                    }
                } else {
                    showToast(preResponse.msg);
                }
                break;

            case 17:
                UserDetailResponse nextResponse = (UserDetailResponse) result;
                if (TextUtils.equals(nextResponse.code, "200")) {
                    // As with the previous record, a "200" reply with null info leaves the current
                    // record in place.
                    if (nextResponse.getInfo() != null) {
                        info = nextResponse.getInfo();
                        showNextOrPreRecord();
                    } else {
                        showToast("已经是最后一个病历了");
                    }
                } else {
                    showToast(nextResponse.msg);
                }
                break;

            case 28:
                SurveyLinksResponse surveyLinksResponse = (SurveyLinksResponse) result;
                if (TextUtils.equals(surveyLinksResponse.code, "200")) {
                    // Fills the survey holder with the links for the user and doctor sent by
                    // getSurveyLinks.
                    diagnosisSurveyHolder.bindData(surveyLinksResponse.getLinks());
                }
                break;
        }
    }

    /**
     * Unlike the detail path, this passes the treatment id to the survey holder even when it is 0,
     * and it does not refresh reconsultable, which keeps the value from the last detail reply.
     */
    private void showNextOrPreRecord() {
        clearData();
        bindData();
        diagnosisSurveyHolder.setTreatmentId(info.getTreatmentId());
        if (info.getTreatmentId() != 0) {
            getFollowUpList(info.getTreatmentId());
        } else {
            diagnosisFollowUpHolder.bindData(null);
        }
        if (info.getUserId() != 0 && info.getDoctorId() != 0) {
            getSurveyLinks();
        }
    }

    /**
     * Clears five holders; the basic-info and record-selector holders are not cleared, and
     * bindData overwrites the basic-info holder.
     */
    private void clearData() {
        diagnosisDetailHolder.clearData();
        diagnosisSurveyHolder.clearData();
        diagnosisResultHolder.clearData();
        diagnosisResultPhotoHolder.clearData();
        diagnosisFollowUpHolder.clearData();
    }

    private void bindData() {
        // userLevel 1 means not starred, and any other value means starred; collection() sends the
        // reverse mapping.
        if (info.getUserLevel() == 1) {
            ivCollection.setImageResource(R.drawable.starnormal);
            isCollection = false;
        } else {
            ivCollection.setImageResource(R.drawable.starselected);
            isCollection = true;
        }

        // Treatment-status layout applies only to status 2; treatmentStatus 2 gets the same
        // finished layout as a successful completion reply.
        if (status == 2) {
            if (info.getTreatmentStatus() == 2) {
                ivRecovery.setVisibility(View.VISIBLE);
                llInfoBottom.setVisibility(View.GONE);
                ivTreatment.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivCollection.getLayoutParams();
                layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.x30);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ivCollection.setLayoutParams(layoutParams);
            } else {
                ivRecovery.setVisibility(View.GONE);
                llInfoBottom.setVisibility(View.VISIBLE);

                // Once disabled, the invitation button is only re-enabled here.
                if (!reconsultable) {
                    tvInvitationToVisit.setEnabled(false);
                    tvInvitationToVisit.setClickable(false);
                } else {
                    tvInvitationToVisit.setEnabled(true);
                    tvInvitationToVisit.setClickable(true);
                }
            }

            // Without a treatment id the after-diagnosis section is hidden.
            if (info.getTreatmentId() == 0) {
                rlAfterdiag.setVisibility(View.GONE);
            }
        }

        userBasicInfoHolder.bindData(info.getUserInfo());
        userBasicInfoHolder.setUserHead(info.getDiseaseId());
        docTitleMidTv.setText(info.getUserInfo().getName());
        diagnosisDetailHolder.bindData(info);
        diagnosisDetailHolder.setDiagnosisDate(info.getDiagnosisDate());
        diagnosisSurveyHolder.setUserId(info.getUserId());
        // The doctor id comes from the doctor read from preferences in initBefore, not from info.
        diagnosisSurveyHolder.setDoctorId(doctor.id);
        diagnosisResultHolder.bindData(info);
        // Edit buttons are hidden for a finished treatment or a record not dated today. Nothing in
        // the code shown makes them visible again.
        if (info.getTreatmentStatus() == 2 || !DateUtils.isToday(date)) {
            diagnosisResultHolder.setAddBtnGone();
            diagnosisDetailHolder.setRemarksBtnGone();
            diagnosisSurveyHolder.setSendBtnGone();
        }
        diagnosisResultPhotoHolder.bindData(info);
    }

    @Override
    public void onfail(int type, String message) {
        disPross();
        showToast("网络异常");
    }

    @Override
    public void onClick(View v) {
        // Both title back targets call receyle before finish, as onKeyDown does.
        switch (v.getId()) {
            case R.id.doc_title_left_img:
            case R.id.doc_titel_left_layout:
                diagnosisFollowUpHolder.receyle();
                finish();
                break;
            case R.id.tv_invitationtovisit://邀请复诊
                invitationToVisit();
                break;
            case R.id.tv_Suspected://可疑
                diagnosticStatus = 1;
                updateDiagnosisResult();
                break;
            case R.id.tv_diagnosis://被确认（确诊）
                diagnosticStatus = 2;
                updateDiagnosisResult();
                break;
            case R.id.tv_waitcheck://待检查
                diagnosticStatus = 3;
                updateDiagnosisResult();
                break;
            case R.id.iv_treatmentfinish://疗程结束
                showCompleteTreatmentDialog();
                break;
            case R.id.iv_collection://收藏
                collection();
                break;
        }
    }

    /**
     * OK sends the completion request and then dismisses; cancel only dismisses. The reply arrives
     * in the CompleteTreatmentResponse case.
     */
    private void showCompleteTreatmentDialog() {
        treatmentDialog = TreatmentFinishDialog.createTreatmentDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_ok:
                        CompleteTreatment();
                        treatmentDialog.dismiss();
                        break;
                    case R.id.tv_cancel:
                        treatmentDialog.dismiss();
                        break;
                }
            }
        });
        treatmentDialog.show();
    }

    private void updateDiagnosisResult() {
        // The diagnosis id comes from the shown record, but the disease and medicine lists come
        // from preferences keyed by the intent id, so after previous/next browsing they still
        // belong to the starting record.
        SaveDiagnosisResultRequest request = new SaveDiagnosisResultRequest();
        request.diagnosisId = info.getUserInfo().getDiagnosisId();
        request.diseaseNames = sharedPreferencesHelper.getDiseases(id);
        request.diseaseIds = sharedPreferencesHelper.getDiseaseIds(id);
        request.medicineIds = sharedPreferencesHelper.getMedicinelIds(id);
        request.diagnosticStatus = diagnosticStatus;
        // The value sent is this JSON text, not the request object.
        String requestJson = gson.toJson(request);
        String medicineCounts = sharedPreferencesHelper.getMedicinelCounts(id);
        if (!TextUtils.isEmpty(medicineCounts)) {
            // splice the stored medicine counts array into the request JSON
            medicineCounts = medicineCounts.substring(medicineCounts.indexOf("m"), medicineCounts.lastIndexOf("]") + 1);
            // String.replace inserts the fragment before every '}' in the JSON, not only the last
            // one.
            requestJson = requestJson.replace("}", "," + medicineCounts + "}");
        }

        PostParams postParams = new PostParams();
        postParams.addParams("info", requestJson);

        toNetWork(NetUrl.SAVEDIAGNOSISRESULT_URL, postParams, SaveDiagnosisResultResponse.class, "完成本次诊断");
    }

    /**
     * Sends the completion for the record on screen; a success reply switches the screen to the
     * finished layout.
     */
    private void CompleteTreatment() {
        CompleteTreatmentRequest completeTreatmentRequest = new CompleteTreatmentRequest();
        // The record shown, which previous/next may have changed from the starting intent's.
        completeTreatmentRequest.id = info.getUserInfo().getDiagnosisId();

        PostParams postParams = new PostParams();
        postParams.addParams("info", gson.toJson(completeTreatmentRequest));

        toNetWork(NetUrl.COMPLETETREATMENT_URL, postParams, CompleteTreatmentResponse.class, "确认患者已痊愈");
    }

    private void invitationToVisit() {
        InviteVisitRequest inviteVisitRequest = new InviteVisitRequest();
        // Doctor id from preferences, while getSurveyLinks and the previous/next request use
        // info's doctor id.
        inviteVisitRequest.doctorId = doctor.id;
        inviteVisitRequest.userId = info.getUserId();
        inviteVisitRequest.treatmentId = info.getTreatmentId();

        PostParams postParams = new PostParams();
        postParams.addParams("info", gson.toJson(inviteVisitRequest));

        toNetWork(NetUrl.INVITATIONTOVISIT_URL, postParams, InviteVisitResponse.class, "邀请患者复诊中");
    }

    private void collection() {
        CollectionRequest collectionRequest = new CollectionRequest();
        collectionRequest.diagnosisId = info.getUserInfo().getDiagnosisId();
        // Sends the level to switch to: a starred patient gets 1, which bindData reads as not
        // starred; an unstarred one gets 2.
        collectionRequest.userLevel = isCollection ? 1 : 2;

        PostParams postParams = new PostParams();
        postParams.addParams("info", gson.toJson(collectionRequest));

        toNetWork(NetUrl.MARKUSER_URL, postParams, CollectionResponse.class, isCollection ? "正在取消收藏患者" : "正在收藏患者");
    }

    /**
     * Sent with an empty progress message.
     */
    private void getSurveyLinks() {
        SurveyLinksRequest surveyLinksRequest = new SurveyLinksRequest();
        surveyLinksRequest.doctorId = info.getDoctorId();
        surveyLinksRequest.userId = info.getUserId();

        GetParams getParams = new GetParams();
        getParams.addParams("info", gson.toJson(surveyLinksRequest));

        toNetWork(NetUrl.SURVEYLINKS_URL, getParams, SurveyLinksResponse.class, "");
    }

    @Override
    public void preButtonClick() {
        GetParams getParams = getPreOrNextRecordRequest();

        toNetWork(NetUrl.PRERECORD_URL, getParams, UserDetailResponse.class, "正在获取上一次病历");
    }

    @Override
    public void nextButtonClick() {
        GetParams getParams = getPreOrNextRecordRequest();

        toNetWork(NetUrl.NEXTRECORD_URL, getParams, UserDetailResponse.class, "正在获取下一次病历");
    }

    @NonNull
    private GetParams getPreOrNextRecordRequest() {
        PreOrNextRecordRequest preOrNextRecordRequest = new PreOrNextRecordRequest();
        preOrNextRecordRequest.doctorId = info.getDoctorId();
        preOrNextRecordRequest.userId = info.getUserInfo().getUserId();
        preOrNextRecordRequest.diagnosisId = info.getUserInfo().getDiagnosisId();

        GetParams getParams = new GetParams();
        getParams.addParams("info", gson.toJson(preOrNextRecordRequest));
        return getParams;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of the back key is consumed. It calls receyle before finish, and
        // returning true stops the default back handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            diagnosisFollowUpHolder.receyle();
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
