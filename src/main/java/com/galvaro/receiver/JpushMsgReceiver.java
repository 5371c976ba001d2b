/*
 * Dispatches JPush broadcast intents by action: registration and custom messages are only logged,
 * and a tapped notification starts MainActivity in a new task. A received notification instead
 * causes local broadcasts. If its JSON extras text carries templateId 3 or 4, the extras are
 * parsed with Gson and REFRESHDATA is sent, with diagnosisDate attached when present. Every
 * received notification then sends MainActivity.MSGUPDATE.
 */
package com.galvaro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.galvaro.activity.MainActivity;
import com.galvaro.bean.JpushMsgExtras;
import com.galvaro.bean.MyMsgBusiness;
import com.galvaro.fragment.WaitDiagListFragment;
import com.galvaro.utils.LogUtil;
import com.google.gson.Gson;

/**
 * 极光推送消息接收
 */

public class JpushMsgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LogUtil.d("JpushReceiver", "onReceive - " + intent.getAction());

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            LogUtil.d("JpushReceiver", "JPush\u7528\u6237\u6ce8\u518c\u6210\u529f");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtil.d("JpushReceiver", "\u63a5\u53d7\u5230\u63a8\u9001\u4e0b\u6765\u7684\u81ea\u5b9a\u4e49\u6d88\u606f");
            processCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtil.d("JpushReceiver", "\u63a5\u53d7\u5230\u63a8\u9001\u4e0b\u6765\u7684\u901a\u77e5");
            receivingNotification(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtil.d("JpushReceiver", "\u7528\u6237\u70b9\u51fb\u6253\u5f00\u4e86\u901a\u77e5");
            openNotification(context, bundle);
        } else {
            LogUtil.d("JpushReceiver", "Unhandled intent - " + intent.getAction());
        }
    }

    private void openNotification(Context context, Bundle bundle) {
        Intent openIntent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's Context is not an Activity, and
        // starting an activity from such a Context without this flag throws.
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 打开应用程序
        context.startActivity(openIntent);
    }

    // 处理自定义消息
    private void processCustomMessage(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        LogUtil.d("JpushReceiver", "EXTRA_TITLE:" + title + " EXTRA_MESSAGE:" + message);
        LogUtil.d("JpushReceiver", "EXTRA_EXTRA:" + extras);
    }

    // 收到通知后广播刷新待诊列表和消息数
    private void receivingNotification(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        LogUtil.d("JpushReceiver", " title : " + title);
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        LogUtil.d("JpushReceiver", "message : " + message);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        LogUtil.d("JpushReceiver", "extras : " + extras);
        // The test matches raw JSON text, so only the exact quoted form with no spaces qualifies;
        // for example, "templateId":4 without quotes skips the refresh broadcast.
        if (extras.contains("\"templateId\":\"4\"") || extras.contains("\"templateId\":\"3\"")) {
            Intent intent_msg = new Intent(WaitDiagListFragment.REFRESHDATA);
            Gson gson = new Gson();
            JpushMsgExtras pushExtras = gson.fromJson(extras, JpushMsgExtras.class);
            // businessId holds nested JSON, which is parsed a second time into MyMsgBusiness.
            MyMsgBusiness business = gson.fromJson(pushExtras.getBusinessId(), MyMsgBusiness.class);
            // The date extra is attached only when it is non-empty, so receivers of REFRESHDATA
            // must handle the extra being absent.
            if (!TextUtils.isEmpty(business.getDiagnosisDate())) {
                intent_msg.putExtra("diagnosisDate", business.getDiagnosisDate());
            }
            context.sendBroadcast(intent_msg);
        }
        // This is sent for every notification, after any refresh broadcast, whatever the template.
        context.sendBroadcast(new Intent(MainActivity.MSGUPDATE));
    }
}
