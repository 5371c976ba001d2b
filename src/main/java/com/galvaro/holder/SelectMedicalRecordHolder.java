/*
 * Shows two buttons and forwards their taps to an OnSelectMedicalRecordListener. bindData and
 * clearData do nothing, so the bound UserInfoBean is not displayed.
 */
package com.galvaro.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galvaro.bean.UserInfo;
import com.renroria.bdnk.R;

public class SelectMedicalRecordHolder extends BaseDetailHolder<UserInfo.UserInfoBean> implements View.OnClickListener {

    private TextView preButton;
    private TextView nextButton;

    /**
     * Must be set through setOnSelectMedicalRecordListener before either button is tapped, since
     * onClick calls it directly.
     */
    private OnSelectMedicalRecordListener listener;

    public SelectMedicalRecordHolder(Context context) {
        super(context);
    }

    @Override
    protected void initView(View v) {
        preButton = v.findViewById(R.id.pre_button);
        nextButton = v.findViewById(R.id.next_button);

        preButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected int setXML() {
        return R.layout.item_selectmedicalrecord;
    }

    @Override
    public void bindData(UserInfo.UserInfoBean data) {


    }

    @Override
    public void clearData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre_button:
                listener.preButtonClick();
                break;
            case R.id.next_button:
                listener.nextButtonClick();
                break;
        }
    }

    public void setOnSelectMedicalRecordListener(OnSelectMedicalRecordListener listener) {
        this.listener = listener;

    }

    /**
     * Callback for the two buttons; each tap calls exactly one of these methods.
     */
    public interface OnSelectMedicalRecordListener {
        void preButtonClick();

        void nextButtonClick();
    }
}
