/*
 * Shows a list of medicines in which each row has a quantity that the user raises or lowers with
 * add and minus buttons. addInfoList appends rows through the superclass and builds one
 * MedicinelCount per medicine in rowCounts. Each new count copies the number and unit of the
 * countList entry with the same medicine id. fillData reads rowCounts by position. The click
 * handlers let the registered listener change the shown number, and that number is then parsed
 * back into rowCounts. countList is the caller's own list, kept by reference, so addMedicinels and
 * removeMedicinels change it for the caller too.
 */
package com.galvaro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvaro.bean.MedicinelCount;
import com.galvaro.bean.Medicines;
import com.galvaro.holder.BaseHolder;
import com.galvaro.holder.MedicinelsListHolder;
import com.renroria.bdnk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 药品列表
 */
public class MedicinelsListAdapter extends BasicListAdapter<Medicines> {

    /**
     * These are the caller's counts. They are read only when addInfoList builds rows, so a change
     * here affects only rows added later. rowCounts holds new objects, so button presses never
     * write back into this list.
     */
    private ArrayList<MedicinelCount> countList;
    /**
     * Null until setOnItemClickListener is called. fillData wires the buttons only if it is set
     * when the row is bound.
     */
    private onItemClickListener listener;

    /**
     * 用于存放药品数量
     */
    private ArrayList<MedicinelCount> rowCounts = new ArrayList<>();

    private ArrayList<Integer> numList = new ArrayList<>();


    public MedicinelsListAdapter(Context mContext, List<Medicines> list,ArrayList<MedicinelCount> countList) {
        super(mContext, list);
        this.countList = countList;
    }

    /**
     * Adds only when no equal entry is present, as judged by MedicinelCount's equals.
     * removeMedicinels below likewise removes only an equal entry.
     */
    public void addMedicinels(MedicinelCount medicinels) {
        if (!countList.contains(medicinels))
            countList.add(medicinels);
    }

    public void removeMedicinels(MedicinelCount medicinels) {
        if (countList.contains(medicinels))
            countList.remove(medicinels);
    }

    @Override
    public void addInfoList(List<Medicines> objInfo) {
        super.addInfoList(objInfo);

        /**
         * 取到原来药品使用数量若有则用之不然置为0
         */
        int size = 0;

        // Every medicine gets a count entry, so rowCounts keeps the same order and length as list.
        // That lets fillData read it by position.
        for (Medicines medicines : objInfo) {
            MedicinelCount medicinels = new MedicinelCount();
            medicinels.setMedicineId(medicines.getId());
            medicinels.setNumber(0);
            medicinels.setNumberUnit("盒");
            // size counts the countList entries already matched. Once it equals countList.size(),
            // the search is skipped for the remaining medicines. For example, if countList holds
            // one entry for id 7 with number 2, then ids 5, 7 and 9 get 0 盒, 2 with the stored
            // unit, and 0 盒 without any search, since size has reached 1.
            if (size != countList.size()) {
                for (MedicinelCount medicinelCount : countList) {
                    if (medicinelCount.getMedicineId() == medicinels.getMedicineId()) {
                        medicinels.setNumber(medicinelCount.getNumber());
                        medicinels.setNumberUnit(medicinelCount.getNumberUnit());
                        size++;
                        break;
                    }
                }
            }
            // Appended, never cleared here, so each addInfoList call extends rowCounts in step with
            // the list the superclass extended; clearInfoList empties both.
            rowCounts.add(medicinels);
        }
    }

    @Override
    public void clearInfoList() {
        super.clearInfoList();
        // Emptied together with the superclass list, so positions in both restart at 0 at the same
        // time.
        rowCounts.clear();
    }

    @Override
    protected int setItemXML() {
        return R.layout.item_medicinelslist;
    }

    @Override
    protected BaseHolder getHolder(View convertView) {
        return new MedicinelsListHolder(convertView);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    protected void fillData(BaseHolder baseHolder, Medicines medicines, final int position) {

        final MedicinelsListHolder medicinelsListHolder = (MedicinelsListHolder) baseHolder;

        medicinelsListHolder.tvMedicinelName.setText(medicines.getMedicinalName());  // 药品名称
        // The count is read by position, which relies on rowCounts lining up with list.
        medicinelsListHolder.tvNum.setText(rowCounts.get(position).getNumber() + "");   // 药品数量


        // The usage line appears only when usage way, amount per dose and doses per day are all
        // non-empty. For example, 口服, 1粒 and 3次 give "口服 一次1粒，一日3次".
        if (!TextUtils.isEmpty(medicines.getUsageWay()) && !TextUtils.isEmpty(medicines.getEveryTime())
                && !TextUtils.isEmpty(medicines.getEveryday())) {
            String usage = medicines.getUsageWay() + " 一次" + medicines.getEveryTime() + "，一日" + medicines.getEveryday();
            medicinelsListHolder.tvMedicinelTakingMethod.setVisibility(View.VISIBLE);
            medicinelsListHolder.tvMedicinelTakingMethod.setText(usage);  // 服药方式
        } else {
            // Hidden and emptied so that a reused row does not keep text from an earlier medicine.
            // The two fields below follow the same rule.
            medicinelsListHolder.tvMedicinelTakingMethod.setVisibility(View.GONE);
            medicinelsListHolder.tvMedicinelTakingMethod.setText("");
        }
        if (!TextUtils.isEmpty(medicines.getMedicationTime())) {
            medicinelsListHolder.tvMedicinelMedicationTime.setVisibility(View.VISIBLE);
            medicinelsListHolder.tvMedicinelMedicationTime.setText(medicines.getMedicationTime());   // 服药时间
        } else {
            medicinelsListHolder.tvMedicinelMedicationTime.setVisibility(View.GONE);
            medicinelsListHolder.tvMedicinelMedicationTime.setText("");
        }
        if (!TextUtils.isEmpty(medicines.getSpecifications())) {
            medicinelsListHolder.tvMedicinelSpecifications.setVisibility(View.VISIBLE);
            medicinelsListHolder.tvMedicinelSpecifications.setText(medicines.getSpecifications());  // 服药规格
        } else {
            medicinelsListHolder.tvMedicinelSpecifications.setVisibility(View.GONE);
            medicinelsListHolder.tvMedicinelSpecifications.setText("");  // 服药规格
        }

        if (listener != null) {
            medicinelsListHolder.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener must write the new count into tvNum first. The next line parses
                    // that text back into rowCounts and throws NumberFormatException if it is not
                    // an integer.
                    listener.add(position, medicinelsListHolder.tvNum);
                    rowCounts.get(position).setNumber(Integer.parseInt(medicinelsListHolder.tvNum.getText().toString()));


                }
            });

            medicinelsListHolder.tvMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same order as add: the listener sets tvNum first, then that text is parsed
                    // into this row's count.
                    listener.minus(position, medicinelsListHolder.tvNum);
                    rowCounts.get(position).setNumber(Integer.parseInt(medicinelsListHolder.tvNum.getText().toString()));

                }
            });
        }
    }

    /**
     * Callbacks for the row buttons. Each gets the row position and the TextView showing that
     * row's count, and must leave an integer in that view, because the handler parses it right
     * after the call.
     */
    public interface onItemClickListener {
        void add(int position, TextView tvNum);

        void minus(int position, TextView tvNum);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

}
