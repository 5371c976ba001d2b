/*
 * Fills the diagnosis detail card with two rows, a diagnosis row and a prescription row. The text
 * comes from the server result in the bound UserInfo or, when that result is absent, from values
 * saved in SharedPreferences under diagnosisId. initView must run before bindData, because
 * bindData adds rows to llSubjects and sets the add/edit button that initView looks up. Both span
 * helpers color each row's text up to its colons. After layout, a one-shot listener measures the
 * list and builds a SubjectItemAnim, and clearData empties the list and restores its top padding
 * before the next bind.
 */
package com.galvaro.holder;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvaro.activity.DiagnosisResultActivity;
import com.galvaro.anim.SubjectItemAnim;
import com.galvaro.bean.UserInfo;
import com.galvaro.global.GlobalApplication;
import com.galvaro.utils.SharedPreferencesHelper;
import com.renroria.bdnk.R;

public class DiagnosisResultHolder extends BaseDetailHolder<UserInfo> implements View.OnClickListener {

    private SubjectItemAnim subjectItemAnim;
    private LinearLayout llSubjects;
    private RelativeLayout rlItemTitle;
    private TextView tvTitle;
    private ImageView ivRightIcon;
    private TextView tvEdit;
    private ImageView ivKind;
    /**
     * Top padding of llSubjects as set by the layout, read once in initView; clearData restores it
     * and the measured collapse offset is based on it.
     */
    private int originalPaddingTop;
    /**
     * Negative offset computed after layout from the list height and handed to SubjectItemAnim
     * together with originalPaddingTop.
     */
    private int paddingTop;

    private TextView tvAddResult;
    private int status;
    /**
     * Key for the locally saved disease and prescription text, and the extra passed to
     * DiagnosisResultActivity.
     */
    private int diagnosisId;

    public DiagnosisResultHolder(Context context, int status,int diagnosisId) {
        super(context);
        this.status = status;
        this.diagnosisId = diagnosisId;
    }

    @Override
    protected void initView(View v) {
        llSubjects = (LinearLayout) v.findViewById(R.id.ll_subjects);
        rlItemTitle = (RelativeLayout) v.findViewById(R.id.rl_item_title);
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        ivRightIcon = (ImageView) v.findViewById(R.id.iv_right_icon);
        tvAddResult = (TextView) v.findViewById(R.id.tv_addbutton);
        tvEdit = (TextView) v.findViewById(R.id.tv_edit);
        ivKind = (ImageView) v.findViewById(R.id.iv_kind);
        ivKind.setBackgroundResource(R.drawable.icon_diagnosisresult);
        // Starts as the add label; bindData may switch it to the edit label or hide the button.
        tvAddResult.setText("添加\n诊断");
        tvAddResult.setVisibility(View.VISIBLE);
        tvAddResult.setOnClickListener(this);
        originalPaddingTop = llSubjects.getPaddingTop();
    }

    @Override
    protected int setXML() {
        return R.layout.item_diagnosisdetail;
    }

