/*
 * Shows a checkup report as a section: one row per subject with its logged answers, then a remarks
 * row and an add-remarks button that opens EditRemarksActivity. bindData adds views into
 * llSubjects, and clearData removes them and restores the top padding, so the two must alternate
 * because the remarks row is reused. After each bind, a one-shot layout listener measures
 * llSubjects and passes the measured values to SubjectItemAnim. The diagnosis id and remarks kept
 * from the last bind feed the edit intent.
 */
package com.galvaro.holder;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvaro.activity.EditRemarksActivity;
import com.galvaro.anim.SubjectItemAnim;
import com.galvaro.bean.UserInfo;
import com.galvaro.global.GlobalApplication;
import com.galvaro.utils.DateUtils;
import com.renroria.bdnk.R;

import java.util.List;

/**
 * 检查报告详情
 */

public class DiagnosisDetailHolder extends BaseDetailHolder<UserInfo> implements View.OnClickListener{

    private LinearLayout llSubjects;
    private RelativeLayout rlItemTitle;
    private TextView tvTitle;
    private ImageView ivRightIcon;
    private TextView tvEdit;
    private TextView tvRemarks;
    private TextView tvRemarksContent;
    private View remarksRow;
    private TextView tvDate;
    private ImageView ivKind;

    /**
     * Top padding of llSubjects as inflated, read before any bind; clearData puts it back.
     */
    private int originalPaddingTop;

    private int paddingTop;

    private SubjectItemAnim subjectItemAnim;

    private List<UserInfo.TestBean.SubjectsBean> subjects;
    private int id;
    /**
     * Remarks from the last bind, never null once bindRemarks has run; sent to the edit screen.
     */
    private String remarks = "";
    private TextView tvAddRemarks;

    public DiagnosisDetailHolder(Context context) {
        super(context);
    }

    @Override
    protected void initView(View v) {
        llSubjects = (LinearLayout) v.findViewById(R.id.ll_subjects);
        rlItemTitle = (RelativeLayout) v.findViewById(R.id.rl_item_title);
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        ivRightIcon = (ImageView) v.findViewById(R.id.iv_right_icon);
        tvEdit = (TextView) v.findViewById(R.id.tv_edit);
        // The remarks row is inflated once here and re-added on every bind; a view can have only
        // one parent, so clearData must remove it before bindData runs again.
        remarksRow = View.inflate(GlobalApplication.applicationContext, R.layout.item_remarks, null);
        tvRemarks = (TextView) remarksRow.findViewById(R.id.tv_remarks_name);
        tvRemarksContent = (TextView) remarksRow.findViewById(R.id.tv_remarks_content);
        tvAddRemarks = (TextView) v.findViewById(R.id.tv_addbutton);
        tvDate = (TextView)v.findViewById(R.id.tv_date);
        ivKind = (ImageView) v.findViewById(R.id.iv_kind);
        ivKind.setBackgroundResource(R.drawable.icon_diagnosis);
        llSubjects.setBackgroundResource(R.drawable.white_tab_bg_mid_nomorl);
        tvAddRemarks.setText("添加\n备注");
        tvAddRemarks.setVisibility(View.VISIBLE);
        tvAddRemarks.setOnClickListener(this);
        originalPaddingTop = llSubjects.getPaddingTop();
    }

    @Override
    protected int setXML() {
        return R.layout.item_diagnosisdetail;
    }

