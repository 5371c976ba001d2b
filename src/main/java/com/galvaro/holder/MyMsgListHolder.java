/*
 * Caches the views of one message list row, including a marquee text view for the content, in
 * public fields set once by the constructor.
 */
package com.galvaro.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvaro.view.AlwaysMarqueeTextView;
import com.renroria.bdnk.R;

/**
 * 描述：消息列表布局
 */

public class MyMsgListHolder extends BaseHolder {

    public ImageView ivIcon;
    public TextView tvMsgTitle;
    public AlwaysMarqueeTextView tvMsgContent;
    public TextView tvMsgTime;
    public ImageView ivMsgNew;

    public MyMsgListHolder(View convertView) {
        this.ivIcon = convertView.findViewById(R.id.iv_icon);
        this.tvMsgTitle = convertView.findViewById(R.id.tv_msg_title);
        this.tvMsgContent = convertView.findViewById(R.id.tv_msg_content);
        this.tvMsgTime = convertView.findViewById(R.id.tv_msg_time);
        // The view with id tv_msg_new must be an ImageView for this assignment to succeed.
        this.ivMsgNew = convertView.findViewById(R.id.tv_msg_new);
    }

}
