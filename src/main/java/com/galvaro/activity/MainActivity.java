package com.galvaro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.galvaro.bean.Doctor;
import com.galvaro.fragment.AfterDiagFragment;
import com.galvaro.fragment.MyMsgFragment;
import com.galvaro.fragment.PersonalFragment;
import com.galvaro.fragment.WaitDiagFragment;
import com.galvaro.global.GlobalApplication;
import com.galvaro.http.AppConstant;
import com.galvaro.utils.LogUtil;
import com.renroria.bdnk.R;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

import java.util.Set;

public class MainActivity extends BaseActivity{
    private TextView tvMsgCount;
    private FrameLayout flContent;
    private FragmentTabHost mainTabhost;
    // 小红点的待诊查数量
    private int unreadNotice;
	private long exitTime = 0;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) { // 关闭当前的act
			finish();
		}
	}

    private void assignViews() {
        flContent = (FrameLayout)findViewById(R.id.fl_content);
        mainTabhost = (FragmentTabHost)findViewById(R.id.main_tabhost);
    }

    private static final int MSG_SET_ALIAS = 1001;
    @Override
    public void initBefore() {
        unreadNotice = getIntent().getIntExtra("unreadNotice", 0);
    }

    @Override
    public int setXMLView() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        assignViews();
    }

    @Override
    public void initdata() {
        // fragment容器
        initFragmentTabHost ();
        // 自动更新的配置
        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
        // 更新对话框的按钮回调
        UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
            @Override
            public void onClick(int i) {
                switch (i) {
                    case 6:
                        // start 重启程序
                        Intent intent = new Intent(GlobalApplication.applicationContext, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        break;
                }
            }
        });
        setAlias();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MSGUPDATE);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    LogUtil.d("JpushAlias", "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    LogUtil.d("JpushAlias", "Unhandled msg - " + msg.what);
            }
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setUnreadNotice(1);
        }
    };

    private void setAlias() {
        Doctor doctorBean = sharedPreferencesHelper.getDoctorBean();
        final String doctorId = doctorBean.id;
        if (!TextUtils.isEmpty(doctorId)) {
            String alias = AppConstant.getJpush_Alias() + doctorId;
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
        }
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    LogUtil.d("JpushAlias", logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    LogUtil.d("JpushAlias", logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    LogUtil.d("JpushAlias", logs);
            }
        }

    };


    private void initFragmentTabHost () {
        mainTabhost.setup(this, getSupportFragmentManager(), R.id.fl_content);
        String[] tab_names = new String[]{getString(R.string.wait_diagnosis), getString(R.string.after_diagnosis),
                getString(R.string.my_msg),getString(R.string.personal_center),};
        int[] tab_icons = new int[]{R.drawable.tabbar1,R.drawable.tabbar2,R.drawable.tabbar3,R.drawable.tabbar0};
        Class[] clazz = {WaitDiagFragment.class, AfterDiagFragment.class, MyMsgFragment.class,PersonalFragment.class};
        for (int i = 0; i < tab_names.length; i ++) {
            TabHost.TabSpec tabSpec = mainTabhost.newTabSpec(tab_names[i]);
            View view = View.inflate(this, R.layout.item_bottom_mymsg, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_bottom);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, tab_icons[i], 0, 0);
            textView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.y5));
            textView.setText(tab_names[i]);
            if (i == 2) {
                tvMsgCount = (TextView)view.findViewById(R.id.tv_msg_count);
                if (unreadNotice != 0) {
                    tvMsgCount.setVisibility(View.VISIBLE);
                    tvMsgCount.setText(unreadNotice + "");
                }
            }
            tabSpec.setIndicator(view);
            mainTabhost.addTab(tabSpec, clazz[i], null);
        }
        mainTabhost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
    }

    public static String MSGUPDATE = "MESSAGE_UPDATE_ACTION";

    @Override
    public void refalsh() {

    }

    public void setCurrentTab(int index) {
        mainTabhost.setCurrentTab(index);
    }

    public void setUnreadNotice(int num) {
        if (unreadNotice != 0 || num != 0) {
            tvMsgCount.setVisibility(View.VISIBLE);
            if (num == 0) {
                tvMsgCount.setText(--unreadNotice + "");
            }else {
                tvMsgCount.setText(++unreadNotice + "");
            }
            if (unreadNotice == 0) {
                tvMsgCount.setVisibility(View.GONE);
            }
        }else {
            tvMsgCount.setVisibility(View.GONE);
        }
    }

    public WaitDiagFragment getWaitDiagFragment() {
        return (WaitDiagFragment)getSupportFragmentManager().findFragmentByTag(getString(R.string.wait_diagnosis));
    }

    @Override
    public <E> void onSuccess(int type, String json, E e) {
    }

    @Override
    public void onfail(int type, String errorType) {
        LogUtil.i("test",errorType);
    }

    @Override
    public String setTag() {
        return "主页";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis()-exitTime) > 2000) {
                if ((System.currentTimeMillis()-exitTime) > 3000) {
                    showToast("快速双击退出程序");
                }
                exitTime = System.currentTimeMillis();
            }else {
                Intent intent = new Intent(GlobalApplication.applicationContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