    @Override
    public void bindData(UserInfo userInfo) {

        UserInfo.TestBean test = userInfo.getTest();
        // Without a test, an empty placeholder takes the place of the subject rows, but the
        // remarks row is still added below it.
        if (test == null) {
            View view = View.inflate(GlobalApplication.applicationContext, R.layout.item_empty, null);
            llSubjects.addView(view);
        }else {
            subjects = test.getSubjects();
            // All subject rows go into one inner container, which is then added to llSubjects as a
            // single child.
            LinearLayout llAll = (LinearLayout) View.inflate(GlobalApplication.applicationContext, R.layout.item_ll_subject, null);
            for (UserInfo.TestBean.SubjectsBean subjectsBean : subjects) {
                View subject = View.inflate(GlobalApplication.applicationContext, R.layout.item_subject, null);
                bindSubject(subjectsBean, subject);
                llAll.addView(subject);
            }
            llSubjects.addView(llAll);
        }
        id = userInfo.getId();
        bindRemarks(userInfo.getRemarks());
        llSubjects.addView(remarksRow);


        //测量padding的高度
        llSubjects.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the measurement run once per bind rather than
                // on every later layout pass.
                llSubjects.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Example: a laid-out height of 500 px with an original top padding of 20 gives
                // paddingTop -480.
                paddingTop = (llSubjects.getHeight() - originalPaddingTop) * -1;

                // A new SubjectItemAnim replaces any from an earlier bind; it gets whatever
                // scrollView setScrollView stored before this layout pass.
                subjectItemAnim = new SubjectItemAnim(llSubjects, ivRightIcon,originalPaddingTop,paddingTop,scrollView);
            }
        });

    }

    private void bindRemarks(String remarks) {
        // Null remarks become an empty string, so both the text view and the edit intent get a
        // non-null value.
        if (remarks ==  null){
            this.remarks = "";
        }else {
            this.remarks = remarks;
        }
        tvRemarksContent.setText(this.remarks);
    }

    @Override
    public void clearData() {
        llSubjects.removeAllViews();

        //重置padding
        llSubjects.setPadding(llSubjects.getPaddingLeft(),originalPaddingTop,llSubjects.getPaddingRight(),llSubjects.getPaddingBottom());

    }

    private void bindSubject(UserInfo.TestBean.SubjectsBean subjectsBean, View view) {
        TextView tvSubjectName = (TextView)view.findViewById(R.id.tv_subject_name);
        TextView tvSubject = (TextView) view.findViewById(R.id.tv_subject);
        // The answer column is sized to half of the width llSubjects has at bind time.
        tvSubject.setWidth(llSubjects.getWidth()/2);
        tvSubjectName.setTextColor(context.getResources().getColor(R.color.ttgreen));
        tvSubjectName.setText(subjectsBean.getSubjectName());
        tvSubject.setText("");
        String strtotal = "" ;
        List<UserInfo.TestBean.SubjectsBean.UserLogsBean> userLogs = subjectsBean.getUserLogs();
        for (UserInfo.TestBean.SubjectsBean.UserLogsBean userLogsBean : userLogs){
            String str ;
            // A log whose short description contains "#_#" contributes only its answer; any other
            // log contributes its description and answer joined with nothing between them.
            if (userLogsBean.getShortDescription().contains("#_#")){
                str = userLogsBean.getAnswer();
            }else {
                str = userLogsBean.getShortDescription()+userLogsBean.getAnswer();
            }
            // Entries are joined with newlines, with no leading newline before the first.
            if (strtotal.equals("")){
                strtotal+=str;
            }else {
                strtotal =strtotal+"\n"+str ;
            }

        }
        SpannableString ss = new SpannableString(strtotal);
        int startIndex = 0;
        // startIndex tracks where the current line begins, and each full-width or ASCII colon
        // colors the text from that start through the colon. For Pain:yes, a newline, then
        // Sleep：poor, the spans are [0,5) and [9,15). A second colon on the same line gives a
        // longer span from the same line start.
        for (int i = 0;i < strtotal.length(); i++){
            if (TextUtils.equals(""+strtotal.charAt(i),"\n")){
                startIndex = (i+1);
            }
            if (TextUtils.equals(""+strtotal.charAt(i),"：")||TextUtils.equals(""+strtotal.charAt(i),":")){
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_nomal_4c)),startIndex ,i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvSubject.setText(ss);
    }

    /**
     * Only the part before the first space is formatted; a null date leaves the visibility and
     * text of tvDate unchanged.
     */
    public void setDiagnosisDate(String diagnosisDate) {
        if (diagnosisDate != null){
            String date =  diagnosisDate.split(" ")[0];
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(DateUtils.getDateFormatMD(date));
        }
    }

    @Override
    public void onClick(View v) {
        Intent editIntent;
        switch (v.getId()){
            // The edit screen gets the id and remarks from the last bindData call.
            case R.id.tv_addbutton:
                editIntent = new Intent(GlobalApplication.applicationContext,EditRemarksActivity.class);
                editIntent.putExtra("diagnosisId",id);
                editIntent.putExtra("remarks",remarks);
                context.startActivity(editIntent);
                break;
        }
    }

    /**
     * Undoes the VISIBLE set in initView; nothing in this class shows the button again.
     */
    public void setRemarksBtnGone(){
        tvAddRemarks.setVisibility(View.GONE);
    }


}
