/*
 * Shows the activity_show_my_card layout under the tag "我的名片"; all its view, data and network
 * hooks are empty.
 */
package com.galvaro.activity;

import com.renroria.bdnk.R;

public class ShowMyCardActivity extends BaseActivity {


    @Override
    public void initBefore() {

    }

    @Override
    public int setXMLView() {
        return R.layout.activity_show_my_card;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initdata() {

    }

    @Override
    public void refalsh() {

    }

    @Override
    public String setTag() {
        return "我的名片";
    }

    @Override
    public <E> void onSuccess(int type, String json, E object) {

    }

    @Override
    public void onfail(int type, String errorType) {

    }
}
