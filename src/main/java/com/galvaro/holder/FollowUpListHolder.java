/*
 * Holds direct references to the child views of one follow-up list row, looked up once in the
 * constructor so callers can fill the row through public fields.
 */
package com.galvaro.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renroria.bdnk.R;

/**
 * 描述：随访列表
 */

public class FollowUpListHolder extends BaseHolder {

    public ImageView iconPoint;
    public ImageView tvHead;
    public TextView tvDate;
    public RelativeLayout rlFollowupContent;
    public LinearLayout llTotal;
    public RelativeLayout rlComment;
    public EditText etComment;
    public RelativeLayout rlFollow;
    public TextView llTitle;
    public TextView llContent;
    public ImageView ivComment;
    public LinearLayout llComment;

    /**
     * Each view in the layout must match its declared field type; tvHead, for example, must be an
     * ImageView, or the assignment throws ClassCastException. An id that is not found in
     * convertView leaves its field null.
     */
    public FollowUpListHolder(View convertView) {
        this.iconPoint = convertView.findViewById(R.id.icon_point);
        this.tvHead = convertView.findViewById(R.id.tv_head);
        this.tvDate = convertView.findViewById(R.id.tv_date);
        this.rlFollowupContent = convertView.findViewById(R.id.rl_followup_content);
        this.llTotal = convertView.findViewById(R.id.ll_total);
        this.rlComment = convertView.findViewById(R.id.rl_comment);
        this.etComment = convertView.findViewById(R.id.et_comment);
        this.rlFollow = convertView.findViewById(R.id.rl_follow);
        this.llTitle = convertView.findViewById(R.id.ll_title);
        this.llContent = convertView.findViewById(R.id.ll_content);
        this.ivComment = convertView.findViewById(R.id.iv_comment);
        this.llComment = convertView.findViewById(R.id.ll_comment);
    }
}
