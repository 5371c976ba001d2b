/*
 * Places children in rows. onMeasure rebuilds lines and lineHeights, and onLayout only reads them
 * back, so placement always follows the most recent measure. A child joins the current row unless
 * the row already holds one and the spacing plus the child would pass the width inside the
 * padding. GONE children are skipped. Each row is as tall as its tallest child, and shorter
 * children are centred within it.
 */
package com.galvaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局: children are placed left to right and wrap into a new row when the width runs out.
 * With stretchingChild(true) the spare width of each row is shared out among its children.
 */
public class FlowLayout extends ViewGroup {

	/**
	 * These are the gaps in px between neighbours in a row and between rows. Each setter requests
	 * a new layout.
	 */
	private int horizontalSpacing = 0;
	private int verticalSpacing = 0;
	private boolean stretching = false;

	/**
	 * Rows of the last measure, each a list of its children.
	 */
	private List<List<View>> lines = new ArrayList<List<View>>();
	/**
	 * Holds the height of each row, at the same index as in lines.
	 */
	private List<Integer> lineHeights = new ArrayList<Integer>();

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHorizontalSpacing(int horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
		requestLayout();
	}

	public void setVerticalSpacing(int verticalSpacing) {
		this.verticalSpacing = verticalSpacing;
		requestLayout();
	}

	/**
	 * 是否拉伸子控件填满一行
	 */
	public void stretchingChild(boolean stretching) {
		this.stretching = stretching;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// With no width limit every child fits on one row, and stretching is skipped.
		int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();

		// The rows are rebuilt from scratch on each pass, since onLayout trusts whatever the last
		// measure left behind.
		lines.clear();
		lineHeights.clear();
		List<View> line = new ArrayList<View>();
		int lineWidth = 0;
		int lineHeight = 0;
		int maxLineWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int childWidth = child.getMeasuredWidth();
			// A child wider than the available width still gets a row of its own, because an empty
			// row always accepts it.
			if (!line.isEmpty() && lineWidth + horizontalSpacing + childWidth > available) {
				lines.add(line);
				lineHeights.add(lineHeight);
				maxLineWidth = Math.max(maxLineWidth, lineWidth);
				line = new ArrayList<View>();
				lineWidth = 0;
				lineHeight = 0;
			}
			// Spacing is added only between children. For example, widths 50 and 60 with spacing 8
			// make a row 118 wide.
			lineWidth += line.isEmpty() ? childWidth : horizontalSpacing + childWidth;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
			line.add(child);
		}
		if (!line.isEmpty()) {
			lines.add(line);
			lineHeights.add(lineHeight);
			maxLineWidth = Math.max(maxLineWidth, lineWidth);
		}

		if (stretching && available != Integer.MAX_VALUE) {
			for (int i = 0; i < lines.size(); i++) {
				stretchLine(lines.get(i), available);
			}
		}

		int height = getPaddingTop() + getPaddingBottom();
		for (int i = 0; i < lineHeights.size(); i++) {
			height += lineHeights.get(i) + (i > 0 ? verticalSpacing : 0);
		}
		// Unless the width is exact, the view asks for its widest row plus padding, and
		// resolveSize then caps that by the parent's limit.
		int width = widthMode == MeasureSpec.EXACTLY ? widthSize
				: maxLineWidth + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	/**
	 * Measures the row's children again, each wider by an equal share of the row's spare width.
	 */
	private void stretchLine(List<View> line, int available) {
		// Example: available 301, children 80 and 100, spacing 10. Then used is 190, spare is 111
		// and share is 55, so the children become 135 and 155, and the 1px remainder stays unused.
		int used = horizontalSpacing * (line.size() - 1);
		for (View child : line) {
			used += child.getMeasuredWidth();
		}
		int spare = available - used;
		if (spare <= 0) {
			return;
		}
		int share = spare / line.size();
		for (View child : line) {
			// Measuring again with EXACTLY fixes the new widths, which onLayout then reads through
			// getMeasuredWidth.
			child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth() + share, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = getPaddingTop();
		for (int i = 0; i < lines.size(); i++) {
			int left = getPaddingLeft();
			int lineHeight = lineHeights.get(i);
			for (View child : lines.get(i)) {
				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();
				// 行内垂直居中
				int childTop = top + (lineHeight - childHeight) / 2;
				child.layout(left, childTop, left + childWidth, childTop + childHeight);
				left += childWidth + horizontalSpacing;
			}
			top += lineHeight + verticalSpacing;
		}
	}
}
