/*
 * Lets the user choose medicines and box counts for one diagnosis and stores the choice in shared
 * preferences under diagnosisId. initBefore reads the diagnosis id and disease list from the
 * intent extras. It also loads any text and counts stored earlier. initdata then asks the server
 * for the medicines of those diseases, and bindData fills the list and preselects medicines named
 * in the stored text. The adapter calls add and minus, which edit medicinelCounts and selectedIds.
 * The save button turns those two collections into text, id strings and JSON through
 * saveDiagnosisResult, then closes the screen.
 */
package com.galvaro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvaro.adapter.MedicinelsListAdapter;
import com.galvaro.bean.MedicinelCount;
import com.galvaro.bean.MedicinelCountList;
import com.galvaro.bean.Medicines;
import com.galvaro.bean.SaveDiseaseInfo;
import com.galvaro.http.GetParams;
import com.galvaro.http.NetUrl;
import com.galvaro.http.PostParams;
import com.galvaro.request.GetMedicinalsByIdRequest;
import com.galvaro.request.SaveDiagnosisResultRequest;
import com.galvaro.response.GetMedicinelsByIdResponse;
import com.galvaro.response.SaveDiagnosisResultResponse;
import com.renroria.bdnk.R;

import java.util.ArrayList;

public class SelectMedicinelsActivity extends BaseActivity implements View.OnClickListener, MedicinelsListAdapter.onItemClickListener {
    private TextView docTitleMidTv;
    private LinearLayout docTitelLeftLayout;
    private ImageView docTitleLeftImg;
    private TextView docTitleLeftTv;
    private ImageView sickTitleRightIvOne;
    private ImageView docTitleRightIv;
    private ImageView ivRp;
    private TextView tvRp;
    private TextView docTitleRightTv;
    private TextView tvSave;
    private LinearLayout llDiagnosisResult;
    /**
     * Medicines returned by the server; null until a response arrives or when the response holds
     * none.
     */
    private ArrayList<Medicines> infos;
    private ArrayList<SaveDiseaseInfo> diseaseInfos;
    private ListView myLv;
    private MedicinelsListAdapter medicinelsListAdapter;
    private int diagnosisId;
    /**
     * Stored prescription text: one "·name： ..." entry per chosen medicine, joined by commas.
     */
    private String medicinels;
    /**
     * Disease ids, each followed by a comma, e.g. "3,7,"; users of this string drop the last
     * character.
     */
    private String diseaseIds = "";
    private String diseaseNames = "";
    /**
     * Ids of chosen medicines, filled from the stored text in bindData and changed by add and
     * minus.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<Integer>();
    private String medicineIds = "";
    /**
     * One count entry per medicine with a nonzero count; the same list is given to the adapter in
     * initView.
     */
    private ArrayList<MedicinelCount> medicinelCounts = new ArrayList<MedicinelCount>();
    private String medicinelCountsJson = "";
    private int diagnosticStatus;

    @Override
    public void initBefore() {
        // The extras must hold a "diseaseInfo" list, because the loop below iterates it without a
        // null check.
        Bundle bundle = getIntent().getExtras();
        diagnosisId = bundle.getInt("diagnosisId", 0);
        diseaseInfos = bundle.getParcelableArrayList("diseaseInfo");
        StringBuilder sb_di = new StringBuilder();
        for (SaveDiseaseInfo sd : diseaseInfos
                ) {
            sb_di.append(sd.diseaseId + ",");
        }
        diseaseIds = sb_di.toString();
        diseaseNames = appendStr();
        medicinels = sharedPreferencesHelper.getMedicinels(diagnosisId);
        // saveDiagnosisResult stores "" when there are no counts, so only a non-empty string is
        // parsed.
        medicinelCountsJson = sharedPreferencesHelper.getMedicinelCounts(diagnosisId);
        if (!TextUtils.equals(medicinelCountsJson, "")) {
            // Parses the "{medicineInfo : [...]}" string that saveDiagnosisResult builds.
            MedicinelCountList medicinelCountList = gson.fromJson(medicinelCountsJson, MedicinelCountList.class);
            medicinelCounts.addAll(medicinelCountList.getList());
        }
    }

    @Override
    public int setXMLView() {
        return R.layout.activity_selectmedcinesresult;
    }

