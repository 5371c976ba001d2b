/*
 * Html.TagHandler that colours span-tag contents red. An opening span records the output length,
 * and a closing span colours from that point to the current end.
 */
package com.galvaro.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.XMLReader;

public class parseTagHandler implements Html.TagHandler {

	/**
	 * A single start slot, so nested spans all use the latest opening position.
	 */
	private int startIndex;
	private int stopIndex;

	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {

		if (tag.equalsIgnoreCase("span")) {
			if (opening) {
				startTag(tag, output);
			} else {
				endTag(tag, output);
			}
		}
	}

	private void endTag(String tag, Editable output) {
		stopIndex = output.length();
		output.setSpan(new ForegroundColorSpan(Color.RED), startIndex,
				stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

	}

	private void startTag(String tag, Editable output) {
		startIndex = output.length();
	}

}