    @Override
    public void bindData(UserInfo userInfo) {
        // Only the diagnosis row is wrapped in an extra item_ll_subject container; the
        // prescription row below is added straight to llSubjects.
        LinearLayout llAll = (LinearLayout) View.inflate(GlobalApplication.applicationContext, R.layout.item_ll_subject, null);

        View subject = View.inflate(GlobalApplication.applicationContext, R.layout.item_subject, null);
        TextView tvSubject = (TextView) subject.findViewById(R.id.tv_subject);
        TextView tvSubjectName = (TextView) subject.findViewById(R.id.tv_subject_name);
        tvSubjectName.setText("病症诊断");
        llAll.addView(subject);
        llSubjects.addView(llAll);

        View subjectMedicinals = View.inflate(GlobalApplication.applicationContext, R.layout.item_subject, null);
        TextView tvSubjectMedicinals = (TextView) subjectMedicinals.findViewById(R.id.tv_subject);
        TextView tvSubjectNameMedicinals = (TextView) subjectMedicinals.findViewById(R.id.tv_subject_name);
        // The prescription label gets extra top padding (dimen x40) so it sits below the diagnosis
        // row.
        tvSubjectNameMedicinals.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.x26),context.getResources().getDimensionPixelOffset(R.dimen.x40),
                context.getResources().getDimensionPixelOffset(R.dimen.x26),0);
        tvSubjectNameMedicinals.setText("处方");
        // getWidth returns 0 until llSubjects has been laid out, so the fixed width depends on
        // when bindData is called.
        tvSubjectMedicinals.setWidth(llSubjects.getWidth()/2);//避免内容不会自动换行
        llSubjects.addView(subjectMedicinals);

        // A server result takes priority, and the add button is hidden because a diagnosis already
        // exists.
        if (userInfo != null && userInfo.getResult() != null) {
            tvAddResult.setVisibility(View.GONE);
            String diseaseName = userInfo.getResult().getDiseaseName();
            if (!TextUtils.isEmpty(diseaseName)) {
                tvSubject.setText(getSpannableString(diseaseName));
            }
        } else {
            tvAddResult.setVisibility(View.VISIBLE);
            // Without a server result, a non-empty locally saved disease name is shown and the
            // button reads edit instead of add.
            String diseaseName = SharedPreferencesHelper.getIntense(context).getDiseases(diagnosisId);
            if (!TextUtils.isEmpty(diseaseName)) {
                tvSubject.setText(getSpannableString(diseaseName));
                tvAddResult.setText("编辑\n诊断");
            }else{
                tvAddResult.setText("添加\n诊断");
            }
        }
        if(userInfo != null && userInfo.getResult() != null && userInfo.getResult().getMedicinals() != null){
            String medicinals = "";
            // Builds one entry per medicine, e.g. everyday "3", everyTime "1片", usageWay "口服",
            // medicationTime "饭后", number 2, unit "盒" gives "·Name： spec x 2盒" followed by a line
            // break and "3/日  1片/次  口服  饭后".
            for(UserInfo.ResultBean.MedicinalsBean medicinalsBean : userInfo.getResult().getMedicinals()){
                StringBuilder sb = new StringBuilder();
                if(!TextUtils.isEmpty(medicinalsBean.getEveryday())){
                    sb.append(medicinalsBean.getEveryday()).append("/日  ");
                }
                if(!TextUtils.isEmpty(medicinalsBean.getEveryTime())){
                    sb.append(medicinalsBean.getEveryTime()).append("/次  ");
                }
                if(!TextUtils.isEmpty(medicinalsBean.getUsageWay())){
                    sb.append(medicinalsBean.getUsageWay()).append("  ");
                }
                if(!TextUtils.isEmpty(medicinalsBean.getMedicationTime())){
                    sb.append(medicinalsBean.getMedicationTime());
                }
                String number = "";
                // A count of 0 is treated as no count, so only the unit (if any) remains.
                if(medicinalsBean.getNumber() != 0){
                    number = number +medicinalsBean.getNumber()+"";
                }
                if(!TextUtils.isEmpty(medicinalsBean.getNumberUnit())){
                    number = number + medicinalsBean.getNumberUnit();
                }
                String takeMethod = "";
                if (!TextUtils.isEmpty(sb)) {
                    takeMethod = sb.toString();
                }
                if (!TextUtils.isEmpty(takeMethod)) {
                    if(!TextUtils.isEmpty(number)){
                        number = "·"+ medicinalsBean.getMedicinalName()+"： " + medicinalsBean.getSpecifications() + " x " + number + "\n" + takeMethod;
                    }else {
                        number = "·"+ medicinalsBean.getMedicinalName()+"： " + medicinalsBean.getSpecifications() +"\n" + takeMethod;
                    }
                } else {
                    // Without any dosing text the specifications are left out and the line is
                    // "·Name： " plus the count, which may be empty.
                    number =  "·"+ medicinalsBean.getMedicinalName()+"： " + number;
                }
                // Entries are separated by "\r\n", which puts each medicine on its own line.
                medicinals = medicinals + number+"\r\n";
            }
            if (medicinals.length() > 0) {
                medicinals = medicinals.substring(0,medicinals.length()-1);
            }
            if(!TextUtils.isEmpty(medicinals)){
                tvSubjectMedicinals.setText(getSpannableStringMedicinals(medicinals));
            }
        }else{
            // With no server medicines, the saved prescription string is used, and each comma
            // becomes a line break so every comma-separated entry gets its own line.
            String medicinels = SharedPreferencesHelper.getIntense(context).getMedicinels(diagnosisId);
            if(!TextUtils.isEmpty(medicinels)){
                medicinels = medicinels.replaceAll(",","\r\n");
                tvSubjectMedicinals.setText(getSpannableStringMedicinals(medicinels));
            }
        }

        // The listener removes itself on its first call, so height is read once per bind, after
        // the new rows are laid out. Example: height 300 and original padding 20 give paddingTop =
        // -280.
        llSubjects.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llSubjects.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                paddingTop = (llSubjects.getHeight() - originalPaddingTop) * (-1);
                subjectItemAnim = new SubjectItemAnim(llSubjects, ivRightIcon, originalPaddingTop, paddingTop, scrollView);
            }
        });
    }

    @NonNull
    private SpannableString getSpannableStringMedicinals(String string) {
        SpannableString ss = new SpannableString(string);
        int startIndex = 0;
        for (int i = 0; i < string.length(); i++) {
            if (TextUtils.equals("" + string.charAt(i),"·")){
                startIndex = i+1;
            }
            if (TextUtils.equals("" + string.charAt(i), "：") || TextUtils.equals("" + string.charAt(i),":")) {
                int endIndex = i + 1;
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_nomal_4c)), startIndex,
                        endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }

    @NonNull
    private SpannableString getSpannableString(String string) {
        SpannableString ss = new SpannableString(string);
        int startIndex = 0;
        for (int i = 0; i < string.length(); i++) {
            if (TextUtils.equals("" + string.charAt(i),"\n")){
                startIndex = i+1;
            }
            if (TextUtils.equals("" + string.charAt(i), "：") || TextUtils.equals("" + string.charAt(i),":")) {
                int endIndex = i + 1;
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_nomal_4c)), startIndex,
                        endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }


    @Override
    public void clearData() {
        llSubjects.removeAllViews();
        llSubjects.setPadding(llSubjects.getPaddingLeft(), originalPaddingTop, llSubjects.getPaddingRight()
                , llSubjects.getPaddingBottom()); // 需要把 PaddingTop 重置
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_addbutton:
                Intent intent = new Intent(GlobalApplication.applicationContext, DiagnosisResultActivity.class);
                intent.putExtra("diagnosisId", diagnosisId);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * bindData sets the button's visibility again, so this only holds if called after binding.
     */
    public void setAddBtnGone() {
        tvAddResult.setVisibility(View.GONE);
    }
}
