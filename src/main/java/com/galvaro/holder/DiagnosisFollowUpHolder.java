/*
 * Shows follow-up records as a section. bindData keeps only the records whose template id is 4 and
 * shows them through one reused MyListView and FollowUpListAdapter, or shows an empty placeholder.
 * The holder listens to the adapter, and each change rebuilds the list view and measures again.
 * Every bind or rebuild registers a one-shot layout listener that measures llSubjects and creates
 * a fresh SubjectItemAnim. clearData empties the container and the adapter and restores the
 * padding set in initView.
 */
package com.galvaro.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvaro.adapter.FollowUpListAdapter;
import com.galvaro.anim.SubjectItemAnim;
import com.galvaro.bean.FollowUpInfo;
import com.galvaro.global.GlobalApplication;
import com.galvaro.view.MyListView;
import com.renroria.bdnk.R;

import java.util.ArrayList;

/**
 * 随访
 */

public class DiagnosisFollowUpHolder extends BaseDetailHolder<ArrayList<FollowUpInfo>> implements FollowUpListAdapter.FollowUplistChangeListener {

    private LinearLayout llSubjects;
    private RelativeLayout rlItemTitle;
    private TextView tvTitle;
    private ImageView ivRightIcon;
    private TextView tvEdit;
    private ImageView ivKind;

    private int originalPaddingTop;

    private int paddingTop;

    private SubjectItemAnim subjectItemAnim;
    private MyListView listView;
    private FollowUpListAdapter followUpListAdapter;

    public DiagnosisFollowUpHolder(Context context) {
        super(context);
    }

    @Override
    protected void initView(View v) {
        llSubjects = (LinearLayout) v.findViewById(R.id.ll_subjects);
        rlItemTitle = (RelativeLayout) v.findViewById(R.id.rl_item_title);
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        ivRightIcon = (ImageView) v.findViewById(R.id.iv_right_icon);
        tvEdit = (TextView) v.findViewById(R.id.tv_edit);
        ivKind = (ImageView) v.findViewById(R.id.iv_kind);
        ivKind.setBackgroundResource(R.drawable.icon_selftest);
        // The list view and adapter are built once here and reused by every bind and rebuild.
        listView = (MyListView) View.inflate(GlobalApplication.applicationContext, R.layout.mylistview, null).findViewById(R.id.mylistview);
        followUpListAdapter = new FollowUpListAdapter(context, new ArrayList<FollowUpInfo>());
        followUpListAdapter.setOnFollowUplistChangeListener(this);
        originalPaddingTop = llSubjects.getPaddingTop();
        // Left and right padding become zero and the bottom gets the y26 dimension; this is the
        // padding kept when a placeholder is shown.
        llSubjects.setPadding(0,originalPaddingTop,0,context.getResources().getDimensionPixelOffset(R.dimen.y26));
    }

    @Override
    protected int setXML() {
        return R.layout.item_diagnosisdetail;
    }

    @Override
    public void bindData(ArrayList<FollowUpInfo> followUpInfos) {

        // A null list shows the placeholder here; an empty list, or one with no matching records,
        // reaches the second placeholder below.
        if (followUpInfos == null) {
            View view = View.inflate(GlobalApplication.applicationContext, R.layout.item_empty, null);
            llSubjects.addView(view);
        }else {
            ArrayList<FollowUpInfo> infos = new ArrayList<>();

            for (FollowUpInfo followUpInfo : followUpInfos){
                // Records with any template id other than 4 are dropped.
                if (followUpInfo.getTemplateId() == 4){
                    infos.add(followUpInfo);
                }
            }
            if (infos.size() != 0){
                //设置padding
                llSubjects.setPadding(0, originalPaddingTop, 0, 0);
                // The filtered records go to the adapter before it is attached; clearData calls
                // clearInfoList before the next bind.
                followUpListAdapter.addInfoList(infos);
                listView.setAdapter(followUpListAdapter);
                llSubjects.addView(listView);
                listView.measureLayout();
            }else {
                //病例随访为空
                View view = View.inflate(GlobalApplication.applicationContext, R.layout.item_empty, null);
                llSubjects.addView(view);
            }
        }

        //测量padding的高度
        llSubjects.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llSubjects.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Example: a laid-out height of 300 px with an original top padding of 20 gives
                // paddingTop -280.
                paddingTop = (llSubjects.getHeight() - originalPaddingTop) * -1;

                subjectItemAnim = new SubjectItemAnim(llSubjects, ivRightIcon,originalPaddingTop,paddingTop,scrollView);
            }
        });
    }


    public void receyle(){
        // Empties every LinearLayout the adapter keeps in commentLayouts. The adapter's data is left as is.
        for (LinearLayout ll :followUpListAdapter.commentLayouts){
            ll.removeAllViews();
        }
    }

    @Override
    public void clearData() {
        llSubjects.removeAllViews();
        //重置adapter
        followUpListAdapter.clearInfoList();
        //重置padding
        llSubjects.setPadding(llSubjects.getPaddingLeft(),originalPaddingTop,llSubjects.getPaddingRight(),context.getResources().getDimensionPixelOffset(R.dimen.y26));
    }

    /**
     * 测量高度
     */
    @Override
    public void onChange() {
        // The rebuild is queued on GlobalApplication.handler rather than run inside the adapter's
        // callback. It always shows the list view, replacing a placeholder if one was there, and
        // leaves the padding as it is.
        GlobalApplication.handler.post(new Runnable() {
            @Override
            public void run() {
                llSubjects.removeAllViews();
                listView.setAdapter(followUpListAdapter);
                llSubjects.addView(listView);
                listView.measureLayout();

                //测量padding的高度
                llSubjects.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        llSubjects.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Same computation as in bindData, taken from the rebuilt layout so the
                        // new SubjectItemAnim gets the current height.
                        paddingTop = (llSubjects.getHeight() - originalPaddingTop) * -1;

                        subjectItemAnim = new SubjectItemAnim(llSubjects, ivRightIcon,originalPaddingTop,paddingTop,scrollView);
                    }
                });
            }
        });
    }
}
