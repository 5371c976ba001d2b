/*
 * Two-button confirm dialog. onCreate inflates the layout, stretches the window to full width and
 * binds the views. setDialogText fills them, so it needs onCreate to have run first, which happens
 * on show(); before that its views are null. Either button dismisses the dialog and then calls
 * onChance or onOK on the listener.
 */
package com.galvaro.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.galvaro.utils.StringUtil;
import com.renroria.bdnk.R;

public class HHTDialog extends Dialog implements View.OnClickListener {

	private Activity context;

	private TextView tv_title, tv_content, tv_msg;
	private Button btn_chance, btn_ok;
	private OnHHTDialogClick listener;

	/**
	 * listener must be non-null; both buttons call it.
	 */
	public HHTDialog(Activity context, OnHHTDialogClick listener) {
		super(context, R.style.Dialog);
		this.context = context;
		this.listener = listener;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_save);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// Touches outside the window do not close it.
		setCanceledOnTouchOutside(false);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		btn_chance = (Button) findViewById(R.id.btn_chance);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		tv_msg = (TextView) findViewById(R.id.tv_msg);

		btn_ok.setOnClickListener(this);
		btn_chance.setOnClickListener(this);

	}

	public void setDialogText(String title, String strChance, String strOk,
			String strMsg, String msg) {
		tv_title.setText(title);
		btn_chance.setText(strChance);
		btn_ok.setText(strOk);
		// A blank message hides its view instead of showing empty text; the same applies to msg
		// below.
		if (StringUtil.IsNullString(strMsg)) {
			tv_msg.setVisibility(View.GONE);
		} else {
			tv_msg.setText(strMsg);
		}
		if (StringUtil.IsNullString(msg)) {
			tv_content.setVisibility(View.GONE);
		} else {
			tv_content.setText(msg);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_chance:
			// The dialog is dismissed before the callback runs.
			dismiss();
			listener.onChance();
			break;
		case R.id.btn_ok:
			dismiss();
			listener.onOK();
			break;
		default:
			break;
		}
	}

	public interface OnHHTDialogClick {

		void onChance();

		void onOK();

	}

}
