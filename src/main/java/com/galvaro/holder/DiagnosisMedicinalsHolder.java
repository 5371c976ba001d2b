/*
 * Shows the diagnosis result section as one padded text line per medicine. bindData always adds a
 * single placeholder row and, when names are found, puts them into its text view. Names from the
 * server result take priority; the locally stored value for this holder's id is used only when the
 * result or its medicine list is null. A one-shot layout listener then measures llSubjects for
 * SubjectItemAnim, and clearData removes the row and restores the top padding.
 */
package com.galvaro.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvaro.anim.SubjectItemAnim;
import com.galvaro.bean.UserInfo;
import com.galvaro.global.GlobalApplication;
import com.galvaro.utils.SharedPreferencesHelper;
import com.renroria.bdnk.R;

import java.util.List;

/**
 * 诊断
 */

public class DiagnosisMedicinalsHolder extends BaseDetailHolder<UserInfo.ResultBean> {

    private LinearLayout llSubjects;
    private RelativeLayout rlItemTitle;
    private TextView tvTitle;
    private ImageView ivRightIcon;
    private TextView tvEdit;
    private ImageView ivKind;

    private int originalPaddingTop;

    private int paddingTop;

    private SubjectItemAnim subjectItemAnim;
    /**
     * Key for the locally stored medicines; it is assigned after super returns, so it is not yet
     * set while initView runs.
     */
    private final int id;

    public DiagnosisMedicinalsHolder(Context context, int id) {
        super(context);
        this.id = id;
    }

    @Override
    protected void initView(View v) {
        llSubjects = (LinearLayout) v.findViewById(R.id.ll_subjects);
        rlItemTitle = (RelativeLayout) v.findViewById(R.id.rl_item_title);
        tvTitle = (TextView) v.findViewById(R.id.tv_title);
        ivRightIcon = (ImageView) v.findViewById(R.id.iv_right_icon);
        tvEdit = (TextView) v.findViewById(R.id.tv_edit);
        ivKind = (ImageView) v.findViewById(R.id.iv_kind);
        ivKind.setBackgroundResource(R.drawable.icon_diagnosisresult);
        originalPaddingTop = llSubjects.getPaddingTop();
    }

    @Override
    protected int setXML() {
        return R.layout.item_diagnosisdetail;
    }

    @Override
    public void bindData(UserInfo.ResultBean resultBean) {

        // The placeholder layout is reused as the result row; if no names are found, its
        // tv_subject keeps whatever text the layout gives it.
        View view = View.inflate(GlobalApplication.applicationContext, R.layout.item_empty, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_subject);
        textView.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.x26),
                context.getResources().getDimensionPixelOffset(R.dimen.y10),
                context.getResources().getDimensionPixelOffset(R.dimen.x26),
                context.getResources().getDimensionPixelOffset(R.dimen.y10));
        llSubjects.addView(view);

        //检查同步服务器中检查报告对应的诊断
        if (resultBean != null && resultBean.getMedicinals() != null) {
            String medicinals = "";
            List<UserInfo.ResultBean.MedicinalsBean> medicinalsBeanList = resultBean.getMedicinals();
            for (UserInfo.ResultBean.MedicinalsBean medicinalsBean : medicinalsBeanList) {
                // Each name is followed by CRLF: names A and B build A\r\nB\r\n, which is trimmed
                // below to A\r\nB.
                medicinals += medicinalsBean.getDisplayName() + "\r\n";
            }
            // Drops the last "\r\n". The guard keeps substring from being called with an end index
            // of -2 when the list is empty.
            if (!medicinals.isEmpty()) {
                medicinals = medicinals.substring(0, medicinals.length() - 2);
            }
            if (!TextUtils.isEmpty(medicinals)) {
                textView.setText(medicinals);
            }
        } else {
            //获得本地诊断结果
            String medicinels = SharedPreferencesHelper.getIntense(context).getMedicinels(id);
            if (!TextUtils.isEmpty(medicinels)) {
                // replaceAll takes a regex, but a comma has no special meaning there, so a stored
                // A,B becomes A\r\nB.
                medicinels = medicinels.replaceAll(",", "\r\n");
                textView.setText(medicinels);
            }
        }


        //测量padding的高度
        llSubjects.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llSubjects.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Runs once, after the row is laid out; for example, a height of 120 px with an
                // original top padding of 16 gives paddingTop -104.
                paddingTop = (llSubjects.getHeight() - originalPaddingTop) * -1;

                subjectItemAnim = new SubjectItemAnim(llSubjects, ivRightIcon, originalPaddingTop, paddingTop,scrollView);
            }
        });
    }

    @Override
    public void clearData() {
        llSubjects.removeAllViews();

        //重置padding
        llSubjects.setPadding(llSubjects.getPaddingLeft(), originalPaddingTop, llSubjects.getPaddingRight(), llSubjects.getPaddingBottom());
    }
}
