/*
 * Renders a detail section of survey results: bindData turns each SurveyLinks into a cell in a
 * FlowLayout, with the test name on the first line and the score plus a trimmed suggestion on a
 * smaller second line, or adds an empty placeholder when the list is empty. Tapping a cell opens
 * SurveyDetailActivity for that answer, and tapping the add button opens ShowSurveyListActivity
 * with the ids given through the setters. After each bind a one-shot layout listener measures the
 * list and builds a SubjectItemAnim from the original and measured top paddings. initView must run
 * first, because bindData, clearData and setSendBtnGone use the views it looks up.
 */
package com.galvaro.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvaro.activity.ShowSurveyListActivity;
import com.galvaro.activity.SurveyDetailActivity;
import com.galvaro.anim.SubjectItemAnim;
import com.galvaro.bean.SurveyLinks;
import com.galvaro.global.GlobalApplication;
import com.galvaro.view.FlowLayout;
import com.renroria.bdnk.R;

import java.util.ArrayList;

public class DiagnosisSurveyHolder extends BaseDetailHolder<ArrayList<SurveyLinks>> implements View.OnClickListener {

    private LinearLayout llSubjects;
    private RelativeLayout rlSubjects;
    private RelativeLayout rlItemTitle;
    private TextView tvTitle;
    private ImageView ivRightIcon;
    private TextView tvEdit;
    private ImageView ivKind;
    private TextView tvAddSurvey;

    /**
     * Top padding computed after layout as the negative of the list height minus its original top
     * padding; it stays 0 until the first layout pass after bindData.
     */
    private int paddingTop;
    /**
     * Top padding of llSubjects as inflated, read once in initView; clearData restores it and it
     * is handed to SubjectItemAnim with paddingTop.
     */
    private int originalPaddingTop;
    /**
     * Rebuilt by the layout callback after every bindData; null until the first callback runs.
     */
    private SubjectItemAnim subjectItemAnim;
    /**
     * These three values are only forwarded as extras when the add button is tapped; if never set
     * they go out as 0, 0 and null.
     */
    private int treatmentId;
    private int userId;
    private String doctorId;

    public DiagnosisSurveyHolder(Context context) {
        super(context);
    }

