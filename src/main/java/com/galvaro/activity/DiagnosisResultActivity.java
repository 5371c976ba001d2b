/*
 * Shows every disease group fetched from the server as a stacked list of holder views, passing
 * each holder the ids stored earlier for this diagnosis. It then either stores the chosen diseases
 * or hands them to the medicine screen. The diagnosis id from the intent is the key both for
 * reading those stored ids and for writing values back on save. The server response fills info,
 * bindData turns each entry into a holder kept in diseaseInfoHolders, and both buttons gather
 * every holder's chosen items into diseaseInfos before using them.
 */
package com.galvaro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvaro.bean.DiseaseInfo;
import com.galvaro.bean.SaveDiseaseInfo;
import com.galvaro.holder.DiseaseInfoHolder;
import com.galvaro.http.NetUrl;
import com.galvaro.response.AllDiseaseMapResponse;
import com.renroria.bdnk.R;

import java.util.ArrayList;

public class DiagnosisResultActivity extends BaseActivity implements View.OnClickListener {

    private TextView docTitleMidTv;
    private LinearLayout docTitelLeftLayout;
    private ImageView docTitleLeftImg;
    private TextView docTitleLeftTv;
    private ImageView sickTitleRightIvOne;
    private ImageView docTitleRightIv;
    private ImageView ivRp;
    private TextView tvRp;
    private TextView docTitleRightTv;
    private LinearLayout llDiagnosisResult;
    private ArrayList<DiseaseInfo> info;
    /**
     * Reused by both buttons and cleared before each gathering, so repeated taps do not pile up
     * entries.
     */
    private ArrayList<SaveDiseaseInfo> diseaseInfos = new ArrayList<SaveDiseaseInfo>();
    /**
     * Holders in the same order as info, and onClick reads their selections from here.
     */
    private ArrayList<DiseaseInfoHolder> diseaseInfoHolders=new ArrayList<>();
    private int diagnosisId;
    private String diseaseIds;
    @Override
    public void initBefore() {
        // Defaults to 0 when the intent has no id, so stored ids are then read and written under
        // 0.
        diagnosisId = getIntent().getIntExtra("diagnosisId", 0);
        diseaseIds=sharedPreferencesHelper.getDiseaseIds(diagnosisId);
    }

    private void assignViews() {
        docTitleMidTv = (TextView) findViewById(R.id.doc_title_mid_tv);
        docTitelLeftLayout = (LinearLayout) findViewById(R.id.doc_titel_left_layout);
        docTitleLeftImg = (ImageView) findViewById(R.id.doc_title_left_img);
        docTitleLeftTv = (TextView) findViewById(R.id.doc_title_left_tv);
        sickTitleRightIvOne = (ImageView) findViewById(R.id.sick_title_right_iv_one);
        docTitleRightIv = (ImageView) findViewById(R.id.doc_title_right_iv);
        ivRp = (ImageView) findViewById(R.id.iv_rp);
        tvRp = (TextView) findViewById(R.id.tv_rp);
        docTitleRightTv = (TextView) findViewById(R.id.doc_title_right_tv);
        llDiagnosisResult= (LinearLayout) findViewById(R.id.ll_diagnosisresult);
        docTitelLeftLayout.setOnClickListener(this);
        docTitleLeftImg.setOnClickListener(this);
    }

    @Override
    public int setXMLView() {
        return R.layout.activity_diagnosisresult;
    }

    @Override
    public void initView() {
        assignViews();
    }

    @Override
    public void initdata() {
        docTitleMidTv.setText("诊断结果");
        docTitleRightIv.setVisibility(View.GONE);
        docTitleRightTv.setVisibility(View.GONE);
        // The result arrives in onSuccess or onfail, and both callbacks call disPross first.
        toNetWork(NetUrl.ALLDISEASEMAP_URL,null, AllDiseaseMapResponse.class,"全部疾病信息获取中");
    }

    @Override
    public void refalsh() {

    }

    @Override
    public String setTag() {
        return "添加诊断结果";
    }

    @Override
    public <E> void onSuccess(int type, String json, E response) {
        disPross();
        // Only type 19 is handled; any other type ends after disPross.
        switch (type){
            case 19:
                AllDiseaseMapResponse allDiseaseMapResponse= (AllDiseaseMapResponse) response;
                info=allDiseaseMapResponse.getInfo();
                // A response without info shows the server-error toast and builds no rows.
                if(info==null){
                    showToast("服务器异常，请稍后再试");
                }else {
                    bindData();
                }
                break;
        }
    }

    private void bindData(){
        for (int i=0;i<info.size();i++){
            DiseaseInfo diseaseInfo=  info.get(i);
            DiseaseInfoHolder diseaseInfoHolder;
            // The position code is 0 for the first row, 2 for the last and 1 in between. Three
            // entries give 0, 1, 2 and two give 0, 2. A single entry gets 0 because the first test
            // wins.
            if(i==0){
                diseaseInfoHolder=new DiseaseInfoHolder(DiagnosisResultActivity.this,diseaseIds,0);
            }else if(i==info.size()-1){
                diseaseInfoHolder=new DiseaseInfoHolder(DiagnosisResultActivity.this,diseaseIds,2);
            }else {
                diseaseInfoHolder=new DiseaseInfoHolder(DiagnosisResultActivity.this,diseaseIds,1);
            }
            diseaseInfoHolder.bindData(diseaseInfo);
            llDiagnosisResult.addView(diseaseInfoHolder.holderView);
            diseaseInfoHolders.add(diseaseInfoHolder);
        }

        // The enter/save row is added last, below all holders, and both of its buttons are routed
        // to onClick.
        View view=View.inflate(DiagnosisResultActivity.this,R.layout.item_enter,null);
        TextView tvEnter= (TextView) view.findViewById(R.id.tv_enter);
        TextView tvSave= (TextView) view.findViewById(R.id.tv_save);
        tvEnter.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        llDiagnosisResult.addView(view);
    }

