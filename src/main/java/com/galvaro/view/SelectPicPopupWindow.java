package com.galvaro.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.renroria.bdnk.R;

/**
 * 选择头像弹窗: take a photo or pick one; both rows report to the given listener, cancel dismisses.
 * It holds its PopupWindow rather than extending it: PopupWindow also has a
 * showAtLocation(IBinder, ...) overload, which makes a call with the generic findViewById
 * ambiguous when the full platform classes are on the class path.
 */
public class SelectPicPopupWindow {

	private PopupWindow popupWindow;
	private View mMenuView;
	private RelativeLayout rlTakePhoto, rlSelectPhoto, rlCancel;

	@SuppressLint("InflateParams")
	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		mMenuView = LayoutInflater.from(context).inflate(R.layout.popup_select_pic, null);
		rlTakePhoto = (RelativeLayout) mMenuView.findViewById(R.id.view_camero_rl_takephoto);
		rlSelectPhoto = (RelativeLayout) mMenuView.findViewById(R.id.view_camero_rl_selectphoto);
		rlCancel = (RelativeLayout) mMenuView.findViewById(R.id.view_camero_rl_cancel);

		rlTakePhoto.setOnClickListener(itemsOnClick);
		rlSelectPhoto.setOnClickListener(itemsOnClick);
		rlCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 点击外部消失
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		popupWindow.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
