/*
 * TextView that replaces its measured height with its own estimate. After the normal measure, if a
 * layout exists, the height becomes the estimated line count times the line height, rounded up,
 * plus the compound top and bottom padding. The width is left as measured.
 */
package com.galvaro.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galvaro.utils.LogUtil;

public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Lines = ceil(text width / available width) plus one per "\n". Example: 500px text, 200px
	 * available, one newline gives 3 + 1 = 4 lines. The available width is the measured width
	 * less the view's own padding.
	 */
	private float getMaxLineHeight() {

		// The display width is logged and then overwritten; only the measured width is used.
		float screenW = this.getContext().getResources().getDisplayMetrics().widthPixels;
		LogUtil.i("screenW", screenW + "");
		screenW = this.getMeasuredWidth();
		LogUtil.i("screenW", screenW + "");

		float paddingLeft = getCompoundPaddingLeft();
		float paddingRight = getCompoundPaddingRight();
		LogUtil.i("measureText:",
				this.getPaint().measureText(getText().toString()) + "");
		LogUtil.i("Text:", getText().toString());
		float textMaxWidth = screenW - paddingLeft - paddingRight;
		Paint paint = this.getPaint();
		int line = (int) Math.ceil((paint
				.measureText(this.getText().toString()) / textMaxWidth));

		for (int i = 0; i < getText().length(); i++) {
			if (TextUtils.equals(getText().charAt(i) + "", "\n")) {
				line += 1;
			}
		}
		// With a 40px line height and 4 lines this returns 160.
		return getLineHeight() * line;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Layout layout = getLayout();
		// Without a layout the size from super.onMeasure stands.
		if (null != layout) {
			int tempWidth;
			int tempHeight;

			// For example, 160 plus 10px top and bottom padding gives a height of 180.
			tempHeight = (int) Math.ceil(getMaxLineHeight())
					+ getCompoundPaddingTop() + getCompoundPaddingBottom();
			tempWidth = getMeasuredWidth();

			setMeasuredDimension(tempWidth, tempHeight);
		}


	}

}