    @Override
    public void onfail(int type, String message) {
        disPross();
        // Every failure, whatever its type or message, shows the same timeout toast.
        showToast("连接超时");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                diseaseInfos.clear();
                for (DiseaseInfoHolder diseaseInfoHolder:diseaseInfoHolders){
                    for (SaveDiseaseInfo diseaseInfo:diseaseInfoHolder.getDiseaseInfos()){
                        diseaseInfos.add(diseaseInfo);
                    }
                }

                // Each id is followed by a comma, so ids 3 and 7 give "3,7,". The substring below
                // then trims this to "3,7".
                StringBuilder sb_di=new StringBuilder();
                for(SaveDiseaseInfo diseaseInfo:diseaseInfos){
                    sb_di.append(diseaseInfo.diseaseId);
                    sb_di.append(",");
                }
                // This local shadows the field loaded in initBefore, so only the fresh selection
                // is saved.
                String diseaseIds=sb_di.toString();
                String diseaseNames=appendStr();
                // With no selection appendStr returns "", so the stored names are overwritten with
                // "" instead of keeping earlier ones.
                if(!TextUtils.isEmpty(diseaseNames)){
                    sharedPreferencesHelper.saveDiseases(diseaseNames,diagnosisId);
                }else {
                    sharedPreferencesHelper.saveDiseases("",diagnosisId);
                }
                if(!TextUtils.isEmpty(diseaseIds)){
                    sharedPreferencesHelper.saveDiseaselIds(diseaseIds.substring(0,diseaseIds.length()-1),diagnosisId);
                }else {
                    sharedPreferencesHelper.saveDiseaselIds("",diagnosisId);
                }
                finish();
                break;
            case R.id.doc_title_left_img:
            case R.id.doc_titel_left_layout:
                finish();
                break;
            case R.id.tv_enter:
                // The items are gathered the same way as for save, but nothing is written to
                // preferences. The list travels by bundle, and this screen finishes once the next
                // one is started.
                diseaseInfos.clear();
                for (DiseaseInfoHolder diseaseInfoHolder:diseaseInfoHolders){
                    for (SaveDiseaseInfo diseaseInfo:diseaseInfoHolder.getDiseaseInfos()){
                        diseaseInfos.add(diseaseInfo);
                    }
                }
                Bundle bundle=new Bundle();
                bundle.putInt("diagnosisId",diagnosisId);
                bundle.putParcelableArrayList("diseaseInfo",diseaseInfos);
                toActivity(SelectMedicinelsActivity.class, bundle);
                finish();
                break;
        }
    }
    /**
     * Builds the display text from diseaseInfos, one line per kind name, with "：" after the kind
     * and "、" between names. For example, kinds A(x, y) and B(z) give "A：x、y\nB：z". A name whose
     * kind already has a line is added at the end of that line, even when another kind came
     * between. An empty list returns "".
     */
    public String appendStr(){
        String str="";
        boolean isFirstLine=true;
        for (SaveDiseaseInfo diseaseInfo:diseaseInfos){
            // isFirstLine is cleared after the first new kind, so every later new kind takes the
            // newline branch below.
            if(!str.contains(diseaseInfo.kindName)&&isFirstLine){
                str=str+diseaseInfo.kindName+"："+diseaseInfo.name+"、";
                isFirstLine=false;
            }else if(!str.contains(diseaseInfo.kindName)&&!isFirstLine){
                // The trailing "、" of the previous line is dropped before a new line is started.
                if(TextUtils.equals(""+str.charAt(str.length()-1),"、")){
                    str=str.substring(0,str.length()-1)+"\n"+diseaseInfo.kindName+"："+diseaseInfo.name+"、";
                }else{
                    str=str+"\n"+diseaseInfo.kindName+"："+diseaseInfo.name+"、";
                }
            }else{
                // The name is inserted before the newline that ends its kind's line. With
                // "A：x\nB：z、", adding y of kind A gives end 3 and "A：x、y\nB：z、". When the kind is
                // on the last line, end is -1 and the name is appended at the end.
                int end=str.indexOf("\n",str.indexOf(diseaseInfo.kindName));
                str=end<0?str+diseaseInfo.name+"、":str.substring(0,end)+"、"+diseaseInfo.name+str.substring(end);
            }
        }
        // Removes the final trailing "、", so "A：x、y\nB：z、" becomes "A：x、y\nB：z".
        if(!TextUtils.isEmpty(str)&&TextUtils.equals(""+str.charAt(str.length()-1),"、")){
            str=str.substring(0,str.length()-1);
        }
        return str;
    }
}
