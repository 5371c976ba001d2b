/*
 * Shows one disease group as a titled block of toggleable chips and keeps the list of chosen
 * diseases. The constructor takes a comma-separated string of preselected ids and a background
 * mode. bindData titles the block with the parent's name, adds one chip per child, marks chips
 * whose id appears in that string as selected and puts their entries into diseaseInfos. Tapping a
 * chip flips its selection and adds or removes its entry, and getDiseaseInfos hands that list to
 * the caller.
 */
package com.galvaro.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvaro.bean.DiseaseInfo;
import com.galvaro.bean.SaveDiseaseInfo;
import com.galvaro.global.GlobalApplication;
import com.galvaro.view.FlowLayout;
import com.renroria.bdnk.R;

import java.util.ArrayList;

public class DiseaseInfoHolder extends BaseDetailHolder<DiseaseInfo> {

    private TextView tvTitle;
    private ImageView ivRightIcon;
    private TextView tvEdit;
    private LinearLayout llSubjects;
    private TextView tvIconLeft;
    /**
     * Holds the selected entries across binds; only chip toggles remove entries, and clearData
     * leaves it as it is.
     */
    private ArrayList<SaveDiseaseInfo> diseaseInfos = new ArrayList<>();
    private RelativeLayout llSubjectAll;
    private RelativeLayout rlItemTitle;
    /**
     * Compared as exact strings after splitting on commas: "3,17" matches children 3 and 17, while
     * "3, 17" yields " 17", which does not match 17. Must not be null, since split is called on it
     * for every child.
     */
    private String diseaseIds;
    /**
     * Values 0, 1 and 2 each pick a background and padding scheme in bindData; any other value
     * keeps the layout file's settings.
     */
    private int bgInfo;

    public DiseaseInfoHolder(Context context, String diseaseIds, int bgInfo) {
        super(context);
        this.diseaseIds = diseaseIds;
        this.bgInfo = bgInfo;
    }

    @Override
    protected void initView(View v) {
        tvTitle = v.findViewById(R.id.tv_title);
        ivRightIcon = v.findViewById(R.id.iv_right_icon);
        tvEdit = v.findViewById(R.id.tv_edit);
        llSubjects = v.findViewById(R.id.ll_subjects);
        tvIconLeft = v.findViewById(R.id.tv_icon_left);
        llSubjectAll = v.findViewById(R.id.ll_subject_all);
        rlItemTitle = v.findViewById(R.id.title);

        tvIconLeft.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(context.getResources().getColor(R.color.textnomal));
    }

    @Override
    protected int setXML() {
        return R.layout.item_diagnosisdetail;
    }

    @Override
    public void bindData(final DiseaseInfo diseaseInfo) {


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlItemTitle.getLayoutParams();
        layoutParams.topMargin = 0;
        rlItemTitle.setLayoutParams(layoutParams);

        switch (bgInfo) {
            case 0:
                rlItemTitle.setBackgroundResource(R.drawable.white_tab_bg_top);
                llSubjects.setBackgroundResource(R.drawable.white_tab_bg_mid_nomorl);
                llSubjects.setPadding(0, 0, 0, 0);
                break;
            case 1:
                rlItemTitle.setBackgroundResource(R.drawable.white_tab_bg_mid_nomorl);
                llSubjects.setBackgroundResource(R.drawable.white_tab_bg_mid_nomorl);
                llSubjects.setPadding(0, 0, 0, 0);
                llSubjectAll.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.x10), 0, context.getResources().getDimensionPixelOffset(R.dimen.x10), 0);
                break;
            // Unlike cases 0 and 1, this case leaves the padding of llSubjects unchanged.
            case 2:
                rlItemTitle.setBackgroundResource(R.drawable.white_tab_bg_mid_nomorl);
                llSubjects.setBackgroundResource(R.drawable.white_tab_bottom);
                llSubjectAll.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.x10), 0, context.getResources().getDimensionPixelOffset(R.dimen.x10), 0);
                break;
        }


        // Only the name is null-checked; getFather() itself must return non-null, as it is used
        // again for every chip's entry.
        if (diseaseInfo.getFather().getName() != null) {
            tvTitle.setText(diseaseInfo.getFather().getName());
        }
        ivRightIcon.setVisibility(View.GONE);
        tvEdit.setVisibility(View.GONE);

        // A null child list shows the empty placeholder, but an empty non-null list adds an empty
        // flow layout instead.
        if (diseaseInfo.getChildren() != null) {
            View view = View.inflate(context, R.layout.item_flowlayout, null);
            FlowLayout flDisease = view.findViewById(R.id.fl_disease);
            flDisease.stretchingChild(false);
            flDisease.setHorizontalSpacing(GlobalApplication.getDimens(R.dimen.x18));
            flDisease.setVerticalSpacing(GlobalApplication.getDimens(R.dimen.y18));
            flDisease.setPadding(GlobalApplication.getDimens(R.dimen.x16), 0, GlobalApplication.getDimens(R.dimen.x16), 0);
            final int normalTextColor = context.getResources().getColor(R.color.text_nomal_7a);

            final int hPadding = GlobalApplication.getDimens(R.dimen.x10);
            final int vPadding = GlobalApplication.getDimens(R.dimen.x5);
            for (final DiseaseInfo.ChildrenBean childrenBean : diseaseInfo.getChildren()) {
                final TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(16);
                textView.setTextColor(normalTextColor);
                textView.setBackgroundResource(R.drawable.selector_bg_line_gray);
                textView.setPadding(hPadding, vPadding, hPadding, vPadding);
                // One entry per chip, created up front and reused by both the preselection and the
                // click handler, so the remove below deletes this same object.
                final SaveDiseaseInfo saveDiseaseInfo = new SaveDiseaseInfo(childrenBean.getId(), childrenBean.getName(), diseaseInfo.getFather().getName());

                String[] arr = diseaseIds.split(",");
                //遍历如果有，设置选中状态，并加入list
                for (String s : arr) {
                    if (TextUtils.equals(s, childrenBean.getId() + "")) {
                        textView.setTextColor(Color.WHITE);
                        textView.setSelected(true);
                        diseaseInfos.add(saveDiseaseInfo);
                    }
                }
                textView.setText(childrenBean.getName());
                flDisease.addView(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chip's selected state decides whether this tap adds or removes the
                        // entry.
                        if (textView.isSelected()) {
                            textView.setTextColor(normalTextColor);
                            textView.setSelected(false);
                            diseaseInfos.remove(saveDiseaseInfo);
                        } else {
                            textView.setTextColor(Color.WHITE);
                            textView.setSelected(true);
                            diseaseInfos.add(saveDiseaseInfo);
                        }
                    }
                });
            }
            llSubjects.addView(flDisease);
        } else {
            View view = View.inflate(context, R.layout.item_empty, null);
            llSubjects.addView(view);
        }
    }

    @Override
    public void clearData() {

    }

    /**
     * Returns the holder's own list, so the caller sees later toggles and any change it makes
     * affects this holder.
     */
    public ArrayList<SaveDiseaseInfo> getDiseaseInfos() {
        return diseaseInfos;
    }
}
