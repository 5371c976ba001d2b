/*
 * Static factory for a centred, cancelable result dialog. It shows a success or error icon with
 * matching text and shifts the window down by the y280 dimension.
 */
package com.galvaro.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renroria.bdnk.R;

public class SendSurveySuccesssDialog {

	@SuppressLint("InflateParams")
	public static Dialog createSurveyDialog(Context context, String msg,
			boolean isSuccess) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.send_success_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);

		ImageView statusImage = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

		if (isSuccess) {
			// On success, every "1" in the layout's preset text is replaced by msg.
			tipTextView.setText(tipTextView.getText().toString()
					.replace("1", msg));
		} else {
			// On failure, msg is ignored and a fixed message is shown.
			tipTextView.setText("发送失败\n请联系系统管理员");
		}
		statusImage.setImageResource(isSuccess ? R.drawable.postsuccess
				: R.drawable.posterror);

		Dialog surveyDialog = new Dialog(context, R.style.sendsurvey_dialog);
		surveyDialog.setCancelable(true);
		surveyDialog.setContentView(layout);

		Window dialogWindow = surveyDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// lp.y moves the window off its centred position by this offset.
		lp.y = context.getResources().getDimensionPixelOffset(R.dimen.y280);
		dialogWindow.setAttributes(lp);

		return surveyDialog;
	}

}
