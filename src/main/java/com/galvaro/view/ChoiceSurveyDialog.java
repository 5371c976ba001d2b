/*
 * Builds a centred, cancelable dialog with write, send and cancel options. The instance handles
 * its own clicks and forwards write and send to the listener set with setOnclickListener,
 * dismissing the dialog each time. createChoiceDialog must run before any click, because onClick
 * dismisses the dialog it stored.
 */
package com.galvaro.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renroria.bdnk.R;

public class ChoiceSurveyDialog implements View.OnClickListener {

	/**
	 * Holds the most recently created dialog; onClick dismisses only this one.
	 */
	private Dialog surveyDialog;

	@SuppressLint("InflateParams")
	public Dialog createChoiceDialog(Context context) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.item_survey_tab, null);
		LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.ll_survey_tab);

		TextView tvWrite = (TextView) v.findViewById(R.id.tv_write);
		TextView tvSend = (TextView) v.findViewById(R.id.tv_send);
		TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

		tvWrite.setOnClickListener(this);
		tvSend.setOnClickListener(this);
		tvCancel.setOnClickListener(this);

		surveyDialog = new Dialog(context, R.style.loading_dialog);

		surveyDialog.setCancelable(true);
		surveyDialog.setContentView(v);

		Window dialogWindow = surveyDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		return surveyDialog;

	}

	// 回调
	private onClickListener listener;

	public interface onClickListener {
		public void write();

		public void send();
	}

	public void setOnclickListener(onClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, no option reacts, cancel included.
		if (listener != null) {
			switch (v.getId()) {
			case R.id.tv_write:
				// The callback runs before the dismiss.
				this.listener.write();
				surveyDialog.dismiss();
				break;
			case R.id.tv_send:
				this.listener.send();
				surveyDialog.dismiss();
				break;
			case R.id.tv_cancel:
				surveyDialog.dismiss();
				break;
			default:
				break;
			}
		}
	}

}