    @Override
    protected void initView(View v) {
        llSubjects = v.findViewById(R.id.ll_subjects);
        rlSubjects = v.findViewById(R.id.rl_subjects);
        rlItemTitle = v.findViewById(R.id.rl_item_title);
        tvTitle = v.findViewById(R.id.tv_title);
        tvTitle.setText("疾病自测量表");
        ivRightIcon = v.findViewById(R.id.iv_right_icon);
        tvEdit = v.findViewById(R.id.tv_edit);
        ivKind = v.findViewById(R.id.iv_kind);
        tvAddSurvey = v.findViewById(R.id.tv_addbutton);
        // setMargins replaces all four margins, so any left or top margin from the layout file
        // becomes 0.
        RelativeLayout.LayoutParams addLayoutParams = (RelativeLayout.LayoutParams) tvAddSurvey.getLayoutParams();
        addLayoutParams.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.x26), context.getResources().getDimensionPixelOffset(R.dimen.x20));
        tvAddSurvey.setLayoutParams(addLayoutParams);

        rlItemTitle.setBackgroundResource(R.drawable.white_tab_bg_mid_nomorl);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlItemTitle.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        rlItemTitle.setLayoutParams(layoutParams);

        tvAddSurvey.setText("推送\n量表");
        tvAddSurvey.setOnClickListener(this);
        tvAddSurvey.setVisibility(View.VISIBLE);

        // Captured here, before bindData or clearData can change the padding, so it holds the
        // layout file's value.
        originalPaddingTop = llSubjects.getPaddingTop();
    }

    @Override
    protected int setXML() {
        return R.layout.item_diagnosissurveydetail;
    }

    @Override
    public void bindData(ArrayList<SurveyLinks> surveyLinkList) {
        // The list must not be null, because size() is called on it directly; an empty list takes
        // the placeholder branch.
        if (surveyLinkList.size() != 0) {
            View view = View.inflate(context, R.layout.item_flowlayout, null);
            FlowLayout flowLayout = view.findViewById(R.id.fl_disease);
            flowLayout.stretchingChild(false);
            flowLayout.setHorizontalSpacing(GlobalApplication.getDimens(R.dimen.x10));
            flowLayout.setVerticalSpacing(GlobalApplication.getDimens(R.dimen.y15));
            flowLayout.setPadding(GlobalApplication.getDimens(R.dimen.x26), 0, GlobalApplication.getDimens(R.dimen.x26), 0);

            final int hPadding = GlobalApplication.getDimens(R.dimen.x10);
            final int vPadding = GlobalApplication.getDimens(R.dimen.x5);
            final int normalTextColor = context.getResources().getColor(R.color.text_nomal);

            for (final com.galvaro.bean.SurveyLinks surveyLinks : surveyLinkList) {
                View surveyView = View.inflate(GlobalApplication.applicationContext, R.layout.item_survey_list, null);
                TextView tvSurvey = surveyView.findViewById(R.id.tv_survey);
                ImageView ivSurvey = surveyView.findViewById(R.id.iv_survey);
                //tv_survey宽度（总宽-间隔个数*间隔大小-两侧边距）/3
                tvSurvey.setWidth((llSubjects.getWidth() - context.getResources().getDimensionPixelOffset(R.dimen.x10) * 2 - context.getResources().getDimensionPixelOffset(R.dimen.x26) * 2) / 3);
                tvSurvey.setGravity(Gravity.CENTER);
                tvSurvey.setTextSize(14);
                tvSurvey.setMaxLines(2);
                tvSurvey.setTextColor(normalTextColor);
                tvSurvey.setPadding(hPadding, vPadding, hPadding, vPadding);
                tvSurvey.setLineSpacing(1f, 1.2f);
                // Only an exact 0 counts as unread; any other value hides the marker.
                if (surveyLinks.getIsReaded() == 0) {
                    //未读，显示红标
                    ivSurvey.setVisibility(View.VISIBLE);
                } else {
                    ivSurvey.setVisibility(View.GONE);
                }
                //设置TEXT内容，量表名字 \r\n 得分 分 两个空格 描述

                StringBuilder sb = new StringBuilder();
                sb.append(surveyLinks.getTestName()).append("\r\n")
                        .append(surveyLinks.getScore()).append("分")
                        .append("  ");
                // Keeps only the text between the first and second colon, so "A:B:C" gives "B" and
                // "A:" gives "". The half-width colon is checked before the full-width one.
                if (surveyLinks.getSuggestion().contains(":")) {
                    sb.append(surveyLinks.getSuggestion().split(":", -1)[1]);
                } else if (surveyLinks.getSuggestion().contains("：")) {
                    sb.append(surveyLinks.getSuggestion().split("：", -1)[1]);
                } else {
                    sb.append(surveyLinks.getSuggestion());
                }
                // Each replace removes every occurrence anywhere in the string, so these words
                // also vanish from inside the test name and the suggestion, not only at the end.
                String s = sb.toString()
                        .replace("量表", "")
                        .replace("问题", "")
                        .replace("症", "");
                SpannableString spannableString = new SpannableString(s);
                // The severity check reads the full suggestion, so a match before the first colon
                // still turns the line red even though that part was cut from the text. Both spans
                // start at the newline, so the name line keeps full size: "ABC\r\n12分  X" gives a
                // start index of 4 and the spans cover "\n12分  X".
                if (!TextUtils.isEmpty(surveyLinks.getSuggestion()) && surveyLinks.getSuggestion().contains("重度")) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), s.indexOf("\n"), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), s.indexOf("\n"), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), s.indexOf("\n"), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvSurvey.setText(spannableString);
                // Captures this iteration's surveyLinks, so each cell opens its own answer.
                tvSurvey.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GlobalApplication.applicationContext, SurveyDetailActivity.class);
                        intent.putExtra("testAnswerId", surveyLinks.getTestAnswerId());
                        intent.putExtra("testName", surveyLinks.getTestName());
                        context.startActivity(intent);
                    }
                });
                flowLayout.addView(surveyView);
            }
            // bindData only appends, so binding twice without clearData in between stacks a second
            // set of cells under the first.
            llSubjects.addView(flowLayout);
        } else {
            View view = View.inflate(GlobalApplication.applicationContext, R.layout.item_empty, null);
            llSubjects.addView(view);
        }
        // The height can only be read after layout, so the measurement waits for the next global
        // layout pass.
        llSubjects.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes the measurement run once per bind instead of on
                // every later layout pass.
                llSubjects.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // For example, a measured height of 300 px with an original padding of 20 px gives
                // -280.
                paddingTop = (llSubjects.getHeight() - originalPaddingTop) * -1;
                subjectItemAnim = new SubjectItemAnim(llSubjects, ivRightIcon, originalPaddingTop, paddingTop, scrollView);
            }
        });
    }

    @Override
    public void clearData() {
        // Also resets the top padding to the value read in initView, keeping the other three sides
        // as they are now.
        llSubjects.removeAllViews();
        llSubjects.setPadding(llSubjects.getPaddingLeft(), originalPaddingTop, llSubjects.getPaddingRight(), llSubjects.getPaddingBottom());
    }

    /**
     * Only stores the value; it must be called before the add button is tapped to reach the
     * started screen.
     */
    public void setTreatmentId(int treatmentId) {
        this.treatmentId = treatmentId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    @Override
    public void onClick(View view) {
        // Only the add button registers this holder as its listener, so it is the only id handled.
        switch (view.getId()) {
            case R.id.tv_addbutton:
                Intent intent = new Intent(GlobalApplication.applicationContext, ShowSurveyListActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("treatmentId", treatmentId);
                intent.putExtra("doctorId", doctorId);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Requires initView to have run, since tvAddSurvey is assigned there.
     */
    public void setSendBtnGone() {
        tvAddSurvey.setVisibility(View.GONE);
    }
}
