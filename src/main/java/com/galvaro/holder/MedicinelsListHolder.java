/*
 * Caches the child views of one medicine list row with findViewById calls in the constructor and
 * exposes them as public fields.
 */
package com.galvaro.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renroria.bdnk.R;

public class MedicinelsListHolder extends BaseHolder {
    public TextView tvMedicinelName;
    public RelativeLayout rlMedicinelslist;
    public TextView tvMedicinelSpecifications;
    public TextView tvMedicinelTakingMethod;
    public TextView tvMedicinelMedicationTime;
    public TextView tvNum;
    public TextView tvAdd;
    public TextView tvMinus;
    public ImageView ivCheck;

    /**
     * Each id must exist in convertView's hierarchy for its field to be non-null; views are only
     * looked up here, with no listeners or text set.
     */
    public MedicinelsListHolder(View convertView) {
        this.tvMedicinelName = convertView.findViewById(R.id.tv_medicinel_name);
        this.rlMedicinelslist = convertView.findViewById(R.id.rl_medicinelslist);
        this.tvMedicinelName = convertView.findViewById(R.id.tv_medicinel_name);
        this.tvMedicinelSpecifications = convertView.findViewById(R.id.tv_medicinel_specifications);
        this.tvMedicinelTakingMethod = convertView.findViewById(R.id.tv_medicinel_takingMethod);
        this.tvMedicinelMedicationTime = convertView.findViewById(R.id.tv_medicinel_medicationTime);
        this.tvNum = convertView.findViewById(R.id.tv_num);
        this.tvAdd = convertView.findViewById(R.id.tv_add);
        this.tvMinus = convertView.findViewById(R.id.tv_minus);
        this.ivCheck = convertView.findViewById(R.id.iv_check);
    }
}
