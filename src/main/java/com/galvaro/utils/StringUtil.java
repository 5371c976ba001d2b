/*
 * Static helpers for blank checks, picking space-separated tokens and styling text in Android
 * widgets. The EditText form of getYPtext finds single-quoted anchor tags and renders each link's
 * text to a bitmap through LayoutToDrawable and convertViewToBitmap. It then lays that bitmap over
 * the anchor's character range with a VerticalImageSpan. applyKerning widens spacing by adding
 * scaled no-break spaces. The class holds no state.
 */
package com.galvaro.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renroria.bdnk.R;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {

	/**
	 * One anchor found by getYPtext: its [start, end) range in the whole string and its link text;
	 * url is not set here.
	 */
	public static class TextIndex {

		public String url;
		public String name;
		public int start;
		public int end;

		public TextIndex(int start, int end, String name) {
			super();
			this.start = start;
			this.name = name;
			this.end = end;
		}

	}

	/**
	 * True for null, empty or whitespace-only text.
	 */
	public static boolean IsNullString(String text) {
		return text == null || text.trim().equals("");
	}

	public static boolean IsNotNullString(String text) {
		return !(text == null || text.trim().equals(""));
	}

	/**
	 * 根据空格截取第1个字符串
	 * 
	 * @param text
	 * @return
	 */
	public static String getStringOneByEmpty(String text) {
		String result = "";
		if (IsNotNullString(text)) {
			// The untrimmed text is split, so " a b" gives "" as the first token.
			String[] strings = text.split(" ");
			result = strings[0];
		}
		return result;
	}

	/**
	 * 根据空格截取指定的字符串
	 * 
	 * @param text
	 * @param index
	 * @return
	 */
	public static String getStringByEmpty(String text, int index) {
		String result = "";
		if (IsNotNullString(text)) {
			String[] strings = text.split(" ");
			// An index past the last token gives "".
			result = (strings.length > index) ? strings[index] : "";
		}
		return result;
	}

	/**
	 * html 文字
	 * 
	 * @param str
	 * @return
	 */
	public static Spanned getHtmlString(String str) {
		str = "<font style=\"line-height:1.5;letter-spacing:30px;\" >" + str
				+ "</font>";
		return Html.fromHtml(str);
	}

	/**
	 * 每个字后插入一个按比例缩放的空格
	 * 
	 * @param original
	 * @param spacing
	 * @return
	 */
	public static Spannable applyKerning(CharSequence original, float spacing) {
		if (original == null) {
			return null;
		}
		// Text shorter than two characters is returned without spaces, wrapped as a
		// SpannableString if needed.
		if (original.length() < 2)
			return original instanceof Spannable ? (Spannable) original
					: new SpannableString(original);
		// A SpannableStringBuilder argument is changed in place.
		SpannableStringBuilder builder = (original instanceof SpannableStringBuilder) ? (SpannableStringBuilder) original
				: new SpannableStringBuilder(original);

		// Add Spans
		for (int i = original.length(); i >= 1; i--) {
			builder.insert(i, "\u00A0");
			builder.setSpan(new ScaleXSpan(spacing), i, i + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}

		return builder;
	}

	public static void getYPtext(String str, EditText textView, Context context) {
		List<TextIndex> listString = new ArrayList<StringUtil.TextIndex>();
		// Splitting drops each "</a>", so it is added back to keep segment lengths equal to the
		// source; index maps segment offsets to offsets in str.
		String[] strs = str.split("</a>");
		int index = 0;
		for (int i = 0; i < strs.length; i++) {
			strs[i] = strs[i] + "</a>";
			int start = strs[i].indexOf("<a href");
			int end = strs[i].indexOf("</a>");
			int clickhreff = strs[i].indexOf("href=");
			int nameindex = strs[i].indexOf("'>");
			if (start >= 0 && end > 0 && clickhreff > 0 && start < clickhreff
					&& clickhreff < end) {
				String name = strs[i].substring(nameindex + 2, end);
				// The +4 covers "</a>". For "x<a href='u'>hi</a>y", start is 1 and end is 19,
				// covering the whole tag.
				listString
						.add(new TextIndex(start + index, end + index + 4,
								name));
			}
			index += strs[i].length();
		}
		SpannableStringBuilder sBuilder = new SpannableStringBuilder(str);
		// With no anchors the raw text, tags included, is shown.
		if (listString.size() <= 0) {
			textView.setText(sBuilder);
		}
		for (int i = 0; i < listString.size(); i++) {
			Drawable dr = LayoutToDrawable(listString.get(i).name, context);
			dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
			VerticalImageSpan imageSpan = new VerticalImageSpan(dr);
			sBuilder.setSpan(imageSpan, listString.get(i).start,
					listString.get(i).end,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// Set on every pass; the last call carries all spans.
			textView.setText(sBuilder);
		}
		// Spans add no characters, so str.length() is the end of the text.
		textView.setSelection(str.length());
	}

	public static void getYPtext(String str, TextView textView, Activity context) {
		// Only a single-quoted href switches to HTML parsing.
		if (str.indexOf("<a href='") == -1) {
			textView.setText(str);
		} else {
			textView.setText(Html.fromHtml(str));
		}
	}

	public static Drawable LayoutToDrawable(String text, Context context) {
		View viewHelp = LayoutInflater.from(context).inflate(
				R.layout.layout_text, null, false);
		TextView tv_text = (TextView) viewHelp.findViewById(R.id.tv_text);
		tv_text.setText(text);
		int size = tv_text.getText().length();
		Bitmap bp = convertViewToBitmap(viewHelp, size, context);
		Drawable drawable = new BitmapDrawable(bp);
		return drawable;
	}

	public static Bitmap convertViewToBitmap(View view, int bitmapWidth,
			Context context) {
		// The view is measured at its natural size and laid out before the drawing cache can be
		// built; the returned bitmap is that cache.
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		return bitmap;
	}
}
