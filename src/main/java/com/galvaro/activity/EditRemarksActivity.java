/*
 * Lets the user write a remark for one diagnosis, optionally starting from a spinner entry, and
 * posts it to the server. initBefore reads the diagnosis id and any existing remark from the
 * intent. initdata fills the spinner from a string array and prefills the text. sendRemarks posts
 * the trimmed text as JSON. A reply with code 200 closes the screen, while any other reply or a
 * failure shows a toast and keeps the screen open.
 */
package com.galvaro.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvaro.http.NetUrl;
import com.galvaro.http.PostParams;
import com.galvaro.request.SendRemarksRequest;
import com.galvaro.response.SendRemarksResponse;
import com.renroria.bdnk.R;

import java.util.Arrays;
import java.util.LinkedList;

import org.angmarch.views.NiceSpinner;

/**
 * 添加备注
 */
public class EditRemarksActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {


    private TextView docTitleMidTv;
    private LinearLayout docTitelLeftLayout;
    private ImageView docTitleLeftImg;
    private TextView docTitleLeftTv;
    private ImageView sickTitleRightIvOne;
    private ImageView docTitleRightIv;
    private ImageView ivRp;
    private TextView tvRp;
    private TextView docTitleRightTv;
    private EditText etRemarks;
    /**
     * 备注
     */
    private String remarks;
    /**
     * 诊断id
     */
    private int diagnosisId;
    private TextView tvSend;
    private NiceSpinner spDisease;

    @Override
    public void initBefore() {
        // A missing diagnosisId extra defaults to 0, and that value is sent unchanged.
        diagnosisId = getIntent().getIntExtra("diagnosisId",0);
        remarks = getIntent().getStringExtra("remarks");
    }

    @Override
    public int setXMLView() {
        return R.layout.activity_edit_remarks;
    }

    private void assignViews() {
        etRemarks = (EditText) findViewById(R.id.et_remarks);
        //标题
        docTitleMidTv = (TextView) findViewById(R.id.doc_title_mid_tv);
        docTitelLeftLayout = (LinearLayout) findViewById(R.id.doc_titel_left_layout);
        docTitleLeftImg = (ImageView) findViewById(R.id.doc_title_left_img);
        docTitleLeftTv = (TextView) findViewById(R.id.doc_title_left_tv);
        sickTitleRightIvOne = (ImageView) findViewById(R.id.sick_title_right_iv_one);
        docTitleRightIv = (ImageView) findViewById(R.id.doc_title_right_iv);
        ivRp = (ImageView) findViewById(R.id.iv_rp);
        tvRp = (TextView) findViewById(R.id.tv_rp);
        docTitleRightTv = (TextView) findViewById(R.id.doc_title_right_tv);
        tvSend = (TextView) findViewById(R.id.tv_send);
        spDisease = (NiceSpinner) findViewById(R.id.sp_disease);

        // The right-hand title views are hidden in initdata, so only the back controls and the
        // send button receive clicks here.
        docTitelLeftLayout.setOnClickListener(this);
        docTitleLeftImg.setOnClickListener(this);
        tvSend.setOnClickListener(this);
    }

    @Override
    public void initView() {
        assignViews();
    }

    @Override
    public void initdata() {
        //标题
        docTitleMidTv.setText("添加备注");
        docTitleRightTv.setVisibility(View.GONE);
        docTitleRightIv.setVisibility(View.GONE);
        //Spinner
        String[] stringArray = getResources().getStringArray(R.array.plantes);
        // The spinner gets a LinkedList copy of the string array.
        spDisease.attachDataSource(new LinkedList<>(Arrays.asList(stringArray)));
        spDisease.setOnItemSelectedListener(this);
        //数据
        if(!TextUtils.isEmpty(remarks)){
            etRemarks.setText(remarks);
            // Moves the cursor past the last character so typing continues the existing remark.
            etRemarks.setSelection(etRemarks.length());
        }
    }

    @Override
    public void refalsh() {

    }

    @Override
    public String setTag() {
        return "添加备注";
    }

    @Override
    public <E> void onSuccess(int type, String json, E e) {
        // Progress is hidden before the switch, so it closes even for response types that are not
        // handled.
        disPross();
        switch (type){
            // Only response type 26 is handled.
            case 26:
                SendRemarksResponse sendRemarksResponse = (SendRemarksResponse) e;
                // Code "200" closes the screen; otherwise the server's msg is shown and the text
                // is kept so the user can retry.
                if(TextUtils.equals(sendRemarksResponse.code,"200")){
                    showToast("添加备注成功");
                    finish();
                }else{
                    showToast(sendRemarksResponse.msg);
                }
                break;
        }
    }

    @Override
    public void onfail(int type, String errorType) {
        disPross();
        showToast("连接超时");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_send:
                sendRemarks();
                break;
            case R.id.doc_titel_left_layout:
            case R.id.doc_title_left_img:
                finish();
                break;
        }
    }

    /**
     * 网络请求--发送备注
     */
    private void sendRemarks() {
        // This local remarks hides the field of the same name; the field only seeds the starting
        // text.
        String remarks = etRemarks.getText().toString().trim();
        // Input made only of whitespace trims to empty and is rejected before any request is
        // built.
        if(TextUtils.isEmpty(remarks)){
            showToast("备注不能为空");
            return;
        }
        SendRemarksRequest sendRemarksRequest = new SendRemarksRequest();
        sendRemarksRequest.diagnosisId = diagnosisId;
        sendRemarksRequest.remarks = remarks;
        PostParams postParams = new PostParams();
        postParams.addParams("info",gson.toJson(sendRemarksRequest));
        toNetWork(NetUrl.SENDREMARKS_URL,postParams,SendRemarksResponse.class,"您的备注发送中");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Picking an entry replaces the whole text with the entry plus "->": an entry "A" gives
        // "A->" and discards typed text, while the "--" entry clears the field.
        if(!TextUtils.equals(spDisease.getAdapter().getItemInDataset(position) + "","--")){
            etRemarks.setText(spDisease.getAdapter().getItemInDataset(position) + "->");
        }else{
            etRemarks.setText(null);
        }
        etRemarks.setSelection(etRemarks.length());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
