/*
 * Static factory for a centred dialog with OK and cancel labels. Both labels forward to one caller
 * listener, passing the tapped TextView so the caller can tell them apart. The dialog is not
 * dismissed here, so the listener must close it.
 */
package com.galvaro.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renroria.bdnk.R;

public class TreatmentFinishDialog {

	@SuppressLint("InflateParams")
	public static Dialog createTreatmentDialog(Context context,
			final View.OnClickListener listener) {

		View v = LayoutInflater.from(context).inflate(
				R.layout.treatment_finish_dialog, null);
		RelativeLayout layout = (RelativeLayout) v
				.findViewById(R.id.dialog_view);

		TextView comment = (TextView) v.findViewById(R.id.tv_comment);

		final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
		final TextView tvOk = (TextView) v.findViewById(R.id.tv_ok);
		// Passes the OK view itself rather than relying on the argument.
		tvOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onClick(tvOk);
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onClick(tvCancel);
			}
		});

		// No cancelable flag is set, so the Dialog default applies.
		Dialog dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setContentView(layout);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		return dialog;
	}

}
