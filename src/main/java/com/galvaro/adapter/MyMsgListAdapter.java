/*
 * Binds one message per row: an icon chosen by template id, the title, the content, a new-marker,
 * and a time string formatted by DateUtils. fillData sets every view it uses on each call, so a
 * recycled row keeps nothing from the message shown before.
 */
package com.galvaro.adapter;

import android.content.Context;
import android.view.View;

import com.galvaro.bean.MyMsg;
import com.galvaro.holder.BaseHolder;
import com.galvaro.holder.MyMsgListHolder;
import com.galvaro.utils.DateUtils;
import com.renroria.bdnk.R;

import java.util.List;

public class MyMsgListAdapter extends BasicListAdapter<MyMsg> {

    public MyMsgListAdapter(Context context, List<MyMsg> list) {
        super(context, list);
    }

    @Override
    protected int setItemXML() {
        return R.layout.item_my_msg;
    }

    @Override
    protected BaseHolder getHolder(View convertView) {
        return new MyMsgListHolder(convertView);
    }

    @Override
    protected void fillData(BaseHolder baseHolder, MyMsg msg, int position) {
        // Template ids outside 1 to 5 clear the icon, so a reused row shows none.
        MyMsgListHolder holder = (MyMsgListHolder) baseHolder;
        // 按消息模板选择图标
        switch (msg.getTemplateId()) {
            // Template ids 1 to 5 each map to one drawable; for example, id 4 shows icon_msg_wait.
            case 1:
                holder.ivIcon.setBackgroundResource(R.drawable.icon_msg_newinfo);
                break;
            case 2:
                holder.ivIcon.setBackgroundResource(R.drawable.icon_msg_notify);
                break;
            case 3:
                holder.ivIcon.setBackgroundResource(R.drawable.icon_msg_new);
                break;
            case 4:
                holder.ivIcon.setBackgroundResource(R.drawable.icon_msg_wait);
                break;
            case 5:
                holder.ivIcon.setBackgroundResource(R.drawable.icon_msg_follow);
                break;
            default:
                holder.ivIcon.setBackgroundResource(0);
                break;
        }
        holder.tvMsgTitle.setText(msg.getTitle());
        holder.tvMsgContent.setText(msg.getContent());
        // Status 1 hides the new-marker; any other status, including 0, shows it.
        holder.ivMsgNew.setVisibility(msg.getStatus() == 1 ? View.GONE : View.VISIBLE);
        holder.tvMsgTime.setText(DateUtils.getHourByToday(msg.getCreateTime()));
    }
}
