/*
 * Shows and edits a doctor's weekly clinic schedule as a grid of fourteen cells, a morning and an
 * afternoon for each day. Each cell is backed by a string field holding "0" or "1", and
 * initValueData repaints every cell from those fields. The screen starts read-only: initdata
 * fetches the saved schedule, and onSuccess copies it into the fields. The title's right button
 * first switches to edit mode, where tapping a cell flips its field. A second tap posts all
 * fourteen values as one "morning,afternoon" pair per day, and a success code returns the screen
 * to read-only.
 */
package com.galvaro.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvaro.bean.Doctor;
import com.galvaro.bean.Worktime;
import com.galvaro.http.GetParams;
import com.galvaro.http.NetUrl;
import com.galvaro.http.PostParams;
import com.galvaro.request.GetMyWorkTimeRequest;
import com.galvaro.request.SetWorkTimeRequest;
import com.galvaro.response.MyWorkTimeResponse;
import com.galvaro.response.SetWorkTimeResponse;
import com.galvaro.utils.StringUtil;
import com.renroria.bdnk.R;

import org.angmarch.views.NiceSpinner;

import java.util.Arrays;

public class ClinictimeActivity extends BaseActivity implements
        View.OnClickListener,AdapterView.OnItemSelectedListener {

    public final static String TAG = "ClinictimeActivity";

    private LinearLayout docTitelLeftLayout;
    private ImageView docTitleLeftImg;
    private TextView docTitleLeftTv;
    private TextView docTitleMidTv;
    private ImageView sickTitleRightIvOne;
    private ImageView docTitleRightIv;
    private ImageView ivRp;
    private TextView tvRp;
    private TextView docTitleRightTv;
    private NiceSpinner spHos;
    private TextView tv_hos;
    private TextView tv_zysw, tv_zyxw;
    private TextView tv_zesw, tv_zexw;
    private TextView tv_zlsw, tv_zlxw;
    private TextView tv_zrsw, tv_zrxw;
    private TextView tv_zwsw,tv_zwxw;
    private TextView tv_zsisw,tv_zsixw;
    private TextView tv_zssw,tv_zsxw;


    /**
     * Edit-mode flag: it decides whether cells are enabled, what the right title button says, and
     * how an empty cell is drawn.
     */
    private boolean isXG = false;

    private String zysw = "0";//周一上午是否出诊
    private String zyxw = "0";//周一下午是否出诊
    /**
     * The remaining pairs follow the same morning/afternoon pattern, matched to days in
     * setworktime: zesw/zexw Tuesday, zssw/zsxw Wednesday, zsisw/zsixw Thursday, zwsw/zwxw Friday,
     * zlsw/zlxw Saturday and zrsw/zrxw Sunday.
     */
    private String zesw = "0";
    private String zexw = "0";
    private String zssw = "0";
    private String zsxw = "0";
    private String zsisw = "0";
    private String zsixw = "0";
    private String zwsw = "0";
    private String zwxw = "0";
    private String zlsw = "0";
    private String zlxw = "0";
    private String zrsw = "0";
    private String zrxw = "0";

    /**
     * Set in initBefore, before any view exists; both the fetch and the save read doctor.id, so a
     * doctor bean must be stored by then.
     */
    private Doctor doctor;

    /**
     * Schedule record id taken from the last successful fetch and sent back with the save; it
     * stays null until a fetch returns info.
     */
    private String id;

    /**
     * 获取门诊时间
     */
    private void myworktime() {
        GetMyWorkTimeRequest request = new GetMyWorkTimeRequest();
        // The request object is serialized with Gson and sent as the single "info" query
        // parameter.
        request.doctorId = doctor.id;
        GetParams getParams = new GetParams();
        getParams.addParams("info", gson.toJson(request));
        toNetWork(NetUrl.CLINICTIMEFORDOCTOR_URL,getParams,MyWorkTimeResponse.class, "正在获取工作时间中...");
    }

    private void setworktime(){
        SetWorkTimeRequest setworktime = new SetWorkTimeRequest();
        if(id!=null&&!id.equals("")){
            setworktime.id="0";
        }
        // The id from the last fetch is sent as it stands, so a save reuses whatever record the
        // server returned.
        setworktime.id=id;
        setworktime.doctorId=doctor.id;
        // Each day is sent as morning then afternoon; for example, morning on and afternoon off on
        // Monday gives "1,0".
        setworktime.monday=zysw+","+zyxw;
        setworktime.tuesday=zesw+","+zexw;
        setworktime.wednesday=zssw+","+zsxw;
        setworktime.thursday=zsisw+","+zsixw;
        setworktime.friday=zwsw+","+zwxw;
        setworktime.saturday=zlsw+","+zlxw;
        setworktime.sunday=zrsw+","+zrxw;
        PostParams postParams = new PostParams();
        postParams.addParams("info", gson.toJson(setworktime));
        toNetWork(NetUrl.CLINICTIME_URL, postParams, SetWorkTimeResponse.class, "正在保存门诊工作时间");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every cell case flips its field between "0" and "1" and repaints the whole grid.
            // Clicks only arrive in edit mode, because setEnabled(false) disables the cells while
            // read-only.
            case R.id.tv_zysw:
                zysw=zysw.equals("0")?"1":"0";
                initValueData(isXG);
                break;
            case R.id.tv_zyxw:
                zyxw=zyxw.equals("0")?"1":"0";
                initValueData(isXG);
                break;
            case R.id.tv_zesw:
                zesw=zesw.equals("0")?"1":"0";
                initValueData(isXG);
                break;
            case R.id.tv_zexw:
                zexw=zexw.equals("0")?"1":"0";
                initValueData(isXG);
                break;
            case R.id.tv_zssw:
                zssw=zssw.equals("0")?"1":"0";
                initValueData(isXG);
                break;
            case R.id.tv_zsxw:
                zsxw=zsxw.equals("0")?"1":"0";
                initValueData(isXG);
                break;
            case R.id.tv_zsisw:
                zsisw=zsisw.equals("0")?"1":"0";
                initValueData(isXG);
                break;
            case R.id.tv_zsixw:
                zsixw=zsixw.equals("0")?"1":"0";
                initValueData(isXG);
                break;
            case R.id.tv_zwsw:
                zwsw=zwsw.equals("0")?"1":"0";
                initValueData(isXG);
                break;
            case R.id.tv_zwxw:
                zwxw=zwxw.equals("0")?"1":"0";
                initValueData(isXG);
                break;
            case R.id.tv_zlsw:
                zlsw=zlsw.equals("0")?"1":"0";
                initValueData(isXG);
                break;
            case R.id.tv_zlxw:
                zlxw=zlxw.equals("0")?"1":"0";
                initValueData(isXG);
                break;
            case R.id.tv_zrsw:
                zrsw=zrsw.equals("0")?"1":"0";
                initValueData(isXG);
                break;
            case R.id.tv_zrxw:
                zrxw=zrxw.equals("0")?"1":"0";
                initValueData(isXG);
                break;
            case R.id.doc_title_left_img:
            case R.id.doc_titel_left_layout:
                finish();
                break;
            // This button works in two steps: the first tap turns on edit mode, and a tap while
            // editing saves. Edit mode is left only when the save response succeeds.
            case R.id.doc_title_right_tv:
                if(isXG){
                    setworktime();
                }else {
                    isXG=true;
                    //设置编辑状态
                    initValueData(isXG);
                }
                break;
        }
    }

    @Override
    public void initBefore() {
        doctor = sharedPreferencesHelper.getDoctorBean();
    }

    @Override
    public int setXMLView() {
        return R.layout.activity_clinictime;
    }

    @Override
    public void initView() {
        tv_zysw = (TextView)findViewById(R.id.tv_zysw);
        tv_zyxw = (TextView)findViewById(R.id.tv_zyxw);
        tv_zesw = (TextView)findViewById(R.id.tv_zesw);
        tv_zexw = (TextView)findViewById(R.id.tv_zexw);
        tv_zssw = (TextView)findViewById(R.id.tv_zssw);
        tv_zsxw = (TextView)findViewById(R.id.tv_zsxw);
        tv_zsisw = (TextView)findViewById(R.id.tv_zsisw);
        tv_zsixw = (TextView)findViewById(R.id.tv_zsixw);
        tv_zwsw = (TextView)findViewById(R.id.tv_zwsw);
        tv_zwxw = (TextView)findViewById(R.id.tv_zwxw);
        tv_zlsw = (TextView)findViewById(R.id.tv_zlsw);
        tv_zlxw = (TextView)findViewById(R.id.tv_zlxw);
        tv_zrsw = (TextView)findViewById(R.id.tv_zrsw);
        tv_zrxw = (TextView)findViewById(R.id.tv_zrxw);
        docTitleMidTv = (TextView) findViewById(R.id.doc_title_mid_tv);
        docTitelLeftLayout = (LinearLayout) findViewById(R.id.doc_titel_left_layout);
        docTitleLeftImg = (ImageView) findViewById(R.id.doc_title_left_img);
        docTitleLeftTv = (TextView) findViewById(R.id.doc_title_left_tv);
        sickTitleRightIvOne = (ImageView) findViewById(R.id.sick_title_right_iv_one);
        docTitleRightIv = (ImageView) findViewById(R.id.doc_title_right_iv);
        ivRp = (ImageView) findViewById(R.id.iv_rp);
        tvRp = (TextView) findViewById(R.id.tv_rp);
        docTitleRightTv = (TextView) findViewById(R.id.doc_title_right_tv);

        docTitelLeftLayout.setOnClickListener(this);
        docTitleLeftImg.setOnClickListener(this);
        docTitleRightTv.setOnClickListener(this);

        tv_zysw.setOnClickListener(this);
        tv_zyxw.setOnClickListener(this);
        tv_zesw.setOnClickListener(this);
        tv_zexw.setOnClickListener(this);
        tv_zssw.setOnClickListener(this);
        tv_zsxw.setOnClickListener(this);
        tv_zsisw.setOnClickListener(this);
        tv_zsixw.setOnClickListener(this);
        tv_zwsw.setOnClickListener(this);
        tv_zwxw.setOnClickListener(this);
        tv_zlsw.setOnClickListener(this);
        tv_zlxw.setOnClickListener(this);
        tv_zrsw.setOnClickListener(this);
        tv_zrxw.setOnClickListener(this);

        // The screen opens read-only; setEnabled also sets the right title button's label.
        setEnabled(isXG);

    }

    /**
     * 设置控件是否可用
     */
    private void setEnabled(boolean b){
        tv_zysw.setEnabled(b);
        tv_zyxw.setEnabled(b);
        tv_zesw.setEnabled(b);
        tv_zexw.setEnabled(b);
        tv_zssw.setEnabled(b);
        tv_zsxw.setEnabled(b);
        tv_zsisw.setEnabled(b);
        tv_zsixw.setEnabled(b);
        tv_zwsw.setEnabled(b);
        tv_zwxw.setEnabled(b);
        tv_zlsw.setEnabled(b);
        tv_zlxw.setEnabled(b);
        tv_zrsw.setEnabled(b);
        tv_zrxw.setEnabled(b);

        // The label shows the action the next tap performs: save while editing, edit otherwise.
        if(b){
            docTitleRightTv.setText("保存");
        }else {
            docTitleRightTv.setText("编辑");
        }
    }

    /**
     * 设置状态
     */
    private void initValueData(boolean b){
        // Enabling is applied before painting, so every repaint also keeps the cells' clickability
        // in step with the mode.
        setEnabled(b);
        setValue(tv_zysw,b,zysw);
        setValue(tv_zyxw,b,zyxw);
        setValue(tv_zesw,b,zesw);
        setValue(tv_zexw,b,zexw);
        setValue(tv_zssw,b,zssw);
        setValue(tv_zsxw,b,zsxw);
        setValue(tv_zsisw,b,zsisw);
        setValue(tv_zsixw,b,zsixw);
        setValue(tv_zwsw,b,zwsw);
        setValue(tv_zwxw,b,zwxw);
        setValue(tv_zlsw,b,zlsw);
        setValue(tv_zlxw,b,zlxw);
        setValue(tv_zrsw,b,zrsw);
        setValue(tv_zrxw,b,zrxw);
    }

    /**
     * Any value other than "1" is drawn as off. In edit mode an off cell shows a prompt to add it;
     * in read mode it is left blank on white. An on cell looks the same in both modes.
     */
    private void setValue(TextView tv,boolean isXG,String value){
        if(isXG){
            if(value.equals("1")){
                tv.setText("出诊");
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundColor(getResources().getColor(R.color.ttgreen));
            }else {
                tv.setText("点击添加");
                tv.setTextColor(getResources().getColor(R.color.textnomal));
                tv.setBackgroundResource(R.color.white);
            }
        }else {
            if(value.equals("1")){
                tv.setText("出诊");
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundColor(getResources().getColor(R.color.ttgreen));
            }else {
                tv.setText("");
                tv.setBackgroundResource(R.color.white);
            }
        }
    }

    @Override
    public void initdata() {
        docTitleMidTv.setText("门诊时间");
        docTitleRightTv.setText("编辑");
        // The fetch's result arrives in onSuccess, which fills the fields and repaints the grid.
        myworktime();

        String[] items = new String[]{"中日友好医院", "北大男科医院"};

    }

    @Override
    public void refalsh() {

    }

    @Override
    public String setTag() {
        return "门诊时间";
    }

    /**
     * Splits a "morning,afternoon" value. For example, "1,0" becomes ["1","0"], and a null or
     * empty value gives ["0","0"]. Halves that StringUtil.IsNullString reports become "0", so ",1"
     * becomes ["0","1"], and a missing half too, so "1" or "1," becomes ["1","0"].
     */
    public String[] getStringArray(String params){
        String[] strings = new String[2];
        if(StringUtil.IsNotNullString(params)) {
            // copyOf keeps at most the first two parts, so "1,0,1" yields ["1","0"].
            strings = Arrays.copyOf(params.split(","), 2);
            if (StringUtil.IsNullString(strings[0]))
                strings[0] = "0";
            if (StringUtil.IsNullString(strings[1]))
                strings[1] = "0";
        }else{
            strings[0] = "0";
            strings[1] = "0";
        }
        return strings;
    }

    @Override
    public<E> void onSuccess(int type, String json, E t) {
        // The dialog is closed first for every response type, whatever the response says.
        disPross();
        switch (type) {
            case 6:
                MyWorkTimeResponse myWorkTimeResponse = (MyWorkTimeResponse)t;
                // With no info, the fields keep their current values (all "0" on first load) and
                // id is not set.
                if(myWorkTimeResponse.getInfo()!=null){
                    Worktime myWorkTime = myWorkTimeResponse.getInfo();
                    id = myWorkTime.id;

                        // Each day's string becomes a two-element array; for example, "0,1" sets
                        // the morning field to "0" and the afternoon field to "1".
                        String[] monday = getStringArray(myWorkTime.monday);
                        String[] tuesday = getStringArray(myWorkTime.tuesday);
                        String[] wednesday = getStringArray(myWorkTime.wednesday);
                        String[] thursday = getStringArray(myWorkTime.thursday);
                        String[] friday = getStringArray(myWorkTime.friday);
                        String[] saturday = getStringArray(myWorkTime.saturday);
                        String[] sunday = getStringArray(myWorkTime.sunday);
                        zysw=monday[0];
                        zyxw=monday[1];
                        zesw=tuesday[0];
                        zexw=tuesday[1];
                        zssw=wednesday[0];
                        zsxw=wednesday[1];
                        zsisw=thursday[0];
                        zsixw=thursday[1];
                        zwsw=friday[0];
                        zwxw=friday[1];
                        zlsw=saturday[0];
                        zlxw=saturday[1];
                        zrsw=sunday[0];
                        zrxw=sunday[1];
                    // The grid is repainted in the current mode, so a fetch that lands while
                    // editing keeps the cells editable.
                    initValueData(isXG);
                }
                break;
            case 7:
                SetWorkTimeResponse setworktimeresponse  = (SetWorkTimeResponse)t;
                // Only code "200" leaves edit mode; any other code keeps the edited values and
                // edit mode so the user can save again.
                if(TextUtils.equals(setworktimeresponse.code,"200")){
                    isXG=false;
                    //设置编辑状态
                    initValueData(isXG);
                }
                // The server's message is shown whether or not the save succeeded.
                showToast(setworktimeresponse.msg);
            default:
                break;
        }
    }

    @Override
    public void onfail(int type, String msg) {
        // Every failure, for any request type, closes the dialog and shows the same timeout
        // message, whatever msg is passed in.
        disPross();
        showToast("连接超时");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