    @Override
    public void initView() {
        docTitleMidTv = (TextView) findViewById(R.id.doc_title_mid_tv);
        docTitelLeftLayout = (LinearLayout) findViewById(R.id.doc_titel_left_layout);
        docTitleLeftImg = (ImageView) findViewById(R.id.doc_title_left_img);
        docTitleLeftTv = (TextView) findViewById(R.id.doc_title_left_tv);
        sickTitleRightIvOne = (ImageView) findViewById(R.id.sick_title_right_iv_one);
        docTitleRightIv = (ImageView) findViewById(R.id.doc_title_right_iv);
        ivRp = (ImageView) findViewById(R.id.iv_rp);
        tvRp = (TextView) findViewById(R.id.tv_rp);
        docTitleRightTv = (TextView) findViewById(R.id.doc_title_right_tv);
        tvSave = (TextView) findViewById(R.id.tv_save);
        tvSave.setVisibility(View.VISIBLE);
        myLv = (ListView) findViewById(R.id.mylistview);
        // The adapter starts with no rows; bindData adds the medicines after the server replies.
        medicinelsListAdapter = new MedicinelsListAdapter(this, new ArrayList<Medicines>(), medicinelCounts);
        medicinelsListAdapter.setOnItemClickListener(this);
        docTitelLeftLayout.setOnClickListener(this);
        docTitleLeftImg.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void initdata() {
        docTitleMidTv.setText("处方单");
        docTitleRightIv.setVisibility(View.GONE);
        docTitleRightTv.setVisibility(View.GONE);
        getMedicines();
    }

    private void getMedicines() {
        GetMedicinalsByIdRequest getMedicinalsByIdRequest = new GetMedicinalsByIdRequest();
        getMedicinalsByIdRequest.diseaseIds = diseaseIds;
        GetParams getParams = new GetParams();
        // The request is sent as JSON under the single parameter "info".
        getParams.addParams("info", gson.toJson(getMedicinalsByIdRequest));
        toNetWork(NetUrl.MEDICINALSBYDISEASEIDS_URL, getParams, GetMedicinelsByIdResponse.class, "药品信息获取中");

    }

    @Override
    public void refalsh() {

    }

    @Override
    public String setTag() {
        return "处方单";
    }

    @Override
    public <E> void onSuccess(int type, String json, E object) {
        // disPross runs first in both onSuccess and onfail, before any result is handled.
        disPross();
        switch (type) {
            case 20: // medicines by disease ids
                GetMedicinelsByIdResponse getMedicinelsByIdResponse = (GetMedicinelsByIdResponse) object;
                infos = getMedicinelsByIdResponse.getInfos();
                // With no medicines, the list stays empty and infos stays null, so
                // saveDiagnosisResult keeps the stored text and ids.
                if (infos != null) {
                    bindData();
                }else {
                    showToast("无该疾病相关药品");
                }

                break;
            case 21: // save diagnosis result
                SaveDiagnosisResultResponse saveDiagnosisResultResponse = (SaveDiagnosisResultResponse) object;
                // Only code "200" counts as success and closes the screen; any other code shows
                // the server's msg.
                if (TextUtils.equals(saveDiagnosisResultResponse.code, "200")) {
                    finish();
                    showToast("诊断结果提交完成");

                } else {
                    showToast(saveDiagnosisResultResponse.msg);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Pre-selects a medicine when its name between "·" and the full-width colon appears in the
     * saved text. This matches the "·name： " form that saveDiagnosisResult writes.
     */
    private void bindData() {
        // Rows are added before the adapter is attached to the ListView.
        medicinelsListAdapter.addInfoList(infos);
        myLv.setAdapter(medicinelsListAdapter);
        for (int i = 0; i < infos.size(); i++) {
            // The "·" before and "：" after the name stop a short name from matching inside a
            // longer one, e.g. "B" does not match "·AB：".
            if (medicinels.contains("·" + infos.get(i).getMedicinalName() + "：")) {
                selectedIds.add(infos.get(i).getId());
            }

        }

    }

    @Override
    public void onfail(int type, String errorType) {
        disPross();
        // errorType is not read; every failure shows the same timeout message.
        showToast("连接超时");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Saving only writes shared preferences, so the screen can close right after the
                // call.
                saveDiagnosisResult();
                finish();
                break;
            case R.id.doc_titel_left_layout:
            case R.id.doc_title_left_img:
                finish();
                break;
        }
    }

    private void saveDiagnosisResult() {
        // Cleared so the text is rebuilt only from the current selection.
        medicinels = "";
        if (infos != null) {
            // Entries follow the server's list order, not the order in which medicines were
            // picked.
            for (int i = 0; i < infos.size(); i++) {
                if (selectedIds.contains(infos.get(i).getId())) {
                    StringBuilder sb = new StringBuilder();
                    // Each present field adds a part, e.g. everyday "3" and everyTime "2" with the
                    // other two empty give "3/日  2/次  ".
                    if (!TextUtils.isEmpty(infos.get(i).getEveryday())) {
                        sb.append(infos.get(i).getEveryday() + "/日" + "  ");
                    }
                    if (!TextUtils.isEmpty(infos.get(i).getEveryTime())) {
                        sb.append(infos.get(i).getEveryTime() + "/次" + "  ");
                    }
                    if (!TextUtils.isEmpty(infos.get(i).getUsageWay())) {
                        sb.append(infos.get(i).getUsageWay() + "  ");
                    }
                    if (!TextUtils.isEmpty(infos.get(i).getMedicationTime())) {
                        sb.append(infos.get(i).getMedicationTime());
                    }
                    String takeMethod = "";
                    if (!TextUtils.isEmpty(sb)) {
                        takeMethod = sb.toString();
                    }
                    String num = "";
                    // Uses the first count entry for this medicine, e.g. number 2 with unit "盒"
                    // gives "2盒"; no entry leaves num empty.
                    for (MedicinelCount mc : medicinelCounts
                            ) {
                        if (mc.getMedicineId() == infos.get(i).getId()) {
                            num = mc.getNumber() + mc.getNumberUnit();
                            break;
                        }
                    }
                    String line;
                    // With dosage text the entry is "·name： spec x 2盒" plus a new line and the
                    // dosage; without it, just "·name： 2盒".
                    if (! TextUtils.isEmpty(takeMethod)) {
                        line = "·" + infos.get(i).getMedicinalName() + "： " +  infos.get(i).getSpecifications()+" x " +num
                                + "\n " + takeMethod;
                    } else {
                        line = "·" + infos.get(i).getMedicinalName() + "： " + num;
                    }
                    // Each entry ends in a comma, which is dropped once before storing.
                    medicinels += line + ",";
                }

            }
        }
        if (selectedIds != null) {
            for (int i : selectedIds
                    ) {
                // Appends to whatever medicineIds already holds; e.g. selected ids [4, 9] add
                // "4,9,".
                medicineIds = medicineIds + i + ",";
            }
        }
        // The wrapper is built by hand. Two entries give "{medicineInfo : [{...},{...}]}", and
        // none give "{medicineInfo : []}", which is stored as "" below.
        medicinelCountsJson = "{medicineInfo : [";
        if (medicinelCounts.size() != 0) {
            for (MedicinelCount mc : medicinelCounts
                    ) {
                medicinelCountsJson += gson.toJson(mc) + ",";
            }
            // Drops the comma after the last entry.
            medicinelCountsJson = medicinelCountsJson.substring(0, medicinelCountsJson.length() - 1);
        }
        medicinelCountsJson += "]}";
        if (!TextUtils.isEmpty(diseaseNames)) {
            sharedPreferencesHelper.saveDiseases(diseaseNames, diagnosisId);
        } else {
            sharedPreferencesHelper.saveDiseases("", diagnosisId);
        }
        // Without a loaded medicine list, the stored text and ids are kept.
        if (!TextUtils.isEmpty(medicinels)) {
            // Stores the text without its final comma.
            sharedPreferencesHelper.saveMedicinels(medicinels.substring(0, medicinels.length() - 1), diagnosisId);
        } else if (infos != null) {
            sharedPreferencesHelper.saveMedicinels("", diagnosisId);
        }
        if (!TextUtils.isEmpty(medicineIds)) {
            sharedPreferencesHelper.saveMedicinelIds(medicineIds.substring(0, medicineIds.length() - 1), diagnosisId);
        } else if (infos != null) {
            sharedPreferencesHelper.saveMedicinelIds("", diagnosisId);
        }
        if (!TextUtils.isEmpty(diseaseIds)) {
            // Stores the ids without their final comma.
            sharedPreferencesHelper.saveDiseaselIds(diseaseIds.substring(0, diseaseIds.length() - 1), diagnosisId);
        } else {
            sharedPreferencesHelper.saveDiseaselIds("", diagnosisId);
        }
        if (!TextUtils.equals(medicinelCountsJson, "{medicineInfo : []}")) {
            sharedPreferencesHelper.saveMedicinelCounts(medicinelCountsJson, diagnosisId);
        } else {
            sharedPreferencesHelper.saveMedicinelCounts("", diagnosisId);
        }

    }


    // 诊断结果更新
    private void updateDiagnosisResult() {
        // Builds a save request from the diagnosis, disease and selected medicine ids and posts it
        // as JSON under "info".
        SaveDiagnosisResultRequest saveDiagnosisResultRequest = new SaveDiagnosisResultRequest();
        saveDiagnosisResultRequest.diagnosisId = diagnosisId;
        saveDiagnosisResultRequest.diagnosticStatus = diagnosticStatus;
        // With no diseases the string is empty, and substring(0, -1) throws.
        saveDiagnosisResultRequest.diseaseIds = diseaseIds.substring(0, diseaseIds.length() - 1);
        saveDiagnosisResultRequest.diseaseNames = diseaseNames.substring(0, diseaseNames.length() - 1);
        for (int i : selectedIds
                ) {
            medicineIds = medicineIds + i + ",";
        }
        saveDiagnosisResultRequest.medicineIds = medicineIds.substring(0, medicineIds.length() - 1);
        PostParams postParams = new PostParams();
        postParams.addParams("info", gson.toJson(saveDiagnosisResultRequest));
        toNetWork(NetUrl.SAVEDIAGNOSISRESULT_URL, postParams, SaveDiagnosisResultResponse.class, "正在保存诊断结果及处方单");

    }

    /**
     * Groups disease names by kind, one line per kind in the form "kind：name1、name2". For (A,x),
     * (B,y), (A,z) it gives "A：x\nB：y、" after two steps, then inserts before the "\n" to get
     * "A：x、z\nB：y、", and finally "A：x、z\nB：y".
     */
    public String appendStr() {
        String names = "";
        boolean isFirstCome = true;//第一次符合
        for (SaveDiseaseInfo si : diseaseInfos
                ) {
            if (names.contains(si.kindName)) {
                // Added at the end of its kind's line, also when another kind came between.
                int end = names.indexOf("\n", names.indexOf(si.kindName));
                // When no "\n" follows the kind, its line is the last one and still ends in "、",
                // so the name is simply appended.
                names = end < 0 ? names + si.name + "、"
                        : names.substring(0, end) + "、" + si.name + names.substring(end);
            } else {
                if (isFirstCome) {
                    names += si.kindName + "：" + si.name + "、";
                    isFirstCome = false;
                } else {
                    // The trailing "、" of the previous line is dropped before the new kind's line
                    // starts.
                    if (TextUtils.equals("" + names.charAt(names.length() - 1), "、")) {
                        names = names.substring(0, names.length() - 1)
                                + "\n" + si.kindName + "：" + si.name + "、";
                    } else {
                        names += "\n" + si.kindName + "：" + si.name + "、";
                    }
                }

            }
        }
        // Removes the final "、"; an empty disease list returns "".
        if (!TextUtils.isEmpty(names)) {
            if (TextUtils.equals("" + names.charAt(names.length() - 1), "、")) {
                names = names.substring(0, names.length() - 1);
            }
        }
        return names;
    }

    /**
     * Adds one to the count of the item at position. The first add creates an entry of 1 with
     * unit "盒" and marks the medicine as selected.
     */
    @Override
    public void add(int position, TextView tvNum) {
        // The shown number caps the count: at "99" the tap does nothing.
        if (!TextUtils.equals(tvNum.getText().toString(), "99")) {
            MedicinelCount medicinelCount = null;
            // The loop keeps the last entry with this medicine id.
            for (MedicinelCount entry : medicinelCounts
                    ) {
                if (entry.getMedicineId() == medicinelsListAdapter.getItem(position).getId()) {
                    medicinelCount = entry;
                }
            }
            if (medicinelCount == null) {
                medicinelCount = new MedicinelCount();
                medicinelCount.setMedicineId(medicinelsListAdapter.getItem(position).getId());
                medicinelCount.setNumber(1);
                medicinelCount.setNumberUnit("盒");
                medicinelCounts.add(medicinelCount);
                // Any earlier copy of the id is removed first, so selectedIds holds the id once.
                // remove(Integer) removes by value.
                for (Integer id : selectedIds
                        ) {
                    if (id == medicinelsListAdapter.getItem(position).getId()) {
                        selectedIds.remove(id);
                        break;
                    }
                }
                selectedIds.add(medicinelsListAdapter.getItem(position).getId());
            } else {
                medicinelCount.setNumber(medicinelCount.getNumber() + 1);
            }

            // The display is set from the entry, so it matches what saveDiagnosisResult will
            // store.
            tvNum.setText("" + medicinelCount.getNumber());
        }

    }

    /**
     * Subtracts one from the count of the item at position. This assumes a count entry exists
     * whenever the shown number is not "0"; otherwise medicinelCount stays null.
     */
    @Override
    public void minus(int position, TextView tvNum) {
        // A shown "0" means there is nothing to subtract.
        if (!TextUtils.equals(tvNum.getText().toString(), "0")) {
            MedicinelCount medicinelCount = null;
            for (MedicinelCount entry : medicinelCounts
                    ) {
                if (entry.getMedicineId() == medicinelsListAdapter.getItem(position).getId()) {
                    medicinelCount = entry;
                }
            }
            if (medicinelCount.getNumber() != 0) {
                medicinelCount.setNumber(medicinelCount.getNumber() - 1);
                tvNum.setText("" + medicinelCount.getNumber());
            }
            // At zero, the entry and the id are both dropped, so saving leaves this medicine out
            // of the text and the counts.
            if (medicinelCount.getNumber() == 0) {
                medicinelCounts.remove(medicinelCount);
                // The cast selects remove(Object), so the id is removed by value and not used as
                // an index.
                selectedIds.remove((Integer) (medicinelsListAdapter.getItem(position).getId()));
            }

        }
    }
}
