package com.galvaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renroria.bdnk.R;

/**
 * 功能： 姓名
 *
 */
public class NameActivity extends BaseActivity implements View.OnClickListener{

    private String name;
    private EditText nameet;
    private ImageView lefttitleiv;
    private TextView midtitletv,righttitletv;
    private LinearLayout lefttitlell;
    private String title;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.doc_title_left_img:
            case R.id.doc_titel_left_layout:
                finish();
                break;
            case R.id.doc_title_right_tv:
                name = nameet.getText().toString().trim().replaceAll(" ","");
                Intent intent = new Intent();
                intent.putExtra("name",name);
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    public void initBefore() {
        if(getIntent().hasExtra("value")){
            name = getIntent().getStringExtra("value");
        }
        title = getIntent().getStringExtra("title");
    }

    @Override
    public int setXMLView() {
        return R.layout.activity_name;
    }

    @Override
    public void initView() {
        lefttitleiv = (ImageView) findViewById(R.id.doc_title_left_img);
        midtitletv = (TextView) findViewById(R.id.doc_title_mid_tv);
        righttitletv = (TextView) findViewById(R.id.doc_title_right_tv);
        lefttitlell = (LinearLayout) findViewById(R.id.doc_titel_left_layout);
        nameet = (EditText) findViewById(R.id.activity_name_et);
    }

    @Override
    public void initdata() {
        lefttitleiv.setOnClickListener(this);
        lefttitlell.setOnClickListener(this);
        righttitletv.setOnClickListener(this);
        midtitletv.setText(title);
        righttitletv.setText("保存");
        nameet.setText(name);
    }

    @Override
    public void refalsh() {

    }

    @Override
    public <E> void onSuccess(int type, String json, E e) {

    }

    @Override
    public void onfail(int type, String errorType) {

    }

    @Override
    public String setTag() {
        return "填写信息页面";
    }
}
