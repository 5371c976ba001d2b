/*
 * Fills the examination card with tappable thumbnails for the comma-separated image names in
 * UserInfo, or an empty-state view when there are none. Each thumbnail loads from AppConstant's
 * image URL prefix plus its name, and tapping it opens ShowPhotoActivity with that name and the
 * whole list. A one-shot layout listener then measures llSubjects and builds a SubjectItemAnim,
 * and clearData empties the list and restores its top padding.
 */
package com.galvaro.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvaro.activity.ShowPhotoActivity;
import com.galvaro.anim.SubjectItemAnim;
import com.galvaro.bean.UserInfo;
import com.galvaro.global.GlobalApplication;
import com.galvaro.http.AppConstant;
import com.galvaro.utils.ImageLoaderUtil;
import com.renroria.bdnk.R;

/**
 * 问诊记录-建议检查界面图片显示
 */
public class DiagnosisResultPhotoHolder extends BaseDetailHolder<UserInfo>{

    private SubjectItemAnim subjectItemAnim;
    private LinearLayout llSubjects;
    private RelativeLayout rlItemTitle;
    private TextView tvTitle;
    private ImageView ivRightIcon;
    private TextView tvEdit;
    private ImageView ivKind;
    /**
     * Layout top padding read once in initView, used for the collapse offset and restored by
     * clearData.
     */
    private int originalPaddingTop;
    private int paddingTop;

    public DiagnosisResultPhotoHolder(Context context) {
        super(context);

    }

    @Override
    protected void initView(View v) {
        llSubjects = (LinearLayout) v.findViewById(R.id.ll_subjects);
        rlItemTitle = (RelativeLayout) v.findViewById(R.id.rl_item_title);
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        ivRightIcon = (ImageView) v.findViewById(R.id.iv_right_icon);
        tvEdit = (TextView) v.findViewById(R.id.tv_edit);
        ivKind = (ImageView) v.findViewById(R.id.iv_kind);
        ivKind.setBackgroundResource(R.drawable.icon_checkresult);
        llSubjects.setOrientation(LinearLayout.HORIZONTAL);// 这个必须指定为水平方向
        originalPaddingTop = llSubjects.getPaddingTop();
    }

    @Override
    protected int setXML() {
        return R.layout.item_diagnosisdetail;
    }

    @Override
    public void bindData(UserInfo userInfo) {
        // userInfo is read without a null check, so callers must pass a non-null value.
        if (!TextUtils.isEmpty(userInfo.getExamineImages())) {
            // "a.jpg,b.jpg" yields two thumbnails inside one inflated scroll container, which
            // becomes the only child of llSubjects.
            final String[] examineImages = userInfo.getExamineImages().split(",");
            View scrollView = View.inflate(GlobalApplication.applicationContext, R.layout.photo_scrollview, null);
            LinearLayout llPhoto = (LinearLayout) scrollView.findViewById(R.id.ll_photo);
            for (final String examineImage : examineImages) {
                View photoItem = View.inflate(GlobalApplication.applicationContext, R.layout.item_photo, null);
                ImageView imageView = (ImageView) photoItem.findViewById(R.id.iv_photo);
                ImageLoaderUtil.displayImageNormal(AppConstant.getIMG_URL() + examineImage, imageView);
                photoItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GlobalApplication.applicationContext, ShowPhotoActivity.class);
                        // The extras carry bare image names, not full URLs, along with the whole
                        // array so the viewer can show all images.
                        intent.putExtra("imgUrl", examineImage);
                        intent.putExtra("allImgUrl", examineImages);

                        context.startActivity(intent);
                    }
                });
                llPhoto.addView(photoItem);
            }
            llSubjects.addView(scrollView);
        } else {
            View view = View.inflate(GlobalApplication.applicationContext, R.layout.item_empty, null);
            llSubjects.addView(view);
        }

        // Runs once per bind after layout, so getHeight reflects the thumbnails or the empty view
        // just added; the offset is minus (height minus original top padding).
        llSubjects.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llSubjects.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                paddingTop = (llSubjects.getHeight() - originalPaddingTop) * (-1);
                subjectItemAnim = new SubjectItemAnim(llSubjects, ivRightIcon, originalPaddingTop, paddingTop, scrollView);
            }
        });
    }

    @Override
    public void clearData() {
        // Removing the previous views prevents thumbnails from piling up across binds; the padding
        // is restored before the next measurement.
        llSubjects.removeAllViews();
        llSubjects.setPadding(llSubjects.getPaddingLeft(), originalPaddingTop, llSubjects.getPaddingRight()
                , llSubjects.getPaddingBottom()); // 需要把 PaddingTop 重置
    }
}
