/*
 * Builds a centred loading dialog from the dialog_loading layout and puts the given message in its
 * tipTextView. The caller shows and dismisses the dialog.
 */
package com.galvaro.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renroria.bdnk.R;

/**
 * 加载对话框: a spinner with the given text.
 */
public class CustomProgressDialog {

	@SuppressLint("InflateParams")
	public static Dialog createLoadingDialog(Context context, String msg) {
		// The view is inflated with a null parent because setContentView attaches it to the dialog
		// later, which is why the InflateParams lint check is suppressed.
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		tipTextView.setText(msg);

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		// Back cancels the dialog, but a touch outside it does not.
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(v);
		loadingDialog.getWindow().setGravity(Gravity.CENTER);
		return loadingDialog;
	}
}
