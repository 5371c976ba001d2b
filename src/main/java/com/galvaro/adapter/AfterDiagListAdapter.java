/*
 * Binds one follow-up patient per row into an AfterUserListHolder. A row shows name, age, illness
 * duration, first disease name, the date part of the creation time, a visit label, a diagnosis
 * label, a star and an avatar chosen by the first disease id. BasicListAdapter inflates the rows,
 * reuses their holders and calls fillData for each item row.
 */
package com.galvaro.adapter;

import android.content.Context;
import android.view.View;

import com.galvaro.bean.AfterUserInfo;
import com.galvaro.holder.AfterUserListHolder;
import com.galvaro.holder.BaseHolder;
import com.galvaro.utils.DateUtils;
import com.galvaro.utils.ImageLoaderUtil;
import com.renroria.bdnk.R;

import java.util.List;

/**
 * 复诊患者列表的adapter
 */
public class AfterDiagListAdapter extends BasicListAdapter<AfterUserInfo> {

	public AfterDiagListAdapter(Context context, List<AfterUserInfo> list) {
		super(context, list);
	}


	@Override
	protected void fillData(BaseHolder baseHolder, AfterUserInfo item, int position) {
		AfterUserListHolder holder = (AfterUserListHolder) baseHolder;
		
		holder.tvUserName.setText(item.getUserName());
		holder.tvUserAge.setText(item.getUserAge()+"岁");
		holder.tvUserSicktime.setText(item.getSickTime()+"个月");
		// Only the text before the first comma is shown, e.g. "A,B" shows "A".
		holder.tvUserSicktype.setText(item.getDiseaseName().split(",")[0]);
		// Only the part before the first space is formatted, i.e. the date of a "date time"
		// string.
		holder.tvTime.setText(DateUtils.getDateFormatMD(item.getCreateTime().split(" ")[0]));
		String visitNum;
		// Count 0 shows nothing and 1 marks the first visit; n above 1 is follow-up n−1, e.g. 3
		// gives "第2次复诊".
		switch (item.getVisitNum()) {
		case 0:
			visitNum="";
			break;
		case 1:
			 visitNum="首诊";
			break;
		default:
			visitNum="第"+(item.getVisitNum()-1)+"次复诊";
			break;
		}
		holder.tvUserVisitnum.setText(visitNum);
		holder.userStatus.setText("新动态");
		// "0" and "2" both read as confirmed. A null or unknown code clears the label, so a reused
		// row does not keep an old one.
		if (item.getDiagnosticStatus()!=null) {
			switch (item.getDiagnosticStatus()) {
			case "1":// 疑似
				holder.userdiagnosticStatus.setText("疑诊");
				break;
			case "0":
			case "2":// 确诊
				holder.userdiagnosticStatus.setText("确诊");
				break;
			case "3":// 待查
				holder.userdiagnosticStatus.setText("待查");
				break;
			case"4"://未处理
				holder.userdiagnosticStatus.setText("未处理");
				break;
			default:
				holder.userdiagnosticStatus.setText("");
				break;
			}
	
		}else {
			holder.userdiagnosticStatus.setText("");
		}
		// Only level 1 hides the star; every other level shows it.
		if (item.getUserLevel() == 1) {
			holder.ivUserStar.setVisibility(View.GONE);
		} else {
			holder.ivUserStar.setVisibility(View.VISIBLE);
		}
		int headImgId =-1;
		// The first disease id picks the avatar: ids "1" to "4" map to icons 0 to 3. Any other id
		// clears the image.
		String diseaseId=item.getDiseaseIds().split(",")[0];
		switch (diseaseId) {
		case "1":
			headImgId=0;
			break;
		case "2":
			headImgId=1;
			break;
		case "3":
			headImgId=2;
			break;
		case "4":
			headImgId=3;
			break;
		default:
			break;
		}
		// −1 (no matching id) sets a null drawable, so a recycled row does not keep the previous
		// patient's icon.
		switch (headImgId) {
		case 0:
			ImageLoaderUtil.displayImageRoundCorner(R.drawable.icon_boqi, holder.ivUserHead);
			break;
		case 1:
			ImageLoaderUtil.displayImageRoundCorner(R.drawable.icon_zaoxie, holder.ivUserHead);
			break;
		case 2:
			ImageLoaderUtil.displayImageRoundCorner(R.drawable.icon_qianliexian, holder.ivUserHead);
			break;
		case 3:
			ImageLoaderUtil.displayImageRoundCorner(R.drawable.icon_shengyu, holder.ivUserHead);
			break;

		default:
			holder.ivUserHead.setImageDrawable(null);
			break;
		}

	}

	@Override
	protected BaseHolder getHolder(View convertView) {
		return new AfterUserListHolder(convertView);
	}

	@Override
	protected int setItemXML() {
		return R.layout.item_afterdiaguser;
	}

}
